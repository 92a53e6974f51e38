/*
 * Base screen shared by subclasses. It sets a frame layout with a title bar, a content area, a
 * network banner and a three-tab bottom bar (home, scan, me). Subclasses inflate their own layout
 * into the content area with setContentLayout. They call setMain, setScan or setMe to mark their
 * own tab and supply the Context used for navigation, and they reach title-bar controls through
 * getters. A connectivity receiver, registered in onResume and removed in onDestroy, shows or
 * hides the banner and writes PublicStaticData.internetState. A tab click starts the target
 * activity and finishes this one.
 */
package dj.chongli2022.cn.baseactivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dj.chongli2022.cn.MainActivity;
import dj.chongli2022.cn.R;
import dj.chongli2022.cn.activity.MySelfActivity;
import dj.chongli2022.cn.publicclass.ChangeColor;
import dj.chongli2022.cn.publicclass.PublicStaticData;
import dj.chongli2022.cn.scan.CaptureActivity;

public class BaseActivity extends Activity implements View.OnClickListener{

	/******************* Base的布局变量********************/
	//标题栏按钮
	public ImageButton ib_title;
	//标题栏上"登录"或者"标示"
	public Button base_btn_login;
	//标题栏上的"分享"按钮
	private ImageButton ib_right;
	//改变界面颜色的按钮
	private ImageButton ib_changeColor;
	//底部布局的布局
	public ImageView iv_homePage,iv_scan,iv_me;
	//文字
	public TextView tv_homePage,tv_scan,tv_me;
	//线性布局
	private LinearLayout lay_bottomBar;
	public LinearLayout ly_homePage,ly_scan,ly_me;
	//放置内容的视图的
	public LinearLayout ly_content;
	//标题文字区域
	public TextView tv_title;
	//标题栏上的地区
	private TextView base_tv_region;
	//标题栏
	private FrameLayout fl_title;


	/**
	 * These flags mark which tab belongs to this screen, and clicking that tab does nothing.
	 * context is the one passed to the setters and is the Intent source in onClick, so a subclass
	 * must call a setter before tabs are used.
	 */
	private boolean isMain,isMe,isScan;
	private Context context;
	//判断是第几个按钮被选择
	private int countType;
	/*******************继承类的布局类型*******************/

	private View contentView;

	public int[] selected = {R.drawable.hp_hp1,R.drawable.hp_scan1,R.drawable.hp_me1};
	/**
	 * Indexed 0 home, 1 scan, 2 me. These plain icons are used for the tabs that are not selected,
	 * and the highlighted icon comes from ChangeColor instead.
	 */
	public int[] unSelected = {R.drawable.hp_hp,R.drawable.hp_scan,R.drawable.hp_me};

	//判断是否有网络
	public TextView tv_internetState;
	/**
	 * The first tab navigation sets this to false and it is never set back, so repeated taps while
	 * the activity finishes start only one target.
	 */
	private boolean canClick =true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base layout must be in place before initView, which finds every view in it by id.
		setContentView(R.layout.basexml);

		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check keeps repeated onResume calls from registering a second receiver.
		// onDestroy unregisters the receiver and clears mr.
		if(mr == null){
			mr = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(CONNECTIVITY_CHANGE_ACTION);
			filter.setPriority(1000);
			registerReceiver(mr, filter);
		}
	}



	private void initView() {
		tv_internetState = (TextView) findViewById(R.id.Base_tv_internetState);

		tv_homePage = (TextView) findViewById(R.id.base_tv_homePage);
		tv_scan = (TextView) findViewById(R.id.base_tv_scan);
		tv_me = (TextView) findViewById(R.id.base_tv_me);
		iv_homePage = (ImageView) findViewById(R.id.base_iv_homePage);
		iv_scan =(ImageView) findViewById(R.id.base_iv_scan);
		iv_me = (ImageView) findViewById(R.id.base_iv_me);
		ly_homePage = (LinearLayout) findViewById(R.id.base_layout_homePage);
		ly_scan = (LinearLayout) findViewById(R.id.base_layout_scan);
		ly_me = (LinearLayout) findViewById(R.id.base_layout_me);
		ly_content = (LinearLayout) findViewById(R.id.base_layout_content);
		tv_title = (TextView) findViewById(R.id.base_tv_Title);
		ib_title = (ImageButton) findViewById(R.id.base_ib_title);
		lay_bottomBar = (LinearLayout) findViewById(R.id.base_lay_bottomBar);
		base_btn_login = (Button) findViewById(R.id.base_btn_login);
		ib_right = (ImageButton) findViewById(R.id.base_ib_share);
		fl_title = (FrameLayout) findViewById(R.id.base_fl_title);
		ib_changeColor = (ImageButton) findViewById(R.id.base_ib_changeColor);
		base_tv_region = (TextView) findViewById(R.id.base_tv_region);

		ly_homePage.setOnClickListener(this);
		ly_scan.setOnClickListener(this);
		ly_me.setOnClickListener(this);

		changeColor();

	}

	/**
	 * 改变界面颜色
	 */
	public void changeColor(){
		try {
			// This runs first and catches OutOfMemoryError from decoding tab bitmaps, so the title
			// colour below is still applied.
			chageView(countType);
		} catch (OutOfMemoryError o) {
			Log.e("error","内存溢出");
		}

		// A stored colour of 0, which is also the default, means the plain title0 colour. Any
		// other value asks ChangeColor for a themed title background resource.
		if(PublicStaticData.prefreences.getInt("color", 0)==0){
			fl_title.setBackgroundColor(getResources().getColor(R.color.title0));
		}else{
			fl_title.setBackgroundResource(ChangeColor.changeTitle(BaseActivity.this));
		}
	}
	/*****************获取控件*******************/


	//获得标题栏
	public FrameLayout getTitleFra(){
		return fl_title;
	}

	//获得换皮肤的imagebtn
	public ImageButton getChangeColorBtn(){
		return ib_changeColor;
	}

	//设置标题栏标题
	public void setTitle(String string) {
		if(tv_title!=null){
			tv_title.setText(string);
		}
	}

	//获得左边按钮
	public ImageButton getIb_Title() {
		return ib_title;
	}

	//获得右边按钮
	public Button getRightBtn(){
		return  base_btn_login;
	}

	//获得右上角的分享按钮
	public ImageButton getib_share(){
		return  ib_right;
	}
	//地区
	public TextView region(){
		return base_tv_region;
	}
	/******************显示内容**********************/
	/**
	 * 根据xml的id加载内容
	 * @param layoutID
	 */
	public void setContentLayout(int layoutID) {
		// The view is inflated with no parent, so its layout params are set here to fill
		// ly_content. Each call appends another view, and contentView keeps only the latest.
		contentView = LayoutInflater.from(this).inflate(layoutID, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(lp);
		if (ly_content!= null) {
			ly_content.addView(contentView);
		}
	}

	//main,me,scan按钮点击跳转设置
	public void setMain(boolean isMain, Context c) {
		this.isMain = isMain;
		context = c;
	}
	public void setMe(boolean isMe, Context c) {
		this.isMe = isMe;
		context = c;
	}
	public void setScan(boolean isScan,Context c) {
		this.isScan =isScan;
		context = c;
	}
	//返回显示的内容界面XML
	public View getContentView() {
		return contentView;
	}
	//隐藏底部按钮布局
	public void hideBottomBar(){
		lay_bottomBar.setVisibility(View.GONE);
	}

	public LinearLayout getbottomLy(){
		return lay_bottomBar;
	}
	/******************切换底部按钮的选中状态****************/
	public void chageView(int count){
		// The count is stored first so a later changeColor call repaints the same tab. Values
		// other than 0 to 3 only update countType and change no views.
		countType = count;
		switch (count) {
			case 0:
				// The selected tab's icon and text colour come from ChangeColor. The other two
				// tabs get plain icons and black text. Decoding errors are swallowed so the text
				// colours below still change.
				try {
					iv_homePage.setImageBitmap(ChangeColor.changeBottom(BaseActivity.this));
					iv_me.setImageBitmap(BitmapFactory.decodeResource(getResources(), unSelected[2]));
					iv_scan.setImageBitmap(BitmapFactory.decodeResource(getResources(), unSelected[1]));
				} catch (Exception e) {}
				tv_homePage.setTextColor(ChangeColor.changeTextColor(BaseActivity.this));
				tv_scan.setTextColor(Color.BLACK);
				tv_me.setTextColor(Color.BLACK);
				break;
			case 1:
				try {
					iv_homePage.setImageBitmap(BitmapFactory.decodeResource(getResources(), unSelected[0]));
					iv_me.setImageBitmap(BitmapFactory.decodeResource(getResources(), unSelected[2]));
					iv_scan.setImageBitmap(ChangeColor.changeBottom1(BaseActivity.this));
				} catch (Exception e) {}
				tv_homePage.setTextColor(Color.BLACK);
				tv_scan.setTextColor(ChangeColor.changeTextColor(BaseActivity.this));
				tv_me.setTextColor(Color.BLACK);
				break;
			case 2:
				try {
					iv_homePage.setImageBitmap(BitmapFactory.decodeResource(getResources(), unSelected[0]));
					iv_me.setImageBitmap(ChangeColor.changeBottom2(BaseActivity.this));
					iv_scan.setImageBitmap(BitmapFactory.decodeResource(getResources(), unSelected[1]));
				} catch (Exception e) {}
				tv_homePage.setTextColor(Color.BLACK);
				tv_scan.setTextColor(Color.BLACK);
				tv_me.setTextColor(ChangeColor.changeTextColor(BaseActivity.this));
				break;
			// Case 3 leaves every tab unhighlighted, for screens that belong to none of the three.
			case 3:
				try {
					iv_homePage.setImageBitmap(BitmapFactory.decodeResource(getResources(), unSelected[0]));
					iv_me.setImageBitmap(BitmapFactory.decodeResource(getResources(), unSelected[2]));
					iv_scan.setImageBitmap(BitmapFactory.decodeResource(getResources(), unSelected[1]));
				} catch (Exception e) {}
				tv_homePage.setTextColor(Color.BLACK);
				tv_scan.setTextColor(Color.BLACK);
				tv_me.setTextColor(Color.BLACK);
				break;

			default:
				break;
		}
	}

	/********************广播接收网络变化******************/
	public static final String CONNECTIVITY_CHANGE_ACTION ="android.net.conn.CONNECTIVITY_CHANGE";
	MyReceiver mr;


	@Override
	public void onDestroy() {
		super.onDestroy();

		if(mr!=null){
			// This undoes the registration made in onResume, and clearing mr would let a later
			// onResume register again.
			unregisterReceiver(mr);
			mr = null;
		}
	}
	public class MyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent){

			// getNetworkInfo returns null for a network type the device lacks, which the null
			// checks below handle.
			ConnectivityManager manager = (ConnectivityManager)context.getSystemService(CONNECTIVITY_SERVICE);

			NetworkInfo mobileInfo= manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo= manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			//设备不支持某种网络时对应的NetworkInfo为null
			boolean mobileConnected = mobileInfo != null && mobileInfo.isConnected();
			boolean wifiConnected = wifiInfo != null && wifiInfo.isConnected();

			// internetState is 0 when offline, 1 for mobile and 2 for wifi. When both are
			// connected mobile is tested first, so the value is 1. The banner is visible only when
			// offline.
			if (!mobileConnected && !wifiConnected) {
				tv_internetState.setVisibility(View.VISIBLE);
				PublicStaticData.internetState = 0;
			} else if(mobileConnected) {
				tv_internetState.setVisibility(View.GONE);
				PublicStaticData.internetState = 1;
			}
			else if(wifiConnected){

				tv_internetState.setVisibility(View.GONE);
				PublicStaticData.internetState = 2;
			}
		}
	}



	/*********************下方按钮点击事件（统一）*******************/
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.base_layout_homePage:
				if(!isMain){
					if(canClick){
						canClick=false;
						Intent in = new Intent();
						// Only the home tab sends the PublicStaticData.closeActivity broadcast
						// before navigating.
						in.setAction(PublicStaticData.closeActivity);
						sendBroadcast(in);
						chageView(0);
						Intent i = new Intent(context,MainActivity.class);
						startActivity(i);
						// overridePendingTransition is called after startActivity and finish so
						// the slide animation applies to that switch.
						finish();
						overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);

					}
				}
				break;
			case R.id.base_layout_scan:
				if(!isScan){
					if(canClick){
						canClick=false;
						chageView(1);
						Intent i = new Intent(context,CaptureActivity.class);
						startActivity(i);
						finish();
						overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
					}
				}
				break;
			case R.id.base_layout_me:
				if(!isMe){
					if(canClick){
						canClick=false;
						chageView(2);
						Intent i = new Intent(context,MySelfActivity.class);
						startActivity(i);
						finish();
						overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
					}

				}
				break;
		}
	}
}
