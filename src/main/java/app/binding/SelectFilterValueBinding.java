/*
 * Binds a ConstraintLayout screen with a show button, a progress bar, a list and an included
 * toolbar. inflate builds it from the activity_select_filter_value layout and hands the root to
 * bind. bind finds the four IDs in order, wraps the toolbar view in ToolbarPersistedSearchBinding,
 * and throws a NullPointerException with the first missing ID's name. getToolbarLayout and the
 * public toolbar field return the same binding instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class SelectFilterValueBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView selectFilterValueShowBtn;

  @NonNull
  public final ProgressBar selectFilterProgressView;

  @NonNull
  public final RecyclerView selectFilterRecyclerView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private SelectFilterValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView selectFilterValueShowBtn,
      @NonNull ProgressBar selectFilterProgressView,
      @NonNull RecyclerView selectFilterRecyclerView,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.selectFilterValueShowBtn = selectFilterValueShowBtn;
    this.selectFilterProgressView = selectFilterProgressView;
    this.selectFilterRecyclerView = selectFilterRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The order history filter screen reads the toolbar under this name.
  @NonNull
  public ToolbarPersistedSearchBinding getToolbarLayout() {
    return toolbar;
  }

  @NonNull
  public static SelectFilterValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFilterValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_filter_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFilterValueBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it at the failed ID; with the progress bar
    // missing, the message names select_filter_progress_view.
    int id;
    missingId: {
      id = R.id.activity_select_filter_value_show_btn;
      TextView selectFilterValueShowBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterValueShowBtn == null) {
        break missingId;
      }

      id = R.id.select_filter_progress_view;
      ProgressBar selectFilterProgressView = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterProgressView == null) {
        break missingId;
      }

      id = R.id.select_filter_recycler_view;
      RecyclerView selectFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped last, so any exception from ToolbarPersistedSearchBinding.bind is
      // raised only after the other three views were found.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new SelectFilterValueBinding((ConstraintLayout) rootView,
          selectFilterValueShowBtn, selectFilterProgressView, selectFilterRecyclerView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
