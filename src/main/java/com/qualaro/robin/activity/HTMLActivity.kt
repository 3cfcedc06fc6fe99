/*
 * Sets up a single screen from its launching intent: the title text and its visibility, an
 * optional progress wheel, and a WebView with JavaScript turned on. The content is chosen once, in
 * onCreate.
 */
package com.qualaro.robin.activity

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.R

/**
 * Shows the "html" extra: a URL is loaded, anything else is rendered as HTML. The "title" shows
 * unless "hide_titlebar"; with "progresswheel_enabled" a progress wheel shows until the page ends.
 */
class HTMLActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_html)
        // orEmpty turns a missing extra into an empty string, which takes the HTML branch below.
        val html = intent.getStringExtra("html").orEmpty()
        val title = findViewById<TextView>(R.id.tvTitle)
        title.text = intent.getStringExtra("title")
        title.visibility = if (intent.getBooleanExtra("hide_titlebar", false)) View.GONE else View.VISIBLE
        val progress = findViewById<ProgressBar>(R.id.progressBar)
        progress.visibility = if (intent.getBooleanExtra("progresswheel_enabled", false)) View.VISIBLE else View.GONE
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Hides the wheel when a page finishes. If the wheel was never shown, setting GONE
            // again changes nothing.
            override fun onPageFinished(view: WebView, url: String) {
                progress.visibility = View.GONE
            }
        }
        if (URLUtil.isNetworkUrl(html)) {
            webView.loadUrl(html)
        } else {
            // With a null base URL the markup loads as about:blank, so relative links and
            // resources in it have no site to resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }
}
