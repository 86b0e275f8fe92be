/*
 * Retrofit GET that fetches the list of process types, wrapped in a WSResponse.
 */
package com.evrafen.rainbow.request.endpoints;

import com.evrafen.rainbow.models.entity.ProcessType;
import com.evrafen.rainbow.models.request.WSResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestProcessEndpoints {
    @GET("process-types")
    Call<WSResponse<List<ProcessType>>> getProcessTypes();
}
