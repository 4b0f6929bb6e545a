/*
 * Declares order history storage: a blocking read of all orders plus suspending insert, clear-all,
 * count and most-recent-orders calls.
 */
package app.data.dao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import user.OrderHistoryRecord;

public interface OrderHistoryDao {
    List<OrderHistoryRecord> getAllOrders();

    Object insert(OrderHistoryRecord orderHistoryRecord, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object getOrderCount(Continuation<? super Integer> continuation);

    Object getRecentOrders(Continuation<? super List<OrderHistoryRecord>> continuation);
}
