/** Stand-in for the AgentWeb web-view wrapper: a plain WebView in the given parent loading the url. Only the members this app calls. */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public IUrlLoader getUrlLoader() {
        return webView::loadUrl;
    }

    public interface IUrlLoader {
        void loadUrl(String url);
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        /**
         * Returns the builder unchanged, so no progress indicator is shown, unlike the library's
         * default progress bar.
         */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder createAgentWeb() {
            return this;
        }

        public AgentBuilder ready() {
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public AgentWeb go(String url) {
            if (parent == null) {
                throw new IllegalStateException("setAgentWebParent(...) was not called");
            }
            WebView web = new WebView(activity);
            web.getSettings().setJavaScriptEnabled(true);
            web.setWebViewClient(new WebViewClient());
            if (layoutParams != null) {
                parent.addView(web, layoutParams);
            } else {
                parent.addView(web);
            }
            web.loadUrl(url);
            return new AgentWeb(web);
        }
    }
}
