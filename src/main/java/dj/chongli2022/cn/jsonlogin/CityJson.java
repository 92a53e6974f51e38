/*
 * JSON holder for one city name.
 */
package dj.chongli2022.cn.jsonlogin;

/**
 * 市
 */
public class CityJson {

	private String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
