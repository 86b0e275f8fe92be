/*
 * Sends a machine record to the backend and reports the outcome to an IRequestSaveMachine
 * listener. The constructor wires the listener and builds the Retrofit endpoint proxy; after that,
 * callSaveMachine can be invoked any number of times. Each call is enqueued asynchronously, and
 * its raw reply is parsed by hand as JSON. The caller's redirect choice is forwarded only when the
 * server confirms the save.
 */
package com.evrafen.rainbow.request;

import android.util.Log;

import com.evrafen.rainbow.models.request.MachineRequest;
import com.evrafen.rainbow.request.callback.IRequestSaveMachine;
import com.evrafen.rainbow.request.endpoints.RequestSaveMachineEndpoints;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestSaveMachine {

    private Retrofit mRetrofit;
    private RequestSaveMachineEndpoints mRequestSaveMachineEndpoints;
    private IRequestSaveMachine mIRequestSaveMachine;

    public  RequestSaveMachine(IRequestSaveMachine iRequestSaveMachine) {

        mIRequestSaveMachine = iRequestSaveMachine;

        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("rainbow.backend.url", "https://api.backend.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        mRequestSaveMachineEndpoints = mRetrofit.create(RequestSaveMachineEndpoints.class);
    }

    /**
     * Outcomes map to callbackSaveSuccess as follows. A body with "response" true gives true,
     * redirectToIntervention, an empty message and false. A body with it false gives all false
     * with an empty message. An error body gives its "error" text with displayError false. A null
     * response, a parse error or a network failure gives an empty message with displayError true.
     */
    public void callSaveMachine(MachineRequest pMachineRequest, boolean redirectToIntervention) {

        Call<ResponseBody> call = mRequestSaveMachineEndpoints.saveMachine(pMachineRequest);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    JSONObject jBody;
                    if (response.body() != null){ // Si le body est non null alors on est dans le cas d'une erreur 200
                        String sBody = response.body().string();
                        jBody = new JSONObject(sBody);

                        // getBoolean throws when "response" is absent or cannot be read as a
                        // boolean. Control then goes to the catch, which reports a failure with
                        // displayError true.
                        if (jBody.getBoolean("response")) {
                            mIRequestSaveMachine.callbackSaveSuccess(true, redirectToIntervention, "", false);
                        } else {
                            mIRequestSaveMachine.callbackSaveSuccess(false, false, "", false);
                        }
                    } else {
                        if (response.errorBody()!= null) {
                            String sErrorBody = response.errorBody().string();
                            jBody = new JSONObject(sErrorBody);
                            // If the error JSON has no "error" key, this throws before the
                            // callback. The listener then gets an empty message with displayError
                            // true instead of false.
                            String errorMsg = jBody.getString("error");
                            mIRequestSaveMachine.callbackSaveSuccess(false, false, errorMsg, false);
                        } else {
                            Log.e("saveMachine onResponse", "Le body et errorbody de la réponse sont null");
                            mIRequestSaveMachine.callbackSaveSuccess(false, false, "", true);
                        }
                    }
                } catch (Exception e) {
                    Log.e("saveMachine onResponse", "Le body et le errorbody de la réponse sont null");
                    mIRequestSaveMachine.callbackSaveSuccess(false, false, "", true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("saveMachine onFailure", "Nous n'avons pas pu récupérer la réponse", t);
                mIRequestSaveMachine.callbackSaveSuccess(false, false, "", true);
            }
        });

    }
}
