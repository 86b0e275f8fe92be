/*
 * Downloads a file from a URL into the app's cache directory on a background thread and hands the
 * resulting File and a success flag to a callback. doInBackground takes the URL and the file name
 * as its first two arguments. It creates the cache file and copies the HTTP response body into it
 * in 1 MiB chunks. The flag is set only if every step ends without an exception. onPostExecute
 * then passes both values to the callback, and the File is passed even on failure, so it may be
 * empty or partly written.
 */
package com.evrafen.rainbow.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.util.Pair;

import com.evrafen.rainbow.utils.callback.ICallbackFileDownloaded;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader extends AsyncTask<String, Void, Pair<File, Boolean>> {

    private Context                     context;
    private ICallbackFileDownloaded     callback;
    /**
     * 1024 * 1024 = 1,048,576 bytes, the size of the read buffer used for each chunk of the copy.
     */
    private static final int MEGABYTE = 1024 * 1024;

    public FileDownloader(final ICallbackFileDownloaded callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Pair<File, Boolean> doInBackground(String... params) {
        // Stays false unless the whole copy finishes; the catch block resets it to false on any
        // exception.
        Boolean ok = false;
        // Both arguments are read outside the try, so a call with fewer than two strings throws
        // here instead of reporting false.
        String fileUrl = params[0];
        String fileName = params[1];
        File pdfFile;
        File cacheDir= null;

        cacheDir = this.context.getCacheDir();

        // The same name always maps to the same cache path, so a later download under that name
        // replaces the earlier file.
        pdfFile= new File(cacheDir, fileName);

        Log.v("FileDownloader", "doInBackground() pdfFile invoked " + pdfFile.getAbsolutePath());
        Log.v("FileDownloader", "doInBackground() pdfFile invoked " + pdfFile.getAbsoluteFile());

        try {
            // The boolean result is ignored: an existing file is kept, and the FileOutputStream
            // below truncates it before writing.
            pdfFile.createNewFile();
            Log.v("FileDownloader", "doInBackground() file created" + pdfFile);

            URL url = new URL(fileUrl);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            // Both streams are closed and the connection let go, whether the copy ends or fails.
            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(pdfFile)) {
                urlConnection.getContentLength();

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                // read returns -1 at end of stream, which stops the loop; a read may return fewer
                // bytes than the buffer, so a 2.5 MiB body needs at least three passes.
                while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            } finally {
                // Runs after both streams are closed, even when the copy throws, and the exception
                // still reaches the outer catch.
                urlConnection.disconnect();
            }
            Log.v("PdfViewerActivity", "downloadFile() completed ");
            ok = true;
        } catch (final Exception e) {
            e.printStackTrace();
            Log.e("FileDownloader", "doInBackground() error" + e.getMessage());
            Log.e("FileDownloader", "doInBackground() error" + e.getStackTrace().toString());
            ok = false;
        }

        return new Pair<File, Boolean>(pdfFile, ok);
    }

    @Override
    protected void onPostExecute(Pair<File, Boolean> result) {
        // AsyncTask runs this on the main thread, so the callback may touch views directly.
        this.callback.downloadFinish(result.first, result.second);
    }
}
