package stubserver;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the anti-addiction login server (stubs/, not the real one): accounts registered here are kept in
 * memory, and login answers from them. Register {account, password, realName, idCard}: a taken account is refused.
 * Login {account, password} and token login {account, token} answer {token, deviceId, juvenilesPlayGameMaxHour,
 * isAdult}; an unknown account is refused with "用户不存在", a wrong password or token with its own non-zero code.
 * isAdult follows the birth date in the ID number (18 or older today).
 * Setting: stub.anti.minorHours, the hours a minor may still play (default 0).
 */
public final class AntiAddictionRoutes {
    private static final String BASE = "/anti_addiction_service/api/account/";
    /** account -> {password, realName, idCard, deviceId, token} */
    private static final Map<String, String[]> accounts = new ConcurrentHashMap<>();

    private AntiAddictionRoutes() {
    }

    public static void register() {
        StubServer.route(BASE + "register", request -> {
            String account = Json.str(request, "account", "");
            String[] user = {Json.str(request, "password", ""), Json.str(request, "realName", ""),
                    Json.str(request, "idCard", ""), UUID.randomUUID().toString(), null};
            if (account.isEmpty() || accounts.putIfAbsent(account, user) != null) {
                return StubServer.reply(1, "账号已存在", null);
            }
            return Json.of("account", account);
        });
        StubServer.route(BASE + "login", request -> login(request, "password", 0));
        StubServer.route(BASE + "tokenLogin", request -> login(request, "token", 4));
    }

    private static JsonObject login(JsonObject request, String secretKey, int secretIndex) {
        String[] user = accounts.get(Json.str(request, "account", ""));
        if (user == null) {
            return StubServer.reply(2, "用户不存在", null);
        }
        String secret = Json.str(request, secretKey, null);
        if (secret == null || !secret.equals(user[secretIndex])) {
            return StubServer.reply(3, secretIndex == 0 ? "密码错误" : "登录已失效，请重新登录", null);
        }
        user[4] = UUID.randomUUID().toString();
        boolean adult = isAdult(user[2]);
        return Json.of("token", user[4], "deviceId", user[3],
                "juvenilesPlayGameMaxHour", adult ? 0 : Double.parseDouble(System.getProperty("stub.anti.minorHours", "0")),
                "isAdult", adult);
    }

    private static boolean isAdult(String idCard) {
        String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        Calendar adultFrom = Calendar.getInstance();
        adultFrom.add(Calendar.YEAR, -18);
        return Integer.parseInt(birth) <= Integer.parseInt(String.format("%tY%<tm%<td", adultFrom));
    }
}
