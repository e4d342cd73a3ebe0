/*
 * Expression yielding the fixed text java.lang.Enum for a Data.Category layer; self binds that
 * layer from its context.
 */
package io.mitenix.datahub.graph.natives.data.category;

import io.mitenix.datahub.graph.Data;
import io.mitenix.magritte.framework.Expression;
import io.mitenix.magritte.framework.Layer;

public class Type_0 implements Expression<String> {
	private Data.Category self;

	@Override
	public String value() {
		return "java.lang.Enum";
	}

	/**
	 * A context that is not a Data.Category makes the cast throw ClassCastException.
	 */
	public void self(Layer context) {
		this.self = (Data.Category)context;
	}

	public Class<? extends Layer> selfClass() {
		return Data.Category.class;
	}
}
