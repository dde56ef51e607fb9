/*
 * In-app web page viewer. start() passes a URL, and onCreate configures a WebView, loads the page
 * and registers a receiver for finished downloads. ChromeClient drives the progress bar, the title
 * and the file picker, and onActivityResult hands the picked file back through filePathCallback.
 * ViewClient toggles the progress bar and the error mask, cancels loads with certificate errors
 * and passes non-http links to other apps. Downloads the page starts go to DownloadManager, and
 * the receiver opens the file whose id equals downloadId.
 */
package com.selritra.colorfy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.widget.appbar.AppBar;

import app.format.UriUtil;
import app.listeners.BrowserNavListener;

public final class BrowserActivity extends BaseActivity implements DownloadListener {

    @BindView(R.id.app_bar) public AppBar mAppBar;
    @BindView(R.id.progress) public ProgressBar mProgressBar;
    @BindView(R.id.web_view) public WebView mWebView;
    @BindView(R.id.mask) public View mMaskView;

    /**
     * True when no title extra was given, in which case each page's own title is shown in the app
     * bar.
     */
    public boolean hasTitle;
    /**
     * Pending callback from the page's file chooser. It is answered once in onActivityResult and
     * then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public static void start(@NonNull Context context, @NonNull String url) {
        Intent starter = new Intent(context, BrowserActivity.class);
        starter.putExtra("extra_url", url);
        // Always passes a null title, so pages opened through start show their own page title.
        starter.putExtra("extra_title", (String) null);
        // A non-activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start the activity.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10101 is the same request code that onShowFileChooser passes to startActivityForResult.
        if (requestCode == 10101) {
            if (filePathCallback == null) return;
            // A cancelled pick or missing data reports null, telling the page that nothing was
            // chosen. A picked file becomes a one-element array.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            // Cleared so that a later chooser starts fresh and this callback is never answered
            // twice.
            filePathCallback = null;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        String url = getIntent().getStringExtra("extra_url");
        String title = getIntent().getStringExtra("extra_title");

        // Without a URL the activity closes before the receiver is registered, which is why
        // onDestroy ignores a failed unregister.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        mAppBar.setOnLeftClickListener(new BrowserNavListener(this, 0));

        // Without a given title the page title is shown instead
        if (!(hasTitle = TextUtils.isEmpty(title))) {
            mAppBar.setTitle(title);
        }

        mMaskView.setOnClickListener(new BrowserNavListener(this, 1));

        mWebView.setWebChromeClient(new ChromeClient());
        mWebView.setWebViewClient(new ViewClient());
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.setDownloadListener(this);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        // The shared CookieManager makes the cookie setting apply to all of the app's WebViews.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Https pages may not load http subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.loadUrl(url);

        // Registered last; onDestroy unregisters it.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override public final void onDestroy() {
        // Must run before super.onDestroy, because BaseActivity unbinds there and the view binding
        // sets mWebView to null.
        mWebView.destroy();
        try {
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException ignored) {
            // not registered when onCreate returned early
        }
        super.onDestroy();
    }

    @Override public final void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override public final void onResume() {
        mWebView.onResume();
        super.onResume();
    }

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override public final void onReceive(Context context, Intent intent) {
            // -1 marks a missing id. Downloads other than the last one this page started are
            // ignored, because only downloadId is compared.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            BrowserActivity activity = BrowserActivity.this;
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadId == id && downloadManager != null) {
                Uri downloadUri = downloadManager.getUriForDownloadedFile(id);
                String downloadMimeType = downloadManager.getMimeTypeForDownloadedFile(id);
                // Opens the file with the MIME type DownloadManager recorded. If no app accepts
                // it, the file is retried as an Android package archive, and a second failure is
                // dropped.
                Intent install = new Intent(Intent.ACTION_VIEW);
                try {
                    install.setDataAndType(downloadUri, downloadMimeType);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(install);
                } catch (Exception e) {
                    try {
                        install.setDataAndType(downloadUri, "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(install);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    };

    /**
     * Id of the latest download enqueued by onDownloadStart. It stays 0 until a download starts,
     * and each newer download replaces it.
     */
    public long downloadId;

    @Override public final void onDownloadStart(String url, String ua, String contentDisposition, String mimeType, long contentLength) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The file name is the last path segment of the URL. For example, a URL ending in
            // /files/app.apk is saved as app.apk in the public Downloads folder.
            String[] segments = url.split("/");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, segments[segments.length - 1]);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) return;
            // Any exception while building or enqueuing the request is swallowed, so no download
            // starts and downloadId keeps its old value.
            downloadId = manager.enqueue(request);
        } catch (Exception ignored) {
        }
    }

    public final class ChromeClient extends WebChromeClient {
        @Override public final void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // WebView reports progress from 0 to 100.
            mProgressBar.setProgress(progress);
        }

        @Override public final void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Applies only when no title extra was supplied.
            if (hasTitle) {
                mAppBar.setTitle(title);
            }
        }

        /**
         * Returning true commits to answering filePathCallback, which onActivityResult does once
         * the picker returns.
         */
        @Override public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // With no callback to answer, the default handling is used.
            if (filePathCallback == null) return super.onShowFileChooser(webView, null, fileChooserParams);
            try {
                BrowserActivity.this.filePathCallback = filePathCallback;
                Intent intent;
                String title;
                // With params, createIntent builds the picker from the page's requested file
                // types. Without them, any openable file can be chosen.
                if (fileChooserParams != null) {
                    intent = fileChooserParams.createIntent();
                    title = String.valueOf(fileChooserParams.getTitle());
                } else {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    title = getResources().getString(R.string.select_file);
                }
                startActivityForResult(Intent.createChooser(intent, title), 10101);
            } catch (Exception ignored) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            return true;
        }
    }

    public final class ViewClient extends WebViewClient {
        @Override public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
            // Each new load hides the error mask; onReceivedError shows it again if that load
            // fails.
            mMaskView.setVisibility(View.GONE);
        }

        @Override public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Shows the mask over the page to signal that the load failed.
            mMaskView.setVisibility(View.VISIBLE);
        }

        @Override public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Certificate errors always cancel the load instead of proceeding.
            sslErrorHandler.cancel();
        }

        @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = UriUtil.parseUri(url);
            String scheme = uri == null ? null : uri.getScheme();
            // Links with any scheme other than http or https, including a null scheme when parsing
            // fails, are offered to other apps.
            if (!"https".equals(scheme) && !"http".equals(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, resolution depends only on the action, the
                // data and the BROWSABLE category.
                intent.setComponent(null);
                intent.setSelector(null);
                // When no app handles the link, it falls through to the WebView's default
                // handling.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
