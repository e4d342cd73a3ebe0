// Stand-in for the Magritte framework: a graph of nodes in memory. It keeps the roots in
// creation order, finds every node by id, and hands each root that is created or deleted to the
// wrappers made by as(Class).
package io.mitenix.magritte.framework;

import io.mitenix.magritte.framework.utils.I18n;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Graph {
	private final I18n i18n = new I18n();
	private final List<Node> roots = new ArrayList<>();
	private final Map<String, Node> nodes = new HashMap<>();
	private final Map<Class<? extends Layer>, Concept> concepts = new HashMap<>();
	private final Map<Class<? extends GraphWrapper>, GraphWrapper> wrappers = new LinkedHashMap<>();
	private int generatedNames;

	public I18n i18n() {
		return i18n;
	}

	/**
	 * The resource at that path on the classpath, or null when there is none.
	 */
	public URL loadResource(String path) {
		return Graph.class.getClassLoader().getResource(path);
	}

	public List<Node> rootList() {
		return new ArrayList<>(roots);
	}

	public <T extends Layer> T createRoot(Class<T> layerClass, String stash, String name) {
		Node node = newNode(stash + "#", name, null, layerClass);
		roots.add(node);
		wrappers.values().forEach(w -> w.addNode$(node));
		return node.as(layerClass);
	}

	public Concept concept(Class<? extends Layer> layerClass) {
		return concepts.computeIfAbsent(layerClass, c -> new Concept(this, c));
	}

	/**
	 * The node with that id, or null when the graph holds none.
	 */
	public Node load(String id) {
		return nodes.get(id);
	}

	public <T extends GraphWrapper> T as(Class<T> wrapperClass) {
		GraphWrapper wrapper = wrappers.get(wrapperClass);
		if (wrapper == null) {
			wrapper = instance(wrapperClass, Graph.class, this);
			wrappers.put(wrapperClass, wrapper);
			wrapper.update();
		}
		return wrapperClass.cast(wrapper);
	}

	Node newNode(String idPrefix, String name, Node owner, Class<? extends Layer> layerClass) {
		String nodeName = name != null ? name : "_" + ++generatedNames;
		String id = idPrefix + nodeName;
		if (nodes.containsKey(id)) throw new IllegalArgumentException("A node with id " + id + " already exists");
		Node node = new Node(this, id, nodeName, owner);
		nodes.put(id, node);
		node.layers().add(instance(layerClass, Node.class, node));
		return node;
	}

	void removeRoot(Node node) {
		roots.remove(node);
		wrappers.values().forEach(w -> w.removeNode$(node));
	}

	void forget(Node node) {
		nodes.remove(node.id());
		node.componentList().forEach(this::forget);
	}

	static <T> T instance(Class<T> type, Class<?> parameter, Object argument) {
		try {
			return type.getConstructor(parameter).newInstance(argument);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + type.getName(), e);
		}
	}
}
