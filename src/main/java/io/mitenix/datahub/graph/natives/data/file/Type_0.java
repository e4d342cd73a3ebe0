package io.mitenix.datahub.graph.natives.data.file;

import io.mitenix.datahub.graph.Data;
import io.mitenix.magritte.framework.Expression;
import io.mitenix.magritte.framework.Layer;

/**
 * Expression whose value is a fixed class name string; it is bound to a Data.File layer.
 */
public class Type_0 implements Expression<String> {

	private Data.File self;

	public String value() {
		return "io.mitenix.alexandria.Resource";
	}

	public void self(Layer context) {
		// The cast throws ClassCastException unless the context is a Data.File, matching
		// selfClass().
		this.self = (Data.File) context;
	}

	public Class<? extends Layer> selfClass() {
		return Data.File.class;
	}
}
