/*
 * alarm loads the stored Alarm from AlarmRepository and may be null; hasAlarm only checks
 * ScheduleCache for the alarmId.
 */
package com.pelrorex.schedules.library.model

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.peristence.AlarmRepository

val Alarmable.alarm: Alarm? get() = AlarmRepository.getAlarm(this.alarmId)

val Alarmable.hasAlarm: Boolean get() = ScheduleCache.hasAlarm(this.alarmId)
