/*
 * Lets the user view and edit five order label fields for a cart, prefilled from the launching
 * intent, and sends them to the server when Done is tapped. onCreate wires each EditText to its
 * own StringHolder through bindInputField, whose watcher keeps the holder current and sets
 * hasChanges; saveLabels builds the request payload from those holders. Done with no edits just
 * closes the screen. Otherwise the saving flag ignores repeat Done taps until the call's callback
 * clears it. Success closes the screen, a failure shows an error dialog and keeps the edits, and
 * an expired session asks for sign-in before retrying or leaving.
 */
package com.melraren.mobile.android.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import analytics.AdobeAnalyticsTracker;
import session.SessionUtils;
import com.melraren.api.data.lorlador.error.ErrorData;
import com.melraren.api.data.lorlador.savecartlabel.KSSaveCartLabelPayload;
import com.melraren.api.data.lorlador.savecartlabel.KSSaveCartLabelResponse;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment;
import com.melraren.mobile.android.util.LorlaDorCallback;
import app.binding.LorladorOrderLabelsBinding;
import app.auth.SessionManager;

import retrofit2.Call;

public class LorlaDorOrderLabelsActivity extends BaseActivity {
    public static final String TAG = LorlaDorCompleteOrderActivity.class.getSimpleName();

    EditText poNumberEditText;
    EditText requisitionNameEditText;
    EditText departmentNumberEditText;
    EditText projectJobNumberEditText;
    EditText poReleaseNumberEditText;
    TextView programNameView;
    Toolbar toolbar;

    private String cartId;
    /**
     * Set only by a text watcher after the user edits a field, and never cleared after a failed
     * save, so a later Done resends instead of closing.
     */
    private boolean hasChanges;
    /**
     * Each holder starts as the intent extra for its field, which is null if the extra is absent,
     * and afterwards holds that field's last trimmed text.
     */
    private StringHolder poNumberHolder = new StringHolder();
    private StringHolder requisitionNameHolder = new StringHolder();
    private StringHolder departmentNumberHolder = new StringHolder();
    private StringHolder projectJobNumberHolder = new StringHolder();
    private StringHolder poReleaseNumberHolder = new StringHolder();
    /**
     * True from the moment a request is sent until its success, error or session-expired callback
     * runs; while true, Done taps are ignored.
     */
    private boolean saving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LorladorOrderLabelsBinding binding = LorladorOrderLabelsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        programNameView = binding.program;
        poNumberEditText = binding.poNumber;
        requisitionNameEditText = binding.requisitioner;
        departmentNumberEditText = binding.department;
        projectJobNumberEditText = binding.projectJob;
        poReleaseNumberEditText = binding.poRelease;

        toolbar = binding.toolbar.toolbar;
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.order_labels));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        programNameView.setText(getIntent()
                .getStringExtra("com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.PROGRAM_NAME_KEY"));

        cartId = getIntent()
                .getStringExtra("com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.CART_ID_KEY");

        bindInputField(poNumberEditText, poNumberHolder, "com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.PO_NUMBER_KEY");
        bindInputField(requisitionNameEditText, requisitionNameHolder, "com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.REQUISITION_NAME_KEY");
        bindInputField(departmentNumberEditText, departmentNumberHolder, "com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.DEPARTMENT_NUMBER_KEY");
        bindInputField(projectJobNumberEditText, projectJobNumberHolder, "com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.PROJECT_JOB_NUMBER_KEY");
        bindInputField(poReleaseNumberEditText, poReleaseNumberHolder, "com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity.PO_RELEASE_NUMBER_KEY");

        // The prefilled text was set before the watchers were attached, so at this point nothing
        // counts as edited.
        hasChanges = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.done_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation leaves through onBackPressed without saving; every other item also reaches
        // the superclass handler after Done is checked.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.action_menu_done && !saving) {
                saveLabels();
            }
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    private void saveLabels() {
        // With no edits, no request is made and the screen simply closes.
        if (!hasChanges) {
            finish();
            return;
        }

        saving = true;

        // An untouched field sends its intent value as given, an edited one sends trimmed text,
        // and a cleared field sends an empty string.
        KSSaveCartLabelPayload payload = new KSSaveCartLabelPayload();
        payload.setDepartmentNumber(departmentNumberHolder.value);
        payload.setPoNumber(poNumberHolder.value);
        payload.setPoReleaseNumber(poReleaseNumberHolder.value);
        payload.setProjectJobNumber(projectJobNumberHolder.value);
        payload.setRequisitionName(requisitionNameHolder.value);

        // The call runs asynchronously, and its outcome arrives only through one of the callback
        // methods below.
        enqueueCall(getNetworkClient().saveCartLabel(cartId, payload), new LorlaDorCallback(KSSaveCartLabelResponse.class) {
            @Override
            public void onSuccess(Call call, Object response) {
                handleSaveResponse(call, (KSSaveCartLabelResponse) response);
            }

            public void handleSaveResponse(Call call, KSSaveCartLabelResponse response) {
                // Cleared before the result is checked, so Done works again after either outcome.
                saving = false;

                // A response can arrive without error yet still report that the labels were not
                // stored; that case is handled like a failed request.
                if (response.isPayload()) {
                    finish();
                } else {
                    // After a failed save the flag stays set, so tapping Done again resends the
                    // edits.
                    hasChanges = true;
                    showSaveFailedDialog();
                }
            }

            @Override
            public void onError(Call call, int errorCode,
                                ErrorData errorData, Throwable t) {
                // The network error is reported to analytics with its error code before the user
                // is told.
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errorCode);

                saving = false;
                hasChanges = true;
                showSaveFailedDialog();
            }

            @Override
            public void onSessionExpired() {
                // Cleared so the screen is not left blocked if sign-in is abandoned; a retry
                // through saveLabels sets it again.
                saving = false;

                requestSignIn(new SessionManager.PendingAction() {
                    @Override
                    public void onFailure() {
                        // Retry once the user is signed in again, otherwise leave the screen
                        if (SessionUtils.isSignedIn(LorlaDorOrderLabelsActivity.this)) {
                            saveLabels();
                        } else {
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void bindInputField(final EditText editText, final StringHolder holder, String intentKey) {
        // Loads the prefilled value before the watcher exists, so filling the field from the
        // intent does not mark it as changed.
        holder.value = getIntent().getStringExtra(intentKey);
        editText.setText(holder.value);

        // Only afterTextChanged acts, and it runs on every edit, so the holder always matches the
        // field's current text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hasChanges = true;
                // Leading and trailing spaces are dropped, so typing " 1234 " stores "1234"; the
                // field itself still shows the spaces.
                holder.value = s.toString().trim();
            }
        });
    }

    private void showSaveFailedDialog() {
        // Posts the dialog to the UI thread, so it is shown there whichever thread delivers the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDialogFragment.MessageDialogBuilder builder = MessageDialogFragment.newBuilderWithContext(LorlaDorOrderLabelsActivity.this);
                builder.setTitle(R.string.error);
                builder.setMessage(R.string.something_went_wrong);
                builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The dialog only informs the user; the screen stays open with the edits kept,
                // ready for another Done.
                builder.create().show(getSupportFragmentManager(), "update label failed dialog");
            }
        });
    }

    /**
     * A mutable box, so an anonymous watcher can update one field's value in the activity without
     * the activity having a separate setter for each field.
     */
    private class StringHolder {
        public String value;
    }
}
