/*
 * Runs one screen that either creates a product list or edits and deletes an existing one,
 * depending on whether a cached ProductsList is found for the id passed in the launch intent.
 * onCreate resolves that edit target and any SKU and quantity extras, then loadFolders fills the
 * folder dropdown from the network and prefills the form from the list being edited. The chosen
 * folder key, the picked address and the shared and favorite flags are kept in fields and read
 * again when the save menu item is pressed. Saving in edit mode first applies any folder change
 * and then calls saveEditedList; create mode creates the list and then optionally files it into a
 * folder. Each network step hides the form and shows progress, and finishes with a result code:
 * RESULT_OK after create, 6 after update, 5 after delete.
 */
package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.AddressGpl
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ListData
import com.melraren.api.data.lists.ListModel
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.lists.UpdatedListData
import com.melraren.api.data.lists.UpdatedListModel
import com.melraren.api.data.lists.folders.ListFolder
import com.melraren.api.data.localization.Localization
import com.melraren.api.data.localization.ValueList
import com.melraren.api.data.request.LocationModel
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ListFolderAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.ShippingAddressHolder
import com.melraren.mobile.android.util.TimedSerialCache
import com.melraren.mobile.android.util.UserSingleton
import analytics.AdobeAnalyticsTracker
import app.binding.CreateNewListBinding
import okhttp3.ResponseBody
import retrofit2.Call
import kotlin.math.min

/**
 * This activity is used to create both new lists and edit existing lists
 * It is also responsible for deleting lists
 */
class CreateNewListActivity : BaseActivity() {
    /**
     * Key of the folder picked in the dropdown; null when no folder is picked or the placeholder
     * row is picked, since that row's folderPk is null. Set by the initial match in loadFolders
     * and by the dropdown item click listener, and read by both save paths.
     */
    private var selectedFolderPk: String? = null
    private lateinit var viewsBinding: CreateNewListBinding
    /**
     * Non-null means edit mode: it sets the toolbar title, the analytics event, the placeholder
     * folder text, the form prefill, the delete button and which save path runs.
     */
    private var editList: ProductsList? = null
    /**
     * Parsed from the comma-separated ITEM_SKU extra and paired by index with quantities when a
     * new list is created; null when the extra is absent.
     */
    private var skus: List<String>? = null
    private var quantities: List<String>? = null
    /**
     * True only when the ITEM_SKU extra was present; it makes a successful create show an "Added
     * to" toast.
     */
    private var isFromSku = false

    /**
     * Copied into the chosen address just before it is converted to a LocationModel. A result code
     * of 3 sets it to 0 and a result code of 5 sets it to 3; a result code of 4 leaves it
     * unchanged.
     */
    private var addressType = 0
    /**
     * Flipped by toggleShared on each click of the shared toggle and read only by the create path.
     * saveEditedList reads the toggle's checked state directly.
     */
    private var shared: Boolean = false
    /**
     * Flipped by toggleFavored and read only after a successful create, to decide whether the new
     * list is stored as a favorite.
     */
    private var favoredByUser: Boolean = false
    /**
     * Address returned by the location chooser in this session. A non-null value counts as an
     * unsaved change and is sent on save only while its summary is shown, which means
     * locationDescr is GONE.
     */
    private var address: AddressGpl? = null

    /**
     * Both singletons are fetched lazily on first use and then reused for the life of the
     * activity.
     */
    private val sessionHelperLazy by lazy { UserSingleton.getInstance() }
    private val analyticsLazy by lazy { AdobeAnalyticsTracker.getInstance() }

    /**
     * Order matters: the binding must exist before any view access, and editList must be resolved
     * before loadFolders, which reads it to choose placeholder text and to prefill the form.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every later view access goes through viewsBinding, so this lateinit must be set before
        // anything else touches the views.
        viewsBinding = CreateNewListBinding.inflate(layoutInflater)

        setContentView(viewsBinding.root)

        val toolbar = viewsBinding.toolbar.toolbar
        setSupportActionBar(toolbar)
        // An EDIT_LIST_DATA id of 0 or a missing extra means create mode. Otherwise the id is
        // handed to TimedSerialCache.take, and editList is set only if the result is a
        // ProductsList.
        supportActionBar?.let { actionBar ->

            val titleStringId: String = intent.getLongExtra("EDIT_LIST_DATA", 0L).takeIf { it != 0L }?.let{ id ->
                editList = TimedSerialCache.take(id) as? ProductsList

                // The edit title is chosen only when the cast succeeded; a non-zero id that yields
                // nothing falls back to the create title, so the screen stays in create mode.
                editList?.let{
                    getString(R.string.edit)
                } ?:  getString(R.string.create_new_list)
            } ?: getString(R.string.create_new_list)

            actionBar.title = titleStringId
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The up arrow is replaced with a close icon; pressing it is still handled as
            // android.R.id.home in onOptionsItemSelected.
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        // Edit mode logs a page view and create mode logs a create event, so exactly one of the
        // two is tracked per launch.
        if (editList != null) {
            analyticsLazy.trackPageView("melraren/lists/edit list", "lists", "edit list")
        } else {
            analyticsLazy.trackCreateList(true)
        }

        // Both SKU parsing steps run only when ITEM_SKU is present; ITEM_QTY is read in the same
        // block but may still be missing.
        intent?.extras?.takeIf{ it.containsKey("ITEM_SKU") }?.run{

            // trailing empty entries are dropped
            skus = getString("ITEM_SKU")?.split(",")?.dropLastWhile { it.isEmpty() }

            // Same parsing as for skus, e.g. "2,5," becomes ["2","5"]. A missing ITEM_QTY leaves
            // quantities null, and the create path then adds no items even if SKUs are present.
            quantities = getString("ITEM_QTY")?.split(",")?.dropLastWhile { it.isEmpty() }

            isFromSku = true
        }


        // Starts the folder request and, synchronously, wires the location button and prefills the
        // edit form.
        loadFolders()

    }

    /**
     * The menu's items, including the save item handled below, come from
     * activity_create_new_list_menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_create_new_list_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handles close and save. Every branch falls through to the superclass call at the end, whose
     * return value is what the menu framework receives.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            /* If the edit list is null, it means we are trying to create a new list */
            android.R.id.home -> {
                // In edit mode, close asks for confirmation only when hasUnsavedChanges reports a
                // difference; confirming goes through confirmCancel to onBackPressed.
                editList?.let {
                    if(hasUnsavedChanges()){
                        /* If there are any unsaved changes, ask the user if they want to discard them */
                        MessageDialogFragment.newBuilderWithContext(this)
                            .setTitle(R.string.unsaved_changes)
                            .setMessageRes(R.string.sure_you_want_to_cancel)
                            .setPositiveButton(R.string.yes, ::confirmCancel)
                            .setNegativeButton(R.string.no, null)
                            .build().show(this.supportFragmentManager, "cancel list dialog")
                    }
                    else{
                        // No changes were made, so the screen closes without setting a result
                        // code.
                        onBackPressed()
                    }
                } ?: run{
                    /* Otherwise just close */
                    setResult(Activity.RESULT_CANCELED)
                    // In create mode, RESULT_CANCELED is set before closing so the caller can tell
                    // that no list was made.
                    onBackPressed()
                }
            }

            R.id.activity_create_list_menu_item_save -> {
                // The checks run in order and the first match wins, so while offline a blank name
                // is not flagged. The offline test applies only while networkManager is
                // subscribed.
                when {
                    // The user is not connected to the internet so we shouldn't attempt to proceed to save.
                    networkManager.isSubscribed() && (networkManager.currentStatus == NetworkStatus.OFFLINE) -> showOfflineSnackbarDefault()
                    // isNullOrBlank rejects whitespace-only names too; the error is shown on the
                    // TextInputLayout and no request is sent.
                    viewsBinding.listName.text.isNullOrBlank() -> viewsBinding.listNameLayout.error = getString(R.string.empty_list_name_error)
                    else ->{
                        // In edit mode the folder change, if any, is sent first and saveEditedList
                        // runs only after it succeeds. If the folder call fails the list update is
                        // never sent.
                        editList?.let { listFull ->
                            /* If the list already exists, we are editing the list*/
                            val folderPk = selectedFolderPk
                            // A non-null key means a real folder row is selected, either matched
                            // at load time or clicked by the user.
                            if (folderPk != null){
                                // The dropdown text is compared with the list's current folder
                                // name ignoring case; e.g. "Weekly" against "weekly" counts as
                                // unchanged, so no folder call is made.
                                if ((viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).text.toString().equals(listFull.folderName, ignoreCase = true)) {
                                    saveEditedList(listFull)
                                }
                                else{
                                    // Moves the list into the newly picked folder before its other
                                    // fields are updated.
                                    val listFolderCall = networkClient.addListToFolder(folderPk, listFull.pk)
                                    // The form is hidden while the folder call runs; only the
                                    // error path shows it again, because saveEditedList keeps it
                                    // hidden.
                                    viewsBinding.createView.visibility = View.GONE
                                    showProgress(true)
                                    enqueueCall(listFolderCall, object : ApiCallback<ResponseBody>() {
                                        // The folder change failed, so the form is restored and
                                        // the edits stay on screen for another try.
                                        override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, throwable: Throwable?) {
                                            showProgress(false)
                                            viewsBinding.createView.visibility = View.VISIBLE
                                            showSimpleDialog(getString(R.string.something_went_wrong))
                                        }

                                        override fun onSuccess(call: Call<*>?, data: ResponseBody?) {
                                            // The folder move succeeded; the remaining edits are
                                            // sent next.
                                            saveEditedList(listFull)
                                        }
                                    })
                                }
                            }
                            else{
                                // No folder is selected, yet the list had a folder and the
                                // dropdown is showing, so the list is taken out of its old folder.
                                // When the folder request failed or returned nothing, the spinner
                                // is GONE and this step is skipped.
                                if (viewsBinding.folderNameSpinner.visibility == View.VISIBLE && !listFull.folderName.isNullOrBlank()) {
                                    if (listFull.folderPk != null){
                                        // Requires the old folder's key; if the list carries only
                                        // a folder name, the branch below just saves.
                                        val listFolderCall = networkClient.removeListFromFolder(listFull.folderPk, listFull.pk)
                                        viewsBinding.createView.visibility = View.GONE
                                        showProgress(true)
                                        enqueueCall(listFolderCall, object : ApiCallback<ResponseBody>() {
                                            override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, throwable: Throwable?) {
                                                showProgress(false)
                                                viewsBinding.createView.visibility = View.VISIBLE
                                                showSimpleDialog(getString(R.string.something_went_wrong))
                                            }

                                            override fun onSuccess(call: Call<*>?, data: ResponseBody?) {
                                                saveEditedList(listFull)
                                            }
                                        })
                                    }
                                    else{
                                        // There is no folder key to remove from, so only the list
                                        // fields are updated.
                                        saveEditedList(listFull)
                                    }

                                }
                                else{
                                    // Either the spinner is hidden or the list had no folder, so
                                    // there is no folder change to send.
                                    saveEditedList(listFull)
                                }
                            }

                        } ?: run{
                            /* If the list does not already exist, we are creating the list*/
                            val addedItems = arrayListOf<AddedListItem>()

                            // Missing extras are treated as empty lists, so a list launched
                            // without SKUs is created with no items.
                            val items = skus ?: listOf<String>()
                            val quan = quantities ?: listOf<String>()

                            if (items.isNotEmpty() && quan.isNotEmpty()){
                                // Items are paired by index up to the shorter list; e.g. skus
                                // [A,B,C] with quantities ["2","x"] gives size 2 and the items
                                // (A,2) and (B,0).
                                val size = min(items.size, quan.size)
                                for (i in 0 until size) {
                                    // A quantity that is not a valid integer, such as "x" or "",
                                    // is sent as 0 rather than failing the create.
                                    addedItems.add(AddedListItem.createEditModel(items[i], quan[i].toIntOrNull() ?: 0))
                                }
                            }

                            val locationModels = arrayListOf<LocationModel>()
                            address?.let {
                                // A picked address is sent only while its summary is shown; after
                                // the remove button restores locationDescr, the address is ignored
                                // although the field still holds it.
                                if (viewsBinding.locationDescr.visibility == View.GONE){
                                    // The type from the last chooser result is written into the
                                    // address before conversion, so the LocationModel carries it.
                                    it.addressType = addressType
                                    locationModels.add(it.toLocationModel(this))
                                }
                            }

                            // The trim drops leading and trailing characters up to and including
                            // the space character, so surrounding spaces, tabs and newlines are
                            // not sent.
                            val listData = ListData(addedItems, viewsBinding.listName.editableText.toString().trim { it <= ' ' }, shared, true)
                            val listModel = ListModel(listData, locationModels)

                            // A single request creates the list with its items and optional
                            // location; adding it to a folder is a separate second call.
                            val call = networkClient.createList(listModel)

                            viewsBinding.createView.visibility = View.GONE
                            showProgress(true)

                            enqueueCall(call, object: ApiCallback<ListModel>() {

                                override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, throwable: Throwable?) {
                                    showProgress(false)
                                    viewsBinding.createView.visibility = View.VISIBLE

                                    // Only the first server error is inspected; an empty or
                                    // missing error list falls to the generic dialog below.
                                    if(!error?.errors.isNullOrEmpty()){
                                        val firstError = error?.errors?.get(0)
                                        // Matching is on the exact server message text. A
                                        // duplicate list name is shown inline on the name field so
                                        // the user can rename and save again.
                                        if(firstError?.value == "List has already been created"){
                                            viewsBinding.listNameLayout.error = firstError?.value
                                        }
                                        else if(firstError?.value == "Location has already been created"){
                                            // A duplicate location is reported in a dialog,
                                            // because there is no location field to attach an
                                            // inline error to.
                                            MessageDialogFragment.newBuilderWithContext(this@CreateNewListActivity)
                                                .setTitle(R.string.error)
                                                .setMessage(firstError?.value)
                                                .setPositiveButton(R.string.dialog_ok, null)
                                                .build()
                                                .show(supportFragmentManager, "duplicate location name dialog")
                                        }
                                        else{
                                            showSimpleDialog(getString(R.string.something_went_wrong))
                                        }

                                    }
                                    else{
                                        showSimpleDialog(getString(R.string.something_went_wrong))
                                    }

                                }

                                // The list now exists on the server; what follows decides whether
                                // it also goes into a folder, then finishes with RESULT_OK.
                                override fun onSuccess(call: Call<*>?, data: ListModel?) {

                                    // Snapshot used only for the local favorites store; the count
                                    // and name come from the server response, and the shared flag
                                    // from this activity's field.
                                    val valueList = ValueList().apply{
                                        count = data?.myListFullData?.items?.size ?: 0
                                        name = data?.myListFullData?.name ?: ""
                                        formattedModifiedDate = Localization.getCurrentTimeStamp()
                                        // An empty pk is used when the response has no list data,
                                        // and that same empty value is passed to the folder call
                                        // below.
                                        pk = data?.myListFullData?.pk ?: ""
                                        shared = this@CreateNewListActivity.shared
                                    }

                                    val folderPk = selectedFolderPk
                                    if (folderPk != null) {
                                        // Files the new list into the selected folder; the
                                        // activity finishes only after this call succeeds.
                                        val folderCall = networkClient.addListToFolder(folderPk, data?.myListFullData?.pk ?: "")
                                        enqueueCall(folderCall, object : ApiCallback<ResponseBody>() {
                                            // The list was already created, but the folder call
                                            // failed, so the form is shown again with the same
                                            // error mapping as the create call.
                                            override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, throwable: Throwable?) {
                                                showProgress(false)
                                                viewsBinding.createView.visibility = View.VISIBLE

                                                if(!error?.errors.isNullOrEmpty()){
                                                    val firstError = error?.errors?.get(0)
                                                    if(firstError?.value == "List has already been created"){
                                                        viewsBinding.listNameLayout.error = firstError?.value
                                                    }
                                                    else if(firstError?.value == "Location has already been created"){
                                                        MessageDialogFragment.newBuilderWithContext(this@CreateNewListActivity)
                                                            .setTitle(R.string.error)
                                                            .setMessage(firstError?.value)
                                                            .setPositiveButton(R.string.dialog_ok, null)
                                                            .build()
                                                            .show(supportFragmentManager, "duplicate location name dialog")
                                                    }
                                                    else{
                                                        showSimpleDialog(getString(R.string.something_went_wrong))
                                                    }

                                                }
                                                else{
                                                    showSimpleDialog(getString(R.string.something_went_wrong))
                                                }

                                            }

                                            override fun onSuccess(call: Call<*>?, data: ResponseBody?) {
                                                showProgress(false)

                                                // Favorites are written only after every request has
                                                // succeeded, and only if the user clicked the
                                                // favorite toggle an odd number of times.
                                                if (favoredByUser) addToFavorites(valueList)

                                                // RESULT_OK is the create result; an update returns
                                                // 6 and a delete returns 5.
                                                setResult(Activity.RESULT_OK)
                                                finish()
                                            }

                                        })
                                    }
                                    else {
                                        // No folder was chosen, so the create call alone completes
                                        // the save.
                                        showProgress(false)
                                        if (this@CreateNewListActivity.favoredByUser) addToFavorites(valueList)
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    }

                                    // Runs as soon as the create call succeeds, before and
                                    // regardless of the outcome of any folder call started above.
                                    if (isFromSku) Toast.makeText(this@CreateNewListActivity, "Added to ${viewsBinding.listName.editableText.toString().trim { it <= ' ' }}", Toast.LENGTH_SHORT).show()
                                }

                            })
                        }
                    } 
                }
            }
        }
        // Reached for every item, including the home and save items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * When this activity is the task root there is no screen beneath it, so goHomeIfNeeded is
     * called before finishing. Otherwise the normal back behavior applies.
     */
    override fun onBackPressed() {
        if (this.isTaskRoot){
            goHomeIfNeeded()
            finish()
        }
        else{
            super.onBackPressed()
        }

    }

    /**
     * Fetches folders asynchronously and, in the same call, sets the location button listener and
     * the edit-mode prefill. Those later steps do not wait for the folder response.
     */
    private fun loadFolders() {
        (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_label) as TextInputLayout).hint = getString(R.string.folder_name_optional)
        // The label hint above is set first so the dropdown shows "optional" wording even before
        // folders arrive.
        val call = networkClient.getFolders()

        // The whole form stays hidden until the folder request returns, whether it succeeds or
        // fails.
        viewsBinding.createView.visibility = View.GONE

        // Shared controls are hidden for employees or when the user info reports shared personal
        // lists as disabled; when user info is missing or the flag is null, they stay visible.
        if(sessionHelperLazy.getUserInfo()?.employee == true || sessionHelperLazy.getUserInfo()?.sharedPersonalListEnabled == false){
            viewsBinding.setSharedLayout.visibility = View.GONE
            viewsBinding.sharedDescr.visibility = View.GONE
        }

        showProgress(true)

        // Both callbacks show the form again; only a non-empty result keeps the folder dropdown
        // visible.
        enqueueCall(call, object : ApiCallback<List<ListFolder>>() {
            // Without folders the dropdown is hidden, which also makes the edit save path skip
            // removing the list from a folder.
            override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, throwable: Throwable?) {
                showProgress(false)
                viewsBinding.createView.visibility = View.VISIBLE
                viewsBinding.folderNameSpinner.visibility = (View.GONE)
            }

            override fun onSuccess(call: Call<*>?, data: List<ListFolder>?) {
                showProgress(false)
                viewsBinding.createView.visibility = View.VISIBLE

                // A null or empty folder list hides the dropdown through the elvis branch at the
                // end of this block.
                data?.takeUnless { it.isEmpty() }?.let{ loadedFolders ->
                    val folders = loadedFolders.toMutableList()
                    // A placeholder row with a null key is inserted at index 0, so picking it
                    // clears selectedFolderPk. Its label reads "no folder" in edit mode and
                    // "select folder" in create mode.
                    folders.add(0, ListFolder().apply{
                        name = if (editList != null) getString(R.string.no_folder_option) else getString(R.string.select_folder)
                        lists = ArrayList()
                        folderPk = null
                    })

                    // The adapter receives the list with the placeholder included, so adapter
                    // positions match indexes into folders.
                    val adapter = ListFolderAdapter(this@CreateNewListActivity, R.layout.select_dropdown_row, folders)
                    (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).setAdapter(adapter)

                    // A FOLDER_NAME extra takes priority over the edited list's own folder. The
                    // name is matched exactly and is case-sensitive, and an unmatched name falls
                    // back to the placeholder text.
                    if (intent.hasExtra("FOLDER_NAME")) {
                        folders.firstOrNull { candidate -> candidate.name == intent.getStringExtra("FOLDER_NAME") }?.let{folder ->
                            selectedFolderPk = folder.folderPk
                            (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).setText(folder.name)
                        } ?:  run{
                            (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).setText(if (editList != null) getString(R.string.no_folder_option) else getString(R.string.select_folder))
                        }
                    } else if (editList != null) {
                        // Preselects the list's current folder by exact name. If it is not among
                        // the loaded folders, the no-folder text is shown and selectedFolderPk
                        // stays null.
                        editList?.let { list ->
                            if (!list.folderName.isNullOrBlank()) {
                                folders.firstOrNull { candidate -> candidate.name == list.folderName }?.let{ folder ->
                                    selectedFolderPk = folder.folderPk
                                    (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).setText(folder.name)

                                } ?: run{
                                    (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).setText(getString(R.string.no_folder_option))

                                }
                            } else {
                                (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).setText(getString(R.string.no_folder_option))
                            }
                        }
                    } else {
                        (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).setText(getString(R.string.select_folder))
                    }


                    (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).post ( java.lang.Runnable{

                        (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).setOnItemClickListener() { adapterView, _, index, l ->
                            val selectedFolder = folders.get(index)
                            // The click index is used directly as an index into folders, which
                            // works because the adapter was built from this same list; index 0
                            // gives a null key.
                            selectedFolderPk = selectedFolder.folderPk
                            (viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).setText(selectedFolder.name)
                        }

                    }
                    )

                } ?: (viewsBinding.folderNameSpinner.setVisibility(View.GONE))


            }
        })

        // Registered before the folder response arrives; the chooser's result is handled in
        // onActivityResult with request code 7.
        viewsBinding.addLocationButton.setOnClickListener { view ->
            openLocationChooser(view)
        }

        // Prefills the form from the list being edited; in create mode none of this runs and the
        // delete button keeps its layout visibility.
        editList?.let { list ->
            viewsBinding.listName.setText(list.name)
            viewsBinding.setSharedListToggle.let{
                // A null shared flag on the list is shown as unchecked, matching the comparison in
                // hasUnsavedChanges.
                it.isChecked = list.shared ?: false
            }
            viewsBinding.setFavoriteToggle.let{
                // The favorite state comes from the local store, not from the list object.
                it.isChecked = isListFavored(list.pk)
            }

            viewsBinding.deleteButton.visibility = View.VISIBLE

            // An existing address puts the screen in the "address shown" state, with locationDescr
            // GONE, which saveEditedList reads as keeping that address.
            if (!list.addresses.isNullOrEmpty()){
                viewsBinding.locationDescr.visibility = View.GONE
                viewsBinding.addLocationButton.visibility = View.GONE
                viewsBinding.addedLocationText.visibility = View.VISIBLE
                viewsBinding.removeLocationButton.visibility = View.VISIBLE
                // Removing only swaps which views are visible; saveEditedList reads the visible
                // locationDescr as a request for a new address.
                viewsBinding.removeLocationButton.setOnClickListener { view -> this.showAddressFields(view)}

                // Only the first stored address is shown and later resent, even if the list holds
                // several.
                val addressData = list.addresses!!.get(0)
                // Each present part ends with a newline and the city line does not. For example,
                // with a nickname and address1 set and address2 blank, the text is nickname,
                // address1, then the city line, one per line.
                val addressDetails = StringBuilder()
                if (!addressData.nickName.isNullOrBlank()){
                    addressDetails.append(addressData.nickName)
                    addressDetails.append("\n")
                }

                if (!addressData.address1.isNullOrBlank()){
                    addressDetails.append(addressData.address1)
                    addressDetails.append("\n")
                }

                if (!addressData.address2.isNullOrBlank()){
                    addressDetails.append(addressData.address2)
                    addressDetails.append("\n")
                }
                // The city, state and postal code are joined by ShippingAddressHolder; a blank
                // result adds nothing, leaving a trailing newline from the last part.
                val cityStateZip = ShippingAddressHolder.formatCityStateZip(addressData.city, addressData.state, addressData.postalcode)
                if (!cityStateZip.isNullOrBlank()) addressDetails.append(cityStateZip)

                viewsBinding.addedLocationText.text = addressDetails.toString()
            }
            else{
                // With no stored address, the add-location controls are shown, so a save without
                // picking an address sets isCreatingNewAddress.
                viewsBinding.addedLocationText.visibility = View.GONE
                viewsBinding.removeLocationButton.visibility = View.GONE
                viewsBinding.locationDescr.visibility = View.VISIBLE
                viewsBinding.addLocationButton.visibility = View.VISIBLE
            }

            // The current list is captured here, and its shared flag selects the confirmation
            // message.
            viewsBinding.deleteButton.setOnClickListener { view -> onDeleteClicked(list, this, view) }
        }



    }

    /**
     * Request code 7 is the only one onActivityResult handles; the chooser's result code picks
     * which extra key is read.
     */
    private fun openLocationChooser(view: View){
        startActivityForResult(Intent(this, ChooseListLocationActivity::class.java), 7)
    }

    /**
     * Restores the add-location views; the address field is not cleared, because visibility alone
     * decides what saving sends.
     */
    private fun showAddressFields(buttonView: View){
            viewsBinding.addedLocationText.visibility = View.GONE
            viewsBinding.removeLocationButton.visibility = View.GONE
            viewsBinding.locationDescr.visibility = View.VISIBLE
            viewsBinding.addLocationButton.visibility = View.VISIBLE

    }

    /**
     * Shared and private lists get different warning text, but both confirm buttons end in the
     * same deleteList call.
     */
    private fun onDeleteClicked(editList: ProductsList, activity: CreateNewListActivity, view: View) {
        if (editList.shared == true){
            MessageDialogFragment.newBuilderWithContext(activity)
                .setMessage(activity.getString(R.string.delete_shared_list))
                .setPositiveButton(R.string.delete_now) { di, which -> confirmDeleteShared(activity, editList, di, which) }
                .setNegativeButton(R.string.cancel_button, null)
                .build().show(activity.supportFragmentManager, "delete shared list dialog")
        }
        else{
            MessageDialogFragment.newBuilderWithContext(activity)
                .setMessage(activity.getString(R.string.delete_private_list))
                .setPositiveButton(R.string.delete_now) { di, which -> confirmDeletePrivate(activity, editList, di, which) }
                .setNegativeButton(R.string.cancel_button, null)
                .build().show(activity.supportFragmentManager, "delete shared list dialog")
        }

    }

    /**
     * The dialog interface and button index are unused; both confirm handlers delete by the list's
     * pk.
     */
    private fun confirmDeleteShared(activity: CreateNewListActivity, editList: ProductsList, di: DialogInterface, i: Int) {
        activity.deleteList(editList.pk)

    }
    private fun confirmDeletePrivate(activity: CreateNewListActivity, editList: ProductsList, di: DialogInterface, i: Int) {
        activity.deleteList(editList.pk)

    }

    /**
     * A successful delete finishes with result code 5; a failure restores the form and keeps the
     * screen open.
     */
    private fun deleteList(listPk: String?){
        val call = networkClient.deleteList(listPk)

        viewsBinding.createView.visibility = View.GONE
        showProgress(true)

        enqueueCall(call, object : ApiCallback<ResponseBody>() {
            override fun onSuccess(call: Call<*>?, data: ResponseBody?) {
                showProgress(false)
                // Code 5 lets the caller tell a deletion apart from an update (6) or a create
                // (RESULT_OK).
                setResult(5)
                finish()
            }

            override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, throwable: Throwable?) {
                showProgress(false)
                viewsBinding.createView.visibility = View.VISIBLE
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * Handles only the location chooser's request code 7. Result codes 3 and 4 carry ADDRESS_DATA,
     * 5 carries ADD_LIST_LOCATION_DATA_EXTRA, and any other code leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 7){
            when(resultCode){
                // If the extra is missing, nothing changes and any earlier address stays selected.
                3 ->{
                    if (data != null && data.hasExtra("ADDRESS_DATA")){

                        // From API 33 the typed getParcelableExtra overload is used; older
                        // releases fall back to the untyped call with a type argument.
                        address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getParcelableExtra("ADDRESS_DATA", AddressGpl::class.java) else data.getParcelableExtra<AddressGpl>("ADDRESS_DATA")
                        // Result 3 resets the type to 0 before the address is sent.
                        addressType = 0

                        // A non-null address switches to the summary view, which makes the save
                        // paths include it.
                        address?.let{ nonNullAddress ->
                            viewsBinding.locationDescr.visibility = View.GONE
                            viewsBinding.addLocationButton.visibility = View.GONE
                            viewsBinding.addedLocationText.visibility = View.VISIBLE
                            viewsBinding.removeLocationButton.visibility = View.VISIBLE
                            viewsBinding.removeLocationButton.setOnClickListener { view -> this.showAddressFieldsFromForm(view)}

                            // The summary for results 3 and 4 includes companyName1 between the
                            // nickname and address1.
                            val addressDetails = StringBuilder()

                            if (!nonNullAddress.nickname.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.nickname)
                                addressDetails.append("\n")
                            }

                            if (!nonNullAddress.companyName1.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.companyName1)
                                addressDetails.append("\n")
                            }

                            if (!nonNullAddress.address1.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.address1)
                                addressDetails.append("\n")
                            }

                            if (!nonNullAddress.address2.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.address2)
                                addressDetails.append("\n")
                            }
                            val cityStateZip = ShippingAddressHolder.formatCityStateZip(nonNullAddress.town, nonNullAddress.state, nonNullAddress.postalCode)
                            if (!cityStateZip.isNullOrBlank()) addressDetails.append(cityStateZip)

                            viewsBinding.addedLocationText.text = addressDetails.toString()

                        } ?: run{
                            // The extra was present but held no address, so the add-location state
                            // is restored and address is now null.
                            viewsBinding.addedLocationText.visibility = View.GONE
                            viewsBinding.removeLocationButton.visibility = View.GONE
                            viewsBinding.locationDescr.visibility = View.VISIBLE
                            viewsBinding.addLocationButton.visibility = View.VISIBLE
                        }

                    }
                }
                // Same handling as result 3, except addressType is left as it was and the remove
                // button uses showAddressFieldsFromEdit.
                4 ->{
                    if (data != null && data.hasExtra("ADDRESS_DATA")){

                        address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getParcelableExtra("ADDRESS_DATA", AddressGpl::class.java) else data.getParcelableExtra<AddressGpl>("ADDRESS_DATA")

                        address?.let{ nonNullAddress ->
                            viewsBinding.locationDescr.visibility = View.GONE
                            viewsBinding.addLocationButton.visibility = View.GONE
                            viewsBinding.addedLocationText.visibility = View.VISIBLE
                            viewsBinding.removeLocationButton.visibility = View.VISIBLE
                            viewsBinding.removeLocationButton.setOnClickListener { view -> this.showAddressFieldsFromEdit(view)}

                            val addressDetails = StringBuilder()

                            if (!nonNullAddress.nickname.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.nickname)
                                addressDetails.append("\n")
                            }

                            if (!nonNullAddress.companyName1.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.companyName1)
                                addressDetails.append("\n")
                            }

                            if (!nonNullAddress.address1.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.address1)
                                addressDetails.append("\n")
                            }

                            if (!nonNullAddress.address2.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.address2)
                                addressDetails.append("\n")
                            }
                            val cityStateZip = ShippingAddressHolder.formatCityStateZip(nonNullAddress.town, nonNullAddress.state, nonNullAddress.postalCode)
                            if (!cityStateZip.isNullOrBlank()) addressDetails.append(cityStateZip)

                            viewsBinding.addedLocationText.text = addressDetails.toString()

                        } ?: run{
                            viewsBinding.addedLocationText.visibility = View.GONE
                            viewsBinding.removeLocationButton.visibility = View.GONE
                            viewsBinding.locationDescr.visibility = View.VISIBLE
                            viewsBinding.addLocationButton.visibility = View.VISIBLE
                        }

                    }

                }
                // A chosen location arrives under a different key and is marked as a location with
                // type 3 before display.
                5 ->{
                    if (data != null && data.hasExtra("ADD_LIST_LOCATION_DATA_EXTRA")){

                        address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getParcelableExtra("ADD_LIST_LOCATION_DATA_EXTRA", AddressGpl::class.java) else data.getParcelableExtra<AddressGpl>("ADD_LIST_LOCATION_DATA_EXTRA")
                        // Set on the parcelled object so the flag travels into toLocationModel
                        // when the list is saved.
                        address?.isLocation = true
                        addressType = 3

                        address?.let{ nonNullAddress ->
                            viewsBinding.locationDescr.visibility = View.GONE
                            viewsBinding.addLocationButton.visibility = View.GONE
                            viewsBinding.addedLocationText.visibility = View.VISIBLE
                            viewsBinding.removeLocationButton.visibility = View.VISIBLE
                            viewsBinding.removeLocationButton.setOnClickListener { view -> this.showAddressFieldsFromCard(view)}

                            // Unlike results 3 and 4, this summary omits companyName1.
                            val addressDetails = StringBuilder()

                            if (!nonNullAddress.nickname.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.nickname)
                                addressDetails.append("\n")
                            }

                            if (!nonNullAddress.address1.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.address1)
                                addressDetails.append("\n")
                            }

                            if (!nonNullAddress.address2.isNullOrBlank()){
                                addressDetails.append(nonNullAddress.address2)
                                addressDetails.append("\n")
                            }
                            val cityStateZip = ShippingAddressHolder.formatCityStateZip(nonNullAddress.town, nonNullAddress.state, nonNullAddress.postalCode)
                            if (!cityStateZip.isNullOrBlank()) addressDetails.append(cityStateZip)

                            viewsBinding.addedLocationText.text = addressDetails.toString()

                        } ?: run{
                            viewsBinding.addedLocationText.visibility = View.GONE
                            viewsBinding.removeLocationButton.visibility = View.GONE
                            viewsBinding.locationDescr.visibility = View.VISIBLE
                            viewsBinding.addLocationButton.visibility = View.VISIBLE
                        }

                    }

                }

            }

        }

    }
    /**
     * The same view swap as showAddressFields; which of these handlers is attached depends on the
     * chooser result code that produced the address.
     */
    private fun showAddressFieldsFromEdit(buttonView: View){
        viewsBinding.addedLocationText.visibility = View.GONE
        viewsBinding.removeLocationButton.visibility = View.GONE
        viewsBinding.locationDescr.visibility = View.VISIBLE
        viewsBinding.addLocationButton.visibility = View.VISIBLE

    }
    private fun showAddressFieldsFromCard(buttonView: View){
        viewsBinding.addedLocationText.visibility = View.GONE
        viewsBinding.removeLocationButton.visibility = View.GONE
        viewsBinding.locationDescr.visibility = View.VISIBLE
        viewsBinding.addLocationButton.visibility = View.VISIBLE

    }
    private fun showAddressFieldsFromForm(buttonView: View){
        viewsBinding.addedLocationText.visibility = View.GONE
        viewsBinding.removeLocationButton.visibility = View.GONE
        viewsBinding.locationDescr.visibility = View.VISIBLE
        viewsBinding.addLocationButton.visibility = View.VISIBLE

    }

    /**
     * Runs from the discard dialog's positive button and closes through onBackPressed, without
     * setting a result code.
     */
    private fun confirmCancel(di: DialogInterface, i: Int) {
        onBackPressed()
    }

    companion object

    /**
     * Flips on every click, not from the toggle's checked state, so it mirrors the toggle only
     * when both begin in the same state.
     */
    private fun toggleShared(buttonView: View){
        shared = !shared
    }
    /**
     * Flips on every click; after a create, an odd number of clicks leads to addToFavorites.
     */
    private fun toggleFavored(buttonView: View){
        favoredByUser = !favoredByUser
    }

    /**
     * Does nothing without user info; otherwise the favorite is removed from the local store keyed
     * by sapId and cart id.
     */
    private fun removeFromFavorites(listPk: String){
        if (sessionHelperLazy.getUserInfo() != null) {
            val sapId = sessionHelperLazy.getUserInfo()?.sapId
            LocalizationStore.getInstance().removeListFromFavoritesForUser(sapId, sessionHelperLazy.getCartId(), listPk)
        }

    }

    /**
     * Does nothing without user info; the stored ValueList carries the count, name, timestamp and
     * pk shown in favorites.
     */
    private fun addToFavorites(listValue: ValueList){
        if (sessionHelperLazy.getUserInfo() != null) {
            val sapId = sessionHelperLazy.getUserInfo()?.sapId
            LocalizationStore.getInstance().addListToFavoritesForUser(sapId, sessionHelperLazy.getCartId(), listValue)
        }

    }

    /**
     * Returns false without user info, so the favorite toggle starts unchecked and any check
     * counts as a change.
     */
    private fun isListFavored(listPk: String): Boolean{
        return if (sessionHelperLazy.getUserInfo() != null){
            val sapId = sessionHelperLazy.getUserInfo()?.sapId
            LocalizationStore.getInstance().isListFavoredByUser(sapId, sessionHelperLazy.getCartId(), listPk)
        } else false
    }

    /**
     * Always false in create mode. In edit mode, any one difference between the form and the list
     * makes close ask before discarding.
     */
    private fun hasUnsavedChanges(): Boolean{
        return editList?.let{

            // The name is compared untrimmed, so "Milk " against a stored "Milk" counts as a
            // change. The folder text is compared ignoring case, and any picked address counts as
            // a change even if it was then removed.
            viewsBinding.listName.editableText.toString() != it.name ||
                    viewsBinding.setSharedListToggle.isChecked != (it.shared ?: false) ||
                    viewsBinding.setFavoriteToggle.isChecked != isListFavored(it.pk) ||
                    (it.folderName != null && !(viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).text.toString().equals(it.folderName, true)) ||
                    (it.folderName == null && viewsBinding.folderNameSpinner.visibility == View.VISIBLE && !(viewsBinding.folderNameSpinner.findViewById(R.id.select_row_dropdown) as AutoCompleteTextView).text.toString().equals(getString(R.string.no_folder_option), true)) ||
                    address != null
        } ?: false

    }

   /**
    * Sends the full updated list and finishes with result code 6. Favorites are written to the
    * local store before the request is sent and are not reverted if it fails.
    */
   private fun saveEditedList(editList: ProductsList) {
        val updatedListData = UpdatedListData()
        updatedListData.pk = editList.pk
        // Trimmed the same way as in the create path, so a name that differs only in surrounding
        // spaces is saved unchanged.
        updatedListData.name = viewsBinding.listName.editableText.toString().trim { it <= ' ' }
        updatedListData.shared = viewsBinding.setSharedListToggle.isChecked

        // Touches the local store only when the toggle differs from the stored state; checking
        // adds the list and unchecking removes it.
        if (viewsBinding.setFavoriteToggle.isChecked != isListFavored(editList.pk)){
            if(viewsBinding.setFavoriteToggle.isChecked){
                val valueList = ValueList().apply{
                    count = editList.items?.size ?: 0
                    name =viewsBinding.listName.editableText.toString().trim { it <= ' ' }
                    formattedModifiedDate = Localization.getCurrentTimeStamp()
                    pk = editList.pk
                    shared = viewsBinding.setSharedListToggle.isChecked
                }

                addToFavorites(valueList)
            }
            else{
                removeFromFavorites(editList.pk)
            }

        }
        // Micro-locations and the checkout flag are not editable here and are copied from the list
        // unchanged; a null checkout flag becomes false.
        updatedListData.microLocations = editList.microLocations
        updatedListData.activeinCheckout = editList.useincheckout ?: false

        // Four cases: a picked address that is shown is sent; a stored address that is shown is
        // rebuilt and resent; a removed address in either case sends no location and sets
        // isCreatingNewAddress.
        val locationModels = arrayListOf<LocationModel>()
        var isCreatingNewAddress = false

        val selectedAddress = address
        if (selectedAddress != null) {
            if (viewsBinding.locationDescr.visibility == View.GONE){
                selectedAddress.addressType = addressType
                locationModels.add(selectedAddress.toLocationModel(this))
            }
            else{
                // The picked address was removed, so no location is sent and the flag is raised.
                isCreatingNewAddress = true
            }
        }
        else{
            if (viewsBinding.locationDescr.visibility == View.GONE){
                if (!editList.addresses.isNullOrEmpty()){
                    // Rebuilds a LocationModel field by field from the first stored address so the
                    // current location is kept; null booleans become false.
                    val addressData = editList.addresses!!.get(0)
                    val locationModel = LocationModel()
                    locationModel.address1 = addressData.address1
                    locationModel.address2 = addressData.address2
                    locationModel.city = addressData.city
                    locationModel.companyName1 = addressData.companyName1
                    locationModel.country = addressData.country
                    locationModel.setIsFreightForwarder(addressData.isFreightForwarder ?: false)
                    locationModel.setIsLocation(addressData.isLocation ?: false)
                    locationModel.longitude = addressData.longitude.toString()
                    locationModel.latitude = addressData.latitude.toString()
                    locationModel.nickName = addressData.nickName
                    // The stored address's identifier becomes the model's pk, which links the
                    // request to the existing address.
                    locationModel.pk = addressData.identifier
                    locationModel.postalcode = addressData.postalcode
                    locationModel.state = addressData.state
                    locationModels.add(locationModel)
                }
            }
            else{
                // Also reached in edit mode when the list had no address and none was picked,
                // since locationDescr is then visible.
                isCreatingNewAddress = true
            }
        }

        val updatedListModel = UpdatedListModel(updatedListData, locationModels)

        // isCreatingNewAddress is passed alongside the model; its effect is decided by
        // networkClient.updateList.
        val call = networkClient.updateList(editList.pk, updatedListModel, isCreatingNewAddress)

        viewsBinding.createView.visibility = View.GONE
        showProgress(true)

        enqueueCall(call, object: ApiCallback<ResponseBody>() {
            override fun onSuccess(call: Call<*>?, data: ResponseBody?) {
                showProgress(false)
                // Code 6 tells the caller the list was updated rather than created or deleted.
                setResult(6)
                finish()
            }

            // Uses the same error mapping as the create path: a duplicate name is shown inline, a
            // duplicate location in a dialog, and anything else in the generic dialog.
            override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, throwable: Throwable?) {
                showProgress(false)
                viewsBinding.createView.visibility = View.VISIBLE
                if(!error?.errors.isNullOrEmpty()){
                    val firstError = error?.errors?.get(0)
                    if(firstError?.value == "List has already been created"){
                        viewsBinding.listNameLayout.error = firstError?.value
                    }
                    else if(firstError?.value == "Location has already been created"){
                        MessageDialogFragment.newBuilderWithContext(this@CreateNewListActivity)
                            .setTitle(R.string.error)
                            .setMessage(firstError?.value)
                            .setPositiveButton(R.string.dialog_ok, null)
                            .build()
                            .show(supportFragmentManager, "duplicate location name dialog")
                    }
                    else{
                        showSimpleDialog(getString(R.string.something_went_wrong))
                    }

                }
                else{
                    showSimpleDialog(getString(R.string.something_went_wrong))
                }

            }

        })

    }

    /**
     * The listeners are set on every resume; setOnClickListener replaces the previous one, so each
     * click flips its field only once.
     */
    override fun onResume() {
        super.onResume()
        viewsBinding.setSharedListToggle.setOnClickListener { view -> toggleShared(view) }
        viewsBinding.setFavoriteToggle.setOnClickListener { view -> toggleFavored(view) }

    }

}
