/*
 * Builds a datamart with snapshots, two entities, a struct, a timeline and a reel over three
 * message attributes. It checks the accessors, lookups by index and by predicate, and the order of
 * components. It then clears each kind by predicate and deletes the snapshots.
 */
package io.mitenix.datahub.model;

import io.mitenix.datahub.model.rules.DayOfWeek;
import io.mitenix.datahub.model.rules.SnapshotScale;
import io.mitenix.magritte.framework.Graph;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DatamartTest {
	private final NessGraph ness = new Graph().as(NessGraph.class);

	@Test
	void holdsSnapshotsEntitiesStructsTimelinesAndReels() {
		Datamart mart = ness.create("Marts", "sales").datamart();
		// The snapshot setters chain, each returning the snapshots layer.
		Datamart.Snapshots snapshots = mart.create().snapshots().scale(SnapshotScale.Week).firstDayOfWeek(DayOfWeek.SUNDAY).maxCount(4);
		Entity customer = mart.create("Customer").entity();
		Entity product = mart.create("Product").entity();
		Struct address = mart.create("Address").struct();
		Timeline visits = mart.create("visits").timeline(customer);
		Message order = ness.create("Messages", "Order").message();
		Attribute signals = order.create("signals").attribute();
		Attribute group = order.create("group").attribute();
		Attribute entityId = order.create("entityId").attribute();
		Reel reel = mart.create("activity").reel(signals, group, entityId);

		assertSame(snapshots, mart.snapshots());
		assertEquals(SnapshotScale.Week, mart.snapshots().scale());
		assertEquals(List.of(customer, product), mart.entityList());
		assertSame(product, mart.entity(e -> e.core$().name().equals("Product")));
		// A predicate with no match gives null, while an index past the end throws.
		assertNull(mart.entity(e -> e.core$().name().equals("Supplier")));
		assertThrows(IndexOutOfBoundsException.class, () -> mart.entity(2));
		assertEquals(List.of(address), mart.structList());
		assertSame(customer, mart.timeline(0).entity());
		assertSame(visits, mart.timeline(t -> t.entity() == customer));
		assertSame(reel, mart.reel(0));
		// reel(signals, group, entityId) fills signals, groupSource and entitySource in that
		// order.
		assertEquals(List.of(signals, group, entityId), List.of(reel.signals(), reel.groupSource(), reel.entitySource()));
		// Components come out as snapshots, entities, struct, timeline and reel, which here is
		// also the order they were created in.
		assertEquals(List.of(snapshots.core$(), customer.core$(), product.core$(), address.core$(), visits.core$(), reel.core$()), mart.core$().componentList());

		mart.clear().entity(e -> e == customer);
		assertEquals(List.of(product), mart.entityList());
		mart.clear().timeline(t -> true);
		mart.clear().reel(r -> true);
		mart.clear().struct(s -> true);
		assertTrue(mart.timelineList().isEmpty() && mart.reelList().isEmpty() && mart.structList().isEmpty());
		snapshots.delete$();
		// Deleting the snapshots node leaves snapshots() null.
		assertNull(mart.snapshots());
	}
}
