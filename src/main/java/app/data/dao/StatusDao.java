/*
 * Declares status row access: a blocking read of all statuses, plus suspending insert and
 * clear-all.
 */
package app.data.dao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import entity.OrderSummary;

public interface StatusDao {
    List<OrderSummary> getAllStatuses();

    Object insert(OrderSummary orderSummary, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
