package callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * A text-changed listener that tells its owner which bound field changed, by the id the binding
 * gave it.
 */
public final class ClickListener implements TextViewBindingAdapter.OnTextChanged {
  final ClickListenerOwner mListener;
  final int mSourceId;

  public ClickListener(ClickListenerOwner listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    mListener.onTextChanged(mSourceId, s, start, before, count);
  }

  public interface ClickListenerOwner {
    void onTextChanged(int sourceId, CharSequence s, int start, int before, int count);
  }
}
