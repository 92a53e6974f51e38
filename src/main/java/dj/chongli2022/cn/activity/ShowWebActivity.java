/*
 * Shows one web page in a WebView built in code, taking its address and title from the launching
 * intent's jump value, and returns to a screen picked by the same value once the page history runs
 * out. The url field is shared state: it starts as the first address, each link the page client
 * follows overwrites it, and the share button and the jump 8 return intent both send it.
 * initWebView runs before the first load so that the clients and settings apply to it. onPause and
 * onResume forward to the WebView, and saved state restores its history. A chrome client swaps the
 * WebView for a full-screen view in landscape.
 */
package dj.chongli2022.cn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;

import dj.chongli2022.cn.MainActivity;
import dj.chongli2022.cn.R;
import dj.chongli2022.cn.baseactivity.BaseActivity;
import dj.chongli2022.cn.bean.DownLoadBean;
import dj.chongli2022.cn.bean.NewClassJson;
import dj.chongli2022.cn.downfile.DownLoadService;
import dj.chongli2022.cn.fixactivity.DJLinkNew;
import dj.chongli2022.cn.fixactivity.ShowWeiXinCodeActivity;
import dj.chongli2022.cn.jsonlogin.LoginJson;
import dj.chongli2022.cn.myview.MyProgressDialog;
import dj.chongli2022.cn.publicclass.PublicStaticData;
import dj.chongli2022.cn.publicclass.T;
import dj.chongli2022.cn.url.HttpMethord;
import dj.chongli2022.cn.url.MyUrl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("HandlerLeak") public class ShowWebActivity extends BaseActivity {

	// wedview控件，加载网页
	private WebView wv;

	// webview底层的layout
	private LinearLayout ly;

	// activity传入的标题
	private String title,sNewsId;

	// 访问的网址
	private String url;
	// 模块信息
	private NewClassJson ncj;
	/**
	 * Read from the intent with a default of 1 and only handed back to DJLinkNew or
	 * ShowWeiXinCodeActivity on return.
	 */
	private int flag;
	// 更新点击量的
	private HttpMethord hm;
	/**
	 * Chooses where title and url come from in onCreate and where leaving goes: 0, 4 and 6 open
	 * MainActivity, 5 opens DJLinkNew, 7 opens MySelfActivity, 8 opens ShowWeiXinCodeActivity, and
	 * any other value just closes.
	 */
	private int jump;
	/**
	 * Set only for jump 8 and passed back unchanged to the QR code screen.
	 */
	private String sLinkName,sLinkQRCodePicName;
	private WebChromeClient chromeClient = null;   
	/**
	 * Non-null exactly while a full-screen view stands in for the WebView; onShowCustomView sets
	 * it and onHideCustomView clears it.
	 */
	private View myView = null;   
	/**
	 * Callback from the last onShowCustomView, used to tell the WebView that full screen has
	 * ended.
	 */
	private WebChromeClient.CustomViewCallback myCallBack = null; 


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.showweb);
		setMain(false, this);
		setMe(false, this);
		setScan(false, this);
		chageView(3);

		// The WebView is created here and placed in the layout with match-parent size on both
		// axes.
		wv = new WebView(this);
		ly = (LinearLayout) getContentView().findViewById(R.id.showWeb_ly);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		try
		{
			ly.addView(wv, lp);
		}catch(Exception e)
		{

		}
		
		// Clients and settings go on before loadUrl further down, so the first page already uses
		// them.
		initWebView();
		//获取要访问的网址和标题
		hm = new HttpMethord();
		Intent intent = getIntent();
		flag = getIntent().getIntExtra("flag", 1);
		ncj = (NewClassJson) intent.getSerializableExtra("ncj");
		jump= intent.getIntExtra("jump", 0);

		this.getib_share().setVisibility(View.VISIBLE);

		// Jump 0 takes title, id and address from ncj, so that extra must be in the intent.
		if (jump == 0) {
			title = ncj.getsNewsClassName();
			sNewsId = ncj.getsNewsClassId()+"";
			url = ncj.getsNewsClassUrl();
		} else if (jump == 5||jump==6||jump==7) {
			if(jump==6)
			{
				if (ncj.getsNewsClassName() != null) {
					title = ncj.getsNewsClassName();
				} else {
					title = intent.getStringExtra("title");
				}	

			}else
			{
				title = intent.getStringExtra("title");
			}
			url = intent.getStringExtra("url");

			if(jump==7)
			{
				this.getib_share().setVisibility(View.GONE);
			}

		}else if(jump==8)
		{
			if (ncj.getsNewsClassName() != null) {
				title = ncj.getsNewsClassName();
			} 
			url = intent.getStringExtra("url");
			sLinkName = getIntent().getStringExtra("sLinkName");
			sLinkQRCodePicName= getIntent().getStringExtra("sLinkQRCodePicName");
		}else {
			// Any other jump, 4 included, builds the address from the news id: with sNewsId "12"
			// it is MobileContent followed by "newsId=12".
			title = intent.getStringExtra("title");
			sNewsId = intent.getStringExtra("sNewsId");
			url =MyUrl.MobileContent+"newsId="+sNewsId;
		}

		this.getIb_Title().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The title button acts like the back key: page history first, then it leaves for
				// the screen chosen by jump.
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					Intent i = new Intent();

					if (jump == 0||jump==4||jump==6) {
						i.setClass(ShowWebActivity.this, MainActivity.class);
						startActivity(i);
					} else if (jump == 5) {
						i.setClass(ShowWebActivity.this, DJLinkNew.class);
						Bundle bd = new Bundle();
						bd.putSerializable("ncj", ncj);
						i.putExtras(bd);
						i.putExtra("flag", flag);
						startActivity(i);

					}else if(jump==7)
					{
						i.setClass(ShowWebActivity.this, MySelfActivity.class);
						startActivity(i);

					}else if (jump ==8) {
						i.setClass(ShowWebActivity.this, ShowWeiXinCodeActivity.class);
						i.putExtra("sLinkName", sLinkName);
						i.putExtra("sLinkQRCodePicName", sLinkQRCodePicName);
						i.putExtra("sLinkQrName",title);
						i.putExtra("sLinkUrl", url);
						i.putExtra("flag", flag);
						Bundle bd = new Bundle();
						bd.putSerializable("ncj", ncj);
						i.putExtras(bd);
						startActivity(i);

					}
					finish();
					overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
				}

			}
		});

		this.getib_share().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//使用系统级的分享
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
				// Shares the current url, which is the last link followed inside the page, not
				// necessarily the first address.
				intent.putExtra(Intent.EXTRA_TEXT, url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ShowWebActivity.this.startActivity(Intent.createChooser(intent,
						getTitle()));

			}
		});

		// Dismissed again by onPageFinished or onReceivedError.
		MyProgressDialog.show(this);
		wv.loadUrl(url);
		//设置标题上文字内容。
		setTitle(title);
		//恢复webview的状态
		if (savedInstanceState != null) {
			// Restoring runs after loadUrl, so the saved history takes the place of the fresh
			// load.
			wv.restoreState(savedInstanceState);
		}
	}

	/**
	 * Runs on the main thread; what 4 closes the progress dialog and shows the bundle's msg text.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 4:
				MyProgressDialog.disSHow();
				T.showShort(getApplicationContext(), msg.getData()
						.getString("msg"));
				break;
			}
		}
	};

	/**
	 * 请求web服务器，增加新闻的点击量
	 */
	@SuppressWarnings("unused")
	private void addHits() {

		// The request runs off the main thread and its outcome comes back through myHandler.
		new Thread() {
			@Override
			public void run() {
				Message message = new Message();
				Bundle bd = new Bundle();
				message.what = 4;
				String result = hm.getFeeds(MyUrl.AddHits+"newsId="+sNewsId);
				// A null result means no response arrived, so a network notice goes into the
				// message.
				if (result == null) {
					bd.putString("msg", "获取数据失败，检查网络连接");
				} else {
					try {

						LoginJson lj = JSON.parseObject(result,LoginJson.class);
						// A success code of 0 changes what to 5, which the handler's switch has no
						// case for, so no notice shows.
						if (lj.getSuccess() == 0) {
							message.what = 5;
						} else {
							bd.putString("msg", lj.getMessage());
						}

					} catch (Exception e) {
						bd.putString("msg", "数据解析失败");
					}
				}
				message.setData(bd);
				myHandler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * 对webview设置
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		WebSettings setting = wv.getSettings();
		try {

			// Every setting below shares this try, so if either lookup or call throws, none of
			// them, the clients included, is applied.
			Method m1 = wv.getClass().getMethod("onPause");
			Method m2 = wv.getClass().getMethod("onResume");
			//webview的标准内容
			m1.invoke(wv, null);
			m2.invoke(wv, null);
			wv.setDownloadListener(new MyWebViewDownLoadListener());
			wv.setWebViewClient(new MyWebviewCient());
			chromeClient=new MyChromeClient();
			wv.setWebChromeClient(chromeClient);	
			setting.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
			setting.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
			setting.setJavaScriptEnabled(true);
			setting.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()
			setting.setAllowFileAccess(true);// 设置可以访问文件
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// 本地文件页面不得跨源读取其他文件或网络内容
				setting.setAllowFileAccessFromFileURLs(false);
				setting.setAllowUniversalAccessFromFileURLs(false);
			}
			setting.setDefaultTextEncodingName("UTF-8");// 编码设为utf-8
			setting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
			setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 适应内容大小
			setting.setBuiltInZoomControls(true);//显示放大缩小 controler  
			setting.setSupportZoom(true);//可以缩放 
			wv.setHorizontalScrollBarEnabled(false);//不显示水平滚动条 
			wv.setVerticalScrollBarEnabled(false); //不显示竖滚动条  

			// Appends a fixed token to the system user agent, so each request the page makes
			// carries it.
			setting.setUserAgentString(setting.getUserAgentString() + " Rong/2.0");
			setting.setPluginState(WebSettings.PluginState.ON);
			// 设置渲染优先级
			setting.setRenderPriority(WebSettings.RenderPriority.HIGH);

			wv.setBackgroundColor(Color.parseColor("#919191"));
		
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
			{
				// Software rendering holds only until the first page ends, when the page client
				// switches the layer to none.
				wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}


		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

	}

	/* -----------按钮点击事件区域---------- */
	/**
	 * 将横向形式转换成竖向的.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape any key first turns the screen upright, and the key still reaches
		// super.onKeyDown below.
		if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else {
			// The back key walks back through the page history before it leaves this screen.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Returning true consumes the key, so the activity stays open while history
				// remains.
				if (wv.canGoBack()) {
					wv.goBack();
					return true;
				} else {
					Intent i = new Intent();
					if (jump == 0||jump==4||jump==6) {
						i.setClass(ShowWebActivity.this, MainActivity.class);
						startActivity(i);
					} else if (jump == 5) {
						i.setClass(ShowWebActivity.this, DJLinkNew.class);
						i.putExtra("flag", flag);
						Bundle bd = new Bundle();
						bd.putSerializable("ncj", ncj);
						i.putExtras(bd);
						startActivity(i);

					}else if(jump==7)
					{
						i.setClass(ShowWebActivity.this, MySelfActivity.class);
						startActivity(i);

					}else if (jump ==8) {
						i.setClass(ShowWebActivity.this, ShowWeiXinCodeActivity.class);
						i.putExtra("sLinkName", sLinkName);
						i.putExtra("sLinkQRCodePicName", sLinkQRCodePicName);
						i.putExtra("sLinkQrName",title);
						i.putExtra("sLinkUrl", url);
						i.putExtra("flag", flag);
						Bundle bd = new Bundle();
						bd.putSerializable("ncj", ncj);
						i.putExtras(bd);
						startActivity(i);

					}
					// This path destroys the WebView and empties the layout before finishing; the
					// title button path just finishes.
					wv.destroy();
					ly.removeAllViews();
					finish();
					overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
				}

			}
		}
		// Also reached after the finish path and in landscape, so super still sees every key.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause(){
		try {
			// Pauses the WebView before the activity's own pause.
			Method m1 = wv.getClass().getMethod("onPause");
			m1.invoke(wv, null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	@Override
public void onResume() {
try {
	// Resumes the WebView before the activity's own resume.
	Method m2 = wv.getClass().getMethod("onResume");
	m2.invoke(wv, null);
} catch (IllegalAccessException e) {
	e.printStackTrace();
} catch (IllegalArgumentException e) {
	e.printStackTrace();
} catch (InvocationTargetException e) {
	e.printStackTrace();
} catch (NoSuchMethodException e) {
	e.printStackTrace();
}


super.onResume();
}




@Override
public void onDestroy() {
	super.onDestroy();
	// The WebView leaves its parent before it is destroyed.
	ly.removeAllViews();
	wv.destroy();
	
  
}
	
	@Override  
	public void onBackPressed()  
	{  
		// While full screen is showing, back leaves the full-screen view instead of the activity.
		if (myView == null)  
			super.onBackPressed();  
		else  
			chromeClient.onHideCustomView();  
	}  

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView history so that onCreate can restore it.
		wv.saveState(outState);
	}

	/**
	 * 监听下载事件
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// 交给下载服务下载该文件
			if (PublicStaticData.canDown) {
				// The flag is cleared before the service starts, so a second download request made
				// meanwhile takes the else branch.
				PublicStaticData.canDown = false;
				String[] fileNames = url.split("/");
				String fileName = fileNames[fileNames.length - 1];
				// 新建一个下载的内容。
				DownLoadBean dlb = new DownLoadBean();
				dlb.setTitle(fileName);
				dlb.setUrl(url);
				dlb.setImageName(fileName);
				Intent intent = new Intent(ShowWebActivity.this,
						DownLoadService.class);
				Bundle b = new Bundle();
				b.putSerializable("dlb", dlb);
				intent.putExtras(b);
				startService(intent);
			} else {
				// Shows a short notice and sets the flag again, so the next request starts a
				// download.
				T.showShort(getApplicationContext(),
						"请稍后下载...");
				PublicStaticData.canDown = true;
			}
		}

	}

	/**
	 * webview加载页面
	 */
	public class MyWebviewCient extends WebViewClient {
		public MyWebviewCient() {

		}
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{	
			return super.shouldInterceptRequest(view, url);
		}  
		@Override
		@SuppressLint("DefaultLocale")
		public boolean shouldOverrideUrlLoading(WebView view, String url1) {
			// 点击链接在这个webview上面跳转，不新开。
			if(jump==6&&!url1.toLowerCase().contains("tel:"))
			{
				// Adds the stored colour choice, defaulting to 0, to the query. With colour 2,
				// "page?id=3" becomes "page?id=3&skinid=2" and "page#a" becomes "page?skinid=2#a".
				url1=Uri.parse(url1).buildUpon().appendQueryParameter("skinid", PublicStaticData.prefreences.getInt("color", 0)+"").build().toString();
			}
			// Any URL containing "tel:", in any case, opens the dialer with that number and is not
			// loaded.
			if (url1.toLowerCase().contains("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url1));
				startActivity(intent);
			} else {
				// Stores the followed link in the shared url, so share and the jump 8 return use
				// it.
				url = url1;
				view.loadUrl(url);
			}
			// Always true: this code loads every link itself, so the WebView never navigates on
			// its own.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Closes the dialog opened in onCreate and turns off the software layer set in
			// initWebView.
			MyProgressDialog.disSHow();
						wv.setLayerType(View.LAYER_TYPE_NONE, null);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// A failed load also closes the dialog, so it does not stay on screen.
			MyProgressDialog.disSHow();
					wv.setLayerType(View.LAYER_TYPE_NONE, null);
		}

	}
	/**
	 * 在activity中实现与js相关联
	 * 
	 * @param obj
	 * @param objName
	 */
	public void addJavaScriptMap(Object obj, String objName) {

		// Exposes obj to the page's JavaScript as a global named objName; pages already loaded see
		// it only after their next load.
		wv.addJavascriptInterface(obj, objName);

	}

	public class MyChromeClient extends WebChromeClient   
	{   	
		@Override
		//进入全屏播放模式
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A second request while one view is shown is refused at once through its own
			// callback.
			if (myView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// The WebView is taken out and the video view takes its place, with title and bottom
			// bars hidden and the screen forced to landscape.
			ly.removeView(wv);
			ly.addView(view);
			getTitleFra().setVisibility(View.GONE);
			getbottomLy().setVisibility(View.GONE);
			ShowWebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			myView = view;
			myCallBack = callback;
		}

		@Override
		//退出全屏到小屏播放
		public void onHideCustomView() {
			if (myView != null) {
				// The video view leaves before the WebView is added back, keeping a single child
				// in the layout.
				ly.removeView(myView);
				myView = null;
				try
				{
				ly.addView(wv);
				// Tells the WebView that full screen has ended, then restores the bars and
				// portrait; any exception here is only printed.
				myCallBack.onCustomViewHidden();
				getTitleFra().setVisibility(View.VISIBLE);
				getbottomLy().setVisibility(View.VISIBLE);
				ShowWebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Writes each page console line to the log as message, source and line number.
			Log.d("ZR", consoleMessage.message() + " at "
					+ consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
			return super.onConsoleMessage(consoleMessage);
		}  

	}



}
