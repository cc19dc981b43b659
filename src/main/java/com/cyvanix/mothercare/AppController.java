package com.cyvanix.mothercare;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyvanix.mothercare.util.Utils;

/**
 * The application: owns the one Volley request queue that every screen sends through, and reports
 * failures that the screens hand to it.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * Prints the trace and tells the user, briefly, that the last action failed.
     */
    public void HandleError(Context context, Throwable throwable) {
        Utils.HandleError(throwable);
        Toast.makeText(context, "Something went wrong..", Toast.LENGTH_SHORT).show();
    }
}
