package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Graph;

/**
 * The Ness view of a graph: every layer's graph() returns the one that the graph holds.
 */
public class NessGraph extends AbstractGraph {

	public NessGraph(Graph graph) {
		super(graph);
	}
}
