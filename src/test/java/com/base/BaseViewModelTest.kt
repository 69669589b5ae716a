/*
 * Checks that a success value sent through BaseViewModel's response helper reaches the success
 * branch of ResponseBean.result.
 */
package com.base

import androidx.lifecycle.MutableLiveData
import com.base.other.BaseViewModel
import com.base.other.ResponseBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    @Test
    fun aSuccessReachesTheSuccessCallback() {
        val liveData = MutableLiveData<ResponseBean<String>>()
        BaseViewModel().response(liveData).success("ok")
        var got: String? = null
        // The error branch writes a different string, so the assertion also fails if that branch
        // runs.
        liveData.value!!.result(success = { got = it }, error = { code, _ -> got = "error $code" })
        assertEquals("ok", got)
    }
}
