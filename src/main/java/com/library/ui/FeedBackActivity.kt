/*
 * Collects a feedback text and a contact string, rejects an empty text, and posts both through
 * CommonViewModel. commitFeedback only starts the request. The outcome comes back through the view
 * model's _feedBackLiveData, whose observer in initView shows a toast and closes the page on
 * success. Analytics events are sent when the page is shown and on each submit that passes the
 * empty check.
 */
package com.library.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.base.base.SimpleActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.library.R
import com.library.common.SensorDataUtils
import com.library.databinding.ActivityFeedbackBinding
import com.library.track.SensorsPropertyId
import com.library.vm.CommonViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject

class FeedBackActivity : SimpleActivity<ActivityFeedbackBinding>(R.layout.activity_feedback) {

    /**
     * Created lazily on first access, which is the observe call in initView. It is scoped to this
     * activity through ViewModelProvider, so it survives configuration changes.
     */
    private val commonViewModel: CommonViewModel by lazy {
        ViewModelProvider(this).get(CommonViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarDarkFont(true)
        SensorDataUtils.trackEvent(
            "PP_Setting", JSONObject().put(
                SensorsPropertyId.PROPERTY_SUGGEST, "页面展示"
            )
        )
        binding.etFeed.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Shows the current length against 500, for example 12 typed characters give
                // "12/500". This code only displays the count and does not cut the text.
                binding.tvNum.setText(s.length.toString() + "/500")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.ivBack.setOnClickListener {
            // The keyboard is hidden before finishing so it does not stay on screen over the
            // previous page.
            KeyboardUtils.hideSoftInput(this@FeedBackActivity)
            finish()
        }
        binding.ivCommit.setOnClickListener { commitFeedback() }
        // Only an explicit false counts as a failed submission
        commonViewModel._feedBackLiveData.observe(this) {
            if (it == false) {
                toast("提交失败，请重试")
            } else {
                toast("提交成功，谢谢您的反馈")
                KeyboardUtils.hideSoftInput(this@FeedBackActivity)
                finish()
            }
        }

    }

    private fun commitFeedback() {
        val content = binding.etFeed.text.toString()
        // isEmpty only checks for zero length, so text made only of spaces still passes and is
        // submitted.
        if (TextUtils.isEmpty(content)) {
            toast("请先填写您的问题")
            return
        }
        // The contact field is not validated, so an empty string is sent as it stands.
        val contact = binding.etPhone.text.toString()

        // The submit event is tracked only after the empty check, so rejected attempts produce no
        // event.
        SensorDataUtils.trackEvent(
            "PP_Setting",
            JSONObject().put(
                SensorsPropertyId.PROPERTY_SUGGEST, "点击提交"
            )
        )
        // The result is not read here; it arrives through _feedBackLiveData, whose observer shows
        // the toast and closes the page.
        launch {
            commonViewModel.postFeedback(content, contact)
        }
    }
}
