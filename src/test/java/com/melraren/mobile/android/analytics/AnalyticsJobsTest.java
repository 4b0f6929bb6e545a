/*
 * Robolectric tests that analytics hits reach the analytics core, read back through hits from the
 * core's log tag. The first test walks from home to the lists screen and checks for a lifecycle
 * hit, the view-all action, the lists screen state and a pii hit. The second test tracks one
 * action offline and one online. It checks that the first action waits in AnalyticsQueue without
 * scheduling a worker run, then reaches the core with the second. setUp resets the backend and
 * names the app's process before each test.
 */
package com.melraren.mobile.android.analytics;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.network;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import analytics.AdobeAnalyticsTracker;
import analytics.AnalyticsQueue;
import androidx.work.WorkManager;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.ListsActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** Analytics: the screens' hits go through the app's queue and its WorkManager worker to the analytics core's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalyticsJobsTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void setUp() throws Exception {
        backend().reset();
        // The app runs in its own process, named after the package, as WorkManager expects of it.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getPackageName());
        // Both the shadow's process name and the ApplicationInfo field are set, so either lookup
        // gives the package name.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
    }

    /** What the analytics core's stand-in logged. */
    static List<String> hits() {
        // Keeps only each log entry's message text, in the order the entries were logged.
        return ShadowLog.getLogsForTag("AdobeMobileCore").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void anActionAndAScreenViewReachTheAnalyticsCore() {
        Activity home = signIn("pat.buyer");
        // The lifecycle start hit must already be there after sign-in, before any tap.
        assertTrue(hits().toString(), hits().stream().anyMatch(hit -> hit.startsWith("lifecycle start")));
        tap(home, home.getString(R.string.home_lists));
        settleUntil(() -> backend().requests.contains("GET /api/v2/myaccount/lists"));
        tap(home, R.id.home_last_updated_lists_view_all);
        Activity lists = follow(home, ListsActivity.class);
        // The lists screen's state hit is sent after the activity opens, so the test waits for it
        // before checking the other hits.
        settleUntil(() -> hits().stream().anyMatch(hit -> hit.startsWith("state melraren/lists/lists")));
        assertTrue(hits().toString(), hits().stream().anyMatch(hit -> hit.startsWith("action Home-_-Lists-_-View_All")));
        assertTrue(hits().toString(), hits().stream().anyMatch(hit -> hit.startsWith("state melraren/lists/lists")));
        // Checked only by its prefix; the contents after the bracket are not compared.
        assertTrue(hits().toString(), hits().stream().anyMatch(hit -> hit.startsWith("pii [")));
        save(lists, "analytics-lists-screen");
    }

    /** A hit made off line waits in the queue with no work scheduled; the next hit on line takes both to the core in one run. */
    @Test
    public void aHitMadeOfflineGoesWithTheNextHitOnline() throws Exception {
        home();
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // Counts the worker's tagged work before going offline, so the offline hit can be shown
        // not to add to it.
        int runs = work.getWorkInfosByTag(AnalyticsWorker.class.getName()).get().size();
        network(false);
        AdobeAnalyticsTracker.getInstance().trackAction("Offline-_-Tap", "offline");
        settle();
        // The same count after settle means no worker run was scheduled for the offline hit.
        assertEquals(runs, work.getWorkInfosByTag(AnalyticsWorker.class.getName()).get().size());
        assertTrue(AnalyticsQueue.INSTANCE.getQueue().stream().anyMatch(hit -> "Offline-_-Tap".equals(hit.getAction())));
        network(true);
        AdobeAnalyticsTracker.getInstance().trackAction("Online-_-Tap", "online");
        // The online hit triggers a run. Waiting for that hit is enough, because the offline hit
        // must reach the core with it.
        settleUntil(() -> hits().stream().anyMatch(hit -> hit.startsWith("action Online-_-Tap")));
        assertTrue(hits().toString(), hits().stream().anyMatch(hit -> hit.startsWith("action Offline-_-Tap")));
    }
}
