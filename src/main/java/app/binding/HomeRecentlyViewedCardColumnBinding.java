/*
 * Binds the brand, image, name and number views of a card column whose root is a FrameLayout. Only
 * the three-argument inflate exists, so callers always state a parent and whether to attach. bind
 * then checks the four children in order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class HomeRecentlyViewedCardColumnBinding {
    public final TextView homeRecentlyViewedItemBrand;
    public final ImageView homeRecentlyViewedItemImage;
    public final TextView homeRecentlyViewedItemName;
    public final TextView homeRecentlyViewedItemNumber;
    /**
     * Holds rootView cast to FrameLayout; getRoot returns it.
     */
    private final FrameLayout root;

    private HomeRecentlyViewedCardColumnBinding(FrameLayout rootView, TextView homeRecentlyViewedItemBrand, ImageView homeRecentlyViewedItemImage, TextView homeRecentlyViewedItemName, TextView homeRecentlyViewedItemNumber) {
        this.root = rootView;
        this.homeRecentlyViewedItemBrand = homeRecentlyViewedItemBrand;
        this.homeRecentlyViewedItemImage = homeRecentlyViewedItemImage;
        this.homeRecentlyViewedItemName = homeRecentlyViewedItemName;
        this.homeRecentlyViewedItemNumber = homeRecentlyViewedItemNumber;
    }

    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * parent may be null only when attachToParent is false, since addView is skipped in that case.
     * The inflater is always told not to attach, so the root is added to parent at most once, and
     * only here.
     */
    public static HomeRecentlyViewedCardColumnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_recently_viewed_card_column, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeRecentlyViewedCardColumnBinding bind(View rootView) {
        // Example: if brand and image are found but name is missing, id moves from brand to image
        // to name, the nested ifs then fall through, and the throw reports
        // home_recently_viewed_item_name.
        int id = R.id.home_recently_viewed_item_brand;
        TextView homeRecentlyViewedItemBrand = (TextView) ViewBindings.findChildViewById(rootView, R.id.home_recently_viewed_item_brand);
        if (homeRecentlyViewedItemBrand != null) {
            id = R.id.home_recently_viewed_item_image;
            ImageView homeRecentlyViewedItemImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.home_recently_viewed_item_image);
            if (homeRecentlyViewedItemImage != null) {
                id = R.id.home_recently_viewed_item_name;
                TextView homeRecentlyViewedItemName = (TextView) ViewBindings.findChildViewById(rootView, R.id.home_recently_viewed_item_name);
                if (homeRecentlyViewedItemName != null) {
                    id = R.id.home_recently_viewed_item_number;
                    TextView homeRecentlyViewedItemNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.home_recently_viewed_item_number);
                    if (homeRecentlyViewedItemNumber != null) {
                        // All four children exist. The FrameLayout cast throws ClassCastException
                        // when rootView is another type.
                        return new HomeRecentlyViewedCardColumnBinding((FrameLayout) rootView, homeRecentlyViewedItemBrand, homeRecentlyViewedItemImage, homeRecentlyViewedItemName, homeRecentlyViewedItemNumber);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
