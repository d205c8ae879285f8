/*
 * Maps server address types to URLs for each deployment environment. init builds the singleton,
 * and its constructor fills a static SparseArray keyed by a type code in the upper bits ORed with
 * an environment index in the low bits, while setting extra low bits on each TYPE_ constant that
 * has several entries. getUrl reads the current portal URL once to pick and cache the environment
 * index, then masks the caller's type with it to form the lookup key. init must run before getUrl,
 * and TYPE_ constants must be read after init so they carry the added bits.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.videogo.util.Utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServerAddressConfig {
    public static int DEFAULT_MASK = 32723; // 0x7fd3

	/**
	 * Type codes occupy bits 16 and up, leaving the low 16 bits free for the environment index
	 * ORed in by the URL table.
	 */
	public static int TYPE_PORTAL              = 0x0010000;
	public static int TYPE_HELP_CONNECT        = 0x0020000;
	public static int TYPE_MOBILE_WEB          = 0x0030000;
	public static int TYPE_WEBSITE             = 0x0040000;
	public static int TYPE_I_SITE              = 0x0050000;
	public static int TYPE_CLOUD               = 0x0060000;
	public static int TYPE_APP_SERVER          = 0x0070000;
	@Deprecated
	public static int TYPE_GC_PAGE             = 0x0080000;
	@Deprecated
	public static int TYPE_COMMENT_PAGE        = 0x0090000;
	public static int TYPE_AUTH                = 0x00A0000;
	public static int TYPE_HOST                = 0x00B0000;
	public static int TYPE_RESERVED            = 0x00C0000;
	public static int TYPE_SQUARE              = 0x00D0000;
	public static int TYPE_SERVICE             = 0x00E0000;
	public static int TYPE_BBS                 = 0x00F0000;
	public static int TYPE_POLICY              = 0x0100000;

	private static int langBits = 0xFFFF0000; // upper 16 bits hold the type

	private static SparseArray<String> urlMap;
	/**
	 * -1 means not yet resolved; getUrl sets it once from the portal URL and nothing here resets
	 * it, so a later portal change is not picked up.
	 */
	private static int cachedEnvIndex = -1;

	/**
	 * Only versionParam is filled in by the constructor; fromParam and appParam are fixed query
	 * fragments.
	 */
	public static String versionParam, fromParam = "&from=android", appParam = "&f=app";

	private static ServerAddressConfig instance;

	/**
	 * 初始化单例，之后可以通过getUrl()方法获取服务器地址。
	 */
	public static void init(Context context) {
		// Each call replaces the singleton, but the static tables are built only on the first
		// construction.
		instance = new ServerAddressConfig(context);
	}

	/**
	 * 获取单例实例
	 */
	public static ServerAddressConfig getInstance() {
		// Returns null until init has run.
		return instance;
	}

	// 隐藏构造函数
	private ServerAddressConfig(Context context) {
		// 获取版本参数
		if (versionParam == null) {
			versionParam = "&version=";
			String versionName = Utils.getVersionName(context);
			// Keeps the first three numeric parts only when a fourth part follows: "4.8.2.1234"
			// gives "&version=4.8.2", while "4.8.2" does not match and leaves "&version=" alone.
			Pattern urlPat = Pattern.compile("^(\\d+\\.\\d+\\.\\d+)\\..*$");
			Matcher urlMatcher = urlPat.matcher(versionName);
			if (urlMatcher.find()) {
				versionParam += urlMatcher.group(1);
			}
		}

		// 初始化url映射表
		// 默认项的键会写回类型常量，使该常量带上对应的环境位或语言位
		if (urlMap == null) {
			// Filled only on the first construction, so later init calls reuse the map and leave
			// the already widened constants untouched.
			urlMap = new SparseArray<String>();
			// Devices whose model starts with PLK get portal URLs with an extra typefrom query
			// parameter; every other entry is the same for all models.
			if (Build.MODEL.startsWith("PLK")) {
				urlMap.append(TYPE_PORTAL | 0, "https://test.alt-video.example/mhelp/index.html" + "?typefrom=huawei");
				urlMap.append(TYPE_PORTAL | 3, "https://test1.video.example/mhelp/index.html" + "?typefrom=huawei");
				urlMap.append(TYPE_PORTAL | 1, "https://test2.video.example/mhelp/index.html" + "?typefrom=huawei");
				urlMap.append(TYPE_PORTAL | 4, "https://test5.video.example/mhelp/index.html" + "?typefrom=huawei");
				urlMap.append(TYPE_PORTAL | 5, "https://stest2.video.example/mhelp/index.html" + "?typefrom=huawei");
				urlMap.append(TYPE_PORTAL | 2, "https://pbportal.video.example/mhelp/index.html" + "?typefrom=huawei");
				// TYPE_PORTAL becomes 0x1000F here; with environment index 3, getUrl forms 0x1000F
				// & 0xFFFF0003 = 0x10003, the test1 entry, while index 15 keeps 0x1000F, the
				// default entry.
				urlMap.append(TYPE_PORTAL |= 15, "https://i.video.example/mhelp/index.html" + "?typefrom=huawei");
			} else {
				urlMap.append(TYPE_PORTAL | 0, "https://test.alt-video.example/mhelp/index.html");
				urlMap.append(TYPE_PORTAL | 3, "https://test1.video.example/mhelp/index.html");
				urlMap.append(TYPE_PORTAL | 1, "https://test2.video.example/mhelp/index.html");
				urlMap.append(TYPE_PORTAL | 4, "https://test5.video.example/mhelp/index.html");
				urlMap.append(TYPE_PORTAL | 5, "https://stest2.video.example/mhelp/index.html");
				urlMap.append(TYPE_PORTAL | 2, "https://pbportal.video.example/mhelp/index.html");
				urlMap.append(TYPE_PORTAL |= 15, "https://i.video.example/mhelp/index.html");
			}
			// Single-entry types are not widened, so the mask returns them unchanged and they
			// resolve in every environment, e.g. 0x20000 & 0xFFFF0003 = 0x20000.
			urlMap.append(TYPE_HELP_CONNECT, "http://m.video.example/help/deviceConnect.html");
			urlMap.append(TYPE_MOBILE_WEB | 0, "https://testfix-m.video.example");
			urlMap.append(TYPE_MOBILE_WEB | 3, "https://test01-m.video.example");
			urlMap.append(TYPE_MOBILE_WEB | 1, "https://test02-m.video.example");
			urlMap.append(TYPE_MOBILE_WEB | 6, "https://test03-m.video.example");
			urlMap.append(TYPE_MOBILE_WEB | 7, "https://test04-m.video.example");
			urlMap.append(TYPE_MOBILE_WEB | 4, "https://test05-m.video.example");
			urlMap.append(TYPE_MOBILE_WEB | 5, "https://testfix-m.video.example");
			urlMap.append(TYPE_MOBILE_WEB | 8, "https://test06-m.video.example");
			urlMap.append(TYPE_MOBILE_WEB | 9, "https://testfix-m.video.example");
			urlMap.append(TYPE_MOBILE_WEB | 2, "https://pbm.video.example");
			// Mobile web also has entries for indexes 6 to 9, matching the test3, test4, test6 and
			// testfix hosts recognized in getUrl.
			urlMap.append(TYPE_MOBILE_WEB |= 15, "https://m.video.example");
			urlMap.append(TYPE_WEBSITE | 0, "http://www.global-video.example");
			urlMap.append(TYPE_WEBSITE |= 0xF00, "http://www.video.example");
			urlMap.append(TYPE_I_SITE, "http://i.video.example");
			urlMap.append(TYPE_CLOUD, "http://yun.video.example/mobileCloud/index.html");
			urlMap.append(TYPE_APP_SERVER | 0, "http://pbapp.video.example");
			urlMap.append(TYPE_APP_SERVER | 3, "http://pbapp.video.example");
			urlMap.append(TYPE_APP_SERVER | 1, "http://pbapp.video.example");
			urlMap.append(TYPE_APP_SERVER | 4, "http://pbapp.video.example");
			urlMap.append(TYPE_APP_SERVER | 5, "http://pbapp.video.example");
			urlMap.append(TYPE_APP_SERVER | 2, "http://pbapp.video.example");
			urlMap.append(TYPE_APP_SERVER |= 15, "http://app.video.example");
			urlMap.append(TYPE_GC_PAGE | 0, "http://pbyun.video.example/test/mobile/gc.html");
			urlMap.append(TYPE_GC_PAGE | 3, "http://pbyun.video.example/mobile/gc.html");
			urlMap.append(TYPE_GC_PAGE | 1, "http://pbyun.video.example/test2/mobile/gc.html");
			urlMap.append(TYPE_GC_PAGE | 4, "http://pbyun.video.example/test5/mobile/gc.html");
			urlMap.append(TYPE_GC_PAGE | 5, "http://pbyun.video.example/stest2/mobile/gc.html");
			urlMap.append(TYPE_GC_PAGE | 2, "http://pbyun.video.example/pb/mobile/gc.html");
			urlMap.append(TYPE_GC_PAGE |= 15, "http://yun.video.example/mobile/gc.html");
			urlMap.append(TYPE_COMMENT_PAGE | 0, "http://pbyun.video.example/test/mobile/comment.html");
			urlMap.append(TYPE_COMMENT_PAGE | 3, "http://pbyun.video.example/mobile/comment.html");
			urlMap.append(TYPE_COMMENT_PAGE | 1, "http://pbyun.video.example/test2/mobile/comment.html");
			urlMap.append(TYPE_COMMENT_PAGE | 4, "http://pbyun.video.example/test5/mobile/comment.html");
			urlMap.append(TYPE_COMMENT_PAGE | 5, "http://pbyun.video.example/stest2/mobile/comment.html");
			urlMap.append(TYPE_COMMENT_PAGE | 2, "http://pbyun.video.example/pb/mobile/comment.html");
			urlMap.append(TYPE_COMMENT_PAGE |= 15, "http://yun.video.example/mobile/comment.html");
			urlMap.append(TYPE_AUTH | 0, "https://testauth.video.example");
			urlMap.append(TYPE_AUTH | 3, "https://test1auth.video.example");
			urlMap.append(TYPE_AUTH | 1, "https://test2auth.video.example");
			urlMap.append(TYPE_AUTH | 4, "https://test5auth.video.example");
			urlMap.append(TYPE_AUTH | 5, "https://stest2auth.video.example");
			urlMap.append(TYPE_AUTH | 2, "https://pbauth.video.example");
			urlMap.append(TYPE_AUTH |= 15, "https://auth.video.example");
			urlMap.append(TYPE_HOST | 0, "test.alt-video.example");
			urlMap.append(TYPE_HOST | 3, "test1.video.example");
			urlMap.append(TYPE_HOST | 1, "test2.video.example");
			urlMap.append(TYPE_HOST | 4, "test5.video.example");
			urlMap.append(TYPE_HOST | 5, "stest2.video.example");
			urlMap.append(TYPE_HOST | 2, "pbportal.alt-video.example");
			urlMap.append(TYPE_HOST |= 15, "cloud.video.example");
			urlMap.append(TYPE_SQUARE | 0, "http://square.video.example/square/mobile/thirdparty/help.html");
			urlMap.append(TYPE_SQUARE | 3, "http://square.video.example/square/mobile/thirdparty/help.html");
			urlMap.append(TYPE_SQUARE | 1, "http://square.video.example/square/mobile/thirdparty/help.html");
			urlMap.append(TYPE_SQUARE | 4, "http://test5square.video.example:9554/square/mobile/thirdparty/help.html");
			urlMap.append(TYPE_SQUARE | 2, "http://square.video.example/square/mobile/thirdparty/help.html");
			urlMap.append(TYPE_SQUARE |= 15, "http://square.video.example/square/mobile/thirdparty/help.html");
			urlMap.append(TYPE_SERVICE, "http://service.video.example/mobile?back_from=app_ez_cloud");
			urlMap.append(TYPE_BBS, "http://bbs.video.example/thread-29382-1-1.html");
			urlMap.append(TYPE_POLICY, "http://service.video.example/mobile/policy.html");
		}
	}
	
	public static String getUrl(final int type) {
		// The upper 16 bits of the mask keep the caller's type code; the low bits are filled in
		// below.
		int flags = langBits;
		if (!"en".equals(Locale.getDefault().getLanguage())) {
			// In a non-English locale the mask also keeps bits 4 to 7 of the type; in English they
			// are cleared.
			flags |= 0x000000F0; // non-English locale
		}
		// 从URL中获取当前环境
		if (cachedEnvIndex == -1) {
			LocalInfo.getInstance();
			String portalUrl = LocalInfo.getPortalUrl(false, true);
			// 取门户地址主机名的第一段
			Pattern urlPat = Pattern.compile("^https?\\:\\/\\/(\\w+)\\..+$");
			Matcher urlMatcher = urlPat.matcher(portalUrl);
			if (urlMatcher.find()) {
				String result = urlMatcher.group(1);
				if ("test".equalsIgnoreCase(result)) {
					cachedEnvIndex = 0;
				} else if ("test1".equalsIgnoreCase(result)) {
					cachedEnvIndex = 3;
				} else if ("test2".equalsIgnoreCase(result)) {
					cachedEnvIndex = 1;
				} else if ("test3".equalsIgnoreCase(result)) {
					cachedEnvIndex = 6;
				} else if ("pbportal".equalsIgnoreCase(result)) {
					cachedEnvIndex = 2;
				} else if ("test4".equalsIgnoreCase(result)) {
					cachedEnvIndex = 7;
				} else if ("test5".equalsIgnoreCase(result)) {
					cachedEnvIndex = 4;
				} else if ("test6".equalsIgnoreCase(result)) {
					cachedEnvIndex = 8;
				} else if ("testfix".equalsIgnoreCase(result)) {
					cachedEnvIndex = 9;
				} else if ("stest2".equalsIgnoreCase(result)) {
					cachedEnvIndex = 5;
				} else {
					cachedEnvIndex = 15;
				}
			} else {
				cachedEnvIndex = 15;
			}
		}

		// The low four bits of a widened type are all ones, so ANDing with the index leaves the
		// index itself; a key with no entry makes SparseArray.get return null.
		return urlMap.get(type & (cachedEnvIndex | flags));
	}
}
