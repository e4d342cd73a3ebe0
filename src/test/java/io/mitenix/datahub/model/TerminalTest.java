/*
 * Tests a terminal's facets. Each facet is made by an unnamed create(). The terminal publishes and
 * subscribes to message tanks and serves datamarts. Tank references are resolved against the
 * terminal's own graph rather than the graph they came from.
 */
package io.mitenix.datahub.model;

import io.mitenix.datahub.model.rules.Scale;
import io.mitenix.magritte.framework.Graph;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class TerminalTest {
	private final NessGraph ness = new Graph().as(NessGraph.class);

	@Test
	void publishesAndSubscribesTanksAndServesDatamarts() {
		Datalake lake = ness.create("Lake", "lake").datalake(Scale.Day);
		Datalake.Tank.Message orders = lake.create("orders").tank().asMessage();
		Datalake.Tank.Message payments = lake.create("payments").tank().asMessage();
		Datalake.Tank.Message alerts = lake.create("alerts").tank().asMessage();
		Datamart mart = ness.create("Marts", "sales").datamart();
		Terminal terminal = ness.create("Terminals", "shop").terminal();

		// An unnamed create() gives each facet node a generated name made of an underscore and a
		// graph-wide counter.
		Terminal.Bpm bpm = terminal.create().bpm("io.shop.bpm");
		terminal.create().publish(List.of(orders, payments));
		terminal.create().subscribe(List.of(alerts));
		terminal.create().datamarts(List.of(mart)).autoLoad(true);

		assertEquals("io.shop.bpm", terminal.bpm().namespace());
		assertNull(bpm.processStatusClass());
		assertEquals(List.of(orders, payments), terminal.publish().messageTanks());
		assertSame(payments, terminal.publish().messageTanks(1));
		assertEquals(List.of(alerts), terminal.subscribe().messageTanks());
		assertTrue(terminal.subscribe().measurementTanks().isEmpty());
		assertEquals(List.of(mart), terminal.datamarts().list());
		assertTrue(terminal.datamarts().autoLoad());
		// Only two tanks are published, so index 2 is out of range.
		assertThrows(IndexOutOfBoundsException.class, () -> terminal.publish().messageTanks(2));

		// Deleting the facet removes it from its owner, after which the accessor returns null.
		bpm.delete$();
		assertNull(terminal.bpm());
	}

	@Test
	void resolvesTanksFromAnotherGraphByTheirId() {
		NessGraph other = new Graph().as(NessGraph.class);
		// The two tanks share the id Lake#lake$orders, so publishing the other graph's tank still
		// reads back as this graph's tank.
		Datalake.Tank.Message theirs = other.create("Lake", "lake").datalake(Scale.Day).create("orders").tank().asMessage();
		Datalake.Tank.Message ours = ness.create("Lake", "lake").datalake(Scale.Day).create("orders").tank().asMessage();

		Terminal terminal = ness.create("Terminals", "shop").terminal();
		terminal.create().publish(List.of(theirs));

		assertSame(ours, terminal.publish().messageTanks(0));
	}
}
