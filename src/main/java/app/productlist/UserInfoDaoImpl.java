/*
 * Stores and reads a user profile record in one SQLite table through Room, and exposes each
 * operation as a suspend-style call that takes a Kotlin Continuation. The constructor prepares one
 * insertion adapter and two shared statements on the given database. Each public method wraps its
 * work in a Callable and hands it to CoroutinesRoom.execute, which suspends the caller and
 * delivers the Callable's result to the continuation. The 45-column order in the insert SQL, the
 * bind indexes, the select list and the cursor indexes must all agree, because every value is
 * matched by position and never by name. Writes run inside explicit transactions, while the read
 * runs outside one and keeps only the first row it finds.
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
import user.UserInfoEntity;

/**
 * Implements the UserInfoDao contract against the UserInfoEntity table. Every public method
 * returns Object, because the suspend result is either delivered through the continuation or
 * returned directly.
 */
public final class UserInfoDaoImpl implements UserInfoDao {
    /**
     * The database that every statement here is compiled against and every transaction is opened
     * on. The constructor receives it and nothing else replaces it.
     */
    private final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE statement and knows how to bind one entity into it. Only insert
     * uses it.
     */
    private final EntityInsertionAdapter<UserInfoEntity> __insertAdapterOfUserInfoEntity;
    /**
     * Reusable compiled DELETE statement. Each use pairs acquire with release, so the next caller
     * can reuse the same compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Reusable compiled UPDATE with one placeholder, which is bound fresh on every call before it
     * runs.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateViewAllAccountsPrivilege;

    /**
     * Builds the adapter and the two shared statements but runs no SQL. Each statement's SQL comes
     * from createQuery when it is first acquired.
     */
    public UserInfoDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfUserInfoEntity = new EntityInsertionAdapter<UserInfoEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means that when a new row clashes with an existing row on a primary
                // key or unique constraint, SQLite removes the old row and writes the new one, so
                // saving the same user again overwrites instead of failing. There are 45 column
                // names and 45 placeholders, and the position of each name fixes its bind index
                // below.
                return "INSERT OR REPLACE INTO `UserInfoEntity` (`sapId`,`segment`,`customerSegment`,`hybrisPkId`,`username`,`firstName`,`lastName`,`email`,`accountNumber`,`accountName`,`employee`,`omsAccount`,`role`,`sharedPersonalListEnabled`,`shippingAddressesLockType`,`customCatalogUser`,`allListCount`,`privateListCount`,`sharedListCount`,`geoListEnabled`,`federalGovtUser`,`internationalExport`,`microLocationsEnabled`,`mobileRestricted`,`cspQuotesEnabled`,`specialOrderQuotesEnabled`,`hybrisAccountPK`,`subTrackCode`,`isCentralPurchaser`,`isAcceptedCentralPurchaser`,`prevPurchasedItems`,`isEproRequester`,`owPricingEligibility`,`folderCount`,`isLorladorOmniUser`,`parentTrackCode`,`isCustomerAllowedInRedPassPrograms`,`isCustomerAllowedForRedPassExperience`,`isAccountEnrolledInRedPassPrograms`,`userCity`,`userCountry`,`userState`,`userZip`,`personalUser`,`hasViewAllAccountsPrivilege`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 45 one-based placeholders in the same order as the column list. For
            // example, sapId goes to index 1 and hasViewAllAccountsPrivilege to index 45.
            // Reordering either side without the other silently stores values in the wrong
            // columns.
            @Override
            protected void bind(final SupportSQLiteStatement statement,
                    final UserInfoEntity entity) {
                // Each nullable String follows the same pattern: a null getter result is written
                // as SQL NULL, and any other value is bound as text.
                if (entity.getSapId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSapId());
                }
                if (entity.getSegment() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSegment());
                }
                if (entity.getCustomerSegment() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCustomerSegment());
                }
                if (entity.getHybrisPkId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getHybrisPkId());
                }
                if (entity.getUsername() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getUsername());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getLastName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getEmail());
                }
                if (entity.getAccountNumber() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getAccountNumber());
                }
                if (entity.getAccountName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAccountName());
                }
                // SQLite has no boolean type, so a primitive boolean is stored as an integer. For
                // example, employee true becomes 1 and false becomes 0 at index 11.
                final int _tmp;
                _tmp = entity.getEmployee() ? 1 : 0;
                statement.bindLong(11, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.getOmsAccount() ? 1 : 0;
                statement.bindLong(12, _tmp_1);
                if (entity.getRole() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getRole());
                }
                final int _tmp_2;
                _tmp_2 = entity.getSharedPersonalListEnabled() ? 1 : 0;
                statement.bindLong(14, _tmp_2);
                if (entity.getShippingAddressesLockType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getShippingAddressesLockType());
                }
                final int _tmp_3;
                _tmp_3 = entity.getCustomCatalogUser() ? 1 : 0;
                statement.bindLong(16, _tmp_3);
                // The three list counts are bound directly as integers with no null check, unlike
                // folderCount at index 34.
                statement.bindLong(17, entity.getAllListCount());
                statement.bindLong(18, entity.getPrivateListCount());
                statement.bindLong(19, entity.getSharedListCount());
                final int _tmp_4;
                _tmp_4 = entity.getGeoListEnabled() ? 1 : 0;
                statement.bindLong(20, _tmp_4);
                final int _tmp_5;
                _tmp_5 = entity.getFederalGovtUser() ? 1 : 0;
                statement.bindLong(21, _tmp_5);
                final int _tmp_6;
                _tmp_6 = entity.getInternationalExport() ? 1 : 0;
                statement.bindLong(22, _tmp_6);
                final int _tmp_7;
                _tmp_7 = entity.getMicroLocationsEnabled() ? 1 : 0;
                statement.bindLong(23, _tmp_7);
                final int _tmp_8;
                _tmp_8 = entity.getMobileRestricted() ? 1 : 0;
                statement.bindLong(24, _tmp_8);
                final int _tmp_9;
                _tmp_9 = entity.getCspQuotesEnabled() ? 1 : 0;
                statement.bindLong(25, _tmp_9);
                final int _tmp_10;
                _tmp_10 = entity.getSpecialOrderQuotesEnabled() ? 1 : 0;
                statement.bindLong(26, _tmp_10);
                if (entity.getHybrisAccountPK() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getHybrisAccountPK());
                }
                if (entity.getSubTrackCode() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getSubTrackCode());
                }
                // These four flags come from is-prefixed getters but use the same true-to-1,
                // false-to-0 storage as the other primitive flags.
                final int _tmp_11;
                _tmp_11 = entity.isCentralPurchaser() ? 1 : 0;
                statement.bindLong(29, _tmp_11);
                final int _tmp_12;
                _tmp_12 = entity.isAcceptedCentralPurchaser() ? 1 : 0;
                statement.bindLong(30, _tmp_12);
                final int _tmp_13;
                _tmp_13 = entity.getPrevPurchasedItems() ? 1 : 0;
                statement.bindLong(31, _tmp_13);
                final int _tmp_14;
                _tmp_14 = entity.isEproRequester() ? 1 : 0;
                statement.bindLong(32, _tmp_14);
                if (entity.getOwPricingEligibility() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getOwPricingEligibility());
                }
                // folderCount is the only numeric column handled as nullable. A null value is
                // stored as NULL instead of 0, so reading it back can tell "no count" apart from a
                // count of zero.
                if (entity.getFolderCount() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, entity.getFolderCount());
                }
                final int _tmp_15;
                _tmp_15 = entity.isLorladorOmniUser() ? 1 : 0;
                statement.bindLong(35, _tmp_15);
                if (entity.getParentTrackCode() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getParentTrackCode());
                }
                // The nullable Boolean becomes a three-state Integer: null stays null and becomes
                // NULL in the row, true becomes 1 and false becomes 0. getInt on the way back can
                // then be skipped for NULL, so unset is kept apart from false.
                final Integer _tmp_16;
                if ((entity.isCustomerAllowedInRedPassPrograms() == null)) {
                    _tmp_16 = null;
                } else {
                    _tmp_16 = ((entity.isCustomerAllowedInRedPassPrograms()) ? 1 : 0);
                }
                if (_tmp_16 == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, _tmp_16);
                }
                // Same three-state mapping for index 38.
                final Integer _tmp_17;
                if ((entity.isCustomerAllowedForRedPassExperience() == null)) {
                    _tmp_17 = null;
                } else {
                    _tmp_17 = ((entity.isCustomerAllowedForRedPassExperience()) ? 1 : 0);
                }
                if (_tmp_17 == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, _tmp_17);
                }
                // Same three-state mapping for index 39.
                final Integer _tmp_18;
                if ((entity.isAccountEnrolledInRedPassPrograms() == null)) {
                    _tmp_18 = null;
                } else {
                    _tmp_18 = ((entity.isAccountEnrolledInRedPassPrograms()) ? 1 : 0);
                }
                if (_tmp_18 == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, _tmp_18);
                }
                // The four location strings fill indexes 40 to 43 in the order city, country,
                // state, zip.
                if (entity.getUserCity() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, entity.getUserCity());
                }
                if (entity.getUserCountry() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.getUserCountry());
                }
                if (entity.getUserState() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, entity.getUserState());
                }
                if (entity.getUserZip() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, entity.getUserZip());
                }
                // personalUser is the last nullable Boolean and uses the same null, 1 or 0 mapping
                // at index 44.
                final Integer _tmp_19;
                if ((entity.getPersonalUser() == null)) {
                    _tmp_19 = null;
                } else {
                    _tmp_19 = ((entity.getPersonalUser()) ? 1 : 0);
                }
                if (_tmp_19 == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindLong(44, _tmp_19);
                }
                // The final column is a primitive boolean again. Index 45 must stay matched with
                // the last name in the insert column list.
                final int _tmp_20;
                _tmp_20 = entity.getHasViewAllAccountsPrivilege() ? 1 : 0;
                statement.bindLong(45, _tmp_20);
            }
        };
        // The statement has no WHERE clause, so running it removes every row in the table.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Delete FROM UserInfoEntity";
                return _query;
            }
        };
        // The statement has no WHERE clause, so the single bound value is written into
        // hasViewAllAccountsPrivilege on every row at once.
        this.__preparedStmtOfUpdateViewAllAccountsPrivilege = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE UserInfoEntity set hasViewAllAccountsPrivilege = ?";
                return _query;
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        // Returns an immutable empty list, so callers have nothing to register for this DAO.
        return Collections.emptyList();
    }

    /**
     * Saves one entity. The true argument marks this work as a transaction for CoroutinesRoom, and
     * the continuation resumes with Unit once the insert and commit are done.
     */
    @Override
    public Object insert(final UserInfoEntity userInfoEntity,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The explicit transaction makes the write all-or-nothing. If the adapter throws,
                // setTransactionSuccessful is skipped and endTransaction in the finally block
                // rolls the insert back.
                __db.beginTransaction();
                try {
                    __insertAdapterOfUserInfoEntity.insert(userInfoEntity);
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value the suspend caller receives for a call that has
                    // no result.
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Reads the stored user, or null when the table is empty. The query has neither WHERE nor
     * ORDER BY, so if several rows exist, only the first one SQLite happens to return is mapped.
     */
    @Override
    public Object getUserInfo(final Continuation<? super UserInfoEntity> continuation) {
        // The select lists the same 45 columns in the same order as the insert, so cursor index n
        // holds the column that was bound at index n + 1.
        final String _sql = "Select `UserInfoEntity`.`sapId` AS `sapId`, `UserInfoEntity`.`segment` AS `segment`, `UserInfoEntity`.`customerSegment` AS `customerSegment`, `UserInfoEntity`.`hybrisPkId` AS `hybrisPkId`, `UserInfoEntity`.`username` AS `username`, `UserInfoEntity`.`firstName` AS `firstName`, `UserInfoEntity`.`lastName` AS `lastName`, `UserInfoEntity`.`email` AS `email`, `UserInfoEntity`.`accountNumber` AS `accountNumber`, `UserInfoEntity`.`accountName` AS `accountName`, `UserInfoEntity`.`employee` AS `employee`, `UserInfoEntity`.`omsAccount` AS `omsAccount`, `UserInfoEntity`.`role` AS `role`, `UserInfoEntity`.`sharedPersonalListEnabled` AS `sharedPersonalListEnabled`, `UserInfoEntity`.`shippingAddressesLockType` AS `shippingAddressesLockType`, `UserInfoEntity`.`customCatalogUser` AS `customCatalogUser`, `UserInfoEntity`.`allListCount` AS `allListCount`, `UserInfoEntity`.`privateListCount` AS `privateListCount`, `UserInfoEntity`.`sharedListCount` AS `sharedListCount`, `UserInfoEntity`.`geoListEnabled` AS `geoListEnabled`, `UserInfoEntity`.`federalGovtUser` AS `federalGovtUser`, `UserInfoEntity`.`internationalExport` AS `internationalExport`, `UserInfoEntity`.`microLocationsEnabled` AS `microLocationsEnabled`, `UserInfoEntity`.`mobileRestricted` AS `mobileRestricted`, `UserInfoEntity`.`cspQuotesEnabled` AS `cspQuotesEnabled`, `UserInfoEntity`.`specialOrderQuotesEnabled` AS `specialOrderQuotesEnabled`, `UserInfoEntity`.`hybrisAccountPK` AS `hybrisAccountPK`, `UserInfoEntity`.`subTrackCode` AS `subTrackCode`, `UserInfoEntity`.`isCentralPurchaser` AS `isCentralPurchaser`, `UserInfoEntity`.`isAcceptedCentralPurchaser` AS `isAcceptedCentralPurchaser`, `UserInfoEntity`.`prevPurchasedItems` AS `prevPurchasedItems`, `UserInfoEntity`.`isEproRequester` AS `isEproRequester`, `UserInfoEntity`.`owPricingEligibility` AS `owPricingEligibility`, `UserInfoEntity`.`folderCount` AS `folderCount`, `UserInfoEntity`.`isLorladorOmniUser` AS `isLorladorOmniUser`, `UserInfoEntity`.`parentTrackCode` AS `parentTrackCode`, `UserInfoEntity`.`isCustomerAllowedInRedPassPrograms` AS `isCustomerAllowedInRedPassPrograms`, `UserInfoEntity`.`isCustomerAllowedForRedPassExperience` AS `isCustomerAllowedForRedPassExperience`, `UserInfoEntity`.`isAccountEnrolledInRedPassPrograms` AS `isAccountEnrolledInRedPassPrograms`, `UserInfoEntity`.`userCity` AS `userCity`, `UserInfoEntity`.`userCountry` AS `userCountry`, `UserInfoEntity`.`userState` AS `userState`, `UserInfoEntity`.`userZip` AS `userZip`, `UserInfoEntity`.`personalUser` AS `personalUser`, `UserInfoEntity`.`hasViewAllAccountsPrivilege` AS `hasViewAllAccountsPrivilege` FROM UserInfoEntity";
        // Acquires the query with zero arguments, because the SQL has no placeholders to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // A cancellation signal is passed to CoroutinesRoom.execute, so cancelling the calling
        // coroutine can abandon the read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means the read runs without wrapping a transaction around it.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserInfoEntity>() {
            @Override
            public UserInfoEntity call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final UserInfoEntity _result;
                    // moveToFirst returns false on an empty result, and the method then returns
                    // null instead of building an entity.
                    if (_cursor.moveToFirst()) {
                        final String _tmpSapId;
                        // Cursor indexes are zero-based. sapId was bound at 1 and is read at 0,
                        // and every nullable String checks isNull first so that NULL maps back to
                        // a null field.
                        if (_cursor.isNull(0)) {
                            _tmpSapId = null;
                        } else {
                            _tmpSapId = _cursor.getString(0);
                        }
                        final String _tmpSegment;
                        if (_cursor.isNull(1)) {
                            _tmpSegment = null;
                        } else {
                            _tmpSegment = _cursor.getString(1);
                        }
                        final String _tmpCustomerSegment;
                        if (_cursor.isNull(2)) {
                            _tmpCustomerSegment = null;
                        } else {
                            _tmpCustomerSegment = _cursor.getString(2);
                        }
                        final String _tmpHybrisPkId;
                        if (_cursor.isNull(3)) {
                            _tmpHybrisPkId = null;
                        } else {
                            _tmpHybrisPkId = _cursor.getString(3);
                        }
                        final String _tmpUsername;
                        if (_cursor.isNull(4)) {
                            _tmpUsername = null;
                        } else {
                            _tmpUsername = _cursor.getString(4);
                        }
                        final String _tmpFirstName;
                        if (_cursor.isNull(5)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(5);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(6)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(6);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(7)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(7);
                        }
                        final String _tmpAccountNumber;
                        if (_cursor.isNull(8)) {
                            _tmpAccountNumber = null;
                        } else {
                            _tmpAccountNumber = _cursor.getString(8);
                        }
                        final String _tmpAccountName;
                        if (_cursor.isNull(9)) {
                            _tmpAccountName = null;
                        } else {
                            _tmpAccountName = _cursor.getString(9);
                        }
                        final boolean _tmpEmployee;
                        final int _tmp;
                        // Any nonzero integer reads as true. For example, a stored 1 gives true, 0
                        // gives false, and a stray 2 would also give true.
                        _tmp = _cursor.getInt(10);
                        _tmpEmployee = _tmp != 0;
                        final boolean _tmpOmsAccount;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(11);
                        _tmpOmsAccount = _tmp_1 != 0;
                        final String _tmpRole;
                        if (_cursor.isNull(12)) {
                            _tmpRole = null;
                        } else {
                            _tmpRole = _cursor.getString(12);
                        }
                        final boolean _tmpSharedPersonalListEnabled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(13);
                        _tmpSharedPersonalListEnabled = _tmp_2 != 0;
                        final String _tmpShippingAddressesLockType;
                        if (_cursor.isNull(14)) {
                            _tmpShippingAddressesLockType = null;
                        } else {
                            _tmpShippingAddressesLockType = _cursor.getString(14);
                        }
                        final boolean _tmpCustomCatalogUser;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(15);
                        _tmpCustomCatalogUser = _tmp_3 != 0;
                        // The three counts are read with getInt and with no isNull check,
                        // mirroring how they were bound without one.
                        final int _tmpAllListCount;
                        _tmpAllListCount = _cursor.getInt(16);
                        final int _tmpPrivateListCount;
                        _tmpPrivateListCount = _cursor.getInt(17);
                        final int _tmpSharedListCount;
                        _tmpSharedListCount = _cursor.getInt(18);
                        final boolean _tmpGeoListEnabled;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(19);
                        _tmpGeoListEnabled = _tmp_4 != 0;
                        final boolean _tmpFederalGovtUser;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(20);
                        _tmpFederalGovtUser = _tmp_5 != 0;
                        final boolean _tmpInternationalExport;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(21);
                        _tmpInternationalExport = _tmp_6 != 0;
                        final boolean _tmpMicroLocationsEnabled;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(22);
                        _tmpMicroLocationsEnabled = _tmp_7 != 0;
                        final boolean _tmpMobileRestricted;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(23);
                        _tmpMobileRestricted = _tmp_8 != 0;
                        final boolean _tmpCspQuotesEnabled;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(24);
                        _tmpCspQuotesEnabled = _tmp_9 != 0;
                        final boolean _tmpSpecialOrderQuotesEnabled;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(25);
                        _tmpSpecialOrderQuotesEnabled = _tmp_10 != 0;
                        final String _tmpHybrisAccountPK;
                        if (_cursor.isNull(26)) {
                            _tmpHybrisAccountPK = null;
                        } else {
                            _tmpHybrisAccountPK = _cursor.getString(26);
                        }
                        final String _tmpSubTrackCode;
                        if (_cursor.isNull(27)) {
                            _tmpSubTrackCode = null;
                        } else {
                            _tmpSubTrackCode = _cursor.getString(27);
                        }
                        final boolean _tmpIsCentralPurchaser;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(28);
                        _tmpIsCentralPurchaser = _tmp_11 != 0;
                        final boolean _tmpIsAcceptedCentralPurchaser;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(29);
                        _tmpIsAcceptedCentralPurchaser = _tmp_12 != 0;
                        final boolean _tmpPrevPurchasedItems;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(30);
                        _tmpPrevPurchasedItems = _tmp_13 != 0;
                        final boolean _tmpIsEproRequester;
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(31);
                        _tmpIsEproRequester = _tmp_14 != 0;
                        final String _tmpOwPricingEligibility;
                        if (_cursor.isNull(32)) {
                            _tmpOwPricingEligibility = null;
                        } else {
                            _tmpOwPricingEligibility = _cursor.getString(32);
                        }
                        // folderCount is checked for NULL before getInt, so an absent count comes
                        // back as null instead of 0.
                        final Integer _tmpFolderCount;
                        if (_cursor.isNull(33)) {
                            _tmpFolderCount = null;
                        } else {
                            _tmpFolderCount = _cursor.getInt(33);
                        }
                        final boolean _tmpIsLorladorOmniUser;
                        final int _tmp_15;
                        _tmp_15 = _cursor.getInt(34);
                        _tmpIsLorladorOmniUser = _tmp_15 != 0;
                        final String _tmpParentTrackCode;
                        if (_cursor.isNull(35)) {
                            _tmpParentTrackCode = null;
                        } else {
                            _tmpParentTrackCode = _cursor.getString(35);
                        }
                        // Two-step read for a nullable Boolean: NULL gives a null Integer and then
                        // a null Boolean, and any other value becomes true when nonzero. For
                        // example, 0 gives false, not null.
                        final Boolean _tmpIsCustomerAllowedInRedPassPrograms;
                        final Integer _tmp_16;
                        if (_cursor.isNull(36)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = _cursor.getInt(36);
                        }
                        if (_tmp_16 == null) {
                            _tmpIsCustomerAllowedInRedPassPrograms = null;
                        } else {
                            _tmpIsCustomerAllowedInRedPassPrograms = _tmp_16 != 0;
                        }
                        // Same three-state read for cursor index 37.
                        final Boolean _tmpIsCustomerAllowedForRedPassExperience;
                        final Integer _tmp_17;
                        if (_cursor.isNull(37)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getInt(37);
                        }
                        if (_tmp_17 == null) {
                            _tmpIsCustomerAllowedForRedPassExperience = null;
                        } else {
                            _tmpIsCustomerAllowedForRedPassExperience = _tmp_17 != 0;
                        }
                        // Same three-state read for cursor index 38.
                        final Boolean _tmpIsAccountEnrolledInRedPassPrograms;
                        final Integer _tmp_18;
                        if (_cursor.isNull(38)) {
                            _tmp_18 = null;
                        } else {
                            _tmp_18 = _cursor.getInt(38);
                        }
                        if (_tmp_18 == null) {
                            _tmpIsAccountEnrolledInRedPassPrograms = null;
                        } else {
                            _tmpIsAccountEnrolledInRedPassPrograms = _tmp_18 != 0;
                        }
                        // The location strings come back from cursor indexes 39 to 42 in the same
                        // city, country, state, zip order used when binding.
                        final String _tmpUserCity;
                        if (_cursor.isNull(39)) {
                            _tmpUserCity = null;
                        } else {
                            _tmpUserCity = _cursor.getString(39);
                        }
                        final String _tmpUserCountry;
                        if (_cursor.isNull(40)) {
                            _tmpUserCountry = null;
                        } else {
                            _tmpUserCountry = _cursor.getString(40);
                        }
                        final String _tmpUserState;
                        if (_cursor.isNull(41)) {
                            _tmpUserState = null;
                        } else {
                            _tmpUserState = _cursor.getString(41);
                        }
                        final String _tmpUserZip;
                        if (_cursor.isNull(42)) {
                            _tmpUserZip = null;
                        } else {
                            _tmpUserZip = _cursor.getString(42);
                        }
                        // personalUser at cursor index 43 keeps its three states the same way.
                        final Boolean _tmpPersonalUser;
                        final Integer _tmp_19;
                        if (_cursor.isNull(43)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getInt(43);
                        }
                        if (_tmp_19 == null) {
                            _tmpPersonalUser = null;
                        } else {
                            _tmpPersonalUser = _tmp_19 != 0;
                        }
                        // The last column, at cursor index 44, is read as a plain boolean with no
                        // null check.
                        final boolean _tmpHasViewAllAccountsPrivilege;
                        final int _tmp_20;
                        _tmp_20 = _cursor.getInt(44);
                        _tmpHasViewAllAccountsPrivilege = _tmp_20 != 0;
                        // The constructor arguments are positional, so their order must match
                        // UserInfoEntity's constructor exactly. Swapping two same-typed values,
                        // such as two Strings, compiles fine but mixes up the fields.
                        _result = new UserInfoEntity(_tmpSapId, _tmpSegment, _tmpCustomerSegment, _tmpHybrisPkId, _tmpUsername, _tmpFirstName, _tmpLastName, _tmpEmail, _tmpAccountNumber, _tmpAccountName, _tmpEmployee, _tmpOmsAccount, _tmpRole, _tmpSharedPersonalListEnabled, _tmpShippingAddressesLockType, _tmpCustomCatalogUser, _tmpAllListCount, _tmpPrivateListCount, _tmpSharedListCount, _tmpGeoListEnabled, _tmpFederalGovtUser, _tmpInternationalExport, _tmpMicroLocationsEnabled, _tmpMobileRestricted, _tmpCspQuotesEnabled, _tmpSpecialOrderQuotesEnabled, _tmpHybrisAccountPK, _tmpSubTrackCode, _tmpIsCentralPurchaser, _tmpIsAcceptedCentralPurchaser, _tmpPrevPurchasedItems, _tmpIsEproRequester, _tmpOwPricingEligibility, _tmpFolderCount, _tmpIsLorladorOmniUser, _tmpParentTrackCode, _tmpIsCustomerAllowedInRedPassPrograms, _tmpIsCustomerAllowedForRedPassExperience, _tmpIsAccountEnrolledInRedPassPrograms, _tmpUserCity, _tmpUserCountry, _tmpUserState, _tmpUserZip, _tmpPersonalUser, _tmpHasViewAllAccountsPrivilege);
                    } else {
                        // An empty table is a normal outcome here and yields null, not an
                        // exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both cleanup steps sit in finally, so the cursor is closed and the query
                    // object is released even when mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Empties the UserInfoEntity table inside a transaction and resumes the continuation with
     * Unit.
     */
    @Override
    public Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction, and the outer finally releases
                // it even if beginTransaction or the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of rows removed, but the count is
                        // discarded. An empty table simply deletes nothing.
                        _stmt.executeUpdateDelete();
                        // Marking success before the inner finally runs is what makes
                        // endTransaction commit. Without it the delete would be rolled back.
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Sets the privilege flag to the same value on every stored row, and resumes the continuation
     * with Unit.
     */
    @Override
    public Object updateViewAllAccountsPrivilege(final boolean hasViewAllAccountsPrivilege,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViewAllAccountsPrivilege.acquire();
                final int _argIndex = 1;
                // The boolean parameter is stored as 1 or 0, matching how the insert stores this
                // column, and it fills the only placeholder, at index 1.
                final int _tmp = hasViewAllAccountsPrivilege ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                try {
                    __db.beginTransaction();
                    try {
                        // This changes every row, because the SQL has no WHERE clause. With an
                        // empty table it changes nothing and raises no error.
                        _stmt.executeUpdateDelete();
                        // A throw between beginTransaction and this line leaves the transaction
                        // unmarked, so endTransaction rolls the update back.
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Releases the shared statement whether the update succeeded or failed, so the
                    // next call can acquire it again.
                    __preparedStmtOfUpdateViewAllAccountsPrivilege.release(_stmt);
                }
            }
        }, continuation);
    }
}
