/*
 * Callback contract through which affair database work reports a finished insert, one loaded
 * affair or a list of affairs.
 */
package com.evrafen.rainbow.database.Callback;

import com.evrafen.rainbow.models.entity.Affair;

import java.util.List;

public interface AffairCallback {

    void onInsertedAffair();

    void onGetAffair(Affair affair);

    void onGetAffairs(List<Affair> affairList);

}
