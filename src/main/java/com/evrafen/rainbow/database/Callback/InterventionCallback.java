/*
 * Callback contract for intervention storage results; unlike the affair and technician callbacks,
 * the insert notification passes back a long identifier along with the single and list lookups.
 */
package com.evrafen.rainbow.database.Callback;

import com.evrafen.rainbow.models.entity.InterventionEntity;

import java.util.List;

public interface InterventionCallback {
    void onInsertedIntervention(long idIntervention);
    void onGetIntervention(InterventionEntity intervention);
    void onGetInterventions(List<InterventionEntity> interventions);
}
