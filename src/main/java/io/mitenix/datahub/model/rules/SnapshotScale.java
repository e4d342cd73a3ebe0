/*
 * Snapshot periods for a datamart; the language definition gives None as the default.
 */
package io.mitenix.datahub.model.rules;

public enum SnapshotScale {
	None, Day, Week, Month, Year
}
