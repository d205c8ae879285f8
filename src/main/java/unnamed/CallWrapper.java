/*
 * Wraps one Retrofit call so callers only ever see VideoGoNetSDKException. execute runs it through
 * executeOnce, and on the expired-session code 99997 asks AccountRepository for a new session and
 * then runs once more. executeOnce clones the stored call for every run, so the same wrapper can
 * be executed again. It turns a connection error, an HTTP error status, or an exception raised
 * while reading the body into an exception code.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a Retrofit call and turns every failure into a VideoGoNetSDKException: an error found in
 * the body by ResponseConverters keeps its code and parsed object, an HTTP error status becomes
 * a BaseRespV3 carrying that status, and a failed connection becomes code 99991.
 */
public class CallWrapper<T> {

    /**
     * Only clones of this call are ever executed, so it stays unexecuted and can be run any number
     * of times.
     */
    private final Call<T> call;

    public CallWrapper(Call<T> call) {
        this.call = call;
    }

    /**
     * Runs the call; a call refused for an expired session (99997) refreshes the session once and
     * runs again with the new one. The refresh call itself is not retried.
     */
    public T execute() throws VideoGoNetSDKException {
        try {
            return executeOnce();
        } catch (VideoGoNetSDKException e) {
            // A refresh request that itself comes back with 99997 is rethrown as it is, so a
            // failing refresh cannot start another refresh.
            if (e.getErrorCode() != 99997 || call.request().url().encodedPath().endsWith("/users/refresh")) {
                throw e;
            }
            try {
                // If the refresh gives no session or throws, the caller gets the original error,
                // not the refresh's own.
                if (AccountRepository.refreshToken().remote() == null) {
                    throw e;
                }
            } catch (VideoGoNetSDKException refreshFailed) {
                throw e;
            }
            // A failure on this second run is thrown directly; there is no third try.
            return executeOnce();
        }
    }

    private T executeOnce() throws VideoGoNetSDKException {
        Response<T> response;
        try {
            // A Retrofit call runs once; a clone lets the same wrapper run again.
            response = call.clone().execute();
        } catch (IOException e) {
            // An exception thrown while reading the body arrives as the cause of an IOException;
            // it is unwrapped so its code and parsed object reach the caller.
            if (e.getCause() instanceof VideoGoNetSDKException) {
                throw (VideoGoNetSDKException) e.getCause();
            }
            Logger.warn("CallWrapper", call.request().url() + " failed: " + e.getMessage());
            throw new VideoGoNetSDKException("Server Exception", 99991);
        }
        if (response.isSuccessful()) {
            return response.body();
        }
        BaseRespV3 resp = new BaseRespV3();
        resp.httpCode = response.code();
        resp.meta = new BaseRespV3.Meta();
        resp.meta.code = response.code();
        try {
            JsonObject json = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
            resp.meta.code = json.getAsJsonObject("meta").get("code").getAsInt();
        } catch (Exception ignored) {
            // The body of an HTTP error need not be a meta block.
        }
        // Codes are offset by 100000. A 404 whose body has no meta block becomes 100404, and a
        // body meta code of 2001 gives 102001.
        throw new VideoGoNetSDKException("HTTP " + response.code(), 100000 + resp.meta.code, resp);
    }
}
