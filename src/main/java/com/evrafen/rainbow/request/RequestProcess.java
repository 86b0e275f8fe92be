/*
 * Fetches the list of process types from the backend and hands it to a caller-supplied listener.
 * Replies are decoded by the Gson instance from CustomFieldNamingStategy into a WSResponse
 * wrapper, and only the wrapper's payload is delivered. An error body, a reply with no body, a
 * thrown exception or a network failure is logged and delivered as null, so callers must treat
 * null as failure.
 */
package com.evrafen.rainbow.request;

import android.util.Log;

import com.google.gson.Gson;
import com.evrafen.rainbow.models.entity.ProcessType;
import com.evrafen.rainbow.models.request.WSResponse;
import com.evrafen.rainbow.request.callback.WSCallback;
import com.evrafen.rainbow.request.endpoints.RequestProcessEndpoints;
import com.evrafen.rainbow.utils.CustomFieldNamingStategy;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestProcess {
    private static final String TAG = RequestProcess.class.getSimpleName();
    /**
     * Field initializers run in textual order. So _gson must stay above mRetrofit, and mRetrofit
     * must stay above the endpoint proxy, or each would read a field that is still null.
     */
    private Gson _gson = CustomFieldNamingStategy.getGson();
    private Retrofit mRetrofit = new Retrofit.Builder()
        .baseUrl(System.getProperty("rainbow.backend.url", "https://api.backend.example/"))
        .addConverterFactory(GsonConverterFactory.create(_gson))
        .build();
    private RequestProcessEndpoints mRequestProcessEndpoints = mRetrofit.create(RequestProcessEndpoints.class);

    public void getProcessTypes(final WSCallback<List<ProcessType>> pListener) {
        Call<WSResponse<List<ProcessType>>> call = mRequestProcessEndpoints.getProcessTypes();
        call.enqueue(new Callback<WSResponse<List<ProcessType>>>() {
            @Override
            public void onResponse(Call<WSResponse<List<ProcessType>>> call, Response<WSResponse<List<ProcessType>>> response) {
                List<ProcessType> res = null;
                try {
                    if (response.body() != null)
                        res = response.body().getResponse();
                    else if (response.errorBody()!= null)
                        Log.e(TAG, "Erreur getProcessTypes : "+response.errorBody().string());
                    else
                        Log.e(TAG, "Le body et errorbody de la réponse sont null");
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                } finally {
                    // Calling from finally means the listener is notified even when reading the
                    // error body throws. res stays null unless a body was unwrapped.
                    pListener.onWSResult(res);
                }
            }

            @Override
            public void onFailure(Call<WSResponse<List<ProcessType>>> call, Throwable t) {
                Log.e(TAG, "Nous n'avons pas pu récupérer la réponse", t);
                pListener.onWSResult(null);
            }
        });
    }
}
