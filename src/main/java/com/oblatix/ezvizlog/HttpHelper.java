/*
 * Sends batches of log strings to a configured server by HTTP POST, joining them into one JSON
 * array. init must supply a Context before an HTTPS submit, and setLogServer supplies the base
 * address that getLogApi extends into the endpoint. Batches of more than ten entries go as a gzip
 * body, and smaller ones go as one URL-encoded form field. For HTTPS, a socket factory that trusts
 * two bundled asset certificates plus any files in the app's cert directory is built once and
 * cached in a static field.
 */
package com.oblatix.ezvizlog;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

class HttpHelper {

    /**
     * Used for both the connect and the read timeout, in milliseconds: 15 * 1000 = 15000.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Stays null if building fails, so the next HTTPS submit tries again.
     */
    private static SSLSocketFactory sslSocketFactory = null;

    /**
     * Read when the trust store is built, to open assets and the files directory.
     */
    private static Context context;

    private static LogCore core;

    private static String logServer;

    static void init(Context mContext, LogCore logCore) {
        context = mContext;
        core = logCore;
    }

    /**
     * Without a non-empty value, getLogApi yields null and submit returns false.
     */
    static void setLogServer(String server) {
        logServer = server;
    }

    /**
     * Returns true only on a 2xx status; a null or empty list, no server, or any exception gives
     * false. Items are joined unchanged, so each must already be a JSON value.
     */
    static boolean submit(List<String> logList) {
        boolean result = false;
        if (null != logList && logList.size() != 0) {

            LogHelper.d("http submit > size " + logList.size());

            BufferedOutputStream bos = null;
            HttpURLConnection connection = null;
            try {
                String urlStr = getLogApi();
                if (TextUtils.isEmpty(urlStr)) {
                    return false;
                }
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setUseCaches(false); //设置是否使用缓存 默认是true
                connection.setDoInput(true);
                connection.setDoOutput(true); //设置是否向HttpURLConnection输出, post 请设置为true;
                connection.setConnectTimeout(TIMEOUT); //尝试连接超时的时间 单位为毫秒
                connection.setReadTimeout(TIMEOUT); //尝试读取超时的时间
                // Plain http addresses skip this and keep the default trust.
                if (connection instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(createSSLSocketFactoryByCert(context));
                }
                connection.setRequestMethod("POST"); //设置请求方法, 默认是GET，必须是大写.
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8"); //设置编码
                // For example, 11 items take the gzip branch, while 10 or fewer are form-encoded.
                if (logList.size() > 10) {
                    connection.setRequestProperty("Content-Type", "multipart/form-data");
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    bos = new BufferedOutputStream(new GZIPOutputStream(connection.getOutputStream()));
                    bos.write('[');
                    int index = 0;
                    for (String item : logList) {
                        // A comma goes before every item except the first, so items a and b become
                        // [a,b].
                        if (index > 0) {
                            bos.write(',');
                        }
                        bos.write(item.getBytes());
                        index++;
                        LogHelper.d("http submit gz > " + index + " " + item);
                    }
                    bos.write(']');
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    bos = new BufferedOutputStream(connection.getOutputStream());
                    bos.write("json_logs=".getBytes());//结尾注意加'='
                    StringBuilder json = new StringBuilder();
                    json.append('[');
                    int index = 0;
                    for (String item : logList) {
                        if (index > 0) {
                            json.append(',');
                        }
                        json.append(item);
                        index++;
                        LogHelper.d("http submit > " + index + " " + item);
                    }
                    json.append(']');
                    // The whole array becomes the value of json_logs, so brackets and commas are
                    // sent as percent escapes.
                    bos.write(URLEncoder.encode(json.toString(), "UTF-8").getBytes());
                }
                bos.flush();
                // Closing finishes the gzip trailer and ends the body before the response code is
                // read. Setting the field to null stops finally from closing it again.
                bos.close();
                bos = null;
                int code = connection.getResponseCode();
                LogHelper.d("http result code > " + code);
                // Integer division groups the statuses, so 200 through 299 all give 2.
                if (code / 100 == 2) {
                    result = true;
                }
            } catch (Exception e) {
                LogHelper.w(e);
            } finally {
                // Still set only when an exception came before the close above.
                if (null != bos) {
                    try {
                        bos.close();
                        bos = null;
                    } catch (IOException e) {
                        LogHelper.w(e);
                    }
                }
                if (null != connection) {
                    // 结束整个http连接过程时再关闭输入流，释放资源
                    try {
                        // For an error status this throws IOException, which is only logged before
                        // disconnecting.
                        InputStream inputStream = connection.getInputStream();
                        if (null != inputStream) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        LogHelper.w(e);
                    }
                    connection.disconnect();
                }
            }
        }
        return result;
    }

    /**
     * Creates files/cert on first use. listFiles can return null, and the caller allows for that.
     */
    public static File[] getLocalCert(Context context) {
        File dir = new File(context.getFilesDir(), "cert");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.listFiles();
    }

    /**
     * The trust store holds only these certificates, not the system ones. The result is cached
     * after the first success.
     */
    public static SSLSocketFactory createSSLSocketFactoryByCert(Context context) {
        if (null == sslSocketFactory) {
            File localCerts[] = getLocalCert(context);
            String[] certBase64Strings = {"entrust_ca.cer", "entrust_2048_ca.cer"};
            // Sized for the asset certificates plus each local file, so local files are stored
            // after the assets.
            InputStream[] certStreams = new InputStream[certBase64Strings.length + (null == localCerts ? 0 : localCerts.length)];
            try {
                for (int i = 0; i < certBase64Strings.length; i++) {
                    certStreams[i] = context.getAssets().open(certBase64Strings[i]);
                }
                if (null != localCerts) {
                    for (int i = 0; i < localCerts.length; i++) {
                        certStreams[i + certBase64Strings.length] = new FileInputStream(localCerts[i]);
                    }
                }
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                //密钥库
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                //密钥库初始化
                keyStore.load(null);
                // Each certificate is stored under its index as alias, "0", "1" and so on. A
                // stream that fails to parse is logged and skipped, and the rest still load.
                for (int index = 0; index < certStreams.length; index++) {
                    InputStream certStream = certStreams[index];
                    try {
                        //将证书放入密钥库
                        keyStore.setCertificateEntry(Integer.toString(index), cf.generateCertificate(certStream));
                    } catch (Exception e) {
                        LogHelper.e(e.getMessage(), e);
                    } finally {
                        if (null != certStream) {
                            try {
                                certStream.close();
                            } catch (Exception e) {
                                LogHelper.w(e);
                            }
                        }
                        // Cleared so the outer finally does not close this stream a second time.
                        certStreams[index] = null;
                    }
                }
                //Https 使用的SSLContext 对象
                SSLContext sslContext = SSLContext.getInstance("TLS");

                //信任库管理工厂
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Trust decisions now rest only on the key store filled above.
                tmf.init(keyStore);

                sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

                sslSocketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                // On failure the cached field stays null and null is returned. HttpsURLConnection
                // rejects a null factory, so submit then logs the exception and returns false.
                LogHelper.e(e.getMessage(), e);
            } finally {
                // Closes any streams left open when an exception came first, for example when an
                // asset is missing.
                for (InputStream certStream : certStreams) {
                    if (null != certStream) {
                        try {
                            certStream.close();
                        } catch (Exception e) {
                            LogHelper.w(e);
                        }
                    }
                }
            }
        }
        return sslSocketFactory;
    }

    private static String getLogApi() {
        return TextUtils.isEmpty(logServer) ? null : logServer + "/multistatistics.do";
    }

}
