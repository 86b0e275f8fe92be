/*
 * Retrofit POST that sends a machine as JSON. The reply comes back as a raw ResponseBody.
 */
package com.evrafen.rainbow.request.endpoints;

import com.evrafen.rainbow.models.request.MachineRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RequestSaveMachineEndpoints {
    @POST("machines/save")
    Call<ResponseBody> saveMachine(@Body MachineRequest machineRequest);
}
