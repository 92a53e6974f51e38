/*
 * Process-wide in-memory bitmap cache keyed by folder plus file name. loadImageCommon downloads an
 * image and stores it, while getCaCheBitmap only reads. dirs and urls are parallel arrays indexed
 * by type.
 */
package dj.chongli2022.cn.publicclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dj.chongli2022.cn.url.HttpMethord;
import dj.chongli2022.cn.url.MyUrl;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片缓存：从服务器取来的图片按目录和名字保存
 */
public class MyCaChe {

	/**
	 * A concurrent map because loads store from background threads while the main thread reads.
	 */
	private static Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();
	//各类图片的缓存目录和服务器地址：0资讯图片，1二维码
	private static final String[] dirs = {"/", "/qrcode/"};
	private static final String[] urls = {MyUrl.NewsPicture, MyUrl.QRCodePicture};

	//没有缓存时返回null
	public static Bitmap getCaCheBitmap(String dir, String name) {
		return cache.get(dir + name);
	}

	/**
	 * 在调用的线程里从服务器加载图片并缓存，失败返回null
	 */
	public static Bitmap loadImageCommon(String name, Context context, int type) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Server folder plus name, for example type 1 gives the QR code folder followed by the
		// file name.
		if (!new HttpMethord().getStream(urls[type] + name, bos)) {
			return null;
		}
		// If the bytes are not a decodable image, null is returned and nothing is cached.
		Bitmap bmp = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.size());
		if (bmp != null) {
			cache.put(dirs[type] + name, bmp);
		}
		return bmp;
	}
}
