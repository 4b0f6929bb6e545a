package app.remote;

import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest;
import com.melraren.api.data.lorlador.refresh.EditProgramRequest;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Every member suspends. The three job-list methods take a raw List, so element types aren't
 * checked at compile time.
 */
public interface PrintQueueApi {

    Object getPrintQueue(String id, Continuation continuation);

    Object enqueueLabels(List request, Continuation continuation);

    Object getPrintQueueSize(Continuation continuation);

    Object printQueue(Continuation continuation);

    Object cancelPrintJobs(Continuation continuation);

    Object editProgram(String id, String branchId, EditProgramRequest request, Continuation continuation);

    Object getProgramList(Continuation continuation);

    Object deletePrintJobs(List request, Continuation continuation);

    Object getProgramById(String id, Continuation continuation);

    Object getPrinters(Continuation continuation);

    Object refreshPrinters(Continuation continuation);

    Object removePrintJobs(List request, Continuation continuation);

    Object addToPrintQueue(AddToPrintQueueRequest request, Continuation continuation);
}
