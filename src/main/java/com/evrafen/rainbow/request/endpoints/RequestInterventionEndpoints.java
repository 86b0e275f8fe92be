/*
 * Retrofit calls for interventions: fetching the planning, saving an intervention, uploading a
 * media file and creating a new intervention. Each returns a Call that the caller runs, and the
 * replies are parsed into WSResponse wrappers.
 */
package com.evrafen.rainbow.request.endpoints;

import com.google.gson.JsonObject;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.entity.NewIntervention;
import com.evrafen.rainbow.models.request.GetPlanningRequest;
import com.evrafen.rainbow.models.request.SaveInterventionRequest;
import com.evrafen.rainbow.models.request.WSResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface RequestInterventionEndpoints {
    @POST("planning")
    Call<WSResponse<List<Intervention>>> getPlanning(@Body GetPlanningRequest getPlanningRequest);

    @POST("interventions/save")
    Call<WSResponse<Boolean>> saveIntervention(@Body SaveInterventionRequest saveInterventionRequest);

    /**
     * Sent as multipart: the media part carries the file, name and app_version go as text parts,
     * and interventionId fills the path segment.
     */
    @Multipart
    @POST("interventions/{interventionId}/media")
    Call<WSResponse<JsonObject>> saveMedia(@Part MultipartBody.Part media, @Path("interventionId") int interventionId,
                                           @Part("name") RequestBody name, @Part("app_version") RequestBody appVersion);

    @POST("interventions/new")
    Call<WSResponse<Boolean>> setNewIntervention(@Body NewIntervention newIntervention);
}
