/*
 * Binds a ScrollView-rooted view made of a header text, an image, a suggestions container, four
 * numbered texts and a title text. bind checks eight IDs in a fixed order, stops at the first one
 * missing and throws a NullPointerException naming it. Otherwise it casts the root to ScrollView
 * and hands all references to the private constructor. The class offers only bind, so the caller
 * inflates the layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Exposes no getRoot accessor, so callers keep their own reference to the view they passed to
 * bind.
 */
public final class CustomCatBlankBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView customCatBlankHeaderTextView;

  @NonNull
  public final ImageView customCatBlankImg;

  @NonNull
  public final LinearLayout customCatBlankNoResultsSuggestionsView;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final TextView tvText5;

  @NonNull
  public final TextView tvTitle;

  private CustomCatBlankBinding(@NonNull ScrollView rootView,
      @NonNull TextView customCatBlankHeaderTextView, @NonNull ImageView customCatBlankImg,
      @NonNull LinearLayout customCatBlankNoResultsSuggestionsView, @NonNull TextView tvText2,
      @NonNull TextView tvText3, @NonNull TextView tvText4, @NonNull TextView tvText5,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.customCatBlankHeaderTextView = customCatBlankHeaderTextView;
    this.customCatBlankImg = customCatBlankImg;
    this.customCatBlankNoResultsSuggestionsView = customCatBlankNoResultsSuggestionsView;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
    this.tvText5 = tvText5;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CustomCatBlankBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that, after a break, it identifies the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.custom_cat_blank_header_text_view;
      TextView customCatBlankHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (customCatBlankHeaderTextView == null) {
        break missingId;
      }

      id = R.id.custom_cat_blank_img;
      ImageView customCatBlankImg = ViewBindings.findChildViewById(rootView, id);
      if (customCatBlankImg == null) {
        break missingId;
      }

      id = R.id.custom_cat_blank_no_results_suggestions_view;
      LinearLayout customCatBlankNoResultsSuggestionsView = ViewBindings.findChildViewById(rootView, id);
      if (customCatBlankNoResultsSuggestionsView == null) {
        break missingId;
      }

      // The numbered texts are checked in ascending order; with tvText3 and tvText5 both absent,
      // the exception names tvText3.
      id = R.id.tvText2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tvText3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.tvText4;
      TextView tvText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvText4 == null) {
        break missingId;
      }

      id = R.id.tvText5;
      TextView tvText5 = ViewBindings.findChildViewById(rootView, id);
      if (tvText5 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CustomCatBlankBinding((ScrollView) rootView, customCatBlankHeaderTextView,
          customCatBlankImg, customCatBlankNoResultsSuggestionsView, tvText2, tvText3, tvText4,
          tvText5, tvTitle);
    }
    // getResourceName converts the integer ID back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
