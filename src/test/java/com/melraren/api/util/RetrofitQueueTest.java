package com.melraren.api.util;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.settle;
import static org.junit.Assert.assertTrue;

import com.melraren.mobile.android.ui.activities.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The queue a screen's API calls go through, which cancels them when the screen goes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RetrofitQueueTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void cancelAllCancelsTheCallsStillUnderwaySoNoAnswerArrives() {
        BaseActivity home = (BaseActivity) home();
        Call<ResponseBody> call = home.getNetworkClient().getCartEntriesCount();
        List<Response<ResponseBody>> answers = new ArrayList<>();
        RetrofitQueue queue = RetrofitQueue.newInstance();
        queue.enqueue(call, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> answered, Response<ResponseBody> response) {
                answers.add(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> failed, Throwable t) {
            }
        });

        queue.cancelAll(false);
        // Without this settle the emptiness check would pass even if cancelling did nothing,
        // because no answer could have arrived yet.
        settle();

        assertTrue(call.isCanceled());
        assertTrue("an answer arrived after cancelAll", answers.isEmpty());
    }
}
