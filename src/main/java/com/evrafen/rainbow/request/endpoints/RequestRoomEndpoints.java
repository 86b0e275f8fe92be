/*
 * Retrofit GET that fetches the lookup lists as one GetListResponse inside a WSResponse.
 */
package com.evrafen.rainbow.request.endpoints;

import com.evrafen.rainbow.models.request.GetListResponse;
import com.evrafen.rainbow.models.request.WSResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestRoomEndpoints {
    @GET("lists")
    Call<WSResponse<GetListResponse>> getList();
}
