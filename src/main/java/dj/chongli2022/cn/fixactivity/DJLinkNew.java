/*
 * Screen for one module: unselects the home button, shows bottom view 3 and takes its title from
 * the NewClassJson in the "ncj" extra.
 */
package dj.chongli2022.cn.fixactivity;

import android.os.Bundle;

import dj.chongli2022.cn.baseactivity.BaseActivity;
import dj.chongli2022.cn.bean.NewClassJson;

/**
 * 模块的链接
 */
public class DJLinkNew extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//底部按钮跳转时用
		setMain(false, this);
		chageView(3);
		setTitle(((NewClassJson) getIntent().getSerializableExtra("ncj")).getsNewsClassName());
	}
}
