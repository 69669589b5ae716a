/*
 * Keeps shared, mutable Long timestamps that start at 0 until assigned. This lets one place store
 * a request time and another its response time, or a start time, for later comparison.
 */
package com.library.track

object TrackTime {

    //用于权限耗时
    var permission_request: Long = 0

    var permission_response: Long = 0

    //隐私弹窗展现时间
    var privacyAgreeDialog_show: Long = 0

    //应用启动时间
    var appStart: Long = 0

    //游戏开始时间
    var gameBegin: Long = 0

    var advertShield_request: Long = 0

    var advertShield_response: Long = 0

    var deviceActivate_request: Long = 0

    //激活设备接口响应时间
    var deviceActivate_response: Long = 0

    var h5_request: Long = 0

    //H5接口响应时间
    var h5_response: Long = 0
}
