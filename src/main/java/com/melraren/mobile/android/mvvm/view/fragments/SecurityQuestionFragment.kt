/*
 * Collects one answer, posts it in the background and routes the parsed reply. onViewCreated reads
 * the arguments and shows either the question input or the e-mail input. The Continue menu item
 * checks the trimmed answer and starts AnswerTask. The task picks its request by whether question
 * is set, and parses the response body. onPostExecute hides progress, then calls showResult or
 * shows the server error dialog. question, userId and attempts are shared between the fragment and
 * the task; attempts is refreshed from the arguments and from every reply.
 */
package com.melraren.mobile.android.mvvm.view.fragments

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.binding.FragmentSecurityQuestionBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.UserIdPassword
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.LoginPageParser
import com.melraren.mobile.android.util.RequestManager
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Second step of Forgot Password: the user answers the security question the recovery page asked
 * ("user_id" and "html_tags" arguments), or gives the e-mail address on file when the account has
 * none. A sent password leads to the confirmation, too many wrong answers to the attempts screen.
 */
class SecurityQuestionFragment : Fragment() {

    private lateinit var binding: FragmentSecurityQuestionBinding
    private lateinit var navController: NavController
    private var userId: String? = null
    private var question: String? = null
    /**
     * Kept as text and sent with each request. It stays "0" until the arguments or a reply supply
     * a count, and showResult compares it with 5.
     */
    private var attempts = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSecurityQuestionBinding.inflate(inflater, container, false)
        // Without this, the menu callbacks below never run, and Continue exists only as a menu
        // item.
        setHasOptionsMenu(true)
        return binding.rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_forgot_pw_v2_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        val activity = activity as BaseActivity
        activity.setSupportActionBar(binding.toolbarBinding.toolbar)
        activity.supportActionBar?.title = getString(R.string.forgot_password_header)

        userId = arguments?.getString("user_id")
        val htmlTags = arguments?.get("html_tags") as? UserIdPassword
        // A missing or blank question, or the literal "noValue", leaves question null, which
        // switches the screen to the e-mail input and the security-check request.
        question = htmlTags?.securityQuestion?.takeIf { it.isNotBlank() && it != "noValue" }
        htmlTags?.securityAnswerAttempts?.let { attempts = it }
        binding.errorBannerGroup.visibility = View.GONE
        val hasQuestion = question != null
        binding.securityQuestion.text = question
        binding.securityQuestionInputLayout.visibility = if (hasQuestion) View.VISIBLE else View.GONE
        binding.noSecurityQuestionInputLayout.visibility = if (hasQuestion) View.GONE else View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.activity_forgot_pw_continue_menu_item) {
            // Uses the same null test on question as onViewCreated, so it reads the field that is
            // visible. Trimming makes a whitespace-only answer count as empty.
            val answer = (if (question != null) binding.securityQuestionEditText else binding.noSecurityQuestionEditText).text.toString().trim()
            if (answer.isEmpty()) {
                (if (question != null) binding.securityQuestionInputLayout else binding.noSecurityQuestionInputLayout).error = getString(R.string.answer_validation_required)
            } else {
                AppUtils.hideKeyboard(activity, binding.securityQuestionEditText)
                AnswerTask(activity as BaseActivity, this).execute(answer)
            }
            // Returns true whether or not the answer passed, so the tap is always treated as
            // handled.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showResult(result: UserIdPassword) {
        // A count in the reply replaces the stored one before the threshold check. With no count,
        // the previous value is kept.
        result.securityAnswerAttempts?.let { attempts = it }
        // A non-null successfullySent wins even when the attempt count is at the limit.
        if (result.successfullySent != null) {
            navController.navigate(R.id.forgotPwConfirmationFragment)
        } else if (attempts.toIntOrNull()?.let { it >= 5 } == true) {
            navController.navigate(R.id.multipleForgotPwAttemptsFragment)
        } else {
            // Falls back to the customer-care text when the reply has no error title.
            binding.errorMessageTextView.text = result.errorTitle ?: getString(R.string.forgot_hybris_customer_care)
            binding.errorBannerHighlight.setBackgroundResource(R.color.red)
            binding.errorMessageIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_error_v2))
            binding.errorBannerGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Holds the activity and fragment only through weak references, so a task that outlives the
     * screen does not keep them alive.
     */
    private class AnswerTask(activity: BaseActivity, fragment: SecurityQuestionFragment) : AsyncTask<String, Void?, UserIdPassword?>() {
        private val activityRef = WeakReference(activity)
        private val fragmentRef = WeakReference(fragment)

        override fun onPreExecute() {
            activityRef.get()?.showProgress(true)
        }

        override fun doInBackground(vararg params: String): UserIdPassword? {
            // If either reference is gone, null is returned and onPostExecute shows the server
            // error dialog, provided the activity still exists.
            val activity = activityRef.get() ?: return null
            val fragment = fragmentRef.get() ?: return null
            val response = if (fragment.question != null) {
                RequestManager.postSecurityQuestionAnswer(activity, fragment.question, params[0], fragment.attempts, fragment.userId)
            } else {
                RequestManager.postForgotPasswordSecurityCheck(activity, params[0], fragment.attempts, fragment.userId)
            } ?: return null
            return try {
                // Only an IOException while reading the body is turned into null; other exceptions
                // are not caught here.
                LoginPageParser(response.body?.string(), activity).toUserIdPassword()
            } catch (e: IOException) {
                null
            }
        }

        override fun onPostExecute(result: UserIdPassword?) {
            activityRef.get()?.showProgress(false)
            if (result != null) {
                fragmentRef.get()?.showResult(result)
            } else {
                activityRef.get()?.showServerErrorDialog(null)
            }
        }
    }
}
