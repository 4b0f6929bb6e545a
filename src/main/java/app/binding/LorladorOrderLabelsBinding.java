/*
 * Binds the order-labels layout to typed fields: five EditText inputs, one TextView and a nested
 * ToolbarBinding. inflate builds the layout and hands its root to bind. bind resolves seven ids in
 * a fixed order and either constructs the binding or throws, naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Typed views of activity_lorlador_order_labels. The root must be a LinearLayout.
 */
public final class LorladorOrderLabelsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText department;

  @NonNull
  public final EditText poNumber;

  @NonNull
  public final EditText poRelease;

  @NonNull
  public final TextView program;

  @NonNull
  public final EditText projectJob;

  @NonNull
  public final EditText requisitioner;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * department, poNumber, poRelease, projectJob and requisitioner are all EditText, so bind's
   * positional call must keep this order; a swap compiles and wires the wrong input to a field.
   */
  private LorladorOrderLabelsBinding(@NonNull LinearLayout rootView, @NonNull EditText department,
      @NonNull EditText poNumber, @NonNull EditText poRelease, @NonNull TextView program,
      @NonNull EditText projectJob, @NonNull EditText requisitioner,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.department = department;
    this.poNumber = poNumber;
    this.poRelease = poRelease;
    this.program = program;
    this.projectJob = projectJob;
    this.requisitioner = requisitioner;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorladorOrderLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorladorOrderLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent; attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.activity_lorlador_order_labels, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorladorOrderLabelsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its id.
    int id;
    // After any break, id still holds the value set just before the failed lookup, which the code
    // after the block reports.
    missingId: {
      id = R.id.ks_department;
      EditText department = ViewBindings.findChildViewById(rootView, id);
      if (department == null) {
        break missingId;
      }

      id = R.id.ks_po_number;
      EditText poNumber = ViewBindings.findChildViewById(rootView, id);
      if (poNumber == null) {
        break missingId;
      }

      id = R.id.ks_po_release;
      EditText poRelease = ViewBindings.findChildViewById(rootView, id);
      if (poRelease == null) {
        break missingId;
      }

      id = R.id.ks_program;
      TextView program = ViewBindings.findChildViewById(rootView, id);
      if (program == null) {
        break missingId;
      }

      id = R.id.ks_project_job;
      EditText projectJob = ViewBindings.findChildViewById(rootView, id);
      if (projectJob == null) {
        break missingId;
      }

      id = R.id.ks_requisitioner;
      EditText requisitioner = ViewBindings.findChildViewById(rootView, id);
      if (requisitioner == null) {
        break missingId;
      }

      // This layout names its toolbar tool_bar, not toolbar as in the other bindings here, so a
      // lookup copied from one of them would fail.
      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Binding happens only after the null check, so an absent toolbar is reported with this id;
      // a problem inside the toolbar is reported by ToolbarBinding.bind instead.
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      return new LorladorOrderLabelsBinding((LinearLayout) rootView, department, poNumber,
          poRelease, program, projectJob, requisitioner, binding_toolBar);
    }
    // Example: with no ks_po_release view, the block breaks with id set to R.id.ks_po_release, and
    // the message ends with that resource's name as getResourceName gives it, such as
    // <package>:id/ks_po_release.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
