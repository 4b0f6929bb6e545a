/*
 * Gives typed access to the views of the activity_app_feedback layout: a feedback form with a
 * comment field, five rating buttons and their group, a required-rating notice and a submit
 * button, plus a nested binding for its toolbar. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by id in a fixed order, then either returns a fully
 * filled, immutable instance or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class AppFeedbackBinding {
  /**
   * The inflated root itself, reached only through getRoot; every public field is a view found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final EditText comments;

  @NonNull
  public final RadioButton rating1;

  @NonNull
  public final RadioButton rating2;

  @NonNull
  public final RadioButton rating3;

  @NonNull
  public final RadioButton rating4;

  @NonNull
  public final RadioButton rating5;

  @NonNull
  public final RadioGroup ratings;

  @NonNull
  public final TextView requiredRatings;

  @NonNull
  public final Button submitButton;

  /**
   * The view with id toolbar is wrapped in its own binding, so its children are reached through
   * this object rather than as fields here.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private AppFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout feedbackContainer, @NonNull EditText comments,
      @NonNull RadioButton rating1, @NonNull RadioButton rating2, @NonNull RadioButton rating3,
      @NonNull RadioButton rating4, @NonNull RadioButton rating5, @NonNull RadioGroup ratings,
      @NonNull TextView requiredRatings, @NonNull Button submitButton,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.feedbackContainer = feedbackContainer;
    this.comments = comments;
    this.rating1 = rating1;
    this.rating2 = rating2;
    this.rating3 = rating3;
    this.rating4 = rating4;
    this.rating5 = rating5;
    this.ratings = ratings;
    this.requiredRatings = requiredRatings;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so the inflater makes no layout params from a
    // parent and the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params and the
    // addView below does the attaching; with attachToParent true and a null parent, addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Lookups run in this order, so when several views are absent only the first is reported: a
    // layout lacking both comment_card_comments and comment_card_submit fails on
    // comment_card_comments.
    missingId: {
      id = R.id.activity_app_feedback_container;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself,
      // and returns null rather than throwing when nothing matches; a match of the wrong class
      // throws ClassCastException on assignment.
      LinearLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.id.comment_card_comments;
      EditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.comment_card_rating_1;
      RadioButton rating1 = ViewBindings.findChildViewById(rootView, id);
      if (rating1 == null) {
        break missingId;
      }

      id = R.id.comment_card_rating_2;
      RadioButton rating2 = ViewBindings.findChildViewById(rootView, id);
      if (rating2 == null) {
        break missingId;
      }

      id = R.id.comment_card_rating_3;
      RadioButton rating3 = ViewBindings.findChildViewById(rootView, id);
      if (rating3 == null) {
        break missingId;
      }

      id = R.id.comment_card_rating_4;
      RadioButton rating4 = ViewBindings.findChildViewById(rootView, id);
      if (rating4 == null) {
        break missingId;
      }

      id = R.id.comment_card_rating_5;
      RadioButton rating5 = ViewBindings.findChildViewById(rootView, id);
      if (rating5 == null) {
        break missingId;
      }

      id = R.id.comment_card_ratings;
      RadioGroup ratings = ViewBindings.findChildViewById(rootView, id);
      if (ratings == null) {
        break missingId;
      }

      id = R.id.comment_card_required_ratings;
      TextView requiredRatings = ViewBindings.findChildViewById(rootView, id);
      if (requiredRatings == null) {
        break missingId;
      }

      id = R.id.comment_card_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind gets the toolbar view as its root, so its own lookups run beneath that
      // view rather than beneath this layout's root.
      ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);

      // This cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new AppFeedbackBinding((LinearLayout) rootView, feedbackContainer, comments, rating1,
          rating2, rating3, rating4, rating5, ratings, requiredRatings, submitButton, toolbarBinding
          );
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/entry
    // name, so a missing submit button gives a message ending in id/comment_card_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
