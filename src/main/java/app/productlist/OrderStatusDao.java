/*
 * Each method is a Kotlin suspend function seen from Java: the Continuation receives the result,
 * and the Object return carries either that result or the coroutine suspension marker. Every
 * insert and every clear touches one table, so refreshing several tables takes several calls.
 * Reads return whole tables, single rows by key, or the sort and sort options of one product list.
 */
package app.productlist;

import app.productlists.entities.ListsPageEntity;
import app.productlists.entities.ProductListsListItemEntity;
import app.productlists.entities.ProductsListEntity;
import app.productlists.entities.ProductsListItemEntity;
import app.productlists.entities.RestrictionsCustomizedFieldDataEntity;
import app.productlists.entities.SortEntity;
import app.productlists.entities.SortOptionEntity;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The offline lists cache: list pages, lists, their items, restrictions and sorts.
 */
public interface OrderStatusDao {
    Object insertListsPage(ListsPageEntity page, Continuation<? super Unit> $completion);

    Object insertProductsList(ProductsListEntity list, Continuation<? super Unit> $completion);

    Object insertProductListItem(ProductsListItemEntity item, Continuation<? super Unit> $completion);

    Object insertProductListsListItem(ProductListsListItemEntity item, Continuation<? super Unit> $completion);

    Object insertRestrictionsField(RestrictionsCustomizedFieldDataEntity field, Continuation<? super Unit> $completion);

    Object insertSort(SortEntity sort, Continuation<? super Unit> $completion);

    Object insertSortOption(SortOptionEntity option, Continuation<? super Unit> $completion);

    Object clearListsPages(Continuation<? super Unit> $completion);

    Object clearProductsLists(Continuation<? super Unit> $completion);

    Object clearProductListItems(Continuation<? super Unit> $completion);

    Object clearProductListsListItems(Continuation<? super Unit> $completion);

    Object clearSorts(Continuation<? super Unit> $completion);

    Object clearSortOptions(Continuation<? super Unit> $completion);

    /**
     * This lookup takes a numeric key; the other keyed lookups take strings.
     */
    Object getListsPageByPk(long pk, Continuation<? super ListsPageEntity> $completion);

    Object getAllListsPages(Continuation<? super List<ListsPageEntity>> $completion);

    Object getLatestListsPage(Continuation<? super ListsPageEntity> $completion);

    /**
     * The count arrives boxed as Integer, which is how a suspend function returning Int appears
     * from Java.
     */
    Object getProductListCount(Continuation<? super Integer> $completion);

    Object getAllProductsLists(Continuation<? super List<ProductsListEntity>> $completion);

    Object getAllProductListItems(Continuation<? super List<ProductsListItemEntity>> $completion);

    Object getAllProductListsListItems(Continuation<? super List<ProductListsListItemEntity>> $completion);

    /**
     * Three keys together pick the field: the product list item key, the type name and the sku.
     */
    Object getRestrictionsField(String productListItemPK, String typeName, String sku, Continuation<? super RestrictionsCustomizedFieldDataEntity> $completion);

    Object getSortsByProductList(String productListPK, Continuation<? super SortEntity> $completion);

    /**
     * For one product list, getSortsByProductList yields a single SortEntity, while this yields a
     * list of SortOptionEntity.
     */
    Object getSortOptionsByProductList(String productListPK, Continuation<? super List<SortOptionEntity>> $completion);
}
