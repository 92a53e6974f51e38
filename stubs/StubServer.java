// 服务器替身（stand-in）：应用的网站服务器在这里拿不到，这个小程序代替它，
// 把一个文件夹里的文件按网址的路径发出去（问号后的参数不看），没有的文件回 404。
// 运行：java stubs/StubServer.java [端口，默认 8080] [文件夹，默认 stubs/data]
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StubServer {

	public static HttpServer start(int port, final File root) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File root = new File(args.length > 1 ? args[1] : "stubs/data");
		start(port, root);
		System.out.println("服务器替身：http://127.0.0.1:" + port + "/ <- " + root);
	}
}
