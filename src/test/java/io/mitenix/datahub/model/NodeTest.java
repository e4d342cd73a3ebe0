/*
 * Tests how values, deletions and variables flow through the nodes of a model graph. Each test
 * instance builds one graph, wraps it as NessGraph and creates the root datamart Marts#sales. The
 * first test feeds stored values through Node.load and reads them back through typed accessors.
 * The second deletes a component and checks both its owner and id lookup. The third reads the
 * merged variable map of nodes that have one or more layers.
 */
package io.mitenix.datahub.model;

import io.mitenix.datahub.model.rules.DayOfWeek;
import io.mitenix.datahub.model.rules.SnapshotScale;
import io.mitenix.magritte.framework.Graph;
import io.mitenix.magritte.framework.Layer;
import io.mitenix.magritte.framework.Node;
import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class NodeTest {
	private final Graph graph = new Graph();
	private final NessGraph ness = graph.as(NessGraph.class);
	/**
	 * A root's id is its stash, '#', then its name, so this one is Marts#sales; each component
	 * appends '$' and its own name.
	 */
	private final Datamart sales = ness.create("Marts", "sales").datamart();

	/**
	 * A stored expression: its class is named in the stored values and bound to its namespace.
	 */
	public static class QualifiedName implements io.mitenix.magritte.framework.Expression<String> {
		/**
		 * FunctionLoader sets this by reflectively calling the public self(Layer) right after
		 * building the instance, so value() must not be read before loading.
		 */
		private Namespace self;

		public String value() {
			// For the namespace named sales this yields io.shop.sales.
			return "io.shop." + self.core$().name();
		}

		public void self(Layer context) {
			self = (Namespace) context;
		}
	}

	@Test
	void loadsStoredValuesThroughTheLoaders() {
		Datamart.Snapshots snapshots = sales.create().snapshots();
		Node node = snapshots.core$();
		// Text is mapped to the constant of that name, while a constant itself, as on the next
		// line, is passed through unchanged.
		node.load(snapshots, "scale", List.of("Month"));
		node.load(snapshots, "firstDayOfWeek", List.of(DayOfWeek.FRIDAY));
		node.load(snapshots, "maxCount", List.of("12"));
		Attribute amount = ness.create("Messages", "Order").message().create("amount").attribute();
		Data.Real real = amount.asReal();
		amount.core$().load(real, "defaultValue", List.of("2.5"));
		// A typed Long is accepted here, just as text like "12" is parsed elsewhere.
		amount.core$().load(real, "size", List.of(64L));
		Data.DateTime ts = amount.asDateTime();
		amount.core$().load(ts, "precision", List.of("Minutes"));
		EntityData.Instant since = sales.create("Customer").entity().create("since").attribute().asInstant(() -> "Instant");
		since.core$().load(since, "defaultValue", List.of("2026-01-01T00:00:00Z"));
		Datamart stock = ness.create("Marts", "stock").datamart();
		Terminal.Datamarts datamarts = ness.create("Terminals", "shop").terminal().create().datamarts(List.of());
		// An id is resolved in this node's graph, and a layer is taken through its own node; the
		// given order is kept, so stock comes before sales.
		datamarts.core$().load(datamarts, "list", List.of("Marts#stock", sales));
		datamarts.core$().load(datamarts, "autoLoad", List.of("true"));
		Namespace namespace = ness.create("Model", "sales").namespace();
		namespace.core$().load(namespace, "qn", List.of(QualifiedName.class.getName()));

		assertEquals(SnapshotScale.Month, snapshots.scale());
		assertEquals(DayOfWeek.FRIDAY, snapshots.firstDayOfWeek());
		assertEquals(12, snapshots.maxCount());
		assertEquals(2.5, real.defaultValue());
		assertEquals(64, real.size());
		assertEquals(Data.DateTime.Precision.Minutes, ts.precision());
		assertEquals(Instant.parse("2026-01-01T00:00:00Z"), since.defaultValue());
		assertEquals(List.of(stock, sales), datamarts.list());
		assertTrue(datamarts.autoLoad());
		assertEquals("io.shop.sales", namespace.qn());

		assertThrows(IllegalArgumentException.class, () -> node.load(snapshots, "scale", List.of("Fortnight")));
		assertThrows(IndexOutOfBoundsException.class, () -> node.load(snapshots, "maxCount", Collections.emptyList()));
		// An unknown class name fails reflectively and surfaces as IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> namespace.core$().load(namespace, "qn", List.of("io.shop.Missing")));
	}

	@Test
	void aDeletedComponentLeavesItsOwnerAndTheGraph() {
		Entity customer = sales.create("Customer").entity();
		Entity product = sales.create("Product").entity();
		Entity.Attribute name = customer.create("name").attribute();
		assertEquals("Marts#sales$Customer$name", name.core$().id());
		assertSame(name, graph.load("Marts#sales$Customer$name").as(Entity.Attribute.class));

		// Deleting tells each layer of the owner to drop the node, then removes the node's id and,
		// recursively, its components' ids from the graph.
		customer.delete$();

		assertEquals(List.of(product), sales.entityList());
		assertEquals(List.of(product.core$()), sales.core$().componentList());
		assertNull(graph.load("Marts#sales$Customer"));
		assertNull(graph.load("Marts#sales$Customer$name"));
		assertSame(product, graph.load("Marts#sales$Product").as(Entity.class));
	}

	@Test
	void readsTheVariablesOfEveryLayerOfAnElement() {
		Attribute amount = ness.create("Messages", "Order").message().create("amount").attribute();
		amount.asReal().size(64).type(() -> "double");
		Datamart.Snapshots snapshots = sales.create().snapshots().scale(SnapshotScale.Day).maxCount(7);
		Timeline timeline = sales.create("visits").timeline(null);

		Map<String, List<?>> variables = amount.core$().variables();
		// Node.variables merges each layer's map in layer order with putAll, so a key repeated by
		// a later layer would replace the earlier one.
		assertEquals(List.of("type", "primitive", "size", "maxSize", "defaultValue"), List.copyOf(variables.keySet()));
		assertEquals(List.of(64), variables.get("size"));
		assertEquals(List.of(0.0), variables.get("defaultValue"));
		assertEquals("double", ((io.mitenix.magritte.framework.Expression<?>) variables.get("type").get(0)).value());
		Map<String, List<?>> expected = new LinkedHashMap<>();
		expected.put("scale", List.of(SnapshotScale.Day));
		// An unset enum variable reads as one null element, while the timeline's null entity below
		// reads as an empty list.
		expected.put("firstDayOfWeek", Collections.singletonList(null));
		expected.put("maxCount", List.of(7));
		assertEquals(expected, snapshots.core$().variables());
		assertEquals(Map.of("entity", List.of()), timeline.core$().variables());
		assertTrue(sales.core$().variables().isEmpty());
	}
}
