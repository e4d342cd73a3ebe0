/*
 * Declares a data-model layer whose node can carry a list facet and typed facets (real, integer,
 * long integer, id, boolean, text, date, date-time and word), each a separate layer reached
 * through the node's core. The asX methods on Data look up an existing facet through a$ and, for
 * most kinds, attach a new one through core$().addAspect when none is found; isX and removeX query
 * or detach it. Each typed facet keeps its settings in fields filled either by load$, which runs
 * raw values through the framework loaders, or by set$, which casts already-typed values.
 * variables$ exposes those fields as name-to-list entries. Facets reach their owning Data through
 * _data, which sync$ stores, and every typed load$ or set$ forwards the same name and values to
 * that Data's core.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.loaders.BooleanLoader;
import io.mitenix.magritte.framework.loaders.DoubleLoader;
import io.mitenix.magritte.framework.loaders.FunctionLoader;
import io.mitenix.magritte.framework.loaders.IntegerLoader;
import io.mitenix.magritte.framework.loaders.LongLoader;
import io.mitenix.magritte.framework.loaders.StringLoader;
import io.mitenix.magritte.framework.loaders.WordLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Inside this class the nested Integer and List types shadow java.lang.Integer and java.util.List,
 * which is why the code writes java.lang.Integer and java.util.List in full wherever it means the
 * standard types.
 */
public abstract class Data extends Layer implements io.mitenix.magritte.framework.tags.Component, io.mitenix.magritte.framework.tags.Terminal {
	protected List _list;
	protected Type _type;
	protected Real _real;
	protected Integer _integer;
	protected LongInteger _longInteger;
	protected Id _id;
	protected Bool _bool;
	protected Text _text;
	protected Date _date;
	protected DateTime _dateTime;
	protected Word _word;

	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}

	public Data(io.mitenix.magritte.framework.Node node) {
		super(node);
	}

	/**
	 * Unlike most asX methods this never attaches a facet: it returns whatever a$ finds, and the
	 * other accessors here treat that result as possibly null.
	 */
	public Type asType() {
		return a$(Type.class);
	}

	public boolean isType() {
		return core$().is(Type.class);
	}

	/**
	 * Get-or-create: a node without a list facet gains one as a side effect of this call, so use
	 * isList to test for the facet without changing the node.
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

	public Real asReal() {
		Layer as = a$(Real.class);
		return as != null ? (Real) as : core$().addAspect(Real.class);
	}

	public boolean isReal() {
		return core$().is(Real.class);
	}

	public void removeReal() {
		core$().removeAspect(Real.class);
	}

	public Bool asBool() {
		Layer as = a$(Bool.class);
		return as != null ? (Bool) as : core$().addAspect(Bool.class);
	}

	public boolean isBool() {
		return core$().is(Bool.class);
	}

	public void removeBool() {
		core$().removeAspect(Bool.class);
	}

	/**
	 * Only looks the facet up and never attaches one; attaching goes through asWord(values), which
	 * also supplies the word values.
	 */
	public Word asWord() {
		return a$(Word.class);
	}

	/**
	 * Calls addAspect without first checking for an existing Word facet, then stores the given
	 * values under the name "values" through the new facet's own core.
	 */
	public Word asWord(java.util.List<String> values) {
		Word newElement = core$().addAspect(Word.class);
		newElement.core$().set(newElement, "values", values);
		return newElement;
	}

	public boolean isWord() {
		return core$().is(Word.class);
	}

	public void removeWord() {
		core$().removeAspect(Word.class);
	}

	public DateTime asDateTime() {
		Layer as = a$(DateTime.class);
		return as != null ? (DateTime) as : core$().addAspect(DateTime.class);
	}

	public boolean isDateTime() {
		return core$().is(DateTime.class);
	}

	public void removeDateTime() {
		core$().removeAspect(DateTime.class);
	}

	public Integer asInteger() {
		Layer as = a$(Integer.class);
		return as != null ? (Integer) as : core$().addAspect(Integer.class);
	}

	public boolean isInteger() {
		return core$().is(Integer.class);
	}

	public void removeInteger() {
		core$().removeAspect(Integer.class);
	}

	public Text asText() {
		Layer as = a$(Text.class);
		return as != null ? (Text) as : core$().addAspect(Text.class);
	}

	public boolean isText() {
		return core$().is(Text.class);
	}

	public void removeText() {
		core$().removeAspect(Text.class);
	}

	public LongInteger asLongInteger() {
		Layer as = a$(LongInteger.class);
		return as != null ? (LongInteger) as : core$().addAspect(LongInteger.class);
	}

	public boolean isLongInteger() {
		return core$().is(LongInteger.class);
	}

	public void removeLongInteger() {
		core$().removeAspect(LongInteger.class);
	}

	public Id asId() {
		Layer as = a$(Id.class);
		return as != null ? (Id) as : core$().addAspect(Id.class);
	}

	public boolean isId() {
		return core$().is(Id.class);
	}

	public void removeId() {
		core$().removeAspect(Id.class);
	}

	public Date asDate() {
		Layer as = a$(Date.class);
		return as != null ? (Date) as : core$().addAspect(Date.class);
	}

	public boolean isDate() {
		return core$().is(Date.class);
	}

	public void removeDate() {
		core$().removeAspect(Date.class);
	}

	/**
	 * Data itself contributes no named variables; a fresh map is returned on each call, so a
	 * caller that adds entries does not affect later calls.
	 */
	protected Map<String, java.util.List<?>> variables$() {
		Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
		return map;
	}

	/**
	 * Adds nothing of its own to the framework's load$; typed facets forward their values to this
	 * layer's core instead.
	 */
	@Override
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
	}

	/**
	 * The Create helper only records the requested name, and the no-argument form records null.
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
	}

	/**
	 * Holds no values of its own, only the back-reference to the owning Data that sync$ keeps.
	 */
	static public class List extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		protected Data _data;

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public List(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public Data asData() {
			return a$(Data.class);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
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
		 * Records the owning Data when the synchronized layer is one; any other layer leaves _data
		 * unchanged.
		 */
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if (layer instanceof Data) _data = (Data) layer;
		}
	}

	/**
	 * Base of the typed facets: type and primitive are framework expressions read through value(),
	 * while size and maxSize are plain ints that stay 0 until loaded or set.
	 */
	static public abstract class Type extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		protected io.mitenix.magritte.framework.Expression<String> type;
		protected io.mitenix.magritte.framework.Expression<String> primitive;
		protected int size;
		protected int maxSize;
		protected Data _data;

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public Type(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		/**
		 * Reads the expression on each call, so if type was never loaded or set the field is null
		 * and this throws NullPointerException.
		 */
		public String type() {
			return this.type.value();
		}

		public String primitive() {
			return this.primitive.value();
		}

		public int size() {
			return this.size;
		}

		public int maxSize() {
			return this.maxSize;
		}

		/**
		 * Passes the value through FunctionLoader.load with this layer, the same conversion load$
		 * and set$ apply, then returns this so setters can be chained.
		 */
		public Type type(io.mitenix.magritte.framework.Expression<String> value) {
			this.type = (io.mitenix.magritte.framework.Expression<String>) FunctionLoader.load(value, this, io.mitenix.magritte.framework.Expression.class);
			return this;
		}

		public Type primitive(io.mitenix.magritte.framework.Expression<String> value) {
			this.primitive = (io.mitenix.magritte.framework.Expression<String>) FunctionLoader.load(value, this, io.mitenix.magritte.framework.Expression.class);
			return this;
		}

		public Type size(int value) {
			this.size = value;
			return this;
		}

		public Type maxSize(int value) {
			this.maxSize = value;
			return this;
		}

		public Data asData() {
			return a$(Data.class);
		}

		/**
		 * Each scalar is wrapped in a fresh one-element ArrayList, so the lists are mutable and
		 * changing them does not touch the fields. Insertion order is type, primitive, size,
		 * maxSize, and subclasses keep that order by copying this map first; for example, size 10
		 * and an unset maxSize give "size"=[10] and "maxSize"=[0].
		 */
		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>();
			map.put("type", new ArrayList<>(Collections.singletonList(this.type)));
			map.put("primitive", new ArrayList<>(Collections.singletonList(this.primitive)));
			map.put("size", new ArrayList<>(Collections.singletonList(this.size)));
			map.put("maxSize", new ArrayList<>(Collections.singletonList(this.maxSize)));
			return map;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void load$(String name, java.util.List<?> values) {
			// Names match case-insensitively, so "MAXSIZE" and "maxSize" both reach the maxSize
			// branch, and unknown names leave every field unchanged. Only element 0 of each loader
			// result is kept, so any extra values are dropped and an empty result throws from
			// get(0).
			super.load$(name, values);
			if (name.equalsIgnoreCase("type"))
				this.type = (io.mitenix.magritte.framework.Expression<String>) FunctionLoader.load(values, this, io.mitenix.magritte.framework.Expression.class).get(0);
			else if (name.equalsIgnoreCase("primitive"))
				this.primitive = (io.mitenix.magritte.framework.Expression<String>) FunctionLoader.load(values, this, io.mitenix.magritte.framework.Expression.class).get(0);
			else if (name.equalsIgnoreCase("size"))
				this.size = IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("maxSize"))
				this.maxSize = IntegerLoader.load(values, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, java.util.List<?> values) {
			// Values must already have the field's type: size and maxSize need a
			// java.lang.Integer, so a Long or String throws ClassCastException and null throws
			// NullPointerException on unboxing. Only type and primitive still go through
			// FunctionLoader.
			super.set$(name, values);
			if (name.equalsIgnoreCase("type"))
				this.type = (io.mitenix.magritte.framework.Expression<String>) FunctionLoader.load(values.get(0), this, io.mitenix.magritte.framework.Expression.class);
			else if (name.equalsIgnoreCase("primitive"))
				this.primitive = (io.mitenix.magritte.framework.Expression<String>) FunctionLoader.load(values.get(0), this, io.mitenix.magritte.framework.Expression.class);
			else if (name.equalsIgnoreCase("size"))
				this.size = (java.lang.Integer) values.get(0);
			else if (name.equalsIgnoreCase("maxSize"))
				this.maxSize = (java.lang.Integer) values.get(0);
		}

		/**
		 * Same back-reference rule as in List: only a Data layer replaces _data.
		 */
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if (layer instanceof Data) _data = (Data) layer;
		}

		/**
		 * Create here, like Data.Create, only records a name, with null for the no-argument form.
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
		}
	}

	/**
	 * Adds a double defaultValue, which is 0.0 until loaded or set, to the shared Type settings.
	 */
	static public class Real extends Type implements io.mitenix.magritte.framework.tags.Terminal {
		protected double defaultValue;

		@Override
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public Real(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public double defaultValue() {
			return this.defaultValue;
		}

		public Real defaultValue(double value) {
			this.defaultValue = value;
			return this;
		}

		public Data asData() {
			return a$(Data.class);
		}

		protected Map<String, java.util.List<?>> variables$() {
			// Copies Type's map first, so the result holds five entries with defaultValue last.
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new ArrayList<>(Collections.singletonList(this.defaultValue)));
			return map;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void load$(String name, java.util.List<?> values) {
			// Order matters: Type.load$ handles the shared names, then every name, including type
			// or size, is forwarded to the owning Data's core, then defaultValue is handled. This
			// relies on sync$ having stored _data; while it is null the forward throws before
			// defaultValue is read.
			super.load$(name, values);
			_data.core$().load(_data, name, values);
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = DoubleLoader.load(values, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			// The cast does not widen: a boxed Integer 3 throws ClassCastException instead of
			// becoming 3.0, so callers must pass a Double.
			_data.core$().set(_data, name, values);
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = (java.lang.Double) values.get(0);
		}
	}

	/**
	 * Integer facet: an int defaultValue on top of the shared Type settings.
	 */
	static public class Integer extends Type implements io.mitenix.magritte.framework.tags.Terminal {
		protected int defaultValue;

		@Override
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public Integer(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public int defaultValue() {
			return this.defaultValue;
		}

		public Integer defaultValue(int value) {
			this.defaultValue = value;
			return this;
		}

		public Data asData() {
			return a$(Data.class);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new ArrayList<>(Collections.singletonList(this.defaultValue)));
			return map;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			// Forwarding to the owning Data comes after Type's handling and needs _data from
			// sync$, as in Real.
			_data.core$().load(_data, name, values);
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = IntegerLoader.load(values, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			// Written as java.lang.Integer because the bare name Integer means this nested facet
			// type.
			_data.core$().set(_data, name, values);
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = (java.lang.Integer) values.get(0);
		}
	}

	/**
	 * Long facet: a long defaultValue on top of the shared Type settings.
	 */
	static public class LongInteger extends Type implements io.mitenix.magritte.framework.tags.Terminal {
		protected long defaultValue;

		@Override
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public LongInteger(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public long defaultValue() {
			return this.defaultValue;
		}

		public LongInteger defaultValue(long value) {
			this.defaultValue = value;
			return this;
		}

		public Data asData() {
			return a$(Data.class);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new ArrayList<>(Collections.singletonList(this.defaultValue)));
			return map;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_data.core$().load(_data, name, values);
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = LongLoader.load(values, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_data.core$().set(_data, name, values);
			// Needs a boxed Long: passing an Integer 5 throws ClassCastException, so callers must
			// supply 5L.
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = (java.lang.Long) values.get(0);
		}
	}

	/**
	 * Id facet: its defaultValue is a String that stays null until loaded or set.
	 */
	static public class Id extends Type implements io.mitenix.magritte.framework.tags.Terminal {
		protected String defaultValue;

		@Override
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public Id(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public String defaultValue() {
			return this.defaultValue;
		}

		public Id defaultValue(String value) {
			this.defaultValue = value;
			return this;
		}

		public Data asData() {
			return a$(Data.class);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new ArrayList<>(Collections.singletonList(this.defaultValue)));
			return map;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			// Every name is forwarded to the owning Data before defaultValue is checked, so the
			// Data sees shared names such as size as well.
			_data.core$().load(_data, name, values);
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = StringLoader.load(values, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_data.core$().set(_data, name, values);
			// No conversion happens here: a non-String element throws ClassCastException, while
			// null is stored as given.
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = (java.lang.String) values.get(0);
		}
	}

	/**
	 * Boolean facet: defaultValue is false until loaded or set.
	 */
	static public class Bool extends Type implements io.mitenix.magritte.framework.tags.Terminal {
		protected boolean defaultValue;

		@Override
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public Bool(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public boolean defaultValue() {
			return this.defaultValue;
		}

		public Bool defaultValue(boolean value) {
			this.defaultValue = value;
			return this;
		}

		public Data asData() {
			return a$(Data.class);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new ArrayList<>(Collections.singletonList(this.defaultValue)));
			return map;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_data.core$().load(_data, name, values);
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = BooleanLoader.load(values, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_data.core$().set(_data, name, values);
			// A null element throws NullPointerException when unboxed into the primitive field,
			// and a non-Boolean throws ClassCastException.
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = (java.lang.Boolean) values.get(0);
		}
	}

	/**
	 * Text facet: a String defaultValue that is handled the same way as Id's.
	 */
	static public class Text extends Type implements io.mitenix.magritte.framework.tags.Terminal {
		protected String defaultValue;

		@Override
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public Text(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public String defaultValue() {
			return this.defaultValue;
		}

		public Text defaultValue(String value) {
			this.defaultValue = value;
			return this;
		}

		public Data asData() {
			return a$(Data.class);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
			map.put("defaultValue", new ArrayList<>(Collections.singletonList(this.defaultValue)));
			return map;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_data.core$().load(_data, name, values);
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = StringLoader.load(values, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_data.core$().set(_data, name, values);
			if (name.equalsIgnoreCase("defaultValue"))
				this.defaultValue = (java.lang.String) values.get(0);
		}
	}

	/**
	 * Date facet: keeps a format string exactly as given, with no parsing or checking here.
	 */
	static public class Date extends Type implements io.mitenix.magritte.framework.tags.Terminal {
		protected String format;

		@Override
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public Date(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public String format() {
			return this.format;
		}

		public Date format(String value) {
			this.format = value;
			return this;
		}

		public Data asData() {
			return a$(Data.class);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
			map.put("format", new ArrayList<>(Collections.singletonList(this.format)));
			return map;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			// Forwards before handling format, so the owning Data receives the name and values
			// even when they are Type's shared names.
			_data.core$().load(_data, name, values);
			if (name.equalsIgnoreCase("format"))
				this.format = StringLoader.load(values, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_data.core$().set(_data, name, values);
			if (name.equalsIgnoreCase("format"))
				this.format = (java.lang.String) values.get(0);
		}
	}

	/**
	 * Date-time facet: a format string plus a precision that stays null until loaded or set.
	 */
	static public class DateTime extends Type implements io.mitenix.magritte.framework.tags.Terminal {
		protected String format;
		protected Precision precision;

		/**
		 * Loaders and set$ accept only these four constants for precision.
		 */
		public enum Precision {Millis, Seconds, Minutes, Hours}

		@Override
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public DateTime(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public String format() {
			return this.format;
		}

		public Precision precision() {
			return this.precision;
		}

		public DateTime format(String value) {
			this.format = value;
			return this;
		}

		public DateTime precision(Precision value) {
			this.precision = value;
			return this;
		}

		public Data asData() {
			return a$(Data.class);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
			map.put("format", new ArrayList<>(Collections.singletonList(this.format)));
			map.put("precision", new ArrayList<>(Collections.singletonList(this.precision)));
			return map;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			// Precision goes through WordLoader with the enum class, so the raw values are turned
			// into a Precision constant rather than kept as text.
			_data.core$().load(_data, name, values);
			if (name.equalsIgnoreCase("format"))
				this.format = StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("precision"))
				this.precision = WordLoader.load(values, Precision.class, this).get(0);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_data.core$().set(_data, name, values);
			if (name.equalsIgnoreCase("format"))
				this.format = (java.lang.String) values.get(0);
			else if (name.equalsIgnoreCase("precision"))
				this.precision = (Precision) values.get(0);
		}
	}

	/**
	 * Word facet: its values list starts empty, so values() returns an empty list rather than null
	 * before anything is loaded.
	 */
	static public class Word extends Type implements io.mitenix.magritte.framework.tags.Terminal {
		protected java.util.List<String> values = new ArrayList<String>();

		@Override
		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}

		public Word(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public java.util.List<String> values() {
			return this.values;
		}

		/**
		 * Throws IndexOutOfBoundsException outside 0..size-1; for example, index 2 on ["a","b"]
		 * fails.
		 */
		public String values(int index) {
			return this.values.get(index);
		}

		/**
		 * Builds a new list on each call and leaves the stored list untouched.
		 */
		public java.util.List<String> values(Predicate<String> predicate) {
			return values().stream().filter(predicate).collect(Collectors.toList());
		}

		public Data asData() {
			return a$(Data.class);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
			// Unlike the wrapped entries from Type, this puts the field's own list into the map,
			// so edits to that entry show up in values() until load$ or set$ replaces the list.
			map.put("values", this.values);
			return map;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_data.core$().load(_data, name, values);
			// Keeps the whole loader result rather than only element 0, so every supplied word is
			// retained in order.
			if (name.equalsIgnoreCase("values"))
				this.values = StringLoader.load(values, this);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_data.core$().set(_data, name, values);
			if (name.equalsIgnoreCase("values"))
				this.values = new ArrayList<>((java.util.List<java.lang.String>) values);
		}
	}

}
