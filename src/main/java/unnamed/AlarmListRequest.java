/*
 * Fetches alarms for one device through FilterApi.getAlarms and reshapes the FilterListResp into
 * an AlarmListRespV3 that fits the BaseDataRequest contract. fetchAlarmList is the only method
 * here that calls the API. The synchronous overrides return its result raw, pass it through wrap,
 * or defer to the base class's remote(). The async overrides hand the same fetch to mExecutor and
 * post the result, or a VideoGoNetSDKException, through runOnUiThread. Page size and query type
 * are set by the constructor, so every call on an instance repeats the same query.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.From;
import com.videogo.pre.http.bean.message.AlarmListRespV3;
import com.videogo.pre.http.bean.message.FilterListResp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

final class AlarmListRequest extends BaseDataRequest<AlarmListRespV3, VideoGoNetSDKException> {

    /**
     * Device whose alarms are requested; stored as given, so a null serial is forwarded to the API
     * unchanged.
     */
    final String deviceSerial;
    /**
     * Page size sent with each call; the constructor fixes it at 15, so a caller cannot change it.
     */
    final int limit;
    /**
     * Set to -1 by the constructor and passed to getAlarms unchanged.
     */
    final int queryType;


    AlarmListRequest(String deviceSerial) {
        this.limit= 15;
        this.queryType= -1;
        this.deviceSerial = deviceSerial;
    }


    /**
     * Ignores remoteSource and always runs a fresh fetch, returning the converted result without
     * wrap.
     */
    @Override
    public final AlarmListRespV3 rawRemote(AlarmListRespV3 remoteSource) throws VideoGoNetSDKException {
        return fetchAlarmList();
    }

    /**
     * Builds a new MessageDataSource on each call, which creates new API proxies, then waits on
     * getAlarms until the response is returned. A VideoGoNetSDKException from execute() reaches
     * the caller before any result object is built.
     */
    protected final AlarmListRespV3 fetchAlarmList() throws VideoGoNetSDKException {
        MessageDataSource messageDataSource =
                new MessageDataSource(MessageRepository.getInstance());

        FilterListResp alarmListResp = messageDataSource.filterApi.getAlarms(limit,queryType,deviceSerial).execute();

        AlarmListRespV3 result= new AlarmListRespV3();
        // Paging fields are copied from the server's page object rather than derived from the
        // list, so hasNext and totalResults are what the server reports.
        result.setHasNext(alarmListResp.page.hasNext);
        result.setLimit(alarmListResp.page.limit);
        result.setOffset(alarmListResp.page.offset);
        result.setTotalResults(alarmListResp.page.totalResults);
        List list= new ArrayList<>();
        // Each server alarm becomes one item via MessageUtils.toAlarmLogInfo at the same index, so
        // server order is kept. An empty alarms list gives an empty result list with the paging
        // fields still set.
        for(int i=0; i< alarmListResp.alarms.size(); i++) {
            list.add(MessageUtils.toAlarmLogInfo(alarmListResp.alarms.get(i)));
        }
        result.setAlarms(list);
        return  result;
    }

    /**
     * Shared by get and localRemote, so both return the fetched page after it has passed through
     * the base class's wrap.
     */
    private AlarmListRespV3 fetchWrappedAlarmList() throws VideoGoNetSDKException {

        return wrap(fetchAlarmList());
    }

    /**
     * Entry point used by asyncRemote; it defers to the base remote() instead of calling
     * fetchAlarmList directly.
     */
    public final AlarmListRespV3 remoteAlarmList() throws VideoGoNetSDKException {
        return super.remote();
    }

    @Override
    public final void asyncRemote(final AsyncListener<AlarmListRespV3, VideoGoNetSDKException> listener) {
        // The fetch is handed to mExecutor and the outcome is posted through runOnUiThread. With a
        // null listener the fetch still runs, but its result or error is dropped.
        mExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    final AlarmListRespV3 data = remoteAlarmList();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // Delivered exactly as remote() returned it, without wrap, unlike
                                // asyncGet.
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
    public final AlarmListRespV3 remote() throws VideoGoNetSDKException {
        return super.remote();
    }

    @Override
    public final AlarmListRespV3 localRemote() throws VideoGoNetSDKException {
        return fetchWrappedAlarmList();
    }

    @Override
    public final AlarmListRespV3 get() throws VideoGoNetSDKException {
        return fetchWrappedAlarmList();
    }

    @Override
    public final AlarmListRespV3 remoteLocal() throws VideoGoNetSDKException {
        return wrap(fetchAlarmList());
    }

    @Override
    public final void asyncGet(final AsyncListener<AlarmListRespV3, VideoGoNetSDKException> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Fetching runs on the executor, but wrap is applied inside the posted
                    // runnable, so wrapping happens on the thread that runOnUiThread delivers to.
                    final AlarmListRespV3 arrayList = AlarmListRequest.this.fetchAlarmList();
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
    public final void asyncGet(final AsyncFlowListener<AlarmListRespV3, VideoGoNetSDKException> listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The single fetched page is reported only through onRemote; the flow listener
                    // receives no other result before it.
                    final AlarmListRespV3 remote = AlarmListRequest.this.fetchAlarmList();
                    if (listener != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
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
