/*
 * Gives short names to the SegmentedItemAdapter styleable array and its attribute indexes. The
 * index fields are positions in the TypedArray that Android's obtainStyledAttributes returns for
 * that array. The five layout indexes share their names with DimenRes, while the two colours and
 * the background have no entry there.
 */
package app.widget;

import com.melraren.mobile.android.R;

/**
 * The styleable SegmentedItemAdapter reads from a view's attributes, and the index of each
 * attribute in it.
 */
public abstract class StyleableRes {

  public static final int[] attributes = R.styleable.SegmentedItemAdapter;
  public static final int marginEnd = R.styleable.SegmentedItemAdapter_itemMarginEnd;
  public static final int marginBottom = R.styleable.SegmentedItemAdapter_itemMarginBottom;
  public static final int paddingVertical = R.styleable.SegmentedItemAdapter_itemPaddingVertical;
  public static final int paddingHorizontal =
      R.styleable.SegmentedItemAdapter_itemPaddingHorizontal;
  public static final int cornerRadius = R.styleable.SegmentedItemAdapter_itemCornerRadius;
  public static final int selectedColor = R.styleable.SegmentedItemAdapter_selectedColor;
  public static final int otherColor = R.styleable.SegmentedItemAdapter_otherColor;
  public static final int backgroundResId = R.styleable.SegmentedItemAdapter_itemBackground;

}
