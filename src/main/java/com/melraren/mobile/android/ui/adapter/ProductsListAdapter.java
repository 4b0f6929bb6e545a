/*
 * Shows a RecyclerView list of ProductsList entries, one card per entry, with the modified date,
 * the name and a detail line of item count, sharing state and first name. onCreateViewHolder
 * inflates the card and gives each ProductsListViewHolder the shared click listener.
 * onBindViewHolder delegates to bindProductsList, which fills the texts and records the position
 * the holder reports on click.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.HomeLastUpdatedListCardBinding;

import com.melraren.api.data.lists.ProductsList;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.TextHelper;

import java.util.List;

/**
 * <b>ProductsListAdapter Class</b>
 *
 */
public class ProductsListAdapter extends RecyclerView.Adapter {

    private List lists;
    private SingleClickListener clickListener;
    private LayoutInflater inflater;
    private Context context;
    
    public ProductsListAdapter(Context context, List lists, SingleClickListener clickListener) {
        this.lists = lists;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Fills a holder only when position indexes a non-null entry; otherwise the texts keep
     * whatever an earlier binding left in the recycled holder.
     */
    public void bindProductsList(ProductsListViewHolder holder, int position) {
    	
    	if(lists != null && !lists.isEmpty() &&  
    			position >= 0 && position < lists.size() &&
    			lists.get(position) != null) {
    		
    		ProductsList list = (ProductsList)lists.get(position);
    		
    		if(list != null) {
    			
    			if(!TextUtils.isEmpty(list.getModifiedtime())) {
        			holder.modifiedText.setText(AppUtils.formatIsoDateToUs(list.getModifiedtime()));
        		} else {
        			holder.modifiedText.setText("");
        		}
        		
        		if(!TextUtils.isEmpty(list.getName())) {
        			holder.nameText.setText(list.getName());
        		} else {
        			holder.nameText.setText("");
        		}

                // Builds the detail line from the SKU count string: "1" gives "1 Item" and "3"
                // gives "3 Items". It then adds " | " with Shared (only when the flag is non-null
                // and true) or Private, and finally the first name.
                String skuCount = list.getSkuCount() +" Item" + (list.getSkuCount().equalsIgnoreCase("1")?"":"s");
                skuCount += " | " + ((list.getShared()!= null && list.getShared().booleanValue())?" Shared":" Private");
                skuCount += " | " + list.getFirstName();
                holder.detailText.setText(TextHelper.toSpanned(skuCount));
    			
    		}
    		
    	}
        // Stored even when the entry was skipped, since the holder's onClick reports this value.
        holder.position = position;
    }

    @Override
    public ProductsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	HomeLastUpdatedListCardBinding itemBinding = HomeLastUpdatedListCardBinding.
		        inflate(inflater, parent, false);

        return new ProductsListViewHolder(itemBinding, clickListener);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductsList((ProductsListViewHolder) holder, position);
    }
}
