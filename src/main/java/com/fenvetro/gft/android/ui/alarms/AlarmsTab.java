/*
 * Which alarm tab AlarmsFragment shows; the value is held in its currentTab field.
 */
package com.fenvetro.gft.android.ui.alarms;

enum AlarmsTab {
    ACTIVE, TRIGGERED
}
