/*
 * Robolectric tests of a central purchaser who holds two accounts: accepting the multi-account
 * opt-in, switching to the second account, and searching the account list. The casey helper finds
 * the user's record inside the backend's accounts data. Tests use it to set the opt-in flag before
 * sign-in and to read back what the app's requests changed. accountsOverview is the shared route
 * from a signed-in home, through the drawer, to the switch-account screen.
 */
package com.melraren.mobile.android.account;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.tapDialog;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.MultiAccountOptInActivity;
import com.melraren.mobile.android.ui.activities.SwitchAccountActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A central purchaser with two accounts: the multi-account opt-in and switching accounts, from the drawer's "Accounts overview". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwitchAccountJobsTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
    }

    /**
     * Scans each account's users for the username and returns the object held in backend().data.
     * Changes made through it are therefore made in the backend's data, and later reads see what
     * the backend wrote there.
     */
    private static JsonObject casey() {
        for (JsonElement account : backend().data.getAsJsonArray("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals("casey.central")) {
                    return user.getAsJsonObject();
                }
            }
        }
        // A missing user fails the test here instead of returning null to the caller.
        throw new AssertionError("no casey.central in stubs/data/session.json");
    }

    private static Activity accountsOverview(Activity home) {
        drawer(home);
        tap(home, home.getString(R.string.accounts_overview));
        return follow(home, SwitchAccountActivity.class);
    }

    @Test
    public void theAccountsOverviewAsksANewCentralPurchaserToOptIn() {
        Activity accounts = accountsOverview(signIn("casey.central"));
        // For a purchaser who has not opted in, the overview starts the opt-in screen. next
        // returns that intent, which the test then opens itself.
        Intent optInIntent = next(accounts, MultiAccountOptInActivity.class);
        Activity optIn = Screens.open(optInIntent);
        assertTrue(texts(optIn).contains("Welcome, Casey"));

        tap(optIn, R.id.acknowledge_checkbox);
        tap(optIn, optIn.getString(R.string.multi_account_accept));

        assertTrue(backend().requests.contains("PUT /api/v1/myaccount/multiaccount/acceptCP"));
        // The PUT must have set the acceptance flag in the user's record.
        assertTrue(casey().get("isAcceptedCentralPurchaser").getAsBoolean());
        assertTrue(optIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(optIn).getResultCode());
        // Robolectric does not deliver activity results on its own, so the opt-in's result is
        // handed to the overview here. The overview must stay open after receiving it.
        shadowOf(accounts).receiveResult(optInIntent, shadowOf(optIn).getResultCode(), shadowOf(optIn).getResultIntent());
        assertFalse(accounts.isFinishing());
        save(optIn, "multi-account-opt-in");
    }

    @Test
    public void aCentralPurchaserSwitchesToTheOtherAccount() {
        // Marked as opted in before sign-in, so the overview shows the account list instead of the
        // opt-in.
        casey().addProperty("isAcceptedCentralPurchaser", true);
        Activity acme = signIn("casey.central");
        // The first account's cart shows 1 here. After the switch, the badge must be hidden.
        assertEquals("1", SignInJobsTest.badge(acme));
        Activity accounts = accountsOverview(acme);
        assertTrue(texts(accounts).contains(accounts.getString(R.string.accounts_overview)));
        assertTrue(texts(accounts).toString(), texts(accounts).containsAll(java.util.List.of("Acme Facilities", "Beacon Builders", "0800654321")));
        save(accounts, "accounts-overview");

        tap(accounts, "Beacon Builders");
        tapDialog(accounts.getString(R.string.switch_button));
        // The switch finishes only after backend calls, so the test polls until the overview has
        // started an activity.
        Screens.settleUntil(() -> shadowOf(accounts).peekNextStartedActivity() != null);
        Activity home = follow(accounts, HomeActivity.class);

        // The user's record now carries the second account's number, and a token refresh was
        // requested.
        assertEquals("0800654321", casey().get("accountNumber").getAsString());
        assertTrue(backend().requests.contains("POST /auth/refresh"));
        assertEquals("", SignInJobsTest.badge(home));
        drawer(home);
        assertTrue(texts(home).toString(), texts(home).contains("Hi Casey (Account 0800654321)"));
        save(home, "switch-account");
    }

    @Test
    public void clearingASearchThatFoundNoAccountShowsTheAccountsAgain() {
        casey().addProperty("isAcceptedCentralPurchaser", true);
        Activity accounts = accountsOverview(signIn("casey.central"));
        tap(accounts, accounts.getString(R.string.search));
        // The query "Qx" matches neither account, so the list shows no account.
        type(accounts, R.id.search_src_text, "Qx");
        assertFalse(texts(accounts).toString(), texts(accounts).contains("Beacon Builders"));
        // Shortening the query to one letter after an empty result must bring both accounts back.
        type(accounts, R.id.search_src_text, "Q");
        assertTrue(texts(accounts).toString(), texts(accounts).containsAll(java.util.List.of("Acme Facilities", "Beacon Builders")));
    }
}
