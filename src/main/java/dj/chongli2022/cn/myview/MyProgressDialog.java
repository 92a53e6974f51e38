/*
 * Keeps at most one loading dialog: show dismisses any previous one before creating a new one, and
 * disSHow dismisses it only if it is showing.
 */
package dj.chongli2022.cn.myview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载框，同时只显示一个
 */
public class MyProgressDialog {

	private static ProgressDialog dialog;

	public static void show(Context context) {
		disSHow();
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.show();
	}

	public static void disSHow() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
