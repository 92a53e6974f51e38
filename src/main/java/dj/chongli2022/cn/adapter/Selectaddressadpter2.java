/*
 * Lists districts as one text line per row. Rows are recycled through ViewHolder.get with the
 * incoming convertView.
 */
package dj.chongli2022.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dj.chongli2022.cn.R;
import dj.chongli2022.cn.jsonlogin.DistrictJson;
import dj.chongli2022.cn.publicclass.MyCommonAdapter;
import dj.chongli2022.cn.publicclass.ViewHolder;

import java.util.List;

/**
 *县级的适配器
 */
public class Selectaddressadpter2 extends MyCommonAdapter<DistrictJson>{

	public Selectaddressadpter2(Context context,List<DistrictJson> list ) {
		super(context, list);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// This uses the same selectaddressitem layout as the province and city adapters and fills
		// it from DistrictJson.getDistrict.
		ViewHolder mholder = ViewHolder.get(context, convertView, parent, R.layout.selectaddressitem, position);
		((TextView) mholder.getView(R.id.selectaddressitem_tv)).setText(list.get(position).getDistrict());
		return mholder.getConvertView();
	}


}
