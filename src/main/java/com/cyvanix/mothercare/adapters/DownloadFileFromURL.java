package com.cyvanix.mothercare.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.cyvanix.mothercare.util.URL;
import com.cyvanix.mothercare.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads one file off the main thread into the app's download folder (URL.FOLDER_URL), then
 * tells the user where it was saved, or that it failed.
 */
public class DownloadFileFromURL extends AsyncTask<String, Void, File> {

    private Context mContext;

    public DownloadFileFromURL(Context context) {
        this.mContext = context;
    }

    /**
     * The file keeps the last segment of its URL as its name. Returns null when the download
     * fails.
     */
    @Override
    protected File doInBackground(String... urls) {
        File folder = new File(URL.FOLDER_URL);
        folder.mkdirs();
        File file = new File(folder, Uri.parse(urls[0]).getLastPathSegment());
        try (InputStream input = new java.net.URL(urls[0]).openStream();
             OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, count);
            }
            return file;
        } catch (Exception e) {
            Utils.HandleError(e);
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null)
            Utils.ShowToast(mContext, "File saved to " + file.getAbsolutePath());
        else
            Utils.ShowToast(mContext, "Download failed..");
    }
}
