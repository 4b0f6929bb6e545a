/*
 * Declares the app's Room offline database over ten entity tables and exposes its seven DAOs. The
 * database is built at most once per process through a double-checked singleton. Callers obtain
 * the shared instance from getDatabase, which reaches buildDatabase only inside the lock and only
 * when no instance exists yet.
 */
package com.melraren.mobile.android.mvvm.model.cache.impl

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.dao.ImageDao
import app.data.dao.OrderHistoryDao
import app.data.dao.StatusDao
import app.productlist.ListsDao
import app.productlist.OrderStatusDao
import app.productlist.ProductDao
import app.productlist.SortDao
import app.productlists.entities.ListsPageEntity
import app.productlists.entities.ProductsListEntity
import entity.ImageEntity
import entity.OrderSummary
import order.OrderHistoryFilterItemOptionEntity
import order.OrderHistorySortFilterOptionsEntity
import order.PriceViewEntity
import order.ProductEntity
import user.OrderHistoryRecord
import user.UserInfoEntity

/**
 * Room has no migrations here, so with fallbackToDestructiveMigration below, raising version wipes
 * and recreates every table. exportSchema = false means no schema file is written.
 */
@Database(
    entities = arrayOf(
        ImageEntity::class,
        OrderHistoryFilterItemOptionEntity::class,
        OrderHistoryRecord::class,
        OrderHistorySortFilterOptionsEntity::class,
        OrderSummary::class,
        UserInfoEntity::class,
        ProductEntity::class,
        PriceViewEntity::class,
        ListsPageEntity::class,
        ProductsListEntity::class,
              ), version = 6, exportSchema = false)
abstract class MelrarenOfflineDatabase : RoomDatabase() {
    abstract fun productDao(): ProductDao
    abstract fun imageDao(): ImageDao
    abstract fun orderStatusDao(): OrderStatusDao
    abstract fun sortDao(): SortDao
    abstract fun orderHistoryDao(): OrderHistoryDao
    abstract fun statusDao(): StatusDao
    abstract fun listsDao(): ListsDao

    companion object {

        @Volatile
        private var INSTANCE: MelrarenOfflineDatabase? = null // Singleton instance

        // Thread safe lazy loading of database
        fun getDatabase(context: Context): MelrarenOfflineDatabase {
            // The first check skips locking once the database is built. The second check, inside
            // the lock, stops two threads that both saw null from each building an instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): MelrarenOfflineDatabase {
            // The application context is used so the singleton does not hold on to a short-lived
            // context such as an Activity.
            return Room.databaseBuilder(
                context.applicationContext,
                MelrarenOfflineDatabase::class.java,
                "MelrarenOfflineDatabase"
            )
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
