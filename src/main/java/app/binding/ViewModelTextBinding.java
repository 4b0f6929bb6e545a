/*
 * Declares an abstract data-binding class with six TextViews (title, subtitle, label, value,
 * detail and footer) and a slot for an IdpViewModel. Subclasses implement setViewModel. The field
 * is protected and nullable, so it may be null until a model is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.mvvm.viewmodel.IdpViewModel;

public abstract class ViewModelTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @Nullable
  protected IdpViewModel viewModel;

  protected ViewModelTextBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView detailText, @NonNull TextView footerText,
      @NonNull TextView labelText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailText = detailText;
    this.footerText = footerText;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  /**
   * Accepts null, matching the nullable field it is meant to fill.
   */
  public abstract void setViewModel(@Nullable IdpViewModel viewModel);
}
