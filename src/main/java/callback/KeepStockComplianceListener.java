package callback;

import android.widget.CompoundButton;

/**
 * A check-changed listener that tells its owner which bound button changed, by the id the binding
 * gave it.
 */
public final class KeepStockComplianceListener implements CompoundButton.OnCheckedChangeListener {
  final CheckedChangeCallback mListener;
  final int mSourceId;

  public KeepStockComplianceListener(CheckedChangeCallback listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
    mListener.onCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
  }

  public interface CheckedChangeCallback {
    void onCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
  }
}
