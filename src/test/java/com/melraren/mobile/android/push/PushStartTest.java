package com.melraren.mobile.android.push;

import static com.melraren.mobile.android.Screens.open;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.branches.BranchJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start turns push on, on a phone; apart from PushJobsTest, whose closed-app push needs no screen left resumed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PushJobsTest.PlayServices.class, BranchJobsTest.JobScheduling.class})
public class PushStartTest {
    @BeforeClass
    public static void startBackend() {
        PushJobsTest.startBackend();
    }

    /** The start turns push on, and only push: the push SDK neither tracks the phone's location nor asks for its permission (the app asks on its own disclosure screen). */
    @Test
    public void turningPushOnAtTheStartAsksForNoLocation() {
        open(Screens.launcher());
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(com.evdenor.manager.PIOPermissionsActivity.class.getName(),
                    started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }
}
