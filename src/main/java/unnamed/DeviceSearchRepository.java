/*
 * Exposes a device search as a DataRequest whose read paths end in the same network call, made
 * through a DeviceAddDataSource built on the lazily created repository singleton. The synchronous
 * paths get, localRemote and remoteLocal call searchRemote and pass the result through wrap, while
 * rawRemote returns it unwrapped. The async paths run the call on mExecutor and post either the
 * result or the BaseException to the listener on the UI thread through runOnUiThread. No local
 * store is read; the "local" variants perform the same remote search.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.From;
import com.videogo.exception.BaseException;
import com.videogo.pre.http.bean.device.add.SearchDeviceRes;

/**
 * 设备搜索数据仓库
 */
public class DeviceSearchRepository extends BaseRepository {

	/**
	 * Shared repository, created on first use by getInstance and passed to each
	 * DeviceAddDataSource.
	 */
	private static DeviceSearchRepository instance;

	private DeviceSearchRepository() {
	}

	/**
	 * Double-checked creation: the outer check skips the lock once the instance exists, and the
	 * inner check under the class lock keeps two threads from both constructing one.
	 */
	private static DeviceSearchRepository getInstance() {
		if (instance == null) {
			synchronized (DeviceSearchRepository.class) {
				if (instance == null) {
					instance = new DeviceSearchRepository();
				}
			}
		}

		return instance;
	}

    /**
     * Each call returns a new request object that captures the serial, search type and version and
     * sends them on every search it performs, so one request object can reach the network more
     * than once.
     */
    public static DataRequest<SearchDeviceRes, BaseException> searchDevice(final String deviceSerial, final int searchType, final String p2pVersion) {
        return new BaseDataRequest<SearchDeviceRes, BaseException>() {
            @Override
            public SearchDeviceRes localRemote() throws BaseException {
                return searchLocal();
            }

            @Override
            public SearchDeviceRes rawRemote(SearchDeviceRes localData) throws BaseException {
                // Ignores localData and performs a fresh search, returning the response without
                // wrap.
                return searchRemote();
            }

            // Builds a new DeviceAddDataSource on each call and blocks the calling thread until
            // the reply arrives; the async methods below call it from mExecutor.
            protected SearchDeviceRes searchRemote() throws BaseException {
                return new DeviceAddDataSource(DeviceSearchRepository.getInstance()).searchDevice(deviceSerial, searchType, p2pVersion);
            }

            // Performs the remote search; both branches return wrap(response), so a null response
            // is wrapped as well.
            private SearchDeviceRes searchLocal() throws BaseException {
                SearchDeviceRes response = searchRemote();
                if (response != null) {
                    return wrap(response);
                }

                return wrap(response);
            }

            @Override
            public void asyncRemote(final AsyncListener<SearchDeviceRes, BaseException> listener) {
                // The search runs on mExecutor and the listener is called only on the UI thread;
                // with a null listener the search still runs but nothing is reported.
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Goes through remote(), whose behavior comes from BaseDataRequest,
                            // rather than searchRemote, and delivers the result unwrapped.
                            final SearchDeviceRes response = remote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(response, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final BaseException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void asyncGet(final AsyncListener<SearchDeviceRes, BaseException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null and a non-null response both reach onResult wrapped and
                            // tagged From.REMOTE; the return only keeps the second post from also
                            // running.
                            final SearchDeviceRes response = searchRemote();
                            if (response != null) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(response), From.REMOTE);
                                        }
                                    });
                                }
                                return;
                            }
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(response), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final BaseException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            // Flow variant: reports the wrapped response, null included, through onRemote only.
            @Override
            public void asyncGet(final AsyncFlowListener<SearchDeviceRes, BaseException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final SearchDeviceRes response = searchRemote();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(response));
                                    }
                                });
                            }
                        } catch (final BaseException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public SearchDeviceRes remote() throws BaseException {
                // Defers to BaseDataRequest's own remote(), so what asyncRemote delivers depends
                // on that implementation.
                return super.remote();
            }

            @Override
            public SearchDeviceRes get() throws BaseException {
                // get and localRemote both resolve to searchLocal, a wrapped remote search.
                return searchLocal();
            }

            @Override
            public SearchDeviceRes remoteLocal() throws BaseException {
                // Same result as get here: a fresh search passed through wrap.
                return wrap(searchRemote());
            }
        };
    }
}
