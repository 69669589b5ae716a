package com.base.permission

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils

object PermissionBuilder {

    /**
     * The dialog reads this list and askEvent when its activity is created, so a new build before
     * then changes what it asks. askEvent is cleared once handed on, so it serves one build.
     */
    var permissionList: MutableList<String> = mutableListOf()
    var askEvent: PermissionAskEvent? = null

    object Builder {
        /**
         *  添加需要申请的权限集合
         */
        fun addPermissionList(permissions: List<String>): Builder {
            // Replaces any earlier list rather than appending to it.
            PermissionBuilder.permissionList.clear()
            PermissionBuilder.permissionList.addAll(permissions)
            return this
        }

        /**
         *  权限申请回调
         */
        fun addAskEvent(permissionAskEvent: PermissionAskEvent?): Builder {
            askEvent = permissionAskEvent
            return this
        }

        /**
         * 开启权限申请
         */
        fun build(activity: FragmentActivity) {
            // Only permissions not yet granted are queued. If all are already granted, the
            // callback fires at once and no dialog is shown.
            val deniedList = permissionList.filter { !PermissionUtils.isGranted(it) }
            when (deniedList.isEmpty()) {
                true -> askEvent.also { askEvent = null }?.granted()
                else -> {
                    permissionList = deniedList.toMutableList()
                    PermissionAsKDialog().show(activity)
                }
            }
        }
    }


    /**
     * 权限回调接口
     */
    interface PermissionAskEvent {
        /**
         * 权限同意
         */
        fun granted()

        /**
         * 权限拒绝
         */
        fun denied()

        /**
         * 禁止权限后再次申请被直接拒绝
         * 默认回调denied()，仅需要实现granted()-同意、denied()-拒绝即可
         */
        fun forceDenied() {
            denied()
        }
    }
}
