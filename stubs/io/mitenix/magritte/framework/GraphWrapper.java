// Stand-in for the Magritte framework: a typed view of a Graph that is told of every root
// created in it or deleted from it.
package io.mitenix.magritte.framework;

public abstract class GraphWrapper {

	protected void addNode$(Node node) {
	}

	protected void removeNode$(Node node) {
	}

	public abstract void update();
}
