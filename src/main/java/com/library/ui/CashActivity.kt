/*
 * Shows the withdrawal screen: a three-column grid of withdrawal options, the current balance, and
 * buttons for rules, history and cashing out. The data flows in a loop through the shared
 * MainViewModel. cashOutIndex() fills the grid and balance through _cashOutIndexLiveData. The
 * withdraw button sends the selected option to cashOutAction(), and its result arrives on
 * _cashOutActionLiveData. A successful result calls cashOutIndex() again, so counts and balance
 * refresh. Countdown timers held by the adapter are cancelled whenever the list is replaced and
 * when the screen is destroyed.
 */
package com.library.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.base.base.SimpleActivity
import com.base.ext.IntentFun
import com.base.util.DensityUtil
import com.base.widget.decoration.SpaceDecoration
import com.library.R
import com.library.adapter.WithdrawOptionAdapter
import com.library.common.AdManager
import com.library.common.ListenerManager
import com.library.common.SensorDataUtils
import com.library.config.AdConfig
import com.library.config.NetUri
import com.library.databinding.ActivityCashBinding
import com.library.track.SensorsPropertyId
import com.library.utils.AdUtils
import com.library.vm.MainViewModel
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import org.json.JSONObject

class CashActivity : SimpleActivity<ActivityCashBinding>(R.layout.activity_cash) {

    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }
    private var mAdapter: WithdrawOptionAdapter? = null
    private var mWithdrawRuleInflateView: View? = null
    private var mWithdrawSuccessInflateView: View? = null
    private var mWithdrawNewbieGuideInflateView: View? = null
    private var mWithdrawRule: String? = null
    /**
     * Index of the option last marked selected, so its cell can be redrawn when another option is
     * picked.
     */
    private var oldPosition = 0
    private var isShowAd = false

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarDarkFont(true)
        SensorDataUtils.trackEvent(
            "PP_WITHDRAW",
            JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "提现页展示")
        )

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvCashKnow.setOnClickListener {
            SensorDataUtils.trackEvent(
                "PP_WITHDRAW",
                JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "提现须知点击")
            )
            // Opens the withdrawal rules page from NetUri in the SDK's web view activity.
            val intent = Intent(this, CommonWebViewActivity::class.java)
            intent.putExtra("htmlUrl", NetUri.getWithdrawRuleUrl())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

        }
        binding.tvRecord.setOnClickListener {
            IntentFun.internalStartActivity(this, CashHistoryActivity::class.java)
        }

        binding.ivCash.setOnClickListener {
            SensorDataUtils.trackEvent(
                "PP_WITHDRAW",
                JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "提现按钮点击")
            )
            // Nothing is sent when no option is selected, but the splash ad below can still run.
            mAdapter?.getCurrentSelectedItem()?.also {
                viewModel.cashOutAction(it.id)
            }

            // Only one splash ad at a time; the flag is reset when the ad finishes
            if (!isShowAd) {
                if (AdUtils.canShowAd()) {
                    isShowAd = true
                    AdManager.showSplashAd(AdConfig.POSITION_20011, this) {
                        isShowAd = false
                    }
                }
            }
        }

        // A null result and any code other than 0 are both treated as failure.
        viewModel._cashOutActionLiveData.observe(this, {
            if (it != null) {
                when (it.code) {
                    0 -> {
                        SensorDataUtils.trackEvent(
                            "PP_WITHDRAW",
                            JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "提现成功")
                        )
                        viewModel.cashOutIndex()
                        // A ViewStub can be inflated only once, so the success dialog is inflated
                        // on the first success and only made visible again afterwards; its confirm
                        // button hides it rather than removing it.
                        if (mWithdrawSuccessInflateView == null) {
                            mWithdrawSuccessInflateView =
                                binding.vsWithdrawSuccess.viewStub?.inflate()
                            mWithdrawSuccessInflateView?.findViewById<TextView>(R.id.tv_dialog_confirm)
                                ?.setOnClickListener {
                                    mWithdrawSuccessInflateView?.visibility = View.GONE
                                }
                        } else {
                            mWithdrawSuccessInflateView?.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        SensorDataUtils.trackEvent(
                            "PP_WITHDRAW",
                            JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "提现失败")
                        )
                        // Shows the server's message when there is one, otherwise a fixed fallback
                        // text.
                        toast(if (TextUtils.isEmpty(it.message)) "提现失败，请您稍后重试" else it.message)
                    }
                }
            } else {
                SensorDataUtils.trackEvent(
                    "PP_WITHDRAW",
                    JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "提现失败")
                )
                toast("提现失败，请您稍后重试")
            }
        })


        viewModel._cashOutIndexLiveData.observe(this, {
            // Cancels every running countdown before the list is replaced, so timers bound to old
            // items do not keep firing.
            mAdapter?.countDownManagerList?.apply {
                for (i in 0 until size()) {
                    valueAt(i)?.timerCancel()
                }
            }
            mAdapter?.countDownManagerList?.clear()

            // Missing data shows 0 points and 0.00 as the amount.
            binding.tvSurplus.text = "${it?.data?.gold?.goldPoint ?: 0}"
            binding.tvMoney.text = "≈${it?.data?.gold?.exchangeAmount ?: "0.00"}元"
            mAdapter?.setList(it?.data?.list)
            // Select the first option that can still be withdrawn
            val selectedPosition: Int = it?.data?.list?.indexOfFirst {
                it.remainingTimes > 0 && it.todayRemainingTimes > 0
            }?.takeIf { it >= 0 } ?: 0

            oldPosition = selectedPosition
            mAdapter?.setSelectedItem(selectedPosition)
        })

        viewModel.cashOutIndex()
        // The span count of 3 matches the SpaceDecoration below, which adds 2dp gaps between
        // columns.
        binding.rvCash.layoutManager = GridLayoutManager(this, 3)
        binding.rvCash.addItemDecoration(
            SpaceDecoration(
                3,
                DensityUtil.dp2pxInt(dpValue = 2f),
                0,
                0,
                false
            )
        )
        mAdapter = WithdrawOptionAdapter(0)

        binding.rvCash.adapter = mAdapter

        (binding.rvCash.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter?.getItem(position)
            // Options with no total or no daily withdrawals left cannot be selected. Both the old
            // and new positions are notified, so the old highlight clears and the new one draws.
            if (item != null && (item.remainingTimes > 0) && (item.todayRemainingTimes > 0)) {
                mAdapter?.setSelectedItem(position)
                mAdapter?.notifyItemChanged(oldPosition)
                mAdapter?.notifyItemChanged(position)
                oldPosition = position
            }
        }
    }

    override fun onDestroy() {
        // Notifies the listener manager and destroys ads, then cancels the adapter's timers before
        // the activity is torn down.
        ListenerManager.instance.cashFinish()
        AdManager.destroyAll()
        mAdapter?.countDownManagerList?.apply {
            for (i in 0 until size()) {
                valueAt(i)?.timerCancel()
            }
        }
        mAdapter?.countDownManagerList?.clear()
        super.onDestroy()
    }
}
