/*
 * Builds the save-intervention body by turning each InterventionDetails into a JSON tree with the
 * caller's Gson, then grafting on three arrays built from its processes, disasters and documents
 * to sign. Per-item data that InterventionDetails holds in maps keyed by process, disaster or
 * document id is looked up and merged into each item's object. All work happens in the
 * constructor, and the finished objects collect in _interventions, which the same Gson later
 * serializes as the body.
 */
package com.evrafen.rainbow.models.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evrafen.rainbow.models.Disaster;
import com.evrafen.rainbow.models.DocToSign;
import com.evrafen.rainbow.models.InterventionDetails;
import com.evrafen.rainbow.models.entity.Media;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SaveInterventionRequest extends BaseRequest {
    private static final String DISASTERS_KEY = "disasters";
    private static final String ENTITY_KEY    = "entity";
    private static final String ROOM_MEDIA_KEY = "room_media";
    private static final String TAG = SaveInterventionRequest.class.getSimpleName();
    private static final String PROCESSES_KEY = "processes";
    private static final String NAME_KEY = "name";
    private static final String PROCESS_RESULT_KEY = "process_result";
    private static final String PROCESS_TARGET_KEY = "process_target";
    private static final String PROCESS_DESCR_KEY  = "process_description";
    private static final String DOC_TO_SIGN = "doc_to_sign";


    /**
     * Holds one JSON object for each intervention that serialized as an object.
     */
    private List<JsonObject> _interventions = new ArrayList<>();

    public SaveInterventionRequest(List<InterventionDetails> interventionsDetails, Gson gson) {



        for (InterventionDetails interventionDetails : interventionsDetails) {
            JsonElement intervention = gson.toJsonTree(interventionDetails);
            // A detail that does not serialize to an object is logged and left out, so this list
            // can be shorter than the input.
            if (!intervention.isJsonObject()) {
                Log.e(TAG, "Not a Json Object : " + intervention);
                continue;
            }

            JsonArray processesArray = new JsonArray();
            for (com.evrafen.rainbow.models.Process process : interventionDetails.getProcesses()){
                JsonObject processEntity = gson.toJsonTree(process.getProcessEntity()).getAsJsonObject();
                processEntity.addProperty(NAME_KEY, process.getName());

                // The target is sent only when it is non-zero, so a zero target leaves the key
                // absent rather than sending 0.
                if (process.getProcessTarget() != 0) {
                    processEntity.addProperty(PROCESS_TARGET_KEY, process.getProcessTarget());
                }
                // Result and description are looked up by process id; a missing map entry becomes
                // JSON null through toJsonTree.
                processEntity.add(PROCESS_RESULT_KEY, gson.toJsonTree(interventionDetails.getProcessResult().get(process.getId())));
                processEntity.add(PROCESS_DESCR_KEY, gson.toJsonTree(interventionDetails.getProcessDescription().get(process.getId())));

                processesArray.add(processEntity);
            }
            // add replaces any member already named processes in the serialized intervention, and
            // the same holds for the other two arrays.
            intervention.getAsJsonObject().add(PROCESSES_KEY, processesArray);



            JsonArray disastersArray = new JsonArray();
            for (Disaster disaster : interventionDetails.getDisasters()) {
                JsonObject disasterEntity = gson.toJsonTree(disaster.getEntity()).getAsJsonObject();
                disasterEntity.add(ROOM_MEDIA_KEY, gson.toJsonTree(interventionDetails.getDisastersMedia().get(disaster.getId())));

                // The disaster's own fields, except entity, are copied onto the entity object, so
                // when a name clashes the disaster's value overwrites the entity's.
                JsonObject disasterCopy = gson.toJsonTree(disaster).getAsJsonObject();
                disasterCopy.remove(ENTITY_KEY);
                for (Map.Entry<String,JsonElement> disasterElmt : disasterCopy.entrySet()) {
                    disasterEntity.add(disasterElmt.getKey(), disasterElmt.getValue());
                }

                disastersArray.add(disasterEntity);
            }
            intervention.getAsJsonObject().add(DISASTERS_KEY, disastersArray);

            JsonArray docToSignArray = new JsonArray();
            for (DocToSign docToSign : interventionDetails.getDocToSign()) {
                Media signatureMedia = interventionDetails.getSignaturesMedia().get(docToSign.getId());
                // A document is included only when its signature media exists and has a non-null
                // name, such as the one callSaveMedia stores after an upload; other documents are
                // left out of the array.
                if (signatureMedia != null && signatureMedia.getName() != null) {
                    JsonObject docToSignCopy = gson.toJsonTree(docToSign).getAsJsonObject();
                    docToSignCopy.addProperty(NAME_KEY, signatureMedia.getName());

                    docToSignArray.add(docToSignCopy);
                }
            }
            intervention.getAsJsonObject().add(DOC_TO_SIGN, docToSignArray);

            _interventions.add(intervention.getAsJsonObject());
        }
    }

}
