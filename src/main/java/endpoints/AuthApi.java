package endpoints;

import com.melraren.api.data.visualsearch.VisualSearchResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Calls made with the session's bearer token (see ApiServiceFactory createSessionService).
 */
public interface AuthApi {

    @Multipart
    @POST("api/v1/visualsearch")
    Call<VisualSearchResponse> searchVisualImage(@Part MultipartBody.Part searchImage);
}
