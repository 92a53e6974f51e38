/*
 * Turns a timestamp string in seconds into a day string in the device's default time zone.
 */
package dj.chongli2022.cn.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换
 */
public class DateUtil {

	//秒数的时间戳转成"yyyy-MM-dd"
	public static String convertToTime2(String time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time) * 1000));
	}
}
