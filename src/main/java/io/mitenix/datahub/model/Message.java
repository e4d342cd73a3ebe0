/*
 * Represents a message definition as a layer over a framework Node and keeps three typed child
 * lists: attributes, components and Has links. addNode$ and removeNode$ fill and empty these lists
 * by node type name, and the getters expose read-only views or predicate lookups over them. Create
 * builds new child nodes under this node's core through the graph's concept for each type, and
 * Clear deletes the children that match a predicate. Has stores an element reference and a
 * multiple flag, which are filled by load$ and set$. ExtensionOf, Assertion and Retrocompatible
 * are aspects that reach the message's lists through a _message field that only sync$ assigns, so
 * sync$ must run before their list getters are used.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.magritte.framework.loaders.BooleanLoader;
import io.mitenix.magritte.framework.loaders.NodeLoader;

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
public class Message extends Layer implements io.mitenix.magritte.framework.tags.Terminal{


	// <editor-fold desc="Variables">
	protected List<Attribute> attributeList = new ArrayList<>();
	protected List<Component> componentList = new ArrayList<>();
	/**
	 * Holds only the nodes whose type name is "Message$Has", as matched in addNode$.
	 */
	protected List<Has> hasList = new ArrayList<>();
	protected ExtensionOf _extensionOf;
	protected Assertion _assertion;
	protected Retrocompatible _retrocompatible;
	// </editor-fold>


	// <editor-fold desc="Constructors">
	public Message(Node node) {
		super(node);
	}
	// </editor-fold>


	// <editor-fold desc="Getters">
	public List<Attribute> attributeList() {
		// The view reflects later changes to attributeList but rejects writes, so the list changes
		// only through addNode$ and removeNode$.
		return Collections.unmodifiableList(attributeList);
	}

	public Attribute attribute(int index) {
		// Reads the live list directly, so an index outside 0..size-1 throws
		// IndexOutOfBoundsException.
		return attributeList.get(index);
	}

	public List<Attribute> attributeList(Predicate<Attribute> predicate) {
		// Builds a new list on each call, and it is empty when nothing matches.
		return attributeList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Attribute attribute(Predicate<Attribute> predicate) {
		// Returns the first match in insertion order, or null when no attribute matches.
		return attributeList().stream().filter(predicate).findFirst().orElse(null);
	}

	public List<Component> componentList() {
		return Collections.unmodifiableList(componentList);
	}

	public Component component(int index) {
		return componentList.get(index);
	}

	public List<Component> componentList(Predicate<Component> predicate) {
		return componentList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Component component(Predicate<Component> predicate) {
		return componentList().stream().filter(predicate).findFirst().orElse(null);
	}

	public List<Has> hasList() {
		return Collections.unmodifiableList(hasList);
	}

	public Has has(int index) {
		return hasList.get(index);
	}

	public List<Has> hasList(Predicate<Has> predicate) {
		return hasList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Has has(Predicate<Has> predicate) {
		return hasList().stream().filter(predicate).findFirst().orElse(null);
	}

	public Assertion asAssertion() {
		Layer as = a$(Assertion.class);
		// An existing Assertion layer from a$ is returned as is, and addAspect is called only when
		// a$ yields null.
		return as != null ? (Assertion) as : core$().addAspect(Assertion.class);
	}

	public boolean isAssertion() {
		return core$().is(Assertion.class);
	}

	public void removeAssertion() {
		core$().removeAspect(Assertion.class);
	}

	public ExtensionOf asExtensionOf() {
		// Unlike asAssertion, this never adds the aspect, so the result is whatever a$ yields,
		// including null.
		return a$(ExtensionOf.class);
	}

	public ExtensionOf asExtensionOf(Message parent) {
		// Adds the aspect first, so the new layer exists before its parent is assigned.
		ExtensionOf newElement = core$().addAspect(ExtensionOf.class);
		// The parent is wrapped in a one-element list because ExtensionOf.set$ reads only
		// values.get(0).
		newElement.core$().set(newElement,"parent", Collections.singletonList(parent));
		return newElement;
	}

	public boolean isExtensionOf() {
		return core$().is(ExtensionOf.class);
	}

	public void removeExtensionOf() {
		core$().removeAspect(ExtensionOf.class);
	}

	public Retrocompatible asRetrocompatible() {
		Layer as = a$(Retrocompatible.class);
		return as != null ? (Retrocompatible) as : core$().addAspect(Retrocompatible.class);
	}

	public boolean isRetrocompatible() {
		return core$().is(Retrocompatible.class);
	}

	public void removeRetrocompatible() {
		core$().removeAspect(Retrocompatible.class);
	}

	// </editor-fold>


	// <editor-fold desc="Structure components">
	@Override
	protected List<Node> componentList$() {
	// The LinkedHashSet drops duplicates but keeps first-seen order: nodes from super come first,
	// then attributes, components and Has links. A node present in two lists appears once, at its
	// first position.
	Set<Node> components = new LinkedHashSet<>(super.componentList$());
	// Iterates over a copy, so the field is not walked directly while the set is filled.
	new ArrayList<>(attributeList).forEach(c -> components.add(c.core$()));
	new ArrayList<>(componentList).forEach(c -> components.add(c.core$()));
	new ArrayList<>(hasList).forEach(c -> components.add(c.core$()));
	return new ArrayList<>(components);
}
	// </editor-fold>


	// <editor-fold desc="Methods">

	protected Map<String, List<?>> variables$() {
		// Message declares no own variables, so the map is always empty.
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	// </editor-fold>


	// <editor-fold desc="Node management">

	@Override
	protected void addNode$(Node node) {
		// The parent bookkeeping runs first. Each type test is independent, so a node that matches
		// several type names is added to each matching list.
		super.addNode$(node);
		if (node.is("Attribute")) attributeList.add(node.as(Attribute.class));
		if (node.is("Component")) componentList.add(node.as(Component.class));
		if (node.is("Message$Has")) hasList.add(node.as(Has.class));
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		// Removal relies on equality of the layer returned by node.as, so it removes the first
		// equal entry in the list.
		if (node.is("Attribute")) attributeList.remove(node.as(Attribute.class));
		if (node.is("Component")) componentList.remove(node.as(Component.class));
		if (node.is("Message$Has")) hasList.remove(node.as(Has.class));
	}


	// </editor-fold>


	// <editor-fold desc="Variables management">
	@Override
	protected void load$(String name, List<?> values) {
		// Only delegates, because Message has no variables of its own to read.
		super.load$(name, values);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}
	// </editor-fold>


	// <editor-fold desc="Children management">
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

		public Attribute attribute() {
			// The new node is parented to this message's core and then viewed as an Attribute.
			return Message.this.core$().graph().concept(Attribute.class).createNode(name, Message.this.core$()).as(Attribute.class);
		}

		public Component component() {
			return Message.this.core$().graph().concept(Component.class).createNode(name, Message.this.core$()).as(Component.class);
		}

		public Has has(Component element) {
			Has newElement = Message.this.core$().graph().concept(Has.class).createNode(name, Message.this.core$()).as(Has.class);
			// Passes the element as a single-element list, which is the shape Has.set$ reads with
			// values.get(0).
			newElement.core$().set(newElement,"element", Collections.singletonList(element));
			return newElement;
		}

	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

		public void attribute(Predicate<Attribute> filter) {
			// Works on a copy of the view so that the live list can change during the deletions
			// without disturbing this pass.
			new ArrayList<>(Message.this.attributeList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void component(Predicate<Component> filter) {
			new ArrayList<>(Message.this.componentList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void has(Predicate<Has> filter) {
			new ArrayList<>(Message.this.hasList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}
	// </editor-fold>


	// <editor-fold desc="Categories">
	public static class Has extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

		// <editor-fold desc="Variables">
		protected Component element;
		/**
		 * Defaults to false until load$ or set$ assigns it.
		 */
		protected boolean multiple;
		// </editor-fold>


		// <editor-fold desc="Constructors">
		public Has(Node node) {
			super(node);
		}
		// </editor-fold>


		// <editor-fold desc="Getters">
		public Component element() {
			return element;
		}

		public boolean multiple() {
			return multiple;
		}

		public Has element(Component value) {
			element = value;
			return this;
		}

		public Has multiple(boolean value) {
			multiple = value;
			return this;
		}
		// </editor-fold>


		// <editor-fold desc="Methods">
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// A missing element yields an empty list rather than a list holding null. By contrast,
			// multiple always yields exactly one value.
			map.put("element", element != null ? new ArrayList<>(Collections.singletonList(element)) : Collections.emptyList());
			map.put("multiple", new ArrayList<>(Collections.singletonList(multiple)));
			return map;
		}

		// </editor-fold>


		// <editor-fold desc="Variables management">
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Takes only the first loaded value, so an empty values list throws
			// IndexOutOfBoundsException.
			if(name.equalsIgnoreCase("element")) element = NodeLoader.load(values, Component.class, this).get(0);
			else if(name.equalsIgnoreCase("multiple")) multiple = BooleanLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// A non-null value is re-resolved through the graph by its id, so the stored element
			// is the graph's own Component layer and not the object that was passed in. A null
			// first value clears the field.
			if(name.equalsIgnoreCase("element")) element = values.get(0) != null ? core$().graph().load(((Layer)values.get(0)).core$().id()).as(Component.class) : null;
			else if(name.equalsIgnoreCase("multiple")) multiple = (Boolean) values.get(0);
		}
		// </editor-fold>


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	public static class ExtensionOf extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

		// <editor-fold desc="Variables">
		protected Message parent;
		/**
		 * Assigned only in sync$ and null until then, so every list getter below throws
		 * NullPointerException before sync$ has run.
		 */
		protected Message _message;
		// </editor-fold>


		// <editor-fold desc="Constructors">
		public ExtensionOf(Node node) {
			super(node);
		}
		// </editor-fold>


		// <editor-fold desc="Getters">
		public Message parent() {
			return parent;
		}

		/**
		 * Sets the field only, without going through set$ or the graph lookup that set$ performs.
		 */
		public ExtensionOf parent(Message value) {
			parent = value;
			return this;
		}

		public List<Attribute> attributeList() {
			// Delegates to the message, so the result is that message's read-only attribute view.
			return _message.attributeList();
		}

		/**
		 * Indexes into the message's view, so an out-of-range index throws
		 * IndexOutOfBoundsException.
		 */
		public Attribute attributeList(int index) {
			return _message.attributeList().get(index);
		}

		public List<Component> componentList() {
			return _message.componentList();
		}

		public Component componentList(int index) {
			return _message.componentList().get(index);
		}

		public List<Has> hasList() {
			return _message.hasList();
		}

		public Has hasList(int index) {
			return _message.hasList().get(index);
		}

		public Message asMessage() {
			return a$(Message.class);
		}
		// </editor-fold>


		// <editor-fold desc="Methods">
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// Like Has.element, a null parent is exported as an empty list.
			map.put("parent", parent != null ? new ArrayList<>(Collections.singletonList(parent)) : Collections.emptyList());
			return map;
		}

		// </editor-fold>


		// <editor-fold desc="Variables management">
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Keeps only the first loaded Message, so an empty values list throws.
			if(name.equalsIgnoreCase("parent")) parent = NodeLoader.load(values, Message.class, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// Resolves the parent by id through the graph, as Has.set$ does for element. A null
			// first value clears the field.
			if(name.equalsIgnoreCase("parent")) parent = values.get(0) != null ? core$().graph().load(((Layer)values.get(0)).core$().id()).as(Message.class) : null;
		}
		// </editor-fold>


		// <editor-fold desc="Children management">
		@Override
		protected void sync$(Layer layer) {
			super.sync$(layer);
			// Only a Message layer is captured, and any other synced layer leaves _message
			// unchanged.
			if(layer instanceof Message) _message = (Message)layer;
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

			public Attribute attribute() {
				// The new node is parented to this extension's own core, not to the message that
				// _message points to.
				return ExtensionOf.this.core$().graph().concept(Attribute.class).createNode(name, ExtensionOf.this.core$()).as(Attribute.class);
			}

			public Component component() {
				return ExtensionOf.this.core$().graph().concept(Component.class).createNode(name, ExtensionOf.this.core$()).as(Component.class);
			}

			public Has has(Component element) {
				Has newElement = ExtensionOf.this.core$().graph().concept(Has.class).createNode(name, ExtensionOf.this.core$()).as(Has.class);
				// Passes the element as a one-element list, the same shape Message.Create.has
				// uses.
				newElement.core$().set(newElement,"element", Collections.singletonList(element));
				return newElement;
			}

		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear {

			public void attribute(Predicate<Attribute> filter) {
				// Selects from the message's lists through _message, so it needs sync$ to have run
				// and deletes the message's children.
				new ArrayList<>(ExtensionOf.this.attributeList()).stream().filter(filter).forEach(Layer::delete$);
			}

			public void component(Predicate<Component> filter) {
				new ArrayList<>(ExtensionOf.this.componentList()).stream().filter(filter).forEach(Layer::delete$);
			}

			public void has(Predicate<Has> filter) {
				new ArrayList<>(ExtensionOf.this.hasList()).stream().filter(filter).forEach(Layer::delete$);
			}

		}
		// </editor-fold>


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Carries no variables of its own. It only forwards list access to the synced Message and
	 * offers the same Create and Clear helpers, parented at this aspect's core.
	 */
	public static class Assertion extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

		// <editor-fold desc="Variables">
		protected Message _message;
		// </editor-fold>


		// <editor-fold desc="Constructors">
		public Assertion(Node node) {
			super(node);
		}
		// </editor-fold>


		// <editor-fold desc="Getters">
		public List<Attribute> attributeList() {
			return _message.attributeList();
		}

		public Attribute attributeList(int index) {
			return _message.attributeList().get(index);
		}

		public List<Component> componentList() {
			return _message.componentList();
		}

		public Component componentList(int index) {
			return _message.componentList().get(index);
		}

		public List<Has> hasList() {
			return _message.hasList();
		}

		public Has hasList(int index) {
			return _message.hasList().get(index);
		}

		public Message asMessage() {
			return a$(Message.class);
		}
		// </editor-fold>


		// <editor-fold desc="Methods">
		protected Map<String, List<?>> variables$() {
			// Assertion exports no variables, so the map is always empty.
			Map<String, List<?>> map = new LinkedHashMap<>();
			return map;
		}

		// </editor-fold>


		// <editor-fold desc="Variables management">
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
		}
		// </editor-fold>


		// <editor-fold desc="Children management">
		@Override
		protected void sync$(Layer layer) {
			super.sync$(layer);
			// Same capture rule as ExtensionOf.sync$: only a Message layer is stored.
			if(layer instanceof Message) _message = (Message)layer;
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

			public Attribute attribute() {
				// Parents the new node to this aspect's core rather than to the message.
				return Assertion.this.core$().graph().concept(Attribute.class).createNode(name, Assertion.this.core$()).as(Attribute.class);
			}

			public Component component() {
				return Assertion.this.core$().graph().concept(Component.class).createNode(name, Assertion.this.core$()).as(Component.class);
			}

			public Has has(Component element) {
				Has newElement = Assertion.this.core$().graph().concept(Has.class).createNode(name, Assertion.this.core$()).as(Has.class);
				newElement.core$().set(newElement,"element", Collections.singletonList(element));
				return newElement;
			}

		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear {

			public void attribute(Predicate<Attribute> filter) {
				// Reads through _message, so it fails with NullPointerException if sync$ has not
				// yet assigned it.
				new ArrayList<>(Assertion.this.attributeList()).stream().filter(filter).forEach(Layer::delete$);
			}

			public void component(Predicate<Component> filter) {
				new ArrayList<>(Assertion.this.componentList()).stream().filter(filter).forEach(Layer::delete$);
			}

			public void has(Predicate<Has> filter) {
				new ArrayList<>(Assertion.this.hasList()).stream().filter(filter).forEach(Layer::delete$);
			}

		}
		// </editor-fold>


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Has the same shape as Assertion: no variables, list access forwarded to the synced Message,
	 * and Create and Clear parented at this aspect's core.
	 */
	public static class Retrocompatible extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

		// <editor-fold desc="Variables">
		protected Message _message;
		// </editor-fold>


		// <editor-fold desc="Constructors">
		public Retrocompatible(Node node) {
			super(node);
		}
		// </editor-fold>


		// <editor-fold desc="Getters">
		public List<Attribute> attributeList() {
			return _message.attributeList();
		}

		public Attribute attributeList(int index) {
			return _message.attributeList().get(index);
		}

		public List<Component> componentList() {
			return _message.componentList();
		}

		public Component componentList(int index) {
			return _message.componentList().get(index);
		}

		public List<Has> hasList() {
			return _message.hasList();
		}

		public Has hasList(int index) {
			return _message.hasList().get(index);
		}

		public Message asMessage() {
			return a$(Message.class);
		}
		// </editor-fold>


		// <editor-fold desc="Methods">
		protected Map<String, List<?>> variables$() {
			// Retrocompatible exports no variables, so the map is always empty.
			Map<String, List<?>> map = new LinkedHashMap<>();
			return map;
		}

		// </editor-fold>


		// <editor-fold desc="Variables management">
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
		}
		// </editor-fold>


		// <editor-fold desc="Children management">
		@Override
		protected void sync$(Layer layer) {
			super.sync$(layer);
			// Stores the layer only when it is a Message, leaving _message as it was otherwise.
			if(layer instanceof Message) _message = (Message)layer;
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

			public Attribute attribute() {
				return Retrocompatible.this.core$().graph().concept(Attribute.class).createNode(name, Retrocompatible.this.core$()).as(Attribute.class);
			}

			public Component component() {
				return Retrocompatible.this.core$().graph().concept(Component.class).createNode(name, Retrocompatible.this.core$()).as(Component.class);
			}

			public Has has(Component element) {
				// Creates the Has node under this aspect's core and then sets its element as a
				// one-element list.
				Has newElement = Retrocompatible.this.core$().graph().concept(Has.class).createNode(name, Retrocompatible.this.core$()).as(Has.class);
				newElement.core$().set(newElement,"element", Collections.singletonList(element));
				return newElement;
			}

		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear {

			public void attribute(Predicate<Attribute> filter) {
				// Iterates a copy of the message's view, so deletions cannot disturb the filtering
				// pass.
				new ArrayList<>(Retrocompatible.this.attributeList()).stream().filter(filter).forEach(Layer::delete$);
			}

			public void component(Predicate<Component> filter) {
				new ArrayList<>(Retrocompatible.this.componentList()).stream().filter(filter).forEach(Layer::delete$);
			}

			public void has(Predicate<Has> filter) {
				new ArrayList<>(Retrocompatible.this.hasList()).stream().filter(filter).forEach(Layer::delete$);
			}

		}
		// </editor-fold>


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}
	// </editor-fold>


	public NessGraph graph() {
		// Views this node's graph as a NessGraph through as.
		return core$().graph().as(NessGraph.class);
	}

}
