/*
 * Gives typed access to the order-history PDF viewer dialog layout, a LinearLayout root holding
 * dismiss and share image views, a title, a PDFView from the pdfviewer library, a progress
 * container and an unavailable-viewing LinearLayout with its TextView. The one-argument inflate
 * delegates to the three-argument form with no parent and no attachment; both inflate
 * R.layout.order_history_pdf_viewer_dialog and end in bind. bind resolves the seven children in
 * order and throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.melraren.mobile.android.R;

public final class OrderHistoryPdfViewerDialogBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView dismissOrderHistoryPdfViewer;

  /**
   * Typed as PDFView, so the view under R.id.order_history_pdf_viewer must be that class or a
   * subclass; anything else fails at bind's cast.
   */
  @NonNull
  public final PDFView orderHistoryPdfViewer;

  @NonNull
  public final RelativeLayout orderHistoryPdfViewerProgressView;

  @NonNull
  public final ImageView orderHistoryPdfViewerShareBtn;

  @NonNull
  public final TextView orderHistoryPdfViewerTitle;

  @NonNull
  public final LinearLayout orderHistoryPdfViewingUnavailable;

  @NonNull
  public final TextView orderHistoryPdfViewingUnavailableText;

  /**
   * Private; reached only from bind after all seven lookups succeed.
   */
  private OrderHistoryPdfViewerDialogBinding(@NonNull LinearLayout root,
      @NonNull ImageView dismissOrderHistoryPdfViewer, @NonNull PDFView orderHistoryPdfViewer,
      @NonNull RelativeLayout orderHistoryPdfViewerProgressView,
      @NonNull ImageView orderHistoryPdfViewerShareBtn, @NonNull TextView orderHistoryPdfViewerTitle,
      @NonNull LinearLayout orderHistoryPdfViewingUnavailable,
      @NonNull TextView orderHistoryPdfViewingUnavailableText) {
    this.root = root;
    this.dismissOrderHistoryPdfViewer = dismissOrderHistoryPdfViewer;
    this.orderHistoryPdfViewer = orderHistoryPdfViewer;
    this.orderHistoryPdfViewerProgressView = orderHistoryPdfViewerProgressView;
    this.orderHistoryPdfViewerShareBtn = orderHistoryPdfViewerShareBtn;
    this.orderHistoryPdfViewerTitle = orderHistoryPdfViewerTitle;
    this.orderHistoryPdfViewingUnavailable = orderHistoryPdfViewingUnavailable;
    this.orderHistoryPdfViewingUnavailableText = orderHistoryPdfViewingUnavailableText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderHistoryPdfViewerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes yield no layout params, so the caller
    // supplies them when it places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryPdfViewerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and attaches by hand so the returned view is the dialog
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_history_pdf_viewer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryPdfViewerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks here with id naming the absent view; success leaves through the
    // return inside.
    missingId: {
      // Checked first, so if the whole layout is wrong the message names
      // dismiss_order_history_pdf_viewer.
      id = R.id.dismiss_order_history_pdf_viewer;
      ImageView dismissOrderHistoryPdfViewer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dismissOrderHistoryPdfViewer == null) {
        break missingId;
      }

      id = R.id.order_history_pdf_viewer;
      PDFView orderHistoryPdfViewer = (PDFView) ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryPdfViewer == null) {
        break missingId;
      }

      id = R.id.order_history_pdf_viewer_progress_view;
      RelativeLayout orderHistoryPdfViewerProgressView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryPdfViewerProgressView == null) {
        break missingId;
      }

      id = R.id.order_history_pdf_viewer_share_btn;
      ImageView orderHistoryPdfViewerShareBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryPdfViewerShareBtn == null) {
        break missingId;
      }

      id = R.id.order_history_pdf_viewer_title;
      TextView orderHistoryPdfViewerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryPdfViewerTitle == null) {
        break missingId;
      }

      id = R.id.order_history_pdf_viewing_unavailable;
      LinearLayout orderHistoryPdfViewingUnavailable = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryPdfViewingUnavailable == null) {
        break missingId;
      }

      id = R.id.order_history_pdf_viewing_unavailable_text;
      TextView orderHistoryPdfViewingUnavailableText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryPdfViewingUnavailableText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; another root class throws ClassCastException even when all
      // children exist.
      return new OrderHistoryPdfViewerDialogBinding((LinearLayout) rootView,
          dismissOrderHistoryPdfViewer, orderHistoryPdfViewer, orderHistoryPdfViewerProgressView,
          orderHistoryPdfViewerShareBtn, orderHistoryPdfViewerTitle, orderHistoryPdfViewingUnavailable,
          orderHistoryPdfViewingUnavailableText);
    }
    // Turns the recorded id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
