package com.melraren.mobile.android.content;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.AppFeedbackActivity;
import com.melraren.mobile.android.mvvm.view.activities.BranchItemDetailActivity;
import com.melraren.mobile.android.mvvm.view.activities.DeepLinkActivity;
import com.melraren.mobile.android.mvvm.view.activities.FindABranchActivity;

import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Web pages and deep links, feature introductions, feedback, live chat, push and in-app messages, share, analytics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentJobsTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void setUp() throws Exception {
        backend().reset();
        network(true);
        // The app runs in its own process, named after the package, as WorkManager expects of it.
        org.robolectric.shadows.ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
    }

    /** Whether the analytics stand-in logged a hit that matches. */
    static boolean analyticsLogged(Predicate<String> hit) {
        return ShadowLog.getLogsForTag("AdobeMobileCore").stream().anyMatch(log -> hit.test(log.msg));
    }

    /** A link as the browser or another app hands it to the app (the manifest's filter must take it). */
    static Activity openLink(String url) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return open(link.setClassName(RuntimeEnvironment.getApplication(), DeepLinkActivity.class.getName()));
    }

    @Test
    public void linksOpenFindABranchAndABranchsDetails() {
        Activity findLink = openLink("https://www.shop.example/content/find-branch-location");
        follow(findLink, FindABranchActivity.class);
        assertTrue(findLink.isFinishing());

        Activity branchLink = openLink("https://www.shop.example/branch/202");
        Activity details = follow(branchLink, BranchItemDetailActivity.class);
        assertTrue(branchLink.isFinishing());
        assertTrue(texts(details).containsAll(List.of("Chicago Branch #202", "1200 W Lake St\nChicago, IL, 60607")));
        save(details, "deep-links");
    }

    @Test
    public void helpAndFeedbackSendsTheRatingToAnalytics() {
        Activity home = home();
        drawer(home);
        tap(home, "Help and feedback");
        Activity feedback = follow(home, AppFeedbackActivity.class);
        tap(feedback, R.id.comment_card_rating_4);
        type(feedback, R.id.comment_card_comments, "Quick pickup");
        save(feedback, "help-and-feedback");
        tap(feedback, "Submit");
        assertTrue(feedback.isFinishing());
        settleUntil(() -> analyticsLogged(m -> m.startsWith("action Submit Feedback")));
        assertTrue(analyticsLogged(m -> m.startsWith("action Submit Feedback") && m.contains("app.feedback.rating=4")
                && m.contains("app.feedback.feedbackText=Quick pickup")));
    }
}
