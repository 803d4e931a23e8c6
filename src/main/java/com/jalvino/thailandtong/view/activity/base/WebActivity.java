/*
 * Opens a titled page in an in-app WebView. open packs the title, url and badge extras into the
 * intent. onCreate reads the title and url back and loads the page only when the url is non-empty.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;

/**
 * Shows a web page under its title (extras "title", "url"; "badge" = the badge location of the
 * message that opened it).
 */
public class WebActivity extends BaseActivity {

    /**
     * The badge travels as an int extra next to the two strings.
     */
    public static void open(Activity activity, String title, String url, int badge) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("badge", badge);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_plain_web);
        webView.setVisibility(View.VISIBLE);
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A null or empty url leaves the WebView blank.
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }
    }
}
