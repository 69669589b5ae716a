/*
 * Drives PermissionBuilder on a real FragmentActivity under Robolectric and records in results
 * which PermissionAskEvent callback fires. ask() builds the request and runs the main looper so
 * that the request reaches the activity. answer() feeds one result code back for the last request,
 * since each request seen here names a single permission. The tests check three things:
 * permissions already granted are left out, one denial reports denied for the whole batch, and
 * nothing is asked when all are already granted.
 */
package com.base

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.base.permission.PermissionBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionBuilderTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private val results = mutableListOf<String>()
    private val event = object : PermissionBuilder.PermissionAskEvent {
        override fun granted() { results.add("granted") }
        override fun denied() { results.add("denied") }
    }

    private fun ask(vararg permissions: String): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PermissionBuilder.Builder.addPermissionList(permissions.toList()).addAskEvent(event).build(activity)
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun answer(activity: FragmentActivity, result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun asksOnlyWhatIsMissingAndReportsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val activity = ask(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions)
        answer(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf("granted"), results)
    }

    @Test
    fun oneDenialDeniesTheBatch() {
        val activity = ask(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        answer(activity, PackageManager.PERMISSION_DENIED)
        // After the denial the other permission is still asked on its own, yet granting it leaves
        // denied as the only callback.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        answer(activity, PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf("denied"), results)
    }

    @Test
    fun allGrantedCallsBackAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // No request is answered here, so the granted callback must have run during build or the
        // looper run inside ask().
        ask(Manifest.permission.READ_PHONE_STATE)
        assertEquals(listOf("granted"), results)
    }
}
