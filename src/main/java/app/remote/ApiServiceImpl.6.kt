package app.remote

import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.lists.ListModel
import com.melraren.api.data.login.Auth0SessionRequest
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.LoginResource
import com.melraren.mobile.android.mvvm.model.network.impl.LoginResponseMapper
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkResource
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

// Forwards requests to the API service and wraps each response for the caller.
class ApiServiceImpl(private val api: app.api.ApiService) : app.remote.ApiService {

    /**
     * The request is not sent while this object is built; it goes out only when NetworkResource
     * calls fetchFromNetwork, using the query captured here.
     */
    override suspend fun getSearchSuggestions(query: String): Flow<Resource<SearchSuggestions?>> =
        object : NetworkResource<SearchSuggestions>() {
            override suspend fun fetchFromNetwork(): ApiResponse<SearchSuggestions> =
                ApiResponse.fromResponse(api.searchProducts(query))
        }.asFlow()

    /**
     * Login is the one path built on LoginResource and mapped by LoginResponseMapper instead of
     * ApiResponse.fromResponse, so its response handling can differ from the other calls.
     */
    override suspend fun createSession(request: Auth0SessionRequest): Flow<Resource<LoginResponse?>> = object : LoginResource() {
        override suspend fun fetchLogin(): ApiResponse<LoginResponse> = LoginResponseMapper.fromResponse(api.createSession(request))
    }.asFlow()

    override suspend fun saveList(list: ListModel): Flow<Resource<ListItemResponse?>> =
        object : NetworkResource<ListItemResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<ListItemResponse> =
                ApiResponse.fromResponse(api.saveList(list))
        }.asFlow()

    /**
     * The favorites are the summaries returned by getListsSummary.
     */
    override suspend fun getFavorites(): Flow<Resource<Collection<ListSummary>?>> =
        object : NetworkResource<Collection<ListSummary>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Collection<ListSummary>> =
                ApiResponse.fromResponse(api.getListsSummary())
        }.asFlow()

    /**
     * The data comes from getSavedCarts and arrives as a CartsEntity.
     */
    override suspend fun getCurrentUser(): Flow<Resource<CartsEntity?>> =
        object : NetworkResource<CartsEntity>() {
            override suspend fun fetchFromNetwork(): ApiResponse<CartsEntity> =
                ApiResponse.fromResponse(api.getSavedCarts())
        }.asFlow()

    override suspend fun setOrderBranchLocation(
        branchId: String,
        option: BranchLocationOptionData
    ): Flow<Resource<Carts?>> =
        object : NetworkResource<Carts>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Carts> =
                ApiResponse.fromResponse(api.updateOrderBranch(branchId, option))
        }.asFlow()

    override suspend fun updateContactInfo(contactInfo: ContactInfoDO): Flow<Resource<ContactInfoDO?>> {
        return object : NetworkResource<ContactInfoDO>() {
            override suspend fun fetchFromNetwork(): ApiResponse<ContactInfoDO> {
               return ApiResponse.fromResponse(api.updateContactInfo(contactInfo))
            }
        }.asFlow()
    }

    override suspend fun getNotificationPreferences(): Flow<Resource<NotificationListResponse?>> =
        object : NetworkResource<NotificationListResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<NotificationListResponse> =
                ApiResponse.fromResponse(api.getAccountSettings())
        }.asFlow()

    override suspend fun getStateDetails(stateCode: String): Flow<Resource<BranchList?>> {
        return object : NetworkResource<BranchList>() {
            override suspend fun fetchFromNetwork(): ApiResponse<BranchList> {
                return ApiResponse.fromResponse(api.getStateInfo(stateCode))
            }
        }.asFlow()
    }

    /**
     * The url goes to postUrl and the ResponseBody comes back unparsed. An OkHttp ResponseBody
     * holds the connection until it is read or closed, so the consumer must close it.
     */
    override suspend fun fetchResource(url: String): Flow<Resource<ResponseBody?>> {
        return object : NetworkResource<ResponseBody>() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.fromResponse(api.postUrl(url))
            }
        }.asFlow()
    }

    /**
     * branchOrSalesOrg is passed unchanged to getProgramPricing, and no range is checked here.
     */
    override suspend fun getProgramPrice(
        loginId: String,
        skuId: String,
        branchOrSalesOrg: Int
    ): Flow<Resource<CustomerProductPricing?>> {
       return object : NetworkResource<CustomerProductPricing>() {
            override suspend fun fetchFromNetwork(): ApiResponse<CustomerProductPricing> {
                return ApiResponse.fromResponse(api.getProgramPricing(loginId, skuId, branchOrSalesOrg))
            }
        }.asFlow()
    }
}
