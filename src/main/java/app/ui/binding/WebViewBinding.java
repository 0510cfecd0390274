/*
 * Binds a FrameLayout root to the single WebView found by R.id.webView, and throws a
 * NullPointerException naming that id when the view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.aldatix.R;

import androidx.viewbinding.ViewBindings;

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
     * The FrameLayout cast runs only after the WebView is found, so a missing view is reported
     * before a wrong root type.
     */
    public static WebViewBinding bind(View rootView) {
        int viewId = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, viewId);
        if (webView != null) {
            return new WebViewBinding((FrameLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
