/*
 * JSON holder for one county name field.
 */
package dj.chongli2022.cn.jsonlogin;

/**
 * 县
 */
public class DistrictJson {

	private String district;

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
