/*
 * Shows the app's privacy page in a WebView, building the address from a fixed page plus the
 * appName string resource. PrivacyWebViewClient keeps links tapped on the page inside the same
 * WebView. Text zoom is pinned at 100 percent, and when the fragment stops the resources' font
 * scale is forced to 1.
 */
package com.aldatix.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.WebViewBinding
import com.aldatix.base.BaseFragment
import com.aldatix.R.layout as LayoutIds
import com.aldatix.R.string as StringIds

class PrivacyViewFragment  : BaseFragment() {
    private lateinit var binding: WebViewBinding

    /**
     * Forces fontScale to 1 and recomputes scaledDensity as fontScale times density. With a
     * density of 2.75, scaledDensity becomes 2.75 whatever the system font size.
     */
    private fun resetFontScale() {
        val metrics = resources.displayMetrics
        requireContext().resources?.configuration?.fontScale = 1f
        metrics.scaledDensity = requireContext().resources?.configuration!!.fontScale * metrics.density
        requireContext().createConfigurationContext(requireContext().resources.configuration)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LayoutIds.privacyView, container, false)

        binding = WebViewBinding.bind(rootView)
        val webView = binding.webView

    // Setting WebViewClient to load web pages in the app
    webView.webViewClient = PrivacyWebViewClient()

    // URL of the privacy policy page to be loaded.
    val url = "https://company.example/Home/Privacy?appName="+ getString(StringIds.appName)
    // Loading the URL
    webView.loadUrl(url)

    val webSettings: WebSettings = webView.settings
    webSettings.textZoom = 100

    return rootView
    }


    /**
     * Both overrides load the requested address into the same WebView and return true, so
     * navigation never hands off to another app. The String version serves platforms older than
     * the WebResourceRequest one.
     */
    inner class PrivacyWebViewClient : WebViewClient() {

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(request?.url.toString())
            return true
        }
    }

    override fun onStop() {
        super.onStop()
        resetFontScale()
    }

    override fun onReceivedBasketUpdated(newItemAddedToBasket: Boolean, lineNo: Int) {
    }

}
