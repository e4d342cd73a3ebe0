/*
 * Keeps a typed view over a magritte Graph: it wraps the graph, holds one field or list for each
 * of thirteen concepts, and fills them from nodes through a map of Indexer callbacks keyed by
 * concept id. update() empties every index and re-adds all root nodes, while addNode$ and
 * removeNode$ change it one node at a time. The typed getters, index lookups and filtered streams
 * all read those same live lists. The Create inner class adds new root layers to a named stash,
 * and Clear deletes list-held layers that match a predicate. A static Stash for the model's
 * language is rebuilt from Base64 text split over five methods.
 */
package io.mitenix.datahub.model;

import io.mitenix.datahub.model.rules.Scale;
import io.mitenix.magritte.framework.Concept;
import io.mitenix.magritte.framework.Graph;
import io.mitenix.magritte.framework.GraphWrapper;
import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import io.mitenix.magritte.framework.utils.I18n;
import io.mitenix.magritte.io.StashDeserializer;
import io.mitenix.magritte.io.model.Stash;

import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Wrapper whose state is a cache of the graph's contents, so it is only as current as the last
 * update(), addNode$ or removeNode$ call.
 */
public class AbstractGraph extends GraphWrapper {
	/**
	 * The wrapped graph, set by both constructors before any other member uses it; every graph
	 * call in this class and its inner classes goes through this field.
	 */
	protected Graph graph;
	/**
	 * Single-valued slot, unlike the lists below: the Broker indexer overwrites it on each add and
	 * nulls it on any remove, so with several Broker nodes the last one added wins.
	 */
	private Broker broker;
	private Datalake datalake;
	/**
	 * Each list is filled only by its Indexer in _index, never by a Create method directly, so a
	 * new layer shows up here only once it reaches addNode$ or update().
	 */
	private List<Datamart> datamartList = new ArrayList<>();
	private List<Terminal> terminalList = new ArrayList<>();
	private List<Namespace> namespaceList = new ArrayList<>();
	private List<Sensor> sensorList = new ArrayList<>();
	private List<Resource> resourceList = new ArrayList<>();
	private List<Message> messageList = new ArrayList<>();
	private List<Component> componentList = new ArrayList<>();
	private List<Entity> entityList = new ArrayList<>();
	private List<Struct> structList = new ArrayList<>();
	private List<Expression> expressionList = new ArrayList<>();
	private List<EntityData> entityDataList = new ArrayList<>();
	/**
	 * Declared after the lists, so the lists already exist when _fillIndex runs. Its lambdas read
	 * the list fields each time they run rather than capturing list objects, which is why the copy
	 * constructor can replace the lists without rebuilding the index.
	 */
	private Map<String, Indexer> _index = _fillIndex();

	/**
	 * Field initializers, including _fillIndex, run before this body, so the index is built before
	 * graph is set; that works because no indexer touches graph.
	 */
	public AbstractGraph(Graph graph) {
		this.graph = graph;
	    // Registers "Ness" with the graph's I18n store before any message lookup such as
	    // resourceAsMessage$ needs it.
	    this.graph.i18n().register("Ness");
}

	/**
	 * Builds a wrapper over a new graph that starts from another wrapper's cached state. Broker
	 * and datalake are shared references, and each list is a new ArrayList holding the same
	 * element objects. Later index changes in one wrapper therefore don't reach the other's lists,
	 * though the elements are the same objects.
	 */
	public AbstractGraph(Graph graph, AbstractGraph wrapper) {
		this.graph = graph;
	    this.graph.i18n().register("Ness");
		broker = wrapper.broker;
		datalake = wrapper.datalake;
		datamartList = new ArrayList<>(wrapper.datamartList);
		terminalList = new ArrayList<>(wrapper.terminalList);
		namespaceList = new ArrayList<>(wrapper.namespaceList);
		sensorList = new ArrayList<>(wrapper.sensorList);
		resourceList = new ArrayList<>(wrapper.resourceList);
		messageList = new ArrayList<>(wrapper.messageList);
		componentList = new ArrayList<>(wrapper.componentList);
		entityList = new ArrayList<>(wrapper.entityList);
		structList = new ArrayList<>(wrapper.structList);
		expressionList = new ArrayList<>(wrapper.expressionList);
		entityDataList = new ArrayList<>(wrapper.entityDataList);
	}

	/**
	 * Views the whole wrapped graph as another GraphWrapper type by delegating to Graph.as on the
	 * core graph, not on this wrapper.
	 */
	public <T extends GraphWrapper> T a$(Class<T> tClass) {
		return core$().as(tClass);
	}

	/**
	 * Full rebuild: clearing every index first makes sure nodes that are no longer roots drop out.
	 * Example: roots A (concept Datamart), B and C (both Broker) give datamartList [A as Datamart]
	 * and broker set to C as Broker, because B is overwritten.
	 */
	public void update() {
		// Clear must run before the re-add, or every surviving root would be appended a second
		// time to its list.
		_index.values().forEach(v -> v.clear());
		graph.rootList().forEach(r -> addNode$(r));
	}

	/**
	 * A node is indexed under every one of its concept ids that has an entry, and also under its
	 * own id if that is a key. Example: concepts ["Datamart", "Other"] add the node to
	 * datamartList only, since "Other" has no Indexer and is skipped.
	 */
	protected void addNode$(Node node) {
	    // containsKey guards the get, because concepts with no entry in _index would otherwise
	    // give a null Indexer.
	    for (Concept c : node.conceptList()) if (_index.containsKey(c.id())) _index.get(c.id()).add(node);
		if (_index.containsKey(node.id())) _index.get(node.id()).add(node);
	}

	/**
	 * Mirrors addNode$ with the same key matching. For list entries, List.remove drops the first
	 * element equal to node.as(...). For Broker and Datalake, the slot is set to null whichever
	 * node is removed.
	 */
	protected void removeNode$(Node node) {
	    for (Concept c : node.conceptList()) if (_index.containsKey(c.id())) _index.get(c.id()).remove(node);
		if (_index.containsKey(node.id())) _index.get(node.id()).remove(node);
	}

	/**
	 * Two steps: the I18n store maps (language, key) to a message string, and that string is
	 * handed to graph.loadResource as the resource to load, so the returned URL is whatever the
	 * graph resolves for that text.
	 */
	public URL resourceAsMessage$(String language, String key) {
		return graph.loadResource(graph.i18n().message(language, key));
	}

	/**
	 * Null until a Broker node is indexed, and again after a clear or a Broker removal.
	 */
	public Broker broker() {
		return broker;
	}

	public Datalake datalake() {
		return datalake;
	}

	/**
	 * Returns the live list, not a copy: update() and removeNode$ change what a caller holding it
	 * sees, and a caller's changes alter the index itself.
	 */
	public List<Datamart> datamartList() {
		return datamartList;
	}

	public List<Terminal> terminalList() {
		return terminalList;
	}

	public List<Namespace> namespaceList() {
		return namespaceList;
	}

	public List<Sensor> sensorList() {
		return sensorList;
	}

	public List<Resource> resourceList() {
		return resourceList;
	}

	public List<Message> messageList() {
		return messageList;
	}

	public List<Component> componentList() {
		return componentList;
	}

	public List<Entity> entityList() {
		return entityList;
	}

	public List<Struct> structList() {
		return structList;
	}

	public List<Expression> expressionList() {
		return expressionList;
	}

	public List<EntityData> entityDataList() {
		return entityDataList;
	}

	/**
	 * The stream is lazy and reads datamartList only when a terminal operation runs, so changes
	 * made before that point are seen.
	 */
	public Stream<Datamart> datamartList(Predicate<Datamart> condition) {
		return datamartList.stream().filter(condition);
	}

	/**
	 * Index positions follow the order nodes were indexed, which after update() is
	 * graph.rootList() order; an index outside 0..size-1 throws IndexOutOfBoundsException from
	 * List.get.
	 */
	public Datamart datamart(int index) {
		return datamartList.get(index);
	}

	public Stream<Terminal> terminalList(Predicate<Terminal> condition) {
		return terminalList.stream().filter(condition);
	}

	public Terminal terminal(int index) {
		return terminalList.get(index);
	}

	public Stream<Namespace> namespaceList(Predicate<Namespace> condition) {
		return namespaceList.stream().filter(condition);
	}

	public Namespace namespace(int index) {
		return namespaceList.get(index);
	}

	public Stream<Sensor> sensorList(Predicate<Sensor> condition) {
		return sensorList.stream().filter(condition);
	}

	public Sensor sensor(int index) {
		return sensorList.get(index);
	}

	public Stream<Resource> resourceList(Predicate<Resource> condition) {
		return resourceList.stream().filter(condition);
	}

	public Resource resource(int index) {
		return resourceList.get(index);
	}

	public Stream<Message> messageList(Predicate<Message> condition) {
		return messageList.stream().filter(condition);
	}

	public Message message(int index) {
		return messageList.get(index);
	}

	public Stream<Component> componentList(Predicate<Component> condition) {
		return componentList.stream().filter(condition);
	}

	public Component component(int index) {
		return componentList.get(index);
	}

	public Stream<Entity> entityList(Predicate<Entity> condition) {
		return entityList.stream().filter(condition);
	}

	public Entity entity(int index) {
		return entityList.get(index);
	}

	public Stream<Struct> structList(Predicate<Struct> condition) {
		return structList.stream().filter(condition);
	}

	public Struct struct(int index) {
		return structList.get(index);
	}

	public Stream<Expression> expressionList(Predicate<Expression> condition) {
		return expressionList.stream().filter(condition);
	}

	public Expression expression(int index) {
		return expressionList.get(index);
	}

	public Stream<EntityData> entityDataList(Predicate<EntityData> condition) {
		return entityDataList.stream().filter(condition);
	}

	public EntityData entityData(int index) {
		return entityDataList.get(index);
	}

	/**
	 * Gives direct access to the wrapped graph; Create and a$ depend on this same instance.
	 */
	public Graph core$() {
		return graph;
	}

	/**
	 * Same I18n store the constructors registered "Ness" with.
	 */
	public I18n i18n$() {
		return graph.i18n();
	}

	/**
	 * Uses the "Misc" stash and a null name, leaving naming to createRoot.
	 */
	public Create create() {
		return new Create("Misc", null);
	}

	public Create create(String stash) {
		return new Create(stash, null);
	}

	public Create create(String stash, String name) {
		return new Create(stash, name);
	}

	/**
	 * Returns a fresh, stateless Clear that works on this wrapper's current lists.
	 */
	public Clear clear() {
		return new Clear();
	}

	/**
	 * Inner class bound to the enclosing wrapper's graph. Each method creates one new root layer
	 * of its type in the chosen stash under the chosen name, and these fields stay fixed for every
	 * creation made through one instance.
	 */
	public class Create {

		private final String stash;
		private final String name;

		public Create(String stash, String name) {
			this.stash = stash;
			this.name = name;
		}

		public Broker broker() {
			// createRoot is given the target class, so a$ asks for the type the new layer already has.
			return graph.createRoot(Broker.class, stash, name).a$(Broker.class);
		}

		/**
		 * The only creator that sets a value after creation: it stores the given Scale as a
		 * one-element list under the "scale" key of the new layer's core node before returning the
		 * layer.
		 */
		public Datalake datalake(Scale scale) {
			Datalake newElement = graph.createRoot(Datalake.class, stash, name).a$(Datalake.class);
			// The value goes through core$().set on the new layer itself, and
			// Collections.singletonList yields an immutable one-item list, even when scale is
			// null.
			newElement.core$().set(newElement, "scale", Collections.singletonList(scale));
			return newElement;
		}

		public Datamart datamart() {
			return graph.createRoot(Datamart.class, stash, name).a$(Datamart.class);
		}

		public Terminal terminal() {
			return graph.createRoot(Terminal.class, stash, name).a$(Terminal.class);
		}

		public Namespace namespace() {
			return graph.createRoot(Namespace.class, stash, name).a$(Namespace.class);
		}

		public Sensor sensor() {
			return graph.createRoot(Sensor.class, stash, name).a$(Sensor.class);
		}

		public Resource resource() {
			return graph.createRoot(Resource.class, stash, name).a$(Resource.class);
		}

		public Message message() {
			return graph.createRoot(Message.class, stash, name).a$(Message.class);
		}

		public Component component() {
			return graph.createRoot(Component.class, stash, name).a$(Component.class);
		}

		public Entity entity() {
			return graph.createRoot(Entity.class, stash, name).a$(Entity.class);
		}

		public Struct struct() {
			return graph.createRoot(Struct.class, stash, name).a$(Struct.class);
		}
	}

	/**
	 * Deletes layers of one indexed kind that match a predicate. It has methods for the nine
	 * list-held kinds handled by Create, but none for Broker, Datalake, Expression or EntityData.
	 */
	public class Clear {

		/**
		 * Streams over a snapshot copy of the list, so any change delete$ makes to the live list
		 * during the loop cannot disturb the iteration; matching is decided against the list as it
		 * was when the call began.
		 */
		public void datamart(Predicate<Datamart> condition) {
			new ArrayList<>(datamartList()).stream().filter(condition).forEach(Layer::delete$);
		}

		public void terminal(Predicate<Terminal> condition) {
			new ArrayList<>(terminalList()).stream().filter(condition).forEach(Layer::delete$);
		}

		public void namespace(Predicate<Namespace> condition) {
			new ArrayList<>(namespaceList()).stream().filter(condition).forEach(Layer::delete$);
		}

		public void sensor(Predicate<Sensor> condition) {
			new ArrayList<>(sensorList()).stream().filter(condition).forEach(Layer::delete$);
		}

		public void resource(Predicate<Resource> condition) {
			new ArrayList<>(resourceList()).stream().filter(condition).forEach(Layer::delete$);
		}

		public void message(Predicate<Message> condition) {
			new ArrayList<>(messageList()).stream().filter(condition).forEach(Layer::delete$);
		}

		public void component(Predicate<Component> condition) {
			new ArrayList<>(componentList()).stream().filter(condition).forEach(Layer::delete$);
		}

		public void entity(Predicate<Entity> condition) {
			new ArrayList<>(entityList()).stream().filter(condition).forEach(Layer::delete$);
		}

		public void struct(Predicate<Struct> condition) {
			new ArrayList<>(structList()).stream().filter(condition).forEach(Layer::delete$);
		}
	}

	/**
	 * Builds the concept-id-to-Indexer table with thirteen entries, each pairing add, remove and
	 * clear callbacks for one field. Keys must match concept ids exactly for addNode$ to find
	 * them.
	 */
	private HashMap<String, Indexer> _fillIndex() {
		HashMap<String, Indexer> map = new HashMap<>();
		// Broker and Datalake entries assign and null a single field, while every other entry
		// appends to, removes from or empties its list.
		map.put("Broker", new Indexer(
			node -> broker = node.as(Broker.class),
			node -> broker = null,
			() -> broker = null
		));
		map.put("Datalake", new Indexer(
			node -> datalake = node.as(Datalake.class),
			node -> datalake = null,
			() -> datalake = null
		));
		// node.as(Datamart.class) converts the node to the typed layer stored in the list; remove
		// uses the same conversion, so removal relies on that layer's equality with the stored
		// one.
		map.put("Datamart", new Indexer(
			node -> datamartList.add(node.as(Datamart.class)),
			node -> datamartList.remove(node.as(Datamart.class)),
			() -> datamartList.clear()
		));
		map.put("Terminal", new Indexer(
			node -> terminalList.add(node.as(Terminal.class)),
			node -> terminalList.remove(node.as(Terminal.class)),
			() -> terminalList.clear()
		));
		map.put("Namespace", new Indexer(
			node -> namespaceList.add(node.as(Namespace.class)),
			node -> namespaceList.remove(node.as(Namespace.class)),
			() -> namespaceList.clear()
		));
		map.put("Sensor", new Indexer(
			node -> sensorList.add(node.as(Sensor.class)),
			node -> sensorList.remove(node.as(Sensor.class)),
			() -> sensorList.clear()
		));
		map.put("Resource", new Indexer(
			node -> resourceList.add(node.as(Resource.class)),
			node -> resourceList.remove(node.as(Resource.class)),
			() -> resourceList.clear()
		));
		map.put("Message", new Indexer(
			node -> messageList.add(node.as(Message.class)),
			node -> messageList.remove(node.as(Message.class)),
			() -> messageList.clear()
		));
		map.put("Component", new Indexer(
			node -> componentList.add(node.as(Component.class)),
			node -> componentList.remove(node.as(Component.class)),
			() -> componentList.clear()
		));
		map.put("Entity", new Indexer(
			node -> entityList.add(node.as(Entity.class)),
			node -> entityList.remove(node.as(Entity.class)),
			() -> entityList.clear()
		));
		map.put("Struct", new Indexer(
			node -> structList.add(node.as(Struct.class)),
			node -> structList.remove(node.as(Struct.class)),
			() -> structList.clear()
		));
		// Expression and EntityData are indexed like the others, yet Create and Clear have no
		// methods for them, so their lists change only through indexing.
		map.put("Expression", new Indexer(
			node -> expressionList.add(node.as(Expression.class)),
			node -> expressionList.remove(node.as(Expression.class)),
			() -> expressionList.clear()
		));
		map.put("EntityData", new Indexer(
			node -> entityDataList.add(node.as(EntityData.class)),
			node -> entityDataList.remove(node.as(EntityData.class)),
			() -> entityDataList.clear()
		));
		return map;
	}

	/**
	 * Returns a one-element array with a Stash decoded anew on every call, since stash() keeps no
	 * cache.
	 */
	public static Stash[] _language() {
		return new Stash[] {
			stash()
		};
	}

	private static Stash stash() {
		// The five parts are joined in order before decoding, so the split points need not fall on
		// Base64's four-character groups, and reordering or editing any part changes the decoded
		// bytes.
		String content = stash0() + stash1() + stash2() + stash3() + stash4();
		// Base64.getDecoder() rejects characters outside the basic alphabet with
		// IllegalArgumentException. The decoded bytes then go to StashDeserializer.stashFrom to
		// become the Stash object.
		return StashDeserializer.stashFrom(Base64.getDecoder().decode(content));
	}

	/**
	 * First of five consecutive fragments of one Base64 text; each one is meaningful only once
	 * joined with the rest in stash().
	 */
	private static String stash0() {
		return "gAEAamF2YS51dGlsLkFycmF5TGlz9OkBAQFpby5pbnRpbm8ubWFncml0dGUuaW8ubW9kZWwuQ29uY2Vw9ABpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5Ccm9rZfIBAIUBAmlvLmludGluby5tYWdyaXR0ZS5pby5tb2RlbC5Db25jZXB0JENvbnRlbvQA/v///w8AQnJva2VyJENvbXBvc2l0ZURlc3RpbmF0aW/u/v///w8AQnJva2VyJFVzZfL+////DwBCcm9rZXIkUGlw5f7///8PAEJyb2tlciRCcmlkZ+UAAAEAQnJva2XyAQABAQABgAEAAkNvbmNlcPQBAAG0aW8uaW50aW5vLmRhdGFodWIubW9kZWwuQnJva2VyJENvbXBvc2l0ZURlc3RpbmF0aW9uAQABAAAAAEJyb2tlciRDb21wb3NpdGVEZXN0aW5hdGlv7gEAAQEAAYABAAJDb25jZXD0AQABpGlvLmludGluby5kYXRhaHViLm1vZGVsLkJyb2tlciRVc2VyAQABAAAAAEJyb2tlciRVc2XyAQABAQABgAEAAkNvbmNlcPQBAAGkaW8uaW50aW5vLmRhdGFodWIubW9kZWwuQnJva2VyJFBpcGUBAAEAAAAAQnJva2VyJFBpcOUBAAEBAAGAAQACQ29uY2Vw9AEAAaZpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5Ccm9rZXIkQnJpZGdlAQCCAQIAAgJCcm9rZXIkQnJpZGdlJEV4dGVybmFsQnXzAAAAAEJyb2tlciRCcmlkZ+UBAAEBAAGAAQACQ29uY2Vw9AEAggEDaW8uaW50aW5vLm1hZ3JpdHRlLmlvLm1vZGVsLlZhcmlhYmzlAGRpcmVjdGlv7gEAggMAaW5jb21pbueyaW8uaW50aW5vLmRhdGFodWIubW9kZWwuQnJva2VyJEJyaWRnZSRFeHRlcm5hbEJ1cwEAAQAAAABCcm9rZXIkQnJpZGdlJEV4dGVybmFsQnXzAQABAQABgAEAAkNvbmNlcPQBAAFpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5EYXRhbGFr5QEAhQECAAIARGF0YWxha2UkQmFja3XwAgBEYXRhbGFrZSRTZWHsAgBEYXRhbGFrZSRQcm9jZXNzU3RhdHXz/v///w8CRGF0YWxha2UkVGFu6wAAAQBEYXRhbGFr5QEAAQEAAYABAAJDb25jZXD0AQABqGlvLmludGluby5kYXRhaHViLm1vZGVsLkRhdGFsYWtlJEJhY2t1cAEAggECAAICRGF0YWxha2UkQmFja3VwJENyb+4AAAAARGF0YWxha2UkQmFja3XwAQABAQABgAEAAkNvbmNlcPQBAAGtaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRGF0YWxha2UkQmFja3VwJENyb24BAAEAAAAARGF0YWxha2UkQmFja3VwJENyb+4BAAEBAAGAAQACQ29uY2Vw9AEAAaZpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5EYXRhbGFrZSRTZWFsAQCCAQIAAgJEYXRhbGFrZSRTZWFsJENyb+4AAAAARGF0YWxha2UkU2Vh7AEAAQEAAYABAAJDb25jZXD0AQABq2lvLmludGluby5kYXRhaHViLm1vZGVsLkRhdGFsYWtlJFNlYWwkQ3JvbgEAAQAAAABEYXRhbGFrZSRTZWFsJENyb+4BAAEBAAGAAQACQ29uY2Vw9AEAAa9pby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5EYXRhbGFrZSRQcm9jZXNzU3RhdHVzAQABAAAAAERhdGFsYWtlJFByb2Nlc3NTdGF0dfMBAAEBAAGAAQACQ29uY2Vw9AEAggEDAG5hbeUBAIIDAFByb2Nlc3NTdGF0dfOmaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRGF0YWxha2UkVGFuawEAAQAAAABEYXRhbGFrZSRUYW7rAQABAQABgAEAAkNvbmNlcPQBAIIBAwBx7gEAggMAs2lvLmludGluby5kYXRhaHViLm1vZGVsLm5hdGl2ZXMuZGF0YWxha2UudGFuay5Rbl8wr2lvLmludGluby5kYXRhaHViLm1vZGVsLkRhdGFsYWtlJFRhbmskVGFua1R5cGUBAAEBAQAARGF0YWxha2UkVGFuayRUYW5rVHlw5QEAAQEAAYABAAJGYWNl9AEAAa5pby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5EYXRhbGFrZSRUYW5rJE1lc3NhZ2UBAAEAAQAARGF0YWxha2UkVGFuayRNZXNzYWflAQABAQABRGF0YWxha2UkVGFuayRUYW5rVHlw5QEAAkZhY2X0AQCCAQMAc29ydGluZ1JlcXVpcmXkAQCCBQABsmlvLmludGluby5kYXRhaHViLm1vZGVsLkRhdGFsYWtlJFRhbmskTWVhc3VyZW1lbnQBAAEAAQAARGF0YWxha2UkVGFuayRNZWFzdXJlbWVu9AEAAQEAAURhdGFsYWtlJFRhbmskVGFua1R5cOUBAAJGYWNl9AEAAa9pby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5EYXRhbGFrZSRUYW5rJFJlc291cmNlAQABAAEAAERhdGFsYWtlJFRhbmskUmVzb3VyY+UBAAEBAAFEYXRhbGFrZSRUYW5rJFRhbmtUeXDlAQACRmFjZfQBAAFpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5EYXRhbWFy9AEAhgECAAIARGF0YW1hcnQkU25hcHNob3Tz/v///w8ARW50aXT5/v///w8AU3RydWP0/v///w8AVGltZWxpbuX+////DwBSZWXsAAABAERhdGFtYXL0AQABAQABgAEAAkNvbmNlcPQBAAGraW8uaW50aW5vLmRhdGFodWIubW9kZWwuRGF0YW1hcnQkU25hcHNob3RzAQABAAAAAERhdGFtYXJ0JFNuYXBzaG908wEAAQEAAYABAAJDb25jZXD0AQCEAQMAc2NhbOUBAIIDAE5vbuVmaXJzdERheU9mV2Vl6wEAggMATU9OREHZbWF4Q291bvQBAIICAAFpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5UaW1lbGlu5QEAAQAAAABUaW1lbGlu5QEAAQEAAYABAAJDb25jZXD0AQABr2lvLmludGluby5kYXRhaHViLm1vZGVsLlRpbWVsaW5lJFJhdyRBdHRyaWJ1dGUBAAEAAAAAVGltZWxpbmUkUmF3JEF0dHJpYnV05QEAAQEAAYABAAJDb25jZXD0AQABpWlvLmludGluby5kYXRhaHViLm1vZGVsLlRpbWVsaW5lJFJhdwEAggECAP7///8PAFRpbWVsaW5lJFJhdyRBdHRyaWJ1dOUAAQAAVGltZWxpbmUkUmH3AQABAQABgAEAAkZhY2X0AQABq2lvLmludGluby5kYXRhaHViLm1vZGVsLlRpbWVsaW5lJEluZGljYXRvcgEAAQABAABUaW1lbGluZSRJbmRpY2F0b/IBAAEBAAGAAQACRmFjZfQBAAGzaW8uaW50aW5vLmRhdGFodWIubW9kZWwuVGltZWxpbmUkQ29va2VkJFRpbWVTZXJpZXMBAIIBAgD+////DwClVGltZWxpbmUkQ29va2VkJFRpbWVTZXJpZXMkQXR0cmlidXRlAAAAAFRpbWVsaW5lJENvb2tlZCRUaW1lU2VyaWXzAQABAQABgAEAAkNvbmNlcPQBAAG9aW8uaW50aW5vLmRhdGFodWIubW9kZWwuVGltZWxpbmUkQ29va2VkJFRpbWVTZXJpZXMkQXR0cmlidXRlAQABAAAAAKVUaW1lbGluZSRDb29rZWQkVGltZVNlcmllcyRBdHRyaWJ1dGUBAAEBAAGAAQACQ29uY2Vw9AEAAcMBaW8uaW50aW5vLmRhdGFodWIubW9kZWwuVGltZWxpbmUkQ29va2VkJFRpbWVT";
	}

	private static String stash1() {
		return "ZXJpZXMkQ291bnQkT3BlcmF0aW9uAQABAQAAAKtUaW1lbGluZSRDb29rZWQkVGltZVNlcmllcyRDb3VudCRPcGVyYXRpb24BAAEBAAGAAQACQ29uY2Vw9AEAAcQBaW8uaW50aW5vLmRhdGFodWIubW9kZWwuVGltZWxpbmUkQ29va2VkJFRpbWVTZXJpZXMkQ291bnQkRGlmZmVyZW5jZQEAAQAAAACsVGltZWxpbmUkQ29va2VkJFRpbWVTZXJpZXMkQ291bnQkRGlmZmVyZW5jZQEAAQEAAatUaW1lbGluZSRDb29rZWQkVGltZVNlcmllcyRDb3VudCRPcGVyYXRpb24BAAJDb25jZXD0AQABvmlvLmludGluby5kYXRhaHViLm1vZGVsLlRpbWVsaW5lJENvb2tlZCRUaW1lU2VyaWVzJENvdW50JEpvaW4BAAEAAAAAplRpbWVsaW5lJENvb2tlZCRUaW1lU2VyaWVzJENvdW50JEpvaW4BAAEBAAGrVGltZWxpbmUkQ29va2VkJFRpbWVTZXJpZXMkQ291bnQkT3BlcmF0aW9uAQACQ29uY2Vw9AEAAblpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5UaW1lbGluZSRDb29rZWQkVGltZVNlcmllcyRDb3VudAEAhAECAP7///8PAKtUaW1lbGluZSRDb29rZWQkVGltZVNlcmllcyRDb3VudCRPcGVyYXRpb27+////DwCsVGltZWxpbmUkQ29va2VkJFRpbWVTZXJpZXMkQ291bnQkRGlmZmVyZW5jZf7///8PAKZUaW1lbGluZSRDb29rZWQkVGltZVNlcmllcyRDb3VudCRKb2luAAEAAFRpbWVsaW5lJENvb2tlZCRUaW1lU2VyaWVzJENvdW70AQABAQABgAEAAkZhY2X0AQABvWlvLmludGluby5kYXRhaHViLm1vZGVsLlRpbWVsaW5lJENvb2tlZCRUaW1lU2VyaWVzJFRpbWVTaGlmdAEAAQABAAClVGltZWxpbmUkQ29va2VkJFRpbWVTZXJpZXMkVGltZVNoaWZ0AQABAQABgAEAAkZhY2X0AQABqGlvLmludGluby5kYXRhaHViLm1vZGVsLlRpbWVsaW5lJENvb2tlZAEAggECAP7///8PAFRpbWVsaW5lJENvb2tlZCRUaW1lU2VyaWXzAAEAAFRpbWVsaW5lJENvb2tl5AEAAQEAAYABAAJGYWNl9AEAAWlvLmludGluby5kYXRhaHViLm1vZGVsLlJlZewBAAEAAAAAUmVl7AEAAQEAAYABAAJDb25jZXD0AQABaW8uaW50aW5vLmRhdGFodWIubW9kZWwuVGVybWluYewBAIUBAgACAFRlcm1pbmFsJEJw7QIAVGVybWluYWwkUHVibGlz6AIAVGVybWluYWwkU3Vic2NyaWLlAgBUZXJtaW5hbCREYXRhbWFydPMAAAEAVGVybWluYewBAAEBAAGAAQACQ29uY2Vw9AEAAaVpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5UZXJtaW5hbCRCcG0BAAEAAAAAVGVybWluYWwkQnDtAQABAQABgAEAAkNvbmNlcPQBAIIBAwBwcm9jZXNzU3RhdHVzQ2xhc/MBAIIDAKdpby5pbnRpbm8uYWxleGFuZHJpYS5icG0uUHJvY2Vzc1N0YXR1c6lpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5UZXJtaW5hbCRQdWJsaXNoAQABAAAAAFRlcm1pbmFsJFB1Ymxpc+gBAAEBAAGAAQACQ29uY2Vw9AEAAatpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5UZXJtaW5hbCRTdWJzY3JpYmUBAAEAAAAAVGVybWluYWwkU3Vic2NyaWLlAQABAQABgAEAAkNvbmNlcPQBAAGraW8uaW50aW5vLmRhdGFodWIubW9kZWwuVGVybWluYWwkRGF0YW1hcnRzAQABAAAAAFRlcm1pbmFsJERhdGFtYXJ08wEAAQEAAYABAAJDb25jZXD0AQCCAQMAYXV0b0xvYeQBAIIFAAGiaW8uaW50aW5vLmRhdGFodWIubW9kZWwuTmFtZXNwYWNlAQCFAQIA/v///w8ATmFtZXNwYWPl/v///w8ATWVzc2Fn5f7///8PAFNlbnNv8v7///8PAFJlc291cmPlAAABAE5hbWVzcGFj5QEAAQEAAYABAAJDb25jZXD0AQCCAQMAce4BAIIDAK9pby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5uYXRpdmVzLm5hbWVzcGFjZS5Rbl8waW8uaW50aW5vLmRhdGFodWIubW9kZWwuU2Vuc2/yAQCDAQIA/v///w8AU2Vuc29yJEF0dHJpYnV05f7///8PAlNlbnNvciRNYWduaXR1ZOUAAAEAU2Vuc2/yAQABAQABgAEAAkNvbmNlcPQBAAGpaW8uaW50aW5vLmRhdGFodWIubW9kZWwuU2Vuc29yJEF0dHJpYnV0ZQEAAQAAAABTZW5zb3IkQXR0cmlidXTlAQABAQABgAEAAkNvbmNlcPQBAAGpaW8uaW50aW5vLmRhdGFodWIubW9kZWwuU2Vuc29yJE1hZ25pdHVkZQEAggECAP7///8PAFNlbnNvciRNYWduaXR1ZGUkQXR0cmlidXTlAAAAAFNlbnNvciRNYWduaXR1ZOUBAAEBAAGAAQACQ29uY2Vw9AEAAbNpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5TZW5zb3IkTWFnbml0dWRlJEF0dHJpYnV0ZQEAAQAAAABTZW5zb3IkTWFnbml0dWRlJEF0dHJpYnV05QEAAQEAAYABAAJDb25jZXD0AQABaW8uaW50aW5vLmRhdGFodWIubW9kZWwuUmVzb3VyY+UBAAEAAAEAUmVzb3VyY+UBAAEBAAGAAQACQ29uY2Vw9AEAAWlvLmludGluby5kYXRhaHViLm1vZGVsLk1lc3NhZ+UBAIQBAgD+////DwBBdHRyaWJ1dOX+////DwBDb21wb25lbvT+////DwBNZXNzYWdlJEhh8wAAAQBNZXNzYWflAQABAQABgAEAAkNvbmNlcPQBAAGkaW8uaW50aW5vLmRhdGFodWIubW9kZWwuTWVzc2FnZSRIYXMBAAEAAAAATWVzc2FnZSRIYfMBAAEBAAGAAQACQ29uY2Vw9AEAggEDAG11bHRpcGzlAQCCBQABrGlvLmludGluby5kYXRhaHViLm1vZGVsLk1lc3NhZ2UkRXh0ZW5zaW9uT2YBAAEAAQAATWVzc2FnZSRFeHRlbnNpb25P5gEAAQEAAYABAAJGYWNl9AEAAappby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5NZXNzYWdlJEFzc2VydGlvbgEAAQABAABNZXNzYWdlJEFzc2VydGlv7gEAAQEAAYABAAJGYWNl9AEAAbBpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5NZXNzYWdlJFJldHJvY29tcGF0aWJsZQEAAQABAABNZXNzYWdlJFJldHJvY29tcGF0aWJs5QEAAQEAAYABAAJGYWNl9AEAAaJpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5Db21wb25lbnQBAIQBAgD+////DwBBdHRyaWJ1dOX+////DwBDb21wb25lbvT+////DwBDb21wb25lbnQkSGHzAAABAENvbXBvbmVu9AEAAQEAAYABAAJDb25jZXD0AQCCAQMAbXVsdGlwbOUBAIIFAAGmaW8uaW50aW5vLmRhdGFodWIubW9kZWwuQ29tcG9uZW50JEhhcwEAAQAAAABDb21wb25lbnQkSGHzAQABAQABgAEAAkNvbmNlcPQBAIIBAwBtdWx0aXBs5QEAggUAAa5pby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5Db21wb25lbnQkRXh0ZW5zaW9uT2YBAAEAAQAAQ29tcG9uZW50JEV4";
	}

	private static String stash2() {
		return "dGVuc2lvbk/mAQABAQABgAEAAkZhY2X0AQABomlvLmludGluby5kYXRhaHViLm1vZGVsLkF0dHJpYnV0ZQEAAQAAAABBdHRyaWJ1dOUBAAEBAAFEYXThAQACQ29uY2Vw9AEAAWlvLmludGluby5kYXRhaHViLm1vZGVsLkRhdOEBAAEBAAAARGF04QEAAQEAAYABAAJDb25jZXD0AQABomlvLmludGluby5kYXRhaHViLm1vZGVsLkRhdGEkTGlzdAEAAQABAABEYXRhJExpc/QBAAEBAAGAAQACRmFjZfQBAAGiaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRGF0YSRUeXBlAQABAQEAAERhdGEkVHlw5QEAAQEAAYABAAJGYWNl9AEAhAEDAHByaW1pdGl25QEAggMAtmlvLmludGluby5kYXRhaHViLm1vZGVsLm5hdGl2ZXMuZGF0YS50eXBlLlByaW1pdGl2ZV8wc2l65QEAggIAAG1heFNpeuUBAIICAIABomlvLmludGluby5kYXRhaHViLm1vZGVsLkRhdGEkUmVhbAEAAQABAABEYXRhJFJlYewBAAEBAAFEYXRhJFR5cOUBAAJGYWNl9AEAhQEDAGRlZmF1bHRWYWx15QEAggoAAAAAAAAAAAB0eXDlAQCCAwCxaW8uaW50aW5vLmRhdGFodWIubW9kZWwubmF0aXZlcy5kYXRhLnJlYWwuVHlwZV8wcHJpbWl0aXblAQCCAwC2aW8uaW50aW5vLmRhdGFodWIubW9kZWwubmF0aXZlcy5kYXRhLnJlYWwuUHJpbWl0aXZlXzBzaXrlAQCCAgCAAaVpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5EYXRhJEludGVnZXIBAAEAAQAARGF0YSRJbnRlZ2XyAQABAQABRGF0YSRUeXDlAQACRmFjZfQBAIYBAwBkZWZhdWx0VmFsdeUBAIICAAB0eXDlAQCCAwC0aW8uaW50aW5vLmRhdGFodWIubW9kZWwubmF0aXZlcy5kYXRhLmludGVnZXIuVHlwZV8wcHJpbWl0aXblAQCCAwC5aW8uaW50aW5vLmRhdGFodWIubW9kZWwubmF0aXZlcy5kYXRhLmludGVnZXIuUHJpbWl0aXZlXzBzaXrlAQCCAgBAbWF4U2l65QEAggIAQKlpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5EYXRhJExvbmdJbnRlZ2VyAQABAAEAAERhdGEkTG9uZ0ludGVnZfIBAAEBAAFEYXRhJFR5cOUBAAJGYWNl9AEAhgEDAGRlZmF1bHRWYWx15QEAggkAAHR5cOUBAIIDALhpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5uYXRpdmVzLmRhdGEubG9uZ2ludGVnZXIuVHlwZV8wcHJpbWl0aXblAQCCAwC9aW8uaW50aW5vLmRhdGFodWIubW9kZWwubmF0aXZlcy5kYXRhLmxvbmdpbnRlZ2VyLlByaW1pdGl2ZV8wc2l65QEAggIAgAFtYXhTaXrlAQCCAgCAAWlvLmludGluby5kYXRhaHViLm1vZGVsLkRhdGEkSeQBAAEAAQAARGF0YSRJ5AEAAQEAAURhdGEkVHlw5QEAAkZhY2X0AQCCAQMAdHlw5QEAggMAr2lvLmludGluby5kYXRhaHViLm1vZGVsLm5hdGl2ZXMuZGF0YS5pZC5UeXBlXzCiaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRGF0YSRCb29sAQABAAEAAERhdGEkQm9v7AEAAQEAAURhdGEkVHlw5QEAAkZhY2X0AQCFAQMAZGVmYXVsdFZhbHXlAQCCBQAAdHlw5QEAggMAsWlvLmludGluby5kYXRhaHViLm1vZGVsLm5hdGl2ZXMuZGF0YS5ib29sLlR5cGVfMHByaW1pdGl25QEAggMAtmlvLmludGluby5kYXRhaHViLm1vZGVsLm5hdGl2ZXMuZGF0YS5ib29sLlByaW1pdGl2ZV8wc2l65QEAggIABKJpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5EYXRhJFRleHQBAAEAAQAARGF0YSRUZXj0AQABAQABRGF0YSRUeXDlAQACRmFjZfQBAIIBAwB0eXDlAQCCAwCxaW8uaW50aW5vLmRhdGFodWIubW9kZWwubmF0aXZlcy5kYXRhLnRleHQuVHlwZV8womlvLmludGluby5kYXRhaHViLm1vZGVsLkRhdGEkRGF0ZQEAAQABAABEYXRhJERhdOUBAAEBAAFEYXRhJFR5cOUBAAJGYWNl9AEAhAEDAGZvcm1h9AEAggMAZGQvTU0veXl5+XR5cOUBAIIDALFpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5uYXRpdmVzLmRhdGEuZGF0ZS5UeXBlXzBzaXrlAQCCAgAgpmlvLmludGluby5kYXRhaHViLm1vZGVsLkRhdGEkRGF0ZVRpbWUBAAEAAQAARGF0YSREYXRlVGlt5QEAAQEAAURhdGEkVHlw5QEAAkZhY2X0AQCFAQMAZm9ybWH0AQCCAwBkZC9NTS95eXl5IEhIOm1tOnPzdHlw5QEAggMAtWlvLmludGluby5kYXRhaHViLm1vZGVsLm5hdGl2ZXMuZGF0YS5kYXRldGltZS5UeXBlXzBwcmVjaXNpb+4BAIIDAE1pbGxp83NpeuUBAIICAIABomlvLmludGluby5kYXRhaHViLm1vZGVsLkRhdGEkV29yZAEAAQABAABEYXRhJFdvcuQBAAEBAAFEYXRhJFR5cOUBAAJGYWNl9AEAgwEDAHR5cOUBAIIDALFpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5uYXRpdmVzLmRhdGEud29yZC5UeXBlXzBzaXrlAQCCAgAgaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRW50aXT5AQCEAQIA/v///w8AU3RydWP0/v///w8ARW50aXR5JEF0dHJpYnV05f7///8PAEVudGl0eSRNZXRob+QAAAEARW50aXT5AQABAQABgAEAAkNvbmNlcPQBAAGpaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRW50aXR5JEF0dHJpYnV0ZQEAAQAAAABFbnRpdHkkQXR0cmlidXTlAQABAQABRW50aXR5RGF04QEAAkNvbmNlcPQBAAGmaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRW50aXR5JE1ldGhvZAEAAQAAAABFbnRpdHkkTWV0aG/kAQABAQABRXhwcmVzc2lv7gEAAkNvbmNlcPQBAAGraW8uaW50aW5vLmRhdGFodWIubW9kZWwuRW50aXR5JEV4dGVuc2lvbk9mAQABAAEAAEVudGl0eSRFeHRlbnNpb25P5gEAAQEAAYABAAJGYWNl9AEAAahpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5FbnRpdHkkQWJzdHJhY3QBAAEAAQAARW50aXR5JEFic3RyYWP0AQABAQABgAEAAkZhY2X0AQABqWlvLmludGluby5kYXRhaHViLm1vZGVsLkVudGl0eSREZWNvcmFibGUBAAEAAQAARW50aXR5JERlY29yYWJs5QEAAQEAAYABAAJGYWNl9AEAAWlvLmludGluby5kYXRhaHViLm1vZGVsLlN0cnVj9AEAhAECAP7///8PAFN0cnVjdCRBdHRyaWJ1dOX+////DwBTdHJ1Y3QkTWV0aG/k/v///w8AU3RydWP0AAABAFN0cnVj9AEAAQEAAYABAAJDb25jZXD0AQCCAQMAbXVsdGlwbOUBAIIFAAGpaW8uaW50aW5vLmRhdGFodWIubW9kZWwuU3RydWN0JEF0dHJpYnV0ZQEAAQAAAABTdHJ1Y3QkQXR0cmlidXTlAQABAQABRW50aXR5RGF04QEAAkNvbmNlcPQBAAGmaW8uaW50aW5vLmRhdGFodWIubW9kZWwuU3RydWN0JE1l";
	}

	private static String stash3() {
		return "dGhvZAEAAQAAAABTdHJ1Y3QkTWV0aG/kAQABAQABRXhwcmVzc2lv7gEAAkNvbmNlcPQBAAGjaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRXhwcmVzc2lvbgEAAQEAAQBFeHByZXNzaW/uAQABAQABgAEAAkNvbmNlcPQBAAGraW8uaW50aW5vLmRhdGFodWIubW9kZWwuRXhwcmVzc2lvbiRQcml2YXRlAQABAAEAAEV4cHJlc3Npb24kUHJpdmF05QEAAQEAAYABAAJGYWNl9AEAAappby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5FeHByZXNzaW9uJEdldHRlcgEAAQEBAABFeHByZXNzaW9uJEdldHRl8gEAAQEAAYABAAJGYWNl9AEAAbBpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5FeHByZXNzaW9uJERvdWJsZUdldHRlcgEAAQABAABFeHByZXNzaW9uJERvdWJsZUdldHRl8gEAAQEAAUV4cHJlc3Npb24kR2V0dGXyAQACRmFjZfQBAAGxaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRXhwcmVzc2lvbiRJbnRlZ2VyR2V0dGVyAQABAAEAAEV4cHJlc3Npb24kSW50ZWdlckdldHRl8gEAAQEAAUV4cHJlc3Npb24kR2V0dGXyAQACRmFjZfQBAAGuaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRXhwcmVzc2lvbiRMb25nR2V0dGVyAQABAAEAAEV4cHJlc3Npb24kTG9uZ0dldHRl8gEAAQEAAUV4cHJlc3Npb24kR2V0dGXyAQACRmFjZfQBAAGxaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRXhwcmVzc2lvbiRCb29sZWFuR2V0dGVyAQABAAEAAEV4cHJlc3Npb24kQm9vbGVhbkdldHRl8gEAAQEAAUV4cHJlc3Npb24kR2V0dGXyAQACRmFjZfQBAAGuaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRXhwcmVzc2lvbiRUZXh0R2V0dGVyAQABAAEAAEV4cHJlc3Npb24kVGV4dEdldHRl8gEAAQEAAUV4cHJlc3Npb24kR2V0dGXyAQACRmFjZfQBAAGuaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRXhwcmVzc2lvbiREYXRlR2V0dGVyAQABAAEAAEV4cHJlc3Npb24kRGF0ZUdldHRl8gEAAQEAAUV4cHJlc3Npb24kR2V0dGXyAQACRmFjZfQBAAGyaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRXhwcmVzc2lvbiREYXRlVGltZUdldHRlcgEAAQABAABFeHByZXNzaW9uJERhdGVUaW1lR2V0dGXyAQABAQABRXhwcmVzc2lvbiRHZXR0ZfIBAAJGYWNl9AEAAbFpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5FeHByZXNzaW9uJEluc3RhbnRHZXR0ZXIBAAEAAQAARXhwcmVzc2lvbiRJbnN0YW50R2V0dGXyAQABAQABRXhwcmVzc2lvbiRHZXR0ZfIBAAJGYWNl9AEAAbdpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5FeHByZXNzaW9uJEZ1bmN0aW9uJFJldHVyblR5cGUBAAEAAAAARXhwcmVzc2lvbiRGdW5jdGlvbiRSZXR1cm5UeXDlAQABAQABRW50aXR5RGF04QEAAkNvbmNlcPQBAAG2aW8uaW50aW5vLmRhdGFodWIubW9kZWwuRXhwcmVzc2lvbiRGdW5jdGlvbiRQYXJhbWV0ZXIBAAEAAAAARXhwcmVzc2lvbiRGdW5jdGlvbiRQYXJhbWV0ZfIBAAEBAAFFbnRpdHlEYXThAQACQ29uY2Vw9AEAAaxpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5FeHByZXNzaW9uJEZ1bmN0aW9uAQCDAQIAAgJFeHByZXNzaW9uJEZ1bmN0aW9uJFJldHVyblR5cOX+////DwBFeHByZXNzaW9uJEZ1bmN0aW9uJFBhcmFtZXRl8gABAABFeHByZXNzaW9uJEZ1bmN0aW/uAQABAQABgAEAAkZhY2X0AQABtWlvLmludGluby5kYXRhaHViLm1vZGVsLkV4cHJlc3Npb24kUm91dGluZSRQYXJhbWV0ZXIBAAEAAAAARXhwcmVzc2lvbiRSb3V0aW5lJFBhcmFtZXRl8gEAAQEAAUVudGl0eURhdOEBAAJDb25jZXD0AQABq2lvLmludGluby5kYXRhaHViLm1vZGVsLkV4cHJlc3Npb24kUm91dGluZQEAggECAP7///8PAEV4cHJlc3Npb24kUm91dGluZSRQYXJhbWV0ZfIAAQAARXhwcmVzc2lvbiRSb3V0aW7lAQABAQABgAEAAkZhY2X0AQABo2lvLmludGluby5kYXRhaHViLm1vZGVsLkVudGl0eURhdGEBAAEBAAEARW50aXR5RGF04QEAAQEAAYABAAJDb25jZXD0AQABqGlvLmludGluby5kYXRhaHViLm1vZGVsLkVudGl0eURhdGEkTGlzdAEAAQABAABFbnRpdHlEYXRhJExpc/QBAAEBAAGAAQACRmFjZfQBAAGnaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRW50aXR5RGF0YSRTZXQBAAEAAQAARW50aXR5RGF0YSRTZfQBAAEBAAGAAQACRmFjZfQBAAGoaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRW50aXR5RGF0YSRUeXBlAQABAQEAAEVudGl0eURhdGEkVHlw5QEAAQEAAYABAAJGYWNl9AEAAappby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5FbnRpdHlEYXRhJERvdWJsZQEAAQABAABFbnRpdHlEYXRhJERvdWJs5QEAAQEAAUVudGl0eURhdGEkVHlw5QEAAkZhY2X0AQABq2lvLmludGluby5kYXRhaHViLm1vZGVsLkVudGl0eURhdGEkSW50ZWdlcgEAAQABAABFbnRpdHlEYXRhJEludGVnZfIBAAEBAAFFbnRpdHlEYXRhJFR5cOUBAAJGYWNl9AEAAahpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5FbnRpdHlEYXRhJExvbmcBAAEAAQAARW50aXR5RGF0YSRMb27nAQABAQABRW50aXR5RGF0YSRUeXDlAQACRmFjZfQBAAGraW8uaW50aW5vLmRhdGFodWIubW9kZWwuRW50aXR5RGF0YSRCb29sZWFuAQABAAEAAEVudGl0eURhdGEkQm9vbGVh7gEAAQEAAUVudGl0eURhdGEkVHlw5QEAAkZhY2X0AQABqGlvLmludGluby5kYXRhaHViLm1vZGVsLkVudGl0eURhdGEkVGV4dAEAAQABAABFbnRpdHlEYXRhJFRlePQBAAEBAAFFbnRpdHlEYXRhJFR5cOUBAAJGYWNl9AEAAahpby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5FbnRpdHlEYXRhJERhdGUBAAEAAQAARW50aXR5RGF0YSREYXTlAQABAQABRW50aXR5RGF0YSRUeXDlAQACRmFjZfQBAIIBAwBmb3JtYfQBAIIDAGRkL01NL3l5efmsaW8uaW50aW5vLmRhdGFodWIubW9kZWwuRW50aXR5RGF0YSREYXRlVGltZQEAAQABAABFbnRpdHlEYXRhJERhdGVUaW3lAQABAQABRW50aXR5RGF0YSRUeXDlAQACRmFjZfQBAIIBAwBmb3JtYfQBAIIDAGRkL01NL3l5eXkgSEg6bW06c/OraW8uaW50aW5vLmRhdGFodWIubW9kZWwuRW50aXR5RGF0YSRJbnN0YW50AQABAAEAAEVudGl0eURhdGEkSW5zdGFu9AEAAQEAAUVudGl0eURhdGEkVHlw5QEAAkZhY2X0AQABqGlvLmludGluby5kYXRhaHViLm1vZGVs";
	}

	private static String stash4() {
		return "LkVudGl0eURhdGEkV29yZAEAAQABAABFbnRpdHlEYXRhJFdvcuQBAAEBAAFFbnRpdHlEYXRhJFR5cOUBAAJGYWNl9AEAAappby5pbnRpbm8uZGF0YWh1Yi5tb2RlbC5FbnRpdHlEYXRhJEVudGl0eQEAAQABAABFbnRpdHlEYXRhJEVudGl0+QEAAQEAAUVudGl0eURhdGEkVHlw5QEAAkZhY2X0AQABp2lvLmludGluby5kYXRhaHViLm1vZGVsLkVudGl0eURhdGEkTWFwAQABAAEAAEVudGl0eURhdGEkTWHwAQABAQABRW50aXR5RGF0YSRUeXDlAQACRmFjZfQBAIIBAwB0eXDlAQCCAwC2aW8uaW50aW5vLmRhdGFodWIubW9kZWwubmF0aXZlcy5lbnRpdHlkYXRhLm1hcC5UeXBlXzABAI4BAgACAEJyb2tl8gIARGF0YWxha+X+////DwBEYXRhbWFy9P7///8PAFRlcm1pbmHs/v///w8ATmFtZXNwYWPl/v///w8AU2Vuc2/y/v///w8AUmVzb3VyY+X+////DwBNZXNzYWfl/v///w8AQ29tcG9uZW70/v///w8ARW50aXT5/v///w8AU3RydWP0/v///w8ARXhwcmVzc2lv7v7///8PAEVudGl0eURhdOFQcm90Ze8BAAFNb2RlbC5zdGFz6AEAAYA=";
	}

	/**
	 * Bundles three callbacks for one index entry so update(), addNode$ and removeNode$ can handle
	 * every concept the same way through _index. The wrapper methods are package-private and
	 * simply forward to the callbacks.
	 */
	public static class Indexer {
		Add add;
		Remove remove;
		IndexClear clear;

		public Indexer(Add add, Remove remove, IndexClear clear) {
			this.add = add;
			this.remove = remove;
			this.clear = clear;
		}

		void add(Node node) {
			add.add(node);
		}

		void remove(Node node) {
			remove.remove(node);
		}

		void clear() {
			clear.clear();
		}
	}

	/**
	 * Single-method interfaces so _fillIndex can pass each callback as a lambda.
	 */
	interface Add {
	    void add(Node node);
	}

	interface Remove {
	    void remove(Node node);
	}

	interface IndexClear {
	    void clear();
	}
}
