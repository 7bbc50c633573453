/*
 * Attaches the loading, timeout and no-network views to a SapiWebView. addCustomView runs all
 * three setters, and SapiPageActivity calls it while setting up each page. Each retry button hides
 * its own view and reloads the page. The settings button opens the system wireless settings.
 */
package com.baidu.baidu_golf.passport;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.baidu_golf.R;
import com.baidu.sapi2.SapiWebView;

/**
 * desc: 帐号页面的加载进度、超时和无网络提示
 * 
 * Gives a SapiWebView the views it shows while a page loads (a thin progress bar), when loading
 * times out (retry) and when there is no network (network settings, retry).
 */
public class SapiWebViewUtil {

    public static void addCustomView(Context context, SapiWebView sapiWebView) {
        setProgressBar(context, sapiWebView);
        setTimeoutView(context, sapiWebView);
        setNoNetworkView(context, sapiWebView);
    }

    static void setProgressBar(Context context, SapiWebView sapiWebView) {
        // The horizontal style gives a bar that fills with progress rather than a spinner.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params: full width, 4 px high, at x 0 and y 0, which is the top edge of
        // the web view.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4, 0, 0));
        sapiWebView.setProgressBar(progressBar);
    }

    static void setTimeoutView(Context context, final SapiWebView sapiWebView) {
        // It is inflated with a null root, so the layout's root layout_ attributes are not
        // applied.
        final View timeoutView = LayoutInflater.from(context).inflate(R.layout.layout_sapi_loading_timeout, null);
        timeoutView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is hidden before reload so the page shows again while it reloads.
                timeoutView.setVisibility(View.INVISIBLE);
                sapiWebView.reload();
            }
        });
        sapiWebView.setTimeoutView(timeoutView);
    }

    static void setNoNetworkView(final Context context, final SapiWebView sapiWebView) {
        final View noNetworkView = LayoutInflater.from(context).inflate(R.layout.layout_sapi_network_unavailable, null);
        noNetworkView.findViewById(R.id.btn_network_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen is started from the passed context; SapiPageActivity passes
                // itself, an Activity.
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        noNetworkView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the timeout view, the retry hides this view and reloads the same page.
                noNetworkView.setVisibility(View.INVISIBLE);
                sapiWebView.reload();
            }
        });
        sapiWebView.setNoNetworkView(noNetworkView);
    }
}
