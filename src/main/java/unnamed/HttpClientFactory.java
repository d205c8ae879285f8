/*
 * Hands out one cached OkHttpClient per type, each with 30-second connect and read timeouts and
 * the SessionHeaders interceptor. get builds a client on the first request for a type and returns
 * that same one afterwards, until clear empties the cache. The header values are read afresh for
 * every request, so a new session id reaches clients that already exist.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One OkHttp client per Retrofit type, kept until clear(). Every request carries the client's
 * session headers: sessionId (when logged in), clientType, featureCode and clientVersion.
 */
public final class HttpClientFactory {

    /**
     * Guarded by the synchronized get and clear, since SparseArray has no locking of its own.
     */
    private static final SparseArray<HttpClientFactory> clients = new SparseArray<>();

    public final OkHttpClient client;

    private HttpClientFactory(OkHttpClient client) {
        this.client = client;
    }

    public static synchronized HttpClientFactory get(int type) {
        HttpClientFactory factory = clients.get(type);
        if (factory == null) {
            factory = new HttpClientFactory(new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new SessionHeaders())
                    .build());
            clients.put(type, factory);
        }
        return factory;
    }

    public static synchronized void clear() {
        // Clients already handed out keep working; only later get calls build new ones.
        clients.clear();
    }

    private static final class SessionHeaders implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            LocalInfo localInfo = LocalInfo.getInstance();
            Request.Builder builder = chain.request().newBuilder();
            header(builder, "sessionId", AreaRequestParams.instance.getSessionId());
            header(builder, "clientType", localInfo.getClientType());
            header(builder, "featureCode", localInfo.getFeatureCode());
            header(builder, "clientVersion", localInfo.getVersionName());
            return chain.proceed(builder.build());
        }

        private static void header(Request.Builder builder, String name, String value) {
            // A null or empty value adds no header, so a logged-out request simply carries no
            // sessionId; header replaces any value of the same name already on the request.
            if (!TextUtils.isEmpty(value)) {
                builder.header(name, value);
            }
        }
    }
}
