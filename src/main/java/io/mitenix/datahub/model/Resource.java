/*
 * A graph layer that declares no variables of its own. variables$ returns an empty map, load$ and
 * set$ only call the superclass, and graph() returns the owning graph as NessGraph.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class Resource extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
	
	public Resource(Node node) {
		super(node);
	}
	
	
	
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		
		return map;
	}
	
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		
	}
	
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		
	}
	
	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
	
}
