package app.widget;

/**
 * Holds the color resource ids that SegmentedItemAdapter resolves as default colors.
 */
public abstract class ThemeColors {

  public static final int selectedColor;
  public static final int unselectedColor;

  static {
    selectedColor = 2131099716;
    unselectedColor = 2131099717;
  }

}
