/*
 * Retrieves the room list as a GetListResponse and passes it to a listener. The Gson instance from
 * CustomFieldNamingStategy decodes each reply into a WSResponse wrapper, and only its inner
 * payload is delivered. An error body, an empty reply, an exception or a network error is logged
 * under the class tag and delivered as null.
 */
package com.evrafen.rainbow.request;

import android.util.Log;

import com.google.gson.Gson;
import com.evrafen.rainbow.models.request.GetListResponse;
import com.evrafen.rainbow.models.request.WSResponse;
import com.evrafen.rainbow.request.callback.WSCallback;
import com.evrafen.rainbow.request.endpoints.RequestRoomEndpoints;
import com.evrafen.rainbow.utils.CustomFieldNamingStategy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestRoom {
    private static final String TAG = RequestRoom.class.getSimpleName();
    /**
     * Declaration order matters here: each of these initializers uses the field above it, and Java
     * runs them from top to bottom.
     */
    private Gson _gson = CustomFieldNamingStategy.getGson();
    private Retrofit _retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("rainbow.backend.url", "https://api.backend.example/"))
            .addConverterFactory(GsonConverterFactory.create(_gson))
            .build();
    private RequestRoomEndpoints _requestRoomEndpoints = _retrofit.create(RequestRoomEndpoints.class);

    public void getList(final WSCallback<GetListResponse> pListener) {
        Call<WSResponse<GetListResponse>> call = _requestRoomEndpoints.getList();
        call.enqueue(new Callback<WSResponse<GetListResponse>>() {
            @Override
            public void onResponse(Call<WSResponse<GetListResponse>> call, Response<WSResponse<GetListResponse>> response) {
                GetListResponse res = null;
                try {
                    if (response.body() != null)
                        res = response.body().getResponse();
                    else if (response.errorBody()!= null)
                        Log.e(TAG, "Erreur getList : "+response.errorBody().string());
                    else
                        Log.e(TAG, "Le body et errorbody de la réponse sont null");
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                } finally {
                    // Placed in finally so every onResponse path notifies the listener, with null
                    // when nothing was unwrapped.
                    pListener.onWSResult(res);
                }
            }

            @Override
            public void onFailure(Call<WSResponse<GetListResponse>> call, Throwable t) {
                Log.e(TAG, "Nous n'avons pas pu récupérer la réponse", t);
                pListener.onWSResult(null);
            }
        });
    }
}
