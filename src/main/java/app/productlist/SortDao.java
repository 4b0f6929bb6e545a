/*
 * Declares the storage calls for order history filter and sort choices as Kotlin suspend functions
 * seen from Java. Each one takes a Continuation and returns Object, which holds either the result
 * or the suspension marker.
 */
package app.productlist;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import order.OrderHistoryFilterItemOptionEntity;
import order.OrderHistorySortFilterOptionsEntity;

/**
 * The cached order history filter and sort choices, looked up by their list name and position.
 */
public interface SortDao {
    Object insertFilterOptions(List<OrderHistoryFilterItemOptionEntity> options, Continuation<? super Unit> continuation);

    Object insertSortOptions(List<OrderHistorySortFilterOptionsEntity> options, Continuation<? super Unit> continuation);

    /**
     * The lookup resolves to null when no row has both that title and that index.
     */
    Object getFilterOption(String title, int index, Continuation<? super OrderHistoryFilterItemOptionEntity> continuation);

    Object getSortOption(String optionType, int index, Continuation<? super OrderHistorySortFilterOptionsEntity> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
