/*
 * Robolectric tests that call the list adapters' getView directly and read back the row views they
 * fill. The rows covered are news rows with title, date and hit count, and picture rows that show
 * a default image until a picture fetched through TestServer lands in MyCaChe. The three address
 * adapters are checked for reusing a row view. All tests share one application context and one
 * ListView, which serves only as the parent argument.
 */
package dj.chongli2022.cn.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dj.chongli2022.cn.R;
import dj.chongli2022.cn.TestServer;
import dj.chongli2022.cn.bean.NewsListJson;
import dj.chongli2022.cn.jsonlogin.CityJson;
import dj.chongli2022.cn.jsonlogin.DistrictJson;
import dj.chongli2022.cn.jsonlogin.ProvinceJson;
import dj.chongli2022.cn.publicclass.MyCaChe;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	private final ListView parent = new ListView(context);

	/**
	 * Hits are fixed at "9", which is why the hit label is expected as "浏览：9"; the time is given
	 * as a string of digits.
	 */
	private static NewsListJson news(String title, String time, String pic) {
		NewsListJson n = new NewsListJson();
		n.setsNewsTitle(title);
		n.setsAddTime(time);
		n.setsHits("9");
		n.setsPreviewPicName(pic);
		return n;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void newsRowsShowTitleDateAndHits() {
		// The first time string is expected to come out as a year-month-day date, while "0" is
		// expected to leave the time field empty rather than print a date for zero.
		MyListAdapter adapter = new MyListAdapter(context, Arrays.asList(news("雪季", "1733054400", ""), news("交通", "0", "")));
		View row = adapter.getView(0, null, parent);
		assertEquals("雪季", text(row, R.id.mylistactivity_item_tv_title));
		assertEquals("2024-12-01", text(row, R.id.mylistactivity_item_tv_time));
		assertEquals("浏览：9", text(row, R.id.mylistactivity_item_tv_scanNum));
		assertEquals("", text(adapter.getView(1, null, parent), R.id.mylistactivity_item_tv_time));
	}

	@Test
	public void pictureRowsShowTheDefaultUntilThePictureLoads() throws Exception {
		File root = tmp.newFolder();
		new File(root, "pic").mkdir();
		Files.copy(new File(TestServer.DATA, "pic/snow.png").toPath(), new File(root, "pic/row.png").toPath());
		TestServer.serve(root);
		try {
			MyListImgAdapter adapter = new MyListImgAdapter(context, Arrays.asList(news("雪季", "0", "row.png")));
			// A one-slot array lets the anonymous observer set a flag the test body can read,
			// since a captured local cannot be reassigned.
			boolean[] changed = new boolean[1];
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					changed[0] = true;
				}
			});
			View row = adapter.getView(0, null, parent);
			assertEquals("雪季", text(row, R.id.mylistimgactivity_item_tv_title));
			ImageView iv = (ImageView) row.findViewById(R.id.mylistimgactivity_item_iv);
			assertEquals(R.drawable.hp_iamge, shadowOf(iv.getDrawable()).getCreatedFromResId());

			// Observers get onChanged when the adapter calls notifyDataSetChanged, so this waits
			// for the adapter's own notice. A row built afterwards must hold the very Bitmap
			// object cached under "/" and the row's picture name.
			TestServer.waitFor(() -> changed[0]);
			iv = (ImageView) adapter.getView(0, null, parent).findViewById(R.id.mylistimgactivity_item_iv);
			assertSame(MyCaChe.getCaCheBitmap("/", "row.png"), ((BitmapDrawable) iv.getDrawable()).getBitmap());
		} finally {
			TestServer.serve(null);
		}
	}

	@Test
	public void addressRowsShowNamesInReusedViews() {
		ProvinceJson p = new ProvinceJson();
		p.setProvince("河北省");
		CityJson c = new CityJson();
		c.setCity("张家口市");
		DistrictJson d = new DistrictJson();
		d.setDistrict("崇礼区");
		BaseAdapter[] adapters = {new Selectaddressadpter(context, Arrays.asList(new ProvinceJson(), p)),
				new Selectaddressadpter1(context, Arrays.asList(new CityJson(), c)),
				new Selectaddressadpter2(context, Arrays.asList(new DistrictJson(), d))};
		String[] names = {"河北省", "张家口市", "崇礼区"};
		for (int i = 0; i < adapters.length; i++) {
			View row = adapters[i].getView(0, null, parent);
			// assertSame proves the adapter hands back the convertView instead of inflating a new
			// one, and the text check on that same view proves it was rebound from the blank bean
			// at position 0 to the named one at position 1.
			assertSame(row, adapters[i].getView(1, row, parent));
			assertEquals(names[i], text(row, R.id.selectaddressitem_tv));
		}
	}
}
