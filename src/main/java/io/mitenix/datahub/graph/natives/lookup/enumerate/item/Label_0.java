/*
 * Expression labelling an enumerate item with the item's own name$(), so an item's label equals
 * its name.
 */
package io.mitenix.datahub.graph.natives.lookup.enumerate.item;

import io.mitenix.datahub.graph.Lookup;
import io.mitenix.magritte.framework.Expression;
import io.mitenix.magritte.framework.Layer;

public class Label_0 implements Expression<String> {
	private Lookup.Enumerate.Item self;

	@Override
	public String value() {
		// Calling value before self has bound an item throws NullPointerException here.
		return self.name$();
	}

	public void self(Layer context) {
		this.self = (Lookup.Enumerate.Item)context;
	}

	public Class<? extends Layer> selfClass() {
		return Lookup.Enumerate.Item.class;
	}
}
