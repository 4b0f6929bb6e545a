/*
 * Binds one payment method row: the card thumbnail, number and nickname, the expiration label,
 * date and their LinearLayout, the about-to-expire notice and the default-card text. inflate
 * builds payment_method_activity_row unattached, optionally adds it to the parent, and calls bind.
 * bind checks eight child ids in order, then takes the root itself as container. It returns an
 * instance only when every lookup succeeded; otherwise it throws for the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentMethodRowBinding {
  private final LinearLayout rootView;

  public final TextView cardExpirationDate;

  public final TextView cardExpirationLabel;

  public final LinearLayout cardExpirationView;

  public final TextView cardNickname;

  public final TextView cardNumber;

  public final ImageView cardThumbnail;

  public final TextView creditCardIsAboutToExpire;

  public final TextView defaultCardText;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  public final LinearLayout container;

  private PaymentMethodRowBinding(LinearLayout rootView,
      TextView cardExpirationDate, TextView cardExpirationLabel,
      LinearLayout cardExpirationView, TextView cardNickname,
      TextView cardNumber, ImageView cardThumbnail,
      TextView creditCardIsAboutToExpire, TextView defaultCardText,
      LinearLayout container) {
    this.rootView = rootView;
    this.cardExpirationDate = cardExpirationDate;
    this.cardExpirationLabel = cardExpirationLabel;
    this.cardExpirationView = cardExpirationView;
    this.cardNickname = cardNickname;
    this.cardNumber = cardNumber;
    this.cardThumbnail = cardThumbnail;
    this.creditCardIsAboutToExpire = creditCardIsAboutToExpire;
    this.defaultCardText = defaultCardText;
    this.container = container;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentMethodRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attached by hand only when asked, so the inflated row itself reaches bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_method_activity_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentMethodRowBinding bind(View rootView) {
    int id;
    // Every null lookup breaks out here, leaving id set to the id that failed so the code below
    // can name it.
    missingId: {
      id = R.id.card_expiration_date;
      TextView cardExpirationDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationDate == null) {
        break missingId;
      }

      id = R.id.card_expiration_label;
      TextView cardExpirationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationLabel == null) {
        break missingId;
      }

      id = R.id.card_expiration_view;
      LinearLayout cardExpirationView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationView == null) {
        break missingId;
      }

      id = R.id.card_nickname;
      TextView cardNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNickname == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_thumbnail;
      ImageView cardThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardThumbnail == null) {
        break missingId;
      }

      id = R.id.credit_card_is_about_to_expire;
      TextView creditCardIsAboutToExpire = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creditCardIsAboutToExpire == null) {
        break missingId;
      }

      id = R.id.default_card_text;
      TextView defaultCardText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultCardText == null) {
        break missingId;
      }

      // Cast only after all eight lookups, so a root of the wrong type is detected only once every
      // child has been found.
      LinearLayout container = (LinearLayout) rootView;

      return new PaymentMethodRowBinding((LinearLayout) rootView, cardExpirationDate,
          cardExpirationLabel, cardExpirationView, cardNickname, cardNumber, cardThumbnail,
          creditCardIsAboutToExpire, defaultCardText, container);
    }
    // Only the first missing id in lookup order is named; for example, if card_number and
    // default_card_text are both absent, the message names card_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
