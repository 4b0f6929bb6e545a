/*
 * Stores OrderHistoryRecord objects as rows of the OrderHistoryRowInfoEntity table. Eighteen
 * columns appear in one fixed order that is shared by the insert binding and by both list reads.
 * The constructor prepares a reusable insert adapter and delete statements. insert and deleteAll
 * run them in explicit transactions through CoroutinesRoom, while getOrderCount and
 * getRecentOrders run cancellable reads there. getAllOrders reads on the caller's thread instead.
 * Each path closes its cursor and releases its pooled query or statement in finally blocks, so a
 * failing call still gives them back.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import user.OrderHistoryRecord;

public final class OrderHistoryDaoImpl implements OrderHistoryDao {
    /**
     * Database shared by every statement and query in this class.
     */
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySapOrderNumber;
    private final EntityInsertionAdapter<OrderHistoryRecord> __insertionAdapterOfOrderHistoryRecord;

    public OrderHistoryDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Insert adapter compiled once and reused; bind fills its eighteen placeholders for each
        // record.
        this.__insertionAdapterOfOrderHistoryRecord = new EntityInsertionAdapter<OrderHistoryRecord>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a record that clashes with an existing key replaces the stored
                // row. The order of this column list fixes the placeholder numbers used in bind.
                return "INSERT OR REPLACE INTO `OrderHistoryRowInfoEntity` (`accountNumber`,`customerInvoiceNumber`,`formattedOrderDate`,`formattedTotalCost`,`firstProductSkuCode`,`firstImageByte`,`firstImageUrl`,`gcomOrderNumber`,`groupCount`,`orderChannel`,`orderDate`,`poNumber`,`poReleaseNumber`,`rejectionCode`,`sapOrderNumber`,`status`,`totalOrders`,`willCallBranch`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, OrderHistoryRecord orderHistoryRecord) {
                // Each nullable field binds SQL NULL when absent, so a partly filled record still
                // inserts.
                if (orderHistoryRecord.getAccountNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, orderHistoryRecord.getAccountNumber());
                }
                if (orderHistoryRecord.getCustomerInvoiceNumber() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, orderHistoryRecord.getCustomerInvoiceNumber());
                }
                if (orderHistoryRecord.getFormattedOrderDate() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, orderHistoryRecord.getFormattedOrderDate());
                }
                if (orderHistoryRecord.getFormattedTotalCost() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, orderHistoryRecord.getFormattedTotalCost());
                }
                if (orderHistoryRecord.getFirstProductSkuCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, orderHistoryRecord.getFirstProductSkuCode());
                }
                if (orderHistoryRecord.getFirstImageByte() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindBlob(6, orderHistoryRecord.getFirstImageByte());
                }
                if (orderHistoryRecord.getFirstImageUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, orderHistoryRecord.getFirstImageUrl());
                }
                if (orderHistoryRecord.getGcomOrderNumber() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, orderHistoryRecord.getGcomOrderNumber());
                }
                // groupCount is a boxed Integer whose int value is widened to a long for binding,
                // so a count of 3 is stored as the integer 3 and read back with getInt.
                if (orderHistoryRecord.getGroupCount() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, orderHistoryRecord.getGroupCount().intValue());
                }
                if (orderHistoryRecord.getOrderChannel() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, orderHistoryRecord.getOrderChannel());
                }
                // orderDate is a primitive long, so it is always bound and never NULL; both list
                // reads sort on this value.
                statement.bindLong(11, orderHistoryRecord.getOrderDate());
                String str = null;
                if (orderHistoryRecord.getPoNumber() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, orderHistoryRecord.getPoNumber());
                }
                if (orderHistoryRecord.getPoReleaseNumber() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, orderHistoryRecord.getPoReleaseNumber());
                }
                if (orderHistoryRecord.getRejectionCode() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, orderHistoryRecord.getRejectionCode());
                }
                if (orderHistoryRecord.getSapOrderNumber() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, orderHistoryRecord.getSapOrderNumber());
                }
                if (orderHistoryRecord.getStatus() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, orderHistoryRecord.getStatus());
                }
                // totalOrders follows the same rule as groupCount: null becomes NULL, otherwise
                // its int value is bound as a long.
                if (orderHistoryRecord.getTotalOrders() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, orderHistoryRecord.getTotalOrders().intValue());
                }
                // str starts as null, so a record with no willCallBranch still ends up binding
                // NULL below.
                if (orderHistoryRecord.getWillCallBranch() != null) {
                    str = orderHistoryRecord.getWillCallBranch();
                }
                if (str == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, str);
                }
            }

        };
        this.__preparedStmtOfDeleteBySapOrderNumber = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM OrderHistoryRowInfoEntity WHERE sapOrderNumber = ?";
            }
        };
        // Deletes every row; with no placeholders, it runs without binding.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM OrderHistoryRowInfoEntity ";
            }
        };
    }

    /**
     * No type converters are needed, because every column binds as a string, an integer or a blob.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final OrderHistoryRecord orderHistoryRecord, Continuation<? super Unit> continuation) {
        // The true flag makes this a write transaction run through CoroutinesRoom; the caller
        // suspends until the record is stored.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Unless setTransactionSuccessful is reached, endTransaction rolls back, so an
                // insert that throws leaves the table unchanged.
                OrderHistoryDaoImpl.this.__db.beginTransaction();
                try {
                    OrderHistoryDaoImpl.this.__insertionAdapterOfOrderHistoryRecord.insert(orderHistoryRecord);
                    OrderHistoryDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    OrderHistoryDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getOrderCount(Continuation<? super Integer> continuation) {
        // COUNT(sapOrderNumber) counts only rows whose sapOrderNumber is not NULL; three rows, one
        // with a NULL order number, give 2.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT (sapOrderNumber) as NumberOfOrders FROM OrderHistoryRowInfoEntity", 0);
        // Runs without a transaction, and the signal cancels the query if the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Integer num = null;
                Cursor query = DBUtil.query(OrderHistoryDaoImpl.this.__db, statement, false, null);
                try {
                    // An aggregate query returns one row, so num normally holds the count, which
                    // is 0 for an empty table; null comes back only if no row or a NULL value is
                    // returned.
                    if (query.moveToFirst()) {
                        if (!query.isNull(0)) {
                            num = Integer.valueOf(query.getInt(0));
                        }
                    }
                    return num;
                } finally {
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getRecentOrders(Continuation<? super List<OrderHistoryRecord>> continuation) {
        // Newest first by orderDate, capped at 8 rows: with 20 stored orders, only the eight with
        // the largest orderDate values are returned.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `OrderHistoryRowInfoEntity`.`accountNumber` AS `accountNumber`, `OrderHistoryRowInfoEntity`.`customerInvoiceNumber` AS `customerInvoiceNumber`, `OrderHistoryRowInfoEntity`.`formattedOrderDate` AS `formattedOrderDate`, `OrderHistoryRowInfoEntity`.`formattedTotalCost` AS `formattedTotalCost`, `OrderHistoryRowInfoEntity`.`firstProductSkuCode` AS `firstProductSkuCode`, `OrderHistoryRowInfoEntity`.`firstImageByte` AS `firstImageByte`, `OrderHistoryRowInfoEntity`.`firstImageUrl` AS `firstImageUrl`, `OrderHistoryRowInfoEntity`.`gcomOrderNumber` AS `gcomOrderNumber`, `OrderHistoryRowInfoEntity`.`groupCount` AS `groupCount`, `OrderHistoryRowInfoEntity`.`orderChannel` AS `orderChannel`, `OrderHistoryRowInfoEntity`.`orderDate` AS `orderDate`, `OrderHistoryRowInfoEntity`.`poNumber` AS `poNumber`, `OrderHistoryRowInfoEntity`.`poReleaseNumber` AS `poReleaseNumber`, `OrderHistoryRowInfoEntity`.`rejectionCode` AS `rejectionCode`, `OrderHistoryRowInfoEntity`.`sapOrderNumber` AS `sapOrderNumber`, `OrderHistoryRowInfoEntity`.`status` AS `status`, `OrderHistoryRowInfoEntity`.`totalOrders` AS `totalOrders`, `OrderHistoryRowInfoEntity`.`willCallBranch` AS `willCallBranch` FROM OrderHistoryRowInfoEntity ORDER BY orderDate DESC LIMIT 8", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<OrderHistoryRecord>>() {
            @Override
            public List<OrderHistoryRecord> call() {
                Cursor query = DBUtil.query(OrderHistoryDaoImpl.this.__db, statement, false, null);
                try {
                    // Presized from the cursor, so the list holds at most 8 entries; an empty
                    // table gives an empty list.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Arguments follow the select list order, which matches the insert column
                        // order. Index 10 is orderDate, read as a plain long, and indexes 8 and 16
                        // are the boxed counts.
                        arrayList.add(new OrderHistoryRecord(query.isNull(0) ? null : query.getString(0), query.isNull(1) ? null : query.getString(1), query.isNull(2) ? null : query.getString(2), query.isNull(3) ? null : query.getString(3), query.isNull(4) ? null : query.getString(4), query.isNull(5) ? null : query.getBlob(5), query.isNull(6) ? null : query.getString(6), query.isNull(7) ? null : query.getString(7), query.isNull(8) ? null : Integer.valueOf(query.getInt(8)), query.isNull(9) ? null : query.getString(9), query.getLong(10), query.isNull(11) ? null : query.getString(11), query.isNull(12) ? null : query.getString(12), query.isNull(13) ? null : query.getString(13), query.isNull(14) ? null : query.getString(14), query.isNull(15) ? null : query.getString(15), query.isNull(16) ? null : Integer.valueOf(query.getInt(16)), query.isNull(17) ? null : query.getString(17)));
                    }
                    return arrayList;
                } finally {
                    // Runs even when mapping throws, so the cursor is closed and the pooled query
                    // is released.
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
                // The statement is taken before the transaction and returned in the outer finally,
                // so it is released whether the delete or a transaction call throws.
                SupportSQLiteStatement stmt = OrderHistoryDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    OrderHistoryDaoImpl.this.__db.beginTransaction();
                    try {
                        // Removes every row; the number of rows affected is not used, and the call
                        // returns Unit.
                        stmt.executeUpdateDelete();
                        OrderHistoryDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        OrderHistoryDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    OrderHistoryDaoImpl.this.__preparedStmtOfDeleteAll.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public List<OrderHistoryRecord> getAllOrders() {
        // Same columns and order as getRecentOrders but with no LIMIT, so every stored order is
        // returned, newest first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `OrderHistoryRowInfoEntity`.`accountNumber` AS `accountNumber`, `OrderHistoryRowInfoEntity`.`customerInvoiceNumber` AS `customerInvoiceNumber`, `OrderHistoryRowInfoEntity`.`formattedOrderDate` AS `formattedOrderDate`, `OrderHistoryRowInfoEntity`.`formattedTotalCost` AS `formattedTotalCost`, `OrderHistoryRowInfoEntity`.`firstProductSkuCode` AS `firstProductSkuCode`, `OrderHistoryRowInfoEntity`.`firstImageByte` AS `firstImageByte`, `OrderHistoryRowInfoEntity`.`firstImageUrl` AS `firstImageUrl`, `OrderHistoryRowInfoEntity`.`gcomOrderNumber` AS `gcomOrderNumber`, `OrderHistoryRowInfoEntity`.`groupCount` AS `groupCount`, `OrderHistoryRowInfoEntity`.`orderChannel` AS `orderChannel`, `OrderHistoryRowInfoEntity`.`orderDate` AS `orderDate`, `OrderHistoryRowInfoEntity`.`poNumber` AS `poNumber`, `OrderHistoryRowInfoEntity`.`poReleaseNumber` AS `poReleaseNumber`, `OrderHistoryRowInfoEntity`.`rejectionCode` AS `rejectionCode`, `OrderHistoryRowInfoEntity`.`sapOrderNumber` AS `sapOrderNumber`, `OrderHistoryRowInfoEntity`.`status` AS `status`, `OrderHistoryRowInfoEntity`.`totalOrders` AS `totalOrders`, `OrderHistoryRowInfoEntity`.`willCallBranch` AS `willCallBranch` FROM OrderHistoryRowInfoEntity ORDER BY orderDate DESC", 0);
        // Blocking call on the caller's thread; Room first checks that it is not inside a
        // suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, statement, false, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Maps each row by fixed index exactly as getRecentOrders does. A change to the
                // select list means changing both mappings and the insert bind.
                arrayList.add(new OrderHistoryRecord(query.isNull(0) ? null : query.getString(0), query.isNull(1) ? null : query.getString(1), query.isNull(2) ? null : query.getString(2), query.isNull(3) ? null : query.getString(3), query.isNull(4) ? null : query.getString(4), query.isNull(5) ? null : query.getBlob(5), query.isNull(6) ? null : query.getString(6), query.isNull(7) ? null : query.getString(7), query.isNull(8) ? null : Integer.valueOf(query.getInt(8)), query.isNull(9) ? null : query.getString(9), query.getLong(10), query.isNull(11) ? null : query.getString(11), query.isNull(12) ? null : query.getString(12), query.isNull(13) ? null : query.getString(13), query.isNull(14) ? null : query.getString(14), query.isNull(15) ? null : query.getString(15), query.isNull(16) ? null : Integer.valueOf(query.getInt(16)), query.isNull(17) ? null : query.getString(17)));
            }
            return arrayList;
        } finally {
            // Runs even when reading throws, so the cursor is always closed and the query
            // released.
            query.close();
            statement.release();
        }
    }
}
