/*
 * Drives account screens reached from a signed-in user's drawer under Robolectric, then checks
 * both what the screens show and what each action leaves in the JSON data that backend() holds.
 * Every test begins with backend().reset(). Screens are reached with fromDrawer() and
 * checkoutRow() and stacked with over(), which pauses the screen underneath; back() and
 * backWithResult() unwind the stack by stepping the lifecycle by hand and delivering the top
 * screen's result. waitFor() and loaded() hold a test until a text shows or the request overlay
 * clears. Form helpers pick from drop-downs and tap list rows by their text, and held() looks up
 * the one user's stored entry after an action.
 */
package com.melraren.mobile.android.settings;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.controller;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.tapDialog;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.EditContactInfoV2Activity;
import com.melraren.mobile.android.mvvm.view.activities.ShippingAddressesActivity;
import com.melraren.mobile.android.ui.activities.AddNewPaymentMethodActivity;
import com.melraren.mobile.android.ui.activities.AddNewShippingAddressActivity;
import com.melraren.mobile.android.ui.activities.AddressVerificationActivity;
import com.melraren.mobile.android.ui.activities.CheckoutSettingsActivity;
import com.melraren.mobile.android.ui.activities.ContactAdminsActivity;
import com.melraren.mobile.android.ui.activities.ContactInfoActivity;
import com.melraren.mobile.android.ui.activities.PaymentMethodActivity;
import com.melraren.mobile.android.ui.activities.PaymentMethodDetailActivity;
import com.melraren.mobile.android.ui.activities.ShippingAddressDetailActivity;
import com.melraren.mobile.android.ui.activities.SelectTaxJurisdictionActivity;
import com.melraren.mobile.android.ui.activities.SettingsV2Activity;
import com.melraren.mobile.android.ui.activities.ShippingAddressSearchActivity;
import com.melraren.mobile.android.ui.activities.ShippingMethodActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;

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
        // Several tests delete or change stored addresses and cards that later tests find by their
        // text, so each test starts from a reset.
        backend().reset();
    }

    /** The signed-in user's drawer entry of that label. */
    static Activity fromDrawer(String username, int label, Class<? extends Activity> screen) {
        // label is a string resource id resolved on the home screen, so the drawer entry is tapped
        // by its displayed text; the drawer is opened first, and follow is given the class that
        // the entry must open.
        Activity home = signIn(username);
        drawer(home);
        tap(home, home.getString(label));
        return follow(home, screen);
    }

    /** The Checkout Settings row of that label and the screen it opens. */
    static Activity checkoutRow(String username, String row, Class<? extends Activity> screen) {
        // Each call signs in again through fromDrawer, then taps the Checkout Settings row by its
        // visible text.
        Activity checkout = fromDrawer(username, R.string.title_checkout_settings, CheckoutSettingsActivity.class);
        tap(checkout, row);
        return follow(checkout, screen);
    }

    @Test
    public void notificationSwitchSendsThePreference() {
        Activity settings = fromDrawer("pat.buyer", R.string.drawer_settings, SettingsV2Activity.class);
        CompoundButton ship = settings.findViewById(R.id.ship_notification_on_off);
        // The switch's prior state is read first so the test holds whichever way the switch
        // starts: a switch that was on must store N under SN for this user, and one that was off
        // must store Y.
        boolean before = ship.isChecked();
        tap(settings, settings.getString(R.string.settings_ship_switch));
        show(settings);
        assertEquals(!before, ship.isChecked());
        assertEquals(before ? "N" : "Y", backend().data.getAsJsonObject("notificationPreferences").getAsJsonObject("pat.buyer").get("SN").getAsString());
        save(settings, "settings-notifications");
    }

    @Test
    public void marketingConsentIsSavedAndTheBiometricSettingStored() {
        Activity settings = fromDrawer("casey.central", R.string.drawer_settings, SettingsV2Activity.class);
        CompoundButton reminders = settings.findViewById(R.id.reminder_push_notifications_toggle);
        CompoundButton biometric = settings.findViewById(R.id.biometric_checkbox);
        // The wait for the reminders toggle to turn off shows that the stored consent has loaded,
        // and loaded() then waits for the request overlay to clear before the two switches are
        // tapped.
        settleUntil(() -> !reminders.isChecked());
        loaded(settings);
        tap(settings, settings.getString(R.string.settings_cart_reminders_switch));
        tap(settings, settings.getString(R.string.settings_biometric_switch));
        show(settings);
        assertTrue(reminders.isChecked() && biometric.isChecked());
        // The user's first stored consent must be true, and the biometric setting is read back
        // through SessionUtils on the same screen.
        assertTrue(backend().data.getAsJsonObject("consents").getAsJsonArray("casey.central").get(0).getAsJsonObject().get("consent").getAsBoolean());
        assertTrue(session.SessionUtils.isBiometricEnabled(settings));
        save(settings, "settings-consent-biometric");
    }

    @Test
    public void contactInfoShowsWhatTheAccountHolds() {
        Activity contact = checkoutRow("pat.buyer", "My Contact Info", ContactInfoActivity.class);
        // The e-mail address appearing shows that the contact data has loaded; the other fields
        // are read only after it.
        settleUntil(() -> texts(contact).contains("pat@acme.test"));
        show(contact);
        assertTrue(texts(contact).containsAll(List.of("Pat", "Buyer", "pat@acme.test", "1 Commerce Pl")));
        // City, state and zip share one text, so they are matched with contains rather than
        // equality.
        assertTrue(texts(contact).stream().anyMatch(t -> t.contains("Dayton, OH, 45402")));
        save(contact, "settings-contact-info");
    }

    @Test
    public void contactAddressKeepsTheAddressAsEntered() {
        // The entry planted under userEnteredAddressData reads 1 Commerce Place, while the held
        // address reads 1 Commerce Pl; keeping the entered address must copy it to address1 and
        // remove the key.
        JsonObject entered = new JsonObject();
        entered.addProperty("addressPk", "ue-1");
        entered.addProperty("company", "Acme Facilities");
        entered.addProperty("address1", "1 Commerce Place");
        entered.addProperty("city", "Dayton");
        entered.addProperty("state", "OH");
        entered.addProperty("zipCode", "45402");
        entered.addProperty("country", "US");
        backend().data.getAsJsonObject("contactAddresses").getAsJsonObject("pat.buyer").add("userEnteredAddressData", entered);
        Activity contact = checkoutRow("pat.buyer", "My Contact Info", ContactInfoActivity.class);
        settleUntil(() -> texts(contact).contains(contact.getString(R.string.contact_address_review)));
        show(contact);
        tap(contact, contact.getString(R.string.contact_address_review));
        // over() starts verification above the contact screen and pauses contact, so contact can
        // later receive the result and resume.
        Activity verification = over(contact, AddressVerificationActivity.class);
        show(verification);
        save(verification, "settings-contact-address-verification");
        // The first child of the input_address group is the address as entered, and tapping it
        // chooses that address over any suggestion.
        tap(((ViewGroup) verification.findViewById(R.id.input_address)).getChildAt(0));
        tap(verification, "Save");
        tapDialog(verification.getString(R.string.confirm));
        // backWithResult passes the verification's result to the contact screen and resumes it,
        // which makes the contact screen reload and show the kept street.
        backWithResult(verification, contact);
        settleUntil(() -> texts(contact).contains("1 Commerce Place"));
        JsonObject held = backend().data.getAsJsonObject("contactAddresses").getAsJsonObject("pat.buyer");
        assertEquals("1 Commerce Place", held.get("address1").getAsString());
        assertTrue(!held.has("userEnteredAddressData"));
        assertTrue(!texts(contact).contains(contact.getString(R.string.contact_address_review)));
        save(contact, "settings-contact-address-kept");
    }

    /** Opens the screen the one under started, in the same task (so not its root); the one under pauses, as it does under a new screen. */
    static Activity over(Activity under, Class<? extends Activity> screen) {
        Activity top = follow(under, screen);
        // setIsTaskRoot(false) marks the new screen as not the task's root, so checks of
        // isTaskRoot behave as they do for a screen opened over another.
        shadowOf(top).setIsTaskRoot(false);
        // The platform pauses the lower screen when a new one starts; Robolectric does not, so the
        // pause is done here, and back() later resumes it.
        controller(under).pause();
        return top;
    }

    /** Waits, drawing frames as a display does, until the screen shows the text (a toolbar item appears once its screen has loaded). */
    static void waitFor(Activity activity, String text) {
        // frames runs inside every check, so a text that appears only after a draw, such as a
        // toolbar item, is eventually found.
        settleUntil(() -> {
            frames(activity);
            return texts(activity).contains(text);
        });
    }

    /** Waits until the screen's progress overlay is gone, as a user does before tapping Save. */
    static void loaded(Activity activity) {
        // The cast to BaseActivity means only screens that extend that class can be passed; any
        // other screen throws a ClassCastException.
        settleUntil(() -> !((BaseActivity) activity).isRequestInProgress());
    }

    /** Lets the screen on top finish and the one under it come back (resumed, it reloads what it shows). */
    static Activity back(Activity top, Activity under) {
        // Up to three full settleUntil waits are made for the top screen to finish; if it still
        // has not finished, the assertion names the screen that stayed open.
        for (int i = 0; i < 3 && !top.isFinishing(); i++) {
            settleUntil(top::isFinishing);
        }
        assertTrue(top.getClass().getSimpleName() + " stays open", top.isFinishing());
        // The lifecycle is stepped in the order a return takes: the top screen pauses, the lower
        // screen resumes, and only then is the top screen stopped and destroyed.
        controller(top).pause();
        controller(under).resume();
        controller(top).stop().destroy();
        settle();
        return show(under);
    }

    /** As back() after the screen on top was started for a result: the one under gets the result it set. */
    static Activity backWithResult(Activity top, Activity under) {
        // The same waits as in back() are needed here because the result code and intent are
        // complete only once the top screen has finished.
        for (int i = 0; i < 3 && !top.isFinishing(); i++) {
            settleUntil(top::isFinishing);
        }
        // The result is delivered before back() resumes the lower screen, so the lower screen's
        // onActivityResult runs before its onResume, as on a device.
        shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        return back(top, under);
    }

    /** Picks the entry that shows the label from the select row (a drop-down) in the frame of that id, as a tap on it does. */
    public static void pick(Activity form, int frame, String label) {
        AutoCompleteTextView dropdown = form.findViewById(frame).findViewById(R.id.select_row_dropdown);
        ListAdapter entries = dropdown.getAdapter();
        // Each adapter entry's view is built fresh, with a null convertView and the drop-down's
        // parent, only to read its texts; the first entry whose texts include the label exactly is
        // chosen.
        for (int i = 0; i < entries.getCount(); i++) {
            View entry = entries.getView(i, null, (ViewGroup) dropdown.getParent());
            if (texts(entry, new ArrayList<>()).contains(label)) {
                // setText with filtering off writes the label without narrowing the list; the
                // item-click listener then gets the index as both position and id and a null
                // parent, just as a tap on that entry would call it, apart from the parent.
                dropdown.setText(label, false);
                dropdown.getOnItemClickListener().onItemClick(null, entry, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("the drop-down offers no " + label);
    }

    /** pat.buyer's entry under key in the stand-in's data (shipping addresses, payment methods) whose field holds the value, or null. */
    static JsonObject held(String key, String field, String value) {
        // Walks the array stored under key for the one fixed user and compares each entry's field
        // as a string; the first match is returned, and null when none matches, which the delete
        // tests assert. Every entry must carry the field, since a missing one makes getAsString
        // fail.
        for (JsonElement entry : backend().data.getAsJsonObject(key).getAsJsonArray("pat.buyer")) {
            if (value.equals(entry.getAsJsonObject().get(field).getAsString())) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** Types into the form field that the layout of that id holds. */
    static void typeIn(Activity form, int layout, String text) {
        TextView field = ((TextInputLayout) form.findViewById(layout)).getEditText();
        // Focus is requested before setText so that focus-driven listeners on the field run as
        // they would for typing, and settle then lets any reaction finish.
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** Taps the list's row that shows the text (within one of its texts). */
    static void tapRow(RecyclerView list, String text) {
        // Only the rows currently laid out as children are searched, by substring on each of their
        // texts. When the matching row is not clickable, its first child is tapped instead, which
        // requires the row to be a ViewGroup; if no row matches, an AssertionError is thrown.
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
        // The adapter is set only once the first page has arrived, so a non-null adapter shows
        // that the page is ready.
        settleUntil(() -> list.getAdapter() != null);
        show(addresses);
        return list;
    }

    @Test
    public void shippingAddressesLoadTheNextPage() {
        Activity addresses = checkoutRow("pat.buyer", "Shipping Addresses", ShippingAddressesActivity.class);
        RecyclerView list = addressList(addresses);
        // The size of the first page is kept; scrolling to its last row must fetch the next page,
        // and the wait ends once the count grows past that size.
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(firstPage - 1);
        settleUntil(() -> list.getAdapter().getItemCount() > firstPage);
        System.out.println("== rows " + firstPage + " -> " + list.getAdapter().getItemCount());
        // Scrolling to the new end brings the later rows into view, so texts() can find an address
        // that is only on the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        show(addresses);
        assertTrue(texts(addresses).stream().anyMatch(t -> t.contains("233 Park Ave")));
        save(addresses, "settings-shipping-addresses");
    }

    /** The new-address form from the shipping addresses' "Add", filled with an Ohio address and saved. */
    static Activity newAddress(String street, String city, String zip) {
        Activity addresses = checkoutRow("pat.buyer", "Shipping Addresses", ShippingAddressesActivity.class);
        addressList(addresses);
        tap(addresses, addresses.getString(R.string.shipping_addresses_add));
        Activity form = over(addresses, AddNewShippingAddressActivity.class);
        type(form, R.id.company, "Acme Facilities");
        type(form, R.id.address, street);
        type(form, R.id.city, city);
        // The state is a drop-down rather than a text field, so it is chosen with pick() by its
        // label.
        pick(form, R.id.add_new_shipping_address_subdivision_spinner, "Ohio");
        type(form, R.id.zip_code, zip);
        show(form);
        // The form is returned straight after Save because the next screen depends on the address:
        // the tax-jurisdiction chooser for a valid address, or verification for one that needs a
        // correction.
        tap(form, "Save");
        return form;
    }

    @Test
    public void shippingAddressIsAddedWithItsTaxJurisdiction() {
        Activity form = newAddress("300 Main St", "Dayton", "45402");
        Activity taxes = over(form, SelectTaxJurisdictionActivity.class);
        assertTrue(texts(taxes).stream().anyMatch(t -> t.contains("Montgomery County")));
        // The jurisdiction's text holds more than the county name, so the entry is found by
        // substring and tapped by its full text; the choice must be stored as OH-MON-2 under
        // taxJurisdictionCode.
        tap(taxes, texts(taxes).stream().filter(t -> t.contains("Montgomery County")).findFirst().get());
        tap(taxes, "Save");
        backWithResult(taxes, form);
        // After its result comes back from the tax screen, the form must start the new address's
        // detail screen.
        Activity detail = follow(form, ShippingAddressDetailActivity.class);
        settleUntil(() -> texts(detail).contains("300 Main St"));
        assertTrue(texts(detail).contains("300 Main St"));
        JsonObject held = held("userShippingAddresses", "address1", "300 Main St");
        assertEquals("Dayton", held.get("city").getAsString());
        assertEquals("OH", held.get("state").getAsString());
        assertEquals("Ohio", held.get("stateName").getAsString());
        assertEquals("OH-MON-2", held.get("taxJurisdictionCode").getAsString());
        save(detail, "settings-shipping-address-added");
    }

    @Test
    public void shippingAddressTakesTheSuggestedCorrection() {
        // Columbis is misspelled, so verification opens instead of the tax chooser, and saving
        // takes the suggestion: both the screen and the stored city must read Columbus.
        Activity form = newAddress("55 High St", "Columbis", "43215");
        Activity verification = over(form, AddressVerificationActivity.class);
        assertTrue(texts(verification).stream().anyMatch(t -> t.contains("Columbus")));
        save(verification, "settings-address-verification");
        tap(verification, "Save");
        backWithResult(verification, form);
        Activity detail = follow(form, ShippingAddressDetailActivity.class);
        settleUntil(() -> texts(detail).contains("55 High St"));
        show(detail);
        assertTrue(texts(detail).stream().anyMatch(t -> t.contains("Columbus")));
        assertEquals("Columbus", held("userShippingAddresses", "address1", "55 High St").get("city").getAsString());
        save(detail, "settings-address-corrected");
    }

    @Test
    public void defaultShippingMethodIsChosen() {
        Activity methods = checkoutRow("pat.buyer", "Shipping Method", ShippingMethodActivity.class);
        RecyclerView list = methods.findViewById(R.id.shipping_method_recyclerview);
        // Exactly two method rows must be bound before one of them is tapped.
        settleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        tapRow(list, "Next Business Day");
        // defaultServiceLevels is checked for presence first because it appears only once the
        // backend has stored a choice; only after that is its value read.
        settleUntil(() -> backend().data.getAsJsonObject("defaultServiceLevels") != null);
        loaded(methods);
        show(methods);
        assertEquals("NEXT_DAY", backend().data.getAsJsonObject("defaultServiceLevels").get("pat.buyer").getAsString());
        // Each row must show its check mark exactly when it is the Next Business Day row.
        for (int i = 0; i < list.getChildCount(); i++) {
            boolean chosen = texts(list.getChildAt(i), new ArrayList<>()).contains("Next Business Day");
            assertEquals(chosen, list.getChildAt(i).findViewById(R.id.check_image_view).getVisibility() == View.VISIBLE);
        }
        save(methods, "settings-default-shipping-method");
    }

    @Test
    public void shippingAddressSearchOpensTheAddress() {
        Activity addresses = checkoutRow("pat.buyer", "Shipping Addresses", ShippingAddressesActivity.class);
        addressList(addresses);
        tap(addresses, addresses.getString(R.string.search));
        Activity search = over(addresses, ShippingAddressSearchActivity.class);
        // The partial query must match one stored address and leave out another; the two
        // assertions below check both sides.
        type(search, R.id.melraren_toolbar_search_edit_text, "park av");
        RecyclerView results = search.findViewById(R.id.activity_shipping_address_search_recycler_view);
        settleUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        show(search);
        assertTrue(texts(search).stream().anyMatch(t -> t.contains("233 Park Ave")));
        assertTrue(texts(search).stream().noneMatch(t -> t.contains("114 Elm St")));
        save(search, "settings-shipping-address-search");
        tapRow(results, "233 Park Ave");
        Activity detail = follow(search, ShippingAddressDetailActivity.class);
        settleUntil(() -> texts(detail).contains("233 Park Ave"));
        assertTrue(texts(detail).contains("233 Park Ave"));
    }

    @Test
    public void shippingAddressIsDeleted() {
        Activity addresses = checkoutRow("pat.buyer", "Shipping Addresses", ShippingAddressesActivity.class);
        tapRow(addressList(addresses), "114 Elm St");
        Activity detail = over(addresses, ShippingAddressDetailActivity.class);
        // Edit is a toolbar item, so waitFor draws frames until it appears.
        waitFor(detail, "Edit");
        tap(detail, "Edit");
        Activity form = over(detail, AddNewShippingAddressActivity.class);
        settleUntil(() -> texts(form).contains("114 Elm St"));
        show(form);
        tap(form, form.getString(R.string.shipping_address_delete));
        tapDialog(form.getString(R.string.delete_now));
        // Two results unwind the stack in order, first from the form to the detail, then from the
        // detail to the list, and each step resumes the screen below it.
        backWithResult(form, detail);
        backWithResult(detail, addresses);
        RecyclerView list = addressList(addresses);
        settleUntil(() -> texts(addresses).stream().noneMatch(t -> t.contains("114 Elm St")));
        assertTrue(texts(addresses).stream().noneMatch(t -> t.contains("114 Elm St")));
        assertEquals(null, held("userShippingAddresses", "address1", "114 Elm St"));
        // The list must still hold the other addresses after the deletion.
        assertTrue(list.getAdapter().getItemCount() > 0);
        save(addresses, "settings-shipping-address-deleted");
    }

    @Test
    public void shippingAddressBecomesTheDefault() {
        Activity addresses = checkoutRow("pat.buyer", "Shipping Addresses", ShippingAddressesActivity.class);
        tapRow(addressList(addresses), "114 Elm St");
        Activity detail = follow(addresses, ShippingAddressDetailActivity.class);
        show(detail);
        tap(detail, detail.getString(R.string.shipping_address_set_default));
        show(detail);
        // chosen ends as the last address flagged defaultShipAddress, and it must be the one that
        // was tapped; if no address is flagged, chosen stays null and the assertion fails with a
        // NullPointerException.
        JsonObject chosen = null;
        for (JsonElement a : backend().data.getAsJsonObject("userShippingAddresses").getAsJsonArray("pat.buyer")) {
            if (a.getAsJsonObject().get("defaultShipAddress").getAsBoolean()) {
                chosen = a.getAsJsonObject();
            }
        }
        assertEquals("114 Elm St", chosen.get("address1").getAsString());
        save(detail, "settings-shipping-address-default");
    }

    /** The locked entry's contact link on its details screen opens the admins list. */
    static Activity adminsFrom(Activity detail, String link, String picture) {
        // Shared by the locked address and the locked card: the admin list is waited for by a
        // known admin's name, and the picture name is passed on to save.
        tap(detail, link);
        Activity admins = follow(detail, ContactAdminsActivity.class);
        settleUntil(() -> texts(admins).contains("Morgan Admin"));
        show(admins);
        assertTrue(texts(admins).contains("Morgan Admin"));
        save(admins, picture);
        return admins;
    }

    @Test
    public void lockedAddressOpensTheAdmins() {
        Activity addresses = checkoutRow("pat.buyer", "Shipping Addresses", ShippingAddressesActivity.class);
        tapRow(addressList(addresses), "107 Oak Ave");
        Activity detail = follow(addresses, ShippingAddressDetailActivity.class);
        show(detail);
        Activity admins = adminsFrom(detail, detail.getString(R.string.shipping_address_locked_contact), "settings-contact-admins");
        // Tapping an admin's e-mail starts a mail addressed to that admin.
        tap(admins, "morgan@acme.test");
        // The mail intent must be ACTION_SEND, with the tapped address as the only entry in
        // EXTRA_EMAIL.
        Intent mail = shadowOf(admins).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"morgan@acme.test"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void lockedCardOpensTheAdmins() {
        Activity payments = checkoutRow("pat.buyer", "Payment Method", PaymentMethodActivity.class);
        waitFor(payments, "AMEX ending 0005");
        tap(payments, "AMEX ending 0005");
        Activity detail = follow(payments, PaymentMethodDetailActivity.class);
        // The card's label shows that the detail screen has loaded before the locked text is
        // checked.
        settleUntil(() -> texts(detail).contains("AMEX card"));
        show(detail);
        assertTrue(texts(detail).contains(detail.getString(R.string.payment_methods_locked)));
        save(detail, "settings-locked-card");
        adminsFrom(detail, detail.getString(R.string.contact_admin), "settings-locked-card-admins");
    }

    /** The payment method's edit form, opened from its details. */
    static Activity[] paymentForm(String card) {
        // Returns the three stacked screens, list at index 0, detail at 1 and form at 2, so
        // callers can unwind them one level at a time with backWithResult.
        Activity payments = checkoutRow("pat.buyer", "Payment Method", PaymentMethodActivity.class);
        tap(payments, card);
        Activity detail = over(payments, PaymentMethodDetailActivity.class);
        waitFor(detail, "Edit");
        tap(detail, "Edit");
        Activity form = over(detail, AddNewPaymentMethodActivity.class);
        settleUntil(() -> texts(form).contains("Pat Buyer"));
        show(form);
        return new Activity[] {payments, detail, form};
    }

    @Test
    public void paymentMethodIsEdited() {
        Activity[] screens = paymentForm("MASTERCARD ending 4444");
        Activity form = screens[2];
        type(form, R.id.card_nickname, "Fleet card");
        // A CVV is typed into the form, yet the stored card must have no securityCode.
        type(form, R.id.card_cvv, "123");
        loaded(form);
        save(form, "settings-payment-method-edit");
        tap(form, "Save");
        Activity detail = backWithResult(form, screens[1]);
        settleUntil(() -> texts(detail).contains("Fleet card"));
        assertTrue(texts(detail).containsAll(List.of("Fleet card", "Pat Buyer")));
        JsonObject card = held("paymentMethods", "identifier", "pm-mc").getAsJsonObject("creditCardInfo");
        assertEquals("Fleet card", card.get("nickName").getAsString());
        // The stored card type is MASTER, while the list shows the card as MASTERCARD.
        assertEquals("MASTER", card.get("creditCardType").getAsString());
        assertTrue(!card.has("securityCode"));
        save(detail, "settings-payment-method-edited");
    }

    @Test
    public void paymentMethodIsDeleted() {
        Activity[] screens = paymentForm("MASTERCARD ending 4444");
        Activity form = screens[2];
        tap(form, form.getString(R.string.payment_delete));
        tapDialog(form.getString(R.string.delete_now));
        // Deleting unwinds two levels: the form's result reaches the detail, and the detail's
        // result reaches the list, which must then lack this card but keep the other one.
        backWithResult(form, screens[1]);
        Activity payments = backWithResult(screens[1], screens[0]);
        settleUntil(() -> !texts(payments).contains("MASTERCARD ending 4444"));
        assertTrue(!texts(payments).contains("MASTERCARD ending 4444"));
        assertTrue(texts(payments).contains("VISA ending 1111"));
        assertEquals(null, held("paymentMethods", "identifier", "pm-mc"));
        save(payments, "settings-payment-method-deleted");
    }

    @Test
    public void paymentMethodIsAdded() {
        Activity payments = checkoutRow("pat.buyer", "Payment Method", PaymentMethodActivity.class);
        waitFor(payments, "VISA ending 1111");
        tap(payments, payments.getString(R.string.action_bar_add_new_payment_method));
        Activity form = over(payments, AddNewPaymentMethodActivity.class);
        // The number ends in 1117, so the list must show the new card as DISCOVER ending 1117, and
        // the expiry 09/2030 must be stored as expirationYear 2030.
        type(form, R.id.card_number, "6011111111111117");
        type(form, R.id.card_name, "Pat Buyer");
        type(form, R.id.card_expiration_date, "09/2030");
        type(form, R.id.card_cvv, "123");
        type(form, R.id.card_nickname, "Fleet Discover");
        loaded(form);
        // The test expects this toggle to use the default shipping address for billing, which is
        // read back below as the billing address1.
        tap(form, R.id.same_as_default_ship_addr_toggle);
        show(form);
        save(form, "settings-payment-method-add");
        tap(form, "Save");
        backWithResult(form, payments);
        settleUntil(() -> texts(payments).contains("DISCOVER ending 1117"));
        show(payments);
        assertTrue(texts(payments).containsAll(List.of("DISCOVER ending 1117", "VISA ending 1111")));
        JsonObject card = held("paymentMethods", "paymentName", "DISCOVER ending 1117").getAsJsonObject("creditCardInfo");
        assertEquals("Fleet Discover", card.get("nickName").getAsString());
        assertEquals(2030, card.get("expirationYear").getAsInt());
        assertEquals("100 Main St", card.getAsJsonObject("billingAddress").get("address1").getAsString());
        assertTrue(!card.has("securityCode"));
        save(payments, "settings-payment-method-added");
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
        // Every stored card is checked: pm-mc must be the only card with defaultPaymentMethod set
        // to true.
        for (JsonElement card : backend().data.getAsJsonObject("paymentMethods").getAsJsonArray("pat.buyer")) {
            assertEquals(card.getAsJsonObject().get("identifier").getAsString().equals("pm-mc"), card.getAsJsonObject().get("defaultPaymentMethod").getAsBoolean());
        }
        save(detail, "settings-payment-method");
    }

    @Test
    public void paymentMethodStaysShownWhenItsReloadFails() {
        Activity payments = checkoutRow("pat.buyer", "Payment Method", PaymentMethodActivity.class);
        waitFor(payments, "MASTERCARD ending 4444");
        tap(payments, "MASTERCARD ending 4444");
        Activity detail = follow(payments, PaymentMethodDetailActivity.class);
        settleUntil(() -> texts(detail).contains("Pat Buyer"));
        // Removed in another session while the details are open: the reload on the return answers 404.
        backend().data.getAsJsonObject("paymentMethods").getAsJsonArray("pat.buyer").remove(held("paymentMethods", "identifier", "pm-mc"));
        // A pause followed by a resume runs the reload a return would, which now fails; the
        // details already shown must still be on screen.
        controller(detail).pause();
        controller(detail).resume();
        loaded(detail);
        show(detail);
        assertTrue(texts(detail).contains("Pat Buyer"));
        save(detail, "settings-payment-method-reload-failed");
    }
}
