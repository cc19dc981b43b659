package com.cyvanix.mothercare.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyvanix.mothercare.AppController;
import com.cyvanix.mothercare.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Posts a JSON body to one of the school service's operations and hands the JSON answer, or the
 * failure, to the listener.
 */
public class VolleyRequestSender {

    public interface ResultListener {
        void onSuccess(JSONObject result);

        void onError(VolleyError error);
    }

    private Context mContext;
    private ResultListener mListener;

    public VolleyRequestSender(Context context, ResultListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void call(String url, HashMap<String, Object> params, View progress) {
        call(url, params, progress, false);
    }

    /**
     * The params become the JSON body; a nested HashMap becomes a nested object. The progress
     * view, when given, shows while the request runs; showDialog shows a progress dialog instead.
     */
    public void call(String url, HashMap<String, Object> params, final View progress, boolean showDialog) {
        final ProgressDialog dialog = showDialog ? ProgressDialog.show(mContext, null, "Please wait..", true) : null;
        if (progress != null)
            progress.setVisibility(View.VISIBLE);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                finished(progress, dialog);
                mListener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finished(progress, dialog);
                mListener.onError(error);
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    private void finished(View progress, ProgressDialog dialog) {
        if (progress != null)
            progress.setVisibility(View.GONE);
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Shows the message that a result with HasError true carries.
     */
    public static void HandleError(Context context, JSONObject result) {
        Utils.ShowToast(context, result.optString("Message", "Something went wrong.."));
    }
}
