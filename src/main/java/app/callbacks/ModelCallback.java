/*
 * Callback that receives a CacheTableGroup once a model load finishes.
 */
package app.callbacks;

import com.melraren.mobile.android.mvvm.model.workers.impl.CacheTableGroup;

public interface ModelCallback{
	void onModelLoaded(CacheTableGroup results);
}
