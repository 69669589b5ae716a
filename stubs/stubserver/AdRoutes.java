package stubserver;

import com.google.gson.JsonObject;

/**
 * The ad SDK's paths on the stand-in server: the BaoQu game red-packet calls (unnamed.BaoQuGameRepository), all
 * POST. Each answers a data object, which the app reads as a BaoQuGameResponse; the double call's data carries
 * back the red packet ids it was sent.
 */
public final class AdRoutes {
    private static final String BAOQU = "/scenead_activity_service/api/ad/baoqu/game/";

    private AdRoutes() {
    }

    public static void register() {
        for (String path : new String[]{"index", "redpacket/add", "redpacket/open", "redpacket/openExtra",
                "redpacket/openAll"}) {
            StubServer.route(BAOQU + path, request -> new JsonObject());
        }
        StubServer.route(BAOQU + "redpacket/double", request -> Json.of(
                "redPacketBusinessId", Json.str(request, "redPacketBusinessId", null),
                "redPacketId", Json.str(request, "redPacketId", null)));
    }
}
