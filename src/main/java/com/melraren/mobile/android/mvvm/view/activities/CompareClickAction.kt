package com.melraren.mobile.android.mvvm.view.activities

import com.google.android.material.textfield.TextInputEditText
import com.melraren.mobile.android.data.productLite.ProductLite
import session.SessionUtils

/**
 * Click action that adds the product to the compare list.
 * Signed-in and signed-out users take different paths.
 *
 * @param text field whose text is passed along with the product
 * @param activity
 * @param lite
 */
internal class CompareClickAction(private val text: TextInputEditText,
                                  private val activity: ProductCompareActivity,
                                  private val lite: ProductLite?
) : () -> Unit {
    override fun invoke() {
        val search = text.getText().toString()
        if (SessionUtils.isSignedIn(activity)) {
            // Set before any add so the activity can later launch intents and fetch this product;
            // only signed-in users get them.
            activity.intentLauncher = {
                intent -> activity.resultLauncher.launch(intent)
            }
            activity.productProvider = {
                lite?.toProduct()
            }

            // Nothing is added when lite is null or gives no product.
            if(lite != null && lite.toProduct() != null) {
                // Signed-in users with a first name take a separate add path.
                if (activity.userSingleton.hasFirstName()) {
                    activity.addProductForSignedInUser(lite.toProduct(), search)
                } else {
                    activity.addProduct(lite.toProduct(), search)
                }
            }
        } else if(lite != null && lite.toProduct() != null) {
            activity.addProductNotSignedIn(lite.toProduct(), search)

        }
    }
}
