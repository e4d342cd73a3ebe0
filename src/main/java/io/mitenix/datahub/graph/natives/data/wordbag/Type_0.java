/*
 * Returns the constant string "java.lang.Enum" as its value, and binds to a Data.WordBag layer
 * through self.
 */
package io.mitenix.datahub.graph.natives.data.wordbag;

import io.mitenix.datahub.graph.Data;
import io.mitenix.magritte.framework.Expression;
import io.mitenix.magritte.framework.Layer;

public class Type_0 implements Expression<String> {

	private Data.WordBag self;

	@Override
	public String value() {
		return "java.lang.Enum";
	}

	public void self(io.mitenix.magritte.framework.Layer context) {
		// The context must be a Data.WordBag, or the cast throws ClassCastException.
		this.self = (Data.WordBag) context;
	}

	public Class<? extends Layer> selfClass() {
		return Data.WordBag.class;
	}
}
