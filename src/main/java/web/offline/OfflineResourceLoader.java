/*
 * Answers WebView resource requests from the unpacked H5 projects. The request host is looked up
 * in H5CacheManager's host map, the project directory is resolved through getLocalWebDir, and the
 * url path after the host is joined to it. An unknown host, a path that resolves outside that
 * directory or an unmatched ending gives null, which lets the WebView fetch the url from the
 * network. Otherwise the file is returned with a MIME type picked from the url's ending.
 */
package web.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import cn.lanlelin.quicklibrary.utils.LogUtils;

import web.h5cache.H5CacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class OfflineResourceLoader {

    public static final OfflineResourceLoader instance = new OfflineResourceLoader();

    public static OfflineResourceLoader getInstance() {
        return instance;
    }

    /**
     * A missing file gives null, so the request goes to the network; every response is labelled
     * utf-8.
     */
    public final WebResourceResponse loadLocalFile(Context context, String fileName, String mimeType) {
        File file = new File(fileName);
        if (!file.exists()) {
            LogUtils.debug("getLocalFileRes not exists " + fileName);
            return null;
        }

        LogUtils.debug("H5Offline File: " + fileName);

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.debug("FileInputStream open failed " + fileName + "," + e);
        }
        return new WebResourceResponse(mimeType, "utf-8", inputStream);
    }

    public WebResourceResponse shouldInterceptRequest(Context context, WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return interceptUrl(context, webView, url);
    }

    public WebResourceResponse interceptUrl(Context context, WebView webView, String url) {
        return resolveOfflineResponse(context, webView, url);
    }

    public final WebResourceResponse resolveOfflineResponse(Context context, WebView webView, String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String projectUrl = H5CacheManager.getInstance().getHostProjectUrl(host);
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(projectUrl)) {
            return null;
        }
        // path after the host maps to a file in the unpacked project directory
        String localFileName = url.substring(url.indexOf(host) + host.length() + 1);

        // Example: host m.site and url path /app/index.html?v=2 give a localFileName of
        // app/index.html?v=2, with the query included.
        String localDir = H5CacheManager.getInstance().getLocalWebDir(context, projectUrl);
        String localPath = localDir + File.separator + localFileName;
        // Canonical paths resolve ../ segments, so a path like ../../x that climbs out of the
        // project directory is refused.
        if (!isInsideDir(localDir, localPath)) {
            LogUtils.debug("getLocalFileRes outside project dir " + localPath);
            return null;
        }

        // Endings are tested on the full url, so app.js?v=1 matches no branch and is left to the
        // network.
        if (url.endsWith(".css")) {
            return loadLocalFile(context, localPath, "text/css");
        } else if (url.endsWith(".js")) {
            return loadLocalFile(context, localPath, "application/x-javascript");
        } else if (url.endsWith(".html") || url.contains(".html")) {
            // HTML is matched anywhere in the url, and the path is cut just after the first .html,
            // so app/index.html?v=2 becomes app/index.html; the cut path is checked again.
            int htmlIndex = localPath.indexOf(".html") + 5;
            localPath = localPath.substring(0, htmlIndex);
            if (!isInsideDir(localDir, localPath)) {
                return null;
            }

            return loadLocalFile(context, localPath, "text/html");
        } else if (url.endsWith(".htm") || url.contains(".htm")) {
            int htmIndex = localPath.indexOf(".htm") + 4;
            localPath = localPath.substring(0, htmIndex);
            if (!isInsideDir(localDir, localPath)) {
                return null;
            }
            return loadLocalFile(context, localPath, "text/html");
        } else if (url.endsWith(".svg")) {
            return loadLocalFile(context, localPath, "image/svg+xml");
        } else if (url.endsWith(".gif")) {
            return loadLocalFile(context, localPath, "image/gif");
        } else if (url.endsWith(".jpeg")) {
            return loadLocalFile(context, localPath, "image/jpeg");
        } else if (url.endsWith(".jpg")) {
            return loadLocalFile(context, localPath, "image/jpg");
        } else if (url.endsWith(".png")) {
            return loadLocalFile(context, localPath, "image/png");
        } else if (url.endsWith(".webp")) {
            return loadLocalFile(context, localPath, "image/webp");
        } else if (url.endsWith(".ico")) {
            return loadLocalFile(context, localPath, "image/x-icon");
        } else if (url.endsWith("/#/index")) {
            return loadLocalFile(context, localPath, "text/html");
        }

        return null;
    }

    /**
     * True when path equals dir or lies under it; the separator in the prefix keeps localWeb/ab
     * from counting as inside localWeb/a. Paths that cannot be resolved count as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
