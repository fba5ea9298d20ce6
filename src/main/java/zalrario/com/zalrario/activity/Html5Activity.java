/*
 * A caller opens this screen with ToH5Activity, which puts the address into the extras under the
 * "url" key. initView reads it back and loads it into the WebView, and the back key walks the page
 * history before it closes the screen.
 */
package zalrario.com.zalrario.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import zalrario.com.zalrario.R;
import zalrario.com.zalrario.base.BaseActivity;
import zalrario.com.zalrario.view.MyTitleBar;

/**
 * Shows a web page (a banner's link) under a title bar. Links inside the page open here too.
 */
public class Html5Activity extends BaseActivity {
    private static final String URL = "url";
    private WebView webView;

    /**
     * The bundle must use the same URL key that initView reads, or the page opens blank.
     */
    public static void ToH5Activity(BaseActivity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        willGo(activity, Html5Activity.class, bundle);
    }

    @Override
    protected void justInCase() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_html5;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MyTitleBar title = (MyTitleBar) findViewById(R.id.html5_title);
        webView = (WebView) findViewById(R.id.html5_wv);
        title.setOnTitleClick(new MyTitleBar.OnTitleClick() {
            @Override
            public void leftClick(View v) {
                finishActivity();
            }

            @Override
            public void rightClick(View v) {
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, the WebView hands link taps to another app. A plain client
        // keeps that navigation inside this view.
        webView.setWebViewClient(new WebViewClient());
        // With no extras, or a null or empty address, nothing is loaded and the web area stays
        // blank.
        String url = getIntent().getExtras() == null ? null : getIntent().getExtras().getString(URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited inside the WebView. Only when there is no
        // history left does the default back close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
