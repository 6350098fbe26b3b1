/*
 * Schedules a daily wake-up alarm whose broadcast reaches ReminderReceiver, which posts the
 * practice notification. Scheduling and cancelling build the pending intent the same way, so
 * cancel finds the alarm that schedule set.
 */
package com.lannoto.app.core.reminder

import android.app.*
import android.content.*
import com.lannoto.app.R
import java.time.*

/** Sets and cancels the daily reminder alarm. */
class ReminderScheduler(private val context: Context) {
    private val alarms = context.getSystemService(AlarmManager::class.java)!!

    // The request code and intent are the same on every call, so the system matches this to the
    // alarm already set.
    private fun alarmIntent() = PendingIntent.getBroadcast(
        context, 0, Intent(context, ReminderReceiver::class.java), PendingIntent.FLAG_IMMUTABLE,
    )

    /** Repeats every day from the next time the local clock shows hour:minute. */
    fun schedule(hour: Int, minute: Int) {
        var at = LocalDate.now().atTime(hour, minute)
        // If the time has already come today, including the exact minute, the first alarm moves to
        // tomorrow. For example, 19:00 asked at 20:15 starts the next day.
        if (!at.isAfter(LocalDateTime.now())) at = at.plusDays(1)
        val millis = at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, millis, AlarmManager.INTERVAL_DAY, alarmIntent())
    }

    fun cancel() = alarms.cancel(alarmIntent())
}

/** Posts the reminder notification when the alarm fires. */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Creating a channel whose id already exists keeps the existing channel, so this can run
        // on every alarm and the builder below can always name it.
        manager.createNotificationChannel(
            NotificationChannel("reminder", "Recordatorio diario", NotificationManager.IMPORTANCE_DEFAULT),
        )
        val notification = Notification.Builder(context, "reminder")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("LannoTo")
            .setContentText("¡Es hora de practicar alemán!")
            .setAutoCancel(true)
            .build()
        // The fixed id makes each new reminder replace the previous one instead of stacking.
        manager.notify(1, notification)
    }
}
