/*
 * Wraps each call on a lazily built remote source in a cold Flow whose upstream runs on
 * Dispatchers.IO, turning the ApiResponse result into at most one emission. Nothing reaches the
 * network until a caller collects, and each collection repeats the request. Most methods emit the
 * response body on Success and null on Error or Exception, so a null does not tell a failure apart
 * from an empty body. A few methods discard the result or map it to a boolean or an inner field,
 * and postSetDeviceInfo returns the remote result directly.
 */
package com.library.data.repository

import com.base.net.sandwich.handler.ApiResponse
import com.base.other.BaseRepository
import com.google.gson.JsonObject
import com.library.data.model.AuthResponse
import com.library.data.model.CommonFilterResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GameRepository : BaseRepository() {
    /**
     * Built by the inherited createRemoteSource on first access from any method, then reused by
     * every later call on this repository instance.
     */
    private val remoteSource by lazy { createRemoteSource() }

    /**
     * Unlike the other methods, this suspends and hands back the remote call's result as is, with
     * no Flow and no mapping of ApiResponse.
     */
    suspend fun postSetDeviceInfo() = remoteSource.postSetDeviceInfo()

    /**
     * Calling this only builds the flow. The request runs when the result is collected, and flowOn
     * moves that work, remote call included, onto the IO dispatcher while the collector keeps its
     * own context.
     */
    suspend fun activeReport() = flow {
        val response = remoteSource.activeReport()
        // Both branches do nothing, so the caller cannot tell success from failure.
        when (response) {
            is ApiResponse.Success -> {}
            else -> {}
        }
        // Emits one null after the call returns, whatever the outcome, which only tells the
        // collector the request finished.
        emit(null)
    }.flowOn(Dispatchers.IO)

    /**
     * The JsonObject is forwarded unchanged. As in activeReport, the response is discarded and a
     * single null is emitted.
     */
    suspend fun postUploadAllAdEcpm(jsonObject: JsonObject) = flow {
        val response = remoteSource.postUploadAllAdEcpm(jsonObject)
        when (response) {
            is ApiResponse.Success -> {}
            else -> {}
        }
        emit(null)
    }.flowOn(Dispatchers.IO)

    /**
     * Unwraps one level further than most methods: the emitted value is the data field inside the
     * response body, not the body itself.
     */
    suspend fun postCommonFilter(): Flow<CommonFilterResponse.Bean?> = flow {
        val response = remoteSource.postCommonFilter()
        // Any ApiResponse subtype other than Success, Failure.Error and Failure.Exception falls to
        // else and emits nothing, so the flow then completes with no value.
        when (response) {
            is ApiResponse.Success -> {
                if (response.data != null) {
                    emit(response.data?.data)
                } else {
                    emit(null)
                }
            }
            is ApiResponse.Failure.Error -> {
                emit(null)
            }
            is ApiResponse.Failure.Exception -> {
                emit(null)
            }
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    /**
     * All five arguments may be null and are passed to the remote call in the same order. On
     * Success the whole body, possibly null, is emitted.
     */
    suspend fun postBindWeChat(
        uid: String?,
        nickname: String?,
        openid: String?,
        gender: String?,
        iconUrl: String?
    ): Flow<AuthResponse?> = flow {
        val response = remoteSource.postBindWeChat(uid, nickname, openid, gender, iconUrl)
        when (response) {
            is ApiResponse.Success -> emit(response.data)
            is ApiResponse.Failure.Error -> emit(null)
            is ApiResponse.Failure.Exception -> emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits true only for a Success whose body has code 0; Error and Exception give false.
     */
    suspend fun postFeedback(
        content: String,
        contact: String?
    ): Flow<Boolean> = flow {
        val response = remoteSource.postFeedback(content, contact)
        when (response) {
            is ApiResponse.Success -> {
                // A Success with a null body emits nothing, so the flow can finish without any
                // Boolean.
                if(response.data != null) emit(response.data?.code == 0)
            }
            is ApiResponse.Failure.Error -> emit(false)
            is ApiResponse.Failure.Exception -> emit(false)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The addParams lambda is handed on without being called here, so when or whether it runs is
     * decided by the remote source.
     */
    suspend fun postSystemConfigList(addParams: () -> JsonObject): Flow<Map<String, Any>?> = flow {
        val response = remoteSource.postSystemConfigList(addParams)
        when (response) {
            is ApiResponse.Success -> {
                // Only Success emits, yielding the map inside the body or null. Error and
                // Exception fall to else and the flow ends empty.
                emit(response.data?.data)
            }
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    /**
     * This and every method below share one shape: Success emits the body, which may itself be
     * null, and Error or Exception emit null, giving one value per collection in those three
     * cases.
     */
    suspend fun gameTurntableAction(ecpm: Double) = flow {
        val response = remoteSource.gameTurntableAction(ecpm)
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    suspend fun gameTurntableIndex() = flow {
        val response = remoteSource.gameTurntableIndex()
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    /**
     * No arguments are sent. Collecting twice calls the endpoint twice, since nothing is cached.
     */
    suspend fun largeWithdrawIndex() = flow {
        val response = remoteSource.largeWithdrawIndex()
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    suspend fun largeWithdrawReceive() = flow {
        val response = remoteSource.largeWithdrawReceive()
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    /**
     * ecpm and signId are forwarded in this order with no range checks on this side.
     */
    suspend fun gameSignAction(ecpm: Double, signId: Int) = flow {
        val response = remoteSource.gameSignAction(ecpm, signId)
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    suspend fun gameSignIndex() = flow {
        val response = remoteSource.gameSignIndex()
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    suspend fun userLevelInfo() = flow {
        val response = remoteSource.userLevelInfo()
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    suspend fun userLevelPass() = flow {
        val response = remoteSource.userLevelPass()
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    suspend fun watchVideoCoin(ecpm: Double, businessType: Int) = flow {
        val response = remoteSource.watchVideoCoin(ecpm, businessType)
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The three arguments go to the remote call in declaration order, and adSource must be
     * non-null here.
     */
    suspend fun watchVideoUpload(ecpm: Double, adSource: String, type: Int) = flow {
        val response = remoteSource.watchVideoUpload(ecpm, adSource, type)
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    suspend fun userInfo() = flow {
        val response = remoteSource.userInfo()
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Takes nine non-null fields and passes them on in the same order. Because several adjacent
     * parameters are Strings, swapping two at a call site would still compile.
     */
    suspend fun loginWechat(
        appOpenid: String,
        avatarUrl: String,
        city: String,
        country: String,
        gender: Int,
        language: String,
        nickname: String,
        province: String,
        unionId: String
    ) = flow {
        val response = remoteSource.loginWechat(appOpenid, avatarUrl, city, country, gender, language, nickname, province, unionId)
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    suspend fun cashOutAction(id: String) = flow {
        val response = remoteSource.cashOutAction(id)
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    suspend fun cashOutIndex() = flow {
        val response = remoteSource.cashOutIndex()
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    suspend fun cashOutRecord() = flow {
        val response = remoteSource.cashOutRecord()
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

    /**
     * No return type is declared, so the element type of the returned Flow is inferred from the
     * remote source's response type.
     */
    suspend fun firstReward() = flow {
        val response = remoteSource.firstReward()
        when (response) {
            is ApiResponse.Success ->  emit(response.data)
            is ApiResponse.Failure.Error ->  emit(null)
            is ApiResponse.Failure.Exception ->  emit(null)
            else -> {}
        }
    }.flowOn(Dispatchers.IO)

}
