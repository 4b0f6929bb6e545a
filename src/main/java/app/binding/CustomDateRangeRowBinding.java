/*
 * Binds twelve descendant views of a date range row with a ConstraintLayout root: start and end
 * date inputs, their layouts, calendar icons and help texts, plus an error icon, an error layout,
 * a date range layout and a warning text. inflate creates the row from its layout resource and
 * hands it to bind. bind looks up each id in turn and then either builds the object through the
 * private constructor or throws a NullPointerException naming the first id it could not find. The
 * public fields are final and set once, so a different tree needs a fresh bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class CustomDateRangeRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView atpWarningText;

  @NonNull
  public final ImageView dateRangeErrorIcon;

  @NonNull
  public final RelativeLayout dateRangeErrorLayout;

  @NonNull
  public final LinearLayout dateRangeLayout;

  @NonNull
  public final TextInputEditText endDate;

  @NonNull
  public final ImageView endDateCalendarIcon;

  @NonNull
  public final TextView endDateHelpText;

  @NonNull
  public final TextInputLayout endDateLayout;

  @NonNull
  public final TextInputEditText startDate;

  @NonNull
  public final ImageView startDateCalendarIcon;

  @NonNull
  public final TextView startDateHelpText;

  @NonNull
  public final TextInputLayout startDateLayout;

  private CustomDateRangeRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView atpWarningText, @NonNull ImageView dateRangeErrorIcon,
      @NonNull RelativeLayout dateRangeErrorLayout, @NonNull LinearLayout dateRangeLayout,
      @NonNull TextInputEditText endDate, @NonNull ImageView endDateCalendarIcon,
      @NonNull TextView endDateHelpText, @NonNull TextInputLayout endDateLayout,
      @NonNull TextInputEditText startDate, @NonNull ImageView startDateCalendarIcon,
      @NonNull TextView startDateHelpText, @NonNull TextInputLayout startDateLayout) {
    this.rootView = rootView;
    this.atpWarningText = atpWarningText;
    this.dateRangeErrorIcon = dateRangeErrorIcon;
    this.dateRangeErrorLayout = dateRangeErrorLayout;
    this.dateRangeLayout = dateRangeLayout;
    this.endDate = endDate;
    this.endDateCalendarIcon = endDateCalendarIcon;
    this.endDateHelpText = endDateHelpText;
    this.endDateLayout = endDateLayout;
    this.startDate = startDate;
    this.startDateCalendarIcon = startDateCalendarIcon;
    this.startDateHelpText = startDateHelpText;
    this.startDateLayout = startDateLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false whatever the argument, so the inflater returns the row
   * itself rather than the parent; passing parent still lets the inflater build the row's layout
   * parameters from it.
   */
  @NonNull
  public static CustomDateRangeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_date_range_row, parent, false);
    // Attaching happens here, after inflation; a null parent with attachToParent true throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the fresh row, so a layout lacking one of the twelve ids fails here rather
    // than later, when a field is used.
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere; lookups go in alphabetical order of
   * resource name, and the first missing id stops the rest.
   */
  @NonNull
  public static CustomDateRangeRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this block skips the return and falls through to the exception, so no binding
    // is built unless all twelve views are found.
    missingId: {
      id = R.id.atp_warning_text;
      TextView atpWarningText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (atpWarningText == null) {
        break missingId;
      }

      id = R.id.date_range_error_icon;
      ImageView dateRangeErrorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dateRangeErrorIcon == null) {
        break missingId;
      }

      id = R.id.date_range_error_layout;
      RelativeLayout dateRangeErrorLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateRangeErrorLayout == null) {
        break missingId;
      }

      id = R.id.date_range_layout;
      LinearLayout dateRangeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateRangeLayout == null) {
        break missingId;
      }

      id = R.id.end_date;
      // End ids come before start ids in this order, so if end_date and start_date are both
      // absent, the message names end_date.
      TextInputEditText endDate = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_date_calendar_icon;
      ImageView endDateCalendarIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (endDateCalendarIcon == null) {
        break missingId;
      }

      id = R.id.end_date_help_text;
      TextView endDateHelpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endDateHelpText == null) {
        break missingId;
      }

      id = R.id.end_date_layout;
      TextInputLayout endDateLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextInputEditText startDate = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_date_calendar_icon;
      ImageView startDateCalendarIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (startDateCalendarIcon == null) {
        break missingId;
      }

      id = R.id.start_date_help_text;
      TextView startDateHelpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startDateHelpText == null) {
        break missingId;
      }

      id = R.id.start_date_layout;
      TextInputLayout startDateLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, so a root of another class throws
      // ClassCastException only after every child has been found.
      return new CustomDateRangeRowBinding((ConstraintLayout) rootView, atpWarningText,
          dateRangeErrorIcon, dateRangeErrorLayout, dateRangeLayout, endDate, endDateCalendarIcon,
          endDateHelpText, endDateLayout, startDate, startDateCalendarIcon, startDateHelpText,
          startDateLayout);
    }
    // getResourceName turns the stored int id back into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
