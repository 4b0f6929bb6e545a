/*
 * Shows one folder's lists and sends the user to screens that open a list, create a list or edit
 * the folder, then passes result codes back to its own caller. onCreate reads the FOLDER_NAME and
 * FOLDER_PK extras and then calls observeViewModel. That method connects the view model's LiveData
 * to the progress display, the list, the empty view and the error dialog, and asks the view model
 * to load the folder. Each child screen is opened through one of three result launchers. Their
 * callbacks either reload the folder, finish with a result code, or rename the toolbar title.
 */
package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FolderDetailBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.FolderDetailViewModel
import com.melraren.mobile.android.mvvm.viewmodel.FolderDetailViewModelFactory
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.data.lists.FolderDetailData
import com.melraren.mobile.android.ui.adapter.FolderDetailListAdapter

class FolderDetailActivity: BaseActivity() {
    private lateinit var viewsBinding: FolderDetailBinding
    private var listDivider: DividerItemDecoration? = null
    /**
     * The launchers are created as field initializers, so they are registered before the activity
     * is started, as the Activity Result API requires.
     */
    private val createListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCreateListResult(it) }
    private val listDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onListsChanged(it) }
    private val editFolderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onEditFolderResult(it) }
    private var folderPk: String? = null
    private var folderName: String? = null

    /**
     * The factory receives the intent extras. The view model is created on first access, which
     * happens in observeViewModel during onCreate.
     */
    private val viewModel: FolderDetailViewModel by viewModels { FolderDetailViewModelFactory(this, intent.extras) }

    private fun loadLists(lists: List<FolderDetailData>) {
        // loadLists runs on every folderDetails emission. Removing the previous divider first
        // stops dividers from piling up on each reload.
        listDivider?.let { viewsBinding.listsRecyclerView.removeItemDecoration(it) }
        val layoutManager = LinearLayoutManager(this)
        viewsBinding.listsRecyclerView.layoutManager = LinearLayoutManager(this)
        // The divider's orientation comes from the local manager, which is vertical by default, so
        // it matches the list's layout.
        listDivider = DividerItemDecoration(this, layoutManager.orientation)
        viewsBinding.listsRecyclerView.addItemDecoration(listDivider!!)
        // Tapping a row opens ListDetailsActivity with LIST_PK and LIST_NAME. Its result is
        // handled by onListsChanged.
        viewsBinding.listsRecyclerView.adapter = FolderDetailListAdapter(lists, object : FolderDetailListAdapter.FolderClickListener {
            override fun onFolderSelected(identifier: String, name: String) {
                val bundle = Bundle()
                bundle.putString("LIST_PK", identifier)
                bundle.putString("LIST_NAME", name)
                val intent = Intent(this@FolderDetailActivity, ListDetailsActivity::class.java)
                intent.putExtras(bundle)
                this@FolderDetailActivity.listDetailLauncher.launch(intent)
            }
        })
        viewsBinding.folderDetailCreateListButton.setOnClickListener(::onAddButtonClick)
    }

    private fun onAddButtonClick(v: View) {
        launchCreateList()
    }

    // region empty view
    private fun showEmpty() {
        viewsBinding.scrollView.visibility = View.GONE
        viewsBinding.noListsView.visibility = View.VISIBLE
        // The empty view has its own create button, which opens the same CreateNewListActivity
        // flow as the toolbar button.
        viewsBinding.createListButton.setOnClickListener(::onEmptyAddClick)
    }

    private fun onEmptyAddClick(v: View) {
        launchCreateList()
    }
    //endregion

    private fun onCreateListResult(result: ActivityResult) {
        // After a list is created, this screen does not reload. It finishes with code 5 so the
        // caller can react.
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(5)
            finish()
        }
    }

    private fun onEditFolderResult(result: ActivityResult) {
        // Code 7 is passed up and this screen closes. Code 8 passes up 8 but keeps the screen
        // open, and updates the title only when EDITED_FOLDER_NAME is present and an action bar
        // exists.
        if (result.resultCode == 7) {
            setResult(7)
            finish()
        } else if (result.resultCode == 8) {
            if (result.data != null && result.data!!.hasExtra("EDITED_FOLDER_NAME")) {
                val actionBar = supportActionBar
                if (actionBar != null) {
                    folderName = result.data!!.getStringExtra("EDITED_FOLDER_NAME")
                    actionBar.title = folderName
                }
            }
            setResult(8)
        }
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this, ::showProgress)
        viewModel.folderDetails.observe(this, ::loadLists)
        viewModel.emptyEvent.observe(this) {
            showEmpty()
        }
        viewModel.errorMessage.observe(this, ::showSimpleDialog)
        // When FOLDER_PK was absent, the view model is asked to load an empty identifier.
        viewModel.loadFolder(folderPk ?: "")
    }

    private fun launchCreateList() {
        val intent = Intent(this, CreateNewListActivity::class.java)
        intent.putExtra("FOLDER_NAME", folderName)
        createListLauncher.launch(intent)
    }

    private fun onListsChanged(result: ActivityResult) {
        // Codes 6, 4 and 5 from the list screen re-run observeViewModel, which reloads the folder.
        // Result 8 then tells the caller the folder's contents changed.
        if (result.resultCode == 6 || result.resultCode == 4 || result.resultCode == 5) {
            observeViewModel()
            setResult(8)
        }
    }

    override fun onBackPressed() {
        // When no activity sits below this one in the task, goHomeIfNeeded is called before
        // finishing instead of using the default back behaviour.
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = FolderDetailBinding.inflate(layoutInflater)
        setContentView(viewsBinding.getRoot())
        setSupportActionBar(viewsBinding.toolbar.toolbar)
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            if (intent.hasExtra("FOLDER_NAME")) {
                folderName = intent.getStringExtra("FOLDER_NAME")
                actionBar.title = folderName
            } else {
                // With no folder name supplied, the title stays unset and the up arrow is turned
                // off.
                actionBar.setDisplayHomeAsUpEnabled(false)
            }
            actionBar.setDisplayShowHomeEnabled(true)
        }
        if (intent.hasExtra("FOLDER_PK")) {
            folderPk = intent.getStringExtra("FOLDER_PK")
        }
        // This must come after folderPk is read, because observeViewModel passes it to loadFolder.
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_folder_detail_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        } else if (id == R.id.activity_folder_detail_menu_item_edit) {
            // Editing is blocked only when the network manager is subscribed and reports OFFLINE.
            // In every other state the edit screen opens.
            if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                showOfflineSnackbarDefault()
            } else {
                var folderId: String? = ""
                if (intent.hasExtra("FOLDER_PK")) {
                    folderId = intent.getStringExtra("FOLDER_PK")
                }
                val intent = Intent(this, CreateNewFolderActivity::class.java)
                intent.putExtra("FOLDER_NAME", folderName)
                // FOLDER_PK is forwarded only when it is non-blank. Otherwise
                // CreateNewFolderActivity receives only the folder name.
                if (folderId != null && !folderId.isBlank()) {
                    intent.putExtra("FOLDER_PK", folderId)
                }
                editFolderLauncher.launch(intent)
            }
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    companion object
}
