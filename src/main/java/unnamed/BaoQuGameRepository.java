/*
 * Wraps the game red-packet endpoints and keeps the latest reply in memory. Each request is a
 * Volley POST against the SDK base host. A reply that fastjson can parse into BaoQuGameResponse
 * replaces the shared gameInfo and is passed to the listener; otherwise the listener gets an
 * error. Small values that must outlive the process (last open time, last play id, guide flag) go
 * to the "scenesdkother" SharedPreferences, while the reward amount lives only in memory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 豹趣游戏红包相关的网络请求与本地记录
 */
public class BaoQuGameRepository {


    /**
     * The application context is captured when the singleton is created and is used for both
     * network requests and preferences.
     */
    private Context context =  SceneAdSdk.getApplication();
    private static volatile BaoQuGameRepository instance;
    /**
     * Latest reply from any endpoint; volatile so a response thread's write is seen by callers
     * reading getCachedResponse.
     */
    private volatile BaoQuGameResponse gameInfo;
    /**
     * Held only in memory and lost when the process ends.
     */
    private volatile float rewardAmount;


    private BaoQuGameRepository() {

    }

    /**
     * Double-checked locking; the volatile instance field keeps another thread from seeing a
     * half-built object.
     */
    public static BaoQuGameRepository getInstance() {
        if (instance == null) {
            synchronized (BaoQuGameRepository.class) {
                if (instance == null) {
                    instance = new BaoQuGameRepository();
                }
            }
        }
        return instance;
    }

    /**
     * /redpacket/add 添加一个新的红包
     *
     */
    public void addRedPacket(final ICommonRequestListener<BaoQuGameResponse> requestListener) {
        // Every endpoint here uses Volley's POST.
        String url = NetSeverUtils.getBaseHost() + "scenead_activity_service/api/ad/baoqu/game/redpacket/add";
        // The add request carries no body; only doubleRedPacket sends JSON parameters.
        NetRequest.requestBuilder(context).Url(url).Method(Request.Method.POST)
                .Success((response) -> parseAddResponse(requestListener, response))
                .Fail((error) -> notifyAddError(requestListener, error))
                .build().request();
    }


    /**
     * /redpacket/open 打开红包
     *
     */
    public void openRedPacket(final ICommonRequestListener<BaoQuGameResponse> requestListener) {
        String url = NetSeverUtils.getBaseHost() + "scenead_activity_service/api/ad/baoqu/game/redpacket/open";

        NetRequest.requestBuilder(context).Url(url).Method(Request.Method.POST)
                .Success((response) -> parseOpenResponse(requestListener, response))
                .Fail((error) -> notifyOpenError(requestListener, error))
                .build().request();
    }

    /**
     * /redpacket/openExtra 打开额外红包
     *
     */
    public void openExtraReward(final ICommonRequestListener<BaoQuGameResponse> requestListener) {
        String url = NetSeverUtils.getBaseHost() + "scenead_activity_service/api/ad/baoqu/game/redpacket/openExtra";

        NetRequest.requestBuilder(context).Url(url).Method(Request.Method.POST)
                .Success((response) -> parseOpenExtraResponse(requestListener, response))
                .Fail((error) -> notifyOpenExtraError(requestListener, error))
                .build().request();
    }

    /**
     * 获取游戏基本信息，有缓存时先回调缓存
     *
     */
    public void loadGameIndex(final ICommonRequestListener<BaoQuGameResponse> requestListener) {
        // With a cached reply the listener can be called twice: first at once with the cached
        // data, then with the fresh result or an error.
        if (gameInfo != null && requestListener != null) {
            NetRequestNotify.success(requestListener, gameInfo);
        }
        // The fetch runs even after the cached callback, and even with a null listener, so
        // gameInfo is still refreshed.
        fetchGameIndex(requestListener);
    }

    /**
     * 获取游戏基本信息
     *
     */
    public void fetchGameIndex(final ICommonRequestListener<BaoQuGameResponse> requestListener) {
        String url = NetSeverUtils.getBaseHost() + "scenead_activity_service/api/ad/baoqu/game/index";

        NetRequest.requestBuilder(context).Url(url).Method(Request.Method.POST)
                .Success((response) -> parseIndexResponse(requestListener, response))
                .Fail((error) -> notifyIndexError(requestListener, error))
                .build().request();
    }

    /**
     * /redpacket/openAll 打开全部红包
     */
    public void openAllRedPackets(final ICommonRequestListener<BaoQuGameResponse> requestListener) {
        String url = NetSeverUtils.getBaseHost() + "scenead_activity_service/api/ad/baoqu/game/redpacket/openAll";
        NetRequest.requestBuilder(context).Url(url).Method(Request.Method.POST)
                .Success((response) -> parseOpenAllResponse(requestListener, response))
                .Fail((error) -> notifyOpenAllError(requestListener, error))
                .build().request();
    }

    /**
     * 将红包金额双倍
     *
     */
    public void doubleRedPacket(String redPacketBusinessId, String redPacketId, final ICommonRequestListener<BaoQuGameResponse> requestListener) {
        String url = NetSeverUtils.getBaseHost() + "scenead_activity_service/api/ad/baoqu/game/redpacket/double";
        JSONObject params = new JSONObject();
        try {
            params.put("redPacketBusinessId", redPacketBusinessId);
            params.put("redPacketId", redPacketId);
        } catch (JSONException e) {
        }
        // The two ids travel as a JSON body; they are the only request parameters in this class.
        NetRequest.requestBuilder(context).Json(params).Url(url).Method(Request.Method.POST)
                .Success((response) -> parseDoubleResponse(requestListener, response))
                .Fail((error) -> notifyDoubleError(requestListener, error))
                .build().request();
    }

    /**
     * Each parse method follows the same steps: parse, report an error on null, otherwise store
     * the reply as gameInfo and pass it on.
     */
    private void parseAddResponse(final ICommonRequestListener requestListener, JSONObject response) {
        BaoQuGameResponse responseModel = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (responseModel == null) {
            // An unparsable reply is reported with an empty message and leaves gameInfo unchanged.
            NetRequestNotify.error(requestListener, "");
            return;
        }
        // Any endpoint's successful reply overwrites the shared cache, so getCachedResponse
        // returns the most recent reply from any call.
        gameInfo = responseModel;
        NetRequestNotify.success(requestListener, responseModel);
    }


    private static void notifyAddError(final ICommonRequestListener requestListener, VolleyError error) {
        // Passes on Volley's message, which may be null when the error carries none.
        NetRequestNotify.error(requestListener, error.getMessage());
    }

    private void parseOpenResponse(final ICommonRequestListener requestListener, JSONObject response) {
        BaoQuGameResponse responseModel = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (responseModel == null) {
            NetRequestNotify.error(requestListener, "");
            return;
        }
        gameInfo = responseModel;
        NetRequestNotify.success(requestListener, responseModel);
    }

    private static void notifyOpenError(final ICommonRequestListener requestListener, VolleyError error) {
        NetRequestNotify.error(requestListener, error.getMessage());
    }

    private void parseOpenExtraResponse(final ICommonRequestListener requestListener, JSONObject response) {
        BaoQuGameResponse responseModel = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (responseModel == null) {
            NetRequestNotify.error(requestListener, "");
            return;
        }
        gameInfo = responseModel;
        NetRequestNotify.success(requestListener, responseModel);
    }

    private static void notifyOpenExtraError(final ICommonRequestListener requestListener, VolleyError error) {
        NetRequestNotify.error(requestListener, error.getMessage());
    }

    private void parseIndexResponse(final ICommonRequestListener requestListener, JSONObject response) {
        BaoQuGameResponse responseModel = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (responseModel == null) {
            NetRequestNotify.error(requestListener, "");
            return;
        }
        gameInfo = responseModel;
        NetRequestNotify.success(requestListener, responseModel);
    }

    private static void notifyIndexError(final ICommonRequestListener requestListener, VolleyError error) {
        NetRequestNotify.error(requestListener, error.getMessage());
    }

    private void parseOpenAllResponse(final ICommonRequestListener requestListener, JSONObject response) {
        BaoQuGameResponse responseModel = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (responseModel == null) {
            NetRequestNotify.error(requestListener, "");
            return;
        }
        gameInfo = responseModel;
        NetRequestNotify.success(requestListener, responseModel);
    }

    private static void notifyOpenAllError(final ICommonRequestListener requestListener, VolleyError error) {
        NetRequestNotify.error(requestListener, error.getMessage());
    }

    private void parseDoubleResponse(final ICommonRequestListener requestListener, JSONObject response) {
        BaoQuGameResponse responseModel = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (responseModel == null) {
            NetRequestNotify.error(requestListener, "");
            return;
        }
        // The double reply replaces gameInfo like the others, so getCachedResponse reflects the
        // doubled state.
        gameInfo = responseModel;
        NetRequestNotify.success(requestListener, responseModel);
    }

    private static void notifyDoubleError(final ICommonRequestListener requestListener, VolleyError error) {
        NetRequestNotify.error(requestListener, error.getMessage());
    }

    /**
     * Not read anywhere else in this class; it is kept for callers through getRewardAmount.
     */
    public void setRewardAmount(float amount) {
        rewardAmount = amount;
    }

    public BaoQuGameResponse getCachedResponse() {
        return gameInfo;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }

    /**
     * apply() writes to disk in the background; the in-memory preference value is updated at once.
     */
    public void saveLastOpenTime() {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("last_open_bggame_time", System.currentTimeMillis()).apply();
    }

    /**
     * Returns 0 until saveLastOpenTime has been called on this device.
     */
    public long getLastOpenTime() {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        return sp.getLong("last_open_bggame_time", 0);
    }

    public void setLastPlayId(String playId) {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("last_bq_play_id", playId).apply();
    }

    public String getLastPlayId() {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        // Returns null until setLastPlayId has stored an id.
        return sp.getString("last_bq_play_id", null);
    }

    /**
     * Returns false until markExtraRewardGuideShown has been called; nothing in this class clears
     * the flag.
     */
    public boolean hasShownExtraRewardGuide() {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        return sp.getBoolean("had_show_bq_extra_reward_guide", false);
    }

    public void markExtraRewardGuideShown() {
        SharedPreferences sp = context.getSharedPreferences("scenesdkother", Context.MODE_PRIVATE);
        sp.edit().putBoolean("had_show_bq_extra_reward_guide", true).apply();
    }
}
