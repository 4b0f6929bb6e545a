/*
 * Shows a list of CpAccount records as RecyclerView rows and, when search terms are given, tints
 * every case-insensitive literal match in the company name, account number and address.
 * onCreateViewHolder inflates a MultiAccountRowBinding into an AccountViewHolder, and
 * onBindViewHolder hands each row to bindAccount. bindAccount writes plain text first and then
 * overwrites three fields with highlighted spans. The row whose account number equals
 * selectedAccountNumber shows its marker, and a tap passes the bound account to the listener given
 * through setListener.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.MultiAccountRowBinding;

import com.melraren.api.data.user.CpAccount;
import com.melraren.mobile.android.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter for displaying accounts in a recycler view
 */

public class AccountListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List accounts;
    private LayoutInflater inflater;
    /**
     * Null unless the constructor got a non-empty array; that array is cloned, so later edits to
     * the caller's array do not change the highlighting.
     */
    private String[] highlightTerms;
    /**
     * bindAccount calls equals on this value for every row, so it has to be non-null by the time
     * rows are bound.
     */
    private String selectedAccountNumber = null;

    /**
     * Called directly from row clicks, so setListener has to run before a row can be tapped.
     */
    private AccountSelectListener listener;

    public AccountListAdapter(Context context, List items, String[] highlightTerms, String selectedAccountNumber)
    {
        this.context = context;
        this.accounts = items;

        inflater = LayoutInflater.from(context);

        if(highlightTerms != null && highlightTerms.length > 0) {
            this.highlightTerms = highlightTerms.clone();
        }

        this.selectedAccountNumber = selectedAccountNumber;
    }

    private void highlightMatches(Spannable span, String pattern)
    {
        // Pattern.quote makes the term match literally, so a dot in a term does not act as a
        // wildcard; for example "ave" in "12 Main Ave" matches start 8, end 11.
        Pattern p = Pattern.compile(Pattern.quote(pattern), Pattern.CASE_INSENSITIVE);

        Matcher matcher = p.matcher(span);

        while(matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // A fresh span per match is needed because setting an already attached span object
            // again only moves it rather than adding a second highlight.
            span.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.alto)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public void bindAccount(AccountViewHolder holder, int position) {

        final CpAccount item = (CpAccount)accounts.get(position);

        holder.companyNameText.setText(item.getCompanyName());
        holder.accountNumberText.setText(item.getAccountNumber());
        holder.addressText.setText(item.getStreet() + "\n" + item.getCity() + ", " + item.getStateOrProvince() + " " + item.getCountry());
        holder.pendingApprovalText.setText(Integer.toString(item.getPendingApprovalCount()));
        holder.cartItemCountText.setText(Integer.toString(item.getCartItemCount()));
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAccountSelected(item);
            }
        });

        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not they
        // are selected.
        holder.selectedMarker.setVisibility(selectedAccountNumber.equals(item.getAccountNumber()) ? View.VISIBLE:View.INVISIBLE);

        if(highlightTerms != null && highlightTerms.length > 0) {

            SpannableString highlightedCompany = new SpannableString(item.getCompanyName());
            SpannableString highlightedAccount = new SpannableString(item.getAccountNumber());
            // Built the same way as the plain address above, so match offsets fall on the text
            // that is shown.
            SpannableString highlightedAddress = new SpannableString(item.getStreet() + "\n" + item.getCity() +
                    ", " + item.getStateOrProvince() + " " + item.getCountry());

            // Every term is applied to all three strings; overlapping matches from different terms
            // stack as separate spans.
            for(String term : highlightTerms) {
                highlightMatches(highlightedCompany, term);
                highlightMatches(highlightedAccount, term);
                highlightMatches(highlightedAddress, term);
            }

            holder.companyNameText.setText(highlightedCompany);
            holder.accountNumberText.setText(highlightedAccount);
            holder.addressText.setText(highlightedAddress);
        }

    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultiAccountRowBinding binding = MultiAccountRowBinding.inflate(inflater, parent, false);
        RecyclerView.ViewHolder vh = new AccountViewHolder(binding);
        return (AccountViewHolder)vh;
    }

    public void setListener(AccountSelectListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AccountViewHolder holder = (AccountViewHolder)viewHolder;
        bindAccount(holder, position);
    }

    public interface AccountSelectListener {
        void onAccountSelected(CpAccount account);
    }
}
