package dj.chongli2022.cn.url;

/**
 * 服务器上的各个地址
 */
public class MyUrl {

	//服务器地址，默认是本机（stubs/里的服务器替身），系统属性server可改
	public static final String Server = System.getProperty("server", "http://127.0.0.1:8080/");
	//首页资讯列表
	public static final String NewsList = Server + "newslist.json";
	//资讯内容，后接"newsId="
	public static final String MobileContent = Server + "content.html?";
	//增加点击量，后接"newsId="
	public static final String AddHits = Server + "addhits.json?";
	//资讯图片，后接图片名
	public static final String NewsPicture = Server + "pic/";
	//二维码图片，后接图片名
	public static final String QRCodePicture = Server + "qrcode/";
}
