/*
 * Tests the contact info screen opened from checkout settings for user pat.buyer. The test waits
 * for the saved email, opens the edit screen, changes the last name and phone, and saves. It then
 * checks the record the backend holds and the text the contact screen shows again. Before each
 * screen is read or tapped, settleUntil waits until the expected text is on it.
 */
package com.melraren.mobile.android.settings;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.settings.AccountSettingsTest.back;
import static com.melraren.mobile.android.settings.AccountSettingsTest.checkoutRow;
import static com.melraren.mobile.android.settings.AccountSettingsTest.loaded;
import static com.melraren.mobile.android.settings.AccountSettingsTest.over;
import static com.melraren.mobile.android.settings.AccountSettingsTest.typeIn;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.EditContactInfoV2Activity;
import com.melraren.mobile.android.ui.activities.ContactInfoActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Checkout Settings' contact info edited and saved; a class of its own, so its screens start in a fresh JVM. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactInfoEditTest {
    @BeforeClass
    public static void startBackend() {
        // Called once before any test, so the backend is in place before the first screen loads.
        backend();
    }

    @Test
    public void contactInfoEditIsSavedAndShown() {
        Activity contact = checkoutRow("pat.buyer", "My Contact Info", ContactInfoActivity.class);
        settleUntil(() -> texts(contact).contains("pat@acme.test"));
        tap(contact, "Edit");
        Activity edit = over(contact, EditContactInfoV2Activity.class);
        // The edit form is read only once the loaded email shows, so the fields below are filled.
        settleUntil(() -> texts(edit).contains("pat@acme.test"));
        loaded(edit);
        assertTrue(texts(edit).containsAll(List.of("Pat", "Buyer", "pat@acme.test")));
        // The email is left as loaded, so the backend check below can confirm that saving did not
        // change it.
        typeIn(edit, R.id.contact_info_last_name_layout, "Buyer-Lee");
        typeIn(edit, R.id.contact_info_unify_phone_layout, "312-555-0199");
        show(edit);
        save(edit, "settings-contact-info-edit");
        // The form's own Save button is what stores the edit.
        tap(edit, "Save");
        back(edit, contact);
        // The contact screen is read only once the new last name appears on it after returning.
        settleUntil(() -> texts(contact).contains("Buyer-Lee"));
        show(contact);
        // Reads the record held under contactInfo for this user, to prove the edit reached the
        // backend and not just the screen.
        JsonObject held = backend().data.getAsJsonObject("contactInfo").getAsJsonObject("pat.buyer");
        assertEquals("Buyer-Lee", held.get("lastName").getAsString());
        assertEquals("312-555-0199", held.get("phone").getAsString());
        assertEquals("pat@acme.test", held.get("email").getAsString());
        assertTrue(texts(contact).containsAll(List.of("Buyer-Lee", "pat@acme.test")));
        // The phone typed as 312-555-0199 is shown as (312) 555-0199, while the backend keeps it
        // as typed.
        assertTrue(texts(contact).contains("(312) 555-0199"));
        save(contact, "settings-contact-info-edited");
    }
}
