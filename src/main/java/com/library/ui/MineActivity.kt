/*
 * Profile page that shows the avatar, nickname, device ID and cash balance, and links to the
 * settings, withdrawal and logout pages. Both observers are registered before the matching
 * requests, so the first results reach the views. User info is requested once in initView. The
 * cash index is requested on every onResume, so the balance refreshes on first display and again
 * after returning from CashActivity.
 */
package com.library.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.base.base.SimpleActivity
import com.base.ext.IntentFun
import com.base.ext.loadCircle
import com.base.imageloader.core.ImageUrl
import com.library.R
import com.library.common.SensorDataUtils
import com.library.databinding.ActivityMineBinding
import com.library.track.SensorsPropertyId
import com.library.utils.DeviceUtil
import com.library.vm.MainViewModel
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import org.json.JSONObject

class MineActivity : SimpleActivity<ActivityMineBinding>(R.layout.activity_mine) {

    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarDarkFont(true)
        binding.viewMoney.setImageLeft(R.drawable.icon_qianbao)
        binding.viewSetting.setImageLeft(R.drawable.icon_set)

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvLogout.setOnClickListener {
            //注销
            SceneAdSdk.openLogoutPage(this@MineActivity)

        }
        binding.viewSetting.setOnClickListener {
            SensorDataUtils.trackEvent(
                "PP_Setting",
                JSONObject().put(
                    SensorsPropertyId.PROPERTY_ACTIVITY,
                    "点击设置"
                )
            )
            IntentFun.internalStartActivity(this@MineActivity, SettingActivity::class.java)
        }
        binding.viewMoney.setOnClickListener {
            SensorDataUtils.trackEvent(
                "PP_BarrierFree",
                JSONObject().put(
                    SensorsPropertyId.PROPERTY_ACTIVITY,
                    "点击打开提现页面"
                )
            )
            IntentFun.internalStartActivity(this@MineActivity, CashActivity::class.java)
        }
        // The ID shown is the device's Android ID from DeviceUtil, not a value from the user-info
        // response.
        binding.tvId.setText("ID："+ DeviceUtil.getAndroidId(this))
        viewModel._userInfoLiveData.observe(this) {
            binding.ivPic.loadCircle(ImageUrl.buildUrl(it?.data?.avatarUrl))
            // If the response or its data is null, the nickname is set to null and the TextView
            // shows empty text.
            binding.tvName.text = it?.data?.nickname
        }
        viewModel._cashOutIndexLiveData.observe(this) {
            // A missing response, data, gold or exchangeAmount falls back to "0", so the row then
            // reads "¥0".
            binding.viewMoney.setRightText("¥" + (it?.data?.gold?.exchangeAmount ?: "0"))
        }

        // Called only here, so the avatar and nickname are not reloaded when the page resumes.
        viewModel.userInfo()

    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after the first creation, so this single call covers both the
        // initial load and later refreshes.
        viewModel.cashOutIndex()
    }


}
