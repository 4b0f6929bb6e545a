/*
 * Wraps the activity_lorlador_cart_issues layout in typed fields: a products RecyclerView plus
 * three included layouts, each exposed through its own binding. inflate creates the tree and
 * passes it to bind. bind checks the footer, header, list and toolbar in that order and builds the
 * instance only when all four are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of activity_lorlador_cart_issues. The footer, header and toolbar are included
 * layouts, exposed through their own bindings.
 */
public final class LorladorCartIssuesBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContinueButtonBinding footer;

  @NonNull
  public final ItemCountBinding header;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbarBinding;

  /**
   * Only assigns fields; the checks that make them non-null happen in bind.
   */
  private LorladorCartIssuesBinding(@NonNull RelativeLayout rootView,
      @NonNull ContinueButtonBinding footer, @NonNull ItemCountBinding header,
      @NonNull RecyclerView productsRecyclerView,
      @NonNull ToolbarPersistedSearchBinding toolbarBinding) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.productsRecyclerView = productsRecyclerView;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorladorCartIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the one-argument form, the inflater never attaches the view; addView does it when
   * attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static LorladorCartIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lorlador_cart_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorladorCartIssuesBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Each include is handed to its own binding's bind as soon as it is found. The nested binds
    // therefore run in lookup order: footer, then header, then toolbar.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ContinueButtonBinding footerBinding = ContinueButtonBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemCountBinding headerBinding = ItemCountBinding.bind(header);

      id = R.id.products_recycler_view;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);

      // Casting assumes a RelativeLayout root; a layout with another root type throws
      // ClassCastException here instead of the missing-view error.
      return new LorladorCartIssuesBinding((RelativeLayout) rootView, footerBinding, headerBinding,
          productsRecyclerView, toolbarBinding);
    }
    // id still holds the last ID tried. For example, it holds R.id.header when the footer bound
    // but the header was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
