/*
 * Checks sharing from a product page. The share menu item starts a chooser that wraps a send
 * intent, and that intent's text is the product name, a newline and a link built from the
 * backend's base URL. The test then plays the chooser's part: it installs a mail package and sends
 * the app's own share broadcast with that package as the choice. It then waits for the analytics
 * log to record the share with the product code and the app's label.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.Screens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.receiver.SharerReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** Sharing a product from its page: the chooser offers its name and its link (no short-link service in this build); the app picked is tracked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class ShareProductTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void shareOpensTheChooserWithTheProductsNameAndLinkAndTracksTheAppPicked() throws Exception {
        // The app runs in its own process, named after the package, as WorkManager (the analytics queue) expects of it.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getPackageName());
        // The process name is set both on the shadow application and in the application info, so
        // both places report the package name.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        home();
        // Opens the page only after home has been opened.
        Activity pdp = page(fromSearchRow("2L234", "gloves"), "Nitrile Gloves, Large");
        shadowOf(pdp).clickMenuItem(R.id.share_product);
        settle();

        // Reads the intent the page started. If nothing was started, the next line fails on a
        // null.
        Intent chooser = shadowOf(pdp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected text is the product name, a newline, then the base URL followed by
        // "product/" and the code, for example the base URL plus "product/2L234".
        assertEquals("Nitrile Gloves, Large\n" + backend().baseUrl() + "product/2L234", send.getStringExtra(Intent.EXTRA_TEXT));
        save(pdp, "product-share");

        // The chooser's part: the user picks a mail app, and the chooser sends the app's sender (a broadcast) with the choice.
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        // The label "Mail" is what the final assertion looks for in the logged hit.
        mail.applicationInfo.nonLocalizedLabel = "Mail";
        // Installing the package lets the package manager resolve a label for the chosen
        // component.
        shadowOf(pdp.getPackageManager()).installPackage(mail);
        // FLAG_NO_CREATE returns only a pending intent that already exists with this action and
        // class, so it finds the one the page set up when it shared. If there is none, it returns
        // null and the send below fails.
        PendingIntent sender = PendingIntent.getBroadcast(pdp, 0, new Intent("com.melraren.mobile.android.share.to").setClass(pdp, SharerReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // The fill-in intent supplies EXTRA_CHOSEN_COMPONENT, a component inside the mail package,
        // which the receiver reads as the app picked.
        sender.send(pdp, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(mail.packageName, mail.packageName + ".Compose")));
        // Waits for a log line under the analytics tag whose message marks the tool as complete.
        settleUntil(() -> ShadowLog.getLogsForTag("AdobeMobileCore").stream().anyMatch(log -> log.msg.contains("eventCategory=Tool Complete")));
        // findFirst().get() always finds a value here, because the wait above only ends once such
        // a line exists.
        String hit = ShadowLog.getLogsForTag("AdobeMobileCore").stream().filter(log -> log.msg.contains("eventCategory=Tool Complete")).findFirst().get().msg;
        // Passing the hit as the message makes a failure print the logged line. The check ";2L234"
        // looks for the product code preceded by a semicolon.
        assertTrue(hit, hit.contains("eventName=Share Product") && hit.contains(";2L234") && hit.contains("Mail"));
    }
}
