/*
 * Plain GET helpers over HttpURLConnection. getStream copies a 200 reply body into any stream, and
 * getFeeds reuses it to return the body as UTF-8 text.
 */
package dj.chongli2022.cn.url;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 访问服务器
 */
public class HttpMethord {

	/**
	 * GET请求，返回UTF-8文本，失败返回null
	 */
	public String getFeeds(String url) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		if (!getStream(url, bos)) {
			return null;
		}
		try {
			return bos.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * GET请求，把返回的内容写到out，失败返回false
	 */
	public boolean getStream(String url, OutputStream out) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 5 s to connect and 10 s per read, so a dead server fails instead of blocking the
			// worker thread indefinitely.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// Any status other than 200 counts as failure, and nothing is written to out.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream is = conn.getInputStream();
			byte[] buf = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns -1 at end of stream.
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			is.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
