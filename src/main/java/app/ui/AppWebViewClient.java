/*
 * Routes WebView page events for the game activity. Page start and finish toggle the activity's
 * shared progressBar, which FullscreenChromeClient also advances, and DNS and timeout errors swap
 * in a bundled 404 page. Every resource request is handed to the WebRequestInterceptor by URI.
 */
package app.ui;

import web.WebRequestInterceptor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.projectx.doorescape.Normalactivity;
import com.projectx.doorescape.R;

public final class AppWebViewClient extends WebViewClient {

    public final Normalactivity activity;
    public final WebRequestInterceptor resolver;

    public AppWebViewClient(Normalactivity activity, WebRequestInterceptor resolver) {
        this.activity = activity;
        this.resolver = resolver;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Resetting to zero lets the chrome client's onProgressChanged fill the bar from empty for
        // each new page.
        activity.progressBar.setProgress(0);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        Log.e("WebViewError", "Error code: " + errorCode + ", Description: " + description + ", URL: " + failingUrl);

        // Only these two codes load the asset page and reveal errorTextView; any other error is
        // just logged, and nothing here hides the text view again.
        if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
            webView.loadUrl("file:///android_asset/404.html");
            activity.findViewById(R.id.errorTextView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Only URLs under this prefix stay in the WebView; all others go to an external
        // ACTION_VIEW activity, if one exists. Returning true in both cases stops the WebView
        // from loading the URL on its own.
        if (url.startsWith("https://games.example/")) {
            webView.loadUrl(url);
            return true;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // Started from the WebView's context; when no app can handle the URL the exception is
            // logged and the click does nothing.
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("WebViewError", "No app handles " + url);
        }
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // A null result from the interceptor lets the WebView fetch the resource itself, per the
        // WebViewClient contract.
        return resolver.interceptRequest(request.getUrl());
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Older String-based overload; the URL is parsed so both paths reach the same interceptor
        // method.
        return resolver.interceptRequest(Uri.parse(url));
    }
}
