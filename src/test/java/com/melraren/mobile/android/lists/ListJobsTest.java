package com.melraren.mobile.android.lists;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.type;

import android.app.Activity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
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
import org.robolectric.annotation.GraphicsMode;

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
        backend().reset();
    }

    @Test
    public void createAListWhoseNameIsTakenThenANewOne() {
        Activity lists = openLists();
        assertTrue(texts(lists).contains("Shop Supplies"));
        tap(lists, "Create new list");
        Activity create = follow(lists, CreateNewListActivity.class);
        type(create, R.id.list_name, "Shop Supplies");
        shadowOf(create).clickMenuItem(R.id.activity_create_list_menu_item_save);
        settle();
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
        assertEquals(List.of("Cordless Drill, 18V", "Safety Glasses, Clear", "Wire Connector Kit"), rowNames(details));

        rowMenu(details, 1, R.id.list_item_edit_item);
        Activity edit = follow(details, ListDetailsEditItemActivity.class);
        type(edit, R.id.quantity_edit_text, "30");
        shadowOf(edit).clickMenuItem(R.id.activity_list_details_v2_edit_menu_item_save);
        settle();
        returnResult(details, edit);
        assertEquals(30, item("Shop Supplies", "2B345").get("quantity").getAsInt());

        rowMenu(details, 2, R.id.list_item_delete_item);
        settle();
        assertNull(item("Shop Supplies", "4D567"));
        assertEquals(List.of("Cordless Drill, 18V", "Safety Glasses, Clear"), rowNames(details));

        tap(details, "Add all to cart");
        show(details);
        save(details, "list-details");
        assertEquals(4, shadowOf(details).getResultCode());
    }

    /** The product names the list's rows show, scrolling each row into view. */
    private static List<String> rowNames(Activity details) {
        RecyclerView rows = details.findViewById(R.id.activity_list_details_v2_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            settle();
            TextView name = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.product_description);
            if (name != null) {
                names.add(name.getText().toString());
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
        tap(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.edit_btn));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView() instanceof ListView ? (ListView) popup.getContentView()
                : (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == item) {
                menu.performItemClick(null, i, i);
            }
        }
        settle();
    }

    /** The item of that number in the stand-in's list of that name, or null. */
    private static JsonObject item(String listName, String sku) {
        for (JsonElement i : list(listName).getAsJsonArray("items")) {
            if (i.getAsJsonObject().get("sku").getAsString().equals(sku)) {
                return i.getAsJsonObject();
            }
        }
        return null;
    }

    /** Signs pat.buyer in and opens the drawer's "Lists". */
    private static Activity openLists() {
        Activity home = signIn("pat.buyer");
        drawer(home, "Lists");
        return follow(home, ListsActivity.class);
    }

    /** Hands the finished screen's result to the screen that started it, as the system does. */
    private static void returnResult(Activity to, Activity finished) {
        ShadowActivity from = shadowOf(finished);
        shadowOf(to).receiveResult(finished.getIntent(), from.getResultCode(), from.getResultIntent());
        settle();
    }

    /** The stand-in's list of that name, or null. */
    private static JsonObject list(String name) {
        for (JsonElement l : backend().array("lists")) {
            if (l.getAsJsonObject().get("name").getAsString().equals(name)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }
}
