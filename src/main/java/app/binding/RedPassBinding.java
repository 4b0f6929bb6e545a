/*
 * Binds the RedPass screen: a WebView and the shared toolbar, which is wrapped in
 * ToolbarPersistedSearchBinding. inflate builds the layout detached and calls bind, which requires
 * both IDs and throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RedPassBinding {
  private final LinearLayout rootView;

  public final WebView redPassWebView;

  /**
   * This field is named toolbarBinding, while the other screen bindings here call the same kind of
   * field toolbar, so code moved between screens has to use the right name.
   */
  public final ToolbarPersistedSearchBinding toolbarBinding;

  private RedPassBinding(LinearLayout rootView, WebView redPassWebView,
      ToolbarPersistedSearchBinding toolbarBinding) {
    this.rootView = rootView;
    this.redPassWebView = redPassWebView;
    this.toolbarBinding = toolbarBinding;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RedPassBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RedPassBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_red_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RedPassBinding bind(View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.red_pass_web_view;
      WebView redPassWebView = ViewBindings.findChildViewById(view, id);
      if (redPassWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Despite its name, this local holds the raw toolbar view; the binding built from it is
      // binding_toolbar.
      View toolbarBinding = ViewBindings.findChildViewById(view, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbarBinding);

      return new RedPassBinding((LinearLayout) view, redPassWebView, binding_toolbar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
