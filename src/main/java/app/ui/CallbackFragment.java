package app.ui;

import android.os.Bundle;

import base.BaseFragment;
import base.Result;
import base.ResultListener;

/**
 * Requests the callback Result once the activity is created, keeps it and
 * notifies the ready listener.
 */
public class CallbackFragment extends BaseFragment
{
	private Result result;
	public OnReadyListener readyListener;

	/**
	 * Returns null until a result has been set.
	 */
	public Result getResult()
	{
		return result;
	}

	@Override
	public void onActivityCreated(Bundle state)
	{
		super.onActivityCreated(state);
		requestResult(new ResultListener()
		{
			@Override
			public void onResult(Result result)
			{
				// The result is stored before the listener runs, so getResult() called from
				// onReady() already sees it.
				CallbackFragment.setResult(CallbackFragment.this, result);
				OnReadyListener r = CallbackFragment.this.readyListener;
				if (r != null)
				{
					r.onReady();
				}
			}
		});
	}

	public interface OnReadyListener
	{
		public void onReady();
	}

	static void setResult(CallbackFragment fragment, Result result)
	{
		fragment.result = result;
	}

}
