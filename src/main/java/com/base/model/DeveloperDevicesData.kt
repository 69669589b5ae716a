/*
 * Holds a list of device strings as one immutable value.
 */
package com.base.model

data class DeveloperDevicesData(
    val device: List<String>
)
