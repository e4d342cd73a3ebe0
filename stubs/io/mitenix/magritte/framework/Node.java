// Stand-in for the Magritte framework: a node of the graph, seen through one layer per concept
// it has (its main concept and the aspects added to it).
package io.mitenix.magritte.framework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Node {
	private final Graph graph;
	private final String id;
	private final String name;
	private final Node owner;
	private final List<Layer> layers = new ArrayList<>();

	Node(Graph graph, String id, String name, Node owner) {
		this.graph = graph;
		this.id = id;
		this.name = name;
		this.owner = owner;
	}

	public String id() {
		return id;
	}

	public String name() {
		return name;
	}

	public Graph graph() {
		return graph;
	}

	List<Layer> layers() {
		return layers;
	}

	/**
	 * The concepts of every layer's class and of its superclasses up to Layer, without repeats.
	 */
	public List<Concept> conceptList() {
		List<Concept> concepts = new ArrayList<>();
		for (Layer layer : layers)
			for (Class<?> c = layer.getClass(); c != Layer.class; c = c.getSuperclass()) {
				Concept concept = graph.concept(c.asSubclass(Layer.class));
				if (!concepts.contains(concept)) concepts.add(concept);
			}
		return concepts;
	}

	public boolean is(String conceptId) {
		return conceptList().stream().anyMatch(c -> c.id().equals(conceptId));
	}

	public boolean is(Class<? extends Layer> layerClass) {
		return layers.stream().anyMatch(layerClass::isInstance);
	}

	public <T extends Layer> T as(Class<T> layerClass) {
		return layers.stream().filter(layerClass::isInstance).map(layerClass::cast).findFirst().orElse(null);
	}

	/**
	 * Returns the layer of that class, adding it first when the node lacks it. A new layer is
	 * synced both ways with every other layer of the node.
	 */
	public <T extends Layer> T addAspect(Class<T> layerClass) {
		T aspect = as(layerClass);
		if (aspect != null) return aspect;
		aspect = Graph.instance(layerClass, Node.class, this);
		for (Layer layer : layers) {
			layer.sync$(aspect);
			aspect.sync$(layer);
		}
		layers.add(aspect);
		return aspect;
	}

	public void removeAspect(Class<? extends Layer> layerClass) {
		layers.removeIf(layerClass::isInstance);
	}

	public void set(Layer layer, String name, List<?> values) {
		layer.set$(name, values);
	}

	public void load(Layer layer, String name, List<?> values) {
		layer.load$(name, values);
	}

	public List<Node> componentList() {
		Set<Node> components = new LinkedHashSet<>();
		layers.forEach(l -> components.addAll(l.componentList$()));
		return new ArrayList<>(components);
	}

	public Map<String, List<?>> variables() {
		Map<String, List<?>> variables = new LinkedHashMap<>();
		layers.forEach(l -> variables.putAll(l.variables$()));
		return variables;
	}

	void delete() {
		if (owner != null) owner.layers.forEach(l -> l.removeNode$(this));
		else graph.removeRoot(this);
		graph.forget(this);
	}
}
