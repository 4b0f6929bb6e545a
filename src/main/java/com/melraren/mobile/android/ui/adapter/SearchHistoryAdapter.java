/*
 * Shows past search terms in a list view, reusing recycled rows and keeping each row's label in a
 * holder stored as the row's tag.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.binding.SearchHistoryRowBinding;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.TextHelper;

import java.util.List;

public class SearchHistoryAdapter extends ArrayAdapter {
    private final LayoutInflater inflater;
    private final List searchTerms;

    public SearchHistoryAdapter(Context context, List searchTerms) {
        super(context, R.layout.search_history_row, searchTerms);
        this.searchTerms = searchTerms;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available to reuse, so a new one is inflated with its
        // holder attached.
        if (convertView == null) {
            convertView = createView(parent);
        }

        bindView(position, convertView);
        return convertView;
    }

    private View createView(ViewGroup parent) {
        SearchHistoryRowBinding bind = SearchHistoryRowBinding.inflate(inflater, parent, false);

        HistoryViewHolder holder = new HistoryViewHolder();

        holder.label = bind.text;

        // bindView reads the holder back from this tag, so every row passed to it must come from
        // createView.
        bind.getRootView().setTag(holder);

        return bind.getRootView();
    }

    private void bindView(int position, View convertView) {
        HistoryViewHolder holder = (HistoryViewHolder) convertView.getTag();

        // Entries must be Strings, since the cast throws otherwise; the text goes through
        // TextHelper.toSpanned before display.
        String searchTerm = (String) searchTerms.get(position);
        holder.label.setText(TextHelper.toSpanned(searchTerm));
    }

    static class HistoryViewHolder {
        TextView label;
    }
}
