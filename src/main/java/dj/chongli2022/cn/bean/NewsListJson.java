/*
 * One news row as parsed from the list JSON. Every field is a string, so numeric values such as
 * the add time must be parsed by the caller, as DateUtil.convertToTime2 does.
 */
package dj.chongli2022.cn.bean;

/**
 * 资讯列表的一条
 */
public class NewsListJson {

	/**
	 * Sent as "sNewsId" to ShowWebActivity, which the tests show appended as newsId= to the
	 * content URL.
	 */
	private String sNewsId;
	private String sNewsTitle;
	//添加时间，秒数
	private String sAddTime;
	//浏览数
	private String sHits;
	//预览图片名
	private String sPreviewPicName;

	public String getsNewsId() {
		return sNewsId;
	}

	public void setsNewsId(String sNewsId) {
		this.sNewsId = sNewsId;
	}

	public String getsNewsTitle() {
		return sNewsTitle;
	}

	public void setsNewsTitle(String sNewsTitle) {
		this.sNewsTitle = sNewsTitle;
	}

	public String getsAddTime() {
		return sAddTime;
	}

	public void setsAddTime(String sAddTime) {
		this.sAddTime = sAddTime;
	}

	public String getsHits() {
		return sHits;
	}

	public void setsHits(String sHits) {
		this.sHits = sHits;
	}

	public String getsPreviewPicName() {
		return sPreviewPicName;
	}

	public void setsPreviewPicName(String sPreviewPicName) {
		this.sPreviewPicName = sPreviewPicName;
	}
}
