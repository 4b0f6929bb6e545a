/*
 * Robolectric tests of where the launcher leads when the maintenance flag is on and when the
 * device is offline. Each test first brings up home, then changes one condition: the flag through
 * the LaunchDarkly client, or the network through Screens. It then opens the launcher again and
 * follows it to the screen it expects. The flag value is held by the shared client and outlives a
 * test, so the @After method turns it off after every test.
 */
package com.melraren.mobile.android.account;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.network;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.launchdarkly.sdk.android.LDClient;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity;
import com.melraren.mobile.android.ui.activities.SystemMaintenanceSplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The launch screens: maintenance and offline, each on a launch after the first (whose disclosure is answered). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchJobsTest {
    /**
     * The flag's key is read from the feature-flag enum, so the tests update the same key the app
     * looks up.
     */
    private static final String MAINTENANCE = FeatureFlagsManager.FeatureFlag.SYSTEM_MAINTENANCE_SPLASH_SCREEN.getKey();

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @After
    public void endMaintenance() {
        // This runs even when a test fails, so a flag left on cannot send a later test's launch to
        // the maintenance screen.
        LDClient.get().update(MAINTENANCE, false);
    }

    @Test
    public void withTheMaintenanceFlagOnTheMaintenanceScreenShows() {
        home();
        // The flag is set only after home has opened, so home itself opens normally.
        LDClient.get().update(MAINTENANCE, true);

        Activity maintenance = follow(open(Screens.launcher()), SystemMaintenanceSplashActivity.class);

        assertTrue(texts(maintenance).contains(maintenance.getString(R.string.system_maintenance_message)));
        save(maintenance, "maintenance");
    }

    @Test
    public void offlineTheOfflineScreenShowsAndGoesHomeOnceTheNetworkIsBack() {
        // Home is taken through pause, stop and destroy, so only the offline screen is alive when
        // the network comes back.
        Screens.controller(home()).pause().stop().destroy();
        network(false);

        Activity offline = follow(open(Screens.launcher()), NoDataConnActivity.class);
        assertTrue(texts(offline).toString(), texts(offline).contains(offline.getString(R.string.app_no_data)));
        save(offline, "offline");

        network(true);
        // A network coming back is often announced more than once; home opens once all the same.
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        offline.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Five settle passes give both broadcasts and any work they post time to run. This is a
        // fixed margin, not a wait on a condition.
        for (int i = 0; i < 5; i++) {
            Screens.settle();
        }
        List<Intent> homes = new ArrayList<>();
        // Drains every intent the offline screen started and keeps only the ones that open home.
        // Any other starts are ignored.
        for (Intent next = shadowOf(offline).getNextStartedActivity(); next != null; next = shadowOf(offline).getNextStartedActivity()) {
            if (next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
                homes.add(next);
            }
        }
        // Two connectivity broadcasts must still produce exactly one start of home.
        assertEquals("times the offline screen went home", 1, homes.size());
        Intent started = homes.get(0);
        assertTrue(offline.isFinishing());
        // Opening the captured intent shows home signed out, with the sign-in-for-pricing prompt.
        Activity home = open(started);
        assertTrue(texts(home).contains(home.getString(R.string.sign_in_for_pricing)));
    }
}
