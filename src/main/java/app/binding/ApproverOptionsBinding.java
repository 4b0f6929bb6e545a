/*
 * Binds an approver-options layout rooted in a LinearLayout to eighteen public view fields. They
 * cover the comment input views, the approver and OMS selection containers with their spinner
 * frames, and the CC-recipient chip area with its scroll view, clear-all text and divider. The
 * only way to build an instance is bind. bind looks up each child by id in a fixed order and, on
 * the first miss, throws with that id's resource name. Callers then read the final fields, and
 * getRootView returns the LinearLayout that bind cast from its argument.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;
import com.plumillonforge.android.chipview.ChipView;

public final class ApproverOptionsBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.add_cc_recipients. The field name differs from the id, so search by the id
     * when editing the layout.
     */
    @NonNull
    public final TextView addCcRecipientsButton;

    @NonNull
    public final TextInputEditText approverComments;

    @NonNull
    public final TextInputLayout approverCommentsLayout;

    /**
     * Bound from R.id.cart_approver_multiple_approvers_view.
     */
    @NonNull
    public final LinearLayout approversLayout;

    /**
     * Bound from R.id.cart_approver_spinner and typed as a FrameLayout. The layout must declare a
     * FrameLayout or a subclass at that id, or the cast in bind fails.
     */
    @NonNull
    public final FrameLayout approverSpinner;

    @NonNull
    public final ChipGroup ccRecipientsChipGroup;

    /**
     * A ChipView held alongside the ChipGroup. Each has its own id, and both must be present for
     * bind to succeed.
     */
    @NonNull
    public final ChipView ccRecipientsChipView;

    @NonNull
    public final HorizontalScrollView ccRecipientsHorizontalScrollView;

    @NonNull
    public final LinearLayout ccRecipientsLayout;

    @NonNull
    public final LinearLayout ccRecipientsLinearLayoutHorizontal;

    @NonNull
    public final LinearLayout ccRecipientsView;

    @NonNull
    public final TextView clearAllText;

    @NonNull
    public final LinearLayout omsApprovalOptionsSelection;

    @NonNull
    public final FrameLayout omsApprovalOptionsSelectionSpinner;

    /**
     * Bound from R.id.oms_oms_approval_options_selection_title, whose doubled prefix the field
     * name copies.
     */
    @NonNull
    public final TextView omsOmsApprovalOptionsSelectionTitle;

    @NonNull
    public final LinearLayout omsReviewerSelection;

    @NonNull
    public final FrameLayout omsReviewerSelectionSpinner;

    /**
     * Typed only as View, so any widget with this id satisfies bind without a cast.
     */
    @NonNull
    public final View verticalChipDivider;

    /**
     * Arguments are assigned by position, so this order must match the call at the end of bind.
     * Several neighbouring parameters share a type, such as LinearLayout and FrameLayout, so
     * swapping them would still compile.
     */
    private ApproverOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView addCcRecipientsButton, @NonNull TextInputEditText approverComments,
            @NonNull TextInputLayout approverCommentsLayout, @NonNull LinearLayout approversLayout,
            @NonNull FrameLayout approverSpinner, @NonNull ChipGroup ccRecipientsChipGroup,
            @NonNull ChipView ccRecipientsChipView,
            @NonNull HorizontalScrollView ccRecipientsHorizontalScrollView,
            @NonNull LinearLayout ccRecipientsLayout,
            @NonNull LinearLayout ccRecipientsLinearLayoutHorizontal,
            @NonNull LinearLayout ccRecipientsView, @NonNull TextView clearAllText,
            @NonNull LinearLayout omsApprovalOptionsSelection,
            @NonNull FrameLayout omsApprovalOptionsSelectionSpinner,
            @NonNull TextView omsOmsApprovalOptionsSelectionTitle,
            @NonNull LinearLayout omsReviewerSelection,
            @NonNull FrameLayout omsReviewerSelectionSpinner, @NonNull View verticalChipDivider) {
        this.rootView = rootView;
        this.addCcRecipientsButton = addCcRecipientsButton;
        this.approverComments = approverComments;
        this.approverCommentsLayout = approverCommentsLayout;
        this.approversLayout = approversLayout;
        this.approverSpinner = approverSpinner;
        this.ccRecipientsChipGroup = ccRecipientsChipGroup;
        this.ccRecipientsChipView = ccRecipientsChipView;
        this.ccRecipientsHorizontalScrollView = ccRecipientsHorizontalScrollView;
        this.ccRecipientsLayout = ccRecipientsLayout;
        this.ccRecipientsLinearLayoutHorizontal = ccRecipientsLinearLayoutHorizontal;
        this.ccRecipientsView = ccRecipientsView;
        this.clearAllText = clearAllText;
        this.omsApprovalOptionsSelection = omsApprovalOptionsSelection;
        this.omsApprovalOptionsSelectionSpinner = omsApprovalOptionsSelectionSpinner;
        this.omsOmsApprovalOptionsSelectionTitle = omsOmsApprovalOptionsSelectionTitle;
        this.omsReviewerSelection = omsReviewerSelection;
        this.omsReviewerSelectionSpinner = omsReviewerSelectionSpinner;
        this.verticalChipDivider = verticalChipDivider;
    }

    @NonNull
    public LinearLayout getRootView() {
        // Named getRootView rather than getRoot. It returns the root cast in bind, which is the
        // same view object the caller passed in.
        return rootView;
    }

    @NonNull
    public static ApproverOptionsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each step sets id before its lookup, so the shared error path after the block can name
        // whichever view was missing. Success returns from inside the block.
        missingId: {
            id = R.id.add_cc_recipients;
            // findChildViewById searches the root's descendants, not the root itself, so the
            // LinearLayout root can never satisfy any of these ids.
            TextView addCcRecipients = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addCcRecipients == null) {
                break missingId;
            }

            id = R.id.approver_comments;
            // Each cast assumes the layout declares that id with the stated type. A type mismatch
            // throws ClassCastException here instead of the missing-view exception.
            TextInputEditText approverComments = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (approverComments == null) {
                break missingId;
            }

            id = R.id.approver_comments_layout;
            TextInputLayout approverCommentsLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (approverCommentsLayout == null) {
                break missingId;
            }

            id = R.id.cart_approver_multiple_approvers_view;
            LinearLayout approversLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (approversLayout == null) {
                break missingId;
            }

            id = R.id.cart_approver_spinner;
            FrameLayout approverSpinner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (approverSpinner == null) {
                break missingId;
            }

            id = R.id.cc_recipients_chip_group;
            ChipGroup ccRecipientsChipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
            if (ccRecipientsChipGroup == null) {
                break missingId;
            }

            id = R.id.cc_recipients_chip_view;
            ChipView ccRecipientsChipView = (ChipView) ViewBindings.findChildViewById(rootView, id);
            if (ccRecipientsChipView == null) {
                break missingId;
            }

            id = R.id.cc_recipients_horizontal_scroll_view;
            HorizontalScrollView ccRecipientsHorizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (ccRecipientsHorizontalScrollView == null) {
                break missingId;
            }

            id = R.id.cc_recipients_layout;
            LinearLayout ccRecipientsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ccRecipientsLayout == null) {
                break missingId;
            }

            id = R.id.cc_recipients_linear_layout_horizontal;
            LinearLayout ccRecipientsLinearLayoutHorizontal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ccRecipientsLinearLayoutHorizontal == null) {
                break missingId;
            }

            id = R.id.cc_recipients_view;
            LinearLayout ccRecipientsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ccRecipientsView == null) {
                break missingId;
            }

            id = R.id.clear_all_text;
            TextView clearAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (clearAllText == null) {
                break missingId;
            }

            id = R.id.oms_approval_options_selection;
            LinearLayout omsApprovalOptionsSelection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (omsApprovalOptionsSelection == null) {
                break missingId;
            }

            id = R.id.oms_approval_options_selection_spinner;
            FrameLayout omsApprovalOptionsSelectionSpinner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (omsApprovalOptionsSelectionSpinner == null) {
                break missingId;
            }

            id = R.id.oms_oms_approval_options_selection_title;
            TextView omsOmsApprovalOptionsSelectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (omsOmsApprovalOptionsSelectionTitle == null) {
                break missingId;
            }

            id = R.id.oms_reviewer_selection;
            LinearLayout omsReviewerSelection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (omsReviewerSelection == null) {
                break missingId;
            }

            id = R.id.oms_reviewer_selection_spinner;
            FrameLayout omsReviewerSelectionSpinner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (omsReviewerSelectionSpinner == null) {
                break missingId;
            }

            id = R.id.vertical_chip_divider;
            // The divider needs no cast, so only its presence is checked.
            View verticalChipDivider = ViewBindings.findChildViewById(rootView, id);
            if (verticalChipDivider == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only at this point. A root of another type passes
            // every lookup and then fails at this cast.
            return new ApproverOptionsBinding((LinearLayout) rootView, addCcRecipients,
                    approverComments, approverCommentsLayout, approversLayout, approverSpinner,
                    ccRecipientsChipGroup, ccRecipientsChipView, ccRecipientsHorizontalScrollView,
                    ccRecipientsLayout, ccRecipientsLinearLayoutHorizontal, ccRecipientsView,
                    clearAllText, omsApprovalOptionsSelection, omsApprovalOptionsSelectionSpinner,
                    omsOmsApprovalOptionsSelectionTitle, omsReviewerSelection,
                    omsReviewerSelectionSpinner, verticalChipDivider);
        }
        // Example: if every view is present except the reviewer spinner, id holds
        // R.id.oms_reviewer_selection_spinner and the message ends with that entry name. The views
        // already found are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
