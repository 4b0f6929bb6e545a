package adapters;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding adapters the data-binding classes call for text.
 */
public class BindingAdapters {
  /**
   * Leaves the view alone when the text is unchanged, so a rebind keeps the cursor and selection.
   */
  public static void setText(TextView view, CharSequence text) {
    TextViewBindingAdapter.setText(view, text);
  }
}
