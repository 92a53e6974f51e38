/*
 * Home screen with the news list. A background thread fetches the list JSON and parses it into
 * NewsListJson items. It passes them to myHandler on the main thread, which appends them to list
 * and refreshes the adapter that holds the same list. Tapping a row opens ShowWebActivity for that
 * item and closes this screen. The skin button advances the saved "color" index, wrapping at the
 * number of skins, then calls changeColor so the bars repaint.
 */
package dj.chongli2022.cn;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import dj.chongli2022.cn.activity.ShowWebActivity;
import dj.chongli2022.cn.adapter.MyListImgAdapter;
import dj.chongli2022.cn.baseactivity.BaseActivity;
import dj.chongli2022.cn.bean.NewsListJson;
import dj.chongli2022.cn.publicclass.ChangeColor;
import dj.chongli2022.cn.publicclass.PublicStaticData;
import dj.chongli2022.cn.publicclass.T;
import dj.chongli2022.cn.url.HttpMethord;
import dj.chongli2022.cn.url.MyUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：资讯列表
 */
@SuppressLint("HandlerLeak") public class MainActivity extends BaseActivity {

	/**
	 * The adapter holds this same list object, so rows appear only after myHandler adds to it and
	 * calls notifyDataSetChanged.
	 */
	private List<NewsListJson> list = new ArrayList<NewsListJson>();
	private MyListImgAdapter adapter;
	private HttpMethord hm = new HttpMethord();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.mainactivity);
		setMain(true, this);
		setMe(false, this);
		setScan(false, this);
		chageView(0);
		setTitle("首页");

		ListView lv = (ListView) getContentView().findViewById(R.id.main_lv);
		adapter = new MyListImgAdapter(this, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(MainActivity.this, ShowWebActivity.class);
				i.putExtra("title", list.get(position).getsNewsTitle());
				i.putExtra("sNewsId", list.get(position).getsNewsId());
				// Jump 4 makes the page load the content URL for this id and, on back, start
				// MainActivity again. That restart is needed because finish below closes this
				// screen.
				i.putExtra("jump", 4);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
			}
		});

		//换到下一个皮肤，最后一个之后回到0
		getChangeColorBtn().setVisibility(View.VISIBLE);
		getChangeColorBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example with three skins: a saved 2 becomes (2+1)%3 = 0, which is the default
				// again.
				int color = (PublicStaticData.prefreences.getInt("color", 0) + 1) % ChangeColor.titles.length;
				// Saved before changeColor so that it reads the new index.
				PublicStaticData.prefreences.edit().putInt("color", color).commit();
				changeColor();
			}
		});

		getNews();
	}

	Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 4 carries an error text in the Bundle under "msg"; what 5 carries the parsed
			// list in obj.
			case 4:
				T.showShort(getApplicationContext(), msg.getData().getString("msg"));
				break;
			case 5:
				// Appends rather than replaces, so each delivered list adds more rows.
				list.addAll((List<NewsListJson>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * 从服务器获取资讯列表
	 */
	private void getNews() {

		// Network access runs off the main thread, and the result comes back only through
		// myHandler.
		new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				Bundle bd = new Bundle();
				// Starts as the failure case and switches to 5 only after parsing succeeds.
				message.what = 4;
				String result = hm.getFeeds(MyUrl.NewsList);
				if (result == null) {
					bd.putString("msg", "获取数据失败，检查网络连接");
				} else {
					try {
						message.obj = JSON.parseArray(result, NewsListJson.class);
						message.what = 5;
					} catch (Exception e) {
						bd.putString("msg", "数据解析失败");
					}
				}
				// The Bundle is attached on every path; on success it is empty and case 5 ignores
				// it.
				message.setData(bd);
				myHandler.sendMessage(message);
			}
		}.start();
	}
}
