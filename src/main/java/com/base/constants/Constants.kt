package com.base.constants

object Constants {
    /**
     * Secret that signs every request (CommonHeadUtil). It is shared with the backend and is not in this tree:
     * the release build puts it here.
     */
    const val SIGN_KEY = "YOUR_SIGN_KEY"
}
