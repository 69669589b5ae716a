/*
 * Settings page that shows the app version name and opens the privacy policy, the user agreement
 * and the feedback page. The two document entries open CommonWebViewActivity with a URL from
 * NetUri, passed under the extra key "htmlUrl". A page-display event is tracked in initView, and
 * another event is tracked when feedback is clicked.
 */
package com.library.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.base.base.SimpleActivity
import com.base.ext.IntentFun
import com.library.R
import com.library.common.SensorDataUtils
import com.library.config.NetUri
import com.library.databinding.ActivitySettingBinding
import com.library.track.SensorsPropertyId
import com.library.utils.DeviceUtil
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import org.json.JSONObject

class SettingActivity : SimpleActivity<ActivitySettingBinding>(R.layout.activity_setting),
    View.OnClickListener {


    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarDarkFont(true)
        SensorDataUtils.trackEvent(
            "PP_Setting", JSONObject().put(
                SensorsPropertyId.PROPERTY_ACTIVITY, "设置页面展示"
            )
        )
        binding.viewVersion.setImageLeft(R.drawable.icon_banben)
        binding.viewPrivate.setImageLeft(R.drawable.icon_yinsi)
        binding.viewUser.setImageLeft(R.drawable.icon_xieyi)
        binding.viewFeed.setImageLeft(R.drawable.icon_feed)
        // Shows the version name returned by DeviceUtil for this context, without any change to
        // its format.
        binding.tvVersion.setText(DeviceUtil.getVersionName(this))

        binding.viewPrivate.setOnClickListener {
            // This intent and the one below differ only in the URL taken from NetUri. Both set
            // FLAG_ACTIVITY_NEW_TASK on the intent.
            val intent = Intent(this@SettingActivity, CommonWebViewActivity::class.java)
            intent.putExtra("htmlUrl", NetUri.getPrivacyUrl())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

        }
        binding.viewUser.setOnClickListener {
            val intent = Intent(this@SettingActivity, CommonWebViewActivity::class.java)
            intent.putExtra("htmlUrl", NetUri.getServiceUrl())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        binding.viewFeed.setOnClickListener {
            SensorDataUtils.trackEvent(
                "PP_Setting", JSONObject().put(
                    SensorsPropertyId.PROPERTY_SUGGEST, "点击反馈与建议"
                )
            )
            // FeedBackActivity finishes itself after a successful submit, which returns the user
            // to this page.
            IntentFun.internalStartActivity(this@SettingActivity, FeedBackActivity::class.java)
        }
        // The back icon only closes this page and tracks no event.
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {


        }
    }

}
