package com.melraren.mobile.android.settings;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.ShippingAddressesActivity;
import com.melraren.mobile.android.ui.activities.CheckoutSettingsActivity;
import com.melraren.mobile.android.ui.activities.ContactAdminsActivity;
import com.melraren.mobile.android.ui.activities.ContactInfoActivity;
import com.melraren.mobile.android.ui.activities.PaymentMethodActivity;
import com.melraren.mobile.android.ui.activities.PaymentMethodDetailActivity;
import com.melraren.mobile.android.ui.activities.ShippingAddressDetailActivity;
import com.melraren.mobile.android.ui.activities.SettingsV2Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Account settings of a signed-in user, from the drawer: Settings (notification switches) and
 * Checkout Settings (contact info, shipping addresses, payment methods) against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
    }

    /** The signed-in user's drawer entry of that label. */
    static Activity fromDrawer(String username, int label, Class<? extends Activity> screen) {
        Activity home = signIn(username);
        drawer(home);
        tap(home, home.getString(label));
        return follow(home, screen);
    }

    /** The Checkout Settings row of that label and the screen it opens. */
    static Activity checkoutRow(String username, String row, Class<? extends Activity> screen) {
        Activity checkout = fromDrawer(username, R.string.title_checkout_settings, CheckoutSettingsActivity.class);
        tap(checkout, row);
        return follow(checkout, screen);
    }

    @Test
    public void notificationSwitchSendsThePreference() {
        Activity settings = fromDrawer("pat.buyer", R.string.drawer_settings, SettingsV2Activity.class);
        CompoundButton ship = settings.findViewById(R.id.ship_notification_on_off);
        boolean before = ship.isChecked();
        tap(settings, settings.getString(R.string.settings_ship_switch));
        show(settings);
        assertEquals(!before, ship.isChecked());
        assertEquals(before ? "N" : "Y", backend().data.getAsJsonObject("notificationPreferences").getAsJsonObject("pat.buyer").get("SN").getAsString());
        save(settings, "settings-notifications");
    }

    @Test
    public void contactInfoShowsWhatTheAccountHolds() {
        Activity contact = checkoutRow("pat.buyer", "My Contact Info", ContactInfoActivity.class);
        settleUntil(() -> texts(contact).contains("pat@acme.test"));
        show(contact);
        assertTrue(texts(contact).containsAll(List.of("Pat", "Buyer", "pat@acme.test", "1 Commerce Pl")));
        save(contact, "settings-contact-info");
    }

    /** Taps the list's row that shows the text (within one of its texts). */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : texts(list.getChildAt(i), new ArrayList<>())) {
                if (shown.contains(text)) {
                    View row = list.getChildAt(i);
                    tap(row.isClickable() ? row : ((ViewGroup) row).getChildAt(0));
                    return;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The shipping addresses list, its first page loaded. */
    static RecyclerView addressList(Activity addresses) {
        RecyclerView list = addresses.findViewById(R.id.activity_shipping_addresses_recycler_view);
        settleUntil(() -> list.getAdapter() != null);
        show(addresses);
        return list;
    }

    @Test
    public void shippingAddressesLoadTheNextPage() {
        Activity addresses = checkoutRow("pat.buyer", "Shipping Addresses", ShippingAddressesActivity.class);
        RecyclerView list = addressList(addresses);
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(firstPage - 1);
        settleUntil(() -> list.getAdapter().getItemCount() > firstPage);
        System.out.println("== rows " + firstPage + " -> " + list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        show(addresses);
        assertTrue(texts(addresses).stream().anyMatch(t -> t.contains("233 Park Ave")));
        save(addresses, "settings-shipping-addresses");
    }

    @Test
    public void shippingAddressBecomesTheDefault() {
        Activity addresses = checkoutRow("pat.buyer", "Shipping Addresses", ShippingAddressesActivity.class);
        tapRow(addressList(addresses), "114 Elm St");
        Activity detail = follow(addresses, ShippingAddressDetailActivity.class);
        show(detail);
        tap(detail, detail.getString(R.string.shipping_address_set_default));
        show(detail);
        JsonObject chosen = null;
        for (JsonElement a : backend().data.getAsJsonObject("userShippingAddresses").getAsJsonArray("pat.buyer")) {
            if (a.getAsJsonObject().get("defaultShipAddress").getAsBoolean()) {
                chosen = a.getAsJsonObject();
            }
        }
        assertEquals("114 Elm St", chosen.get("address1").getAsString());
        save(detail, "settings-shipping-address-default");
    }

    @Test
    public void lockedAddressOpensTheAdmins() {
        Activity addresses = checkoutRow("pat.buyer", "Shipping Addresses", ShippingAddressesActivity.class);
        tapRow(addressList(addresses), "107 Oak Ave");
        Activity detail = follow(addresses, ShippingAddressDetailActivity.class);
        show(detail);
        tap(detail, detail.getString(R.string.shipping_address_locked_contact));
        Activity admins = follow(detail, ContactAdminsActivity.class);
        settleUntil(() -> texts(admins).contains("Morgan Admin"));
        show(admins);
        assertTrue(texts(admins).contains("Morgan Admin"));
        save(admins, "settings-contact-admins");
    }

    @Test
    public void paymentMethodBecomesTheDefault() {
        Activity payments = checkoutRow("pat.buyer", "Payment Method", PaymentMethodActivity.class);
        show(payments);
        tap(payments, "MASTERCARD ending 4444");
        Activity detail = follow(payments, PaymentMethodDetailActivity.class);
        show(detail);
        tap(detail, detail.getString(R.string.payment_set_default));
        show(detail);
        for (JsonElement card : backend().data.getAsJsonObject("paymentMethods").getAsJsonArray("pat.buyer")) {
            assertEquals(card.getAsJsonObject().get("identifier").getAsString().equals("pm-mc"), card.getAsJsonObject().get("defaultPaymentMethod").getAsBoolean());
        }
        save(detail, "settings-payment-method");
    }
}
