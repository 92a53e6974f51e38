/*
 * Binds each news entry to a list row showing its title, formatted add time and hit count. Every
 * call builds a new ViewHolder for the position instead of handing convertView to ViewHolder.get
 * as the address adapters do.
 */
package dj.chongli2022.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dj.chongli2022.cn.R;
import dj.chongli2022.cn.bean.NewsListJson;
import dj.chongli2022.cn.publicclass.MyCommonAdapter;
import dj.chongli2022.cn.publicclass.ViewHolder;
import dj.chongli2022.cn.util.DateUtil;

import java.util.List;

/**
 * 资讯列表的适配器
 */
public class MyListAdapter extends MyCommonAdapter<NewsListJson> {

	public MyListAdapter(Context context, List<NewsListJson> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		ViewHolder mholder = new ViewHolder(context, parent, R.layout.mylistactivity_item, position);

		((TextView)mholder.getView(R.id.mylistactivity_item_tv_title)).setText(list.get(position).getsNewsTitle());

		// An add time of "0" leaves the time field empty instead of passing it to
		// DateUtil.convertToTime2.
		if("0".equals(list.get(position).getsAddTime())){
			((TextView)mholder.getView(R.id.mylistactivity_item_tv_time)).setText("");

		}else{
			((TextView)mholder.getView(R.id.mylistactivity_item_tv_time)).setText(DateUtil.convertToTime2(list.get(position).getsAddTime()));
		}

		((TextView)mholder.getView(R.id.mylistactivity_item_tv_scanNum)).setText("浏览：" + list.get(position).getsHits());

		return mholder.getConvertView();
	}

}
