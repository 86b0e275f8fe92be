/*
 * Wraps two login-related backend calls, authentication and password reset. Each call is sent
 * asynchronously through Retrofit, and its raw reply is parsed by hand as JSON. The constructor
 * stores the listener and builds the endpoint proxy, so either call method can be used right after
 * construction. Every outcome reaches the same listener: a parsed body, a parsed error body, a
 * parse failure or a network failure.
 */
package com.evrafen.rainbow.request;

import android.util.Log;

import com.evrafen.rainbow.models.request.ForgetPasswordRequest;
import com.evrafen.rainbow.models.request.LoginRequest;
import com.evrafen.rainbow.request.callback.IRequestReturnLogin;
import com.evrafen.rainbow.request.endpoints.RequestLoginEndpoints;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestLogin {
    IRequestReturnLogin mIRequestReturnLogin;
    RequestLoginEndpoints requestLoginEndpoints;
    Retrofit retrofit;

    /**
     * The base address is read from the rainbow.backend.url system property and falls back to a
     * built-in default when that property is unset.
     */
    public RequestLogin(IRequestReturnLogin iRequestReturnLogin) {
        mIRequestReturnLogin = iRequestReturnLogin;
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("rainbow.backend.url", "https://api.backend.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        requestLoginEndpoints = retrofit.create(RequestLoginEndpoints.class);
    }

    /**
     * Posts the credentials and reports through callbackAuthentificationSuccess. A body gives true
     * with the nested "response" object and no error display. An error body gives false with the
     * whole error JSON and asks for an error display. Null body and error body, or a parse
     * failure, give false, null and true. A network failure gives false, null and false.
     */
    public void callAuthentification(String pLogin, String pPassword) {

        Call<ResponseBody> call = requestLoginEndpoints.userAuthentification(new LoginRequest(pLogin, pPassword));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    JSONObject jRes;
                    if (response.body() != null){ // Si le body est non null alors on est dans le cas d'une erreur 200
                        // string() consumes the body stream, so it is read once and kept in res
                        // before parsing.
                        String res = response.body().string();
                        JSONObject jRep = new JSONObject(res);

                        // Only the inner "response" object is passed on. If that key is missing,
                        // getJSONObject throws before any callback, and the catch reports false,
                        // null and true.
                        jRes = jRep.getJSONObject("response");
                        mIRequestReturnLogin.callbackAuthentificationSuccess(true, jRes, false);
                    } else {
                        if (response.errorBody()!= null) {
                            String res = response.errorBody().string();
                            jRes = new JSONObject(res);
                            mIRequestReturnLogin.callbackAuthentificationSuccess(false, jRes, true);
                        } else {
                            Log.e("getAuth onResponse", "Le body et le errorbody de la réponse sont null");
                            mIRequestReturnLogin.callbackAuthentificationSuccess(false, null, true);
                        }
                    }
                } catch (Exception e) {
                    Log.e("getAuth onResponse", "Nous n'avons pas pu récupérer la réponse", e);
                    mIRequestReturnLogin.callbackAuthentificationSuccess(false, null, true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("resetPwd onFailure", "Nous n'avons pas pu récupérer la réponse", t);
                mIRequestReturnLogin.callbackAuthentificationSuccess(false, null, false);
            }
        });
    }

    /**
     * Asks the backend to start a reset for pLogin and reports through
     * callbackResetPasswordSuccess, always with displayError false. A body supplies both its
     * boolean "response" and its "message" text. An error body supplies its "error" text with
     * false. A null response, a parse failure or a network failure gives false with an empty
     * message.
     */
    public void resetPassword(String pLogin) {

        Call<ResponseBody> call = requestLoginEndpoints.userResetPassword(new ForgetPasswordRequest(pLogin));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    JSONObject jBody;
                    if (response.body() != null){ // Si le body est non null alors on est dans le cas d'une erreur 200
                        String res = response.body().string();
                        jBody = new JSONObject(res);
                        // Both keys must be present. If either one is missing, the JSON getter
                        // throws, and the caller gets false with an empty message from the catch
                        // instead.
                        mIRequestReturnLogin.callbackResetPasswordSuccess(jBody.getBoolean("response"), jBody.getString("message"), false);
                    } else {
                        if (response.errorBody()!= null) {
                            String res = response.errorBody().string();
                            jBody = new JSONObject(res);
                            String errorMsg = jBody.getString("error");
                            mIRequestReturnLogin.callbackResetPasswordSuccess(false, errorMsg, false);
                        } else {
                            Log.e("resetPwd onResponse", "Le body et errorbody de la réponse sont null");
                            mIRequestReturnLogin.callbackResetPasswordSuccess(false, "", false);
                        }
                    }
                } catch (Exception e) {
                    Log.e("resetPwd onResponse", "Nous n'avons pas pu récupérer la réponse", e);
                    mIRequestReturnLogin.callbackResetPasswordSuccess(false, "", false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("resetPwd onFailure", "Nous n'avons pas pu récupérer la réponse", t);
                mIRequestReturnLogin.callbackResetPasswordSuccess(false, "", false);
            }
        });
    }
}
