/*
 * Every IAdListener callback appends a fixed short name to events in call order. Tests can
 * therefore compare whole sequences, such as loaded, showed, closed. onAdFailed drops its message
 * and records only "failed".
 */
package com.obraren.sceneadsdk.csjsdk;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/** The ad core's side of a loader in tests: records each event by name. */
public class RecordingAdListener implements IAdListener {
    /**
     * Tests read and clear this list directly; nothing else ever trims it.
     */
    public final List<String> events = new ArrayList<>();

    @Override public void onAdLoaded() { events.add("loaded"); }
    @Override public void onAdFailed(String msg) { events.add("failed"); }
    @Override public void onAdClicked() { events.add("clicked"); }
    @Override public void onAdShowed() { events.add("showed"); }
    @Override public void onAdShowFailed() { events.add("showFailed"); }
    @Override public void onAdClosed() { events.add("closed"); }
    @Override public void onSkippedVideo() { events.add("skipped"); }
    @Override public void onVideoFinish() { events.add("videoFinish"); }
    @Override public void onStimulateSuccess() { events.add("stimulate"); }
    @Override public void onRewardFinish() { events.add("rewardFinish"); }
}
