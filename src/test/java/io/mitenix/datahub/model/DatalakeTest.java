/*
 * Checks that a datalake keeps its scale and its tanks in creation order. Each tank takes its kind
 * through an aspect that asMessage reuses, and removing an aspect or deleting a tank updates the
 * datalake.
 */
package io.mitenix.datahub.model;

import io.mitenix.datahub.model.rules.Scale;
import io.mitenix.magritte.framework.Graph;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DatalakeTest {
	private final NessGraph ness = new Graph().as(NessGraph.class);

	@Test
	void holdsItsScaleAndTanksOfEachKind() {
		Datalake lake = ness.create("Lake", "lake").datalake(Scale.Minute);
		Datalake.Tank orders = lake.create("orders").tank();
		Datalake.Tank temperatures = lake.create("temperatures").tank();
		Datalake.Tank documents = lake.create("documents").tank();
		assertFalse(orders.isMessage());

		Datalake.Tank.Message messages = orders.asMessage();
		temperatures.asMeasurement();
		documents.asResource();

		assertEquals(Scale.Minute, lake.scale());
		assertEquals(List.of(orders, temperatures, documents), lake.tankList());
		assertSame(messages, lake.tank(0).asMessage());
		assertTrue(lake.tank(1).isMeasurement() && !lake.tank(1).isMessage());
		assertTrue(lake.tank(2).isResource());
		// Only three tanks exist, so index 3 is out of range.
		assertThrows(IndexOutOfBoundsException.class, () -> lake.tank(3));

		orders.removeMessage();
		assertFalse(orders.isMessage());
		// Deleting the tank node also drops it from tankList.
		documents.delete$();
		assertEquals(List.of(orders, temperatures), lake.tankList());
	}
}
