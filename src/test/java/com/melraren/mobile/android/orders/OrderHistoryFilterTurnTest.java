package com.melraren.mobile.android.orders;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.controller;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.melraren.mobile.android.mvvm.view.activities.DeepLinkActivity;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The legacy order history's filter sheet, open while the screen turns. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderHistoryFilterTurnTest {
    /** Retrofit answers on the main thread, as it does on a phone, where it finds the Dalvik VM. */
    @BeforeClass
    public static void startBackend() {
        System.setProperty("java.vm.name", "Dalvik");
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
    }

    @Test
    public void theFilterSheetOpenWhenTheScreenTurnsClosesAndFilterOpensItAgain() {
        signIn("pat.buyer");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/myaccount/orderhistory"));
        Activity deepLink = open(link.setClassName(RuntimeEnvironment.getApplication(), DeepLinkActivity.class.getName()));
        Activity history = follow(deepLink, OrderHistoryActivity.class);
        settleUntil(() -> texts(history).contains("Order #4100000001"));
        tap(history, "Filter");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        Activity turned = controller(history).recreate().get();
        settleUntil(() -> texts(turned).contains("Order #4100000001"));
        tap(turned, "Filter");
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(sheet, again);
        assertTrue(again.isShowing());
        List<String> texts = texts(again.getWindow().getDecorView(), new ArrayList<>());
        save(turned, "legacy-history-filter-turned");
        assertTrue(texts.toString(), texts.contains("Mobile"));
    }
}
