/*
 * Models a timeline node tied to an entity, with three optional aspects (Raw, Indicator, Cooked)
 * added to the same node, and nested child concepts for attributes, time series and count
 * operations. Each layer class keeps typed fields and child lists that mirror its node. load$
 * fills fields from stored values, set$ resolves new references through the graph by id,
 * variables$ exports fields back as name-to-list maps, and addNode$/removeNode$ keep the child
 * lists in step with the node's children. Aspect layers read and write their host's properties
 * (Timeline or TimeSeries) through a back reference captured in sync$, so those accessors need
 * sync$ to have run first. Create and Clear inner classes build new child nodes under the current
 * node and delete filtered children.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base layer of the timeline node. It holds the entity reference that every aspect shares: Raw,
 * Indicator and Cooked read and write it through their back reference and keep no copy of their
 * own.
 */
@SuppressWarnings("all")
public class Timeline extends Layer implements io.mitenix.magritte.framework.tags.Component, io.mitenix.magritte.framework.tags.Terminal {

	/**
	 * The single entity reference for this timeline. The entity accessors on Raw, Indicator and
	 * Cooked go through this field.
	 */
	protected Entity entity;
	protected Raw _raw;
	protected Indicator _indicator;
	protected Cooked _cooked;

	public Timeline(Node node) {
		super(node);
	}

	public Entity entity() {
		return this.entity;
	}

	public Timeline entity(Entity value) {
		this.entity = value;
		return this;
	}

	/**
	 * Returns the existing Cooked aspect when the node already has one, and otherwise adds it, so
	 * repeated calls reuse the aspect instead of adding it again.
	 */
	public Cooked asCooked() {
		Layer as = a$(Cooked.class);
		return as != null ? (Cooked) as : core$().addAspect(Cooked.class);
	}

	public boolean isCooked() {
		return core$().is(Cooked.class);
	}

	public void removeCooked() {
		core$().removeAspect(Cooked.class);
	}

	/**
	 * Only looks up the Raw aspect and never adds it, unlike asCooked and asIndicator. Use
	 * asRaw(tank) to create one.
	 */
	public Raw asRaw() {
		return a$(Raw.class);
	}

	/**
	 * Always adds a Raw aspect, then stores the tank as a one-element list through the new node's
	 * set, so it arrives as the named property "tank" instead of a direct field write.
	 */
	public Raw asRaw(Datalake.Tank.Measurement tank) {
		Raw newElement = core$().addAspect(Raw.class);
		newElement.core$().set(newElement, "tank", java.util.Collections.singletonList(tank));
		return newElement;
	}

	public boolean isRaw() {
		return core$().is(Raw.class);
	}

	public void removeRaw() {
		core$().removeAspect(Raw.class);
	}

	/**
	 * Uses the same lookup-or-add pattern as asCooked, here for the Indicator aspect.
	 */
	public Indicator asIndicator() {
		Layer as = a$(Indicator.class);
		return as != null ? (Indicator) as : core$().addAspect(Indicator.class);
	}

	public boolean isIndicator() {
		return core$().is(Indicator.class);
	}

	public void removeIndicator() {
		core$().removeAspect(Indicator.class);
	}

	/**
	 * Exports entity as a fresh one-element list, or as an empty list when it is unset, so a
	 * missing reference shows up as no values instead of a null entry.
	 */
	protected Map<String, List<?>> variables$() {
		java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
		map.put("entity", this.entity != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.entity)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, java.util.List<?> values) {
		// Runs super first for the framework's own handling, then matches the name
		// case-insensitively ("Entity" also hits). Only the first loaded value is kept.
		super.load$(name, values);
		if(name.equalsIgnoreCase("entity")) this.entity = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Entity.class, this).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// A null first value clears the reference. Otherwise the value's id is reloaded through
		// this node's graph and viewed as Entity, so the field holds this graph's layer for that
		// node and not the object passed in.
		if(name.equalsIgnoreCase("entity")) this.entity = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(Entity.class) : null;
	}

	/**
	 * Passes a null name on to Create. Create(name) keeps whatever name it is given.
	 */
	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Carries a name for new children. At this level it has no factory methods, so Timeline itself
	 * creates no child nodes.
	 */
	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}
	/**
	 * Raw aspect: links the timeline to a measurement tank and owns Attribute children, each
	 * pairing a sensor magnitude with an entity attribute.
	 */
	public static class Raw extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

		protected Datalake.Tank.Measurement tank;
		/**
		 * Mirrors this node's children whose type is "Timeline$Raw$Attribute". Only addNode$ and
		 * removeNode$ change it.
		 */
		protected java.util.List<Attribute> attributeList = new java.util.ArrayList<>();
		/**
		 * Back reference to the host Timeline. It is filled only by sync$ and stays null until
		 * then.
		 */
		protected Timeline _timeline;

		public Raw(Node node) {
			super(node);
		}

		public Datalake.Tank.Measurement tank() {
			return this.tank;
		}

		/**
		 * Delegates to the host Timeline. This throws NullPointerException if sync$ has not yet
		 * handed in the Timeline layer.
		 */
		public Entity entity() {
			return _timeline.entity();
		}

		public Raw tank(Datalake.Tank.Measurement value) {
			this.tank = value;
			return this;
		}

		/**
		 * Writes the entity on the host Timeline, so the change is visible through
		 * Timeline.entity() and every other aspect.
		 */
		public Raw entity(Entity value) {
			_timeline.entity(value);
			return this;
		}

		/**
		 * Read-only view over the live list: later adds and removes show through it, but callers
		 * cannot change it.
		 */
		public java.util.List<Attribute> attributeList() {
			return java.util.Collections.unmodifiableList(this.attributeList);
		}

		/**
		 * Indexes the backing list directly. An index below 0 or at least the size throws
		 * IndexOutOfBoundsException.
		 */
		public Attribute attribute(int index) {
			return this.attributeList.get(index);
		}

		/**
		 * Returns a new list of the matching attributes in list order, or an empty list when none
		 * match.
		 */
		public java.util.List<Attribute> attributeList(java.util.function.Predicate<Attribute> predicate) {
			return attributeList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
		}

		/**
		 * Returns the first attribute in list order that matches, or null when there is none.
		 */
		public Attribute attribute(java.util.function.Predicate<Attribute> predicate) {
			return attributeList().stream().filter(predicate).findFirst().orElse(null);
		}

		/**
		 * Views this node as its Timeline layer through a$, giving access to the host's other
		 * aspects.
		 */
		public Timeline asTimeline() {
			return a$(Timeline.class);
		}

		/**
		 * Merges the inherited components with the attribute nodes in a LinkedHashSet. Order is
		 * kept (inherited first, then attributes in list order) and a node already present is not
		 * added twice. The list is copied before iteration.
		 */
		@Override
		protected java.util.List<Node> componentList$() {
			java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
			new java.util.ArrayList<>(this.attributeList).forEach(c -> components.add(c.core$()));
			return new java.util.ArrayList<>(components);
		}

		/**
		 * Exports only tank. The entity belongs to the host Timeline and is exported by its
		 * variables$.
		 */
		protected Map<String, List<?>> variables$() {
			java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
			map.put("tank", this.tank != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.tank)) : Collections.emptyList());
			return map;
		}

		/**
		 * Keeps attributeList in step with the node: a child added with type
		 * "Timeline$Raw$Attribute" is appended as an Attribute layer, and any other type is
		 * ignored here.
		 */
		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			if(node.is("Timeline$Raw$Attribute")) this.attributeList.add(node.as(Attribute.class));
		}

		/**
		 * Mirrors addNode$: it drops the matching Attribute layer from the list and leaves other
		 * child types to super.
		 */
		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			if(node.is("Timeline$Raw$Attribute")) this.attributeList.remove(node.as(Attribute.class));
		}

		/**
		 * Loads the measurement tank reference, keeping only the first loaded value. Other names
		 * are left to super.
		 */
		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			if(name.equalsIgnoreCase("tank")) this.tank = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Datalake.Tank.Measurement.class, this).get(0);
		}

		/**
		 * A null first value clears tank. Otherwise the value is resolved by id in this graph and
		 * viewed as a Measurement.
		 */
		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			if(name.equalsIgnoreCase("tank")) this.tank = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(Datalake.Tank.Measurement.class) : null;
		}

		/**
		 * Captures the host Timeline as the back reference. Layers of any other type are passed to
		 * super and otherwise ignored.
		 */
		@Override
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if(layer instanceof Timeline) this._timeline = (Timeline) layer;
		}

		/**
		 * A null name is passed to createNode for children built through this Create.
		 */
		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		/**
		 * Builds Attribute children under the Raw node, using the name chosen in create(name).
		 */
		public class Create {
			protected final String name;

			public Create(String name) {
				this.name = name;
			}

			/**
			 * Creates an Attribute node with Raw's node as parent. addNode$ is expected to
			 * register it in attributeList. magnitude is set first and then from, each as a
			 * one-element list through the new node's set.
			 */
			public Attribute attribute(Sensor.Magnitude magnitude, Entity.Attribute from) {
				Attribute newElement = core$().graph().concept(Attribute.class).createNode(name, Raw.this.core$()).as(Attribute.class);
				newElement.core$().set(newElement, "magnitude", java.util.Collections.singletonList(magnitude));
				newElement.core$().set(newElement, "from", java.util.Collections.singletonList(from));
				return newElement;
			}
		}
		public Clear clear() {
			return new Clear();
		}

		public class Clear {
			/**
			 * Deletes every attribute matching filter. It iterates a snapshot copy so that
			 * removals from the live list during deletion do not disturb the loop.
			 */
			public void attribute(java.util.function.Predicate<Attribute> filter) {
				new java.util.ArrayList<>(attributeList()).stream().filter(filter).forEach(Layer::delete$);
			}
		}

		/**
		 * Child of Raw that pairs one sensor magnitude with one entity attribute, both held as
		 * graph references.
		 */
		public static class Attribute extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

			protected Sensor.Magnitude magnitude;
			protected Entity.Attribute from;

			public Attribute(Node node) {
				super(node);
			}

			public Sensor.Magnitude magnitude() {
				return this.magnitude;
			}

			public Entity.Attribute from() {
				return this.from;
			}

			public Attribute magnitude(Sensor.Magnitude value) {
				this.magnitude = value;
				return this;
			}

			public Attribute from(Entity.Attribute value) {
				this.from = value;
				return this;
			}

			/**
			 * Exports magnitude and from, each as a one-element list or an empty list when unset,
			 * in that fixed order.
			 */
			protected Map<String, List<?>> variables$() {
				java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
				map.put("magnitude", this.magnitude != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.magnitude)) : Collections.emptyList());
				map.put("from", this.from != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.from)) : Collections.emptyList());
				return map;
			}

			/**
			 * The branches are exclusive: a call loads either magnitude or from, by
			 * case-insensitive name, keeping the first value.
			 */
			@Override
			protected void load$(String name, java.util.List<?> values) {
				super.load$(name, values);
				if(name.equalsIgnoreCase("magnitude")) this.magnitude = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Sensor.Magnitude.class, this).get(0);
				else if(name.equalsIgnoreCase("from")) this.from = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Entity.Attribute.class, this).get(0);
			}

			/**
			 * Each reference is cleared on a null first value, or otherwise reloaded by id in this
			 * graph as its declared type.
			 */
			@Override
			protected void set$(String name, java.util.List<?> values) {
				super.set$(name, values);
				if(name.equalsIgnoreCase("magnitude")) this.magnitude = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(Sensor.Magnitude.class) : null;
				else if(name.equalsIgnoreCase("from")) this.from = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(Entity.Attribute.class) : null;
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
	 * Indicator aspect: adds no properties or children of its own and only exposes the host
	 * Timeline's entity through the back reference.
	 */
	public static class Indicator extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

		protected Timeline _timeline;

		public Indicator(Node node) {
			super(node);
		}

		/**
		 * Delegates to the host Timeline, so it needs sync$ to have supplied it.
		 */
		public Entity entity() {
			return _timeline.entity();
		}

		public Indicator entity(Entity value) {
			_timeline.entity(value);
			return this;
		}

		public Timeline asTimeline() {
			return a$(Timeline.class);
		}

		/**
		 * Returns an empty map because Indicator stores no variables.
		 */
		protected Map<String, List<?>> variables$() {
			java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
			return map;
		}

		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
		}

		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
		}

		/**
		 * Captures the host Timeline. entity() and entity(value) depend on it.
		 */
		@Override
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if(layer instanceof Timeline) this._timeline = (Timeline) layer;
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Cooked aspect: owns TimeSeries children, each reading a message tank.
	 */
	public static class Cooked extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Mirrors children of type "Timeline$Cooked$TimeSeries". It is changed only by addNode$
		 * and removeNode$.
		 */
		protected java.util.List<TimeSeries> timeSeriesList = new java.util.ArrayList<>();
		protected Timeline _timeline;

		public Cooked(Node node) {
			super(node);
		}

		/**
		 * Delegates to the host Timeline and needs sync$ to have run.
		 */
		public Entity entity() {
			return _timeline.entity();
		}

		public Cooked entity(Entity value) {
			_timeline.entity(value);
			return this;
		}

		public java.util.List<TimeSeries> timeSeriesList() {
			return java.util.Collections.unmodifiableList(this.timeSeriesList);
		}

		public TimeSeries timeSeries(int index) {
			return this.timeSeriesList.get(index);
		}

		public java.util.List<TimeSeries> timeSeriesList(java.util.function.Predicate<TimeSeries> predicate) {
			return timeSeriesList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
		}

		public TimeSeries timeSeries(java.util.function.Predicate<TimeSeries> predicate) {
			return timeSeriesList().stream().filter(predicate).findFirst().orElse(null);
		}

		public Timeline asTimeline() {
			return a$(Timeline.class);
		}

		/**
		 * Combines the inherited components with the time series nodes, in order and without
		 * duplicates, using the same LinkedHashSet merge as Raw.
		 */
		@Override
		protected java.util.List<Node> componentList$() {
			java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
			new java.util.ArrayList<>(this.timeSeriesList).forEach(c -> components.add(c.core$()));
			return new java.util.ArrayList<>(components);
		}

		/**
		 * Returns an empty map because Cooked has no scalar or reference variables, only children.
		 */
		protected Map<String, List<?>> variables$() {
			java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
			return map;
		}

		/**
		 * Registers a TimeSeries layer when a child with type "Timeline$Cooked$TimeSeries" is
		 * added.
		 */
		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			if(node.is("Timeline$Cooked$TimeSeries")) this.timeSeriesList.add(node.as(TimeSeries.class));
		}

		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			if(node.is("Timeline$Cooked$TimeSeries")) this.timeSeriesList.remove(node.as(TimeSeries.class));
		}

		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
		}

		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
		}

		/**
		 * Stores the host Timeline for the entity accessors.
		 */
		@Override
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if(layer instanceof Timeline) this._timeline = (Timeline) layer;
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

			/**
			 * Creates a TimeSeries node under the Cooked node with the chosen name, then sets its
			 * tank as a one-element list.
			 */
			public TimeSeries timeSeries(Datalake.Tank.Message tank) {
				TimeSeries newElement = core$().graph().concept(TimeSeries.class).createNode(name, Cooked.this.core$()).as(TimeSeries.class);
				newElement.core$().set(newElement, "tank", java.util.Collections.singletonList(tank));
				return newElement;
			}
		}
		public Clear clear() {
			return new Clear();
		}

		public class Clear {
			/**
			 * Deletes matching time series from a snapshot copy of the list, so deletions that
			 * shrink the live list do not affect the loop.
			 */
			public void timeSeries(java.util.function.Predicate<TimeSeries> filter) {
				new java.util.ArrayList<>(timeSeriesList()).stream().filter(filter).forEach(Layer::delete$);
			}
		}

		/**
		 * A time series reading one message tank, keyed by an entityId attribute. It owns
		 * string-valued Attribute children and may carry Count and TimeShift aspects on the same
		 * node.
		 */
		public static class TimeSeries extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

			protected Datalake.Tank.Message tank;
			/**
			 * Fully qualified because the nested TimeSeries.Attribute shadows the simple name
			 * Attribute inside this class. This is the package-level Attribute, not the child
			 * type.
			 */
			protected io.mitenix.datahub.model.Attribute entityId;
			/**
			 * Mirrors children of type "Timeline$Cooked$TimeSeries$Attribute". The Count and
			 * TimeShift aspects read this same list.
			 */
			protected java.util.List<Attribute> attributeList = new java.util.ArrayList<>();
			protected Count _count;
			protected TimeShift _timeShift;

			public TimeSeries(Node node) {
				super(node);
			}

			public Datalake.Tank.Message tank() {
				return this.tank;
			}

			public io.mitenix.datahub.model.Attribute entityId() {
				return this.entityId;
			}

			public TimeSeries tank(Datalake.Tank.Message value) {
				this.tank = value;
				return this;
			}

			public TimeSeries entityId(io.mitenix.datahub.model.Attribute value) {
				this.entityId = value;
				return this;
			}

			/**
			 * Read-only live view. Count.attributeList() and TimeShift.attributeList() return this
			 * same view.
			 */
			public java.util.List<Attribute> attributeList() {
				return java.util.Collections.unmodifiableList(this.attributeList);
			}

			public Attribute attribute(int index) {
				return this.attributeList.get(index);
			}

			public java.util.List<Attribute> attributeList(java.util.function.Predicate<Attribute> predicate) {
				return attributeList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
			}

			public Attribute attribute(java.util.function.Predicate<Attribute> predicate) {
				return attributeList().stream().filter(predicate).findFirst().orElse(null);
			}

			/**
			 * Only looks up the TimeShift aspect and does not add one.
			 */
			public TimeShift asTimeShift() {
				return a$(TimeShift.class);
			}

			/**
			 * Always adds a TimeShift aspect, then sets withTank and then withEntityId on it, each
			 * as a one-element list.
			 */
			public TimeShift asTimeShift(Datalake.Tank.Message withTank, io.mitenix.datahub.model.Attribute withEntityId) {
				TimeShift newElement = core$().addAspect(TimeShift.class);
				newElement.core$().set(newElement, "withTank", java.util.Collections.singletonList(withTank));
				newElement.core$().set(newElement, "withEntityId", java.util.Collections.singletonList(withEntityId));
				return newElement;
			}

			public boolean isTimeShift() {
				return core$().is(TimeShift.class);
			}

			public void removeTimeShift() {
				core$().removeAspect(TimeShift.class);
			}

			/**
			 * Returns the existing Count aspect, or adds one when the node has none.
			 */
			public Count asCount() {
				Layer as = a$(Count.class);
				return as != null ? (Count) as : core$().addAspect(Count.class);
			}

			public boolean isCount() {
				return core$().is(Count.class);
			}

			public void removeCount() {
				core$().removeAspect(Count.class);
			}

			/**
			 * Merges the inherited components with the attribute nodes, keeping order and dropping
			 * duplicates.
			 */
			@Override
			protected java.util.List<Node> componentList$() {
				java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
				new java.util.ArrayList<>(this.attributeList).forEach(c -> components.add(c.core$()));
				return new java.util.ArrayList<>(components);
			}

			/**
			 * Exports tank and then entityId, each as a one-element list or an empty list when
			 * unset.
			 */
			protected Map<String, List<?>> variables$() {
				java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
				map.put("tank", this.tank != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.tank)) : Collections.emptyList());
				map.put("entityId", this.entityId != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.entityId)) : Collections.emptyList());
				return map;
			}

			/**
			 * Only the exact type name "Timeline$Cooked$TimeSeries$Attribute" enters
			 * attributeList. Children of other kinds pass through to super.
			 */
			@Override
			protected void addNode$(Node node) {
				super.addNode$(node);
				if(node.is("Timeline$Cooked$TimeSeries$Attribute")) this.attributeList.add(node.as(Attribute.class));
			}

			@Override
			protected void removeNode$(Node node) {
				super.removeNode$(node);
				if(node.is("Timeline$Cooked$TimeSeries$Attribute")) this.attributeList.remove(node.as(Attribute.class));
			}

			/**
			 * Loads either tank or entityId, by case-insensitive name, keeping the first value.
			 */
			@Override
			protected void load$(String name, java.util.List<?> values) {
				super.load$(name, values);
				if(name.equalsIgnoreCase("tank")) this.tank = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Datalake.Tank.Message.class, this).get(0);
				else if(name.equalsIgnoreCase("entityId")) this.entityId = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, io.mitenix.datahub.model.Attribute.class, this).get(0);
			}

			/**
			 * A null first value clears the named reference. Otherwise it is reloaded by id as
			 * Message or as the package-level Attribute.
			 */
			@Override
			protected void set$(String name, java.util.List<?> values) {
				super.set$(name, values);
				if(name.equalsIgnoreCase("tank")) this.tank = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(Datalake.Tank.Message.class) : null;
				else if(name.equalsIgnoreCase("entityId")) this.entityId = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(io.mitenix.datahub.model.Attribute.class) : null;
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

				/**
				 * Creates an Attribute under the TimeSeries node with the chosen name and sets its
				 * value as a one-element list.
				 */
				public Attribute attribute(String value) {
					Attribute newElement = core$().graph().concept(Attribute.class).createNode(name, TimeSeries.this.core$()).as(Attribute.class);
					newElement.core$().set(newElement, "value", java.util.Collections.singletonList(value));
					return newElement;
				}
			}
			public Clear clear() {
				return new Clear();
			}

			public class Clear {
				/**
				 * Deletes matching attributes from a snapshot copy, so changes to the live list
				 * during deletion do not disturb iteration.
				 */
				public void attribute(java.util.function.Predicate<Attribute> filter) {
					new java.util.ArrayList<>(attributeList()).stream().filter(filter).forEach(Layer::delete$);
				}
			}

			/**
			 * String-valued child of a time series.
			 */
			public static class Attribute extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

				protected String value;

				public Attribute(Node node) {
					super(node);
				}

				public String value() {
					return this.value;
				}

				public Attribute value(String value) {
					this.value = value;
					return this;
				}

				/**
				 * Unlike the reference properties, value is always exported as a one-element list,
				 * even when it is null: an unset value becomes [null], not an empty list.
				 */
				protected Map<String, List<?>> variables$() {
					java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
					map.put("value", new java.util.ArrayList<>(java.util.Collections.singletonList(this.value)));
					return map;
				}

				/**
				 * Loads value through StringLoader and keeps only the first string.
				 */
				@Override
				protected void load$(String name, java.util.List<?> values) {
					super.load$(name, values);
					if(name.equalsIgnoreCase("value")) this.value = io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
				}

				/**
				 * Casts the first value straight to String, with no graph lookup because it is not
				 * a reference. A non-String element throws ClassCastException.
				 */
				@Override
				protected void set$(String name, java.util.List<?> values) {
					super.set$(name, values);
					if(name.equalsIgnoreCase("value")) this.value = (String) values.get(0);
				}

				public NessGraph graph() {
					return core$().graph().as(NessGraph.class);
				}
			}

			/**
			 * Count aspect of a time series: owns Operation, Difference and Join children, and
			 * reaches the host's tank, entityId and attributes through the back reference.
			 */
			public static class Count extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

				/**
				 * Filled from children whose type matches
				 * "Timeline$Cooked$TimeSeries$Count$Operation". A node may also sit in
				 * differenceList or joinList if it matches those type names too.
				 */
				protected java.util.List<Operation> operationList = new java.util.ArrayList<>();
				protected java.util.List<Difference> differenceList = new java.util.ArrayList<>();
				protected java.util.List<Join> joinList = new java.util.ArrayList<>();
				/**
				 * Host TimeSeries, set by sync$. Every delegating accessor below needs it.
				 */
				protected TimeSeries _timeSeries;

				public Count(Node node) {
					super(node);
				}

				/**
				 * Reads the host's tank. Count stores no tank of its own.
				 */
				public Datalake.Tank.Message tank() {
					return _timeSeries.tank();
				}

				public io.mitenix.datahub.model.Attribute entityId() {
					return _timeSeries.entityId();
				}

				/**
				 * Writes the tank on the host TimeSeries, so TimeSeries.tank() and
				 * TimeShift.tank() see the same value.
				 */
				public Count tank(Datalake.Tank.Message value) {
					_timeSeries.tank(value);
					return this;
				}

				public Count entityId(io.mitenix.datahub.model.Attribute value) {
					_timeSeries.entityId(value);
					return this;
				}

				/**
				 * Read-only live view of the operations registered by addNode$.
				 */
				public java.util.List<Operation> operationList() {
					return java.util.Collections.unmodifiableList(this.operationList);
				}

				public Operation operation(int index) {
					return this.operationList.get(index);
				}

				public java.util.List<Operation> operationList(java.util.function.Predicate<Operation> predicate) {
					return operationList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
				}

				public Operation operation(java.util.function.Predicate<Operation> predicate) {
					return operationList().stream().filter(predicate).findFirst().orElse(null);
				}

				public java.util.List<Difference> differenceList() {
					return java.util.Collections.unmodifiableList(this.differenceList);
				}

				public Difference difference(int index) {
					return this.differenceList.get(index);
				}

				public java.util.List<Difference> differenceList(java.util.function.Predicate<Difference> predicate) {
					return differenceList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
				}

				public Difference difference(java.util.function.Predicate<Difference> predicate) {
					return differenceList().stream().filter(predicate).findFirst().orElse(null);
				}

				public java.util.List<Join> joinList() {
					return java.util.Collections.unmodifiableList(this.joinList);
				}

				public Join join(int index) {
					return this.joinList.get(index);
				}

				public java.util.List<Join> joinList(java.util.function.Predicate<Join> predicate) {
					return joinList().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
				}

				public Join join(java.util.function.Predicate<Join> predicate) {
					return joinList().stream().filter(predicate).findFirst().orElse(null);
				}

				/**
				 * Returns the host TimeSeries' attribute view. Count keeps no attribute list of
				 * its own.
				 */
				public java.util.List<Attribute> attributeList() {
					return _timeSeries.attributeList();
				}

				/**
				 * Despite the list-style name, it returns one host attribute by index and throws
				 * IndexOutOfBoundsException when the index is out of range.
				 */
				public Attribute attributeList(int index) {
					return _timeSeries.attributeList().get(index);
				}

				public TimeSeries asTimeSeries() {
					return a$(TimeSeries.class);
				}

				/**
				 * Merges the inherited components with operations, then differences, then joins.
				 * The LinkedHashSet keeps a node that sits in two lists only once, at its first
				 * position; for example, a node in both operationList and differenceList appears
				 * once, in the operation part.
				 */
				@Override
				protected java.util.List<Node> componentList$() {
					java.util.Set<Node> components = new java.util.LinkedHashSet<>(super.componentList$());
					new java.util.ArrayList<>(this.operationList).forEach(c -> components.add(c.core$()));
					new java.util.ArrayList<>(this.differenceList).forEach(c -> components.add(c.core$()));
					new java.util.ArrayList<>(this.joinList).forEach(c -> components.add(c.core$()));
					return new java.util.ArrayList<>(components);
				}

				/**
				 * Returns an empty map because tank and entityId live on the host TimeSeries and
				 * are exported there.
				 */
				protected Map<String, List<?>> variables$() {
					java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
					return map;
				}

				/**
				 * The three checks are independent ifs, not else-ifs, so a node matching more than
				 * one type name is added to each matching list.
				 */
				@Override
				protected void addNode$(Node node) {
					super.addNode$(node);
					if(node.is("Timeline$Cooked$TimeSeries$Count$Operation")) this.operationList.add(node.as(Operation.class));
					if(node.is("Timeline$Cooked$TimeSeries$Count$Difference")) this.differenceList.add(node.as(Difference.class));
					if(node.is("Timeline$Cooked$TimeSeries$Count$Join")) this.joinList.add(node.as(Join.class));
				}

				/**
				 * Removes the node from every list whose type name it matches, mirroring addNode$.
				 */
				@Override
				protected void removeNode$(Node node) {
					super.removeNode$(node);
					if(node.is("Timeline$Cooked$TimeSeries$Count$Operation")) this.operationList.remove(node.as(Operation.class));
					if(node.is("Timeline$Cooked$TimeSeries$Count$Difference")) this.differenceList.remove(node.as(Difference.class));
					if(node.is("Timeline$Cooked$TimeSeries$Count$Join")) this.joinList.remove(node.as(Join.class));
				}

				@Override
				protected void load$(String name, java.util.List<?> values) {
					super.load$(name, values);
				}

				@Override
				protected void set$(String name, java.util.List<?> values) {
					super.set$(name, values);
				}

				/**
				 * Captures the host TimeSeries. Layers of other types are ignored.
				 */
				@Override
				protected void sync$(Layer layer) {
					super.sync$(layer);
					if(layer instanceof TimeSeries) this._timeSeries = (TimeSeries) layer;
				}

				public Create create() {
					return new Create(null);
				}

				public Create create(String name) {
					return new Create(name);
				}

				/**
				 * Builds Difference, Join and Attribute nodes under the Count node with the name
				 * chosen in create(name). It has no factory for plain Operation.
				 */
				public class Create {
					protected final String name;

					public Create(String name) {
						this.name = name;
					}

					/**
					 * Creates a Difference node, then sets tank and entityId as one-element lists
					 * through its node.
					 */
					public Difference difference(Datalake.Tank.Message tank, io.mitenix.datahub.model.Attribute entityId) {
						Difference newElement = core$().graph().concept(Difference.class).createNode(name, Count.this.core$()).as(Difference.class);
						newElement.core$().set(newElement, "tank", java.util.Collections.singletonList(tank));
						newElement.core$().set(newElement, "entityId", java.util.Collections.singletonList(entityId));
						return newElement;
					}

					/**
					 * Creates a Join node in the same way as difference(), with tank set first and
					 * then entityId.
					 */
					public Join join(Datalake.Tank.Message tank, io.mitenix.datahub.model.Attribute entityId) {
						Join newElement = core$().graph().concept(Join.class).createNode(name, Count.this.core$()).as(Join.class);
						newElement.core$().set(newElement, "tank", java.util.Collections.singletonList(tank));
						newElement.core$().set(newElement, "entityId", java.util.Collections.singletonList(entityId));
						return newElement;
					}

					/**
					 * Creates the Attribute under the Count node, which is the TimeSeries node, so
					 * the TimeSeries layer lists it and attributeList() shows it.
					 */
					public Attribute attribute(String value) {
						Attribute newElement = core$().graph().concept(Attribute.class).createNode(name, Count.this.core$()).as(Attribute.class);
						newElement.core$().set(newElement, "value", java.util.Collections.singletonList(value));
						return newElement;
					}
				}
				public Clear clear() {
					return new Clear();
				}

				/**
				 * Offers deletion for differences, joins and host attributes, each over a snapshot
				 * copy. It has no clear for plain operations.
				 */
				public class Clear {
					public void difference(java.util.function.Predicate<Difference> filter) {
						new java.util.ArrayList<>(differenceList()).stream().filter(filter).forEach(Layer::delete$);
					}

					public void join(java.util.function.Predicate<Join> filter) {
						new java.util.ArrayList<>(joinList()).stream().filter(filter).forEach(Layer::delete$);
					}

					/**
					 * Filters the host TimeSeries' attributes, so this deletes children of the
					 * time series itself.
					 */
					public void attribute(java.util.function.Predicate<Attribute> filter) {
						new java.util.ArrayList<>(attributeList()).stream().filter(filter).forEach(Layer::delete$);
					}
				}
				/**
				 * Abstract base for Difference and Join. It holds the tank and entityId that those
				 * two subclasses inherit and export.
				 */
				public static abstract class Operation extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

					protected Datalake.Tank.Message tank;
					protected io.mitenix.datahub.model.Attribute entityId;

					public Operation(Node node) {
						super(node);
					}

					public Datalake.Tank.Message tank() {
						return this.tank;
					}

					public io.mitenix.datahub.model.Attribute entityId() {
						return this.entityId;
					}

					public Operation tank(Datalake.Tank.Message value) {
						this.tank = value;
						return this;
					}

					public Operation entityId(io.mitenix.datahub.model.Attribute value) {
						this.entityId = value;
						return this;
					}

					/**
					 * Exports tank and then entityId, each as a one-element list or an empty list
					 * when unset. Subclasses start from this map.
					 */
					protected Map<String, List<?>> variables$() {
						java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
						map.put("tank", this.tank != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.tank)) : Collections.emptyList());
						map.put("entityId", this.entityId != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.entityId)) : Collections.emptyList());
						return map;
					}

					/**
					 * Loads either tank or entityId, by case-insensitive name, keeping the first
					 * value.
					 */
					@Override
					protected void load$(String name, java.util.List<?> values) {
						super.load$(name, values);
						if(name.equalsIgnoreCase("tank")) this.tank = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Datalake.Tank.Message.class, this).get(0);
						else if(name.equalsIgnoreCase("entityId")) this.entityId = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, io.mitenix.datahub.model.Attribute.class, this).get(0);
					}

					/**
					 * A null first value clears the named reference. Otherwise it is reloaded by
					 * id in this graph as its declared type.
					 */
					@Override
					protected void set$(String name, java.util.List<?> values) {
						super.set$(name, values);
						if(name.equalsIgnoreCase("tank")) this.tank = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(Datalake.Tank.Message.class) : null;
						else if(name.equalsIgnoreCase("entityId")) this.entityId = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(io.mitenix.datahub.model.Attribute.class) : null;
					}

					public Create create() {
						return new Create(null);
					}

					public Create create(String name) {
						return new Create(name);
					}

					/**
					 * Holds a name only and has no factory methods, so operations get no children
					 * through it.
					 */
					public class Create {
						protected final String name;

						public Create(String name) {
							this.name = name;
						}
					}
					public NessGraph graph() {
						return core$().graph().as(NessGraph.class);
					}
				}

				/**
				 * Difference operation. It adds no fields and inherits tank and entityId handling
				 * from Operation.
				 */
				public static class Difference extends Operation implements io.mitenix.magritte.framework.tags.Terminal {

					public Difference(Node node) {
						super(node);
					}

					/**
					 * Copies the base map into a new LinkedHashMap, keeping the tank-then-entityId
					 * order and adding nothing.
					 */
					@Override
					protected Map<String, List<?>> variables$() {
						java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
						return map;
					}

					@Override
					protected void load$(String name, java.util.List<?> values) {
						super.load$(name, values);
					}

					@Override
					protected void set$(String name, java.util.List<?> values) {
						super.set$(name, values);
					}

					@Override
					public NessGraph graph() {
						return core$().graph().as(NessGraph.class);
					}
				}

				/**
				 * Join operation. Like Difference, it only inherits Operation's tank and entityId.
				 */
				public static class Join extends Operation implements io.mitenix.magritte.framework.tags.Terminal {

					public Join(Node node) {
						super(node);
					}

					/**
					 * Copies the base map unchanged, in the same order as Operation.variables$.
					 */
					@Override
					protected Map<String, List<?>> variables$() {
						java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
						return map;
					}

					@Override
					protected void load$(String name, java.util.List<?> values) {
						super.load$(name, values);
					}

					@Override
					protected void set$(String name, java.util.List<?> values) {
						super.set$(name, values);
					}

					@Override
					public NessGraph graph() {
						return core$().graph().as(NessGraph.class);
					}
				}

				public NessGraph graph() {
					return core$().graph().as(NessGraph.class);
				}
			}

			/**
			 * TimeShift aspect of a time series: stores its own withTank and withEntityId, and
			 * reaches the host's tank, entityId and attributes through the back reference.
			 */
			public static class TimeShift extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

				/**
				 * Own reference, exported and loaded under "withTank". It is distinct from the
				 * host's tank.
				 */
				protected Datalake.Tank.Message withTank;
				protected io.mitenix.datahub.model.Attribute withEntityId;
				/**
				 * Host TimeSeries, set by sync$. It is needed by tank(), entityId() and
				 * attributeList().
				 */
				protected TimeSeries _timeSeries;

				public TimeShift(Node node) {
					super(node);
				}

				public Datalake.Tank.Message withTank() {
					return this.withTank;
				}

				public io.mitenix.datahub.model.Attribute withEntityId() {
					return this.withEntityId;
				}

				/**
				 * Reads the host's tank, not withTank.
				 */
				public Datalake.Tank.Message tank() {
					return _timeSeries.tank();
				}

				public io.mitenix.datahub.model.Attribute entityId() {
					return _timeSeries.entityId();
				}

				/**
				 * Writes this aspect's own field. The tank(value) and entityId(value) setters
				 * below write the host instead.
				 */
				public TimeShift withTank(Datalake.Tank.Message value) {
					this.withTank = value;
					return this;
				}

				public TimeShift withEntityId(io.mitenix.datahub.model.Attribute value) {
					this.withEntityId = value;
					return this;
				}

				/**
				 * Changes the host TimeSeries' tank, which Count also reads.
				 */
				public TimeShift tank(Datalake.Tank.Message value) {
					_timeSeries.tank(value);
					return this;
				}

				public TimeShift entityId(io.mitenix.datahub.model.Attribute value) {
					_timeSeries.entityId(value);
					return this;
				}

				/**
				 * Returns the host's read-only attribute view.
				 */
				public java.util.List<Attribute> attributeList() {
					return _timeSeries.attributeList();
				}

				/**
				 * Returns one host attribute by index and throws IndexOutOfBoundsException when
				 * the index is out of range.
				 */
				public Attribute attributeList(int index) {
					return _timeSeries.attributeList().get(index);
				}

				public TimeSeries asTimeSeries() {
					return a$(TimeSeries.class);
				}

				/**
				 * Exports only withTank and withEntityId, each as a one-element list or an empty
				 * list. Host properties are exported by TimeSeries.
				 */
				protected Map<String, List<?>> variables$() {
					java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
					map.put("withTank", this.withTank != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.withTank)) : Collections.emptyList());
					map.put("withEntityId", this.withEntityId != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.withEntityId)) : Collections.emptyList());
					return map;
				}

				/**
				 * Loads either withTank or withEntityId, by case-insensitive name, keeping only
				 * the first value.
				 */
				@Override
				protected void load$(String name, java.util.List<?> values) {
					super.load$(name, values);
					if(name.equalsIgnoreCase("withTank")) this.withTank = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Datalake.Tank.Message.class, this).get(0);
					else if(name.equalsIgnoreCase("withEntityId")) this.withEntityId = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, io.mitenix.datahub.model.Attribute.class, this).get(0);
				}

				/**
				 * A null first value clears the named reference. Otherwise the value is reloaded
				 * by id and viewed as its declared type.
				 */
				@Override
				protected void set$(String name, java.util.List<?> values) {
					super.set$(name, values);
					if(name.equalsIgnoreCase("withTank")) this.withTank = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(Datalake.Tank.Message.class) : null;
					else if(name.equalsIgnoreCase("withEntityId")) this.withEntityId = values.get(0) != null ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(io.mitenix.datahub.model.Attribute.class) : null;
				}

				/**
				 * Captures the host TimeSeries for the delegating accessors.
				 */
				@Override
				protected void sync$(Layer layer) {
					super.sync$(layer);
					if(layer instanceof TimeSeries) this._timeSeries = (TimeSeries) layer;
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

					/**
					 * Creates the Attribute under the TimeShift node, which is the TimeSeries node,
					 * so the TimeSeries layer lists it and attributeList() shows it.
					 */
					public Attribute attribute(String value) {
						Attribute newElement = core$().graph().concept(Attribute.class).createNode(name, TimeShift.this.core$()).as(Attribute.class);
						newElement.core$().set(newElement, "value", java.util.Collections.singletonList(value));
						return newElement;
					}
				}
				public Clear clear() {
					return new Clear();
				}

				public class Clear {
					/**
					 * Deletes matching host attributes from a snapshot copy of the host's list.
					 */
					public void attribute(java.util.function.Predicate<Attribute> filter) {
						new java.util.ArrayList<>(attributeList()).stream().filter(filter).forEach(Layer::delete$);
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

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Views the graph that owns this node as NessGraph. Every nested layer offers the same
	 * accessor over its own node.
	 */
	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
}
