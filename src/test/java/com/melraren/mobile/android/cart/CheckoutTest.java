/*
 * Walks pat.buyer's cart through checkout. It covers delivery mode and service level, the
 * missing-PO violation, placing the order and finding it in order history and details. Other tests
 * change address, payment and label sections, and add new ship-to addresses through tax
 * jurisdiction or address verification. Sub-screens are driven by hand: over() follows the started
 * screen and pauses the cart. back() waits for the top screen to finish, then resumes the screen
 * below so it reloads. backWithResult first delivers the top screen's result code and intent.
 * Controls are found by label, and results are checked in the backend's carts and orders JSON,
 * which is reset before each test.
 */
package com.melraren.mobile.android.cart;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryOrderTypesActivity;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryV2Activity;
import com.melraren.mobile.android.ui.activities.AddNewShippingAddressActivity;
import com.melraren.mobile.android.ui.activities.AddShippingLabelInfoActivity;
import com.melraren.mobile.android.ui.activities.AddressVerificationActivity;
import com.melraren.mobile.android.ui.activities.ChangePaymentMethodActivity;
import com.melraren.mobile.android.ui.activities.ChangeShippingAddressActivity;
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity;
import com.melraren.mobile.android.ui.activities.SelectTaxJurisdictionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Checkout from the signed-in cart to the order confirmation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest {
    @BeforeClass
    public static void startBackend() {
        CartTest.runsOnAndroid();
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        // Resetting gives every test the same three cart entries and no earlier orders with these
        // PO numbers.
        backend().reset();
    }

    @Test
    public void checkoutShowsTheMissingPoThenPlacesTheOrder() {
        Activity home = Screens.signIn("pat.buyer");
        Activity cart = CartTest.openCart(home);
        tap(cart, cart.getString(R.string.pickup));
        settleUntil(() -> texts(cart).contains("Chicago North"));
        // Choosing pickup is stored in the backend cart before switching back to ship.
        assertEquals("pickup", cart().get("deliveryMode").getAsString());
        tap(cart, cart.getString(R.string.ship));
        settleUntil(() -> shows(cart, "100 Main St"));
        tap(cart, "Next Business Day ($39.50)");
        settleUntil(() -> texts(cart).contains("$39.50"));
        assertEquals("NEXT_DAY", cart().get("serviceLevel").getAsString());

        // Submitting without a PO shows the account's PO rule as a violation message.
        tap(cart, R.id.submit_order);
        String violation = "Account 0800123456 requires a PO number on every order.";
        settleUntil(() -> texts(cart).contains(violation));
        assertTrue(texts(show(cart)).contains(violation));

        JsonObject order = place(cart, "PO-9001");
        assertEquals("ship", order.get("deliveryMode").getAsString());
        // The placed order carries all three entries, and the backend cart is left empty.
        assertEquals(3, order.getAsJsonArray("entries").size());
        assertEquals(0, cart().getAsJsonArray("entries").size());
        save(cart, "checkout");

        Screens.drawer(home, "Orders");
        Activity types = follow(home, OrderHistoryOrderTypesActivity.class);
        tap(types, "Order history");
        Activity history = follow(types, OrderHistoryV2Activity.class);
        // History loads asynchronously, so the test polls until the order code shows.
        settleUntil(() -> shows(history, order.get("code").getAsString()));
        assertTrue(shows(show(history), order.get("code").getAsString()));
        save(history, "checkout-order-in-history");

        tap(history, "Order #" + order.get("code").getAsString());
        Activity details = show(follow(history, OrderDetailsV2Activity.class));
        save(details, "checkout-order-details");
        assertTrue(texts(details).toString(), texts(details).contains("Cordless Drill, 18V"));
    }

    @Test
    public void checkoutSectionsReturnTheirChoicesAndThePlacedOrderCarriesThem() {
        Activity cart = CartTest.openCart(Screens.signIn("pat.buyer"));
        choose(cart, R.id.cart_change_shipping_address, ChangeShippingAddressActivity.class, "114 Elm St",
                R.id.activity_change_shipping_address_menu_item_save);
        settleUntil(() -> shows(cart, "114 Elm St"));
        // The backend cart's address becomes the identifier of the chosen address.
        assertEquals("ship-acme-03", cart().get("address").getAsString());

        choose(cart, R.id.cart_change_payment_method, ChangePaymentMethodActivity.class, "Purchasing card\nVisa ending 1111, exp. 9/2028",
                R.id.activity_change_payment_method_menu_item_save);
        settleUntil(() -> texts(cart).contains("Visa ending 1111"));

        tap(cart, cart.getString(R.string.action_bar_add_shipping_label_info));
        Activity labels = over(cart, AddShippingLabelInfoActivity.class);
        // button() finds this field by its hint through TextInputLayout and returns the EditText
        // inside.
        EditText attention = (EditText) button(labels, "Attention");
        attention.setText("Dock 4, Dana");
        shadowOf(labels).clickMenuItem(R.id.activity_add_shipping_label_info_menu_item_save);
        back(labels, cart);
        settleUntil(() -> texts(cart).contains("Dock 4, Dana"));

        save(show(cart), "checkout-sections-chosen");
        JsonObject order = place(cart, "PO-9100");
        assertEquals("ship-acme-03", order.getAsJsonObject("shipTo").get("identifier").getAsString());
        assertEquals("CC-1111", order.get("payment").getAsString());
        assertEquals("Dock 4, Dana", order.getAsJsonObject("labels").get("attention").getAsString());
        save(cart, "checkout-sections");
    }

    @Test
    public void aShipToAddressAddedFromCheckoutIsListedAndChosen() {
        Activity cart = CartTest.openCart(Screens.signIn("pat.buyer"));
        Activity[] added = newAddress(cart, "300 Main St", "Dayton", "45402");
        Activity options = added[0], form = added[1];
        // With this address, saving the form leads to the tax jurisdiction screen.
        Activity taxes = over(form, SelectTaxJurisdictionActivity.class);
        // This picks the first text containing the county. get() throws if none shows.
        tap(taxes, texts(taxes).stream().filter(t -> t.contains("Montgomery County")).findFirst().get());
        tap(taxes, "Save");
        // The form receives the jurisdiction result first, then finishes with its own result to
        // the ship-to screen.
        backWithResult(taxes, form);
        backToCart(form, options, cart, "300 Main St");
        assertTrue(shows(show(cart), "300 Main St"));
        save(cart, "checkout-new-address");
        JsonObject address = chosenAddress("300 Main St");
        assertEquals("OH-MON-2", address.get("taxJurisdictionCode").getAsString());
    }

    @Test
    public void aShipToAddressFromCheckoutTakesTheVerifiedCorrection() {
        Activity cart = CartTest.openCart(Screens.signIn("pat.buyer"));
        // The city is misspelled here. The verification screen shows "Columbus", and saving takes
        // that correction, as the final assertion checks.
        Activity[] added = newAddress(cart, "55 High St", "Columbis", "43215");
        Activity options = added[0], form = added[1];
        Activity verification = over(form, AddressVerificationActivity.class);
        assertTrue(shows(show(verification), "Columbus"));
        tap(verification, "Save");
        backWithResult(verification, form);
        backToCart(form, options, cart, "55 High St");
        assertTrue(shows(show(cart), "Columbus"));
        View belowShipTo = cart.findViewById(R.id.cart_change_payment_method);
        // This scrolls the ship-to section, which sits above the payment method, onto the screen
        // for the screenshot.
        belowShipTo.requestRectangleOnScreen(new Rect(0, 0, belowShipTo.getWidth(), belowShipTo.getHeight()), true);
        Screens.settle();
        save(cart, "checkout-address-verified");
        assertEquals("Columbus", chosenAddress("55 High St").get("city").getAsString());
    }

    /** From the cart's ship-to, opens the new address form, fills it in (Ohio) and saves it: the ship-to screen and the form. */
    private static Activity[] newAddress(Activity cart, String street, String city, String zip) {
        tap(cart, R.id.cart_change_shipping_address);
        Activity options = over(cart, ChangeShippingAddressActivity.class);
        settleUntil(() -> shows(options, "100 Main St"));
        tap(options, options.getString(R.string.add_new_shipping_address));
        Activity form = over(options, AddNewShippingAddressActivity.class);
        type(form, R.id.company, "Acme Facilities");
        type(form, R.id.address, street);
        type(form, R.id.city, city);
        // The state is chosen in the subdivision spinner before the zip code is typed.
        com.melraren.mobile.android.settings.AccountSettingsTest.pick(form, R.id.add_new_shipping_address_subdivision_spinner, "Ohio");
        type(form, R.id.zip_code, zip);
        save(form, "checkout-address-form");
        tap(form, "Save");
        return new Activity[] {options, form};
    }

    /** The form saved the address: it and the ship-to screen under it finish, and the cart shows the street. */
    private static void backToCart(Activity form, Activity options, Activity cart, String street) {
        backWithResult(form, options);
        back(options, cart);
        settleUntil(() -> shows(cart, street));
    }

    /** The account's address on the street, which the stand-in's cart ships to. */
    private static JsonObject chosenAddress(String street) {
        // The loop keeps the last address with this street, so if the street is listed twice the
        // later entry is checked.
        JsonObject added = null;
        for (JsonElement a : backend().data.getAsJsonObject("userShippingAddresses").getAsJsonArray("pat.buyer")) {
            if (street.equals(a.getAsJsonObject().get("address1").getAsString())) {
                added = a.getAsJsonObject();
            }
        }
        assertNotNull("the account's addresses lack the new one", added);
        // The backend cart must ship to the new address, not just list it.
        assertEquals(added.get("identifier").getAsString(), cart().get("address").getAsString());
        return added;
    }

    /** Whether a text of the screen holds the part. */
    static boolean shows(Activity activity, String part) {
        // A substring match over every text of the screen.
        return texts(activity).stream().anyMatch(t -> t.contains(part));
    }

    /** The screen on top finishes with a result, which the screen under it receives before it resumes. */
    private static void backWithResult(Activity top, Activity under) {
        // The result code and intent are read only after the top screen has finished and set them.
        settleUntil(top::isFinishing);
        shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        back(top, under);
    }

    /** Opens the section's screen from the cart, picks the option that shows the label and saves it. */
    private static void choose(Activity cart, int change, Class<? extends Activity> screen, String label, int saveItem) {
        tap(cart, change);
        Activity options = over(cart, screen);
        // The poll waits until a text equals the label exactly before the control is searched for.
        settleUntil(() -> texts(options).contains(label));
        tap(button(options, label));
        shadowOf(options).clickMenuItem(saveItem);
        back(options, cart);
    }

    /** Types the PO, submits the cart and waits for the confirmation of the order it placed. */
    private static JsonObject place(Activity cart, String poNumber) {
        poNumber(cart, poNumber);
        save(cart, "checkout-po-number");
        tap(cart, R.id.submit_order);
        // The order appears in the backend's orders once placed; its code is then needed for the
        // confirmation text.
        settleUntil(() -> order(poNumber) != null);
        JsonObject order = order(poNumber);
        assertNotNull(order);
        String confirmation = "Thank you for your order.\nOrder #" + order.get("code").getAsString();
        settleUntil(() -> texts(cart).contains(confirmation));
        assertTrue(texts(show(cart)).contains(confirmation));
        return order;
    }

    /** Opens the screen the cart started over it, as the system does: the cart pauses. */
    static Activity over(Activity cart, Class<? extends Activity> screen) {
        Activity top = follow(cart, screen);
        // The cart is paused here so that back() can resume it, which triggers its reload.
        Screens.controller(cart).pause();
        return top;
    }

    /** The screen on top saves and finishes; the cart comes back (resumed, it reloads). */
    static void back(Activity top, Activity cart) {
        settleUntil(top::isFinishing);
        // If the screen never finished, the assertion names it.
        assertTrue(top.getClass().getSimpleName() + " stays open", top.isFinishing());
        Screens.controller(top).pause();
        Screens.controller(cart).resume();
        Screens.settle();
    }

    /** The radio button, check box or field in the innermost part of the screen that shows the label (or has it as a hint). */
    static TextView button(Activity activity, String label) {
        // Starting at the content view, each pass moves into the first child that both holds a
        // control and shows the label (or has it as a hint). The loop stops when no child
        // qualifies. For example, with "114 Elm St" it stops at the option row, then returns that
        // row's first CompoundButton or EditText.
        View view = activity.findViewById(android.R.id.content);
        descend:
        while (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (shows(child, label)) {
                    view = child;
                    continue descend;
                }
            }
            break;
        }
        List<TextView> found = new ArrayList<>();
        controls(view, found);
        assertTrue("no control by " + label, !found.isEmpty());
        return found.get(0);
    }

    private static boolean shows(View view, String label) {
        List<TextView> found = new ArrayList<>();
        controls(view, found);
        // Requiring a control inside keeps plain text labels from being chosen over the rows that
        // hold them.
        return !found.isEmpty() && (texts(view, new ArrayList<>()).stream().anyMatch(t -> t.contains(label)) || hinted(view, label));
    }

    private static boolean hinted(View view, String label) {
        // The whole hint is compared; a null hint becomes the text "null".
        if (view instanceof TextInputLayout && label.contentEquals(String.valueOf(((TextInputLayout) view).getHint()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hinted(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void controls(View view, List<TextView> out) {
        // CompoundButton and EditText are collected as leaves, and their children are not
        // searched.
        if (view instanceof CompoundButton || view instanceof EditText) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controls(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Types the PO number into the cart's PO field. */
    static void poNumber(Activity cart, String poNumber) {
        // The PO field is the generic input_row_text inside the PO container. It takes focus, then
        // the text, as typing would.
        EditText field = cart.findViewById(R.id.cart_purchase_order_number_container).findViewById(R.id.input_row_text);
        field.requestFocus();
        field.setText(poNumber);
        Screens.settle();
    }

    private static JsonObject cart() {
        // This is pat.buyer's live cart in the backend data; each call reads it afresh.
        return backend().data.getAsJsonObject("carts").getAsJsonObject("pat.buyer");
    }

    private static JsonObject order(String poNumber) {
        for (JsonElement o : backend().array("orders")) {
            if (poNumber.equals(o.getAsJsonObject().get("poNumber").getAsString())) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }
}
