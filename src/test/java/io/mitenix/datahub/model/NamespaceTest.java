/*
 * Builds nested namespaces holding messages, a sensor and a resource, then checks their lists,
 * indexes and qualified name. It then clears each kind and confirms the cleared nodes are gone
 * from the graph.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Graph;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class NamespaceTest {
	private final NessGraph ness = new Graph().as(NessGraph.class);

	@Test
	void holdsNamespacesMessagesSensorsAndResources() {
		Namespace shop = ness.create("Model", "shop").namespace();
		Namespace sales = shop.create("sales").namespace();
		Namespace stock = shop.create("stock").namespace();
		Message order = sales.create("Order").message();
		Message refund = sales.create("Refund").message();
		Sensor scale = shop.create("scale").sensor();
		Resource logo = shop.create("logo").resource();
		// Only sales gets a qualified-name supplier.
		sales.qn(() -> "shop.sales");

		assertEquals(List.of(sales, stock), shop.namespaceList());
		assertSame(stock, shop.namespace(n -> n.core$().name().equals("stock")));
		assertEquals(List.of(order, refund), shop.namespace(0).messageList());
		assertSame(refund, sales.message(1));
		assertEquals(List.of(scale), shop.sensorList());
		assertEquals(List.of(logo), shop.resourceList());
		assertEquals("shop.sales", sales.qn());
		// stock has no supplier, so qn() throws NullPointerException.
		assertThrows(NullPointerException.class, stock::qn);
		// Messages inside namespaces are not roots, so the graph's message list stays empty.
		assertTrue(ness.messageList().isEmpty());

		sales.clear().message(m -> m == order);
		assertEquals(List.of(refund), sales.messageList());
		shop.clear().namespace(n -> true);
		shop.clear().sensor(s -> true);
		shop.clear().resource(r -> true);
		assertTrue(shop.namespaceList().isEmpty() && shop.sensorList().isEmpty() && shop.resourceList().isEmpty());
		// Clearing the sales namespace removed its remaining message from the graph as well.
		assertNull(ness.core$().load(refund.core$().id()));
	}
}
