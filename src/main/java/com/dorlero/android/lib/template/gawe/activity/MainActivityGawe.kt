/*
 * A launcher base that opens the activity the subclass picks and then finishes, so it does not
 * stay on the back stack.
 */
package com.dorlero.android.lib.template.gawe.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

abstract class MainActivityGawe : Activity() {
	abstract fun getNextActivity(): Class<*>

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		startActivity(Intent(this, getNextActivity()))
		finish()
	}
}
