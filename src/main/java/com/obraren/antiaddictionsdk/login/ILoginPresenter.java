/*
 * Defines the login presenter contract that AntiAddictionAPI drives. The facade keeps one
 * presenter, swaps its fragment manager before each use, and checks isAnyDialogShowing so it never
 * stacks a second login dialog. For a direct credential login it sets the result callback before
 * startLogin; otherwise it either refreshes a stored login quietly or shows the login dialog.
 */
package com.obraren.antiaddictionsdk.login;

import androidx.fragment.app.FragmentManager;

import com.obraren.antiaddictionsdk.api.ILoginCallback;
import com.obraren.antiaddictionsdk.api.ILogoutCallback;
import com.obraren.antiaddictionsdk.login.dialogs.ILoginDialogView;

public interface ILoginPresenter {

    /*进行登录操作*/
    void startLogin(ILoginDialogView dialogView, String userName, String userPwd);

    /**
     * 进行快速登录操作
     * @param loginCallback 登录回调
     */
    void reLoginQuietly(boolean isNeedStartTimer, boolean outerCall, ILoginCallback loginCallback);

    /*预登录，首先尝试快速登陆，弹窗在回调中存在*/
    void reLoginQuietly(ILoginCallback loginCallback);

    /**
     * 弹出防沉迷登陆弹窗
     * @param loginCallback
     */
    void checkAndShow(ILoginCallback loginCallback);

    /**
     * 更新内部持有引用得fragmentManager
     * @param fragmentManager
     */
    void setFragmentManager(FragmentManager fragmentManager);

    /**
     * 设置接收登录结果的回调
     * @param loginCallback
     */
    void setLoginCallback(ILoginCallback loginCallback);

    /*登出当前用户*/
    void logout(ILogoutCallback logoutCallback);

    /**
     * 当前是否有在显示的弹窗
     */
    boolean isAnyDialogShowing();
}
