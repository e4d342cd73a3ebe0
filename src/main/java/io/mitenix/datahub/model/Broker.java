/*
 * Layer for a broker root node; graph() returns the NessGraph view of the graph that holds it.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

@SuppressWarnings("all")
public class Broker extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
	
	public Broker(Node node) {
		super(node);
	}
	
	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
	
}
