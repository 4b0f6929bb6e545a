/*
 * Declares user-data operations in two calling styles. Some return a CompletableFuture. Others are
 * Kotlin suspend-style methods that take a Continuation and return Object, which is either the
 * result or a suspension marker. saveUserInfo alone is a plain void call.
 */
package app.remote;

import com.melraren.api.data.orderHistory.HistoryQueryData;
import com.melraren.api.data.orderHistory.OrderHistoryQueryResultData;
import com.melraren.api.data.user.UserInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import kotlin.coroutines.Continuation;

public interface UserApi {

    CompletableFuture getOrderDetailsById(String orderId);

    Object getShippingAddresses(Continuation continuation);

    CompletableFuture getPendingOrders();

    Object getFavorites(Continuation continuation);

    Object getSavedCarts(Continuation continuation);

    Object getRecentOrders(Continuation continuation);

    void saveUserInfo(UserInfo userInfo);

    CompletableFuture getLastSyncTime();

    Object getUserSettings(Continuation continuation);

    /**
     * Events come in a LinkedHashMap, so they iterate in insertion order.
     */
    Object postAnalytics(LinkedHashMap events, Continuation continuation);

    Object getCategory(String categoryId, Continuation continuation);

    Object getProductImage(String sku, Continuation continuation);

    /**
     * Only this continuation is typed; it resumes with an OrderHistoryQueryResultData for the
     * given query.
     */
    Object queryOrderHistory(HistoryQueryData query, Continuation<? super OrderHistoryQueryResultData> continuation);

    Object saveOrders(List orders, Continuation continuation);

    Object clearOrderHistory(Continuation continuation);

    CompletableFuture getSessionToken();

    Object getCartTotal(Continuation continuation);
}
