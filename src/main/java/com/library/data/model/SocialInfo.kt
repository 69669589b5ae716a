/*
 * Plain holder of eight mutable, non-null String fields with no defaults.
 */
package com.library.data.model

data class SocialInfo(var unionid: String,var openid: String,var name: String,var gender: String,var iconurl: String,var country: String,var province: String,var city: String)
