package adapters;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/**
 * Binding adapters the data-binding classes call for enabled state and check changes.
 */
public class ViewBindingAdapters {
  public static void setEnabled(View view, boolean enabled) {
    view.setEnabled(enabled);
  }

  /**
   * attrChange, when given, is told of every change so a two-way binding reads the new state.
   */
  public static void setOnCheckedChanged(CompoundButton view,
      CompoundButton.OnCheckedChangeListener listener, InverseBindingListener attrChange) {
    CompoundButtonBindingAdapter.setListeners(view, listener, attrChange);
  }
}
