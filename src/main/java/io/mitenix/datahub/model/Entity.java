/*
 * Keeps an entity node's attribute and method children in two ordered lists, which the addNode$
 * and removeNode$ hooks update by each child's concept name. componentList$ reports the base
 * components first, then attributes, then methods. Create makes a named attribute or method under
 * this entity, and the nested Attribute and Method classes take their types from EntityData and
 * Expression.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An entity of a datamart: its attributes, typed by the aspects of EntityData, and its methods,
 * given by the aspects of Expression.
 */
public class Entity extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
	/**
	 * Holds the nested Entity.Attribute, which inside this file shadows the top-level message
	 * Attribute.
	 */
	protected List<Attribute> attributeList = new ArrayList<>();
	protected List<Method> methodList = new ArrayList<>();

	public Entity(Node node)	{
		super(node);
	}

	public List<Attribute> attributeList() {
		return Collections.unmodifiableList(attributeList);
	}

	public List<Method> methodList() {
		return Collections.unmodifiableList(methodList);
	}

	@Override
	protected List<Node> componentList$() {
		// The linked set removes duplicates but keeps the order: base components, then attributes,
		// then methods.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		new ArrayList<>(attributeList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(methodList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	@Override
	protected void addNode$(Node node)	{
		super.addNode$(node);
		// Each concept name is checked on its own, and a child matching neither is left to the
		// base class.
		if (node.is("Entity$Attribute")) attributeList.add(node.as(Attribute.class));
		if (node.is("Entity$Method")) methodList.add(node.as(Method.class));
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Entity$Attribute")) attributeList.remove(node.as(Attribute.class));
		if (node.is("Entity$Method")) methodList.remove(node.as(Method.class));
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
			// Both builders create the node with the name passed to create and this entity's node
			// as parent.
			return core$().graph().concept(Attribute.class).createNode(name, Entity.this.core$()).as(Attribute.class);
		}

		public Method method() {
			return core$().graph().concept(Method.class).createNode(name, Entity.this.core$()).as(Method.class);
		}
	}

	public static class Attribute extends EntityData implements io.mitenix.magritte.framework.tags.Terminal {

		public Attribute(Node node)	{
			super(node);
		}
	}

	public static class Method extends Expression implements io.mitenix.magritte.framework.tags.Terminal {

		public Method(Node node)	{
			super(node);
		}
	}

	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
}
