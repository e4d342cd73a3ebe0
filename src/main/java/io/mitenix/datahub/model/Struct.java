/*
 * Layer for a struct node, made as a root or inside a datamart; graph() returns the enclosing
 * NessGraph view.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

@SuppressWarnings("all")
public class Struct extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
	
	public Struct(Node node) {
		super(node);
	}
	
	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
	
}
