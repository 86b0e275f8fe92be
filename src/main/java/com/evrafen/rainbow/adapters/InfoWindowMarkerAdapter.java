/*
 * Supplies the Google Maps info window for a marker from a single view that is inflated once and
 * refilled on every request. The marker title goes to the title field. The snippet is a
 * newline-separated string that is split into date, hour and address fields.
 */
package com.evrafen.rainbow.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.utils.UtilsTools;

public class InfoWindowMarkerAdapter implements GoogleMap.InfoWindowAdapter {

    //View
    private Context mContext;
    private View mView;

    public InfoWindowMarkerAdapter(Context context) {
        this.mContext = context;
        // Inflated with no parent because the map displays it. The same instance is returned for
        // every marker.
        mView = LayoutInflater.from(mContext).inflate(R.layout.marker_view, null);
    }

    private void initView(Marker marker) {
        String title = marker.getTitle();
        String snippet = marker.getSnippet();

        //View
        TextView markerTitle = mView.findViewById(R.id.markerTitle);
        TextView markerDate = mView.findViewById(R.id.textDateMarker);
        TextView markerHour = mView.findViewById(R.id.txtHourMarker);
        TextView markerAdress = mView.findViewById(R.id.textAdressMarker);

        //Check and display
        // The view is reused for every marker, so a missing title or snippet clears its fields.
        if (!UtilsTools.stringIsNullOrEmpty(title)) {
            markerTitle.setText(title);
        } else {
            markerTitle.setText(null);
        }

        if (!UtilsTools.stringIsNullOrEmpty(snippet)) {
            // The snippet needs at least three lines, in this order: a YYYY-MM-DD date, an hour
            // and an address. Only the first line is reformatted.
            String[] splitSnippet = snippet.split("\n");
            markerDate.setText(UtilsTools.transform_YYYY_MM_DDToDateString(splitSnippet[0]));
            markerHour.setText(splitSnippet[1]);
            markerAdress.setText(splitSnippet[2]);
        } else {
            markerDate.setText(null);
            markerHour.setText(null);
            markerAdress.setText(null);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning a view here replaces the whole default window frame, so the map does not fall
        // back to getInfoContents.
        initView(marker);
        return mView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        initView(marker);
        return mView;
    }
}
