package app.remote;

import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload;
import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest;
import com.melraren.api.data.lorlador.refresh.EditProgramRequest;
import com.melraren.api.data.lorlador.spotbuy.SpotBuyPayloadRequest;
import com.melraren.mobile.android.mvvm.model.network.impl.Resource;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every member suspends.
 */
public interface PrintQueueApi {

    Object getPrintQueue(String id, Continuation<? super Flow<Resource<Object>>> continuation);

    Object enqueueLabels(List<SpotBuyPayloadRequest> request, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getPrintQueueSize(Continuation<? super Flow<Resource<Object>>> continuation);

    Object printQueue(Continuation<? super Flow<Resource<Object>>> continuation);

    Object cancelPrintJobs(Continuation<? super Flow<Resource<Object>>> continuation);

    Object editProgram(String id, String branchId, EditProgramRequest request, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getProgramList(Continuation<? super Flow<Resource<Object>>> continuation);

    Object deletePrintJobs(List<KSAddItemsToMobileCartPayload> request, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getProgramById(String id, Continuation<? super Flow<Resource<Object>>> continuation);

    Object getPrinters(Continuation<? super Flow<Resource<Object>>> continuation);

    Object refreshPrinters(Continuation<? super Flow<Resource<Object>>> continuation);

    Object removePrintJobs(List<String> request, Continuation<? super Flow<Resource<Object>>> continuation);

    Object addToPrintQueue(AddToPrintQueueRequest request, Continuation<? super Flow<Resource<Object>>> continuation);
}
