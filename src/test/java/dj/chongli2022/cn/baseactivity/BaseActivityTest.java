/*
 * Robolectric tests of the behaviour the screens share: the bottom tabs, the no-network banner,
 * the title and tab colours, and the QR-code screen's round trip through ShowWebActivity. build
 * points an intent at the class and runs the full setup. next takes started screens one at a time
 * from the launching activity's queue. ShowWebActivityTest supplies the web screen helpers.
 * TestServer is switched off in finally once the QR test starts serving.
 */
package dj.chongli2022.cn.baseactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dj.chongli2022.cn.MainActivity;
import dj.chongli2022.cn.R;
import dj.chongli2022.cn.TestServer;
import dj.chongli2022.cn.activity.MySelfActivity;
import dj.chongli2022.cn.activity.ShowWebActivity;
import dj.chongli2022.cn.activity.ShowWebActivityTest;
import dj.chongli2022.cn.fixactivity.DJLinkNew;
import dj.chongli2022.cn.fixactivity.ShowWeiXinCodeActivity;
import dj.chongli2022.cn.publicclass.MyCaChe;
import dj.chongli2022.cn.publicclass.PublicStaticData;
import dj.chongli2022.cn.scan.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * setClass changes the intent passed in, so a reused intent is left pointing at the last class
	 * built.
	 */
	private static <T extends Activity> T build(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the next one and
	 * null means nothing more was started; the assertNull checks after clicks rely on this.
	 */
	private static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void tabsOpenTheirScreenButNotTheCurrentOne() {
		ShowWebActivity web = ShowWebActivityTest.open(ShowWebActivityTest.intent(4));
		web.ly_homePage.performClick();
		// Only index 0 is checked, so the close broadcast must be the first one the application
		// sent in this test.
		assertEquals(PublicStaticData.closeActivity, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertEquals(MainActivity.class.getName(), next(web));
		assertTrue(web.isFinishing());

		MySelfActivity me = build(MySelfActivity.class, new Intent());
		me.ly_me.performClick();
		assertNull(next(me));
		me.ly_scan.performClick();
		// 第一次点过之后不再跳转
		me.ly_homePage.performClick();
		// Only one start is queued, the scan screen; the home click after it added nothing.
		assertEquals(CaptureActivity.class.getName(), next(me));
		assertNull(next(me));

		CaptureActivity scan = build(CaptureActivity.class, new Intent());
		scan.ly_scan.performClick();
		assertNull(next(scan));
		scan.ly_me.performClick();
		assertEquals(MySelfActivity.class.getName(), next(scan));

		MainActivity main = build(MainActivity.class, new Intent());
		main.ly_homePage.performClick();
		assertNull(next(main));
	}

	@Test
	public void bannerFollowsTheNetwork() {
		MainActivity a = build(MainActivity.class, new Intent());
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each row is the mobile state, then the wifi state. For example, row 2 has mobile down
		// and wifi up, and expects the banner GONE and internetState 2. So internetState must
		// equal the row index, and the banner shows only when both are down.
		NetworkInfo.State[][] states = {
				{NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED},
				{NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTED},
				{NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED}};
		int[] banner = {View.VISIBLE, View.GONE, View.GONE};
		for (int i = 0; i < states.length; i++) {
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
					ConnectivityManager.TYPE_MOBILE, 0, true, states[i][0]));
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
					ConnectivityManager.TYPE_WIFI, 0, true, states[i][1]));
			// The receiver runs on the main looper, which Robolectric holds until idle() drains
			// it; asserting before that would still see the previous round's values.
			a.sendBroadcast(new Intent(BaseActivity.CONNECTIVITY_CHANGE_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(banner[i], a.tv_internetState.getVisibility());
			assertEquals(i, PublicStaticData.internetState);
		}
	}

	@Test
	public void returnScreensShowTheirTitleAndTab() {
		// The selected tab is expected in the title0 colour and the other tabs in black.
		int selected = RuntimeEnvironment.getApplication().getResources().getColor(R.color.title0);
		MySelfActivity me = build(MySelfActivity.class, new Intent());
		assertEquals("我的", me.tv_title.getText().toString());
		assertEquals(selected, me.tv_me.getCurrentTextColor());
		assertEquals(Color.BLACK, me.tv_homePage.getCurrentTextColor());

		CaptureActivity scan = build(CaptureActivity.class, new Intent());
		assertEquals("扫一扫", scan.tv_title.getText().toString());
		assertEquals(selected, scan.tv_scan.getCurrentTextColor());

		// With an ncj extra and flag 2, the title comes from the ncj name and neither the home nor
		// the me tab is highlighted.
		DJLinkNew link = build(DJLinkNew.class, new Intent().putExtra("ncj", ShowWebActivityTest.ncj("模块")).putExtra("flag", 2));
		assertEquals("模块", link.tv_title.getText().toString());
		assertEquals(Color.BLACK, link.tv_homePage.getCurrentTextColor());
		assertEquals(Color.BLACK, link.tv_me.getCurrentTextColor());
	}

	@Test
	public void qrCodeScreenShowsItsCodeAndLinkAndComesBack() throws Exception {
		Intent i = new Intent().putExtra("sLinkName", "公众号").putExtra("sLinkQRCodePicName", "qr.png")
				.putExtra("sLinkQrName", "二维码").putExtra("sLinkUrl", "http://127.0.0.1/wx")
				.putExtra("flag", 2).putExtra("ncj", ShowWebActivityTest.ncj("模块"));
		// 取不到二维码时显示默认图
		ShowWeiXinCodeActivity a = build(ShowWeiXinCodeActivity.class, i);
		ImageView iv = (ImageView) a.getContentView().findViewById(R.id.showweixincode_iv);
		assertEquals(R.drawable.hp_iamge, shadowOf(iv.getDrawable()).getCreatedFromResId());

		TestServer.serve(TestServer.DATA);
		try {
			a = build(ShowWeiXinCodeActivity.class, i);
			assertEquals("二维码", a.tv_title.getText().toString());
			ImageView code = (ImageView) a.getContentView().findViewById(R.id.showweixincode_iv);
			// The comparison is by identity, so the view must hold the exact Bitmap cached under
			// "/qrcode/" and the QR picture name, not just an equal image.
			TestServer.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) code.getDrawable()).getBitmap() == MyCaChe.getCaCheBitmap("/qrcode/", "qr.png"));

			TextView tv = (TextView) a.getContentView().findViewById(R.id.showweixincode_tv);
			assertEquals("公众号", tv.getText().toString());
			tv.performClick();
			Intent web = shadowOf(a).getNextStartedActivity();
			// getIntExtra falls back to 0, so a missing jump extra fails this check as surely as a
			// wrong one.
			assertEquals(8, web.getIntExtra("jump", 0));
			ShowWebActivity page = ShowWebActivityTest.open(web);
			assertEquals("http://127.0.0.1/wx", shadowOf(ShowWebActivityTest.wv(page)).getLastLoadedUrl());

			// 返回时带回原来的链接和二维码
			page.getIb_Title().performClick();
			// The intent that the back button starts is built into a new QR screen. Now the title
			// comes from the ncj name instead of sLinkQrName, and the link text and url must
			// survive the trip.
			a = build(ShowWeiXinCodeActivity.class, shadowOf(page).getNextStartedActivity());
			assertEquals("模块", a.tv_title.getText().toString());
			tv = (TextView) a.getContentView().findViewById(R.id.showweixincode_tv);
			assertEquals("公众号", tv.getText().toString());
			tv.performClick();
			assertEquals("http://127.0.0.1/wx", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
		} finally {
			// This sits in finally so it runs even when an assertion or a wait fails.
			TestServer.serve(null);
		}
	}
}
