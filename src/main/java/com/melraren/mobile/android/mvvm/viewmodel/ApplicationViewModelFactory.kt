/*
 * Supplies the cart page's view model for any requested class, combining app-wide singletons with
 * cart and sync repositories newly made by LorlaDorModule and the IO dispatcher.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.CustomizedFieldRows
import kotlinx.coroutines.Dispatchers

class ApplicationViewModelFactory : ViewModelProvider.Factory  {

  /**
   * A null phone number is turned into an empty string by orEmpty. The repositories are created
   * anew on every call, while the session and tracker come from getInstance and the application
   * instance is passed twice, once for the phone lookup and once as an argument.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {

     // Always returns CartPageViewModel. The phone number is read once, here, and handed in as a
     // constructor argument.
     return  CartPageViewModel(
      Dispatchers.IO,
      LorlaDorModule.createCartRepository(),
      CustomizedFieldRows.getPhoneNumber(MelrarenMobileApplication.getApplicationInstance()).orEmpty(),
      com.melraren.mobile.android.util.UserSession2.getInstance(),
      LorlaDorModule.createSyncRepository(),
      AndroidResourceProvider,
         AdobeAnalyticsTracker.getInstance(), MelrarenMobileApplication.getApplicationInstance()) as T
        }

}
