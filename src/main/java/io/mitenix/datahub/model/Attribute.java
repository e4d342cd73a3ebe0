package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Node;

/**
 * An attribute of a message. Its type is given by the aspects of Data.
 */
@SuppressWarnings("all")
public class Attribute extends Data implements io.mitenix.magritte.framework.tags.Terminal {
	
	public Attribute(Node node) {
		super(node);
	}
	
}
