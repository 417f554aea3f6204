/*
 * Shows the pushed title and message in a dialog, and confirming passes every incoming extra on to
 * WebViewActivity.
 */
package com.dorlero.android.app.lessonall

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle

class WakeUpActivity : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Confirming also dismisses the dialog, so the activity finishes after it starts the page.
		AlertDialog.Builder(this).setTitle(intent.getStringExtra("title")).setMessage(intent.getStringExtra("message"))
			.setPositiveButton("확인") { _, _ -> startActivity(Intent(this, WebViewActivity::class.java).putExtras(intent)) }
			.setOnDismissListener { finish() }.show()
	}
}
