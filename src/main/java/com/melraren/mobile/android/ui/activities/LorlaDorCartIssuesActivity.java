/*
 * Shows the saved offline entries that could not be added to the cart, as grouped rows under a
 * count header. On each onResume, showIssueCount reads the size of the shared offline item list
 * and the scanned count passed in the launching intent, then populateIssueList regroups that same
 * list into header and entry rows for the adapter. The back button, the toolbar up arrow and the
 * continue button each clear the shared offline items and finish with RESULT_OK.
 */
package com.melraren.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LorladorCartIssuesBinding;

import com.melraren.api.data.lorlador.cart.KSCartIssueItem;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.adapter.KSCartIssuesAdapter;
import com.melraren.mobile.android.util.CartDialogs;
import com.melraren.mobile.android.util.HtmlTextFormatter;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class LorlaDorCartIssuesActivity extends BaseActivity {
    TextView issueCountView;
    Toolbar          toolbar;
    RecyclerView     issuesList;
    /**
     * Set once in onCreate from the intent extra and used only in the header text.
     */
    private int                 scannedItemsCount;
    /**
     * Flat list of header rows, built with 0 as the last constructor argument, each followed by
     * its entry rows, built with 1 or 2; a new list is assigned on every rebuild.
     */
    private ArrayList     issues;
    private KSCartIssuesAdapter adapter;



    /**
     * Groups the shared entries by programName, putting entries that have only a barcodeItem under
     * one fixed key and dropping entries that have neither. It then appends the barcode group
     * first and the program groups after it, each as a header followed by its entries.
     */
    private void buildIssueList() {
        final ArrayList<CartDialogs.NonPurchasableEntry> nonPurchasableItems = new ArrayList<>();

        ArrayList<CartDialogs.NonPurchasableEntry> nonPurchasables = UserSingleton.getInstance().getOfflineItems();
        final HashMap<String, List<CartDialogs.NonPurchasableEntry>> nonPurchasableMap = new HashMap<>();
        // Serves both as the map key for barcode entries and as the name on their header row; a
        // program whose name matches it, ignoring case, would be placed with the barcode group.
        String barcodeLookupKey = "com.melraren.mobile.android.ui.activities.LorlaDorCartIssuesActivity.BARCODE_LOOKUP_NON_PURCHASABLE_ITEMS";

        for (CartDialogs.NonPurchasableEntry nonPurchasableEntry : nonPurchasables) {
            if (nonPurchasableEntry.nonPurchasable != null) {
                String programName = nonPurchasableEntry.programName;
                if (!nonPurchasableMap.containsKey(programName)) {
                    nonPurchasableMap.put(programName, new ArrayList<CartDialogs.NonPurchasableEntry>());
                }

                // The list was put in just above if the key was absent, so get cannot return null
                // here.
                Objects.requireNonNull(nonPurchasableMap.get(programName)).add(nonPurchasableEntry);
            } else if (nonPurchasableEntry.barcodeItem != null) {
                //Items found by barcode lookup are grouped under a single key
                if (!nonPurchasableMap.containsKey(barcodeLookupKey)) {
                    nonPurchasableMap.put(barcodeLookupKey, new ArrayList<CartDialogs.NonPurchasableEntry>());
                }

                Objects.requireNonNull(nonPurchasableMap.get(barcodeLookupKey)).add(nonPurchasableEntry);
            }
        }


        issues = new ArrayList<>();
        // HashMap order is unspecified, so program groups may come out in any order; the two
        // passes only make sure the barcode group is first. Example: A (program X), B (barcode
        // only), C (program X) gives [barcode header, B, header X, A, C].
        for (String programName : nonPurchasableMap.keySet()) {
            if (programName.equalsIgnoreCase(barcodeLookupKey)) {
                issues.add(new KSCartIssueItem(null, null, programName, 0));
                for (CartDialogs.NonPurchasableEntry entry : nonPurchasableMap.get(programName)) {
                    issues.add(new KSCartIssueItem(null, entry.barcodeItem, null, 2));
                }
            }
        }

        for (String programName : nonPurchasableMap.keySet()) {
            if (!programName.equalsIgnoreCase(barcodeLookupKey)) {
                issues.add(new KSCartIssueItem(null, null, programName, 0));
                for (CartDialogs.NonPurchasableEntry entry : nonPurchasableMap.get(programName)) {
                    issues.add(new KSCartIssueItem(entry.nonPurchasable, null, null, 1));
                }
            }
        }
    }


    private void showIssueCount() {
        issueCountView.setText(HtmlTextFormatter.toSpanned(getString(R.string.items_cannot_be_added_to_cart, UserSingleton.getInstance().getOfflineItems().size(), scannedItemsCount)));
    }


    private void populateIssueList() {

        // buildIssueList assigns a new list right after, so this clear empties only the old list
        // object that the previous adapter held.
        if (issues != null && !issues.isEmpty()) {
            issues.clear();
        }
        buildIssueList();
        adapter = new KSCartIssuesAdapter(this, issues);
        // A new adapter and layout manager replace the old ones on every resume.
        issuesList.setLayoutManager(new LinearLayoutManager(this));
        issuesList.setAdapter(adapter);
    }


// HANDLE BUTTON NAVIGATION ++

    @Override
    public void onBackPressed() {
        clearCartAndFinish();
    }

    /**
     * Emptying the shared offline items means later readers of UserSingleton see no entries; the
     * empty Intent carries only the RESULT_OK code.
     */
    private void clearCartAndFinish() {
        UserSingleton.getInstance().clearOfflineItems();
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    private void onDoneClicked(final View view) {
        clearCartAndFinish();
    }

// HANDLE BUTTON NAVIGATION --




// HANDLE ACTIVITY CALLBACK ++

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LorladorCartIssuesBinding binding = LorladorCartIssuesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        issueCountView = binding.header.itemCount;
        issuesList = binding.productsRecyclerView;
        toolbar = binding.toolbarBinding.toolbar;
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.cart_issues));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final Intent extras = getIntent();
        // A missing extra gives 0.
        scannedItemsCount = extras.getIntExtra("com.melraren.mobile.android.ui.activities.LorlaDorCartIssuesActivity.EXTRA_SCANNED_ITEMS_COUNT", 0);

        binding.footer.continueButton.setOnClickListener(this::onDoneClicked);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // The up arrow enabled in onCreate ends the screen the same way as back.
        if (item.getItemId() == android.R.id.home) {
            clearCartAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is taken from the shared list before it is regrouped, and neither step changes
        // the list.
        showIssueCount();
        populateIssueList();
    }
// HANDLE ACTIVITY CALLBACK --

}
