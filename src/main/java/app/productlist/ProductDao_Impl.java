/*
 * Turns ProductEntity and PriceViewEntity objects into SQLite rows and back through a
 * RoomDatabase. Writes bind each entity field to a numbered placeholder of a prepared INSERT,
 * reads walk a cursor and rebuild entities from column indices, and deleteAll empties both tables
 * together. All work runs inside CoroutinesRoom.execute callables; the inserts and deleteAll open
 * explicit transactions, while the two reads run outside one. The bind indices, the SELECT column
 * order and the constructor argument order must stay in step, because every mapping here is by
 * position, never by column name.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import order.PriceViewEntity;
import order.ProductEntity;

/**
 * Maps ProductEntity (the products of cached orders) and PriceViewEntity (their cached prices,
 * one per product code). Every call suspends.
 */
public final class ProductDao_Impl implements ProductDao {
    /**
     * The single database on which every adapter and statement below is built; each read, write
     * and transaction goes through it.
     */
    private final RoomDatabase __db;
    /**
     * Built once and reused by every insertProduct call: it carries the INSERT text from
     * createQuery and the per-column binding from bind.
     */
    private final EntityInsertionAdapter<ProductEntity> __insertionAdapterOfProductEntity;
    /**
     * Likewise built once, for insertPriceView; it writes only the PriceViewEntity table.
     */
    private final EntityInsertionAdapter<PriceViewEntity> __insertionAdapterOfPriceViewEntity;
    /**
     * Each delete statement is compiled at most once and handed out through acquire and taken back
     * through release; deleteAll uses this one and the next in one transaction.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteProducts;
    private final SharedSQLiteStatement __preparedStmtOfDeletePrices;

    /**
     * Nothing touches the database here: the adapters and statements only hold SQL text and
     * binding code, and their statements are compiled when first acquired.
     */
    public ProductDao_Impl(RoomDatabase database) {
        this.__db = database;
        // INSERT OR REPLACE deletes the conflicting row and inserts the new one whole, so a null
        // field in the new entity overwrites the value stored before; no old column is merged in.
        this.__insertionAdapterOfProductEntity = new EntityInsertionAdapter<ProductEntity>(database) {
            @Override
            protected String createQuery() {
                // The key is the order and the product code, so ordering again replaces the row.
                return "INSERT OR REPLACE INTO `ProductEntity` (`sapOrderNumber`,`aggregatedProductCount`,`allHarmful`,`alternateSkus`,`averageRating`,`bodCode`,`brand`,`browsePath`,`browsePathType`,`californiaProposition65Code`,`californiaProposition65Warning`,`cancerCausing`,`catalogId`,`catalogGroupNumber`,`catalogPageNumber`,`categoryData`,`checkAvailability`,`chemicalProduct`,`code`,`complianceCertNo`,`contentUnit`,`countryOfOrigin`,`cpcCode`,`crossReferenceData`,`customCatalogIcon`,`customerPartNumber`,`dataSheetAvailable`,`dataSheets`,`deliveryTime`,`description`,`disclaimerURL`,`distributionNotesFlag`,`diversity`,`entityCategoryId`,`expiryDate`,`export`,`faqAvailable`,`formattedPPIDate`,`freightCode`,`freightIndicator`,`freightMessage`,`freightSurchargeIndicator`,`ftcCircleE`,`ftcCircleEText`,`ftcEnergyGuide`,`ftcEnergyGuidePdfUrl`,`ftcEnergyGuideText`,`ftcLightingFacts`,`ftcLightingFactsPdfUrl`,`ftcLightingFactsText`,`green`,`greenAttribute`,`gsaCompliant`,`gsaJWODAssociated`,`gsaOpenMarket`,`hasAlternates`,`hasCompliantAlternates`,`hazmatCode`,`hazmatOrOtherRegulatedMaterial`,`hazmatProduct`,`icons`,`inCustomCatalog`,`lawMilitary`,`llcl_message`,`manufacturer`,`manufacturerModelNumber`,`materialType`,`maxOrderQuantityFromSAP`,`mercury`,`motorEfficiencyGroup`,`name`,`newProduct`,`nominalEfficiencyRating`,`numberOfReviews`,`onlineAvailabilityStatus`,`pandemicStatus`,`parentProductDetailUrl`,`partsDataList`,`pictureUrl`,`pictureUrl300`,`pictureUrl600`,`pictureByteArray`,`ppi`,`ppiQty`,`previousPurchasedDate`,`priceData`,`priceEffectiveCode`,`priceView`,`pricerCategoryCode`,`pricingSummary`,`primaryCategoryPath`,`productDetailUrl`,`productDetailsDescription`,`productImages`,`productManagerCode`,`refrigerant`,`relatedSkus`,`replacementParts`,`reproductiveHarmful`,`requiredAccessoriesFlag`,`requiredAccessoriesSkus`,`restrictedCountries`,`restrictedSalesCode`,`restrictedStates`,`enhancedContent`,`roundedAverageRating`,`salesStatus`,`salesStatusMessage`,`searchCategoryPath`,`sellPackData`,`sevenCombo`,`shipOnly`,`shipPackData`,`sourcedItem`,`sourcingItemMinimumQty`,`sourcingProduct`,`sourcingQuoteDetailURL`,`sourcingQuoteNumber`,`specialHandling`,`tableview`,`solrTechnicalSpecifications`,`technicalSpecifications`,`tripleGuardWarranty`,`truncatedLongDescription`,`unspsc`,`validAddToCartQtyChoices`,`warrantySelected`,`wpLongDescription`,`cspQuoteNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders count from 1 in the order of the column list in createQuery, so the
            // n-th listed column takes index n. Moving or adding a column means renumbering every
            // later bind here, the SELECT in getAllProducts and its cursor indices, which count
            // from 0.
            @Override
            protected void bind(SupportSQLiteStatement statement, ProductEntity entity) {
                // sapOrderNumber is bound without a null check, so the entity must carry it;
                // getAllProducts reads it back at index 0, also without isNull.
                statement.bindString(1, entity.getSapOrderNumber());
                // Nullable Integer fields go through bindLong, widening the int, and null stays
                // SQL NULL instead of 0. Example: a count of 3 binds at 2 and returns from
                // getInt(1) as 3, while a missing count returns as null.
                if (entity.getAggregatedProductCount() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getAggregatedProductCount());
                }
                // Nullable Boolean fields become integers: true binds 1, false binds 0, and null
                // binds NULL. getAllProducts reads column 2 back as getInt != 0 after an isNull
                // check, so all three states survive; any non-zero stored value, say 2, would read
                // as true.
                if (entity.getAllHarmful() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getAllHarmful() ? 1 : 0);
                }
                // String fields are stored as the text the entity holds, with no parsing or
                // splitting here, so alternateSkus and the like come back as the very same
                // strings.
                if (entity.getAlternateSkus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getAlternateSkus());
                }
                // averageRating is a REAL bound with bindDouble: 4.5 is stored as 4.5 and read
                // back by getDouble(4). The rounded rating at 106 is the integer counterpart.
                if (entity.getAverageRating() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.getAverageRating());
                }
                if (entity.getBodCode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBodCode());
                }
                if (entity.getBrand() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getBrand());
                }
                if (entity.getBrowsePath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getBrowsePath());
                }
                if (entity.getBrowsePathType() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getBrowsePathType());
                }
                if (entity.getCaliforniaProposition65Code() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCaliforniaProposition65Code());
                }
                if (entity.getCaliforniaProposition65Warning() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getCaliforniaProposition65Warning());
                }
                // From here on the cursor index is one less than the bind index: cancerCausing
                // binds at 12 and is read with getInt(11) != 0.
                if (entity.getCancerCausing() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getCancerCausing() ? 1 : 0);
                }
                if (entity.getCatalogId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getCatalogId());
                }
                if (entity.getCatalogGroupNumber() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getCatalogGroupNumber());
                }
                if (entity.getCatalogPageNumber() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getCatalogPageNumber());
                }
                if (entity.getCategoryData() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getCategoryData());
                }
                if (entity.getCheckAvailability() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getCheckAvailability() ? 1 : 0);
                }
                if (entity.getChemicalProduct() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getChemicalProduct() ? 1 : 0);
                }
                // code, like sapOrderNumber, is bound without a null check, so insertProduct needs
                // it set; getAllProducts reads it at index 18 without isNull.
                statement.bindString(19, entity.getCode());
                if (entity.getComplianceCertNo() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getComplianceCertNo());
                }
                if (entity.getContentUnit() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getContentUnit());
                }
                if (entity.getCountryOfOrigin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getCountryOfOrigin());
                }
                if (entity.getCpcCode() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getCpcCode());
                }
                if (entity.getCrossReferenceData() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getCrossReferenceData());
                }
                if (entity.getCustomCatalogIcon() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getCustomCatalogIcon());
                }
                if (entity.getCustomerPartNumber() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getCustomerPartNumber());
                }
                if (entity.getDataSheetAvailable() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, entity.getDataSheetAvailable() ? 1 : 0);
                }
                if (entity.getDataSheets() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getDataSheets());
                }
                // deliveryTime is one of three Double fields, with averageRating at 5 and
                // priceView at 88; bindDouble stores it as REAL, so 2.5 reads back as 2.5 from
                // getDouble(28).
                if (entity.getDeliveryTime() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindDouble(29, entity.getDeliveryTime());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getDescription());
                }
                if (entity.getDisclaimerURL() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getDisclaimerURL());
                }
                if (entity.getDistributionNotesFlag() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, entity.getDistributionNotesFlag() ? 1 : 0);
                }
                if (entity.getDiversity() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, entity.getDiversity() ? 1 : 0);
                }
                if (entity.getEntityCategoryId() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.getEntityCategoryId());
                }
                // expiryDate and formattedPPIDate are plain strings; no date parsing or conversion
                // happens on the way in or out, which matches the empty converter list below.
                if (entity.getExpiryDate() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getExpiryDate());
                }
                if (entity.getExport() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindLong(36, entity.getExport() ? 1 : 0);
                }
                if (entity.getFaqAvailable() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, entity.getFaqAvailable() ? 1 : 0);
                }
                if (entity.getFormattedPPIDate() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.getFormattedPPIDate());
                }
                if (entity.getFreightCode() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.getFreightCode());
                }
                if (entity.getFreightIndicator() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, entity.getFreightIndicator());
                }
                if (entity.getFreightMessage() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.getFreightMessage());
                }
                // freightIndicator above is text, but freightSurchargeIndicator is a Boolean; the
                // getter's type alone decides between bindString and bindLong, so changing a
                // field's type means changing its branch here and its read in getAllProducts.
                if (entity.getFreightSurchargeIndicator() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindLong(42, entity.getFreightSurchargeIndicator() ? 1 : 0);
                }
                if (entity.getFtcCircleE() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindLong(43, entity.getFtcCircleE() ? 1 : 0);
                }
                if (entity.getFtcCircleEText() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, entity.getFtcCircleEText());
                }
                if (entity.getFtcEnergyGuide() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindLong(45, entity.getFtcEnergyGuide() ? 1 : 0);
                }
                // The ftc fields come as flag, pdf url and text, bound from 43 to 50; each has its
                // own null check, so a flag can be set while its url or text stays NULL.
                if (entity.getFtcEnergyGuidePdfUrl() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, entity.getFtcEnergyGuidePdfUrl());
                }
                if (entity.getFtcEnergyGuideText() == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, entity.getFtcEnergyGuideText());
                }
                if (entity.getFtcLightingFacts() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindLong(48, entity.getFtcLightingFacts() ? 1 : 0);
                }
                if (entity.getFtcLightingFactsPdfUrl() == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, entity.getFtcLightingFactsPdfUrl());
                }
                if (entity.getFtcLightingFactsText() == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, entity.getFtcLightingFactsText());
                }
                if (entity.getGreen() == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindLong(51, entity.getGreen() ? 1 : 0);
                }
                if (entity.getGreenAttribute() == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, entity.getGreenAttribute());
                }
                if (entity.getGsaCompliant() == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindLong(53, entity.getGsaCompliant() ? 1 : 0);
                }
                if (entity.getGsaJWODAssociated() == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindLong(54, entity.getGsaJWODAssociated() ? 1 : 0);
                }
                if (entity.getGsaOpenMarket() == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindLong(55, entity.getGsaOpenMarket() ? 1 : 0);
                }
                if (entity.getHasAlternates() == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindLong(56, entity.getHasAlternates() ? 1 : 0);
                }
                if (entity.getHasCompliantAlternates() == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindLong(57, entity.getHasCompliantAlternates() ? 1 : 0);
                }
                if (entity.getHazmatCode() == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, entity.getHazmatCode());
                }
                if (entity.getHazmatOrOtherRegulatedMaterial() == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindLong(59, entity.getHazmatOrOtherRegulatedMaterial() ? 1 : 0);
                }
                if (entity.getHazmatProduct() == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindLong(60, entity.getHazmatProduct() ? 1 : 0);
                }
                if (entity.getIcons() == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindString(61, entity.getIcons());
                }
                if (entity.getInCustomCatalog() == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindLong(62, entity.getInCustomCatalog() ? 1 : 0);
                }
                if (entity.getLawMilitary() == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindLong(63, entity.getLawMilitary() ? 1 : 0);
                }
                // llcl_message keeps its underscore as the column name; the getter is
                // getLlcl_message and the SELECT lists it at cursor index 63.
                if (entity.getLlcl_message() == null) {
                    statement.bindNull(64);
                } else {
                    statement.bindString(64, entity.getLlcl_message());
                }
                if (entity.getManufacturer() == null) {
                    statement.bindNull(65);
                } else {
                    statement.bindString(65, entity.getManufacturer());
                }
                if (entity.getManufacturerModelNumber() == null) {
                    statement.bindNull(66);
                } else {
                    statement.bindString(66, entity.getManufacturerModelNumber());
                }
                if (entity.getMaterialType() == null) {
                    statement.bindNull(67);
                } else {
                    statement.bindString(67, entity.getMaterialType());
                }
                // Written from an Integer through bindLong, so it fits the getInt used at index 67
                // to read it back; 250 round-trips as 250.
                if (entity.getMaxOrderQuantityFromSAP() == null) {
                    statement.bindNull(68);
                } else {
                    statement.bindLong(68, entity.getMaxOrderQuantityFromSAP());
                }
                if (entity.getMercury() == null) {
                    statement.bindNull(69);
                } else {
                    statement.bindLong(69, entity.getMercury() ? 1 : 0);
                }
                if (entity.getMotorEfficiencyGroup() == null) {
                    statement.bindNull(70);
                } else {
                    statement.bindString(70, entity.getMotorEfficiencyGroup());
                }
                if (entity.getName() == null) {
                    statement.bindNull(71);
                } else {
                    statement.bindString(71, entity.getName());
                }
                if (entity.getNewProduct() == null) {
                    statement.bindNull(72);
                } else {
                    statement.bindLong(72, entity.getNewProduct() ? 1 : 0);
                }
                if (entity.getNominalEfficiencyRating() == null) {
                    statement.bindNull(73);
                } else {
                    statement.bindString(73, entity.getNominalEfficiencyRating());
                }
                // numberOfReviews follows the Integer pattern: bind index 74, cursor getInt(73).
                if (entity.getNumberOfReviews() == null) {
                    statement.bindNull(74);
                } else {
                    statement.bindLong(74, entity.getNumberOfReviews());
                }
                if (entity.getOnlineAvailabilityStatus() == null) {
                    statement.bindNull(75);
                } else {
                    statement.bindString(75, entity.getOnlineAvailabilityStatus());
                }
                if (entity.getPandemicStatus() == null) {
                    statement.bindNull(76);
                } else {
                    statement.bindString(76, entity.getPandemicStatus());
                }
                if (entity.getParentProductDetailUrl() == null) {
                    statement.bindNull(77);
                } else {
                    statement.bindString(77, entity.getParentProductDetailUrl());
                }
                if (entity.getPartsDataList() == null) {
                    statement.bindNull(78);
                } else {
                    statement.bindString(78, entity.getPartsDataList());
                }
                if (entity.getPictureUrl() == null) {
                    statement.bindNull(79);
                } else {
                    statement.bindString(79, entity.getPictureUrl());
                }
                if (entity.getPictureUrl300() == null) {
                    statement.bindNull(80);
                } else {
                    statement.bindString(80, entity.getPictureUrl300());
                }
                if (entity.getPictureUrl600() == null) {
                    statement.bindNull(81);
                } else {
                    statement.bindString(81, entity.getPictureUrl600());
                }
                // pictureByteArray is the only BLOB column: bindBlob stores the bytes and
                // getBlob(81) returns them, so getAllProducts loads every stored picture into
                // memory along with the rest of each row.
                if (entity.getPictureByteArray() == null) {
                    statement.bindNull(82);
                } else {
                    statement.bindBlob(82, entity.getPictureByteArray());
                }
                // ppi is a Boolean at 83 and ppiQty an Integer at 84; getAllProducts reads them
                // back from indices 82 and 83.
                if (entity.getPpi() == null) {
                    statement.bindNull(83);
                } else {
                    statement.bindLong(83, entity.getPpi() ? 1 : 0);
                }
                if (entity.getPpiQty() == null) {
                    statement.bindNull(84);
                } else {
                    statement.bindLong(84, entity.getPpiQty());
                }
                if (entity.getPreviousPurchasedDate() == null) {
                    statement.bindNull(85);
                } else {
                    statement.bindString(85, entity.getPreviousPurchasedDate());
                }
                if (entity.getPriceData() == null) {
                    statement.bindNull(86);
                } else {
                    statement.bindString(86, entity.getPriceData());
                }
                if (entity.getPriceEffectiveCode() == null) {
                    statement.bindNull(87);
                } else {
                    statement.bindString(87, entity.getPriceEffectiveCode());
                }
                // priceView on the product is a Double column read by getDouble(87); it lives in
                // the ProductEntity row itself, in a different table from the rows insertPriceView
                // writes.
                if (entity.getPriceView() == null) {
                    statement.bindNull(88);
                } else {
                    statement.bindDouble(88, entity.getPriceView());
                }
                if (entity.getPricerCategoryCode() == null) {
                    statement.bindNull(89);
                } else {
                    statement.bindString(89, entity.getPricerCategoryCode());
                }
                if (entity.getPricingSummary() == null) {
                    statement.bindNull(90);
                } else {
                    statement.bindString(90, entity.getPricingSummary());
                }
                if (entity.getPrimaryCategoryPath() == null) {
                    statement.bindNull(91);
                } else {
                    statement.bindString(91, entity.getPrimaryCategoryPath());
                }
                if (entity.getProductDetailUrl() == null) {
                    statement.bindNull(92);
                } else {
                    statement.bindString(92, entity.getProductDetailUrl());
                }
                if (entity.getProductDetailsDescription() == null) {
                    statement.bindNull(93);
                } else {
                    statement.bindString(93, entity.getProductDetailsDescription());
                }
                if (entity.getProductImages() == null) {
                    statement.bindNull(94);
                } else {
                    statement.bindString(94, entity.getProductImages());
                }
                if (entity.getProductManagerCode() == null) {
                    statement.bindNull(95);
                } else {
                    statement.bindString(95, entity.getProductManagerCode());
                }
                if (entity.getRefrigerant() == null) {
                    statement.bindNull(96);
                } else {
                    statement.bindLong(96, entity.getRefrigerant() ? 1 : 0);
                }
                if (entity.getRelatedSkus() == null) {
                    statement.bindNull(97);
                } else {
                    statement.bindString(97, entity.getRelatedSkus());
                }
                if (entity.getReplacementParts() == null) {
                    statement.bindNull(98);
                } else {
                    statement.bindString(98, entity.getReplacementParts());
                }
                // reproductiveHarmful and requiredAccessoriesFlag, at 99 and 100, are Booleans
                // stored as 0 or 1, while requiredAccessoriesSkus at 101 is text.
                if (entity.getReproductiveHarmful() == null) {
                    statement.bindNull(99);
                } else {
                    statement.bindLong(99, entity.getReproductiveHarmful() ? 1 : 0);
                }
                if (entity.getRequiredAccessoriesFlag() == null) {
                    statement.bindNull(100);
                } else {
                    statement.bindLong(100, entity.getRequiredAccessoriesFlag() ? 1 : 0);
                }
                if (entity.getRequiredAccessoriesSkus() == null) {
                    statement.bindNull(101);
                } else {
                    statement.bindString(101, entity.getRequiredAccessoriesSkus());
                }
                if (entity.getRestrictedCountries() == null) {
                    statement.bindNull(102);
                } else {
                    statement.bindString(102, entity.getRestrictedCountries());
                }
                if (entity.getRestrictedSalesCode() == null) {
                    statement.bindNull(103);
                } else {
                    statement.bindString(103, entity.getRestrictedSalesCode());
                }
                if (entity.getRestrictedStates() == null) {
                    statement.bindNull(104);
                } else {
                    statement.bindString(104, entity.getRestrictedStates());
                }
                if (entity.getEnhancedContent() == null) {
                    statement.bindNull(105);
                } else {
                    statement.bindString(105, entity.getEnhancedContent());
                }
                // roundedAverageRating is an Integer column, unlike the Double averageRating at 5:
                // a rating of 4 binds with bindLong and reads back with getInt(105).
                if (entity.getRoundedAverageRating() == null) {
                    statement.bindNull(106);
                } else {
                    statement.bindLong(106, entity.getRoundedAverageRating());
                }
                if (entity.getSalesStatus() == null) {
                    statement.bindNull(107);
                } else {
                    statement.bindString(107, entity.getSalesStatus());
                }
                if (entity.getSalesStatusMessage() == null) {
                    statement.bindNull(108);
                } else {
                    statement.bindString(108, entity.getSalesStatusMessage());
                }
                if (entity.getSearchCategoryPath() == null) {
                    statement.bindNull(109);
                } else {
                    statement.bindString(109, entity.getSearchCategoryPath());
                }
                if (entity.getSellPackData() == null) {
                    statement.bindNull(110);
                } else {
                    statement.bindString(110, entity.getSellPackData());
                }
                if (entity.getSevenCombo() == null) {
                    statement.bindNull(111);
                } else {
                    statement.bindLong(111, entity.getSevenCombo() ? 1 : 0);
                }
                if (entity.getShipOnly() == null) {
                    statement.bindNull(112);
                } else {
                    statement.bindLong(112, entity.getShipOnly() ? 1 : 0);
                }
                if (entity.getShipPackData() == null) {
                    statement.bindNull(113);
                } else {
                    statement.bindString(113, entity.getShipPackData());
                }
                if (entity.getSourcedItem() == null) {
                    statement.bindNull(114);
                } else {
                    statement.bindLong(114, entity.getSourcedItem() ? 1 : 0);
                }
                // sourcingItemMinimumQty is an Integer between two Booleans, sourcedItem at 114
                // and sourcingProduct at 116; it is read back with getInt(114).
                if (entity.getSourcingItemMinimumQty() == null) {
                    statement.bindNull(115);
                } else {
                    statement.bindLong(115, entity.getSourcingItemMinimumQty());
                }
                if (entity.getSourcingProduct() == null) {
                    statement.bindNull(116);
                } else {
                    statement.bindLong(116, entity.getSourcingProduct() ? 1 : 0);
                }
                if (entity.getSourcingQuoteDetailURL() == null) {
                    statement.bindNull(117);
                } else {
                    statement.bindString(117, entity.getSourcingQuoteDetailURL());
                }
                if (entity.getSourcingQuoteNumber() == null) {
                    statement.bindNull(118);
                } else {
                    statement.bindString(118, entity.getSourcingQuoteNumber());
                }
                if (entity.getSpecialHandling() == null) {
                    statement.bindNull(119);
                } else {
                    statement.bindLong(119, entity.getSpecialHandling() ? 1 : 0);
                }
                // tableview is a Boolean, bound at 120 and read as getInt(119) != 0, while the
                // specification fields around it are strings.
                if (entity.getTableview() == null) {
                    statement.bindNull(120);
                } else {
                    statement.bindLong(120, entity.getTableview() ? 1 : 0);
                }
                if (entity.getSolrTechnicalSpecifications() == null) {
                    statement.bindNull(121);
                } else {
                    statement.bindString(121, entity.getSolrTechnicalSpecifications());
                }
                if (entity.getTechnicalSpecifications() == null) {
                    statement.bindNull(122);
                } else {
                    statement.bindString(122, entity.getTechnicalSpecifications());
                }
                if (entity.getTripleGuardWarranty() == null) {
                    statement.bindNull(123);
                } else {
                    statement.bindString(123, entity.getTripleGuardWarranty());
                }
                if (entity.getTruncatedLongDescription() == null) {
                    statement.bindNull(124);
                } else {
                    statement.bindString(124, entity.getTruncatedLongDescription());
                }
                if (entity.getUnspsc() == null) {
                    statement.bindNull(125);
                } else {
                    statement.bindString(125, entity.getUnspsc());
                }
                if (entity.getValidAddToCartQtyChoices() == null) {
                    statement.bindNull(126);
                } else {
                    statement.bindString(126, entity.getValidAddToCartQtyChoices());
                }
                if (entity.getWarrantySelected() == null) {
                    statement.bindNull(127);
                } else {
                    statement.bindString(127, entity.getWarrantySelected());
                }
                if (entity.getWpLongDescription() == null) {
                    statement.bindNull(128);
                } else {
                    statement.bindString(128, entity.getWpLongDescription());
                }
                // cspQuoteNumber takes the last bind index, 129, and its cursor index, 128, is the
                // last argument to the ProductEntity constructor. A new column needs four matching
                // edits: the INSERT column list, one more placeholder, a bind here and a read in
                // getAllProducts.
                if (entity.getCspQuoteNumber() == null) {
                    statement.bindNull(129);
                } else {
                    statement.bindString(129, entity.getCspQuoteNumber());
                }
            }
        };
        // A second insertion adapter with its own 18-column statement, shared by every
        // insertPriceView call.
        this.__insertionAdapterOfPriceViewEntity = new EntityInsertionAdapter<PriceViewEntity>(database) {
            @Override
            protected String createQuery() {
                // A newer price for the same product code replaces the stored one.
                return "INSERT OR REPLACE INTO `PriceViewEntity` (`productCode`,`action`,`currency`,`expDate`,`icon`,`lotPricing`,`priceCode`,`priceCodeType`,`priceCurrencyIso`,`savings`,`sellFormattedPrice`,`sellLabel`,`sellPrice`,`sellPriceText`,`strike`,`tooltipLabel`,`type`,`uomLabel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Same numbering rule as the product binding: the n-th column in createQuery takes
            // index n, from productCode at 1 to uomLabel at 18.
            @Override
            protected void bind(SupportSQLiteStatement statement, PriceViewEntity entity) {
                // productCode is bound without a null check, so every price must carry the product
                // code it belongs to.
                statement.bindString(1, entity.getProductCode());
                if (entity.getAction() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAction());
                }
                if (entity.getCurrency() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCurrency());
                }
                if (entity.getExpDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getExpDate());
                }
                if (entity.getIcon() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getIcon());
                }
                if (entity.getLotPricing() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLotPricing());
                }
                if (entity.getPriceCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPriceCode());
                }
                if (entity.getPriceCodeType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getPriceCodeType());
                }
                if (entity.getPriceCurrencyIso() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getPriceCurrencyIso());
                }
                if (entity.getSavings() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getSavings());
                }
                if (entity.getSellFormattedPrice() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getSellFormattedPrice());
                }
                if (entity.getSellLabel() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getSellLabel());
                }
                // sellPrice is the only numeric column of this table, bound as a REAL; the
                // formatted price at 11 and the price text at 14 are separate strings, and nothing
                // here derives one from another.
                if (entity.getSellPrice() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, entity.getSellPrice());
                }
                if (entity.getSellPriceText() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getSellPriceText());
                }
                if (entity.getStrike() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getStrike());
                }
                if (entity.getTooltipLabel() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getTooltipLabel());
                }
                if (entity.getType() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getType());
                }
                // uomLabel closes the row at 18, so no binding here continues past the column list
                // in createQuery.
                if (entity.getUomLabel() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getUomLabel());
                }
            }
        };
        // Without a WHERE clause this empties the whole product table, across all orders.
        this.__preparedStmtOfDeleteProducts = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ProductEntity";
            }
        };
        // Also unconditional: every cached price row goes, whatever its product code.
        this.__preparedStmtOfDeletePrices = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM PriceViewEntity";
            }
        };
    }

    /**
     * No type converters are needed because every field maps directly to TEXT, INTEGER, REAL or
     * BLOB through the binds and getters above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object getAllProducts(Continuation<? super List<ProductEntity>> continuation) {
        // Constructor arguments follow the SELECT list, which is the table's column order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `sapOrderNumber`,`aggregatedProductCount`,`allHarmful`,`alternateSkus`,`averageRating`,`bodCode`,`brand`,`browsePath`,`browsePathType`,`californiaProposition65Code`,`californiaProposition65Warning`,`cancerCausing`,`catalogId`,`catalogGroupNumber`,`catalogPageNumber`,`categoryData`,`checkAvailability`,`chemicalProduct`,`code`,`complianceCertNo`,`contentUnit`,`countryOfOrigin`,`cpcCode`,`crossReferenceData`,`customCatalogIcon`,`customerPartNumber`,`dataSheetAvailable`,`dataSheets`,`deliveryTime`,`description`,`disclaimerURL`,`distributionNotesFlag`,`diversity`,`entityCategoryId`,`expiryDate`,`export`,`faqAvailable`,`formattedPPIDate`,`freightCode`,`freightIndicator`,`freightMessage`,`freightSurchargeIndicator`,`ftcCircleE`,`ftcCircleEText`,`ftcEnergyGuide`,`ftcEnergyGuidePdfUrl`,`ftcEnergyGuideText`,`ftcLightingFacts`,`ftcLightingFactsPdfUrl`,`ftcLightingFactsText`,`green`,`greenAttribute`,`gsaCompliant`,`gsaJWODAssociated`,`gsaOpenMarket`,`hasAlternates`,`hasCompliantAlternates`,`hazmatCode`,`hazmatOrOtherRegulatedMaterial`,`hazmatProduct`,`icons`,`inCustomCatalog`,`lawMilitary`,`llcl_message`,`manufacturer`,`manufacturerModelNumber`,`materialType`,`maxOrderQuantityFromSAP`,`mercury`,`motorEfficiencyGroup`,`name`,`newProduct`,`nominalEfficiencyRating`,`numberOfReviews`,`onlineAvailabilityStatus`,`pandemicStatus`,`parentProductDetailUrl`,`partsDataList`,`pictureUrl`,`pictureUrl300`,`pictureUrl600`,`pictureByteArray`,`ppi`,`ppiQty`,`previousPurchasedDate`,`priceData`,`priceEffectiveCode`,`priceView`,`pricerCategoryCode`,`pricingSummary`,`primaryCategoryPath`,`productDetailUrl`,`productDetailsDescription`,`productImages`,`productManagerCode`,`refrigerant`,`relatedSkus`,`replacementParts`,`reproductiveHarmful`,`requiredAccessoriesFlag`,`requiredAccessoriesSkus`,`restrictedCountries`,`restrictedSalesCode`,`restrictedStates`,`enhancedContent`,`roundedAverageRating`,`salesStatus`,`salesStatusMessage`,`searchCategoryPath`,`sellPackData`,`sevenCombo`,`shipOnly`,`shipPackData`,`sourcedItem`,`sourcingItemMinimumQty`,`sourcingProduct`,`sourcingQuoteDetailURL`,`sourcingQuoteNumber`,`specialHandling`,`tableview`,`solrTechnicalSpecifications`,`technicalSpecifications`,`tripleGuardWarranty`,`truncatedLongDescription`,`unspsc`,`validAddToCartQtyChoices`,`warrantySelected`,`wpLongDescription`,`cspQuoteNumber` FROM ProductEntity", 0);
        // The signal is handed to CoroutinesRoom.execute, which cancels it if the calling
        // coroutine is cancelled; the cursor query itself receives null in its signal slot.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction is opened around the read; the suspended caller resumes with
        // the list that call returns.
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<List<ProductEntity>>() {
            @Override
            public List<ProductEntity> call() {
                // The cursor is opened only when CoroutinesRoom invokes this callable, and it is
                // read to the end before the callable returns.
                Cursor query = DBUtil.query(ProductDao_Impl.this.__db, statement, false, null);
                try {
                    // getCount sizes the list up front; an empty table yields an empty list, never
                    // null.
                    List<ProductEntity> result = new ArrayList<ProductEntity>(query.getCount());
                    // Each pass builds one entity from the current row, so n rows give n entities
                    // in cursor order; the query has no ORDER BY.
                    while (query.moveToNext()) {
                        // Arguments are read strictly by index. Nullable columns use isNull first
                        // so SQL NULL becomes a Java null, not 0 or false; Boolean columns compare
                        // getInt with 0; only indices 0 and 18 skip the null check.
                        result.add(new ProductEntity(
                            query.getString(0),
                            query.isNull(1) ? null : query.getInt(1),
                            query.isNull(2) ? null : query.getInt(2) != 0,
                            query.isNull(3) ? null : query.getString(3),
                            query.isNull(4) ? null : query.getDouble(4),
                            query.isNull(5) ? null : query.getString(5),
                            query.isNull(6) ? null : query.getString(6),
                            query.isNull(7) ? null : query.getString(7),
                            query.isNull(8) ? null : query.getString(8),
                            query.isNull(9) ? null : query.getString(9),
                            query.isNull(10) ? null : query.getString(10),
                            query.isNull(11) ? null : query.getInt(11) != 0,
                            query.isNull(12) ? null : query.getString(12),
                            query.isNull(13) ? null : query.getString(13),
                            query.isNull(14) ? null : query.getString(14),
                            query.isNull(15) ? null : query.getString(15),
                            query.isNull(16) ? null : query.getInt(16) != 0,
                            query.isNull(17) ? null : query.getInt(17) != 0,
                            query.getString(18),
                            query.isNull(19) ? null : query.getString(19),
                            query.isNull(20) ? null : query.getString(20),
                            query.isNull(21) ? null : query.getString(21),
                            query.isNull(22) ? null : query.getString(22),
                            query.isNull(23) ? null : query.getString(23),
                            query.isNull(24) ? null : query.getString(24),
                            query.isNull(25) ? null : query.getString(25),
                            query.isNull(26) ? null : query.getInt(26) != 0,
                            query.isNull(27) ? null : query.getString(27),
                            query.isNull(28) ? null : query.getDouble(28),
                            query.isNull(29) ? null : query.getString(29),
                            query.isNull(30) ? null : query.getString(30),
                            query.isNull(31) ? null : query.getInt(31) != 0,
                            query.isNull(32) ? null : query.getInt(32) != 0,
                            query.isNull(33) ? null : query.getString(33),
                            query.isNull(34) ? null : query.getString(34),
                            query.isNull(35) ? null : query.getInt(35) != 0,
                            query.isNull(36) ? null : query.getInt(36) != 0,
                            query.isNull(37) ? null : query.getString(37),
                            query.isNull(38) ? null : query.getString(38),
                            query.isNull(39) ? null : query.getString(39),
                            query.isNull(40) ? null : query.getString(40),
                            query.isNull(41) ? null : query.getInt(41) != 0,
                            query.isNull(42) ? null : query.getInt(42) != 0,
                            query.isNull(43) ? null : query.getString(43),
                            query.isNull(44) ? null : query.getInt(44) != 0,
                            query.isNull(45) ? null : query.getString(45),
                            query.isNull(46) ? null : query.getString(46),
                            query.isNull(47) ? null : query.getInt(47) != 0,
                            query.isNull(48) ? null : query.getString(48),
                            query.isNull(49) ? null : query.getString(49),
                            query.isNull(50) ? null : query.getInt(50) != 0,
                            query.isNull(51) ? null : query.getString(51),
                            query.isNull(52) ? null : query.getInt(52) != 0,
                            query.isNull(53) ? null : query.getInt(53) != 0,
                            query.isNull(54) ? null : query.getInt(54) != 0,
                            query.isNull(55) ? null : query.getInt(55) != 0,
                            query.isNull(56) ? null : query.getInt(56) != 0,
                            query.isNull(57) ? null : query.getString(57),
                            query.isNull(58) ? null : query.getInt(58) != 0,
                            query.isNull(59) ? null : query.getInt(59) != 0,
                            query.isNull(60) ? null : query.getString(60),
                            query.isNull(61) ? null : query.getInt(61) != 0,
                            query.isNull(62) ? null : query.getInt(62) != 0,
                            query.isNull(63) ? null : query.getString(63),
                            query.isNull(64) ? null : query.getString(64),
                            query.isNull(65) ? null : query.getString(65),
                            query.isNull(66) ? null : query.getString(66),
                            query.isNull(67) ? null : query.getInt(67),
                            query.isNull(68) ? null : query.getInt(68) != 0,
                            query.isNull(69) ? null : query.getString(69),
                            query.isNull(70) ? null : query.getString(70),
                            query.isNull(71) ? null : query.getInt(71) != 0,
                            query.isNull(72) ? null : query.getString(72),
                            query.isNull(73) ? null : query.getInt(73),
                            query.isNull(74) ? null : query.getString(74),
                            query.isNull(75) ? null : query.getString(75),
                            query.isNull(76) ? null : query.getString(76),
                            query.isNull(77) ? null : query.getString(77),
                            query.isNull(78) ? null : query.getString(78),
                            query.isNull(79) ? null : query.getString(79),
                            query.isNull(80) ? null : query.getString(80),
                            query.isNull(81) ? null : query.getBlob(81),
                            query.isNull(82) ? null : query.getInt(82) != 0,
                            query.isNull(83) ? null : query.getInt(83),
                            query.isNull(84) ? null : query.getString(84),
                            query.isNull(85) ? null : query.getString(85),
                            query.isNull(86) ? null : query.getString(86),
                            query.isNull(87) ? null : query.getDouble(87),
                            query.isNull(88) ? null : query.getString(88),
                            query.isNull(89) ? null : query.getString(89),
                            query.isNull(90) ? null : query.getString(90),
                            query.isNull(91) ? null : query.getString(91),
                            query.isNull(92) ? null : query.getString(92),
                            query.isNull(93) ? null : query.getString(93),
                            query.isNull(94) ? null : query.getString(94),
                            query.isNull(95) ? null : query.getInt(95) != 0,
                            query.isNull(96) ? null : query.getString(96),
                            query.isNull(97) ? null : query.getString(97),
                            query.isNull(98) ? null : query.getInt(98) != 0,
                            query.isNull(99) ? null : query.getInt(99) != 0,
                            query.isNull(100) ? null : query.getString(100),
                            query.isNull(101) ? null : query.getString(101),
                            query.isNull(102) ? null : query.getString(102),
                            query.isNull(103) ? null : query.getString(103),
                            query.isNull(104) ? null : query.getString(104),
                            query.isNull(105) ? null : query.getInt(105),
                            query.isNull(106) ? null : query.getString(106),
                            query.isNull(107) ? null : query.getString(107),
                            query.isNull(108) ? null : query.getString(108),
                            query.isNull(109) ? null : query.getString(109),
                            query.isNull(110) ? null : query.getInt(110) != 0,
                            query.isNull(111) ? null : query.getInt(111) != 0,
                            query.isNull(112) ? null : query.getString(112),
                            query.isNull(113) ? null : query.getInt(113) != 0,
                            query.isNull(114) ? null : query.getInt(114),
                            query.isNull(115) ? null : query.getInt(115) != 0,
                            query.isNull(116) ? null : query.getString(116),
                            query.isNull(117) ? null : query.getString(117),
                            query.isNull(118) ? null : query.getInt(118) != 0,
                            query.isNull(119) ? null : query.getInt(119) != 0,
                            query.isNull(120) ? null : query.getString(120),
                            query.isNull(121) ? null : query.getString(121),
                            query.isNull(122) ? null : query.getString(122),
                            query.isNull(123) ? null : query.getString(123),
                            query.isNull(124) ? null : query.getString(124),
                            query.isNull(125) ? null : query.getString(125),
                            query.isNull(126) ? null : query.getString(126),
                            query.isNull(127) ? null : query.getString(127),
                            query.isNull(128) ? null : query.getString(128)));
                    }
                    // The list is returned from inside try, so the finally block below still runs
                    // before the coroutine resumes.
                    return result;
                } finally {
                    // Closing the cursor and releasing the query happen even when a getter or the
                    // constructor throws; release returns the RoomSQLiteQuery to Room's shared
                    // pool, so it must not be used after this.
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getProductCount(Continuation<? super Integer> continuation) {
        // No placeholders, hence 0 bind arguments; the acquired query is released in the finally
        // block below.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ProductEntity", 0);
        // As in getAllProducts, the signal goes only to CoroutinesRoom.execute, not to the cursor
        // query.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor query = DBUtil.query(ProductDao_Impl.this.__db, statement, false, null);
                try {
                    // COUNT(*) yields one row even for an empty table, giving 0; the moveToFirst
                    // check also turns a cursor without rows into 0 instead of an error.
                    return query.moveToFirst() ? query.getInt(0) : 0;
                } finally {
                    // Same cleanup as getAllProducts: the cursor closes and the query goes back to
                    // the pool on every path, including an exception.
                    query.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertProduct(final ProductEntity product, Continuation<? super Unit> continuation) {
        // true marks this work as transactional for CoroutinesRoom's dispatching; the explicit
        // begin and end inside are what make the insert atomic.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Begun before the insert so that the write and its commit form one unit;
                // endTransaction in finally closes it on every path.
                ProductDao_Impl.this.__db.beginTransaction();
                try {
                    // The adapter acquires its shared statement, binds the entity through bind
                    // above, runs the INSERT OR REPLACE and releases the statement again.
                    ProductDao_Impl.this.__insertionAdapterOfProductEntity.insert(product);
                    // Reached only if insert did not throw; without this mark, endTransaction
                    // rolls the insert back.
                    ProductDao_Impl.this.__db.setTransactionSuccessful();
                    // Unit stands for the result of a suspend function that returns nothing.
                    return Unit.INSTANCE;
                } finally {
                    // Commits if setTransactionSuccessful ran, otherwise rolls back, so a failed
                    // bind leaves the table as it was.
                    ProductDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertPriceView(final PriceViewEntity priceView, Continuation<? super Unit> continuation) {
        // Same shape as insertProduct but on the price table; a product and its price written by
        // two calls commit in two separate transactions.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ProductDao_Impl.this.__db.beginTransaction();
                try {
                    // Binds through the PriceViewEntity adapter, so an existing row with the same
                    // key is replaced by this one.
                    ProductDao_Impl.this.__insertionAdapterOfPriceViewEntity.insert(priceView);
                    ProductDao_Impl.this.__db.setTransactionSuccessful();
                    // Marks the price insert for commit; a throw before this line leaves it
                    // uncommitted.
                    return Unit.INSTANCE;
                } finally {
                    ProductDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Both statements are acquired before the transaction begins, and the outer
                // finally releases them even if beginTransaction or a delete throws.
                SupportSQLiteStatement productStmt = ProductDao_Impl.this.__preparedStmtOfDeleteProducts.acquire();
                SupportSQLiteStatement priceStmt = ProductDao_Impl.this.__preparedStmtOfDeletePrices.acquire();
                try {
                    ProductDao_Impl.this.__db.beginTransaction();
                    try {
                        // Products are deleted first and prices second, inside one transaction, so
                        // either both tables end up empty or, on failure, neither changes.
                        productStmt.executeUpdateDelete();
                        priceStmt.executeUpdateDelete();
                        // Set only after both deletes have run; if the price delete throws, the
                        // product delete is rolled back as well.
                        ProductDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        ProductDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    // Releasing hands each compiled statement back for reuse by the next
                    // deleteAll; this runs after endTransaction, whether the deletes committed or
                    // not.
                    ProductDao_Impl.this.__preparedStmtOfDeleteProducts.release(productStmt);
                    ProductDao_Impl.this.__preparedStmtOfDeletePrices.release(priceStmt);
                }
            }
        }, continuation);
    }
}
