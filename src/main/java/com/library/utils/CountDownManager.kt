/*
 * Drives one CountDownTimer and forwards its ticks and completion to an optional listener.
 * isTimerFinish tracks whether a run is active and decides whether timer() starts a run or stops
 * one.
 */
package com.library.utils

import android.os.CountDownTimer

class CountDownManager {
    private var mCountDownTimer: CountDownTimer? = null
    var isTimerFinish = true

    fun timer(millisInFuture: Long, countDownInterval: Long, isNegative: Boolean, listener: OnTimerListener?) {
        // The listener gets the full duration once before the first real tick.
        listener?.onTick(millisInFuture)
        if (isTimerFinish) {
            mCountDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    var time = millisUntilFinished
                    if (!isNegative) {
                        time = Math.abs(time)
                    }
                    listener?.onTick(time)
                }

                override fun onFinish() {
                    isTimerFinish = true
                    listener?.onFinish()
                }
            }

        }
        if (isTimerFinish) {
            mCountDownTimer!!.start()
            isTimerFinish = false
        } else {
            mCountDownTimer!!.cancel()
            mCountDownTimer!!.onFinish()
        }
    }

    fun timerCancel() {
        if (mCountDownTimer != null && !isTimerFinish) {
            mCountDownTimer!!.cancel()
        }
        // Clearing the state lets the next timer() build a new timer.
        isTimerFinish = true
        mCountDownTimer = null
    }

    interface OnTimerListener {
        fun onTick(millisUntilFinished: Long)

        fun onFinish()
    }
}
