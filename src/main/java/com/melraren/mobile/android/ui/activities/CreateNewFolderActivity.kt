/*
 * Creates a folder, or edits or deletes an existing one when launched with folder extras.
 * FOLDER_NAME sets the edit title and originalName, and a non-null originalName sends save down
 * the rename path. FOLDER_PK pre-fills the field, shows the delete button and enables the
 * unsaved-changes prompt on close. Every request hides the form and shows progress; errors restore
 * the form. Results reach the caller as RESULT_OK on create, 8 with EDITED_FOLDER_NAME on rename,
 * and 7 on delete.
 */
package com.melraren.mobile.android.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import analytics.AdobeAnalyticsTracker
import app.binding.CreateNewFolderBinding
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.folders.CreateFolderRequestObject
import com.melraren.api.data.lists.folders.NewFolder
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.UserSession
import okhttp3.ResponseBody
import retrofit2.Call

class CreateNewFolderActivity : BaseActivity() {

	/**
	 * Null unless FOLDER_NAME was passed; it decides rename versus create on save and is the
	 * baseline for detecting unsaved edits.
	 */
	private var originalName: String? = null
	/**
	 * Null unless FOLDER_PK was passed; rename and delete both need it.
	 */
	private var folderPk: String? = null
	private val presenter by lazy { AdobeAnalyticsTracker.getInstance() }
	private lateinit var viewsBinding: CreateNewFolderBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		viewsBinding = CreateNewFolderBinding.inflate(layoutInflater)
		setContentView(viewsBinding.root)
		val activity = this
		viewsBinding.toolbar.toolbar.run {
			setSupportActionBar(this)
			supportActionBar?.run {
				// The title branch also captures originalName as a side effect, so originalName is
				// known before the field is pre-filled below.
				title = if (intent.hasExtra("FOLDER_NAME")) {
					originalName = intent.getStringExtra("FOLDER_NAME")
					getString(R.string.edit)
				}
				else getString(R.string.create_new_folder)
				setDisplayHomeAsUpEnabled(true)
				navigationIcon = ContextCompat.getDrawable(activity, R.drawable.toolbar_close)
			}
		}
		if (intent.hasExtra("FOLDER_PK")) {
			folderPk = intent.getStringExtra("FOLDER_PK")
		}
		// Runs only in edit mode; otherwise the delete button keeps its layout-defined visibility.
		folderPk?.also { pk ->
			viewsBinding.folderName.setText(originalName ?: "")
			viewsBinding.deleteFolderButton.visibility = View.VISIBLE
			viewsBinding.deleteFolderButton.setOnClickListener {
				showDeleteConfirmation(activity, pk, it)
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.activity_create_new_folder_menu, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val activity = this
		// A local copy lets the null and blank checks below smart-cast the property.
		val pk = folderPk
		when (item.itemId) {
			// Without a pk the screen closes with no prompt, even if text was typed. With a pk,
			// the trimmed text is compared to originalName: original "Trips" against a field of "
			// Trips " trims to equal and closes directly, while "Trip" triggers the prompt.
			android.R.id.home -> if (pk.isNullOrBlank()) onBackPressed() else {
				// The predicate strips spaces and control characters from both ends.
				val newName = viewsBinding.folderName.editableText.toString().trim { it <= ' ' }
				if (newName != originalName) {
					MessageDialogFragment.newBuilderWithContext(this)
							.setTitle(R.string.unsaved_changes)
							.setMessage(R.string.sure_you_want_to_cancel)
							.setPositiveButton(R.string.yes) { _, _ ->
								confirmDiscard(activity)
							}
							.setNegativeButton(R.string.no, null).build()
							.show(supportFragmentManager, "cancel folder dialog")
				} else onBackPressed()
			}

			R.id.activity_create_folder_menu_item_save -> {
				// Saving is blocked only when the network manager is subscribed and reports
				// OFFLINE.
				if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
					showOfflineSnackbarDefault()
					return super.onOptionsItemSelected(item)
				}
				val folderName = viewsBinding.folderName.text
				// Checks the untrimmed text, so whitespace-only input also gets the empty-name
				// error.
				if (folderName.isNullOrBlank()) {
					viewsBinding.folderNameLayout.error = getString(R.string.empty_folder_name_error)
				} else if (originalName != null) {
					val newName = viewsBinding.folderName.editableText.toString().trim { it <= ' ' }
					if (!pk.isNullOrBlank() && !newName.equals(originalName, ignoreCase = false)) {
						val call = networkClient.renameFolder(pk, newName)
						viewsBinding.editFolderView.visibility = View.GONE
						showProgress(true)
						enqueueCall(call, object : ApiCallback<ResponseBody>() {
							override fun onSuccess(call: Call<*>, response: ResponseBody) {
								showProgress(false)
								val data = Intent()
								data.putExtra("EDITED_FOLDER_NAME", newName)
								setResult(8, data)
								finish()
							}

							override fun onError(call: Call<*>, statusCode: Int, errorObject: ErrorObject?, t: Throwable?) {
								showProgress(false)
								viewsBinding.editFolderView.visibility = View.VISIBLE
								// The assignment inside let yields Unit, not null, so the generic
								// dialog appears only when there is no error object or message.
								errorObject?.message?.let {
									viewsBinding.folderNameLayout.error = it
								} ?: showSimpleDialog(getString(R.string.something_went_wrong))
							}
						})
					}
				} else {
					val newName = viewsBinding.folderName.editableText.toString().trim { it <= ' ' }
					// Without a session or user info this is null and is passed into the request
					// as is.
					val accountNumber = UserSession.getInstance()
							?.userInfo
							?.accountNumber
					val request = CreateFolderRequestObject(newName, accountNumber)
					val call = networkClient.createFolder(request)
					viewsBinding.editFolderView.visibility = View.GONE
					showProgress(true)
					enqueueCall(call, object : ApiCallback<NewFolder>() {
						override fun onSuccess(call: Call<*>, folder: NewFolder) {
							// Analytics are recorded only after a successful create, before the
							// activity finishes.
							presenter.trackNewFolder()
							showProgress(false)
							setResult(RESULT_OK)
							finish()
						}

						override fun onError(call: Call<*>, statusCode: Int, errorObject: ErrorObject?, t: Throwable?) {
							showProgress(false)
							viewsBinding.editFolderView.visibility = View.VISIBLE
							errorObject?.message?.let {
								viewsBinding.folderNameLayout.error = it
							} ?: showSimpleDialog(getString(R.string.something_went_wrong))
						}
					})
				}
			}

			else -> {
			}
		}
		// Every branch, including handled ones, falls through to the base implementation's return
		// value.
		return super.onOptionsItemSelected(item)
	}

	override fun onBackPressed() {
		// When no activity sits beneath this one in the task, goHomeIfNeeded is called and the
		// activity finishes instead of using default back handling.
		if (isTaskRoot) {
			goHomeIfNeeded()
			finish()
		} else super.onBackPressed()
	}

	private fun deleteFolder(folderPk: String) {
		// A blank key is ignored silently, with no request and no feedback.
		if (folderPk.isBlank()) return

		val call = networkClient.deleteFolder(folderPk)
		viewsBinding.editFolderView.visibility = View.GONE
		showProgress(true)
		enqueueCall(call, object : ApiCallback<ResponseBody>() {
			override fun onSuccess(call: Call<*>, response: ResponseBody) {
				showProgress(false)
				setResult(7)
				finish()
			}

			override fun onError(call: Call<*>, statusCode: Int, errorObject: ErrorObject?, t: Throwable?) {
				showProgress(false)
				viewsBinding.editFolderView.visibility = View.VISIBLE
				showSimpleDialog(getString(R.string.something_went_wrong))
			}
		})
	}

	companion object {

		/**
		 * These helpers take the activity explicitly; the positive button routes through
		 * confirmDelete to deleteFolder.
		 */
		private fun showDeleteConfirmation(activity: CreateNewFolderActivity, folderPk: String, v: View?) {
			MessageDialogFragment.newBuilderWithContext(activity)
					.setMessage(activity.getString(R.string.delete_folder_confirmation))
					.setPositiveButton(R.string.delete_now) { di, which -> confirmDelete(activity, folderPk, di, which) }
					.setNegativeButton(R.string.cancel_button, null).build()
					.show(activity.supportFragmentManager, "delete folder dialog")
		}

		private fun confirmDelete(activity: CreateNewFolderActivity, folderPk: String, di: DialogInterface, which: Int) {
			activity.deleteFolder(folderPk)
		}

		private fun confirmDiscard(activity: CreateNewFolderActivity) {
			// Goes through the overridden onBackPressed, so the task-root handling also applies
			// when changes are discarded.
			activity.onBackPressed()
		}
	}
}
