package com.melraren.mobile.android.mvvm.model.cache.impl;

import androidx.room.InvalidationTracker;

import app.data.dao.ImageDao;
import app.data.dao.ImageDaoImpl;
import app.data.dao.OrderHistoryDao;
import app.data.dao.OrderHistoryDaoImpl;
import app.data.dao.StatusDao;
import app.data.dao.StatusDaoImpl;
import app.productlist.ListsDao;
import productlist.ListsDaoImpl;
import app.productlist.OrderStatusDao;
import productlist.OrderStatusDaoImpl;
import app.productlist.ProductDao;
import app.productlist.ProductDao_Impl;
import app.productlist.SortDao;
import app.productlist.SortDao_Impl;
import java.util.HashMap;
import java.util.Set;

public final class MelrarenOfflineDatabase_Impl extends MelrarenOfflineDatabase {
  /**
   * These fields are volatile so that a thread taking the unlocked fast path sees a fully
   * constructed DAO, not a partly built one, for every getter below.
   */
  private volatile OrderHistoryDao orderHistoryDao;

  private volatile ImageDao imageDao;

  private volatile StatusDao statusDao;

  private volatile SortDao sortDao;

  private volatile ProductDao productDao;

  private volatile ListsDao listsDao;

  private volatile OrderStatusDao orderStatusDao;

  @Override
  public ProductDao productDao() {
    // The fast path reads without locking. Once a DAO is set, it stays the same instance for the
    // life of this database.
    if (productDao != null) {
      return productDao;
    } else {
      synchronized(this) {
        // This second check under the lock makes sure that when two threads race past the first
        // check, only one DAO instance is created and both get it.
        if(productDao == null) {
          productDao = new ProductDao_Impl(this);
        }
        return productDao;
      }
    }
  }

  @Override
  public ImageDao imageDao() {
    if (imageDao != null) {
      return imageDao;
    } else {
      synchronized(this) {
        if(imageDao == null) {
          imageDao = new ImageDaoImpl(this);
        }
        return imageDao;
      }
    }
  }

  @Override
  public OrderStatusDao orderStatusDao() {
    if (orderStatusDao != null) {
      return orderStatusDao;
    } else {
      synchronized(this) {
        if(orderStatusDao == null) {
          orderStatusDao = new OrderStatusDaoImpl(this);
        }
        return orderStatusDao;
      }
    }
  }

  @Override
  public SortDao sortDao() {
    if (sortDao != null) {
      return sortDao;
    } else {
      synchronized(this) {
        if(sortDao == null) {
          sortDao = new SortDao_Impl(this);
        }
        return sortDao;
      }
    }
  }

  @Override
  public OrderHistoryDao orderHistoryDao() {
    if (orderHistoryDao != null) {
      return orderHistoryDao;
    } else {
      synchronized(this) {
        if(orderHistoryDao == null) {
          orderHistoryDao = new OrderHistoryDaoImpl(this);
        }
        return orderHistoryDao;
      }
    }
  }

  @Override
  public StatusDao statusDao() {
    if (statusDao != null) {
      return statusDao;
    } else {
      synchronized(this) {
        if(statusDao == null) {
          statusDao = new StatusDaoImpl(this);
        }
        return statusDao;
      }
    }
  }

  @Override
  public ListsDao listsDao() {
    if (listsDao != null) {
      return listsDao;
    } else {
      synchronized(this) {
        if(listsDao == null) {
          listsDao = new ListsDaoImpl(this);
        }
        return listsDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this database declares no shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only changes to the tables named here reach change observers. A new entity table must be
    // added to this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ImageEntity",
        "OrderHistoryFilterItemOptionEntity","OrderHistoryRowInfoEntity","OrderHistorySortFilterOptionsEntity","StatusEntity","UserInfoEntity","AddressDataEntity","ShippingServiceLevelDataEntity","OsOrderedItemDetailEntity","OsdrOrderStatusDataEntity","DetailedOrderStatusDataEntity","OsdrOrderStatusDetailsDataEntity","OrderHistorySolrItemResultDataEntity","OrderedProductDataEntity","BranchLocationDataEntity","SalesStatusEntity","ShippingCarrierDataEntity","ProductEntity","PriceViewEntity","OsOrderedItemEntity","DeliveryModeDataEntity","OrderStatusContactEntity","OsdrDeliveryActivityDataEntity","OsdrOrderStatusDeliveryGroupsDataEntity","OrderHistorySolrDetailedOrderResultEntity","ListsPageEntity","ProductsListEntity","ProductListItemEntity","ProductListsListItemEntity","RestrictionsCustomizedFieldDataEntity","SortEntity","SortOptionEntity");
  }

}
