/*
 * Splash screen that, after the parent's goHomePage, opens UnityPlayerMainActivity with no
 * transition animation.
 */
package com.unity3d.player;

import android.content.Intent;

import com.library.SplashActivity;

public class UnityPlayerSplashActivity extends SplashActivity {
    @Override
    public void goHomePage() {
        super.goHomePage();
        startActivity(new Intent(this, UnityPlayerMainActivity.class));
        overridePendingTransition(0, 0);
    }
}
