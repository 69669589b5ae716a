package com.base.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.base.R
import com.base.log.Logger
import com.base.util.MMKVUtil
import android.content.DialogInterface

@Suppress("DEPRECATION")
class PermissionAsKDialog : DialogFragment() {

    private lateinit var tvPermission: TextView
    private var requestStatus = true  // 权限申请的最终回调结果，任一权限被拒绝即为false

    private lateinit var permissionList: List<String>  // 当前权限组申请的权限队列
    private var requestIndex = 0 // 记录当前申请的权限index

    private lateinit var permissionAskEvent: PermissionBuilder.PermissionAskEvent // 本次申请权限回调
    private lateinit var childPermissionAskEvent: PermissionBuilder.PermissionAskEvent // 子权限的回调

    /**
     * A permission without an entry here shows empty text.
     */
    private val permissionToastMap = mutableMapOf<String, String>().apply {
        put(
            Manifest.permission.READ_PHONE_STATE,
            "<b>设备信息权限使用说明</b>" +
                    "<br>用于识别设备，进行信息推送和安全保证等功能"
        )
        put(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "<b>存储权限使用说明</b><br>用于读写数据，进行游戏数据更新"
        )
        put(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            "<b>存储权限使用说明</b><br>用于读写数据，进行游戏数据更新"
        )
    }

    /**
     * The result belongs to the permission launched last. requestIndex is advanced when a request
     * launches, so that permission sits at requestIndex - 1.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isSuccess ->
            if (isSuccess) {
                childPermissionAskEvent.granted()
            } else {
                // A denial with no rationale is stored under the permission name. A later request
                // can then tell "never ask again" apart from a first request, which also has no
                // rationale.
                if (!shouldShowRequestPermissionRationale(permissionList[requestIndex - 1])) {
                    MMKVUtil.putBool(permissionList[requestIndex - 1], true)
                }
                childPermissionAskEvent.denied()
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_permission_request, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE,R.style.DialogFullScreen)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvPermission = requireView().findViewById(R.id.tv_permission_toast)
        permissionList = PermissionBuilder.permissionList
        // Without a caller callback, every outcome just closes the dialog.
        permissionAskEvent = PermissionBuilder.askEvent.also { PermissionBuilder.askEvent = null } ?: object :
            PermissionBuilder.PermissionAskEvent {
            override fun granted() {
                dismissAllowingStateLoss()
            }

            override fun denied() {
                dismissAllowingStateLoss()
            }

            override fun forceDenied() {
                super.forceDenied()
                dismissAllowingStateLoss()
            }
        }
        // 子Ask权限申请事件
        childPermissionAskEvent = object : PermissionBuilder.PermissionAskEvent {
            override fun granted() {
                // Runs after each result and asks the next queued permission. Once the queue is
                // used up, it reports granted only if no earlier permission was denied.
                if (permissionList.size > requestIndex) {
                    tvPermission.text =
                        HtmlCompat.fromHtml(permissionToastMap[permissionList[requestIndex]] ?: "", 0)
                    requestPermission.launch(permissionList[requestIndex++])
                } else {
                    if (requestStatus) {
                        permissionAskEvent.granted()
                    } else {
                        permissionAskEvent.denied()
                    }
                    dismissAllowingStateLoss()
                }
            }

            override fun denied() {
                // One denial makes the whole batch denied, but the remaining permissions are still
                // asked.
                requestStatus = false
                if (permissionList.size > requestIndex) {
                    tvPermission.text =
                        HtmlCompat.fromHtml(permissionToastMap[permissionList[requestIndex]] ?: "", 0)
                    requestPermission.launch(permissionList[requestIndex++])
                } else {
                    dismissAllowingStateLoss()
                    permissionAskEvent.denied()
                }
            }
        }


        // An empty queue counts as granted without asking anything.
        if (requestIndex >= permissionList.size) {
            permissionAskEvent.granted()
            dismissAllowingStateLoss()
            return
        }

        tvPermission.text =
            HtmlCompat.fromHtml(permissionToastMap[permissionList[requestIndex]] ?: "", 0)
        // Only the first queued permission is checked here. If it was permanently denied, none of
        // the others are asked and forceDenied is reported.
        if (checkIsNeverAsdAgain()) {
            dismissAllowingStateLoss()
            permissionAskEvent.forceDenied()
        } else {
            requestPermission.launch(permissionList[requestIndex++])
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        // After this, results for this fragment no longer reach the callback.
        requestPermission.unregister()
        super.onDismiss(dialog)
    }


    /**
     * True only when the permission is not granted, no rationale would be shown, and a permanent
     * denial was stored. Below API 23 it is always false.
     */
    private fun checkIsNeverAsdAgain(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (ContextCompat.checkSelfPermission(
                requireContext(),
                permissionList[requestIndex]
            )) {
                PackageManager.PERMISSION_GRANTED -> false
                else -> {
                    when (requireActivity().shouldShowRequestPermissionRationale(permissionList[requestIndex])) {
                        true -> false
                        else -> MMKVUtil.getBool(permissionList[requestIndex], false)
                    }

                }
            }
        } else {
            false
        }
    }


    fun show(activity: FragmentActivity) {
        // The commit runs at once even after state is saved. A failed commit is only logged, so no
        // callback fires.
        try {
            activity.supportFragmentManager.beginTransaction()
                .add(this, this::class.java.simpleName).commitNowAllowingStateLoss()
        } catch (e: java.lang.Exception) {
            Logger.e("error", e.message ?: "")
            e.printStackTrace()
        }
    }
}
