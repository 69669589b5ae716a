/*
 * Hosts a Unity game view and acts as the bridge between the game and the app's native services.
 * Every lifecycle, memory, focus and input callback goes on to the UnityPlayer built in onCreate.
 * Static methods called by the game hand requests to ListenerManager. The OnListener registered in
 * registerListeners turns these into MainViewModel calls. The view model's LiveData observers then
 * send each result back through SendToGame to the game's "Native" object. Two static fields are
 * shared by every instance and by the static entry points: the splash overlay bgView and the
 * adStatus map of ad positions to their last reported load status.
 */
package com.unity3d.player;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.base.event.LiveDataBus;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.library.MainActivity;
import com.library.common.ListenerManager;
import com.library.common.OnListener;
import com.library.common.SensorDataUtils;
import com.library.data.model.GameSignActionData;
import com.library.data.model.GameSignIndexData;
import com.library.data.model.GameTurntableActionData;
import com.library.data.model.GameTurntableIndexData;
import com.library.data.model.LargeWithdrawIndexData;
import com.library.data.model.LargeWithdrawReceiveData;
import com.library.data.model.ResponseData;
import com.library.data.model.UserLargeWithdrawReceiveData;
import com.library.data.model.UserInfoData;
import com.library.data.model.UserLevelInfoData;
import com.library.data.model.WatchVideoCoinData;
import com.library.ui.CashActivity;
import com.library.ui.MineActivity;
import com.library.utils.AdUtils;
import com.library.vm.MainViewModel;
import com.library.widget.StartView;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the game view. It is the UnityPlayer's lifecycle listener, and it is the
 * close callback of the start-ad overlay.
 */
public class UnityPlayerMainActivity extends MainActivity implements IUnityPlayerLifecycleEvents, StartView.CloseCallback {
    /**
     * Created in onCreate. Every overridden lifecycle and input method dereferences it, so none of
     * them may run before onCreate has built it.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Static so that HideSplash, which is static, can reach it. It is built only while null, so a
     * later activity instance reuses the existing reference instead of adding a second overlay.
     */
    private static ImageView bgView;
    /**
     * View model scoped to this activity. It is set in registerListeners, and the registered
     * OnListener calls into it.
     */
    private MainViewModel vm;
    /**
     * The start-ad overlay now on screen, or the last one shown. It is replaced on each
     * "showmainad" event that passes the ad check.
     */
    private StartView startView;
    /**
     * Last load status per ad position id, written by getAdStatus and adWorkerEmpty and read by
     * isAdReady. Status 1 counts as ready and 2 is written for an empty ad worker. A new status
     * for the same id overwrites the old one.
     */
    private static HashMap<String, Integer> adStatus = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is added, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The "unity" extra goes through the overridable hook and is written back into the intent
        // before the UnityPlayer is constructed. Here the hook returns it unchanged.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // The second argument makes this activity the target of onUnityPlayerUnloaded and
        // onUnityPlayerQuitted.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The splash image is added as a child of the player so it covers the game until
        // HideSplash sets it to GONE.
        if (bgView == null) {
            bgView = new ImageView(this);
            bgView.setBackgroundResource(R.drawable.splash_bg);
            mUnityPlayer.addView(bgView);
            bgView.setVisibility(View.VISIBLE);
        }

        // Observers and the listener are wired during onCreate, so view-model results produced
        // after this point reach the game.
        registerListeners();
        // Each "showmainad" event builds a new StartView on top of the player, but only when
        // AdUtils allows an ad. A view still up from an earlier event is removed first, so the
        // field keeps the only one, and close() removes that one.
        LiveDataBus.Companion.getDefault().with("showmainad").observe(this, o -> {
            if (AdUtils.INSTANCE.canShowAd()) {
                close();
                startView = new StartView(this);
                startView.closeCallback(this);
                mUnityPlayer.addView(startView);
                startView.setContainer();
                startView.loadStartAd(this);
            }
        });
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // Unloading the player sends the whole task to the background instead of finishing the
        // activity.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Quitting the player ends the entire process, not just this activity.
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. The player is then told
        // about it as well.
        this.setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    public void close() {
        // Removes the overlay from the player but leaves the field set. A second call finds the
        // view is no longer a child, so the removal has no effect.
        if (startView != null) {
            mUnityPlayer.removeView(startView);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before the activity's own teardown runs.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical trim level is treated as low memory. Every other trim level
        // reaches the superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multiple-key events would otherwise be routed to onKeyMultiple, which is not overridden.
        // Down and up events follow the normal path into onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The player's result is returned directly, so the default Activity key handling never
        // runs for key-up events.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As with key-up, super.onKeyDown is never called, so the player decides whether the key
        // is consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed are handed to the player, and its return value
        // reports whether it handled them.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Connects both directions of the bridge. Each observer turns a view-model result into a
     * message for the game, and the OnListener turns game requests into view-model calls. Most
     * observers follow one pattern. A null response sends the success method with "". A nonzero
     * code sends OnRequestResponseError. Code 0 sends the data as Gson JSON, or "" when the data
     * is null. The level-pass and WeChat-bind observers vary this pattern.
     */
    private void registerListeners() {
        // The provider ties the view model to this activity. Every observer below is registered
        // with this activity as lifecycle owner, so delivery follows the activity's lifecycle.
        vm = new ViewModelProvider(this).get(MainViewModel.class);

        vm.get_gameTurntableActionLiveData().observe(this, new Observer<GameTurntableActionData>() {
            @Override
            public void onChanged(GameTurntableActionData responseData) {
                Log.d("MH", "转盘领取结果响应");
                if (responseData != null) {
                    if (responseData.getCode() != 0) {
                        // The error payload is the code and message joined by "##". For example,
                        // code 1001 with message "fail" is sent as "1001##fail".
                        SendToGame("OnRequestResponseError", String.format("%d##%s", responseData.getCode(), responseData.getMessage()));
                    } else {
                        // An empty string stands in for missing data, so the game still gets a
                        // response call for every successful code.
                        SendToGame("OnReceiveTurntableResponse", responseData.getData() != null ? GsonUtils.toJson(responseData.getData()) : "");
                        if (responseData.getData() != null) {
                            Log.d("MH", "转盘领取数据 " + GsonUtils.toJson(responseData.getData()));
                        }
                    }
                } else {
                    SendToGame("OnReceiveTurntableResponse", "");
                }

            }
        });

        vm.get_gameTurntableIndexLiveData().observe(this, new Observer<GameTurntableIndexData>() {
            @Override
            public void onChanged(GameTurntableIndexData responseData) {
                Log.d("MH", "转盘数据响应");
                if (responseData != null) {
                    if (responseData.getCode() != 0) {
                        SendToGame("OnRequestResponseError", String.format("%d##%s", responseData.getCode(), responseData.getMessage()));
                    } else {
                        SendToGame("OnTurntableDataResponse", responseData.getData() != null ? GsonUtils.toJson(responseData.getData()) : "");
                        if (responseData.getData() != null) {
                            Log.d("MH", "转盘数据 " + GsonUtils.toJson(responseData.getData()));
                        }
                    }
                } else {
                    SendToGame("OnTurntableDataResponse", "");
                }

            }
        });

        vm.get_firstRewardLiveData().observe(this, new Observer<UserLargeWithdrawReceiveData>() {
            @Override
            public void onChanged(UserLargeWithdrawReceiveData objectResponseData) {
                Log.d("MH", "领取新人奖励响应");
                if (objectResponseData != null) {
                    if (objectResponseData.getCode() != 0) {
                        SendToGame("OnRequestResponseError", String.format("%d##%s", objectResponseData.getCode(), objectResponseData.getMessage()));
                    } else {
                        SendToGame("OnReceiveTyroRewardResponse", objectResponseData.getData() != null ? GsonUtils.toJson(objectResponseData.getData()) : "");
                        if (objectResponseData.getData() != null) {
                            Log.d("MH", "领取新人奖励数据 " + GsonUtils.toJson(objectResponseData.getData()));
                        }
                    }
                } else {
                    SendToGame("OnReceiveTyroRewardResponse", "");
                }
            }
        });

        vm.get_largeWithdrawIndexLiveData().observe(this, new Observer<LargeWithdrawIndexData>() {
            @Override
            public void onChanged(LargeWithdrawIndexData responseData) {
                Log.d("MH", "大额提现数据响应");

                if (responseData != null) {
                    if (responseData.getCode() != 0) {
                        SendToGame("OnRequestResponseError", String.format("%d##%s", responseData.getCode(), responseData.getMessage()));
                    } else {
                        SendToGame("OnLargeWithdrawResponse", responseData.getData() != null ? GsonUtils.toJson(responseData.getData()) : "");
                        if (responseData.getData() != null) {
                            Log.d("MH", "大额提现数据 " + GsonUtils.toJson(responseData.getData()));
                        }
                    }
                } else {
                    SendToGame("OnLargeWithdrawResponse", "");
                }
            }
        });

        vm.get_largeWithdrawReceiveLiveData().observe(this, new Observer<LargeWithdrawReceiveData>() {
            @Override
            public void onChanged(LargeWithdrawReceiveData responseData) {
                Log.d("MH", "大额提现数据领取响应");
                if (responseData != null) {
                    if (responseData.getCode() != 0) {
                        SendToGame("OnRequestResponseError", String.format("%d##%s", responseData.getCode(), responseData.getMessage()));
                    } else {
                        SendToGame("OnLargeWithdrawReceiveResponse", responseData.getData() != null ? GsonUtils.toJson(responseData.getData()) : "");
                        if (responseData.getData() != null) {
                            Log.d("MH", "大额提现数据领取 " + GsonUtils.toJson(responseData.getData()));
                        }
                    }
                } else {
                    SendToGame("OnLargeWithdrawReceiveResponse", "");
                }
            }
        });

        vm.get_gameSignActionLiveData().observe(this, new Observer<GameSignActionData>() {
            @Override
            public void onChanged(GameSignActionData responseData) {
                Log.d("MH", "签到领取响应");
                if (responseData != null) {
                    if (responseData.getCode() != 0) {
                        SendToGame("OnRequestResponseError", String.format("%d##%s", responseData.getCode(), responseData.getMessage()));
                    } else {
                        SendToGame("OnSigninReceiveResponse", responseData.getData() != null ? GsonUtils.toJson(responseData.getData()) : "");
                        if (responseData.getData() != null) {
                            Log.d("MH", "签到领取结果 " + GsonUtils.toJson(responseData.getData()));
                        }
                    }
                } else {
                    SendToGame("OnSigninReceiveResponse", "");
                }
            }
        });

        vm.get_gameSignIndexLiveData().observe(this, new Observer<GameSignIndexData>() {
            @Override
            public void onChanged(GameSignIndexData responseData) {
                Log.d("MH", "签到数据响应");
                if (responseData != null) {
                    if (responseData.getCode() != 0) {
                        SendToGame("OnRequestResponseError", String.format("%d##%s", responseData.getCode(), responseData.getMessage()));
                    } else {
                        SendToGame("OnSigninDataResponse", responseData.getData() != null ? GsonUtils.toJson(responseData.getData()) : "");
                        if (responseData.getData() != null) {
                            Log.d("MH", "签到数据 " + GsonUtils.toJson(responseData.getData()));
                        }
                    }
                } else {
                    SendToGame("OnSigninDataResponse", "");
                }
            }
        });

        vm.get_userLevelInfoLiveData().observe(this, new Observer<UserLevelInfoData>() {
            @Override
            public void onChanged(UserLevelInfoData level) {
                Log.d("MH", "用户当前关卡数响应");
                if (level != null) {
                    if (level.getCode() != 0) {
                        SendToGame("OnRequestResponseError", String.format("%d##%s", level.getCode(), level.getMessage()));
                    } else {
                        SendToGame("OnGetLevelInfoResponse", level.getData() != null ? GsonUtils.toJson(level.getData()) : "");
                        if (level.getData() != null) {
                            Log.d("MH", "关卡数据 " + GsonUtils.toJson(level.getData()));
                        }
                    }
                } else {
                    SendToGame("OnGetLevelInfoResponse", "");
                }
            }
        });

        // The level-pass response carries no data to forward. The game only receives "true" or
        // "false".
        vm.get_userLevelPassLiveData().observe(this, new Observer<ResponseData>() {
            @Override
            public void onChanged(ResponseData responseData) {
                Log.d("MH", "通关上报响应响应");
                if (responseData != null) {
                    if (responseData.getCode() != 0) {
                        SendToGame("OnRequestResponseError", String.format("%d##%s", responseData.getCode(), responseData.getMessage()));
                        // A failure gives the game two messages: the generic error first, then
                        // "false".
                        SendToGame("OnSetLevelPassResponse", "false");
                    } else {
                        SendToGame("OnSetLevelPassResponse", "true");
                    }
                } else {
                    SendToGame("OnSetLevelPassResponse", "false");
                }
            }
        });

        vm.get_userInfoLiveData().observe(this, new Observer<UserInfoData>() {
            @Override
            public void onChanged(UserInfoData userInfo) {
                Log.d("MH", "用户信息响应");
                if (userInfo != null) {
                    if (userInfo.getCode() != 0) {
                        SendToGame("OnRequestResponseError", String.format("%d##%s", userInfo.getCode(), userInfo.getMessage()));
                    } else {
                        SendToGame("OnGetUserInfoResponse", userInfo.getData() != null ? GsonUtils.toJson(userInfo.getData()) : "");
                        if (userInfo.getData() != null) {
                            Log.d("MH", "用户信息 " + GsonUtils.toJson(userInfo.getData()));
                        }
                    }
                } else {
                    SendToGame("OnGetUserInfoResponse", "");
                }
            }
        });

        vm.get_watchVideoCoinLiveData().observe(this, new Observer<WatchVideoCoinData>() {
            @Override
            public void onChanged(WatchVideoCoinData watchVideoCoinData) {
                Log.d("MH", "观看视频领取积分响应");
                if (watchVideoCoinData != null) {
                    if (watchVideoCoinData.getCode() != 0) {
                        SendToGame("OnRequestResponseError", String.format("%d##%s", watchVideoCoinData.getCode(), watchVideoCoinData.getMessage()));
                    } else {
                        SendToGame("OnReceiveCoinByVideoResponse", watchVideoCoinData.getData() != null ? GsonUtils.toJson(watchVideoCoinData.getData()) : "");
                        if (watchVideoCoinData.getData() != null) {
                            Log.d("MH", "观看视频领取积分 " + GsonUtils.toJson(watchVideoCoinData.getData()));
                        }
                    }
                } else {
                    SendToGame("OnReceiveCoinByVideoResponse", "");
                }
            }
        });

        // Follows the usual pattern. On a nonzero code it also shows the server message as a long
        // toast, but only if that message is non-empty.
        vm.get_bindWeChatLiveData().observe(this, response -> {
            if (response != null) {
                if (response.getCode() != 0) {
                    SendToGame("OnRequestResponseError", String.format("%d##%s", response.getCode(), response.getMessage()));
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showLong(response.getMessage());
                    }
                } else {
                    SendToGame("OnWeChatAuthResponse", response.getData() != null ? GsonUtils.toJson(response.getData()) : "");
                    if (response.getData() != null) {
                        Log.d("MH", "微信绑定 " + GsonUtils.toJson(response.getData()));
                    }
                }
            } else {
                SendToGame("OnWeChatAuthResponse", "");
            }
        });

        // The game's static entry points call ListenerManager, and the methods here are the
        // receiving side. Data requests go to the view model. The navigation and WeChat methods
        // start activities or call authWechat with this activity. The ad and cash methods reply to
        // the game at once.
        ListenerManager.Companion.getInstance().register(new OnListener() {
            @Override
            public void gameTurntableAction(double ecpm) {
                vm.gameTurntableAction(ecpm);
            }

            @Override
            public void gameTurntableIndex() {
                vm.gameTurntableIndex();
            }

            @Override
            public void largeWithdrawIndex() {
                vm.largeWithdrawIndex();
            }

            @Override
            public void largeWithdrawReceive() {
                vm.largeWithdrawReceive();
            }

            @Override
            public void gameSignAction(double ecpm, int signId) {
                vm.gameSignAction(ecpm, signId);
            }

            @Override
            public void gameSignIndex() {
                vm.gameSignIndex();
            }

            @Override
            public void userLevelInfo() {
                vm.userLevelInfo();
            }

            @Override
            public void userLevelPass() {
                vm.userLevelPass();
            }

            @Override
            public void watchVideoCoin(double ecpm, int type) {
                vm.watchVideoCoin(ecpm, type);
            }

            @Override
            public void userInfo() {
                vm.userInfo();
            }

            @Override
            public void loginWechat(String uid, String nickname, String openid, String gender, String iconUrl) {
                vm.postBindWeChat(uid, nickname, openid, gender, iconUrl);
            }

            @Override
            public void intentMine() {
                Intent intent = new Intent(UnityPlayerMainActivity.this, MineActivity.class);
                startActivity(intent);
            }

            @Override
            public void wakeUpWechat() {
                authWechat();
            }

            @Override
            public void intentCash() {
                Intent intent = new Intent(UnityPlayerMainActivity.this, CashActivity.class);
                startActivity(intent);
            }

            @Override
            public void getEcpm(double ecpm, String posid) {
                // The ecpm and position are joined with "#". For example, 12.5 and "p1" produce
                // "12.5#p1".
                SendToGame("OnGetEcpm", ecpm + "#" + posid);
            }

            @Override
            public void getAdStatus(String posId, int status) {
                // The status is stored before the game is notified, so an isAdReady call made in
                // response already sees the new value.
                adStatus.put(posId, status);
                // For example, position "p1" with status 1 becomes "p1#1".
                String msg = String.format("%s#%d", posId, status);
                SendToGame("OnAdLoadResult", msg);
                Log.d("MH", "广告状态: position: " + posId + " status: " + status + " result" + msg);
            }

            @Override
            public void cashFinish() {
                SendToGame("OnCashFinish", "");
            }

            @Override
            public void firstReward() {
                Log.d("MH", "firstReward");
                vm.firstReward();
            }

            @Override
            public void adWorkerEmpty(String posId) {
                Log.d("MH", "广告错误" + posId);
                // An empty ad worker is recorded as status 2, so isAdReady returns false for that
                // position. The game gets the same "posId#2" message that getAdStatus would send.
                adStatus.put(posId, 2);
                SendToGame("OnAdLoadResult", String.format("%s#%d", posId, 2));
            }
        });
    }

    /**
     * May be called from any thread. Delivery is posted to the UI thread, so this returns before
     * the message reaches the game. Every message targets the game object "Native", with the
     * method name and a string payload.
     */
    public static void SendToGame(String method, String json) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage("Native", method, json);
            }
        });
    }

    /**
     * Hook for adjusting the Unity command line before the player is built. This class returns it
     * unchanged, and a subclass can override it.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    /**
     * Called by the game once it is ready. The hide is posted to the UI thread, and nothing
     * happens if no overlay was ever created. GONE also removes the image from layout.
     */
    public static void HideSplash() {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (bgView != null) {
                    bgView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The static methods from here on are called by the game. Each one forwards through
     * ListenerManager and returns at once. The answer arrives later via the matching observer in
     * registerListeners.
     */
    public static void GetUserInfo() {
        Log.d("MH", "请求用户数据");
        ListenerManager.Companion.getInstance().userInfo();
    }

    /**
     * The matching observer answers with OnTurntableDataResponse.
     */
    public static void GetTurntableData() {
        Log.d("MH", "请求转盘数据");
        ListenerManager.Companion.getInstance().gameTurntableIndex();
    }

    /**
     * The matching observer answers with OnSigninDataResponse.
     */
    public static void GetSigninData() {
        Log.d("MH", "请求签到数据");
        ListenerManager.Companion.getInstance().gameSignIndex();
    }

    /**
     * ecpm and signId are passed through unchanged to the sign-in request.
     */
    public static void ReceiveSignin(double ecpm, int signId) {
        Log.d("MH", "请求领取签到");
        ListenerManager.Companion.getInstance().gameSignAction(ecpm, signId);
    }

    /**
     * The matching observer answers with OnLargeWithdrawResponse.
     */
    public static void GetLargeWithdraw() {
        Log.d("MH", "请求大额数据");
        ListenerManager.Companion.getInstance().largeWithdrawIndex();
    }

    /**
     * The matching observer answers with OnLargeWithdrawReceiveResponse.
     */
    public static void ReceiveLargeWithdraw() {
        Log.d("MH", "请求大额数据");
        ListenerManager.Companion.getInstance().largeWithdrawReceive();
    }

    /**
     * The registered listener maps this to authWechat. The bind result later arrives as
     * OnWeChatAuthResponse.
     */
    public static void WeChatAuth() {
        ListenerManager.Companion.getInstance().wakeUpWechat();
    }

    /**
     * The registered listener opens MineActivity, with this activity as the context.
     */
    public static void OpenUserInfoPage() {
        ListenerManager.Companion.getInstance().intentMine();
    }

    /**
     * The registered listener opens CashActivity, with this activity as the context.
     */
    public static void OpenWithdrawalPage() {
        ListenerManager.Companion.getInstance().intentCash();
    }

    /**
     * The matching observer answers with OnGetLevelInfoResponse.
     */
    public static void GetLevelInfo() {
        Log.d("MH", "请求获取关卡信息");
        ListenerManager.Companion.getInstance().userLevelInfo();
    }

    /**
     * The answer is OnSetLevelPassResponse carrying "true" or "false".
     */
    public static void SetLevelPass() {
        Log.d("MH", "请求设置关卡通关");
        ListenerManager.Companion.getInstance().userLevelPass();
    }

    /**
     * ecpm is passed through to the view model unchanged. The result arrives as
     * OnReceiveTurntableResponse.
     */
    public static void ReceiveTurntable(double ecpm) {
        Log.d("MH", "请求领取转盘");
        ListenerManager.Companion.getInstance().gameTurntableAction(ecpm);
    }

    /**
     * An id never reported is not ready. The containsKey check comes first, which keeps a missing
     * entry from being unboxed from null. For example, a stored 2 for "p1" returns false.
     */
    public static boolean isAdReady(String posId) {
        return adStatus.containsKey(posId) && (adStatus.get(posId) == 1);
    }

    /**
     * The position code is wrapped as {"position": code} and passed to loadAdSdk. The load outcome
     * is not returned here.
     */
    public static void LoadAd(String code) {
        Log.d("MH", "加载广告" + code);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position", code);
            loadAdSdk(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same {"position": code} wrapping as LoadAd, but the object goes to showAd.
     */
    public static void ShowAd(String code) {
        Log.d("MH", "请求播放视频" + code);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position", code);
            showAd(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * json must be a JSON object string. If it cannot be parsed, the stack trace is printed and
     * the event is not tracked.
     */
    public static void ReportEvent(String event, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            SensorDataUtils.trackEvent(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ecpm and type are passed through unchanged. The result arrives as
     * OnReceiveCoinByVideoResponse.
     */
    public static void ReceiveCoinByVideo(double ecpm, int type) {
        Log.d("MH", "请求根据ecpm领取积分: " + ecpm + " type: " + type);
        ListenerManager.Companion.getInstance().watchVideoCoin(ecpm, type);
    }

    /**
     * The matching observer answers with OnReceiveTyroRewardResponse.
     */
    public static void ReceiveFirstReward() {
        Log.d("MH", "请求领取新人奖励");
        ListenerManager.Companion.getInstance().firstReward();
    }
}
