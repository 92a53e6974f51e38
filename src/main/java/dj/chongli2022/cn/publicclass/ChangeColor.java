/*
 * Maps the saved skin index to colours. The index from preferences picks a colour resource from
 * titles, which colours the title bar and the selected button's text. tint redraws a bottom icon
 * in that same colour.
 */
package dj.chongli2022.cn.publicclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import dj.chongli2022.cn.R;

/**
 * 皮肤：保存的"color"是下标，0为默认
 */
public class ChangeColor {

	//各皮肤的标题栏颜色
	public static final int[] titles = {R.color.title0, R.color.title1, R.color.title2};

	//标题栏背景
	public static int changeTitle(Context context) {
		// The saved index must stay below titles.length; MainActivity keeps it there by taking the
		// next value modulo the length.
		return titles[PublicStaticData.prefreences.getInt("color", 0)];
	}

	//选中按钮的文字颜色
	public static int changeTextColor(Context context) {
		return context.getResources().getColor(changeTitle(context));
	}

	//选中的首页、扫一扫、我的图标
	public static Bitmap changeBottom(Context context) {
		return tint(context, R.drawable.hp_hp1);
	}

	public static Bitmap changeBottom1(Context context) {
		return tint(context, R.drawable.hp_scan1);
	}

	public static Bitmap changeBottom2(Context context) {
		return tint(context, R.drawable.hp_me1);
	}

	//把图标画成当前皮肤的颜色
	private static Bitmap tint(Context context, int id) {
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), id);
		// Drawing into a fresh ARGB_8888 bitmap leaves the decoded resource unchanged and keeps
		// transparency.
		Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		// SRC_IN keeps the icon's alpha shape and replaces its colour, so transparent areas stay
		// transparent.
		paint.setColorFilter(new PorterDuffColorFilter(changeTextColor(context), PorterDuff.Mode.SRC_IN));
		new Canvas(bmp).drawBitmap(src, 0, 0, paint);
		return bmp;
	}
}
