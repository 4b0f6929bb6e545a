/*
 * Downloads an image on a background thread and passes the decoded Bitmap to a registered listener
 * on the UI thread. doInBackground hands its arguments to download, which reads only the first as
 * the URL; onPostExecute casts the result for deliver, which logs it and notifies the listener if
 * one is set. A failed download yields null, which the listener still receives.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evdenor.manager.PushLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapDownloadTask extends AsyncTask
{

	public interface OnBitmapLoadedListener
	{
		public void onBitmapLoaded(Bitmap bitmap);
	}

	private OnBitmapLoadedListener listener;

	protected Bitmap download(String... sUrl)
	{
		HttpURLConnection connection = null;
		try
		{
			URL url = new URL(sUrl[0]);
			connection = (HttpURLConnection) FirebasePerfUrlConnection
					.instrument(url.openConnection());
			connection.setDoInput(true);
			// Bounds only the connect phase to five seconds; reading the body uses the
			// connection's default read timeout.
			connection.setConnectTimeout(5000);
			connection.connect();
			InputStream in = connection.getInputStream();
			try
			{
				// Yields null when the bytes are not a decodable image, so a null result covers
				// bad data as well as network errors.
				return BitmapFactory.decodeStream(in);
			} finally
			{
				try
				{
					in.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		return null;
	}

	protected void deliver(Bitmap result)
	{
		super.onPostExecute(result);
		PushLog.logVerbose("PIOGIT oPE Image: " + result);
		PushLog.logVerbose("PIOGIT oPE DL: " + listener);

		OnBitmapLoadedListener dl = listener;
		if (dl != null)
		{
			dl.onBitmapLoaded(result);
		}
	}

	public void setListener(OnBitmapLoadedListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] arg0)
	{
		return download((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object a)
	{
		deliver((Bitmap) a);
	}

}
