package dj.chongli2022.cn.publicclass;

import android.content.SharedPreferences;

/**
 * 各界面共用的数据
 */
public class PublicStaticData {

	//保存设置，由MyApplication创建
	public static SharedPreferences prefreences;
	//没有下载在进行时才能开始新的下载
	public static boolean canDown = true;
	//网络状态：0无网络，1移动网络，2wifi
	public static int internetState;
	//关闭界面的广播
	public static final String closeActivity = "dj.chongli2022.cn.closeActivity";
}
