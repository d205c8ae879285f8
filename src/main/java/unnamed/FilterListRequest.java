/*
 * Queries alarms for one device over a start/end range and a paging window through
 * FilterApi.getAlarmBySerialAndTime, returning the server's FilterListResp without conversion.
 * fetchFilterList is the only method here that calls the API, and it logs every argument first.
 * The synchronous overrides return its result raw, pass it through wrap, or defer to the base
 * class's remote(). Async overrides hand the fetch to mExecutor and post the result or a
 * VideoGoNetSDKException through runOnUiThread. All query fields are final, so every call on an
 * instance repeats the same query.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.From;
import com.oblatix.stream.LogUtil;
import com.videogo.pre.http.bean.message.FilterListResp;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class FilterListRequest extends BaseDataRequest<FilterListResp, VideoGoNetSDKException> {

    final String deviceSerial;
    final int limit;
    /**
     * queryType and alarmType are always -1 here; the constructor takes no value for either.
     */
    final int queryType;
    final int alarmType;
    /**
     * Range bounds are sent to the API as the strings given; nothing here parses them or checks
     * that start comes before end.
     */
    final String alarmStart;
    final String alarmEnd;
    /**
     * Offset and limit are forwarded without range checks, so zero or negative values reach the
     * server as given.
     */
    final int offset;


    /**
     * Argument order differs from the API call, which takes limit, queryType, alarmType, serial,
     * start, end, offset; keep both in step when adding parameters.
     */
    FilterListRequest(int limit, String deviceSerial, String alarmStart, String alarmEnd, int offset) {
        this.limit = limit;
        this.queryType = -1;
        this.alarmType = -1;
        this.deviceSerial = deviceSerial;
        this.alarmStart = alarmStart;
        this.alarmEnd = alarmEnd;
        this.offset = offset;
    }


    /**
     * Ignores remoteSource and always runs a fresh fetch, returned without wrap.
     */
    @Override
    public final FilterListResp rawRemote(FilterListResp remoteSource) throws VideoGoNetSDKException {
        return fetchFilterList();
    }

    protected final FilterListResp fetchFilterList() throws VideoGoNetSDKException {
        MessageDataSource messageDataSource =
                new MessageDataSource(MessageRepository.getInstance());

        // Logs all seven query values under the tag MessageRemoteDataSource, so the exact query
        // sent appears in the log.
        LogUtil.d("MessageRemoteDataSource",
                "getAlarmBySerialAndDate() called with: limit = [" + limit + "], queryType = [" + queryType + "], alarmType = ["
                + alarmType + "], deviceSerial = [" + deviceSerial + "], alarmStart = [" + alarmStart + "], alarmEnd = [" + alarmEnd + "], offset = ["
                + offset + "]");
        // Waits until the response is returned; a VideoGoNetSDKException from execute() reaches
        // the caller.
        return  messageDataSource.filterApi.getAlarmBySerialAndTime(limit,queryType,alarmType,deviceSerial,alarmStart,alarmEnd,offset).execute();
    }

    /**
     * Used by get and localRemote. A null fetch takes the else branch and still goes through wrap,
     * so both paths return whatever wrap yields.
     */
    private FilterListResp fetchWrappedFilterList() throws VideoGoNetSDKException {
        FilterListResp fetched = fetchFilterList();
        if (fetched != null) {
            return wrap(fetched);
        } else {
            return wrap(fetched);
        }
    }

    /**
     * Entry point used by asyncRemote, deferring to the base remote().
     */
    public final FilterListResp remoteFilterList() throws VideoGoNetSDKException {
        return super.remote();
    }

    @Override
    public final void asyncRemote(final AsyncListener<FilterListResp, VideoGoNetSDKException> listener) {
        // A null listener still causes the fetch to run; only the posting of the outcome is
        // skipped.
        mExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    final FilterListResp data = remoteFilterList();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // Delivered as remote() returned it, without wrap.
                                listener.onResult(data, From.REMOTE);
                            }
                        });
                    }
                } catch (final VideoGoNetSDKException e) {
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final FilterListResp remote() throws VideoGoNetSDKException {
        return super.remote();
    }

    @Override
    public final FilterListResp localRemote() throws VideoGoNetSDKException {
        return fetchWrappedFilterList();
    }

    @Override
    public final FilterListResp get() throws VideoGoNetSDKException {
        return fetchWrappedFilterList();
    }

    @Override
    public final FilterListResp remoteLocal() throws VideoGoNetSDKException {
        return wrap(fetchFilterList());
    }

    @Override
    public final void asyncGet(final AsyncListener<FilterListResp, VideoGoNetSDKException> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // A non-null result is posted and the run returns early. A null one falls
                    // through to the second post, so in both cases the listener gets onResult with
                    // the wrapped value, never onError.
                    final FilterListResp arrayList = FilterListRequest.this.fetchFilterList();
                    if (arrayList != null) {
                        if (listener != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    listener.onResult(wrap(arrayList), From.REMOTE);
                                }
                            });
                        }
                        return;
                    }
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onResult(wrap(arrayList), From.REMOTE);
                            }
                        });
                    }
                } catch (final VideoGoNetSDKException e) {
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final void asyncGet(final AsyncFlowListener<FilterListResp, VideoGoNetSDKException> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    final FilterListResp remote = FilterListRequest.this.fetchFilterList();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // Flow variant: the one fetched result, wrapped on the posted
                                // thread, goes to onRemote only.
                                listener.onRemote(wrap(remote));
                            }
                        });
                    }
                } catch (final VideoGoNetSDKException e) {
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }
        });
    }


}
