/**
 * Stand-in for the CSJ ad SDK's ad loading (stubs/, not the real SDK; no such class in the real one): the
 * TTAdNative that TTAdSdk hands out. Every load answers on the main thread after stub.csj.loadDelayMs
 * (default 300) ms with placeholder ads, or onError(-1, ...) when stub.csj.loadFail is true; a splash load whose
 * delay exceeds its timeout answers onTimeout() instead. Native and draw-feed loads give AdSlot's ad count
 * (at least one) of ads.
 * <ul>
 * <li>Splash: getSplashView() is a solid "AD" block with a skip button. When it is attached to a window the
 * click-eye listener hears isSupportSplashClickEye(false), then onAdShow; a countdown of stub.csj.splashSeconds
 * (default 5) s ends in onAdTimeOver (paused while the view is detached); skip gives onAdSkip; a tap gives
 * onAdClicked. The view stays where the app put it. splashClickEyeAnimationFinish() answers onSplashClickEyeAnimationFinish().</li>
 * <li>Full-screen video: showFullScreenVideoAd(activity) opens a full-screen Dialog: onAdShow when shown, a tap
 * gives onAdVideoBarClick, "跳过" gives onSkippedVideo, "关闭" gives onVideoComplete; either button or Back then
 * dismisses it and gives onAdClose. A second show of the same ad does nothing.</li>
 * <li>Native / draw feed: plain objects with no view; destroy() and the setters only change state.</li>
 * </ul>
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PlaceholderAdNative implements TTAdNative {
    private static final String TAG = "CsjStandIn";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        long delay = loadDelay();
        if (timeout > 0 && delay > timeout) {
            MAIN.postDelayed(listener::onTimeout, timeout);
            return;
        }
        MAIN.postDelayed(() -> {
            if (loadFail()) {
                listener.onError(-1, "stand-in: load failed (stub.csj.loadFail)");
            } else {
                listener.onSplashAdLoad(new SplashAd(context, codeId(adSlot)));
            }
        }, delay);
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        MAIN.postDelayed(() -> {
            if (loadFail()) {
                listener.onError(-1, "stand-in: load failed (stub.csj.loadFail)");
                return;
            }
            FullScreenVideoAd ad = new FullScreenVideoAd(codeId(adSlot));
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        }, loadDelay());
    }

    @Override
    public void loadNativeAd(final AdSlot adSlot, final NativeAdListener listener) {
        MAIN.postDelayed(() -> {
            if (loadFail()) {
                listener.onError(-1, "stand-in: load failed (stub.csj.loadFail)");
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count(adSlot); i++) {
                ads.add(new FeedAd());
            }
            listener.onNativeAdLoad(ads);
        }, loadDelay());
    }

    @Override
    public void loadDrawFeedAd(final AdSlot adSlot, final DrawFeedAdListener listener) {
        MAIN.postDelayed(() -> {
            if (loadFail()) {
                listener.onError(-1, "stand-in: load failed (stub.csj.loadFail)");
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(adSlot); i++) {
                ads.add(new FeedAd());
            }
            listener.onDrawFeedAdLoad(ads);
        }, loadDelay());
    }

    private static String codeId(AdSlot slot) {
        return slot == null ? "" : slot.getCodeId();
    }

    private static int count(AdSlot slot) {
        return slot == null ? 1 : Math.max(1, slot.getAdCount());
    }

    private static boolean loadFail() {
        return Boolean.parseBoolean(System.getProperty("stub.csj.loadFail", "false"));
    }

    private static long loadDelay() {
        return longSetting("stub.csj.loadDelayMs", 300);
    }

    private static long longSetting(String name, long def) {
        try {
            return Long.parseLong(System.getProperty(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A solid block with a centred label and a button in the top right corner. */
    private static FrameLayout block(Context context, String label, Button button) {
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    private static final class SplashAd implements TTSplashAd {
        private final Context context;
        private final String codeId;
        private View view;
        private Button skip;
        private final Runnable tickRunnable = this::tick;
        private AdInteractionListener listener;
        private ISplashClickEyeListener clickEyeListener;
        private int secondsLeft;
        private boolean shown;
        private boolean finished;

        SplashAd(Context context, String codeId) {
            this.context = context;
            this.codeId = codeId;
        }

        @Override
        public View getSplashView() {
            if (view == null) {
                skip = new Button(context);
                skip.setOnClickListener(v -> end(false));
                view = block(context, "AD " + codeId, skip);
                view.setOnClickListener(v -> {
                    if (listener != null && !finished) {
                        listener.onAdClicked(view, 0);
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (shown) {
                            MAIN.removeCallbacks(tickRunnable);
                            tick();
                        } else {
                            MAIN.post(SplashAd.this::showOnce);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        MAIN.removeCallbacks(tickRunnable);
                    }
                });
            }
            return view;
        }

        private void showOnce() {
            if (shown || finished || view == null || !view.isAttachedToWindow()) {
                return;
            }
            shown = true;
            if (clickEyeListener != null) {
                clickEyeListener.isSupportSplashClickEye(false);
            }
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
            secondsLeft = (int) longSetting("stub.csj.splashSeconds", 5);
            tick();
        }

        private void tick() {
            if (finished) {
                return;
            }
            if (secondsLeft <= 0) {
                end(true);
                return;
            }
            skip.setText("跳过 " + secondsLeft);
            secondsLeft--;
            MAIN.postDelayed(tickRunnable, 1000);
        }

        private void end(boolean timeOver) {
            if (finished) {
                return;
            }
            finished = true;
            MAIN.removeCallbacks(tickRunnable);
            if (listener == null) {
                return;
            }
            if (timeOver) {
                listener.onAdTimeOver();
            } else {
                listener.onAdSkip();
            }
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        /**
         * The real SDK reports app-download progress for download ads to this listener; here the
         * listener is dropped.
         */
        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Placeholder ads download nothing.
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
            this.clickEyeListener = listener;
        }

        @Override
        public void splashClickEyeAnimationFinish() {
            if (clickEyeListener != null) {
                clickEyeListener.onSplashClickEyeAnimationFinish();
            }
        }
    }

    private static final class FullScreenVideoAd implements TTFullScreenVideoAd {
        private final String codeId;
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        FullScreenVideoAd(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            if (shown || activity == null || activity.isFinishing()) {
                Log.w(TAG, "full-screen video not shown: " + (shown ? "already shown" : "no activity"));
                return;
            }
            shown = true;
            // Where the real SDK plays a video and calls onVideoComplete when playback ends, this
            // Dialog shows a still block, so onVideoComplete comes only from the close button.
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            Button skip = new Button(activity);
            skip.setText("跳过");
            Button close = new Button(activity);
            close.setText("关闭");
            FrameLayout root = block(activity, "AD video " + codeId, skip);
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            root.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            });
            skip.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
                dialog.dismiss();
            });
            close.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onVideoComplete();
                }
                dialog.dismiss();
            });
            dialog.setContentView(root);
            dialog.setCancelable(true);
            dialog.setOnShowListener(d -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
            dialog.setOnDismissListener(d -> {
                if (listener != null) {
                    listener.onAdClose();
                }
            });
            dialog.show();
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Placeholder ads download nothing.
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }
    }

    /** A native or draw-feed placeholder: no material, only state. */
    private static final class FeedAd implements TTDrawFeedAd {
        private boolean destroyed;
        private boolean canInterruptVideoPlay;
        private Activity downloadActivity;

        @Override
        public void destroy() {
            destroyed = true;
            downloadActivity = null;
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
            downloadActivity = destroyed ? null : activity;
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
            canInterruptVideoPlay = canInterrupt;
        }
    }
}
