/*
 * An in-app browser activity that shows the url passed as an intent extra, with back moving
 * through page history. The companion's start either launches it for a result or starts it
 * plainly.
 */
package com.action.qrcode.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import app.base.BaseActivity
import app.ratedialog.CoroutineUtils

/**
 * The in-app browser: shows the page of the url it is started with.
 */
class SimpleBrowseActivity : BaseActivity() {

    companion object {
        private const val KEY_URL = "key_url"

        /** Opens [url]; when [callback] is given, it gets the result once the page is closed. */
        fun start(context: Context, url: String, callback: ((Int, Intent?) -> Unit)?) {
            val intent = Intent(context, SimpleBrowseActivity::class.java).putExtra(KEY_URL, url)
            // The result route needs both a callback and a FragmentActivity. Otherwise the
            // callback is dropped and the page is started plainly.
            if (callback != null && context is FragmentActivity) {
                CoroutineUtils.startForResult(context, intent, callback)
            } else {
                // Starting an activity from a context that isn't an activity requires a new task.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        // With a WebViewClient set, links load inside this WebView instead of being handed to
        // another app.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // A missing extra loads an empty url.
        webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    override fun onBackPressed() {
        // Back walks the page history first and only closes the activity when there is none.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
