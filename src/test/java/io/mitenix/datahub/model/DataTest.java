/*
 * Exercises the Data aspects that type message attributes. An attribute has no type until an
 * aspect is added, and the added aspect then becomes its type and points back to it. Values
 * written through core$().set come back through the typed getters. A list aspect can sit beside a
 * value aspect, and removing the real aspect leaves the attribute untyped.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Graph;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DataTest {
	private final NessGraph ness = new Graph().as(NessGraph.class);
	private final Message order = ness.create("Messages", "Order").message();

	@Test
	void typesMessageAttributesAndHandsTheValuesOnToTheDataLayer() {
		Attribute amount = order.create("amount").attribute();
		// A fresh attribute carries no type aspect yet.
		assertNull(amount.asType());
		Data.Real real = amount.asReal();
		// Values are passed as lists, the form the set$ hooks receive.
		real.core$().set(real, "defaultValue", List.of(2.5));
		real.core$().set(real, "size", List.of(64));
		real.type(() -> "double");
		assertSame(real, amount.asType());
		assertSame(amount, real.asData());
		assertEquals(2.5, amount.asReal().defaultValue());
		assertEquals(64, real.size());
		assertEquals("double", real.type());

		Data.Integer quantity = order.create("quantity").attribute().asInteger();
		quantity.core$().set(quantity, "defaultValue", List.of(1));
		Data.LongInteger serial = order.create("serial").attribute().asLongInteger();
		serial.core$().set(serial, "defaultValue", List.of(10_000_000_000L));
		Data.Id id = order.create("id").attribute().asId();
		id.core$().set(id, "defaultValue", List.of("none"));
		Data.Bool paid = order.create("paid").attribute().asBool();
		paid.core$().set(paid, "defaultValue", List.of(true));
		Data.Text note = order.create("note").attribute().asText();
		note.core$().set(note, "defaultValue", List.of("n/a"));
		Data.Date day = order.create("day").attribute().asDate();
		day.core$().set(day, "format", List.of("yyyy-MM-dd"));
		Data.DateTime ts = order.create("ts").attribute().asDateTime();
		ts.core$().set(ts, "precision", List.of(Data.DateTime.Precision.Seconds));
		List<String> channels = new ArrayList<>(List.of("web", "store"));
		Data.Word channel = order.create("channel").attribute().asWord(channels);
		// Added after asWord, yet the later assertion still sees only two values, so the word kept
		// its own copy of the list.
		channels.add("phone");
		Attribute lines = order.create("lines").attribute();
		lines.asList();
		// List and Integer aspects coexist on one attribute, as checked below.
		lines.asInteger();

		assertEquals(1, quantity.defaultValue());
		assertEquals(10_000_000_000L, serial.defaultValue());
		assertEquals("none", id.defaultValue());
		assertTrue(paid.defaultValue());
		assertEquals("n/a", note.defaultValue());
		assertEquals("yyyy-MM-dd", day.format());
		assertEquals(Data.DateTime.Precision.Seconds, ts.precision());
		assertEquals(List.of("web", "store"), channel.values());
		// attribute(predicate) returns the word-typed attribute, and values(1) is its second word,
		// 'store'.
		assertEquals("store", order.attribute(a -> a.isWord()).asWord().values(1));
		assertTrue(lines.isList() && lines.isInteger() && !lines.isReal());
		assertSame(lines, lines.asList().asData());
		// Ten attributes were created on order, from amount to lines.
		assertEquals(10, order.attributeList().size());

		amount.removeReal();
		assertFalse(amount.isReal() || amount.isType());
		// Without a Word aspect, the no-argument asWord returns null rather than adding one.
		assertNull(amount.asWord());
	}
}
