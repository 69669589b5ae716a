package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Json.of;
import static stubserver.Json.str;

/**
 * The app backend's paths (config/NetUri) on the stand-in server: one player's state kept in memory (coins, level,
 * sign-in, wheel turns, accumulated withdraw, cash-outs, the bound WeChat profile), changed by the requests.
 * Settings: stub.app.advertShield (shield config, default false), stub.app.updateFlag (a newer version is offered,
 * default false), stub.app.bannerDialog (out-of-app banner dialogs on, default true), stub.app.coin (starting
 * coins, default 10000).
 */
public final class AppRoutes {
    private static final String[][] OPTIONS = {{"opt1", "0.3", "3000"}, {"opt2", "5", "50000"}, {"opt3", "20", "200000"}};
    private static int coin = Integer.getInteger("stub.app.coin", 10000);
    private static int level = 1;
    private static int turnTimes = 5;
    private static int largeBalance;
    private static boolean signedToday;
    private static String nickname = "";
    private static String avatarUrl = "";
    private static final List<JsonObject> cashOuts = new ArrayList<>();

    private AppRoutes() {
    }

    /** The eCPM a reward request carried (its "position" is the real eCPM, rounded down). */
    private static int ecpm(JsonObject request) {
        return request.has("position") ? request.get("position").getAsInt() : 0;
    }

    private static JsonObject largeWithdraw(int reward) {
        largeBalance += reward;
        return of("userLargeWithdrawReceiveDTO", of("balance", largeBalance, "reward", reward));
    }

    public static void register() {
        StubServer.route("/callshow-account/api/sys/confList", request -> {
            String prdId = request.has("phead") ? str(request.getAsJsonObject("phead"), "prdid", "") : "";
            return of("idiom_need_banner_dialog", of(prdId, Boolean.parseBoolean(System.getProperty("stub.app.bannerDialog", "true"))));
        });
        StubServer.route("/callshow-account/api/user/feedback", request ->
                str(request, "content", "").isEmpty() ? StubServer.reply(1, "反馈内容不能为空", null) : null);
        StubServer.route("/energize-account/api/user/info", request ->
                of("avatarUrl", avatarUrl, "coin", coin, "exchangeRate", 10000, "nickname", nickname));
        StubServer.route("/energize-service/api/userLevel/levelInfo", request -> of("levelNum", level));
        StubServer.route("/energize-service/api/userLevel/levelPass", request -> {
            level++;
            return null;
        });
        StubServer.route("/energize-service/api/watchVideo/upload", request -> null);
        StubServer.route("/callshow-account/api/user/updatePushStatus", request -> null);
        StubServer.route("/callshow-account/api/user/active", request -> null);
        StubServer.route("/callshow-account/api/user/stat/ECPM", request -> of("type", str(request, "type", ""), "ecpm", str(request, "ecpm", "")));
        StubServer.route("/callshow-account/api/user/uploadGt", request -> request.get("phead"));
        StubServer.route("/callshow-account/api/user/middleGround/setDeviceInfo", request -> null);
        StubServer.route("/callshow-account/api/sys/app/update", request -> of(
                "updateFlag", Boolean.getBoolean("stub.app.updateFlag"),
                "config", of("id", "1", "versionCode", 2, "versionName", "2.0.0", "platform", "android",
                        "channel", request.has("phead") ? str(request.getAsJsonObject("phead"), "channel", "") : "",
                        "description", "New version", "downUrl", System.getProperty("stub.server") + "app.apk", "forceUpdate", 0,
                        "minVersion", 1, "size", "1M")));
        StubServer.route("/app.apk", request -> "update apk".getBytes(StandardCharsets.UTF_8));
        StubServer.route("/callshow-account/api/feature/shieldConfig", request ->
                of("advertShield", Boolean.getBoolean("stub.app.advertShield"), "storeCheckHide", false, "iconShow", true));
        StubServer.route("/energize-account/api/cashOut/index", request -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < OPTIONS.length; i++) {
                int point = Integer.parseInt(OPTIONS[i][2]);
                list.add(of("amount", OPTIONS[i][1], "exchangeLimitStatus", coin >= point ? 0 : 1, "id", OPTIONS[i][0],
                        "point", point, "refreshMode", 0, "remainingTimes", 1, "sortNo", i, "todayRemainingTimes", 1,
                        "totalTimes", 1, "tipTitle", ""));
            }
            return of("gold", of("exchangeAmount", String.valueOf(coin / 10000.0), "exchangeRate", 10000, "goldPoint", coin),
                    "list", list, "rule", "");
        });
        StubServer.route("/energize-account/api/cashOut/action", request -> {
            String id = str(request, "id", "");
            for (String[] option : OPTIONS) {
                if (option[0].equals(id)) {
                    int point = Integer.parseInt(option[2]);
                    if (coin < point) {
                        return StubServer.reply(20001, "金币不足", null);
                    }
                    coin -= point;
                    cashOuts.add(0, of("amount", option[1], "createTime", String.valueOf(System.currentTimeMillis()), "remark", "", "state", 0));
                    return null;
                }
            }
            return StubServer.reply(20002, "提现档位不存在", null);
        });
        StubServer.route("/energize-account/api/cashOut/record", request -> of("list", Json.GSON.toJsonTree(cashOuts)));
        StubServer.route("/energize-service/api/gameSign/signIndex", request -> {
            JsonArray days = new JsonArray();
            for (int day = 1; day <= 7; day++) {
                days.add(of("awardType", 1, "dayNo", day, "id", day, "sign", signedToday && day == 1));
            }
            return of("signToday", signedToday, "signDtoList", days);
        });
        StubServer.route("/energize-service/api/gameSign/signAction", request -> {
            signedToday = true;
            int award = 100 + ecpm(request);
            coin += award;
            return of("awardType", 1, "awardValue", award);
        });
        StubServer.route("/energize-service/api/gameTurntable/turntableIndex", request -> {
            JsonArray items = new JsonArray();
            for (int i = 1; i <= 8; i++) {
                items.add(of("attr", 0, "awardType", 1, "id", i, "seq", i, "weight", 1));
            }
            return of("turnTimes", turnTimes, "turntableList", items);
        });
        StubServer.route("/energize-service/api/gameTurntable/turntableAction", request -> {
            if (turnTimes == 0) {
                return StubServer.reply(30001, "今日次数已用完", null);
            }
            turnTimes--;
            int award = 50 + ecpm(request);
            coin += award;
            return of("awardType", 1, "awardValue", award, "id", 1 + award % 8);
        });
        StubServer.route("/energize-account/api/user/login/weChat", request -> {
            nickname = str(request, "nickname", "");
            avatarUrl = str(request, "avatarUrl", "");
            return of("accessToken", "token-" + str(request, "unionId", str(request, "appOpenid", "")),
                    "nickname", nickname, "avatarUrl", avatarUrl);
        });
        StubServer.route("/energize-service/api/largeWithdraw/firstReward", request -> largeWithdraw(1000));
        StubServer.route("/energize-service/api/largeWithdraw/index", request -> of("userLargeWithdrawDTO", of(
                "balance", largeBalance, "watchVideoTimes", 0, "exchangeBalance", String.valueOf(largeBalance / 100.0),
                "expirationTime", "", "firstReward", largeBalance > 0, "limit", false)));
        StubServer.route("/energize-service/api/largeWithdraw/receiveByWatchVideo", request -> largeWithdraw(500));
        StubServer.route("/energize-service/api/watchVideo/coin", request -> {
            int award = 10 + ecpm(request);
            coin += award;
            return of("coin", award, "largeWithdraw", largeWithdraw(award).getAsJsonObject("userLargeWithdrawReceiveDTO"));
        });
    }
}
