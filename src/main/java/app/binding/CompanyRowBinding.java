/*
 * Binds the company row layout and can inflate it first. No child lookup happens: bind only checks
 * the root for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.customViews.KsCompanyRowTextView;

/**
 * The root is the only view. companyRowText and getRoot return the same object.
 */
public final class CompanyRowBinding {
  @NonNull
  private final KsCompanyRowTextView rootView;

  @NonNull
  public final KsCompanyRowTextView companyRowText;

  private CompanyRowBinding(@NonNull KsCompanyRowTextView rootView,
      @NonNull KsCompanyRowTextView rowItem) {
    this.rootView = rootView;
    this.companyRowText = rowItem;
  }

  @NonNull
  public KsCompanyRowTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ks_company_row_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyRowBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException named "rootView" before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type throws ClassCastException here.
    KsCompanyRowTextView rowItem = (KsCompanyRowTextView) rootView;

    return new CompanyRowBinding((KsCompanyRowTextView) rootView, rowItem);
  }
}
