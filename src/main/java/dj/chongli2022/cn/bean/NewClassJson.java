/*
 * Module record, Serializable so it can pass between screens as the "ncj" extra. DJLinkNew shows
 * its name as the title, and the tests open its URL. The id has no setter.
 */
package dj.chongli2022.cn.bean;

import java.io.Serializable;

/**
 * 模块信息
 */
public class NewClassJson implements Serializable {

	private int sNewsClassId;
	private String sNewsClassName;
	private String sNewsClassUrl;

	public int getsNewsClassId() {
		return sNewsClassId;
	}

	public String getsNewsClassName() {
		return sNewsClassName;
	}

	public void setsNewsClassName(String sNewsClassName) {
		this.sNewsClassName = sNewsClassName;
	}

	public String getsNewsClassUrl() {
		return sNewsClassUrl;
	}

	public void setsNewsClassUrl(String sNewsClassUrl) {
		this.sNewsClassUrl = sNewsClassUrl;
	}
}
