/*
 * Supplies ViewPager pages, one per branch option, each inflated from the branch-details layout
 * and filled by BranchViewHelper.bindBranchOption with the activity, listeners and shared pickup
 * state. Tapping a page's header reports that page's index through the index listener. The adapter
 * adds and removes page views in the container itself. The page object it returns is the root
 * view, which isViewFromObject matches by identity.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.melraren.api.data.checkout.BranchLocationOptionData;
import com.melraren.mobile.android.data.PickupBranchState;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.util.BranchViewHelper;

import java.util.List;

import app.binding.BranchDetailsBinding;

public class PickupBranchPagerAdapter extends PagerAdapter {
    private BaseActivity activity;
    private List branches;
    private boolean pickupEnabled;
    private BranchViewHelper.BranchSelectListener selectListener;
    private BranchViewHelper.BranchIndexListener itemClickListener;
    private BranchViewHelper.BranchActionListener actionListener;
    private PickupBranchState pickupState;

    public PickupBranchPagerAdapter(BaseActivity activity, List branches,
                               boolean pickupEnabled, BranchViewHelper.BranchSelectListener selectListener,
                               BranchViewHelper.BranchActionListener actionListener, BranchViewHelper.BranchIndexListener itemClickListener, PickupBranchState pickupState) {
        this.activity = activity;
        this.branches = branches;
        this.selectListener = selectListener;
        this.itemClickListener = itemClickListener;
        this.actionListener = actionListener;
        this.pickupEnabled = pickupEnabled;
        this.pickupState = pickupState;
    }


    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return  branches == null ? 0 : branches.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BranchDetailsBinding binding = BranchDetailsBinding.inflate(LayoutInflater.from(activity), container, false);
        // Each element is cast to BranchLocationOptionData, and the helper gets both the option
        // and its getData() payload.
        BranchViewHelper.bindBranchOption(binding, ((BranchLocationOptionData) branches.get(position)).getData(), (BranchLocationOptionData) branches.get(position), activity, selectListener, actionListener, pickupState);

        // The lambda captures this page's position, so the reported index is fixed when the page
        // is instantiated.
        binding.detailsHeaderBinding.getRoot().setOnClickListener(view -> onItemClicked(position, view));
        // The root is attached to the container before it is returned, because PagerAdapter leaves
        // attaching page views to the adapter.
        container.addView(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    private void onItemClicked(int position, View view) {
        itemClickListener.onIndexSelected(position);
    }

    @Override
    public int getItemPosition(Object object ) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and re-create
        // all pages, so a rebind picks up changes to the list or the pickup state.
        return POSITION_NONE;
    }
}
