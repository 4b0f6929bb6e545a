/*
 * Provides two helpers. One draws a drawable resource into a bitmap of its intrinsic size. The
 * other builds a ValueScannedItem from a product, with a brand-prefixed title, code, image URL,
 * localized display type and the current timestamp.
 */
package com.melraren.mobile.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.melraren.api.data.localization.Localization;
import com.melraren.api.data.localization.ValueScannedItem;
import com.melraren.api.data.product.Product;
import com.melraren.mobile.android.R;

public class ProductImageUtils {

    /**
     * A drawable with no intrinsic size reports -1, and Bitmap.createBitmap rejects a width or
     * height of zero or less.
     */
    public static Bitmap toBitmap(Context context, int drawableId) {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // The bounds match the bitmap, so the drawable fills it at 1:1.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static ValueScannedItem createScannedItem(Context context, Product product, int barcodeType) {	
    	String name = "";
    	
    	if(!TextUtils.isEmpty(product.getName())) {
    		name = product.getName();
    	}
    	
    	// Example: brand "Fresh" and name "Milk" give "Fresh - Milk"; with no brand name the title
    	// is "Milk"; with a brand but no name it is "Fresh - ".
    	String title = name;
    	if(product.getBrand() != null && !TextUtils.isEmpty(product.getBrand().getName())) {
    		title = product.getBrand().getName() + " - " + name;
    	}

    	ValueScannedItem item = new ValueScannedItem();
    	item.title = title;

    	// A null code or picture URL leaves the field on the new item untouched.
    	if(product.getCode() != null) {
    		item.code = product.getCode();	
    	}
    	    	
    	item.barcodeType = barcodeType;
    	// The display type is always the localized product string, whatever the barcode type.
    	item.displayType = context.getString(R.string.product);

    	if(product.getPictureUrl() != null) {
    		item.imagePath = product.getPictureUrl();
    	}

    	item.modifiedDate = Localization.getCurrentTimeStamp();

    	return item;
    }
	
}
