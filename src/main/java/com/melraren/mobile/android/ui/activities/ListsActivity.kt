/*
 * Runs the screen that shows the user's product lists and folders as two tabs, loading lists page
 * by page through ListsViewModel and folders in a single request. Setup happens in the overridden
 * setContentView, which builds the sort options, picks the default sort, subscribes to the view
 * model's LiveData and prepares the recycler views, and only after that is anything loaded. The
 * load methods only send requests; the observers in observeViewModel apply the answers, appending
 * pages to one shared lists array that a single adapter reads. When the Favorites sort is chosen,
 * favorite lists are fetched first, put at the top of every first page, and their copies are
 * removed from fetched pages. An offline flag, set by the network listener, blocks creating,
 * searching, sorting and the folders tab, and makes the lists a single page.
 */
package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AdobeAnalyticsTracker
import com.melraren.api.data.lists.ListsSortOption
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.lists.FolderList
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.DefaultViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.ListsViewModel
import com.melraren.mobile.android.network.NetworkCallback
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.FolderListAdapter
import com.melraren.mobile.android.ui.adapter.ProductListsAdapter
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener
import com.melraren.mobile.android.ui.dialog.ListsSortDialog
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.LocationProvider
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.permissions.LocationPermissions
import app.binding.ListsBinding

/**
 * Shows the user's lists and folders, with sorting and paging of the lists.
 */
class ListsActivity : BaseDrawerActivity() {

    private val userSession by lazy { UserSingleton.getInstance() }
    private val analytics by lazy { AdobeAnalyticsTracker.getInstance() }
    private val viewModel by viewModels<ListsViewModel> { DefaultViewModelFactory() }

    /**
     * Every list the adapter shows: favorites first, then fetched pages in order. The adapter is
     * built over this same instance, so appended pages appear after notifyDataSetChanged.
     */
    private val lists = ArrayList<ProductsList>()
    /**
     * Favorite lists fetched by pk. removeIfFavorite drops entries from it as their copies turn up
     * in fetched pages, so it shrinks while paging.
     */
    private val favoriteLists = ArrayList<ProductsList>()
    /**
     * currentPage is the last page requested, counting from 1. totalPages comes from the last
     * answer and is forced to 1 while offline.
     */
    private var currentPage = 1
    private var totalPages = 1
    private var offline = false
    /**
     * Created for the first non-empty first page; the next-page branch of the lists observer
     * reuses it.
     */
    private lateinit var adapter: ProductListsAdapter
    /**
     * Set by loadNextPage so the lists observer appends to the current adapter instead of building
     * a new one. It is cleared by that observer or by a first-page load.
     */
    private var isLoadingNextPage = false
    private var geoListEnabled = false
    /**
     * Coordinates are kept as strings from the last location fix. A Near Me load sends no request
     * while either one is blank.
     */
    private var latitude: String? = null
    private var longitude: String? = null
    /**
     * True while the folders tab is active. It hides the search item and picks what
     * updateContentView loads. It is not changed while offline, so the same tab returns on
     * reconnect.
     */
    private var showingFolders = false
    private var sortDialog: ListsSortDialog? = null

    /**
     * Built by loadSortOptions and handed to the sort dialog, which marks the chosen option
     * through isSelected.
     */
    private val sortOptions = ArrayList<ListsSortOption>()
    private lateinit var viewsBinding: ListsBinding
    private lateinit var sortDescriptions: MutableList<String>
    /**
     * Set to the Last Updated option in loadSortOptions; it must be set before updateContentView
     * or any load reads it.
     */
    private lateinit var listsSortOption: ListsSortOption

    /**
     * The launchers are registered as property initializers, so registration happens at
     * construction, before the activity starts, as the result API requires. A created list reloads
     * the current tab.
     */
    private val createListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onUpdateResult(
        result
    ) }
    private val createFolderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onFoldersResult(
        result
    ) }
    /**
     * The list details screen answers with the result codes that onSortResult checks.
     */
    private val listDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onSortResult(
        result
    ) }
    private val folderDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onRefreshResult(
        result
    ) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setContentView is overridden below and must run before updateContentView, because it
        // sets listsSortOption and registers the observers.
        with(ListsBinding.inflate(layoutInflater)) {
            viewsBinding = this
            setContentView(root) //Also binds some views and sets listeners
        }
        supportActionBar?.title = getString(R.string.lists)
        toolbarBinding()?.navTitle?.text = supportActionBar?.title

        // When offline at start nothing is loaded here; loading is left to the network callback in
        // setupNetworkListener.
        if (NetworkMonitor.getCurrentStatus() != NetworkStatus.OFFLINE) {
            updateContentView()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_lists_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                if (offline) {
                    showOfflineSnackbarDefault()
                } else {
                    startActivity(FeatureRoutingIntent(this, ListsSearchActivity::class.java))
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Search shows only on the lists tab and only when more than ten lists are loaded,
        // favorites included: 11 shows it, 10 hides it. Each invalidateOptionsMenu call elsewhere
        // reruns this check.
        menu.findItem(R.id.action_search).setVisible(!showingFolders && lists.size > 10)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Reloads the folders when a new folder was created.
     */
    private fun onFoldersResult(result: ActivityResult) {
        // Any other result, such as a cancel, leaves the folders as they are.
        if (result.resultCode == Activity.RESULT_OK) {
            showFolders()
        }
    }

    /**
     * Reloads the content when a new list was created.
     */
    private fun onUpdateResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            updateContentView()
        }
    }

    override fun onResume() {
        super.onResume()
        if (showingFolders) {
            getAnalytics().trackFoldersPageView()
        } else {
            getAnalytics().trackPageView("melraren/lists/lists", "lists", "lists")
        }
        // Listeners are set again on every resume. setOnClickListener replaces the previous
        // listener, so they do not stack.
        bindClickListeners()
    }

    /**
     * Handle the result of the folder details page.
     */
    private fun onRefreshResult(result: ActivityResult) {
        // Only result codes 8, 7 and 5 reload the folders; RESULT_OK, RESULT_CANCELED and every
        // other code are ignored.
        if (result.resultCode == 8 || result.resultCode == 7 || result.resultCode == 5) {
            showFolders()
        }
    }

    /**
     * Handle the result of the list details page.
     */
    private fun onSortResult(result: ActivityResult) {
        // Codes 6, 5 and 4 reload the current tab; any other code leaves it.
        if (result.resultCode == 6 || result.resultCode == 5 || result.resultCode == 4) {
            updateContentView()
        }
    }

    /**
     * Shows the active tab's container, hides the other and loads that tab's data. A Near Me sort
     * goes straight to loadLists, which sends a request only once a location is known.
     */
    private fun updateContentView() {
        invalidateOptionsMenu()
        SearchPageHelper.setViewShown(viewsBinding.listsFoldersView.root, showingFolders)
        SearchPageHelper.setViewShown(viewsBinding.listsListsView.root, !showingFolders)
        if (showingFolders) {
            showFolders()
        } else {
            // Near Me is matched by display name here; other sorts go through
            // loadListsOrFavorites, which handles the Favorites case.
            if (listsSortOption.displayName == "Near Me") {
                loadLists(true, true)
            } else {
                loadListsOrFavorites()
            }
        }
    }

    /**
     * Builds the sort state and the observers, sets the views, then configures the recycler views
     * on the inflated binding. geoListEnabled is read first because loadSortOptions uses it to
     * drop Near Me, and a missing userInfo counts as disabled.
     */
    override fun setContentView(view: View?) {
        //Get the geoListEnabled flag from the userInfo object.
        val userInfo = userSession.userInfo
        geoListEnabled = userInfo != null && userInfo.geoListEnabled
        loadSortOptions()
        observeViewModel()
        super.setContentView(view)
        setupRecyclerViews()
    }

    @JvmName("analyticsTracker") // the lazy property above already has this getter
    private fun getAnalytics(): AdobeAnalyticsTracker {
        return analytics
    }

    @JvmName("userSingleton") // the lazy property above already has this getter
    private fun getUserSession(): UserSingleton {
        return userSession
    }

    private fun setOffline(offline: Boolean) {
        this.offline = offline
    }

    private fun getCreateListLauncher(): ActivityResultLauncher<Intent> {
        return createListLauncher
    }

    private fun getListsSortOption(): ListsSortOption {
        return listsSortOption
    }

    private fun setListsSortOption(listsSortOption: ListsSortOption) {
        this.listsSortOption = listsSortOption
    }

    private fun getFavoriteLists(): MutableList<ProductsList> {
        return favoriteLists
    }

    private fun setLatitude(latitude: String?) {
        this.latitude = latitude
    }

    private fun setLongitude(longitude: String?) {
        this.longitude = longitude
    }

    /**
     * Requests one page of lists from the view model; the answer arrives through listsLiveData. A
     * first-page load resets paging, empties lists, hides the recycler and the empty view until
     * the answer comes, and seeds lists with the favorites so they lead.
     */
    private fun loadLists(firstPage: Boolean, isNearMeSort: Boolean) {
        if (firstPage) {
            currentPage = 1
            totalPages = 1
            isLoadingNextPage = false
            lists.clear()
            SearchPageHelper.hideView(viewsBinding.listsListsView.activityListsRecyclerView)
            SearchPageHelper.hideView(viewsBinding.listsListsView.activityListsNoListsView)

            // Favorite lists are shown first.
            lists.addAll(getFavoriteLists())
        }
        // Location is only set during a near me search. Set sort values accordingly.
        var sortBy = getListsSortOption().sortBy
        var sortOrder = getListsSortOption().sortType
        //favorites isn't a real sort option in general lists. Replace with a sort that plays nice.
        if (sortBy == "Favorites") {
            // For example, Favorites with a null sort type becomes modifiedtime desc, the same
            // values as Last Updated.
            sortBy = "modifiedtime"
            sortOrder = "desc"
        }
        if (isNearMeSort) {
            // A near me search needs a known location.
            if (!latitude.isNullOrBlank() && !longitude.isNullOrBlank()) {
                // The page size is 16 and the radius is passed as the string "10000". sortBy and
                // sortOrder come from the Near Me option, distance and desc.
                viewModel.fetchLists(
                    pageNumber = currentPage,
                    pageSize = 16,
                    listName = null,
                    sortBy = sortBy,
                    sortType = sortOrder,
                    latitude = latitude,
                    longitude = longitude,
                    geoRadius = "10000",
                )
            }
        } else {
            // Other sorts request the same page size with no coordinates.
            viewModel.fetchLists(
                pageNumber = currentPage,
                pageSize = 16,
                listName = null,
                sortBy = sortBy,
                sortType = sortOrder)
        }
    }

    /**
     * Asks LocationProvider for a fix only when location permission is held. Without permission,
     * choosing Near Me triggers no reload.
     */
    private fun requestLocation() {
        if (LocationPermissions.hasLocationPermission()) {
            val locationProvider = LocationProvider.getInstance(this.application)
            locationProvider.getLocation(object : LocationProvider.LocationCallback {
                // On failure nothing changes, and any earlier coordinates stay.
                override fun onFailure() {
                    //Failed to get the location.
                }

                override fun onLocationChanged(location: Location?) {
                    // A null location keeps the previous coordinates. The reload below then uses
                    // them, or sends no request if there were none.
                    location?.latitude?.let { setLatitude(it.toString()) }
                    location?.longitude?.let { setLongitude(it.toString()) }

                    //Reload the isNearMeSort lists with the location set.
                    loadLists(true, true)
                }
            })
        }
    }

    /**
     * The Favorites sort fetches the favorite lists first, and the lists reload once those arrive.
     * Any other sort drops old favorites so none are seeded, then loads the first page.
     */
    private fun loadListsOrFavorites() {
        if (listsSortOption.sortBy == "Favorites") {
            loadFavoriteLists()
        } else {
            favoriteLists.clear()
            loadLists(true, false)
        }
    }

    private fun loadFavoriteLists() {
        favoriteLists.clear()
        val userSingleton = UserSingleton.getInstance()
        // Favorite pks are read from LocalizationStore for the user's sapId and cartId. When there
        // are none, no fetch is made, so the lists are not reloaded for this sort.
        val listPks =
            LocalizationStore.getInstanceLazy().getFavoriteLists(userSingleton.userInfo?.sapId, userSingleton.cartId)
        if (!listPks.isNullOrEmpty()) {
            // The answer arrives through pksListsLiveData, whose observer loads the first page.
            viewModel.fetchListsFromPks(listPks)
        }
    }

    /**
     * Removes the first favorite with the same pk as l and reports whether one matched. The loop
     * returns right after the removal, so the changed list is not iterated again; iterating it
     * again would make its iterator throw ConcurrentModificationException.
     */
    private fun removeIfFavorite(l: ProductsList): Boolean {
        if (favoriteLists.isNotEmpty()) {
            for (fl in favoriteLists) {
                if (fl.pk == l.pk) {
                    favoriteLists.remove(fl)
                    return true
                }
            }
        }

        return false
    }

    /**
     * Hides the no-folders view and asks for all folders at once; the folders observer rebuilds
     * the folder view from the answer.
     */
    private fun showFolders() {
        SearchPageHelper.hideView(viewsBinding.listsFoldersView.activityListsNoFoldersView)
        viewModel.fetchFolders()
    }
    /**
     * The observers are registered once, from setContentView, and are tied to this activity's
     * lifecycle. Every load method relies on them to apply its results.
     */
    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(this){ isLoading ->
            showProgress(isLoading)
        }
        viewModel.listsLiveData.observe(this){ listsPage ->
            if(listsPage == null){
                showSimpleDialog(getString(R.string.something_went_wrong))
                return@observe
            }
            // A null or empty lists field shows the empty view with its own create-list button,
            // and hides the header and the recycler.
            if (listsPage.lists.isNullOrEmpty()) {
                SearchPageHelper.hideView(viewsBinding.listsListsView.activityListsRecyclerView)
                SearchPageHelper.showView(viewsBinding.listsListsView.activityListsNoListsView)
                SearchPageHelper.hideView(viewsBinding.listsHeader.root)
                viewsBinding.listsListsView.noListsCreateButton.setOnClickListener { onCreateListClicked(it) }
            }else {
                SearchPageHelper.showView(viewsBinding.listsHeader.root)
                SearchPageHelper.showView(viewsBinding.listsListsView.activityListsRecyclerView)

                //When offline the whole list is shown as a single page.
                totalPages = if (offline) 1 else listsPage.totalPages ?: 1

                // Favorites already lead the list, so their copies in the page are dropped first.
                val pageLists = listsPage.lists.toMutableList()
                // This also consumes the matched favorites. Favorites A and B with a page of B and
                // C leave the page as C and the favorites as A.
                removeFavoriteDuplicates(pageLists)
                // Pages are appended, so lists holds the favorites and then pages 1 to currentPage
                // in order.
                lists.addAll(pageLists)

                // The list count may have crossed ten, which changes whether the search item
                // shows.
                invalidateOptionsMenu()

                // A next page reuses the adapter already bound to lists, so only the end marker
                // and a refresh are needed. With currentPage 3 and totalPages 3, the end marker is
                // set.
                if (isLoadingNextPage) {
                    adapter.setEndOfList(currentPage == totalPages)
                    adapter.notifyDataSetChanged()
                    isLoadingNextPage = false
                    return@observe
                }

                // A first page builds a new adapter over the same lists instance. Selecting a list
                // opens its details with the LIST_PK and LIST_NAME extras through
                // listDetailLauncher.
                adapter = ProductListsAdapter(this, lists, object : ProductListsAdapter.OnListSelectedListener {
                    override fun onListSelected(identifier: String, listName: String) {
                        val listIntent = Intent(this@ListsActivity, ListDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("LIST_PK", identifier)
                        bundle.putString("LIST_NAME", listName)
                        listIntent.putExtras(bundle)
                        listDetailLauncher.launch(listIntent)
                    }
                }, offline)

                // Offline, the adapter is marked as ended at once. The call below agrees, since
                // currentPage and totalPages are both 1.
                if (offline) {
                    adapter.setEndOfList(true)
                }

                viewsBinding.listsListsView.activityListsRecyclerView.adapter = adapter
                // For example, a first answer with totalPages 4 leaves the end marker off until
                // page 4 arrives.
                adapter.setEndOfList(currentPage == totalPages)
            }
        }
        viewModel.foldersLiveData.observe(this){ folders ->
            if(folders == null){
                showSimpleDialog(getString(R.string.something_went_wrong))
                return@observe
            }
            if (folders.isNotEmpty()) {
                SearchPageHelper.showView(viewsBinding.listsHeader.root)

                // Each non-empty answer replaces the folder adapter. Selecting a folder opens
                // FolderDetailActivity with FOLDER_PK and FOLDER_NAME through
                // folderDetailLauncher.
                viewsBinding.listsFoldersView.activityListsFoldersRecyclerView.adapter = FolderListAdapter(this, folders,
                    object : FolderListAdapter.OnFolderSelectedListener {
                        override fun onFolderSelected(folderName: String?, folderLists: List<FolderList>?, folderPk: String?) {
                            val intent = Intent(this@ListsActivity, FolderDetailActivity::class.java).apply {
                                putExtra("FOLDER_PK", folderPk)
                                putExtra("FOLDER_NAME", folderName)
                            }
                            folderDetailLauncher.launch(intent)

                        }
                    })

                viewsBinding.listsHeader.activityListsCreateFolderButton.setOnClickListener {
                    onCreateFolderClicked(it) }
                SearchPageHelper.showView(viewsBinding.listsFoldersView.activityListsFoldersRecyclerView)
            } else {
                // With no folders, the empty view shows, and its own button creates a folder.
                SearchPageHelper.hideView(viewsBinding.listsHeader.root)
                SearchPageHelper.showView(viewsBinding.listsFoldersView.activityListsNoFoldersView)
                SearchPageHelper.hideView(viewsBinding.listsFoldersView.activityListsFoldersRecyclerView)
                viewsBinding.listsFoldersView.noFoldersCreateButton.setOnClickListener { onCreateFolderClicked(
                    it
                ) }
            }
        }
        // Favorites are added to favoriteLists, which loadFavoriteLists cleared before the
        // request. A null answer adds nothing, but the first page still loads.
        viewModel.pksListsLiveData.observe(this){ productsList ->
            productsList?.let{favoriteLists.addAll(it)}
            loadLists(true,  false)
        }
    }

    private fun bindClickListeners() {
        viewsBinding.listsHeader.listsTab.setOnClickListener {
                view: View -> onListsTabClicked(view)
        }
        viewsBinding.listsHeader.foldersTab.setOnClickListener {
                view: View -> onFoldersTabClicked(view)
        }
        viewsBinding.listsHeader.sortButton.setOnClickListener {
                view: View -> onSortClicked(view)
        }
        viewsBinding.listsHeader.createListButton.setOnClickListener {
                view: View -> onCreateListClicked(view)
        }
    }

    /**
     * Ignored while offline, since the lists tab is forced on then. Switching shows the sort and
     * add controls, hides the folder button and reloads the first page for the current sort.
     */
    private fun onListsTabClicked(view: View) {
        if (!offline) {
            invalidateOptionsMenu()
            this.showingFolders = false
            SearchPageHelper.showView(viewsBinding.listsListsView.root)
            SearchPageHelper.hideView(viewsBinding.listsFoldersView.root)
            SearchPageHelper.showView(viewsBinding.listsHeader.activityListsSortAdd)
            SearchPageHelper.hideView(viewsBinding.listsHeader.activityListsCreateFolderButton)
            getAnalytics().trackPageView("melraren/lists/lists", "my account", "lists")
            if (listsSortOption.displayName.equals("Near Me", ignoreCase = true)) {
                this.loadLists(true, true)
            } else {
                this.loadListsOrFavorites()
            }
        }
    }

    private fun onFoldersTabClicked(view: View) {
        if (offline) {
            // Re-checks the lists tab so the tab bar does not show folders while the lists stay
            // visible.
            viewsBinding.listsHeader.listsTab.setChecked(true)
            showOfflineSnackbarDefault()
        } else {
            invalidateOptionsMenu()
            showingFolders = true
            SearchPageHelper.hideView(viewsBinding.listsListsView.root)
            SearchPageHelper.showView(viewsBinding.listsFoldersView.root)
            SearchPageHelper.hideView(viewsBinding.listsHeader.activityListsSortAdd)
            SearchPageHelper.showView(viewsBinding.listsHeader.activityListsCreateFolderButton)
            getAnalytics().trackFoldersPageView()
            showFolders()
        }
    }

    /**
     * True while pages remain: currentPage 2 with totalPages 3 gives true, and currentPage 3 gives
     * false.
     */
    private fun hasNextPage(): Boolean {
        return currentPage + 1 <= totalPages
    }

    /**
     * Moves currentPage forward before the request so loadLists asks for the next page, and flags
     * the load so the observer appends to the current adapter instead of rebuilding it.
     */
    private fun loadNextPage() {
        currentPage++
        isLoadingNextPage = true
        loadLists(
            false,
            listsSortOption.displayName.equals("Near Me", ignoreCase = true)
        )
    }

    private fun onSortClicked(view: View) {
        if (offline) {
            showOfflineSnackbarDefault()
        } else {
            val listsSortDialog: ListsSortDialog = ListsSortDialog.newInstance(
                sortOptions,
                object : ListsSortDialog.SortSelectListener {
                    override fun onSortOptionsChanged() {
                        // Expects the dialog to leave at least one option selected; first throws
                        // NoSuchElementException if none is.
                        val option = sortOptions.first { it.isSelected == true }
                        // Compared by identity. The options are the instances built in
                        // loadSortOptions, so choosing the current sort again does not reload.
                        if (listsSortOption !== option) {
                            setListsSortOption(option)
                            //Reset the current list when a new sort is actually selected.
                            if (listsSortOption.displayName
                                    .equals("Near Me", ignoreCase = true)
                            ) {
                                // As in loadListsOrFavorites: favorites left from the Favorites
                                // sort would be seeded ahead of the nearest lists.
                                favoriteLists.clear()
                                // The Near Me load happens in the location callback, not here.
                                requestLocation()
                            } else {
                                this@ListsActivity.loadListsOrFavorites()
                            }
                        }
                    }
                })
            listsSortDialog.show(this.getSupportFragmentManager(), listsSortDialog.getTag())
            sortDialog = listsSortDialog
        }
    }

    private fun onCreateListClicked(view: View) {
        if (offline) {
            showOfflineSnackbarDefault()
        } else {
            getCreateListLauncher().launch(Intent(this, CreateNewListActivity::class.java))
        }
    }

    private fun onCreateFolderClicked(view: View) {
        if (offline) {
            showOfflineSnackbarDefault()
        } else {
            createFolderLauncher.launch(Intent(this, CreateNewFolderActivity::class.java))
        }
    }

    /**
     * Must run after geoListEnabled is set. A missing userInfo counts as sharing disabled, zero
     * shared lists and not an employee, which removes Owner.
     */
    private fun loadSortOptions() {
        val userInfo = getUserSession().userInfo
        val isShareListsEnabled = userInfo != null && userInfo.sharedPersonalListEnabled
        val sharedListCount = if (userInfo != null) userInfo.sharedListCount else 0
        val isEmployee = if (userInfo != null) userInfo.employee else false

        // String array read from resource file, then reduced by the checks below
        sortDescriptions = resources.getStringArray(R.array.list_sort_descriptions_v2).toMutableList()

        // Remove the Near Me sort option when geo lists are disabled.
        if (!geoListEnabled) {
            // remove drops only the first entry equal to this exact text, and does nothing if the
            // array lacks it.
            sortDescriptions.remove("Near Me")
        }

        // If the user doesn't have listsSharing enabled, is an employee or doesn't have any shared lists, remove the Owner sort option.
        if (isEmployee || !isShareListsEnabled || sharedListCount == 0) {
            sortDescriptions.remove("Owner")
        }

        // Build the sort options; Last Updated is selected by default.
        for (sort in sortDescriptions) {
            when (sort) {
                "Last Updated" -> {
                    val sortOption = ListsSortOption(sort, true, "modifiedtime", "desc")
                    sortOptions.add(sortOption)
                    listsSortOption = sortOption
                }

                "List Name" -> {
                    val sortOption = ListsSortOption(sort, false, "name", null)
                    sortOptions.add(sortOption)
                }

                "Near Me" -> {
                    val sortOption = ListsSortOption(sort, false, "distance", "desc")
                    sortOptions.add(sortOption)
                }

                "Favorites" -> {
                    // Favorites keeps its own name as sortBy. loadListsOrFavorites checks for it,
                    // and loadLists swaps it for modifiedtime desc before any request.
                    val sortOption = ListsSortOption(sort, false, sort, null)
                    sortOptions.add(sortOption)
                }

                "Owner" -> {
                    val sortOption = ListsSortOption(sort, false, "owner", null)
                    sortOptions.add(sortOption)
                }
            }
        }
    }

    private fun setupRecyclerViews() {
        val listsLayoutManager = LinearLayoutManager(this)
        viewsBinding.listsListsView.activityListsRecyclerView.addOnScrollListener(object :
            ResettableScrollListener(listsLayoutManager) {

            // Called by ResettableScrollListener. It loads the next page only when hasNextPage
            // allows, so the last page asks for nothing more.
            override fun onLoadMore() {
                if (hasNextPage()) {
                    loadNextPage()
                }
            }

            override fun onPreScroll() {
            }
        })
        viewsBinding.listsListsView.activityListsRecyclerView.setLayoutManager(listsLayoutManager)
        viewsBinding.listsListsView.activityListsRecyclerView.setHasFixedSize(true)
        viewsBinding.listsListsView.activityListsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                listsLayoutManager.orientation
            )
        )

        // No scroll listener here.
        val folderLayoutManager = LinearLayoutManager(this)
        viewsBinding.listsFoldersView.activityListsFoldersRecyclerView.setLayoutManager(folderLayoutManager)
        viewsBinding.listsFoldersView.activityListsFoldersRecyclerView.setHasFixedSize(true)
        viewsBinding.listsFoldersView.activityListsFoldersRecyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                folderLayoutManager.orientation
            )
        )
    }

    /**
     * filter runs removeIfFavorite on each entry, so collecting the matches also removes them from
     * favoriteLists; removeAll then drops the matches from the page. With no favorites, the page
     * is left as it is.
     */
    private fun removeFavoriteDuplicates(list: MutableList<ProductsList>) {
        if (!getFavoriteLists().isEmpty()) {
            list.filter {
                removeIfFavorite(it)
            }.let { list.removeAll(it) }
        }
    }
    /**
     * Subscribes under this class's simple name. Going offline, acted on only once per offline
     * period, shows the offline layout, forces the lists tab and reloads the first page for the
     * current sort without coordinates; the lists observer then treats that answer as the only
     * page.
     */
    override fun setupNetworkListener() {
        getNetworkManager().subscribe(
            ListsActivity::class.java.getSimpleName(),
            object : NetworkCallback {
                override fun onNetworkChange(networkStatus: NetworkStatus) {
                    if (networkStatus == NetworkStatus.OFFLINE) {
                        if (!offline) {
                            SearchPageHelper.showView(viewsBinding.offlineLayout.root)
                            SearchPageHelper.showView(viewsBinding.listsListsView.root)
                            SearchPageHelper.hideView(viewsBinding.listsFoldersView.root)
                            SearchPageHelper.showView(viewsBinding.listsHeader.activityListsSortAdd)
                            SearchPageHelper.hideView(viewsBinding.listsHeader.activityListsCreateFolderButton)
                            viewsBinding.listsHeader.listsTab.setChecked(true)
                            this@ListsActivity.loadLists(true, false)
                            setOffline(true)
                        }
                    } else if (offline) {
                        // Back online, the tab checks are restored from showingFolders, which
                        // offline mode left untouched. That tab is reloaded and both offline views
                        // are hidden.
                        viewsBinding.listsHeader.foldersTab.setChecked(showingFolders)
                        viewsBinding.listsHeader.listsTab.setChecked(!showingFolders)
                        updateContentView()
                        SearchPageHelper.hideView(viewsBinding.listsOfflineBanner.root)
                        SearchPageHelper.hideView(viewsBinding.offlineLayout.root)
                        setOffline(false)
                    }
                }
            })
    }
    companion object
}
