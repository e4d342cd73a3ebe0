// Stand-in for the Magritte framework: a stash as read by StashDeserializer. Kryo reads the
// fields in the alphabetical order of their names, so names, order and types follow the format.
package io.mitenix.magritte.io.model;

import java.util.List;

public class Stash {
	public String build;
	public List<Concept> concepts;
	public List<Concept.Content> contentRules;
	public String language;
	public List<Object> nodes;
	public String path;
	public List<String> resources;
	public String version;
}
