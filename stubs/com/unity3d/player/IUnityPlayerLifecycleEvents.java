package com.unity3d.player;

/**
 * Stand-in for Unity's player lifecycle listener (stubs/, not the real engine). The engine calls these when the game
 * unloads or quits itself; the stand-in player never does, since there is no game here.
 */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
