/*
 * Wraps an already inflated documentation view. bind checks that a LinearLayout with the
 * documentation content id exists beneath the given root, then exposes both views; if the child is
 * absent it throws a NullPointerException naming the id. The class has no inflate method, so
 * callers must obtain the root view themselves before calling bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class DocumentationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout documentationContent;

  private DocumentationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout documentationContent) {
    this.rootView = rootView;
    this.documentationContent = documentationContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed.
    missingId: {
      id = R.id.documentation_content;
      LinearLayout documentationContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (documentationContent == null) {
        break missingId;
      }

      return new DocumentationBinding((LinearLayout) rootView, documentationContent);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
