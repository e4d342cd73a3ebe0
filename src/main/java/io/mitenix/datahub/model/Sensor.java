/*
 * Sensor is a graph layer that owns two kinds of child nodes: attributes holding a string value,
 * and magnitudes holding a string id plus their own attribute children. addNode$ and removeNode$
 * keep the child lists in step with the node tree by matching each node's type name, and
 * componentList$ reports those children back. New children come from create(), which builds a node
 * under this one and sets its single variable. clear() deletes the children that match a
 * predicate. Reads go by index, by predicate, or through an unmodifiable view of a list.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class Sensor extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
	/**
	 * Only addNode$ fills this list, with nodes of type "Sensor$Attribute", kept in the order they
	 * were added.
	 */
	protected List<Attribute> attributeList = new ArrayList<>();
	
	protected List<Magnitude> magnitudeList = new ArrayList<>();
	
	public Sensor(Node node) {
		super(node);
	}
	
	public List<Attribute> attributeList() {
		return Collections.unmodifiableList(attributeList);
	}
	
	/**
	 * Indexes the live list directly, so an index outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public Attribute attribute(int index) {
		return attributeList.get(index);
	}
	
	public List<Attribute> attributeList(java.util.function.Predicate<Attribute> predicate) {
		return attributeList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}
	
	/**
	 * Returns the first attribute in list order that passes the predicate, or null when none does.
	 */
	public Attribute attribute(java.util.function.Predicate<Attribute> predicate) {
		return attributeList().stream().filter(predicate).findFirst().orElse(null);
	}
	
	public List<Magnitude> magnitudeList() {
		return Collections.unmodifiableList(magnitudeList);
	}
	
	public Magnitude magnitude(int index) {
		return magnitudeList.get(index);
	}
	
	public List<Magnitude> magnitudeList(java.util.function.Predicate<Magnitude> predicate) {
		return magnitudeList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
	}
	
	public Magnitude magnitude(java.util.function.Predicate<Magnitude> predicate) {
		return magnitudeList().stream().filter(predicate).findFirst().orElse(null);
	}
	
	/**
	 * Merges the superclass components, then the attribute nodes, then the magnitude nodes. The
	 * LinkedHashSet drops a node already present and keeps first-seen order, so a node listed by
	 * both the superclass and attributeList appears once, at its superclass position.
	 */
	protected List<Node> componentList$() {
		java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
		new ArrayList<>(attributeList).forEach(c->components.add(c.core$()));
		new ArrayList<>(magnitudeList).forEach(c->components.add(c.core$()));
		return new ArrayList<>(components);
	}
	
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		
		return map;
	}
	
	/**
	 * The two type checks are separate ifs rather than else-if, so a node answering to both names
	 * would be added to both lists.
	 */
	protected void addNode$(Node node) {
		super.addNode$(node);
		if(node.is("Sensor$Attribute")) attributeList.add(node.as(Attribute.class));
		if(node.is("Sensor$Magnitude")) magnitudeList.add(node.as(Magnitude.class));
	}
	
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if(node.is("Sensor$Attribute")) attributeList.remove(node.as(Attribute.class));
		if(node.is("Sensor$Magnitude")) magnitudeList.remove(node.as(Magnitude.class));
	}
	
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		
	}
	
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		
	}
	
	/**
	 * Without a name, the Create passes null as the node name to createNode.
	 */
	public Create create() {
		return new Create(null);
	}
	
	public Create create(String name) {
		return new Create(name);
	}
	
	public class Create {
		protected final String name;
		public Create(String name) {
			this.name = name;
		}
		/**
		 * Creates an Attribute node with this sensor's node as parent, then assigns its "value"
		 * variable through the new node's core as a one-element list.
		 */
		public Attribute attribute(String value) {
			Attribute newElement = core$().graph().concept(Attribute.class).createNode(name,core$()).as(Attribute.class);
			newElement.core$().set(newElement, "value", Collections.singletonList(value));
			return newElement;
		}
		
		public Magnitude magnitude(java.lang.String id) {
			Magnitude newElement = core$().graph().concept(Magnitude.class).createNode(name,core$()).as(Magnitude.class);
			newElement.core$().set(newElement, "id", Collections.singletonList(id));
			return newElement;
		}
		
	}
	public Clear clear() {
		return new Clear();
	}
	
	public class Clear {
		/**
		 * Works on a copy of the attribute list, so deleting the matching nodes cannot change the
		 * collection the stream is walking.
		 */
		public void attribute(java.util.function.Predicate<Attribute> filter) {
			new ArrayList<>(Sensor.this.attributeList()).stream().filter(filter).forEach(Layer::delete$);
		}
		
		public void magnitude(java.util.function.Predicate<Magnitude> filter) {
			new ArrayList<>(Sensor.this.magnitudeList()).stream().filter(filter).forEach(Layer::delete$);
		}
		
	}
	public static class Attribute extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		/**
		 * value may be null; variables$ then exports [null], a one-element list holding null, not
		 * an empty list.
		 */
		protected String value;
		
		public Attribute(Node node) {
			super(node);
		}
		
		public String value() {
			return value;
		}
		
		public Attribute value(String value) {
			this.value = value;
			return this;
		}
		
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("value", new ArrayList<>(Collections.singletonList(value)));
			return map;
		}
		
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// The name is matched case-insensitively, and value takes the first element of the
			// loader's output.
			if(name.equalsIgnoreCase("value")) value = io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
		}
		
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// Expects a String as the first element; any other type fails the cast with
			// ClassCastException.
			if(name.equalsIgnoreCase("value")) value = (String)values.get(0);
		}
		
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
		
	}
	public static class Magnitude extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		protected String id;
		
		/**
		 * Holds only children of type "Sensor$Magnitude$Attribute", which is Magnitude.Attribute,
		 * a different type from the sensor's own attributeList entries.
		 */
		protected List<Attribute> attributeList = new ArrayList<>();
		
		public Magnitude(Node node) {
			super(node);
		}
		
		public String id() {
			return id;
		}
		
		public Magnitude id(String value) {
			this.id = value;
			return this;
		}
		
		public List<Attribute> attributeList() {
			return Collections.unmodifiableList(attributeList);
		}
		
		public Attribute attribute(int index) {
			return attributeList.get(index);
		}
		
		public List<Attribute> attributeList(java.util.function.Predicate<Attribute> predicate) {
			return attributeList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
		}
		
		public Attribute attribute(java.util.function.Predicate<Attribute> predicate) {
			return attributeList().stream().filter(predicate).findFirst().orElse(null);
		}
		
		/**
		 * Same merge as the sensor's componentList$, but over this magnitude's attributes only.
		 */
		protected List<Node> componentList$() {
			java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
			new ArrayList<>(attributeList).forEach(c->components.add(c.core$()));
			return new ArrayList<>(components);
		}
		
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("id", new ArrayList<>(Collections.singletonList(id)));
			return map;
		}
		
		protected void addNode$(Node node) {
			super.addNode$(node);
			if(node.is("Sensor$Magnitude$Attribute")) attributeList.add(node.as(Attribute.class));
		}
		
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			if(node.is("Sensor$Magnitude$Attribute")) attributeList.remove(node.as(Attribute.class));
		}
		
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if(name.equalsIgnoreCase("id")) id = io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
		}
		
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if(name.equalsIgnoreCase("id")) id = (String)values.get(0);
		}
		
		public Create create() {
			return new Create(null);
		}
		
		public Create create(String name) {
			return new Create(name);
		}
		
		public class Create {
			protected final String name;
			public Create(String name) {
				this.name = name;
			}
			public Attribute attribute(String value) {
				// The new node is created with this magnitude's node as parent and gets the type
				// Magnitude.Attribute.
				Attribute newElement = Magnitude.this.core$().graph().concept(Attribute.class).createNode(name,Magnitude.this.core$()).as(Attribute.class);
				newElement.core$().set(newElement, "value", Collections.singletonList(value));
				return newElement;
			}
			
		}
		public Clear clear() {
			return new Clear();
		}
		
		public class Clear {
			/**
			 * As in the sensor's Clear, the matching attributes are deleted from a snapshot of the
			 * list.
			 */
			public void attribute(java.util.function.Predicate<Attribute> filter) {
				new ArrayList<>(Magnitude.this.attributeList()).stream().filter(filter).forEach(Layer::delete$);
			}
			
		}
		public static class Attribute extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
			protected String value;
			
			public Attribute(Node node) {
				super(node);
			}
			
			public String value() {
				return value;
			}
			
			public Attribute value(String value) {
				this.value = value;
				return this;
			}
			
			/**
			 * Like the sensor-level Attribute, always exports value as a one-element list,
			 * including when it is null.
			 */
			protected Map<String, List<?>> variables$() {
				Map<String, List<?>> map = new LinkedHashMap<>();
				map.put("value", new ArrayList<>(Collections.singletonList(value)));
				return map;
			}
			
			protected void load$(String name, List<?> values) {
				super.load$(name, values);
				if(name.equalsIgnoreCase("value")) value = io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
			}
			
			protected void set$(String name, List<?> values) {
				super.set$(name, values);
				if(name.equalsIgnoreCase("value")) value = (String)values.get(0);
			}
			
			public NessGraph graph() {
				return core$().graph().as(NessGraph.class);
			}
			
		}
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}
	/**
	 * Returns the owning graph viewed as NessGraph; the nested Attribute and Magnitude types offer
	 * the same method.
	 */
	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
}
