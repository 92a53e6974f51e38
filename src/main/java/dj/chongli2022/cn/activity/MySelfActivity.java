/*
 * Me tab: marks the Me bottom button selected, switches the bottom view to index 2 and sets the
 * title.
 */
package dj.chongli2022.cn.activity;

import android.os.Bundle;

import dj.chongli2022.cn.baseactivity.BaseActivity;

/**
 * 我的
 */
public class MySelfActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMe(true, this);
		chageView(2);
		setTitle("我的");
	}
}
