/*
 * Lets a user choose a new password and submits it, with an optional security question and answer,
 * to the server in the background. onViewCreated reads a temporary password, an optional security
 * question and a token name/value pair from the host activity's intent extras or from the fragment
 * arguments. It then wires focus, text and key listeners to the input fields and shows the
 * question fields only when a question was supplied. Leaving a field runs inline checks that put
 * an error on its layout, and typing in that field clears the error. Submitting, from the toolbar
 * item or the Enter key, re-checks the password pair and runs ResetPasswordTask. The task's result
 * either starts a sign-out, shows the server's error message, or sends the user home.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import api.endpoints.ConfigService
import app.auth.SessionManager
import app.auth.SessionManager.LoginListener
import app.binding.FragmentResetPasswordBinding
import com.melraren.api.util.ApiServiceFactory
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.LoginPageParser
import com.melraren.mobile.android.util.RequestManager
import com.melraren.mobile.android.util.UserSession2
import com.melraren.mobile.android.util.searchPageHelper
import okhttp3.Response
import java.lang.ref.WeakReference
import java.util.Locale

class ResetPasswordFragment : Fragment(), View.OnFocusChangeListener {

    private var answerInput: EditText? = null
    private var apiClient: ConfigService? = null
    private var confirmPasswordInput: EditText? = null
    private lateinit var navController: NavController
    private var newPassword: String? = null
    private var passwordInput: EditText? = null
    private var questionInput: EditText? = null
    /**
     * Sent as the first task parameter, ahead of the new password; filled from the
     * "extra_temp_password" extra or argument.
     */
    private var tempPassword: String? = null
    private var hasSecurityQuestion = false
    private var securityQuestion: String? = null
    /**
     * Name and value of a security token, passed as the fifth and sixth task parameters.
     */
    private var securityTokenName: String? = null
    private var securityTokenValue: String? = null
    /**
     * Compared case-insensitively with the new password when that field loses focus; it holds the
     * session username, or the session language code when there is no user info.
     */
    private var userId: String? = null
    /**
     * Question and answer field texts, set only when both fields are non-empty at submit time.
     * Otherwise they keep earlier values, which start as null.
     */
    private var firstAnswer: String? = null
    private var secondAnswer: String? = null
    private lateinit var binding: FragmentResetPasswordBinding
    /**
     * Resolved on first use, in onViewCreated, where it supplies userId.
     */
    private val sessionManager: UserSession2 by lazy { UserSession2.getInstance() }


    companion object {
        private const val MIN_PASSWORD_LENGTH = 8
        /**
         * Runs the change-password request off the main thread and acts on the result on the main
         * thread. It holds the activity and fragment only through weak references, so the task
         * does not keep them alive, and each use checks for null.
         */
        private class ResetPasswordTask(activity: BaseActivity, fragment: ResetPasswordFragment) : AsyncTask<String?, Void?, Response?>() {
            /**
             * Parsed page from the last response; it stays null when the request or parsing
             * throws.
             */
            private var resultHolder: LoginPageParser? = null
            private val activityRef: WeakReference<BaseActivity> = WeakReference(activity)
            private val fragmentRef: WeakReference<ResetPasswordFragment> = WeakReference(fragment)

            /**
             * Parameters must arrive in submit order: temporary password, new password, first
             * answer, second answer, token name, token value. Index 0 to 5 maps to
             * postChangePassword's arguments in that order.
             */
            private fun requestResetPassword(vararg param: String?): Response? {
                var response: Response?
                try {
                    response = RequestManager.postChangePassword(
                        (
                            activityRef.get()
                        ),
                        param[0],
                        param[1],
                        param[2],
                        param[3],
                        param[4],
                        param[5]
                    )
                    // The body is read as text once here and handed to the parser; a missing body
                    // becomes an empty string.
                    resultHolder = LoginPageParser(
                        response.body?.string() ?: "",
                        activityRef.get()
                    )
                } catch (e: Exception) {
                    // Any failure yields a null response. handleResponse then has no parsed result
                    // and no error message, so it takes its last branch and sends the user home.
                    e.printStackTrace()
                    response = null
                }
                return response
            }

            private fun handleResponse(response: Response?) {
                // With a null response, url is null and urlPage becomes the text "null", which
                // never matches "/content".
                val url = response?.request?.url?.toUrl()
                val urlPage = url.toString()
                val results = resultHolder?.toResetPasswordResult()
                val successFlag = results?.resetPasswordSuccess
                val errMessage = results?.resetPasswordError
                // Success is either a parsed flag equal to "Y" in any case, or a final URL
                // containing "/content" with HTTP 200. For example, a null flag with a final URL
                // of ".../content/home" and code 200 still counts as success.
                if ((successFlag != null && successFlag.equals("Y", ignoreCase = true)) || (urlPage.contains("/content") && response != null && 200 == response.code)) {
                    val fragment = fragmentRef.get()
                    val activity = activityRef.get()
                    activity?.showProgress(false)
                    SessionManager.signOut(
                        activity,
                        fragment?.apiClient,
                        object : LoginListener {
                            public override fun onSuccess() {}
                            public override fun onFailure() {
                                if (fragment != null) {
                                    fragment.navController.navigate(R.id.action_resetPasswordFragment_to_resetPwConfirmationFragment)
                                }
                            }
                        }
                    )
                } else if (errMessage != null) {
                    val activity = activityRef.get()
                    activity?.showProgress(false)
                    Toast.makeText(activityRef.get(), errMessage, Toast.LENGTH_LONG)
                        .show()
                } else {
                    val activity = activityRef.get()
                    activity?.showProgress(false)
                    activityRef.get()?.navigateHome()
                }
            }

            protected override fun doInBackground(vararg params: String?): Response? {
                return requestResetPassword(*params)
            }

            protected override fun onPostExecute(response: Response?) {
                handleResponse(response)
            }

            /**
             * Runs on the main thread before doInBackground, so the progress indicator is visible
             * for the whole request.
             */
            protected override fun onPreExecute() {
                val activity = activityRef.get()
                activity?.showProgress(true)
                super.onPreExecute()
            }
        }
    }

    /**
     * Clears the error on the layout that belongs to the watched field, so an inline error
     * disappears as soon as the user edits that field.
     */
    inner class TextChangeWatcher(editText: EditText) : TextWatcher {
        private val editText: EditText

        init {
            this.editText = editText
        }

        public override fun afterTextChanged(s: Editable) {
            // Fields are matched by reference against the fragment's stored inputs, so a watcher
            // only affects the layout of the field it was created for.
            if (editText == passwordInput) {
                binding.newPasswordLayout?.error = null
            }
            if (editText == confirmPasswordInput) {
                binding.reEnterNewPasswordLayout?.error = null
            }
            if (editText == questionInput) {
                binding.securityQuestionLayout?.error = null
            }
            if (editText == answerInput) {
                binding.securityQuestionAnswerLayout?.error = null
            }
        }

        public override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * Sign-out listener for the toolbar's home button.
     */
    private class ExitCallback(activity: BaseActivity, fragment: ResetPasswordFragment) : LoginListener {
        private val activity: BaseActivity
        private val fragment: ResetPasswordFragment

        init {
            this.activity = activity
            this.fragment = fragment
        }

        public override fun onSuccess() {
            // After a successful sign-out it also performs RequestManager's logout for the
            // activity.
            RequestManager.logout(activity)
        }

        public override fun onFailure() {
            // On failure it resets the user session first, then leaves the screen the same way the
            // back handler in onCreate does.
            UserSession2.reset()
            val mySearchFragmentClass = fragment.javaClass.name
            if (!searchPageHelper.isTopFragment(mySearchFragmentClass, fragment.parentFragmentManager)) {
                fragment.navController.navigateUp()
            } else {
                val intent = FeatureRoutingIntent(
                    activity,
                    HomeActivity::class.java
                )
                // Clearing the task makes the new HomeActivity the only activity on the stack, and
                // the current activity is finished right after.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                fragment.startActivity(intent)
                activity.finish()
            }
        }
    }

    /**
     * Matches the password against a fixed list after lowercasing, so "ExampleBrand" matches
     * "examplebrand".
     */
    private fun isBrandPassword(password: String): Boolean {
        val pw = password.lowercase(Locale.getDefault())
        val brandPwdList = ArrayList<String?>()
        brandPwdList.add("examplebrand")
        brandPwdList.add("exampl3brand")
        return brandPwdList.contains(pw)
    }

    private fun isStrongEnough(password: String): Boolean {
        // Both rules must hold: at least 8 characters, and SessionManager's own check. "abc1234"
        // fails on length alone, whatever that check returns.
        return password.length >= MIN_PASSWORD_LENGTH && SessionManager.isValidPassword(password)
    }

    /**
     * Only SessionManager.isValidPassword and the match with the confirmation field block
     * submission; the other focus-time checks only show layout errors.
     */
    private fun submitResetPassword(activity: BaseActivity) {
        // Trimming drops leading and trailing characters up to the space, tabs included, so "
        // secret1\t" becomes "secret1" before validation and before it is sent.
        val newPassword = passwordInput?.text.toString().trim { it <= ' ' }
        this.newPassword = newPassword
        val confirmPassword= confirmPasswordInput?.text.toString().trim { it <= ' ' }

        if (!SessionManager.isValidPassword(newPassword)) {
            Toast.makeText(activity, getString(R.string.valid_password), Toast.LENGTH_LONG)
                .show()
            return
        } else if (newPassword != confirmPassword) {
            Toast.makeText(
                activity,
                getString(R.string.password_donot_match),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        val questionLen = questionInput?.length()
        val answerLen = answerInput?.length()
        // Both lengths must be above zero; if either field is empty, or the question fields were
        // never shown, the answers stay as they were.
        if (questionLen?.let { it > 0 } == true && answerLen?.let { it > 0 } == true) {
            firstAnswer = questionInput?.text.toString()
            secondAnswer = answerInput?.text.toString()
        }
        if (passwordInput!= null) {
            AppUtils.hideKeyboard(activity, passwordInput!!)
        }

        // The array order is the contract that requestResetPassword indexes by position.
        AppUtils.executeParallel(
            ResetPasswordTask(activity, this),
            *arrayOf(
                tempPassword,
                newPassword,
                firstAnswer,
                secondAnswer,
                securityTokenName,
                securityTokenValue
            )
        )
    }

    private fun submitOnEnterFromQuestion(activity: BaseActivity, p0: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Only key-up of Enter triggers a submit, so one press submits once rather than on both
        // down and up. Returning true consumes the event.
        val pressingEnter = keyEvent!=null && (keyEvent!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
        if (pressingEnter) {
            submitResetPassword(activity)
            return true
        }
        return false
    }

    private fun submitOnEnterFromSecondField(activity: BaseActivity, p0: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        val pressingEnter = keyEvent!=null && keyEvent!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER
        if (pressingEnter) {
            submitResetPassword(activity)
            return true
        }
        return false
    }

    private fun submitOnEnterFromAnswer(activity: BaseActivity, p0: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        val pressingEnter = keyEvent!=null && keyEvent!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER
        if (pressingEnter) {
            submitResetPassword(activity)
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and overrides the activity's default
        // back handling while the fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val mySearchFragmentClass = this@ResetPasswordFragment.javaClass.name
                // When searchPageHelper reports that this fragment is not at the top, back pops
                // the navigation stack. Otherwise HomeActivity is restarted as a fresh task.
                if (!searchPageHelper.isTopFragment(mySearchFragmentClass, parentFragmentManager)) {
                    navController.navigateUp()
                } else {
                    // Does nothing if the fragment is already detached from its activity.
                    val mainContext = this@ResetPasswordFragment.activity ?: return
                    val intent = FeatureRoutingIntent(
                        mainContext,
                        HomeActivity::class.java
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    mainContext.finish()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.reset_password_fragment_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        // Enables onCreateOptionsMenu, which adds the update item handled in
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
        return binding.root

    }

    /**
     * Validates a field only when it loses focus, and shows at most one error per field because
     * each failed check returns.
     */
    public override fun onFocusChange(v: View, hasFocus: Boolean) {
        val context = activity as BaseActivity
        if (hasFocus) {
            return
        }
        var field: EditText?
        try {
            // Views other than EditText are ignored.
            field = v as EditText
        } catch (e: Exception) {
            return
        }
        val text = field!!.text.toString()
        if (v == passwordInput) {
            if (text.isBlank()) {
                binding.newPasswordLayout?.error = context.getString(R.string.password_validation_blank)
                return
            } else if (text.trim { it <= ' ' }.contains(" ")) {
                binding.newPasswordLayout?.error = context.getString(R.string.password_validation_no_spaces)
                return
            } else if (text.lowercase(Locale.getDefault()) == this.userId?.lowercase(Locale.getDefault())) {
                binding.newPasswordLayout?.error = context.getString(R.string.password_validation_not_uid)
                return
            } else if (isBrandPassword(text)) {
                binding.newPasswordLayout?.error = context.getString(R.string.password_validation_melraren)
                return
            } else if (!isStrongEnough(text)) {
                binding.newPasswordLayout?.error = context.getString(R.string.password_validation_text)
                return
            }
        }
        if (v == confirmPasswordInput) {
            if (text.trim { it <= ' ' }.isEmpty()) {
                binding.reEnterNewPasswordLayout?.error = context.getString(R.string.password_validation_blank)
                return
            } else if (text != binding.newPasswordEditText.text.toString()) {
                binding.reEnterNewPasswordLayout?.error = context.getString(R.string.password_validation_match)
                return
            }
        }
        if (v == questionInput) {
            if (text.trim { it <= ' ' }.isEmpty()) {
                binding.securityQuestionLayout?.error = context.getString(R.string.question_validation_required)
                return
            }
        }
        if (v == answerInput && text.trim { it <= ' ' }.isEmpty()) {
            binding.securityQuestionAnswerLayout?.error = context.getString(R.string.answer_validation_required)
        }
    }

    /**
     * Home signs out through ExitCallback and consumes the event. The update item submits and then
     * falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val activity = activity as BaseActivity
                SessionManager.signOut(activity, apiClient, ExitCallback(activity, this))
                return true
            }
            R.id.reset_pw_item_update -> {
                submitResetPassword(activity as BaseActivity)
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // navController is lateinit and is set only here, so the back handler, ExitCallback and
        // the sign-out listener need the view to have been created first.
        navController = Navigation.findNavController(view)
        val activity = activity as BaseActivity
        activity.setSupportActionBar(binding.toolbar.toolbar)
        val actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            // Binds the action bar to the navigation graph, and then the title and close icon are
            // set over what that binding applied.
            NavigationUI.setupActionBarWithNavController(activity, navController)
            actionBar.title = getString(R.string.change_password_header)
            val navIcon = ContextCompat.getDrawable(activity, R.drawable.toolbar_close)
            binding.toolbar.toolbar.navigationIcon = navIcon
        }
        val intent = activity.intent
        val bundle = intent?.extras
        // Whenever the activity intent has any extras, all four values come from it, and keys
        // missing there become null. The fragment arguments are used only when the intent has no
        // extras.
        if (bundle!=null) {
            tempPassword = bundle.getString("extra_temp_password")
            securityQuestion = bundle.getString("extra_security_question")
            securityTokenName = bundle.getString("extra_security_token_name")
            securityTokenValue = bundle.getString("extra_security_token_value")
        } else {
            tempPassword = arguments?.getString("extra_temp_password")
            securityQuestion = arguments?.getString("extra_security_question")
            securityTokenName = arguments?.getString("extra_security_token_name")
            securityTokenValue = arguments?.getString("extra_security_token_value")
        }
        // Client used by both sign-out paths; it is created anonymously, without the user's
        // session.
        apiClient = ApiServiceFactory.createAnonymousService(activity)
        this.userId = sessionManager.userInfo?.username ?: sessionManager.languageCode
        // Both password fields reject input beyond 30 characters; the question fields get no
        // length filter.
        val lengthFilters = InputFilter.LengthFilter(30)
        val filters: Array<InputFilter> = arrayOf(lengthFilters)
        passwordInput = binding.newPasswordEditText
        val passwordInput = passwordInput
        if (passwordInput!=null) {
            passwordInput.onFocusChangeListener = this
            passwordInput.addTextChangedListener(TextChangeWatcher(passwordInput))
            passwordInput.filters = filters
            // Starts the new password field empty on every view creation.
            passwordInput.setText("")
        }
        confirmPasswordInput = binding.reEnterNewPasswordEditText
        val confirmPasswordInput = confirmPasswordInput
        if (confirmPasswordInput!=null) {
            confirmPasswordInput.onFocusChangeListener = this
            confirmPasswordInput.addTextChangedListener(TextChangeWatcher(confirmPasswordInput))
            confirmPasswordInput.filters = filters
        }
        questionInput = binding.securityQuestionEditText
        answerInput = binding.securityQuestionAnswerEditText
        // A non-null question, even an empty one, shows the question fields and attaches listeners
        // to them. Without a question the fields are hidden, and their key listeners below are
        // still attached.
        if (securityQuestion != null) {
            binding.securityQuestionLayout?.setVisibility(View.VISIBLE)
            binding.securityQuestionAnswerLayout?.setVisibility(View.VISIBLE)
            hasSecurityQuestion = true
            val questionInput = questionInput
            if (questionInput!=null) {
                questionInput.onFocusChangeListener = this
                questionInput.addTextChangedListener(TextChangeWatcher(questionInput))
            }
            val answerInput = answerInput
            if (answerInput!=null) {
                answerInput.onFocusChangeListener = this
                answerInput.addTextChangedListener(TextChangeWatcher(answerInput))
            }

        } else {
            binding.securityQuestionLayout?.setVisibility(View.GONE)
            binding.securityQuestionAnswerLayout?.setVisibility(View.GONE)
            hasSecurityQuestion = false
        }
        // Enter on the confirmation field, the question field or the answer field submits the
        // form.
        binding.reEnterNewPasswordEditText?.setOnKeyListener { v, keyCode, event ->
            submitOnEnterFromQuestion(activity,v,keyCode,event)
        }
        binding.securityQuestionEditText?.setOnKeyListener { v, keyCode, event ->
            submitOnEnterFromSecondField(activity,v,keyCode,event)

        }
        binding.securityQuestionAnswerEditText?.setOnKeyListener { v, keyCode, event ->
            submitOnEnterFromAnswer(activity,v,keyCode,event)
        }

    }
}
