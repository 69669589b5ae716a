/*
 * Defines the callbacks that ListenerManager forwards to. Every method has an empty body, so a
 * subclass overrides only the events it handles and calls to the rest are silently ignored.
 */
package com.library.common

open class OnListener {
    //首次激励上传
    open fun firstReward() {

    }

    //看视频次数已满
    open fun adWorkerEmpty(position: String) {

    }

    //立即提现
    open fun cashFinish() {

    }

    //转盘
    open fun gameTurntableAction(ecpm: Double) {

    }

    //转盘上报
    open fun gameTurntableIndex() {

    }

    //巨额提现
    open fun largeWithdrawIndex() {

    }

    //巨额提现领取
    open fun largeWithdrawReceive() {

    }

    //签到
    open fun gameSignAction(ecpm: Double, signId: Int) {

    }

    //签到接口上报
    open fun gameSignIndex() {

    }

    //用户等级信息
    open fun userLevelInfo() {

    }

    //玩游戏秒过
    open fun userLevelPass() {

    }

    //福利
    open fun watchVideoCoin(ecpm: Double, businessType: Int) {

    }

    //获取用户信息
    open fun userInfo() {

    }

    /**
     * All five values are nullable and arrive exactly as they were passed to
     * ListenerManager.loginWechat.
     */
    open fun loginWechat(
            uid: String?,
            nickname: String?,
            openid: String?,
            gender: String?,
            iconUrl: String?
    ) {

    }

    //跳转到我的页面
    open fun intentMine() {

    }


    /**
     * Like the other defaults, does nothing unless a subclass overrides it.
     */
    open fun wakeUpWechat() {

    }

    //跳转到提现
    open fun intentCash() {

    }

    //ecpm获取上报
    open fun getEcpm(ecpm: Double, position: String) {

    }

    //广告状态上报
    open fun getAdStatus(position: String, status: Int) {

    }
}
