package com.melraren.mobile.android.content;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.network;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.DeepLinkActivity;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.PdpActivity;
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.List;

import org.jsoup.Connection;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Links that need a signed-in user, opened while signed out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkSignInTest {
    private static final String ORDER_LINK = "https://www.shop.example/myaccount/orderdetail?orderNumber=4100000001";
    private Activity home;

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void setUp() throws Exception {
        backend().reset();
        network(true);
    }

    /**
     * The link as the system opens it over the guest home: the link screen routes it while it starts and
     * finishes at once, so the system does not resume it (a finished screen is never resumed), and destroys
     * it once the sign-in screen it asked for covers it.
     */
    private Activity signInFromLink(String url) {
        home = Screens.home();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityController<DeepLinkActivity> screen = Robolectric.buildActivity(DeepLinkActivity.class, link).create().start();
        Screens.settle();
        assertTrue(screen.get().isFinishing());
        Activity auth = Screens.openSignIn(home);
        screen.stop().destroy();
        return auth;
    }

    @Test
    public void anOrderLinkOpenedSignedOutSignsInAndShowsTheOrder() {
        Activity auth = signInFromLink(ORDER_LINK);
        Connection.Response page = Screens.postSignIn(auth, "pat.buyer", Screens.PASSWORD);
        Screens.returnToApp(home, auth, page.header("Location"));
        Activity details = follow(home, OrderDetailsV2Activity.class);
        List<String> texts = texts(details);
        save(details, "link-sign-in-order-details");
        assertTrue(texts.toString(), texts.contains("$357.33"));
        assertTrue(texts.toString(), texts.contains("Cordless Drill, 18V"));
    }

    /** Closing the sign-in page instead goes to a fresh home, still signed out, without the order. */
    @Test
    public void closingTheSignInFromAnOrderLinkGoesHomeSignedOut() {
        Activity auth = signInFromLink(ORDER_LINK);
        Screens.returnToApp(home, auth, null);
        Intent fresh = next(home, HomeActivity.class);
        assertTrue((fresh.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(UserSingleton.getInstance().hasFirstName());
    }

    /** A page link (the in-app message host's /page?url=…) opens the page its url names: here a product's. */
    @Test
    public void aPageLinkOpensTheProductItNames() {
        Screens.home();
        // The product page's spinner asks for frames endlessly: frames come only as the clock moves.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity link = ContentJobsTest.openLink("wwg://inappmessage/page?url=product/safety-glasses-clear-2B345");
        Activity product = follow(link, PdpActivity.class);
        Screens.settleUntil(() -> {
            Screens.frames(product);
            return texts(product).contains("Safety Glasses, Clear");
        });
        save(product, "page-link");
        assertTrue(texts(product).toString(), texts(product).contains("Safety Glasses, Clear"));
    }
}
