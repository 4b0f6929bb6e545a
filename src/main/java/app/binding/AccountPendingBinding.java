/*
 * Turns the account pending layout into typed view references. inflate() builds the tree without
 * attaching it, optionally adds it to a parent, then passes the root to bind(). bind() looks up
 * the home button, the page content text and the included toolbar by id, wrapping the toolbar in
 * its own ToolbarBinding before it constructs the holder. A missing view makes bind() throw
 * instead of returning a partly filled binding, so every field is non-null once an instance
 * exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of the account pending layout.
 */
public final class AccountPendingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final TextView pageContent;

  @NonNull
  public final ToolbarBinding toolbar;

  private AccountPendingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHome,
      @NonNull TextView pageContent, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.pageContent = pageContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false returns a detached root that gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, and attaching is done by hand afterwards. With attachToParent true, a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_account_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPendingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_home;
      TextView btnHome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.page_content;
      TextView pageContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new AccountPendingBinding((LinearLayout) rootView, btnHome, pageContent,
          binding_toolbar);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the id as
    // it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
