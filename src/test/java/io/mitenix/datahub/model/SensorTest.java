/*
 * Checks that a sensor keeps its attributes and magnitudes in creation order, that each magnitude
 * holds its own attributes, and that clear() removes only the items a predicate accepts.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Graph;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class SensorTest {
	private final NessGraph ness = new Graph().as(NessGraph.class);

	@Test
	void holdsAttributesAndMagnitudesWithTheirOwnAttributes() {
		Sensor sensor = ness.create("Sensors", "thermometer").sensor();
		Sensor.Attribute brand = sensor.create("brand").attribute("Acme");
		Sensor.Attribute room = sensor.create("room").attribute("kitchen");
		Sensor.Magnitude temperature = sensor.create("temperature").magnitude("t");
		Sensor.Magnitude humidity = sensor.create("humidity").magnitude("h");
		Sensor.Magnitude.Attribute unit = temperature.create("unit").attribute("celsius");

		assertEquals(List.of(brand, room), sensor.attributeList());
		assertEquals("kitchen", sensor.attribute(1).value());
		assertEquals(List.of(temperature, humidity), sensor.magnitudeList());
		// A predicate lookup returns the first item it accepts.
		assertSame(humidity, sensor.magnitude(m -> m.id().equals("h")));
		assertEquals(List.of(unit), temperature.attributeList());
		assertTrue(humidity.attributeList().isEmpty());
		// This lookup sees only the sensor's own attributes, and celsius belongs to the
		// temperature magnitude, so it finds nothing and returns null.
		assertNull(sensor.attribute(a -> a.value().equals("celsius")));

		temperature.clear().attribute(a -> true);
		assertTrue(temperature.attributeList().isEmpty());
		sensor.clear().attribute(a -> a == brand);
		sensor.clear().magnitude(m -> m == humidity);
		assertEquals(List.of(room), sensor.attributeList());
		assertEquals(List.of(temperature), sensor.magnitudeList());
	}
}
