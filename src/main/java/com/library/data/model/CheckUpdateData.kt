/*
 * Models an update-check response whose optional ConfigResponse pairs an update flag with one
 * version Config.
 */
package com.library.data.model

data class CheckUpdateData(
    val data: ConfigResponse?,
) : ResponseData() {

    /**
     * Config has no default, so building a ConfigResponse needs one; updateFlag alone defaults to
     * false.
     */
    data class ConfigResponse(
        var updateFlag: Boolean = false,
        val config: Config,
    )

    /**
     * Every field defaults to an empty string or zero, so a Config can be built with no arguments.
     */
    data class Config(
        var id: String = "",
        val versionCode: Int = 0,
        val versionName: String = "",
        val platform: String = "",
        val channel: String = "",
        val description: String = "",
        val downUrl: String = "",
        val forceUpdate: Int = 0,
        val minVersion: Int = 0,
        val size: String = "",
    )
}
