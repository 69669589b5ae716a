/*
 * Lets a fragment report whether it is currently visible to the user.
 */
package com.base.base

interface IFragmentVisibility {
    fun isVisibleToUser(): Boolean
}
