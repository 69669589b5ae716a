/*
 * Drives the anti-addiction login flow by choosing which dialog to show on the host's
 * FragmentManager and reacting to each dialog's button callbacks. The login, tourist, register and
 * tourist-timeout dialogs are built once in the constructor, while the limit dialogs are built
 * lazily on first use and then reused. Clicks come back here, where input is checked before
 * LoginRepository or RegisterRepository makes a request. Results update saved user data through
 * AntiAddictionSPUtil, are reported to the stored ILoginCallback, and may start the
 * AntiAddictionTimerDispatcher timer with this object as its callback. The FragmentManager and
 * ILoginCallback are shared mutable fields that the setters, checkAndShow and reLoginQuietly
 * replace, so later dialogs and callbacks use whichever was set last.
 */
package com.obraren.antiaddictionsdk.login;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.Utils;
import com.obraren.antiaddictionsdk.api.AntiAddictionAPI;
import com.obraren.antiaddictionsdk.api.ILoginCallback;
import com.obraren.antiaddictionsdk.api.ILogoutCallback;
import com.obraren.antiaddictionsdk.api.ITouristTimeoutCallback;
import com.obraren.antiaddictionsdk.login.dialogs.BaseMinWidthDialog;
import com.obraren.antiaddictionsdk.login.dialogs.ILoginDialogView;
import com.obraren.antiaddictionsdk.login.dialogs.IRegisterDialogView;
import com.obraren.antiaddictionsdk.login.dialogs.LoginDialog;
import com.obraren.antiaddictionsdk.login.dialogs.LoginType2Dialog;
import com.obraren.antiaddictionsdk.login.dialogs.LogoutDialog;
import com.obraren.antiaddictionsdk.login.dialogs.RegisterDialog;
import com.obraren.antiaddictionsdk.login.dialogs.TouristModeDialog;
import com.obraren.antiaddictionsdk.login.dialogs.TouristTimeoutDialog;
import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse;
import com.obraren.antiaddictionsdk.net.repositories.LoginRepository;
import com.obraren.antiaddictionsdk.net.repositories.RegisterRepository;
import com.obraren.antiaddictionsdk.utils.AntiAddictionSPUtil;
import com.obraren.antiaddictionsdk.utils.AntiLog;
import com.obraren.antiaddictionsdk.utils.IdCardVerification;
import com.obraren.antiaddictionsdk.verified.dialogs.NightLimitInfoDialog;
import com.obraren.antiaddictionsdk.verified.dialogs.TimeLimitInfoDialog;
import com.obraren.antiaddictionsdk.verified.interfaces.ITimeLimitCallback;
import com.obraren.antiaddictionsdk.verified.timer.AntiAddictionTimerDispatcher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.device.Machine;

/**
 * des:控制登录、注册、游客等弹窗的业务逻辑
 */
public class LoginPresenter implements LoginDialog.ILoginCallBack, TouristModeDialog.ITouristClickListener, RegisterDialog.IRegisterClickListener, TouristTimeoutDialog.ITouristTimeoutClickListener, ITimeLimitCallback, ILoginPresenter {
    /**
     * 登录弹窗
     */
    private BaseMinWidthDialog mLoginDialog;
    /**
     * 游客弹窗
     */
    private BaseMinWidthDialog mTouristDialog;
    /**
     * 注册弹窗
     */
    private BaseMinWidthDialog mRegisterDialog;
    /**
     * 使用AndroidId自动登录时的登录弹窗
     */
    private LoginType2Dialog loginType2Dialog;
    /**
     * 游客模式下倒计时结束的弹窗
     */
    private BaseMinWidthDialog mTouristTimeoutDialog;
    /**
     * 非法时段弹出提示弹窗
     */
    private BaseMinWidthDialog mNightLimitDialog;
    /**
     * 非节假日限制弹窗提示
     */
    private BaseMinWidthDialog mNormalDayLimitDialog;
    /**
     * 节假日限制弹窗提示
     */
    private BaseMinWidthDialog mHolidayLimitDialog;
    /**
     * 新未成年限制弹窗提示
     */
    private BaseMinWidthDialog newMinorLimitDialog;
    /**
     * 账号登录的网络请求
     */
    private LoginRepository mLoginRepository;
    /**
     * 注册的网络请求
     */
    private RegisterRepository mRegisterRepository;

    /**
     * 要对哪个FragmentManager里面做弹窗的显示、隐藏操作
     */
    private FragmentManager mFragmentManager;
    /**
     * 防沉迷sdk调主体的登录回调/替换用户的回调
     */
    private ILoginCallback mLoginCallback;

    /**
     * 构造方法
     *
     * @param fragmentManager 要对哪个FragmentManager里面做弹窗的显示、隐藏操作
     */
    public LoginPresenter(FragmentManager fragmentManager) {
        // This is stored before any dialog is built, and each show call reads the field at call
        // time, so setFragmentManager can later move all dialogs to another host.
        this.mFragmentManager = fragmentManager;

        // The flag is read once here, so the choice between LoginType2Dialog and LoginDialog is
        // fixed for this presenter's lifetime. onRegisterSuccess reads the same flag again when a
        // registration finishes.
        if (AntiAddictionAPI.getInstance().isAndroidIdAutoLogin()) {
            loginType2Dialog = LoginType2Dialog.generateDialog(new LoginType2Dialog.ILoginCallBack() {
                @Override
                public void onBtnTouristClicked() {
                    LoginPresenter.this.onBtnTouristClicked();
                }

                @Override
                public void onRegisterClicked(IRegisterDialogView dialogView, String name, String identity) {
                    // In this mode the dialog collects only the name and the ID number. The
                    // device's Android ID is passed as both the account and the password, and
                    // onRegisterSuccess later logs in with that same pair.
                    LoginPresenter.this.startRegister(dialogView, name, identity,
                            Machine.getAndroidId(Utils.getApp()), Machine.getAndroidId(Utils.getApp()));
                }

                @Override
                public void onLoginCloseBtnClicked() {
                    LoginPresenter.this.onLoginCloseBtnClicked();
                }

                @Override
                public void onPrivacyPolicyClicked() {
                    LoginPresenter.this.onPrivacyPolicyClicked();
                }

                @Override
                public void onUserProtocolClicked() {
                    LoginPresenter.this.onUserProtocolClicked();
                }
            });

            // In this mode both fields point to the same dialog, so showLoginDialog and
            // isAnyDialogShowing act on it. loginType2Dialog keeps the typed reference that
            // onRegisterSuccess uses for the login after registration.
            mLoginDialog = loginType2Dialog;
        } else {
            // In this mode the presenter itself receives this dialog's clicks through
            // LoginDialog.ILoginCallBack.
            mLoginDialog = LoginDialog.generateDialog(this);
        }

        // Each of these dialogs reports its button clicks back to this presenter through the
        // listener interface it implements.
        mTouristDialog = TouristModeDialog.generateDialog(this);
        mRegisterDialog = RegisterDialog.generateDialog(this);
        mTouristTimeoutDialog = TouristTimeoutDialog.generateDialog(this);

        mLoginRepository = new LoginRepository();
        mRegisterRepository = new RegisterRepository();
    }


    /**
     * 更新主体的FragmentManager
     *
     * @param fragmentManager 主体的FragmentManager
     */
    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public void setLoginCallback(ILoginCallback loginCallback) {
        this.mLoginCallback = loginCallback;
    }

    /**
     * 显示登录弹窗
     */
    @Override
    public void checkAndShow(ILoginCallback loginCallback) {
        // This replaces any earlier callback, so the results of requests still in flight go to the
        // new one.
        this.mLoginCallback = loginCallback;
        showLoginDialog();
    }




    /**
     * 是否有任何一个弹窗在显示
     */
    @Override
    public boolean isAnyDialogShowing() {
        // The logout dialog is never stored, so it is not listed here. loginType2Dialog, when set,
        // is the same object as mLoginDialog. Limit dialogs that have not been created yet are
        // null and count as not showing.
        BaseMinWidthDialog[] dialogs = {mLoginDialog, mRegisterDialog, mTouristDialog, mTouristTimeoutDialog,
                mNightLimitDialog, mNormalDayLimitDialog, mHolidayLimitDialog, newMinorLimitDialog};
        boolean isShowing = false;
        for (BaseMinWidthDialog dialog : dialogs) {
            // The || short-circuits, so once a showing dialog is found the remaining dialogs are
            // not queried, although the loop still walks the whole array.
            isShowing = isShowing || isDialogShowing(dialog);
        }
        return isShowing;
    }

    private boolean isDialogShowing(BaseMinWidthDialog dialog) {
        return dialog != null && dialog.isDialogShowing();
    }

    @Override
    public void reLoginQuietly(ILoginCallback loginCallback) {
        // This form always starts the timer and reports success to the callback's onLoginSuccess.
        reLoginQuietly(true, true, loginCallback);
    }

    /**
     * 使用保存的用户信息发起静默登录的请求。
     *
     * @param isNeedStartTimer 登录成功之后是否要开启定时器
     * @param outerCall        登录成功之后是否回调 ILoginCallback
     * @param loginCallBack    用来回调外部监听主体登录结果的listener
     */
    @Override
    public void reLoginQuietly(boolean isNeedStartTimer, boolean outerCall, ILoginCallback loginCallBack) {
        // The callback is set before the request starts, so onLoginSuccess or the failure path
        // finds it when the response arrives.
        mLoginCallback = loginCallBack;
        AntiAddictionSPUtil util = AntiAddictionSPUtil.getInstance();
        String userToken = util.getLoginUserToken();
        String userName = util.getLoginUserName();
        // This reuses the account and token saved by the last successful login. If the token login
        // fails, startLoginQuietly shows the login dialog and clears the saved user data.
        startLoginQuietly(userName, userToken, outerCall, isNeedStartTimer);
    }

    /**
     * 退出登录的接口。
     */
    @Override
    public void logout(ILogoutCallback callback) {
        // No request is made here. Saved data is cleared only if the user confirms in the logout
        // dialog.
        showLogoutDialog(callback);
    }

    /**
     * 游客模式按钮点击事件
     */
    @Override
    public void onBtnTouristClicked() {
        // 显示游客模式弹窗
        showTouristDialog();
    }

    /**
     * 注册按钮点击事件
     */
    @Override
    public void onRegisterClicked() {
        showRegisterDialog();
    }

    /**
     * 登录窗口关闭按钮事件
     */
    @Override
    public void onLoginCloseBtnClicked() {
        // Closing the login dialog does not leave the flow, because the same dialog is shown
        // again. The user still has to log in, register or enter tourist mode.
        showLoginDialog();
    }

    /**
     * 登录按钮点击事件
     *
     * @param account    账号
     * @param password   密码
     * @param isCheckPrivacy 用户协议和隐私协议选项框状态
     */
    @Override
    public void onLoginClicked(ILoginDialogView dialogView, String account, String password, boolean isCheckPrivacy) {
        // The privacy check comes first, so an unticked box is reported even when the fields are
        // also empty.
        if (!isCheckPrivacy) {
            dialogView.onPrivacyNotAcceptError();
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            dialogView.onAccountOrPasswordError();
            return;
        }

        // A password login always reports to the outer callback and always starts the timer.
        startLogin(dialogView, account, password);
    }

    /**
     * 游客模式取消按钮点击事件
     */
    @Override
    public void onTouristCancelClicked() {
        // Cancelling tourist mode returns the user to the login dialog rather than closing the
        // flow.
        showLoginDialog();
    }

    /**
     * 游客模式进入按钮点击事件
     */
    @Override
    public void onTouristConfirmClicked() {
        AntiLog.logi("anti_addiction", "进入游客模式");
        // 记录开启游客模式的时间
        AntiAddictionSPUtil.getInstance().setTouristStartTimestamp();
        // The start time is saved before the host is notified and before the timer starts, so it
        // is already stored when both of them run.
        if (mLoginCallback != null) {
            mLoginCallback.onTouristModeEnter();
        }
        //开启定时器
        startTimer();

    }

    /**
     * 注册按钮点击事件
     *
     * @param name       姓名
     * @param id         身份证
     * @param account    昵称（账号）
     * @param password   密码
     * @param confirmPassword 确认的那个
     * @param isCheckPrivacy 用户协议和隐私协议选项框状态
     */
    @Override
    public void onRegisterClicked(IRegisterDialogView dialogView, String name, String id, String account, String password, String confirmPassword, boolean isCheckPrivacy) {
        // Checks run in a fixed order and stop at the first failure: an empty field, then
        // mismatched passwords, then the ID number, then the privacy box. For example, with every
        // field filled, matching passwords, a bad ID and an unticked box, the user sees only the
        // ID error.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id) || TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            dialogView.onRegisterInfoError();
            return;
        }
        // Both values are non-empty at this point, so equals cannot hit null, and it compares the
        // exact text, including case and spaces.
        if (!password.equals(confirmPassword)) {
            dialogView.onRegisterInfoError();
            return;
        }
        // An empty result means the ID passed.
        String invalidMsg = IdCardVerification.IDCardValidate(id);

        if (!TextUtils.isEmpty(invalidMsg)) {
            dialogView.onRegisterIDVerifyFail(invalidMsg);
            return;
        }

        // Unlike onLoginClicked, the privacy box is checked last here, after every field check has
        // passed.
        if (!isCheckPrivacy) {
            dialogView.onPrivacyNotAcceptError();
            return;
        }

        startRegister(dialogView, name, id, account, password);
    }

    /**
     * 注册取消按钮点击事件
     */
    @Override
    public void onRegisterCancel() {
        showLoginDialog();
    }

    /**
     * 隐私政策文字的点击
     */
    @Override
    public void onPrivacyPolicyClicked() {
        if (mLoginCallback != null) {
            mLoginCallback.onPrivacyPolicyClicked();
        }
    }

    /**
     * 用户协议文字的点击
     */
    @Override
    public void onUserProtocolClicked() {
        if (mLoginCallback != null) {
            mLoginCallback.onUserProtocolClicked();
        }
    }

    /**
     * 显示登录弹窗
     */
    private void showLoginDialog() {
        // The tag is always LoginDialog's simple name, even when mLoginDialog is a
        // LoginType2Dialog.
        mLoginDialog.show(mFragmentManager, LoginDialog.class.getSimpleName());
    }

    /**
     * 显示游客模式弹窗
     */
    private void showTouristDialog() {
        mTouristDialog.show(mFragmentManager, TouristModeDialog.class.getSimpleName());
    }

    /**
     * 显示注册弹窗
     */
    private void showRegisterDialog() {
        mRegisterDialog.show(mFragmentManager, RegisterDialog.class.getSimpleName());
    }

    /**
     * 显示游客时长到达限制提示
     */
    @Override
    public void showTouristTimeLimitDialog() {
        mTouristTimeoutDialog.show(mFragmentManager, TouristTimeoutDialog.class.getSimpleName());
    }

    /**
     * 显示防沉未成年时长到达限制提示
     */
    @Override
    public void showNormalTimeLimitDialog() {
        if (mNormalDayLimitDialog == null) {
            mNormalDayLimitDialog = TimeLimitInfoDialog.generateDialog(TimeLimitInfoDialog.LimitType.typeNormalDay);
        }

        // The dialog is created on the first call and reused afterwards. The normal-day and
        // holiday dialogs are separate instances, but they share the TimeLimitInfoDialog tag.
        mNormalDayLimitDialog.show(mFragmentManager, TimeLimitInfoDialog.class.getSimpleName());
    }

    /**
     * 显示防沉未成年节假日时长到达限制提示
     */
    @Override
    public void showHolidayTimeLimitDialog() {
        if (mHolidayLimitDialog == null) {
            mHolidayLimitDialog = TimeLimitInfoDialog.generateDialog(TimeLimitInfoDialog.LimitType.typeHoliday);
        }

        mHolidayLimitDialog.show(mFragmentManager, TimeLimitInfoDialog.class.getSimpleName());
    }

    /**
     * 显示防沉未成年的夜间限制弹窗
     */
    @Override
    public void showNightLimitDialog() {
        if (mNightLimitDialog == null) {
            mNightLimitDialog = new NightLimitInfoDialog();
        }

        mNightLimitDialog.show(mFragmentManager, NightLimitInfoDialog.class.getSimpleName());
    }

    @Override
    public BaseMinWidthDialog showNewMinorLimitDialog() {
        if (newMinorLimitDialog == null) {
            newMinorLimitDialog = TimeLimitInfoDialog.generateDialog(TimeLimitInfoDialog.LimitType.typeNewLimit);
        }
        // isAnyDialogShowing also checks newMinorLimitDialog itself, so a second call while that
        // dialog is up returns null instead of showing it twice.
        if (!isAnyDialogShowing()) {
            newMinorLimitDialog.show(mFragmentManager, TimeLimitInfoDialog.class.getSimpleName());
            return newMinorLimitDialog;
        }
        // 返回null说明本次没有弹窗弹出
        return null;
    }

    /**
     * 显示登出账号之后的弹窗
     *
     * @param callback 用户点击快速退出之后的回调
     */
    private void showLogoutDialog(ILogoutCallback callback) {
        // A new dialog is built on each call and is not kept in a field, so isAnyDialogShowing
        // cannot see it.
        LogoutDialog.generateDialog(() -> {
            // Saved user data is cleared before the host's callback runs, so the host already
            // finds a logged-out state.
            AntiAddictionSPUtil.getInstance().clearUserData();

            if (callback != null) {
                callback.onLogout();
            }

        }).show(mFragmentManager, LogoutDialog.class.getSimpleName());
    }

    /**
     * 注册
     *
     * @param dialogView 弹窗的view
     * @param name       姓名
     * @param id         身份证
     * @param account    昵称（账号）
     * @param password   密码
     */
    private void startRegister(IRegisterDialogView dialogView, String name, String id, String account, String password) {
        // The repository takes account, password, name and ID in that order, which differs from
        // this method's parameter order. Each result is routed to onRegisterSuccess or
        // onRegisterFail together with the same dialog view.
        mRegisterRepository.register(account, password, name, id, new ICommonRequestListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                AntiLog.logi("anti_addiction", "register success : " + object);
                onRegisterSuccess(dialogView);
            }

            @Override
            public void onFail(String msg) {
                AntiLog.logi("anti_addiction", "register onFail : " + msg);
                onRegisterFail(dialogView, msg);
            }
        });
    }

    /**
     * 注册成功
     *
     * @param dialogView 注册弹窗
     */
    private void onRegisterSuccess(IRegisterDialogView dialogView) {
        if (mLoginCallback != null) {
            // The host is told about the registration before any follow-up login starts.
            mLoginCallback.onRegisterSuccess();
        }

        if (AntiAddictionAPI.getInstance().isAndroidIdAutoLogin()) {
            // In Android ID mode, registration is followed at once by a password login that uses
            // the Android ID as both account and password, and the result is reported through
            // loginType2Dialog. dialogView is not told of success on this path.
            startLogin(loginType2Dialog, Machine.getAndroidId(Utils.getApp()),
                    Machine.getAndroidId(Utils.getApp()));
        } else {
            if (dialogView != null) {
                dialogView.onRegisterSuccess();
                dialogView.dismissDialog();
            }

            // Registration does not log the user in on this path. The user is sent back to the
            // login dialog to sign in with the new account.
            showLoginDialog();
        }
    }

    /**
     * 注册失败-网络请求失败
     *
     * @param dialogView 注册弹窗
     * @param msg        错误消息msg
     */
    private void onRegisterFail(IRegisterDialogView dialogView, String msg) {
        if (dialogView != null) {
            // The server's message goes only to the dialog, and mLoginCallback is not told about
            // registration failures.
            dialogView.onRegisterServerFail(msg);
        }
    }

    /**
     * 账号登录
     *
     * @param dialogView 对应的弹窗
     * @param account    账号
     * @param password   密码
     */
    @Override
    public void startLogin(ILoginDialogView dialogView, String account, String password) {
        mLoginRepository.loginWithPassword(account, password, new ICommonRequestListener<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse response) {
                // The account saved as the user name is the one the user typed, not a value taken
                // from the response.
                onLoginSuccess(dialogView, account, response, true, true);
            }

            @Override
            public void onFail(String msg) {
                onLoginFail(dialogView, msg);
            }
        });
    }

    /**
     * 用于每次启动游戏进行登录的静默登录，主要区别：1.登录失败之后会显示登录弹窗 2.登录成功之后可选择不重新启动定时器.
     *
     * @param account         账号
     * @param token           登录token
     * @param outerCall       登录成功之后是否回调 ILoginCallback
     * @param isNeedStartTimer 登录成功之后是否启动定时器
     */
    private void startLoginQuietly(String account, String token, boolean outerCall, boolean isNeedStartTimer) {
        mLoginRepository.loginWithToken(account, token, new ICommonRequestListener<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse response) {
                // A quiet login has no dialog view, so null is passed. outerCall and
                // isNeedStartTimer come straight from reLoginQuietly.
                onLoginSuccess(null, account, response, outerCall, isNeedStartTimer);
            }

            @Override
            public void onFail(String msg) {
                // With no dialog view available, the failure message is shown as a toast. The
                // login dialog is then shown and the saved user data cleared, and mLoginCallback
                // is not told of this failure.
                Toast.makeText(SceneAdSdk.getApplication(), msg, Toast.LENGTH_LONG).show();
                showLoginDialog();
                AntiAddictionSPUtil.getInstance().clearUserData();
            }
        });
    }

    /**
     * 登录失败
     *
     * @param dialogView 对应弹窗的view
     * @param msg        错误消息msg
     */
    private void onLoginFail(ILoginDialogView dialogView, String msg) {
        // Inside the minor limit time range, the night limit dialog is shown instead of the view's
        // error message. In either case the host callback below is still told about the failure.
        if (AntiAddictionTimerDispatcher.getInstance().isInMinorLimitTimeRange()) {
            showNightLimitDialog();
        } else {
            if (dialogView != null) {
                dialogView.onLoginFail(msg);
            }
        }

        if (mLoginCallback != null) {
            mLoginCallback.onLoginFailed(msg);
        }
    }

    /**
     * 登录成功
     *
     * @param dialog     隐去登录弹窗
     * @param account    用户账号
     * @param response   登录成功后返回的响应json
     * @param outerCall  主体外部登录用户的回调
     * @param startTimer 是否要开启定时器
     */
    private void onLoginSuccess(ILoginDialogView dialog, String account, GameAccountLoginResponse response, boolean outerCall, boolean startTimer) {
        // The dialog is told first, then tourist data is cleared and the user info saved, so that
        // data is already stored when the host and the timer are informed. The int cast below
        // truncates, so for example 1.26 hours becomes 75 minutes, not 76.
        if (dialog != null) {
            dialog.onLoginSuccess();
        }
        AntiAddictionSPUtil.getInstance().clearTouristData();
        // The server gives hours; they are stored as whole minutes, e.g. 1.5 is stored as 90.
        int remainMins = (int)(response.getJuvenilesPlayGameMaxHour() * 60);
        // 保存登录用户信息
        AntiAddictionSPUtil.getInstance().setLoginUserInfo(account, response.getToken(), response.getDeviceId(), remainMins, response.getIsAdult());

        // outerCall is false only for quiet logins that asked not to report, while failures from
        // password logins are always passed on.
        if(mLoginCallback != null && outerCall) {
            mLoginCallback.onLoginSuccess(response);
        }

        // A startTimer value of false lets a quiet re-login refresh the saved data without
        // starting another timer.
        if(startTimer) {
            startTimer();
        }
    }

    /**
     * 游客时间到了，通知外部退出应用
     */
    @Override
    public void onTouristTimeoutExitClicked() {
        // The listener is read from AntiAddictionAPI at click time, not from mLoginCallback, and
        // if none is set the click does nothing here.
        ITouristTimeoutCallback callback = AntiAddictionAPI.getInstance().getTouristTimeoutListener();
        if (callback != null) {
            callback.onTouristTimeoutAndExitApp();
        }
    }

    /**
     * 游客时间到了，前往注册
     */
    @Override
    public void onTouristTimeoutGoRegisterClicked() {
        // "Go register" opens the login dialog rather than the register dialog.
        showLoginDialog();
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // This presenter is passed as the ITimeLimitCallback, so the timer's limit events come
        // back to this object. Each call asks the dispatcher to start a new timer.
        AntiAddictionTimerDispatcher.getInstance().startNewTimer(this);
    }
}
