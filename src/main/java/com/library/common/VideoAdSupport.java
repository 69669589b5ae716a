/*
 * Loads and shows ads keyed by a position string for one Activity, and reports each ad lifecycle
 * event to a caller as a JSON string holding the position and a numeric status. loadAdSdk creates
 * one AdWorker per position on first use, caches it and loads it. showAd displays that worker on
 * the UI thread, but only after its load callback has marked it loaded. Load failure, show failure
 * and close all drop the worker, so the next loadAdSdk builds a fresh one. On close, the ad's ecpm
 * and a click-based report type go to ListenerManager and to a LiveDataBus channel.
 */
package com.library.common;

import android.app.Activity;

import com.base.event.LiveDataBus;
import com.library.MainApplication;
import com.library.utils.SpUtil;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdSupport {

    /**
     * Holds one worker per position. An entry exists from its first loadAdSdk until failure, show
     * failure or close removes it, and a later load reuses the existing entry instead of building
     * a new listener.
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();

    /**
     * Reset to false at the start of every load and set true only by onAdLoaded. showAd treats a
     * missing key as false, because Boolean.TRUE.equals(null) is false.
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();  //广告已加载且尚未展示

    /**
     * Ecpm of loaded reward-video ads, by position, kept only from onAdLoaded until onAdClosed.
     * The capacity of 6 only sizes the table.
     */
    HashMap <String,Double> mEcpmMap = new HashMap<>(6);

    private static final String TAG = "VideoAdSupport";

    private Activity mContext;

    /**
     * One field shared by all positions. loadAdSdk, showAd and onAdLoaded reset it to 3, a click
     * raises it to 1 or 2, and the close of any ad reads it.
     */
    private int type = 3; //上报类型：1 首次点击视频，2 非首次点击，3 其他

    /**
     * Set by destroy and never cleared. Only the queued show task checks it.
     */
    private boolean isDestroyed;

    /**
     * The Activity is used both to construct each AdWorker and to show it.
     */
    public VideoAdSupport(Activity context) {
        mContext = context;
    }

    /**
     * Starts loading the ad for json's position and reports its events through call. A missing
     * position key gives an empty-string position, which is still used as the map key. If a worker
     * already exists for the position, its listener keeps reporting through the call and result
     * captured when the worker was created, so the call passed here goes unused.
     */
    public void loadAdSdk(final JSONObject json, final IFeedAdCallBack call) throws JSONException {
        if (json == null || mAdWorkers == null) return;

        type = 3;

        final String adPosition = json.optString("position");

        // One result object is shared by every event of this listener. Each event overwrites
        // status, so after a load and then a show the object carries status 4 plus any ecpm put at
        // load.
        final JSONObject result = new JSONObject();
        result.put("position", adPosition);

        AdWorker adWorker = mAdWorkers.get(adPosition);
        // Cleared before loading, so showAd refuses this position until onAdLoaded fires again.
        mAdLoaded.put(adPosition, false);
        if (adWorker == null) {
            adWorker = new AdWorker(mContext, new SceneAdRequest(adPosition), null, new IAdListener() {

                @Override
                public void onAdLoaded() {
                    type = 3;
                    mAdLoaded.put(adPosition, true);

                    LogUtils.logi(TAG, "onAdLoaded adPosition = " + adPosition);
                    try {
                        result.put("status", 1);
                        //ecpm 回传
                        AdWorker worker  = mAdWorkers.get(adPosition);
                        if (worker != null && worker.getAdInfo() != null ) {
                            result.put("ecpm", worker.getAdInfo().getEcpm());
                            if (worker.getAdInfo().getAdSourceType() == AdSourceType.REWARD_VIDEO) {
                                mEcpmMap.put(adPosition, worker.getAdInfo().getEcpm());
                            }
                        }
                        call.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    LogUtils.logi(TAG, "onAdFailed adPosition = " + adPosition + " msg = " + msg);
                    try {
                        result.put("status", 2);
                        call.call(result.toString());
                        // Dropping the worker makes the next loadAdSdk build a new one with a
                        // fresh listener.
                        mAdLoaded.put(adPosition, false);
                        mAdWorkers.remove(adPosition);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.logi(TAG, "onAdClicked adPosition = " + adPosition);

                    // Both a click and a show clear the app's canShowStart flag.
                    MainApplication.Companion.getApp().setCanShowStart(false);

                    try {
                        result.put("status", 3);
                        call.call(result.toString());

                        // The stored first-watch flag decides the report type. While it is still
                        // set, a click gives 1 and clears the flag, so every later click gives 2.
                        if(SpUtil.INSTANCE.getFirstWatchVideo()){
                            SpUtil.INSTANCE.setFirstWatchVideo(false);
                            type = 1;
                        } else {
                            type =2;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowed() {
                    LogUtils.logi(TAG, "onAdShowed adPosition = " + adPosition);

                    MainApplication.Companion.getApp().setCanShowStart(false);

                    try {
                        result.put("status", 4);
                        call.call(result.toString());
                        // Marked not loaded once shown, so a second showAd without a new load goes
                        // to adWorkerEmpty.
                        mAdLoaded.put(adPosition, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.logi(TAG, "onAdShowFailed adPosition = " + adPosition);
                    try {
                        result.put("status", 5);
                        call.call(result.toString());
                        mAdLoaded.put(adPosition, false);
                        // As on load failure, the worker is dropped and must be rebuilt by the
                        // next load.
                        mAdWorkers.remove(adPosition);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.logi(TAG, "onAdClosed adPosition = " + adPosition);
                    try {
                        // Fetched before the remove below. Its ecpm goes to ListenerManager, and
                        // the same worker feeds videoUpload.
                        AdWorker worker  = mAdWorkers.get(adPosition);
                        if (worker != null && worker.getAdInfo() != null ) {
                            double ecpm = worker.getAdInfo().getEcpm();
                            ListenerManager.Companion.getInstance().getEcpm(ecpm, adPosition);
                        }

                        result.put("status", 6);
                        call.call(result.toString());
                        // Passes type when it is 1 or 2, and 3 otherwise. For example, a click
                        // after the first-watch flag was cleared uploads 2, while an unclicked ad
                        // uploads 3 because load and show reset type.
                        if (type == 1 || type == 2) {
                            videoUpload(worker, type);
                        } else {
                            videoUpload(worker,3);
                        }

                        // Each closed ad needs a fresh loadAdSdk before it can show again.
                        mAdWorkers.remove(adPosition);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    //广告关闭时清除缓存的ecpm
                    if (mEcpmMap.containsKey(adPosition)) {
                        mEcpmMap.remove(adPosition);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    // A skip only logs; no status is sent to the caller.
                    LogUtils.logi(TAG, "onSkippedVideo adPosition = " + adPosition);
                }

                @Override
                public void onVideoFinish() {
                    LogUtils.logi(TAG, "onVideoFinish adPosition = " + adPosition);
                    try {
                        // Status 7 marks video finish. Statuses 8 and 9 below follow the same
                        // report-only pattern and touch no map.
                        result.put("status", 7);
                        call.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.logi(TAG, "onStimulateSuccess adPosition = " + adPosition);
                    try {
                        result.put("status", 8);
                        call.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onRewardFinish() {

                    LogUtils.logi(TAG, "onRewardFinish adPosition = " + adPosition);

                    try {
                        result.put("status", 9);
                        call.call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            mAdWorkers.put(adPosition,adWorker);
        }
        // Runs for both new and reused workers, so calling loadAdSdk again on an existing position
        // reloads the same worker.
        adWorker.load();

    }

    /**
     * Posts ecpm, source id and report type as one JSON object to the what_video_ecpm_upload
     * LiveDataBus channel. Does nothing when the worker or its ad info is null.
     */
    private void videoUpload(AdWorker worker,int type) throws JSONException {
        if (worker != null && worker.getAdInfo() != null ) {
            JSONObject json=new JSONObject();
            json.put("ecpm",worker.getAdInfo().getEcpm());
            json.put("adSource",worker.getAdInfo().getSourceId());
            json.put("type",type);

            LiveDataBus.Companion.getDefault().with("what_video_ecpm_upload").postValue(json);
        }
    }

    /**
     * Answers from the worker's own isReady rather than from mAdLoaded, and returns false when the
     * position has no worker.
     */
    public boolean isLoad(JSONObject json) throws JSONException {
        if(mAdWorkers == null) return false;
        String positionId = json.optString("position");
        AdWorker adWorker = mAdWorkers.get(positionId);
        return adWorker != null && adWorker.isReady();
    }

    public void showAd(JSONObject json) throws JSONException {

        if(mAdWorkers == null) return;

        // Reset before showing so that only a click during this show can raise the report type.
        type = 3;

        final String adPosition = json.optString("position");

        final AdWorker adWorker = mAdWorkers.get(adPosition);

             // Shows only when the worker exists and has loaded since the last reset. Otherwise
             // ListenerManager is told the position has no ready worker.
             if(adWorker != null && Boolean.TRUE.equals( mAdLoaded.get(adPosition) )) {
                 ThreadUtils.runInUIThread(() -> {
                     // Checked again inside the task because destroy may run between posting the
                     // task and running it.
                     if (isDestroyed) return;
                     adWorker.show(mContext);
                 }, false);

             } else {
                 ListenerManager.Companion.getInstance().adWorkerEmpty(adPosition);
             }
    }

    /**
     * Only sets the flag. Workers, maps and listeners stay, so loads and callbacks still run, but
     * shows that have not yet executed are skipped.
     */
    public void destroy() {
        isDestroyed = true;
    }
}
