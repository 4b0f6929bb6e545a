/*
 * Binds one row of select_oms_approver_row, which holds a check image and two text views, to typed
 * fields. inflate creates the row from that layout and passes its root to bind, which checks the
 * three ids in order and fails on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OmsApproverRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final TextView omsApprovalLimit;

  @NonNull
  public final TextView omsApproverName;

  private OmsApproverRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImageView, @NonNull TextView omsApprovalLimit,
      @NonNull TextView omsApproverName) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.omsApprovalLimit = omsApprovalLimit;
    this.omsApproverName = omsApproverName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OmsApproverRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the row root, not the parent, is returned and bound,
    // while the parent still supplies layout params. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.select_oms_approver_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OmsApproverRowBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_image_view;
      // findChildViewById searches below rootView, and the result is cast to the declared type. A
      // view with this id but of another class therefore throws ClassCastException instead of
      // being reported as missing.
      ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.oms_approval_limit;
      TextView omsApprovalLimit = ViewBindings.findChildViewById(rootView, id);
      if (omsApprovalLimit == null) {
        break missingId;
      }

      id = R.id.oms_approver_name;
      TextView omsApproverName = ViewBindings.findChildViewById(rootView, id);
      if (omsApproverName == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout for this cast to succeed.
      return new OmsApproverRowBinding((ConstraintLayout) rootView, checkImageView,
          omsApprovalLimit, omsApproverName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
