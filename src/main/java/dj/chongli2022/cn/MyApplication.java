/*
 * Creates the shared preferences once at process start, before any activity reads
 * PublicStaticData.prefreences.
 */
package dj.chongli2022.cn;

import android.app.Application;

import dj.chongli2022.cn.publicclass.PublicStaticData;

/**
 * 应用启动时准备各界面共用的数据
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		//保存设置，如皮肤颜色"color"
		PublicStaticData.prefreences = getSharedPreferences("config", MODE_PRIVATE);
	}
}
