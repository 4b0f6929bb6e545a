/*
 * Declares nineteen typed view references and one nested toolbar binding for a compliance screen,
 * plus the view model the layout reads. The views range from text fields, a checkbox and images to
 * constraint helpers such as a Group and two Barriers. Every field is final and fixed by the
 * protected constructor; only viewModel can change later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.viewmodel.LorlaDorComplianceViewModel;

/**
 * Abstract data-binding base for activity_lorlador_compliance. Instances come from
 * ViewDataBinding.inflateInternal, and the view model is supplied through setViewModel.
 */
public abstract class LorladorComplianceBinding extends ViewDataBinding {
  public final Group complianceGroup;

  public final ImageView complianceIcon;

  public final ImageView complianceArrow;

  public final CheckBox complianceCheckBox;

  public final TextView complianceTitle;

  public final TextView complianceMessage;

  public final TextView complianceDetail;

  public final TextView complianceLabel;

  public final TextView complianceCount;

  public final TextView complianceStatus;

  public final TextView complianceSubtitle;

  public final TextView complianceAction;

  public final TextView complianceNote;

  public final View complianceDivider;

  public final View complianceSeparator;

  public final Space complianceSpace;

  public final Barrier complianceBarrier;

  public final Barrier complianceBottomBarrier;

  public final ScrollView complianceScroll;

  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Protected so a subclass can store the model it receives in setViewModel; it stays null until
   * something assigns it.
   */
  protected LorlaDorComplianceViewModel viewModel;

  /**
   * The arguments follow a different order from the field declarations, so a subclass must pass
   * them in this constructor's order; _localFieldCount goes to ViewDataBinding as the number of
   * observable fields the binding tracks.
   */
  protected LorladorComplianceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView complianceTitle, TextView complianceSubtitle, Group complianceGroup,
      TextView complianceStatus, CheckBox complianceCheckBox, TextView complianceNote,
      View complianceDivider, TextView complianceDetail, TextView complianceCount,
      ScrollView complianceScroll, TextView complianceMessage, ImageView complianceIcon,
      Barrier complianceBarrier, View complianceSeparator, ImageView complianceArrow,
      TextView complianceLabel, TextView complianceAction, ToolbarPersistedSearchBinding toolbar,
      Barrier complianceBottomBarrier, Space complianceSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complianceTitle = complianceTitle;
    this.complianceSubtitle = complianceSubtitle;
    this.complianceGroup = complianceGroup;
    this.complianceStatus = complianceStatus;
    this.complianceCheckBox = complianceCheckBox;
    this.complianceNote = complianceNote;
    this.complianceDivider = complianceDivider;
    this.complianceDetail = complianceDetail;
    this.complianceCount = complianceCount;
    this.complianceScroll = complianceScroll;
    this.complianceMessage = complianceMessage;
    this.complianceIcon = complianceIcon;
    this.complianceBarrier = complianceBarrier;
    this.complianceSeparator = complianceSeparator;
    this.complianceArrow = complianceArrow;
    this.complianceLabel = complianceLabel;
    this.complianceAction = complianceAction;
    this.toolbar = toolbar;
    this.complianceBottomBarrier = complianceBottomBarrier;
    this.complianceSpace = complianceSpace;
  }

  /**
   * Returns the field exactly as stored, with no null check.
   */
  public LorlaDorComplianceViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(LorlaDorComplianceViewModel viewModel);

  public static LorladorComplianceBinding inflate(LayoutInflater inflater) {
    // The default component is passed on as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root has no parent layout parameters;
   * the component object is forwarded to data binding for use by binding adapters.
   */
  public static LorladorComplianceBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_lorlador_compliance, null,
        false, component);
  }
}
