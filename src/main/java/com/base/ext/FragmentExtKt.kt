/*
 * Fragment helpers that look at the host activity's state; doInSafeActivity runs its lambda only
 * while the activity is attached, not destroyed and not finishing.
 */
package com.base.ext

import androidx.fragment.app.Fragment

fun Fragment.doInSafeActivity(doInSafe: (() -> Unit)): Fragment {
    // The null check comes first because requireActivity throws when the fragment is detached.
    if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing) {
        doInSafe()
    }
    return this
}

fun Fragment.stopInUnSafeActivity() {
        if (activity != null && !requireActivity().isDestroyed && requireActivity().isFinishing) {
        }
}
