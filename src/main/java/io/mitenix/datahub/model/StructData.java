/*
 * Models one field of a structured record as a framework layer over a node, whose other aspects
 * are a Required or Optional marker and one value kind. The as, is and remove methods on the base
 * add, test and drop those aspects through core$(), and the value kinds extend an abstract Type
 * that keeps a back-reference to the base, captured in sync$. Each value kind receives named
 * variables through load$ (raw values parsed by a loader) or set$ (already-typed values cast
 * directly), forwards every one of them to the base layer's core, and keeps the ones it owns in
 * fields. variables$ reports those fields back as maps from variable name to value list. Because
 * load$ and set$ dereference the back-reference, sync$ with the StructData layer must run before
 * either is called on a value kind.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.magritte.framework.loaders.BooleanLoader;
import io.mitenix.magritte.framework.loaders.DoubleLoader;
import io.mitenix.magritte.framework.loaders.InstantLoader;
import io.mitenix.magritte.framework.loaders.IntegerLoader;
import io.mitenix.magritte.framework.loaders.LongLoader;
import io.mitenix.magritte.framework.loaders.NodeLoader;
import io.mitenix.magritte.framework.loaders.StringLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Abstract base whose own variables$ reports nothing; the field's data lives on the aspect layers
 * declared below, and the accessor groups here work on them through this layer's core.
 */
public abstract class StructData extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
    protected Required _required;
    protected Optional _optional;
    protected Type _type;
    protected Double _double;
    protected Integer _integer;
    protected Long _long;
    protected Boolean _boolean;
    protected String _string;
    protected Date _date;
    protected DateTime _dateTime;
    protected Instant _instant;
    protected Word _word;
    protected Entity _entity;

    /**
     * The node goes to Layer, and every aspect query below reaches it through core$().
     */
    public StructData(Node node) {
        super(node);
    }

    public DateTime asDateTime() {
        // a$ gives null when the DateTime aspect is absent, so the method falls back to addAspect;
        // calling asDateTime on a plain node therefore changes the node, while isDateTime only
        // tests.
        Layer as = a$(DateTime.class);
        return as != null ? (DateTime) as : (DateTime) core$().addAspect(DateTime.class);
    }

    public boolean isDateTime() {
        return core$().is(DateTime.class);
    }

    /**
     * Drops the aspect through the core; the DateTime layer object a caller may still hold is not
     * touched here.
     */
    public void removeDateTime() {
        core$().removeAspect(DateTime.class);
    }

    public Optional asOptional() {
        // Same get-or-add pattern as asDateTime; Required and Optional are separate aspects, each
        // added, tested and removed by its own methods.
        Layer as = a$(Optional.class);
        return as != null ? (Optional) as : (Optional) core$().addAspect(Optional.class);
    }

    public boolean isOptional() {
        return core$().is(Optional.class);
    }

    public void removeOptional() {
        core$().removeAspect(Optional.class);
    }

    public Date asDate() {
        Layer as = a$(Date.class);
        return as != null ? (Date) as : (Date) core$().addAspect(Date.class);
    }

    public boolean isDate() {
        return core$().is(Date.class);
    }

    public void removeDate() {
        core$().removeAspect(Date.class);
    }

    public Entity asEntity() {
        // Unlike the get-or-add accessors, this returns a$ unchanged, so it is null when the node
        // has no Entity aspect; the overload below is the way to attach one.
        return (Entity) a$(Entity.class);
    }

    public Entity asEntity(io.mitenix.datahub.model.Entity entity) {
        // Calls addAspect without consulting a$ first, then writes the given entity as a
        // one-element list under the name "entity", the same name Entity.load$ and Entity.set$
        // match on.
        final Entity newElement = (Entity) core$().addAspect(Entity.class);
        newElement.core$().set(newElement, "entity", Collections.singletonList(entity));
        return newElement;
    }

    public boolean isEntity() {
        return core$().is(Entity.class);
    }

    public void removeEntity() {
        core$().removeAspect(Entity.class);
    }

    public Long asLong() {
        // Get-or-add, like the other accessors for the kinds that need no constructor argument.
        Layer as = a$(Long.class);
        return as != null ? (Long) as : (Long) core$().addAspect(Long.class);
    }

    public boolean isLong() {
        return core$().is(Long.class);
    }

    public void removeLong() {
        core$().removeAspect(Long.class);
    }

    public Word asWord() {
        // Returns null when no Word aspect exists; there is no fallback because a Word is attached
        // together with its list of values by the overload below.
        return (Word) a$(Word.class);
    }

    public Word asWord(List<java.lang.String> values) {
        // The values list is passed to the core as given, with no copy made here; the name
        // "values" is the one Word.load$ and Word.set$ recognise.
        final Word newElement = (Word) core$().addAspect(Word.class);
        newElement.core$().set(newElement, "values", values);
        return newElement;
    }

    public boolean isWord() {
        return core$().is(Word.class);
    }

    public void removeWord() {
        core$().removeAspect(Word.class);
    }

    public String asString() {
        // Returns the nested String aspect layer, not a java.lang.String, despite the method name.
        Layer as = a$(String.class);
        return as != null ? (String) as : (String) core$().addAspect(String.class);
    }

    public boolean isString() {
        return core$().is(String.class);
    }

    public void removeString() {
        core$().removeAspect(String.class);
    }

    public Integer asInteger() {
        Layer as = a$(Integer.class);
        return as != null ? (Integer) as : (Integer) core$().addAspect(Integer.class);
    }

    public boolean isInteger() {
        return core$().is(Integer.class);
    }

    public void removeInteger() {
        core$().removeAspect(Integer.class);
    }

    public Required asRequired() {
        // Get-or-add: a node without the marker gains it on this call.
        Layer as = a$(Required.class);
        return as != null ? (Required) as : (Required) core$().addAspect(Required.class);
    }

    public boolean isRequired() {
        return core$().is(Required.class);
    }

    public void removeRequired() {
        core$().removeAspect(Required.class);
    }

    public Type asType() {
        // Type is abstract, so only a lookup is offered: the result of a$ is returned as is,
        // possibly null, and there is no add or remove counterpart.
        return (Type) a$(Type.class);
    }

    public boolean isType() {
        return core$().is(Type.class);
    }

    public Double asDouble() {
        // Get-or-add for the floating-point kind.
        Layer as = a$(Double.class);
        return as != null ? (Double) as : (Double) core$().addAspect(Double.class);
    }

    public boolean isDouble() {
        return core$().is(Double.class);
    }

    public void removeDouble() {
        core$().removeAspect(Double.class);
    }

    public Instant asInstant() {
        // Get-or-add for the time-instant kind; the aspect's own value is a java.time.Instant.
        Layer as = a$(Instant.class);
        return as != null ? (Instant) as : (Instant) core$().addAspect(Instant.class);
    }

    public boolean isInstant() {
        return core$().is(Instant.class);
    }

    public void removeInstant() {
        core$().removeAspect(Instant.class);
    }

    public Boolean asBoolean() {
        // Get-or-add; the resulting layer's defaultValue is false until loaded or set.
        Layer as = a$(Boolean.class);
        return as != null ? (Boolean) as : (Boolean) core$().addAspect(Boolean.class);
    }

    public boolean isBoolean() {
        return core$().is(Boolean.class);
    }

    public void removeBoolean() {
        core$().removeAspect(Boolean.class);
    }

    /**
     * StructData declares no variables, so the map is always empty; a new map per call lets
     * callers change it freely.
     */
    protected Map<java.lang.String, List<?>> variables$() {
        final Map<java.lang.String, List<?>> map = new LinkedHashMap<>();
        return map;
    }

    /**
     * Both overrides only delegate, since the base parses no variables of its own.
     */
    @Override
    protected void load$(java.lang.String name, List<?> values) {
        super.load$(name, values);
    }

    @Override
    protected void set$(java.lang.String name, List<?> values) {
        super.set$(name, values);
    }

    /**
     * create() passes a null name; Create carries nothing but that name.
     */
    public Create create() {
        return new Create(null);
    }

    public Create create(java.lang.String name) {
        return new Create(name);
    }

    /**
     * Inner class, so each Create is bound to the StructData instance that made it.
     */
    public class Create {
        protected final java.lang.String name;

        public Create(java.lang.String name) {
            this.name = name;
        }
    }

    /**
     * Marker aspect with no variables; its only state is the back-reference to the StructData
     * layer.
     */
    public static class Required extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
        protected StructData _structData;

        public Required(Node node) {
            super(node);
        }

        /**
         * Looks the base up through a$ each call rather than reading _structData.
         */
        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>();
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
        }

        @Override
        protected void sync$(Layer layer) {
            // Calls super first, then records the layer only if it is a StructData; any other
            // layer leaves _structData as it was, so it stays null until a StructData is synced.
            super.sync$(layer);
            if (layer instanceof StructData) {
                this._structData = (StructData) layer;
            }
        }

        public NessGraph graph() {
            // Views the node's graph as NessGraph with as(...) and casts; the same accessor recurs
            // in every class here.
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Same shape as Required: no variables, only the back-reference set in sync$.
     */
    public static class Optional extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
        protected StructData _structData;

        public Optional(Node node) {
            super(node);
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>();
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
        }

        @Override
        protected void sync$(Layer layer) {
            // Super runs first so Layer's own bookkeeping happens before the back-reference is
            // kept.
            super.sync$(layer);
            if (layer instanceof StructData) {
                this._structData = (StructData) layer;
            }
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Abstract parent of the value kinds: each subclass starts its variables$ from this empty map,
     * and this sync$ gives them the _structData their load$ and set$ dereference.
     */
    public static abstract class Type extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
        protected StructData _structData;

        public Type(Node node) {
            super(node);
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        /**
         * The empty base map that every value kind copies and then adds its own entries to, in
         * insertion order.
         */
        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>();
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
        }

        @Override
        protected void sync$(Layer layer) {
            // Precondition for all value kinds: until this stores a StructData, _structData is
            // null and their load$ and set$ throw NullPointerException on the forwarding call.
            super.sync$(layer);
            if (layer instanceof StructData) {
                this._structData = (StructData) layer;
            }
        }

        /**
         * Type has its own inner Create, distinct from StructData.Create, and a value-kind layer's
         * create() resolves to this one.
         */
        public Create create() {
            return new Create(null);
        }

        public Create create(java.lang.String name) {
            return new Create(name);
        }

        public class Create {
            protected final java.lang.String name;

            public Create(java.lang.String name) {
                this.name = name;
            }
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Floating-point value kind; defaultValue is a primitive, so it reads 0.0 until loaded or set.
     */
    public static class Double extends Type implements io.mitenix.magritte.framework.tags.Terminal {
        protected double defaultValue;

        public Double(Node node) {
            super(node);
        }

        public double defaultValue() {
            return defaultValue;
        }

        /**
         * The fluent setter writes only the field; it calls neither set$ nor the StructData core,
         * so the base layer is not told of the change.
         */
        public Double defaultValue(double value) {
            this.defaultValue = value;
            return this;
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            // Copies Type's map and adds defaultValue boxed in a mutable one-element list, e.g.
            // {defaultValue=[0.0]} for a fresh layer.
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>(super.variables$());
            map.put("defaultValue", new ArrayList<>(Collections.singletonList(defaultValue)));
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            // Order: Layer's handling first, then the same name and values are replayed onto the
            // owning StructData's core, then the local field is parsed if the name matches; every
            // variable is forwarded, owned or not.
            super.load$(name, values);
            _structData.core$().load(_structData, name, values);
            // The name is matched ignoring case, so "DefaultValue" also lands here; DoubleLoader
            // turns the raw values into a list and only its first element is kept.
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = DoubleLoader.load(values, this).get(0);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
            _structData.core$().set(_structData, name, values);
            // Unlike load$, set$ takes typed values: get(0) is cast to java.lang.Double and
            // unboxed, so a null entry throws NullPointerException and an Integer entry throws
            // ClassCastException rather than being converted.
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.Double) values.get(0);
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Integer value kind; defaultValue is an int, 0 until loaded or set.
     */
    public static class Integer extends Type implements io.mitenix.magritte.framework.tags.Terminal {
        protected int defaultValue;

        public Integer(Node node) {
            super(node);
        }

        public int defaultValue() {
            return defaultValue;
        }

        public Integer defaultValue(int value) {
            this.defaultValue = value;
            return this;
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>(super.variables$());
            // The int is autoboxed to java.lang.Integer inside the reported list.
            map.put("defaultValue", new ArrayList<>(Collections.singletonList(defaultValue)));
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
            _structData.core$().load(_structData, name, values);
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = IntegerLoader.load(values, this).get(0);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
            _structData.core$().set(_structData, name, values);
            // For example set$("defaultValue", [7]) stores 7, while a list holding 7L fails the
            // java.lang.Integer cast.
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.Integer) values.get(0);
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Long value kind with a primitive long default, 0 until loaded or set.
     */
    public static class Long extends Type implements io.mitenix.magritte.framework.tags.Terminal {
        protected long defaultValue;

        public Long(Node node) {
            super(node);
        }

        public long defaultValue() {
            return defaultValue;
        }

        public Long defaultValue(long value) {
            this.defaultValue = value;
            return this;
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>(super.variables$());
            map.put("defaultValue", new ArrayList<>(Collections.singletonList(defaultValue)));
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
            _structData.core$().load(_structData, name, values);
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = LongLoader.load(values, this).get(0);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
            _structData.core$().set(_structData, name, values);
            // A literal 7 autoboxes to java.lang.Integer, so callers must pass 7L here or the cast
            // fails.
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.Long) values.get(0);
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Boolean value kind; the primitive default reads false until loaded or set.
     */
    public static class Boolean extends Type implements io.mitenix.magritte.framework.tags.Terminal {
        protected boolean defaultValue;

        public Boolean(Node node) {
            super(node);
        }

        public boolean defaultValue() {
            return defaultValue;
        }

        public Boolean defaultValue(boolean value) {
            this.defaultValue = value;
            return this;
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>(super.variables$());
            map.put("defaultValue", new ArrayList<>(Collections.singletonList(defaultValue)));
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
            _structData.core$().load(_structData, name, values);
            // BooleanLoader parses the raw values and only the first result is kept.
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = BooleanLoader.load(values, this).get(0);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
            _structData.core$().set(_structData, name, values);
            // A null entry throws NullPointerException on unboxing into the primitive field.
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.Boolean) values.get(0);
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * This nested String shadows java.lang.String inside StructData, which is why every plain
     * string in the file is written fully qualified.
     */
    public static class String extends Type implements io.mitenix.magritte.framework.tags.Terminal {
        /**
         * Unlike the primitive kinds, this default may be null.
         */
        protected java.lang.String defaultValue;

        public String(Node node) {
            super(node);
        }

        public java.lang.String defaultValue() {
            return defaultValue;
        }

        public String defaultValue(java.lang.String value) {
            this.defaultValue = value;
            return this;
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>(super.variables$());
            // Collections.singletonList accepts null, so an unset default is reported as [null]
            // rather than an empty list.
            map.put("defaultValue", new ArrayList<>(Collections.singletonList(defaultValue)));
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
            _structData.core$().load(_structData, name, values);
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = StringLoader.load(values, this).get(0);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
            _structData.core$().set(_structData, name, values);
            // A null first element is stored as is, clearing the default.
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.String) values.get(0);
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Date kind: stores a format string instead of a default value, keeping it as given without
     * parsing or checking it here.
     */
    public static class Date extends Type implements io.mitenix.magritte.framework.tags.Terminal {
        protected java.lang.String format;

        public Date(Node node) {
            super(node);
        }

        public java.lang.String format() {
            return format;
        }

        public Date format(java.lang.String value) {
            this.format = value;
            return this;
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>(super.variables$());
            map.put("format", new ArrayList<>(Collections.singletonList(format)));
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
            _structData.core$().load(_structData, name, values);
            // Matches the variable name "format", ignoring case; other names only travel to Layer
            // and the StructData core.
            if (name.equalsIgnoreCase("format")) format = StringLoader.load(values, this).get(0);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
            _structData.core$().set(_structData, name, values);
            if (name.equalsIgnoreCase("format")) format = (java.lang.String) values.get(0);
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Same layout as Date, under its own aspect class, so a node can be tested for the two kinds
     * separately.
     */
    public static class DateTime extends Type implements io.mitenix.magritte.framework.tags.Terminal {
        protected java.lang.String format;

        public DateTime(Node node) {
            super(node);
        }

        public java.lang.String format() {
            return format;
        }

        public DateTime format(java.lang.String value) {
            this.format = value;
            return this;
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>(super.variables$());
            map.put("format", new ArrayList<>(Collections.singletonList(format)));
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
            _structData.core$().load(_structData, name, values);
            // Only the first loaded string becomes the format.
            if (name.equalsIgnoreCase("format")) format = StringLoader.load(values, this).get(0);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
            _structData.core$().set(_structData, name, values);
            if (name.equalsIgnoreCase("format")) format = (java.lang.String) values.get(0);
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Time-instant kind; the nested name shadows java.time.Instant, which is therefore written
     * fully qualified.
     */
    public static class Instant extends Type implements io.mitenix.magritte.framework.tags.Terminal {
        protected java.time.Instant defaultValue;

        public Instant(Node node) {
            super(node);
        }

        public java.time.Instant defaultValue() {
            return defaultValue;
        }

        public Instant defaultValue(java.time.Instant value) {
            this.defaultValue = value;
            return this;
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>(super.variables$());
            map.put("defaultValue", new ArrayList<>(Collections.singletonList(defaultValue)));
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
            _structData.core$().load(_structData, name, values);
            // InstantLoader parses the raw values and the first result becomes the default.
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = InstantLoader.load(values, this).get(0);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
            _structData.core$().set(_structData, name, values);
            // The entry must already be a java.time.Instant; other types throw ClassCastException.
            if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.time.Instant) values.get(0);
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Word kind: a list of allowed strings plus a single default string; nothing here checks that
     * the default is one of the values.
     */
    public static class Word extends Type implements io.mitenix.magritte.framework.tags.Terminal {
        /**
         * Starts as an empty mutable list, so values() returns a list even before anything is
         * loaded.
         */
        protected List<java.lang.String> values = new ArrayList<>();
        protected java.lang.String defaultValue;

        public Word(Node node) {
            super(node);
        }

        public List<java.lang.String> values() {
            // Returns the live list, so a caller's edits change this layer's state and what
            // variables$ reports.
            return values;
        }

        public java.lang.String values(int index) {
            // List.get, so an index outside 0..size-1 throws IndexOutOfBoundsException.
            return values.get(index);
        }

        public List<java.lang.String> values(Predicate<java.lang.String> predicate) {
            // Builds a new filtered list; the stored list is left untouched.
            return values().stream().filter(predicate).collect(Collectors.toList());
        }

        public java.lang.String defaultValue() {
            return defaultValue;
        }

        public Word defaultValue(java.lang.String value) {
            this.defaultValue = value;
            return this;
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>(super.variables$());
            // The live list goes in without a copy, unlike defaultValue, which is wrapped in a new
            // list.
            map.put("values", values);
            map.put("defaultValue", new ArrayList<>(Collections.singletonList(defaultValue)));
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
            _structData.core$().load(_structData, name, values);
            // The parameter named values shadows the field, hence this.values; the whole loaded
            // list replaces the field, and the else-if means one call updates at most one field.
            if (name.equalsIgnoreCase("values")) this.values = StringLoader.load(values, this);
            else if (name.equalsIgnoreCase("defaultValue")) defaultValue = StringLoader.load(values, this).get(0);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
            _structData.core$().set(_structData, name, values);
            // Copies the incoming list, so later changes to the caller's list do not reach this
            // layer; the cast is unchecked, so a non-string element only fails when it is read as
            // a String.
            if (name.equalsIgnoreCase("values")) this.values = new ArrayList<>((List<java.lang.String>) values);
            else if (name.equalsIgnoreCase("defaultValue")) defaultValue = (java.lang.String) values.get(0);
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Entity reference kind; the nested name shadows io.mitenix.datahub.model.Entity, so the
     * referenced model type is always written fully qualified.
     */
    public static class Entity extends Type implements io.mitenix.magritte.framework.tags.Terminal {
        protected io.mitenix.datahub.model.Entity entity;

        public Entity(Node node) {
            super(node);
        }

        public io.mitenix.datahub.model.Entity entity() {
            return entity;
        }

        public Entity entity(io.mitenix.datahub.model.Entity value) {
            this.entity = value;
            return this;
        }

        public StructData asStructData() {
            return (StructData) a$(StructData.class);
        }

        protected Map<java.lang.String, List<?>> variables$() {
            final Map<java.lang.String, List<?>> map = new LinkedHashMap<>(super.variables$());
            // Reports an empty, immutable list when no entity is set, where the String kind would
            // report [null].
            map.put("entity", entity != null ? new ArrayList<>(Collections.singletonList(entity)) : Collections.emptyList());
            return map;
        }

        @Override
        protected void load$(java.lang.String name, List<?> values) {
            super.load$(name, values);
            _structData.core$().load(_structData, name, values);
            if (name.equalsIgnoreCase("entity"))
                entity = (io.mitenix.datahub.model.Entity) NodeLoader.load(values, io.mitenix.datahub.model.Entity.class, this).get(0);
        }

        @Override
        protected void set$(java.lang.String name, List<?> values) {
            super.set$(name, values);
            _structData.core$().set(_structData, name, values);
            // Rather than keeping the passed layer, it looks up that layer's node id in this
            // layer's graph, loads that node and views it as the model Entity; a null first
            // element clears the field.
            if (name.equalsIgnoreCase("entity"))
                entity = values.get(0) != null ? (io.mitenix.datahub.model.Entity) core$().graph().load(((Layer) values.get(0)).core$().id()).as(io.mitenix.datahub.model.Entity.class) : null;
        }

        public NessGraph graph() {
            return (NessGraph) core$().graph().as(NessGraph.class);
        }
    }

    /**
     * Same graph view as the nested classes, for the base layer.
     */
    public NessGraph graph() {
        return (NessGraph) core$().graph().as(NessGraph.class);
    }
}
