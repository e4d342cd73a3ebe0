// Stand-in for the Magritte framework: a variable of a stash's concept with its values.
package io.mitenix.magritte.io.model;

import java.util.List;

public class Variable {
	public String name;
	public List<Object> values;
}
