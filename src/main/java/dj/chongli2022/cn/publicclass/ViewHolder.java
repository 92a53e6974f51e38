/*
 * Row holder for list adapters. get inflates a new row tagged with a fresh holder, or reuses the
 * holder tagged on a recycled row. getView caches findViewById results per id.
 */
package dj.chongli2022.cn.publicclass;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表的一行：加载布局并记住找过的控件
 */
public class ViewHolder {

	private SparseArray<View> views = new SparseArray<View>();
	private View convertView;

	public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		// attachToRoot is false so that the list view adds the row itself.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	//convertView不为空时复用它的ViewHolder
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// Relies on every recycled row having been built by this class, so its tag is a
		// ViewHolder.
		return (ViewHolder) convertView.getTag();
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		// A null cache entry triggers a lookup, so an id missing from the layout is searched again
		// on each call.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public View getConvertView() {
		return convertView;
	}
}
