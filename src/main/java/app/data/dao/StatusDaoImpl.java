/*
 * Keeps order statuses as pairs of sapOrderNumber and status in the StatusEntity table through
 * Room. The constructor prepares an insert adapter plus delete and update statements. insert and
 * deleteAll run through CoroutinesRoom inside explicit transactions, while getAllStatuses reads on
 * the caller's thread and returns a list. Cursors and pooled queries or statements are released in
 * finally blocks, so they are given back even when a call throws.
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

import entity.OrderSummary;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StatusDaoImpl implements StatusDao {
    /**
     * Database that every statement in this class is compiled against.
     */
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySapOrderNumber;
    private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;
    private final EntityInsertionAdapter<OrderSummary> __insertionAdapterOfOrderSummary;

    public StatusDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Reusable insert adapter whose bind fills two placeholders for each summary, in column
        // order.
        this.__insertionAdapterOfOrderSummary = new EntityInsertionAdapter<OrderSummary>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a summary that clashes with an existing key replaces the stored
                // row rather than failing.
                return "INSERT OR REPLACE INTO `StatusEntity` (`sapOrderNumber`,`status`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, OrderSummary orderSummary) {
                // A missing order number or status binds SQL NULL.
                if (orderSummary.getSapOrderNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, orderSummary.getSapOrderNumber());
                }
                if (orderSummary.getStatus() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, orderSummary.getStatus());
                }
            }

        };
        this.__preparedStmtOfDeleteBySapOrderNumber = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM StatusEntity WHERE sapOrderNumber = ?";
            }
        };
        this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE StatusEntity SET status = ? WHERE sapOrderNumber = ?";
            }
        };
        // Deletes every row; it has no placeholders, so deleteAll executes it without binding.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM StatusEntity ";
            }
        };
    }

    /**
     * No converters are needed, because both columns are plain strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<OrderSummary> getAllStatuses() {
        // Two explicit columns are read at indexes 0 and 1; with no ORDER BY, row order is
        // whatever SQLite returns.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `StatusEntity`.`sapOrderNumber` AS `sapOrderNumber`, `StatusEntity`.`status` AS `status` FROM StatusEntity", 0);
        // Blocking read on the caller's thread; Room first checks that it is not inside a
        // suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, statement, false, null);
        try {
            // An empty table gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String status = null;
                String sapOrderNumber = query.isNull(0) ? null : query.getString(0);
                if (!query.isNull(1)) {
                    status = query.getString(1);
                }
                // The constructor takes the order number first, then the status.
                arrayList.add(new OrderSummary(sapOrderNumber, status));
            }
            return arrayList;
        } finally {
            query.close();
            // Runs even when reading throws, so the pooled query is always released after the
            // cursor is closed.
            statement.release();
        }
    }

    @Override
    public Object insert(final OrderSummary orderSummary, Continuation<? super Unit> continuation) {
        // The true flag makes this a write transaction run through CoroutinesRoom; the caller
        // suspends until the summary is stored.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If insert throws, setTransactionSuccessful is skipped, and endTransaction rolls
                // the change back.
                StatusDaoImpl.this.__db.beginTransaction();
                try {
                    StatusDaoImpl.this.__insertionAdapterOfOrderSummary.insert(orderSummary);
                    StatusDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    StatusDaoImpl.this.__db.endTransaction();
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
                SupportSQLiteStatement stmt = StatusDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    StatusDaoImpl.this.__db.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        StatusDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        StatusDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    StatusDaoImpl.this.__preparedStmtOfDeleteAll.release(stmt);
                }
            }
        }, continuation);
    }
}
