/*
 * Presents a form for choosing a new password, checks each field when it loses focus and on every
 * edit, and sends the change request in the background. onCreate reads the current password and
 * optional security question data from the intent extras, falling back to the stored session
 * password, and wires the text fields to one shared focus listener and per-field text watchers.
 * Every edit in a watched field clears that field's error and recomputes whether submit is enabled
 * through isFormValid. Submitting runs ResetPasswordTask, which posts the change and parses the
 * reply. A success loads the user profile before the success layout is shown; other outcomes end
 * in a toast, a sign-in retry or navigation home.
 */
package com.melraren.mobile.android.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;

import session.SessionUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.melraren.api.data.user.UserInfo;
import com.melraren.api.util.ApiServiceFactory;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.data.UserIdPassword;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.util.AppLogger2;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.LoginPageParser;
import com.melraren.mobile.android.util.RequestManager;
import com.melraren.mobile.android.util.UserCapabilitiesLoader;
import com.melraren.mobile.android.util.UserSingleton;
import com.melraren.mobile.android.widget.EditTextWithClear;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.auth.SessionManager;

import app.binding.ResetPasswordBinding;

import api.endpoints.ConfigService;

import kotlin.Unit;

import okhttp3.Response;

/**
 * The activity is its own focus listener, so one onFocusChange validates every field it is
 * registered on; views that are not EditText are ignored there.
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnFocusChangeListener {

    public static final String TAG = "ResetPasswordActivity";

    // User information
    private UserSingleton userManager;
    private String userId;
    private String newPassword;
    /**
     * Both answers stay null unless both security fields hold text at submit time. They are then
     * sent as null request parameters.
     */
    private String securityAnswer = null;
    private String securityConfirmAnswer = null;

    // Graphical controls
    /* Password visibility */
    private enum PasswordVisibility {HIDE, SHOW}

    /**
     * Starts as HIDE in onCreate and is flipped by the show/hide label; its value is applied to
     * both the password and confirm fields.
     */
    private PasswordVisibility passwordVisibility;
    private TextView showHideLabel;

    // Text fields
    private EditText passwordEditText;
    private EditText confirmEditText;
    private EditText securityEditText;
    private EditText securityConfirmEditText;

    // Other
    private ConfigService configService;
    /**
     * Set from whether the intent carried a security question; updateSubmitButton uses it to
     * decide whether the security fields must be filled before submit is enabled.
     */
    private boolean hasSecurityQuestion;
    private String securityQuestion;
    /**
     * Token name and value are passed unchanged as the fifth and sixth request parameters.
     */
    private String securityTokenName;
    private String securityTokenValue;
    /**
     * The current password, sent as the first request parameter; it comes from the intent extra
     * or, failing that, the session.
     */
    private String tempPassword;
    /**
     * These view references are null until onCreate assigns them from the binding.
     */
    Toolbar toolbar;
    TextView passwordLabel;
    EditTextWithClear passwordInput;
    TextView passwordError;
    TextView confirmLabel;
    EditTextWithClear confirmInput;
    TextView confirmError;
    LinearLayout securityLayout;
    TextView resultText;
    View resultView;
    EditTextWithClear securityInput;
    EditTextWithClear securityConfirmInput;
    TextView submitButton;
    LinearLayout resultLayout;
    ScrollView formScrollView;
    TextView securityLabel;
    View securityError;
    TextView securityConfirmLabel;
    View securityConfirmError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before any view field below is read.
        ResetPasswordBinding binding = ResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        passwordLabel = binding.layoutNewPasswordLabel;
        passwordInput = binding.newPassword;
        passwordError = binding.layoutNewPasswordError;
        confirmLabel = binding.layoutConfirmPasswordLabel;
        confirmInput = binding.confirmNewPassword;
        confirmError = binding.layoutConfirmPasswordError;
        securityLayout = binding.questionAnswerLayout;
        resultText = binding.requiredTextView;
        resultView = binding.topMarginView;
        securityInput = binding.question;
        securityConfirmInput = binding.answer;
        submitButton = binding.btnResetPassword;
        resultLayout = binding.passwordResetSuccess;
        formScrollView = binding.resetPasswordScrollView;
        securityLabel = binding.layoutQuestionLabel;
        securityError = binding.layoutQuestionError;
        securityConfirmLabel = binding.layoutAnswerLabel;
        securityConfirmError = binding.layoutAnswerError;
        this.toolbar = binding.toolbarBinding.toolbar;

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The null check keeps the title step from failing when no action bar is available.
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.reset_password_header));
        }


        // Read temp password and security data from intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.tempPassword = extras.getString("extra_temp_password");
            this.securityQuestion = extras.getString("extra_security_question");
            this.securityTokenName = extras.getString("extra_security_token_name");
            this.securityTokenValue = extras.getString("extra_security_token_value");
        }
        // A link (wwg://inappmessage?page=passwordreset) brings no extras: the current password is the one the user signed in with.
        if (this.tempPassword == null) {
            this.tempPassword = SessionUtils.getPassword(this);
        }
        // Kept for retrySignIn, which signs in again through this service if loading the profile
        // fails after a reset.
        configService = ApiServiceFactory.createAnonymousService(this);

        // Read user info from UserSingleton
        userManager = UserSingleton.getInstance();
        UserInfo userInfo = userManager.getUserInfo();
        // Compared with the new password to reject one equal to it, ignoring case. When no user
        // info is loaded, the value comes from getLanguageCode instead.
        this.userId = userInfo != null ? userInfo.getUsername() : userManager.getLanguageCode();

        // Password length filter
        InputFilter[] filtersArray = new InputFilter[1];
        // One shared array caps both the password and confirm fields at 30 characters; the
        // security fields get no limit.
        filtersArray[0] = new InputFilter.LengthFilter(30);


        // Password show/hide
        showHideLabel = passwordInput.getShowHideLbl();
        // Tapping the label switches both password fields between masked and plain text.
        showHideLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPasswordActivity.this.togglePasswordVisibility();
            }
        });

        // Input fields
        passwordEditText = passwordInput.getEditText();
        // All four fields get the same grey (153, 153, 153) text and hint color and 16 size.
        passwordEditText.setTextColor(Color.rgb(153, 153, 153));
        passwordEditText.setHintTextColor(Color.rgb(153, 153, 153));
        passwordEditText.setTextSize(16);
        // The focus listener validates on focus loss; the watcher clears errors and refreshes the
        // submit button on each edit.
        passwordEditText.setOnFocusChangeListener(this);
        passwordEditText.addTextChangedListener(new FieldTextWatcher(passwordEditText));
        passwordEditText.setFilters(filtersArray);

        confirmEditText = confirmInput.getEditText();
        confirmEditText.setTextColor(Color.rgb(153, 153, 153));
        confirmEditText.setHintTextColor(Color.rgb(153, 153, 153));
        confirmEditText.setTextSize(16);
        confirmEditText.setOnFocusChangeListener(this);
        confirmEditText.addTextChangedListener(new FieldTextWatcher(confirmEditText));
        confirmEditText.setFilters(filtersArray);

        securityEditText = securityInput.getEditText();
        securityEditText.setTextColor(Color.rgb(153, 153, 153));
        securityEditText.setHintTextColor(Color.rgb(153, 153, 153));
        securityEditText.setTextSize(16);

        securityConfirmEditText = securityConfirmInput.getEditText();
        securityConfirmEditText.setTextColor(Color.rgb(153, 153, 153));
        securityConfirmEditText.setHintTextColor(Color.rgb(153, 153, 153));
        securityConfirmEditText.setTextSize(16);

        // Show the form and hide the success layout
        formScrollView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);

        // Set security question and answers to visible or invisible depending upon if there is a security question
        if (securityQuestion != null) {
            securityLayout.setVisibility(View.VISIBLE);
            hasSecurityQuestion = true;

            securityEditText.setOnFocusChangeListener(this);
            securityEditText.addTextChangedListener(new FieldTextWatcher(securityEditText));

            securityConfirmEditText.setOnFocusChangeListener(this);
            securityConfirmEditText.addTextChangedListener(new FieldTextWatcher(securityConfirmEditText));
        } else {
            securityLayout.setVisibility(View.GONE);
            this.hasSecurityQuestion = false;
        }


        (passwordEditText).setText("");
        // Masking starts on, and applyPasswordVisibility applies it to the confirm field as well.
        passwordVisibility = PasswordVisibility.HIDE;
        applyPasswordVisibility(passwordVisibility);

        // Cancel button
        binding.btnHome.setOnClickListener(this::onCancelClick);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit trims the entries and re-checks them, showing toasts rather than inline
                // errors; the watcher checks use the untrimmed text.
                newPassword = passwordEditText.getText().toString().trim();
                String confirmPassword = confirmEditText.getText().toString().trim();

                if (!SessionManager.isValidPassword(newPassword)) {
                    Toast.makeText(ResetPasswordActivity.this, getString(R.string.valid_password), Toast.LENGTH_LONG).show();

                } else if (!newPassword.equals(confirmPassword)) {
                    Toast.makeText(ResetPasswordActivity.this, getString(R.string.password_donot_match), Toast.LENGTH_LONG).show();

                } else {
                    // Answers are read only when both fields hold text; otherwise the fields keep
                    // their current values, which are null on first submit.
                    if (securityEditText.length() > 0 && securityConfirmEditText.length() > 0) {
                        securityAnswer = securityEditText.getText().toString();
                        securityConfirmAnswer = securityConfirmEditText.getText().toString();
                    }

                    // The keyboard is hidden before the background task shows its progress.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The order matters: resetPassword passes these by index 0 to 5 into
                    // postChangePassword, so current password, new password, both answers, token
                    // name and token value must stay in this sequence.
                    AppUtils.executeParallel(
                            new ResetPasswordTask(),
                            new String[]{
                                    tempPassword,
                                    newPassword,
                                    securityAnswer,
                                    securityConfirmAnswer,
                                    securityTokenName,
                                    securityTokenValue});
                }
            }
        });

    }

    private void disableSubmitButton() {
        submitButton.setEnabled(false);

    }

    private void enableSubmitButton() {
        submitButton.setEnabled(true);
    }

    /**
     * Example: with a security question, a valid matching password but an empty answer field still
     * gives enable = false and a disabled button.
     */
    private void updateSubmitButton(boolean hasSecurityQuestion) {
        boolean enable = false;

        if (hasSecurityQuestion) {
            enable = (isFormValid() && (securityEditText.length() > 0) && (securityConfirmEditText.length() > 0));
        } else {
            enable = isFormValid();
        }

        if (enable) {
            enableSubmitButton();
        } else {
            disableSubmitButton();
        }
    }

    private void onCancelClick(View v) {
        navigateHome();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Gaining focus does nothing; only leaving a field triggers its checks.
        if (b == true) {
            return;
        }

        EditText editText;
        // A view that cannot be cast to EditText ends the check silently.
        try {
            editText = (EditText) view;

        } catch (Exception e) {
            // Wrong type
            return;
        }

        String text = editText.getText().toString();
        int red = ContextCompat.getColor(this, R.color.red);

        // The checks run in order and the first failure shows its message and returns. Example:
        // "pass word" stops at the no-spaces check, even though it might also fail the strength
        // check.
        if (view.equals(passwordEditText)) {
            if (TextUtils.isEmpty(text)) {
                passwordError.setText(R.string.password_validation_blank);
                passwordError.setVisibility(View.VISIBLE);
                passwordLabel.setTextColor(red);
                return;
            } else if (text.trim().contains(" ")) {
                passwordError.setText(R.string.password_validation_no_spaces);
                passwordError.setVisibility(View.VISIBLE);
                passwordLabel.setTextColor(red);
                return;
            } else if (text.equalsIgnoreCase(userId)) {
                passwordError.setText(R.string.password_validation_not_uid);
                passwordError.setVisibility(View.VISIBLE);
                passwordLabel.setTextColor(red);
                return;
            } else if (isForbiddenPassword(text)) { // Melraren password is forbidden
                passwordError.setText(R.string.password_validation_melraren);
                passwordError.setVisibility(View.VISIBLE);
                passwordLabel.setTextColor(red);
                return;
            } else if (!isStrongPassword(text)) { // other strong password checks

                passwordError.setText(R.string.password_validation_text);
                passwordError.setVisibility(View.VISIBLE);
                passwordLabel.setTextColor(red);
                return;
            }
        }

        // Compares the raw confirm text with what passwordInput reports; the blank test trims, so
        // a confirm of only spaces counts as blank.
        if (view.equals(confirmEditText)) {
            if (TextUtils.isEmpty(text.trim())) {
                confirmError.setText(R.string.password_validation_blank);
                confirmError.setVisibility(View.VISIBLE);
                confirmLabel.setTextColor(red);
                return;
            } else if (!text.equals(passwordInput.getText())) {
                confirmError.setText(R.string.password_validation_match);
                confirmError.setVisibility(View.VISIBLE);
                confirmLabel.setTextColor(red);
                return;
            }
        }

        // The security fields set no message text; they only turn the label red and show the error
        // view.
        if (view.equals(securityEditText)) {
            if (TextUtils.isEmpty(text.trim())) {
                securityLabel.setTextColor(red);
                securityError.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (view.equals(securityConfirmEditText)) {
            if (TextUtils.isEmpty(text.trim())) {
                securityConfirmLabel.setTextColor(red);
                securityConfirmError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One instance per field; it remembers which field it watches, since afterTextChanged receives
     * only the text, and it is the only callback with work to do.
     */
    private class FieldTextWatcher implements TextWatcher {

        private EditText editText;
        private int resetColor;

        FieldTextWatcher(EditText editText) {
            this.editText = editText;
            // The color each label returns to once its field is edited after an error.
            this.resetColor = ContextCompat.getColor(ResetPasswordActivity.this, R.color.black);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editText.equals(passwordEditText)) {
                passwordLabel.setTextColor(resetColor);
                passwordError.setVisibility(View.GONE);
            }
            if (editText.equals(confirmEditText)) {
                confirmLabel.setTextColor(resetColor);
                confirmError.setVisibility(View.GONE);
            }
            if (editText.equals(securityEditText)) {
                securityLabel.setTextColor(resetColor);
                securityError.setVisibility(View.GONE);
            }
            if (editText.equals(securityConfirmEditText)) {
                securityConfirmLabel.setTextColor(resetColor);
                securityConfirmError.setVisibility(View.GONE);
            }

            // Every edit recomputes the button, so submit tracks isFormValid as the user types.
            updateSubmitButton(hasSecurityQuestion);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Used after a successful reset when the profile load fails. Only the failure callback acts:
     * it hides progress, shows a sign-in problem toast and navigates home.
     */
    private void retrySignIn(BaseActivity activity) {
        SessionManager.signIn(activity, this.configService, new SessionManager.LoginListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                showProgress(false);

                Toast.makeText(activity, getString(R.string.problem_during_signin), Toast.LENGTH_LONG).show();
                ResetPasswordActivity.this.navigateHome();
            }
        });
    }

    /**
     * The match is exact after lowercasing with the default locale. "Melraren" and "GRA1NGER" are
     * rejected, but "melraren1" is not.
     */
    private boolean isForbiddenPassword(String password) {
        // Lowercasing uses the device's default locale before the exact list lookup.
        String lowercasePassword = password.toLowerCase(Locale.getDefault());

        List<String> list = new ArrayList<>();
        list.add("melraren");
        list.add("gra1nger");

        return list.contains(lowercasePassword);
    }

    private boolean isStrongPassword(String password) {
        // Example: a 7-character password returns false here without reaching isValidPassword;
        // from 8 characters on, the result is whatever SessionManager.isValidPassword returns.
        if (password.length() < 8) { // At least 8 characters
            return false;
        } else if (SessionManager.isValidPassword(password)) {
            return true;
        }

        return false;
    }

    private boolean isFormValid() {
        String password = passwordEditText.getText().toString();
        String confirm = confirmEditText.getText().toString();

        // Checks the untrimmed text, so a trailing space fails the no-space test. Example:
        // password "abcdefgh" with confirm "abcdefg" fails the final equality even when every
        // other test passes.
        return !isForbiddenPassword(password) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirm) && !password.contains(" ") && !password.toLowerCase(Locale.getDefault()).equals(userId.toLowerCase(Locale.getDefault()))
                && isStrongPassword(password) && password.equals(confirm);

    }

    private void togglePasswordVisibility() {
        // The label names the action the next tap performs: "hide" while the text is shown, "show"
        // while masked.
        if (passwordVisibility == PasswordVisibility.HIDE) {
            passwordVisibility = PasswordVisibility.SHOW;
            if (showHideLabel != null) {
                showHideLabel.setText(getResources().getString(R.string.sign_in_password_hide));
            }
        } else {
            passwordVisibility = PasswordVisibility.HIDE;
            if (showHideLabel != null) {
                showHideLabel.setText(getResources().getString(R.string.sign_in_password_show));
            }
        }

        // Update text field visibility
        applyPasswordVisibility(passwordVisibility);
    }

    private void applyPasswordVisibility(PasswordVisibility visibility) {
        if (passwordEditText != null) {
            // Only the password field's caret is saved and restored, so its cursor stays put when
            // the transformation method is swapped.
            int selectionStart = passwordEditText.getSelectionStart();
            if (visibility == PasswordVisibility.HIDE) {
                passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
                confirmEditText.setTransformationMethod(new PasswordTransformationMethod());
            } else {
                passwordEditText.setTransformationMethod(null);
                confirmEditText.setTransformationMethod(null);
            }
            passwordEditText.setSelection(selectionStart);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The reply parsed in the background is kept in the response field and read on the main thread
     * in handleResult; a null value there marks failure.
     */
    private class ResetPasswordTask extends AsyncTask {

        /**
         * Stays null when the request or parsing throws, which handleResult treats as failure.
         */
        LoginPageParser response = null;

        @Override
        protected void onPreExecute() {
            showProgress(true);
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Object[] parameters) {
            return resetPassword((String[]) parameters);
        }

        protected Response resetPassword(String... params) {
            Response event = null;

            // Any exception, including one from reading a missing body, is logged with its message
            // and makes the task return null with response still null.
            try {
                // Send the credentials to change the password
                event = RequestManager.postChangePassword(ResetPasswordActivity.this,
                        params[0], params[1], params[2], params[3], params[4], params[5]);

                // Parse the response
                response = new LoginPageParser(event.body().string(), ResetPasswordActivity.this);

            } catch (Exception e) {
                AppLogger2.logWarning(TAG, e.getMessage());
                return null;
            }
            return event;
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((Response) result);
        }

        protected void handleResult(Response event) {
            // The request or its parsing failed
            if (response == null) {
                // Failure gives no message; progress is hidden and the user is sent home.
                showProgress(false);
                ResetPasswordActivity.this.navigateHome();
                return;
            }

            // Read the reset result from the parsed response
            UserIdPassword userIdPassword = response.toResetPasswordResult();
            // "Y" is matched ignoring case, so "y" also counts. Progress stays visible while the
            // profile loads; onProfileLoaded or onProfileFailed hides it.
            if (userIdPassword.getResetPasswordSuccess() != null && userIdPassword.getResetPasswordSuccess().equalsIgnoreCase("Y")) {
                UserCapabilitiesLoader userCapabilitiesLoader = new UserCapabilitiesLoader(ResetPasswordActivity.this);
                userCapabilitiesLoader.loadUserInfo(
                        this::onProfileLoaded,
                        this::onProfileFailed
                );
            } else if (userIdPassword.getResetPasswordError() != null) {
                showProgress(false);
                Toast.makeText(ResetPasswordActivity.this, userIdPassword.getResetPasswordError(), Toast.LENGTH_LONG).show();
            } else {
                showProgress(false);
                ResetPasswordActivity.this.navigateHome();
            }
        }

        /**
         * Returns Unit because the loader takes Kotlin function callbacks; null is returned in its
         * place. The form is swapped for the success layout, with resultText hidden and resultView
         * shown.
         */
        private Unit onProfileLoaded(UserInfo profile) {
            showProgress(false);

            // Show success page
            ResetPasswordActivity.this.formScrollView.setVisibility(View.GONE);
            ResetPasswordActivity.this.resultLayout.setVisibility(View.VISIBLE);
            ResetPasswordActivity.this.resultText.setVisibility(View.GONE);
            ResetPasswordActivity.this.resultView.setVisibility(View.VISIBLE);

            return null;
        }

        /**
         * The password has already been changed here; signing in again is the fallback route, and
         * its failure path sends the user home.
         */
        private Unit onProfileFailed() {
            ResetPasswordActivity.this.showProgress(false);
            ResetPasswordActivity.this.retrySignIn(ResetPasswordActivity.this);
            return null;
        }
    }

}
