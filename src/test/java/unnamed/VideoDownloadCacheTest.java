/*
 * Runs VideoDownloadCache through FileDownloader against a MockWebServer. A second download of a
 * finished URL must come from the cache file without a new request, and a 404 must reach the
 * finish listener exactly once with error status. A throttled download paused midway must resume
 * and complete through the listener given at the start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.TestKit.bindDownloadService;
import static testutil.TestKit.until;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadCacheTest {

    /** Sets FileDownloader up and starts a server that gives every request this answer. */
    private static MockWebServer serve(MockResponse answer) throws Exception {
        FileDownloader.setup(RuntimeEnvironment.getApplication());
        bindDownloadService();
        MockWebServer server = new MockWebServer();
        // Every request gets this one fixed answer, so a repeated request, such as a retry, sees
        // the same response.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer;
            }
        });
        server.start();
        return server;
    }

    @Test
    public void downloadsOnceThenAnswersFromTheCache() throws Exception {
        MockWebServer server = serve(new MockResponse().setBody("video bytes"));
        String url = server.url("/zhike/video").toString();
        List<BaseDownloadTask> finished = new CopyOnWriteArrayList<>();

        VideoDownloadCache.startDownload(url, VideoDownloadCache.getCacheFileName(url), finished::add);
        until(() -> finished.size() == 1);
        // This is the request count after the first download, used to show that the second
        // download adds none.
        int requests = server.getRequestCount();
        VideoDownloadCache.startDownload(url, VideoDownloadCache.getCacheFileName(url), finished::add);
        until(() -> finished.size() == 2);

        File file = new File(VideoDownloadCache.getCachePathForUrl(url));
        assertEquals("video bytes", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // FileDownloader marks a task as reused when it finds the finished target file already in
        // place instead of downloading it.
        assertTrue(finished.get(1).isReusedOldFile());
        assertEquals(requests, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void aFailedDownloadTellsItsListenerOnce() throws Exception {
        MockWebServer server = serve(new MockResponse().setResponseCode(404));
        String url = server.url("/zhike/missing.mp4").toString();
        List<BaseDownloadTask> finished = new CopyOnWriteArrayList<>();

        VideoDownloadCache.startDownload(url, VideoDownloadCache.getCacheFileName(url), finished::add);
        until(() -> !finished.isEmpty());
        // This pause gives any second finish callback time to arrive before the count is checked.
        Thread.sleep(500);

        assertEquals(1, finished.size());
        assertEquals(FileDownloadStatus.error, finished.get(0).getStatus());
        server.shutdown();
    }

    @Test
    public void aPausedDownloadResumesWithItsListener() throws Exception {
        // the answer trickles, so the download is still running when paused
        MockWebServer server = serve(new MockResponse().setBody(new String(new char[4096]).replace('\0', 'v')).throttleBody(1024, 1, TimeUnit.SECONDS));
        String url = server.url("/zhike/slow.mp4").toString();
        // the caller holds its listener, but not the task it was told of at the pause
        List<Byte> finished = new CopyOnWriteArrayList<>();
        // FileDownloadStatus values are bytes, so the list holds each status the listener hears.
        BaseDownloadTask.FinishListener listener = task -> finished.add(task.getStatus());

        String path = VideoDownloadCache.getCachePathForUrl(url);
        VideoDownloadCache.startDownload(url, VideoDownloadCache.getCacheFileName(url), listener);
        // Waiting until FileDownloader reports progress for this URL and path makes the pause hit
        // a running task.
        until(() -> FileDownloader.getImpl().getStatus(url, path) == FileDownloadStatus.progress);
        VideoDownloadCache.pauseAll();
        until(() -> finished.contains(FileDownloadStatus.paused));
        // The collection runs between pause and resume, so the test passes only if resumeAll still
        // reaches the listener after objects that nothing else holds are freed.
        System.gc();
        VideoDownloadCache.resumeAll();

        until(() -> finished.contains(FileDownloadStatus.completed));
        // The full 4096 bytes on disk show that the resumed task finished the whole body.
        assertEquals(4096, new File(path).length());
        server.shutdown();
    }
}
