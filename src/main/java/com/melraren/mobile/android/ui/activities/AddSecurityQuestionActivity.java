/*
 * Screen where the user adds a security question and answer before being logged in. Submitting
 * posts both values in the background through SubmitSecurityTask. On success it chains
 * SecurityQuestionSaveTask, which logs in with the username and password from the launching
 * intent, stores session cookies, drops the unauthenticated cart cookie and finishes with
 * RESULT_OK. Any failure clears the session instead. Both tasks hold the activity weakly and stop
 * early when it is gone or finishing, and onPause cancels them.
 */
package com.melraren.mobile.android.ui.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.binding.SecurityQuestionBinding;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.util.RequestManager;
import com.melraren.mobile.android.util.TextHelper;
import com.melraren.mobile.android.util.UrlManager;
import com.melraren.mobile.android.util.UserSingleton;

import app.auth.BaseRequestTask;

import java.lang.ref.WeakReference;

import okhttp3.Response;

public class AddSecurityQuestionActivity extends BaseActivity {

    Toolbar toolbar;
    EditText securityQuestionField;
    EditText securityQuestionAnswerField;
    TextView submitButton;
    TextView termsText;

    /**
     * Handles to the running tasks so onPause can cancel them; a new submit task replaces the
     * handle on each submit.
     */
    private SubmitSecurityTask submitTaskSub2 = null;
    private SecurityQuestionSaveTask pendingTaskSub = null;

    /**
     * Filled from the USER and PWD extras in onCreate and used only for the login after the answer
     * is accepted.
     */
    private String username = "";
    private String password = "";

    // Submits the security question and answer; on success logs in again
    private static class SubmitSecurityTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Weak, so a task that outlives the screen does not keep it alive; every callback
         * re-checks it.
         */
        private WeakReference<AddSecurityQuestionActivity> activityRef;

        SubmitSecurityTask(AddSecurityQuestionActivity activity) {
            activityRef = new WeakReference<AddSecurityQuestionActivity>(activity);
        }

        @Override
        protected void onPreExecute() {
            AddSecurityQuestionActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.showProgress(true);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... credentials) {
            AddSecurityQuestionActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return false;
            }

            // Clears the activity's handle, so a later onPause no longer cancels this task.
            activity.submitTaskSub2 = null;

            // Index 0 is the question and index 1 the answer; both are trimmed here, since callers
            // pass the raw field text.
            Response resp = RequestManager.postRegistrationSecurityAnswer(
                    activity, credentials[0].trim(), credentials[1].trim());
            // A null response counts as failure, like any status outside 200–299.
            return resp != null && resp.isSuccessful();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            AddSecurityQuestionActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Success starts the login task, stored so onPause can cancel it; failure clears the
            // session.
            if (success) {
                activity.pendingTaskSub = new SecurityQuestionSaveTask(activity,
                        activity.username, activity.password);
                activity.pendingTaskSub.execute();
            } else {
                activity.clearSessionFor(activity);
            }
        }
    }

    // Logs in with the saved credentials and closes the screen on success
    private static class SecurityQuestionSaveTask extends BaseRequestTask {

        private WeakReference<AddSecurityQuestionActivity> activityRef2;
        /**
         * Kept locally for the Engine.login call once the response arrives.
         */
        private String password2;

        SecurityQuestionSaveTask(AddSecurityQuestionActivity activity,
                                 String username, String password) {
            super(activity, username, password);

            activityRef2 = new WeakReference<>(activity);
            setShowProgress(true);

            this.password2 = password;
        }

        /**
         * Runs with the result of the base task's login request, through onPostExecute below.
         */
        protected void onLoginResponse(Response resp) {
            AddSecurityQuestionActivity activity = activityRef2.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Progress is hidden first, so every branch below leaves it off.
            activity.showProgress(false);

            // A cancelled task, for example one cancelled by onPause, clears the session instead
            // of storing it.
            if (isCancelled()) {
                activity.clearSessionFor(activity);
                return;
            }

            // Zero means success; a null response skips Engine.login and is treated as error 2,
            // which also clears the session.
            int loginError = (resp != null) ? Engine.login(password2) : 2;
            if (loginError != 0) {
                activity.clearSessionFor(activity);
            } else {
                activity.storeSessionCookies(resp);

                // clean up unauthenticated cart
                UserSingleton.getInstance().removeUnauthenticatedCartCookie();
                // Tells the caller the account is now logged in before closing the screen.
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            onLoginResponse((Response) result);
        }
    }

    private boolean onEditorKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Acts only on key-up, so one Enter press submits once rather than on both down and up.
        if (event != null && (event.getAction() == KeyEvent.ACTION_UP)) {
            // Both fields must hold non-blank text; otherwise false is returned, and the key gets
            // its default handling.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (securityQuestionField.getText().toString().trim().length() > 0 && securityQuestionAnswerField.getText().toString().trim().length() > 0)) {
                submitTaskSub2 = new SubmitSecurityTask(AddSecurityQuestionActivity.this);
                submitTaskSub2.execute(securityQuestionField.getText().toString(), securityQuestionAnswerField.getText().toString());
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Does not recheck the fields; it relies on the text watcher keeping the button disabled while
     * either one is blank.
     */
    private void onSubmitClick(View v) {
        submitTaskSub2 = new SubmitSecurityTask(AddSecurityQuestionActivity.this);
        submitTaskSub2.execute(securityQuestionField.getText().toString(), securityQuestionAnswerField.getText().toString());
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit of either field, since the same check is attached to
                // both.
                submitButton.setEnabled((securityQuestionField.getText().toString().trim().length() > 0 && securityQuestionAnswerField.getText().toString().trim().length() > 0));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SecurityQuestionBinding binding = SecurityQuestionBinding.inflate(getLayoutInflater());
        // View included content
        setContentView(binding.getRoot());

        securityQuestionField = binding.securityQuestion;
        securityQuestionAnswerField = binding.securityQuestionAnswer;
        submitButton = binding.submitButton;
        termsText = binding.securityQuestionTerms;

        // Use the included toolbar as the action bar
        setSupportActionBar(toolbar = binding.toolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.add_security_question));
        }

        Bundle savedAccountInfo = getIntent().getExtras();
        if (savedAccountInfo != null) {
            // A missing key yields null, replacing the empty default.
            username = savedAccountInfo.getString("USER");
            password = savedAccountInfo.getString("PWD");
        }

        // formats the terms string
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Fills the three placeholders in order with the terms-of-sale, terms-of-access and
        // privacy-policy URLs; LinkMovementMethod above makes the resulting links tappable.
        String terms = String.format(getString(R.string.security_question_terms), UrlManager.getPolicyUrl("content/mc/policies/terms-of-sale"), UrlManager.getPolicyUrl("content/mc/policies/terms-of-access"), UrlManager.getPolicyUrl("content/mc/policies/privacy-policy"));
        termsText.setText(TextHelper.toSpanned(terms));

        securityQuestionField.addTextChangedListener(createTextWatcher());
        securityQuestionAnswerField.addTextChangedListener(createTextWatcher());
        // Enter in the answer field submits the form, subject to the same non-blank check as the
        // button.
        securityQuestionAnswerField.setOnKeyListener((view, i, keyEvent) -> onEditorKey(view, i, keyEvent));
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hidden here because the cancelled tasks may never get to hide it themselves.
        showProgress(false);

        if ((submitTaskSub2 != null) && !submitTaskSub2.isCancelled()) {
            submitTaskSub2.cancel(true);
        }

        // Cancelled even if it already finished, making onLoginResponse take its session-clearing
        // branch if it still runs.
        if (pendingTaskSub != null) {
            pendingTaskSub.cancel(true);
        }
    }
}
