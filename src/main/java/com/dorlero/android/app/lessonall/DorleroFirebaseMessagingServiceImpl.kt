/*
 * Adapts the library push service to this app: it names the activities used for wake-up,
 * notification taps and the main screen, and copies the message's sender and ggim values into the
 * data map and onto both launch intents. makeData moves messages whose dialogTheme is exactly GGIM
 * onto a separate channel ID. createNotificationChannel builds the channel for an ID when the
 * manager has none. getChannelName supplies that channel's label.
 */
package com.dorlero.android.app.lessonall

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi

import com.dorlero.android.lib.template.push.DorleroFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class DorleroFirebaseMessagingServiceImpl : DorleroFirebaseMessagingService() {

    override fun _wakeUpActivityClass(): Class<*> {
        return WakeUpActivity::class.java
    }

    override fun _notificationIntentActivityClass(): Class<*> {
        return WebViewActivity::class.java
    }

    override fun _mainActivityClass(): Class<*> {
        return MainActivity::class.java
    }

    /**
     * sender, ggim 추가
     */
    override fun makeData(remoteMessage: RemoteMessage): Map<String, String?> {
        val dataMap = super.makeData(remoteMessage).toMutableMap()

        // Keys absent from the message are stored as null, because the values are read with a map
        // lookup.
        dataMap["sender"] = remoteMessage.data["sender"]
        dataMap["ggim"] = remoteMessage.data["ggim"]

        // GGIM 테마이면 전용 채널 사용
        if (dataMap["dialogTheme"] != null) {
            // Any other theme keeps the channelId set by the base map. For example, if
            // getChannelId() returns "push", the ID becomes "push::GGIM".
            if (dataMap["dialogTheme"] == "GGIM") {
                dataMap["channelId"] = "${getChannelId()}::GGIM"
            }
        }
        return dataMap
    }

    /**
     * sender, ggim 추가
     */
    override fun createWakeUpActivityIntent(data: Map<String, String>): Intent {
        val wakeUpActivityIntent = super.createWakeUpActivityIntent(data)

        wakeUpActivityIntent.putExtra("sender", data["sender"])
        // The extra is a Boolean that is true only for the exact string "true"; a missing value or
        // any other text gives false.
        wakeUpActivityIntent.putExtra("ggim", if (data["ggim"] != null) data["ggim"] == "true" else false)

        return wakeUpActivityIntent
    }

    override fun createNotificationIntent(data: Map<String, String>): Intent {
        val notificationIntent = super.createNotificationIntent(data)

        notificationIntent.putExtra("sender", data["sender"])
        notificationIntent.putExtra("ggim", if (data["ggim"] != null) data["ggim"] == "true" else false)

        return notificationIntent
    }

    /**
     * ggim 채널 추가
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun createNotificationChannel(channelId: String) {
        val notificationChannel = mNotificationManager?.getNotificationChannel(channelId)
        // When a channel with this ID already exists, nothing is changed, so the GGIM channel
        // keeps the settings it was first created with.
        if (notificationChannel == null) {
            if (channelId == "${getChannelId()}::GGIM") {
                createGgimChannel()
            } else {
                super.createNotificationChannel(channelId)
            }
        }
    }

    /**
     * 요청서 수신 채널
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createGgimChannel() {
        val channelId = "${getChannelId()}::GGIM"
        val ggimChannel = NotificationChannel(channelId, getChannelName(channelId), NotificationManager.IMPORTANCE_HIGH)
        applyCustomSound(ggimChannel)
        ggimChannel.description = "요청서 수신 알림"
        mNotificationManager?.createNotificationChannel(ggimChannel)
    }

    /**
     * 채널 ID에 해당하는 채널 이름
     */
   override fun getChannelName(channelId: String): String {
       // This check must use the same "::GGIM" form that makeData and createNotificationChannel
       // build, or the channel falls back to the base name.
       return if (channelId == "${getChannelId()}::GGIM") { // 요청서 수신 채널
           "요청서 수신"
       } else {
           super.getChannelName(channelId)
       }
   }

}
