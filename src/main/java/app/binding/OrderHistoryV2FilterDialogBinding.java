/*
 * Gives the code of a filter dialog typed references to twenty-five child views under a
 * FrameLayout root: a channel RecyclerView, start and end date inputs with icons, help text and
 * layouts, an error row, two progress views, and the action buttons. inflate builds the
 * order_history_v2_filter_dialog layout, optionally attaches it to a parent, and passes it to
 * bind; bind also accepts a view inflated elsewhere. bind searches the ids one at a time and
 * either returns a fully populated binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

public final class OrderHistoryV2FilterDialogBinding {
  /**
   * The view passed to bind, stored after the cast to FrameLayout; lookups search beneath it,
   * never the root itself.
   */
  private final FrameLayout rootView;

  public final TextView atpWarningText;

  /**
   * Typed only as View, bound from date_divider_view, so any view class with that id passes bind
   * and callers get only View methods on it.
   */
  public final View dateDividerView;

  public final ImageView cancelButton;

  public final TextView channelLabel;

  public final RecyclerView channelRecyclerView;

  public final TextView clearFiltersButton;

  public final TextView dateLabel;

  /**
   * Filled from the constructor parameter dateRangeApply, which bind reads from
   * order_history_filter_date_range_apply.
   */
  public final TextView orderHistoryFilterDateRangeApply;

  public final ImageView dateRangeErrorIcon;

  /**
   * A RelativeLayout bound from order_history_filter_date_range_error_layout; dateRangeErrorIcon
   * is a separate field from its own id.
   */
  public final RelativeLayout orderHistoryFilterDateRangeErrorLayout;

  public final LinearLayout orderHistoryFilterDateRangeLayout;

  /**
   * A FrameLayout bound from order_history_filter_date_range_selection, separate from the
   * LinearLayout in orderHistoryFilterDateRangeLayout.
   */
  public final FrameLayout dateRangeSelection;

  /**
   * Bound from order_history_filter_dot_progress_bar; the layout must declare this exact class or
   * a subclass, or bind throws ClassCastException.
   */
  public final DotProgressBar dotProgressBar;

  /**
   * A TextInputEditText bound from order_history_filter_end_date; the TextInputLayout from
   * order_history_filter_end_date_layout is held separately in orderHistoryFilterEndDateLayout.
   */
  public final TextInputEditText endDateInput;

  public final TextView orderHistoryFilterEndDateHelpText;

  public final ImageView endDateIcon;

  public final TextInputLayout orderHistoryFilterEndDateLayout;

  /**
   * Typed only as View, bound from order_history_filter_header_bkgrd.
   */
  public final View headerBackground;

  /**
   * orderHistoryFilterProgressBar is the RelativeLayout from order_history_filter_progress_bar. The DotProgressBar
   * is the separate dotProgressBar field.
   */
  public final RelativeLayout orderHistoryFilterProgressBar;

  public final TextView showOrdersButton;

  /**
   * A TextInputEditText bound from order_history_filter_start_date, paired by id with
   * orderHistoryFilterStartDateLayout and orderHistoryFilterStartDateHelpText.
   */
  public final TextInputEditText startDateInput;

  public final TextView orderHistoryFilterStartDateHelpText;

  public final ImageView startDateIcon;

  public final TextInputLayout orderHistoryFilterStartDateLayout;

  public final TextView title;

  /**
   * Eight parameters are named differently from the fields they fill: dateRangeApply,
   * dateRangeErrorLayout, dateRangeLayout, endDateHelpText, endDateLayout, progressBar,
   * startDateHelpText and startDateLayout each go into an orderHistoryFilter-prefixed field. Many
   * parameters share a type, so the argument order in bind must match this list exactly, or views
   * land in the wrong fields without a compile error.
   */
  private OrderHistoryV2FilterDialogBinding(FrameLayout rootView, TextView atpWarningText,
      View dateDividerView, ImageView cancelButton, TextView channelLabel,
      RecyclerView channelRecyclerView, TextView clearFiltersButton, TextView dateLabel,
      TextView dateRangeApply, ImageView dateRangeErrorIcon, RelativeLayout dateRangeErrorLayout,
      LinearLayout dateRangeLayout, FrameLayout dateRangeSelection, DotProgressBar dotProgressBar,
      TextInputEditText endDateInput, TextView endDateHelpText, ImageView endDateIcon,
      TextInputLayout endDateLayout, View headerBackground, RelativeLayout progressBar,
      TextView showOrdersButton, TextInputEditText startDateInput, TextView startDateHelpText,
      ImageView startDateIcon, TextInputLayout startDateLayout, TextView title) {
    this.rootView = rootView;
    this.atpWarningText = atpWarningText;
    this.dateDividerView = dateDividerView;
    this.cancelButton = cancelButton;
    this.channelLabel = channelLabel;
    this.channelRecyclerView = channelRecyclerView;
    this.clearFiltersButton = clearFiltersButton;
    this.dateLabel = dateLabel;
    this.orderHistoryFilterDateRangeApply = dateRangeApply;
    this.dateRangeErrorIcon = dateRangeErrorIcon;
    this.orderHistoryFilterDateRangeErrorLayout = dateRangeErrorLayout;
    this.orderHistoryFilterDateRangeLayout = dateRangeLayout;
    this.dateRangeSelection = dateRangeSelection;
    this.dotProgressBar = dotProgressBar;
    this.endDateInput = endDateInput;
    this.orderHistoryFilterEndDateHelpText = endDateHelpText;
    this.endDateIcon = endDateIcon;
    this.orderHistoryFilterEndDateLayout = endDateLayout;
    this.headerBackground = headerBackground;
    this.orderHistoryFilterProgressBar = progressBar;
    this.showOrdersButton = showOrdersButton;
    this.startDateInput = startDateInput;
    this.orderHistoryFilterStartDateHelpText = startDateHelpText;
    this.startDateIcon = startDateIcon;
    this.orderHistoryFilterStartDateLayout = startDateLayout;
    this.title = title;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * For example, if the first five views are found but order_history_filter_clear_filters_btn is
   * absent, id still holds that id when the block is left, and the message names it; the lookups
   * after it are never run.
   */
  public static OrderHistoryV2FilterDialogBinding bind(View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    // Breaking out of this labeled block skips the return, so the code after it runs only after a
    // failed lookup.
    missingId: {
      id = R.id.atp_warning_text;
      TextView atpWarningText = ViewBindings.findChildViewById(rootView, id);
      if (atpWarningText == null) {
        break missingId;
      }

      id = R.id.date_divider_view;
      // Declared as plain View, so this lookup can fail only on absence; the other lookups also
      // check the class when their result is assigned.
      View dateDividerView = ViewBindings.findChildViewById(rootView, id);
      if (dateDividerView == null) {
        break missingId;
      }

      id = R.id.order_history_filter_cancel_btn;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.order_history_filter_channel_label;
      TextView channelLabel = ViewBindings.findChildViewById(rootView, id);
      if (channelLabel == null) {
        break missingId;
      }

      id = R.id.order_history_filter_channel_recycler_view;
      RecyclerView channelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelRecyclerView == null) {
        break missingId;
      }

      id = R.id.order_history_filter_clear_filters_btn;
      TextView clearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      id = R.id.order_history_filter_date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.order_history_filter_date_range_apply;
      TextView dateRangeApply = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeApply == null) {
        break missingId;
      }

      id = R.id.order_history_filter_date_range_error_icon;
      ImageView dateRangeErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeErrorIcon == null) {
        break missingId;
      }

      id = R.id.order_history_filter_date_range_error_layout;
      RelativeLayout dateRangeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeErrorLayout == null) {
        break missingId;
      }

      id = R.id.order_history_filter_date_range_layout;
      LinearLayout dateRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeLayout == null) {
        break missingId;
      }

      id = R.id.order_history_filter_date_range_selection;
      FrameLayout dateRangeSelection = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeSelection == null) {
        break missingId;
      }

      id = R.id.order_history_filter_dot_progress_bar;
      // DotProgressBar is a custom view class; a view with this id of any other class fails the
      // assignment with ClassCastException.
      DotProgressBar dotProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dotProgressBar == null) {
        break missingId;
      }

      id = R.id.order_history_filter_end_date;
      TextInputEditText endDateInput = ViewBindings.findChildViewById(rootView, id);
      if (endDateInput == null) {
        break missingId;
      }

      id = R.id.order_history_filter_end_date_help_text;
      TextView endDateHelpText = ViewBindings.findChildViewById(rootView, id);
      if (endDateHelpText == null) {
        break missingId;
      }

      id = R.id.order_history_filter_end_date_icon;
      ImageView endDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (endDateIcon == null) {
        break missingId;
      }

      id = R.id.order_history_filter_end_date_layout;
      TextInputLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.order_history_filter_header_bkgrd;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.order_history_filter_progress_bar;
      // This RelativeLayout is what ends up in orderHistoryFilterProgressBar, while dotProgressBar
      // holds the DotProgressBar found above.
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.order_history_filter_show_orders_btn;
      TextView showOrdersButton = ViewBindings.findChildViewById(rootView, id);
      if (showOrdersButton == null) {
        break missingId;
      }

      id = R.id.order_history_filter_start_date;
      TextInputEditText startDateInput = ViewBindings.findChildViewById(rootView, id);
      if (startDateInput == null) {
        break missingId;
      }

      id = R.id.order_history_filter_start_date_help_text;
      TextView startDateHelpText = ViewBindings.findChildViewById(rootView, id);
      if (startDateHelpText == null) {
        break missingId;
      }

      id = R.id.order_history_filter_start_date_icon;
      ImageView startDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (startDateIcon == null) {
        break missingId;
      }

      id = R.id.order_history_filter_start_date_layout;
      TextInputLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.order_history_filter_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all twenty-five children were found, so a root
      // of another class throws ClassCastException here.
      return new OrderHistoryV2FilterDialogBinding((FrameLayout) rootView, atpWarningText,
          dateDividerView, cancelButton, channelLabel, channelRecyclerView, clearFiltersButton,
          dateLabel, dateRangeApply, dateRangeErrorIcon, dateRangeErrorLayout, dateRangeLayout,
          dateRangeSelection, dotProgressBar, endDateInput, endDateHelpText, endDateIcon,
          endDateLayout, headerBackground, progressBar, showOrdersButton, startDateInput,
          startDateHelpText, startDateIcon, startDateLayout, title);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToRoot false and attaches afterwards, so the view handed to bind is always
   * the layout's own root; inflating with attachToRoot true would return parent instead. parent is
   * still passed so the root's layout parameters are generated from it.
   */
  public static OrderHistoryV2FilterDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_history_v2_filter_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id surfaces here as the exception from bind, meaning the layout file and this
    // class disagree.
    return bind(root);
  }
}
