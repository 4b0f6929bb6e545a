package app.remote

import androidx.lifecycle.LiveData
import app.api.RemoteApi
import com.melraren.api.data.oms.OmsApproveOrderRequest
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkResource
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

// Wires each remote call to a NetworkResource, which fetches from the API and wraps the
// reply in an ApiResponse.
class ApiServiceImpl(private val api: RemoteApi) : ApiService {

    override suspend fun approveOmsOrder(body: OmsApproveOrderRequest) = object : NetworkResource() {
        override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
            return ApiResponse.create(api.approveOrder(body))
        }
    }.asFlow()

    /**
     * Goes through the cart-entry update call, with uid and productType passed by name.
     */
    override suspend fun updateListItem(uid: String, productType: String) =
        object : NetworkResource() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.create(
                    api.updateCartEntry(uid = uid, productType = productType)
                )
            }
        }.asFlow()

    override suspend fun removeCartEntry(entryId: String): Flow<ApiResponse<ResponseBody>> =
        object : NetworkResource() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.create(api.removeCartEntry(entryId))
            }
        }.asFlow()

    /**
     * The SKU list becomes the request body, and optionsJson is passed through as a string.
     */
    override suspend fun getProductsWithOptions(skus: List<String>, optionsJson: String) =
        object : NetworkResource() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.create(
                    api.getProductsBulk(body = skus, optionsJson = optionsJson)
                )
            }
        }.asFlow()

    /**
     * Despite the method name, this calls the shipping-options endpoint and returns its raw body.
     */
    override suspend fun getAccountDetails(): Flow<ApiResponse<ResponseBody>> =
        object : NetworkResource() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.create(api.getShippingOptions())
            }

        }.asFlow()

    /**
     * Unlike the suspend methods, this returns LiveData, so callers observe it instead of
     * collecting a Flow.
     */
    override fun observeCountry(iso: String): LiveData<ApiResponse<ResponseBody>> {
        return object : NetworkResource() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.create(api.getCountry(iso))
            }
        }.asLiveData()
    }

    /**
     * The sku is sent as productId.
     */
    override suspend fun getProductBySku(sku: String, optionsJson: String) =
        object : NetworkResource() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.create(api.getProduct(productId = sku, optionJson = optionsJson))
            }
        }.asFlow()


    /**
     * All values go through as given; status stays null when unknown, and quantity is sent as
     * text.
     */
    override suspend fun addScannedOrderEntry(
        productId: String,
        date: String,
        code: String,
        type: String,
        orderNumber: String,
        quantity: String,
        status: Boolean?
    ) =
        object : NetworkResource() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.create(
                    api.addScannedItem(
                        productId = productId,
                        date = date,
                        code = code,
                        type = type,
                        orderNumber = orderNumber,
                        quantity = quantity,
                        status = status
                    )
                )
            }
        }.asFlow()


    /**
     * The url is handed over unchanged as encodedUrl, so any encoding must already be applied.
     */
    override fun observeUrl(url: String): LiveData<ApiResponse<ResponseBody>> {
        return object : NetworkResource() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.create(api.getCategories(encodedUrl = url))
            }
        }.asLiveData()
    }

    /**
     * LinkedHashMap keeps the keys in insertion order for the request body.
     */
    override suspend fun getOrdersBySapNumbers(body: LinkedHashMap<String, Any>): Flow<ApiResponse<ResponseBody>> =
        object : NetworkResource() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.create(api.getOrdersBySapNumbers(body = body))
            }
        }.asFlow()

    /**
     * Reads the session endpoint rather than a cart-specific one; callers get the unparsed session
     * body.
     */
    override suspend fun getCartItems(): Flow<ApiResponse<ResponseBody>> {
        return object : NetworkResource() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.create(api.getSession())
            }
        }.asFlow()
    }
}
