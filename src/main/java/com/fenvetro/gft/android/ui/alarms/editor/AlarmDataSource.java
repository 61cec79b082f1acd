/*
 * Contract through which the alarm editor hands CreateAlarmAction a filled-in price alarm.
 */
package com.fenvetro.gft.android.ui.alarms.editor;

import com.fenvetro.account.data.PriceAlarmTO;

public interface AlarmDataSource {
	public PriceAlarmTO buildAlarm();
}
