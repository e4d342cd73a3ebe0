// Stand-in for the Magritte framework: one typed view of a node. The hooks are called by the
// node: load$ and set$ with values, sync$ with each other layer of the node, addNode$ and
// removeNode$ with the components created in or deleted from the node.
package io.mitenix.magritte.framework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Layer {
	private final Node node;

	public Layer(Node node) {
		this.node = node;
	}

	public Node core$() {
		return node;
	}

	public <T extends Layer> T a$(Class<T> layerClass) {
		return node.as(layerClass);
	}

	public void delete$() {
		node.delete();
	}

	protected void addNode$(Node node) {
	}

	protected void removeNode$(Node node) {
	}

	protected List<Node> componentList$() {
		return new ArrayList<>();
	}

	protected Map<String, List<?>> variables$() {
		return new LinkedHashMap<>();
	}

	protected void load$(String name, List<?> values) {
	}

	protected void set$(String name, List<?> values) {
	}

	protected void sync$(Layer layer) {
	}
}
