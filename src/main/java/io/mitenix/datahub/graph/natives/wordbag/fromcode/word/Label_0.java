/*
 * Gives a Word's label from the name of that Word's node, so self must be set before value() is
 * called.
 */
package io.mitenix.datahub.graph.natives.wordbag.fromcode.word;

import io.mitenix.datahub.graph.WordBag;
import io.mitenix.magritte.framework.Expression;
import io.mitenix.magritte.framework.Layer;

public class Label_0 implements Expression<String> {

	private WordBag.FromCode.Word self;

	@Override
	public String value() {
		return self.name$();
	}

	public void self(io.mitenix.magritte.framework.Layer context) {
		// The context must be a Word, or the cast throws ClassCastException.
		this.self = (WordBag.FromCode.Word) context;
	}

	public Class<? extends Layer> selfClass() {
		return WordBag.FromCode.Word.class;
	}
}
