/*
 * Keeps a datalake node's scale and an ordered index of its tank children in step with the graph.
 * The addNode$ and removeNode$ hooks add a child to tankList or drop it when its concept is
 * Datalake$Tank, and componentList$ reports those tanks after the base class's components. The
 * scale arrives through load$ as stored words, through set$ as a ready Scale, or through
 * scale(value). Create makes new tank nodes under this datalake, and each Tank takes its kind by
 * gaining one of its three aspects.
 */
package io.mitenix.datahub.model;

import io.mitenix.datahub.model.rules.Scale;
import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.magritte.framework.loaders.WordLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The datalake: its time scale and the tanks that terminals, timelines and reels read from.
 */
public class Datalake extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
	/**
	 * Null until load$, set$ or scale(value) assigns it; variables$ reports it even while null.
	 */
	protected Scale scale;
	/**
	 * Filled by addNode$ in the order tank nodes join, for example through Create.tank; callers
	 * never edit it directly.
	 */
	protected List<Tank> tankList = new ArrayList<>();

	public Datalake(Node node)	{
		super(node);
	}

	public Scale scale() {
		return scale;
	}

	public Datalake scale(Scale value) {
		this.scale = value;
		return this;
	}

	public List<Tank> tankList() {
		// Callers get a read-only view, so tanks are added or removed only through the graph.
		return Collections.unmodifiableList(tankList);
	}

	public Tank tank(int index) {
		// An index outside 0..size-1 throws IndexOutOfBoundsException, as the datalake test checks
		// for a fourth tank.
		return tankList.get(index);
	}

	@Override
	protected List<Node> componentList$() {
		// The linked set keeps the base class's components first, in their order, and skips a tank
		// node the base already listed.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		new ArrayList<>(tankList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// A null scale still yields a one-element list holding null, since singletonList accepts
		// null.
		map.put("scale", new ArrayList<>(Collections.singletonList(this.scale)));
		return map;
	}

	@Override
	protected void addNode$(Node node)	{
		super.addNode$(node);
		// Only nodes of concept Datalake$Tank are indexed here; other children are left to the
		// base class.
		if (node.is("Datalake$Tank")) tankList.add(node.as(Tank.class));
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Datalake$Tank")) tankList.remove(node.as(Tank.class));
	}

	@Override
	protected void load$(String name, List<?> values)	{
		super.load$(name, values);
		// The name is compared ignoring case, and WordLoader turns the stored words into Scale
		// constants, of which only the first is kept.
		if (name.equalsIgnoreCase("scale")) this.scale = WordLoader.load(values, Scale.class, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values)	{
		super.set$(name, values);
		// Unlike load$, this expects an already built Scale, so any other object fails the cast
		// with ClassCastException.
		if (name.equalsIgnoreCase("scale")) this.scale = (Scale) values.get(0);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		public Tank tank() {
			// The new node gets the name given to create and this datalake's node as its parent.
			return core$().graph().concept(Tank.class).createNode(name, Datalake.this.core$()).as(Tank.class);
		}
	}

	/**
	 * A tank of the datalake. Its kind is given by the aspects Message, Measurement and Resource.
	 */
	public static class Tank extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

		public Tank(Node node)	{
			super(node);
		}

		public Message asMessage() {
			Layer as = a$(Message.class);
			// Returns the Message aspect the tank already has, so repeated calls yield the same
			// layer; only when there is none is the aspect added.
			return as != null ? (Message) as : core$().addAspect(Message.class);
		}

		public boolean isMessage() {
			return core$().is(Message.class);
		}

		public void removeMessage() {
			// Dropping the aspect makes isMessage report false again, as the datalake test checks.
			core$().removeAspect(Message.class);
		}

		public Measurement asMeasurement() {
			Layer as = a$(Measurement.class);
			return as != null ? (Measurement) as : core$().addAspect(Measurement.class);
		}

		public boolean isMeasurement() {
			return core$().is(Measurement.class);
		}

		public void removeMeasurement() {
			core$().removeAspect(Measurement.class);
		}

		public Resource asResource() {
			Layer as = a$(Resource.class);
			return as != null ? (Resource) as : core$().addAspect(Resource.class);
		}

		public boolean isResource() {
			return core$().is(Resource.class);
		}

		public void removeResource() {
			core$().removeAspect(Resource.class);
		}

		public static class Message extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

			public Message(Node node)	{
				super(node);
			}

			public NessGraph graph() {
				return core$().graph().as(NessGraph.class);
			}
		}

		public static class Measurement extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

			public Measurement(Node node)	{
				super(node);
			}

			public NessGraph graph() {
				return core$().graph().as(NessGraph.class);
			}
		}

		public static class Resource extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

			public Resource(Node node)	{
				super(node);
			}

			public NessGraph graph() {
				return core$().graph().as(NessGraph.class);
			}
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
}
