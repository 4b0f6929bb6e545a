/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface: each method describes one
 * request through its verb, path, query, path-segment, form and body annotations, and Retrofit
 * generates the client that builds it. Calling a method sends nothing; the returned Call must be
 * executed or enqueued, and the configured converter then turns the response into the declared
 * type, or hands back a raw ResponseBody that the caller parses itself. No cart or checkout method
 * takes a cart identifier, so which cart they change is not chosen by any argument here. Most of
 * those methods have a twin under /api/v1/oms/orders/{orderCode} that sends the same body type
 * against a named order instead.
 */
package api.endpoints;

import com.melraren.api.data.AddedToCartObject;
import com.melraren.api.data.AddressesPage;
import com.melraren.api.data.BulkAddToCartResponse;
import com.melraren.api.data.checkout.AddressData;
import com.melraren.api.data.checkout.AddressOptionData;
import com.melraren.api.data.checkout.AddressOptionPaginationData;
import com.melraren.api.data.checkout.AddressResponseData;
import com.melraren.api.data.checkout.Admin;
import com.melraren.api.data.checkout.BillingShippingCarrierOptionData;
import com.melraren.api.data.checkout.BranchLocationData;
import com.melraren.api.data.checkout.BranchLocationOptionData;
import com.melraren.api.data.checkout.CartModifyResponseDO;
import com.melraren.api.data.checkout.CartRecipientData;
import com.melraren.api.data.checkout.CartViolationResponse;
import com.melraren.api.data.checkout.CheckoutCartData;
import com.melraren.api.data.checkout.CheckoutItemTaxPayload;
import com.melraren.api.data.checkout.CountryData;
import com.melraren.api.data.checkout.EproPurchaser;
import com.melraren.api.data.checkout.ItemDestination;
import com.melraren.api.data.checkout.ItemLevelShippingLabelDO;
import com.melraren.api.data.checkout.OmsOrderDO;
import com.melraren.api.data.checkout.PONumberPayload;
import com.melraren.api.data.checkout.PaymentMethodDO;
import com.melraren.api.data.checkout.PaymentMethodOptionData;
import com.melraren.api.data.checkout.PricedShippingServiceLevelOptionData;
import com.melraren.api.data.checkout.SetByIdentifierDO;
import com.melraren.api.data.checkout.ShippingLabelPackingListData;
import com.melraren.api.data.checkout.ShippingServiceLevelData;
import com.melraren.api.data.checkout.StandardDeliveryModeOptionData;
import com.melraren.api.data.checkout.StateMachineData;
import com.melraren.api.data.checkout.TaxJurisdictionOption;
import com.melraren.api.data.checkout.TaxJurisdictionPayload;
import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload;
import com.melraren.api.data.lorlador.cart.DeliveryAddressPayload;
import com.melraren.api.data.lorlador.cart.Subdivision;
import com.melraren.api.data.lorlador.savecartlabel.KSSaveCartLabelPayload;
import com.melraren.api.data.lorlador.spotbuy.KSAddSpotBuyToMobileCartPayload;
import com.melraren.api.data.lists.AddedListItem;
import com.melraren.api.data.lists.ListModel;
import com.melraren.api.data.lists.ListsPage;
import com.melraren.api.data.lists.ListsTypeAheadPage;
import com.melraren.api.data.lists.ProductsList;
import com.melraren.api.data.lists.UpdatedListModel;
import com.melraren.api.data.lists.folders.CreateFolderRequestObject;
import com.melraren.api.data.lists.folders.ListFolder;
import com.melraren.api.data.lists.folders.NewFolder;
import com.melraren.api.data.notifications.delete.DeleteNotificationObject;
import com.melraren.api.data.oms.OmsPendingOrderPagination;
import com.melraren.api.data.orderHistory.DeniedOrderQueryResultData;
import com.melraren.api.data.orderHistory.DetailedOrderStatusData;
import com.melraren.api.data.orderHistory.HistoryQueryData;
import com.melraren.api.data.orderHistory.OrderHistoryFilterOptions;
import com.melraren.api.data.orderHistory.OrderHistoryOrderByFilterOptions;
import com.melraren.api.data.orderHistory.TrackingCarrierDetailsData;
import com.melraren.api.data.pendingOrders.OmsPendingEligibilityOrderType;
import com.melraren.api.data.pendingOrders.OmsPendingOrderParameters;
import com.melraren.api.data.pendingOrders.PendingOrderFilterItemOption;
import com.melraren.api.data.pendingOrders.PendingOrderFilterOptions;
import com.melraren.api.data.product.PriceView;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.quotes.PaginationCspQuoteDetails;
import com.melraren.api.data.quotes.PaginationCspQuoteItems;
import com.melraren.api.data.quotes.PaginationCspQuotes;
import com.melraren.api.data.quotes.PaginationSoiQuoteDetails;
import com.melraren.api.data.quotes.PaginationSoiQuoteItems;
import com.melraren.api.data.quotes.PaginationSoiQuotes;
import com.melraren.api.data.quotes.QuotesSortOption;
import com.melraren.api.data.recentlyPurchased.PurchasedProductsPage;
import com.melraren.api.data.request.DefaultBranchRequest;
import com.melraren.api.data.request.DeleteNotificationsRequest;
import com.melraren.api.data.request.LegalResponse;
import com.melraren.api.data.request.LocationModel;
import com.melraren.api.data.retrofitrequests.RtaPayload;
import com.melraren.api.data.rta.Rta;
import com.melraren.api.data.search.SearchPageData;
import com.melraren.api.data.typeahead.SuggestionObject;
import com.melraren.api.data.user.ContactInfoDO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Retrofit.create builds a proxy for this interface. A path that starts with a slash resolves
 * against the host root of the base URL. A path without one resolves relative to the base URL's
 * own path, and the two only agree when the base URL has no path.
 */
public interface CommerceApi {

	// Branch APIs
	@GET("/api/v1/branches/search")
	Call<List<BranchLocationData>> searchBranchesByLocation(@Query("latitude") double latitude, @Query("longitude") double longitude,
			@Query("miles") int distance);

	/**
	 * This shares the match path with matchBranchesByCountry, and the two differ only in sending
	 * stateCode or countryCode. A null String leaves its parameter out of the URL, so a null here
	 * requests the match path with no query at all.
	 */
	@GET("/api/v1/branches/match")
	Call<List<BranchLocationData>> matchBranchesByState(@Query("stateCode") String stateCode);

	@GET("/api/v1/branches/match")
	Call<List<BranchLocationData>> matchBranchesByCountry(@Query("countryCode") String countryCode);

	/**
	 * This uses the same search path as searchBranchesByLocation but sends branchNumber instead of
	 * coordinates. miles is a primitive int, so it is always in the query, even when it is 0.
	 */
	@GET("/api/v1/branches/search")
	Call<List<BranchLocationData>> searchBranchesByNumber(@Query("branchNumber") String branchNumber, @Query("miles") int distance);

	/**
	 * branchNumber is placed into the path URL-encoded, so a slash inside it becomes %2F and stays
	 * in one segment. A null value makes Retrofit throw while building the request.
	 */
	@GET("/api/v1/branches/{branchNumber}")
	Call<BranchLocationData> getBranchByNumber(@Path("branchNumber") String branchNumber);

	// Account APIs
	@GET("/api/v1/myaccount/branches/default")
	Call<BranchLocationData> getDefaultBranch();

	/**
	 * Two PUTs go to the same default-branch path with different body classes. What is sent is
	 * simply whatever the converter produces for the object passed, SetByIdentifierDO here or
	 * DefaultBranchRequest in updateDefaultBranchByRequest.
	 */
	@PUT("/api/v1/myaccount/branches/default")
	Call<ResponseBody> updateDefaultBranch(@Body SetByIdentifierDO rptlBranchLocationOptionData);

	@PUT("/api/v1/myaccount/branches/default")
	Call<ResponseBody> updateDefaultBranchByRequest(@Body DefaultBranchRequest body);

	// Product APIs
	@POST("/api/v1/product/priceBySkus")
	Call<Map<String, PriceView>> getPricesBySkus(@Body List<String> skus, @Query("searchOption") String searchOption);

	// The same prices for the given account (order details of another account).
	@POST("/api/v1/product/priceBySkus")
	Call<Map<String, PriceView>> fetchPrices(@Body List<String> skus, @Query("accountNumber") String accountNumber);

	/**
	 * alternatesType travels as a query parameter here but as a path segment in
	 * getProductAlternates. A null is just dropped here, whereas the path version throws on null.
	 */
	@GET("/api/v1/products/{sku}/alternates/compliant")
	Call<List<Product>> getCompliantAlternates(@Path("sku") String sku, @Query("alternatesType") String alternatesType,
			@Query("searchOption") String searchOption);

	@GET("/api/v1/product/compliant/alternates/{sku}/{alternatesType}")
	Call<List<Product>> getProductAlternates(@Path("sku") String sku, @Path("alternatesType") String alternatesType,
			@Query("searchOption") String searchOption);

	/**
	 * The body is a prebuilt okhttp RequestBody, so it goes out exactly as constructed, with its
	 * own content type, and no converter touches it. extraInfo is a primitive and is always sent.
	 */
	@POST("/api/v1/product")
	Call<List<Product>> searchProducts(@Body RequestBody body, @Query("searchOption") String searchOption, @Query("extraInfo") boolean bool);

	/**
	 * This targets the same endpoint as searchProducts, but the SKU list is serialised by the
	 * converter and extraInfo is not sent.
	 */
	@POST("/api/v1/product")
	Call<ArrayList<Product>> getProducts(@Body List<String> skus, @Query("searchOption") String searchOption);

	/**
	 * extraInfo=false is fixed in the relative URL, and Retrofit appends the other query after it.
	 * With searchOption "X" the request is /api/v1/product?extraInfo=false&searchOption=X.
	 */
	@POST("/api/v1/product?extraInfo=false")
	Call<ArrayList<Product>> getProductsWithoutExtraInfo(@Body List<String> skus, @Query("searchOption") String searchOption);

	@GET
	Call<Product> fetchProductByUrl(@Url String url, @Query("searchOption") String searchOption);


	// Lists APIs
	@POST("/api/v1/myaccount/list/{id}/entries/")
	Call<ResponseBody> addEntriesToList(@Path("id") String id, @Body RequestBody body);

	/**
	 * This shares the entries path with addEntriesToList. That method posts a prebuilt RequestBody
	 * to a path with a trailing slash, while this one lets the converter serialise the
	 * AddedListItem list.
	 */
	@POST("/api/v1/myaccount/list/{listPk}/entries")
	Call<ResponseBody> addItemsToList(@Path("listPk") String listPk, @Body List<AddedListItem> items);

	/**
	 * Code and quantity go only in the query, so the POST carries an empty body. quantity is
	 * primitive and always sent.
	 */
	@POST("/api/v1/myaccount/list/{pkId}/entry")
	Call<ResponseBody> addListEntry(@Path("pkId") String pkId, @Query("code") String code, @Query("quantity") int quantity);

	/**
	 * Creation uses the v2 list path while entry changes and deletion use v1. The response is
	 * converted into a ListModel, the same type as the request body.
	 */
	@POST("/api/v2/myaccount/list")
	public Call<ListModel> createList(@Body ListModel body);

	// Notifications APIs
	@POST("/api/v1/myaccount/notifications/delete")
	Call<DeleteNotificationObject> deleteNotifications(@Body DeleteNotificationsRequest body);

	// Catalog APIs
	@GET("/api/v1/catalog/item/quotes/{cspQuoteId}")
	Call<PaginationCspQuoteDetails> getCspQuoteDetails(@Path("cspQuoteId") String cspQuoteId, @Query("sortField") String sortField,
			@Query("sortOrder") String sortOrder, @Query("pageNumber") int pageNumber, @Query("perPage") int perPage);

	// Lists APIs
	@DELETE("/api/v1/myaccount/list/{pkId}/entry/{sku}")
	Call<ResponseBody> removeListEntry(@Path("pkId") String pkId, @Path("sku") String sku);

	// Search APIs
	@GET("/api/v1/search/ta/{generalMaxCount}/{categoryMaxCount}/{brandMaxCount}")
	public Call<SuggestionObject> getSearchTypeAheadEntries(@Path("generalMaxCount") int maxResults, @Path("categoryMaxCount") int maxCategory,
			@Path("brandMaxCount") int maxBrand, @Query("t") String term, @Query("searchOption") String searchOption);

	/**
	 * This differs from getSearchTypeAheadEntries only in the tae segment. The three counts are
	 * path segments written as decimals, so counts of 10, 5 and 5 give
	 * /api/v1/search/tae/10/5/5?t=….
	 */
	@GET("/api/v1/search/tae/{generalMaxCount}/{categoryMaxCount}/{brandMaxCount}")
	public Call<SuggestionObject> getSearchSuggestions(@Path("generalMaxCount") int generalMaxCount,
			@Path("categoryMaxCount") int categoryMaxCount, @Path("brandMaxCount") int brandMaxCount, @Query("t") String term,
			@Query("searchOption") String searchOption);

	/**
	 * The caller supplies the whole URL, so nothing here fixes the path. The response is converted
	 * directly into SearchPageData.
	 */
	@GET
	public Call<SearchPageData> fetchSearchPage(@Url String endecaUrl);

	/**
	 * The converted URI comes back as a raw body, so the caller reads it as text itself.
	 */
	@GET("/api/v1/search/mapuri/endecatosolr")
	Call<ResponseBody> convertEndecaUri(@Query("endecaUri") String endecaUri);

	// Document download APIs
	@GET("/invoicehistory/getInvoicePDF")
	Call<ResponseBody> getInvoicePdf(@Query("custInvoiceNum") String invoiceNumber, @Query("sapInvoiceNum") String sapInvoiceNumber,
			@Query("accountNum") String accountNum);

	/**
	 * This fetches whatever URL is passed and returns the body unparsed. Reading and closing the
	 * ResponseBody is left to the caller.
	 */
	@GET
	Call<ResponseBody> downloadFileFromUrl(@Url String url);

	/**
	 * Like getInvoicePdf, this path sits outside the /api prefix. The document bytes come back as
	 * a raw ResponseBody.
	 */
	@GET("/invoicehistory/getPackingListPDF")
	Call<ResponseBody> getPackingListPdf(@Query("deliveryNum") String deliveryNum, @Query("accountNum") String accountNum);

	// Cart APIs
	@PUT("/api/v1/cart/promocode/{promoCode}")
	Call<ResponseBody> applyCartPromoCode(@Path("promoCode") String promoCode);

	/**
	 * The lite read and getCart both deserialise into CheckoutCartData. Code reading the result
	 * must cope with whichever fields the lite payload leaves out.
	 */
	@GET("/api/v2/cart/lite")
	Call<CheckoutCartData> getCartLite();

	/**
	 * The count arrives as a raw body rather than a number, so the caller must parse the text.
	 */
	@GET("/api/v1/cart/entries/count")
	Call<ResponseBody> getCartEntriesCount();

	/**
	 * Warranty removal and addition are both PUTs keyed only by the SKU in the path. The
	 * order-level twins add the order code as a second segment.
	 */
	@PUT("/api/v1/cart/removeWarranty/{sku}")
	Call<ResponseBody> removeCartWarranty(@Path("sku") String sku);

	@PUT("/api/v1/cart/addWarranty/{sku}")
	Call<ResponseBody> addCartWarranty(@Path("sku") String sku);

	/**
	 * This sets the recipient on the cart; updateOrderRecipient sends the same CartRecipientData
	 * for a named order.
	 */
	@PUT("/api/v1/cart/recipient")
	Call<ResponseBody> updateCartRecipient(@Body CartRecipientData recipient);

	/**
	 * Every value travels in the query of a POST with an empty body. A null cspQuoteNumber is
	 * omitted, while qty and notForPotableUse, being primitives, are always sent.
	 */
	@POST("/api/v1/cart/entry")
	Call<AddedToCartObject> addToCart(@Query("code") String productCode, @Query("qty") int quantity, @Query("notForPotableUse") boolean notForPotableUse,
			@Query("cspQuoteNumber") String cspQuoteNumber);

	/**
	 * Sourcing items use their own parameter names, sourcingItemCode and sourceItemQuantity,
	 * rather than addToCart's code and qty.
	 */
	@POST("/api/v1/cart/entry/addSourcingItemToCart")
	Call<AddedToCartObject> addSourcingItemToCart(@Query("sourcingItemCode") String sourcingItemCode, @Query("sourceItemQuantity") int qty);

	/**
	 * Each String detail that is null is dropped from the query. qty and notForPotableUse are
	 * always present.
	 */
	@POST("/api/v1/cart/addGeolistItem")
	Call<AddedToCartObject> addGeolistItemToCart(@Query("code") String code, @Query("listpk") String listPK, @Query("qty") int qty,
			@Query("notForPotableUse") boolean notForPotableUse, @Query("customerMaterialNumber") String customerMaterialNumber,
			@Query("poLineItemNumber") String poLineItemNumber, @Query("lineItemNotes") String lineItemNotes);

	/**
	 * The Java parameter prodCode is sent as oldProdCode, so names differ between the call site
	 * and the URL. All three values are query parameters.
	 */
	@GET("/api/v1/cart/replaceCartEntry")
	Call<ResponseBody> replaceCartEntry(@Query("newProdCode") String newProductCode, @Query("oldProdCode") String prodCode, @Query("oldQuantity") int oldQuantity);

	@GET("/api/v1/checkout/pickup/branch/options")
	Call<List<BranchLocationOptionData>> getPickupBranchOptionsByNumber(@Query("branchNumber") String branchNumber);

	/**
	 * This uses the same options path as getPickupBranchOptionsByNumber but sends latitude and
	 * longitude instead of branchNumber. The doubles are always included.
	 */
	@GET("/api/v1/checkout/pickup/branch/options")
	Call<List<BranchLocationOptionData>> getPickupBranchOptions(@Query("latitude") double latitude, @Query("longitude") double longitude);

	/**
	 * This mirrors applyCartPromoCode on the same path with DELETE instead of PUT. The code is
	 * percent-encoded into the path segment.
	 */
	@DELETE("/api/v1/cart/promocode/{promoCode}")
	Call<ResponseBody> removeCartPromoCode(@Path("promoCode") String promoCode);

	/**
	 * This and removeCartEntry hit the same entry path and differ only in result handling. This
	 * one converts the reply into CartModifyResponseDO, the other returns it raw. A null configId
	 * is left out of the query.
	 */
	@DELETE("/api/v1/cart/entry/{productCode}")
	Call<CartModifyResponseDO> removeCartEntryByProduct(@Path("productCode") String productCode, @Query("configId") String configId);

	@DELETE("/api/v1/cart/entry/{sku}")
	Call<ResponseBody> removeCartEntry(@Path("sku") String sku, @Query("configId") String configId);

	/**
	 * This is the full cart on the v2 path; getCartLite reads a lighter form into the same type.
	 */
	@GET("/api/v2/cart")
	Call<CheckoutCartData> getCart();

	@Headers("Content-Type: application/json")
	@PUT("/api/v1/cart/entry/{productCode}")
	Call<CartModifyResponseDO> updateCartEntry(@Path("productCode") String productCode, @Query("qty") int qty, @Query("configId") String configId,
			@Query("ksBinLocation") String ksBinLocation, @Query("ksOrderNumber") String ksOrderNumber, @Query("ksScannedOrderEntry") Boolean ksScannedOrderEntry);

	/**
	 * The RequestBody is passed through without conversion, and the reply is converted into
	 * BulkAddToCartResponse.
	 */
	@POST("/api/v1/cart/addMultiItems")
	Call<BulkAddToCartResponse> addMultipleItemsToCart(@Body RequestBody body, @Query("searchOption") String searchOption);

	/**
	 * type is a path segment, so a null type makes Retrofit throw before any request is made.
	 */
	@PUT("/api/v2/cart/placeorderasis/{type}")
	Call<ResponseBody> placeOrderAsIs(@Path("type") String type);

	// LorlaDor APIs
	@POST("/ajax/lorlador/cart/scan/barcodes")
	Call<ResponseBody> scanBarcodes(@Body List<String> barCodeList);

	/**
	 * The cart entry is identified by its pk in the query, unlike updateCartEntry, which puts a
	 * product code in the path.
	 */
	@POST("/ajax/lorlador/cart/updateItemQuantity")
	Call<ResponseBody> updateCartItemQuantity(@Query("pk") String pk, @Query("quantity") int quantity);

	/**
	 * A null customerPartNumber is dropped from the query, and the reply is returned raw.
	 */
	@GET("/ajax/lorlador/cart/get/programItemsAssociatedWithCustomerPartNumber")
	Call<ResponseBody> getProgramItemsByCustomerPartNumber(@Query("customerPartNumber") String customerPartNumber);

	@GET("/ajax/lorlador/cart/get/quantityOfAllCartEntries")
	Call<ResponseBody> getCartQuantityOfAllEntries();

	/**
	 * Deletion is done with a POST whose only input is pk in the query, so the body is empty.
	 */
	@POST("/ajax/lorlador/cart/deleteCartEntry")
	Call<ResponseBody> deleteCartEntry(@Query("pk") String pk);

	/**
	 * cartId must be non-null because it fills the path, and the label payload is serialised as
	 * the body.
	 */
	@POST("/ajax/lorlador/cart/save/label/{cartId}")
	Call<ResponseBody> saveCartLabel(@Path("cartId") String cartId, @Body KSSaveCartLabelPayload payload);

	@GET("/ajax/lorlador/cart/getMobileCarts")
	Call<ResponseBody> getMobileCarts();

	/**
	 * No argument selects which mobile carts are submitted, and the POST body is empty.
	 */
	@POST("/ajax/lorlador/cart/submitAllMobileCarts")
	Call<ResponseBody> submitAllMobileCarts();

	@POST("ajax/lorlador/cart/update/default/{cartId}")
	@Headers("Content-Type: application/json")
	Call<ResponseBody> updateDefaultCart(@Path("cartId") String cartId);

	/**
	 * The cart is chosen by cartCode in the query, while the address travels as the body.
	 */
	@POST("/ajax/lorlador/cart/address/update")
	Call<ResponseBody> updateCartAddress(@Query("cartCode") String cartCode, @Body DeliveryAddressPayload address);

	@GET("/ajax/lorlador/list/companySummary")
	Call<ResponseBody> getListCompanySummary();

	// Payment Methods APIs
	@GET("/api/v1/myaccount/paymentMethods")
	Call<List<PaymentMethodDO>> getPaymentMethods();

	/**
	 * This returns the same PaymentMethodOptionData type that updateCheckoutPaymentMethod takes,
	 * so an option from this list can be sent back unchanged.
	 */
	@GET("/api/v1/checkout/paymentMethod/options")
	Call<List<PaymentMethodOptionData>> getPaymentMethodOptions();

	@PUT("/api/v1/checkout/paymentMethod")
	Call<StateMachineData> updateCheckoutPaymentMethod(@Body PaymentMethodOptionData rptlCheckoutPaymentMethodOptionData);

	/**
	 * This is the order-level counterpart of getPaymentMethodOptions, with the order code in the
	 * path.
	 */
	@GET("/api/v1/oms/orders/{orderCode}/checkout/paymentMethod/options")
	Call<List<PaymentMethodOptionData>> getOrderPaymentMethodOptions(@Path("orderCode") String orderCode);

	/**
	 * The Java name paymentMethodPk fills the paymentPk placeholder. The get, update and delete
	 * calls all share this path.
	 */
	@GET("/api/v1/myaccount/paymentMethods/{paymentPk}")
	Call<PaymentMethodDO> getPaymentMethod(@Path("paymentPk") String paymentMethodPk);

	/**
	 * This updates a list despite its place among payment methods. removeGeoAddress is a
	 * primitive, so true or false is always sent.
	 */
	@PUT("/api/v2/myaccount/list/{listPk}")
	Call<ResponseBody> updateList(@Path("listPk") String listPk, @Body UpdatedListModel body, @Query("removeGeoAddress") boolean removeAddress);

	@DELETE("/api/v1/myaccount/paymentMethods/{paymentPk}")
	Call<ResponseBody> deletePaymentMethod(@Path("paymentPk") String paymentMethodPk);

	@PUT("/api/v1/myaccount/paymentMethods/{paymentPk}")
	Call<ResponseBody> updatePaymentMethod(@Path("paymentPk") String paymentMethodPk, @Body PaymentMethodDO paymentMethod);

	/**
	 * Creation has no pk in the path, and the reply is returned raw.
	 */
	@POST("/api/v1/myaccount/paymentMethods")
	Call<ResponseBody> addPaymentMethod(@Body PaymentMethodDO paymentMethod);

	/**
	 * SetByIdentifierDO is the same body type used to set the default branch, shipping address and
	 * service level.
	 */
	@PUT("/api/v1/myaccount/paymentMethods/default")
	Call<ResponseBody> setDefaultPaymentMethod(@Body SetByIdentifierDO rptlPaymentMethodDO);

	// Addresses APIs
	@GET("/api/v1/myaccount/addresses/shipping/{addressPk}")
	Call<AddressData> getShippingAddressByPk(@Path("addressPk") String addressPk);

	@GET("/api/v1/myaccount/addresses/shipping/default")
	Call<AddressData> getDefaultShippingAddress();

	@GET("/api/v1/myaccount/addresses/contact")
	Call<AddressData> getAccountContact();

	@GET("/api/v1/myaccount/addresses/main")
	Call<AddressData> getMainAddress();

	/**
	 * country, sortBy and sortType are dropped when null. The paging ints and typeaheadString,
	 * when non-null, are always included.
	 */
	@GET("/api/v1/myaccount/addresses/shipping/typeahead")
	Call<AddressesPage> searchShippingAddresses(@Query("typeaheadString") String term, @Query("pageNumber") int pageNumber, @Query("perPage") int perPage,
			@Query("country") String country, @Query("sortBy") String sortBy, @Query("sortType") String sortType);

	/**
	 * This POST acts as a lookup: the LocationModel body is sent and one AddressData is converted
	 * from the reply.
	 */
	@POST("/api/v1/myaccount/addresses/location")
	Call<AddressData> getShippingAddress(@Body LocationModel body);

	/**
	 * Both flags are boxed Booleans and are omitted when null. The Java parameter newTax is sent
	 * as force.
	 */
	@POST("/api/v1/myaccount/addresses/shipping")
	Call<AddressResponseData> createShippingAddress(@Query("checkTaxJurisdiction") Boolean checkTaxJurisdiction, @Query("force") Boolean newTax, @Body AddressData address);

	/**
	 * Here force is a primitive and always sent, while checkTaxJurisdiction may be null and then
	 * omitted. That is the reverse of createShippingAddress, where force can be left out.
	 */
	@PUT("/api/v1/myaccount/addresses/shipping/{addressPk}")
	Call<AddressResponseData> updateShippingAddress(@Path("addressPk") String addressPk, @Body AddressData address, @Query("force") boolean newTax,
			@Query("checkTaxJurisdiction") Boolean checkJurisdiction);

	/**
	 * Call<Void> discards any response body, so success can only be read from the HTTP status.
	 */
	@PUT("/api/v1/myaccount/addresses/contact")
	Call<Void> updateContactAddress(@Body AddressData address, @Query("force") boolean newTax);

	@PUT("/api/v1/myaccount/addresses/shipping/default")
	Call<ResponseBody> setDefaultShippingAddress(@Body SetByIdentifierDO address);

	/**
	 * The Java name addressId fills the addressPk placeholder.
	 */
	@DELETE("/api/v1/myaccount/addresses/shipping/{addressPk}")
	Call<ResponseBody> deleteShippingAddress(@Path("addressPk") String addressId);

	/**
	 * This is the v2 path for user-entered addresses. Like updateContactAddress, it returns
	 * Call<Void>.
	 */
	@DELETE("/api/v2/myaccount/addresses/userentered/address/{addressPk}")
	Call<Void> deleteUserEnteredAddress(@Path("addressPk") String addressPk);

	@GET("/api/v1/countries")
	Call<List<CountryData>> getCountries();

	/**
	 * The country code fills a path segment, so a null throws before the request is built.
	 */
	@GET("/api/v1/countries/{country}/subdivisions")
	Call<List<Subdivision>> getSubdivisions(@Path("country") String country);

	// Checkout APIs
	@GET("/api/v1/checkout/tax/jurisdiction/options")
	Call<List<TaxJurisdictionOption>> getTaxJurisdictionOptions();

	/**
	 * This is the cart-level jurisdiction update; updateOrderTaxJurisdiction sends the same
	 * TaxJurisdictionPayload for a named order.
	 */
	@PUT("/api/v1/checkout/tax/jurisdiction")
	Call<ResponseBody> updateTaxJurisdiction(@Body TaxJurisdictionPayload payload);

	@PUT("/api/v1/myaccount/shipping/serviceLevels/default")
	Call<ResponseBody> setDefaultServiceLevel(@Body SetByIdentifierDO payload);

	/**
	 * This binds a jurisdiction to a stored address rather than to the checkout, using an
	 * addressId placeholder rather than the addressPk used elsewhere.
	 */
	@PUT("/api/v1/myaccount/addresses/shipping/{addressId}/tax/jurisdiction")
	Call<ResponseBody> updateAddressTaxJurisdiction(@Path("addressId") String addressId, @Body SetByIdentifierDO payload);

	/**
	 * The body is a priced option object; updateShippingServiceLevel sends the same type against
	 * an order.
	 */
	@Headers("Content-Type: application/json")
	@PUT("/api/v1/checkout/shipping/serviceLevel")
	Call<StateMachineData> updateServiceLevel(@Body PricedShippingServiceLevelOptionData shipServiceLevelOption);

	@GET("/api/v1/myaccount/shipping/serviceLevels")
	Call<List<ShippingServiceLevelData>> getShippingServiceLevels();

	/**
	 * finalDestination and both paging ints are primitives and always sent. pageType is dropped
	 * when null.
	 */
	@GET("/api/v2/checkout/shipping/address/options")
	Call<AddressOptionPaginationData> getShippingAddressOptions(@Query("finalDestination") boolean includeFinalDestinations,
			@Query("perPage") int perPageResultSize, @Query("pageNumber") int pageNumber, @Query("pageType") String pageType);

	/**
	 * This is the typeahead form of getShippingAddressOptions, with no pageType parameter.
	 */
	@GET("/api/v2/checkout/shipping/address/typeahead")
	Call<AddressOptionPaginationData> searchShippingAddressTypeahead(@Query("typeaheadString") String keyword,
			@Query("finalDestination") boolean includeFinalDestinations, @Query("perPage") int perPageResultSize, @Query("pageNumber") int pageNumber);

	/**
	 * The body is a whole AddressOptionData object, not a bare identifier, whatever the parameter
	 * name says.
	 */
	@PUT("/api/v1/checkout/shipping/address")
	Call<StateMachineData> updateCheckoutShippingAddress(@Body AddressOptionData shippingAddressId);

	/**
	 * Two PUTs share the label path with different body types. This one sends a full
	 * ShippingLabelPackingListData; updateShippingLabelPoNumber sends only a PONumberPayload.
	 */
	@PUT("/api/v1/checkout/shipping/label")
	Call<StateMachineData> updateShippingLabel(@Body ShippingLabelPackingListData talendsShippingLabelDO);

	@PUT("/api/v1/checkout/shipping/label")
	Call<StateMachineData> updateShippingLabelPoNumber(@Body PONumberPayload talendsShippingLabelDO);

	/**
	 * Item-level labels go to a separate entries path as a JSON list, one element per item.
	 */
	@PUT("/api/v1/checkout/shipping/label/entries")
	Call<StateMachineData> updateShippingLabelEntries(@Body List<ItemLevelShippingLabelDO> itemLevelShippingEntries);

	/**
	 * The tax entries list is sent with an explicit JSON Content-Type. updateOrderTaxEntries does
	 * the same for a named order.
	 */
	@Headers("Content-Type: application/json")
	@PUT("/api/v1/checkout/tax/entries")
	Call<ResponseBody> updateTaxEntries(@Body List<CheckoutItemTaxPayload> taxEntries);

	/**
	 * Answers to compliance issues are sent as a list of LegalResponse, and the reply is returned
	 * raw.
	 */
	@PUT("/api/v1/checkout/compliance/issues")
	Call<ResponseBody> updateComplianceIssues(@Body List<LegalResponse> complianceIssueResponses);

	/**
	 * The body uses the BranchLocationOptionData type that getPickupBranchOptions returns.
	 */
	@Headers("Content-Type: application/json")
	@PUT("/api/v1/checkout/pickup/branch")
	Call<StateMachineData> updatePickupBranch(@Body BranchLocationOptionData pickupBranchLocationOption);

	/**
	 * Destinations for export-sensitive entries are sent as a list of ItemDestination.
	 */
	@PUT("/api/v1/checkout/export/entries/sensitive")
	Call<ResponseBody> updateExportEntriesSensitive(@Body List<ItemDestination> entryDestinations);

	@Headers("Content-Type: application/json")
	@PUT("/api/v1/checkout/shipping/carrier")
	Call<StateMachineData> updateCartShippingCarrier(@Body BillingShippingCarrierOptionData shippingCarrierOption);

	/**
	 * This path has no leading slash, so it resolves relative to the base URL's path. The body is
	 * a bare String, so its encoding depends on which converter Retrofit was built with.
	 */
	@PUT("api/v1/checkout/epro/purchaser")
	Call<StateMachineData> updateEproPurchaser(@Body String purchaserId);

	/**
	 * This takes the same bare String body as updateEproPurchaser, but its path starts with a
	 * slash.
	 */
	@PUT("/api/v1/checkout/epro/requestComment")
	Call<StateMachineData> updateEproRequestComment(@Body String requestComment);

	/**
	 * This is the cart-level delivery-mode update; updateOrderDeliveryMode is the order twin.
	 */
	@Headers("Content-Type: application/json")
	@PUT("/api/v1/checkout/deliveryMode")
	Call<StateMachineData> updateDeliveryMode(@Body StandardDeliveryModeOptionData standardDeliveryModeOptionData);

	/**
	 * This is a relative path, like updateEproPurchaser.
	 */
	@GET("api/v1/epro/purchasers")
	Call<List<EproPurchaser>> getEproPurchasers();

	// Account APIs
	@GET("/api/v1/myaccount/admins")
	Call<List<Admin>> getAdmins();

	@GET("/api/v1/myaccount/contactinfo")
	Call<ContactInfoDO> getContactInfo();

	/**
	 * The same ContactInfoDO type that getContactInfo returns is sent back as the body.
	 */
	@PUT("/api/v1/myaccount/contactinfo")
	Call<ResponseBody> updateContactInfo(@Body ContactInfoDO contactInfoDO);

	/**
	 * The account travels as a bare String body, encoded by whichever converter is configured.
	 */
	@PUT("/api/v1/myaccount/multiaccount/switchAccount")
	Call<ResponseBody> switchAccount(@Body String account);

	// Oms orders APIs
	@GET("api/v2/oms/orders/{orderCode}")
	Call<CheckoutCartData> getOrder(@Path("orderCode") String orderCode);

	/**
	 * This is the mobile variant of getOrder. Both use relative paths and read into
	 * CheckoutCartData, the same type as the cart.
	 */
	@GET("api/v2/oms/mobile/orders/{orderCode}")
	Call<CheckoutCartData> getMobileOrder(@Path("orderCode") String orderCode);


	/**
	 * This is the order counterpart of updateShippingLabelPoNumber. The same label path also
	 * accepts the full packing-list form through updateOrderShippingLabelPackingList.
	 */
	@PUT("/api/v1/oms/orders/{orderCode}/checkout/shipping/label")
	Call<StateMachineData> updateOrderShippingLabel(@Path("orderCode") String orderCode, @Body PONumberPayload rptlTalendsShippingLabelDO);

	@PUT("/api/v1/oms/orders/{orderCode}/checkout/shipping/label")
	Call<StateMachineData> updateOrderShippingLabelPackingList(@Path("orderCode") String orderCode, @Body ShippingLabelPackingListData shippingLabel);

	/**
	 * Item-level labels for a named order are sent as a list on the entries path.
	 */
	@PUT("/api/v1/oms/orders/{orderCode}/checkout/shipping/label/entries")
	Call<StateMachineData> updateOrderShippingLabelEntries(@Path("orderCode") String orderCode, @Body List<ItemLevelShippingLabelDO> itemLevelShippingEntries);

	/**
	 * This is the order twin of updateServiceLevel and uses the same JSON Content-Type header.
	 */
	@Headers("Content-Type: application/json")
	@PUT("/api/v1/oms/orders/{orderCode}/checkout/shipping/serviceLevel")
	Call<StateMachineData> updateShippingServiceLevel(@Path("orderCode") String orderCode, @Body PricedShippingServiceLevelOptionData shipServiceLevelOption);

	/**
	 * This fetches jurisdiction options for one order; getTaxJurisdictionOptions is the cart
	 * version.
	 */
	@GET("/api/v1/oms/orders/{orderCode}/checkout/tax/jurisdiction/options")
	Call<List<TaxJurisdictionOption>> getOrderTaxJurisdictionOptions(@Path("orderCode") String orderCode);

	@PUT("/api/v1/oms/orders/{orderCode}/checkout/tax/jurisdiction")
	Call<ResponseBody> updateOrderTaxJurisdiction(@Path("orderCode") String orderCode, @Body TaxJurisdictionPayload payload);

	@Headers("Content-Type: application/json")
	@PUT("/api/v1/oms/orders/{orderCode}/checkout/tax/entries")
	Call<ResponseBody> updateOrderTaxEntries(@Path("orderCode") String orderCode, @Body List<CheckoutItemTaxPayload> orderTaxEntries);

	/**
	 * The Java name updateOrderExportEntries maps to the export-sensitive entries path.
	 */
	@PUT("/api/v1/oms/orders/{orderCode}/checkout/export/entries/sensitive")
	Call<ResponseBody> updateOrderExportEntries(@Path("orderCode") String orderCode, @Body List<ItemDestination> entryDestinations);

	@Headers("Content-Type: application/json")
	@PUT("/api/v1/oms/orders/{orderCode}/checkout/shipping/carrier")
	Call<StateMachineData> updateOrderShippingCarrier(@Path("orderCode") String orderCode, @Body BillingShippingCarrierOptionData shippingCarrierOption);

	/**
	 * This uses the same path as getOrderPickupBranchesByNumber but sends coordinates instead of
	 * branchNumber.
	 */
	@GET("/api/v1/oms/orders/{orderCode}/checkout/pickup/branch/options")
	Call<List<BranchLocationOptionData>> getOrderPickupBranchOptions(@Path("orderCode") String orderCode, @Query("latitude") double latitude,
			@Query("longitude") double longitude);

	@GET("/api/v1/oms/orders/{orderCode}/checkout/pickup/branch/options")
	Call<List<BranchLocationOptionData>> getOrderPickupBranchesByNumber(@Path("orderCode") String orderCode, @Query("branchNumber") String branchNumber);

	/**
	 * This is the order counterpart of updatePickupBranch, with the same header and body type.
	 */
	@Headers("Content-Type: application/json")
	@PUT("/api/v1/oms/orders/{orderCode}/checkout/pickup/branch")
	Call<StateMachineData> updateOrderPickupBranch(@Path("orderCode") String orderCode, @Body BranchLocationOptionData branch);

	/**
	 * This mirrors getShippingAddressOptions with the order code in the path. pageType is dropped
	 * when null.
	 */
	@GET("/api/v2/oms/orders/{orderCode}/checkout/shipping/address/options")
	Call<AddressOptionPaginationData> getOrderShippingAddressOptions(@Path("orderCode") String orderCode,
			@Query("finalDestination") boolean includeFinalDestinations, @Query("perPage") int perPageResultSize,
			@Query("pageNumber") int pageNumber, @Query("pageType") String pageType);

	/**
	 * The body is a whole AddressOptionData, as in updateCheckoutShippingAddress.
	 */
	@PUT("/api/v1/oms/orders/{orderCode}/checkout/shipping/address")
	Call<StateMachineData> updateOrderShippingAddress(@Path("orderCode") String orderCode, @Body AddressOptionData shippingAddressId);

	@Headers("Content-Type: application/json")
	@PUT("/api/v1/oms/orders/{orderCode}/checkout/deliveryMode")
	Call<StateMachineData> updateOrderDeliveryMode(@Path("orderCode") String orderCode, @Body StandardDeliveryModeOptionData standardDeliveryModeOptionData);

	/**
	 * The body has the type returned by getOrderPaymentMethodOptions.
	 */
	@PUT("/api/v1/oms/orders/{orderCode}/checkout/paymentMethod")
	Call<StateMachineData> updateOrderPaymentMethod(@Path("orderCode") String orderCode, @Body PaymentMethodOptionData rptlCheckoutPaymentMethodOptionData);

	// Oms pending APIs
	@POST("/api/v1/oms/pending/orders")
	Call<OmsPendingOrderPagination> searchPendingOrders(@Body OmsPendingOrderParameters pendingOrderParams);

	@GET("/api/v1/oms/pending/order/getOmsPendingEligibilityOrderType")
	Call<OmsPendingEligibilityOrderType> getPendingEligibilityOrderType();

	/**
	 * orderFilter and ksProgramName are dropped when null, and pendingType must be non-null.
	 */
	@GET("/api/v1/oms/pending/order/approvers/{pendingType}")
	Call<ArrayList<PendingOrderFilterItemOption>> getPendingOrderFilterItems(@Path("pendingType") String pendingType,
			@Query("orderFilter") String orderFilterId, @Query("ksProgramName") String programName);

	@GET("/api/v1/oms/pending/getPendingOrderFilterOptions/{pendingType}")
	Call<PendingOrderFilterOptions> getPendingOrderFilterOptions(@Path("pendingType") String pendingType);

	/**
	 * The same OmsPendingOrderParameters body is posted to the /lite path instead of the full
	 * search.
	 */
	@POST("/api/v1/oms/pending/orders/lite")
	Call<OmsPendingOrderPagination> searchPendingOrdersLite(@Body OmsPendingOrderParameters pendingOrderParams);

	// Csp/Soi quotes Api
	@GET("/api/v1/catalog/item/quotes/getCspQuotes")
	Call<PaginationCspQuotes> getCspQuotes(@Query("sortField") String sortField,
			@Query("sortOrder") String sortOrder, @Query("pageNumber") int pageNumber, @Query("perPage") int perPage);

	/**
	 * Every quote listing uses the same sortField, sortOrder, pageNumber and perPage query shape.
	 * Null sort values are omitted, and the page ints are always sent.
	 */
	@GET("/api/v1/catalog/item/quotes/getAllCspQuotesItems")
	Call<PaginationCspQuoteItems> getAllCspQuoteItems(@Query("sortField") String sortField,
			@Query("sortOrder") String sortOrder, @Query("pageNumber") int pageNumber, @Query("perPage") int perPage);

	/**
	 * This returns QuotesSortOption entries, the same element type served for item sorts and for
	 * the other quote kind.
	 */
	@GET("/api/v1/catalog/item/quotes/getQuotesSortOptions")
	Call<List<QuotesSortOption>> getCspQuotesSortOptions();

	@GET("/api/v1/catalog/item/quotes/getQuoteItemsSortOptions")
	Call<List<QuotesSortOption>> getCspQuoteItemsSortOptions();

	@GET("/api/v1/special/order/quotes")
	Call<PaginationSoiQuotes> getSoiQuotes(@Query("sortField") String sortField,
			@Query("sortOrder") String sortOrder, @Query("pageNumber") int pageNumber, @Query("perPage") int perPage);

	@GET("/api/v1/special/order/quotes/getQuotesSortOptions")
	Call<List<QuotesSortOption>> getSoiQuotesSortOptions();

	/**
	 * This mirrors getCspQuoteDetails with the quote id in the path and the paging query after it.
	 */
	@GET("/api/v1/special/order/quotes/{soiQuoteId}")
	Call<PaginationSoiQuoteDetails> getSoiQuoteDetails(@Path("soiQuoteId") String soiQuoteId, @Query("sortField") String sortField,
			@Query("sortOrder") String sortOrder, @Query("pageNumber") int pageNumber, @Query("perPage") int perPage);

	@GET("/api/v1/special/order/quotes/getQuoteItemsSortOptions")
	Call<List<QuotesSortOption>> getSoiQuoteItemsSortOptions();

	/**
	 * This fetches items across all quotes, using the same paging query as getSoiQuotes.
	 */
	@GET("/api/v1/special/order/quotes/getAllQuotesItems")
	Call<PaginationSoiQuoteItems> getSoiQuoteItems(@Query("sortField") String sortField,
			@Query("sortOrder") String sortOrder, @Query("pageNumber") int pageNumber, @Query("perPage") int perPage);

	// Order history APIs
	@GET("/api/v1/myaccount/getOrderHistoryFilterOptions/{historyType}")
	Call<OrderHistoryFilterOptions> getOrderHistoryFilterOptions(@Path("historyType") String historyType);

	/**
	 * The Java name getAccountUsers maps to the getUsersForAccount path, and accountSelected is
	 * dropped when null.
	 */
	@GET("/api/v1/myaccount/getUsersForAccount/{historyType}")
	Call<OrderHistoryOrderByFilterOptions> getAccountUsers(@Path("historyType") String historyType, @Query("accountSelected") String accountSelected);

	/**
	 * This is a POST used as a query, with the filters in the HistoryQueryData body.
	 */
	@POST("/api/v2/myaccount/getDeniedOrders")
	Call<DeniedOrderQueryResultData> getDeniedOrders(@Body HistoryQueryData body);

	/**
	 * sapOrderId fills the path and is percent-encoded.
	 */
	@GET("/api/v2/myaccount/order/{sapOrderId}")
	Call<DetailedOrderStatusData> getOrderDetails(@Path("sapOrderId") String sapOrderId);

	/**
	 * type=personal and includeCurrentPrice=true are fixed in the URL, and Retrofit appends
	 * pageNumber and perPage. userpk is added only when userPk is non-null.
	 */
	@GET("/api/v2/myaccount/orders/pagination/entries?type=personal&includeCurrentPrice=true")
	Call<PurchasedProductsPage> getRecentlyPurchasedProducts(@Query("pageNumber") int pageNumber, @Query("perPage") int perPage,
			@Query("userpk") String userPk);

	// Lists APIs
	@GET("/api/v2/myaccount/list/{pkId}")
	Call<ProductsList> getProductsList(@Path("pkId") String pkId);

	/**
	 * This is the lite read of a list on its own v2 path, returning the same ProductsList type.
	 */
	@GET("/api/v2/myaccount/list/lite/{pkId}")
	Call<ProductsList> getProductsListLite(@Path("pkId") String pkId);

	/**
	 * ownedOnly is a boxed Boolean and is omitted when null, while the paging ints are always
	 * sent.
	 */
	@GET("/api/v2/myaccount/lists/typeahead")
	Call<ListsTypeAheadPage> searchListsTypeahead(@Query("typeaheadString") String query,
			@Query("pageNumber") int pageNumber, @Query("perPage") int pageSize, @Query("ownedOnly") Boolean isOwnedOnly);

	/**
	 * numberOfItems, pageNumber and perPage are always sent, and the rest are dropped when null.
	 * getListsPage(5, 0, 20, null, null, null, null) therefore requests
	 * /api/v2/myaccount/lists?numberOfItems=5&pageNumber=0&perPage=20.
	 */
	@GET("/api/v2/myaccount/lists")
	Call<ListsPage> getListsPage(@Query("numberOfItems") int number, @Query("pageNumber") int pageNumber, @Query("perPage") int pageSize,
			@Query("ownedOnly") Boolean isOwnedOnly, @Query("shared") Boolean isShared, @Query("sortBy") String sortBy, @Query("sortType") String sortType);

	/**
	 * Deletion uses the v1 path even though lists are read on v2.
	 */
	@DELETE("/api/v1/myaccount/list/{pkId}")
	Call<ResponseBody> deleteList(@Path("pkId") String pkId);

	// Availability APIs
	@POST("/api/v1/availability/products")
	Call<Rta> getAvailability(@Body RtaPayload request);

	// Folders APIs
	@POST("/api/v1/myaccount/folder/{folderPk}/list/{listPk}")
	Call<ResponseBody> addListToFolder(@Path("folderPk") String folderPk, @Path("listPk") String listPk);

	/**
	 * The created folder comes back converted into NewFolder.
	 */
	@POST("/api/v1/myaccount/folder")
	Call<NewFolder> createFolder(@Body CreateFolderRequestObject folderRequest);

	@GET("/api/v1/myaccount/folders")
	Call<List<ListFolder>> getFolders();

	/**
	 * The new name travels in the query and is URL-encoded, and the PUT body is empty.
	 */
	@PUT("/api/v1/myaccount/folder/{folderPk}")
	Call<ResponseBody> renameFolder(@Path("folderPk") String folderPk, @Query("name") String name);

	@DELETE("/api/v1/myaccount/folder/{folderPk}")
	Call<ResponseBody> deleteFolder(@Path("folderPk") String folderPk);

	/**
	 * This uses the same two-key path as addListToFolder, but with DELETE.
	 */
	@DELETE("/api/v1/myaccount/folder/{folderPk}/list/{listPk}")
	Call<ResponseBody> removeListFromFolder(@Path("folderPk") String folderPk, @Path("listPk") String listPk);

	/**
	 * This is the order counterpart of removeCartPromoCode. Both values are path segments and must
	 * be non-null.
	 */
	@DELETE("/api/v1/oms/orders/{orderCode}/checkout/promocode/{promoCode}")
	Call<ResponseBody> removeOrderPromoCode(@Path("orderCode") String orderCode,
			@Path("promoCode") String promoCode);

	@PUT("/api/v1/oms/orders/{orderCode}/checkout/promocode/{promoCode}")
	Call<ResponseBody> applyOrderPromoCode(@Path("orderCode") String orderCode,
			@Path("promoCode") String promoCode);

	/**
	 * This is a form-encoded POST: each map entry becomes one name=value field in the map's
	 * iteration order, so {a=1, b=2} is sent as a=1&b=2. A null key or value makes Retrofit throw.
	 */
	@POST("/api/v2/cart/submitOrder")
	@FormUrlEncoded
	Call<CartViolationResponse> submitOrder(@FieldMap Map<String, String> params);

	/**
	 * The epro submit uses the same form shape and result type as submitOrder.
	 */
	@POST("/api/v2/cart/epro/mobile/submitOrder")
	@FormUrlEncoded
	Call<CartViolationResponse> submitEproOrder(@FieldMap Map<String, String> params);

	/**
	 * The list is serialised as one JSON array, so several mobile carts can be filled in a single
	 * request.
	 */
	@POST("/ajax/lorlador/cart/addItemsToMobileCarts")
	Call<ResponseBody> addItemsToMobileCarts(@Body List<KSAddItemsToMobileCartPayload> addItemsToMobileCartPayload);


	/**
	 * This posts spot-buy items as a list, in the same way as addItemsToMobileCarts.
	 */
	@POST("/ajax/lorlador/cart/addSpotBuyItemsToMobileCarts")
	Call<ResponseBody> addSpotBuyItemsToMobileCarts(@Body List<KSAddSpotBuyToMobileCartPayload> addSpotBuyToMobileCartPayload);

	/**
	 * This is the order counterpart of updateCartRecipient.
	 */
	@PUT("/api/v1/oms/orders/{orderCode}/recipient")
	Call<ResponseBody> updateOrderRecipient(@Path("orderCode") String orderCode,
			@Body CartRecipientData cartRecipientData);


	/**
	 * This is the order twin of searchShippingAddressTypeahead, with the same primitive paging and
	 * finalDestination values.
	 */
	@GET("/api/v2/oms/orders/{orderCode}/checkout/shipping/address/typeahead")
	Call<AddressOptionPaginationData> searchOrderShippingAddressTypeahead(@Path("orderCode") String orderCode,
			@Query("typeaheadString") String typeaheadString, @Query("finalDestination") boolean finalDestination,
			@Query("perPage") int perPage, @Query("pageNumber") int pageNumber);

	@PUT("/api/v1/oms/orders/{orderCode}/compliance/issues")
	Call<ResponseBody> updateOrderComplianceIssues(@Path("orderCode") String orderCode,
			@Body List<LegalResponse> complianceIssuesResponses);

	/**
	 * This is a relative path. OmsOrderDO is also the body of both order-action calls.
	 */
	@PUT("api/v1/checkout/oms/options")
	Call<StateMachineData> updateOmsOptions(@Body OmsOrderDO orderDO);

	/**
	 * Both order-action endpoints post an OmsOrderDO and read CartViolationResponse, as
	 * submitOrder does. This mobile one and performOrderActionV2 both use relative paths.
	 */
	@POST("api/v2/oms/mobile/orders/orderAction/{orderCode}")
	Call<CartViolationResponse> performOrderAction(@Path("orderCode") String orderCode, @Body OmsOrderDO requestBody);


	@POST("api/v2/oms/orders/orderAction/{orderCode}")
	Call<CartViolationResponse> performOrderActionV2(@Path("orderCode") String orderCode, @Body OmsOrderDO requestBody);

	/**
	 * This is the order counterpart of removeCartWarranty, with both values as path segments.
	 */
	@PUT("/api/v1/oms/orders/{orderCode}/removeWarranty/{sku}")
	Call<ResponseBody> removeOrderWarranty(@Path("orderCode") String orderCode, @Path("sku") String sku);

	@PUT("/api/v1/oms/orders/{orderCode}/addWarranty/{sku}")
	Call<ResponseBody> addOrderWarranty(@Path("orderCode") String orderCode, @Path("sku") String sku);

	/**
	 * The template puts productCode before orderCode, the reverse of the parameter order. Retrofit
	 * matches placeholders by name, so callers pass arguments in the Java order.
	 */
	@DELETE("/api/v1/oms/orders/entries/{productCode}/{orderCode}")
	Call<CartModifyResponseDO> removeOrderEntry(@Path("orderCode") String orderCode,
			@Path("productCode") String productCode, @Query("configId") String configId);

	/**
	 * This has the same reversed placeholder order as removeOrderEntry. ksScannedOrderEntry is
	 * omitted when null, while qty is always sent.
	 */
	@Headers("Content-Type: application/json")
	@PUT("/api/v1/oms/orders/entries/{productCode}/{orderCode}")
	Call<CartModifyResponseDO> updateOrderEntry(@Path("orderCode") String orderCode,
			@Path("productCode") String productCode, @Query("qty") int qty, @Query("configId") String configId,
			@Query("ksBinLocation") String ksBinLocation, @Query("ksOrderNumber") String ksOrderNumber,
			@Query("ksScannedOrderEntry") Boolean ksScannedOrderEntry);

	/**
	 * Both values are query parameters, and either is dropped from the URL when null.
	 */
	@GET("/api/v2/myaccount/order/getTrackingDetails")
	Call<TrackingCarrierDetailsData> getTrackingDetails(@Query("orderNumber") String orderNumber, @Query("trackingNumber") String trackingNumber);
}
