/*
 * Shows a short toast; callers here invoke it from the main thread.
 */
package dj.chongli2022.cn.publicclass;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class T {

	public static void showShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
