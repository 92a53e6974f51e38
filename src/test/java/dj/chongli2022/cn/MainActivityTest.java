/*
 * Robolectric tests of the home screen against a local HTTP server from TestServer. They cover
 * rows rendered from served data, toasts for an unreachable server and for bad JSON, a tap opening
 * the news page, and the skin button cycling colours. The list arrives from a background thread,
 * so tests poll with waitFor, which also runs main-thread messages. The server is stopped after
 * each test.
 */
package dj.chongli2022.cn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import dj.chongli2022.cn.activity.MySelfActivity;
import dj.chongli2022.cn.activity.ShowWebActivity;
import dj.chongli2022.cn.activity.ShowWebActivityTest;
import dj.chongli2022.cn.publicclass.PublicStaticData;
import dj.chongli2022.cn.url.MyUrl;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Stops the server so the next test starts with nothing listening on the port.
	 */
	@After
	public void stop() throws Exception {
		TestServer.serve(null);
	}

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private ListView list(MainActivity a) {
		return (ListView) a.getContentView().findViewById(R.id.main_lv);
	}

	private int color(MainActivity a, int id) {
		return a.getResources().getColor(id);
	}

	@Test
	public void homeShowsTheServersNewsInTheShell() throws Exception {
		// The served data holds three rows; the first row's title, date and hit count are asserted
		// below.
		TestServer.serve(TestServer.DATA);
		MainActivity a = start();
		ListView lv = list(a);
		TestServer.waitFor(() -> lv.getAdapter().getCount() == 3);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("崇礼雪季开板", ((TextView) row.findViewById(R.id.mylistimgactivity_item_tv_title)).getText().toString());
		// The row shows the add time converted from seconds to a date, and the hits prefixed with
		// the view label.
		assertEquals("2024-12-01", ((TextView) row.findViewById(R.id.mylistimgactivity_item_tv_time)).getText().toString());
		assertEquals("浏览：128", ((TextView) row.findViewById(R.id.mylistimgactivity_item_tv_scanNum)).getText().toString());
		assertEquals("首页", a.tv_title.getText().toString());
		// With skin 0 saved, the selected home button uses the first title colour.
		assertEquals(color(a, R.color.title0), a.tv_homePage.getCurrentTextColor());
		assertEquals(View.GONE, a.tv_internetState.getVisibility());
	}

	@Test
	public void homeToastsWhenTheServerFailsOrSendsBadJson() throws Exception {
		// No server is running yet, so the fetch fails and the network error toast is expected.
		start();
		TestServer.waitFor(() -> "获取数据失败，检查网络连接".equals(ShadowToast.getTextOfLatestToast()));

		File root = tmp.newFolder();
		// Malformed JSON makes parseArray throw, which gives the parse failure toast instead.
		Files.write(new File(root, "newslist.json").toPath(), "{oops".getBytes());
		TestServer.serve(root);
		start();
		TestServer.waitFor(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tappingANewsRowOpensItsPage() throws Exception {
		TestServer.serve(TestServer.DATA);
		MainActivity a = start();
		ListView lv = list(a);
		TestServer.waitFor(() -> lv.getAdapter().getCount() == 3);
		// Position 1 is the second served row; its title and id 13 are checked on the opened page.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		// The home screen finishes itself after starting the page.
		assertTrue(a.isFinishing());
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(4, i.getIntExtra("jump", 0));
		assertEquals(ShowWebActivity.class.getName(), i.getComponent().getClassName());

		// Feeds the captured Intent into a real ShowWebActivity to check what it loads.
		ShowWebActivity page = ShowWebActivityTest.open(i);
		assertEquals("滑雪场新增夜场", page.tv_title.getText().toString());
		assertEquals(MyUrl.MobileContent + "newsId=13", shadowOf(ShowWebActivityTest.wv(page)).getLastLoadedUrl());
	}

	@Test
	public void colourButtonStepsTheSkin() {
		MainActivity a = start();
		assertEquals(View.VISIBLE, a.getChangeColorBtn().getVisibility());
		// Starting from skin 0, three clicks step to 1, then 2, then wrap to 0.
		int[] skins = {R.color.title1, R.color.title2, R.color.title0};
		for (int skin : skins) {
			a.getChangeColorBtn().performClick();
			// Each click repaints the title bar and the selected button text at once.
			assertEquals(color(a, skin), ((ColorDrawable) a.getTitleFra().getBackground()).getColor());
			assertEquals(color(a, skin), a.tv_homePage.getCurrentTextColor());
		}
		assertEquals(0, PublicStaticData.prefreences.getInt("color", -1));

		// 别的界面也用保存的皮肤
		PublicStaticData.prefreences.edit().putInt("color", 2).commit();
		// A freshly built screen reads the saved index 2 during its own setup.
		MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
		assertEquals(color(a, R.color.title2), ((ColorDrawable) me.getTitleFra().getBackground()).getColor());
		assertEquals(color(a, R.color.title2), me.tv_me.getCurrentTextColor());
	}
}
