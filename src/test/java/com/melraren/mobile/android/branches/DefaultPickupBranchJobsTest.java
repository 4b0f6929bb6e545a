package com.melraren.mobile.android.branches;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import org.robolectric.RuntimeEnvironment;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.melraren.mobile.android.mvvm.view.activities.BranchItemDetailActivity;
import com.melraren.mobile.android.mvvm.view.activities.FindABranchActivity;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The default pickup branch set and removed from a branch's details (a JVM of its own: after another branch search in the same JVM the branch list stays empty). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BranchJobsTest.PlayLocation.class)
public class DefaultPickupBranchJobsTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
    }

    @Test
    public void signedInUserSetsAndRemovesTheDefaultPickupBranch() {
        Activity home = Screens.signIn("pat.buyer");
        BranchJobsTest.grantLocation();
        drawer(home);
        tap(home, "Find a branch");
        Activity branches = follow(home, FindABranchActivity.class);
        BranchJobsTest.tapRow(branches, "Chicago Branch #202");
        Activity details = follow(branches, BranchItemDetailActivity.class);
        BranchJobsTest.tapRow(details, "Set as default");
        show(details);
        assertEquals("202", BranchJobsTest.user("pat.buyer").get("defaultBranch").getAsString());
        assertTrue(texts(details).containsAll(java.util.List.of("Default branch", "Remove")));
        save(details, "default-pickup-branch");
        BranchJobsTest.tapRow(details, "Remove");
        show(details);
        assertEquals("", BranchJobsTest.user("pat.buyer").get("defaultBranch").getAsString());
        assertTrue(texts(details).contains("Set as default"));
    }

}
