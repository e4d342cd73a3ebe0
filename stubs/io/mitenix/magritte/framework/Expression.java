// Stand-in for the Magritte framework: a value computed on demand.
package io.mitenix.magritte.framework;

public interface Expression<T> {
	T value();
}
