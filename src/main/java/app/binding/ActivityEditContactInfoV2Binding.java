/*
 * Holds direct references to the views of the contact-info edit layout, together with the view
 * model bound to it, for a data-binding subclass to fill in. The static inflate methods pass the
 * layout resource to ViewDataBinding.inflateInternal, which builds the view tree and returns the
 * concrete binding. That subclass hands every view to the protected constructor and implements
 * setViewModel. The constructor does not always pair a field with the parameter of the same name,
 * so several fields hold a view whose parameter carries another number. Two views are reachable
 * through two fields each.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.mvvm.viewmodel.EditContactInfoViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityEditContactInfoV2Binding extends ViewDataBinding {
  protected EditContactInfoViewModel viewModel;

  public final AutoCompleteTextView autoCompleteView;

  public final TextInputLayout autoCompleteLayout;

  public final TextInputEditText firstInput;

  public final TextInputLayout firstLayout;

  public final TextInputEditText secondInput;

  public final TextInputLayout secondLayout;

  public final TextInputEditText thirdInput;

  public final TextInputLayout thirdLayout;

  public final FrameLayout firstFrame;

  public final TextInputEditText fourthInput;

  public final TextInputLayout fourthLayout;

  public final TextInputEditText fifthInput;

  public final TextInputLayout fifthLayout;

  public final TextInputEditText sixthInput;

  public final TextInputLayout sixthLayout;

  public final TextInputEditText seventhInput;

  public final TextInputLayout seventhLayout;

  public final TextInputEditText eighthInput;

  public final TextInputLayout eighthLayout;

  public final TextInputEditText ninthInput;

  public final TextInputLayout ninthLayout;

  public final TextView titleView;

  public final TextInputEditText sixteenthInput;

  public final TextInputLayout tenthLayout;

  public final TextInputEditText eleventhInput;

  public final TextInputEditText twelfthInput;

  public final TextInputLayout eleventhLayout;

  public final TextInputLayout twelfthLayout;

  public final FrameLayout secondFrame;

  public final TextInputEditText thirteenthInput;

  public final TextInputLayout thirteenthLayout;

  public final TextInputEditText seventeenthInput;

  public final LinearLayout contentLayout;

  public final TextInputLayout fourteenthLayout;

  public final FrameLayout thirdFrame;

  public final TextInputEditText nineteenthInput;

  public final TextInputLayout fifteenthLayout;

  // The layouts around seventeenthInput and nineteenthInput, under the names the screen pairs with those inputs.
  public final TextInputLayout eighteenthLayout;

  public final TextInputLayout twentiethLayout;

  public final FrameLayout fourthFrame;

  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Called by the subclass with views found in the inflated tree; _localFieldCount goes straight
   * through to ViewDataBinding along with the component and root.
   */
  protected ActivityEditContactInfoV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView autoCompleteView, TextInputLayout autoCompleteLayout,
      TextInputEditText firstInput, TextInputLayout firstLayout,
      TextInputEditText secondInput, TextInputLayout secondLayout,
      TextInputEditText thirdInput, TextInputLayout thirdLayout, FrameLayout firstFrame,
      TextInputEditText fourthInput, TextInputLayout fourthLayout,
      TextInputEditText fifthInput, TextInputLayout fifthLayout,
      TextInputEditText sixthInput, TextInputLayout sixthLayout,
      TextInputEditText seventhInput, TextInputLayout seventhLayout,
      TextInputEditText eighthInput, TextInputLayout eighthLayout,
      TextInputEditText ninthInput, TextInputLayout ninthLayout, TextView titleView,
      TextInputEditText tenthInput, TextInputLayout tenthLayout,
      TextInputEditText eleventhInput, TextInputEditText twelfthInput,
      TextInputLayout eleventhLayout, TextInputLayout twelfthLayout, FrameLayout secondFrame,
      TextInputEditText thirteenthInput, TextInputLayout thirteenthLayout,
      TextInputEditText fourteenthInput, LinearLayout contentLayout,
      TextInputLayout fourteenthLayout, FrameLayout thirdFrame,
      TextInputEditText fifteenthInput, TextInputLayout fifteenthLayout, FrameLayout fourthFrame,
      ToolbarPersistedSearchBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The screen names each layout one past the input it wraps (seventhInput, the first name, sits
    // in eighthLayout), so a layout field takes the parameter of the number before it; the cart's
    // phone and extension rows are fifteenthLayout and fourteenthLayout.
    this.autoCompleteView = autoCompleteView;
    this.autoCompleteLayout = autoCompleteLayout;
    this.firstInput = firstInput;
    // firstLayout takes the autoCompleteLayout parameter, so firstLayout and autoCompleteLayout
    // refer to the same view; the firstLayout parameter lands in secondLayout instead.
    this.firstLayout = autoCompleteLayout;
    this.secondInput = secondInput;
    this.secondLayout = firstLayout;
    this.thirdInput = thirdInput;
    this.thirdLayout = secondLayout;
    this.firstFrame = firstFrame;
    this.fourthInput = fourthInput;
    this.fourthLayout = thirdLayout;
    this.fifthInput = fifthInput;
    this.fifthLayout = fourthLayout;
    this.sixthInput = sixthInput;
    this.sixthLayout = fifthLayout;
    this.seventhInput = seventhInput;
    this.seventhLayout = sixthLayout;
    this.eighthInput = eighthInput;
    this.eighthLayout = seventhLayout;
    this.ninthInput = ninthInput;
    this.ninthLayout = eighthLayout;
    this.titleView = titleView;
    // The binding shares one value between the cart's phone row and the unify phone, and one
    // between the cart's extension and the unify extension: twelfthInput is the phone (its
    // layout is fifteenthLayout), sixteenthInput the extension, eleventhInput the mobile number.
    this.sixteenthInput = twelfthInput;
    this.tenthLayout = ninthLayout;
    // eleventhInput and twelfthInput take the tenthInput and eleventhInput parameters, and the
    // twelfthInput parameter went to sixteenthInput just above, so reordering these by name
    // changes which view each field holds.
    this.eleventhInput = tenthInput;
    this.twelfthInput = eleventhInput;
    this.eleventhLayout = tenthLayout;
    // twelfthLayout keeps its own parameter, which fifteenthLayout also receives below, so these
    // two fields are one view.
    this.twelfthLayout = twelfthLayout;
    this.secondFrame = secondFrame;
    this.thirteenthInput = thirteenthInput;
    this.thirteenthLayout = thirteenthLayout;
    // seventeenthInput takes the fourteenthInput parameter, and nineteenthInput later takes
    // fifteenthInput; the class has no fields named tenthInput, fourteenthInput or fifteenthInput.
    this.seventeenthInput = fourteenthInput;
    this.contentLayout = contentLayout;
    // fourteenthLayout takes the eleventhLayout parameter; the fourteenthLayout and
    // fifteenthLayout parameters end up in eighteenthLayout and twentiethLayout at the end.
    this.fourteenthLayout = eleventhLayout;
    this.thirdFrame = thirdFrame;
    this.nineteenthInput = fifteenthInput;
    this.fifteenthLayout = twelfthLayout;
    this.eighteenthLayout = fourteenthLayout;
    this.twentiethLayout = fifteenthLayout;
    this.fourthFrame = fourthFrame;
    this.toolbar = toolbar;
  }

  /**
   * Returns whatever the subclass's setViewModel last stored, or null if nothing has been stored
   * yet.
   */
  public EditContactInfoViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(EditContactInfoViewModel viewModel);

  /**
   * Behaves like the two-argument overload with the default component.
   */
  public static ActivityEditContactInfoV2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEditContactInfoV2Binding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller attaches the root itself; the
    // cast assumes the binding component maps this layout to a subclass of this type.
    return (ActivityEditContactInfoV2Binding) ViewDataBinding.inflateInternal(inflater,
        com.melraren.mobile.android.R.layout.activity_edit_contact_info_v2, null, false, component);
  }
}
