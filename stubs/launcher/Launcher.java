package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device's launcher (stubs/, not part of the app): starts the stand-in server, launches the
 * manifest's launcher activity in Robolectric (the host), runs the main looper, and starts each activity the app
 * asks for, as the system would. It prints each activity that comes to the front with the texts it shows, and
 * saves a PNG of the screen as target/screen.png. Run it with the README's start command; "seconds" (a system
 * property, default 5) is how long the main looper runs.
 */
public final class Launcher {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        stubserver.StubServer.start();
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void launch() throws Exception {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity front = start(intent);
            for (int second = 0; second < Integer.getInteger("seconds", 5); second++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(front).getNextStartedActivity();
                }
                if (next != null && next.getComponent() != null) {
                    front = start(next);
                }
            }
            show(front);
        }

        @SuppressWarnings("unchecked")
        private static Activity start(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
            ShadowLooper.idleMainLooper();
            show(activity);
            return activity;
        }

        private static String lastShown = "";

        /** Prints the activity in front and what it shows, when that changed, and saves the screen. */
        private static void show(Activity activity) {
            String shown = "== " + activity.getClass().getName();
            View screen = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                shown += "\n   dialog: " + texts(dialog.getWindow().getDecorView());
                screen = dialog.getWindow().getDecorView();
            }
            shown += "\n   " + texts(activity.getWindow().getDecorView());
            if (!shown.equals(lastShown)) {
                System.out.println(shown);
                lastShown = shown;
            }
            save(screen);
        }

        private static List<String> texts(View view) {
            List<String> texts = new ArrayList<>();
            if (view.getVisibility() != View.VISIBLE) {
                return texts;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
            return texts;
        }

        private static void save(View view) {
            try {
                int width = Math.max(view.getWidth(), 1);
                int height = Math.max(view.getHeight(), 1);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                view.draw(new android.graphics.Canvas(bitmap));
                File file = new File("target/screen.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (Throwable graphicsUnavailable) {
                System.out.println("   (no screen image: " + graphicsUnavailable + ")");
            }
        }
    }
}
