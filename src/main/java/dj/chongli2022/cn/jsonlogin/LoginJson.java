/*
 * Holder for a server reply with an int status and a text, both settable for JSON parsing.
 */
package dj.chongli2022.cn.jsonlogin;

/**
 * 服务器的应答：success为0是成功，否则message是原因
 */
public class LoginJson {

	private int success;
	private String message;

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
