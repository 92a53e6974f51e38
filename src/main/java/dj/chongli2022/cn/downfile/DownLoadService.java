/*
 * Started service that downloads one file per start. onStartCommand reads the DownLoadBean from
 * the "dlb" extra, and a worker thread streams its URL into the app's external Downloads folder
 * under imageName. The handler then shows the result on the main thread, sets
 * PublicStaticData.canDown back to true and stops the service.
 */
package dj.chongli2022.cn.downfile;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import dj.chongli2022.cn.bean.DownLoadBean;
import dj.chongli2022.cn.publicclass.PublicStaticData;
import dj.chongli2022.cn.publicclass.T;
import dj.chongli2022.cn.url.HttpMethord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载服务：把"dlb"的网址下载到下载目录，文件名是imageName
 */
public class DownLoadService extends Service {

	/**
	 * Created while the service is built on the main thread, so posted runnables run there.
	 */
	private Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final DownLoadBean dlb = (DownLoadBean) intent.getSerializableExtra("dlb");
		new Thread() {
			@Override
			public void run() {
				// Runs the blocking download on the worker thread, so only the toast and state
				// change go back through the handler.
				final boolean ok = down(dlb);
				handler.post(new Runnable() {

					@Override
					public void run() {
						T.showShort(getApplicationContext(), ok ? "下载完成" : "下载失败");
						//可以开始下一个下载
						PublicStaticData.canDown = true;
						stopSelf();
					}
				});
			}
		}.start();
		// Not restarted after the process is killed, so an interrupted download is simply dropped.
		return START_NOT_STICKY;
	}

	private boolean down(DownLoadBean dlb) {
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), dlb.getImageName());
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean ok = new HttpMethord().getStream(dlb.getUrl(), out);
			out.close();
			return ok;
		} catch (IOException e) {
			return false;
		}
	}
}
