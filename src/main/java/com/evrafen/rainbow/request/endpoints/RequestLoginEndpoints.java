/*
 * Retrofit calls for login and password reset. Both return the raw ResponseBody, so callers parse
 * the reply themselves.
 */
package com.evrafen.rainbow.request.endpoints;

import com.evrafen.rainbow.models.request.ForgetPasswordRequest;
import com.evrafen.rainbow.models.request.LoginRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RequestLoginEndpoints {
    @POST("login")
    Call<ResponseBody> userAuthentification(@Body LoginRequest loginRequest);

    @POST("reset-password")
    Call<ResponseBody> userResetPassword(@Body ForgetPasswordRequest forgetPasswordRequest);
}
