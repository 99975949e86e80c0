/*
 * Shows one page in an embedded web view, with a title bar, a back button and an ad banner. The
 * page address and title come from intent extras under KEY_URL and KEY_TITLE, which callers such
 * as the deal list fill in before starting it. onCreate reads the extras, binds the views, loads
 * the page and the banner, then reports a fixed screen name.
 */
package com.melvovan.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvovan.R;
import com.melvovan.bases.BaseActivity;
import com.melvovan.utils.AnalyticsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A caller must put both extras. A missing title or URL is read as null and passed on to the
     * views as it is.
     */
    public final static String KEY_TITLE = "title";
    public final static String KEY_URL = "url";

    private String mTitle;
    private String mURL;

    private ImageButton mBackButton;
    private TextView mTitleView;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // The extras must be read and the views bound before loadUrl runs, because it uses mURL,
        // mTitle, the web view and the title view.
        initExtras();
        initUI();
        initListeners();
        loadUrl();
        loadBanner();

        AnalyticsUtils.sendScreenName(this, AnalyticsUtils.SCREEN_WEB_VIEW);
    }

    private void initExtras() {
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mURL = getIntent().getStringExtra(KEY_URL);
    }

    private void initUI() {
        mBackButton = (ImageButton) findViewById(R.id.btn_back);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.wv_content);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
        mAdView = (AdView) findViewById(R.id.google_banner);
    }

    private void initListeners() {
        mBackButton.setOnClickListener(this);
    }

    private void loadUrl() {
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner is only ever hidden, here when a page finishes loading. The shown
                // code never makes it visible again for later pages.
                mProgressBar.setVisibility(View.GONE);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        mWebView.loadUrl(mURL);
        mTitleView.setText(mTitle);
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.google_test_device))
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                // Back goes through onBackPressed, the same path as the system back key, and not
                // through the web view's page history.
                onBackPressed();
                break;
        }
    }
}
