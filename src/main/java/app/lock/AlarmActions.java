/*
 * Lists the broadcast actions that clock apps from several vendors send when an alarm starts
 * ringing or is dismissed. MonitorService adds every entry to one IntentFilter. AlarmReceiver then
 * tells the two kinds apart only by substring, so the spelling of each entry decides what it does.
 */
package app.lock;

public interface AlarmActions {
    /**
     * Order carries no meaning. An entry containing ALARM_ALERT or AlarmAlert, such as the HTC
     * AlarmAlertReminder entry, makes AlarmReceiver deactivate the lock; one containing ALARM_DONE
     * makes it activate the lock. A new vendor action must use one of these spellings, or it is
     * received and then ignored.
     */
    public static final String[] alarmActions = {
            "com.htc.android.worldclock.ALARM_ALERT", // htc
            "com.htc.android.worldclock.ALARM_DONE",
            "com.htc.android.worldclock.alarmclock.ALARM_ALERT",
            "com.htc.android.worldclock.alarmclock.ALARM_DONE",
            "com.htc.android.worldclock.alarmclock.ALARM_ALERT_REMINDER",
            "com.htc.android.worldclock.alarmclock.ALARM_DONE",
            "com.htc.android.worldclock.alarmclock.AlarmAlertReminder",
            "com.android.deskclock.ALARM_ALERT", // stock android clock
            "com.android.deskclock.ALARM_DONE",
            "com.android.deskclock.DeskClock.ALARM_ALERT",
            "com.android.deskclock.DeskClock.ALARM_DONE",
            "com.android.alarmclock.ALARM_ALERT",
            "com.android.alarmclock.ALARM_DONE",
            "com.android.alarmclock.AlarmClock.ALARM_ALERT",
            "com.android.alarmclock.AlarmClock.ALARM_DONE",
            "com.mobitobi.android.gentlealarmtrial.ALARM_ALERT", // gentle alarm
            "com.mobitobi.android.gentlealarmtrial.ALARM_DONE",
            "com.mobitobi.android.gentlealarm.ALARM_ALERT",
            "com.mobitobi.android.gentlealarm.ALARM_DONE",
            "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT", // samsung
            "com.samsung.sec.android.clockpackage.alarm.ALARM_DONE",
            "com.sec.android.app.clockpackage.ClockPackage.ALARM_ALERT",
            "com.sec.android.app.clockpackage.ClockPackage.ALARM_DONE",
            "com.sec.android.app.clockpackage.alarm.AlarmAlert.ALARM_ALERT",
            "com.sec.android.app.clockpackage.alarm.AlarmAlert.ALARM_DONE",
            "com.motorola.blur.alarmclock.AlarmClock.ALARM_ALERT", // motorola
            "com.motorola.blur.alarmclock.AlarmClock.ALARM_DONE",
            "com.motorola.blur.alarmclock.DigitalClock.ALARM_ALERT",
            "com.motorola.blur.alarmclock.DigitalClock.ALARM_DONE",
            "com.motorola.blur.alarmclock.ALARM_ALERT",
            "com.motorola.blur.alarmclock.ALARM_DONE",
            "com.sonyericsson.alarm.ALARM_ALERT", // Sony ericsson
            "com.sonyericsson.alarm.ALARM_DONE",
            "com.vp.alarmClockPlusDock.ALARM_ALERT", // alarm clock plus dock app
            "com.vp.alarmClockPlusDock.ALARM_DONE",};
}
