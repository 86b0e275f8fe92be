/*
 * Planning query body with a user id and a date string, plus appVersion.
 */
package com.evrafen.rainbow.models.request;

public class GetPlanningRequest extends BaseRequest {
    int _userId;
    String _date;

    public GetPlanningRequest(int userId, String date) {
        this._userId = userId;
        this._date = date;
    }
}
