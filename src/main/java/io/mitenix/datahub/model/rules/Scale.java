/*
 * Time scales from coarsest to finest, used as a datalake's scale.
 */
package io.mitenix.datahub.model.rules;

public enum Scale {
	Year, Month, Day, Hour, Minute
}
