/*
 * Tests the two ways a timeline gets its data. A raw aspect maps sensor magnitudes from a
 * measurement tank onto entity attributes. A cooked aspect builds time series over message tanks,
 * with counts, differences, joins and time shifts. Aspects of the same node share that node's
 * data, so a change made through one view shows in the others.
 */
package io.mitenix.datahub.model;

import io.mitenix.datahub.model.rules.Scale;
import io.mitenix.magritte.framework.Graph;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class TimelineTest {
	/**
	 * JUnit creates a new instance for each test, so every test starts from a fresh graph that
	 * setUp fills.
	 */
	private final NessGraph ness = new Graph().as(NessGraph.class);
	private Datalake lake;
	private Entity customer;
	private Timeline timeline;

	@BeforeEach
	void setUp() {
		lake = ness.create("Lake", "lake").datalake(Scale.Day);
		Datamart mart = ness.create("Marts", "sales").datamart();
		customer = mart.create("Customer").entity();
		timeline = mart.create("activity").timeline(customer);
	}

	@Test
	void rawTimelineReadsAMeasurementTankIntoEntityAttributes() {
		Datalake.Tank.Measurement weather = lake.create("weather").tank().asMeasurement();
		Sensor thermometer = ness.create("Sensors", "thermometer").sensor();
		Sensor.Magnitude temperature = thermometer.create("temperature").magnitude("t");
		Sensor.Magnitude humidity = thermometer.create("humidity").magnitude("h");
		Entity.Attribute heat = customer.create("heat").attribute();
		Entity.Attribute damp = customer.create("damp").attribute();
		// The raw aspect does not exist until asRaw is given a tank.
		assertNull(timeline.asRaw());

		Timeline.Raw raw = timeline.asRaw(weather);
		// The magnitude comes first and the entity attribute second: from() returns heat and
		// magnitude() returns temperature.
		Timeline.Raw.Attribute first = raw.create("first").attribute(temperature, heat);
		raw.create("second").attribute(humidity, damp);

		assertSame(weather, timeline.asRaw().tank());
		assertSame(customer, raw.entity());
		assertEquals(2, raw.attributeList().size());
		assertSame(heat, raw.attribute(0).from());
		assertSame(humidity, raw.attribute(a -> a.from() == damp).magnitude());
		assertSame(timeline, raw.asTimeline());
		// The same timeline is also an indicator over customer, and removing the raw aspect below
		// leaves that in place.
		assertSame(customer, timeline.asIndicator().entity());

		raw.clear().attribute(a -> a == first);
		assertEquals(1, raw.attributeList().size());
		timeline.removeRaw();
		assertFalse(timeline.isRaw());
		assertTrue(timeline.isIndicator());
	}

	@Test
	void cookedTimeSeriesCountsAndShiftsMessageTanks() {
		Datalake.Tank.Message orders = lake.create("orders").tank().asMessage();
		Datalake.Tank.Message refunds = lake.create("refunds").tank().asMessage();
		Datalake.Tank.Message visits = lake.create("visits").tank().asMessage();
		Message order = ness.create("Messages", "Order").message();
		Attribute customerId = order.create("customerId").attribute();
		Attribute clientId = order.create("clientId").attribute();

		Timeline.Cooked cooked = timeline.asCooked();
		Timeline.Cooked.TimeSeries series = cooked.create("orders").timeSeries(orders).entityId(customerId);
		series.create().attribute("country");
		// The count is another layer of the series node, so it shares the tank, the entity id and
		// the attribute list: country, added on the series, and channel, added on the count, show
		// up together.
		Timeline.Cooked.TimeSeries.Count count = series.asCount();
		count.create().attribute("channel");
		Timeline.Cooked.TimeSeries.Count.Difference difference = count.create().difference(refunds, clientId);
		Timeline.Cooked.TimeSeries.Count.Join join = count.create().join(visits, customerId);
		Timeline.Cooked.TimeSeries.TimeShift shift = series.asTimeShift(refunds, clientId);

		assertSame(customer, cooked.entity());
		assertSame(series, cooked.timeSeries(0));
		assertSame(orders, count.tank());
		assertSame(customerId, count.entityId());
		assertEquals(List.of("country", "channel"), count.attributeList().stream().map(a -> a.value()).toList());
		assertSame(refunds, count.difference(0).tank());
		assertSame(clientId, difference.entityId());
		assertSame(join, count.join(0));
		// Differences and joins share one operation list in creation order, so clearing every
		// difference leaves only the join.
		assertEquals(List.of(difference, join), count.operationList());
		assertSame(refunds, shift.withTank());
		// The shift keeps the series tank, orders, and adds refunds as its second tank.
		assertSame(orders, shift.tank());
		assertSame(shift, series.asTimeShift());

		count.clear().difference(d -> true);
		assertEquals(List.of(join), count.operationList());
		assertTrue(count.differenceList().isEmpty());
		// Removing country through the shift also removes it from the series, which leaves only
		// channel.
		shift.clear().attribute(a -> a.value().equals("country"));
		assertEquals(1, series.attributeList().size());
		cooked.clear().timeSeries(s -> true);
		assertTrue(cooked.timeSeriesList().isEmpty());
	}
}
