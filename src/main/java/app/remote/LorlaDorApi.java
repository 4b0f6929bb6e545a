package app.remote;

import com.melraren.api.data.authentication.TokenRefreshRequest;
import com.melraren.api.data.authentication.TokenRequest;
import com.melraren.api.data.checkout.SaveLiftGate;
import com.melraren.api.data.lorlador.refresh.AddBinLocationRequest;
import com.melraren.api.data.lorlador.refresh.AddEmptyLocation;
import com.melraren.api.data.lorlador.refresh.AddLorlaDorProductRequest;
import com.melraren.api.data.lorlador.refresh.AdjustOnHandRequest;
import com.melraren.api.data.lorlador.refresh.DeleteBinLocationRequest;
import com.melraren.api.data.lorlador.refresh.DeleteEmptyLocation;
import com.melraren.api.data.lorlador.refresh.EditBinLocationRequest;
import com.melraren.api.data.lorlador.refresh.EditEmptyLocation;
import com.melraren.api.data.lorlador.refresh.EditKSProductRequest;
import com.melraren.api.data.lorlador.refresh.KSEditProgramRequest;
import com.melraren.api.data.lorlador.refresh.ReplaceBinLocationRequest;
import com.melraren.api.data.lorlador.refresh.UpdateScreenLocation;
import com.melraren.api.data.user.GetUserConsentPreferences;
import com.melraren.api.data.user.SaveUserConsentPreference;
import com.melraren.mobile.android.mvvm.model.network.impl.Resource;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import retrofit2.Call;

/**
 * Each method taking a Continuation follows the Kotlin suspend convention: the Object returned is
 * either the result or the coroutine suspension marker.
 */
public interface LorlaDorApi {

    // Fills in the default arguments selected by the mask bits
    static Object getOrderedByPerson$default(LorlaDorApi api, String personId, String branchId, Integer page,
            Integer pageSize, String sortField, String sortOrder, String status, String category, String brand,
            String dateFrom, String dateTo, String keyword, String advancedFilters, Continuation continuation,
            int mask, Object marker) {
        // A non-null marker means a super call, for which defaults can't be applied, so this
        // always throws.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderedByPerson");
        }
        // Bit 0x1 (personId) is never tested, so personId always passes through. Each later
        // parameter owns the next bit, up to 0x1000 for advancedFilters. Example: mask 0x6 sends
        // branchId and page as null.
        return api.getOrderedByPerson(personId, (mask & 2) != 0 ? null : branchId, (mask & 4) != 0 ? null : page,
                (mask & 8) != 0 ? null : pageSize, (mask & 0x10) != 0 ? null : sortField,
                (mask & 0x20) != 0 ? null : sortOrder, (mask & 0x40) != 0 ? null : status,
                (mask & 0x80) != 0 ? null : category, (mask & 0x100) != 0 ? null : brand,
                (mask & 0x200) != 0 ? null : dateFrom, (mask & 0x400) != 0 ? null : dateTo,
                (mask & 0x800) != 0 ? null : keyword, (mask & 0x1000) != 0 ? null : advancedFilters,
                continuation);
    }

    /**
     * Unlike the other helpers here, includeAll defaults to Boolean.FALSE rather than null.
     */
    static Object getRollUps$default(LorlaDorApi api, String productId, Boolean includeAll, String fieldList,
            Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRollUps");
        }
        // Example: mask 0x6 sends includeAll as FALSE and fieldList as null, and keeps productId.
        return api.getRollUps(productId, (mask & 2) != 0 ? Boolean.FALSE : includeAll,
                (mask & 4) != 0 ? null : fieldList, continuation);
    }

    /**
     * Same bit layout as getOrderedByPerson$default but without advancedFilters, so keyword holds
     * the last bit, 0x800.
     */
    static Object getOrderHistory$default(LorlaDorApi api, String personId, String branchId, Integer page,
            Integer pageSize, String sortField, String sortOrder, String status, String category, String brand,
            String dateFrom, String dateTo, String keyword, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderHistory");
        }
        return api.getOrderHistory(personId, (mask & 2) != 0 ? null : branchId, (mask & 4) != 0 ? null : page,
                (mask & 8) != 0 ? null : pageSize, (mask & 0x10) != 0 ? null : sortField,
                (mask & 0x20) != 0 ? null : sortOrder, (mask & 0x40) != 0 ? null : status,
                (mask & 0x80) != 0 ? null : category, (mask & 0x100) != 0 ? null : brand,
                (mask & 0x200) != 0 ? null : dateFrom, (mask & 0x400) != 0 ? null : dateTo,
                (mask & 0x800) != 0 ? null : keyword, continuation);
    }

    /**
     * Optional filters arrive as null when the $default helper fills them in.
     */
    Object getOrderedByPerson(String personId, String branchId, Integer page, Integer pageSize, String sortField,
            String sortOrder, String status, String category, String brand, String dateFrom, String dateTo,
            String keyword, String advancedFilters, Continuation<? super Flow<Resource<Object>>> continuation);

    /**
     * accountId comes before customerId here, but editBinLocation and several others take
     * customerId first. Both are Strings, so a swap still compiles.
     */
    Object addLorlaDorProduct(AddLorlaDorProductRequest request, String accountId, String customerId,
            Boolean refreshList, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getLorlaDorList(String branchId, String query, String category, Boolean inStock,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object editKsProgram(String programId, KSEditProgramRequest request, Continuation<? super Flow<Resource<Object>>> continuation);

    Object editBinLocation(EditBinLocationRequest request, String locationId, String customerId, String accountId,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object adjustOnHand(AdjustOnHandRequest request, String accountId, String customerId,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object editEmptyLocation(EditEmptyLocation request, String customerId, String accountId,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object addEmptyLocation(AddEmptyLocation request, String accountId, String customerId,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object deleteBinLocation(DeleteBinLocationRequest request, String id, String customerId, String accountId,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object addBinLocation(AddBinLocationRequest request, String customerId, String accountId,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object replaceBinLocation(ReplaceBinLocationRequest request, String id, String customerId, String accountId,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object getLorlaDorItems(String branchId, Continuation<? super Flow<Resource<Object>>> continuation);

    /**
     * fullDetails is a primitive boolean and can't be null, unlike the Boolean flags elsewhere.
     */
    Object saveLocationBatch(List<Object> request, boolean fullDetails, String branchId, Continuation<? super Flow<Resource<Object>>> continuation);

    /**
     * This is the only member that returns a Retrofit Call instead of suspending. The caller must
     * execute or enqueue it.
     */
    Call buildRequest(String id, String customerId, String accountId);

    Object getOrderDetails(String orderId, String branchId, Continuation<? super Flow<Resource<Object>>> continuation);

    Object requestToken(TokenRequest request, Continuation<? super Flow<Resource<Object>>> continuation);

    /**
     * No $default helper exists for this method, so every argument must be passed explicitly.
     */
    Object getOrderedByDate(String personId, String branchId, Integer page, Integer pageSize, String sortField,
            String sortOrder, String status, String category, String brand, String dateFrom, String dateTo,
            String keyword, Continuation continuation);

    Object getOrderHistory(String personId, String branchId, Integer page, Integer pageSize, String sortField,
            String sortOrder, String status, String category, String brand, String dateFrom, String dateTo,
            String keyword, Continuation<? super Flow<Resource<Object>>> continuation);

    Object fetchCartSummary(String cartId, String branch, Continuation<? super Flow<Resource<Object>>> continuation);

    Object saveLiftGate(SaveLiftGate request, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getProductDetails(String productId, String branchId, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getUserProfile(Continuation<? super Flow<Resource<Object>>> continuation);

    Object getInventoryStatus(String productId, String branchId, String accountId, Integer page, Integer pageSize,
            String sortField, String sortOrder, Boolean includePriceInfo, Boolean includeUOMInfo,
            Continuation<? super Flow<Resource<Object>>> continuation);

    /**
     * includeShipmentDetails is passed as a String, not a Boolean.
     */
    Object getOrderStatus(String orderId, String branchId, String personId, String accountId,
            String includeShipmentDetails, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getCartItems(String cartId, Continuation<? super Flow<Resource<Object>>> continuation);

    Object clearCart(Continuation continuation);

    /**
     * qty is a String, so no numeric range is enforced here.
     */
    Object updateCartItem(String cartId, String itemId, String qty, Continuation<? super Flow<Resource<Object>>> continuation);

    Object deleteEmptyLocation(DeleteEmptyLocation request, String customerId, String accountId,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object getPricing(String productId, String branchId, Boolean quantity, String fieldList,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object updateScreenLocation(UpdateScreenLocation request, String customerId, String accountId,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object saveUserConsentPreference(SaveUserConsentPreference request, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getCartCount(Continuation<? super Flow<Resource<Object>>> continuation);

    /**
     * Same filters as getOrderHistory minus keyword.
     */
    Object getOrderHistoryPage(String personId, String branchId, Integer page, Integer pageSize, String sortField,
            String sortOrder, String status, String category, String brand, String dateFrom, String dateTo,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object searchOrders(String query, String branchId, Integer page, Integer pageSize, String sortField,
            String sortOrder, Boolean includePriceInfo, Boolean includeUOMInfo, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getInvoice(String invoiceNumber, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getOrderTracking(String personId, String branchId, Continuation<? super Flow<Resource<Object>>> continuation);

    // Auth token endpoints
    Object refreshToken(String renewKey, TokenRefreshRequest request, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getUserConsentPreferences(GetUserConsentPreferences request, Continuation<? super Flow<Resource<Object>>> continuation);

    Object editKsProduct(EditKSProductRequest request, String productId, String customerId, String accountId,
            Continuation<? super Flow<Resource<Object>>> continuation);

    Object getDeliveryOptions(String cartId, String appOwnerId, String appUserId, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getRollUps(String productId, Boolean includeAll, String fieldList, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getAccountInfo(Continuation<? super Flow<Resource<Object>>> continuation);
}
