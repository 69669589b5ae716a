package stubserver;

import com.google.gson.JsonArray;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The recommend-download SDK's paths on the stand-in server (com.common.daoliang): the list of recommended apps and the download report.
 * The apps are a small plain list; their icon and APK addresses are on this server and carry the requester's channel.
 */
public final class DaoliangRoutes {
    /** id, title, subTitle, pkg, appName of each recommended app. */
    private static final String[][] APPS = {
            {"1", "Puzzle Town", "Match three and build a town", "com.example.puzzletown", "puzzletown"},
            {"2", "Word Trip", "Find the words on a trip", "com.example.wordtrip", "wordtrip"},
            {"3", "Tiny Farm", "Grow, harvest and trade", "com.example.tinyfarm", "tinyfarm"},
    };

    private DaoliangRoutes() {
    }

    public static void register() {
        StubServer.route("/fast-account/api/recommendApp/index", request -> {
            String base = System.getProperty("stub.server");
            String channel = URLEncoder.encode(Json.str(request, "channelId", ""), StandardCharsets.UTF_8);
            JsonArray list = new JsonArray();
            for (String[] app : APPS) {
                list.add(Json.of("id", Long.parseLong(app[0]), "title", app[1], "subTitle", app[2], "pkg", app[3],
                        "appName", app[4], "appIcon", base + "daoliang/icon/" + app[4] + ".png",
                        "url", base + "daoliang/apk/" + app[4] + ".apk?channelId=" + channel));
            }
            return Json.of("recommendAppVoList", list);
        });
        StubServer.route("/fast-account/api/recommendApp/download",
                request -> Json.of("id", request.has("id") ? request.get("id").getAsLong() : null));
    }
}
