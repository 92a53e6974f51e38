/*
 * JSON holder for one province name.
 */
package dj.chongli2022.cn.jsonlogin;

/**
 * 省
 */
public class ProvinceJson {

	private String province;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
