/*
 * Binds the replace-product entry layout to eight typed fields: an item-number input with its
 * TextInputLayout, three TextViews, a LinearLayout, a ConstraintLayout Group and a ToolbarBinding.
 * inflate feeds its root to bind. bind checks the ids in a fixed order, throws on the first absent
 * one, and otherwise calls the constructor once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class ReplaceProductEntryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alternatesCount;

  /**
   * A constraint Group is itself a View in the hierarchy, so it is found by id like the others;
   * visibility set on it carries to the views it references, which bind does not check.
   */
  @NonNull
  public final Group alternatesGroup;

  @NonNull
  public final LinearLayout alternatesLayout;

  @NonNull
  public final TextView alternatesTitle;

  @NonNull
  public final TextInputEditText itemNumber;

  /**
   * itemNumber and itemNumberLayout are separate lookups, so both ids must be present even if one
   * sits inside the other.
   */
  @NonNull
  public final TextInputLayout itemNumberLayout;

  @NonNull
  public final TextView replaceProductText;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * alternatesCount, alternatesTitle and replaceProductText are all TextView, so bind's positional
   * call must keep them in this order; a swap compiles and mislabels fields.
   */
  private ReplaceProductEntryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alternatesCount, @NonNull Group alternatesGroup,
      @NonNull LinearLayout alternatesLayout, @NonNull TextView alternatesTitle,
      @NonNull TextInputEditText itemNumber, @NonNull TextInputLayout itemNumberLayout,
      @NonNull TextView replaceProductText, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.alternatesCount = alternatesCount;
    this.alternatesGroup = alternatesGroup;
    this.alternatesLayout = alternatesLayout;
    this.alternatesTitle = alternatesTitle;
    this.itemNumber = itemNumber;
    this.itemNumberLayout = itemNumberLayout;
    this.replaceProductText = replaceProductText;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceProductEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceProductEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_replace_product_entry, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceProductEntryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its id.
    int id;
    // The id left in id after a break is the one the message reports; if all eight succeed, the
    // block returns before that point.
    missingId: {
      id = R.id.alternates_count;
      TextView alternatesCount = ViewBindings.findChildViewById(rootView, id);
      if (alternatesCount == null) {
        break missingId;
      }

      id = R.id.alternates_group;
      // Group comes from androidx.constraintlayout, so the layout must declare that class under
      // alternates_group or the typed assignment throws ClassCastException.
      Group alternatesGroup = ViewBindings.findChildViewById(rootView, id);
      if (alternatesGroup == null) {
        break missingId;
      }

      id = R.id.alternates_layout;
      LinearLayout alternatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternatesLayout == null) {
        break missingId;
      }

      id = R.id.alternates_title;
      TextView alternatesTitle = ViewBindings.findChildViewById(rootView, id);
      if (alternatesTitle == null) {
        break missingId;
      }

      id = R.id.item_number;
      TextInputEditText itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.item_number_layout;
      TextInputLayout itemNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberLayout == null) {
        break missingId;
      }

      id = R.id.replace_product_txt;
      TextView replaceProductText = ViewBindings.findChildViewById(rootView, id);
      if (replaceProductText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs only after the toolbar view is found; any failure inside it
      // propagates from there with its own message.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast of rootView to LinearLayout happens only here, after every lookup has already
      // succeeded.
      return new ReplaceProductEntryBinding((LinearLayout) rootView, alternatesCount,
          alternatesGroup, alternatesLayout, alternatesTitle, itemNumber, itemNumberLayout,
          replaceProductText, binding_toolbar);
    }
    // Example: if item_number_layout is absent, the first five lookups succeed, the sixth breaks
    // with id equal to R.id.item_number_layout, and the message ends with that resource's
    // package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
