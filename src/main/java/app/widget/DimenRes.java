/*
 * Gives short names to five dimension resource ids, one for each layout value the StyleableRes
 * attributes can also set.
 */
package app.widget;

import com.melraren.mobile.android.R;

/**
 * The dimension resources SegmentedItemAdapter reads for its defaults.
 */
public abstract class DimenRes {

  public static final int marginEnd = R.dimen.segmented_item_margin_end;
  public static final int marginBottom = R.dimen.segmented_item_margin_bottom;
  public static final int paddingVertical = R.dimen.segmented_item_padding_vertical;
  public static final int paddingHorizontal = R.dimen.segmented_item_padding_horizontal;
  public static final int cornerRadius = R.dimen.segmented_item_corner_radius;

}
