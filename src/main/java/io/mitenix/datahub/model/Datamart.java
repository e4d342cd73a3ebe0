/*
 * Keeps a datamart's child layers in four ordered lists plus one optional Snapshots child,
 * updating them in addNode$ and removeNode$ as nodes are attached to or detached from this layer.
 * Create makes new children through the graph's concept for each class, with this datamart's core
 * as parent, and sets required references right after creation. Clear deletes the children that
 * match a filter. The nested Snapshots layer holds a scale, a first weekday and a maximum count,
 * filled either from raw values in load$ or from typed values in set$.
 */
package io.mitenix.datahub.model;

import io.mitenix.datahub.model.rules.DayOfWeek;
import io.mitenix.datahub.model.rules.SnapshotScale;
import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.magritte.framework.loaders.IntegerLoader;
import io.mitenix.magritte.framework.loaders.WordLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Datamart extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
	/**
	 * Null until a Datamart$Snapshots node is added, and reset to null when one is removed.
	 */
	protected Snapshots snapshots;
	/**
	 * Holds entities in the order addNode$ received them; the getters only expose read-only views,
	 * so the lists change only through addNode$ and removeNode$.
	 */
	protected List<Entity> entityList = new ArrayList<>();
	protected List<Struct> structList = new ArrayList<>();
	protected List<Timeline> timelineList = new ArrayList<>();
	protected List<Reel> reelList = new ArrayList<>();

	public Datamart(Node node)	{
		super(node);
	}

	public Snapshots snapshots() {
		return snapshots;
	}

	public List<Entity> entityList() {
		// A read-only view, not a copy, so later additions show through it.
		return Collections.unmodifiableList(entityList);
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
	 */
	public Entity entity(int index) {
		return entityList.get(index);
	}

	/**
	 * Collects the matches into a new list, so the caller may change the result without touching
	 * the datamart.
	 */
	public List<Entity> entityList(Predicate<Entity> predicate) {
		return entityList().stream().filter(predicate).collect(Collectors.toList());
	}

	/**
	 * Returns the first match in insertion order, or null when nothing matches.
	 */
	public Entity entity(Predicate<Entity> predicate) {
		return entityList().stream().filter(predicate).findFirst().orElse(null);
	}

	public List<Struct> structList() {
		return Collections.unmodifiableList(structList);
	}

	public Struct struct(int index) {
		return structList.get(index);
	}

	public List<Struct> structList(Predicate<Struct> predicate) {
		return structList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Struct struct(Predicate<Struct> predicate) {
		return structList().stream().filter(predicate).findFirst().orElse(null);
	}

	public List<Timeline> timelineList() {
		return Collections.unmodifiableList(timelineList);
	}

	public Timeline timeline(int index) {
		return timelineList.get(index);
	}

	public List<Timeline> timelineList(Predicate<Timeline> predicate) {
		return timelineList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Timeline timeline(Predicate<Timeline> predicate) {
		return timelineList().stream().filter(predicate).findFirst().orElse(null);
	}

	public List<Reel> reelList() {
		return Collections.unmodifiableList(reelList);
	}

	public Reel reel(int index) {
		return reelList.get(index);
	}

	public List<Reel> reelList(Predicate<Reel> predicate) {
		return reelList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Reel reel(Predicate<Reel> predicate) {
		return reelList().stream().filter(predicate).findFirst().orElse(null);
	}

	@Override
	protected List<Node> componentList$() {
		// The LinkedHashSet drops duplicates but keeps first positions: the parent's components
		// come first, then snapshots, then entities, structs, timelines and reels. A node already
		// listed by the parent keeps its earlier place.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		if (snapshots != null) components.add(snapshots.core$());
		// Iterates over a copy, so a change to the list during the loop cannot throw
		// ConcurrentModificationException.
		new ArrayList<>(entityList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(structList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(timelineList).forEach(c -> components.add(c.core$()));
		new ArrayList<>(reelList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	/**
	 * The datamart has no variables of its own, so the map is always empty.
	 */
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		return map;
	}

	@Override
	protected void addNode$(Node node)	{
		super.addNode$(node);
		// Each check is separate, so a node that matches several types is recorded under each of
		// them. A newly added Snapshots node replaces the one held before.
		if (node.is("Datamart$Snapshots")) snapshots = node.as(Snapshots.class);
		if (node.is("Entity")) entityList.add(node.as(Entity.class));
		if (node.is("Struct")) structList.add(node.as(Struct.class));
		if (node.is("Timeline")) timelineList.add(node.as(Timeline.class));
		if (node.is("Reel")) reelList.add(node.as(Reel.class));
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Datamart$Snapshots")) snapshots = null;
		// List remove drops only the first equal element and leaves the list unchanged when there
		// is none.
		if (node.is("Entity")) entityList.remove(node.as(Entity.class));
		if (node.is("Struct")) structList.remove(node.as(Struct.class));
		if (node.is("Timeline")) timelineList.remove(node.as(Timeline.class));
		if (node.is("Reel")) reelList.remove(node.as(Reel.class));
	}

	@Override
	protected void load$(String name, List<?> values)	{
		// Only forwards the call, since the datamart has no variables to load.
		super.load$(name, values);
	}

	@Override
	protected void set$(String name, List<?> values)	{
		super.set$(name, values);
	}

	public Create create() {
		// The child is created with a null name.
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

		public Snapshots snapshots() {
			// The new node's parent is this datamart's core, not the core of the Create object.
			return core$().graph().concept(Snapshots.class).createNode(name, Datamart.this.core$()).as(Snapshots.class);
		}

		public Entity entity() {
			return core$().graph().concept(Entity.class).createNode(name, Datamart.this.core$()).as(Entity.class);
		}

		public Struct struct() {
			return core$().graph().concept(Struct.class).createNode(name, Datamart.this.core$()).as(Struct.class);
		}

		public Timeline timeline(Entity entity) {
			Timeline newElement = core$().graph().concept(Timeline.class).createNode(name, Datamart.this.core$()).as(Timeline.class);
			// The reference is set after creation, as a single-element list, through the
			// timeline's core.
			newElement.core$().set(newElement,"entity", Collections.singletonList(entity));
			return newElement;
		}

		public Reel reel(Attribute signals, Attribute groupSource, Attribute entitySource) {
			Reel newElement = core$().graph().concept(Reel.class).createNode(name, Datamart.this.core$()).as(Reel.class);
			// Each of the three references is wrapped in its own single-element list before it is
			// set.
			newElement.core$().set(newElement,"signals", Collections.singletonList(signals));
			newElement.core$().set(newElement,"groupSource", Collections.singletonList(groupSource));
			newElement.core$().set(newElement,"entitySource", Collections.singletonList(entitySource));
			return newElement;
		}
	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {
		public void entity(Predicate<Entity> filter) {
			// The copy keeps the stream independent of the live list, which deleting an entity may
			// change.
			new ArrayList<>(Datamart.this.entityList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void struct(Predicate<Struct> filter) {
			new ArrayList<>(Datamart.this.structList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void timeline(Predicate<Timeline> filter) {
			new ArrayList<>(Datamart.this.timelineList()).stream().filter(filter).forEach(Layer::delete$);
		}

		public void reel(Predicate<Reel> filter) {
			new ArrayList<>(Datamart.this.reelList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}

	public static class Snapshots extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		/**
		 * Null until load$ or set$ assigns it.
		 */
		protected SnapshotScale scale;
		protected DayOfWeek firstDayOfWeek;
		/**
		 * Stays 0 until a maxCount value is loaded or set.
		 */
		protected int maxCount;

		public Snapshots(Node node)	{
			super(node);
		}

		public SnapshotScale scale() {
			return this.scale;
		}

		public DayOfWeek firstDayOfWeek() {
			return this.firstDayOfWeek;
		}

		public int maxCount() {
			return this.maxCount;
		}

		public Snapshots scale(SnapshotScale value) {
			this.scale = value;
			return this;
		}

		public Snapshots firstDayOfWeek(DayOfWeek value) {
			this.firstDayOfWeek = value;
			return this;
		}

		public Snapshots maxCount(int value) {
			this.maxCount = value;
			return this;
		}

		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			// Each value is wrapped in a mutable single-element list; maxCount is boxed to an
			// Integer.
			map.put("scale",new ArrayList<>(Collections.singletonList(this.scale)));
			map.put("firstDayOfWeek",new ArrayList<>(Collections.singletonList(this.firstDayOfWeek)));
			map.put("maxCount",new ArrayList<>(Collections.singletonList(this.maxCount)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values)	{
			super.load$(name, values);
			// Names are matched ignoring case, and only the first loaded value is kept. Any other
			// name leaves the fields unchanged.
			if (name.equalsIgnoreCase("scale")) this.scale = WordLoader.load(values, SnapshotScale.class, this).get(0);
			else if (name.equalsIgnoreCase("firstDayOfWeek")) this.firstDayOfWeek = WordLoader.load(values, DayOfWeek.class, this).get(0);
			else if (name.equalsIgnoreCase("maxCount")) this.maxCount = IntegerLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values)	{
			super.set$(name, values);
			// Expects values that are already typed. A wrong type throws ClassCastException, and a
			// null maxCount throws NullPointerException when it is unboxed to int.
			if (name.equalsIgnoreCase("scale")) this.scale = (SnapshotScale) values.get(0);
			else if (name.equalsIgnoreCase("firstDayOfWeek")) this.firstDayOfWeek = (DayOfWeek) values.get(0);
			else if (name.equalsIgnoreCase("maxCount")) this.maxCount = (int) values.get(0);
		}

		public NessGraph graph() {
			// Returns the owning graph viewed as a NessGraph.
			return core$().graph().as(NessGraph.class);
		}

	}

	public NessGraph graph() {
		// Same lookup as in Snapshots, starting from the datamart's own core.
		return core$().graph().as(NessGraph.class);
	}
}
