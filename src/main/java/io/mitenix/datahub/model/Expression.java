/*
 * Models an expression as a framework layer on a node, onto which typed getter, function, routine
 * and private aspects can be added, looked up and removed through the node's core. Each aspect
 * keeps its own text in an expression field. load$ fills that field from stored values and set$
 * fills it from runtime values. Each aspect learns its owning Expression layer in sync$, and the
 * concrete getters then forward every load$ and set$ to that Expression, so sync$ must have run
 * first. Function and Routine also track child return-type and parameter nodes through addNode$
 * and removeNode$, and report them as components.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.magritte.framework.loaders.StringLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Abstract, so only concrete subclasses get instantiated on a node; the methods here act on
 * whichever aspects that node carries.
 */
public abstract class Expression extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
	/**
	 * One field per aspect type. The accessors below never read them; they ask the node through a$
	 * and core$ on each call, so the answer comes from the node at call time rather than from a
	 * cached reference.
	 */
	protected Private _private;
	protected Getter _getter;
	protected DoubleGetter _doubleGetter;
	protected IntegerGetter _integerGetter;
	protected LongGetter _longGetter;
	protected BooleanGetter _booleanGetter;
	protected TextGetter _textGetter;
	protected DateGetter _dateGetter;
	protected DateTimeGetter _dateTimeGetter;
	protected InstantGetter _instantGetter;
	protected Function _function;
	protected Routine _routine;

	public Expression(Node node) {
		super(node);
	}

	/**
	 * Only looks the aspect up and never adds it; compare asPrivate, which adds the aspect when
	 * the lookup yields null.
	 */
	public InstantGetter asInstantGetter() {
		return a$(InstantGetter.class);
	}

	/**
	 * Adds the aspect, then stores the text under the variable name expression as a one-element
	 * list, the shape the getters' set$ expects since it reads only index 0.
	 */
	public InstantGetter asInstantGetter(String expression) {
		InstantGetter newElement = core$().addAspect(InstantGetter.class);
		newElement.core$().set(newElement, "expression", Collections.singletonList(expression));
		return newElement;
	}

	public boolean isInstantGetter() {
		return core$().is(InstantGetter.class);
	}

	public void removeInstantGetter() {
		core$().removeAspect(InstantGetter.class);
	}

	public DoubleGetter asDoubleGetter() {
		return a$(DoubleGetter.class);
	}

	/**
	 * The text goes through the new aspect's core rather than the fluent expression(String)
	 * setter, which would only assign the field.
	 */
	public DoubleGetter asDoubleGetter(String expression) {
		DoubleGetter newElement = core$().addAspect(DoubleGetter.class);
		newElement.core$().set(newElement, "expression", Collections.singletonList(expression));
		return newElement;
	}

	public boolean isDoubleGetter() {
		return core$().is(DoubleGetter.class);
	}

	public void removeDoubleGetter() {
		core$().removeAspect(DoubleGetter.class);
	}

	/**
	 * Getter is abstract, so this lookup by the base type has no String variant and no matching
	 * remove method.
	 */
	public Getter asGetter() {
		return a$(Getter.class);
	}


	public boolean isGetter() {
		return core$().is(Getter.class);
	}

	public DateTimeGetter asDateTimeGetter() {
		return a$(DateTimeGetter.class);
	}

	public DateTimeGetter asDateTimeGetter(String expression) {
		DateTimeGetter newElement = core$().addAspect(DateTimeGetter.class);
		newElement.core$().set(newElement, "expression", Collections.singletonList(expression));
		return newElement;
	}

	public boolean isDateTimeGetter() {
		return core$().is(DateTimeGetter.class);
	}

	public void removeDateTimeGetter() {
		core$().removeAspect(DateTimeGetter.class);
	}

	/**
	 * Unlike the getters, this aspect also owns return-type and parameter child nodes.
	 */
	public Function asFunction() {
		return a$(Function.class);
	}

	/**
	 * Sets only the text; the return type and parameters are created separately through the
	 * Function's create calls.
	 */
	public Function asFunction(String expression) {
		Function newElement = core$().addAspect(Function.class);
		newElement.core$().set(newElement, "expression", Collections.singletonList(expression));
		return newElement;
	}

	public boolean isFunction() {
		return core$().is(Function.class);
	}

	public void removeFunction() {
		core$().removeAspect(Function.class);
	}

	/**
	 * Routine carries parameters like Function but has no return type.
	 */
	public Routine asRoutine() {
		return a$(Routine.class);
	}

	/**
	 * As with Function, only the text is set here; parameters come later through the Routine's
	 * create calls.
	 */
	public Routine asRoutine(String expression) {
		Routine newElement = core$().addAspect(Routine.class);
		newElement.core$().set(newElement, "expression", Collections.singletonList(expression));
		return newElement;
	}

	public boolean isRoutine() {
		return core$().is(Routine.class);
	}

	public void removeRoutine() {
		core$().removeAspect(Routine.class);
	}

	/**
	 * Lookup only; yields whatever a$ returns for the IntegerGetter type when that aspect is
	 * absent.
	 */
	public IntegerGetter asIntegerGetter() {
		return a$(IntegerGetter.class);
	}

	public IntegerGetter asIntegerGetter(String expression) {
		IntegerGetter newElement = core$().addAspect(IntegerGetter.class);
		newElement.core$().set(newElement, "expression", Collections.singletonList(expression));
		return newElement;
	}

	public boolean isIntegerGetter() {
		return core$().is(IntegerGetter.class);
	}

	public void removeIntegerGetter() {
		core$().removeAspect(IntegerGetter.class);
	}

	/**
	 * Lookup only, with the same behaviour as the other typed getter accessors.
	 */
	public LongGetter asLongGetter() {
		return a$(LongGetter.class);
	}

	public LongGetter asLongGetter(String expression) {
		LongGetter newElement = core$().addAspect(LongGetter.class);
		newElement.core$().set(newElement, "expression", Collections.singletonList(expression));
		return newElement;
	}

	public boolean isLongGetter() {
		return core$().is(LongGetter.class);
	}

	public void removeLongGetter() {
		core$().removeAspect(LongGetter.class);
	}

	/**
	 * Does not stop at a failed lookup: when a$ finds no Private aspect it adds one and returns
	 * that, so calling it makes isPrivate true afterwards.
	 */
	public Private asPrivate() {
		Layer as = a$(Private.class);
		return as != null ? (Private) as : core$().addAspect(Private.class);
	}

	public boolean isPrivate() {
		return core$().is(Private.class);
	}

	/**
	 * Reverses the implicit add done by asPrivate.
	 */
	public void removePrivate() {
		core$().removeAspect(Private.class);
	}

	/**
	 * Lookup only; use the String overload to add the aspect with its text.
	 */
	public TextGetter asTextGetter() {
		return a$(TextGetter.class);
	}

	public TextGetter asTextGetter(String expression) {
		TextGetter newElement = core$().addAspect(TextGetter.class);
		newElement.core$().set(newElement, "expression", Collections.singletonList(expression));
		return newElement;
	}

	public boolean isTextGetter() {
		return core$().is(TextGetter.class);
	}

	public void removeTextGetter() {
		core$().removeAspect(TextGetter.class);
	}

	/**
	 * Lookup only, mirroring the other getter accessors.
	 */
	public DateGetter asDateGetter() {
		return a$(DateGetter.class);
	}

	public DateGetter asDateGetter(String expression) {
		DateGetter newElement = core$().addAspect(DateGetter.class);
		newElement.core$().set(newElement, "expression", Collections.singletonList(expression));
		return newElement;
	}

	public boolean isDateGetter() {
		return core$().is(DateGetter.class);
	}

	public void removeDateGetter() {
		core$().removeAspect(DateGetter.class);
	}

	/**
	 * Lookup only; asBooleanGetter(String) is the adding form.
	 */
	public BooleanGetter asBooleanGetter() {
		return a$(BooleanGetter.class);
	}

	public BooleanGetter asBooleanGetter(String expression) {
		BooleanGetter newElement = core$().addAspect(BooleanGetter.class);
		newElement.core$().set(newElement, "expression", Collections.singletonList(expression));
		return newElement;
	}

	public boolean isBooleanGetter() {
		return core$().is(BooleanGetter.class);
	}

	public void removeBooleanGetter() {
		core$().removeAspect(BooleanGetter.class);
	}

	/**
	 * Expression itself contributes no variables; the map is empty and keeps insertion order for
	 * any layer that extends it.
	 */
	protected java.util.Map<String, java.util.List<?>> variables$() {
		java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
		return map;
	}

	/**
	 * No named value is read at this level; the aspect layers handle expression.
	 */
	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
	}

	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
	}

	/**
	 * Private aspect: has no variables of its own and only records the owning Expression in sync$.
	 */
	public static class Private extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		protected Expression _expression;

		public Private(Node node) {
			super(node);
		}


		public Expression asExpression() {
			return a$(Expression.class);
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
		 * Captures the owner when the framework passes the Expression layer; any other layer
		 * passed here is ignored.
		 */
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if (layer instanceof Expression) _expression = (Expression) layer;
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Abstract base for all typed getters, holding the expression text, the owner reference, and
	 * the load, set and export of that text.
	 */
	public static abstract class Getter extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		/**
		 * Text of the getter, null until it is loaded, set or assigned.
		 */
		protected String expression;
		protected Expression _expression;

		public Getter(Node node) {
			super(node);
		}


		public String expression() {
			return expression;
		}

		/**
		 * Assigns the field only, so unlike set$ on a concrete getter nothing is forwarded to the
		 * Expression; returns this for chaining.
		 */
		public Getter expression(String value) {
			this.expression = value;
			return this;
		}

		public Expression asExpression() {
			return a$(Expression.class);
		}

		/**
		 * Exports the text as a fresh mutable one-element list; a null expression yields a list
		 * holding a single null rather than an empty list.
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("expression", new ArrayList<>(Collections.singletonList(expression)));
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			// Matches the name ignoring case, so Expression or EXPRESSION also match; StringLoader
			// converts the raw values and only the first loaded value is kept.
			if (name.equalsIgnoreCase("expression")) expression = StringLoader.load(values, this).get(0);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			// Takes the first value as is: an empty list raises IndexOutOfBoundsException and a
			// non-String value raises ClassCastException.
			if (name.equalsIgnoreCase("expression")) this.expression = (String) values.get(0);
		}

		/**
		 * The captured owner is the target that concrete getters forward load$ and set$ to.
		 */
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if (layer instanceof Expression) _expression = (Expression) layer;
		}

		/**
		 * The no-argument form passes a null name.
		 */
		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		/**
		 * Holds only the name; getters have no child concepts, so it offers no factory methods.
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
	 * Double-valued getter that adds no variables of its own and mirrors every load and set onto
	 * the owning Expression.
	 */
	public static class DoubleGetter extends Getter implements io.mitenix.magritte.framework.tags.Terminal {
		public DoubleGetter(Node node) {
			super(node);
		}


		public Expression asExpression() {
			return a$(Expression.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			// Copies the parent map, so callers get only the inherited expression entry, in a map
			// separate from the parent's.
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			// Order matters: super.load$ first updates this getter's text, then the same name and
			// values go to the Expression's node. _expression must already be set by sync$,
			// otherwise the forward meets a null reference.
			super.load$(name, values);
			_expression.core$().load(_expression, name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			// Same forwarding for runtime sets; every name is forwarded, not only expression.
			_expression.core$().set(_expression, name, values);
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Integer-valued counterpart of DoubleGetter; its load$ and set$ forward the same way and need
	 * the same sync$ ordering.
	 */
	public static class IntegerGetter extends Getter implements io.mitenix.magritte.framework.tags.Terminal {
		public IntegerGetter(Node node) {
			super(node);
		}


		public Expression asExpression() {
			return a$(Expression.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_expression.core$().load(_expression, name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_expression.core$().set(_expression, name, values);
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Long-valued getter; identical forwarding, so an Expression owner must be synced before any
	 * load$ or set$.
	 */
	public static class LongGetter extends Getter implements io.mitenix.magritte.framework.tags.Terminal {
		public LongGetter(Node node) {
			super(node);
		}


		public Expression asExpression() {
			return a$(Expression.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_expression.core$().load(_expression, name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_expression.core$().set(_expression, name, values);
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Boolean getter; the text is stored by the base class and mirrored onto the owner.
	 */
	public static class BooleanGetter extends Getter implements io.mitenix.magritte.framework.tags.Terminal {
		public BooleanGetter(Node node) {
			super(node);
		}


		public Expression asExpression() {
			return a$(Expression.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_expression.core$().load(_expression, name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_expression.core$().set(_expression, name, values);
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Text getter; like the others, it exports only the inherited expression variable.
	 */
	public static class TextGetter extends Getter implements io.mitenix.magritte.framework.tags.Terminal {
		public TextGetter(Node node) {
			super(node);
		}


		public Expression asExpression() {
			return a$(Expression.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_expression.core$().load(_expression, name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_expression.core$().set(_expression, name, values);
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Date getter; forwards load$ and set$ to the owner after updating its own text.
	 */
	public static class DateGetter extends Getter implements io.mitenix.magritte.framework.tags.Terminal {
		public DateGetter(Node node) {
			super(node);
		}


		public Expression asExpression() {
			return a$(Expression.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_expression.core$().load(_expression, name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_expression.core$().set(_expression, name, values);
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Date-time getter with the same forwarding and sync$ precondition.
	 */
	public static class DateTimeGetter extends Getter implements io.mitenix.magritte.framework.tags.Terminal {
		public DateTimeGetter(Node node) {
			super(node);
		}


		public Expression asExpression() {
			return a$(Expression.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_expression.core$().load(_expression, name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_expression.core$().set(_expression, name, values);
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Instant getter; the last of the typed getters, all sharing the Getter base behaviour.
	 */
	public static class InstantGetter extends Getter implements io.mitenix.magritte.framework.tags.Terminal {
		public InstantGetter(Node node) {
			super(node);
		}


		public Expression asExpression() {
			return a$(Expression.class);
		}

		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
			return map;
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			_expression.core$().load(_expression, name, values);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			_expression.core$().set(_expression, name, values);
		}

		public NessGraph graph() {
			return core$().graph().as(NessGraph.class);
		}
	}

	/**
	 * Function aspect: expression text plus an optional return type and an ordered parameter list,
	 * both kept as child nodes.
	 */
	public static class Function extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		protected String expression;
		/**
		 * Null until a ReturnType child node is added; when another is added later, the most
		 * recent one is kept.
		 */
		protected ReturnType returnType;
		/**
		 * Parameters in the order addNode$ received them; never null, and duplicates are not
		 * filtered.
		 */
		protected java.util.List<Parameter> parameterList = new ArrayList<>();
		protected Expression _expression;

		public Function(Node node) {
			super(node);
		}


		public String expression() {
			return expression;
		}

		public Function expression(String value) {
			this.expression = value;
			return this;
		}

		public ReturnType returnType() {
			return this.returnType;
		}

		/**
		 * Read-only view; the list itself changes only through addNode$ and removeNode$.
		 */
		public java.util.List<Parameter> parameterList() {
			return Collections.unmodifiableList(parameterList);
		}

		/**
		 * Indexes the live list directly; an index outside 0 to size minus one throws
		 * IndexOutOfBoundsException.
		 */
		public Parameter parameter(int index) {
			return this.parameterList.get(index);
		}

		/**
		 * Returns a new list of matches, empty when none match.
		 */
		public java.util.List<Parameter> parameterList(Predicate<Parameter> predicate) {
			return parameterList().stream().filter(predicate).collect(Collectors.toList());
		}

		/**
		 * First match in parameter order, or null when none match.
		 */
		public Parameter parameter(Predicate<Parameter> predicate) {
			return parameterList().stream().filter(predicate).findFirst().orElse(null);
		}

		public Expression asExpression() {
			return a$(Expression.class);
		}

		/**
		 * Result order is the superclass components, then the return type, then the parameters.
		 * The LinkedHashSet drops nodes already present, so super [A, P1], return type R and
		 * parameters P1, P2 give [A, P1, R, P2].
		 */
		@Override
		protected java.util.List<Node> componentList$() {
			java.util.Set<Node> components = new LinkedHashSet<>(super.componentList$());
			if (returnType != null) components.add(returnType.core$());
			// Iterates a copy of the parameter list rather than the field itself.
			new ArrayList<Parameter>(parameterList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		/**
		 * Built fresh rather than from super.variables$, so only expression is exported; child
		 * nodes travel as components instead.
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("expression", new ArrayList<>(Collections.singletonList(expression)));
			return map;
		}

		protected void addNode$(Node node) {
			super.addNode$(node);
			// The child type is recognised by its concept name string, so renaming the concept
			// requires changing these literals too.
			if (node.is("Expression$Function$ReturnType"))
				this.returnType = node.as(ReturnType.class);
			if (node.is("Expression$Function$Parameter"))
				this.parameterList.add(node.as(Parameter.class));
		}

		protected void removeNode$(Node node) {
			super.removeNode$(node);
			// Any removed ReturnType node clears the field, even if it is not the one currently
			// referenced.
			if (node.is("Expression$Function$ReturnType"))
				this.returnType = null;
			// List remove deletes only the first equal entry.
			if (node.is("Expression$Function$Parameter"))
				this.parameterList.remove(node.as(Parameter.class));
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("expression")) expression = StringLoader.load(values, this).get(0);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("expression")) this.expression = (String) values.get(0);
		}

		protected void sync$(Layer layer) {
			super.sync$(layer);
			if (layer instanceof Expression) _expression = (Expression) layer;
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
			 * Creates a ReturnType node under this Function's node in the graph, named by the
			 * Create name, which is null when create() was used.
			 */
			public ReturnType returnType() {
				return Function.this.core$().graph().concept(ReturnType.class).createNode(name, Function.this.core$()).as(ReturnType.class);
			}

			/**
			 * Each call creates a new Parameter node under this Function's node.
			 */
			public Parameter parameter() {
				return Function.this.core$().graph().concept(Parameter.class).createNode(name, Function.this.core$()).as(Parameter.class);
			}
		}

		public Clear clear() {
			return new Clear();
		}

		/**
		 * Deletes every parameter matching the filter. It walks a snapshot taken before any
		 * delete$, so the set of matches is fixed up front.
		 */
		public class Clear {
			public void parameter(Predicate<Parameter> filter) {
				new ArrayList<>(Function.this.parameterList()).stream().filter(filter).forEach(Layer::delete$);
			}
		}


		/**
		 * Return type descriptor; all its data comes from EntityData, and it adds no variables.
		 */
		public static class ReturnType extends EntityData implements io.mitenix.magritte.framework.tags.Terminal {
			public ReturnType(Node node) {
				super(node);
			}


			protected java.util.Map<String, java.util.List<?>> variables$() {
				java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
				return map;
			}

			protected void load$(String name, java.util.List<?> values) {
				super.load$(name, values);
			}

			protected void set$(String name, java.util.List<?> values) {
				super.set$(name, values);
			}

			public NessGraph graph() {
				return core$().graph().as(NessGraph.class);
			}
		}

		/**
		 * Function's own Parameter concept, separate from Routine's and matched by its own name in
		 * addNode$.
		 */
		public static class Parameter extends EntityData implements io.mitenix.magritte.framework.tags.Terminal {
			public Parameter(Node node) {
				super(node);
			}


			protected java.util.Map<String, java.util.List<?>> variables$() {
				java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
				return map;
			}

			protected void load$(String name, java.util.List<?> values) {
				super.load$(name, values);
			}

			protected void set$(String name, java.util.List<?> values) {
				super.set$(name, values);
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
	 * Routine aspect: like Function but with parameters only and no return type.
	 */
	public static class Routine extends Layer implements io.mitenix.magritte.framework.tags.Terminal {
		protected String expression;
		protected java.util.List<Parameter> parameterList = new ArrayList<>();
		protected Expression _expression;

		public Routine(Node node) {
			super(node);
		}


		public String expression() {
			return expression;
		}

		public Routine expression(String value) {
			this.expression = value;
			return this;
		}

		public java.util.List<Parameter> parameterList() {
			return Collections.unmodifiableList(parameterList);
		}

		public Parameter parameter(int index) {
			return this.parameterList.get(index);
		}

		public java.util.List<Parameter> parameterList(Predicate<Parameter> predicate) {
			return parameterList().stream().filter(predicate).collect(Collectors.toList());
		}

		public Parameter parameter(Predicate<Parameter> predicate) {
			return parameterList().stream().filter(predicate).findFirst().orElse(null);
		}

		public Expression asExpression() {
			return a$(Expression.class);
		}

		/**
		 * Superclass components followed by the parameters, deduplicated in first-seen order.
		 */
		@Override
		protected java.util.List<Node> componentList$() {
			java.util.Set<Node> components = new LinkedHashSet<>(super.componentList$());
			new ArrayList<Parameter>(parameterList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		/**
		 * Only expression is exported; parameters are components.
		 */
		protected java.util.Map<String, java.util.List<?>> variables$() {
			java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("expression", new ArrayList<>(Collections.singletonList(expression)));
			return map;
		}

		protected void addNode$(Node node) {
			super.addNode$(node);
			// Matches the Routine's own Parameter concept name, so Function parameters are never
			// collected here.
			if (node.is("Expression$Routine$Parameter"))
				this.parameterList.add(node.as(Parameter.class));
		}

		protected void removeNode$(Node node) {
			super.removeNode$(node);
			// Removes only the first equal entry.
			if (node.is("Expression$Routine$Parameter"))
				this.parameterList.remove(node.as(Parameter.class));
		}

		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			// Name match ignores case and only the first loaded value is kept.
			if (name.equalsIgnoreCase("expression")) expression = StringLoader.load(values, this).get(0);
		}

		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			// An empty list raises IndexOutOfBoundsException; a non-String value raises
			// ClassCastException.
			if (name.equalsIgnoreCase("expression")) this.expression = (String) values.get(0);
		}

		/**
		 * Records the owning Expression; Routine itself does not forward loads to it.
		 */
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if (layer instanceof Expression) _expression = (Expression) layer;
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
			 * Creates a Parameter node under this Routine's node, named by the Create name.
			 */
			public Parameter parameter() {
				return Routine.this.core$().graph().concept(Parameter.class).createNode(name, Routine.this.core$()).as(Parameter.class);
			}
		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear {
			/**
			 * Snapshot first, then delete each match, so the filter sees the list as it was before
			 * any deletion.
			 */
			public void parameter(Predicate<Parameter> filter) {
				new ArrayList<>(Routine.this.parameterList()).stream().filter(filter).forEach(Layer::delete$);
			}
		}


		/**
		 * Routine parameter descriptor, with no variables beyond those of EntityData.
		 */
		public static class Parameter extends EntityData implements io.mitenix.magritte.framework.tags.Terminal {
			public Parameter(Node node) {
				super(node);
			}


			protected java.util.Map<String, java.util.List<?>> variables$() {
				java.util.Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
				return map;
			}

			protected void load$(String name, java.util.List<?> values) {
				super.load$(name, values);
			}

			protected void set$(String name, java.util.List<?> values) {
				super.set$(name, values);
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
	 * Expression's own Create carries only the name and offers no factories.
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
	 * Returns the node's graph viewed as NessGraph; each nested layer repeats this helper.
	 */
	public NessGraph graph() {
		return core$().graph().as(NessGraph.class);
	}
}
