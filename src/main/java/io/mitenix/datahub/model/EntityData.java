/*
 * Gives a node several typed data shapes, each held as an aspect that is added to, tested on or
 * removed from that one node through core$(). The outer class has an as/is/remove group per
 * aspect. The adding forms create the aspect and push its "type" (for Entity and Word, one more
 * value) through core$().set, each wrapped in a list. Scalar aspects extend the abstract Type,
 * which keeps the type expression, and each adds one setting such as defaultValue or format. Every
 * Type subclass passes its load$ and set$ calls on to the owning EntityData recorded by sync$, so
 * sync$ must have supplied that owner before either runs.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;

import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Abstract and marked Terminal. Its own variables$ reports no entries, so the node's data is
 * carried by the aspects attached to it.
 */
public abstract class EntityData extends Layer  implements io.mitenix.magritte.framework.tags.Terminal {

	/**
	 * These field types are the nested aspect classes below. Inside this class the simple names
	 * List, Set, Map, Double, Integer, Long and Boolean mean those classes, not the java.util or
	 * java.lang types, which is why the JDK ones are always written fully qualified here.
	 */
	protected List _list;
	protected Set _set;
	protected Type _type;
	protected Double _double;
	protected Integer _integer;
	protected Long _long;
	protected Boolean _boolean;
	protected Text _text;
	protected Date _date;
	protected DateTime _dateTime;
	protected Instant _instant;
	protected Word _word;
	protected Entity _entity;
	protected Map _map;
	
	/**
	 * Hands the node to Layer; aspects are attached to this same node later through core$().
	 */
	public EntityData(Node node) {
		super(node);
	}
	
	/**
	 * Find-or-add: a$ is asked first, and addAspect runs only when a$ gives null, so repeated
	 * calls go through the lookup before anything is added.
	 */
	public Set asSet() {
		Layer as = a$(Set.class);
		return as != null ? (Set) as : core$().addAspect(Set.class);
	}

	/**
	 * Only asks the node core; unlike asSet it never adds the aspect.
	 */
	public boolean isSet() {
		return core$().is(Set.class);
	}

	/**
	 * Set has no adding form with arguments, so asSet and removeSet are its only way on and off
	 * the node.
	 */
	public void removeSet() {
		core$().removeAspect(Set.class);
	}
	/**
	 * Lookup only: unlike asSet this never adds the aspect, so on a node without Text it returns
	 * whatever a$ gives for a missing aspect, which asSet treats as null.
	 */
	public Text asText() {
		return a$(Text.class);
	}
	/**
	 * Adds the Text aspect, or takes the one the node already has, then sets its "type". set
	 * takes a list of values, so the single expression is wrapped in a one-element list.
	 */
	public Text asText(io.mitenix.magritte.framework.Expression<String> type) {
		// addAspect is called directly, without the a$ check that asSet does first.
		Text newElement = core$().addAspect(Text.class);
		// The single-element list suits Type.set$, which reads only values.get(0) for "type";
		// Text's set$ then passes the same name and list on to the owning EntityData.
		newElement.core$().set(newElement, "type", Collections.singletonList(type));
		return newElement;
	}

	public boolean isText() {
		return core$().is(Text.class);
	}

	public void removeText() {
		core$().removeAspect(Text.class);
	}
	/**
	 * Lookup only; the overload below is the one that adds the aspect.
	 */
	public Entity asEntity() {
		return a$(Entity.class);
	}
	/**
	 * Adds the Entity aspect, or takes the one the node already has, and sets both its "type" and
	 * the referenced Entity, each as a one-element list.
	 */
	public Entity asEntity(io.mitenix.magritte.framework.Expression<String> type, io.mitenix.datahub.model.Entity entity) {
		Entity newElement = core$().addAspect(Entity.class);
		newElement.core$().set(newElement, "type", Collections.singletonList(type));
		// Entity.set$ does not keep the object passed in: it reloads the node with the same id
		// from the graph and views it as the model Entity, and a null element leaves the reference
		// null.
		newElement.core$().set(newElement, "entity", Collections.singletonList(entity));
		return newElement;
	}

	public boolean isEntity() {
		return core$().is(Entity.class);
	}

	public void removeEntity() {
		core$().removeAspect(Entity.class);
	}
	/**
	 * Lookup only, like asText().
	 */
	public Instant asInstant() {
		return a$(Instant.class);
	}
	/**
	 * Same shape as asText: adds the aspect and sets only its type expression; defaultValue stays
	 * unset until load$, set$ or the defaultValue setter supplies it.
	 */
	public Instant asInstant(io.mitenix.magritte.framework.Expression<String> type) {
		Instant newElement = core$().addAspect(Instant.class);
		newElement.core$().set(newElement, "type", Collections.singletonList(type));
		return newElement;
	}

	public boolean isInstant() {
		return core$().is(Instant.class);
	}

	public void removeInstant() {
		core$().removeAspect(Instant.class);
	}
	/**
	 * Lookup only; the overload below adds the aspect.
	 */
	public DateTime asDateTime() {
		return a$(DateTime.class);
	}
	/**
	 * Sets only "type"; format is left for load$, set$ or the format setter.
	 */
	public DateTime asDateTime(io.mitenix.magritte.framework.Expression<String> type) {
		DateTime newElement = core$().addAspect(DateTime.class);
		newElement.core$().set(newElement, "type", Collections.singletonList(type));
		return newElement;
	}

	public boolean isDateTime() {
		return core$().is(DateTime.class);
	}

	public void removeDateTime() {
		core$().removeAspect(DateTime.class);
	}
	/**
	 * Same find-or-add as asSet: a$ first, addAspect only when that gives null.
	 */
	public List asList() {
		Layer as = a$(List.class);
		return as != null ? (List) as : core$().addAspect(List.class);
	}

	public boolean isList() {
		return core$().is(List.class);
	}

	public void removeList() {
		core$().removeAspect(List.class);
	}
	public Integer asInteger() {
		return a$(Integer.class);
	}
	/**
	 * Sets only "type"; the int defaultValue keeps its primitive default of 0 until set.
	 */
	public Integer asInteger(io.mitenix.magritte.framework.Expression<String> type) {
		Integer newElement = core$().addAspect(Integer.class);
		newElement.core$().set(newElement, "type", Collections.singletonList(type));
		return newElement;
	}

	public boolean isInteger() {
		return core$().is(Integer.class);
	}

	public void removeInteger() {
		core$().removeAspect(Integer.class);
	}
	/**
	 * Find-or-add like asSet, but Map extends Type, so a Map added here has no type expression
	 * yet, and type() on it throws until one is set.
	 */
	public Map asMap() {
		Layer as = a$(Map.class);
		return as != null ? (Map) as : core$().addAspect(Map.class);
	}

	public boolean isMap() {
		return core$().is(Map.class);
	}

	public void removeMap() {
		core$().removeAspect(Map.class);
	}
	public Date asDate() {
		return a$(Date.class);
	}
	/**
	 * Sets only "type"; format is filled in later.
	 */
	public Date asDate(io.mitenix.magritte.framework.Expression<String> type) {
		Date newElement = core$().addAspect(Date.class);
		newElement.core$().set(newElement, "type", Collections.singletonList(type));
		return newElement;
	}

	public boolean isDate() {
		return core$().is(Date.class);
	}

	public void removeDate() {
		core$().removeAspect(Date.class);
	}
	public Boolean asBoolean() {
		return a$(Boolean.class);
	}
	/**
	 * Sets only "type"; the boolean defaultValue stays false until set.
	 */
	public Boolean asBoolean(io.mitenix.magritte.framework.Expression<String> type) {
		Boolean newElement = core$().addAspect(Boolean.class);
		newElement.core$().set(newElement, "type", Collections.singletonList(type));
		return newElement;
	}

	public boolean isBoolean() {
		return core$().is(Boolean.class);
	}

	public void removeBoolean() {
		core$().removeAspect(Boolean.class);
	}
	public Word asWord() {
		return a$(Word.class);
	}
	/**
	 * The only adder besides asEntity that sets a second value: the caller's list is handed on as
	 * "values" as it is, while the single type expression is wrapped.
	 */
	public Word asWord(io.mitenix.magritte.framework.Expression<String> type, java.util.List<String> values) {
		Word newElement = core$().addAspect(Word.class);
		newElement.core$().set(newElement, "type", Collections.singletonList(type));
		// Word.set$ copies such a list into a new ArrayList, so later changes to the caller's list
		// do not reach the aspect's own values.
		newElement.core$().set(newElement, "values", values);
		return newElement;
	}

	public boolean isWord() {
		return core$().is(Word.class);
	}

	public void removeWord() {
		core$().removeAspect(Word.class);
	}
	public Long asLong() {
		return a$(Long.class);
	}
	/**
	 * Sets only "type"; the long defaultValue stays 0 until set.
	 */
	public Long asLong(io.mitenix.magritte.framework.Expression<String> type) {
		Long newElement = core$().addAspect(Long.class);
		newElement.core$().set(newElement, "type", Collections.singletonList(type));
		return newElement;
	}

	public boolean isLong() {
		return core$().is(Long.class);
	}

	public void removeLong() {
		core$().removeAspect(Long.class);
	}
	/**
	 * Type is abstract, so only the lookup and test forms exist here; there is no adding or
	 * removing form for it.
	 */
	public Type asType() {
		return a$(Type.class);
	}

	public boolean isType() {
		return core$().is(Type.class);
	}
	public Double asDouble() {
		return a$(Double.class);
	}
	/**
	 * Sets only "type"; the double defaultValue stays 0.0 until set.
	 */
	public Double asDouble(io.mitenix.magritte.framework.Expression<String> type) {
		Double newElement = core$().addAspect(Double.class);
		newElement.core$().set(newElement, "type", Collections.singletonList(type));
		return newElement;
	}

	public boolean isDouble() {
		return core$().is(Double.class);
	}

	public void removeDouble() {
		core$().removeAspect(Double.class);
	}

	/**
	 * Builds a new empty map on each call, so a caller can fill it without touching this layer.
	 */
	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
		return map;
	}

	/**
	 * Adds no handling of its own; every name goes straight to Layer.
	 */
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
	}

	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
	}

	/**
	 * Non-static inner class, so each Create is bound to the EntityData that made it; it only
	 * records a name.
	 */
	public class Create {

		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}

	/**
	 * Passes null as the name; the overload below lets the caller choose one.
	 */
	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}
	/**
	 * List aspect: it holds no values of its own and only remembers its EntityData through sync$.
	 */
	public static class List extends io.mitenix.magritte.framework.Layer  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Set only by sync$ when the layer passed is an EntityData; null until then.
		 */
		protected EntityData _entityData;
		

		public List(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		/**
		 * Resolves the EntityData on the same node through a$, independent of the _entityData
		 * field.
		 */
		public EntityData asEntityData() {
			return a$(EntityData.class);
		}


		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
		}

		/**
		 * Layer's sync$ runs first; layers that are not an EntityData leave _entityData as it was,
		 * so they never clear it.
		 */
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if (layer instanceof EntityData) _entityData = (EntityData) layer;
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Same as List: no values, only the EntityData back reference taken in sync$.
	 */
	public static class Set extends io.mitenix.magritte.framework.Layer  implements io.mitenix.magritte.framework.tags.Terminal {

		protected EntityData _entityData;
		

		public Set(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}


		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
		}

		protected void sync$(Layer layer) {
			super.sync$(layer);
			if (layer instanceof EntityData) _entityData = (EntityData) layer;
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Abstract base of the scalar aspects. Subclasses call super first in load$, set$ and
	 * variables$, so "type" is handled here before their own names.
	 */
	public static abstract class Type extends io.mitenix.magritte.framework.Layer  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Null until a type is loaded or set; stored as the expression itself and evaluated by
		 * type().
		 */
		protected io.mitenix.magritte.framework.Expression<String> type;
		protected EntityData _entityData;
		

		public Type(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		/**
		 * Calls value() on the stored expression on every call, so it throws NullPointerException
		 * while no type has been loaded or set.
		 */
		public String type() {
			return type.value();
		}

		/**
		 * FunctionLoader.load gets this layer as owner before the result is stored; returns this
		 * so calls can be chained.
		 */
		public Type type(io.mitenix.magritte.framework.Expression<String> value) {
			type = (io.mitenix.magritte.framework.Expression<String>) io.mitenix.magritte.framework.loaders.FunctionLoader.load(value, this, io.mitenix.magritte.framework.Expression.class);
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}


		/**
		 * Puts the expression, not its value, into a mutable ArrayList, so subclasses start from a
		 * map whose first entry is "type".
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("type", new java.util.ArrayList<>(java.util.Collections.singletonList(type)));
			return map;
		}

		/**
		 * The name is matched ignoring case, so "TYPE" and "type" both set the field; the loader
		 * gets the whole list and only element 0 of its result is kept.
		 */
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("type")) type = (io.mitenix.magritte.framework.Expression<String>) io.mitenix.magritte.framework.loaders.FunctionLoader.load(values, this, io.mitenix.magritte.framework.Expression.class).get(0);
		}

		/**
		 * Unlike load$, this takes values.get(0) before loading, so an empty list throws
		 * IndexOutOfBoundsException here.
		 */
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("type")) type = (io.mitenix.magritte.framework.Expression<String>) io.mitenix.magritte.framework.loaders.FunctionLoader.load(values.get(0), this, io.mitenix.magritte.framework.Expression.class);
		}

		/**
		 * Same rule as List.sync$: only an EntityData layer replaces the back reference.
		 */
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if (layer instanceof EntityData) _entityData = (EntityData) layer;
		}

		/**
		 * Same as the outer Create: an inner class bound to this Type that only records a name.
		 */
		public class Create {

			protected final String name;

			public Create(String name) {
				this.name = name;
			}
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Adds a double defaultValue. load$ and set$ let Type handle "type", pass every name and list
	 * on to the owning EntityData, then pick up "defaultValue".
	 */
	public static class Double extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Primitive, so it reads 0.0 until loaded or set.
		 */
		protected double defaultValue;
		

		public Double(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		public double defaultValue() {
			return defaultValue;
		}

		/**
		 * Changes only this field; unlike set$ it does not pass the value on to the EntityData.
		 */
		public Double defaultValue(double value) {
			this.defaultValue = value;
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		/**
		 * Starts from a copy of Type's map, so entries come out as "type" then "defaultValue",
		 * with the primitive boxed into a one-element list.
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new java.util.ArrayList<>(java.util.Collections.singletonList(defaultValue)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			// Relies on _entityData from sync$; if sync$ has not supplied it yet, this call throws
			// NullPointerException for every name, including "type".
			this._entityData.core$().load(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = io.mitenix.magritte.framework.loaders.DoubleLoader.load(values, this).get(0);
		}

		/**
		 * values.get(0) must already be a java.lang.Double: a java.lang.Integer such as 3 fails
		 * the cast, and null fails when unboxed into the primitive field.
		 */
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.Double) values.get(0);
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	public static class Integer extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Primitive int, so it reads 0 until loaded or set.
		 */
		protected int defaultValue;
		

		public Integer(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		public int defaultValue() {
			return defaultValue;
		}

		/**
		 * Changes only this field; nothing is passed on to the EntityData.
		 */
		public Integer defaultValue(int value) {
			this.defaultValue = value;
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new java.util.ArrayList<>(java.util.Collections.singletonList(defaultValue)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			this._entityData.core$().load(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = io.mitenix.magritte.framework.loaders.IntegerLoader.load(values, this).get(0);
		}

		/**
		 * values.get(0) must be a java.lang.Integer: a java.lang.Long such as 5L fails the cast,
		 * and null fails on unboxing.
		 */
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.Integer) values.get(0);
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	public static class Long extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Primitive long, so it reads 0 until loaded or set.
		 */
		protected long defaultValue;
		

		public Long(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		public long defaultValue() {
			return defaultValue;
		}

		public Long defaultValue(long value) {
			this.defaultValue = value;
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new java.util.ArrayList<>(java.util.Collections.singletonList(defaultValue)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			this._entityData.core$().load(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = io.mitenix.magritte.framework.loaders.LongLoader.load(values, this).get(0);
		}

		/**
		 * values.get(0) must be a java.lang.Long; an Integer such as 5 fails the cast, and null
		 * fails on unboxing.
		 */
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.Long) values.get(0);
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	public static class Boolean extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Primitive boolean, so it reads false until loaded or set.
		 */
		protected boolean defaultValue;
		

		public Boolean(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		public boolean defaultValue() {
			return defaultValue;
		}

		public Boolean defaultValue(boolean value) {
			this.defaultValue = value;
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new java.util.ArrayList<>(java.util.Collections.singletonList(defaultValue)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			this._entityData.core$().load(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = io.mitenix.magritte.framework.loaders.BooleanLoader.load(values, this).get(0);
		}

		/**
		 * values.get(0) must be a java.lang.Boolean; null fails on unboxing into the primitive
		 * field.
		 */
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.Boolean) values.get(0);
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * String default, so unlike the numeric aspects a null default is allowed.
	 */
	public static class Text extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Null until loaded or set.
		 */
		protected String defaultValue;
		

		public Text(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		public String defaultValue() {
			return defaultValue;
		}

		public Text defaultValue(String value) {
			this.defaultValue = value;
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new java.util.ArrayList<>(java.util.Collections.singletonList(defaultValue)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			this._entityData.core$().load(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
		}

		/**
		 * The cast to String accepts null, so setting a null default leaves the field null instead
		 * of throwing.
		 */
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.String) values.get(0);
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Carries a format string instead of a default value; variables$ reports it as "format" after
	 * "type".
	 */
	public static class Date extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Null until loaded or set; load$ keeps element 0 of the list converted by StringLoader.
		 */
		protected String format;
		

		public Date(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		public String format() {
			return format;
		}

		/**
		 * Changes only this field; set$ is the path that also passes the value on to the
		 * EntityData.
		 */
		public Date format(String value) {
			this.format = value;
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("format", new java.util.ArrayList<>(java.util.Collections.singletonList(format)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			this._entityData.core$().load(this._entityData, name, values);
			if (name.equalsIgnoreCase("format")) format = io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
			if (name.equalsIgnoreCase("format")) format = (java.lang.String) values.get(0);
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Same shape as Date: a format string after "type", loaded through StringLoader and set by a
	 * plain String cast.
	 */
	public static class DateTime extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Null until loaded or set.
		 */
		protected String format;
		

		public DateTime(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		public String format() {
			return format;
		}

		public DateTime format(String value) {
			this.format = value;
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("format", new java.util.ArrayList<>(java.util.Collections.singletonList(format)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			this._entityData.core$().load(this._entityData, name, values);
			if (name.equalsIgnoreCase("format")) format = io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
			if (name.equalsIgnoreCase("format")) format = (java.lang.String) values.get(0);
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Object-typed default, so null is both its starting value and a value set$ accepts.
	 */
	public static class Instant extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Filled from the list converted by InstantLoader on load, or cast directly on set.
		 */
		protected java.time.Instant defaultValue;
		

		public Instant(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		public java.time.Instant defaultValue() {
			return defaultValue;
		}

		public Instant defaultValue(java.time.Instant value) {
			this.defaultValue = value;
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new java.util.ArrayList<>(java.util.Collections.singletonList(defaultValue)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			this._entityData.core$().load(this._entityData, name, values);
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = io.mitenix.magritte.framework.loaders.InstantLoader.load(values, this).get(0);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
			// A value that is not a java.time.Instant fails the cast; null is stored as is.
			if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.time.Instant) values.get(0);
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Holds a list of strings as "values" plus a String default.
	 */
	public static class Word extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Starts as an empty mutable list, so values() is not null before the first load or set.
		 */
		protected java.util.List<String> values = new java.util.ArrayList<>();
		protected String defaultValue;
		

		public Word(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		/**
		 * Returns the stored list itself, not a copy, so changes a caller makes to it change this
		 * aspect's values.
		 */
		public java.util.List<String> values() {
			return this.values;
		}

		/**
		 * Indexes the stored list; an index outside 0..size-1 throws IndexOutOfBoundsException.
		 */
		public String values(int index) {
			return this.values.get(index);
		}

		/**
		 * Builds a new list of the matching items in stored order; for example, values [a, bb, c]
		 * with a length-1 test give [a, c], and the stored list is left as it was.
		 */
		public java.util.List<String> values(java.util.function.Predicate<String> predicate) {
			return values().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
		}

		public String defaultValue() {
			return defaultValue;
		}

		public Word defaultValue(String value) {
			this.defaultValue = value;
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		/**
		 * "values" goes in as the stored list itself, while defaultValue is wrapped in a new list,
		 * so the entries are type, values, defaultValue.
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			map.put("values", this.values);
			map.put("defaultValue", new java.util.ArrayList<>(java.util.Collections.singletonList(defaultValue)));
			return map;
		}

		/**
		 * The names are checked in turn and only the first match applies: "values" keeps the whole
		 * converted list, while "defaultValue" keeps only element 0.
		 */
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			this._entityData.core$().load(this._entityData, name, values);
			if (name.equalsIgnoreCase("values")) this.values = io.mitenix.magritte.framework.loaders.StringLoader.load(values, this);
			else if (name.equalsIgnoreCase("defaultValue")) defaultValue = io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
		}

		/**
		 * The unchecked cast does not check elements, so a non-String in the list only fails later
		 * when it is read as a String.
		 */
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
			if (name.equalsIgnoreCase("values")) this.values = new java.util.ArrayList<>((java.util.List<String>)values);
			else if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.String) values.get(0);
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Holds a reference to a model Entity node (io.mitenix.datahub.model.Entity), which is a
	 * different type from this nested Entity aspect.
	 */
	public static class Entity extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Null until loaded or set.
		 */
		protected io.mitenix.datahub.model.Entity entity;
		

		public Entity(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		public io.mitenix.datahub.model.Entity entity() {
			return entity;
		}

		/**
		 * Stores the object as given; only set$ replaces it with the graph's node for the same id.
		 */
		public Entity entity(io.mitenix.datahub.model.Entity value) {
			this.entity = value;
			return this;
		}

		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			// A null reference becomes an empty list rather than a list holding null: unset gives
			// entity=[], while a set one gives [thatEntity].
			map.put("entity", this.entity != null ? new java.util.ArrayList<>(java.util.Collections.singletonList(this.entity)) : java.util.Collections.<io.mitenix.datahub.model.Entity>emptyList());
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			this._entityData.core$().load(this._entityData, name, values);
			// NodeLoader resolves the raw list to model Entity nodes with this layer as owner;
			// only the first result is kept.
			if (name.equalsIgnoreCase("entity")) this.entity = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, io.mitenix.datahub.model.Entity.class, this).get(0);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
			// values.get(0) must be a Layer. A non-null one is replaced by the graph's node with
			// the same id, viewed as the model Entity; null clears the reference.
			if (name.equalsIgnoreCase("entity")) this.entity = (values.get(0) != null) ? core$().graph().load(((Layer) values.get(0)).core$().id()).as(io.mitenix.datahub.model.Entity.class) : null;
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Adds no fields: its variables$ holds only Type's "type" entry, and its load$ and set$ just
	 * pass everything on to the owning EntityData after Type runs.
	 */
	public static class Map extends io.mitenix.datahub.model.EntityData.Type  implements io.mitenix.magritte.framework.tags.Terminal {


		public Map(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
		public EntityData asEntityData() {
			return a$(EntityData.class);
		}

		/**
		 * Copies Type's map so a caller changing the result does not alter the map Type built.
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		/**
		 * Needs _entityData from sync$, like every other Type subclass; without it the forward
		 * throws NullPointerException.
		 */
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			this._entityData.core$().load(this._entityData, name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			this._entityData.core$().set(this._entityData, name, values);
		}


		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}
	/**
	 * Views the node's graph as NessGraph, as every nested aspect does.
	 */
	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
}
