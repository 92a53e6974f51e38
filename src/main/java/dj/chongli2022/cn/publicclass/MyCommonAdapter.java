/*
 * Base adapter backed by the caller's own list rather than a copy, so adding to that list and
 * calling notifyDataSetChanged shows new rows. The item id is just the position.
 */
package dj.chongli2022.cn.publicclass;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的公共部分，子类只写getView
 */
public abstract class MyCommonAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list;

	public MyCommonAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
