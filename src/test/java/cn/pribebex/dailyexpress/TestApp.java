package cn.pribebex.dailyexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import cn.pribebex.dailyexpress.ui.activity.MainActivity;
import cn.pribebex.dailyexpress.ui.activity.SplashActivity;
import server.BackendServer;

/**
 * Test helpers: the backend stand-in and its answers, the app's start, waiting on the main looper
 * for requests to come back, the next screen, and the text a screen shows.
 */
public final class TestApp {
    private static final String DATA = "stubs/server/data";
    private static Path answers;

    public static void startServer() {
        BackendServer.start();
    }

    /** The app as a user starts it: the launcher, its loading steps and splash ad, then MainActivity. */
    public static MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        MainActivity main = startNext(splash, MainActivity.class);
        idle();
        return main;
    }

    /** Creates and shows the activity that from started last, which must be of the given class. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The requests the stand-in received whose path ends with the given one. */
    public static List<BackendServer.Request> requests(String path) {
        return BackendServer.requests().stream().filter(r -> r.path().endsWith(path)).collect(Collectors.toList());
    }

    /** Makes the stand-in answer host/path (e.g. "api.example/mapi/x") with json until resetAnswers. */
    public static void answer(String hostPath, String json) throws IOException {
        if (answers == null) {
            answers = Files.createTempDirectory("answers");
            try (Stream<Path> files = Files.walk(Paths.get(DATA))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path copy = answers.resolve(Paths.get(DATA).relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(copy);
                    } else {
                        Files.copy(file, copy);
                    }
                }
            }
            System.setProperty("server.data", answers.toString());
        }
        Path file = answers.resolve(hostPath + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    public static void resetAnswers() throws IOException {
        System.clearProperty("server.data");
        if (answers != null) {
            try (Stream<Path> files = Files.walk(answers)) {
                for (Path file : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(file);
                }
            }
            answers = null;
        }
    }

    /** Lets the app's requests come back: runs the main looper for half a second. */
    public static void idle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews of the activity's window, one a line. */
    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
