/*
 * Factory for a data request whose local step builds the token list. rawLocal ignores its remote
 * argument and returns a new list holding the current session id from AreaRequestParams.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.DataRequest;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

/** The tokens the stream client shows its servers: the signed-in session's id (none when signed out). */
public final class TokenStore {

    private TokenStore() {
    }

    public static DataRequest<List<String>, VideoGoNetSDKException> tokenListRequest() {
        return new BaseDataRequest<List<String>, VideoGoNetSDKException>() {
            @Override
            public List<String> rawLocal(List<String> remote) {
                List<String> tokens = new ArrayList<String>();
                String sessionId = AreaRequestParams.INSTANCE.getSessionId();
                // An empty or null session id adds nothing, so a signed-out call yields an empty
                // list, never one with a blank entry.
                if (!TextUtils.isEmpty(sessionId)) {
                    tokens.add(sessionId);
                }
                return tokens;
            }
        };
    }
}
