package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.resourceids.ViewIds;

import views.ViewFinder;

public final class WebViewBinding {
    private final FrameLayout rootView;

	public final WebView webView;

    private WebViewBinding(
            FrameLayout rootView,
            WebView webView) {
        this.rootView = rootView;
		this.webView = webView;
    }

    /**
     * The child is checked before the root cast, so a missing web view is reported even when the
     * root is not a FrameLayout.
     */
    public static WebViewBinding bind(View rootView) {
        int viewId = ViewIds.webView;
        WebView webView = ViewFinder.findChildViewById(rootView, viewId);
        if (webView != null) {
            return new WebViewBinding((FrameLayout) rootView, webView);
        }
        // Reached only when the web view was not found.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
