/*
 * Models a bag of words as a layer over a graph node that can carry two aspects: FromCode, whose
 * Word children each hold an int value and a label, and FromResource, which holds a tsv URL and
 * Attribute children. Each aspect keeps its child list in step with the node through addNode$ and
 * removeNode$, which match children by type name. Create helpers make child nodes through the
 * graph's concept for that type, and Clear deletes the children a predicate selects. Variables
 * reach fields in two ways: load$ parses raw values with the framework loaders, while set$ casts
 * values that are already typed.
 */
package io.mitenix.datahub.graph;

import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.magritte.framework.loaders.IntegerLoader;
import io.mitenix.magritte.framework.loaders.ResourceLoader;
import io.mitenix.magritte.framework.loaders.StringLoader;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class WordBag extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

	protected FromCode _fromCode;
	protected FromResource _fromResource;

	public WordBag(Node node) {
		super(node);
	}

	public FromCode asFromCode() {
		// When a$ finds no FromCode aspect, one is added to the node, so callers get a FromCode
		// whether or not the node had it before.
		Layer as = a$(FromCode.class);
		return as != null ? (FromCode) as : core$().addAspect(FromCode.class);
	}

	public boolean isFromCode() {
		return core$().is(FromCode.class);
	}

	public FromResource asFromResource() {
		// Unlike asFromCode, this never adds the aspect, so it yields whatever a$ returns when the
		// node lacks FromResource.
		return a$(FromResource.class);
	}

	public FromResource asFromResource(URL tsv) {
		FromResource newElement = core$().addAspect(FromResource.class);
		// The URL is wrapped in a one-element list because set$ reads only element 0.
		newElement.core$().set(newElement, "tsv", Collections.singletonList(tsv));
		return newElement;
	}

	public boolean isFromResource() {
		return core$().is(FromResource.class);
	}

	public void removeFromResource() {
		core$().removeAspect(FromResource.class);
	}

	/**
	 * WordBag itself declares no variables, so the map is always empty.
	 */
	protected Map<String, java.util.List<?>> variables$() {
		Map<String, java.util.List<?>> map = new LinkedHashMap<>();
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

	public static class FromCode extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

		/**
		 * Mirrors the node's Word children; it is filled and emptied only by addNode$ and
		 * removeNode$, never directly by create or clear.
		 */
		protected java.util.List<Word> wordList = new ArrayList<>();
		protected WordBag _wordBag;

		public FromCode(Node node) {
			super(node);
		}

		public java.util.List<Word> wordList() {
			// Callers get a read-only view, so words are added or removed only through create()
			// and clear().
			return Collections.unmodifiableList(wordList);
		}

		public Word word(int index) {
			// Throws IndexOutOfBoundsException for an index outside 0..size-1.
			return wordList.get(index);
		}

		public java.util.List<Word> wordList(Predicate<Word> predicate) {
			return this.wordList().stream().filter(predicate).collect(Collectors.toList());
		}

		public Word word(Predicate<Word> predicate) {
			// Yields null, not an exception, when no word matches.
			return this.wordList().stream().filter(predicate).findFirst().orElse(null);
		}

		public WordBag asWordBag() {
			return a$(WordBag.class);
		}

		protected java.util.List<Node> componentList$() {
			// The LinkedHashSet drops a node that the base list already holds, while keeping the
			// base components first and then the words in list order.
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			new ArrayList<>(this.wordList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			return map;
		}

		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			// Children are recognised by the type name string, so a node of any other type is
			// passed to super but not listed.
			if (node.is("WordBag$FromCode$Word")) wordList.add(node.as(Word.class));
		}

		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			if (node.is("WordBag$FromCode$Word")) wordList.remove(node.as(Word.class));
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
		protected void sync$(Layer layer) {
			super.sync$(layer);
			// Caches the owning WordBag when the framework syncs this aspect with it.
			if (layer instanceof WordBag) _wordBag = (WordBag) layer;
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

			public Word word(int value) {
				// The node is created under this aspect's core with the builder's name, which is
				// null when create() was called without one.
				Word newElement = FromCode.this.core$().graph().concept(Word.class).createNode(this.name, FromCode.this.core$()).as(Word.class);
				// Stored as a one-element list, matching set$, which reads element 0 and unboxes
				// it as an Integer.
				newElement.core$().set(newElement, "value", Collections.singletonList(value));
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear {

			public void word(Predicate<Word> filter) {
				// Streams over a copy, so deletions that reach removeNode$ do not change the list
				// being iterated.
				new ArrayList<>(wordList()).stream().filter(filter).forEach(Layer::delete$);
			}
		}

		public static class Word extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

			protected int value;
			protected String label;

			public Word(Node node) {
				super(node);
			}

			public int value() {
				return value;
			}

			public String label() {
				return label;
			}

			public Word value(int value) {
				this.value = value;
				return this;
			}

			public Word label(String value) {
				this.label = value;
				return this;
			}

			protected Map<String, java.util.List<?>> variables$() {
				Map<String, java.util.List<?>> map = new LinkedHashMap<>();
				// Each field is exported as a one-element list, and label may be null if it was
				// never set or loaded.
				map.put("value", new ArrayList<>(Collections.singletonList(value)));
				map.put("label", new ArrayList<>(Collections.singletonList(label)));
				return map;
			}

			@Override
			protected void load$(String name, java.util.List<?> values) {
				super.load$(name, values);
				// Names match without regard to case, and only the first parsed value is kept;
				// names other than value and label are left to super.
				if (name.equalsIgnoreCase("value"))
					this.value = IntegerLoader.load(values, this).get(0);
				else if (name.equalsIgnoreCase("label"))
					this.label = StringLoader.load(values, this).get(0);
			}

			@Override
			protected void set$(String name, java.util.List<?> values) {
				super.set$(name, values);
				// Values must already be typed: a non-Integer element throws ClassCastException,
				// and a null one throws NullPointerException when it is unboxed into the int
				// field.
				if (name.equalsIgnoreCase("value"))
					this.value = (Integer) values.get(0);
				else if (name.equalsIgnoreCase("label"))
					this.label = (String) values.get(0);
			}

			public NessGraph graph() {
				return this.core$().graph().as(NessGraph.class);
			}
		}

		public NessGraph graph() {
			return this.core$().graph().as(NessGraph.class);
		}
	}

	public static class FromResource extends Layer implements io.mitenix.magritte.framework.tags.Terminal {

		protected URL tsv;
		protected java.util.List<Attribute> attributeList = new ArrayList<>();
		protected WordBag _wordBag;

		public FromResource(Node node) {
			super(node);
		}

		public URL tsv() {
			return tsv;
		}

		public FromResource tsv(URL url, String destination) {
			// A null url clears tsv; otherwise the graph core saves the resource under
			// destination, given the current tsv, and the URL it returns is stored.
			if (url == null) tsv = null;
			else
				tsv = this.graph().core$().save(url, destination, this.tsv, this.core$());
			return this;
		}

		public FromResource tsv(InputStream stream, String destination) {
			// Same as the URL overload, but the content comes from a stream.
			if (stream == null) tsv = null;
			else
				tsv = this.graph().core$().save(stream, destination, this.tsv, this.core$());
			return this;
		}

		public java.util.List<Attribute> attributeList() {
			return Collections.unmodifiableList(attributeList);
		}

		public Attribute attribute(int index) {
			return attributeList.get(index);
		}

		public java.util.List<Attribute> attributeList(Predicate<Attribute> predicate) {
			return this.attributeList().stream().filter(predicate).collect(Collectors.toList());
		}

		public Attribute attribute(Predicate<Attribute> predicate) {
			return this.attributeList().stream().filter(predicate).findFirst().orElse(null);
		}

		public WordBag asWordBag() {
			return a$(WordBag.class);
		}

		protected java.util.List<Node> componentList$() {
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			// Merges the Attribute nodes after the base components, dropping duplicates and
			// keeping first-seen order.
			new ArrayList<>(this.attributeList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		protected Map<String, java.util.List<?>> variables$() {
			Map<String, java.util.List<?>> map = new LinkedHashMap<>();
			map.put("tsv", new ArrayList<>(Collections.singletonList(tsv)));
			return map;
		}

		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			// Attributes are matched by type name, as with Word in FromCode.
			if (node.is("WordBag$FromResource$Attribute")) attributeList.add(node.as(Attribute.class));
		}

		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			if (node.is("WordBag$FromResource$Attribute")) attributeList.remove(node.as(Attribute.class));
		}

		@Override
		protected void load$(String name, java.util.List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("tsv"))
				this.tsv = ResourceLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, java.util.List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("tsv"))
				this.tsv = ((URL) values.get(0));
		}

		@Override
		protected void sync$(Layer layer) {
			super.sync$(layer);
			if (layer instanceof WordBag) _wordBag = (WordBag) layer;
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
				return FromResource.this.core$().graph().concept(Attribute.class).createNode(this.name, FromResource.this.core$()).as(Attribute.class);
			}
		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear {

			public void attribute(Predicate<Attribute> filter) {
				// Deletes from a copy of the list, so removals seen by removeNode$ cannot disturb
				// the stream.
				new ArrayList<>(attributeList()).stream().filter(filter).forEach(Layer::delete$);
			}
		}

		/**
		 * Declares no fields of its own; every variable comes from Data.
		 */
		public static class Attribute extends Data implements io.mitenix.magritte.framework.tags.Terminal {

			public Attribute(Node node) {
				super(node);
			}

			protected Map<String, java.util.List<?>> variables$() {
				// Copies the parent's variables without adding any.
				Map<String, java.util.List<?>> map = new LinkedHashMap<>(super.variables$());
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
				return this.core$().graph().as(NessGraph.class);
			}
		}

		public NessGraph graph() {
			return this.core$().graph().as(NessGraph.class);
		}
	}

	public NessGraph graph() {
		return this.core$().graph().as(NessGraph.class);
	}
}
