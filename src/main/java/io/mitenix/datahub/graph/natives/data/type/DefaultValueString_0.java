/*
 * Expression computing a Data.Type's default value as text by passing the bound type to
 * Model.defaultValue, so self must be called before value.
 */
package io.mitenix.datahub.graph.natives.data.type;

import io.mitenix.datahub.graph.Data;
import io.mitenix.datahub.graph.Model;
import io.mitenix.magritte.framework.Expression;
import io.mitenix.magritte.framework.Layer;

public class DefaultValueString_0 implements Expression<String> {
	private Data.Type self;

	@Override
	public String value() {
		return Model.defaultValue(self);
	}

	/**
	 * The cast fails with ClassCastException unless the context is a Data.Type.
	 */
	public void self(Layer context) {
		this.self = (Data.Type)context;
	}

	public Class<? extends Layer> selfClass() {
		return Data.Type.class;
	}
}
