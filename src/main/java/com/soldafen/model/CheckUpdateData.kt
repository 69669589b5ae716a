/*
 * Models a check-update response: an optional ConfigResponse with an update flag and a Config that
 * carries version, download URL, size and force-update details. The superclass gets fixed
 * constructor values.
 */
package com.soldafen.model

data class CheckUpdateData(
    val data: ConfigResponse?,
) : ResponseData(0, 0, "") {

    data class ConfigResponse(

        var updateFlag: Boolean = false,

        val config: Config
    )

    data class Config(

        var id: String = "",

        var versionCode: Int = 0,

        var versionName: String = "",

        val platform: String = "",

        val channel: String = "",

        var description: String = "",

        var downUrl: String = "",

        var forceUpdate: Int = 0,

        val minVersion: Int = 0,

        val size: String = ""
    )
}
