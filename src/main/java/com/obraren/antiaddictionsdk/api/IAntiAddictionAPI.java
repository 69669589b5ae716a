package com.obraren.antiaddictionsdk.api;

import android.app.Application;

import androidx.fragment.app.FragmentManager;

/**
 * 防沉迷API接口
 **/
public interface IAntiAddictionAPI {



    /**
     * 初始化前后台启动监听
     * @param application 全局唯一的application
     */
    void initLifeCycle(Application application);

    /**
     * 检查并尝试进行登陆
     * 已有登陆用户时静默重新登陆，否则弹出登陆框
     * 出现登陆框不会阻塞代码执行
     *  @param fragmentManager
     * @param loginListener 登陆成功后的监听
     * @return true 已有登陆用户并静默重新登陆， false 未静默登陆
     */
    boolean checkAndLogin(FragmentManager fragmentManager, ILoginCallback loginListener);

    /**
     * 更新fragmentManager
     * @param fragmentManager
     */
    void updateFragmentManager(FragmentManager fragmentManager);

    /**
     * 获取用户当前的登陆状态
     * @return 0-用户未登陆/登陆过期 1-游客模式 2-用户登陆成功
     */
    int getLoginState();

    /**
     * 登出当前的用户
     */
    void logout(FragmentManager fragmentManager,ILogoutCallback logoutCallback);

    /**
     * 设置游客模式防沉迷监听，在游客每日额度用完后，将会调用到
     * @param touristTimeoutListener
     */
    void setTouristTimeoutListener(ITouristTimeoutCallback touristTimeoutListener);

    /**
     * 游客模式，是否启用防沉迷
     * @param enabled
     */
    void setTouristTimeLimitEnable(boolean enabled);


    /**
     * 是否直接使用androidId进行登录
     */
    boolean isAndroidIdAutoLogin();

    /**
     * 是否直接使用androidId进行登录
     * @param enabled
     */
    void setAndroidIdAutoLogin(boolean enabled);

    /**
     * 是否启用未成年防沉迷
     * @param enabled 设置是否开启未成年防沉迷，默认为true
     */
    void setMinorTimeLimitEnable(boolean enabled);

    /**
     * 游客模式是否启用防沉迷
     */
    boolean isTouristTimeLimitEnable();

    /**
     * 是否启用未成年防沉迷，如果不想考虑未成年限制，可以设置开关为false
     */
    boolean isMinorTimeLimitEnable();

    /**
     * 获取游客模式的监听对象
     */
    ITouristTimeoutCallback getTouristTimeoutListener();

    /**
     * 获取当前的用户名
     */
    String getUserName();

    /**
     * 获取当前的用户token
     */
    String getUserToken();

    /**
     * 获取当前的用户设备iD
     */
    String getUserDeviceId();

    /**
     * Switches timer logging on or off. In AntiAddictionAPI, initLifeCycle sets this from the ad
     * SDK debug flag, so a value set before it is overwritten.
     */
    void setLogEnable(boolean enable);

}
