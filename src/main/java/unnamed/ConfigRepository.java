/*
 * Builds request objects for reading and saving one server-info record and one P2P configuration
 * record. Reads go to an encrypted local database through SystemEncryptDbDataSource, and to the
 * network through SystemConfigDataSource. The strategy methods differ only in which source is
 * tried first and whether the other is used as a fallback. Remote loaders write what they fetch
 * back through the matching save request, so later local reads find it. Saves truncate the table
 * before inserting, which keeps the single row that selectOne reads. Async variants run on
 * mExecutor and post listener callbacks through runOnUiThread.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.From;
import com.oblatix.ezdatasource.db.Dao;
import com.videogo.pre.http.bean.config.P2PConfigInfoResp;
import com.videogo.pre.model.config.P2PConfigInfo;
import com.videogo.pre.model.config.ServerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * 该仓库管理系统层面的一些配置信息。例如：
 * <ul>
 *     <li>系统信息</li>
 *     <li>视频云P2P</li>
 * </ul>
 *
 */
public class ConfigRepository extends BaseRepository {
    /**
     * Lazily created singleton, passed as the owning repository to every data source built in this
     * class.
     */
    private static ConfigRepository instance = null;

    /**
     * Private so that getInstance is the only way an instance gets created.
     */
    private ConfigRepository() {
    }

    /**
     * Double-checked lazy creation. The outer test skips the lock once the instance exists. The
     * test inside the lock stops a thread that waited on the lock from creating a second instance.
     */
    private static ConfigRepository getInstance() {
        if (null == instance) {
            synchronized (ConfigRepository.class) {
                if (null == instance)
                    instance = new ConfigRepository();
            }
        }
        return instance;
    }

    //region 系统配置信息
    public static DataRequest<ServerInfo, Exception> serverInfoRequest() {
        // Each call returns a new request that holds no fields of its own. The loaders open a
        // fresh data source and session on every call, so a request can be dropped after use.
        return new BaseDataRequest<ServerInfo, Exception>() {
            // Opens its own session and reads the single stored row, which is null when the table
            // is empty. It releases the session in finally, so the session is freed even when the
            // query throws.
            protected static ServerInfo loadLocalServerInfo() {
                SystemEncryptDbDataSource systemDbDataSource = new SystemEncryptDbDataSource(getInstance());
                systemDbDataSource.initDbSession();
                try {
                    return systemDbDataSource.getDbSession().dao(ServerInfo.class).selectOne();
                } finally {
                    systemDbDataSource.getDbSession().release();
                }
            }

            // fetchServerInfo returns null in three cases: no area is set, the response lacks the
            // config, or the request fails. It logs the error rather than rethrowing it, and it
            // caches a successful result before returning.
            protected static ServerInfo loadRemoteServerInfo() {
                SystemConfigDataSource systemConfigDataSource = new SystemConfigDataSource(getInstance());
                return systemConfigDataSource.fetchServerInfo();
            }

            // Local-first resolution shared by get and localRemote. A stored row wins, otherwise
            // the network is tried, and a double miss still passes null through wrap. Example:
            // with an empty table and area id 0, local gives null, remote returns null without
            // sending a request, and the result is wrap(null).
            private ServerInfo resolveServerInfo() throws Exception {
                ServerInfo serverInfo = loadLocalServerInfo();
                if (null != serverInfo)
                    return wrap(serverInfo);
                serverInfo = loadRemoteServerInfo();
                if (null != serverInfo)
                    return wrap(serverInfo);

                return wrap(serverInfo);
            }

            // Reaches BaseDataRequest's remote through super. A plain remote call would recurse,
            // because remote below is overridden to call this method.
            public final ServerInfo remoteServerInfo() throws Exception {
                return super.remote();
            }

            // Ignores sig and returns the stored row without passing it through wrap.
            @Override
            public final ServerInfo rawLocal(ServerInfo sig) {
                return loadLocalServerInfo();
            }

            // Ignores sig and returns the unwrapped network result. That result is null on any
            // request failure, because fetchServerInfo catches the failure.
            @Override
            public final ServerInfo rawRemote(ServerInfo sig) throws Exception {
                return loadRemoteServerInfo();
            }

            @Override
            public final ServerInfo localRemote() throws Exception {
                return resolveServerInfo();
            }//优先本地数据 of serverInfo

            // Remote-first with a database fallback. Network errors come back as null, so a failed
            // request falls back to the stored row instead of throwing.
            @Override
            public final ServerInfo remoteLocal() throws Exception {
                ServerInfo serverInfo = loadRemoteServerInfo();
                if (null == serverInfo)
                    serverInfo = loadLocalServerInfo();
                return wrap(serverInfo);
            }//优先远程数据 of serverInfo

            // Routed through remoteServerInfo, so remote, remoteServerInfo and asyncRemote all end
            // in the base remote.
            @Override
            public final ServerInfo remote() throws Exception {
                return remoteServerInfo();
            }

            // Synchronous local-first read. It can block the calling thread on database and
            // network I/O.
            @Override
            public final ServerInfo get() throws Exception {

                return resolveServerInfo();
            }

            // Runs the base remote on mExecutor and posts either the result tagged From.REMOTE or
            // the exception to the UI thread. With a null listener the fetch still runs, but
            // nothing is reported.
            @Override
            public final void asyncRemote(final AsyncListener<ServerInfo, Exception> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            final ServerInfo serverInfo = remoteServerInfo();
                            if (null != listener) {
                                // serverInfo is final so the posted Runnable can read it after
                                // this background frame has finished.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(serverInfo, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            if (null != listener) {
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

            // Local-first async read that reports once. A stored row is reported From.LOCAL,
            // otherwise the network result is reported From.REMOTE. A network miss is still
            // reported as a REMOTE result carrying wrap(null), not as an error.
            @Override
            public final void asyncGet(final AsyncListener<ServerInfo, Exception> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            //try load local first
                            final ServerInfo serverInfo = loadLocalServerInfo();
                            if (null != serverInfo) {
                                if (null != listener)
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // wrap is applied inside the posted Runnable, so it
                                            // runs on the UI thread, not on the executor.
                                            listener.onResult(wrap(serverInfo), From.LOCAL);
                                        }
                                    });
                                // Returning here keeps the network from being contacted when the
                                // database already holds a row.
                                return;
                            }

                            final ServerInfo finalServerInfo = loadRemoteServerInfo();
                            if (null != finalServerInfo) {
                                if (null != listener) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalServerInfo), From.REMOTE);
                                        }
                                    });
                                }
                                // Stops before the fallback below so the listener is not called a
                                // second time.
                                return;
                            }
                            //未重载请求失败的结果
                            if (null != listener) {
                                // Reached only when both sources gave null; finalServerInfo is
                                // null at this point.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalServerInfo), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            if (null != listener) {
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

            // Two-phase read for flow listeners. onLocal is posted first with wrap of the stored
            // row, even when that row is null. The network is then queried whatever the local
            // result was, and onRemote is posted after it.
            @Override
            public final void asyncGet(final AsyncFlowListener<ServerInfo, Exception> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            //try load local first
                            final ServerInfo serverInfo = loadLocalServerInfo();
                            if (null != listener)
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(serverInfo));
                                    }
                                });

                            // Runs even when a local row was found, so each call makes one network
                            // attempt whenever the area id is nonzero.
                            final ServerInfo finalServerInfo = loadRemoteServerInfo();
                            if (null != listener) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalServerInfo));
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            if (null != listener) {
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
        };
    }

    /**
     * Write request for the given ServerInfo, which the anonymous class captures. Every path
     * except remote only writes the database and returns null.
     */
    public static DataRequest<Void, RuntimeException> saveServerInfoRequest(final ServerInfo serverInfo) {
        return new BaseDataRequest<Void, RuntimeException>() {
            // Replaces the stored row in one transaction. Truncate followed by insertOrUpdate
            // leaves a single row, and a failure between the two rolls back so the earlier row
            // survives. Any Throwable is caught and not rethrown, so the caller sees the same null
            // return after a failed write. The session is released in finally.
            protected final Void saveLocal() {
                SystemEncryptDbDataSource configDbDataSource = new SystemEncryptDbDataSource(getInstance());
                configDbDataSource.initDbSession();
                configDbDataSource.getDbSession().beginTransaction();
                try {
                    Dao<ServerInfo> dao = configDbDataSource.getDbSession().dao(ServerInfo.class);
                    dao.truncate();
                    dao.insertOrUpdate(serverInfo);

                    configDbDataSource.getDbSession().commit();
                } catch (Throwable throwable) {
                    configDbDataSource.getDbSession().rollback();
                } finally {
                    configDbDataSource.getDbSession().release();
                }
                return null;
            }

            // Reaches BaseDataRequest's remote through super. This avoids the recursion a plain
            // remote call would cause, since remote below calls this method.
            public Void saveRemote() throws RuntimeException {
                return super.remote();
            }

            // Ignores sig and saves the captured serverInfo.
            @Override
            public final Void rawLocal(Void sig) {
                return saveLocal();
            }

            // localRemote, remoteLocal and get all perform only the local save and return null; no
            // remote step is attempted.
            @Override
            public final Void localRemote() throws RuntimeException {
                saveLocal();
                return null;
            }

            @Override
            public final Void remoteLocal() throws RuntimeException {
                saveLocal();
                return null;
            }

            @Override
            public final Void remote() throws RuntimeException {
                return saveRemote();
            }

            @Override
            public final Void get() throws RuntimeException {
                saveLocal();
                return null;
            }

            // Runs saveRemote on mExecutor. It posts null tagged From.REMOTE, or the
            // RuntimeException, to the UI thread.
            @Override
            public final void asyncRemote(final AsyncListener<Void, RuntimeException> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            saveRemote();
                            if (null != listener) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (null != listener) {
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

            // Saves on mExecutor and reports null tagged From.LOCAL. Failures inside the
            // transaction are rolled back in saveLocal and never reach onError. Only exceptions
            // thrown before its try block get there, such as those from session setup.
            @Override
            public final void asyncGet(final AsyncListener<Void, RuntimeException> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            saveLocal();

                            if (null != listener) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.LOCAL);
                                    }
                                });
                            }

                        } catch (final RuntimeException e) {
                            if (null != listener) {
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

            // Reports only onLocal(null); onRemote is never called because nothing is sent
            // remotely.
            @Override
            public final void asyncGet(final AsyncFlowListener<Void, RuntimeException> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            saveLocal();

                            if (null != listener) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(null);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (null != listener) {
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
        };
    }
    //endregion

    //region P2P配置
    public static DataRequest<P2PConfigInfo, VideoGoNetSDKException> p2pConfigRequest() {
        // Same structure as serverInfoRequest, applied to the single P2PConfigInfo record. The
        // difference is that network failures are not turned into null: the declared exception
        // from the API call propagates out of every path that touches the network.
        return new BaseDataRequest<P2PConfigInfo, VideoGoNetSDKException>() {
            // Reads the single stored row with a per-call session that is released in finally.
            // Returns null when the table is empty.
            protected final static P2PConfigInfo loadLocalP2PConfig() {
                SystemEncryptDbDataSource systemDbDataSource = new SystemEncryptDbDataSource(getInstance());
                systemDbDataSource.initDbSession();
                try {
                    return systemDbDataSource.getDbSession().dao(P2PConfigInfo.class).selectOne();
                } finally {
                    systemDbDataSource.getDbSession().release();
                }
            }

            // Executes the P2P call synchronously on the configApi that SystemConfigDataSource
            // builds from getDomainRetrofit, with no area-id check. A non-null response is copied
            // into a new P2PConfigInfo: the expiry time plus two other fields. That object is
            // saved locally before it is returned. A null response returns null and saves nothing.
            protected final static P2PConfigInfo loadRemoteP2PConfig() throws VideoGoNetSDKException {
                SystemConfigDataSource systemConfigDataSource = new SystemConfigDataSource(getInstance());
                P2PConfigInfoResp p2PConfigInfoResp = systemConfigDataSource.configApi.getP2PConfigInfo().execute();
                if (null != p2PConfigInfoResp) {
                    P2PConfigInfo p2PConfigInfo = new P2PConfigInfo();
                    p2PConfigInfo.setExpireTime(p2PConfigInfoResp.expireTime);
                    p2PConfigInfo.setTicket(p2PConfigInfoResp.ticket);
                    p2PConfigInfo.setSecret(p2PConfigInfoResp.secret);
                    // The save swallows its own database errors, so a failed write still returns
                    // the fetched config.
                    saveP2PConfigRequest(p2PConfigInfo).local();
                    return p2PConfigInfo;
                }
                return null;
            }

            // Local-first: the stored row, else the network result, else wrap(null). An exception
            // from the API call aborts the resolution instead of becoming null.
            private P2PConfigInfo resolveP2PConfigInfo() throws VideoGoNetSDKException {
                P2PConfigInfo p2PConfigInfo = loadLocalP2PConfig();
                if (null != p2PConfigInfo)
                    return wrap(p2PConfigInfo);
                p2PConfigInfo = loadRemoteP2PConfig();
                if (null != p2PConfigInfo)
                    return wrap(p2PConfigInfo);
                return wrap(p2PConfigInfo);
            }

            // Reaches BaseDataRequest's remote through super. A plain remote call would recurse,
            // since remote below is overridden to call this method.
            public final P2PConfigInfo remoteP2PConfigInfo() throws VideoGoNetSDKException {
                return super.remote();
            }

            @Override
            public final P2PConfigInfo rawLocal(P2PConfigInfo sig) {
                return loadLocalP2PConfig();
            }

            // Ignores sig and returns the unwrapped network result, which has already been written
            // to the database.
            @Override
            public final P2PConfigInfo rawRemote(P2PConfigInfo sig) throws VideoGoNetSDKException {
                return loadRemoteP2PConfig();
            }

            @Override
            public final P2PConfigInfo localRemote() throws VideoGoNetSDKException {
                return resolveP2PConfigInfo();
            }//优先本地数据 of P2PConfigInfo

            // Remote-first. The stored row is used only when the response is null. An exception
            // from the call propagates without the local row being tried.
            @Override
            public final P2PConfigInfo remoteLocal() throws VideoGoNetSDKException {
                P2PConfigInfo p2PConfigInfo = loadRemoteP2PConfig();
                if (null == p2PConfigInfo)
                    p2PConfigInfo = loadLocalP2PConfig();
                return wrap(p2PConfigInfo);
            }//优先远程数据 of P2PConfigInfo

            @Override
            public final P2PConfigInfo remote() throws VideoGoNetSDKException {
                return remoteP2PConfigInfo();
            }

            @Override
            public final P2PConfigInfo get() throws VideoGoNetSDKException {

                return resolveP2PConfigInfo();
            }

            // Runs the base remote on mExecutor. It posts the result tagged From.REMOTE to
            // onResult, or the declared exception to onError, both on the UI thread.
            @Override
            public final void asyncRemote(final AsyncListener<P2PConfigInfo, VideoGoNetSDKException> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            final P2PConfigInfo p2PConfigInfo = remoteP2PConfigInfo();
                            if (null != listener) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(p2PConfigInfo, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (null != listener) {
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

            // Local-first read that reports once. A stored row is reported From.LOCAL, and a
            // non-null network result is reported From.REMOTE. A null response is still reported
            // From.REMOTE as wrap(null), while an API exception goes to onError.
            @Override
            public final void asyncGet(final AsyncListener<P2PConfigInfo, VideoGoNetSDKException> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            //try load local first
                            final P2PConfigInfo p2PConfigInfo = loadLocalP2PConfig();
                            if (null != p2PConfigInfo) {
                                if (null != listener)
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(p2PConfigInfo), From.LOCAL);
                                        }
                                    });
                                // Skips the network entirely when a local row exists.
                                return;
                            }

                            final P2PConfigInfo finalP2PConfigInfo = loadRemoteP2PConfig();
                            if (null != finalP2PConfigInfo) {
                                if (null != listener) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResult(wrap(finalP2PConfigInfo), From.REMOTE);
                                        }
                                    });
                                }
                                // Prevents the null fallback below from reporting a second time.
                                return;
                            }
                            //未重载请求失败的结果
                            if (null != listener) {
                                // finalP2PConfigInfo is null here.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(wrap(finalP2PConfigInfo), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (null != listener) {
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

            // Posts onLocal with wrap of the stored row, null or not, then always queries the
            // network and posts onRemote. When the network call throws, onError follows an onLocal
            // that has already been posted.
            @Override
            public final void asyncGet(final AsyncFlowListener<P2PConfigInfo, VideoGoNetSDKException> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            //try load local first
                            final P2PConfigInfo p2PConfigInfo = loadLocalP2PConfig();
                            if (null != listener)
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(wrap(p2PConfigInfo));
                                    }
                                });

                            // Runs even when a local row exists. Each successful fetch replaces
                            // the stored row, through the save inside loadRemoteP2PConfig.
                            final P2PConfigInfo finalP2PConfigInfo = loadRemoteP2PConfig();
                            if (null != listener) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRemote(wrap(finalP2PConfigInfo));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (null != listener) {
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
        };
    }

    /**
     * Write request for the given P2PConfigInfo. loadRemoteP2PConfig calls its local path to cache
     * fetched data.
     */
    public static DataRequest<Void, RuntimeException> saveP2PConfigRequest(final P2PConfigInfo p2PConfigInfo) {
        return new BaseDataRequest<Void, RuntimeException>() {
            // Same single-row replace as the server-info save. Truncate and insertOrUpdate run in
            // one transaction, any Throwable triggers a rollback without being rethrown, and the
            // session is released in finally.
            protected final Void saveLocal() {
                SystemEncryptDbDataSource configDbDataSource = new SystemEncryptDbDataSource(getInstance());
                configDbDataSource.initDbSession();
                configDbDataSource.getDbSession().beginTransaction();
                try {
                    Dao<P2PConfigInfo> dao = configDbDataSource.getDbSession().dao(P2PConfigInfo.class);
                    dao.truncate();
                    dao.insertOrUpdate(p2PConfigInfo);

                    configDbDataSource.getDbSession().commit();
                } catch (final Throwable throwable) {
                    configDbDataSource.getDbSession().rollback();
                } finally {
                    configDbDataSource.getDbSession().release();
                }
                return null;
            }

            // Reaches BaseDataRequest's remote through super, avoiding recursion with the
            // overridden remote below.
            public Void saveRemote() throws RuntimeException {
                return super.remote();
            }

            @Override
            public final Void rawLocal(Void sig) {
                return saveLocal();
            }

            // As in the server-info save, localRemote, remoteLocal and get only write locally and
            // return null.
            @Override
            public final Void localRemote() throws RuntimeException {
                saveLocal();
                return null;
            }

            @Override
            public final Void remoteLocal() throws RuntimeException {
                saveLocal();
                return null;
            }

            @Override
            public final Void remote() throws RuntimeException {
                return saveRemote();
            }

            @Override
            public final Void get() throws RuntimeException {
                saveLocal();
                return null;
            }

            // Runs saveRemote on mExecutor. It posts null tagged From.REMOTE, or the
            // RuntimeException, to the UI thread.
            @Override
            public final void asyncRemote(final AsyncListener<Void, RuntimeException> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            saveRemote();
                            if (null != listener) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (null != listener) {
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

            // Saves on mExecutor and reports null tagged From.LOCAL. Failures inside the
            // transaction are rolled back and never reach onError.
            @Override
            public final void asyncGet(final AsyncListener<Void, RuntimeException> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            saveLocal();

                            if (null != listener) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResult(null, From.LOCAL);
                                    }
                                });
                            }

                        } catch (final RuntimeException e) {
                            if (null != listener) {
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

            // On success only onLocal(null) is called; onRemote never is.
            @Override
            public final void asyncGet(final AsyncFlowListener<Void, RuntimeException> listener) {

                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            saveLocal();

                            if (null != listener) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onLocal(null);
                                    }
                                });
                            }
                        } catch (final RuntimeException e) {
                            if (null != listener) {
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
        };
    }
    //endregion
}
