package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the Java and Kotlin tests share: waiting on the main looper, the stand-in server's requests, installed apps. */
public final class TestKit {
    private TestKit() {
    }

    /**
     * Runs the main looper, its clock 100 ms a turn (for the stand-ins' delays), until done holds: server replies
     * and downloads come on other threads. Fails after 10 s.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Binds FileDownloader's download service as the system would (declared in its manifest). On a device the service
     * runs in its own process; here it shares this one and takes the snapshot flow's receiver, given back to the app.
     */
    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Class<SeparateProcessService> service = SeparateProcessService.class;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.setupService(service).onBind(new Intent(app, service)));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** The body of the latest request to path the stand-in server received, or null. */
    public static String lastBody(String path) {
        String body = null;
        for (String[] r : StubServer.received) {
            if (r[0].equals(path)) {
                body = r[1];
            }
        }
        return body;
    }

    /** Installs packageName with a launcher activity, packageName.Main, which it returns. */
    public static ComponentName install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        return main;
    }
}
