/*
 * Serializable so it can travel to DownLoadService as the "dlb" extra, which reads url and
 * imageName; title has a setter only.
 */
package dj.chongli2022.cn.bean;

import java.io.Serializable;

/**
 * 一个下载：网址和保存的文件名
 */
public class DownLoadBean implements Serializable {

	private String title;
	private String url;
	private String imageName;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
}
