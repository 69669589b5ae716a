/*
 * Lists the user's past withdrawals from MainViewModel, or shows an empty view instead. The
 * observer on _cashOutRecordLiveData is registered before cashOutRecord() is requested, so the
 * result has a listener when it arrives.
 */
package com.library.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.base.SimpleActivity
import com.library.R
import com.library.adapter.WithdrawHistoryPageAdapter
import com.library.databinding.ActivityCashHistoryBinding
import com.library.vm.MainViewModel

class CashHistoryActivity : SimpleActivity<ActivityCashHistoryBinding>(R.layout.activity_cash_history) {
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    companion object {
        /**
         * Entry point for callers that hold only a Context.
         */
        fun show(context: Context) {
            context.startActivity(Intent(context, CashHistoryActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarDarkFont(true)
        binding.ivBack.setOnClickListener {
            finish()
        }
        viewModel._cashOutRecordLiveData.observe(this) {
            // A null response, null list or empty list all show the empty state and hide the list.
            if (it?.data?.list.isNullOrEmpty()) {
                binding.flEmpty.visibility = View.VISIBLE
                binding.rvWithdrawHistory.visibility = View.GONE
            } else {
                binding.rvWithdrawHistory.visibility = View.VISIBLE
                binding.flEmpty.visibility = View.GONE
                // Each emission creates a fresh adapter and layout manager, replacing any earlier
                // ones.
                val mAdapter = WithdrawHistoryPageAdapter()
                binding.rvWithdrawHistory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                binding.rvWithdrawHistory.adapter = mAdapter
                mAdapter.setList(it?.data?.list)
            }
        }
        viewModel.cashOutRecord()
    }
}
