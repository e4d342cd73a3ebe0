/*
 * Tests the NessGraph view over a Graph. It covers one view per graph, localized messages and
 * resource lookup, the language definition read from its stash, creation and lookup of every root
 * kind, and clearing. Roots are made with create(area, name) and found again through the view's
 * per-kind accessors and through the graph's id lookup, whose ids take the form area#name. A view
 * created after its roots still indexes them, and update leaves the found roots unchanged.
 */
package io.mitenix.datahub.model;

import io.mitenix.datahub.model.rules.Scale;
import io.mitenix.magritte.framework.Graph;
import io.mitenix.magritte.io.model.Concept;
import io.mitenix.magritte.io.model.Stash;
import io.mitenix.magritte.io.model.Variable;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class NessGraphTest {
	private final Graph graph = new Graph();
	private final NessGraph ness = graph.as(NessGraph.class);

	@Test
	void opensOneNessGraphOverAGraphWithTheNessBundleRegistered() {
		// Asking the same graph twice gives the same view, not a new wrapper.
		assertSame(ness, graph.as(NessGraph.class));
		assertSame(graph, ness.core$());
		// In English the logo key maps to a resource path; in French the key comes back unchanged.
		assertEquals("ness/logo.txt", ness.i18n$().message("en", "logo"));
		assertEquals("logo", ness.i18n$().message("fr", "logo"));
	}

	@Test
	void findsAResourceByItsI18nMessage() {
		// The English message names an existing resource file, while the French one, being the
		// bare key, finds none and gives null.
		assertTrue(ness.resourceAsMessage$("en", "logo").getPath().endsWith("ness/logo.txt"));
		assertNull(ness.resourceAsMessage$("fr", "logo"));
	}

	@Test
	void readsTheLanguageDefinition() {
		Stash[] language = AbstractGraph._language();
		assertEquals(1, language.length);
		Stash stash = language[0];
		assertEquals("Proteo", stash.language);
		assertEquals("Model.stash", stash.path);
		// The Proteo stash declares 104 concepts.
		assertEquals(104, stash.concepts.size());
		assertEquals(List.of("Broker", "Datalake", "Datamart", "Terminal", "Namespace", "Sensor", "Resource", "Message",
				"Component", "Entity", "Struct", "Expression", "EntityData"), stash.contentRules.stream().map(r -> r.type).collect(Collectors.toList()));
		// Broker, the first content rule, allows one root, while Datamart, the third, is
		// unbounded.
		assertEquals(1, stash.contentRules.get(0).max);
		assertEquals(Integer.MAX_VALUE, stash.contentRules.get(2).max);
		Concept snapshots = concept(stash, "Datamart$Snapshots");
		assertEquals(List.of("scale", "firstDayOfWeek", "maxCount"), snapshots.variables.stream().map(v -> v.name).collect(Collectors.toList()));
		// The snapshot defaults are a None scale, MONDAY as the first day and -1 as the max count.
		assertEquals(List.of(List.of("None"), List.of("MONDAY"), List.of(-1)), snapshots.variables.stream().map(v -> v.values).collect(Collectors.toList()));
		Concept real = concept(stash, "Data$Real");
		// Real is a concrete aspect derived from Data$Type, and its size defaults to 64.
		assertEquals("Data$Type", real.parent);
		assertTrue(real.isAspect);
		assertFalse(real.isAbstract);
		Variable size = real.variables.stream().filter(v -> v.name.equals("size")).findFirst().orElseThrow();
		assertEquals(List.of(64), size.values);
	}

	private static Concept concept(Stash stash, String name) {
		return stash.concepts.stream().filter(c -> c.name.equals(name)).findFirst().orElseThrow();
	}

	@Test
	void createsRootsOfEveryKindAndFindsThem() {
		Broker broker = ness.create("Infrastructure", "broker").broker();
		Datalake datalake = ness.create("Infrastructure", "lake").datalake(Scale.Hour);
		Datamart sales = ness.create("Marts", "sales").datamart();
		Datamart stock = ness.create("Marts", "stock").datamart();
		Terminal terminal = ness.create("Terminals").terminal();
		Namespace namespace = ness.create().namespace();
		Sensor sensor = ness.create("Sensors", "thermometer").sensor();
		Resource resource = ness.create("Misc", "logo").resource();
		Message message = ness.create("Messages", "Order").message();
		Component component = ness.create("Messages", "Line").component();
		Entity entity = ness.create("Entities", "Customer").entity();
		Struct struct = ness.create("Entities", "Address").struct();

		assertSame(broker, ness.broker());
		assertSame(datalake, ness.datalake());
		assertEquals(Scale.Hour, datalake.scale());
		assertEquals(List.of(sales, stock), ness.datamartList());
		assertEquals(List.of(stock), ness.datamartList(d -> d.core$().name().equals("stock")).collect(Collectors.toList()));
		assertSame(stock, ness.datamart(1));
		assertThrows(IndexOutOfBoundsException.class, () -> ness.datamart(2));
		assertEquals(List.of(terminal), ness.terminalList());
		assertEquals(List.of(namespace), ness.namespaceList());
		assertEquals(List.of(sensor), ness.sensorList());
		assertEquals(List.of(resource), ness.resourceList());
		assertEquals(List.of(message), ness.messageList());
		assertEquals(List.of(component), ness.componentList());
		assertEquals(List.of(entity), ness.entityList());
		assertEquals(List.of(struct), ness.structList());
		// A root's id is its area and its name joined by '#'.
		assertEquals("Marts#sales", sales.core$().id());
		assertSame(sales, graph.load("Marts#sales").as(Datamart.class));
		// create() with no arguments puts the namespace in the Misc area.
		assertTrue(namespace.core$().id().startsWith("Misc#"));

		// After update, the same roots are found in the same order.
		ness.update();
		assertEquals(List.of(sales, stock), ness.datamartList());
		assertSame(broker, ness.broker());
	}

	@Test
	void aWrapperMadeAfterTheRootsIndexesThem() {
		Graph other = new Graph();
		// The root is created on the plain graph before any NessGraph view exists.
		Message order = other.createRoot(Message.class, "Messages", "Order");
		assertEquals(List.of(order), other.as(NessGraph.class).messageList());
		// The root's graph() returns that same later view.
		assertSame(other.as(NessGraph.class), order.graph());
	}

	@Test
	void clearsTheRootsThatMatch() {
		Datamart sales = ness.create("Marts", "sales").datamart();
		Datamart stock = ness.create("Marts", "stock").datamart();
		Entity customer = sales.create("Customer").entity();
		ness.create("Infrastructure", "broker").broker();
		ness.clear().datamart(d -> d.core$().name().equals("sales"));
		assertEquals(List.of(stock), ness.datamartList());
		// Clearing removes the sales root and keeps the remaining roots in creation order.
		assertEquals(List.of(stock.core$(), ness.broker().core$()), graph.rootList());
		assertNull(graph.load("Marts#sales"));
		// The cleared datamart's Customer entity can no longer be loaded either.
		assertNull(graph.load(customer.core$().id()));

		ness.broker().delete$();
		// Deleting the broker leaves the single-root accessor null.
		assertNull(ness.broker());
		ness.clear().datamart(d -> true);
		assertTrue(ness.datamartList().isEmpty());
	}
}
