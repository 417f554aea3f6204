/*
 * Turns each push message into a wake-up screen and a notification. onMessageReceived merges the
 * message data with a channel id and drops null values. It then makes sure the channel exists
 * before notifying, launches the wake-up activity and posts the notification. Subclasses supply
 * the target activities. onCreate must run first to fetch the notification manager.
 */
package com.dorlero.android.lib.template.push

import android.app.*
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

abstract class DorleroFirebaseMessagingService : FirebaseMessagingService() {
	protected var mNotificationManager: NotificationManager? = null

	abstract fun _wakeUpActivityClass(): Class<*>
	abstract fun _notificationIntentActivityClass(): Class<*>
	abstract fun _mainActivityClass(): Class<*>

	override fun onCreate() {
		super.onCreate()
		mNotificationManager = getSystemService(NotificationManager::class.java)
	}

	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		// The added channelId replaces any channelId sent in the message, so the !! below holds
		// unless makeData is overridden.
		val data = makeData(remoteMessage).filterValues { it != null } as Map<String, String>
		val channelId = data["channelId"]!!
		createNotificationChannel(channelId)
		startActivity(createWakeUpActivityIntent(data))
		// The truncated clock millis serve as both the notification id and the request code, so
		// each notification gets its own PendingIntent.
		val id = System.currentTimeMillis().toInt()
		mNotificationManager?.notify(id, Notification.Builder(this, channelId).setSmallIcon(android.R.drawable.stat_notify_chat)
			.setContentTitle(data["title"]).setContentText(data["message"])
			.setContentIntent(PendingIntent.getActivity(this, id, createNotificationIntent(data), PendingIntent.FLAG_IMMUTABLE)).build())
	}

	open fun makeData(remoteMessage: RemoteMessage): Map<String, String?> = remoteMessage.data + ("channelId" to getChannelId())

	/**
	 * Tapping the notification opens the url page only when the message carries a url, and the
	 * main screen otherwise.
	 */
	open fun createNotificationIntent(data: Map<String, String>) =
		intent(if ("url" in data) _notificationIntentActivityClass() else _mainActivityClass(), data)

	open fun createWakeUpActivityIntent(data: Map<String, String>) = intent(_wakeUpActivityClass(), data)

	/**
	 * NEW_TASK is needed to start an activity from a service, and keys missing from the data
	 * become null extras.
	 */
	private fun intent(activity: Class<*>, data: Map<String, String>) = Intent(this, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		.putExtra("title", data["title"]).putExtra("message", data["message"]).putExtra("url", data["url"])

	fun getChannelId() = "push"

	open fun getChannelName(channelId: String) = "알림"

	open fun createNotificationChannel(channelId: String) {
		val channel = NotificationChannel(channelId, getChannelName(channelId), NotificationManager.IMPORTANCE_DEFAULT)
		applyCustomSound(channel)
		mNotificationManager?.createNotificationChannel(channel)
	}

	// no sound ships: the default stays
	fun applyCustomSound(channel: NotificationChannel) {}
}
