/*
 * Models a namespace node that holds a qn expression and four child lists: nested namespaces,
 * messages, sensors and resources. addNode$ and removeNode$ keep these lists in step with child
 * nodes by matching their type names. Getters return read-only views, indexed access or predicate
 * lookups over those lists. Create makes new child nodes parented to this node's core, and Clear
 * deletes the children that match a filter from a snapshot. qn is filled by load$, by set$ or by
 * the qn setter, and it is evaluated on every read.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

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
public class Namespace extends Layer implements io.mitenix.magritte.framework.tags.Terminal{


	// <editor-fold desc="Variables">
	protected io.mitenix.magritte.framework.Expression<String> qn;
	protected List<Namespace> namespaceList = new ArrayList<>();
	protected List<Message> messageList = new ArrayList<>();
	protected List<Sensor> sensorList = new ArrayList<>();
	protected List<Resource> resourceList = new ArrayList<>();
	// </editor-fold>


	// <editor-fold desc="Constructors">
	public Namespace(Node node) {
		super(node);
	}
	// </editor-fold>


	// <editor-fold desc="Getters">
	public String qn() {
		// Evaluates the expression on each call. It throws NullPointerException if qn was never
		// loaded or set.
		return qn.value();
	}

	public Namespace qn(io.mitenix.magritte.framework.Expression<String> value) {
		// Wraps the given expression through FunctionLoader bound to this layer, as set$ does with
		// a single value.
		qn = io.mitenix.magritte.framework.loaders.FunctionLoader.load(value, this, io.mitenix.magritte.framework.Expression.class);
		return this;
	}

	public List<Namespace> namespaceList() {
		return Collections.unmodifiableList(namespaceList);
	}

	public Namespace namespace(int index) {
		return namespaceList.get(index);
	}

	public List<Namespace> namespaceList(Predicate<Namespace> predicate) {
		return namespaceList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Namespace namespace(Predicate<Namespace> predicate) {
		// Returns the first matching child namespace in insertion order, or null when none
		// matches.
		return namespaceList().stream().filter(predicate).findFirst().orElse(null);
	}

	public List<Message> messageList() {
		return Collections.unmodifiableList(messageList);
	}

	public Message message(int index) {
		return messageList.get(index);
	}

	public List<Message> messageList(Predicate<Message> predicate) {
		return messageList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Message message(Predicate<Message> predicate) {
		return messageList().stream().filter(predicate).findFirst().orElse(null);
	}

	public List<Sensor> sensorList() {
		return Collections.unmodifiableList(sensorList);
	}

	public Sensor sensor(int index) {
		return sensorList.get(index);
	}

	public List<Sensor> sensorList(Predicate<Sensor> predicate) {
		return sensorList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Sensor sensor(Predicate<Sensor> predicate) {
		return sensorList().stream().filter(predicate).findFirst().orElse(null);
	}

	public List<Resource> resourceList() {
		return Collections.unmodifiableList(resourceList);
	}

	public Resource resource(int index) {
		return resourceList.get(index);
	}

	public List<Resource> resourceList(Predicate<Resource> predicate) {
		return resourceList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Resource resource(Predicate<Resource> predicate) {
		return resourceList().stream().filter(predicate).findFirst().orElse(null);
	}

	// </editor-fold>


	// <editor-fold desc="Structure components">
	@Override
	protected List<Node> componentList$() {
		// Keeps first-seen order without duplicates: nodes from super first, then namespaces,
		// messages, sensors and resources.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		new ArrayList<>(namespaceList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(messageList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(sensorList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(resourceList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}
	// </editor-fold>


	// <editor-fold desc="Methods">

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// Exports the expression object itself, not its evaluated string. A null qn becomes a
		// one-element list holding null.
		map.put("qn", new ArrayList<>(Collections.singletonList(qn)));
		return map;
	}

	// </editor-fold>


	// <editor-fold desc="Node management">

	@Override
	protected void addNode$(Node node) {
		super.addNode$(node);
		// Each type test is independent, so a node matching several type names is added to every
		// matching list.
		if (node.is("Namespace")) namespaceList.add(node.as(Namespace.class));
		if (node.is("Message")) messageList.add(node.as(Message.class));
		if (node.is("Sensor")) sensorList.add(node.as(Sensor.class));
		if (node.is("Resource")) resourceList.add(node.as(Resource.class));
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		// Removal relies on equality of the layer returned by node.as.
		if (node.is("Namespace")) namespaceList.remove(node.as(Namespace.class));
		if (node.is("Message")) messageList.remove(node.as(Message.class));
		if (node.is("Sensor")) sensorList.remove(node.as(Sensor.class));
		if (node.is("Resource")) resourceList.remove(node.as(Resource.class));
	}


	// </editor-fold>


	// <editor-fold desc="Variables management">
	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The list overload of FunctionLoader.load is used, and only its first result is kept, so
		// empty values throw.
		if(name.equalsIgnoreCase("qn")) qn = io.mitenix.magritte.framework.loaders.FunctionLoader.load(values, this, io.mitenix.magritte.framework.Expression.class).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Unlike load$, this passes only values.get(0) to the single-value overload.
		if(name.equalsIgnoreCase("qn")) qn = io.mitenix.magritte.framework.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.magritte.framework.Expression.class);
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

		public Namespace namespace() {
			// The nested namespace is created with this namespace's core as its parent.
			return Namespace.this.core$().graph().concept(Namespace.class).createNode(name, Namespace.this.core$()).as(Namespace.class);
		}

		public Message message() {
			return Namespace.this.core$().graph().concept(Message.class).createNode(name, Namespace.this.core$()).as(Message.class);
		}

		public Sensor sensor() {
			return Namespace.this.core$().graph().concept(Sensor.class).createNode(name, Namespace.this.core$()).as(Sensor.class);
		}

		public Resource resource() {
			return Namespace.this.core$().graph().concept(Resource.class).createNode(name, Namespace.this.core$()).as(Resource.class);
		}

	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

		public void namespace(Predicate<Namespace> filter) {
			// Deletes from a copy of the view, so the live list can change during deletion without
			// breaking the loop.
			new ArrayList<>(Namespace.this.namespaceList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void message(Predicate<Message> filter) {
			new ArrayList<>(Namespace.this.messageList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void sensor(Predicate<Sensor> filter) {
			new ArrayList<>(Namespace.this.sensorList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void resource(Predicate<Resource> filter) {
			new ArrayList<>(Namespace.this.resourceList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}
	// </editor-fold>


	public NessGraph graph() {
		// Views this node's graph as a NessGraph through as.
		return core$().graph().as(NessGraph.class);
	}

}
