package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the Java and Kotlin tests share. */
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
}
