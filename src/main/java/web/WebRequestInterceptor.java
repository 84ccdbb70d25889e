package web;

import android.content.res.AssetManager;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.net.URLConnection;

/**
 * Answers the WebView's requests for the game's site from the app's bundled assets.
 */
public final class WebRequestInterceptor {
    private final AssetManager assets;

    public WebRequestInterceptor(AssetManager assets) {
        this.assets = assets;
    }

    /**
     * Null, so the WebView loads it itself, for another site or a file that is not bundled.
     */
    public WebResourceResponse interceptRequest(Uri uri) {
        String path = uri.getPath();
        if (!"https".equals(uri.getScheme()) || !"games.example".equals(uri.getHost())
                || path == null || path.length() < 2) {
            return null;
        }
        String name = path.substring(1);
        try {
            return new WebResourceResponse(URLConnection.guessContentTypeFromName(name), "UTF-8", assets.open(name));
        } catch (IOException e) {
            return null;
        }
    }
}
