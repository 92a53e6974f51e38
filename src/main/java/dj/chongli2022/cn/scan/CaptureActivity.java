/*
 * Scan tab: marks the scan button selected, switches the bottom view to index 1 and sets the
 * title.
 */
package dj.chongli2022.cn.scan;

import android.os.Bundle;

import dj.chongli2022.cn.baseactivity.BaseActivity;

/**
 * 扫一扫
 */
public class CaptureActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScan(true, this);
		chageView(1);
		setTitle("扫一扫");
	}
}
