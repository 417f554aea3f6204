/*
 * Main entry screen built on MainActivityGawe; its only customization is naming WebViewActivity as
 * the next activity.
 */
package com.dorlero.android.app.lessonall

import com.dorlero.android.lib.template.gawe.activity.MainActivityGawe

/**
 * MainActivity(WebView를 실행)
 */
class MainActivity : MainActivityGawe() {
	private val nextActivity = WebViewActivity::class.java

	companion object {
		private const val TAG = "MainActivity"
	}

	override fun getNextActivity(): Class<*> {
		return nextActivity
	}

}
