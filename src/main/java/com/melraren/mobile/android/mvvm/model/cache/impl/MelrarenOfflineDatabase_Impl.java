/*
 * Keeps a local SQLite cache of order, product, list and user data through Room. It hands out one
 * lazily built DAO per interface and creates the thirty-two tables when a new file is made. It can
 * empty every table on request, and on open it checks that the stored layout matches the column
 * definitions written here. createOpenHelper wires a RoomOpenHelper whose delegate methods
 * (createAllTables, dropAllTables, onCreate, onOpen, onValidateSchema) run at the points the
 * helper chooses during creation, migration and opening. The same table list appears in five
 * places: the tracker, the clear routine, the create statements, the drop statements and the
 * per-table validation blocks. Adding, renaming or reshaping a table therefore means editing every
 * one of them together. The DAO fields are shared across threads, and each is published under this
 * object's monitor on first use.
 */
package com.melraren.mobile.android.mvvm.model.cache.impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.ImageDao;
import app.data.dao.ImageDaoImpl;
import app.data.dao.OrderHistoryDao;
import app.data.dao.OrderHistoryDaoImpl;
import app.data.dao.StatusDao;
import app.data.dao.StatusDaoImpl;
import app.productlist.ListsDao;
import app.productlist.OrderStatusDao;
import app.productlist.ProductDao;
import app.productlist.ProductDao_Impl;
import app.productlist.ProductListDaoImpl;
import app.productlist.SortDao;
import app.productlist.SortDao_Impl;
import app.productlist.UserInfoDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database for the abstract parent class. It owns seven lazily built DAOs and implements
 * the hooks that RoomDatabase calls to build the open helper, track table changes, clear data and
 * check the schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MelrarenOfflineDatabase_Impl extends MelrarenOfflineDatabase {
  // Starts null and is filled on the first orderHistoryDao() call. It is volatile so that a thread
  // taking the unlocked fast path sees the fully constructed object another thread stored inside
  // the synchronized block, not a half-built one.
  private volatile OrderHistoryDao orderHistoryDao;

  // Holds the ImageDaoImpl built by imageDao(). Nothing in this class sets it back to null, so
  // after the first call it lives as long as the database object.
  private volatile ImageDao imageDao;

  // Holds the StatusDaoImpl built by statusDao(). It relies on the same volatile-plus-lock
  // publication as the other DAO fields.
  private volatile StatusDao statusDao;

  // Holds the SortDao_Impl built by sortDao(). It stays null until that getter is first called.
  private volatile SortDao sortDao;

  // Holds the ProductDao_Impl built by productDao(). It is read without a lock on every call after
  // the first.
  private volatile ProductDao productDao;

  // Typed as ListsDao but filled by listsDao() with a UserInfoDaoImpl. The converter registration
  // at the end of this class names that same class.
  private volatile ListsDao listsDao;

  // Typed as OrderStatusDao but filled by orderStatusDao() with a ProductListDaoImpl.
  // getRequiredTypeConverters also pairs these two.
  private volatile OrderStatusDao orderStatusDao;

  // Returns the single ProductDao for this database using double-checked locking. It reads the
  // field once without locking and, only if it is still null, takes the monitor, checks again and
  // builds the implementation. Racing first callers therefore all receive the same instance.
  @Override
  public ProductDao productDao() {
    // Fast path: after the first call succeeds, every later call returns here without contending
    // for the monitor.
    if (productDao != null) {
      return productDao;
    } else {
      // Locks on this database object, the same monitor every DAO getter in this class uses. First
      // calls to different getters on different threads therefore wait on each other briefly.
      synchronized(this) {
        // Second check under the lock. Another thread may have assigned the field between the
        // unlocked test and getting the monitor, and without this check a second instance would be
        // built and would replace the first one already handed out.
        if(productDao == null) {
          productDao = new ProductDao_Impl(this);
        }
        // Returns from inside the lock, so the caller gets whichever instance is stored, built now
        // or by the thread that held the lock first.
        return productDao;
      }
    }
  }

  // Same lazy single-instance scheme as productDao(), yielding an ImageDaoImpl.
  // getRequiredTypeConverters reads this DAO's converter list from the same ImageDaoImpl class.
  @Override
  public ImageDao imageDao() {
    if (imageDao != null) {
      return imageDao;
    } else {
      synchronized(this) {
        if(imageDao == null) {
          // The only place an ImageDaoImpl is created. The object is bound to this database and is
          // kept for all later calls.
          imageDao = new ImageDaoImpl(this);
        }
        return imageDao;
      }
    }
  }

  // Lazily builds and caches the OrderStatusDao, which is a ProductListDaoImpl. The converter
  // entry for OrderStatusDao.class near the end of this class comes from that same class.
  @Override
  public OrderStatusDao orderStatusDao() {
    if (orderStatusDao != null) {
      return orderStatusDao;
    } else {
      synchronized(this) {
        if(orderStatusDao == null) {
          orderStatusDao = new ProductListDaoImpl(this);
        }
        return orderStatusDao;
      }
    }
  }

  // Lazily builds and caches the SortDao as a SortDao_Impl, under the shared monitor.
  @Override
  public SortDao sortDao() {
    if (sortDao != null) {
      return sortDao;
    } else {
      synchronized(this) {
        if(sortDao == null) {
          // The SortDao_Impl created here is the one whose static getRequiredConverters is
          // registered for SortDao.class below.
          sortDao = new SortDao_Impl(this);
        }
        return sortDao;
      }
    }
  }

  // Lazily builds and caches the OrderHistoryDao as an OrderHistoryDaoImpl, using the same
  // unlocked read, locked re-check and volatile publish.
  @Override
  public OrderHistoryDao orderHistoryDao() {
    if (orderHistoryDao != null) {
      return orderHistoryDao;
    } else {
      synchronized(this) {
        if(orderHistoryDao == null) {
          // Built at most once per database object. Every caller after this shares the instance.
          orderHistoryDao = new OrderHistoryDaoImpl(this);
        }
        return orderHistoryDao;
      }
    }
  }

  // Lazily builds and caches the StatusDao as a StatusDaoImpl.
  @Override
  public StatusDao statusDao() {
    if (statusDao != null) {
      return statusDao;
    } else {
      synchronized(this) {
        if(statusDao == null) {
          // Created only when the field is still null under the lock, so concurrent first calls
          // cannot produce two StatusDaoImpl objects that both escape.
          statusDao = new StatusDaoImpl(this);
        }
        return statusDao;
      }
    }
  }

  // Lazily builds and caches the ListsDao, which is a UserInfoDaoImpl. The ListsDao converter
  // entry below is taken from the same class.
  @Override
  public ListsDao listsDao() {
    if (listsDao != null) {
      return listsDao;
    } else {
      synchronized(this) {
        if(listsDao == null) {
          listsDao = new UserInfoDaoImpl(this);
        }
        return listsDao;
      }
    }
  }

  // Gives Room's invalidation tracker the names of every table, so observers of query results can
  // be told when any of these thirty-two tables changes. A table created elsewhere but missing
  // here would not be watched.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Left empty, so no table name is redirected to another table for change tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty view map: no database views are declared, so there is no view to expand into the
    // tables it reads.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Each name here must match a table made in createAllTables, because the tracker works against
    // live tables of exactly these names. room_master_table is not listed and is therefore never
    // tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ImageEntity",
        "OrderHistoryFilterItemOptionEntity","OrderHistoryRowInfoEntity","OrderHistorySortFilterOptionsEntity","StatusEntity","UserInfoEntity","AddressDataEntity","ShippingServiceLevelDataEntity","OsOrderedItemDetailEntity","OsdrOrderStatusDataEntity","DetailedOrderStatusDataEntity","OsdrOrderStatusDetailsDataEntity","OrderHistorySolrItemResultDataEntity","OrderedProductDataEntity","BranchLocationDataEntity","SalesStatusEntity","ShippingCarrierDataEntity","ProductEntity","PriceViewEntity","OsOrderedItemEntity","DeliveryModeDataEntity","OrderStatusContactEntity","OsdrDeliveryActivityDataEntity","OsdrOrderStatusDeliveryGroupsDataEntity","OrderHistorySolrDetailedOrderResultEntity","ListsPageEntity","ProductsListEntity","ProductListItemEntity","ProductListsListItemEntity","RestrictionsCustomizedFieldDataEntity","SortEntity","SortOptionEntity");
  }

  // Deletes every row from the thirty-two data tables while keeping the tables, then folds the
  // write-ahead log back into the file and compacts it. It must run off the main thread.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries. Thirty-two deletes plus a VACUUM can block long enough to freeze the UI.
    super.assertNotMainThread();
    // Takes the writable connection once, so the deletes, the checkpoint query and the VACUUM all
    // run on the same handle.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any DELETE throws, setTransactionSuccessful is never
      // reached and endTransaction rolls back every table, so the caller never sees a half-cleared
      // cache.
      super.beginTransaction();
      // A DELETE without a WHERE clause removes all rows but leaves the table, its columns and its
      // key intact. room_master_table is not in this list, so the stored identity hash survives
      // and the next open still validates.
      _db.execSQL("DELETE FROM `ImageEntity`");
      _db.execSQL("DELETE FROM `OrderHistoryFilterItemOptionEntity`");
      _db.execSQL("DELETE FROM `OrderHistoryRowInfoEntity`");
      _db.execSQL("DELETE FROM `OrderHistorySortFilterOptionsEntity`");
      _db.execSQL("DELETE FROM `StatusEntity`");
      _db.execSQL("DELETE FROM `UserInfoEntity`");
      _db.execSQL("DELETE FROM `AddressDataEntity`");
      _db.execSQL("DELETE FROM `ShippingServiceLevelDataEntity`");
      _db.execSQL("DELETE FROM `OsOrderedItemDetailEntity`");
      _db.execSQL("DELETE FROM `OsdrOrderStatusDataEntity`");
      _db.execSQL("DELETE FROM `DetailedOrderStatusDataEntity`");
      _db.execSQL("DELETE FROM `OsdrOrderStatusDetailsDataEntity`");
      _db.execSQL("DELETE FROM `OrderHistorySolrItemResultDataEntity`");
      _db.execSQL("DELETE FROM `OrderedProductDataEntity`");
      _db.execSQL("DELETE FROM `BranchLocationDataEntity`");
      _db.execSQL("DELETE FROM `SalesStatusEntity`");
      _db.execSQL("DELETE FROM `ShippingCarrierDataEntity`");
      // ProductEntity is the widest table. Clearing it also discards the image bytes kept inline
      // in its pictureByteArray column.
      _db.execSQL("DELETE FROM `ProductEntity`");
      _db.execSQL("DELETE FROM `PriceViewEntity`");
      _db.execSQL("DELETE FROM `OsOrderedItemEntity`");
      _db.execSQL("DELETE FROM `DeliveryModeDataEntity`");
      _db.execSQL("DELETE FROM `OrderStatusContactEntity`");
      _db.execSQL("DELETE FROM `OsdrDeliveryActivityDataEntity`");
      _db.execSQL("DELETE FROM `OsdrOrderStatusDeliveryGroupsDataEntity`");
      _db.execSQL("DELETE FROM `OrderHistorySolrDetailedOrderResultEntity`");
      // ListsPageEntity has an AUTOINCREMENT key. SQLite keeps its highest used value in
      // sqlite_sequence, which this DELETE does not touch, so keys assigned after a clear continue
      // upward from the old maximum rather than restarting at 1.
      _db.execSQL("DELETE FROM `ListsPageEntity`");
      _db.execSQL("DELETE FROM `ProductsListEntity`");
      _db.execSQL("DELETE FROM `ProductListItemEntity`");
      _db.execSQL("DELETE FROM `ProductListsListItemEntity`");
      _db.execSQL("DELETE FROM `RestrictionsCustomizedFieldDataEntity`");
      _db.execSQL("DELETE FROM `SortEntity`");
      // Last of the thirty-two deletes. The order follows the tracker list and does not matter,
      // because no table declares a foreign key on another.
      _db.execSQL("DELETE FROM `SortOptionEntity`");
      // Reached only when all thirty-two deletes succeeded. Without this call, endTransaction
      // would discard them.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, closing the transaction opened above before the file
      // maintenance that follows.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had already opened an outer
      // transaction, endTransaction above only closed the inner one, inTransaction stays true and
      // the compaction is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the database file without its free pages, so the space released by the bulk
        // delete is returned and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

    // Builds the open helper Room uses for this database. It wraps a RoomOpenHelper carrying the
    // schema delegate and two hash strings, adds the context and file name from the given
    // configuration, and passes the result to whichever helper factory the configuration holds.
    @Override
    @SuppressWarnings({"deprecation"})
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The integer passed to the delegate is its schema version, which the helper compares with
        // the version stored in the file to choose between create, upgrade and plain open. The two
        // strings after the delegate's closing brace are the identity hash and the legacy hash.
        // The first must equal the literal that createAllTables writes into room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10012000) {
            // Runs only on a brand-new file, before onCreate. Because every statement uses IF NOT
            // EXISTS, running it again against a partly built file skips tables that already exist
            // instead of failing.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Two text columns form the key in PRIMARY KEY order: the order-number column
                // first, then code. onValidateSchema gives them positions 1 and 2 in that order.
                // imgByteArray is the only column that may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ImageEntity` (`sapOrderNumber` TEXT NOT NULL, `code` TEXT NOT NULL, `url` TEXT NOT NULL, `imgByteArray` BLOB, PRIMARY KEY(`sapOrderNumber`, `code`))");
                // `index` is back-quoted because INDEX is an SQL keyword. The three key columns
                // are NOT NULL, and description alone may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderHistoryFilterItemOptionEntity` (`index` INTEGER NOT NULL, `title` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`index`, `title`, `code`))");
                // Keyed on a single order-number column, so a second row with the same value
                // violates the primary key. orderDate is INTEGER NOT NULL while most other fields
                // are nullable TEXT, and firstImageByte keeps image bytes as a nullable BLOB.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderHistoryRowInfoEntity` (`accountNumber` TEXT, `customerInvoiceNumber` TEXT, `formattedOrderDate` TEXT, `formattedTotalCost` TEXT, `firstProductSkuCode` TEXT, `firstImageByte` BLOB, `firstImageUrl` TEXT, `gcomOrderNumber` TEXT NOT NULL, `groupCount` INTEGER, `orderChannel` TEXT, `orderDate` INTEGER NOT NULL, `poNumber` TEXT, `poReleaseNumber` TEXT, `rejectionCode` TEXT, `sapOrderNumber` TEXT NOT NULL, `status` TEXT, `totalOrders` INTEGER, `willCallBranch` TEXT, PRIMARY KEY(`sapOrderNumber`))");
                // The key spans four of the five columns. sortOrder is NOT NULL but outside the
                // key, so two rows that differ only in sortOrder conflict.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderHistorySortFilterOptionsEntity` (`index` INTEGER NOT NULL, `optionType` TEXT NOT NULL, `description` TEXT NOT NULL, `sortField` TEXT NOT NULL, `sortOrder` TEXT NOT NULL, PRIMARY KEY(`index`, `optionType`, `description`, `sortField`))");
                // At most one status row per order number, and both columns are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StatusEntity` (`sapOrderNumber` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`sapOrderNumber`))");
                // username is the only key column. Every column declared INTEGER NOT NULL must
                // receive a value on insert, while the flags declared plain INTEGER, such as
                // folderCount and personalUser, may hold null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoEntity` (`sapId` TEXT, `segment` TEXT, `customerSegment` TEXT, `hybrisPkId` TEXT, `username` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `accountNumber` TEXT, `accountName` TEXT, `employee` INTEGER NOT NULL, `omsAccount` INTEGER NOT NULL, `role` TEXT, `sharedPersonalListEnabled` INTEGER NOT NULL, `shippingAddressesLockType` TEXT, `customCatalogUser` INTEGER NOT NULL, `allListCount` INTEGER NOT NULL, `privateListCount` INTEGER NOT NULL, `sharedListCount` INTEGER NOT NULL, `geoListEnabled` INTEGER NOT NULL, `federalGovtUser` INTEGER NOT NULL, `internationalExport` INTEGER NOT NULL, `microLocationsEnabled` INTEGER NOT NULL, `mobileRestricted` INTEGER NOT NULL, `cspQuotesEnabled` INTEGER NOT NULL, `specialOrderQuotesEnabled` INTEGER NOT NULL, `hybrisAccountPK` TEXT, `subTrackCode` TEXT, `isCentralPurchaser` INTEGER NOT NULL, `isAcceptedCentralPurchaser` INTEGER NOT NULL, `prevPurchasedItems` INTEGER NOT NULL, `isEproRequester` INTEGER NOT NULL, `owPricingEligibility` TEXT, `folderCount` INTEGER, `isLorladorOmniUser` INTEGER NOT NULL, `parentTrackCode` TEXT, `isCustomerAllowedInRedPassPrograms` INTEGER, `isCustomerAllowedForRedPassExperience` INTEGER, `isAccountEnrolledInRedPassPrograms` INTEGER, `userCity` TEXT, `userCountry` TEXT, `userState` TEXT, `userZip` TEXT, `personalUser` INTEGER, `hasViewAllAccountsPrivilege` INTEGER NOT NULL, PRIMARY KEY(`username`))");
                // Only address1 is in the key, so two rows sharing that value clash no matter what
                // their other columns hold. Distance and coordinates are stored as REAL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AddressDataEntity` (`productListPK` TEXT, `address1` TEXT NOT NULL, `address2` TEXT, `companyName1` TEXT, `companyName2` TEXT, `city` TEXT, `country` TEXT, `countryName` TEXT, `defaultShipAddress` INTEGER, `distance` REAL, `firstname` TEXT, `geocodeProvider` TEXT, `identifier` TEXT, `isFreightForwarder` INTEGER, `isListAssociatedWithAddress` INTEGER, `isLocation` INTEGER, `isLocked` INTEGER, `lastname` TEXT, `latitude` REAL, `lockType` TEXT, `longitude` REAL, `nickName` TEXT, `postalcode` TEXT, `primaryAccountAddress` INTEGER, `state` TEXT, `stateName` TEXT, `deletable` INTEGER, `updatable` INTEGER, `url` TEXT, PRIMARY KEY(`address1`))");
                // The key order is identifier, then gcomOrderNumber, then the other order-number
                // column. onValidateSchema encodes exactly this as positions 1, 2 and 3.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ShippingServiceLevelDataEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `airFreight` INTEGER, `defaultServiceLevel` INTEGER, `availabilityMessage` TEXT, `identifier` TEXT NOT NULL, `customized` INTEGER, `export` INTEGER, `formattedDeliveryCost` TEXT, `groundShipping` INTEGER, `hasMissingDates` INTEGER, `hasNoDates` INTEGER, `internationalExpress` INTEGER, `locked` INTEGER, `name` TEXT, `nextDay` INTEGER, `oceanFreight` INTEGER, `recommended` INTEGER, `sameDay` INTEGER, `selected` INTEGER, `serviceLevelAltText` TEXT, `showBestOptionLabel` INTEGER, `twoDay` INTEGER, `uspsparcelPost` INTEGER, `uspspriorityMail` INTEGER, `inclementWeatherMsg` TEXT, `shipType` TEXT, `serviceLevelMessage` TEXT, PRIMARY KEY(`identifier`, `gcomOrderNumber`, `sapOrderNumber`))");
                // deliveryPlant leads the three-part key. trackingNumber is NOT NULL but is not a
                // key column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OsOrderedItemDetailEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `actualDeliveryDate` TEXT, `carrierName` TEXT, `customerInvoiceNumber` TEXT, `date` TEXT, `deliveryDate` TEXT, `deliveryNumber` TEXT, `deliveryPlant` TEXT NOT NULL, `estAvlDate` TEXT, `hasBeenDelivered` INTEGER, `invoiceLineNo` TEXT, `invoiceNumber` TEXT, `isShipped` INTEGER, `quantity` TEXT, `shippingDate` TEXT, `status` TEXT, `subtotal` TEXT, `totalAmount` TEXT, `totalFreight` TEXT, `totalTax` TEXT, `trackingNumber` TEXT NOT NULL, `trackingUrl` TEXT, PRIMARY KEY(`deliveryPlant`, `gcomOrderNumber`, `sapOrderNumber`))");
                // trackingNumber sits in the middle of the key here: gcomOrderNumber,
                // trackingNumber, then the other order number. The validation block must list them
                // as positions 1, 2 and 3 in that order.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OsdrOrderStatusDataEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `status` TEXT, `deliveryNumber` TEXT, `deliveryDate` TEXT, `dateString` TEXT, `date` INTEGER, `sapInvoiceNumber` TEXT, `customerInvoiceNumber` TEXT, `deliveryMethod` TEXT, `deliveryActivity` INTEGER, `trackingNumber` TEXT NOT NULL, `trackingUrl` TEXT, `index` TEXT, `deliveryCount` INTEGER, `preparingForPickup` INTEGER, `isShipped` INTEGER, `hasNotYetShipped` INTEGER, `isReadyToShip` INTEGER, `isPickedUp` INTEGER, `isReadyForPickedUp` INTEGER, `isBackordered` INTEGER, `hasBeenDelivered` INTEGER, `hasBeenCancelled` INTEGER, `proofOfDeliveryUrl` TEXT, `returnOrderNumber` TEXT, PRIMARY KEY(`gcomOrderNumber`, `trackingNumber`, `sapOrderNumber`))");
                // The only NOT NULL columns are the three key parts, led by detailedResult. Every
                // other column, REAL money amounts included, accepts null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DetailedOrderStatusDataEntity` (`amountCharged` REAL, `archivedSAPOrder` INTEGER, `attention` TEXT, `attentionDeliveryInstructions` TEXT, `branchCode` TEXT, `cash` INTEGER, `dateOrdered` TEXT, `deliveryCost` REAL, `deliveryMode` TEXT, `departmentNumber` TEXT, `detailedResult` TEXT NOT NULL, `discontinuedItems` TEXT, `discounts` REAL, `endecaResultsValid` INTEGER, `fedGovOrder` INTEGER, `formattedDiscounts` TEXT, `formattedSubtotal` TEXT, `formattedSubsidyApplied` TEXT, `formattedSubsidyAppliedToItem` TEXT, `formattedSubsidyAppliedToTax` TEXT, `formattedTotalCost` TEXT, `formattedTotalFreight` TEXT, `formattedTotalTax` TEXT, `gcomOrderNumber` TEXT NOT NULL, `haveShippingCarrierBillMe` INTEGER, `hybrisResultsValid` INTEGER, `itemList` TEXT, `jobNumber` TEXT, `noDeliveryAfter` TEXT, `OA` INTEGER, `orderAvailability` TEXT, `orderType` TEXT, `orderedBy` TEXT, `orderedProductDatas` TEXT, `originalOrderNumber` TEXT, `osdrDeliveryGroupsList` TEXT, `paymentTerms` TEXT, `phoneExt` TEXT, `pickup` INTEGER, `poNumber` TEXT, `poReleaseNumber` TEXT, `recipientFirstName` TEXT, `recipientLastName` TEXT, `requisitionName` TEXT, `salesOffice` TEXT, `sapOrderNumber` TEXT NOT NULL, `sapResultsValid` INTEGER, `shipToAddress` TEXT, `shippingCarrierAccountNumber` TEXT, `shippingCarrierData` TEXT, `shippingMethod` TEXT, `shippingServiceLevelData` TEXT, `showDSIForEntries` INTEGER, `subTotal` REAL, `subsidyApplied` REAL, `subsidyAppliedToItem` REAL, `subsidyAppliedToTax` REAL, `toBeExported` INTEGER, `totalCost` REAL, `totalFreight` REAL, `totalItemQty` TEXT, `totalTax` REAL, `userData` TEXT, PRIMARY KEY(`detailedResult`, `gcomOrderNumber`, `sapOrderNumber`))");
                // Keyed on the two order-number columns, gcomOrderNumber first. The other five
                // columns are nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OsdrOrderStatusDetailsDataEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `items` TEXT, `isShipped` INTEGER, `trackingNumbersAndURLs` TEXT, `invoiceNumbers` TEXT, `carrier` TEXT, PRIMARY KEY(`gcomOrderNumber`, `sapOrderNumber`))");
                // itemNumber leads a three-part key with the two order-number columns.
                // productPrice and productQuantity are INTEGER here, not REAL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderHistorySolrItemResultDataEntity` (`accountName` TEXT, `accountNumber` TEXT, `contactEmailAddress` TEXT, `customerInvoiceNumbers` TEXT, `customerMaterialNumber` TEXT, `deliveryNumbers` TEXT, `description` TEXT, `formattedExpDate` TEXT, `formattedOrderDate` TEXT, `formattedTotalCost` TEXT, `gcomOrderNumber` TEXT NOT NULL, `groupCount` INTEGER, `gsaSchedDesc` TEXT, `gsaSchedule` TEXT, `higherLevelLineItem` TEXT, `isExpired` INTEGER, `itemCategory` TEXT, `itemCount` INTEGER, `itemNumber` TEXT NOT NULL, `itemOrdered` TEXT, `lorlaDorBinLocation` TEXT, `orderChannel` TEXT, `orderDate` TEXT, `orderedBy` TEXT, `origEBUNo` TEXT, `origSalesOrderNo` TEXT, `origSlsOrdlineItm` TEXT, `productPrice` INTEGER, `productQuantity` INTEGER, `productSku` TEXT, `purchaseOrderType` TEXT, `quoteExpDt` TEXT, `sapArchivedStatus` INTEGER, `sapInvoiceNumbers` TEXT, `sapOrderLineNumber` TEXT, `sapOrderNumber` TEXT NOT NULL, `sinNumber` TEXT, `userSapId` TEXT, PRIMARY KEY(`itemNumber`, `gcomOrderNumber`, `sapOrderNumber`))");
                // Keyed by itemNumber and the two order-number columns. Prices and totals such as
                // unitPrice and totalAmount are INTEGER, while their formatted forms are TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderedProductDataEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `camelizedStatus` TEXT, `carrierName` TEXT, `customerMaterialNumber` TEXT, `discontinued` INTEGER, `dudeEntryData` TEXT, `estimatedAvailableDate` TEXT, `expectedShipMessage` TEXT, `formattedFreight` TEXT, `formattedTotalAmount` TEXT, `formattedUnitPrice` TEXT, `freight` INTEGER, `gsaSchedDesc` TEXT, `gsaSchedule` TEXT, `itemCategory` TEXT, `itemNumber` TEXT NOT NULL, `itemOrdered` TEXT, `lastItemSubtotal` TEXT, `lastPaidPrice` TEXT, `ksBinLocation` TEXT, `orderedDate` TEXT, `osOrderedItemDetails` TEXT, `parent` INTEGER, `poLineNumber` TEXT, `productData` TEXT, `quantity` INTEGER, `salesOffice` TEXT, `showGsaSchedule` INTEGER, `sinNumber` TEXT, `specialNotes` TEXT, `status` TEXT, `taxExempt` TEXT, `totalAmount` INTEGER, `trackingNumber` TEXT, `trackingUrl` TEXT, `type` TEXT, `unitPrice` INTEGER, `uom` TEXT, PRIMARY KEY(`itemNumber`, `gcomOrderNumber`, `sapOrderNumber`))");
                // branchCode is the only key and the only NOT NULL column. Distances and
                // coordinates are REAL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BranchLocationDataEntity` (`availability` TEXT, `availabilityMessage` TEXT, `branchAddress` TEXT, `branchCode` TEXT NOT NULL, `defaultBranch` TEXT, `defaultPickupBranch` INTEGER, `curbsideEnabled` INTEGER, `displayName` TEXT, `distance` REAL, `fax` TEXT, `isEmployeeOnly` INTEGER, `isUPSBranchSelected` INTEGER, `latitude` REAL, `longitude` REAL, `saturdayHours` TEXT, `specialEvent` TEXT, `telephone` TEXT, `timezone` TEXT, `tollFreeNumber` TEXT, `weekdayHours` TEXT, `distMilesFromMyLocation` REAL, `productCount` TEXT, PRIMARY KEY(`branchCode`))");
                // Keyed by productCode. The separate code column is nullable and plays no part in
                // the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SalesStatusEntity` (`productCode` TEXT NOT NULL, `clearance` INTEGER, `code` TEXT, `customerInventory` INTEGER, `discontinued` INTEGER, `eligibleForBackOrder` INTEGER, `nonStocked` INTEGER, `readyToShip` INTEGER, `stocked` INTEGER, `thirdParty` INTEGER, PRIMARY KEY(`productCode`))");
                // code leads a three-part key followed by the two order-number columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ShippingCarrierDataEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `acctNum` TEXT, `asDefault` INTEGER, `authName` TEXT, `code` TEXT NOT NULL, `customized` INTEGER, `displayName` TEXT, `lockType` TEXT, `locked` INTEGER, `name` TEXT, `selected` INTEGER, PRIMARY KEY(`code`, `gcomOrderNumber`, `sapOrderNumber`))");
                // One hundred twenty-nine columns, of which only the two key columns are NOT NULL:
                // the order-number column and code. pictureByteArray keeps image bytes inline as a
                // BLOB beside three picture URL columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductEntity` (`sapOrderNumber` TEXT NOT NULL, `aggregatedProductCount` INTEGER, `allHarmful` INTEGER, `alternateSkus` TEXT, `averageRating` REAL, `bodCode` TEXT, `brand` TEXT, `browsePath` TEXT, `browsePathType` TEXT, `californiaProposition65Code` TEXT, `californiaProposition65Warning` TEXT, `cancerCausing` INTEGER, `catalogId` TEXT, `catalogGroupNumber` TEXT, `catalogPageNumber` TEXT, `categoryData` TEXT, `checkAvailability` INTEGER, `chemicalProduct` INTEGER, `code` TEXT NOT NULL, `complianceCertNo` TEXT, `contentUnit` TEXT, `countryOfOrigin` TEXT, `cpcCode` TEXT, `crossReferenceData` TEXT, `customCatalogIcon` TEXT, `customerPartNumber` TEXT, `dataSheetAvailable` INTEGER, `dataSheets` TEXT, `deliveryTime` REAL, `description` TEXT, `disclaimerURL` TEXT, `distributionNotesFlag` INTEGER, `diversity` INTEGER, `entityCategoryId` TEXT, `expiryDate` TEXT, `export` INTEGER, `faqAvailable` INTEGER, `formattedPPIDate` TEXT, `freightCode` TEXT, `freightIndicator` TEXT, `freightMessage` TEXT, `freightSurchargeIndicator` INTEGER, `ftcCircleE` INTEGER, `ftcCircleEText` TEXT, `ftcEnergyGuide` INTEGER, `ftcEnergyGuidePdfUrl` TEXT, `ftcEnergyGuideText` TEXT, `ftcLightingFacts` INTEGER, `ftcLightingFactsPdfUrl` TEXT, `ftcLightingFactsText` TEXT, `green` INTEGER, `greenAttribute` TEXT, `gsaCompliant` INTEGER, `gsaJWODAssociated` INTEGER, `gsaOpenMarket` INTEGER, `hasAlternates` INTEGER, `hasCompliantAlternates` INTEGER, `hazmatCode` TEXT, `hazmatOrOtherRegulatedMaterial` INTEGER, `hazmatProduct` INTEGER, `icons` TEXT, `inCustomCatalog` INTEGER, `lawMilitary` INTEGER, `llcl_message` TEXT, `manufacturer` TEXT, `manufacturerModelNumber` TEXT, `materialType` TEXT, `maxOrderQuantityFromSAP` INTEGER, `mercury` INTEGER, `motorEfficiencyGroup` TEXT, `name` TEXT, `newProduct` INTEGER, `nominalEfficiencyRating` TEXT, `numberOfReviews` INTEGER, `onlineAvailabilityStatus` TEXT, `pandemicStatus` TEXT, `parentProductDetailUrl` TEXT, `partsDataList` TEXT, `pictureUrl` TEXT, `pictureUrl300` TEXT, `pictureUrl600` TEXT, `pictureByteArray` BLOB, `ppi` INTEGER, `ppiQty` INTEGER, `previousPurchasedDate` TEXT, `priceData` TEXT, `priceEffectiveCode` TEXT, `priceView` REAL, `pricerCategoryCode` TEXT, `pricingSummary` TEXT, `primaryCategoryPath` TEXT, `productDetailUrl` TEXT, `productDetailsDescription` TEXT, `productImages` TEXT, `productManagerCode` TEXT, `refrigerant` INTEGER, `relatedSkus` TEXT, `replacementParts` TEXT, `reproductiveHarmful` INTEGER, `requiredAccessoriesFlag` INTEGER, `requiredAccessoriesSkus` TEXT, `restrictedCountries` TEXT, `restrictedSalesCode` TEXT, `restrictedStates` TEXT, `enhancedContent` TEXT, `roundedAverageRating` INTEGER, `salesStatus` TEXT, `salesStatusMessage` TEXT, `searchCategoryPath` TEXT, `sellPackData` TEXT, `sevenCombo` INTEGER, `shipOnly` INTEGER, `shipPackData` TEXT, `sourcedItem` INTEGER, `sourcingItemMinimumQty` INTEGER, `sourcingProduct` INTEGER, `sourcingQuoteDetailURL` TEXT, `sourcingQuoteNumber` TEXT, `specialHandling` INTEGER, `tableview` INTEGER, `solrTechnicalSpecifications` TEXT, `technicalSpecifications` TEXT, `tripleGuardWarranty` TEXT, `truncatedLongDescription` TEXT, `unspsc` TEXT, `validAddToCartQtyChoices` TEXT, `warrantySelected` TEXT, `wpLongDescription` TEXT, `cspQuoteNumber` TEXT, PRIMARY KEY(`sapOrderNumber`, `code`))");
                // Keyed by productCode alone. sellPrice is REAL and every other field is nullable
                // TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PriceViewEntity` (`productCode` TEXT NOT NULL, `action` TEXT, `currency` TEXT, `expDate` TEXT, `icon` TEXT, `lotPricing` TEXT, `priceCode` TEXT, `priceCodeType` TEXT, `priceCurrencyIso` TEXT, `savings` TEXT, `sellFormattedPrice` TEXT, `sellLabel` TEXT, `sellPrice` REAL, `sellPriceText` TEXT, `strike` TEXT, `tooltipLabel` TEXT, `type` TEXT, `uomLabel` TEXT, PRIMARY KEY(`productCode`))");
                // itemNumber leads the key. Amounts such as unitPrice, tax and totalAmount are
                // stored as TEXT in this table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OsOrderedItemEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `associatedLineNo` TEXT, `productDetailUrl` TEXT, `configurationID` TEXT, `description` TEXT, `pictureUrl` TEXT, `gsaSchedule` TEXT, `iscspAvailable` INTEGER, `cpcCode` TEXT, `cpcCustomProduct` INTEGER, `taxExempt` TEXT, `poLineNumber` TEXT, `specialNotes` TEXT, `itemNumber` TEXT NOT NULL, `itemOrdered` TEXT, `itemCategory` TEXT, `lineNo` TEXT, `quantity` TEXT, `status` TEXT, `taxStatus` TEXT, `unitPrice` TEXT, `extendedAmount` TEXT, `tax` TEXT, `freight` TEXT, `totalAmount` TEXT, `formattedExtendedAmount` TEXT, `customerMaterialNumber` TEXT, `itemNotes` TEXT, `subtotal` TEXT, `pickupTime` TEXT, `isSourcingProduct` INTEGER, `isSelectPlusSKU` INTEGER, `manufacturerModelNumber` TEXT, `firstDataSheet` TEXT, `brand` TEXT, `uom` TEXT, PRIMARY KEY(`itemNumber`, `gcomOrderNumber`, `sapOrderNumber`))");
                // code leads the key, followed by the two order-number columns. Flags are nullable
                // INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DeliveryModeDataEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `active` INTEGER, `carrier` TEXT, `carrierDeliveryModeData` INTEGER, `carrierOptions` TEXT, `chicagoDeliveryOptions` INTEGER, `code` TEXT NOT NULL, `description` TEXT, `expeditedShipping` INTEGER, `export` INTEGER, `groundShipping` INTEGER, `hazmatIndicator` TEXT, `pickup` INTEGER, `rushShipping` INTEGER, `serviceLevel` TEXT, `serviceLevelOptions` TEXT, `ship` INTEGER, PRIMARY KEY(`code`, `gcomOrderNumber`, `sapOrderNumber`))");
                // accountNum leads the key and is NOT NULL. The contact fields are nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderStatusContactEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `accountNum` TEXT NOT NULL, `division` TEXT, `email` TEXT, `fax` TEXT, `name` TEXT, `phone` TEXT, `phoneExt` TEXT, PRIMARY KEY(`accountNum`, `gcomOrderNumber`, `sapOrderNumber`))");
                // Two-part key on the order-number columns, with three nullable TEXT columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OsdrDeliveryActivityDataEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `currentDeliveryStatus` TEXT, `trackShipment` TEXT, `pickupTime` TEXT, PRIMARY KEY(`gcomOrderNumber`, `sapOrderNumber`))");
                // Two-part key on the order-number columns. orderStatus and orderStatusDetails are
                // single TEXT columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OsdrOrderStatusDeliveryGroupsDataEntity` (`gcomOrderNumber` TEXT NOT NULL, `sapOrderNumber` TEXT NOT NULL, `orderStatus` TEXT, `orderStatusDetails` TEXT, PRIMARY KEY(`gcomOrderNumber`, `sapOrderNumber`))");
                // Ninety-six columns keyed by the two order-number columns, with gcomOrderNumber
                // first. Money totals are REAL and counts are INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OrderHistorySolrDetailedOrderResultEntity` (`accountName` TEXT, `accountNumber` TEXT, `accountNumbers` TEXT, `address1` TEXT, `address2` TEXT, `approved` TEXT, `attention` TEXT, `attentionDeliveryInstructions` TEXT, `city` TEXT, `company` TEXT, `contactEmailAddress` TEXT, `country` TEXT, `countryName` TEXT, `customerInvoiceNumbers` TEXT, `deliveryMethod` TEXT, `deliveryNumbers` TEXT, `denied` TEXT, `departmentName` TEXT, `departmentNumber` TEXT, `failed` TEXT, `finalDestAddress` TEXT, `finalDestAddress2` TEXT, `finalDestCity` TEXT, `finalDestCountry` TEXT, `finalDestName` TEXT, `finalDestName2` TEXT, `finalDestPhoneNumber` TEXT, `finalDestPostalCode` TEXT, `finalDestRegion` TEXT, `formattedExpDate` TEXT, `formattedFreight` TEXT, `formattedOrderDate` TEXT, `formattedSubtotal` TEXT, `formattedTax` TEXT, `formattedTotalCost` TEXT, `frgtFwdAddress` TEXT, `frgtFwdAddress2` TEXT, `frgtFwdCity` TEXT, `frgtFwdCountry` TEXT, `frgtFwdName` TEXT, `frgtFwdName2` TEXT, `frgtFwdPhoneNumber` TEXT, `frgtFwdPostalCode` TEXT, `frgtFwdRegion` TEXT, `gcomOrderNumber` TEXT NOT NULL, `groupCount` INTEGER, `hybrisOrderStatus` TEXT, `invoiceHistoryAvailable` INTEGER, `isExpired` INTEGER, `itemCategory` TEXT, `itemCount` INTEGER, `jobNumber` TEXT, `lorlaDorCompanyId` TEXT, `lorlaDorCompanyName` TEXT, `lorlaDorConsignment` INTEGER, `lorlaDorCurrentStep` TEXT, `lorlaDorDateCreated` TEXT, `lorlaDorIntegrated` INTEGER, `lorlaDorIntegratedType` TEXT, `lorlaDorLastStatusModifiedDate` TEXT, `lorlaDorNextStep` TEXT, `lorlaDorNoGentranPost` INTEGER, `lorlaDorOrderId` TEXT, `lorlaDorOrderStatus` TEXT, `lorlaDorProgramId` TEXT, `lorlaDorProgramName` TEXT, `lastModifiedDate` TEXT, `orderChannel` TEXT, `orderDate` TEXT, `orderFreight` REAL, `orderHistorySolrItemResult` TEXT, `orderNumbers` TEXT, `orderTax` REAL, `orderedBy` TEXT, `docTyp` TEXT, `pending` TEXT, `phone` TEXT, `phoneExt` TEXT, `poNumber` TEXT, `poReleaseNumber` TEXT, `projectJob` TEXT, `purchaseOrderType` TEXT, `quoteExpDt` TEXT, `requisitionName` TEXT, `salesOffice` TEXT, `sapArchivedStatus` INTEGER, `sapContactId` TEXT, `sapInvoiceNumbers` TEXT, `sapOrderNumber` TEXT NOT NULL, `state` TEXT, `subtotal` REAL, `totalCost` REAL, `totalOrders` INTEGER, `userSapId` TEXT, `willCallBranch` TEXT, `zip` TEXT, PRIMARY KEY(`gcomOrderNumber`, `sapOrderNumber`))");
                // The only table with a database-assigned key. INTEGER PRIMARY KEY AUTOINCREMENT
                // makes SQLite choose the next number when a row is inserted with a null key, and
                // numbers are not reused after deletion.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ListsPageEntity` (`autoGenPK` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currentPage` INTEGER, `totalCount` INTEGER, `totalPages` INTEGER)");
                // listsPageEntityAutoGenPk is a plain nullable INTEGER with no FOREIGN KEY clause.
                // Nothing in the database ties a list row to an existing ListsPageEntity row or
                // removes the list row when that page row is deleted. The list itself is keyed by
                // the text pk.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductsListEntity` (`listsPageEntityAutoGenPk` INTEGER, `createdBy` TEXT, `description` TEXT, `editableByOther` INTEGER, `firstName` TEXT, `lastName` TEXT, `folderName` TEXT, `folderPk` TEXT, `modifiedtime` TEXT, `name` TEXT, `pk` TEXT NOT NULL, `skuCount` TEXT, `type` TEXT, `uid` TEXT, `shared` INTEGER, `useincheckout` INTEGER, `barcodeCount` INTEGER, `beaconCount` INTEGER, PRIMARY KEY(`pk`))");
                // Three-part key in the order productListPk, sku, code. isSelected is the only
                // nullable column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductListItemEntity` (`productListPk` TEXT NOT NULL, `sku` TEXT NOT NULL, `code` TEXT NOT NULL, `isSelected` INTEGER, PRIMARY KEY(`productListPk`, `sku`, `code`))");
                // Keyed by productListItemPK and sku. Price fields are nullable INTEGER, while the
                // min and max quantities are TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductListsListItemEntity` (`productListItemPK` TEXT NOT NULL, `binLocation` TEXT, `customerItemNote` TEXT, `customerPartNo` TEXT, `customizedPartNumber` TEXT, `maxQuantity` TEXT, `minQuantity` TEXT, `modifiedtime` TEXT, `partNumberMsg` TEXT, `poLineNo` TEXT, `price` INTEGER, `quantity` INTEGER, `quotedPrice` INTEGER, `shortDescription` TEXT, `sku` TEXT NOT NULL, `specialNoteMsg` TEXT, `supplierSku` TEXT, `validPartNumber` INTEGER, `validSpecialNote` INTEGER, `itemComments` TEXT, PRIMARY KEY(`productListItemPK`, `sku`))");
                // Three-part key productListItemPK, typeName, sku. The separate pk column is
                // nullable TEXT outside the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RestrictionsCustomizedFieldDataEntity` (`productListItemPK` TEXT NOT NULL, `typeName` TEXT NOT NULL, `sku` TEXT NOT NULL, `alerts` TEXT, `customizedField` TEXT, `customizedLabel` TEXT, `dataEditField` INTEGER, `defaultValue` TEXT, `disableRequiredField` INTEGER, `editRules` TEXT, `errorMessage` TEXT, `fieldPopulatedFrom` TEXT, `hasOptionValues` INTEGER, `hasSAPDataEdit` INTEGER, `hideField` INTEGER, `inputType` TEXT, `isReadOnly` INTEGER, `isSelect` INTEGER, `labelCustomized` INTEGER, `name` TEXT, `obscureKey` TEXT, `optionValues` TEXT, `optionValuesCount` INTEGER, `pk` TEXT, `required` INTEGER, `showFieldOnRightRail` INTEGER, `textFieldValue` TEXT, `value` TEXT, PRIMARY KEY(`productListItemPK`, `typeName`, `sku`))");
                // One sortParameter per productListPK.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SortEntity` (`productListPK` TEXT NOT NULL, `sortParameter` TEXT, PRIMARY KEY(`productListPK`))");
                // Every column is part of the key, so a row is identified only by its full
                // productListPK, name and url triple.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SortOptionEntity` (`productListPK` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`productListPK`, `name`, `url`))");
                // Room's own bookkeeping table. It is created alongside the data tables but is
                // absent from the tracker, clear and drop lists.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The single row stores the same identity hash literal that is passed to
                // RoomOpenHelper after the delegate. Later opens compare the stored value with
                // that argument, so the two literals must stay equal. INSERT OR REPLACE lets a
                // re-run overwrite the row instead of failing.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3b4a580ac2f09cdccdfcb8f33c84101')");
            }

            // Used for destructive migration: drops all thirty-two data tables and then tells
            // callbacks the old data is gone. The helper then rebuilds the schema through
            // createAllTables.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // IF EXISTS keeps each drop from failing on a file where that table was never
                // created or was already removed.
                _db.execSQL("DROP TABLE IF EXISTS `ImageEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OrderHistoryFilterItemOptionEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OrderHistoryRowInfoEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OrderHistorySortFilterOptionsEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `StatusEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `UserInfoEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `AddressDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ShippingServiceLevelDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OsOrderedItemDetailEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OsdrOrderStatusDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `DetailedOrderStatusDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OsdrOrderStatusDetailsDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OrderHistorySolrItemResultDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OrderedProductDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `BranchLocationDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `SalesStatusEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ShippingCarrierDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ProductEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `PriceViewEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OsOrderedItemEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `DeliveryModeDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OrderStatusContactEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OsdrDeliveryActivityDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OsdrOrderStatusDeliveryGroupsDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `OrderHistorySolrDetailedOrderResultEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ListsPageEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ProductsListEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ProductListItemEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `ProductListsListItemEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `RestrictionsCustomizedFieldDataEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `SortEntity`");
                _db.execSQL("DROP TABLE IF EXISTS `SortOptionEntity`");
                // Copies the inherited callback list into a local, so the null check and the loop
                // use one reference.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                // If no callbacks were registered the list is null and no one is notified.
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Each callback learns that the data was discarded rather than migrated.
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            // Called once for a new file, after createAllTables, and gives each registered
            // callback the freshly created database.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            // Runs each time the database is opened, after any creation or migration step has
            // finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the live connection in the inherited field first, so work reached through
                // the tracker setup and the callbacks below finds an open database.
                mDatabase = _db;
                // Prepares the invalidation tracker on this connection before the callbacks run,
                // so changes made by a callback's own statements are already tracked.
                internalInitInvalidationTracker(_db);
                // Same local-copy and null check as in dropAllTables, this time forwarding the
                // open event.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            // Nothing needs to run before migrations start.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs after migrations complete.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Drops full-text-search sync triggers that a migration may have left behind. No
                // table created here is a full-text table, so there is nothing to keep.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks the file's actual layout against the expected layout, one table at a time in
            // the same order as createAllTables. It returns an invalid result at the first
            // mismatch and reports success only when all thirty-two tables match. The helper calls
            // it after creating or migrating the file.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected columns for ImageEntity, keyed by column name. The initial capacity
                // equals the column count, which is 4.
                final HashMap<String, TableInfo.Column> _columnsImageEntity = new HashMap<String, TableInfo.Column>(4);
                // The TableInfo.Column arguments are name, declared type, not-null flag, position
                // in the primary key (0 means not in the key), default value (none here) and
                // origin. Key position 1 here and 2 for code match the order in PRIMARY KEY(...,
                // `code`).
                _columnsImageEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImageEntity.put("code", new TableInfo.Column("code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                // url is NOT NULL but outside the key, so it combines notNull true with position
                // 0.
                _columnsImageEntity.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // A nullable BLOB: notNull false and position 0, matching `imgByteArray` BLOB with
                // no constraint.
                _columnsImageEntity.put("imgByteArray", new TableInfo.Column("imgByteArray", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No table here declares a foreign key, so every foreign-key set is empty. A
                // foreign key added by a migration would make the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysImageEntity = new HashSet<TableInfo.ForeignKey>(0);
                // No indices are expected either, so an index created on the table outside this
                // schema would likewise cause a mismatch.
                final HashSet<TableInfo.Index> _indicesImageEntity = new HashSet<TableInfo.Index>(0);
                // Assembles the expected description from the table name, the column map and the
                // two empty sets.
                final TableInfo _infoImageEntity = new TableInfo("ImageEntity", _columnsImageEntity, _foreignKeysImageEntity, _indicesImageEntity);
                final TableInfo _existingImageEntity = TableInfo.read(_db, "ImageEntity");
                // The comparison covers the table name, each column's declared type, nullability
                // and key position, and the foreign keys and indices.
                if (!_infoImageEntity.equals(_existingImageEntity)) {
                    // Returning here skips the remaining tables. The message prints the expected
                    // and found descriptions side by side, so a mismatch shows exactly which
                    // column differs.
                    return new RoomOpenHelper.ValidationResult(false, "ImageEntity(com.melraren.mobile.android.offlinedata.entity.ImageEntity).\n"
                            + " Expected:\n" + _infoImageEntity + "\n"
                            + " Found:\n" + _existingImageEntity);
                }
                // Three key positions follow PRIMARY KEY(`index`, `title`, `code`): index 1, title
                // 2, code 3. description is the only column outside the key.
                final HashMap<String, TableInfo.Column> _columnsOrderHistoryFilterItemOptionEntity = new HashMap<String, TableInfo.Column>(4);
                _columnsOrderHistoryFilterItemOptionEntity.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryFilterItemOptionEntity.put("title", new TableInfo.Column("title", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryFilterItemOptionEntity.put("code", new TableInfo.Column("code", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryFilterItemOptionEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderHistoryFilterItemOptionEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrderHistoryFilterItemOptionEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOrderHistoryFilterItemOptionEntity = new TableInfo("OrderHistoryFilterItemOptionEntity", _columnsOrderHistoryFilterItemOptionEntity, _foreignKeysOrderHistoryFilterItemOptionEntity, _indicesOrderHistoryFilterItemOptionEntity);
                final TableInfo _existingOrderHistoryFilterItemOptionEntity = TableInfo.read(_db, "OrderHistoryFilterItemOptionEntity");
                if (!_infoOrderHistoryFilterItemOptionEntity.equals(_existingOrderHistoryFilterItemOptionEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OrderHistoryFilterItemOptionEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.OrderHistoryFilterItemOptionEntity).\n"
                            + " Expected:\n" + _infoOrderHistoryFilterItemOptionEntity + "\n"
                            + " Found:\n" + _existingOrderHistoryFilterItemOptionEntity);
                }
                // Eighteen columns with a single key column at position 1. gcomOrderNumber and
                // orderDate are notNull true yet position 0, showing that nullability and key
                // membership are set independently.
                final HashMap<String, TableInfo.Column> _columnsOrderHistoryRowInfoEntity = new HashMap<String, TableInfo.Column>(18);
                _columnsOrderHistoryRowInfoEntity.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("customerInvoiceNumber", new TableInfo.Column("customerInvoiceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("formattedOrderDate", new TableInfo.Column("formattedOrderDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("formattedTotalCost", new TableInfo.Column("formattedTotalCost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("firstProductSkuCode", new TableInfo.Column("firstProductSkuCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("firstImageByte", new TableInfo.Column("firstImageByte", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("firstImageUrl", new TableInfo.Column("firstImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // NOT NULL in the CREATE statement but not a key column, hence notNull true with
                // position 0.
                _columnsOrderHistoryRowInfoEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("groupCount", new TableInfo.Column("groupCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("orderChannel", new TableInfo.Column("orderChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // orderDate is expected as INTEGER NOT NULL. Declaring it TEXT, as the same-named
                // column is in other tables, would fail this check.
                _columnsOrderHistoryRowInfoEntity.put("orderDate", new TableInfo.Column("orderDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("poNumber", new TableInfo.Column("poNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("poReleaseNumber", new TableInfo.Column("poReleaseNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("rejectionCode", new TableInfo.Column("rejectionCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("totalOrders", new TableInfo.Column("totalOrders", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistoryRowInfoEntity.put("willCallBranch", new TableInfo.Column("willCallBranch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderHistoryRowInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrderHistoryRowInfoEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOrderHistoryRowInfoEntity = new TableInfo("OrderHistoryRowInfoEntity", _columnsOrderHistoryRowInfoEntity, _foreignKeysOrderHistoryRowInfoEntity, _indicesOrderHistoryRowInfoEntity);
                final TableInfo _existingOrderHistoryRowInfoEntity = TableInfo.read(_db, "OrderHistoryRowInfoEntity");
                if (!_infoOrderHistoryRowInfoEntity.equals(_existingOrderHistoryRowInfoEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OrderHistoryRowInfoEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.OrderHistoryRowInfoEntity).\n"
                            + " Expected:\n" + _infoOrderHistoryRowInfoEntity + "\n"
                            + " Found:\n" + _existingOrderHistoryRowInfoEntity);
                }
                // Four key positions in PRIMARY KEY order (index 1, optionType 2, description 3,
                // sortField 4), plus sortOrder at position 0 but still notNull true.
                final HashMap<String, TableInfo.Column> _columnsOrderHistorySortFilterOptionsEntity = new HashMap<String, TableInfo.Column>(5);
                _columnsOrderHistorySortFilterOptionsEntity.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySortFilterOptionsEntity.put("optionType", new TableInfo.Column("optionType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySortFilterOptionsEntity.put("description", new TableInfo.Column("description", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySortFilterOptionsEntity.put("sortField", new TableInfo.Column("sortField", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySortFilterOptionsEntity.put("sortOrder", new TableInfo.Column("sortOrder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderHistorySortFilterOptionsEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrderHistorySortFilterOptionsEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOrderHistorySortFilterOptionsEntity = new TableInfo("OrderHistorySortFilterOptionsEntity", _columnsOrderHistorySortFilterOptionsEntity, _foreignKeysOrderHistorySortFilterOptionsEntity, _indicesOrderHistorySortFilterOptionsEntity);
                final TableInfo _existingOrderHistorySortFilterOptionsEntity = TableInfo.read(_db, "OrderHistorySortFilterOptionsEntity");
                if (!_infoOrderHistorySortFilterOptionsEntity.equals(_existingOrderHistorySortFilterOptionsEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OrderHistorySortFilterOptionsEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.OrderHistorySortFilterOptionsEntity).\n"
                            + " Expected:\n" + _infoOrderHistorySortFilterOptionsEntity + "\n"
                            + " Found:\n" + _existingOrderHistorySortFilterOptionsEntity);
                }
                // Two columns, both NOT NULL. The order-number column is the sole key at position
                // 1.
                final HashMap<String, TableInfo.Column> _columnsStatusEntity = new HashMap<String, TableInfo.Column>(2);
                _columnsStatusEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStatusEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStatusEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStatusEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStatusEntity = new TableInfo("StatusEntity", _columnsStatusEntity, _foreignKeysStatusEntity, _indicesStatusEntity);
                final TableInfo _existingStatusEntity = TableInfo.read(_db, "StatusEntity");
                if (!_infoStatusEntity.equals(_existingStatusEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "StatusEntity(com.melraren.mobile.android.offlinedata.entity.StatusEntity).\n"
                            + " Expected:\n" + _infoStatusEntity + "\n"
                            + " Found:\n" + _existingStatusEntity);
                }
                // Forty-five expectations with username as the single key. The notNull flags must
                // track the CREATE statement column by column. For example, employee is INTEGER
                // NOT NULL there and notNull true here, while folderCount is plain INTEGER and
                // notNull false.
                final HashMap<String, TableInfo.Column> _columnsUserInfoEntity = new HashMap<String, TableInfo.Column>(45);
                _columnsUserInfoEntity.put("sapId", new TableInfo.Column("sapId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("segment", new TableInfo.Column("segment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("customerSegment", new TableInfo.Column("customerSegment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("hybrisPkId", new TableInfo.Column("hybrisPkId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The key column, and the only TEXT column in this table declared NOT NULL.
                _columnsUserInfoEntity.put("username", new TableInfo.Column("username", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // First of the non-key INTEGER NOT NULL flags. Each of these stays notNull true
                // with position 0.
                _columnsUserInfoEntity.put("employee", new TableInfo.Column("employee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("omsAccount", new TableInfo.Column("omsAccount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("sharedPersonalListEnabled", new TableInfo.Column("sharedPersonalListEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("shippingAddressesLockType", new TableInfo.Column("shippingAddressesLockType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("customCatalogUser", new TableInfo.Column("customCatalogUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("allListCount", new TableInfo.Column("allListCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("privateListCount", new TableInfo.Column("privateListCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("sharedListCount", new TableInfo.Column("sharedListCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("geoListEnabled", new TableInfo.Column("geoListEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("federalGovtUser", new TableInfo.Column("federalGovtUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("internationalExport", new TableInfo.Column("internationalExport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("microLocationsEnabled", new TableInfo.Column("microLocationsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("mobileRestricted", new TableInfo.Column("mobileRestricted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("cspQuotesEnabled", new TableInfo.Column("cspQuotesEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("specialOrderQuotesEnabled", new TableInfo.Column("specialOrderQuotesEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("hybrisAccountPK", new TableInfo.Column("hybrisAccountPK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("subTrackCode", new TableInfo.Column("subTrackCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("isCentralPurchaser", new TableInfo.Column("isCentralPurchaser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("isAcceptedCentralPurchaser", new TableInfo.Column("isAcceptedCentralPurchaser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("prevPurchasedItems", new TableInfo.Column("prevPurchasedItems", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("isEproRequester", new TableInfo.Column("isEproRequester", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("owPricingEligibility", new TableInfo.Column("owPricingEligibility", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // A nullable INTEGER, unlike most flags in this table. It must stay notNull false
                // to match the CREATE statement.
                _columnsUserInfoEntity.put("folderCount", new TableInfo.Column("folderCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("isLorladorOmniUser", new TableInfo.Column("isLorladorOmniUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("parentTrackCode", new TableInfo.Column("parentTrackCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("isCustomerAllowedInRedPassPrograms", new TableInfo.Column("isCustomerAllowedInRedPassPrograms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("isCustomerAllowedForRedPassExperience", new TableInfo.Column("isCustomerAllowedForRedPassExperience", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("isAccountEnrolledInRedPassPrograms", new TableInfo.Column("isAccountEnrolledInRedPassPrograms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("userCity", new TableInfo.Column("userCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("userCountry", new TableInfo.Column("userCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("userState", new TableInfo.Column("userState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("userZip", new TableInfo.Column("userZip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("personalUser", new TableInfo.Column("personalUser", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfoEntity.put("hasViewAllAccountsPrivilege", new TableInfo.Column("hasViewAllAccountsPrivilege", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfoEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfoEntity = new TableInfo("UserInfoEntity", _columnsUserInfoEntity, _foreignKeysUserInfoEntity, _indicesUserInfoEntity);
                final TableInfo _existingUserInfoEntity = TableInfo.read(_db, "UserInfoEntity");
                if (!_infoUserInfoEntity.equals(_existingUserInfoEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserInfoEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.UserInfoEntity).\n"
                            + " Expected:\n" + _infoUserInfoEntity + "\n"
                            + " Found:\n" + _existingUserInfoEntity);
                }
                // Twenty-nine columns. address1 is key position 1 and the only notNull column, and
                // every other column is nullable with position 0.
                final HashMap<String, TableInfo.Column> _columnsAddressDataEntity = new HashMap<String, TableInfo.Column>(29);
                _columnsAddressDataEntity.put("productListPK", new TableInfo.Column("productListPK", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("address1", new TableInfo.Column("address1", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("companyName1", new TableInfo.Column("companyName1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("companyName2", new TableInfo.Column("companyName2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("defaultShipAddress", new TableInfo.Column("defaultShipAddress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("firstname", new TableInfo.Column("firstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("geocodeProvider", new TableInfo.Column("geocodeProvider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("isFreightForwarder", new TableInfo.Column("isFreightForwarder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("isListAssociatedWithAddress", new TableInfo.Column("isListAssociatedWithAddress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("isLocation", new TableInfo.Column("isLocation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("lastname", new TableInfo.Column("lastname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("lockType", new TableInfo.Column("lockType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("postalcode", new TableInfo.Column("postalcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("primaryAccountAddress", new TableInfo.Column("primaryAccountAddress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("stateName", new TableInfo.Column("stateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("deletable", new TableInfo.Column("deletable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("updatable", new TableInfo.Column("updatable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAddressDataEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAddressDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAddressDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAddressDataEntity = new TableInfo("AddressDataEntity", _columnsAddressDataEntity, _foreignKeysAddressDataEntity, _indicesAddressDataEntity);
                final TableInfo _existingAddressDataEntity = TableInfo.read(_db, "AddressDataEntity");
                if (!_infoAddressDataEntity.equals(_existingAddressDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "AddressDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.AddressDataEntity).\n"
                            + " Expected:\n" + _infoAddressDataEntity + "\n"
                            + " Found:\n" + _existingAddressDataEntity);
                }
                // Twenty-eight columns. Key positions follow the PRIMARY KEY clause, not the order
                // of column declaration. identifier is declared sixth yet gets position 1,
                // gcomOrderNumber 2 and the other order-number column 3.
                final HashMap<String, TableInfo.Column> _columnsShippingServiceLevelDataEntity = new HashMap<String, TableInfo.Column>(28);
                _columnsShippingServiceLevelDataEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("airFreight", new TableInfo.Column("airFreight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("defaultServiceLevel", new TableInfo.Column("defaultServiceLevel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("availabilityMessage", new TableInfo.Column("availabilityMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // identifier appears after several ordinary columns but is first in the key, hence
                // position 1.
                _columnsShippingServiceLevelDataEntity.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("customized", new TableInfo.Column("customized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("export", new TableInfo.Column("export", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("formattedDeliveryCost", new TableInfo.Column("formattedDeliveryCost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("groundShipping", new TableInfo.Column("groundShipping", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("hasMissingDates", new TableInfo.Column("hasMissingDates", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("hasNoDates", new TableInfo.Column("hasNoDates", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("internationalExpress", new TableInfo.Column("internationalExpress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("locked", new TableInfo.Column("locked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("nextDay", new TableInfo.Column("nextDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("oceanFreight", new TableInfo.Column("oceanFreight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("recommended", new TableInfo.Column("recommended", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("sameDay", new TableInfo.Column("sameDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("selected", new TableInfo.Column("selected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("serviceLevelAltText", new TableInfo.Column("serviceLevelAltText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("showBestOptionLabel", new TableInfo.Column("showBestOptionLabel", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("twoDay", new TableInfo.Column("twoDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("uspsparcelPost", new TableInfo.Column("uspsparcelPost", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("uspspriorityMail", new TableInfo.Column("uspspriorityMail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("inclementWeatherMsg", new TableInfo.Column("inclementWeatherMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("shipType", new TableInfo.Column("shipType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingServiceLevelDataEntity.put("serviceLevelMessage", new TableInfo.Column("serviceLevelMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShippingServiceLevelDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesShippingServiceLevelDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoShippingServiceLevelDataEntity = new TableInfo("ShippingServiceLevelDataEntity", _columnsShippingServiceLevelDataEntity, _foreignKeysShippingServiceLevelDataEntity, _indicesShippingServiceLevelDataEntity);
                final TableInfo _existingShippingServiceLevelDataEntity = TableInfo.read(_db, "ShippingServiceLevelDataEntity");
                if (!_infoShippingServiceLevelDataEntity.equals(_existingShippingServiceLevelDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShippingServiceLevelDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.ShippingServiceLevelDataEntity).\n"
                            + " Expected:\n" + _infoShippingServiceLevelDataEntity + "\n"
                            + " Found:\n" + _existingShippingServiceLevelDataEntity);
                }
                // Twenty-three columns. deliveryPlant, the ninth column, is key position 1,
                // gcomOrderNumber 2 and the other order number 3. trackingNumber is notNull with
                // position 0.
                final HashMap<String, TableInfo.Column> _columnsOsOrderedItemDetailEntity = new HashMap<String, TableInfo.Column>(23);
                _columnsOsOrderedItemDetailEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("actualDeliveryDate", new TableInfo.Column("actualDeliveryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("carrierName", new TableInfo.Column("carrierName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("customerInvoiceNumber", new TableInfo.Column("customerInvoiceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("deliveryDate", new TableInfo.Column("deliveryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("deliveryNumber", new TableInfo.Column("deliveryNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 1 because deliveryPlant is written first in this table's PRIMARY KEY
                // clause.
                _columnsOsOrderedItemDetailEntity.put("deliveryPlant", new TableInfo.Column("deliveryPlant", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("estAvlDate", new TableInfo.Column("estAvlDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("hasBeenDelivered", new TableInfo.Column("hasBeenDelivered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("invoiceLineNo", new TableInfo.Column("invoiceLineNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("invoiceNumber", new TableInfo.Column("invoiceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("isShipped", new TableInfo.Column("isShipped", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("shippingDate", new TableInfo.Column("shippingDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("subtotal", new TableInfo.Column("subtotal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("totalAmount", new TableInfo.Column("totalAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("totalFreight", new TableInfo.Column("totalFreight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("totalTax", new TableInfo.Column("totalTax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("trackingNumber", new TableInfo.Column("trackingNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemDetailEntity.put("trackingUrl", new TableInfo.Column("trackingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOsOrderedItemDetailEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOsOrderedItemDetailEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOsOrderedItemDetailEntity = new TableInfo("OsOrderedItemDetailEntity", _columnsOsOrderedItemDetailEntity, _foreignKeysOsOrderedItemDetailEntity, _indicesOsOrderedItemDetailEntity);
                final TableInfo _existingOsOrderedItemDetailEntity = TableInfo.read(_db, "OsOrderedItemDetailEntity");
                if (!_infoOsOrderedItemDetailEntity.equals(_existingOsOrderedItemDetailEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OsOrderedItemDetailEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.OsOrderedItemDetailEntity).\n"
                            + " Expected:\n" + _infoOsOrderedItemDetailEntity + "\n"
                            + " Found:\n" + _existingOsOrderedItemDetailEntity);
                }
                // Twenty-six columns. gcomOrderNumber is key position 1, trackingNumber 2 although
                // it is the twelfth column, and the other order number 3.
                final HashMap<String, TableInfo.Column> _columnsOsdrOrderStatusDataEntity = new HashMap<String, TableInfo.Column>(26);
                _columnsOsdrOrderStatusDataEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("deliveryNumber", new TableInfo.Column("deliveryNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("deliveryDate", new TableInfo.Column("deliveryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("dateString", new TableInfo.Column("dateString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("sapInvoiceNumber", new TableInfo.Column("sapInvoiceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("customerInvoiceNumber", new TableInfo.Column("customerInvoiceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("deliveryMethod", new TableInfo.Column("deliveryMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("deliveryActivity", new TableInfo.Column("deliveryActivity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Key position 2, matching its middle place in PRIMARY KEY(`gcomOrderNumber`,
                // `trackingNumber`, ...).
                _columnsOsdrOrderStatusDataEntity.put("trackingNumber", new TableInfo.Column("trackingNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("trackingUrl", new TableInfo.Column("trackingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("index", new TableInfo.Column("index", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("deliveryCount", new TableInfo.Column("deliveryCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("preparingForPickup", new TableInfo.Column("preparingForPickup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("isShipped", new TableInfo.Column("isShipped", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("hasNotYetShipped", new TableInfo.Column("hasNotYetShipped", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("isReadyToShip", new TableInfo.Column("isReadyToShip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("isPickedUp", new TableInfo.Column("isPickedUp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("isReadyForPickedUp", new TableInfo.Column("isReadyForPickedUp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("isBackordered", new TableInfo.Column("isBackordered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("hasBeenDelivered", new TableInfo.Column("hasBeenDelivered", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("hasBeenCancelled", new TableInfo.Column("hasBeenCancelled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("proofOfDeliveryUrl", new TableInfo.Column("proofOfDeliveryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDataEntity.put("returnOrderNumber", new TableInfo.Column("returnOrderNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOsdrOrderStatusDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOsdrOrderStatusDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOsdrOrderStatusDataEntity = new TableInfo("OsdrOrderStatusDataEntity", _columnsOsdrOrderStatusDataEntity, _foreignKeysOsdrOrderStatusDataEntity, _indicesOsdrOrderStatusDataEntity);
                final TableInfo _existingOsdrOrderStatusDataEntity = TableInfo.read(_db, "OsdrOrderStatusDataEntity");
                if (!_infoOsdrOrderStatusDataEntity.equals(_existingOsdrOrderStatusDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OsdrOrderStatusDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.OsdrOrderStatusDataEntity).\n"
                            + " Expected:\n" + _infoOsdrOrderStatusDataEntity + "\n"
                            + " Found:\n" + _existingOsdrOrderStatusDataEntity);
                }
                // Sixty-three columns. detailedResult is key position 1, gcomOrderNumber 2 and the
                // other order number 3. Every non-key column is nullable.
                final HashMap<String, TableInfo.Column> _columnsDetailedOrderStatusDataEntity = new HashMap<String, TableInfo.Column>(63);
                _columnsDetailedOrderStatusDataEntity.put("amountCharged", new TableInfo.Column("amountCharged", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("archivedSAPOrder", new TableInfo.Column("archivedSAPOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("attention", new TableInfo.Column("attention", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("attentionDeliveryInstructions", new TableInfo.Column("attentionDeliveryInstructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("branchCode", new TableInfo.Column("branchCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("cash", new TableInfo.Column("cash", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("dateOrdered", new TableInfo.Column("dateOrdered", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("deliveryCost", new TableInfo.Column("deliveryCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("deliveryMode", new TableInfo.Column("deliveryMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("departmentNumber", new TableInfo.Column("departmentNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The first key part, even though it is the eleventh column declared.
                _columnsDetailedOrderStatusDataEntity.put("detailedResult", new TableInfo.Column("detailedResult", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("discontinuedItems", new TableInfo.Column("discontinuedItems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("discounts", new TableInfo.Column("discounts", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("endecaResultsValid", new TableInfo.Column("endecaResultsValid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("fedGovOrder", new TableInfo.Column("fedGovOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("formattedDiscounts", new TableInfo.Column("formattedDiscounts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("formattedSubtotal", new TableInfo.Column("formattedSubtotal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("formattedSubsidyApplied", new TableInfo.Column("formattedSubsidyApplied", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("formattedSubsidyAppliedToItem", new TableInfo.Column("formattedSubsidyAppliedToItem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("formattedSubsidyAppliedToTax", new TableInfo.Column("formattedSubsidyAppliedToTax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("formattedTotalCost", new TableInfo.Column("formattedTotalCost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("formattedTotalFreight", new TableInfo.Column("formattedTotalFreight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("formattedTotalTax", new TableInfo.Column("formattedTotalTax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("haveShippingCarrierBillMe", new TableInfo.Column("haveShippingCarrierBillMe", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("hybrisResultsValid", new TableInfo.Column("hybrisResultsValid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("itemList", new TableInfo.Column("itemList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("jobNumber", new TableInfo.Column("jobNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("noDeliveryAfter", new TableInfo.Column("noDeliveryAfter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("OA", new TableInfo.Column("OA", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("orderAvailability", new TableInfo.Column("orderAvailability", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("orderType", new TableInfo.Column("orderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("orderedBy", new TableInfo.Column("orderedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("orderedProductDatas", new TableInfo.Column("orderedProductDatas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("originalOrderNumber", new TableInfo.Column("originalOrderNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("osdrDeliveryGroupsList", new TableInfo.Column("osdrDeliveryGroupsList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("paymentTerms", new TableInfo.Column("paymentTerms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("phoneExt", new TableInfo.Column("phoneExt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("pickup", new TableInfo.Column("pickup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("poNumber", new TableInfo.Column("poNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("poReleaseNumber", new TableInfo.Column("poReleaseNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("recipientFirstName", new TableInfo.Column("recipientFirstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("recipientLastName", new TableInfo.Column("recipientLastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("requisitionName", new TableInfo.Column("requisitionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("salesOffice", new TableInfo.Column("salesOffice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("sapResultsValid", new TableInfo.Column("sapResultsValid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("shipToAddress", new TableInfo.Column("shipToAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("shippingCarrierAccountNumber", new TableInfo.Column("shippingCarrierAccountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("shippingCarrierData", new TableInfo.Column("shippingCarrierData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("shippingMethod", new TableInfo.Column("shippingMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("shippingServiceLevelData", new TableInfo.Column("shippingServiceLevelData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("showDSIForEntries", new TableInfo.Column("showDSIForEntries", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("subTotal", new TableInfo.Column("subTotal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("subsidyApplied", new TableInfo.Column("subsidyApplied", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("subsidyAppliedToItem", new TableInfo.Column("subsidyAppliedToItem", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("subsidyAppliedToTax", new TableInfo.Column("subsidyAppliedToTax", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("toBeExported", new TableInfo.Column("toBeExported", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("totalCost", new TableInfo.Column("totalCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("totalFreight", new TableInfo.Column("totalFreight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("totalItemQty", new TableInfo.Column("totalItemQty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("totalTax", new TableInfo.Column("totalTax", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDetailedOrderStatusDataEntity.put("userData", new TableInfo.Column("userData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDetailedOrderStatusDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDetailedOrderStatusDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDetailedOrderStatusDataEntity = new TableInfo("DetailedOrderStatusDataEntity", _columnsDetailedOrderStatusDataEntity, _foreignKeysDetailedOrderStatusDataEntity, _indicesDetailedOrderStatusDataEntity);
                final TableInfo _existingDetailedOrderStatusDataEntity = TableInfo.read(_db, "DetailedOrderStatusDataEntity");
                if (!_infoDetailedOrderStatusDataEntity.equals(_existingDetailedOrderStatusDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "DetailedOrderStatusDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.DetailedOrderStatusDataEntity).\n"
                            + " Expected:\n" + _infoDetailedOrderStatusDataEntity + "\n"
                            + " Found:\n" + _existingDetailedOrderStatusDataEntity);
                }
                // Seven columns with a two-part key: gcomOrderNumber at 1 and the other order
                // number at 2.
                final HashMap<String, TableInfo.Column> _columnsOsdrOrderStatusDetailsDataEntity = new HashMap<String, TableInfo.Column>(7);
                _columnsOsdrOrderStatusDetailsDataEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDetailsDataEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDetailsDataEntity.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDetailsDataEntity.put("isShipped", new TableInfo.Column("isShipped", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDetailsDataEntity.put("trackingNumbersAndURLs", new TableInfo.Column("trackingNumbersAndURLs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDetailsDataEntity.put("invoiceNumbers", new TableInfo.Column("invoiceNumbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDetailsDataEntity.put("carrier", new TableInfo.Column("carrier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOsdrOrderStatusDetailsDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOsdrOrderStatusDetailsDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOsdrOrderStatusDetailsDataEntity = new TableInfo("OsdrOrderStatusDetailsDataEntity", _columnsOsdrOrderStatusDetailsDataEntity, _foreignKeysOsdrOrderStatusDetailsDataEntity, _indicesOsdrOrderStatusDetailsDataEntity);
                final TableInfo _existingOsdrOrderStatusDetailsDataEntity = TableInfo.read(_db, "OsdrOrderStatusDetailsDataEntity");
                if (!_infoOsdrOrderStatusDetailsDataEntity.equals(_existingOsdrOrderStatusDetailsDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OsdrOrderStatusDetailsDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.OsdrOrderStatusDetailsDataEntity).\n"
                            + " Expected:\n" + _infoOsdrOrderStatusDetailsDataEntity + "\n"
                            + " Found:\n" + _existingOsdrOrderStatusDetailsDataEntity);
                }
                // Thirty-eight columns. itemNumber is key position 1, gcomOrderNumber 2 and the
                // other order number 3. productPrice and productQuantity are expected as INTEGER.
                final HashMap<String, TableInfo.Column> _columnsOrderHistorySolrItemResultDataEntity = new HashMap<String, TableInfo.Column>(38);
                _columnsOrderHistorySolrItemResultDataEntity.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("contactEmailAddress", new TableInfo.Column("contactEmailAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("customerInvoiceNumbers", new TableInfo.Column("customerInvoiceNumbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("customerMaterialNumber", new TableInfo.Column("customerMaterialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("deliveryNumbers", new TableInfo.Column("deliveryNumbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("formattedExpDate", new TableInfo.Column("formattedExpDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("formattedOrderDate", new TableInfo.Column("formattedOrderDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("formattedTotalCost", new TableInfo.Column("formattedTotalCost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("groupCount", new TableInfo.Column("groupCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("gsaSchedDesc", new TableInfo.Column("gsaSchedDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("gsaSchedule", new TableInfo.Column("gsaSchedule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("higherLevelLineItem", new TableInfo.Column("higherLevelLineItem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("isExpired", new TableInfo.Column("isExpired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("itemCategory", new TableInfo.Column("itemCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("itemCount", new TableInfo.Column("itemCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("itemNumber", new TableInfo.Column("itemNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("itemOrdered", new TableInfo.Column("itemOrdered", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("lorlaDorBinLocation", new TableInfo.Column("lorlaDorBinLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("orderChannel", new TableInfo.Column("orderChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("orderDate", new TableInfo.Column("orderDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("orderedBy", new TableInfo.Column("orderedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("origEBUNo", new TableInfo.Column("origEBUNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("origSalesOrderNo", new TableInfo.Column("origSalesOrderNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("origSlsOrdlineItm", new TableInfo.Column("origSlsOrdlineItm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("productPrice", new TableInfo.Column("productPrice", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("productQuantity", new TableInfo.Column("productQuantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("productSku", new TableInfo.Column("productSku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("purchaseOrderType", new TableInfo.Column("purchaseOrderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("quoteExpDt", new TableInfo.Column("quoteExpDt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("sapArchivedStatus", new TableInfo.Column("sapArchivedStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("sapInvoiceNumbers", new TableInfo.Column("sapInvoiceNumbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("sapOrderLineNumber", new TableInfo.Column("sapOrderLineNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("sinNumber", new TableInfo.Column("sinNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrItemResultDataEntity.put("userSapId", new TableInfo.Column("userSapId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderHistorySolrItemResultDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrderHistorySolrItemResultDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOrderHistorySolrItemResultDataEntity = new TableInfo("OrderHistorySolrItemResultDataEntity", _columnsOrderHistorySolrItemResultDataEntity, _foreignKeysOrderHistorySolrItemResultDataEntity, _indicesOrderHistorySolrItemResultDataEntity);
                final TableInfo _existingOrderHistorySolrItemResultDataEntity = TableInfo.read(_db, "OrderHistorySolrItemResultDataEntity");
                if (!_infoOrderHistorySolrItemResultDataEntity.equals(_existingOrderHistorySolrItemResultDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OrderHistorySolrItemResultDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.OrderHistorySolrItemResultDataEntity).\n"
                            + " Expected:\n" + _infoOrderHistorySolrItemResultDataEntity + "\n"
                            + " Found:\n" + _existingOrderHistorySolrItemResultDataEntity);
                }
                // Thirty-nine columns with the same three-part pattern: itemNumber 1,
                // gcomOrderNumber 2, the other order number 3.
                final HashMap<String, TableInfo.Column> _columnsOrderedProductDataEntity = new HashMap<String, TableInfo.Column>(39);
                _columnsOrderedProductDataEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("camelizedStatus", new TableInfo.Column("camelizedStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("carrierName", new TableInfo.Column("carrierName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("customerMaterialNumber", new TableInfo.Column("customerMaterialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("discontinued", new TableInfo.Column("discontinued", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("dudeEntryData", new TableInfo.Column("dudeEntryData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("estimatedAvailableDate", new TableInfo.Column("estimatedAvailableDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("expectedShipMessage", new TableInfo.Column("expectedShipMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("formattedFreight", new TableInfo.Column("formattedFreight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("formattedTotalAmount", new TableInfo.Column("formattedTotalAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("formattedUnitPrice", new TableInfo.Column("formattedUnitPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("freight", new TableInfo.Column("freight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("gsaSchedDesc", new TableInfo.Column("gsaSchedDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("gsaSchedule", new TableInfo.Column("gsaSchedule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("itemCategory", new TableInfo.Column("itemCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("itemNumber", new TableInfo.Column("itemNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("itemOrdered", new TableInfo.Column("itemOrdered", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("lastItemSubtotal", new TableInfo.Column("lastItemSubtotal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("lastPaidPrice", new TableInfo.Column("lastPaidPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("ksBinLocation", new TableInfo.Column("ksBinLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("orderedDate", new TableInfo.Column("orderedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("osOrderedItemDetails", new TableInfo.Column("osOrderedItemDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("parent", new TableInfo.Column("parent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("poLineNumber", new TableInfo.Column("poLineNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("productData", new TableInfo.Column("productData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("salesOffice", new TableInfo.Column("salesOffice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("showGsaSchedule", new TableInfo.Column("showGsaSchedule", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("sinNumber", new TableInfo.Column("sinNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("specialNotes", new TableInfo.Column("specialNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("taxExempt", new TableInfo.Column("taxExempt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("totalAmount", new TableInfo.Column("totalAmount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("trackingNumber", new TableInfo.Column("trackingNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("trackingUrl", new TableInfo.Column("trackingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("unitPrice", new TableInfo.Column("unitPrice", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderedProductDataEntity.put("uom", new TableInfo.Column("uom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderedProductDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrderedProductDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOrderedProductDataEntity = new TableInfo("OrderedProductDataEntity", _columnsOrderedProductDataEntity, _foreignKeysOrderedProductDataEntity, _indicesOrderedProductDataEntity);
                final TableInfo _existingOrderedProductDataEntity = TableInfo.read(_db, "OrderedProductDataEntity");
                if (!_infoOrderedProductDataEntity.equals(_existingOrderedProductDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OrderedProductDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.OrderedProductDataEntity).\n"
                            + " Expected:\n" + _infoOrderedProductDataEntity + "\n"
                            + " Found:\n" + _existingOrderedProductDataEntity);
                }
                // Twenty-two columns. branchCode is the single key at position 1.
                final HashMap<String, TableInfo.Column> _columnsBranchLocationDataEntity = new HashMap<String, TableInfo.Column>(22);
                _columnsBranchLocationDataEntity.put("availability", new TableInfo.Column("availability", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("availabilityMessage", new TableInfo.Column("availabilityMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("branchAddress", new TableInfo.Column("branchAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("branchCode", new TableInfo.Column("branchCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("defaultBranch", new TableInfo.Column("defaultBranch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("defaultPickupBranch", new TableInfo.Column("defaultPickupBranch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("curbsideEnabled", new TableInfo.Column("curbsideEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("fax", new TableInfo.Column("fax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("isEmployeeOnly", new TableInfo.Column("isEmployeeOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("isUPSBranchSelected", new TableInfo.Column("isUPSBranchSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("saturdayHours", new TableInfo.Column("saturdayHours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("specialEvent", new TableInfo.Column("specialEvent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("tollFreeNumber", new TableInfo.Column("tollFreeNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("weekdayHours", new TableInfo.Column("weekdayHours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("distMilesFromMyLocation", new TableInfo.Column("distMilesFromMyLocation", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBranchLocationDataEntity.put("productCount", new TableInfo.Column("productCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBranchLocationDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBranchLocationDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBranchLocationDataEntity = new TableInfo("BranchLocationDataEntity", _columnsBranchLocationDataEntity, _foreignKeysBranchLocationDataEntity, _indicesBranchLocationDataEntity);
                final TableInfo _existingBranchLocationDataEntity = TableInfo.read(_db, "BranchLocationDataEntity");
                if (!_infoBranchLocationDataEntity.equals(_existingBranchLocationDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "BranchLocationDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.BranchLocationDataEntity).\n"
                            + " Expected:\n" + _infoBranchLocationDataEntity + "\n"
                            + " Found:\n" + _existingBranchLocationDataEntity);
                }
                // Ten columns keyed on productCode. code is nullable with position 0, so it is not
                // part of identity here.
                final HashMap<String, TableInfo.Column> _columnsSalesStatusEntity = new HashMap<String, TableInfo.Column>(10);
                _columnsSalesStatusEntity.put("productCode", new TableInfo.Column("productCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSalesStatusEntity.put("clearance", new TableInfo.Column("clearance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSalesStatusEntity.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSalesStatusEntity.put("customerInventory", new TableInfo.Column("customerInventory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSalesStatusEntity.put("discontinued", new TableInfo.Column("discontinued", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSalesStatusEntity.put("eligibleForBackOrder", new TableInfo.Column("eligibleForBackOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSalesStatusEntity.put("nonStocked", new TableInfo.Column("nonStocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSalesStatusEntity.put("readyToShip", new TableInfo.Column("readyToShip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSalesStatusEntity.put("stocked", new TableInfo.Column("stocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSalesStatusEntity.put("thirdParty", new TableInfo.Column("thirdParty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSalesStatusEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSalesStatusEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSalesStatusEntity = new TableInfo("SalesStatusEntity", _columnsSalesStatusEntity, _foreignKeysSalesStatusEntity, _indicesSalesStatusEntity);
                final TableInfo _existingSalesStatusEntity = TableInfo.read(_db, "SalesStatusEntity");
                if (!_infoSalesStatusEntity.equals(_existingSalesStatusEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "SalesStatusEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.SalesStatusEntity).\n"
                            + " Expected:\n" + _infoSalesStatusEntity + "\n"
                            + " Found:\n" + _existingSalesStatusEntity);
                }
                // Twelve columns. code is key position 1, gcomOrderNumber 2 and the other order
                // number 3.
                final HashMap<String, TableInfo.Column> _columnsShippingCarrierDataEntity = new HashMap<String, TableInfo.Column>(12);
                _columnsShippingCarrierDataEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("acctNum", new TableInfo.Column("acctNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("asDefault", new TableInfo.Column("asDefault", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("authName", new TableInfo.Column("authName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("customized", new TableInfo.Column("customized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("lockType", new TableInfo.Column("lockType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("locked", new TableInfo.Column("locked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShippingCarrierDataEntity.put("selected", new TableInfo.Column("selected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShippingCarrierDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesShippingCarrierDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoShippingCarrierDataEntity = new TableInfo("ShippingCarrierDataEntity", _columnsShippingCarrierDataEntity, _foreignKeysShippingCarrierDataEntity, _indicesShippingCarrierDataEntity);
                final TableInfo _existingShippingCarrierDataEntity = TableInfo.read(_db, "ShippingCarrierDataEntity");
                if (!_infoShippingCarrierDataEntity.equals(_existingShippingCarrierDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ShippingCarrierDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.ShippingCarrierDataEntity).\n"
                            + " Expected:\n" + _infoShippingCarrierDataEntity + "\n"
                            + " Found:\n" + _existingShippingCarrierDataEntity);
                }
                // One hundred twenty-nine columns with a two-part key: the order-number column at
                // 1 and code at 2. Every other column is nullable.
                final HashMap<String, TableInfo.Column> _columnsProductEntity = new HashMap<String, TableInfo.Column>(129);
                _columnsProductEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("aggregatedProductCount", new TableInfo.Column("aggregatedProductCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("allHarmful", new TableInfo.Column("allHarmful", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("alternateSkus", new TableInfo.Column("alternateSkus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("averageRating", new TableInfo.Column("averageRating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("bodCode", new TableInfo.Column("bodCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("browsePath", new TableInfo.Column("browsePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("browsePathType", new TableInfo.Column("browsePathType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("californiaProposition65Code", new TableInfo.Column("californiaProposition65Code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("californiaProposition65Warning", new TableInfo.Column("californiaProposition65Warning", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("cancerCausing", new TableInfo.Column("cancerCausing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("catalogId", new TableInfo.Column("catalogId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("catalogGroupNumber", new TableInfo.Column("catalogGroupNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("catalogPageNumber", new TableInfo.Column("catalogPageNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("categoryData", new TableInfo.Column("categoryData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("checkAvailability", new TableInfo.Column("checkAvailability", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("chemicalProduct", new TableInfo.Column("chemicalProduct", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("code", new TableInfo.Column("code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("complianceCertNo", new TableInfo.Column("complianceCertNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("contentUnit", new TableInfo.Column("contentUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("countryOfOrigin", new TableInfo.Column("countryOfOrigin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("cpcCode", new TableInfo.Column("cpcCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("crossReferenceData", new TableInfo.Column("crossReferenceData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("customCatalogIcon", new TableInfo.Column("customCatalogIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("customerPartNumber", new TableInfo.Column("customerPartNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("dataSheetAvailable", new TableInfo.Column("dataSheetAvailable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("dataSheets", new TableInfo.Column("dataSheets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("deliveryTime", new TableInfo.Column("deliveryTime", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("disclaimerURL", new TableInfo.Column("disclaimerURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("distributionNotesFlag", new TableInfo.Column("distributionNotesFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("diversity", new TableInfo.Column("diversity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("entityCategoryId", new TableInfo.Column("entityCategoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("expiryDate", new TableInfo.Column("expiryDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("export", new TableInfo.Column("export", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("faqAvailable", new TableInfo.Column("faqAvailable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("formattedPPIDate", new TableInfo.Column("formattedPPIDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("freightCode", new TableInfo.Column("freightCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("freightIndicator", new TableInfo.Column("freightIndicator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("freightMessage", new TableInfo.Column("freightMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("freightSurchargeIndicator", new TableInfo.Column("freightSurchargeIndicator", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("ftcCircleE", new TableInfo.Column("ftcCircleE", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("ftcCircleEText", new TableInfo.Column("ftcCircleEText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("ftcEnergyGuide", new TableInfo.Column("ftcEnergyGuide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("ftcEnergyGuidePdfUrl", new TableInfo.Column("ftcEnergyGuidePdfUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("ftcEnergyGuideText", new TableInfo.Column("ftcEnergyGuideText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("ftcLightingFacts", new TableInfo.Column("ftcLightingFacts", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("ftcLightingFactsPdfUrl", new TableInfo.Column("ftcLightingFactsPdfUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("ftcLightingFactsText", new TableInfo.Column("ftcLightingFactsText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("green", new TableInfo.Column("green", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("greenAttribute", new TableInfo.Column("greenAttribute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("gsaCompliant", new TableInfo.Column("gsaCompliant", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("gsaJWODAssociated", new TableInfo.Column("gsaJWODAssociated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("gsaOpenMarket", new TableInfo.Column("gsaOpenMarket", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("hasAlternates", new TableInfo.Column("hasAlternates", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("hasCompliantAlternates", new TableInfo.Column("hasCompliantAlternates", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("hazmatCode", new TableInfo.Column("hazmatCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("hazmatOrOtherRegulatedMaterial", new TableInfo.Column("hazmatOrOtherRegulatedMaterial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("hazmatProduct", new TableInfo.Column("hazmatProduct", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("icons", new TableInfo.Column("icons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("inCustomCatalog", new TableInfo.Column("inCustomCatalog", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("lawMilitary", new TableInfo.Column("lawMilitary", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("llcl_message", new TableInfo.Column("llcl_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("manufacturerModelNumber", new TableInfo.Column("manufacturerModelNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("materialType", new TableInfo.Column("materialType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("maxOrderQuantityFromSAP", new TableInfo.Column("maxOrderQuantityFromSAP", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("mercury", new TableInfo.Column("mercury", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("motorEfficiencyGroup", new TableInfo.Column("motorEfficiencyGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("newProduct", new TableInfo.Column("newProduct", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("nominalEfficiencyRating", new TableInfo.Column("nominalEfficiencyRating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("numberOfReviews", new TableInfo.Column("numberOfReviews", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("onlineAvailabilityStatus", new TableInfo.Column("onlineAvailabilityStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("pandemicStatus", new TableInfo.Column("pandemicStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("parentProductDetailUrl", new TableInfo.Column("parentProductDetailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("partsDataList", new TableInfo.Column("partsDataList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("pictureUrl300", new TableInfo.Column("pictureUrl300", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("pictureUrl600", new TableInfo.Column("pictureUrl600", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("pictureByteArray", new TableInfo.Column("pictureByteArray", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("ppi", new TableInfo.Column("ppi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("ppiQty", new TableInfo.Column("ppiQty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("previousPurchasedDate", new TableInfo.Column("previousPurchasedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("priceData", new TableInfo.Column("priceData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("priceEffectiveCode", new TableInfo.Column("priceEffectiveCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("priceView", new TableInfo.Column("priceView", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("pricerCategoryCode", new TableInfo.Column("pricerCategoryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("pricingSummary", new TableInfo.Column("pricingSummary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("primaryCategoryPath", new TableInfo.Column("primaryCategoryPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("productDetailUrl", new TableInfo.Column("productDetailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("productDetailsDescription", new TableInfo.Column("productDetailsDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("productImages", new TableInfo.Column("productImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("productManagerCode", new TableInfo.Column("productManagerCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("refrigerant", new TableInfo.Column("refrigerant", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("relatedSkus", new TableInfo.Column("relatedSkus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("replacementParts", new TableInfo.Column("replacementParts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("reproductiveHarmful", new TableInfo.Column("reproductiveHarmful", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("requiredAccessoriesFlag", new TableInfo.Column("requiredAccessoriesFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("requiredAccessoriesSkus", new TableInfo.Column("requiredAccessoriesSkus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("restrictedCountries", new TableInfo.Column("restrictedCountries", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("restrictedSalesCode", new TableInfo.Column("restrictedSalesCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("restrictedStates", new TableInfo.Column("restrictedStates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("enhancedContent", new TableInfo.Column("enhancedContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("roundedAverageRating", new TableInfo.Column("roundedAverageRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("salesStatus", new TableInfo.Column("salesStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("salesStatusMessage", new TableInfo.Column("salesStatusMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("searchCategoryPath", new TableInfo.Column("searchCategoryPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("sellPackData", new TableInfo.Column("sellPackData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("sevenCombo", new TableInfo.Column("sevenCombo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("shipOnly", new TableInfo.Column("shipOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("shipPackData", new TableInfo.Column("shipPackData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("sourcedItem", new TableInfo.Column("sourcedItem", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("sourcingItemMinimumQty", new TableInfo.Column("sourcingItemMinimumQty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("sourcingProduct", new TableInfo.Column("sourcingProduct", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("sourcingQuoteDetailURL", new TableInfo.Column("sourcingQuoteDetailURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("sourcingQuoteNumber", new TableInfo.Column("sourcingQuoteNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("specialHandling", new TableInfo.Column("specialHandling", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("tableview", new TableInfo.Column("tableview", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("solrTechnicalSpecifications", new TableInfo.Column("solrTechnicalSpecifications", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("technicalSpecifications", new TableInfo.Column("technicalSpecifications", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("tripleGuardWarranty", new TableInfo.Column("tripleGuardWarranty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("truncatedLongDescription", new TableInfo.Column("truncatedLongDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("unspsc", new TableInfo.Column("unspsc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("validAddToCartQtyChoices", new TableInfo.Column("validAddToCartQtyChoices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("warrantySelected", new TableInfo.Column("warrantySelected", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("wpLongDescription", new TableInfo.Column("wpLongDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductEntity.put("cspQuoteNumber", new TableInfo.Column("cspQuoteNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProductEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProductEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProductEntity = new TableInfo("ProductEntity", _columnsProductEntity, _foreignKeysProductEntity, _indicesProductEntity);
                final TableInfo _existingProductEntity = TableInfo.read(_db, "ProductEntity");
                if (!_infoProductEntity.equals(_existingProductEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ProductEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.ProductEntity).\n"
                            + " Expected:\n" + _infoProductEntity + "\n"
                            + " Found:\n" + _existingProductEntity);
                }
                // Eighteen columns keyed on productCode. sellPrice is the one REAL column.
                final HashMap<String, TableInfo.Column> _columnsPriceViewEntity = new HashMap<String, TableInfo.Column>(18);
                _columnsPriceViewEntity.put("productCode", new TableInfo.Column("productCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("expDate", new TableInfo.Column("expDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("lotPricing", new TableInfo.Column("lotPricing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("priceCode", new TableInfo.Column("priceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("priceCodeType", new TableInfo.Column("priceCodeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("priceCurrencyIso", new TableInfo.Column("priceCurrencyIso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("savings", new TableInfo.Column("savings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("sellFormattedPrice", new TableInfo.Column("sellFormattedPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("sellLabel", new TableInfo.Column("sellLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("sellPrice", new TableInfo.Column("sellPrice", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("sellPriceText", new TableInfo.Column("sellPriceText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("strike", new TableInfo.Column("strike", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("tooltipLabel", new TableInfo.Column("tooltipLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPriceViewEntity.put("uomLabel", new TableInfo.Column("uomLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPriceViewEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPriceViewEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPriceViewEntity = new TableInfo("PriceViewEntity", _columnsPriceViewEntity, _foreignKeysPriceViewEntity, _indicesPriceViewEntity);
                final TableInfo _existingPriceViewEntity = TableInfo.read(_db, "PriceViewEntity");
                if (!_infoPriceViewEntity.equals(_existingPriceViewEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "PriceViewEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.PriceViewEntity).\n"
                            + " Expected:\n" + _infoPriceViewEntity + "\n"
                            + " Found:\n" + _existingPriceViewEntity);
                }
                // Thirty-seven columns. itemNumber is key position 1, gcomOrderNumber 2 and the
                // other order number 3. Amounts such as unitPrice and tax are expected as TEXT,
                // not REAL.
                final HashMap<String, TableInfo.Column> _columnsOsOrderedItemEntity = new HashMap<String, TableInfo.Column>(37);
                _columnsOsOrderedItemEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("associatedLineNo", new TableInfo.Column("associatedLineNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("productDetailUrl", new TableInfo.Column("productDetailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("configurationID", new TableInfo.Column("configurationID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("gsaSchedule", new TableInfo.Column("gsaSchedule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("iscspAvailable", new TableInfo.Column("iscspAvailable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("cpcCode", new TableInfo.Column("cpcCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("cpcCustomProduct", new TableInfo.Column("cpcCustomProduct", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("taxExempt", new TableInfo.Column("taxExempt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("poLineNumber", new TableInfo.Column("poLineNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("specialNotes", new TableInfo.Column("specialNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("itemNumber", new TableInfo.Column("itemNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("itemOrdered", new TableInfo.Column("itemOrdered", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("itemCategory", new TableInfo.Column("itemCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("lineNo", new TableInfo.Column("lineNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("taxStatus", new TableInfo.Column("taxStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("unitPrice", new TableInfo.Column("unitPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("extendedAmount", new TableInfo.Column("extendedAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("tax", new TableInfo.Column("tax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("freight", new TableInfo.Column("freight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("totalAmount", new TableInfo.Column("totalAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("formattedExtendedAmount", new TableInfo.Column("formattedExtendedAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("customerMaterialNumber", new TableInfo.Column("customerMaterialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("itemNotes", new TableInfo.Column("itemNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("subtotal", new TableInfo.Column("subtotal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("pickupTime", new TableInfo.Column("pickupTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("isSourcingProduct", new TableInfo.Column("isSourcingProduct", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("isSelectPlusSKU", new TableInfo.Column("isSelectPlusSKU", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("manufacturerModelNumber", new TableInfo.Column("manufacturerModelNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("firstDataSheet", new TableInfo.Column("firstDataSheet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsOrderedItemEntity.put("uom", new TableInfo.Column("uom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOsOrderedItemEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOsOrderedItemEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOsOrderedItemEntity = new TableInfo("OsOrderedItemEntity", _columnsOsOrderedItemEntity, _foreignKeysOsOrderedItemEntity, _indicesOsOrderedItemEntity);
                final TableInfo _existingOsOrderedItemEntity = TableInfo.read(_db, "OsOrderedItemEntity");
                if (!_infoOsOrderedItemEntity.equals(_existingOsOrderedItemEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OsOrderedItemEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.OsOrderedItemEntity).\n"
                            + " Expected:\n" + _infoOsOrderedItemEntity + "\n"
                            + " Found:\n" + _existingOsOrderedItemEntity);
                }
                // Eighteen columns. code is key position 1, followed by gcomOrderNumber at 2 and
                // the other order number at 3.
                final HashMap<String, TableInfo.Column> _columnsDeliveryModeDataEntity = new HashMap<String, TableInfo.Column>(18);
                _columnsDeliveryModeDataEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("carrier", new TableInfo.Column("carrier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("carrierDeliveryModeData", new TableInfo.Column("carrierDeliveryModeData", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("carrierOptions", new TableInfo.Column("carrierOptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("chicagoDeliveryOptions", new TableInfo.Column("chicagoDeliveryOptions", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("expeditedShipping", new TableInfo.Column("expeditedShipping", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("export", new TableInfo.Column("export", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("groundShipping", new TableInfo.Column("groundShipping", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("hazmatIndicator", new TableInfo.Column("hazmatIndicator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("pickup", new TableInfo.Column("pickup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("rushShipping", new TableInfo.Column("rushShipping", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("serviceLevel", new TableInfo.Column("serviceLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("serviceLevelOptions", new TableInfo.Column("serviceLevelOptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeliveryModeDataEntity.put("ship", new TableInfo.Column("ship", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeliveryModeDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeliveryModeDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeliveryModeDataEntity = new TableInfo("DeliveryModeDataEntity", _columnsDeliveryModeDataEntity, _foreignKeysDeliveryModeDataEntity, _indicesDeliveryModeDataEntity);
                final TableInfo _existingDeliveryModeDataEntity = TableInfo.read(_db, "DeliveryModeDataEntity");
                if (!_infoDeliveryModeDataEntity.equals(_existingDeliveryModeDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "DeliveryModeDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.DeliveryModeDataEntity).\n"
                            + " Expected:\n" + _infoDeliveryModeDataEntity + "\n"
                            + " Found:\n" + _existingDeliveryModeDataEntity);
                }
                // Nine columns. accountNum is key position 1, gcomOrderNumber 2 and the other
                // order number 3.
                final HashMap<String, TableInfo.Column> _columnsOrderStatusContactEntity = new HashMap<String, TableInfo.Column>(9);
                _columnsOrderStatusContactEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderStatusContactEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderStatusContactEntity.put("accountNum", new TableInfo.Column("accountNum", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderStatusContactEntity.put("division", new TableInfo.Column("division", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderStatusContactEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderStatusContactEntity.put("fax", new TableInfo.Column("fax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderStatusContactEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderStatusContactEntity.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderStatusContactEntity.put("phoneExt", new TableInfo.Column("phoneExt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderStatusContactEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrderStatusContactEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOrderStatusContactEntity = new TableInfo("OrderStatusContactEntity", _columnsOrderStatusContactEntity, _foreignKeysOrderStatusContactEntity, _indicesOrderStatusContactEntity);
                final TableInfo _existingOrderStatusContactEntity = TableInfo.read(_db, "OrderStatusContactEntity");
                if (!_infoOrderStatusContactEntity.equals(_existingOrderStatusContactEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OrderStatusContactEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.OrderStatusContactEntity).\n"
                            + " Expected:\n" + _infoOrderStatusContactEntity + "\n"
                            + " Found:\n" + _existingOrderStatusContactEntity);
                }
                // Five columns keyed by the two order-number columns at positions 1 and 2.
                final HashMap<String, TableInfo.Column> _columnsOsdrDeliveryActivityDataEntity = new HashMap<String, TableInfo.Column>(5);
                _columnsOsdrDeliveryActivityDataEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrDeliveryActivityDataEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrDeliveryActivityDataEntity.put("currentDeliveryStatus", new TableInfo.Column("currentDeliveryStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrDeliveryActivityDataEntity.put("trackShipment", new TableInfo.Column("trackShipment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrDeliveryActivityDataEntity.put("pickupTime", new TableInfo.Column("pickupTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOsdrDeliveryActivityDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOsdrDeliveryActivityDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOsdrDeliveryActivityDataEntity = new TableInfo("OsdrDeliveryActivityDataEntity", _columnsOsdrDeliveryActivityDataEntity, _foreignKeysOsdrDeliveryActivityDataEntity, _indicesOsdrDeliveryActivityDataEntity);
                final TableInfo _existingOsdrDeliveryActivityDataEntity = TableInfo.read(_db, "OsdrDeliveryActivityDataEntity");
                if (!_infoOsdrDeliveryActivityDataEntity.equals(_existingOsdrDeliveryActivityDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OsdrDeliveryActivityDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.OsdrDeliveryActivityDataEntity).\n"
                            + " Expected:\n" + _infoOsdrDeliveryActivityDataEntity + "\n"
                            + " Found:\n" + _existingOsdrDeliveryActivityDataEntity);
                }
                // Four columns with the same two-part order-number key as the previous table.
                final HashMap<String, TableInfo.Column> _columnsOsdrOrderStatusDeliveryGroupsDataEntity = new HashMap<String, TableInfo.Column>(4);
                _columnsOsdrOrderStatusDeliveryGroupsDataEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDeliveryGroupsDataEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDeliveryGroupsDataEntity.put("orderStatus", new TableInfo.Column("orderStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOsdrOrderStatusDeliveryGroupsDataEntity.put("orderStatusDetails", new TableInfo.Column("orderStatusDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOsdrOrderStatusDeliveryGroupsDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOsdrOrderStatusDeliveryGroupsDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOsdrOrderStatusDeliveryGroupsDataEntity = new TableInfo("OsdrOrderStatusDeliveryGroupsDataEntity", _columnsOsdrOrderStatusDeliveryGroupsDataEntity, _foreignKeysOsdrOrderStatusDeliveryGroupsDataEntity, _indicesOsdrOrderStatusDeliveryGroupsDataEntity);
                final TableInfo _existingOsdrOrderStatusDeliveryGroupsDataEntity = TableInfo.read(_db, "OsdrOrderStatusDeliveryGroupsDataEntity");
                if (!_infoOsdrOrderStatusDeliveryGroupsDataEntity.equals(_existingOsdrOrderStatusDeliveryGroupsDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OsdrOrderStatusDeliveryGroupsDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.OsdrOrderStatusDeliveryGroupsDataEntity).\n"
                            + " Expected:\n" + _infoOsdrOrderStatusDeliveryGroupsDataEntity + "\n"
                            + " Found:\n" + _existingOsdrOrderStatusDeliveryGroupsDataEntity);
                }
                // Ninety-six columns. gcomOrderNumber is key position 1 and the other order number
                // 2. Money totals are expected as REAL.
                final HashMap<String, TableInfo.Column> _columnsOrderHistorySolrDetailedOrderResultEntity = new HashMap<String, TableInfo.Column>(96);
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("accountNumbers", new TableInfo.Column("accountNumbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("approved", new TableInfo.Column("approved", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("attention", new TableInfo.Column("attention", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("attentionDeliveryInstructions", new TableInfo.Column("attentionDeliveryInstructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("contactEmailAddress", new TableInfo.Column("contactEmailAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("customerInvoiceNumbers", new TableInfo.Column("customerInvoiceNumbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("deliveryMethod", new TableInfo.Column("deliveryMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("deliveryNumbers", new TableInfo.Column("deliveryNumbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("denied", new TableInfo.Column("denied", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("departmentName", new TableInfo.Column("departmentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("departmentNumber", new TableInfo.Column("departmentNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("failed", new TableInfo.Column("failed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("finalDestAddress", new TableInfo.Column("finalDestAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("finalDestAddress2", new TableInfo.Column("finalDestAddress2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("finalDestCity", new TableInfo.Column("finalDestCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("finalDestCountry", new TableInfo.Column("finalDestCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("finalDestName", new TableInfo.Column("finalDestName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("finalDestName2", new TableInfo.Column("finalDestName2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("finalDestPhoneNumber", new TableInfo.Column("finalDestPhoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("finalDestPostalCode", new TableInfo.Column("finalDestPostalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("finalDestRegion", new TableInfo.Column("finalDestRegion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("formattedExpDate", new TableInfo.Column("formattedExpDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("formattedFreight", new TableInfo.Column("formattedFreight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("formattedOrderDate", new TableInfo.Column("formattedOrderDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("formattedSubtotal", new TableInfo.Column("formattedSubtotal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("formattedTax", new TableInfo.Column("formattedTax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("formattedTotalCost", new TableInfo.Column("formattedTotalCost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("frgtFwdAddress", new TableInfo.Column("frgtFwdAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("frgtFwdAddress2", new TableInfo.Column("frgtFwdAddress2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("frgtFwdCity", new TableInfo.Column("frgtFwdCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("frgtFwdCountry", new TableInfo.Column("frgtFwdCountry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("frgtFwdName", new TableInfo.Column("frgtFwdName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("frgtFwdName2", new TableInfo.Column("frgtFwdName2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("frgtFwdPhoneNumber", new TableInfo.Column("frgtFwdPhoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("frgtFwdPostalCode", new TableInfo.Column("frgtFwdPostalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("frgtFwdRegion", new TableInfo.Column("frgtFwdRegion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("gcomOrderNumber", new TableInfo.Column("gcomOrderNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("groupCount", new TableInfo.Column("groupCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("hybrisOrderStatus", new TableInfo.Column("hybrisOrderStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("invoiceHistoryAvailable", new TableInfo.Column("invoiceHistoryAvailable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("isExpired", new TableInfo.Column("isExpired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("itemCategory", new TableInfo.Column("itemCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("itemCount", new TableInfo.Column("itemCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("jobNumber", new TableInfo.Column("jobNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorCompanyId", new TableInfo.Column("lorlaDorCompanyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorCompanyName", new TableInfo.Column("lorlaDorCompanyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorConsignment", new TableInfo.Column("lorlaDorConsignment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorCurrentStep", new TableInfo.Column("lorlaDorCurrentStep", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorDateCreated", new TableInfo.Column("lorlaDorDateCreated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorIntegrated", new TableInfo.Column("lorlaDorIntegrated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorIntegratedType", new TableInfo.Column("lorlaDorIntegratedType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorLastStatusModifiedDate", new TableInfo.Column("lorlaDorLastStatusModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorNextStep", new TableInfo.Column("lorlaDorNextStep", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorNoGentranPost", new TableInfo.Column("lorlaDorNoGentranPost", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorOrderId", new TableInfo.Column("lorlaDorOrderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorOrderStatus", new TableInfo.Column("lorlaDorOrderStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorProgramId", new TableInfo.Column("lorlaDorProgramId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lorlaDorProgramName", new TableInfo.Column("lorlaDorProgramName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("orderChannel", new TableInfo.Column("orderChannel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("orderDate", new TableInfo.Column("orderDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("orderFreight", new TableInfo.Column("orderFreight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("orderHistorySolrItemResult", new TableInfo.Column("orderHistorySolrItemResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("orderNumbers", new TableInfo.Column("orderNumbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("orderTax", new TableInfo.Column("orderTax", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("orderedBy", new TableInfo.Column("orderedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("docTyp", new TableInfo.Column("docTyp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("pending", new TableInfo.Column("pending", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("phoneExt", new TableInfo.Column("phoneExt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("poNumber", new TableInfo.Column("poNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("poReleaseNumber", new TableInfo.Column("poReleaseNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("projectJob", new TableInfo.Column("projectJob", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("purchaseOrderType", new TableInfo.Column("purchaseOrderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("quoteExpDt", new TableInfo.Column("quoteExpDt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("requisitionName", new TableInfo.Column("requisitionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("salesOffice", new TableInfo.Column("salesOffice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("sapArchivedStatus", new TableInfo.Column("sapArchivedStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("sapContactId", new TableInfo.Column("sapContactId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("sapInvoiceNumbers", new TableInfo.Column("sapInvoiceNumbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("sapOrderNumber", new TableInfo.Column("sapOrderNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("subtotal", new TableInfo.Column("subtotal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("totalCost", new TableInfo.Column("totalCost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("totalOrders", new TableInfo.Column("totalOrders", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("userSapId", new TableInfo.Column("userSapId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("willCallBranch", new TableInfo.Column("willCallBranch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrderHistorySolrDetailedOrderResultEntity.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrderHistorySolrDetailedOrderResultEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrderHistorySolrDetailedOrderResultEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOrderHistorySolrDetailedOrderResultEntity = new TableInfo("OrderHistorySolrDetailedOrderResultEntity", _columnsOrderHistorySolrDetailedOrderResultEntity, _foreignKeysOrderHistorySolrDetailedOrderResultEntity, _indicesOrderHistorySolrDetailedOrderResultEntity);
                final TableInfo _existingOrderHistorySolrDetailedOrderResultEntity = TableInfo.read(_db, "OrderHistorySolrDetailedOrderResultEntity");
                if (!_infoOrderHistorySolrDetailedOrderResultEntity.equals(_existingOrderHistorySolrDetailedOrderResultEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "OrderHistorySolrDetailedOrderResultEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.orderDetailEntity.OrderHistorySolrDetailedOrderResultEntity).\n"
                            + " Expected:\n" + _infoOrderHistorySolrDetailedOrderResultEntity + "\n"
                            + " Found:\n" + _existingOrderHistorySolrDetailedOrderResultEntity);
                }
                // Four columns. autoGenPK is key position 1 and notNull true. AUTOINCREMENT is not
                // part of the column description, so only its INTEGER type, nullability and key
                // position are compared.
                final HashMap<String, TableInfo.Column> _columnsListsPageEntity = new HashMap<String, TableInfo.Column>(4);
                // Marked notNull true to match the NOT NULL written on the AUTOINCREMENT key.
                _columnsListsPageEntity.put("autoGenPK", new TableInfo.Column("autoGenPK", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsListsPageEntity.put("currentPage", new TableInfo.Column("currentPage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsListsPageEntity.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsListsPageEntity.put("totalPages", new TableInfo.Column("totalPages", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysListsPageEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesListsPageEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoListsPageEntity = new TableInfo("ListsPageEntity", _columnsListsPageEntity, _foreignKeysListsPageEntity, _indicesListsPageEntity);
                final TableInfo _existingListsPageEntity = TableInfo.read(_db, "ListsPageEntity");
                if (!_infoListsPageEntity.equals(_existingListsPageEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ListsPageEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.listEntity.ListsPageEntity).\n"
                            + " Expected:\n" + _infoListsPageEntity + "\n"
                            + " Found:\n" + _existingListsPageEntity);
                }
                // Eighteen columns with pk as the single key at position 1.
                // listsPageEntityAutoGenPk is nullable with position 0, and no foreign key is
                // expected for it.
                final HashMap<String, TableInfo.Column> _columnsProductsListEntity = new HashMap<String, TableInfo.Column>(18);
                // The link to ListsPageEntity is only a nullable INTEGER here. The empty
                // foreign-key set below confirms that no constraint backs it.
                _columnsProductsListEntity.put("listsPageEntityAutoGenPk", new TableInfo.Column("listsPageEntityAutoGenPk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("editableByOther", new TableInfo.Column("editableByOther", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("folderName", new TableInfo.Column("folderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("folderPk", new TableInfo.Column("folderPk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("modifiedtime", new TableInfo.Column("modifiedtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("pk", new TableInfo.Column("pk", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("skuCount", new TableInfo.Column("skuCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("shared", new TableInfo.Column("shared", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("useincheckout", new TableInfo.Column("useincheckout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("barcodeCount", new TableInfo.Column("barcodeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductsListEntity.put("beaconCount", new TableInfo.Column("beaconCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProductsListEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProductsListEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProductsListEntity = new TableInfo("ProductsListEntity", _columnsProductsListEntity, _foreignKeysProductsListEntity, _indicesProductsListEntity);
                final TableInfo _existingProductsListEntity = TableInfo.read(_db, "ProductsListEntity");
                if (!_infoProductsListEntity.equals(_existingProductsListEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ProductsListEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.listEntity.ProductsListEntity).\n"
                            + " Expected:\n" + _infoProductsListEntity + "\n"
                            + " Found:\n" + _existingProductsListEntity);
                }
                // Four columns. productListPk is key position 1, sku 2 and code 3, and isSelected
                // is nullable.
                final HashMap<String, TableInfo.Column> _columnsProductListItemEntity = new HashMap<String, TableInfo.Column>(4);
                _columnsProductListItemEntity.put("productListPk", new TableInfo.Column("productListPk", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListItemEntity.put("sku", new TableInfo.Column("sku", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListItemEntity.put("code", new TableInfo.Column("code", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListItemEntity.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProductListItemEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProductListItemEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProductListItemEntity = new TableInfo("ProductListItemEntity", _columnsProductListItemEntity, _foreignKeysProductListItemEntity, _indicesProductListItemEntity);
                final TableInfo _existingProductListItemEntity = TableInfo.read(_db, "ProductListItemEntity");
                if (!_infoProductListItemEntity.equals(_existingProductListItemEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ProductListItemEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.listEntity.ProductsListItemEntity).\n"
                            + " Expected:\n" + _infoProductListItemEntity + "\n"
                            + " Found:\n" + _existingProductListItemEntity);
                }
                // Twenty columns. productListItemPK is key position 1, and sku, declared
                // fifteenth, is key position 2.
                final HashMap<String, TableInfo.Column> _columnsProductListsListItemEntity = new HashMap<String, TableInfo.Column>(20);
                _columnsProductListsListItemEntity.put("productListItemPK", new TableInfo.Column("productListItemPK", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("binLocation", new TableInfo.Column("binLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("customerItemNote", new TableInfo.Column("customerItemNote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("customerPartNo", new TableInfo.Column("customerPartNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("customizedPartNumber", new TableInfo.Column("customizedPartNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("maxQuantity", new TableInfo.Column("maxQuantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("minQuantity", new TableInfo.Column("minQuantity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("modifiedtime", new TableInfo.Column("modifiedtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("partNumberMsg", new TableInfo.Column("partNumberMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("poLineNo", new TableInfo.Column("poLineNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("price", new TableInfo.Column("price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("quotedPrice", new TableInfo.Column("quotedPrice", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("sku", new TableInfo.Column("sku", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("specialNoteMsg", new TableInfo.Column("specialNoteMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("supplierSku", new TableInfo.Column("supplierSku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("validPartNumber", new TableInfo.Column("validPartNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("validSpecialNote", new TableInfo.Column("validSpecialNote", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProductListsListItemEntity.put("itemComments", new TableInfo.Column("itemComments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProductListsListItemEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProductListsListItemEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProductListsListItemEntity = new TableInfo("ProductListsListItemEntity", _columnsProductListsListItemEntity, _foreignKeysProductListsListItemEntity, _indicesProductListsListItemEntity);
                final TableInfo _existingProductListsListItemEntity = TableInfo.read(_db, "ProductListsListItemEntity");
                if (!_infoProductListsListItemEntity.equals(_existingProductListsListItemEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "ProductListsListItemEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.listEntity.ProductListsListItemEntity).\n"
                            + " Expected:\n" + _infoProductListsListItemEntity + "\n"
                            + " Found:\n" + _existingProductListsListItemEntity);
                }
                // Twenty-eight columns. productListItemPK is key position 1, typeName 2 and sku 3.
                final HashMap<String, TableInfo.Column> _columnsRestrictionsCustomizedFieldDataEntity = new HashMap<String, TableInfo.Column>(28);
                _columnsRestrictionsCustomizedFieldDataEntity.put("productListItemPK", new TableInfo.Column("productListItemPK", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("typeName", new TableInfo.Column("typeName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("sku", new TableInfo.Column("sku", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("alerts", new TableInfo.Column("alerts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("customizedField", new TableInfo.Column("customizedField", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("customizedLabel", new TableInfo.Column("customizedLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("dataEditField", new TableInfo.Column("dataEditField", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("defaultValue", new TableInfo.Column("defaultValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("disableRequiredField", new TableInfo.Column("disableRequiredField", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("editRules", new TableInfo.Column("editRules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("fieldPopulatedFrom", new TableInfo.Column("fieldPopulatedFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("hasOptionValues", new TableInfo.Column("hasOptionValues", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("hasSAPDataEdit", new TableInfo.Column("hasSAPDataEdit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("hideField", new TableInfo.Column("hideField", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("inputType", new TableInfo.Column("inputType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("isReadOnly", new TableInfo.Column("isReadOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("labelCustomized", new TableInfo.Column("labelCustomized", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("obscureKey", new TableInfo.Column("obscureKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("optionValues", new TableInfo.Column("optionValues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("optionValuesCount", new TableInfo.Column("optionValuesCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This pk column is nullable TEXT outside the key. The table's identity comes from
                // the three columns above.
                _columnsRestrictionsCustomizedFieldDataEntity.put("pk", new TableInfo.Column("pk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("showFieldOnRightRail", new TableInfo.Column("showFieldOnRightRail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("textFieldValue", new TableInfo.Column("textFieldValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRestrictionsCustomizedFieldDataEntity.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRestrictionsCustomizedFieldDataEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRestrictionsCustomizedFieldDataEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRestrictionsCustomizedFieldDataEntity = new TableInfo("RestrictionsCustomizedFieldDataEntity", _columnsRestrictionsCustomizedFieldDataEntity, _foreignKeysRestrictionsCustomizedFieldDataEntity, _indicesRestrictionsCustomizedFieldDataEntity);
                final TableInfo _existingRestrictionsCustomizedFieldDataEntity = TableInfo.read(_db, "RestrictionsCustomizedFieldDataEntity");
                if (!_infoRestrictionsCustomizedFieldDataEntity.equals(_existingRestrictionsCustomizedFieldDataEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "RestrictionsCustomizedFieldDataEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.listEntity.RestrictionsCustomizedFieldDataEntity).\n"
                            + " Expected:\n" + _infoRestrictionsCustomizedFieldDataEntity + "\n"
                            + " Found:\n" + _existingRestrictionsCustomizedFieldDataEntity);
                }
                // Two columns. productListPK is the key and sortParameter may be null.
                final HashMap<String, TableInfo.Column> _columnsSortEntity = new HashMap<String, TableInfo.Column>(2);
                _columnsSortEntity.put("productListPK", new TableInfo.Column("productListPK", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSortEntity.put("sortParameter", new TableInfo.Column("sortParameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSortEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSortEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSortEntity = new TableInfo("SortEntity", _columnsSortEntity, _foreignKeysSortEntity, _indicesSortEntity);
                final TableInfo _existingSortEntity = TableInfo.read(_db, "SortEntity");
                if (!_infoSortEntity.equals(_existingSortEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "SortEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.listEntity.SortEntity).\n"
                            + " Expected:\n" + _infoSortEntity + "\n"
                            + " Found:\n" + _existingSortEntity);
                }
                // All three columns are key parts, at positions 1, 2 and 3, and all are notNull.
                final HashMap<String, TableInfo.Column> _columnsSortOptionEntity = new HashMap<String, TableInfo.Column>(3);
                _columnsSortOptionEntity.put("productListPK", new TableInfo.Column("productListPK", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSortOptionEntity.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSortOptionEntity.put("url", new TableInfo.Column("url", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSortOptionEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSortOptionEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSortOptionEntity = new TableInfo("SortOptionEntity", _columnsSortOptionEntity, _foreignKeysSortOptionEntity, _indicesSortOptionEntity);
                final TableInfo _existingSortOptionEntity = TableInfo.read(_db, "SortOptionEntity");
                if (!_infoSortOptionEntity.equals(_existingSortOptionEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "SortOptionEntity(com.melraren.mobile.android.mvvm.model.cache.impl.entity.listEntity.SortOptionEntity).\n"
                            + " Expected:\n" + _infoSortOptionEntity + "\n"
                            + " Found:\n" + _existingSortOptionEntity);
                }
                // Reached only when all thirty-two tables matched their expectations, so the
                // helper may continue opening the file.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a3b4a580ac2f09cdccdfcb8f33c84101", "7a35d3eb9f6bdf98f578fc7d2af85996");
        // Packs the Android context, the database file name from the caller's configuration and
        // the callback built above. With the standard framework helper, a null name gives an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper factory comes from the configuration, so callers choose the SQLite
        // implementation. This method only supplies the callback and the name.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Declares no automatic migrations. Schema changes therefore depend on migrations supplied
    // when the database is built, or on destructive fallback.
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Returns a new empty list on every call. The spec map argument is not used.
        return new ArrayList<Migration>();
    }

    // No auto-migration spec classes are required, which fits the empty migration list above.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns a new empty set each call.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    // Tells Room which type converter classes each DAO needs, so it can check when the database is
    // built that the required converters are available.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keyed by DAO interface. Each value is the list returned by a static
        // getRequiredConverters on the implementation class that the matching getter constructs.
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // OrderHistoryDao's list comes from OrderHistoryDaoImpl, the class orderHistoryDao()
        // builds.
        _typeConvertersMap.put(OrderHistoryDao.class, OrderHistoryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ImageDao.class, ImageDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(StatusDao.class, StatusDaoImpl.getRequiredConverters());
        // The SortDao entry reads from SortDao_Impl, matching the instance sortDao() creates.
        _typeConvertersMap.put(SortDao.class, SortDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
        // ListsDao's converter list is taken from UserInfoDaoImpl, the same class listsDao()
        // instantiates.
        _typeConvertersMap.put(ListsDao.class, UserInfoDaoImpl.getRequiredConverters());
        // OrderStatusDao's converter list is taken from ProductListDaoImpl, the same class
        // orderStatusDao() instantiates.
        _typeConvertersMap.put(OrderStatusDao.class, ProductListDaoImpl.getRequiredConverters());
        // Seven entries, one per DAO getter, in a new map on each call.
        return _typeConvertersMap;
    }
}
