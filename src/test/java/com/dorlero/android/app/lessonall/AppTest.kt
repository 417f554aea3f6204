/*
 * Robolectric tests of three flows: launch lands on the home page, a push posts a notification on
 * its own channel, and the wake-up dialog opens the pushed page. ggimPush delivers one message
 * through a fully set-up service. opened reduces an intent to its target class name and its url,
 * sender and ggim extras.
 */
package com.dorlero.android.app.lessonall

import android.app.*
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
	private val app = RuntimeEnvironment.getApplication()

	// The message has no title and no channelId, so the channel id comes from the service.
	private fun ggimPush() = setupService(DorleroFirebaseMessagingServiceImpl::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
		mapOf("message" to "M", "url" to "u", "sender" to "S", "ggim" to "true", "dialogTheme" to "GGIM").forEach { putString(it.key, it.value) } }))

	private fun opened(intent: Intent) = listOf(shadowOf(intent).intentClass.simpleName,
		intent.getStringExtra("url"), intent.getStringExtra("sender"), intent.getBooleanExtra("ggim", false))

	@Test
	fun startsOnHomePage() {
		val next = shadowOf(setupActivity(MainActivity::class.java)).nextStartedActivity
		val page = shadowOf(buildActivity(WebViewActivity::class.java, next).setup().get()).contentView as WebView
		Assert.assertEquals(HOME_URL, shadowOf(page).lastLoadedUrl)
	}

	@Test
	fun ggimPushNotifiesOnItsChannel() {
		ggimPush()
		val manager = app.getSystemService(NotificationManager::class.java)!!
		val notification = shadowOf(manager).allNotifications.single()
		val channel = manager.getNotificationChannel(notification.channelId)
		// The test expects the channel at importance 4, which is IMPORTANCE_HIGH, under its own
		// name.
		Assert.assertEquals(listOf(4, "요청서 수신", "WebViewActivity", "u", "S", true),
			listOf(channel.importance, channel.name) + opened(shadowOf(notification.contentIntent).savedIntent))
	}

	@Test
	fun wakeUpShowsMessageAndOpensPage() {
		ggimPush()
		val activity = buildActivity(WakeUpActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
		val dialog = ShadowAlertDialog.getLatestAlertDialog()
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
		// Runs the queued click handler so that the start of WebViewActivity is recorded.
		ShadowLooper.idleMainLooper()
		Assert.assertEquals(listOf("M", "WebViewActivity", "u", "S", true), listOf(shadowOf(dialog).message) + opened(shadowOf(activity).nextStartedActivity))
	}
}
