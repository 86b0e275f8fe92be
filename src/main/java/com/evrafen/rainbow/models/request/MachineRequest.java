/*
 * Request body describing a machine scan: serial number, scan time, coordinates, intervention id,
 * state and technician id, plus appVersion from the base. Every value except the technician id is
 * a string, coordinates included, so the caller must format them before building the request.
 */
package com.evrafen.rainbow.models.request;

public class MachineRequest extends BaseRequest {

    /**
     * These fields are read only through serialization, which the suppressions acknowledge.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private String  seriesNumber,scanDatetime,lat,lng,
                    interventionId,state;

    @SuppressWarnings("unused")
    private int techId;

    public MachineRequest(String seriesNumber, String scanDatetime, String lat, String lng, String interventionId, String state, int techId) {
        this.seriesNumber = seriesNumber;
        this.scanDatetime = scanDatetime;
        this.lat = lat;
        this.lng = lng;
        this.interventionId = interventionId;
        this.state = state;
        this.techId = techId;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public void setScanDatetime(String scanDatetime) {
        this.scanDatetime = scanDatetime;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setInterventionId(String interventionId) {
        this.interventionId = interventionId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    /**
     * The serial number is the only value with a getter.
     */
    public String getSeriesNumber() {
        return seriesNumber;
    }
}
