/*
 * Terminal wraps a framework Node and keeps typed references to at most one child of each of four
 * kinds: Bpm, Publish, Subscribe and Datamarts. Each child is itself a Layer over its own Node.
 * addNode$ and removeNode$ set or clear these references by the child node's type name. In each
 * nested class, load$ turns raw values into fields through the framework loaders, set$ assigns
 * values that are already typed, and variables$ reports the current values by name. Create makes a
 * new child node in the same graph under this terminal's node and then sets the child's required
 * variable.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.magritte.framework.loaders.BooleanLoader;
import io.mitenix.magritte.framework.loaders.NodeLoader;
import io.mitenix.magritte.framework.loaders.StringLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@SuppressWarnings("all")
public class Terminal extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
	/**
	 * Each child field holds one reference; if a second node of the same type name is added, it
	 * replaces the first. All four stay null until a matching node is added.
	 */
	protected Bpm bpm;
	protected Publish publish;
	protected Subscribe subscribe;
	protected Datamarts datamarts;
	
	public Terminal(Node node) {
		super(node);
	}
	
	public Bpm bpm() {
		return this.bpm;
	}
	
	public Publish publish() {
		return this.publish;
	}
	
	public Subscribe subscribe() {
		return this.subscribe;
	}
	
	public Datamarts datamarts() {
		return this.datamarts;
	}
	
	/**
	 * Starts from the superclass list and appends the core node of each child that is set. The
	 * LinkedHashSet keeps insertion order and drops a node that super already listed. For example,
	 * super returning [a, bpmNode] with bpm and publish set gives [a, bpmNode, publishNode].
	 */
	@Override
	protected List<Node> componentList$() {
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		if (this.bpm != null) components.add(this.bpm.core$());
		if (this.publish != null) components.add(this.publish.core$());
		if (this.subscribe != null) components.add(this.subscribe.core$());
		if (this.datamarts != null) components.add(this.datamarts.core$());
		return new ArrayList<>(components);
	}
	
	/**
	 * Terminal declares no variables of its own, so this returns a fresh empty map on each call.
	 */
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}
	
	/**
	 * Super runs first. The four checks are separate ifs, not else-if, so a node that matches
	 * several type names sets several fields.
	 */
	@Override
	protected void addNode$(Node node) {
		super.addNode$(node);
		if(node.is("Terminal$Bpm")) this.bpm = node.as(Bpm.class);
		if(node.is("Terminal$Publish")) this.publish = node.as(Publish.class);
		if(node.is("Terminal$Subscribe")) this.subscribe = node.as(Subscribe.class);
		if(node.is("Terminal$Datamarts")) this.datamarts = node.as(Datamarts.class);
	}
	
	/**
	 * Clears by type name, not by identity: removing any node typed Terminal$Bpm nulls bpm,
	 * whichever Bpm node is stored.
	 */
	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if(node.is("Terminal$Bpm")) this.bpm = null;
		if(node.is("Terminal$Publish")) this.publish = null;
		if(node.is("Terminal$Subscribe")) this.subscribe = null;
		if(node.is("Terminal$Datamarts")) this.datamarts = null;
	}
	
	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}
	
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}
	
	/**
	 * Passes null as the name to createNode.
	 */
	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Inner, non-static class, so each factory can reach Terminal.this.core$() as the parent node.
	 * Each factory creates the node in this graph, views it as the layer type, and then sets one
	 * variable through the new node's core.
	 */
	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		/**
		 * The namespace is wrapped in a one-element list because variables are always passed as
		 * lists.
		 */
		public Bpm bpm(String namespace) {
			Bpm newElement = core$().graph().concept(Bpm.class).createNode(name, Terminal.this.core$()).as(Bpm.class);
			newElement.core$().set(newElement, "namespace", Collections.singletonList(namespace));
			return newElement;
		}

		/**
		 * Only messageTanks is set here; measurementTanks and resourceTanks keep their empty
		 * defaults.
		 */
		public Publish publish(List<Datalake.Tank.Message> messageTanks) {
			Publish newElement = core$().graph().concept(Publish.class).createNode(name, Terminal.this.core$()).as(Publish.class);
			newElement.core$().set(newElement, "messageTanks", messageTanks);
			return newElement;
		}

		public Subscribe subscribe(List<Datalake.Tank.Message> messageTanks) {
			Subscribe newElement = core$().graph().concept(Subscribe.class).createNode(name, Terminal.this.core$()).as(Subscribe.class);
			newElement.core$().set(newElement, "messageTanks", messageTanks);
			return newElement;
		}

		/**
		 * autoLoad is not set here, so it keeps the boolean default false.
		 */
		public Datamarts datamarts(List<Datamart> list) {
			Datamarts newElement = core$().graph().concept(Datamarts.class).createNode(name, Terminal.this.core$()).as(Datamarts.class);
			newElement.core$().set(newElement, "list", list);
			return newElement;
		}
	}

	public static class Bpm extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		protected String processStatusClass;
		protected String namespace;
		
		public Bpm(Node node) {
			super(node);
		}
		
		public String processStatusClass() {
			return this.processStatusClass;
		}
		
		public String namespace() {
			return this.namespace;
		}
		
		/**
		 * The fluent setters change only the field and return this for chaining; they do not go
		 * through core$().set.
		 */
		public Bpm processStatusClass(String value) {
			this.processStatusClass = value;
			return this;
		}
		
		public Bpm namespace(String value) {
			this.namespace = value;
			return this;
		}
		
		/**
		 * Each string is wrapped in a new mutable one-element list, so a field that is null is
		 * reported as [null].
		 */
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("processStatusClass", new ArrayList<>(Collections.singletonList(processStatusClass)));
			map.put("namespace", new ArrayList<>(Collections.singletonList(namespace)));
			return map;
		}
		
		/**
		 * Names match case-insensitively, so "NAMESPACE" sets namespace. Only element 0 of the
		 * loader result is kept.
		 */
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if(name.equalsIgnoreCase("processStatusClass")) this.processStatusClass = StringLoader.load(values, this).get(0);
			else if(name.equalsIgnoreCase("namespace")) this.namespace = StringLoader.load(values, this).get(0);
		}
		
		/**
		 * Casts the first value to String; a value of any other type throws ClassCastException.
		 */
		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if(name.equalsIgnoreCase("processStatusClass")) this.processStatusClass = (String) values.get(0);
			else if(name.equalsIgnoreCase("namespace")) this.namespace = (String) values.get(0);
		}
		
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}
	/**
	 * The tank lists start empty, so the accessors return an empty list rather than null before
	 * anything is loaded.
	 */
	public static class Publish extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		protected List<Datalake.Tank.Message> messageTanks = new ArrayList<>();
		protected List<Datalake.Tank.Measurement> measurementTanks = new ArrayList<>();
		protected List<Datalake.Tank.Resource> resourceTanks = new ArrayList<>();
		
		public Publish(Node node) {
			super(node);
		}
		
		/**
		 * Returns the stored list itself, not a copy.
		 */
		public List<Datalake.Tank.Message> messageTanks() {
			return this.messageTanks;
		}
		
		/**
		 * List.get throws IndexOutOfBoundsException when the index is out of range.
		 */
		public Datalake.Tank.Message messageTanks(int index) {
			return this.messageTanks.get(index);
		}
		
		/**
		 * The filter builds a new list; the stored list is unchanged.
		 */
		public List<Datalake.Tank.Message> messageTanks(java.util.function.Predicate<Datalake.Tank.Message> predicate) {
			return messageTanks().stream().filter(predicate).collect(Collectors.toList());
		}
		
		public List<Datalake.Tank.Measurement> measurementTanks() {
			return this.measurementTanks;
		}
		
		public Datalake.Tank.Measurement measurementTanks(int index) {
			return this.measurementTanks.get(index);
		}
		
		public List<Datalake.Tank.Measurement> measurementTanks(java.util.function.Predicate<Datalake.Tank.Measurement> predicate) {
			return measurementTanks().stream().filter(predicate).collect(Collectors.toList());
		}
		
		public List<Datalake.Tank.Resource> resourceTanks() {
			return this.resourceTanks;
		}
		
		public Datalake.Tank.Resource resourceTanks(int index) {
			return this.resourceTanks.get(index);
		}
		
		public List<Datalake.Tank.Resource> resourceTanks(java.util.function.Predicate<Datalake.Tank.Resource> predicate) {
			return resourceTanks().stream().filter(predicate).collect(Collectors.toList());
		}
		
		
		/**
		 * The field lists go into the map as they are, unlike Bpm, which wraps its values in new
		 * lists.
		 */
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("messageTanks", messageTanks);
			map.put("measurementTanks", measurementTanks);
			map.put("resourceTanks", resourceTanks);
			return map;
		}
		
		/**
		 * NodeLoader resolves the raw values into tank layers of the given class, with this layer
		 * as context.
		 */
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if(name.equalsIgnoreCase("messageTanks")) this.messageTanks = NodeLoader.load(values, Datalake.Tank.Message.class, this);
			else if(name.equalsIgnoreCase("measurementTanks")) this.measurementTanks = NodeLoader.load(values, Datalake.Tank.Measurement.class, this);
			else if(name.equalsIgnoreCase("resourceTanks")) this.resourceTanks = NodeLoader.load(values, Datalake.Tank.Resource.class, this);
		}
		
		/**
		 * Each value must be a Layer, or the cast fails. Its node id is read, the node is loaded
		 * again by that id through this layer's graph, and the result is viewed as the tank type.
		 * For example, [tankA] becomes [graph.load(tankA id).as(Message)], so the stored
		 * references come from this graph.
		 */
		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if(name.equalsIgnoreCase("messageTanks")) this.messageTanks = values.stream().map(s -> graph().core$().load(((Layer)s).core$().id()).as(Datalake.Tank.Message.class)).collect(Collectors.toList());
			else if(name.equalsIgnoreCase("measurementTanks")) this.measurementTanks = values.stream().map(s -> graph().core$().load(((Layer)s).core$().id()).as(Datalake.Tank.Measurement.class)).collect(Collectors.toList());
			else if(name.equalsIgnoreCase("resourceTanks")) this.resourceTanks = values.stream().map(s -> graph().core$().load(((Layer)s).core$().id()).as(Datalake.Tank.Resource.class)).collect(Collectors.toList());
		}
		
		/**
		 * Views the graph behind this layer's node as a NessGraph.
		 */
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}
	/**
	 * Has the same shape as Publish, with the same three tank lists and the same load and set
	 * rules.
	 */
	public static class Subscribe extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		protected List<Datalake.Tank.Message> messageTanks = new ArrayList<>();
		protected List<Datalake.Tank.Measurement> measurementTanks = new ArrayList<>();
		protected List<Datalake.Tank.Resource> resourceTanks = new ArrayList<>();
		
		public Subscribe(Node node) {
			super(node);
		}
		
		public List<Datalake.Tank.Message> messageTanks() {
			return this.messageTanks;
		}
		
		/**
		 * List.get throws IndexOutOfBoundsException when the index is out of range.
		 */
		public Datalake.Tank.Message messageTanks(int index) {
			return this.messageTanks.get(index);
		}
		
		public List<Datalake.Tank.Message> messageTanks(java.util.function.Predicate<Datalake.Tank.Message> predicate) {
			return messageTanks().stream().filter(predicate).collect(Collectors.toList());
		}
		
		public List<Datalake.Tank.Measurement> measurementTanks() {
			return this.measurementTanks;
		}
		
		public Datalake.Tank.Measurement measurementTanks(int index) {
			return this.measurementTanks.get(index);
		}
		
		public List<Datalake.Tank.Measurement> measurementTanks(java.util.function.Predicate<Datalake.Tank.Measurement> predicate) {
			return measurementTanks().stream().filter(predicate).collect(Collectors.toList());
		}
		
		public List<Datalake.Tank.Resource> resourceTanks() {
			return this.resourceTanks;
		}
		
		public Datalake.Tank.Resource resourceTanks(int index) {
			return this.resourceTanks.get(index);
		}
		
		public List<Datalake.Tank.Resource> resourceTanks(java.util.function.Predicate<Datalake.Tank.Resource> predicate) {
			return resourceTanks().stream().filter(predicate).collect(Collectors.toList());
		}
		
		
		/**
		 * The field lists go into the map directly, so changes made to the map's lists change the
		 * fields.
		 */
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("messageTanks", messageTanks);
			map.put("measurementTanks", measurementTanks);
			map.put("resourceTanks", resourceTanks);
			return map;
		}
		
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if(name.equalsIgnoreCase("messageTanks")) this.messageTanks = NodeLoader.load(values, Datalake.Tank.Message.class, this);
			else if(name.equalsIgnoreCase("measurementTanks")) this.measurementTanks = NodeLoader.load(values, Datalake.Tank.Measurement.class, this);
			else if(name.equalsIgnoreCase("resourceTanks")) this.resourceTanks = NodeLoader.load(values, Datalake.Tank.Resource.class, this);
		}
		
		/**
		 * Each value is cast to Layer and loaded again by its node id from this graph, then viewed
		 * as the tank type.
		 */
		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if(name.equalsIgnoreCase("messageTanks")) this.messageTanks = values.stream().map(s -> graph().core$().load(((Layer)s).core$().id()).as(Datalake.Tank.Message.class)).collect(Collectors.toList());
			else if(name.equalsIgnoreCase("measurementTanks")) this.measurementTanks = values.stream().map(s -> graph().core$().load(((Layer)s).core$().id()).as(Datalake.Tank.Measurement.class)).collect(Collectors.toList());
			else if(name.equalsIgnoreCase("resourceTanks")) this.resourceTanks = values.stream().map(s -> graph().core$().load(((Layer)s).core$().id()).as(Datalake.Tank.Resource.class)).collect(Collectors.toList());
		}
		
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}
	/**
	 * Holds the list of Datamart references and the autoLoad flag.
	 */
	public static class Datamarts extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		protected List<Datamart> list = new ArrayList<>();
		protected boolean autoLoad;
		
		public Datamarts(Node node) {
			super(node);
		}
		
		public List<Datamart> list() {
			return this.list;
		}
		
		public Datamart list(int index) {
			return this.list.get(index);
		}
		
		public List<Datamart> list(java.util.function.Predicate<Datamart> predicate) {
			return list().stream().filter(predicate).collect(Collectors.toList());
		}
		
		public boolean autoLoad() {
			return this.autoLoad;
		}
		
		/**
		 * Sets only the field and returns this for chaining.
		 */
		public Datamarts autoLoad(boolean value) {
			this.autoLoad = value;
			return this;
		}
		
		/**
		 * autoLoad is boxed into a new one-element list; list goes in as the field itself.
		 */
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("list", list);
			map.put("autoLoad", new ArrayList<>(Collections.singletonList(autoLoad)));
			return map;
		}
		
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Datamart references are resolved through NodeLoader. For autoLoad, only element 0 of
			// the BooleanLoader result is used.
			if(name.equalsIgnoreCase("list")) this.list = NodeLoader.load(values, Datamart.class, this);
			else if(name.equalsIgnoreCase("autoLoad")) this.autoLoad = BooleanLoader.load(values, this).get(0);
		}
		
		/**
		 * The (boolean) cast unboxes the first value: a null element throws NullPointerException
		 * and a non-Boolean throws ClassCastException. List entries are loaded again by node id,
		 * as in Publish.
		 */
		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if(name.equalsIgnoreCase("list")) this.list = values.stream().map(s -> graph().core$().load(((Layer)s).core$().id()).as(Datamart.class)).collect(Collectors.toList());
			else if(name.equalsIgnoreCase("autoLoad")) this.autoLoad = (boolean) values.get(0);
		}
		
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}
	/**
	 * Views the graph behind this terminal's node as a NessGraph.
	 */
	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
}
