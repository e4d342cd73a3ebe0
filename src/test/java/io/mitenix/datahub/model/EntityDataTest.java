/*
 * Types entity attributes and a routine parameter through EntityData aspects. Unlike message
 * attributes, each typing call takes a supplier that gives the type's name, and the no-argument
 * asText only reads an existing aspect. The test also covers word values, an entity reference,
 * set, list and map containers, attribute order and aspect removal.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Graph;
import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class EntityDataTest {
	private final NessGraph ness = new Graph().as(NessGraph.class);
	private final Datamart mart = ness.create("Marts", "sales").datamart();
	private final Entity customer = mart.create("Customer").entity();

	@Test
	void typesEntityAttributesAndRoutineParameters() {
		Entity country = mart.create("Country").entity();
		Entity.Attribute name = customer.create("name").attribute();
		// There is no Text aspect yet, so the plain getter returns null instead of adding one.
		assertNull(name.asText());
		EntityData.Text text = name.asText(() -> "String");
		text.core$().set(text, "defaultValue", List.of("anonymous"));
		EntityData.Integer age = customer.create("age").attribute().asInteger(() -> "int");
		age.core$().set(age, "defaultValue", List.of(18));
		EntityData.Instant since = customer.create("since").attribute().asInstant(() -> "Instant");
		since.core$().set(since, "defaultValue", List.of(Instant.EPOCH));
		EntityData.Word tier = customer.create("tier").attribute().asWord(() -> "Tier", List.of("gold", "silver"));
		// Refers to the Country entity, and type() later yields the supplied 'Country'.
		EntityData.Entity origin = customer.create("origin").attribute().asEntity(() -> "Country", country);
		Entity.Attribute tags = customer.create("tags").attribute();
		tags.asSet();
		tags.asText(() -> "String");
		Entity.Attribute phones = customer.create("phones").attribute();
		phones.asList();
		Entity.Attribute extra = customer.create("extra").attribute();
		extra.asMap();

		assertEquals("String", customer.attributeList().get(0).asText().type());
		assertEquals("anonymous", text.defaultValue());
		assertSame(name, text.asEntityData());
		assertEquals(18, age.defaultValue());
		assertEquals(Instant.EPOCH, since.defaultValue());
		assertEquals(List.of("gold", "silver"), tier.values());
		assertSame(country, origin.entity());
		assertEquals("Country", origin.type());
		// Set plus Text counts as a type. A list alone, as with phones, does not, while a map
		// alone does.
		assertTrue(tags.isSet() && tags.isText() && tags.isType() && !tags.isList());
		assertTrue(phones.isList() && !phones.isType());
		assertTrue(extra.isMap() && extra.isType());
		assertEquals(List.of("name", "age", "since", "tier", "origin", "tags", "phones", "extra"),
				customer.attributeList().stream().map(a -> a.core$().name()).toList());

		// Parameters hang off the routine aspect made from the method and accept the same typing
		// calls.
		Expression.Routine.Parameter message = customer.create("notify").method().asRoutine("send(message)").create("message").parameter();
		message.asText(() -> "String");
		assertEquals("String", message.asType().type());
		assertTrue(message.isText() && !message.isDouble());

		name.removeText();
		// removeText drops the aspect, so the getter returns null again.
		assertNull(name.asText());
	}
}
