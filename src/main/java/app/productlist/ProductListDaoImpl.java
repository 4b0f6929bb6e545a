/*
 * Persists and reads product-list data in SQLite through a RoomDatabase: list pages, product
 * lists, list items, item detail rows, per-item restriction fields, one sort choice per list and
 * sort options per list. The constructor sets up one insert adapter per entity and a set of
 * reusable delete statements, all tied to the same database field. Insert and clear methods run
 * inside a write transaction through CoroutinesRoom and resolve to Unit. Read methods bind their
 * arguments first, then map cursor rows into entities on a background call under a cancellation
 * signal. Nullable booleans are stored as 1, 0 or NULL.
 */
package app.productlist;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.productlists.entities.ListsPageEntity;
import app.productlists.entities.ProductListsListItemEntity;
import app.productlists.entities.ProductsListEntity;
import app.productlists.entities.ProductsListItemEntity;
import app.productlists.entities.RestrictionsCustomizedFieldDataEntity;
import app.productlists.entities.SortEntity;
import app.productlists.entities.SortOptionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Exposes each table operation as a suspend-style method: it takes a Continuation and returns
 * Object, the Kotlin coroutine calling convention, where the returned value is either the finished
 * result or a marker that the call suspended and will resume through the continuation. All fields
 * are final and assigned once in the constructor, so the set of SQL statements this class can run
 * is fixed when it is built.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductListDaoImpl implements OrderStatusDao {
  // Database that every adapter, shared statement and query below runs against; it also supplies
  // the beginTransaction, setTransactionSuccessful and endTransaction calls that the write methods
  // wrap around each statement.
  private final RoomDatabase database;

  // Writes one page-summary row; a key of 0 on the entity is turned into NULL by its query, so the
  // table assigns a new key instead of overwriting row 0.
  private final EntityInsertionAdapter<ListsPageEntity> listsPageInsertAdapter;

  // Writes one product-list row with all 18 columns; a row that clashes with an existing one on
  // the table's key replaces it.
  private final EntityInsertionAdapter<ProductsListEntity> productsListInsertAdapter;

  // Targets the table ProductListItemEntity, while the objects it binds are of type
  // ProductsListItemEntity; queries and deletes for these rows use the table name.
  private final EntityInsertionAdapter<ProductsListItemEntity> productListItemInsertAdapter;

  // Writes the 20-column item detail rows that clearProductListsListItems and
  // getAllProductListsListItems work on.
  private final EntityInsertionAdapter<ProductListsListItemEntity> productListsListItemInsertAdapter;

  // Writes the 28-column restriction field rows, ten of whose columns are nullable booleans stored
  // as integers.
  private final EntityInsertionAdapter<RestrictionsCustomizedFieldDataEntity> restrictionsFieldInsertAdapter;

  // Writes one sort parameter row tied to a product list key.
  private final EntityInsertionAdapter<SortEntity> sortInsertAdapter;

  // Writes a name and url row for one sort option of a product list.
  private final EntityInsertionAdapter<SortOptionEntity> sortOptionInsertAdapter;

  // Deletes the page row whose autoGenPK equals the bound long.
  private final SharedSQLiteStatement deleteListsPageStatement;

  // Deletes product-list rows whose pk equals the bound string.
  private final SharedSQLiteStatement deleteProductsListStatement;

  // Empties ListsPageEntity; clearListsPages acquires and releases it.
  private final SharedSQLiteStatement deleteAllListsPagesStatement;

  // Empties ProductsListEntity; clearProductsLists acquires and releases it.
  private final SharedSQLiteStatement deleteAllProductsListsStatement;

  // Deletes list-item rows that match all three of productListPk, sku and code; because SQL
  // equality never matches NULL, a row with any of those three columns NULL is not removed by it.
  private final SharedSQLiteStatement deleteProductListItemStatement;

  // Empties ProductListItemEntity; clearProductListItems acquires and releases it.
  private final SharedSQLiteStatement deleteAllProductListItemsStatement;

  // Deletes detail rows that match both productListItemPK and sku.
  private final SharedSQLiteStatement deleteProductListsListItemStatement;

  // Empties ProductListsListItemEntity; clearProductListsListItems acquires and releases it.
  private final SharedSQLiteStatement deleteAllProductListsListItemsStatement;

  // Deletes restriction rows that match productListItemPK and typeName whatever their sku, so one
  // execution can remove several rows that getRestrictionsField tells apart by sku.
  private final SharedSQLiteStatement deleteRestrictionsFieldStatement;

  // Empties RestrictionsCustomizedFieldDataEntity in a single statement.
  private final SharedSQLiteStatement deleteAllRestrictionsFieldsStatement;

  // Deletes the sort row that matches both productListPK and sortParameter.
  private final SharedSQLiteStatement deleteSortStatement;

  // Empties SortEntity; clearSorts acquires and releases it.
  private final SharedSQLiteStatement deleteAllSortsStatement;

  // Deletes sort options that match both productListPK and name.
  private final SharedSQLiteStatement deleteSortOptionStatement;

  // Empties SortOptionEntity; clearSortOptions acquires and releases it.
  private final SharedSQLiteStatement deleteAllSortOptionsStatement;

  // Builds every adapter and shared statement against the given database. Each one only supplies
  // its SQL text through createQuery here; the library compiles that text against the database
  // when the statement is first acquired, so building the object runs no SQL.
  public ProductListDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.listsPageInsertAdapter = new EntityInsertionAdapter<ListsPageEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ListsPageEntity` (`autoGenPK`,`currentPage`,`totalCount`,`totalPages`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ListsPageEntity entity) {
        // The key is a primitive long, so it is bound without a null check; 0 is the no-key-yet
        // value that the query's nullif handles.
        statement.bindLong(1, entity.getAutoGenPK());
        // Each nullable Integer is bound as NULL rather than unboxed, since unboxing a null
        // Integer throws NullPointerException; the same check guards every nullable column below
        // and in the other adapters.
        if (entity.getCurrentPage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getCurrentPage());
        }
        if (entity.getTotalCount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTotalCount());
        }
        if (entity.getTotalPages() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getTotalPages());
        }
      }
    };
    this.productsListInsertAdapter = new EntityInsertionAdapter<ProductsListEntity>(__db) {
      @Override
      protected String createQuery() {
        // All 18 columns are listed, so a replacing insert overwrites every stored value, setting
        // a column to NULL wherever the entity field is null. The placeholder order must match the
        // bind indexes 1 to 18 below, and the SELECT in getAllProductsLists reads them back in the
        // same order.
        return "INSERT OR REPLACE INTO `ProductsListEntity` (`listsPageEntityAutoGenPk`,`createdBy`,`description`,`editableByOther`,`firstName`,`lastName`,`folderName`,`folderPk`,`modifiedtime`,`name`,`pk`,`skuCount`,`type`,`uid`,`shared`,`useincheckout`,`barcodeCount`,`beaconCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ProductsListEntity entity) {
        if (entity.getListsPageEntityAutoGenPk() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getListsPageEntityAutoGenPk());
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCreatedBy());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        // A nullable Boolean is first turned into 1, 0 or null and then bound as a long or as
        // NULL; for example editableByOther true binds 1, false binds 0 and null binds NULL. The
        // read side in getAllProductsLists reverses this mapping.
        final Integer _tmp;
        if (entity.getEditableByOther() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getEditableByOther() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLastName());
        }
        if (entity.getFolderName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFolderName());
        }
        if (entity.getFolderPk() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFolderPk());
        }
        if (entity.getModifiedtime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getModifiedtime());
        }
        if (entity.getName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getName());
        }
        if (entity.getPk() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPk());
        }
        // skuCount is a text column here, bound with bindString and read back with getString,
        // unlike barcodeCount and beaconCount at positions 17 and 18, which are bound as longs and
        // read back with getInt.
        if (entity.getSkuCount() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSkuCount());
        }
        if (entity.getType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getType());
        }
        if (entity.getUid() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getUid());
        }
        // shared at 15 and useincheckout at 16 use the same three-way boolean mapping, each
        // through its own temporary so the two values cannot mix.
        final Integer _tmp_1;
        if (entity.getShared() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getShared() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getUseincheckout() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getUseincheckout() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_2);
        }
        if (entity.getBarcodeCount() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getBarcodeCount());
        }
        if (entity.getBeaconCount() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getBeaconCount());
        }
      }
    };
    this.productListItemInsertAdapter = new EntityInsertionAdapter<ProductsListItemEntity>(__db) {
      @Override
      protected String createQuery() {
        // Four columns into the table named without the s of the entity type. A row clashing with
        // an existing one on the table's key is removed first and this one written in its place,
        // so re-inserting an item overwrites its isSelected value.
        return "INSERT OR REPLACE INTO `ProductListItemEntity` (`productListPk`,`sku`,`code`,`isSelected`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ProductsListItemEntity entity) {
        if (entity.getProductListPk() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProductListPk());
        }
        if (entity.getSku() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSku());
        }
        if (entity.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCode());
        }
        // isSelected comes from an is-style getter but follows the same 1, 0 or NULL mapping and
        // binds at index 4.
        final Integer _tmp;
        if (entity.isSelected() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isSelected() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
      }
    };
    this.productListsListItemInsertAdapter = new EntityInsertionAdapter<ProductListsListItemEntity>(__db) {
      @Override
      protected String createQuery() {
        // Twenty columns in a fixed order; bind indexes 1 to 20 below follow it, and
        // getAllProductListsListItems reads them back by position in the same order, so a change
        // here must be repeated in both places.
        return "INSERT OR REPLACE INTO `ProductListsListItemEntity` (`productListItemPK`,`binLocation`,`customerItemNote`,`customerPartNo`,`customizedPartNumber`,`maxQuantity`,`minQuantity`,`modifiedtime`,`partNumberMsg`,`poLineNo`,`price`,`quantity`,`quotedPrice`,`shortDescription`,`sku`,`specialNoteMsg`,`supplierSku`,`validPartNumber`,`validSpecialNote`,`itemComments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ProductListsListItemEntity entity) {
        if (entity.getProductListItemPK() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProductListItemPK());
        }
        if (entity.getBinLocation() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBinLocation());
        }
        if (entity.getCustomerItemNote() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCustomerItemNote());
        }
        if (entity.getCustomerPartNo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCustomerPartNo());
        }
        if (entity.getCustomizedPartNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCustomizedPartNumber());
        }
        // maxQuantity and minQuantity are text columns bound with bindString, while price,
        // quantity and quotedPrice at indexes 11 to 13 are bound as longs.
        if (entity.getMaxQuantity() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMaxQuantity());
        }
        if (entity.getMinQuantity() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMinQuantity());
        }
        if (entity.getModifiedtime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getModifiedtime());
        }
        if (entity.getPartNumberMsg() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPartNumberMsg());
        }
        if (entity.getPoLineNo() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPoLineNo());
        }
        if (entity.getPrice() == null) {
          statement.bindNull(11);
        } else {
          // The Integer price is widened to long for binding; getAllProductListsListItems reads it
          // back with getInt into an Integer.
          statement.bindLong(11, entity.getPrice());
        }
        if (entity.getQuantity() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getQuantity());
        }
        if (entity.getQuotedPrice() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getQuotedPrice());
        }
        if (entity.getShortDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getShortDescription());
        }
        if (entity.getSku() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSku());
        }
        if (entity.getSpecialNoteMsg() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSpecialNoteMsg());
        }
        if (entity.getSupplierSku() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSupplierSku());
        }
        // validPartNumber at 18 and validSpecialNote at 19 use the boolean mapping: true 1, false
        // 0, null NULL.
        final Integer _tmp;
        if (entity.getValidPartNumber() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getValidPartNumber() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getValidSpecialNote() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getValidSpecialNote() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_1);
        }
        if (entity.getItemComments() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getItemComments());
        }
      }
    };
    this.restrictionsFieldInsertAdapter = new EntityInsertionAdapter<RestrictionsCustomizedFieldDataEntity>(__db) {
      @Override
      protected String createQuery() {
        // Twenty-eight columns; the bind method walks indexes 1 to 28 in this order.
        // getRestrictionsField reads them back by column name, so their order matters only between
        // this query and its bind method.
        return "INSERT OR REPLACE INTO `RestrictionsCustomizedFieldDataEntity` (`productListItemPK`,`typeName`,`sku`,`alerts`,`customizedField`,`customizedLabel`,`dataEditField`,`defaultValue`,`disableRequiredField`,`editRules`,`errorMessage`,`fieldPopulatedFrom`,`hasOptionValues`,`hasSAPDataEdit`,`hideField`,`inputType`,`isReadOnly`,`isSelect`,`labelCustomized`,`name`,`obscureKey`,`optionValues`,`optionValuesCount`,`pk`,`required`,`showFieldOnRightRail`,`textFieldValue`,`value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement,
          RestrictionsCustomizedFieldDataEntity entity) {
        if (entity.getProductListItemPK() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProductListItemPK());
        }
        if (entity.getTypeName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTypeName());
        }
        if (entity.getSku() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSku());
        }
        if (entity.getAlerts() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAlerts());
        }
        if (entity.getCustomizedField() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCustomizedField());
        }
        if (entity.getCustomizedLabel() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCustomizedLabel());
        }
        // Ten of the 28 values are nullable Booleans, handled through _tmp to _tmp_9; each becomes
        // 1, 0 or NULL before binding, so none of them can throw on a null field.
        final Integer _tmp;
        if (entity.getDataEditField() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getDataEditField() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        if (entity.getDefaultValue() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDefaultValue());
        }
        final Integer _tmp_1;
        if (entity.getDisableRequiredField() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getDisableRequiredField() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        if (entity.getEditRules() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEditRules());
        }
        if (entity.getErrorMessage() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getErrorMessage());
        }
        if (entity.getFieldPopulatedFrom() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getFieldPopulatedFrom());
        }
        final Integer _tmp_2;
        if (entity.getHasOptionValues() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getHasOptionValues() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_2);
        }
        final Integer _tmp_3;
        if (entity.getHasSAPDataEdit() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getHasSAPDataEdit() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.getHideField() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getHideField() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_4);
        }
        if (entity.getInputType() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getInputType());
        }
        final Integer _tmp_5;
        // isReadOnly and isSelect use is-style getters; they bind at 17 and 18 with the same
        // mapping as the other booleans.
        if (entity.isReadOnly() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.isReadOnly() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_5);
        }
        final Integer _tmp_6;
        if (entity.isSelect() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.isSelect() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_6);
        }
        final Integer _tmp_7;
        if (entity.getLabelCustomized() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = entity.getLabelCustomized() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_7);
        }
        if (entity.getName() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getName());
        }
        if (entity.getObscureKey() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getObscureKey());
        }
        if (entity.getOptionValues() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getOptionValues());
        }
        // optionValuesCount is the only numeric, non-boolean column in this table, bound as a long
        // and read back as an Integer.
        if (entity.getOptionValuesCount() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getOptionValuesCount());
        }
        if (entity.getPk() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getPk());
        }
        final Integer _tmp_8;
        if (entity.getRequired() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.getRequired() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, _tmp_8);
        }
        final Integer _tmp_9;
        if (entity.getShowFieldOnRightRail() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getShowFieldOnRightRail() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_9);
        }
        if (entity.getTextFieldValue() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getTextFieldValue());
        }
        if (entity.getValue() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getValue());
        }
      }
    };
    this.sortInsertAdapter = new EntityInsertionAdapter<SortEntity>(__db) {
      @Override
      protected String createQuery() {
        // Two columns; getSortsByProductList reads these rows back with SELECT * and finds the
        // columns by name.
        return "INSERT OR REPLACE INTO `SortEntity` (`productListPK`,`sortParameter`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SortEntity entity) {
        if (entity.getProductListPK() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProductListPK());
        }
        if (entity.getSortParameter() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSortParameter());
        }
      }
    };
    this.sortOptionInsertAdapter = new EntityInsertionAdapter<SortOptionEntity>(__db) {
      @Override
      protected String createQuery() {
        // Three columns; several rows may share a productListPK, and getSortOptionsByProductList
        // returns all of them.
        return "INSERT OR REPLACE INTO `SortOptionEntity` (`productListPK`,`name`,`url`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SortOptionEntity entity) {
        if (entity.getProductListPK() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProductListPK());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
      }
    };
    // Each delete below is a SharedSQLiteStatement, whose compiled form is reused across calls;
    // every acquire must be paired with a release, which the clear methods do in a finally block.
    this.deleteListsPageStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ListsPageEntity WHERE autoGenPK = ? ";
        return _query;
      }
    };
    this.deleteProductsListStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductsListEntity WHERE pk = ?";
        return _query;
      }
    };
    this.deleteAllListsPagesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ListsPageEntity ";
        return _query;
      }
    };
    this.deleteAllProductsListsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductsListEntity ";
        return _query;
      }
    };
    this.deleteProductListItemStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductListItemEntity WHERE productListPk = ? AND sku = ? AND code = ?";
        return _query;
      }
    };
    this.deleteAllProductListItemsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductListItemEntity ";
        return _query;
      }
    };
    this.deleteProductListsListItemStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductListsListItemEntity WHERE productListItemPK = ? AND sku = ?";
        return _query;
      }
    };
    this.deleteAllProductListsListItemsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductListsListItemEntity ";
        return _query;
      }
    };
    this.deleteRestrictionsFieldStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RestrictionsCustomizedFieldDataEntity WHERE productListItemPK = ? AND typeName = ?";
        return _query;
      }
    };
    this.deleteAllRestrictionsFieldsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RestrictionsCustomizedFieldDataEntity ";
        return _query;
      }
    };
    this.deleteSortStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SortEntity WHERE productListPK = ? AND sortParameter = ?";
        return _query;
      }
    };
    this.deleteAllSortsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SortEntity";
        return _query;
      }
    };
    this.deleteSortOptionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SortOptionEntity WHERE productListPK = ? AND name = ?";
        return _query;
      }
    };
    this.deleteAllSortOptionsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SortOptionEntity";
        return _query;
      }
    };
  }


  // Inserts or replaces one page row inside its own transaction.
  @Override
  public Object insertListsPage(final ListsPageEntity page,
                                final Continuation<? super Unit> $completion) {
    // Passing true runs the callable as a write through CoroutinesRoom, off the caller's thread;
    // the call resolves to Unit once the row is committed, or fails with whatever the insert
    // threw.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction commits the write only when setTransactionSuccessful has run;
        // if the insert throws, that call is skipped and endTransaction in the finally block rolls
        // the write back.
        database.beginTransaction();
        try {
          listsPageInsertAdapter.insert(page);
          // Reached only when the insert did not throw; it marks the transaction to be committed
          // when endTransaction runs.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on every path, so the transaction begun above is always ended and the connection
          // is left usable for the next call.
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts or replaces one product-list row with the same begin, mark-successful, end pattern as
  // insertListsPage; a failed bind or insert leaves the table unchanged.
  @Override
  public Object insertProductsList(final ProductsListEntity list,
                                   final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          productsListInsertAdapter.insert(list);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one row in ProductListItemEntity; a failing insert leaves no partial write because of
  // the surrounding transaction.
  @Override
  public Object insertProductListItem(final ProductsListItemEntity item,
                                      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          productListItemInsertAdapter.insert(item);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one 20-column detail row under a single transaction, replacing a row that clashes on
  // the table's key.
  @Override
  public Object insertProductListsListItem(final ProductListsListItemEntity item,
                                           final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          productListsListItemInsertAdapter.insert(item);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one restriction field row; getRestrictionsField finds it again by the same
  // productListItemPK, typeName and sku values.
  @Override
  public Object insertRestrictionsField(final RestrictionsCustomizedFieldDataEntity field,
                                        final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          restrictionsFieldInsertAdapter.insert(field);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one sort row for a product list, replacing a clashing row.
  @Override
  public Object insertSort(final SortEntity sort, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          sortInsertAdapter.insert(sort);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Stores one sort option row; several rows may share a productListPK and are read back together
  // by getSortOptionsByProductList.
  @Override
  public Object insertSortOption(final SortOptionEntity option,
                                 final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          sortOptionInsertAdapter.insert(option);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every row of ListsPageEntity in one write transaction and resolves to Unit.
  @Override
  public Object clearListsPages(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the outer
        // finally, so the pooled statement is handed back even when beginTransaction or the delete
        // throws.
        final SupportSQLiteStatement _stmt = deleteAllListsPagesStatement.acquire();
        try {
          database.beginTransaction();
          try {
            // executeUpdateDelete returns the number of removed rows, which is discarded here; an
            // empty table removes 0 rows and the call still succeeds.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          // Handing the statement back lets the next clear reuse the compiled SQL instead of
          // compiling it again.
          deleteAllListsPagesStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every product-list row using the same acquire, transaction and release nesting as
  // clearListsPages.
  @Override
  public Object clearProductsLists(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllProductsListsStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllProductsListsStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every row of ProductListItemEntity; the statement is released in the outer finally
  // whatever the outcome.
  @Override
  public Object clearProductListItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllProductListItemsStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllProductListItemsStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every detail row of ProductListsListItemEntity in one transaction.
  @Override
  public Object clearProductListsListItems(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllProductListsListItemsStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllProductListsListItemsStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every sort row in one transaction.
  @Override
  public Object clearSorts(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllSortsStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllSortsStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every sort option row in one transaction.
  @Override
  public Object clearSortOptions(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllSortOptionsStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllSortOptionsStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up the page row with the given autoGenPK and resolves to it, or to null when no row has
  // that key.
  @Override
  public Object getListsPageByPk(final long pk,
                                 final Continuation<? super ListsPageEntity> $completion) {
    final String _sql = "SELECT * FROM ListsPageEntity WHERE autoGenPK = ?";
    // The query object comes from a shared pool and is asked for one argument slot, for the key;
    // it goes back to the pool in the finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The key is bound before the callable runs, so the query uses the value passed at call time.
    _statement.bindLong(_argIndex, pk);
    // If the calling coroutine is cancelled, CoroutinesRoom cancels this signal, which stops the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a read, so no write transaction is opened around it.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ListsPageEntity>() {
      @Override
      public ListsPageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name; a missing
          // column throws IllegalArgumentException here rather than mapping the wrong data.
          final int _cursorIndexOfAutoGenPk = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGenPK");
          final int _cursorIndexOfCurrentPage = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPage");
          final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
          final int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPages");
          final ListsPageEntity _result;
          // Only the first row is read; an empty result skips to the else branch and yields null.
          if (_cursor.moveToFirst()) {
            final long _tmpAutoGenPk;
            // autoGenPK is read as a primitive long with no null check, matching the entity's
            // non-null key.
            _tmpAutoGenPk = _cursor.getLong(_cursorIndexOfAutoGenPk);
            final Integer _tmpCurrentPage;
            if (_cursor.isNull(_cursorIndexOfCurrentPage)) {
              _tmpCurrentPage = null;
            } else {
              _tmpCurrentPage = _cursor.getInt(_cursorIndexOfCurrentPage);
            }
            final Integer _tmpTotalCount;
            if (_cursor.isNull(_cursorIndexOfTotalCount)) {
              _tmpTotalCount = null;
            } else {
              _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
            }
            final Integer _tmpTotalPages;
            if (_cursor.isNull(_cursorIndexOfTotalPages)) {
              _tmpTotalPages = null;
            } else {
              _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            }
            // The constructor receives values in column order: key, current page, total count,
            // total pages.
            _result = new ListsPageEntity(_tmpAutoGenPk,_tmpCurrentPage,_tmpTotalCount,_tmpTotalPages);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, on every outcome including a
          // throwing column lookup.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns all page rows in the order SQLite yields them; an empty table gives an empty list,
  // never null.
  @Override
  public Object getAllListsPages(final Continuation<? super List<ListsPageEntity>> $completion) {
    // The SELECT names its four columns with aliases, which fixes their positions so the callable
    // can use constant indexes.
    final String _sql = "SELECT `ListsPageEntity`.`autoGenPK` AS `autoGenPK`, `ListsPageEntity`.`currentPage` AS `currentPage`, `ListsPageEntity`.`totalCount` AS `totalCount`, `ListsPageEntity`.`totalPages` AS `totalPages` FROM ListsPageEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ListsPageEntity>>() {
      @Override
      public List<ListsPageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Positions 0 to 3 follow the SELECT column order and are used directly; reordering the
          // SELECT means updating these indexes.
          final int _cursorIndexOfAutoGenPk = 0;
          final int _cursorIndexOfCurrentPage = 1;
          final int _cursorIndexOfTotalCount = 2;
          final int _cursorIndexOfTotalPages = 3;
          // Presized to the cursor's row count, so the list does not need to grow while rows are
          // added.
          final List<ListsPageEntity> _result = new ArrayList<ListsPageEntity>(_cursor.getCount());
          // The cursor starts before the first row, so each moveToNext reads one row and the loop
          // ends after the last one.
          while(_cursor.moveToNext()) {
            final ListsPageEntity _item;
            final long _tmpAutoGenPk;
            _tmpAutoGenPk = _cursor.getLong(_cursorIndexOfAutoGenPk);
            final Integer _tmpCurrentPage;
            if (_cursor.isNull(_cursorIndexOfCurrentPage)) {
              _tmpCurrentPage = null;
            } else {
              _tmpCurrentPage = _cursor.getInt(_cursorIndexOfCurrentPage);
            }
            final Integer _tmpTotalCount;
            if (_cursor.isNull(_cursorIndexOfTotalCount)) {
              _tmpTotalCount = null;
            } else {
              _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
            }
            final Integer _tmpTotalPages;
            if (_cursor.isNull(_cursorIndexOfTotalPages)) {
              _tmpTotalPages = null;
            } else {
              _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            }
            _item = new ListsPageEntity(_tmpAutoGenPk,_tmpCurrentPage,_tmpTotalCount,_tmpTotalPages);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Resolves to the page row with the highest autoGenPK, or null when the table is empty; for
  // stored keys 3, 8 and 5 it returns the row with key 8.
  @Override
  public Object getLatestListsPage(final Continuation<? super ListsPageEntity> $completion) {
    final String _sql = "SELECT `ListsPageEntity`.`autoGenPK` AS `autoGenPK`, `ListsPageEntity`.`currentPage` AS `currentPage`, `ListsPageEntity`.`totalCount` AS `totalCount`, `ListsPageEntity`.`totalPages` AS `totalPages` FROM ListsPageEntity ORDER BY autoGenPK DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ListsPageEntity>() {
      @Override
      public ListsPageEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Positions follow the aliased SELECT, as in getAllListsPages.
          final int _cursorIndexOfAutoGenPk = 0;
          final int _cursorIndexOfCurrentPage = 1;
          final int _cursorIndexOfTotalCount = 2;
          final int _cursorIndexOfTotalPages = 3;
          final ListsPageEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpAutoGenPk;
            _tmpAutoGenPk = _cursor.getLong(_cursorIndexOfAutoGenPk);
            final Integer _tmpCurrentPage;
            if (_cursor.isNull(_cursorIndexOfCurrentPage)) {
              _tmpCurrentPage = null;
            } else {
              _tmpCurrentPage = _cursor.getInt(_cursorIndexOfCurrentPage);
            }
            final Integer _tmpTotalCount;
            if (_cursor.isNull(_cursorIndexOfTotalCount)) {
              _tmpTotalCount = null;
            } else {
              _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
            }
            final Integer _tmpTotalPages;
            if (_cursor.isNull(_cursorIndexOfTotalPages)) {
              _tmpTotalPages = null;
            } else {
              _tmpTotalPages = _cursor.getInt(_cursorIndexOfTotalPages);
            }
            _result = new ListsPageEntity(_tmpAutoGenPk,_tmpCurrentPage,_tmpTotalCount,_tmpTotalPages);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getProductListCount(final Continuation<? super Integer> $completion) {
    // COUNT(pk) counts only rows whose pk is not NULL; for three rows where one pk is NULL it
    // yields 2. An aggregate without GROUP BY returns exactly one row, so an empty table yields 0.
    final String _sql = "SELECT COUNT (pk) AS NumberOfLists FROM ProductsListEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // The no-row and NULL branches keep the result nullable; with COUNT the single row holds
          // an integer, so the value is read with getInt.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads every product-list row, 18 columns each, into a list; an empty table gives an empty
  // list.
  @Override
  public Object getAllProductsLists(final Continuation<? super List<ProductsListEntity>> $completion) {
    final String _sql = "SELECT `ProductsListEntity`.`listsPageEntityAutoGenPk` AS `listsPageEntityAutoGenPk`, `ProductsListEntity`.`createdBy` AS `createdBy`, `ProductsListEntity`.`description` AS `description`, `ProductsListEntity`.`editableByOther` AS `editableByOther`, `ProductsListEntity`.`firstName` AS `firstName`, `ProductsListEntity`.`lastName` AS `lastName`, `ProductsListEntity`.`folderName` AS `folderName`, `ProductsListEntity`.`folderPk` AS `folderPk`, `ProductsListEntity`.`modifiedtime` AS `modifiedtime`, `ProductsListEntity`.`name` AS `name`, `ProductsListEntity`.`pk` AS `pk`, `ProductsListEntity`.`skuCount` AS `skuCount`, `ProductsListEntity`.`type` AS `type`, `ProductsListEntity`.`uid` AS `uid`, `ProductsListEntity`.`shared` AS `shared`, `ProductsListEntity`.`useincheckout` AS `useincheckout`, `ProductsListEntity`.`barcodeCount` AS `barcodeCount`, `ProductsListEntity`.`beaconCount` AS `beaconCount` FROM ProductsListEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ProductsListEntity>>() {
      @Override
      public List<ProductsListEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Positions 0 to 17 follow the explicit SELECT column order and the constructor argument
          // order below.
          final int _cursorIndexOfListsPageEntityAutoGenPk = 0;
          final int _cursorIndexOfCreatedBy = 1;
          final int _cursorIndexOfDescription = 2;
          final int _cursorIndexOfEditableByOther = 3;
          final int _cursorIndexOfFirstName = 4;
          final int _cursorIndexOfLastName = 5;
          final int _cursorIndexOfFolderName = 6;
          final int _cursorIndexOfFolderPk = 7;
          final int _cursorIndexOfModifiedTime = 8;
          final int _cursorIndexOfName = 9;
          final int _cursorIndexOfPk = 10;
          final int _cursorIndexOfSkuCount = 11;
          final int _cursorIndexOfType = 12;
          final int _cursorIndexOfUid = 13;
          final int _cursorIndexOfShared = 14;
          final int _cursorIndexOfUseInCheckout = 15;
          final int _cursorIndexOfBarcodeCount = 16;
          final int _cursorIndexOfBeaconCount = 17;
          final List<ProductsListEntity> _result = new ArrayList<ProductsListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductsListEntity _item;
            // The page link is a nullable Long: a NULL column stays null instead of reading as 0.
            final Long _tmpListsPageEntityAutoGenPk;
            if (_cursor.isNull(_cursorIndexOfListsPageEntityAutoGenPk)) {
              _tmpListsPageEntityAutoGenPk = null;
            } else {
              _tmpListsPageEntityAutoGenPk = _cursor.getLong(_cursorIndexOfListsPageEntityAutoGenPk);
            }
            final String _tmpCreatedBy;
            if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
              _tmpCreatedBy = null;
            } else {
              _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            // Read side of the boolean mapping: NULL stays null, 0 becomes false and any other
            // integer becomes true, so a stored 2 reads as true.
            final Boolean _tmpEditableByOther;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfEditableByOther)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfEditableByOther);
            }
            if (_tmp == null) {
              _tmpEditableByOther = null;
            } else {
              _tmpEditableByOther = _tmp != 0;
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpFolderPk;
            if (_cursor.isNull(_cursorIndexOfFolderPk)) {
              _tmpFolderPk = null;
            } else {
              _tmpFolderPk = _cursor.getString(_cursorIndexOfFolderPk);
            }
            final String _tmpModifiedTime;
            if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
              _tmpModifiedTime = null;
            } else {
              _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPk;
            if (_cursor.isNull(_cursorIndexOfPk)) {
              _tmpPk = null;
            } else {
              _tmpPk = _cursor.getString(_cursorIndexOfPk);
            }
            final String _tmpSkuCount;
            if (_cursor.isNull(_cursorIndexOfSkuCount)) {
              _tmpSkuCount = null;
            } else {
              _tmpSkuCount = _cursor.getString(_cursorIndexOfSkuCount);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final Boolean _tmpShared;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfShared)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
            }
            if (_tmp_1 == null) {
              _tmpShared = null;
            } else {
              _tmpShared = _tmp_1 != 0;
            }
            final Boolean _tmpUseInCheckout;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUseInCheckout)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfUseInCheckout);
            }
            if (_tmp_2 == null) {
              _tmpUseInCheckout = null;
            } else {
              _tmpUseInCheckout = _tmp_2 != 0;
            }
            final Integer _tmpBarcodeCount;
            if (_cursor.isNull(_cursorIndexOfBarcodeCount)) {
              _tmpBarcodeCount = null;
            } else {
              _tmpBarcodeCount = _cursor.getInt(_cursorIndexOfBarcodeCount);
            }
            final Integer _tmpBeaconCount;
            if (_cursor.isNull(_cursorIndexOfBeaconCount)) {
              _tmpBeaconCount = null;
            } else {
              _tmpBeaconCount = _cursor.getInt(_cursorIndexOfBeaconCount);
            }
            // Values are passed by position; a change to the entity constructor's parameter order
            // must be mirrored here and in the SELECT.
            _item = new ProductsListEntity(_tmpListsPageEntityAutoGenPk,_tmpCreatedBy,_tmpDescription,_tmpEditableByOther,_tmpFirstName,_tmpLastName,_tmpFolderName,_tmpFolderPk,_tmpModifiedTime,_tmpName,_tmpPk,_tmpSkuCount,_tmpType,_tmpUid,_tmpShared,_tmpUseInCheckout,_tmpBarcodeCount,_tmpBeaconCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns all rows of ProductListItemEntity, four columns each, as entities of type
  // ProductsListItemEntity.
  @Override
  public Object getAllProductListItems(
      final Continuation<? super List<ProductsListItemEntity>> $completion) {
    final String _sql = "SELECT `ProductListItemEntity`.`productListPk` AS `productListPk`, `ProductListItemEntity`.`sku` AS `sku`, `ProductListItemEntity`.`code` AS `code`, `ProductListItemEntity`.`isSelected` AS `isSelected` FROM ProductListItemEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ProductsListItemEntity>>() {
      @Override
      public List<ProductsListItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Positions 0 to 3 follow the aliased SELECT: productListPk, sku, code, isSelected.
          final int _cursorIndexOfProductListPk = 0;
          final int _cursorIndexOfSku = 1;
          final int _cursorIndexOfCode = 2;
          final int _cursorIndexOfSelected = 3;
          final List<ProductsListItemEntity> _result = new ArrayList<ProductsListItemEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductsListItemEntity _item;
            final String _tmpProductListPk;
            if (_cursor.isNull(_cursorIndexOfProductListPk)) {
              _tmpProductListPk = null;
            } else {
              _tmpProductListPk = _cursor.getString(_cursorIndexOfProductListPk);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            // isSelected follows the same decoding: NULL null, 0 false, anything else true.
            final Boolean _tmpSelected;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSelected)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSelected);
            }
            if (_tmp == null) {
              _tmpSelected = null;
            } else {
              _tmpSelected = _tmp != 0;
            }
            _item = new ProductsListItemEntity(_tmpProductListPk,_tmpSku,_tmpCode,_tmpSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns all detail rows, 20 columns each; an empty table gives an empty list.
  @Override
  public Object getAllProductListsListItems(
      final Continuation<? super List<ProductListsListItemEntity>> $completion) {
    final String _sql = "SELECT `ProductListsListItemEntity`.`productListItemPK` AS `productListItemPK`, `ProductListsListItemEntity`.`binLocation` AS `binLocation`, `ProductListsListItemEntity`.`customerItemNote` AS `customerItemNote`, `ProductListsListItemEntity`.`customerPartNo` AS `customerPartNo`, `ProductListsListItemEntity`.`customizedPartNumber` AS `customizedPartNumber`, `ProductListsListItemEntity`.`maxQuantity` AS `maxQuantity`, `ProductListsListItemEntity`.`minQuantity` AS `minQuantity`, `ProductListsListItemEntity`.`modifiedtime` AS `modifiedtime`, `ProductListsListItemEntity`.`partNumberMsg` AS `partNumberMsg`, `ProductListsListItemEntity`.`poLineNo` AS `poLineNo`, `ProductListsListItemEntity`.`price` AS `price`, `ProductListsListItemEntity`.`quantity` AS `quantity`, `ProductListsListItemEntity`.`quotedPrice` AS `quotedPrice`, `ProductListsListItemEntity`.`shortDescription` AS `shortDescription`, `ProductListsListItemEntity`.`sku` AS `sku`, `ProductListsListItemEntity`.`specialNoteMsg` AS `specialNoteMsg`, `ProductListsListItemEntity`.`supplierSku` AS `supplierSku`, `ProductListsListItemEntity`.`validPartNumber` AS `validPartNumber`, `ProductListsListItemEntity`.`validSpecialNote` AS `validSpecialNote`, `ProductListsListItemEntity`.`itemComments` AS `itemComments` FROM ProductListsListItemEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ProductListsListItemEntity>>() {
      @Override
      public List<ProductListsListItemEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Positions 0 to 19 match the SELECT order and the bind order used by the insert adapter
          // for this table.
          final int _cursorIndexOfProductListItemPk = 0;
          final int _cursorIndexOfBinLocation = 1;
          final int _cursorIndexOfCustomerItemNote = 2;
          final int _cursorIndexOfCustomerPartNo = 3;
          final int _cursorIndexOfCustomizedPartNumber = 4;
          final int _cursorIndexOfMaxQuantity = 5;
          final int _cursorIndexOfMinQuantity = 6;
          final int _cursorIndexOfModifiedTime = 7;
          final int _cursorIndexOfPartNumberMsg = 8;
          final int _cursorIndexOfPoLineNo = 9;
          final int _cursorIndexOfPrice = 10;
          final int _cursorIndexOfQuantity = 11;
          final int _cursorIndexOfQuotedPrice = 12;
          final int _cursorIndexOfShortDescription = 13;
          final int _cursorIndexOfSku = 14;
          final int _cursorIndexOfSpecialNoteMsg = 15;
          final int _cursorIndexOfSupplierSku = 16;
          final int _cursorIndexOfValidPartNumber = 17;
          final int _cursorIndexOfValidSpecialNote = 18;
          final int _cursorIndexOfItemComments = 19;
          final List<ProductListsListItemEntity> _result = new ArrayList<ProductListsListItemEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductListsListItemEntity _item;
            final String _tmpProductListItemPk;
            if (_cursor.isNull(_cursorIndexOfProductListItemPk)) {
              _tmpProductListItemPk = null;
            } else {
              _tmpProductListItemPk = _cursor.getString(_cursorIndexOfProductListItemPk);
            }
            final String _tmpBinLocation;
            if (_cursor.isNull(_cursorIndexOfBinLocation)) {
              _tmpBinLocation = null;
            } else {
              _tmpBinLocation = _cursor.getString(_cursorIndexOfBinLocation);
            }
            final String _tmpCustomerItemNote;
            if (_cursor.isNull(_cursorIndexOfCustomerItemNote)) {
              _tmpCustomerItemNote = null;
            } else {
              _tmpCustomerItemNote = _cursor.getString(_cursorIndexOfCustomerItemNote);
            }
            final String _tmpCustomerPartNo;
            if (_cursor.isNull(_cursorIndexOfCustomerPartNo)) {
              _tmpCustomerPartNo = null;
            } else {
              _tmpCustomerPartNo = _cursor.getString(_cursorIndexOfCustomerPartNo);
            }
            final String _tmpCustomizedPartNumber;
            if (_cursor.isNull(_cursorIndexOfCustomizedPartNumber)) {
              _tmpCustomizedPartNumber = null;
            } else {
              _tmpCustomizedPartNumber = _cursor.getString(_cursorIndexOfCustomizedPartNumber);
            }
            final String _tmpMaxQuantity;
            if (_cursor.isNull(_cursorIndexOfMaxQuantity)) {
              _tmpMaxQuantity = null;
            } else {
              _tmpMaxQuantity = _cursor.getString(_cursorIndexOfMaxQuantity);
            }
            final String _tmpMinQuantity;
            if (_cursor.isNull(_cursorIndexOfMinQuantity)) {
              _tmpMinQuantity = null;
            } else {
              _tmpMinQuantity = _cursor.getString(_cursorIndexOfMinQuantity);
            }
            final String _tmpModifiedTime;
            if (_cursor.isNull(_cursorIndexOfModifiedTime)) {
              _tmpModifiedTime = null;
            } else {
              _tmpModifiedTime = _cursor.getString(_cursorIndexOfModifiedTime);
            }
            final String _tmpPartNumberMsg;
            if (_cursor.isNull(_cursorIndexOfPartNumberMsg)) {
              _tmpPartNumberMsg = null;
            } else {
              _tmpPartNumberMsg = _cursor.getString(_cursorIndexOfPartNumberMsg);
            }
            final String _tmpPoLineNo;
            if (_cursor.isNull(_cursorIndexOfPoLineNo)) {
              _tmpPoLineNo = null;
            } else {
              _tmpPoLineNo = _cursor.getString(_cursorIndexOfPoLineNo);
            }
            // price, quantity and quotedPrice are read with getInt into an Integer, and a NULL
            // column stays null.
            final Integer _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            }
            final Integer _tmpQuantity;
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            }
            final Integer _tmpQuotedPrice;
            if (_cursor.isNull(_cursorIndexOfQuotedPrice)) {
              _tmpQuotedPrice = null;
            } else {
              _tmpQuotedPrice = _cursor.getInt(_cursorIndexOfQuotedPrice);
            }
            final String _tmpShortDescription;
            if (_cursor.isNull(_cursorIndexOfShortDescription)) {
              _tmpShortDescription = null;
            } else {
              _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpSpecialNoteMsg;
            if (_cursor.isNull(_cursorIndexOfSpecialNoteMsg)) {
              _tmpSpecialNoteMsg = null;
            } else {
              _tmpSpecialNoteMsg = _cursor.getString(_cursorIndexOfSpecialNoteMsg);
            }
            final String _tmpSupplierSku;
            if (_cursor.isNull(_cursorIndexOfSupplierSku)) {
              _tmpSupplierSku = null;
            } else {
              _tmpSupplierSku = _cursor.getString(_cursorIndexOfSupplierSku);
            }
            // validPartNumber and validSpecialNote are decoded through _tmp and _tmp_1 with the
            // nonzero-is-true rule.
            final Boolean _tmpValidPartNumber;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfValidPartNumber)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfValidPartNumber);
            }
            if (_tmp == null) {
              _tmpValidPartNumber = null;
            } else {
              _tmpValidPartNumber = _tmp != 0;
            }
            final Boolean _tmpValidSpecialNote;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValidSpecialNote)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfValidSpecialNote);
            }
            if (_tmp_1 == null) {
              _tmpValidSpecialNote = null;
            } else {
              _tmpValidSpecialNote = _tmp_1 != 0;
            }
            final String _tmpItemComments;
            if (_cursor.isNull(_cursorIndexOfItemComments)) {
              _tmpItemComments = null;
            } else {
              _tmpItemComments = _cursor.getString(_cursorIndexOfItemComments);
            }
            // Positional constructor call with the 20 values in column order.
            _item = new ProductListsListItemEntity(_tmpProductListItemPk,_tmpBinLocation,_tmpCustomerItemNote,_tmpCustomerPartNo,_tmpCustomizedPartNumber,_tmpMaxQuantity,_tmpMinQuantity,_tmpModifiedTime,_tmpPartNumberMsg,_tmpPoLineNo,_tmpPrice,_tmpQuantity,_tmpQuotedPrice,_tmpShortDescription,_tmpSku,_tmpSpecialNoteMsg,_tmpSupplierSku,_tmpValidPartNumber,_tmpValidSpecialNote,_tmpItemComments);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds the restriction field row that matches all three keys and resolves to it, or to null
  // when none match.
  @Override
  public Object getRestrictionsField(final String productListItemPK, final String typeName,
                                     final String sku,
                                     final Continuation<? super RestrictionsCustomizedFieldDataEntity> $completion) {
    // Three placeholders, bound in the order productListItemPK, typeName, sku through the argument
    // index below.
    final String _sql = "SELECT * FROM RestrictionsCustomizedFieldDataEntity WHERE productListItemPK = ? AND typeName = ? AND sku = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument is bound as NULL; since a comparison with NULL is never true in SQL, passing
    // null for any of the three keys yields no row and a null result.
    if (productListItemPK == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productListItemPK);
    }
    _argIndex = 2;
    if (typeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeName);
    }
    _argIndex = 3;
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<RestrictionsCustomizedFieldDataEntity>() {
      @Override
      public RestrictionsCustomizedFieldDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns from SELECT * are found by name, 28 lookups, each of which throws if the table
          // lacks that column.
          final int _cursorIndexOfProductListItemPK = CursorUtil.getColumnIndexOrThrow(_cursor, "productListItemPK");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "alerts");
          final int _cursorIndexOfCustomizedField = CursorUtil.getColumnIndexOrThrow(_cursor, "customizedField");
          final int _cursorIndexOfCustomizedLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "customizedLabel");
          final int _cursorIndexOfDataEditField = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEditField");
          final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultValue");
          final int _cursorIndexOfDisableRequiredField = CursorUtil.getColumnIndexOrThrow(_cursor, "disableRequiredField");
          final int _cursorIndexOfEditRules = CursorUtil.getColumnIndexOrThrow(_cursor, "editRules");
          final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
          final int _cursorIndexOfFieldPopulatedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldPopulatedFrom");
          final int _cursorIndexOfHasOptionValues = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOptionValues");
          final int _cursorIndexOfHasSAPDataEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSAPDataEdit");
          final int _cursorIndexOfHideField = CursorUtil.getColumnIndexOrThrow(_cursor, "hideField");
          final int _cursorIndexOfInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "inputType");
          final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadOnly");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfLabelCustomized = CursorUtil.getColumnIndexOrThrow(_cursor, "labelCustomized");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfObscureKey = CursorUtil.getColumnIndexOrThrow(_cursor, "obscureKey");
          final int _cursorIndexOfOptionValues = CursorUtil.getColumnIndexOrThrow(_cursor, "optionValues");
          final int _cursorIndexOfOptionValuesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "optionValuesCount");
          final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
          final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
          final int _cursorIndexOfShowFieldOnRightRail = CursorUtil.getColumnIndexOrThrow(_cursor, "showFieldOnRightRail");
          final int _cursorIndexOfTextFieldValue = CursorUtil.getColumnIndexOrThrow(_cursor, "textFieldValue");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final RestrictionsCustomizedFieldDataEntity _result;
          // Only the first matching row is used; any further matches are ignored.
          if (_cursor.moveToFirst()) {
            // Built with the no-argument constructor and filled through setters, unlike the other
            // entities, which receive all values in their constructor.
            _result = new RestrictionsCustomizedFieldDataEntity();
            final String _tmpProductListItemPK;
            if (_cursor.isNull(_cursorIndexOfProductListItemPK)) {
              _tmpProductListItemPK = null;
            } else {
              _tmpProductListItemPK = _cursor.getString(_cursorIndexOfProductListItemPK);
            }
            _result.setProductListItemPK(_tmpProductListItemPK);
            final String _tmpTypeName;
            if (_cursor.isNull(_cursorIndexOfTypeName)) {
              _tmpTypeName = null;
            } else {
              _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            }
            _result.setTypeName(_tmpTypeName);
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            _result.setSku(_tmpSku);
            final String _tmpAlerts;
            if (_cursor.isNull(_cursorIndexOfAlerts)) {
              _tmpAlerts = null;
            } else {
              _tmpAlerts = _cursor.getString(_cursorIndexOfAlerts);
            }
            _result.setAlerts(_tmpAlerts);
            final String _tmpCustomizedField;
            if (_cursor.isNull(_cursorIndexOfCustomizedField)) {
              _tmpCustomizedField = null;
            } else {
              _tmpCustomizedField = _cursor.getString(_cursorIndexOfCustomizedField);
            }
            _result.setCustomizedField(_tmpCustomizedField);
            final String _tmpCustomizedLabel;
            if (_cursor.isNull(_cursorIndexOfCustomizedLabel)) {
              _tmpCustomizedLabel = null;
            } else {
              _tmpCustomizedLabel = _cursor.getString(_cursorIndexOfCustomizedLabel);
            }
            _result.setCustomizedLabel(_tmpCustomizedLabel);
            final Boolean _tmpDataEditField;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDataEditField)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDataEditField);
            }
            if (_tmp == null) {
              _tmpDataEditField = null;
            } else {
              _tmpDataEditField = _tmp != 0;
            }
            _result.setDataEditField(_tmpDataEditField);
            final String _tmpDefaultValue;
            if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
              _tmpDefaultValue = null;
            } else {
              _tmpDefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
            }
            _result.setDefaultValue(_tmpDefaultValue);
            final Boolean _tmpDisableRequiredField;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDisableRequiredField)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDisableRequiredField);
            }
            if (_tmp_1 == null) {
              _tmpDisableRequiredField = null;
            } else {
              _tmpDisableRequiredField = _tmp_1 != 0;
            }
            _result.setDisableRequiredField(_tmpDisableRequiredField);
            final String _tmpEditRules;
            if (_cursor.isNull(_cursorIndexOfEditRules)) {
              _tmpEditRules = null;
            } else {
              _tmpEditRules = _cursor.getString(_cursorIndexOfEditRules);
            }
            _result.setEditRules(_tmpEditRules);
            final String _tmpErrorMessage;
            if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
              _tmpErrorMessage = null;
            } else {
              _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            }
            _result.setErrorMessage(_tmpErrorMessage);
            final String _tmpFieldPopulatedFrom;
            if (_cursor.isNull(_cursorIndexOfFieldPopulatedFrom)) {
              _tmpFieldPopulatedFrom = null;
            } else {
              _tmpFieldPopulatedFrom = _cursor.getString(_cursorIndexOfFieldPopulatedFrom);
            }
            _result.setFieldPopulatedFrom(_tmpFieldPopulatedFrom);
            final Boolean _tmpHasOptionValues;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasOptionValues)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasOptionValues);
            }
            if (_tmp_2 == null) {
              _tmpHasOptionValues = null;
            } else {
              _tmpHasOptionValues = _tmp_2 != 0;
            }
            _result.setHasOptionValues(_tmpHasOptionValues);
            final Boolean _tmpHasSAPDataEdit;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHasSAPDataEdit)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHasSAPDataEdit);
            }
            if (_tmp_3 == null) {
              _tmpHasSAPDataEdit = null;
            } else {
              _tmpHasSAPDataEdit = _tmp_3 != 0;
            }
            _result.setHasSAPDataEdit(_tmpHasSAPDataEdit);
            final Boolean _tmpHideField;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHideField)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfHideField);
            }
            if (_tmp_4 == null) {
              _tmpHideField = null;
            } else {
              _tmpHideField = _tmp_4 != 0;
            }
            _result.setHideField(_tmpHideField);
            final String _tmpInputType;
            if (_cursor.isNull(_cursorIndexOfInputType)) {
              _tmpInputType = null;
            } else {
              _tmpInputType = _cursor.getString(_cursorIndexOfInputType);
            }
            _result.setInputType(_tmpInputType);
            final Boolean _tmpIsReadOnly;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsReadOnly)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsReadOnly);
            }
            if (_tmp_5 == null) {
              _tmpIsReadOnly = null;
            } else {
              _tmpIsReadOnly = _tmp_5 != 0;
            }
            // The isReadOnly column feeds setReadOnly and the isSelect column feeds setSelect; the
            // setter names drop the is prefix.
            _result.setReadOnly(_tmpIsReadOnly);
            final Boolean _tmpIsSelect;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIsSelect)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsSelect);
            }
            if (_tmp_6 == null) {
              _tmpIsSelect = null;
            } else {
              _tmpIsSelect = _tmp_6 != 0;
            }
            _result.setSelect(_tmpIsSelect);
            final Boolean _tmpLabelCustomized;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLabelCustomized)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfLabelCustomized);
            }
            if (_tmp_7 == null) {
              _tmpLabelCustomized = null;
            } else {
              _tmpLabelCustomized = _tmp_7 != 0;
            }
            _result.setLabelCustomized(_tmpLabelCustomized);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpObscureKey;
            if (_cursor.isNull(_cursorIndexOfObscureKey)) {
              _tmpObscureKey = null;
            } else {
              _tmpObscureKey = _cursor.getString(_cursorIndexOfObscureKey);
            }
            _result.setObscureKey(_tmpObscureKey);
            final String _tmpOptionValues;
            if (_cursor.isNull(_cursorIndexOfOptionValues)) {
              _tmpOptionValues = null;
            } else {
              _tmpOptionValues = _cursor.getString(_cursorIndexOfOptionValues);
            }
            _result.setOptionValues(_tmpOptionValues);
            final Integer _tmpOptionValuesCount;
            if (_cursor.isNull(_cursorIndexOfOptionValuesCount)) {
              _tmpOptionValuesCount = null;
            } else {
              _tmpOptionValuesCount = _cursor.getInt(_cursorIndexOfOptionValuesCount);
            }
            _result.setOptionValuesCount(_tmpOptionValuesCount);
            final String _tmpPk;
            if (_cursor.isNull(_cursorIndexOfPk)) {
              _tmpPk = null;
            } else {
              _tmpPk = _cursor.getString(_cursorIndexOfPk);
            }
            _result.setPk(_tmpPk);
            final Boolean _tmpRequired;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfRequired)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfRequired);
            }
            if (_tmp_8 == null) {
              _tmpRequired = null;
            } else {
              _tmpRequired = _tmp_8 != 0;
            }
            _result.setRequired(_tmpRequired);
            final Boolean _tmpShowFieldOnRightRail;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShowFieldOnRightRail)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShowFieldOnRightRail);
            }
            if (_tmp_9 == null) {
              _tmpShowFieldOnRightRail = null;
            } else {
              _tmpShowFieldOnRightRail = _tmp_9 != 0;
            }
            _result.setShowFieldOnRightRail(_tmpShowFieldOnRightRail);
            final String _tmpTextFieldValue;
            if (_cursor.isNull(_cursorIndexOfTextFieldValue)) {
              _tmpTextFieldValue = null;
            } else {
              _tmpTextFieldValue = _cursor.getString(_cursorIndexOfTextFieldValue);
            }
            _result.setTextFieldValue(_tmpTextFieldValue);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _result.setValue(_tmpValue);
          } else {
            // No matching row: the caller receives null rather than an empty entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Resolves to the first SortEntity row for the given list key, or null when there is none; a
  // null key matches nothing.
  @Override
  public Object getSortsByProductList(final String productListPK,
                                      final Continuation<? super SortEntity> $completion) {
    final String _sql = "SELECT * FROM SortEntity WHERE productListPK = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productListPK == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productListPK);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SortEntity>() {
      @Override
      public SortEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfProductListPK = CursorUtil.getColumnIndexOrThrow(_cursor, "productListPK");
          final int _cursorIndexOfSortParameter = CursorUtil.getColumnIndexOrThrow(_cursor, "sortParameter");
          final SortEntity _result;
          // Only the first row is mapped, so when several sort rows share the productListPK, the
          // rest are not returned.
          if (_cursor.moveToFirst()) {
            final String _tmpProductListPK;
            if (_cursor.isNull(_cursorIndexOfProductListPK)) {
              _tmpProductListPK = null;
            } else {
              _tmpProductListPK = _cursor.getString(_cursorIndexOfProductListPK);
            }
            final String _tmpSortParameter;
            if (_cursor.isNull(_cursorIndexOfSortParameter)) {
              _tmpSortParameter = null;
            } else {
              _tmpSortParameter = _cursor.getString(_cursorIndexOfSortParameter);
            }
            _result = new SortEntity(_tmpProductListPK,_tmpSortParameter);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every sort option for the given list key; no match, or a null key, gives an empty
  // list.
  @Override
  public Object getSortOptionsByProductList(final String productListPK,
      final Continuation<? super List<SortOptionEntity>> $completion) {
    final String _sql = "SELECT * FROM SortOptionEntity WHERE productListPK = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productListPK == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productListPK);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<SortOptionEntity>>() {
      @Override
      public List<SortOptionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfProductListPK = CursorUtil.getColumnIndexOrThrow(_cursor, "productListPK");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final List<SortOptionEntity> _result = new ArrayList<SortOptionEntity>(_cursor.getCount());
          // Each row becomes one SortOptionEntity; the order is whatever SQLite returns, since the
          // query has no ORDER BY.
          while(_cursor.moveToNext()) {
            final SortOptionEntity _item;
            final String _tmpProductListPK;
            if (_cursor.isNull(_cursorIndexOfProductListPK)) {
              _tmpProductListPK = null;
            } else {
              _tmpProductListPK = _cursor.getString(_cursorIndexOfProductListPK);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item = new SortOptionEntity(_tmpProductListPK,_tmpName,_tmpUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports no type converters: every column maps to a string, a number or an inline 1, 0 or NULL
  // boolean, so no converter classes are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
