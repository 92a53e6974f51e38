/*
 * Test helpers: serve starts an HTTP server on MyUrl's port over a folder of files, replacing any
 * running one, and waitFor polls a condition while draining the main looper.
 */
package dj.chongli2022.cn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import dj.chongli2022.cn.url.MyUrl;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * 测试用：在MyUrl指向的端口上开服务器替身，等后台线程的结果
 */
public class TestServer {

	public static final File DATA = new File("stubs/data");
	/**
	 * Static, so at most one server runs per test process; serve(null) stops it.
	 */
	private static HttpServer server;

	//用root里的文件当服务器，root为null时关掉服务器
	public static void serve(File root) throws IOException {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		if (root != null) {
			// The port comes from MyUrl.Server, so the app's requests reach this server.
			server = StubServer.start(URI.create(MyUrl.Server).getPort(), root);
		}
	}

	//一边跑主线程的消息一边等，最多10秒
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 200 tries of 50 ms give about 10 seconds; idle runs the handler messages that worker
		// threads posted.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition is still false after the last try.
		assertTrue(done.getAsBoolean());
	}
}
