package com.evrafen.rainbow.utils;

import android.os.AsyncTask;
import android.util.Log;

import androidx.core.util.Pair;

import com.evrafen.rainbow.utils.callback.ICallbackShowPopup;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server about a scanned machine. params are the series number, latitude, longitude and
 * technician id (the coordinates may be null). The callback gets the server's JSON (machine_name
 * and machine on success) or a JSON holding "error".
 */
public class AsyncTaskScanMachinePopup extends AsyncTask<String, Void, Pair<JSONObject, Boolean>> {

    private static final String TAG = AsyncTaskScanMachinePopup.class.getSimpleName();

    private ICallbackShowPopup _callback;

    public AsyncTaskScanMachinePopup(final ICallbackShowPopup callback) {
        this._callback = callback;
    }

    @Override
    protected Pair<JSONObject, Boolean> doInBackground(String... params) {
        try {
            HttpUrl.Builder url = HttpUrl.parse(System.getProperty("rainbow.backend.url", "https://api.backend.example/"))
                    .newBuilder().addPathSegment("machines").addQueryParameter("series_number", params[0]);
            // Missing coordinates are left out of the query rather than sent as "null".
            if (params[1] != null) url.addQueryParameter("lat", params[1]);
            if (params[2] != null) url.addQueryParameter("lng", params[2]);
            url.addQueryParameter("tech_id", params[3]);
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
                return new Pair<>(new JSONObject(response.body().string()), response.isSuccessful());
            }
        } catch (Exception e) {
            Log.e(TAG, "doInBackground() error " + e.getMessage());
            JSONObject error = new JSONObject();
            try {
                error.put("error", String.valueOf(e.getMessage()));
            } catch (Exception ignored) {
            }
            return new Pair<>(error, false);
        }
    }

    @Override
    protected void onPostExecute(Pair<JSONObject, Boolean> result) {
        _callback.showPopupIfPossible(result.first, result.second);
    }
}
