/*
 * Covers a message's own children and its aspects. The first test adds attributes, a component and
 * has links, checks lookups and the read-only attribute list, and clears each kind by predicate.
 * The second shows that attributes, components and has links made through ExtensionOf, Assertion
 * or Retrocompatible all land in the message's own lists.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Graph;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class MessageTest {
	private final NessGraph ness = new Graph().as(NessGraph.class);

	@Test
	void holdsAttributesComponentsAndHas() {
		Message order = ness.create("Messages", "Order").message();
		Attribute id = order.create("id").attribute();
		Attribute total = order.create("total").attribute();
		Component line = order.create("Line").component();
		Component coupon = ness.create("Messages", "Coupon").component();
		// multiple(true) returns the has link, so the chain yields it.
		Message.Has lines = order.create("lines").has(line).multiple(true);
		Message.Has coupons = order.create("coupons").has(coupon);

		assertEquals(List.of(id, total), order.attributeList());
		assertEquals(List.of(line), order.componentList());
		assertEquals(List.of(lines, coupons), order.hasList());
		assertSame(coupon, order.has(1).element());
		assertTrue(order.has(h -> h.element() == line).multiple());
		// The attribute list is read-only; changes go through create and clear.
		assertThrows(UnsupportedOperationException.class, () -> order.attributeList().clear());

		// clear() removes every child of that kind that the predicate accepts.
		order.clear().has(h -> h == coupons);
		order.clear().component(c -> true);
		order.clear().attribute(a -> a == id);
		assertEquals(List.of(lines), order.hasList());
		assertTrue(order.componentList().isEmpty());
		assertEquals(List.of(total), order.attributeList());
	}

	@Test
	void extensionAssertionAndRetrocompatibleFillTheMessageLists() {
		Message base = ness.create("Messages", "Event").message();
		Message order = ness.create("Messages", "Order").message();
		assertNull(order.asExtensionOf());
		assertFalse(order.isAssertion());

		Message.ExtensionOf extension = order.asExtensionOf(base);
		Attribute ts = extension.create("ts").attribute();
		Attribute checked = order.asAssertion().create("checked").attribute();
		Component line = order.asRetrocompatible().create("Line").component();
		Message.Has lines = order.asAssertion().create("lines").has(line);

		assertSame(base, order.asExtensionOf().parent());
		assertSame(order, extension.asMessage());
		// Attributes made through the extension and through the assertion both appear in the
		// message's list, in creation order.
		assertEquals(List.of(ts, checked), order.attributeList());
		assertEquals(List.of(ts, checked), order.asRetrocompatible().attributeList());
		assertSame(line, extension.componentList(0));
		assertSame(lines, order.asAssertion().hasList(0));
		assertTrue(order.isExtensionOf() && order.isAssertion() && order.isRetrocompatible());

		// Clearing through the extension removes ts from the message itself.
		extension.clear().attribute(a -> a == ts);
		assertEquals(List.of(checked), order.attributeList());
		order.removeExtensionOf();
		order.removeAssertion();
		assertFalse(order.isExtensionOf() || order.isAssertion());
		// Removing two of the aspects leaves the third in place.
		assertTrue(order.isRetrocompatible());
	}
}
