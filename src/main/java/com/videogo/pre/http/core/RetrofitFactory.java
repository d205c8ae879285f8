/*
 * Builds Retrofit instances that all share one builder with response converters, a Simple XML
 * converter, and the Oblatix and RxJava call adapters. Each public getter picks a numeric type and
 * a BaseUrlType and delegates to createRetrofit. For DEFAULT and DOMAIN, createRetrofit caches the
 * instance in a SparseArray keyed by both values; custom-URL instances are built fresh on every
 * call. clearRetrofitCache drops cached instances and HTTP clients, so later calls rebuild them
 * and read the base URLs again.
 */
package com.videogo.pre.http.core;

import android.text.TextUtils;
import android.util.SparseArray;

import com.videogo.pre.http.core.adapter.call.OblatixCallAdapterFactory;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import unnamed.HttpClientFactory;
import unnamed.LocalInfo;
import unnamed.ResponseConverters;
import unnamed.ServerAddressConfig;

public class RetrofitFactory {

    /**
     * Built instances keyed by (type << 3) | BaseUrlType ordinal; lookups happen outside the lock.
     */
    private static SparseArray<Retrofit> retrofitCache = new SparseArray<>();
    private static LocalInfo globalParams = LocalInfo.getInstance();
    /**
     * One builder shared by all calls; client and baseUrl are set on it for each build, which is
     * why every build runs inside a lock on the class.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(ResponseConverters.create())
            .addConverterFactory(SimpleXmlConverterFactory.create(
                    new Persister(new AnnotationStrategy())))
            .addCallAdapterFactory(OblatixCallAdapterFactory.INSTANCE)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create());


    /** 获取域名接口的Retrofit */
    public static Retrofit getDomainRetrofit() {
        return createRetrofit(0, BaseUrlType.DOMAIN, null);
    }

    /**
     * 备用地址的域名接口
     */
    public static Retrofit getSecondaryDomainRetrofit() {
        return createRetrofit(1, BaseUrlType.DOMAIN, null);
    }

    /** 获取ops接口的Retrofit */
    public static Retrofit getDefaultRetrofit() {
        return createRetrofit(2, BaseUrlType.DEFAULT, null);
    }

    /** 获取自定义接口的Retrofit */
    public static Retrofit getCustomRetrofit(String url) {
        return createRetrofit(8, BaseUrlType.CUSTOM, url);
    }

    public static Retrofit getCustomStreamRetrofit(String url) {
        return createRetrofit(9, BaseUrlType.CUSTOM, url);
    }

    /** 获取指定类型的ops接口Retrofit */
    public static Retrofit getRetrofit(int type, BaseUrlType baseUrlType) {
        return createRetrofit(type, baseUrlType, null);
    }

    /**
     * 获取自定义接口的Retrofit
     *
     * @param url   自定义完整接口地址
     */
    public static Retrofit getCustomTypeRetrofit(String url) {
        return createRetrofit(66, BaseUrlType.CUSTOM, url);
    }

    private static Retrofit createRetrofit(int type, BaseUrlType baseUrlType, String customUrl) {
        // Unless the URL is custom, a host that is empty or the literal string "null" forces
        // DEFAULT. A DOMAIN request then uses the default server URL and the DEFAULT cache key.
        if (baseUrlType != BaseUrlType.CUSTOM) {
            if (TextUtils.isEmpty(globalParams.getHost()) || globalParams.getHost().equals("null")) {
                baseUrlType = BaseUrlType.DEFAULT;
            }
        }
        // Custom instances skip the cache and are rebuilt on every call with the caller's URL.
        if (baseUrlType == BaseUrlType.CUSTOM) {
            synchronized (RetrofitFactory.class) {
                return retrofitBuilder.client(HttpClientFactory.get(type).client)
                        .baseUrl(customUrl).build();
            }
        }

        BaseUrlType urlType = baseUrlType;
        String baseUrl = null;

        // Example: type 2 with DEFAULT (ordinal 0) gives key 16, and type 0 with DOMAIN (ordinal
        // 1) gives key 1. The shift leaves the three low bits for the ordinal.
        int key = (type << 3) | baseUrlType.ordinal();
        Retrofit retrofit = retrofitCache.get(key);
        // Use the cached Retrofit if possible.
        if (retrofit != null) {
            return retrofit;
        }
        synchronized (RetrofitFactory.class) {
            // Only the low three bits of type are checked, so types 2, 10, 18 and so on read the
            // app server address from ServerAddressConfig. Other types use LocalInfo.getServerUrl,
            // whose first argument is true only for DEFAULT.
            if ((type & 0x07) == 0x02) {
                baseUrl = ServerAddressConfig.getInstance().getUrl(ServerAddressConfig.TYPE_APP_SERVER);
            } else {
                baseUrl = (urlType == BaseUrlType.DEFAULT ? LocalInfo.getServerUrl(true, true) : LocalInfo.getServerUrl(false, true));
            }
            // DOMAIN sets bit 0x20 in the type passed to HttpClientFactory. For example,
            // getDomainRetrofit asks for client index 0x20, while getRetrofit(DEFAULT) asks for
            // index 0.
            retrofit = retrofitBuilder.client(HttpClientFactory.get(type | (urlType == BaseUrlType.DOMAIN ? 0x20 : 0x00)).client)
                    .baseUrl(baseUrl).build();
            retrofitCache.put(key, retrofit);
            return retrofit;
        }
    }

    /** 清空Retrofit缓存 */
    public static void clearRetrofitCache() {
        retrofitCache.clear();
        // 清空okHttpClient缓存
        HttpClientFactory.clear();
    }

    /**
     * 获取指定地址类型的Retrofit
     */
    public static Retrofit getRetrofit(BaseUrlType urlType) {
        return createRetrofit(0, urlType, null);
    }

    public enum BaseUrlType {
        /** 默认地址 */
        DEFAULT,
        /** 域名地址 */
        DOMAIN,
        /** 自定义完整地址 */
        CUSTOM
    }
}
