/*
 * Lists provinces as one text line per row. Rows are recycled by passing the incoming convertView
 * to ViewHolder.get.
 */
package dj.chongli2022.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dj.chongli2022.cn.R;
import dj.chongli2022.cn.jsonlogin.ProvinceJson;
import dj.chongli2022.cn.publicclass.MyCommonAdapter;
import dj.chongli2022.cn.publicclass.ViewHolder;

import java.util.List;

/**
 *省级的适配器
 */
public class Selectaddressadpter extends MyCommonAdapter<ProvinceJson>{

	public Selectaddressadpter(Context context,List<ProvinceJson> list ) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The selectaddressitem layout is shared with the city and district adapters, which differ
		// only in the field they show.
		ViewHolder mholder = ViewHolder.get(context, convertView, parent,R.layout.selectaddressitem, position);
		((TextView) mholder.getView(R.id.selectaddressitem_tv)).setText(list.get(position).getProvince());
		return mholder.getConvertView();
	}


}
