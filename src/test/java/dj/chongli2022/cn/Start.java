/*
 * Runnable entry point, not a test. It starts MainActivity under Robolectric against whatever
 * server MyUrl points at and waits for rows or an error toast. It then prints the title, any
 * toast, and each row's title, date, hit count and whether its image was loaded.
 */
package dj.chongli2022.cn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动应用：Robolectric（应用的宿主）启动MainActivity，连正在运行的服务器替身，打印首页显示的内容。
 * 不是测试，按README的命令运行。
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView lv = (ListView) a.getContentView().findViewById(R.id.main_lv);
		// Either rows or a toast ends the wait; waitFor fails after about 10 seconds if neither
		// appears.
		TestServer.waitFor(() -> lv.getAdapter().getCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
		//等图片加载
		Thread.sleep(1000);
		// Delivers the image results that worker threads posted to the main thread during the
		// sleep.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("标题栏：" + a.tv_title.getText() + "　选中：" + a.tv_homePage.getText());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("提示：" + ShadowToast.getTextOfLatestToast());
		}
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// A loaded image is a BitmapDrawable with no resource id (reported as -1), while the
			// default image comes from a resource.
			ImageView iv = (ImageView) row.findViewById(R.id.mylistimgactivity_item_iv);
			System.out.println(text(row, R.id.mylistimgactivity_item_tv_title) + "｜" + text(row, R.id.mylistimgactivity_item_tv_time)
					+ "｜" + text(row, R.id.mylistimgactivity_item_tv_scanNum)
					+ "｜" + (iv.getDrawable() instanceof BitmapDrawable && shadowOf(iv.getDrawable()).getCreatedFromResId() == -1 ? "图片" : "默认图"));
		}
	}
}
