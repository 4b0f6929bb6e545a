/*
 * Shows branch locations in a RecyclerView, optionally preceded by one emergency-message row when
 * the ANDROID_BRANCHES_EMERGENCY_MESSAGING flag is on and the list is not empty. getItemCount,
 * getItemViewType and onBindViewHolder each check that flag, and a branch's list index is its
 * adapter position minus one whenever the message row is present. Each branch row shows title,
 * address, country name, curbside notice, distance and an optional product count, and the branch
 * matching the session's selected branch gets a gray background. Taps are handled by
 * BranchViewHolder through the ItemClickListener given here.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BranchRowBinding3;
import app.binding.BranchesAlertRowBinding;
import app.ui.viewholder.PlaceholderViewHolder;

import com.melraren.api.data.checkout.AddressData;
import com.melraren.api.data.checkout.BranchLocationData;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.util.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import session.SessionUtils;

public class BranchListAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int BRANCH_ITEM = 1;
    private static final int EMERGENCY_MESSAGE_ITEM = 2;

    private Context context;
    private List branches;
    private BranchLocationData selectedBranch;
    private ItemClickListener listener;
    private boolean showProductCount;

    public BranchListAdapter(Context context, List branches, boolean showProductCount, ItemClickListener listener) {
        new ArrayList<>();
        this.context = context;
        this.branches = branches;

        this.showProductCount = showProductCount;
        this.listener = listener;

        // Read once, so the highlighted branch reflects the session selection at the time this
        // adapter was built.
        this.selectedBranch = SessionUtils.getSelectedBranch(context);
    }

    // When enabled, the emergency message row is shown at position 0 ahead of the branches.
    @Override
    public int getItemCount() {
        // Example: three branches with the flag on give 4 items; an empty list gives 0 with no
        // message row.
        return FeatureFlagsManager.FeatureFlag.ANDROID_BRANCHES_EMERGENCY_MESSAGING.isEnabled() && !branches.isEmpty() ? branches.size()+1 : branches.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors getItemCount: with the flag off or no branches, every position is a branch row.
        if(!FeatureFlagsManager.FeatureFlag.ANDROID_BRANCHES_EMERGENCY_MESSAGING.isEnabled() || branches.isEmpty()) {
            return BRANCH_ITEM;
        }
        return position == 0 ? EMERGENCY_MESSAGE_ITEM : BRANCH_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if(getItemViewType(position) == BRANCH_ITEM) {
            BranchViewHolder holder = (BranchViewHolder) viewHolder;

            // Undoes the shift for the message row, so adapter position 1 reads branches.get(0);
            // an empty list has no rows to bind.
            BranchLocationData branchLocationData = FeatureFlagsManager.FeatureFlag.ANDROID_BRANCHES_EMERGENCY_MESSAGING.isEnabled() ? (BranchLocationData) branches.get(position-1) : (BranchLocationData) branches.get(position);

            AddressData addressData = branchLocationData.getBranchAddress();

            // Rows whose branch has no address show the title with empty address lines.
            if (addressData != null) {

                String street = addressData.getAddress1();

                String city = addressData.getCity();

                String country = addressData.getCountry();
                String state = addressData.getState();

                String postalCode = "";
                // A null or empty postal code leaves an empty string, so the city line reads like
                // "Austin TX " rather than ending in the word null.
                if (!TextUtils.isEmpty(addressData.getPostalcode())) {
                    postalCode = addressData.getPostalcode();
                }

                String branchName = branchLocationData.getHybrisBranchTitle();
                holder.titleText.setText(branchName);

                holder.addressText.setText(street);
                holder.cityText.setText(city + " " + state + " " + postalCode);
                if (!TextUtils.isEmpty(country)) {
                    // Looks the stored country code up in LocationProvider.countryNames and falls
                    // back to the raw value when no full name is found.
                    String fullCountry = (String) LocationProvider.countryNames.get(country);

                    if (fullCountry != null) {
                        holder.countryText.setText(fullCountry);
                    } else {
                        holder.countryText.setText(country);
                    }

                    holder.countryText.setVisibility(View.VISIBLE);
                } else {
                    // Every path sets visibility explicitly because holders are recycled and would
                    // otherwise keep the previous row's state.
                    holder.countryText.setVisibility(View.GONE);
                }
            } else {
                holder.titleText.setText(branchLocationData.getHybrisBranchTitle());
                holder.addressText.setText("");
                holder.cityText.setText("");
                holder.countryText.setVisibility(View.GONE);
            }

                boolean  curbsideEnabled = branchLocationData.getCurbsideEnabled();
                if(curbsideEnabled){

                    holder.curbsideText.setVisibility(View.VISIBLE);
                }else {

                    holder.curbsideText.setVisibility(View.GONE);
                }

                // Distance from the user's location is preferred; the other distance is used only
                // if the first is null or not positive, and both use the same miles string. Zero
                // or null in both hides the text.
                if (branchLocationData.getDistMilesFromMyLocation() != null && branchLocationData.getDistMilesFromMyLocation() > 0) {
                    holder.distanceText.setText(String.format(context.getString(R.string.distance_away_in_miles),branchLocationData.getDistMilesFromMyLocation()));
                    holder.distanceText.setVisibility(View.VISIBLE);
                } else if (branchLocationData.getDistance() != null && branchLocationData.getDistance() > 0.0) {
                    holder.distanceText.setText(String.format(context.getString(R.string.distance_away_in_miles), branchLocationData.getDistance()));
                    holder.distanceText.setVisibility(View.VISIBLE);
                } else {
                    holder.distanceText.setVisibility(View.GONE);
                }

                if (showProductCount) {
                    holder.countBadge.setVisibility(View.VISIBLE);
                    holder.productCountText.setVisibility(View.VISIBLE);
                    // A null or empty count is shown as 0 rather than leaving the badge text
                    // blank.
                    if(!TextUtils.isEmpty(branchLocationData.getProductCount())) {
                        holder.productCountText.setText(branchLocationData.getProductCount());
                    } else {
                        holder.productCountText.setText("0");
                    }
                } else {
                    holder.countBadge.setVisibility(View.GONE);
                    holder.productCountText.setVisibility(View.GONE);
                }


                // Branches are compared by code, and a null code on either side counts as not
                // selected.
                if (selectedBranch != null && selectedBranch.getBranchCode() != null && branchLocationData.getBranchCode() != null && selectedBranch.getBranchCode().equals(branchLocationData.getBranchCode())) {
                    holder.itemRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
                } else {
                    // Resolves the theme's selectableItemBackground so unselected rows keep their
                    // touch feedback and a recycled row loses an earlier gray background.
                    TypedValue outValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    holder.itemRoot.setBackgroundResource(outValue.resourceId);
                }
        }else if(getItemViewType(position) == EMERGENCY_MESSAGE_ITEM) {
            // The message row binds nothing per position; its layout is shown as inflated.
            PlaceholderViewHolder holder = (PlaceholderViewHolder) viewHolder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // Any type other than BRANCH_ITEM gets the alert row layout.
        if(viewType == BRANCH_ITEM) {
            BranchRowBinding3 binding = BranchRowBinding3.inflate(LayoutInflater.from(context), parent, false);
            vh = new BranchViewHolder(binding, listener);
        } else {
            BranchesAlertRowBinding binding = BranchesAlertRowBinding.inflate(LayoutInflater.from(context), parent, false);
            vh = new PlaceholderViewHolder(binding);
        }
        return (RecyclerView.ViewHolder)vh;
    }

}
