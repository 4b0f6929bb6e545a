/*
 * Supplies one card per branch to a ViewPager, with the card content filled by
 * BranchViewHelper.bindBranch. instantiateItem inflates a BranchDetailsBinding, adds its CardView
 * to the container and returns that same view as the page key, which isViewFromObject compares by
 * identity and destroyItem removes. Tapping a card header reports the page index to the
 * BranchIndexListener.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import app.binding.BranchDetailsBinding;

import com.melraren.api.data.checkout.BranchLocationData;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.util.BranchViewHelper;

import java.util.List;

public class BranchPagerAdapter extends PagerAdapter {
    private BaseActivity activity;
    private List branches;
    private BranchViewHelper.BranchActionListener detailCallback;
    private BranchViewHelper.BranchIndexListener listener;
    private boolean showDistance;

    public BranchPagerAdapter(BaseActivity activity, List branches, boolean showDistance, BranchViewHelper.BranchActionListener detailCallback, BranchViewHelper.BranchIndexListener listener)
    {
        this.activity = activity;
        this.branches = branches;
        this.detailCallback = detailCallback;
        this.listener = listener;
        this.showDistance = showDistance;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return branches == null ? 0 : branches.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so changed
        // branch data is shown on all pages.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        // Inflated with attachToParent false and added explicitly below, since a PagerAdapter is
        // expected to add the page view itself in instantiateItem.
        final BranchDetailsBinding binding = BranchDetailsBinding.inflate(LayoutInflater.from(activity), container, false);
        final CardView cardView = binding.getRoot();

        BranchViewHelper.bindBranch(binding, (BranchLocationData)branches.get(position), activity, showDistance, detailCallback);

        binding.detailsHeaderBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured per page; since every page is recreated on a data
                // change, the captured index follows the current list.
                listener.onIndexSelected(position);
            }
        });
        container.addView(cardView);

        return cardView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
