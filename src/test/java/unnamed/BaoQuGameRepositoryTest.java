/*
 * Drives BaoQuGameRepository and BaoQuGameDoubleRequest against the local StubServer. The first
 * test sends six requests through one shared listener and waits for six answers. It then checks
 * that each answer parsed, that a response is cached, and that each request reached its own
 * endpoint. The second test checks the reward amount a double request reports.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testutil.TestKit.until;

import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.base.common.ad.IDoubleListener;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaoQuGameRepositoryTest {
    /**
     * This is a thread-safe list, so the listeners can add answers from whatever thread the
     * requests report on while the test thread polls it.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Clearing the recorded requests keeps one test's requests out of the other test's checks.
        StubServer.received.clear();
    }

    @Test
    public void requestsReachTheServerAndParse() throws Exception {
        BaoQuGameRepository repository = BaoQuGameRepository.getInstance();
        ICommonRequestListener<BaoQuGameResponse> listener = new ICommonRequestListener<BaoQuGameResponse>() {
            @Override public void onSuccess(BaoQuGameResponse data) { results.add(data); }
            @Override public void onFail(String msg) { results.add("fail " + msg); }
        };
        repository.fetchGameIndex(listener);
        repository.addRedPacket(listener);
        repository.openRedPacket(listener);
        repository.openExtraReward(listener);
        repository.openAllRedPackets(listener);
        repository.doubleRedPacket("biz-1", "7", listener);
        // Failures are added too, so a failing request still counts toward the six and the loop
        // below shows its message instead of the wait stalling.
        until(() -> results.size() == 6);

        for (Object result : results) {
            assertTrue(String.valueOf(result), result instanceof BaoQuGameResponse);
        }
        assertNotNull(repository.getCachedResponse());
        Map<String, String> bodies = new HashMap<>();
        for (String[] request : StubServer.received) {
            // The keys are the paths with the shared prefix removed. A repeated path would
            // overwrite the earlier body, so six distinct keys show that each endpoint was hit.
            bodies.put(request[0].replace("/scenead_activity_service/api/ad/baoqu/game/", ""), request[1]);
        }
        assertEquals(new HashSet<>(Arrays.asList("index", "redpacket/add", "redpacket/open", "redpacket/openExtra",
                "redpacket/openAll", "redpacket/double")), bodies.keySet());
        assertEquals("{\"redPacketBusinessId\":\"biz-1\",\"redPacketId\":\"7\"}", bodies.get("redpacket/double"));
    }

    @Test
    public void doubleRequestGivesTheRewardAmount() throws Exception {
        new BaoQuGameDoubleRequest("biz-1", "7", 30).doRequest(new IDoubleListener() {
            @Override public void onSuccess(int rewardAmount) { results.add(rewardAmount); }
            @Override public void onFail(String msg) { results.add("fail " + msg); }
        });
        until(() -> !results.isEmpty());
        assertEquals(30, results.get(0));
    }
}
