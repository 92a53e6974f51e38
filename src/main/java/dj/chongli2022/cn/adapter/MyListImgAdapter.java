/*
 * Binds news entries to rows that show a preview picture, title, add time and hit count. getView
 * first asks MyCaChe for the picture. On a miss it shows a default drawable and starts a
 * background thread that loads the picture and posts a message to myHandler. A successful load
 * (what 4) triggers notifyDataSetChanged, so the rows are bound again and setImage checks the
 * cache once more.
 */
package dj.chongli2022.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dj.chongli2022.cn.R;
import dj.chongli2022.cn.bean.NewsListJson;
import dj.chongli2022.cn.publicclass.MyCaChe;
import dj.chongli2022.cn.publicclass.MyCommonAdapter;
import dj.chongli2022.cn.publicclass.ViewHolder;
import dj.chongli2022.cn.util.DateUtil;

import java.util.List;

public class MyListImgAdapter extends MyCommonAdapter<NewsListJson> {

	public MyListImgAdapter(Context context , List<NewsListJson> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		ViewHolder mholder = new ViewHolder(context, parent, R.layout.mylistimgactivity_item, position);

		//加图片
		if(setImage((ImageView)mholder.getView(R.id.mylistimgactivity_item_iv), list.get(position)) == false){
			// No record of pending loads is kept, so every bind that misses the cache starts its
			// own thread.
			loadImage(list.get(position));
		}

		((TextView)mholder.getView(R.id.mylistimgactivity_item_tv_title)).setText(list.get(position).getsNewsTitle());

		if("0".equals(list.get(position).getsAddTime())){
			((TextView)mholder.getView(R.id.mylistimgactivity_item_tv_time)).setText("");

		}else{
			((TextView)mholder.getView(R.id.mylistimgactivity_item_tv_time)).setText(DateUtil.convertToTime2(list.get(position).getsAddTime()));
		}

		((TextView)mholder.getView(R.id.mylistimgactivity_item_tv_scanNum)).setText("浏览：" + list.get(position).getsHits());

		return mholder.getConvertView();
	}


	/**
	 * Returns true only when a cached bitmap was found and shown. False means the default drawable
	 * is showing, or nothing if setting it threw, and the caller should start a load.
	 */
	private boolean setImage(ImageView iv,NewsListJson nlj){
		boolean flag;
		//从缓存中取图片，没有则显示默认图
		Bitmap temp = MyCaChe.getCaCheBitmap("/", nlj.getsPreviewPicName());
		if (temp != null) {
			iv.setImageBitmap(temp);
			flag = true;
		}else{
			try {
				iv.setImageResource(R.drawable.hp_iamge);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError o) {
				Log.e("erro","内存溢出");
			}
			flag = false;
		}
		return flag;
	}

	private void loadImage(final NewsListJson nlj) {

		new Thread(){
			public void run() {
				//消息对象
				Message msg = new Message();
				Bundle b = new Bundle();
				// The message starts as 3, the failure code, and becomes 4 only when
				// loadImageCommon returns a bitmap.
				msg.what=3;
				//加载图片
				Bitmap temp = MyCaChe.loadImageCommon(nlj.getsPreviewPicName(), context,0);//加载资讯下的图片
				if (temp != null) {
					msg.what=4;
					b.putParcelable("bmp", temp);
				}
				msg.setData(b);
				//发消息给adapter刷新界面
				myHandler.sendMessage(msg);

			}

		}.start();

	}

	//用于更新Adapter的Handler
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		// A Handler made with the no-argument constructor is bound to the looper of the thread
		// that built the adapter. notifyDataSetChanged therefore runs there and not on the loader
		// thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 4:
					// Only a successful load refreshes the list, and code 3 is ignored.
					notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	};
}
