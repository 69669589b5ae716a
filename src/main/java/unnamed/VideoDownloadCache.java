/*
 * Downloads videos into the app cache under a video_cache folder, naming each file by the MD5 of
 * its URL plus the URL's extension. startDownload adds each task to a shared active list. pauseAll
 * pauses the running tasks, records each one's URL, file name and a weak reference to the caller's
 * finish listener in a paused list, and empties the active list. resumeAll restarts every paused
 * entry as a new download and empties the paused list. Both lists are changed only inside methods
 * that lock the class.
 */
package unnamed;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.BaseDownloadTask.FinishListener;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class VideoDownloadCache {
    /**
     * Tasks are not removed when they finish, so pauseAll checks isRunning and skips the ones that
     * are done.
     */
    private static final List<BaseDownloadTask> activeTasks = new ArrayList<>();
    private static final List<PausedTask> pausedTasks = new ArrayList<>();
    private static final String LOG_TAG = "xmscenesdk_zhike_video_cache";
    private static final String VIDEO_CACHE_DIR = "video_cache";
    /**
     * Keyed tag slot for the caller's finish listener, apart from the plain tag, which holds the
     * URL shown in the log lines.
     */
    private static final int FINISH_LISTENER_TAG_KEY = 1;

    static String getVideoCacheDir() {
        return getCacheRootDir() + File.separator + VIDEO_CACHE_DIR;
    }

    static String getCacheRootDir() {
        return SceneAdSdk.getApplication().getCacheDir().getAbsolutePath();
    }

    static String getCachePathForUrl(final String url) {
        return getCacheFilePath(getCacheFileName(url));
    }

    static synchronized void resumeAll() {
        for (PausedTask task : pausedTasks) {
            // If the listener was collected while paused, the task restarts with a null listener
            // and its end is not reported to anyone.
            FinishListener finishListener = task.listener != null ? task.listener.get() : null;
            LogUtils.logi(null, "resume task : " + task.url + " name : " + task.fileName);
            // Calling startDownload here adds the task back to the active list; the class lock is
            // reentrant, so nesting the synchronized call is allowed.
            startDownload(task.url, task.fileName, finishListener);
        }
        pausedTasks.clear();
    }

    static String getCacheFilePath(String name) {
        return getVideoCacheDir() + File.separator + name;
    }

    static String getCacheFileName(String url) {
        // A null or empty URL gives a null name.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String extension = url.lastIndexOf(".") > url.lastIndexOf("/") ? url.substring(url.lastIndexOf(".")) : "";
        return EncodeUtils.getMD5(url) + extension;
    }

    static synchronized void pauseAll() {
        for (BaseDownloadTask task : activeTasks) {
            if (task.isRunning()) {
                task.pause();
                PausedTask pausedTask = new PausedTask();
                pausedTask.url = task.getUrl();
                // Only the bare file name is kept; startDownload rebuilds the full path under the
                // cache folder.
                pausedTask.fileName = new File(task.getPath()).getName();
                if (task instanceof DownloadTask) {
                    DownloadTask downloadTask = (DownloadTask) task;
                    if (downloadTask.getFinishListenerList() != null && downloadTask.getFinishListenerList().size() > 0) {
                        // The caller's finish listener is kept, not the wrapper the task holds, and it
                        // is held weakly so a pause does not keep its owner alive.
                        pausedTask.listener = new WeakReference<>((FinishListener) downloadTask.getTag(FINISH_LISTENER_TAG_KEY));
                    }
                }
                pausedTasks.add(pausedTask);
            }
        }
        // Every task, paused or finished, leaves the active list, so finished tasks do not pile up
        // across pause cycles.
        activeTasks.clear();
    }

    static synchronized void startDownload(String url, String fileName, FinishListener finishListener) {
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        activeTasks.add(task);
        // The task retries up to 3 times, reports progress at most once per second, and with sync
        // callbacks its listener runs on the thread that delivers the event instead of being
        // posted to the main thread.
        task.setPath(getCacheFilePath(fileName))
                .setTag(url)
                .setTag(FINISH_LISTENER_TAG_KEY, finishListener)
                .setSyncCallback(true)
                .setAutoRetryTimes(3)
                .setCallbackProgressMinInterval(1000)
                .addFinishListener(finishedTask -> notifyFinish(finishListener, finishedTask))
                .setListener(new FileDownloadSampleListener() {


                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtils.logi(LOG_TAG, "download name : " + task.getTag() + " completed");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.logi(LOG_TAG, "download name : " + task.getTag() + " paused");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtils.loge(LOG_TAG, "download name : " + task.getTag() + " error and try to start next, error details : " + e.getMessage());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        LogUtils.logi(LOG_TAG, "download name : " + task.getTag() + " warn");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.logi(LOG_TAG, "download name : " + task.getTag() + " progress : totalBytes " + totalBytes + " soFarBytes " + soFarBytes);
                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                        LogUtils.logw(LOG_TAG, "download name : " + task.getTag() + " retry " + retryingTimes + " thread : " + Thread.currentThread());
                    }

                }).start();
    }


    /**
     * The null check is needed because resumed tasks may pass a listener that was already
     * collected.
     */
    private static void notifyFinish(FinishListener finishListener, BaseDownloadTask task) {
        if (finishListener != null) {
            finishListener.over(task);
        }
    }

    /**
     * url and fileName go straight back into startDownload on resume; the outer class reads the
     * private fields directly.
     */
    private static final class PausedTask {
        private String url;
        private String fileName;
        private WeakReference<FinishListener> listener;
    }
}
