/*
 * A Retrofit converter factory that gives every response type the same converter: parse the body
 * once, bind it to the declared type, then look for an error code. All converters it creates share
 * the factory's single Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a JSON response body into the API method's bean with Gson. A body whose "meta.code" is
 * not 200, or whose "resultCode" is not "0", is an error: the converter fails with a
 * VideoGoNetSDKException (code 100000 + the server's code, object = the parsed bean), which
 * CallWrapper takes out of the IOException that carries it.
 */
public final class ResponseConverters extends Converter.Factory {

    private final Gson gson = new Gson();

    public static ResponseConverters create() {
        return new ResponseConverters();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    JsonElement json = JsonParser.parseString(body.string());
                    // The bean is built before the check, so an error still carries the parsed
                    // body.
                    Object bean = gson.fromJson(json, type);
                    // Only JSON objects carry a code; arrays and primitives always count as
                    // success.
                    int code = json.isJsonObject() ? errorCode(json.getAsJsonObject()) : 0;
                    if (code != 0) {
                        // Wrapped because convert declares only IOException; for example a meta
                        // code of 403 becomes 100403.
                        throw new IOException(new VideoGoNetSDKException("server error " + code, 100000 + code, bean));
                    }
                    return bean;
                } finally {
                    // The body is closed on success, on a server error and on malformed JSON,
                    // where Gson's parser throws its own unchecked exception.
                    body.close();
                }
            }
        };
    }

    /** The server's error code in a response, or 0 when it reports success. */
    private static int errorCode(JsonObject json) {
        JsonElement meta = json.get("meta");
        // A meta code takes precedence over resultCode, and both 200 and 0 read as success.
        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("code")) {
            int code = meta.getAsJsonObject().get("code").getAsInt();
            return code == 200 ? 0 : code;
        }
        JsonElement resultCode = json.get("resultCode");
        if (resultCode != null && !resultCode.isJsonNull()) {
            String text = resultCode.getAsString();
            if (!"0".equals(text)) {
                try {
                    // For example resultCode "1001" gives 1001 and an exception code of 101001;
                    // non-numeric text gives the sentinel -1.
                    return Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    return -1; // reported as 99999
                }
            }
        }
        return 0;
    }
}
