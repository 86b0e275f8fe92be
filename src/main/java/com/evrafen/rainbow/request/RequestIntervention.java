/*
 * Sends intervention web service calls through Retrofit and reports each outcome asynchronously to
 * a WSCallback, which receives exactly one result per call. Requests and replies pass through one
 * shared Gson that also calls back into this object. Its deserialize method reshapes the server's
 * intervention JSON into the wrapper layout Intervention expects, and its shouldSkipField method
 * trims what is sent for Media and ProcessEntity. Call failures are not thrown to the caller: they
 * are logged, many are recorded in Crashlytics, and the callback receives null, false or the
 * unchanged media instead.
 */
package com.evrafen.rainbow.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evrafen.rainbow.database.Converter.FurtherInformationConverter;
import com.evrafen.rainbow.models.DocToSign;
import com.evrafen.rainbow.models.FurtherInformationBase;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.InterventionDetails;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.NewIntervention;
import com.evrafen.rainbow.models.entity.ProcessEntity;
import com.evrafen.rainbow.models.request.GetPlanningRequest;
import com.evrafen.rainbow.models.request.SaveInterventionRequest;
import com.evrafen.rainbow.models.request.WSResponse;
import com.evrafen.rainbow.request.callback.WSCallback;
import com.evrafen.rainbow.request.endpoints.RequestInterventionEndpoints;
import com.evrafen.rainbow.utils.CustomBooleanDeserializer;
import com.evrafen.rainbow.utils.CustomFieldNamingStategy;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestIntervention implements JsonDeserializer, ExclusionStrategy {

    /**
     * An error body containing this code is treated as a successful save by callSaveIntervention.
     */
    private static final String INTERVENTION_ALREADY_FINISHED_ERROR = "Erreur 0084";
    private static final String TAG = RequestIntervention.class.getSimpleName();
    /**
     * Shared Gson for Retrofit bodies in both directions. It registers this object as the
     * Intervention deserializer and as the serialization exclusion strategy, so both hooks below
     * shape every call. serializeNulls makes null fields go out as explicit JSON null instead of
     * being dropped. Passing this from a field initializer works because Gson invokes the hooks
     * only later, while parsing and serializing.
     */
    private Gson _gson = new GsonBuilder().setFieldNamingStrategy(new CustomFieldNamingStategy())
            .registerTypeAdapter(Intervention.class, this)
            .registerTypeAdapter(boolean.class,new CustomBooleanDeserializer())
            .addSerializationExclusionStrategy(this)
            .serializeNulls()
            .create();

    /**
     * Field initializers run in declaration order, so _gson exists before the converter factory
     * captures it here, and _retrofit exists before the endpoints proxy is created; reordering
     * these fields would break construction. A system property can override the base URL.
     */
    Retrofit _retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("rainbow.intervention.url", "https://api.intervention-service.example/"))
            .addConverterFactory(GsonConverterFactory.create(_gson))
            .build();

    RequestInterventionEndpoints _requestInterventionEndpoints = _retrofit.create(RequestInterventionEndpoints.class);



    /**
     * Fetches the planning and hands the callback the intervention list. The callback gets null
     * when the body is missing, when the error body can't be read, or when the call fails. Each
     * intervention in the list has already been reshaped by deserialize.
     */
    public void callGetPlanning(GetPlanningRequest getPlanningRequest,
                                final WSCallback<List<Intervention>> wsCallback) {

        _requestInterventionEndpoints.getPlanning(getPlanningRequest)
                .enqueue(new Callback<WSResponse<List<Intervention>>>() {
                    @Override
                    public void onResponse(Call<WSResponse<List<Intervention>>> call, Response<WSResponse<List<Intervention>>> response) {
                        List<Intervention> interventionList = null;
                        try {
                            if (response.body() != null) {
                                interventionList = response.body().getResponse();
                            } else if (response.errorBody() != null) {
                                Log.e(TAG, "Erreur getPlanning : " + response.errorBody().string());
                            } else {
                                Log.e(TAG, "GetPlanning : Le body et errorbody de la réponse sont null");
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "GetPlanning : " + e.getMessage());
                        } finally {
                            // finally makes the callback fire once, even when reading the error
                            // body throws.
                            wsCallback.onWSResult(interventionList);
                        }
                    }

                    @Override
                    public void onFailure(Call<WSResponse<List<Intervention>>> call, Throwable t) {
                        Log.e(TAG, "GetPlanning : Nous n'avons pas pu récupérer la réponse", t);
                        wsCallback.onWSResult(null);
                    }
                });

    }


    /**
     * Builds the body with the shared Gson, so shouldSkipField already applies while the arrays
     * are assembled. The callback gets true only for a true response or for the already-finished
     * error.
     */
    public void callSaveIntervention(List<InterventionDetails> interventionsDetails,
                                     final WSCallback<Boolean> wsCallback) {

        SaveInterventionRequest saveInterventionRequest = new SaveInterventionRequest(interventionsDetails, _gson);

        _requestInterventionEndpoints.saveIntervention(saveInterventionRequest)
                .enqueue(new Callback<WSResponse<Boolean>>() {
                    @Override
                    public void onResponse(Call<WSResponse<Boolean>> call, Response<WSResponse<Boolean>> response) {
                        boolean result = false;
                        try {

                            if (response.body() != null) {
                                // Unboxing a null response value throws here; the catch records it
                                // and false is reported.
                                result = response.body().getResponse();
                            } else if (response.errorBody() != null) {
                                String errorResponse = response.errorBody().string();
                                Log.e(TAG, "Erreur saveIntervention : " + errorResponse);
                                FirebaseCrashlytics.getInstance().recordException(new Throwable("Erreur saveIntervention : " + errorResponse));
                                // A rejected save whose error body contains
                                // INTERVENTION_ALREADY_FINISHED_ERROR still gives the callback
                                // true; any other error text gives false.
                                result = errorResponse.contains(INTERVENTION_ALREADY_FINISHED_ERROR);
                            } else {
                                Log.e(TAG, "saveIntervention : Le body et errorbody de la réponse sont null");
                                FirebaseCrashlytics.getInstance().recordException(new Throwable("saveIntervention : Le body et errorbody de la réponse sont null"));
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "saveIntervention : " + e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        } finally {
                            wsCallback.onWSResult(result);
                        }
                    }

                    @Override
                    public void onFailure(Call<WSResponse<Boolean>> call, Throwable t) {
                        Log.e(TAG, "saveIntervention : Nous n'avons pas pu récupérer la réponse", t);
                        FirebaseCrashlytics.getInstance().recordException(t);
                        // A transport failure reports false, the same value as a refused save.
                        wsCallback.onWSResult(false);
                    }
                });
    }

    /**
     * Uploads one media file as a multipart part. The callback gets back the same Media object in
     * every case, and its name is replaced only when the server returns a non-empty one.
     */
    public void callSaveMedia(Media media, int interventionId,
                              final WSCallback<Media> wsCallback) {

        // A missing path or a missing file is recorded in Crashlytics, and the media is returned
        // unchanged without any network call.
        if (media.getPath() == null) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("callSaveMedia : Tried sending media without path : " + media.toString() + " For intervention " + interventionId));
            wsCallback.onWSResult(media);
            return;
        }

        File image = new File(media.getPath());
        if (!image.exists()) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("callSaveMedia : Tried sending media but file doesn't exist : " + media.toString() + " For intervention " + interventionId));
            wsCallback.onWSResult(media);
            return;
        }

        RequestBody imgBody = RequestBody.create(MediaType.parse("image/*"), image);

        MultipartBody.Part imgPart = MultipartBody.Part.createFormData("media", image.getName(), imgBody);

        // The upload label joins the three ids with underscores; for interventionId 12, id 3 and
        // media id 7 it is 12_3_7.
        String name = String.format("%d_%d_%d", interventionId, media.getId(), media.getMedia_id());

        RequestBody nameBody = RequestBody.create(MediaType.parse("text/plain"), name);
        // This multipart call has no BaseRequest body, so the version travels as its own text
        // part.
        RequestBody appVersion = RequestBody.create(MediaType.parse("text/plain"), "1.0.24");


        _requestInterventionEndpoints.saveMedia(imgPart, interventionId, nameBody, appVersion)
                .enqueue(new Callback<WSResponse<JsonObject>>() {
                    @Override
                    public void onResponse(Call<WSResponse<JsonObject>> call, Response<WSResponse<JsonObject>> response) {
                        try {
                            if (response.body() != null) {
                                JsonObject res = response.body().getResponse();
                                // A reply with no name, or an empty one, keeps the media's
                                // existing name and is recorded. A name that is not a primitive
                                // makes getAsString throw, and the catch handles it.
                                String actualName = res.has("name") ? res.get("name").getAsString() : null;
                                if (!TextUtils.isEmpty(actualName)) {
                                    media.setName(actualName);
                                } else {
                                    Log.e(TAG,"Erreur SaveMedia, no name found: " + res.toString());
                                    FirebaseCrashlytics.getInstance().recordException(new Throwable("Erreur SaveMedia, no name found: " + res.toString()));
                                }
                            } else if (response.errorBody() != null) {
                                String errorBody = response.errorBody().string();
                                Log.e(TAG, "Erreur SaveMedia : " + errorBody);
                                FirebaseCrashlytics.getInstance().recordException(new Throwable("Erreur SaveMedia : " + errorBody));
                            } else {
                                Log.e(TAG, "SaveMedia : Le body et errorbody de la réponse sont null");
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "SaveMedia : " + e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        } finally {
                            // The callback always receives the media, whether or not the upload
                            // succeeded.
                            wsCallback.onWSResult(media);
                        }
                    }

                    @Override
                    public void onFailure(Call<WSResponse<JsonObject>> call, Throwable t) {
                        Log.e(TAG, "SaveMedia : Nous n'avons pas pu récupérer la réponse", t);
                        FirebaseCrashlytics.getInstance().recordException(t);
                        wsCallback.onWSResult(media);
                    }
                });

    }


    /**
     * Posts a new intervention and reports the server's boolean. An error body, a missing body, a
     * null value or a transport failure all give false.
     */
    public void callSetNewIntervention(NewIntervention newIntervention,
                                       final WSCallback<Boolean> wsCallback) {
        _requestInterventionEndpoints.setNewIntervention(newIntervention)
                .enqueue(new Callback<WSResponse<Boolean>>() {
                    @Override
                    public void onResponse(Call<WSResponse<Boolean>> call, Response<WSResponse<Boolean>> response) {
                        boolean result = false;
                        try {
                            if (response.body() != null) {
                                result = response.body().getResponse();
                            } else if (response.errorBody() != null) {
                                String errorBody = response.errorBody().string();
                                Log.e(TAG, "Erreur setNewIntervention : " + errorBody);
                                FirebaseCrashlytics.getInstance().recordException(new Throwable("Erreur setNewIntervention : " + errorBody));
                            } else {
                                Log.e(TAG, "setNewIntervention : Le body et errorbody de la réponse sont null");
                                FirebaseCrashlytics.getInstance().recordException(new Throwable("setNewIntervention : Le body et errorbody de la réponse sont null"));
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "setNewIntervention : " + e.getMessage());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        } finally {
                            wsCallback.onWSResult(result);
                        }
                    }

                    @Override
                    public void onFailure(Call<WSResponse<Boolean>> call, Throwable t) {
                        Log.e(TAG, "setNewIntervention : Nous n'avons pas pu récupérer la réponse", t);
                        FirebaseCrashlytics.getInstance().recordException(t);
                        wsCallback.onWSResult(false);
                    }
                });

    }

    /**
     * Gson hook for the two types it is registered for. For Intervention, it rebuilds the flat
     * server object into a wrapper with intervention_entity, affair, technician1 and technician2
     * members, then parses that with a second Gson. For FurtherInformationBase, it hands the raw
     * JSON to FurtherInformationConverter. Any other type yields null.
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        if (typeOfT.equals(new TypeToken<Intervention>() {}.getType())) {

            JsonObject interventionJson = json.getAsJsonObject();
            // The affair is detached from the intervention, and its id stays behind as affair_id
            // so the entity keeps the link.
            JsonObject affaireJson = interventionJson.remove("affair").getAsJsonObject();

            interventionJson.add("affair_id", affaireJson.get("id"));
            // intervention_category and customer move from the intervention into the affair
            // object.
            JsonElement interventionCategory = interventionJson.remove("intervention_category");
            affaireJson.add("intervention_category", interventionCategory);
            affaireJson.add("customer", interventionJson.remove("customer"));

            // Both technician elements are detached here and added later as separate wrapper
            // members.
            JsonElement technician1Json = interventionJson.remove("technician_1");
            JsonElement technician2Json = interventionJson.remove("technician_2");

            // A technician given as an object contributes its id. Anything else, such as JSON null
            // or a bare id, makes getAsJsonObject throw IllegalStateException, and the element
            // itself is stored as the id. For example, {"id":5} gives technician1_id 5, while null
            // gives null.
            try {
                interventionJson.add("technician1_id", technician1Json.getAsJsonObject().get("id"));
            } catch (java.lang.IllegalStateException e) {
                interventionJson.add("technician1_id", technician1Json);
            }

            try {
                interventionJson.add("technician2_id", technician2Json.getAsJsonObject().get("id"));
            } catch (java.lang.IllegalStateException e) {
                interventionJson.add("technician2_id", technician2Json);
            }


            // When further_information is an object, it is tagged with the category id as
            // type_further, so the nested further-information parse receives that id with it.
            if (affaireJson.get("further_information").isJsonObject()) {
                affaireJson.get("further_information").getAsJsonObject().add("type_further", interventionCategory.getAsJsonObject().get("id"));
            }


            JsonObject wrapper = new JsonObject();
            wrapper.add("intervention_entity", interventionJson);
            wrapper.add("affair", affaireJson);
            wrapper.add("technician1", technician1Json);
            wrapper.add("technician2", technician2Json);

            // The second Gson registers this object only for FurtherInformationBase, not for
            // Intervention. Parsing the wrapper therefore does not loop back into the Intervention
            // branch, while further_information inside it is routed to the branch below.
            Gson deserializer = new GsonBuilder()
                    .setFieldNamingStrategy(new CustomFieldNamingStategy())
                    .registerTypeAdapter(FurtherInformationBase.class, this)
                    .registerTypeAdapter(boolean.class,new CustomBooleanDeserializer())
                    .create();

            return deserializer.fromJson(wrapper.toString(), Intervention.class);

        } else if (typeOfT.equals(new TypeToken<FurtherInformationBase>() {}.getType())) {

            // Parsing of further information is left entirely to FurtherInformationConverter,
            // which receives the element's JSON text.
            return FurtherInformationConverter.fromJson(json.toString());
        }

        return null;
    }

    /**
     * Controls what the shared Gson writes. For Media, only name and comment are sent, so room and
     * signature media carry just those two fields. ProcessEntity drops _id, _interventionId,
     * _processTypeId and _docToSign. All other fields are written.
     */
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        if (f.getDeclaringClass() == Media.class) {
            switch (f.getName()) {
                case "name": case "comment":
                    return false;
                default:
                    return true;
            }
        } else if (f.getDeclaringClass() == ProcessEntity.class) {

            switch (f.getName()) {
                case "_id":
                case "_interventionId":
                case "_processTypeId":
                case "_docToSign":
                    return true;
                default:
                    return false;
            }

        } else if (f.getDeclaringClass() == DocToSign.class) {

            switch (f.getName()) {
                case "_systemDocumentId":
                    return false;
                default:
                    return false;
            }

        }
        return false;
    }

    /**
     * No class is excluded as a whole; filtering happens only per field, above.
     */
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }


}
