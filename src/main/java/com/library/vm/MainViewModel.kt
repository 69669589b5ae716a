/*
 * Holds shared screen state and connects GameRepository calls to observers. Each request method
 * launches a coroutine in viewModelScope, collects the repository flow and posts every emitted
 * result into its matching LiveData, so the UI observes results instead of getting return values.
 * postBannerDialogConfig and postCommonFilter differ: they hand results to collector objects that
 * receive this ViewModel. The plain flags and ObservableBoolean fields keep UI state for as long
 * as the ViewModel lives, and all launched work is cancelled when viewModelScope is cleared.
 */
package com.library.vm

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.library.common.SensorDataUtils
import com.library.data.model.AuthResponse
import com.library.data.model.CashOutIndexData
import com.library.data.model.CashOutRecordData
import com.library.data.model.GameSignActionData
import com.library.data.model.GameSignIndexData
import com.library.data.model.GameTurntableActionData
import com.library.data.model.GameTurntableIndexData
import com.library.data.model.LargeWithdrawIndexData
import com.library.data.model.LargeWithdrawReceiveData
import com.library.data.model.LoginWechatData
import com.library.data.model.ResponseData
import com.library.data.model.UserInfoData
import com.library.data.model.UserLargeWithdrawReceiveData
import com.library.data.model.UserLevelInfoData
import com.library.data.model.WatchVideoCoinData
import com.library.data.repository.GameRepository
import com.library.track.SensorDataUtil
import com.library.track.TrackTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainViewModel : ViewModel() {
    var isReadyForFirstLoad: Boolean = false
    var needToReplayGameMusic: Boolean = false
    var windowHeight = 0
    var keyboardHeight = 0
    var onlineStartTime = 0L
    var onlineTime = 0L
    /**
     * Interval of 10,000 ms (1000 × 10); the L suffix makes the product a Long.
     */
    val TIME_ONLINE_LISTENER = 1000 * 10L
    /**
     * Evaluated left to right as 1000 × 60 = 60,000 in Int, then × 60L = 3,600,000 ms as a Long,
     * which is one hour.
     */
    val TIME_MAX_ONLINE_HOUR = 1000 * 60 * 60L
    var isJustShowStart = false    //冷启动展示了开始界面为true
    var isExitGame = false    //是退出游戏还是关闭键盘
    var isGameLoaded = false    //游戏是否完成首页加载

    /**
     * Built on first use by any request method; the default lazy is synchronized, so coroutines on
     * IO threads share one instance.
     */
    private val gameRepository by lazy { GameRepository() }
    /**
     * ObservableBoolean, so data-binding layouts update when the value is set.
     */
    val needGoHome = ObservableBoolean(false)
    val isBannerDialogEnabled = ObservableBoolean(false)
    var isStartViewFinish = false
    var isPaused = true
    var isGameMusicPlaying = true
    var isFirstInto = true
    /**
     * Every LiveData below is written only with postValue, because the writers run on
     * Dispatchers.IO; if several values are posted before the main thread runs, observers get just
     * the latest.
     */
    val _bindWeChatLiveData = MutableLiveData<AuthResponse>()
    val _gameTurntableActionLiveData = MutableLiveData<GameTurntableActionData>()
    val _gameTurntableIndexLiveData = MutableLiveData<GameTurntableIndexData>()
    val _largeWithdrawIndexLiveData = MutableLiveData<LargeWithdrawIndexData>()
    val _largeWithdrawReceiveLiveData = MutableLiveData<LargeWithdrawReceiveData>()
    val _gameSignActionLiveData = MutableLiveData<GameSignActionData>()
    val _gameSignIndexLiveData = MutableLiveData<GameSignIndexData>()
    val _userLevelInfoLiveData = MutableLiveData<UserLevelInfoData>()
    val _userLevelPassLiveData = MutableLiveData<ResponseData>()
    val _watchVideoCoinLiveData = MutableLiveData<WatchVideoCoinData>()
    val _watchVideoUploadLiveData = MutableLiveData<ResponseData>()
    val _userInfoLiveData = MutableLiveData<UserInfoData>()
    val _loginWechatLiveData = MutableLiveData<LoginWechatData>()
    val _cashOutActionLiveData = MutableLiveData<ResponseData>()
    val _cashOutIndexLiveData = MutableLiveData<CashOutIndexData>()
    val _cashOutRecordLiveData = MutableLiveData<CashOutRecordData>()
    val _firstRewardLiveData = MutableLiveData<UserLargeWithdrawReceiveData>()

    /**
     * Nothing is collected or posted here; the returned Job is the only handle to the call.
     */
    fun postSetDeviceInfo() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.postSetDeviceInfo()
    }

    /**
     * No dispatcher is given, so this runs on viewModelScope's main dispatcher and the collector
     * receives values on the main thread; filterNotNull drops null emissions before they reach it.
     */
    fun postBannerDialogConfig() = viewModelScope.launch {
        // Collecting is what starts this flow; the config turns the banner dialogs on or off.
        gameRepository.postSystemConfigList(BannerKeyHeaderProvider)
            .filterNotNull().collect(BannerDialogConfigCollector(this@MainViewModel))
    }

    fun postCommonFilter() = viewModelScope.launch {
        // Counts the request and stamps its start time before the network call, so the stored time
        // comes before any response the collector handles.
        SensorDataUtil.statisticsData("launcher_advertShield_request")
        TrackTime.advertShield_request = System.currentTimeMillis()
        // The event is sent from inside apply after the field is put, so the tracked object
        // already holds activity_status.
        JSONObject().apply {
            put("activity_status", "审核屏蔽接口")
            SensorDataUtils.trackEvent("need_time_cy", this)
        }
        // Also runs on the main dispatcher; the collector is handed this ViewModel as its only
        // argument.
        gameRepository.postCommonFilter().collect(CommonFilterCollector(this@MainViewModel))
    }

    /**
     * The nullable arguments are passed through unchanged, with no checks here.
     */
    fun postBindWeChat(uid: String?, nickname: String?, openid: String?, gender: String?, iconUrl: String?) =
        viewModelScope.launch(Dispatchers.IO) {
            gameRepository.postBindWeChat(uid, nickname, openid, gender, iconUrl).collect {
                _bindWeChatLiveData.postValue(it)
            }
        }

    /**
     * ecpm is forwarded as is; each emission of the flow becomes one postValue.
     */
    fun gameTurntableAction(ecpm: Double) = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.gameTurntableAction(ecpm).collect { _gameTurntableActionLiveData.postValue(it) }
    }

    fun gameTurntableIndex() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.gameTurntableIndex().collect { _gameTurntableIndexLiveData.postValue(it) }
    }

    fun largeWithdrawIndex() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.largeWithdrawIndex().collect { _largeWithdrawIndexLiveData.postValue(it) }
    }

    fun largeWithdrawReceive() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.largeWithdrawReceive().collect { _largeWithdrawReceiveLiveData.postValue(it) }
    }

    /**
     * Both arguments go to the repository unchanged and in this order.
     */
    fun gameSignAction(ecpm: Double, signId: Int) = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.gameSignAction(ecpm, signId).collect { _gameSignActionLiveData.postValue(it) }
    }

    fun gameSignIndex() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.gameSignIndex().collect { _gameSignIndexLiveData.postValue(it) }
    }

    fun userLevelInfo() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.userLevelInfo().collect { _userLevelInfoLiveData.postValue(it) }
    }

    fun userLevelPass() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.userLevelPass().collect { _userLevelPassLiveData.postValue(it) }
    }

    /**
     * watchVideoCoin and watchVideoUpload post to separate LiveData, so observers of one never see
     * the results of the other.
     */
    fun watchVideoCoin(ecpm: Double, businessType: Int) = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.watchVideoCoin(ecpm, businessType).collect { _watchVideoCoinLiveData.postValue(it) }
    }

    fun watchVideoUpload(ecpm: Double, adSource: String, type: Int) = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.watchVideoUpload(ecpm, adSource, type).collect { _watchVideoUploadLiveData.postValue(it) }
    }

    fun userInfo() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.userInfo().collect { _userInfoLiveData.postValue(it) }
    }

    /**
     * The arguments are positional and are forwarded in the same order; swapping two String
     * parameters would still compile but would send the wrong values.
     */
    fun loginWechat(
        appOpenid: String,
        avatarUrl: String,
        city: String,
        country: String,
        gender: Int,
        language: String,
        nickname: String,
        province: String,
        unionId: String
    ) = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.loginWechat(
            appOpenid,
            avatarUrl,
            city,
            country,
            gender,
            language,
            nickname,
            province,
            unionId
        ).collect { _loginWechatLiveData.postValue(it) }
    }

    /**
     * id is passed straight through; userLevelPass and watchVideoUpload also produce ResponseData,
     * but each of the three posts to its own LiveData.
     */
    fun cashOutAction(id: String) = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.cashOutAction(id).collect { _cashOutActionLiveData.postValue(it) }
    }

    fun cashOutIndex() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.cashOutIndex().collect { _cashOutIndexLiveData.postValue(it) }
    }

    fun cashOutRecord() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.cashOutRecord().collect { _cashOutRecordLiveData.postValue(it) }
    }

    /**
     * As with the other IO methods, calling this twice starts two independent collections, and
     * each posts its own results.
     */
    fun firstReward() = viewModelScope.launch(Dispatchers.IO) {
        gameRepository.firstReward().collect { _firstRewardLiveData.postValue(it) }
    }
}
