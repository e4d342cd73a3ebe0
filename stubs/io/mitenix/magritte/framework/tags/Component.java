// Stand-in for the Magritte framework: marker for layers of component concepts.
package io.mitenix.magritte.framework.tags;

public interface Component {
}
