/*
 * Shows a QR code image with a link under it. The image comes from MyCaChe when cached; otherwise
 * a default drawable shows while a background thread loads it and myHandler swaps it in. Tapping
 * the link opens ShowWebActivity with jump 8 and finishes this screen. It forwards the extras this
 * screen received so that the page can rebuild this screen on back.
 */
package dj.chongli2022.cn.fixactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dj.chongli2022.cn.R;
import dj.chongli2022.cn.activity.ShowWebActivity;
import dj.chongli2022.cn.baseactivity.BaseActivity;
import dj.chongli2022.cn.publicclass.MyCaChe;

/**
 * 显示二维码和它的链接
 */
@SuppressLint("HandlerLeak") public class ShowWeiXinCodeActivity extends BaseActivity {

	private ImageView iv;
	private String sLinkQRCodePicName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.showweixincode);
		//底部按钮跳转时用
		setMain(false, this);
		chageView(3);
		final Intent intent = getIntent();
		setTitle(intent.getStringExtra("sLinkQrName"));
		sLinkQRCodePicName = intent.getStringExtra("sLinkQRCodePicName");

		//二维码图片，没有缓存时先显示默认图
		iv = (ImageView) getContentView().findViewById(R.id.showweixincode_iv);
		// The key is "/qrcode/" plus the name, the same key that loadImageCommon stores under for
		// type 1.
		Bitmap temp = MyCaChe.getCaCheBitmap("/qrcode/", sLinkQRCodePicName);
		if (temp != null) {
			iv.setImageBitmap(temp);
		} else {
			iv.setImageResource(R.drawable.hp_iamge);
			loadImage();
		}

		//点链接在ShowWebActivity打开，返回时回到这里
		TextView tv = (TextView) getContentView().findViewById(R.id.showweixincode_tv);
		tv.setText(intent.getStringExtra("sLinkName"));
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ShowWeiXinCodeActivity.this, ShowWebActivity.class);
				// Jump 8 tells the page to start ShowWeiXinCodeActivity again on back, as the
				// tests check.
				i.putExtra("jump", 8);
				i.putExtra("url", intent.getStringExtra("sLinkUrl"));
				i.putExtra("sLinkName", intent.getStringExtra("sLinkName"));
				i.putExtra("sLinkQRCodePicName", sLinkQRCodePicName);
				// flag defaults to 1 when absent; flag and ncj are passed through so the rebuilt
				// screen gets them back.
				i.putExtra("flag", intent.getIntExtra("flag", 1));
				i.putExtra("ncj", intent.getSerializableExtra("ncj"));
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.lefttoright, R.anim.righttoleft);
			}
		});
	}

	private void loadImage() {

		new Thread() {
			@Override
			public void run() {
				// Type 1 selects the QR code server folder and the "/qrcode/" cache key.
				Bitmap temp = MyCaChe.loadImageCommon(sLinkQRCodePicName, ShowWeiXinCodeActivity.this, 1);
				// On failure no message is sent, so the default image stays.
				if (temp != null) {
					myHandler.obtainMessage(4, temp).sendToTarget();
				}
			}
		}.start();
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 4 is ever sent here, so what is not checked.
			iv.setImageBitmap((Bitmap) msg.obj);
		}
	};
}
