/*
 * Checks the user ID and password fields, then starts SignInTask, whose onPostExecute passes the
 * page and a result code to onSignInPage. That method either hands the user name to LoginViewModel
 * or opens another screen. The view model's userLive answer then stores the user, marks the
 * session signed in and finishes the activity with RESULT_OK. credentials keeps the last pair
 * tried, so that a security question added in AddSecurityQuestionActivity can repeat the sign-in.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.auth.BaseRequestTask
import app.binding.FragmentLoginBinding
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.view.activities.AccountInProcessActivity
import com.melraren.mobile.android.mvvm.viewmodel.LoginViewModel
import com.melraren.mobile.android.mvvm.viewmodel.RolesViewModelFactory
import com.melraren.mobile.android.ui.activities.AddSecurityQuestionActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.LoginPageParser
import com.melraren.mobile.android.util.UserSingleton
import session.SessionUtils
import java.lang.ref.WeakReference

/**
 * The start of the login graph: signs in with a user ID and password on the sign-in form, and
 * routes the page's answer: signed in, a forced password reset, a security question to add, an
 * account pending approval, or the page's error.
 */
class LoginFragment : Fragment() {

    private lateinit var binding: FragmentLoginBinding
    private lateinit var navController: NavController
    /**
     * Created on first use by RolesViewModelFactory rather than through a viewModels delegate.
     */
    private val viewModel: LoginViewModel by lazy { RolesViewModelFactory.createViewModel() }
    /**
     * The last user name and password passed to onSignInPage. While it is null, a result from the
     * security question screen is ignored.
     */
    private var credentials: Pair<String, String>? = null

    /** A security question added for the account signs the user in with the same credentials. */
    private val addSecurityQuestion = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val (username, password) = credentials ?: return@registerForActivityResult
        // Only RESULT_OK re-runs the sign-in, with code 0 and no page, which goes straight to the
        // user lookup. A cancel leaves the form as it was.
        if (result.resultCode == Activity.RESULT_OK) {
            onSignInPage(null, 0, username, password)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        val activity = activity as BaseActivity
        activity.setSupportActionBar(binding.toolbar.toolbar)
        activity.supportActionBar?.title = getString(R.string.login_sign_in)

        binding.errorBannerGroup.visibility = View.GONE
        arguments?.getString("user_name")?.let { binding.userIdInput.setText(it) }
        arguments?.getString("sign_in_message")?.let { showError(it) }

        binding.signInButton.setOnClickListener { signIn() }
        binding.forgotPassword.setOnClickListener { navController.navigate(R.id.forgotPasswordFragment) }
        binding.forgotUserId.setOnClickListener { navController.navigate(R.id.forgotUserIDFragment) }
        binding.registerNewUser.setOnClickListener { activity.openRegistration() }

        // Observed with viewLifecycleOwner so that the observer goes away with the view. It
        // answers submitUsername and hides the progress that the code 0 and 19 branch left
        // showing.
        viewModel.userLive.observe(viewLifecycleOwner) { response ->
            activity.showProgress(false)
            // Anything other than a success whose body is a UserInfo, such as an error response or
            // another body type, shows the server error dialog and keeps the user on this screen.
            val userInfo = (response as? ApiSuccessResponse<*>)?.body as? UserInfo
            if (userInfo == null) {
                activity.showServerErrorDialog(null)
            } else {
                UserSingleton.getInstance().setUserInfo(userInfo)
                SessionUtils.setUserSignedIn(activity, true)
                activity.setResult(Activity.RESULT_OK)
                // Opened as a new task (a push whose silent sign-in failed), nothing waits for the result: go home.
                if (activity.isTaskRoot) {
                    activity.goHomeIfNeeded()
                }
                activity.finish()
            }
        }
    }

    private fun signIn() {
        val username = binding.userIdInput.text.toString().trim()
        val password = binding.passwordInput.text.toString()
        // Both fields are checked on every tap, so both errors can show at once. A user ID of only
        // spaces is blank after trim, but the password is taken untrimmed.
        binding.userIdLayout.error = if (username.isEmpty()) getString(R.string.user_id_validation_blank) else null
        binding.passwordLayout.error = if (password.isEmpty()) getString(R.string.password_validation_blank) else null
        if (username.isNotEmpty() && password.isNotEmpty()) {
            AppUtils.hideKeyboard(activity, binding.passwordInput)
            SignInTask(activity as BaseActivity, this, username, password).execute()
        }
    }

    private fun showError(message: String?) {
        binding.errorBannerHighlight.setBackgroundResource(R.color.red)
        binding.errorMessageIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_error_v2))
        // A null message, as when the page has neither an error title nor an error message, falls
        // back to the generic sign-in problem text.
        binding.errorMessageText.text = message ?: getString(R.string.problem_during_signin)
        binding.errorBannerGroup.visibility = View.VISIBLE
    }

    /** Follows the result code that LoginPageParser reads from the sign-in page. */
    private fun onSignInPage(page: LoginPageParser?, code: Int, username: String, password: String) {
        // Returns without doing anything once the fragment is no longer attached to a
        // BaseActivity, for example when the task finishes after the user has left.
        val activity = activity as? BaseActivity ?: return
        credentials = username to password
        // Codes 0 and 19 go on to the user lookup, 20 to the reset form with the page's token, 21
        // to the pending account screen, and 22 and 23 to adding a security question. Any other
        // code goes to the error banner.
        when (code) {
            0, 19 -> {
                // The password is stored before the lookup, and the early return keeps the
                // progress showing until userLive answers.
                SessionUtils.setEncryptedPassword(activity, password)
                viewModel.submitUsername(username)
                return
            }
            20 -> {
                val token = page?.toResetPasswordResult()
                navController.navigate(
                    R.id.resetPasswordFragment, bundleOf(
                        "extra_temp_password" to password,
                        "extra_security_question" to page?.securityQuestion,
                        "extra_security_token_name" to token?.securityTokenName,
                        "extra_security_token_value" to token?.securityTokenValue
                    )
                )
            }
            21 -> startActivity(Intent(activity, AccountInProcessActivity::class.java))
            22, 23 -> addSecurityQuestion.launch(
                Intent(activity, AddSecurityQuestionActivity::class.java).putExtra("USER", username).putExtra("PWD", password)
            )
            else -> showError(page?.errorTitle ?: page?.errorMessage)
        }
        // Every branch except 0 and 19 hides the progress here, after starting its screen or
        // showing the error.
        activity.showProgress(false)
    }

    private class SignInTask(activity: BaseActivity, fragment: LoginFragment, private val username: String, private val password: String) :
        BaseRequestTask(activity, username, password) {
        /**
         * Held weakly so that the task does not keep a destroyed fragment alive. If the fragment
         * has been collected, the result is dropped.
         */
        private val fragmentRef = WeakReference(fragment)

        init {
            setShowProgress(true)
        }

        override fun onPostExecute(result: Any?) {
            // The safe call skips its whole argument list when the fragment is gone, so
            // Engine.page and Engine.login(username) are evaluated only while the fragment is
            // still alive.
            fragmentRef.get()?.onSignInPage(Engine.page, Engine.login(username), username, password)
        }
    }
}
