package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Unity's player view (stubs/, not the real engine): an empty FrameLayout that hosts the app's overlays.
 * The game is absent, so the lifecycle calls are only logged and no input is consumed. UnitySendMessage, the app's way
 * of answering the game, keeps every message in {@link #sent} (as {gameObject, method, arg}) and logs it, so a run or
 * a test can read what the game would have received. Reads no settings.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayerStub";

    /** Every UnitySendMessage call, oldest first, as {gameObject, method, arg}. Clear it between tests. */
    public static final List<String[]> sent = Collections.synchronizedList(new ArrayList<String[]>());

    /** The listener is not kept: with no game, nothing ever unloads or quits the player. */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        Log.i(TAG, "created (no game in this build)");
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        sent.add(new String[]{gameObject, method, arg});
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
    }

    public void newIntent(Intent intent) {
        Log.d(TAG, "newIntent " + intent);
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    /** No game consumes input, so every event is reported as not handled. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
