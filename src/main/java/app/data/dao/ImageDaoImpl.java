/*
 * Implements the image store over a Room database, mapping each ImageEntity to the four columns
 * sapOrderNumber, code, url and imgByteArray. The constructor builds a reusable insert adapter and
 * delete statements once. insert and deleteAll then run them inside explicit transactions through
 * CoroutinesRoom, and getImageByCode runs its query there with a cancellation signal. getAllImages
 * instead reads on the calling thread and returns its list directly. Each path closes its cursor
 * and releases its pooled query or statement in a finally block, so a failing read or write still
 * gives them back.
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

import entity.ImageEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ImageDaoImpl implements ImageDao {
    /**
     * Database that every statement and query below is compiled against and run on.
     */
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySapOrderNumber;
    private final EntityInsertionAdapter<ImageEntity> __insertionAdapterOfImageEntity;

    public ImageDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfImageEntity = new EntityInsertionAdapter<ImageEntity>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE means an entity that clashes with an existing key overwrites the
                // stored row instead of failing.
                return "INSERT OR REPLACE INTO `ImageEntity` (`sapOrderNumber`,`code`,`url`,`imgByteArray`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ImageEntity imageEntity) {
                // Each field is checked and bound with bindNull when absent, so the column stores
                // SQL NULL; the indexes 1 to 4 must follow the column list in createQuery.
                if (imageEntity.getSapOrderNumber() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, imageEntity.getSapOrderNumber());
                }
                if (imageEntity.getCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, imageEntity.getCode());
                }
                if (imageEntity.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, imageEntity.getUrl());
                }
                if (imageEntity.getImgByteArray() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, imageEntity.getImgByteArray());
                }
            }

        };
        this.__preparedStmtOfDeleteBySapOrderNumber = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ImageEntity WHERE sapOrderNumber = ? ";
            }
        };
        // Has no placeholders, so deleteAll can execute it without binding anything.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ImageEntity ";
            }
        };
    }

    /**
     * No type converters are needed, because every column binds as a plain string or blob.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final ImageEntity imageEntity, Continuation<? super Unit> continuation) {
        // The true flag makes this a write transaction run through CoroutinesRoom; the caller
        // suspends until the row is written and gets Unit through the continuation.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the
                // finally rolls the insert back.
                ImageDaoImpl.this.__db.beginTransaction();
                try {
                    ImageDaoImpl.this.__insertionAdapterOfImageEntity.insert(imageEntity);
                    ImageDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ImageDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public List<ImageEntity> getAllImages() {
        // Columns are listed explicitly so the loop can read them at fixed indexes 0 to 3; the 0
        // means the query takes no arguments.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `ImageEntity`.`sapOrderNumber` AS `sapOrderNumber`, `ImageEntity`.`code` AS `code`, `ImageEntity`.`url` AS `url`, `ImageEntity`.`imgByteArray` AS `imgByteArray` FROM ImageEntity", 0);
        // Blocking read on the caller's thread; Room first checks that it is not being made inside
        // a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, statement, false, null);
        try {
            // The list is presized from the cursor count; an empty table gives an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String url = null;
                String sapOrderNumber = query.isNull(0) ? null : query.getString(0);
                String code = query.isNull(1) ? null : query.getString(1);
                if (!query.isNull(2)) {
                    url = query.getString(2);
                }
                // Arguments follow the ImageEntity constructor order: sapOrderNumber, code, url,
                // then the image bytes.
                arrayList.add(new ImageEntity(sapOrderNumber, code, url, query.isNull(3) ? null : query.getBlob(3)));
            }
            return arrayList;
        } finally {
            // Runs even when reading throws, so the cursor is closed and the pooled query is
            // released.
            query.close();
            statement.release();
        }
    }

    @Override
    public Object getImageByCode(String partNumber, Continuation<? super ImageEntity> continuation) {
        // SELECT * is why column positions are looked up by name below; rows whose image bytes are
        // NULL are never returned.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM ImageEntity WHERE code = ? AND imgByteArray NOT NULL", 1);
        // A null code binds NULL, and because code = NULL is never true in SQL, nothing matches
        // and the result is null.
        if (partNumber == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, partNumber);
        }
        // The false flag means no transaction; the cancellation signal lets cancelling the calling
        // coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<ImageEntity>() {
            @Override
            public ImageEntity call() {
                ImageEntity entity;
                Cursor query = DBUtil.query(ImageDaoImpl.this.__db, statement, false, null);
                try {
                    // Each lookup throws if the named column is missing from the result.
                    int sapOrderNumber = CursorUtil.getColumnIndexOrThrow(query, "sapOrderNumber");
                    int code = CursorUtil.getColumnIndexOrThrow(query, "code");
                    int url = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int imageByteArray = CursorUtil.getColumnIndexOrThrow(query, "imgByteArray");
                    // Only the first matching row is used; with no ORDER BY, which row is picked
                    // when several share a code is up to SQLite.
                    if (query.moveToFirst()) {
                        entity = new ImageEntity(query.isNull(sapOrderNumber) ? null : query.getString(sapOrderNumber), query.isNull(code) ? null : query.getString(code), query.isNull(url) ? null : query.getString(url), query.isNull(imageByteArray) ? null : query.getBlob(imageByteArray));
                    } else {
                        entity = null;
                    }
                    return entity;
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
                // The statement is taken before the transaction and given back in the outer
                // finally, so it is released whether the delete or a transaction call throws.
                SupportSQLiteStatement stmt = ImageDaoImpl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    ImageDaoImpl.this.__db.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        ImageDaoImpl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ImageDaoImpl.this.__db.endTransaction();
                    }
                } finally {
                    ImageDaoImpl.this.__preparedStmtOfDeleteAll.release(stmt);
                }
            }
        }, continuation);
    }
}
