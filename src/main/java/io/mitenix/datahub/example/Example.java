/*
 * Assembles a small sales model in a fresh graph and prints it back. It first declares an Order
 * message in a namespace, with a real amount and an id customerId. It then adds a day-scaled
 * datalake whose orders tank holds messages, a datamart whose Customer entity has a cooked
 * purchases timeline counting orders per customerId, and a terminal that publishes the tank and
 * serves the datamart. The printing half reaches each part through the NessGraph root accessors
 * and indexes rather than the local variables, so it shows what the graph itself indexed.
 */
package io.mitenix.datahub.example;

import io.mitenix.datahub.model.AbstractGraph;
import io.mitenix.datahub.model.Attribute;
import io.mitenix.datahub.model.Datalake;
import io.mitenix.datahub.model.Datamart;
import io.mitenix.datahub.model.Entity;
import io.mitenix.datahub.model.Message;
import io.mitenix.datahub.model.Namespace;
import io.mitenix.datahub.model.NessGraph;
import io.mitenix.datahub.model.Terminal;
import io.mitenix.datahub.model.Timeline;
import io.mitenix.datahub.model.rules.Scale;
import io.mitenix.magritte.framework.Graph;

import java.util.List;

/**
 * Builds a small Ness model and prints what it holds.
 */
public class Example {

	public static void main(String[] args) {
		// NessGraph is a view of the plain Graph, and every create call below goes through it, so
		// all nodes land in that one graph.
		NessGraph ness = new Graph().as(NessGraph.class);

		Namespace namespace = ness.create("Sales", "shop").namespace();
		Message order = namespace.create("Order").message();
		Attribute amount = order.create("amount").attribute();
		amount.asReal().size(64);
		Attribute customerId = order.create("customerId").attribute();
		customerId.asId();

		Datalake datalake = ness.create("Sales", "lake").datalake(Scale.Day);
		Datalake.Tank.Message orders = datalake.create("orders").tank().asMessage();

		Datamart datamart = ness.create("Sales", "mart").datamart();
		Entity customer = datamart.create("Customer").entity();
		customer.create("name").attribute().asText(() -> "String");
		// The time series reads from the message tank made above, which links the datamart's
		// timeline to the datalake.
		Timeline.Cooked.TimeSeries series = datamart.create("purchases").timeline(customer).asCooked().create("orders").timeSeries(orders);
		// The series is bound to the customerId attribute and marked as a count; the printout
		// below checks isCount and prints that attribute.
		series.entityId(customerId).asCount();

		Terminal terminal = ness.create("Sales", "web").terminal();
		terminal.create().publish(List.of(orders));
		terminal.create().datamarts(List.of(datamart));

		System.out.println("Namespace " + namespace.core$().name() + ", message " + order.core$().name() + ":");
		// The suffix is chosen in order: a real attribute shows its size, an id shows ': id', and
		// any other kind shows nothing. Here that prints 'amount: real of size 64' and
		// 'customerId: id'.
		order.attributeList().forEach(a -> System.out.println("  " + a.core$().name() + (a.isReal() ? ": real of size " + a.asReal().size() : a.isId() ? ": id" : "")));
		System.out.println("Datalake by " + ness.datalake().scale() + ", tank " + ness.datalake().tank(0).core$().name() + (ness.datalake().tank(0).isMessage() ? " of messages" : ""));
		Datamart mart = ness.datamart(0);
		Timeline timeline = mart.timeline(0);
		// The first attribute of the first entity is name, and its type is the 'String' supplied
		// when it was typed as text.
		System.out.println("Datamart " + mart.core$().name() + ": entity " + mart.entity(0).core$().name() + " with attribute "
				+ mart.entity(0).attributeList().get(0).core$().name() + " of type " + mart.entity(0).attributeList().get(0).asText().type());
		System.out.println("  timeline " + timeline.core$().name() + " of " + timeline.entity().core$().name() + ", cooked from tank "
				+ timeline.asCooked().timeSeries(0).tank().core$().name() + (timeline.asCooked().timeSeries(0).isCount() ? ", counted by " + timeline.asCooked().timeSeries(0).entityId().core$().name() : ""));
		Terminal web = ness.terminal(0);
		// messageTanks(0) and list(0) index the one-element lists handed to publish and datamarts
		// above.
		System.out.println("Terminal " + web.core$().name() + " publishes " + web.publish().messageTanks(0).core$().name() + " and serves datamart " + web.datamarts().list(0).core$().name());
		System.out.println("Language definition: " + AbstractGraph._language()[0].concepts.size() + " concepts");
	}
}
