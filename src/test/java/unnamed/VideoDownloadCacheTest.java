package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.TestKit.bindDownloadService;
import static testutil.TestKit.until;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadCacheTest {

    @Test
    public void downloadsOnceThenAnswersFromTheCache() throws Exception {
        FileDownloader.setup(RuntimeEnvironment.getApplication());
        bindDownloadService();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("video bytes");
            }
        });
        server.start();
        String url = server.url("/zhike/video").toString();
        List<BaseDownloadTask> finished = new CopyOnWriteArrayList<>();

        VideoDownloadCache.startDownload(url, VideoDownloadCache.getCacheFileName(url), finished::add);
        until(() -> finished.size() == 1);
        int requests = server.getRequestCount();
        VideoDownloadCache.startDownload(url, VideoDownloadCache.getCacheFileName(url), finished::add);
        until(() -> finished.size() == 2);

        File file = new File(VideoDownloadCache.getCachePathForUrl(url));
        assertEquals("video bytes", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertTrue(finished.get(1).isReusedOldFile());
        assertEquals(requests, server.getRequestCount());
        server.shutdown();
    }
}
