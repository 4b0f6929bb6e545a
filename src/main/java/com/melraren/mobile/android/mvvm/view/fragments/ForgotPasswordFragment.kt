/*
 * Collects a user ID, sends a password-recovery request in the background, and routes the user
 * according to the parsed reply. A submission starts from the toolbar continue item, the Enter key
 * or a return with request code 3, and goes through submitPasswordRequest, which starts a
 * PasswordRequestTask. The task posts the ID plus the stored attempt count, parses the HTML body
 * into a UserIdPassword, and on the main thread calls handleResponse and then
 * updatePasswordAttempts. The attempt count is the state shared between requests: it is sent with
 * each one and replaced from each reply. onPause cancels any running task, so a reply that arrives
 * after that is dropped.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import app.binding.ForgotPasswordBinding
import analytics.AdobeAnalyticsTracker
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.UserIdPassword
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.LoginPageParser
import com.melraren.mobile.android.util.RequestManager
import java.io.IOException
import java.lang.ref.WeakReference

class ForgotPasswordFragment : Fragment() {

  /**
   * The task in flight, kept only so onPause can cancel it; each submission replaces it with a new
   * task.
   */
  private var passwordTask: ForgotPasswordFragment.Companion.PasswordRequestTask? = null
  /**
   * Attempt count as a string, starting at "0"; it is sent as the second task parameter and
   * overwritten by updatePasswordAttempts after each non-null reply.
   */
  private var passwordAttempts = "0"
  private lateinit var binding: ForgotPasswordBinding
  private lateinit var navController: NavController
  /**
   * Captured at submission so the security-question screen gets the ID that was actually sent,
   * even if the field is edited later.
   */
  private var userId: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With the fragment as LifecycleOwner, the callback is only active while this fragment is
    // started and goes away when it is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(
      this, // LifecycleOwner
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          // Same rule as the toolbar up arrow in onOptionsItemSelected, so the back button and the
          // up arrow lead to the same screen.
          if (ActivityLauncher.ViewUtilsObject.isTopFragment(ForgotPasswordFragment::class.java.name, parentFragmentManager)) {
            navController.navigate(R.id.action_forgotPasswordFragment_to_loginFragment)
          } else {
            navController.navigateUp()
          }
        }
      }
    )
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    // Inflate the menu; this adds items to the action bar if it is present
    inflater.inflate(R.menu.activity_forgot_pw_v2_menu, menu)

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = ForgotPasswordBinding.inflate(inflater, container, false)
    // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked, and the
    // continue item would not appear.
    setHasOptionsMenu(true)
    return binding.root
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // Handle the up arrow on the action bar
      android.R.id.home -> {
        if (ActivityLauncher.ViewUtilsObject.isTopFragment(ForgotPasswordFragment::class.java.name, parentFragmentManager)) {
          // Forgot Password is directly on top of Login, navigate to it
          navController.navigate(R.id.action_forgotPasswordFragment_to_loginFragment)
        } else {
          navController.navigateUp()
        }
        true
      }
      // Handle toolbar button
      R.id.activity_forgot_pw_continue_menu_item -> {
        // Whitespace-only input is rejected here, while submitPasswordRequest only checks for
        // empty text.
        if (binding.userIdEditText.text.isNullOrBlank()) {
          binding.userIdInputLayout.error = getString(R.string.forgot_pw_error)
        } else {
          // Set input layout error to null in case a previous attempt left an error message
          binding.userIdInputLayout.error = null
          // no data connectivity check
          if (NoDataConnActivity.launchIfOffline(activity, this, 3, null)) {
            this.submitPasswordRequest()
          }
        }
        // Both branches return whatever the superclass returns, not true.
        super.onOptionsItemSelected(item)
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    super.onPause()

    // Cancelling skips onPostExecute; the task's onCancelled hides the progress indicator instead.
    passwordTask?.cancel(true)
  }

  override fun onResume() {
    super.onResume()

    // Runs on every resume, so returning from another screen counts as a new page view.
    AdobeAnalyticsTracker.getInstance()
      .trackGuardedPage("shopco/myaccount/signin/forgotpassword", TAG)
    AdobeAnalyticsTracker.getInstance().trackPageView(
      "shopco/authentication/forgot password",
      "authentication",
      "forgot password"
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The back callback and the menu handlers use navController, and it is only assigned here.
    navController = Navigation.findNavController(view)

    val activity = activity as BaseActivity
    activity.setSupportActionBar(binding.toolbar.toolbar)
    activity.supportActionBar?.apply {
      // Add up arrow
      setDisplayHomeAsUpEnabled(true)
      NavigationUI.setupActionBarWithNavController(activity, navController)
      title = getString(R.string.forgot_password_header)
      // Set after the NavigationUI setup so the close drawable replaces the default up arrow.
      binding.toolbar.toolbar.setNavigationIcon(
        ContextCompat.getDrawable(activity, R.drawable.toolbar_close)
      )
    }

    val fragment = this@ForgotPasswordFragment

    // A caller can pass "error_msg" to show an orange warning banner before any request is made.
    arguments?.getString("error_msg")?.let {
      binding.errorBannerHighlight.setBackgroundResource(R.color.orange)
      binding.errorMessageIcon.setImageDrawable(
        ContextCompat.getDrawable(activity, R.drawable.icon_warning)
      )
      binding.errorMessageText.text = it
      binding.errorBannerGroup.visibility = View.VISIBLE
    }

    binding.userIdEditText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      // Gives live feedback only and does not block submission.
      override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrBlank()) {
          binding.userIdInputLayout.error = getString(R.string.forgot_pw_error)
        } else {
          binding.userIdInputLayout.error = null
        }
      }
    })

    // Only the key-up of Enter submits, so one press sends one request; all other events return
    // false and pass through.
    binding.userIdEditText.setOnKeyListener { view, keyCode, keyEvent ->
      if (null != keyEvent && keyEvent.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
        if (NoDataConnActivity.launchIfOffline(activity, fragment, 3, null)) {
          fragment.submitPasswordRequest()
        }
        true
      } else {
        false
      }
    }

    binding.forgotUserIdText.setOnClickListener {
      navController.navigate(R.id.action_forgotPasswordFragment_to_forgotUserIDFragment)
    }
  }

  private fun submitPasswordRequest() {
    val ctx = activity as BaseActivity

    if (binding.userIdEditText.text?.isEmpty() == true) {
      binding.userIdInputLayout.error = getString(R.string.forgot_pw_error)
    } else {
      // Set input layout error to null in case a previous attempt left an error message
      binding.userIdInputLayout.error = null
      userId = binding.userIdEditText.text.toString()
      // Request the password reset asynchronously
      passwordTask = PasswordRequestTask(ctx, this)
      // userId and passwordAttempts become params[0] and params[1] in doInBackground.
      AppUtils.executeParallel(passwordTask!!, userId, passwordAttempts)
      AppUtils.hideKeyboard(ctx, binding.userIdEditText)
    }
  }

  /**
   * Branches are tried in order: sent, security question, attempt thresholds, a sign-in-form
   * redirect, then the error title or a generic message. For example, attempts "7" opens the
   * multiple-attempts screen, "4" shows the red customer-care banner, and "abc" parses to null and
   * falls through to the later branches. The context check skips everything if the fragment has
   * already been detached.
   */
  fun handleResponse(htmlTags: UserIdPassword) {
    context?.let {
      if (htmlTags.successfullySent != null) {
        navController.navigate(R.id.action_forgotPasswordFragment_to_forgotPwConfirmationFragment)
      } else {
        if (htmlTags.securityQuestion != null) {
          val bundle = bundleOf(
            "user_id" to this.userId,
            "html_tags" to htmlTags
          )
          navController.navigate(R.id.action_forgotPasswordFragment_to_securityQuestionFragment, bundle)
        } else if (htmlTags.passwordAttempts?.toIntOrNull()?.let { it >= 5 } == true) {
          navController.navigate(R.id.action_forgotPasswordFragment_to_multipleForgotPwAttemptsFragment)
        } else if (htmlTags.passwordAttempts?.toIntOrNull()?.let { it >= 3 } == true) {
          binding.errorMessageText.text = getString(R.string.forgot_hybris_customer_care)
          binding.errorBannerHighlight.setBackgroundResource(R.color.red)
          binding.errorMessageIcon.setImageDrawable(
            ContextCompat.getDrawable(it, R.drawable.ic_error_v2)
          )
          binding.errorBannerGroup.visibility = View.VISIBLE
        } else if (htmlTags.passwordAttempts?.toIntOrNull()?.let { it > 0 } == true) {
          binding.errorMessageText.text = getString(R.string.forgot_hybris_customer_care)
          binding.errorBannerHighlight.setBackgroundResource(R.color.red)
          binding.errorMessageIcon.setImageDrawable(
            ContextCompat.getDrawable(it, R.drawable.ic_error_v2)
          )
          binding.errorBannerGroup.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(htmlTags.errorMessage) &&
          !TextUtils.isEmpty(htmlTags.nativeNavId) &&
          htmlTags.nativeNavId == "mob_signin_form"
        ) {
          // let the user know the problem on the login page
          val bundle = bundleOf(
            "sign_in_message" to htmlTags.errorMessage,
            "user_name" to binding.userIdEditText.text.toString()
          )
          // Stored on this fragment's own back-stack entry, which must happen before navigate,
          // because afterwards the current entry is the login destination.
          navController.currentBackStackEntry?.savedStateHandle?.set(
            "forgot_pw_bundle",
            bundle
          )
          navController.navigate(R.id.action_forgotPasswordFragment_to_loginFragment)
        } else {
          if (!TextUtils.isEmpty(htmlTags.errorTitle)) {
            binding.errorMessageText.text = htmlTags.errorTitle
            binding.errorBannerHighlight.setBackgroundResource(R.color.red)
            binding.errorMessageIcon.setImageDrawable(
              ContextCompat.getDrawable(it, R.drawable.ic_error_v2)
            )
            binding.errorBannerGroup.visibility = View.VISIBLE
          } else {
            binding.errorMessageText.text = getString(R.string.forgot_hybris_customer_care)
            binding.errorBannerHighlight.setBackgroundResource(R.color.red)
            binding.errorMessageIcon.setImageDrawable(
              ContextCompat.getDrawable(it, R.drawable.ic_error_v2)
            )
            binding.errorBannerGroup.visibility = View.VISIBLE
          }
        }
      }
    }
  }

  /**
   * A reply with no attempt count keeps the previous value; because this runs after
   * handleResponse, routing uses the reply's own count.
   */
  fun updatePasswordAttempts(htmlTags: UserIdPassword) {
    htmlTags.passwordAttempts?.let { attempts ->
      passwordAttempts = attempts
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Request code 3 comes back from the connectivity check; retry the submission
    if (requestCode == 3) {
      submitPasswordRequest()
    }
  }

  companion object {
    /**
     * Passed to the guarded-page analytics call in onResume.
     */
    private val TAG = ForgotPasswordFragment::class.java.simpleName

    /**
     * Holds only weak references, so a request that outlives the screen does not keep the activity
     * or fragment alive; every callback copes with either reference being cleared.
     */
    class PasswordRequestTask(activity: BaseActivity, fragment: ForgotPasswordFragment) : AsyncTask<String, Void?, UserIdPassword?>() {
      private val activityRef: WeakReference<BaseActivity> = WeakReference(activity)
      private val fragmentRef: WeakReference<ForgotPasswordFragment> = WeakReference(fragment)

      override fun onPreExecute() {
        super.onPreExecute()
        activityRef.get()?.showProgress(true)
      }

      /**
       * Returns null when the activity is gone, when there is no response, or when an IOException
       * occurs, and each of these leads to the server-error dialog in onPostExecute.
       */
      override fun doInBackground(vararg params: String): UserIdPassword? {
        val activity = activityRef.get()
        activity?.let {
          try {
            val response = RequestManager.postPasswordRecoveryUserId(activity, params[0], params[1]) ?: return null
            // The raw HTML body is parsed into the fields that handleResponse branches on.
            return LoginPageParser(response.body?.string(), activity).toUserIdPassword()
          } catch (e: IOException) {
            e.printStackTrace()
          }
        }

        return null
      }

      override fun onCancelled() {
        super.onCancelled()
        activityRef.get()?.showProgress(false)
      }

      override fun onPostExecute(result: UserIdPassword?) {
        // Guards against a cancellation that lands after the background work has finished.
        if (isCancelled) {
          return
        }

        if (result != null) {
          // handleResponse runs first, so it routes on the reply while passwordAttempts still
          // holds the previous count.
          fragmentRef.get()?.handleResponse(result)
          fragmentRef.get()?.updatePasswordAttempts(result)
        } else {
          activityRef.get()?.showServerErrorDialog(null)
        }

        // Progress is hidden on both the success and the error path.
        activityRef.get()?.showProgress(false)
      }
    }
  }
}
