// Stand-in for the Magritte framework: a concept of a stash's language. Kryo reads the fields in
// the alphabetical order of their names, so names, order and types follow the format.
package io.mitenix.magritte.io.model;

import java.util.List;

public class Concept {
	public String className;
	public List<Content> contentRules;
	public boolean isAbstract;
	public boolean isAspect;
	public boolean isMain;
	public boolean isMetaConcept;
	public String name;
	public List<Object> nodes;
	public List<Object> parameters;
	public String parent;
	public List<String> types;
	public List<Variable> variables;

	/**
	 * A rule on the components of one type: at least min and at most max of them.
	 */
	public static class Content {
		public int max;
		public int min;
		public String type;
	}
}
