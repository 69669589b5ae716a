/*
 * Runs a caller-supplied Task and logs its start time, end time, elapsed seconds and a separator
 * line, all prefixed with httplog and the title.
 */
package com.library.utils

import com.base.log.Logger
import java.text.SimpleDateFormat

object Times {

    /**
     * A custom getter makes a new formatter on each access, so no SimpleDateFormat instance, which
     * is not thread-safe, is shared.
     */
    private val fmt get() = SimpleDateFormat("HH:mm:ss.SSS")

    fun test(title: String, task: Task) {

        Logger.i("httplog-${title}开始：${fmt.format(java.util.Date())}")
        val startTime = System.currentTimeMillis()

        task.execute()

        val endTime = System.currentTimeMillis()
        Logger.i("httplog-${title}结束：${fmt.format(java.util.Date())}")
        // Elapsed milliseconds over 1000.0 give fractional seconds, e.g. 1534 ms logs 1.534.
        Logger.i("httplog-${title}耗时：${(endTime - startTime) / 1000.0}秒")
        Logger.i("httplog--------------------------------------")
    }

    interface Task {
        fun execute()
    }

}
