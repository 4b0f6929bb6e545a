/*
 * Inflates the account switching layout, or binds an existing tree, and gives typed access to its
 * header, no-results text, list, separator and included toolbar. Both inflate overloads end in
 * bind. bind finds each child by id in a fixed order, wraps the toolbar in a ToolbarBinding, and
 * throws NullPointerException naming the first id it cannot find. Every field is final and set
 * only by the private constructor after all lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class SwitchAccountsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as a plain View, so bind accepts a view of any type under the separator id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  private SwitchAccountsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout header,
      @NonNull TextView noResultsText, @NonNull RecyclerView recyclerView,
      @NonNull View separator, @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.header = header;
    this.noResultsText = noResultsText;
    this.recyclerView = recyclerView;
    this.separator = separator;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater builds no layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root that bind expects. The parent
    // is still passed so it can supply the root's layout params.
    View root = inflater.inflate(R.layout.activity_switch_accounts, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchAccountsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id below.
    int id;
    missingId: {
      id = R.id.header;
      // findChildViewById searches the root's children and their descendants, not the root. A view
      // with this id but another type throws ClassCastException at the cast.
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.no_results_text;
      TextView noResultsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast is applied here, so only absence of the view fails this step.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View and then wrapped by ToolbarBinding.bind on the following line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // All five children were found. The root must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new SwitchAccountsBinding((RelativeLayout) rootView, header, noResultsText,
          recyclerView, separator, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
