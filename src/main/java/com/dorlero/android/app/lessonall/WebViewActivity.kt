/*
 * Shows a full-screen WebView of the "url" extra.
 */
package com.dorlero.android.app.lessonall

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

const val HOME_URL = "http://localhost/"

class WebViewActivity : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// With no url extra, for example when opened from the launcher, the home page loads.
		setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("url") ?: HOME_URL) })
	}
}
