/*
 * Shows a web page in a WebView, taking the page address and the toolbar title from the launching
 * intent's url and title extras. JavaScript is turned on, and load errors appear as a short toast
 * showing the error description.
 */
package com.cyvanix.mothercare.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvanix.mothercare.R;

public class WebViewActivity extends AppCompatActivity{

TextView tvName;
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);


        Toolbar toolbar =  findViewById(R.id.toolbar);
        tvName =  findViewById(R.id.tv_title);
        setSupportActionBar(toolbar);
        String URL = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The built-in title is cleared so only the custom title text view shows the name;
                // the title is set only when an action bar exists.
                getSupportActionBar().setTitle(null);
                tvName.setText(title);
        }



        Activity activity = this;
        WebView webView =  findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript


        webView.setWebViewClient(new WebViewClient() {
@Override
public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
        }
// On API 23 and later this overload receives the errors and passes their code, description and URL
// to the older overload, so both paths show the same toast.
@TargetApi(android.os.Build.VERSION_CODES.M)
@Override
public void onReceivedError( WebView view, WebResourceRequest req, WebResourceError rerr) {

        onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
        }


        });
        webView.loadUrl(URL);

        }





@Override
public boolean onOptionsItemSelected( MenuItem item) {
        int itemId = item.getItemId();
        // Home goes back, and every item is reported as handled because true is returned.
        if (itemId == android.R.id.home) {
                onBackPressed();
        }
        return true;
        }




        }
