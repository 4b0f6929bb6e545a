/*
 * Builds one styled view per item for a segmented row and notifies java.util.Observable observers
 * when the item list is replaced. Styling comes from resource defaults, then optional XML
 * attributes, then setters; subclasses supply per-position colors, backgrounds and layouts, where
 * zero means using the adapter-wide value. getView picks or builds a layout, fills its text1 view,
 * applies the background, then calls bindView. Only setItems notifies observers; other setters
 * change fields that the next getView call reads.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public abstract class SegmentedItemAdapter extends Observable {

  private Context context;
  /**
   * Kept so readAttributes can read styled values; replaced through setAttributes, which also
   * re-reads everything.
   */
  private AttributeSet attributeSet;

  private LayoutInflater layoutInflater;
  /**
   * Raw list whose elements getItem casts to LabeledItem, so other element types fail there with
   * ClassCastException.
   */
  private List items;

  private int defaultLayoutRes;
  private boolean showBackground = true;

  private int marginBottom;
  private int marginEnd;
  private int paddingHorizontal;
  private int paddingVertical;
  private int selectedColor;
  private int otherColor;
  private int cornerRadius;
  /**
   * Zero or less leaves the text size as the layout defines it; positive values are applied in sp.
   * It is never read from attributes.
   */
  private int textSize;
  /**
   * Non-zero drawable used for every item whose subclass returns no background resource; comes
   * from attributes or its setter.
   */
  private int backgroundResId;

  private boolean interactive = false;


  public SegmentedItemAdapter(Context context) {
    this(context, null);
  }

  public SegmentedItemAdapter(Context context, AttributeSet attributeSet) {
    this.context = context;
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    items = new ArrayList();

    setAttributes(attributeSet);
  }

  /**
   * Chooses a background in priority order: the subclass resource for this position, then
   * backgroundResId, then a generated rounded rectangle. Example: with no resources and
   * getItemColor returning 0, the default state uses selectedColor, while the pressed and focused
   * states use getItemPressedColor or, if that is 0, otherColor.
   */
  private Drawable createBackground(int position) {

    Drawable background;
    if (getItemBackgroundRes(position) != 0) {
      background = context.getResources().getDrawable(getItemBackgroundRes(position));
    } else if (backgroundResId != 0) {
      background = context.getResources().getDrawable(backgroundResId);
    } else {
      int selected =
          getItemColor(position) != 0 ? getItemColor(position) : selectedColor;
      int unSelected =
          getItemPressedColor(position) != 0 ? getItemPressedColor(position) : otherColor;

      GradientDrawable normal = new GradientDrawable();
      normal.setShape(GradientDrawable.RECTANGLE);
      normal.setCornerRadius(cornerRadius);
      normal.setColor(selected);

      GradientDrawable selectedDrawable = new GradientDrawable();
      selectedDrawable.setShape(GradientDrawable.RECTANGLE);
      selectedDrawable.setCornerRadius(cornerRadius);
      selectedDrawable.setColor(unSelected);

      StateListDrawable stateListDrawable = new StateListDrawable();
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
      stateListDrawable.addState(new int[]{android.R.attr.state_focused}, selectedDrawable);
      // The wildcard matches any state, so it must be added after the pressed and focused states,
      // or they would never be chosen.
      stateListDrawable.addState(StateSet.WILD_CARD, normal);

      background = stateListDrawable;
    }

    return background;
  }

  /**
   * Resource dimensions and theme colors are loaded first and serve as fallbacks when reading the
   * attribute set, so an attribute overrides a default only when present. backgroundResId is
   * written only when an attribute set is given.
   */
  private void readAttributes() {
    // read defaults first
    marginEnd = context.getResources().getDimensionPixelSize(DimenRes.marginEnd);
    marginBottom = context.getResources().getDimensionPixelSize(DimenRes.marginBottom);
    paddingVertical = context.getResources().getDimensionPixelSize(DimenRes.paddingVertical);
    paddingHorizontal = context.getResources().getDimensionPixelSize(DimenRes.paddingHorizontal);
    cornerRadius = context.getResources().getDimensionPixelSize(DimenRes.cornerRadius);
    selectedColor = resolveColor(ThemeColors.selectedColor);
    otherColor = resolveColor(ThemeColors.unselectedColor);

    if (attributeSet != null) {
      TypedArray array = context.getTheme()
          .obtainStyledAttributes(attributeSet, StyleableRes.attributes, 0, 0);
      try {
        marginEnd = (int) array.getDimension(StyleableRes.marginEnd, marginEnd);
        marginBottom = (int) array.getDimension(StyleableRes.marginBottom, marginBottom);
        paddingVertical = (int) array.getDimension(StyleableRes.paddingVertical, paddingVertical);
        paddingHorizontal =
            (int) array.getDimension(StyleableRes.paddingHorizontal, paddingHorizontal);
        cornerRadius = (int) array.getDimension(StyleableRes.cornerRadius, cornerRadius);
        selectedColor = array.getColor(StyleableRes.selectedColor, selectedColor);
        otherColor = array.getColor(StyleableRes.otherColor, otherColor);
        backgroundResId = array.getResourceId(StyleableRes.backgroundResId, 0);
      } finally {
        array.recycle();
      }
    }
  }

  private void notifyChanged() {
    setChanged();
    notifyObservers();
  }

  public void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  public void setDefaultLayoutRes(int defaultLayoutRes) {
    this.defaultLayoutRes = defaultLayoutRes;
  }

  /**
   * The caller's list is stored as is, so later changes to it show up in getCount and getItem
   * without any notification.
   */
  public void setItems(List items) {
    this.items = items;
    notifyChanged();
  }

  public void setPaddingVertical(int paddingVertical) {
    this.paddingVertical = paddingVertical;
  }

  public void setPaddingHorizontal(int paddingHorizontal) {
    this.paddingHorizontal = paddingHorizontal;
  }

  public void setMarginEnd(int marginEnd) {
    this.marginEnd = marginEnd;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  public void setShowBackground(boolean showBackground) {
    this.showBackground = showBackground;
  }

  public void setMarginBottom(int marginBottom) {
    this.marginBottom = marginBottom;
  }

  public void setInteractive(boolean interactive) {
    this.interactive = interactive;
  }

  public int getCount() {
    return items.size();
  }

  public abstract int getItemColor(int position);

  public abstract int getItemPressedColor(int position);

  public abstract int getItemBackgroundRes(int position);

  /**
   * Returns null for any position at or past the count, and getView then returns null as well.
   */
  public LabeledItem getItem(int position) {
    LabeledItem item = null;

    if (position < getCount()) {
      item = (LabeledItem) items.get(position);
    }

    return item;
  }

  public int getSelectedColor() {
    return selectedColor;
  }

  public int getOtherColor() {
    return otherColor;
  }

  public int getCornerRadius() {
    return cornerRadius;
  }

  public int getDefaultLayoutRes() {
    return defaultLayoutRes;
  }

  public List getItems() {
    return items;
  }

  public int getPaddingVertical() {
    return paddingVertical;
  }

  public int getPaddingHorizontal() {
    return paddingHorizontal;
  }

  public int getMarginEnd() {
    return marginEnd;
  }

  public int getTextSize() {
    return textSize;
  }

  protected int resolveColor(int colorId) {
    return context.getResources().getColor(colorId);
  }

  public abstract int getItemLayoutRes(int position);

  public int getMarginBottom() {
    return marginBottom;
  }

  public View getView(ViewGroup parent, int position) {
    View view = null;
    LabeledItem item = getItem(position);
    if (item != null) {
      // A per-position layout wins over the default; if both are zero, the view is built in code.
      int layoutId =
          getItemLayoutRes(position) != 0 ? getItemLayoutRes(position) : getDefaultLayoutRes();

      Drawable background = createBackground(position);

      if (layoutId == 0) {
        // Code-built container: a horizontal, vertically centered LinearLayout with the adapter
        // margins and padding, holding one TextView with the text1 id so the lookup below finds
        // it.
        ViewGroup.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, marginEnd, marginBottom);

        view = new LinearLayout(context);
        view.setLayoutParams(params);

        ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
        ((LinearLayout) view).setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        TextView textView = new TextView(context);
        textView.setId(android.R.id.text1);
        ((LinearLayout) view).addView(textView);

      } else {
        // inflate layout and readjust margins
        view = layoutInflater.inflate(layoutId, parent, false);
        // Passing parent to inflate without attaching gives the root layout params generated by
        // that parent, which are cast here to read margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int left = params.leftMargin;
        int top = params.topMargin;
        // Margins from the layout count only when positive; zero falls back to the adapter values,
        // e.g. a bottomMargin of 0 with marginBottom 8 becomes 8. Left and top stay as inflated.
        int right = params.rightMargin > 0 ? params.rightMargin : marginEnd;
        int bottom = params.bottomMargin > 0 ? params.bottomMargin : marginBottom;

        params.setMargins(left, top, right, bottom);
      }

      TextView textView = (TextView) view.findViewById(android.R.id.text1);
      // When the layout has a view with android.R.id.content, the background goes on it rather
      // than on the root.
      View contentView = view.findViewById(android.R.id.content);
      if (textView != null) {
        textView.setText(item.getText());
        textView.setGravity(Gravity.CENTER);

        if (textSize > 0) {
          textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
      }

      if (showBackground) {
        if (contentView != null) {
          contentView.setBackground(background);
        } else {
          view.setBackground(background);
        }
      }

      // The subclass hook runs last, after text and background are set, so it can override either.
      bindView(view, position);
    }

    return view;
  }

  public abstract void bindView(View view, int position);

  /**
   * Re-reads defaults and attributes, overwriting margins, padding, corner radius and both colors
   * set earlier; backgroundResId is replaced only when the set is non-null.
   */
  public void setAttributes(AttributeSet attributeSet) {
    this.attributeSet = attributeSet;

    readAttributes();
  }

  public void setSelectedColor(int selectedColor) {
    this.selectedColor = selectedColor;
  }

  public void setOtherColor(int otherColor) {
    this.otherColor = otherColor;
  }

  public void setBackgroundResId(int backgroundResId) {
    this.backgroundResId = backgroundResId;
  }
}
