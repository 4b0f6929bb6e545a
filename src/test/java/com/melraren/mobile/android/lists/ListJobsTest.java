/*
 * Robolectric tests of the Lists screen and its list details, all signed in as pat.buyer through
 * openLists. They cover creating a list whose name is taken, editing and deleting items, sorting
 * by Favorites, Near Me and name, and searching once there are more than ten lists. Tests seed or
 * change the backend's JSON before opening screens, drive the screens with the Screens helpers,
 * then read the backend back with list, item and user. The package-private openLists, returnResult
 * and list are shared with the folder and add-to-list tests. returnResult is how any finished
 * child screen's result reaches its caller, since Robolectric does not deliver it.
 */
package com.melraren.mobile.android.lists;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.type;

import android.app.Activity;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.api.data.lists.ListsSortOption;
import com.melraren.api.data.lorlador.cart.Subdivision;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.branches.BranchJobsTest;
import com.melraren.mobile.android.ui.activities.AddListLocationActivity;
import com.melraren.mobile.android.ui.activities.ChooseListLocationActivity;
import com.melraren.mobile.android.ui.activities.ListsSearchActivity;
import com.melraren.mobile.android.ui.dialog.ListsSortDialog;
import com.melraren.mobile.android.ui.activities.CreateNewListActivity;
import com.melraren.mobile.android.ui.activities.ListDetailsActivity;
import com.melraren.mobile.android.ui.activities.ListDetailsEditItemActivity;
import com.melraren.mobile.android.ui.activities.ListsActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Lists and folders, started from the drawer's "Lists". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListJobsTest {
    /** Retrofit answers on the main thread, as it does on a phone, where it finds the Dalvik VM. */
    @BeforeClass
    public static void startBackend() {
        System.setProperty("java.vm.name", "Dalvik");
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        // Each test starts from the backend's seeded data, so lists created or changed by one test
        // do not reach another.
        backend().reset();
    }

    @Test
    public void createAListWhoseNameIsTakenThenANewOne() {
        Activity lists = openLists();
        assertEquals("Lists", ((TextView) lists.findViewById(R.id.nav_title)).getText().toString());
        assertTrue(texts(lists).contains("Shop Supplies"));
        tap(lists, "Create new list");
        Activity create = follow(lists, CreateNewListActivity.class);
        type(create, R.id.list_name, "Shop Supplies");
        shadowOf(create).clickMenuItem(R.id.activity_create_list_menu_item_save);
        settle();
        // The error is read through String.valueOf, so if no error is set the test fails with
        // "null" in its message instead of throwing.
        assertEquals("List has already been created", String.valueOf(((TextInputLayout) create.findViewById(R.id.list_name_layout)).getError()));
        type(create, R.id.list_name, "Garage Restock");
        shadowOf(create).clickMenuItem(R.id.activity_create_list_menu_item_save);
        settle();
        assertTrue(create.isFinishing());
        returnResult(lists, create);
        show(lists);
        assertTrue(texts(lists).toString(), texts(lists).contains("Garage Restock"));
        assertNotNull(list("Garage Restock"));
        save(lists, "lists-create");
    }

    @Test
    public void aListShowsItsItemsToEditDeleteAndAddToCart() {
        Activity lists = openLists();
        tap(lists, "Shop Supplies");
        Activity details = follow(lists, ListDetailsActivity.class);
        // Rows are read by scrolling through the details list; row indices below depend on this
        // order, so index 1 is Safety Glasses (2B345) and, after the edit, index 2 is Wire
        // Connector Kit (4D567).
        assertEquals(List.of("Cordless Drill, 18V", "Safety Glasses, Clear", "Wire Connector Kit"), rowNames(details));

        rowMenu(details, 1, R.id.list_item_edit_item);
        Activity edit = follow(details, ListDetailsEditItemActivity.class);
        assertTrue(texts(edit).toString(), texts(edit).contains("Safety Glasses, Clear"));
        tap(edit, R.id.quantity_edit_text);
        type(edit, R.id.quantity_edit_text, "30");
        save(edit, "list-edit-item");
        shadowOf(edit).clickMenuItem(R.id.activity_list_details_v2_edit_menu_item_save);
        settle();
        returnResult(details, edit);
        // The backend now holds quantity 30 for 2B345, the value typed into the edit screen.
        assertEquals(30, item("Shop Supplies", "2B345").get("quantity").getAsInt());

        rowMenu(details, 2, R.id.list_item_delete_item);
        settle();
        assertNull(item("Shop Supplies", "4D567"));
        // The deleted row is gone from both the backend and the screen, leaving two rows.
        assertEquals(List.of("Cordless Drill, 18V", "Safety Glasses, Clear"), rowNames(details));

        tap(details, "Add all to cart");
        show(details);
        save(details, "list-details");
        assertEquals(4, shadowOf(details).getResultCode());
    }

    /** A favourite list created with a location typed by hand leads the Favorites sort, and Near Me lists the lists with a location, nearest first. */
    @Test
    @Config(shadows = {BranchJobsTest.PlayLocation.class, ListJobsTest.NoGeocoder.class})
    public void aFavouriteListWithALocationTypedByHandLeadsTheSortsNearMeAndFavorites() {
        // Sets the flag on the backend's user before signing in, so that the app sees it when it
        // loads the user; openLists comes after it.
        user("pat.buyer").addProperty("geoListEnabled", true);
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and an enabled GPS provider let the Near Me sort read a position,
        // here from the PlayLocation shadow.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity lists = openLists();
        tap(lists, "Create new list");
        Activity create = follow(lists, CreateNewListActivity.class);
        type(create, R.id.list_name, "Evanston Job");
        tap(create, R.id.set_favorite_toggle);
        tap(create, "Add location to list");
        Activity choose = show(follow(create, ChooseListLocationActivity.class));
        tap(choose, "Create new location");
        Activity add = follow(choose, AddListLocationActivity.class);
        type(add, R.id.add_list_location_name, "Dempster yard");
        type(add, R.id.add_list_location_address, "1900 Dempster St");
        type(add, R.id.add_list_location_city, "Evanston");
        AutoCompleteTextView states = add.findViewById(R.id.select_row_dropdown);
        for (int i = 0; i < states.getAdapter().getCount(); i++) {
            if ("Illinois".equals(((Subdivision) states.getAdapter().getItem(i)).getName())) {
                // The text is set with filtering off, so the drop-down does not open a filtered
                // popup, and then the item click selects the state as a tap would.
                states.setText("Illinois", false);
                states.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        }
        type(add, R.id.add_list_location_zip, "60202");
        show(add);
        save(add, "lists-add-location");
        shadowOf(add).clickMenuItem(R.id.activity_add_list_location_add);
        settle();
        // The results go back one level at a time, from the location form to the location chooser
        // to the create screen, before the list is saved.
        returnResult(choose, add);
        returnResult(create, choose);
        show(create);
        shadowOf(create).clickMenuItem(R.id.activity_create_list_menu_item_save);
        settle();
        returnResult(lists, create);
        JsonObject place = list("Evanston Job").getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("Dempster yard", place.get("nickName").getAsString());
        // Compared within 1e-6, because the app's geocoder finds nothing and the backend supplies
        // the coordinates.
        assertEquals(42.0411, place.get("latitude").getAsDouble(), 1e-6);

        sortBy(lists, "Favorites");
        assertEquals("Evanston Job", listNames(lists).get(0));
        sortBy(lists, "Near Me");
        // Near Me shows only lists that have a location, the nearest first, so lists with no
        // address drop out.
        assertEquals(List.of("Shop Supplies", "Evanston Job"), listNames(lists));
        assertTrue(texts(lists).toString(), texts(lists).containsAll(List.of("Lake Street shop", "Dempster yard")));
        save(lists, "lists-sort-near-me");
        sortBy(lists, "List Name");
        // The name sort lists every list alphabetically, including the shared Team Safety Kit.
        assertEquals(List.of("Evanston Job", "Plumbing Jobs", "Shop Supplies", "Spring Projects", "Team Safety Kit"), listNames(lists));
    }

    /** Near Me after Favorites lists only the lists near by: a favourite beyond the first pages of lists is not put ahead of them. */
    @Test
    @Config(shadows = {BranchJobsTest.PlayLocation.class})
    public void nearMeAfterFavoritesPutsNoFavouriteAheadOfTheNearestLists() {
        user("pat.buyer").addProperty("geoListEnabled", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity lists = openLists();
        tap(lists, "Plumbing Jobs");
        Activity details = follow(lists, ListDetailsActivity.class);
        // Menu item 1 is the details screen's edit item, the same id as FolderJobsTest's
        // EDIT_LIST.
        shadowOf(details).clickMenuItem(1); // Edit
        Activity edit = follow(details, CreateNewListActivity.class);
        tap(edit, R.id.set_favorite_toggle);
        shadowOf(edit).clickMenuItem(R.id.activity_create_list_menu_item_save);
        settle();
        returnResult(details, edit);
        // Each copy of Spring Projects gets its own pk, "87960930229" + i (for example
        // "879609302291" for i = 1), and a name from Roof Job 1 to Roof Job 32. Its modified time
        // is a minute ahead, so all 32 sort as changed after Plumbing Jobs.
        for (int i = 1; i <= 32; i++) { // two pages of lists changed since, so the favourite is on neither
            // deepCopy keeps the seeded Spring Projects unchanged when the copy's fields are
            // overwritten.
            JsonObject job = list("Spring Projects").deepCopy();
            job.addProperty("pk", "87960930229" + i);
            job.addProperty("name", "Roof Job " + i);
            job.addProperty("modified", java.time.Instant.now().plusSeconds(60).toString());
            backend().array("lists").add(job);
        }
        sortBy(lists, "Favorites");
        sortBy(lists, "Near Me");
        save(lists, "lists-near-me-after-favorites");
        // Only Shop Supplies has a location near by; the favourite Plumbing Jobs must not be
        // pulled in ahead of it.
        assertEquals(List.of("Shop Supplies"), listNames(lists));
    }

    /** With more than ten lists the lists screen offers search; a typed part of a name finds the lists and one opens. */
    @Test
    public void moreThanTenListsAreSearchedByName() {
        // Eight copies on top of the four seeded lists make 12, more than ten, which is when the
        // search action shows. Copies run only to 8, so no "Roof Job 1x" also matches the search
        // below.
        for (int i = 1; i <= 8; i++) {
            JsonObject job = list("Spring Projects").deepCopy();
            job.addProperty("pk", "87960930229" + i);
            job.addProperty("name", "Roof Job " + i);
            backend().array("lists").add(job);
        }
        Activity lists = openLists();
        assertTrue(shadowOf(lists).getOptionsMenu().findItem(R.id.action_search).isVisible());
        shadowOf(lists).clickMenuItem(R.id.action_search);
        Activity search = follow(lists, ListsSearchActivity.class);
        // The lower-case query still finds "Roof Job 1", so the search ignores case, and it leaves
        // out "Roof Job 2".
        type(search, R.id.melraren_toolbar_search_edit_text, "roof job 1");
        settle();
        show(search);
        assertTrue(texts(search).toString(), texts(search).contains("Roof Job 1"));
        assertFalse(texts(search).contains("Roof Job 2"));
        save(search, "lists-search");
        tap(((RecyclerView) search.findViewById(R.id.activity_lists_searched_recycler_view)).findViewHolderForAdapterPosition(0).itemView);
        // The first result is Roof Job 1, whose pk the loop built as "87960930229" + "1"; next
        // reads the intent the tap started without opening the screen.
        assertEquals("879609302291", next(search, ListDetailsActivity.class).getStringExtra("LIST_PK"));
    }

    /** The phone's geocoder, which finds no place for a typed address (the backend places it by its ZIP code). */
    @Implements(Geocoder.class)
    public static class NoGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Always returns an empty list, so a typed address gets no coordinates on the phone.
            return new ArrayList<>();
        }
    }

    /** Picks the option in the lists screen's sort dialog, as a tap on its row does. */
    private static void sortBy(Activity lists, String option) {
        tap(lists, R.id.activity_lists_sort_button);
        // The sort button shows ListsSortDialog as a fragment, so it is found among the screen's
        // fragments rather than as a view. An option is chosen by comparing display names and
        // calling performItemClick at its position.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) lists).getSupportFragmentManager().getFragments()) {
            if (f instanceof ListsSortDialog) {
                ListView options = f.requireView().findViewById(R.id.lists_sort_list_view);
                for (int i = 0; i < options.getAdapter().getCount(); i++) {
                    if (option.equals(((ListsSortOption) options.getAdapter().getItem(i)).getDisplayName())) {
                        options.performItemClick(null, i, i);
                    }
                }
            }
        }
        // Lets the re-sorted lists load and draw before the caller reads the rows.
        settle();
        show(lists);
    }

    /** The stand-in's user of that name. */
    private static JsonObject user(String username) {
        for (JsonElement account : backend().array("accounts")) {
            // Accounts with no "users" array are passed over through an empty array. The user
            // found is the backend's own object, which callers change in place.
            for (JsonElement u : account.getAsJsonObject().has("users") ? account.getAsJsonObject().getAsJsonArray("users") : new com.google.gson.JsonArray()) {
                if (u.getAsJsonObject().get("username").getAsString().equals(username)) {
                    return u.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The product names the list's rows show. */
    private static List<String> rowNames(Activity details) {
        return names(details, R.id.activity_list_details_v2_recycler_view, R.id.product_description);
    }

    /** The list names the lists screen's rows show. */
    private static List<String> listNames(Activity lists) {
        return names(lists, R.id.activity_lists_recycler_view, R.id.list_name);
    }

    /** The texts of that view in each row of the screen's list, scrolling each row into view. */
    private static List<String> names(Activity activity, int list, int name) {
        RecyclerView rows = activity.findViewById(list);
        List<String> names = new ArrayList<>();
        // RecyclerView binds only rows near the screen, so each position is scrolled to and
        // settled before its holder is read. Rows without the named view are skipped, and the list
        // is scrolled back to the top at the end.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            settle();
            TextView text = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(name);
            if (text != null) {
                names.add(text.getText().toString());
            }
        }
        rows.scrollToPosition(0);
        settle();
        return names;
    }

    /** Opens the edit menu of the list's row (a popup list of menu items) and picks the item. */
    private static void rowMenu(Activity details, int row, int item) {
        RecyclerView rows = details.findViewById(R.id.activity_list_details_v2_recycler_view);
        rows.scrollToPosition(row);
        settle();
        // The row's edit button opens a popup menu, which Robolectric records as the application's
        // latest popup window.
        tap(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.edit_btn));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is either the ListView itself or a container whose first child is
        // the ListView.
        ListView menu = popup.getContentView() instanceof ListView ? (ListView) popup.getContentView()
                : (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Menu entries are matched by item id, not by title, and the match is clicked by
            // position.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == item) {
                menu.performItemClick(null, i, i);
            }
        }
        settle();
    }

    /** The item of that number in the stand-in's list of that name, or null. */
    private static JsonObject item(String listName, String sku) {
        // Scans the named list's items by sku and returns the first match, or null once an item
        // has been deleted; the list itself has to exist.
        for (JsonElement i : list(listName).getAsJsonArray("items")) {
            if (i.getAsJsonObject().get("sku").getAsString().equals(sku)) {
                return i.getAsJsonObject();
            }
        }
        return null;
    }

    /** Signs pat.buyer in and opens the drawer's "Lists". */
    static Activity openLists() {
        // Always signs in as pat.buyer, so every caller sees that user's lists and folders.
        Activity home = signIn("pat.buyer");
        drawer(home, "Lists");
        return follow(home, ListsActivity.class);
    }

    /** Hands the finished screen's result to the screen that started it, as the system does. */
    static void returnResult(Activity to, Activity finished) {
        ShadowActivity from = shadowOf(finished);
        // receiveResult takes the finished screen's own starting intent as the request, so it can
        // find the request that started it, and hands over its result code and data before
        // settling.
        shadowOf(to).receiveResult(finished.getIntent(), from.getResultCode(), from.getResultIntent());
        settle();
    }

    /** The stand-in's list of that name, or null. */
    static JsonObject list(String name) {
        // Returns the backend's own object for the first list with that exact name, or null.
        for (JsonElement l : backend().array("lists")) {
            if (l.getAsJsonObject().get("name").getAsString().equals(name)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }
}
