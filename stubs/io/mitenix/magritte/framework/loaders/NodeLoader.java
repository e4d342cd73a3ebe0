// Stand-in for the Magritte framework: reads stored references. An id is resolved in the graph
// of the layer loaded into; a Layer or a Node is taken through its own node. Each is viewed as the
// asked layer class.
package io.mitenix.magritte.framework.loaders;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.List;
import java.util.stream.Collectors;

public class NodeLoader {
	public static <T extends Layer> List<T> load(List<?> values, Class<T> type, Layer layer) {
		return values.stream().map(v -> {
			Node node = v instanceof Layer l ? l.core$() : v instanceof Node n ? n : layer.core$().graph().load(v.toString());
			return node != null ? node.as(type) : null;
		}).collect(Collectors.toList());
	}
}
