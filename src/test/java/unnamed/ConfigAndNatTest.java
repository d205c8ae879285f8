/*
 * Checks that server and P2P configuration are fetched from a local CloudServer and stored, and
 * that NAT detection uses the STUN addresses from that server info. setUp points the app at the
 * server, clears cached clients and stored data, then saves a session and area 1 before any
 * request is made.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hik.stunclient.StunClient;
import com.oblatix.ezdatasource.db.DbManager;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.pre.model.config.AreaDomain;
import com.videogo.pre.model.config.P2PConfigInfo;
import com.videogo.pre.model.config.ServerInfo;
import com.videogo.pre.model.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstandin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndNatTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        // Clearing both keeps clients and stored rows left by an earlier test in this JVM from
        // answering here.
        RetrofitFactory.clearRetrofitCache();
        DbManager.clearCache();
        UserInfo user = new UserInfo();
        user.sessionid = "config-test-session";
        AreaRequestParams.saveUserInfo(user);
        AreaDomain area = new AreaDomain();
        area.setAreaId(1);
        AreaStore.saveAreaDomain(area);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void serverAndP2PConfigAreFetchedAndStored() throws Exception {
        // Nothing is stored before the first remote call; remote() fetches and saves, and local()
        // then reads the saved copy.
        assertNull(ConfigRepository.serverInfoRequest().local());
        ConfigRepository.serverInfoRequest().remote();
        ServerInfo stored = ConfigRepository.serverInfoRequest().local();
        assertEquals("127.0.0.1", stored.getStun1Addr());
        assertEquals(3479, stored.getStun2Port());
        // The log URL comes back as the server's plain address.
        assertEquals(cloud.plainUrl(), stored.getDclogUrl());

        ConfigRepository.p2pConfigRequest().remote();
        P2PConfigInfo p2p = ConfigRepository.p2pConfigRequest().local();
        assertEquals(3, p2p.getSecret().getSaltIndex());
        // Called after the P2P config is stored, setP2PConfig must report true.
        assertTrue(HcStreamClient.getInstance().setP2PConfig());
    }

    @Test
    public void natTypeIsDetectedWithTheServersStunAddresses() {
        AppNetManager manager = AppNetManager.getInstance();
        // The manager's fields are set by hand, with the STUN client initialised before the
        // network is named.
        manager.application = RuntimeEnvironment.getApplication();
        manager.stunClient = StunClient.getInstance();
        manager.stunClient.init();
        manager.setNetworkConfig("test-network", "Test network");
        // a login of an earlier test may have loaded the server info (and skipped the NAT check)
        manager.resetServerInfo();

        // With both flags true, the returned info carries the server's STUN address that the NAT
        // check then uses.
        ServerInfo info = manager.fetchServerInfo(true, true);

        assertEquals("127.0.0.1", info.getStun1Addr());
        // Nobody answers on the stand-in's STUN ports: UDP is taken as blocked.
        assertEquals(6, HcStreamClient.getInstance().natType);
    }
}
