/*
 * Robolectric tests of folders on the Lists screen (creating, renaming and deleting one, and
 * moving a list into and out of one), of renaming and deleting a list, of an empty list's
 * tutorial, and of adding products by item number. Every test signs in through
 * ListJobsTest.openLists and checks both the screens' texts and the backend's JSON. A child
 * screen's result reaches its caller only through ListJobsTest.returnResult, so each edit or
 * create screen is handed back before its caller is checked. editList and deleteThroughEdit wrap
 * the edit screen's round trip that several tests share.
 */
package com.melraren.mobile.android.lists;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.tapDialog;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static com.melraren.mobile.android.lists.ListJobsTest.list;
import static com.melraren.mobile.android.lists.ListJobsTest.openLists;
import static com.melraren.mobile.android.lists.ListJobsTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import java.io.IOException;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.api.data.lists.folders.ListFolder;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.AddSkusActivity;
import com.melraren.mobile.android.ui.activities.CreateNewFolderActivity;
import com.melraren.mobile.android.ui.activities.CreateNewListActivity;
import com.melraren.mobile.android.ui.activities.EmptyListDetailsTutorialActivity;
import com.melraren.mobile.android.ui.activities.FolderDetailActivity;
import com.melraren.mobile.android.ui.activities.ListDetailsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Folders, and renaming and deleting a list, started from the drawer's "Lists". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderJobsTest {
    /** The edit-list menu item that ListDetailsActivity adds. */
    private static final int EDIT_LIST = 1;

    @BeforeClass
    public static void startBackend() {
        // Set before backend() starts and before any screen opens, because Retrofit picks its
        // platform from this property, the same reason as in ListJobsTest.
        System.setProperty("java.vm.name", "Dalvik");
        backend();
    }

    /** Each job starts from the stand-in's own data. */
    @Before
    public void resetBackend() throws IOException {
        backend().reset();
    }

    @Test
    public void createAFolder() {
        Activity lists = openLists();
        // Switches the Lists screen to its Folders tab, where the seeded folder Job Sites is
        // expected.
        tap(lists, "Folders");
        assertTrue(texts(lists).contains("Job Sites"));
        tap(lists, "Create new folder");
        Activity create = follow(lists, CreateNewFolderActivity.class);
        type(create, R.id.folder_name, "Warehouse");
        shadowOf(create).clickMenuItem(R.id.activity_create_folder_menu_item_save);
        settle();
        assertTrue(create.isFinishing());
        // Hands the finished create screen's result to the Lists screen, and show redraws it, so
        // that the new folder's row appears.
        returnResult(lists, create);
        show(lists);
        assertTrue(texts(lists).toString(), texts(lists).contains("Warehouse"));
        // The folder the backend stored carries an account number as well as the name, and the
        // test checks that number.
        assertEquals("0800123456", folder("Warehouse").get("accountNumber").getAsString());
        save(lists, "folders-create");
    }

    @Test
    public void moveAListIntoAFolderAndOutOfIt() {
        Activity lists = openLists();
        Activity details = editList(lists, "Shop Supplies", "Job Sites");
        // Moving a list into a folder is stored as the list's folderPk taking the folder's
        // folderPk.
        assertEquals(folder("Job Sites").get("folderPk").getAsString(), list("Shop Supplies").get("folderPk").getAsString());
        // Closes the round trip so that the Lists screen reloads before the Folders tab is opened.
        returnResult(lists, details);

        tap(lists, "Folders");
        tap(lists, "Job Sites");
        Activity folder = follow(lists, FolderDetailActivity.class);
        // The folder screen shows its own name and both lists now in it: Plumbing Jobs, which was
        // already there, and the Shop Supplies just moved in.
        assertTrue(texts(folder).toString(), texts(folder).containsAll(List.of("Job Sites", "Plumbing Jobs", "Shop Supplies")));

        // "No folder" is an entry in the same drop-down; choosing it stores an empty folderPk, and
        // the list drops out of the folder screen.
        details = editList(folder, "Shop Supplies", "No folder");
        assertEquals("", list("Shop Supplies").get("folderPk").getAsString());
        returnResult(folder, details);
        show(folder);
        assertTrue(texts(folder).contains("Plumbing Jobs"));
        assertFalse(texts(folder).contains("Shop Supplies"));
        save(folder, "folders-move-list");
    }

    @Test
    public void renameAFolderThenDeleteIt() {
        Activity lists = openLists();
        tap(lists, "Folders");
        tap(lists, "Job Sites");
        Activity folder = follow(lists, FolderDetailActivity.class);
        shadowOf(folder).clickMenuItem(R.id.activity_folder_detail_menu_item_edit);
        Activity edit = follow(folder, CreateNewFolderActivity.class);
        type(edit, R.id.folder_name, "Harbor Jobs");
        shadowOf(edit).clickMenuItem(R.id.activity_create_folder_menu_item_save);
        settle();
        // After the edit screen's result is handed over, the folder screen shows the new name and
        // the backend holds it.
        returnResult(folder, edit);
        assertTrue(texts(folder).contains("Harbor Jobs"));
        assertEquals("Harbor Jobs", folder("Harbor Jobs").get("name").getAsString());

        deleteThroughEdit(folder, R.id.activity_folder_detail_menu_item_edit, CreateNewFolderActivity.class, "Delete folder");
        // Deleting finishes the folder screen too, so its result goes on to the Lists screen.
        returnResult(lists, folder);
        show(lists);
        assertNull(folder("Harbor Jobs"));
        // Deleting a folder keeps the lists that were in it, with an empty folderPk, so Plumbing
        // Jobs still exists.
        assertEquals("", list("Plumbing Jobs").get("folderPk").getAsString());
        // The empty-state text shows because Job Sites was the only folder.
        assertTrue(texts(lists).contains("You have no folders yet."));
        save(lists, "folders-rename-delete");
    }

    @Test
    public void renameAListThenDeleteIt() {
        Activity lists = openLists();
        tap(lists, "Plumbing Jobs");
        Activity details = follow(lists, ListDetailsActivity.class);
        shadowOf(details).clickMenuItem(EDIT_LIST);
        Activity edit = follow(details, CreateNewListActivity.class);
        type(edit, R.id.list_name, "Plumbing Repairs");
        shadowOf(edit).clickMenuItem(R.id.activity_create_list_menu_item_save);
        settle();
        returnResult(details, edit);
        assertTrue(texts(details).contains("Plumbing Repairs"));
        // The renamed list is looked up by its new name and keeps the pk that is asserted here.
        assertEquals("8796093022202", list("Plumbing Repairs").get("pk").getAsString());

        // The list's edit screen is reached through the same menu item id, EDIT_LIST, and its
        // delete is confirmed the same way as a folder's.
        deleteThroughEdit(details, EDIT_LIST, CreateNewListActivity.class, "Delete list");
        returnResult(lists, details);
        show(lists);
        // After deleting, the backend no longer has a list by that name, while other lists such as
        // Shop Supplies stay.
        assertNull(list("Plumbing Repairs"));
        assertFalse(texts(lists).contains("Plumbing Repairs"));
        assertTrue(texts(lists).contains("Shop Supplies"));
        save(lists, "lists-rename-delete");
    }

    @Test
    public void anEmptyListOffersTheTutorial() {
        Activity lists = openLists();
        tap(lists, "Spring Projects");
        Activity details = show(follow(lists, ListDetailsActivity.class));
        // Spring Projects has no items, so its details screen shows the empty text and the
        // tutorial link.
        assertTrue(texts(details).contains("This list has no products yet."));
        tap(details, "How to create a list");
        Activity tutorial = show(follow(details, EmptyListDetailsTutorialActivity.class));
        assertTrue(texts(tutorial).contains("How to create a list"));
        assertTrue(texts(tutorial).contains("By item number"));
        save(tutorial, "lists-empty-tutorial");
    }

    @Test
    public void bulkAddByItemNumbersToAList() {
        Activity lists = openLists();
        tap(lists, "Spring Projects");
        Activity details = follow(lists, ListDetailsActivity.class);
        tap(details, "Add product");
        Activity add = follow(details, AddSkusActivity.class);
        ViewGroup rows = add.findViewById(R.id.skus_view);
        // The add screen starts with 5 empty rows; focusing the fifth row's item field and tapping
        // "+ Add more items" makes it 6.
        assertEquals(5, rows.getChildCount());
        tap(rows.getChildAt(4).findViewById(R.id.sku));
        tap(add, "+ Add more items");
        assertEquals(6, rows.getChildCount());
        // type finds the fields by id, so the number and quantity go into the matching views that
        // findViewById returns, not into a chosen row.
        type(add, R.id.sku, "3C456");
        type(add, R.id.qty, "4");
        save(add, "lists-bulk-add-rows");
        // The add screen's save item has the id Menu.FIRST, not a resource id.
        shadowOf(add).clickMenuItem(android.view.Menu.FIRST);
        settle();
        assertTrue(add.isFinishing());
        returnResult(details, add);
        show(details);
        assertTrue(texts(details).contains("Ball Valve, 1/2 in"));
        // Spring Projects was empty, so the added 3C456 is its first item, with the typed quantity
        // 4.
        assertEquals(4, list("Spring Projects").getAsJsonArray("items").get(0).getAsJsonObject().get("quantity").getAsInt());
        // Asserts that the details screen has set result code 4 after the add.
        assertEquals(4, shadowOf(details).getResultCode());
        save(details, "lists-bulk-add");
    }

    /** Opens the list from the screen, picks the folder in its edit screen's drop-down (as a tap on its row does) and saves; returns the list's screen. */
    private static Activity editList(Activity from, String name, String folderName) {
        // Works from either the Lists screen or a folder screen, since each shows the list's name
        // as a row to tap.
        tap(from, name);
        Activity details = follow(from, ListDetailsActivity.class);
        shadowOf(details).clickMenuItem(EDIT_LIST);
        Activity edit = follow(details, CreateNewListActivity.class);
        AutoCompleteTextView folders = edit.findViewById(R.id.select_row_dropdown);
        // Goes through every folder in the drop-down's adapter and calls the click listener for
        // the one whose name matches. It passes null for the parent and view, and the position as
        // the id. If no name matches nothing is clicked, and the text assertion below fails.
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (folderName.equals(((ListFolder) folders.getAdapter().getItem(i)).getName())) {
                folders.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        }
        settle();
        // Checks that the drop-down now shows the chosen folder's name, confirming that the click
        // took effect before saving.
        assertEquals(folderName, folders.getText().toString());
        show(edit);
        shadowOf(edit).clickMenuItem(R.id.activity_create_list_menu_item_save);
        settle();
        // Hands the edit result to the details screen here; the caller still has to hand the
        // details screen back to the screen that opened it.
        returnResult(details, edit);
        return details;
    }

    /** Opens the screen's edit screen from its menu, deletes there and confirms; the screen gets the result and closes. */
    private static void deleteThroughEdit(Activity screen, int menuItem, Class<? extends Activity> editScreen, String label) {
        shadowOf(screen).clickMenuItem(menuItem);
        Activity edit = follow(screen, editScreen);
        tap(edit, label);
        // Confirms the delete in the dialog; settle then lets the delete request answer before the
        // result is handed back.
        tapDialog("Delete now");
        settle();
        returnResult(screen, edit);
        // A successful delete closes the screen that opened the edit screen as well as the edit
        // screen, leaving the caller to hand its result one level further up.
        assertTrue(screen.isFinishing());
    }

    /** The stand-in's folder of that name, or null. */
    private static JsonObject folder(String name) {
        // Scans the backend's folders in order and returns the first with an exact name match;
        // callers use null to check that a folder is gone.
        for (JsonElement f : backend().array("folders")) {
            if (f.getAsJsonObject().get("name").getAsString().equals(name)) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }
}
