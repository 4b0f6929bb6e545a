/*
 * Suspend access to cached products and prices: read every product or count them, insert one
 * product or one price per call, and deleteAll, which ProductDao_Impl runs over both tables.
 */
package app.productlist;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import order.PriceViewEntity;
import order.ProductEntity;

/**
 * The products of cached orders and their cached prices.
 */
public interface ProductDao {
    Object getAllProducts(Continuation<? super List<ProductEntity>> continuation);

    Object getProductCount(Continuation<? super Integer> continuation);

    Object insertProduct(ProductEntity product, Continuation<? super Unit> continuation);

    Object insertPriceView(PriceViewEntity priceView, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
