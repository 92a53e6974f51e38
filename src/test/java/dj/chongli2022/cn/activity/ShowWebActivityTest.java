/*
 * Robolectric tests of ShowWebActivity, driven by the int "jump" extra. They check the title and
 * URL each jump loads, and how back first walks web history and then reopens the screen each jump
 * came from. They also cover phone links, the skin parameter, sharing the current URL, downloads
 * through DownLoadService and canDown, full-screen video and the loading dialog. intent builds one
 * Intent carrying every extra any jump might read, so each case differs only by jump or one
 * overridden extra.
 */
package dj.chongli2022.cn.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import dj.chongli2022.cn.MainActivity;
import dj.chongli2022.cn.R;
import dj.chongli2022.cn.TestServer;
import dj.chongli2022.cn.bean.DownLoadBean;
import dj.chongli2022.cn.bean.NewClassJson;
import dj.chongli2022.cn.downfile.DownLoadService;
import dj.chongli2022.cn.fixactivity.DJLinkNew;
import dj.chongli2022.cn.fixactivity.ShowWeiXinCodeActivity;
import dj.chongli2022.cn.publicclass.PublicStaticData;
import dj.chongli2022.cn.url.MyUrl;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowWebActivityTest {

	/**
	 * The plain page URL used by most jumps; it already has a query, so the skin test expects
	 * &skinid appended.
	 */
	private static final String URL = "http://127.0.0.1/page?id=3";

	/**
	 * A module with a name and its own URL, used as the "ncj" extra; a null name tests the
	 * fallback to the title extra.
	 */
	public static NewClassJson ncj(String name) {
		NewClassJson ncj = new NewClassJson();
		ncj.setsNewsClassName(name);
		ncj.setsNewsClassUrl("http://127.0.0.1/class3");
		return ncj;
	}

	public static Intent intent(int jump) {
		return new Intent().putExtra("jump", jump).putExtra("title", "标题").putExtra("url", URL).putExtra("sNewsId", "12")
				.putExtra("flag", 2).putExtra("ncj", ncj("模块")).putExtra("sLinkName", "链接").putExtra("sLinkQRCodePicName", "qr.png");
	}

	/**
	 * Points the Intent at ShowWebActivity and runs create through resume, so the WebView exists
	 * and has loaded its first URL.
	 */
	public static ShowWebActivity open(Intent i) {
		i.setClass(RuntimeEnvironment.getApplication(), ShowWebActivity.class);
		return Robolectric.buildActivity(ShowWebActivity.class, i).setup().get();
	}

	private static LinearLayout ly(ShowWebActivity a) {
		return (LinearLayout) a.getContentView().findViewById(R.id.showWeb_ly);
	}

	/**
	 * The WebView sits as the first child of the page layout, the same slot that full-screen video
	 * swaps into.
	 */
	public static WebView wv(ShowWebActivity a) {
		return (WebView) ly(a).getChildAt(0);
	}

	@Test
	public void eachJumpTakesTitleAndUrlFromItsSource() {
		// Cases in order: no jump, 5, 6, 6 with a nameless module, 7, 8 and 4. The first removes
		// jump below so the default is used.
		Intent[] intents = {intent(0), intent(5), intent(6), intent(6).putExtra("ncj", ncj(null)), intent(7), intent(8), intent(4)};
		intents[0].removeExtra("jump");
		// The no-jump case and jumps 6 and 8 title the bar with the module name, falling back to
		// the title extra when the name is null.
		String[] titles = {"模块", "标题", "模块", "标题", "标题", "模块", "标题"};
		// Only the no-jump case loads the module's URL, and only jump 4 builds the content URL
		// from sNewsId 12; the rest load the url extra.
		String[] urls = {"http://127.0.0.1/class3", URL, URL, URL, URL, URL, MyUrl.MobileContent + "newsId=12"};
		for (int i = 0; i < intents.length; i++) {
			ShowWebActivity a = open(intents[i]);
			assertEquals(titles[i], a.tv_title.getText().toString());
			assertEquals(urls[i], shadowOf(wv(a)).getLastLoadedUrl());
			// Index 4 is jump 7, the only case that hides the share button.
			assertEquals(i == 4 ? View.GONE : View.VISIBLE, a.getib_share().getVisibility());
		}
	}

	@Test
	public void backWalksHistoryThenReturnsToTheJumpsScreen() {
		// Indexed by jump from 0 to 8. Jumps 0, 4 and 6 return home, 5 to DJLinkNew, 7 to
		// MySelfActivity and 8 to ShowWeiXinCodeActivity. null means back only finishes.
		Class<?>[] screens = {MainActivity.class, null, null, null, MainActivity.class, DJLinkNew.class,
				MainActivity.class, MySelfActivity.class, ShowWeiXinCodeActivity.class};
		for (int jump = 0; jump < screens.length; jump++) {
			// key 0 presses the title bar's back button and key 1 sends the hardware back key;
			// both must behave alike.
			for (int key = 0; key < 2; key++) {
				ShowWebActivity a = open(intent(jump));
				// 先退网页历史
				shadowOf(wv(a)).setCanGoBack(true);
				back(a, key);
				assertFalse(a.isFinishing());
				// With history available, back calls goBack exactly once and keeps the page open.
				assertEquals(1, shadowOf(wv(a)).getGoBackInvocations());
				shadowOf(wv(a)).setCanGoBack(false);
				// With no history left, the same back finishes the page.
				back(a, key);
				assertTrue(a.isFinishing());
				Intent next = shadowOf(a).getNextStartedActivity();
				if (screens[jump] == null) {
					assertNull(next);
					continue;
				}
				assertEquals(screens[jump].getName(), next.getComponent().getClassName());
				// Jumps 5 and 8 rebuild screens that need the flag and the module, so both are
				// passed back from the page's extras.
				if (jump == 5 || jump == 8) {
					assertEquals(2, next.getIntExtra("flag", 0));
					assertEquals("模块", ((NewClassJson) next.getSerializableExtra("ncj")).getsNewsClassName());
				}
			}
		}
	}

	private static void back(ShowWebActivity a, int key) {
		if (key == 0) {
			a.getIb_Title().performClick();
		} else {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
	}

	@Test
	public void linksDialOrLoadInPlaceAndTheShownPageIsShared() {
		ShowWebActivity a = open(intent(4));
		WebViewClient client = shadowOf(wv(a)).getWebViewClient();
		// A link starting with the tel scheme, upper or lower case, is consumed and opens the
		// dialer with the link as its data.
		assertTrue(client.shouldOverrideUrlLoading(wv(a), "TEL:0313-1234567"));
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("TEL:0313-1234567", dial.getDataString());

		// Other links load in the same WebView.
		client.shouldOverrideUrlLoading(wv(a), "http://127.0.0.1/b.html");
		assertEquals("http://127.0.0.1/b.html", shadowOf(wv(a)).getLastLoadedUrl());
		a.getib_share().performClick();
		// Share wraps a plain-text send Intent in a chooser, so the inner Intent is read from
		// EXTRA_INTENT.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text is the last loaded URL, not the one the page opened with.
		assertEquals("http://127.0.0.1/b.html", send.getStringExtra(Intent.EXTRA_TEXT));

		// jump 6 的链接带上皮肤
		PublicStaticData.prefreences.edit().putInt("color", 2).commit();
		a = open(intent(6));
		// Jump 6 rewrites followed links so they carry the saved skin index.
		shadowOf(wv(a)).getWebViewClient().shouldOverrideUrlLoading(wv(a), URL);
		// URL already has a query, so the parameter is joined with &.
		assertEquals(URL + "&skinid=2", shadowOf(wv(a)).getLastLoadedUrl());
		shadowOf(wv(a)).getWebViewClient().shouldOverrideUrlLoading(wv(a), "http://127.0.0.1/b.html#a");
		// With no query, ?skinid=2 goes before the fragment so the fragment stays last.
		assertEquals("http://127.0.0.1/b.html?skinid=2#a", shadowOf(wv(a)).getLastLoadedUrl());
		shadowOf(wv(a)).getWebViewClient().shouldOverrideUrlLoading(wv(a), "tel:0313-1234567");
		// Phone links skip the skin rewrite and still open the dialer.
		assertEquals("tel:0313-1234567", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void downloadSavesTheFileAndFreesTheNextOne() throws Exception {
		TestServer.serve(TestServer.DATA);
		try {
			// Reset because the flag is static and another test may have left it false.
			PublicStaticData.canDown = true;
			ShowWebActivity a = open(intent(4));
			shadowOf(wv(a)).getDownloadListener().onDownloadStart(MyUrl.Server + "files/guide.txt", "ua", null, "text/plain", 0);
			// Starting a download while canDown is true clears the flag and starts
			// DownLoadService.
			assertFalse(PublicStaticData.canDown);
			Intent service = shadowOf(a).getNextStartedService();
			// A second start while one is pending only shows the wait toast and starts nothing.
			shadowOf(wv(a)).getDownloadListener().onDownloadStart(MyUrl.Server + "files/guide.txt", "ua", null, "text/plain", 0);
			assertEquals("请稍后下载...", ShadowToast.getTextOfLatestToast());

			// Kept false so that waitFor below sees only the service setting it back to true.
			PublicStaticData.canDown = false;
			// The recorded Intent is replayed into a real service instance, because Robolectric
			// only records started services.
			Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
			TestServer.waitFor(() -> PublicStaticData.canDown);
			assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
			// The test expects the file named after the URL's last path segment.
			File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "guide.txt");
			assertArrayEquals(Files.readAllBytes(new File(TestServer.DATA, "files/guide.txt").toPath()), Files.readAllBytes(file.toPath()));

			((DownLoadBean) service.getSerializableExtra("dlb")).setUrl(MyUrl.Server + "files/none.txt");
			PublicStaticData.canDown = false;
			// The same bean now points at a missing file, so the server answers non-200. The
			// service reports failure and still frees canDown.
			Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 2);
			TestServer.waitFor(() -> PublicStaticData.canDown);
			assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		} finally {
			TestServer.serve(null);
		}
	}

	@Test
	public void fullScreenVideoHidesBarsUntilBack() {
		ShowWebActivity a = open(intent(4));
		WebView wv = wv(a);
		WebChromeClient chrome = shadowOf(wv).getWebChromeClient();
		View video = new View(a);
		boolean[] hidden = new boolean[2];
		// Showing a custom view puts it in the layout in place of the WebView, hides both bars and
		// forces landscape.
		chrome.onShowCustomView(video, () -> hidden[0] = true);
		assertSame(video, ly(a).getChildAt(0));
		assertEquals(View.GONE, a.getTitleFra().getVisibility());
		assertEquals(View.GONE, a.getbottomLy().getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());

		// A second custom view while one is showing is refused: its hide callback runs at once and
		// the first view stays.
		chrome.onShowCustomView(new View(a), () -> hidden[1] = true);
		assertTrue(hidden[1]);
		assertSame(video, ly(a).getChildAt(0));

		// Back leaves full screen: the first callback runs, the WebView returns, the bars reappear
		// and the page stays open in portrait.
		a.onBackPressed();
		assertTrue(hidden[0]);
		assertFalse(a.isFinishing());
		assertSame(wv, ly(a).getChildAt(0));
		assertEquals(View.VISIBLE, a.getTitleFra().getVisibility());
		assertEquals(View.VISIBLE, a.getbottomLy().getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
	}

	@Test
	public void keysTurnPortraitAndPageEndClosesTheDialog() {
		// Both a finished page and a load error must dismiss the loading dialog shown on open.
		for (int error = 0; error < 2; error++) {
			ShowWebActivity a = open(intent(4));
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			if (error == 0) {
				shadowOf(wv(a)).getWebViewClient().onPageFinished(wv(a), URL);
			} else {
				shadowOf(wv(a)).getWebViewClient().onReceivedError(wv(a), -2, "", URL);
			}
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}

		ShowWebActivity a = open(intent(4));
		// Back while in landscape only turns the page to portrait and starts nothing else.
		a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void javaScriptBridgeAddsTheObject() {
		ShowWebActivity a = open(intent(4));
		Object bridge = new Object();
		// addJavaScriptMap registers the object with the WebView under the given name.
		a.addJavaScriptMap(bridge, "app");
		assertSame(bridge, shadowOf(wv(a)).getJavascriptInterface("app"));
	}
}
