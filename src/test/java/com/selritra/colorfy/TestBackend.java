/*
 * Shared test support. start runs the local backend on a free port and points the app's
 * configuration at it. await pumps the main looper while background threads work, and backendLog
 * captures what the backend prints. find looks up fragments, and the remaining helpers reset
 * static state that outlives a single test. A test class that extends this one gets one server for
 * the whole class through the BeforeClass/AfterClass pair; AppLauncher calls start directly and
 * stops the server itself.
 */
package com.selritra.colorfy;

import com.selritra.colorfy.model.deploy.Server;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.common.AdConfigHolder;
import butterknife.internal.DebouncingOnClickListener;
import server.Backend;

/**
 * Starts the backend stand-in on a free port and points the app's config at it, also when an
 * earlier test class in the same sandbox pointed it elsewhere. A test class that extends it has
 * one running for the whole class.
 */
public class TestBackend {
    /**
     * One server per extending test class, shared by all its tests.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop(0);
    }

    /** ButterKnife takes clicks again in a main-looper post, which Robolectric drops when a test ends. */
    @Before
    public void takeClicksAgain() {
        // Writing the static field directly makes clicks work at the start of each test instead of
        // depending on a post that never ran.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    public static HttpServer start() throws IOException {
        // Port 0 lets the operating system choose a free port; the actual port is read back from
        // the bound address to build the url.
        HttpServer server = Backend.start(Paths.get("stubs/server/data"), 0);
        pointAt("http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Points the app's config at the backend of the given address. */
    public static void pointAt(String url) {
        System.setProperty("colorfy.server", url);
        // The property already holds the new address when updateServer runs; the class comment
        // relies on this call to repoint a config that an earlier test class already set.
        AdConfigHolder.INSTANCE.updateServer(new Server(), false);
    }

    /**
     * Runs the main looper, its clock keeping pace, until the condition holds, while the io
     * threads and the stand-in work; false after ten seconds.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten seconds. Each round also moves the looper clock 50 ms,
        // so delayed posts fall due at about the pace of real time. The condition is checked after
        // idling and before sleeping, so a condition that is already true returns after one idle.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the step, which may read the log as it grows, and returns what the stand-in printed meanwhile. */
    public static String backendLog(Step step) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes each println land in the buffer at once, which lets a step poll
        // log.toString() while it waits. The finally block restores the original stream even when
        // the step's assertion fails.
        System.setOut(new PrintStream(log, true));
        try {
            step.run(log);
        } finally {
            System.setOut(out);
        }
        // The log is returned only when the step completes; a throwing step propagates its
        // exception and the captured text is dropped.
        return log.toString();
    }

    public interface Step {
        void run(ByteArrayOutputStream log) throws Exception;
    }

    /** The activity's first fragment of the type, or null. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // getFragments lists only the fragments added to this activity's own manager, not their
        // child fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /**
     * FileProvider keeps the roots it resolved in a static map, which outlives the app folders
     * that Robolectric makes afresh for each test; a test that shares a file starts with none.
     */
    public static void forgetFileProviderRoots() {
        // The map is cleared in place through reflection, so this depends on FileProvider keeping
        // a static field named sCache.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}
