/*
 * Looks up the views of the edit-program layout once and keeps them in final fields, so callers
 * reach each input and its surrounding TextInputLayout directly. Both inflate methods inflate the
 * layout resource and hand the root to bind. bind checks each required id in turn, wraps the
 * included error banner and toolbar in their own bindings, and then calls the private constructor.
 * If any id is absent, bind throws a NullPointerException naming that resource rather than
 * returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityKsEditProgramBinding {
  private final LinearLayout rootView;

  public final TextInputEditText attentionInput;

  /**
   * Filled from the attentionLayout constructor parameter, which bind finds under
   * ks_edit_attention_to_layout.
   */
  public final TextInputLayout ksEditAttentionToLayout;

  public final TextInputEditText departmentInput;

  public final TextInputLayout departmentLayout;

  /**
   * A nested binding over the included banner view, not the view itself; the banner's children are
   * reached through its fields.
   */
  public final ErrorBannerBinding errorBanner;

  public final TextView inventoryRoomView;

  public final TextInputEditText poReleaseInput;

  public final TextInputLayout poReleaseLayout;

  public final TextInputEditText projectInput;

  public final TextInputLayout projectLayout;

  public final TextInputEditText purchaseOrderInput;

  public final TextInputLayout purchaseOrderLayout;

  public final TextInputEditText requisitionerInput;

  public final TextInputLayout requisitionerLayout;

  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Parameters follow the lookup order in bind rather than the field order, with inventoryRoomView
   * and errorBanner first; keep the two lists in step when adding a view.
   */
  private ActivityKsEditProgramBinding(LinearLayout rootView,
      TextView inventoryRoomView, ErrorBannerBinding errorBanner,
      TextInputEditText attentionInput, TextInputLayout attentionLayout,
      TextInputEditText departmentInput, TextInputLayout departmentLayout,
      TextInputEditText poReleaseInput, TextInputLayout poReleaseLayout,
      TextInputEditText projectInput, TextInputLayout projectLayout,
      TextInputEditText purchaseOrderInput,
      TextInputLayout purchaseOrderLayout,
      TextInputEditText requisitionerInput,
      TextInputLayout requisitionerLayout,
      ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.attentionInput = attentionInput;
    this.ksEditAttentionToLayout = attentionLayout;
    this.departmentInput = departmentInput;
    this.departmentLayout = departmentLayout;
    this.errorBanner = errorBanner;
    this.inventoryRoomView = inventoryRoomView;
    this.poReleaseInput = poReleaseInput;
    this.poReleaseLayout = poReleaseLayout;
    this.projectInput = projectInput;
    this.projectLayout = projectLayout;
    this.purchaseOrderInput = purchaseOrderInput;
    this.purchaseOrderLayout = purchaseOrderLayout;
    this.requisitionerInput = requisitionerInput;
    this.requisitionerLayout = requisitionerLayout;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes of the XML root are not applied and the
   * caller must attach the returned root itself.
   */
  public static ActivityKsEditProgramBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityKsEditProgramBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params; addView
    // then attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ks_edit_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView by id. Each step assigns id before looking up its view,
   * so on a miss the break leaves id holding that view's resource. For example, if
   * ks_edit_project_input is absent, the six views checked before it are found, nothing after it
   * is searched, and the message names ks_edit_project_input.
   */
  public static ActivityKsEditProgramBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the single error path after it; reaching
    // the return inside means every view was found.
    missingId: {
      id = R.id.edit_inventory_room;
      TextView inventoryRoomView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryRoomView == null) {
        break missingId;
      }

      id = R.id.error_banner;
      View errorBanner = ViewBindings.findChildViewById(rootView, id);
      if (errorBanner == null) {
        break missingId;
      }
      // The banner's own bind runs as soon as its root is found, so any exception it throws stops
      // this bind before the remaining ids are checked.
      ErrorBannerBinding binding_errorBanner = ErrorBannerBinding.bind(errorBanner);

      id = R.id.ks_edit_attention_to_input;
      TextInputEditText attentionInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (attentionInput == null) {
        break missingId;
      }

      id = R.id.ks_edit_attention_to_layout;
      TextInputLayout attentionLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (attentionLayout == null) {
        break missingId;
      }

      id = R.id.ks_edit_department_input;
      TextInputEditText departmentInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (departmentInput == null) {
        break missingId;
      }

      id = R.id.ks_edit_department_layout;
      TextInputLayout departmentLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (departmentLayout == null) {
        break missingId;
      }

      id = R.id.ks_edit_po_release_input;
      TextInputEditText poReleaseInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (poReleaseInput == null) {
        break missingId;
      }

      id = R.id.ks_edit_po_release_layout;
      TextInputLayout poReleaseLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (poReleaseLayout == null) {
        break missingId;
      }

      id = R.id.ks_edit_project_input;
      TextInputEditText projectInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (projectInput == null) {
        break missingId;
      }

      id = R.id.ks_edit_project_layout;
      TextInputLayout projectLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (projectLayout == null) {
        break missingId;
      }

      id = R.id.ks_edit_purchase_order_input;
      TextInputEditText purchaseOrderInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (purchaseOrderInput == null) {
        break missingId;
      }

      id = R.id.ks_edit_purchase_order_layout;
      TextInputLayout purchaseOrderLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseOrderLayout == null) {
        break missingId;
      }

      id = R.id.ks_edit_requisitioner_input;
      TextInputEditText requisitionerInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (requisitionerInput == null) {
        break missingId;
      }

      id = R.id.ks_edit_requisitioner_layout;
      TextInputLayout requisitionerLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (requisitionerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException, after all lookups have succeeded.
      return new ActivityKsEditProgramBinding((LinearLayout) rootView, inventoryRoomView,
          binding_errorBanner, attentionInput, attentionLayout, departmentInput, departmentLayout,
          poReleaseInput, poReleaseLayout, projectInput, projectLayout, purchaseOrderInput,
          purchaseOrderLayout, requisitionerInput, requisitionerLayout, binding_toolbar);
    }
    // Turns the numeric id back into its full package:type/name form for the message; this runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
