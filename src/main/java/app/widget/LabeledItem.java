package app.widget;

/**
 * Supplies the text that SegmentedItemAdapter shows in each item's text1 view.
 */
public interface LabeledItem {

  String getText();

}
