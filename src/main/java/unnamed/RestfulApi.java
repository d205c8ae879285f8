/*
 * Sends form-encoded POST requests over HTTPS and hands each response body to PaserProxy, which
 * parses it into the caller's BaseResponse. postForm takes a ready parameter list whose first
 * entry may be the session id, while postInfo builds the list from the fields of a BaseInfo. Both
 * retry once after a token refresh when the inner call fails with code 99997. Before sending, the
 * inner methods fill in a missing session id by logging in again under a lock on the shared
 * LocalInfo, pick a server URL, and apply TLS settings that depend on whether
 * LocalInfo.customServer is set. Each request that reaches the network stage records its timing
 * and codes in an ApiLogEvent, which OblatixLog reports on failure or for paths in
 * alwaysLoggedPaths; init must run before getInstance returns an object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.constant.Config;
import com.videogo.pre.http.bean.user.RefreshRespV3;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;
import com.videogo.restful.model.accountmgr.ResetPwdResp;
import com.videogo.restful.model.accountmgr.VerifySmsCodeResp;
import com.videogo.restful.model.cameramgr.GetCamerasAndDevicesResp;
import com.videogo.restful.model.other.GetImageCodeResp;
import com.videogo.restful.model.other.GetSmsCodeForResetPwdResp;
import com.videogo.restful.parser.PaserProxy;
import com.videogo.util.IOUtil;
import com.videogo.util.Utils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.utils.URLEncodedUtils;

import org.apache.http.message.BasicNameValuePair;

/**
 * 通过 HTTPS 以表单方式调用服务端接口。
 */
public final class RestfulApi {
    /**
     * Singleton created by init; getInstance returns null until init has run at least once.
     */
    private static RestfulApi instance;
    /**
     * A call to any path ending with one of these suffixes is reported by OblatixLog even when it
     * succeeds.
     */
    private static final String[] alwaysLoggedPaths = {
            // 这些接口的调用日志总是上报
            "/api/user/login",
            "/api/weakuser/validate",
            "/api/other/email/regist",
            "/api/other/smscode/regist",
            "/api/user/regist",
            "/api/device/pagelist",
            "/api/camera/infos",
            "/api/message/alarms/get",
            "/api/device/add"
    };
    /**
     * Response types whose requests skip the session-id check and the automatic re-login in
     * doPostForm and doPostInfo; isNoSessionResponse matches them by exact class name.
     */
    private static Class<?>[] noSessionResponses = {VerifySmsCodeResp.class,
            GetSmsCodeForResetPwdResp.class, ResetPwdResp.class, GetImageCodeResp.class,
            GetCamerasAndDevicesResp.class // 设备列表

    };

    /**
     * Response types that make doPostForm use the default server while no user is logged in; every
     * entry here is also in noSessionResponses, so these requests never go through the re-login
     * branch.
     */
    private static Class<?>[] plainResponses = { VerifySmsCodeResp.class, ResetPwdResp.class,
            GetSmsCodeForResetPwdResp.class, GetImageCodeResp.class };

    /**
     * Used only when no custom server is set, as configureSsl shows. The host must contain one of
     * Config.TRUSTED_HOSTS as a substring and must then also pass the platform's default hostname
     * check, so a whitelisted host with a mismatched certificate is still rejected.
     */
    HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public final boolean verify(String str, SSLSession session) {
            HostnameVerifier defaultHostnameVerifier =
                    HttpsURLConnection.getDefaultHostnameVerifier();
            // 使用自定义服务器时放行，否则只接受白名单内的主机
            boolean allowed = !LocalInfo.customServer.isEmpty();
            if (!allowed && str != null) {
                for (String host : Config.TRUSTED_HOSTS) {
                    if (str.contains(host)) {
                        allowed = true;
                        break;
                    }
                }
            }
            if (!allowed) {
                return false;
            }
            return defaultHostnameVerifier.verify(str, session);
        }
    };

    private RestfulApi(){
    }

    public static RestfulApi getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two threads making the first call at the same time create only one
     * instance; later calls keep the existing one.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new RestfulApi();
        }
    }

    /**
     * With a custom server the connection uses the platform's default trust store and hostname
     * verifier; otherwise it uses the pinned factory built from bundled and downloaded
     * certificates, together with the whitelist verifier above. This must run before
     * getOutputStream, because that call opens the connection.
     */
    private void configureSsl(HttpsURLConnection httpsURLConnection) {
        if (!LocalInfo.customServer.isEmpty()) {
            httpsURLConnection.setSSLSocketFactory(this.createTrustAllSocketFactory());
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } else {
            httpsURLConnection.setSSLSocketFactory(createPinnedSocketFactory());
            httpsURLConnection.setHostnameVerifier(this.hostnameVerifier);
        }
    }

    // 只信任内置证书和本地下载的证书
    private static SSLSocketFactory createPinnedSocketFactory() {
        KeyStore keyStore;
        Context context = LocalInfo.getInstance().context;
        File[] certFiles = CertificateManager.getInstance().getCertificateFiles();   // 证书
        String[] assetNames = new String[]{
                "entrust_ca.cer",
                "entrust_2048_ca.cer",
                "entrust_ca_ru.crt",
        };
        // Slots 0 to 2 hold the three bundled assets, followed by one slot for each downloaded
        // file; for example, two downloaded files give an array of 5 with the files in slots 3 and
        // 4.
        InputStream[] inputStreamArr = new InputStream[(certFiles == null ? 0 : certFiles.length) + 3];
        int i = 0;
        try {
            for (int assetIndex = 0; assetIndex < 3; assetIndex++) {
                inputStreamArr[assetIndex] = context.getAssets().open(assetNames[assetIndex]);
            }
            if (certFiles != null) {
                for (int fileIndex = 0; fileIndex < certFiles.length; fileIndex++) {
                    inputStreamArr[fileIndex + 3] = new FileInputStream(certFiles[fileIndex]);
                }
            }
            CertificateFactory certificateFactory = CertificateFactory.getInstance(
                    "X.509");
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, so only the certificates added below
            // are trusted by the resulting factory.
            keyStore.load(null);
            int entryIndex = 0;
            // Each certificate is stored under its slot index as its alias ("0", "1", and so on).
            // A stream that fails to parse is logged and skipped, so the store still holds every
            // other certificate.
            while (entryIndex < inputStreamArr.length) {
                InputStream inputStream = inputStreamArr[entryIndex];
                try {
                    keyStore.setCertificateEntry(Integer.toString(entryIndex),
                            certificateFactory.generateCertificate(inputStream));
                } catch (Exception e) {
                    Logger.error("RestfulUtils", e.getMessage(), e);
                } finally {
                    IOUtil.closeQuietly((Closeable) inputStream);
                }
                // Each stream is closed as soon as it has been read, and its slot is cleared.
                inputStreamArr[entryIndex] = null;
                entryIndex++;
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(),
                    new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Logger.error("RestfulUtils", e.getMessage(), e);
            return null;
        } finally {
            // Closes any streams still held in the array, which covers an exception that left some
            // streams opened but not yet read.
            int length = inputStreamArr.length;
            while (i < length) {
                IOUtil.closeQuietly((Closeable) inputStreamArr[i]);
                i++;
            }
        }
    }

    // 自定义服务器使用：按系统默认的证书库校验服务器证书
    private SSLSocketFactory createTrustAllSocketFactory() {
        // Passing a null KeyStore to TrustManagerFactory.init makes it use the platform's default
        // trust store, so no bundled certificate is involved here; any failure is logged and gives
        // null.
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Logger.error("RestfulUtils", e.getMessage(), e);
            return null;
        }
    }

    /**
     * The list must hold at least one entry, because the retry path reads index 0. On error 99997,
     * and only for a non-empty path that does not contain "/baidu/", the method refreshes the
     * token and retries once; an error from the retry propagates unchanged.
     */
    public final Object postForm(List<NameValuePair> list, String str, BaseResponse baseResponse) throws VideoGoNetSDKException {
        try {
            return doPostForm(list, str, baseResponse);
        } catch (VideoGoNetSDKException e) {
            // session 失效时刷新 session 后重试一次
            if (e.getErrorCode() == 99997 && !TextUtils.isEmpty(str) && !str
                    .contains("/baidu/")) {
                // If the refresh returns null, or the first parameter is not sessionId, the
                // original exception is rethrown.
                RefreshRespV3 refreshRespV3 = (RefreshRespV3) AccountRepository
                        .refreshToken().remote();
                NameValuePair nameValuePair = list.get(0);
                if (refreshRespV3 != null && nameValuePair != null && "sessionId".equalsIgnoreCase(
                        nameValuePair.getName())) {
                    list.remove(0);
                    // Replacing index 0 keeps sessionId as the first entry, which is the position
                    // doPostForm checks.
                    list.add(0, new BasicNameValuePair("sessionId",
                            AreaRequestParams.instance.getSessionId()));
                    return doPostForm(list, str, baseResponse);
                }
            }
            throw e;
        }
    }

    private Object doPostForm(List<NameValuePair> list, String str, BaseResponse baseResponse) throws VideoGoNetSDKException {
        LocalInfo localInfo = LocalInfo.getInstance();
        if (isNoSessionResponse(baseResponse)) {
        } else {
            // Only the first entry is inspected. A sessionId that has a value, or any other first
            // parameter, passes unchanged. An empty sessionId throws 99997 when there is no
            // refresh session id, and otherwise leads to the re-login branch below.
            NameValuePair nameValuePair = list.get(0);
            if (nameValuePair == null || !"sessionId".equalsIgnoreCase(nameValuePair.getName()) || !TextUtils.isEmpty(
                    nameValuePair.getValue()) || TextUtils.isEmpty(AreaRequestParams.instance.getRefreshSessionId())) {
                if (nameValuePair != null && "sessionId".equalsIgnoreCase(nameValuePair.getName()) && TextUtils.isEmpty(
                        nameValuePair.getValue()) && TextUtils.isEmpty(AreaRequestParams.instance.getRefreshSessionId())) {
                    Logger.debug("RestfulUtils",
                            "session is null, and refresh session is empty:" + str);
                    throw new VideoGoNetSDKException("input param error", 99997);
                }
            } else {
                Logger.debug("RestfulUtils", "session is null, exceptionLogin:" + str);
                // Locking the shared LocalInfo makes concurrent callers with an empty session wait
                // for one another, so a caller that enters after a successful login skips
                // loginWithToken.
                synchronized (localInfo) {
                    if (!LocalInfo.isLoggedIn()) {
                        Logger.warn("RestfulUtils", "login again");
                        try {
                            AccountRepository.loginWithToken().remote();
                        } catch (VideoGoNetSDKException e) {
                            Logger.warn("RestfulUtils",
                                    "login failed:" + e.getErrorCode());
                            e.printStackTrace();
                        }
                    }
                    // A failed login is only logged; this second check turns it into 99997, which
                    // postForm then answers with a token refresh and one retry.
                    if (!LocalInfo.isLoggedIn()) {
                        Logger.warn("RestfulUtils",
                                baseResponse.getClass().getName() + " 接口调用 session 为空....");
                        throw new VideoGoNetSDKException("input param error", 99997);
                    }
                    list.remove(0);
                    list.add(0, new BasicNameValuePair("sessionId",
                            AreaRequestParams.instance.getSessionId()));
                }
            }
        }
        boolean useDefaultServer;
        // An empty stored address, or the literal text "null", selects the default server.
        // Otherwise the default server is used only when nobody is logged in and the response type
        // is a plain one; for example, a logged-out ResetPwdResp call with a stored address gives
        // true.
        boolean noServerAddress = TextUtils.isEmpty(localInfo.getServerAddress());
        if (noServerAddress || localInfo.getServerAddress().equals("null")) {
            useDefaultServer = true;
        } else {
            useDefaultServer = !LocalInfo.isLoggedIn() && isPlainResponse(baseResponse);
        }
        // Start time for costTime, which the finally block computes.
        long nanoTime = System.nanoTime();
        String url = LocalInfo.getServerUrl(useDefaultServer, true) + str;
        ApiLogEvent logEvent = new ApiLogEvent(url, "post");
        Logger.verbose("ServerApi", "postData " + url);
        String tag = "RestfulUtils";
        try {
            Logger.debug(tag, url);
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(
                    url).openConnection();
            httpsURLConnection.setConnectTimeout(30000);
            httpsURLConnection.setReadTimeout(30000);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            httpsURLConnection.setRequestProperty("Charset", "UTF-8");
            httpsURLConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            configureSsl(httpsURLConnection);
            OutputStream outputStream = httpsURLConnection.getOutputStream();
            // URLEncodedUtils percent-encodes the pairs as UTF-8, so the resulting text is ASCII
            // and getBytes gives the same bytes under any default charset.
            outputStream.write(URLEncodedUtils.format(list, "UTF-8").getBytes());
            outputStream.close();
            int responseCode = httpsURLConnection.getResponseCode();
            StringBuilder sb = new StringBuilder();
            sb.append("code=");
            sb.append(responseCode);
            Logger.debug("RestfulUtils", sb.toString());
            // For a status other than 200 the error stream is read, so the server's error body
            // still goes to the parser and an HTTP error by itself does not throw.
            InputStream inputStream = responseCode == 200 ? httpsURLConnection
                    .getInputStream() : httpsURLConnection.getErrorStream();
            logEvent.responseCode = responseCode;
            // Image-code requests get the raw stream back unparsed, and the caller must read and
            // close it; the finally block still records and logs the call.
            if (baseResponse instanceof GetImageCodeResp) {
                return inputStream;
            }
            String headerField = httpsURLConnection.getHeaderField("Content-Encoding");
            // The body is decompressed only when Content-Encoding is exactly "gzip"; any other
            // value is read as plain bytes.
            String content = (headerField == null || !"gzip".equals(headerField)) ?
                    Utils.streamToString(new BufferedInputStream(inputStream))
                    : Utils.streamToString(new GZIPInputStream(inputStream));
            StringBuilder contentLog = new StringBuilder();
            contentLog.append("content:");
            contentLog.append(content);
            Logger.debug("RestfulUtils", contentLog.toString());
            return PaserProxy.parse(content, baseResponse, logEvent);
        } catch (UnsupportedEncodingException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "UnsupportedEncodingException");
        } catch (ClientProtocolException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "ClientProtocolException");
        } catch (IllegalStateException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "IllegalStateException");
        } catch (IllegalArgumentException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "IllegalArgumentException");
        } catch (SecurityException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "SecurityException");
        } catch (OutOfMemoryError e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "OutOfMemoryError");
        } catch (RuntimeException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
        } catch (IOException e){
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.warn(tag, "errorcode = 99991;e = " + e.getMessage());
            throw new VideoGoNetSDKException("Server Exception", 99991);
        } finally {
            // Elapsed time in milliseconds; for example, 1,250,000,000 ns gives 1250. This runs on
            // every exit from the try block, including the early image-stream return and the 99991
            // throw.
            logEvent.costTime = (int) ((System.nanoTime() - nanoTime) / 1000000);
            StringBuilder logLine = new StringBuilder();
            logLine.append("log > url=");
            logLine.append(logEvent.url);
            logLine.append(" m=");
            logLine.append(logEvent.method);
            logLine.append(" ct=");
            logLine.append(logEvent.costTime);
            logLine.append(" rc=");
            logLine.append(logEvent.responseCode);
            logLine.append(" brc=");
            logLine.append(logEvent.businessCode);
            Logger.debug(tag, logLine.toString());
            // 出错或指定接口时上报调用日志
            if (logEvent.responseCode == -1 || logEvent.businessCode != 0 || isKnownPath(str)) {
                OblatixLog.log(logEvent);
            }
        }
        // Reached only after one of the catch blocks that does not throw.
        Logger.debug(tag, "return null");
        return null;
    }

    /**
     * Suffix match, so "/v3/api/device/add" matches while "/api/device/add/batch" does not.
     */
    private static boolean isKnownPath(String str) {
        for (String path : alwaysLoggedPaths) {
            if (str.endsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike postForm, the refreshed session is written straight into baseInfo without checking
     * any parameter position; a null refresh result rethrows the original 99997.
     */
    public final Object postInfo(BaseInfo baseInfo, String str, BaseResponse baseResponse) throws VideoGoNetSDKException {
        try {
            return doPostInfo(baseInfo, str, baseResponse);
        } catch (VideoGoNetSDKException e) {
            if (e.getErrorCode() != 99997 || TextUtils.isEmpty(str) || str
                    .contains("/baidu/")) {
                throw e;
            }
            RefreshRespV3 refreshRespV3 = (RefreshRespV3) AccountRepository
                    .refreshToken().remote();
            if (refreshRespV3 == null) {
                throw e;
            }
            baseInfo.setSessionId(AreaRequestParams.instance.getSessionId());
            return doPostInfo(baseInfo, str, baseResponse);
        }
    }

    private Object doPostInfo(BaseInfo baseInfo, String str, BaseResponse baseResponse) throws VideoGoNetSDKException {
        LocalInfo localInfo = LocalInfo.getInstance();
        // The same session decision as in doPostForm, but based on baseInfo.getSessionId: a
        // non-empty id passes, an empty id with no refresh session id throws 99997, and an empty
        // id with a refresh session id re-logs in.
        if (isNoSessionResponse(baseResponse)) {
        } else if (!TextUtils.isEmpty(baseInfo.getSessionId()) || TextUtils.isEmpty(
                AreaRequestParams.instance.getRefreshSessionId())) {
            if (TextUtils.isEmpty(baseInfo.getSessionId()) && TextUtils.isEmpty(
                    AreaRequestParams.instance.getRefreshSessionId())) {
                Logger.debug("RestfulUtils",
                        "session is null, and refresh session is empty:" + str);
                throw new VideoGoNetSDKException("input param error", 99997);
            }
        } else {
            Logger.debug("RestfulUtils", "session is null, exceptionLogin:" + str);
            // Same lock and double check as in doPostForm, so concurrent callers share one login
            // attempt.
            synchronized (localInfo) {
                if (!LocalInfo.isLoggedIn()) {
                    Logger.warn("RestfulUtils", "login again");
                    try {
                        AccountRepository.loginWithToken().remote();
                    } catch (VideoGoNetSDKException e) {
                        Logger.warn("RestfulUtils", "login failed:" + e.getErrorCode());
                        e.printStackTrace();
                    }
                }
                if (!LocalInfo.isLoggedIn()) {
                    Logger.warn("RestfulUtils",
                            baseResponse.getClass().getName() + " 接口调用 session 为空....");
                    throw new VideoGoNetSDKException("input param error", 99997);
                }
                // The new session is written into baseInfo before its fields are turned into form
                // parameters below, so the request carries it.
                baseInfo.setSessionId(AreaRequestParams.instance.getSessionId());
            }
        }
        long nanoTime = System.nanoTime();
        // The server URL is always built with false as its first argument; unlike doPostForm,
        // there is no switch to the default server for plain responses.
        String url = LocalInfo.getInstance().getServerUrl(false, true) + str;
        ApiLogEvent logEvent = new ApiLogEvent(url, "post");
        String tag = "RestfulUtils";
        List<NameValuePair> arrayList = new ArrayList<>();
        Logger.verbose("ServerApi", "post " + url);
        try {
            Logger.debug(tag, url);
            // Each field returned by ReflectionUtils becomes one parameter, in the order
            // getFieldValues returns them; String.valueOf turns a null field into the text "null".
            for (ReflectionUtils.FieldValue fieldValue : ReflectionUtils.getFieldValues(baseInfo)) {
                arrayList.add(new BasicNameValuePair(fieldValue.name, String.valueOf(fieldValue.value)));
            }
            // 只记录参数名，避免 sessionId 等敏感值进入日志
            StringBuilder paramNames = new StringBuilder();
            for (NameValuePair pair : arrayList) {
                paramNames.append(pair.getName()).append(' ');
            }
            Logger.debug(tag, paramNames.toString());
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(
                    url).openConnection();
            httpsURLConnection.setConnectTimeout(30000);
            httpsURLConnection.setReadTimeout(30000);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("Charset", "UTF-8");
            httpsURLConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            configureSsl(httpsURLConnection);
            OutputStream outputStream = httpsURLConnection.getOutputStream();
            outputStream.write(URLEncodedUtils.format(arrayList, "UTF-8")
                    .getBytes());
            outputStream.close();
            int responseCode = httpsURLConnection.getResponseCode(); // 请求接口返回状态码
            StringBuilder sb = new StringBuilder();
            sb.append("code=");
            sb.append(responseCode);
            Logger.debug("RestfulUtils", sb.toString());
            // As in doPostForm, a non-200 status reads the error stream so the parser still sees
            // the body.
            InputStream inputStream = responseCode == 200 ? httpsURLConnection
                    .getInputStream() : httpsURLConnection.getErrorStream();
            logEvent.responseCode = responseCode;
            // The image code is returned as a raw stream, and the caller owns it.
            if (baseResponse instanceof GetImageCodeResp) {
                return inputStream;
            }
            String headerField = httpsURLConnection.getHeaderField("Content-Encoding");
            // 获取响应内容
            return PaserProxy.parse(
                    (headerField == null || !"gzip".equals(headerField)) ?
                            Utils.streamToString(new BufferedInputStream(inputStream))
                            : Utils.streamToString(new GZIPInputStream(inputStream)),
                    baseResponse, logEvent);
        } catch (UnsupportedEncodingException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "UnsupportedEncodingException");
        } catch (ClientProtocolException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "ClientProtocolException");
        } catch (IllegalStateException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "IllegalStateException");
        } catch (IllegalArgumentException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "IllegalArgumentException");
        } catch (SecurityException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "SecurityException");
        } catch (OutOfMemoryError e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "OutOfMemoryError");
        } catch (RuntimeException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
        } catch (IOException e) {
            logEvent.responseCode = -1;
            e.printStackTrace();
            Logger.debug(tag, "IOException");
            throw new VideoGoNetSDKException("Server Exception", 99991,
                    BaseResponse.createErrorResult(""));
        } finally {
            // Same elapsed-time and reporting rules as doPostForm, applied on every exit from the
            // try block.
            logEvent.costTime = (int) ((System.nanoTime() - nanoTime) / 1000000);
            StringBuilder logLine = new StringBuilder();
            logLine.append("log > url=");
            logLine.append(logEvent.url);
            logLine.append(" m=");
            logLine.append(logEvent.method);
            logLine.append(" ct=");
            logLine.append(logEvent.costTime);
            logLine.append(" rc=");
            logLine.append(logEvent.responseCode);
            logLine.append(" brc=");
            logLine.append(logEvent.businessCode);
            Logger.debug(tag, logLine.toString());
            if (logEvent.responseCode == -1 || logEvent.businessCode != 0 || isKnownPath(str)) {
                OblatixLog.log(logEvent);
            }
        }
        Logger.debug(tag, "return null");
        return null;
    }

    // 不需要 session 的接口
    private static boolean isNoSessionResponse(BaseResponse baseResponse) {
        // Compares exact class names, so a subclass of a listed response type does not count as
        // session-free.
        for (int i = 0; i < noSessionResponses.length; i++) {
            if (noSessionResponses[i].getName().equals(baseResponse.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact class-name match, as in isNoSessionResponse; used only by doPostForm's server choice.
     */
    private static boolean isPlainResponse(BaseResponse baseResponse) {
        for (int i = 0; i < plainResponses.length; i++) {
            if (plainResponses[i].getName().equals(baseResponse.getClass().getName())) {
                return true;
            }
        }
        return false;
    }
}
