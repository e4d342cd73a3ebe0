// Stand-in for the Magritte framework: the concept of one layer class, which creates the
// components of that concept.
package io.mitenix.magritte.framework;

public class Concept {
	private final Graph graph;
	private final Class<? extends Layer> layerClass;

	Concept(Graph graph, Class<? extends Layer> layerClass) {
		this.graph = graph;
		this.layerClass = layerClass;
	}

	/**
	 * The binary name of the layer class without its package, as Datamart$Snapshots.
	 */
	public String id() {
		return layerClass.getName().substring(layerClass.getName().lastIndexOf('.') + 1);
	}

	public Node createNode(String name, Node owner) {
		Node node = graph.newNode(owner.id() + "$", name, owner, layerClass);
		owner.layers().forEach(l -> l.addNode$(node));
		return node;
	}
}
