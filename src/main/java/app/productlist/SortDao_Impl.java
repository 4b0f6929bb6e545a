/*
 * Stores and reads order history filter and sort choices in two Room tables, one per entity type.
 * The constructor builds two insert adapters and two reusable DELETE statements, all bound to one
 * RoomDatabase. Each suspend method wraps its work in a Callable and hands it to
 * CoroutinesRoom.execute, which runs it in a coroutine and resumes the Continuation with the
 * Callable's result. The write methods open their own transactions. The two lookups bind a string
 * and an int, read at most one row and map its columns by position into a new entity. deleteAll
 * empties both tables in a single transaction.
 */
package app.productlist;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import order.OrderHistoryFilterItemOptionEntity;
import order.OrderHistorySortFilterOptionsEntity;

/**
 * Maps the order history filter choices to OrderHistoryFilterItemOptionEntity and the sort choices
 * to OrderHistorySortFilterOptionsEntity. Every call suspends.
 */
public final class SortDao_Impl implements SortDao {
    /**
     * Every statement here is bound to this database, and the write methods open and close
     * transactions on it.
     */
    private final RoomDatabase __db;
    /**
     * Uses INSERT OR REPLACE, so a filter row that clashes with a stored key overwrites the old
     * row instead of failing.
     */
    private final EntityInsertionAdapter<OrderHistoryFilterItemOptionEntity> __insertionAdapterOfFilterOption;
    /**
     * Behaves the same way for sort rows, which are also written with INSERT OR REPLACE.
     */
    private final EntityInsertionAdapter<OrderHistorySortFilterOptionsEntity> __insertionAdapterOfSortOption;
    /**
     * This statement is reused for each call; deleteAll acquires it and releases it around every
     * use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFilterOptions;
    private final SharedSQLiteStatement __preparedStmtOfDeleteSortOptions;

    /**
     * Only builds the adapters and statements around the given database; no row is read or written
     * here.
     */
    public SortDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFilterOption = new EntityInsertionAdapter<OrderHistoryFilterItemOptionEntity>(database) {
            @Override
            protected String createQuery() {
                // The column order fixes bind positions 1 to 4 below, so the entity's value lands
                // in the code column.
                return "INSERT OR REPLACE INTO `OrderHistoryFilterItemOptionEntity` (`index`,`title`,`code`,`description`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, OrderHistoryFilterItemOptionEntity entity) {
                // bindString does not take null, so the title and value must be set; only the
                // description may be null, and it is stored as SQL NULL.
                statement.bindLong(1, entity.getIndex());
                statement.bindString(2, entity.getTitle());
                statement.bindString(3, entity.getValue());
                if (entity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDescription());
                }
            }
        };
        this.__insertionAdapterOfSortOption = new EntityInsertionAdapter<OrderHistorySortFilterOptionsEntity>(database) {
            @Override
            protected String createQuery() {
                // Position 4 stores the entity's sortBy in sortField, and position 5 stores its
                // sortDirection in sortOrder.
                return "INSERT OR REPLACE INTO `OrderHistorySortFilterOptionsEntity` (`index`,`optionType`,`description`,`sortField`,`sortOrder`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, OrderHistorySortFilterOptionsEntity entity) {
                // All four strings go through bindString, which does not take null, so none of
                // them may be missing.
                statement.bindLong(1, entity.getIndex());
                statement.bindString(2, entity.getOptionType());
                statement.bindString(3, entity.getDescription());
                statement.bindString(4, entity.getSortBy());
                statement.bindString(5, entity.getSortDirection());
            }
        };
        this.__preparedStmtOfDeleteFilterOptions = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every filter row is removed.
                return "DELETE FROM OrderHistoryFilterItemOptionEntity";
            }
        };
        this.__preparedStmtOfDeleteSortOptions = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM OrderHistorySortFilterOptionsEntity";
            }
        };
    }

    /**
     * Room asks each DAO for its type converters; this DAO needs none, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertFilterOptions(final List<OrderHistoryFilterItemOptionEntity> options, Continuation<? super Unit> continuation) {
        // If insert throws partway through the list, setTransactionSuccessful is skipped and
        // endTransaction rolls back, so no row from this call remains. An empty list commits with
        // no change.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SortDao_Impl.this.__db.beginTransaction();
                try {
                    SortDao_Impl.this.__insertionAdapterOfFilterOption.insert(options);
                    // This must run after the insert and before endTransaction; without it,
                    // endTransaction discards the batch.
                    SortDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SortDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertSortOptions(final List<OrderHistorySortFilterOptionsEntity> options, Continuation<? super Unit> continuation) {
        // Works as the same all-or-nothing batch as insertFilterOptions, but for sort rows.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SortDao_Impl.this.__db.beginTransaction();
                try {
                    SortDao_Impl.this.__insertionAdapterOfSortOption.insert(options);
                    SortDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SortDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getFilterOption(String title, int index, Continuation<? super OrderHistoryFilterItemOptionEntity> continuation) {
        // The pooled query has two bind slots and is released in the finally block below. For
        // example, getFilterOption("Status", 2) can only match the row whose title is Status and
        // whose index is 2.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `index`, `title`, `code`, `description` FROM OrderHistoryFilterItemOptionEntity WHERE `title` = ? AND `index` = ? LIMIT 1", 2);
        statement.bindString(1, title);
        statement.bindLong(2, index);
        // This lets cancelling the calling coroutine cancel the pending read.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // false marks this as a read that does not run as a transaction.
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<OrderHistoryFilterItemOptionEntity>() {
            @Override
            public OrderHistoryFilterItemOptionEntity call() {
                Cursor query = DBUtil.query(SortDao_Impl.this.__db, statement, false, null);
                try {
                    // No matching row resumes the caller with null.
                    if (!query.moveToFirst()) {
                        return null;
                    }
                    // Columns come back in SELECT order: code, at position 2, fills the entity's
                    // value. The description becomes null when the column is NULL.
                    return new OrderHistoryFilterItemOptionEntity(query.getInt(0), query.getString(1), query.getString(2), query.isNull(3) ? null : query.getString(3));
                } finally {
                    // This runs on both paths, including the no-row return, so neither the cursor
                    // nor the pooled statement is left open.
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getSortOption(String optionType, int index, Continuation<? super OrderHistorySortFilterOptionsEntity> continuation) {
        // Has the same shape as getFilterOption, but is keyed by optionType and index instead of
        // title and index.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `index`, `optionType`, `description`, `sortField`, `sortOrder` FROM OrderHistorySortFilterOptionsEntity WHERE `optionType` = ? AND `index` = ? LIMIT 1", 2);
        statement.bindString(1, optionType);
        statement.bindLong(2, index);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<OrderHistorySortFilterOptionsEntity>() {
            @Override
            public OrderHistorySortFilterOptionsEntity call() {
                Cursor query = DBUtil.query(SortDao_Impl.this.__db, statement, false, null);
                try {
                    if (!query.moveToFirst()) {
                        return null;
                    }
                    // sortField and sortOrder fill the entity's sortBy and sortDirection
                    // positions, and the description is read without a NULL check.
                    return new OrderHistorySortFilterOptionsEntity(query.getInt(0), query.getString(1), query.getString(2), query.getString(3), query.getString(4));
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Both statements are acquired before the transaction and released in the outer
                // finally block, so they are returned even if beginTransaction or a delete throws.
                SupportSQLiteStatement filterStmt = SortDao_Impl.this.__preparedStmtOfDeleteFilterOptions.acquire();
                SupportSQLiteStatement sortStmt = SortDao_Impl.this.__preparedStmtOfDeleteSortOptions.acquire();
                try {
                    SortDao_Impl.this.__db.beginTransaction();
                    try {
                        // Filter rows are deleted first, then sort rows. If either delete throws,
                        // setTransactionSuccessful is skipped, so both tables keep their rows.
                        filterStmt.executeUpdateDelete();
                        sortStmt.executeUpdateDelete();
                        SortDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        SortDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    SortDao_Impl.this.__preparedStmtOfDeleteFilterOptions.release(filterStmt);
                    SortDao_Impl.this.__preparedStmtOfDeleteSortOptions.release(sortStmt);
                }
            }
        }, continuation);
    }
}
