/*
 * Until the asynchronous map callback has run, getResult returns null. readyListener is a public
 * field that may be left null, in which case the map is only stored.
 */
package app.ui;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Requests the callback Result once the activity is created, keeps it and
 * notifies the ready listener.
 */
public class CallbackFragment extends SupportMapFragment
{
	private GoogleMap result;
	public OnReadyListener readyListener;

	public GoogleMap getResult()
	{
		return result;
	}

	@Override
	public void onActivityCreated(Bundle state)
	{
		super.onActivityCreated(state);
		getMapAsync(new OnMapReadyCallback()
		{
			@Override
			public void onMapReady(GoogleMap result)
			{
				// Stored before onReady fires, so a listener can read the map through getResult.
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

	static void setResult(CallbackFragment fragment, GoogleMap result)
	{
		fragment.result = result;
	}

}
