/*
 * Forwards app events to one registered OnListener through a process-wide singleton. register
 * replaces any earlier listener, so only the last one registered receives calls. Every forwarding
 * method does nothing while no listener is set.
 */
package com.library.common

class ListenerManager {
    private var mOnListener: OnListener? = null

    companion object {
        /**
         * Read from the nested Holder object when the companion is initialised, so all callers
         * share one manager.
         */
        val instance: ListenerManager = Holder.INSTANCE

        object Holder {
            var INSTANCE: ListenerManager = ListenerManager()
        }
    }

    /**
     * Keeps a strong reference to the listener until unregister or the next register call.
     */
    fun register(l: OnListener) {
        mOnListener = l
    }

    /**
     * Drops the registered listener; calls then do nothing until the next register().
     */
    fun unregister() {
        mOnListener = null
    }

    /**
     * Each method below passes its arguments unchanged to the method of the same name on the
     * listener. If the listener is null, the call does nothing.
     */
    open fun gameTurntableAction(ecpm: Double) {
        mOnListener?.gameTurntableAction(ecpm)
    }

    open fun gameTurntableIndex() {
        mOnListener?.gameTurntableIndex()
    }

    open fun largeWithdrawIndex() {
        mOnListener?.largeWithdrawIndex()
    }

    open fun largeWithdrawReceive() {
        mOnListener?.largeWithdrawReceive()
    }

    open fun gameSignAction(ecpm: Double, signId: Int) {
        mOnListener?.gameSignAction(ecpm, signId)
    }

    open fun gameSignIndex() {
        mOnListener?.gameSignIndex()
    }

    open fun userLevelInfo() {
        mOnListener?.userLevelInfo()
    }

    open fun userLevelPass() {
        mOnListener?.userLevelPass()
    }

    open fun watchVideoCoin(ecpm: Double, businessType: Int) {
        mOnListener?.watchVideoCoin(ecpm, businessType)
    }

    open fun userInfo() {
        mOnListener?.userInfo()
    }

    open fun loginWechat(uid: String?, nickname: String?, openid: String?, gender: String?, iconUrl: String?) {
        mOnListener?.loginWechat(uid, nickname, openid, gender, iconUrl)
    }

    open fun intentMine() {
        mOnListener?.intentMine()
    }

    open fun wakeUpWechat() {
        mOnListener?.wakeUpWechat()
    }

    open fun intentCash() {
        mOnListener?.intentCash()
    }

    open fun getEcpm(ecpm: Double, position: String) {
        mOnListener?.getEcpm(ecpm, position)
    }

    open fun getAdStatus(position: String, status: Int) {
        mOnListener?.getAdStatus(position, status)
    }

    open fun cashFinish() {
        mOnListener?.cashFinish()
    }

    open fun firstReward() {
        mOnListener?.firstReward()
    }

    open fun adWorkerEmpty(position: String) {
        mOnListener?.adWorkerEmpty(position)
    }
}
