// Stand-in for the Magritte framework: marker for layers of terminal concepts.
package io.mitenix.magritte.framework.tags;

public interface Terminal {
}
