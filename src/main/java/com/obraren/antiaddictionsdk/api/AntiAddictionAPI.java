/*
 * Acts as the single entry point of the anti-addiction SDK: a lazily built singleton that holds
 * the feature switches and the tourist-timeout listener and hands login and logout to one shared
 * login presenter. The login state is read from stored preferences each time it is asked for,
 * never cached here. When initLifeCycle registers its process lifecycle observer, background and
 * foreground changes pause and resume the timer dispatcher. The presenter is created by whichever
 * comes first of checkAndLogin or logout, and its fragment manager is replaced on each later call.
 * Until one of those runs, getPresenter returns null.
 */
package com.obraren.antiaddictionsdk.api;

import android.app.Application;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.antiaddictionsdk.login.ILoginPresenter;
import com.obraren.antiaddictionsdk.login.LoginPresenter;
import com.obraren.antiaddictionsdk.login.dialogs.ILoginDialogView;
import com.obraren.antiaddictionsdk.utils.AntiAddictionSPUtil;
import com.obraren.antiaddictionsdk.utils.AntiLog;
import com.obraren.antiaddictionsdk.utils.ToastUtils;
import com.obraren.antiaddictionsdk.verified.timer.AntiAddictionTimerDispatcher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;

/**
 * 防沉迷外部函数
 **/
public class AntiAddictionAPI implements IAntiAddictionAPI, IAntiPresenterObj {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance,
     * with its listener already set, to every thread.
     */
    private static volatile IAntiAddictionAPI sInstance;

    private static final String TAG = AntiAddictionAPI.class.getSimpleName();

    private ILoginPresenter mLoginPresenter;

    private ITouristTimeoutCallback mTimeoutCallback;

    /**
     * Installed by getInstance as the starting timeout listener: it logs a warning and then exits
     * the whole app. setTouristTimeoutListener replaces it, and passing null leaves
     * getTouristTimeoutListener returning null.
     */
    private final ITouristTimeoutCallback defaultTimeoutListener = () -> {
        AntiLog.logw("anti_addiction", "触发防沉迷限制，强制退出游戏");

        AppUtils.exitApp();
    };

    /**
     * Both limit switches start enabled and are only stored and read back through their getters in
     * this class.
     */
    private boolean mIsTouristLimitEnable = true;

    private boolean mIsMinorLimitEnable = true;

    /**
     * Off by default; checkAndLogin reads it through getInstance(), which returns this same object
     * once the singleton exists.
     */
    private boolean mAndroidIdAutoLogin = false;

    public static IAntiAddictionAPI getInstance() {
        if (null == sInstance) {
            synchronized (AntiAddictionAPI.class) {
                if (null == sInstance) {
                    // The default listener is set before the instance is assigned to sInstance, so
                    // no caller can see an instance without a timeout listener.
                    AntiAddictionAPI instance = new AntiAddictionAPI();
                    instance.setTouristTimeoutListener(instance.defaultTimeoutListener);
                    sInstance = instance;
                }
            }
        }

        return sInstance;
    }

    private AntiAddictionAPI() {
    }

    /**
     * 初始化前后台启动监听
     *
     * @param application 全局唯一的application
     */
    @Override
    public void initLifeCycle(Application application) {

        // Ties the timer test mode to the ad SDK debug flag at init time; a later setLogEnable
        // call overrides it.
        setLogEnable(SceneAdSdk.isDebug());

        // ProcessLifecycleOwner reports the app as a whole: ON_START when its first activity
        // starts and ON_STOP, after a short delay, when its last one stops. Single activity
        // switches therefore do not pause the timer.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                onAppBackToHome();
            }

            /**
             * 设置监听，监听app是否唤起到前台
             *
             */
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                // app 到前台
                onAppBringToFront();
            }


        });
    }

    /**
     * 检查并尝试进行登陆
     * <p>
     * 已有登陆用户时静默重新登陆，否则弹出登陆框
     * <p>
     * 出现登陆框不会阻塞代码执行
     *
     * @param fragmentManager
     * @param loginListener
     */
    @Override
    public boolean checkAndLogin(FragmentManager fragmentManager, ILoginCallback loginListener) {

        // The first caller's fragment manager builds the presenter; later calls keep the same
        // presenter and only swap the manager it uses to show dialogs.
        if (null == mLoginPresenter) {
            mLoginPresenter = new LoginPresenter(fragmentManager);
        } else {
            updateFragmentManager(fragmentManager);
        }

        // 如果有自己的弹框弹出在框，则return，避免弹框重复
        if (mLoginPresenter.isAnyDialogShowing()) {
            // Returns false here, the same result as when a login dialog is shown, so callers
            // cannot tell the two cases apart.
            AntiLog.logi("anti_addiction", "已有弹窗在展示中，跳过登录弹窗展示");
            return false;
        }

        // Three outcomes: a stored login is refreshed silently and returns true; otherwise an
        // Android ID login or the login dialog starts and the method returns false before either
        // finishes.
        if (!AntiAddictionSPUtil.getInstance().hasUserLogin()) {
            //是否直接使用androidId进行登录
            if (getInstance().isAndroidIdAutoLogin()) {
                // The Android ID is passed as both user name and password. Every dialog callback
                // except failure does nothing; the result reaches loginListener through the presenter.
                mLoginPresenter.setLoginCallback(loginListener);
                // The callback is set on the presenter first, so results from this dialog-less
                // login still reach the caller.
                mLoginPresenter.startLogin(new ILoginDialogView() {
                    @Override
                    public void onLoginSuccess() {
                    }

                    @Override
                    public void onAccountOrPasswordError() {
                    }

                    @Override
                    public void onLoginFail(String error) {

                        // Only this exact server message falls back to the login dialog. Any other
                        // failure is shown as a toast, as the login dialogs show it.
                        if ("用户不存在".equals(error)) {
                            //防沉迷服务器没这个androidId账号的登录信息
                            mLoginPresenter.checkAndShow(loginListener);
                        } else {
                            ToastUtils.getInstance().showToast(error);
                        }
                    }

                    @Override
                    public void onPrivacyNotAcceptError() {
                    }

                    @Override
                    public void dismissDialog() {
                    }
                }, Machine.getAndroidId(Utils.getApp()), Machine.getAndroidId(Utils.getApp()));
            } else {
                mLoginPresenter.checkAndShow(loginListener);
            }
        } else {
            // Only this branch returns true; the relogin result itself arrives later through
            // loginListener.
            mLoginPresenter.reLoginQuietly(loginListener);
            return true;
        }

        return false;
    }

    /**
     * 更新fragmentManager
     *
     * @param fragmentManager
     */
    @Override
    public void updateFragmentManager(FragmentManager fragmentManager) {
        if (mLoginPresenter != null) {
            mLoginPresenter.setFragmentManager(fragmentManager);
        }
    }

    /**
     * 获取用户当前的登陆状态
     *
     * @return 0-用户未登陆/登陆过期 1-游客模式 2-用户登陆成功
     */
    @Override
    public int getLoginState() {
        // A stored login outranks the tourist flag, so if both are set the state is 2, not 1.
        if (AntiAddictionSPUtil.getInstance().hasUserLogin()) {
            return 2;
        } else if (AntiAddictionSPUtil.getInstance().isLastTimeInTouristMode()) {
            return 1;
        }

        return 0;
    }

    /**
     * 登出当前的用户
     */
    @Override
    public void logout(FragmentManager fragmentManager, ILogoutCallback logoutCallback) {
        // 避免客户端没有通过checkLogin直接弹出登出框
        if (null == mLoginPresenter) {
            // Lets logout work even when checkAndLogin has never run, by building the presenter
            // here with the given manager.
            mLoginPresenter = new LoginPresenter(fragmentManager);
        } else {
            mLoginPresenter.setFragmentManager(fragmentManager);
        }

        mLoginPresenter.logout(logoutCallback);
    }

    @Override
    public void setTouristTimeoutListener(ITouristTimeoutCallback touristTimeoutListener) {
        // Stored as given, with no null check; getTouristTimeoutListener hands back exactly this
        // value.
        mTimeoutCallback = touristTimeoutListener;
    }

    /**
     * 设置是否启用游客防沉迷模式
     *
     * @param enabled 设置是否开启游客防沉迷模式，默认为true
     */
    @Override
    public void setTouristTimeLimitEnable(boolean enabled) {
        mIsTouristLimitEnable = enabled;
    }


    /**
     * 是否直接使用androidId进行登录
     */
    @Override
    public boolean isAndroidIdAutoLogin() {
        return mAndroidIdAutoLogin;
    }

    /**
     * 设置是否直接使用androidId进行登录
     *
     * @param enabled 默认为false
     */
    @Override
    public void setAndroidIdAutoLogin(boolean enabled) {
        mAndroidIdAutoLogin = enabled;
    }

    /**
     * 是否启用未成年防沉迷
     *
     * @param enabled 设置是否开启未成年防沉迷，默认为true
     */
    @Override
    public void setMinorTimeLimitEnable(boolean enabled) {
        mIsMinorLimitEnable = enabled;
    }

    /**
     * 游客模式是否启用防沉迷
     */
    @Override
    public boolean isTouristTimeLimitEnable() {
        return mIsTouristLimitEnable;
    }

    /**
     * 是否启用未成年防沉迷，如果不想考虑未成年限制，可以设置开关为false
     */
    @Override
    public boolean isMinorTimeLimitEnable() {
        return mIsMinorLimitEnable;
    }

    @Override
    public ITouristTimeoutCallback getTouristTimeoutListener() {
        return mTimeoutCallback;
    }


    @Override
    public ILoginPresenter getPresenter() {
        return mLoginPresenter;
    }

    /**
     * 获取当前的用户名
     */
    @Override
    public String getUserName() {
        // The name, token and device ID getters return null unless the state is 2, so tourists and
        // logged-out users get null even if preferences still hold old values.
        return isLogin() ? AntiAddictionSPUtil.getInstance().getLoginUserName() : null;
    }

    /**
     * 获取当前的用户token
     */
    @Override
    public String getUserToken() {
        return isLogin() ? AntiAddictionSPUtil.getInstance().getLoginUserToken() : null;
    }

    /**
     * 获取当前的用户设备iD
     */
    @Override
    public String getUserDeviceId() {
        return isLogin() ? AntiAddictionSPUtil.getInstance().getLoginDeviceID() : null;
    }

    /**
     * 监听app从前台切换为后台
     */
    public void onAppBackToHome() {
        AntiLog.logi("anti_addiction", "监听到app退回后台");
        // Pausing here stops time spent in the background from counting toward the play limit.
        AntiAddictionTimerDispatcher.getInstance().pauseTimer();
    }

    /**
     * 监听app从后台切换为前台
     */
    public void onAppBringToFront() {
        AntiLog.logi("anti_addiction", "监听到app返回前台");
        AntiAddictionTimerDispatcher.getInstance().resumeTimer();
    }

    /**
     * 测试使用，可以设置某一部分timer的log是否开启
     *
     * @param enable
     */
    @Override
    public void setLogEnable(final boolean enable) {
        // Only switches the timer dispatcher's test mode; no other logging is affected.
        AntiAddictionTimerDispatcher.setTestMode(enable);
    }

    private boolean isLogin() {
        // Logged in means state 2 alone; tourist mode (1) does not count.
        return getLoginState() == 2;
    }


}
