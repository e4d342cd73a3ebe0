/*
 * Days of the week, Monday first, used as a snapshot's first day.
 */
package io.mitenix.datahub.model.rules;

public enum DayOfWeek {
	MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
