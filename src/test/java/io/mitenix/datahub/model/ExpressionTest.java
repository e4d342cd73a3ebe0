/*
 * Types entity methods through Expression aspects: a private flag, a text getter, a function with
 * a return type and parameters, and a routine with parameters. It then checks lookups, index
 * bounds and removal.
 */
package io.mitenix.datahub.model;

import io.mitenix.magritte.framework.Graph;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ExpressionTest {
	private final NessGraph ness = new Graph().as(NessGraph.class);
	private final Entity customer = ness.create("Marts", "sales").datamart().create("Customer").entity();

	@Test
	void entityMethodsArePrivateGettersFunctionsOrRoutines() {
		Entity.Method fullName = customer.create("fullName").method();
		Entity.Method discount = customer.create("discount").method();
		Entity.Method greet = customer.create("greet").method();
		assertFalse(fullName.isPrivate());
		// Before any aspect is added, the method is not private and has no getter.
		assertNull(fullName.asGetter());

		fullName.asPrivate();
		// A text getter also counts as a getter, and asGetter returns this same layer.
		Expression.TextGetter getter = fullName.asTextGetter("first + \" \" + last");
		Expression.Function function = discount.asFunction("price * rate");
		// create() without a name builds the function's return type, typed double here.
		function.create().returnType().asDouble(() -> "double");
		Expression.Function.Parameter price = function.create("price").parameter();
		price.asDouble(() -> "double");
		function.create("rate").parameter().asDouble(() -> "double");
		Expression.Routine routine = greet.asRoutine("print(greeting)");
		routine.create("greeting").parameter().asText(() -> "String");

		assertEquals(List.of(fullName, discount, greet), customer.methodList());
		assertTrue(fullName.isPrivate() && fullName.isTextGetter() && fullName.isGetter());
		assertSame(getter, fullName.asGetter());
		assertEquals("first + \" \" + last", fullName.asTextGetter().expression());
		assertSame(fullName, getter.asExpression());
		assertEquals("price * rate", discount.asFunction().expression());
		assertEquals("double", function.returnType().asType().type());
		assertEquals(List.of("price", "rate"), function.parameterList().stream().map(p -> p.core$().name()).toList());
		// Both parameters are double, so the first match, price, is returned.
		assertSame(price, function.parameter(p -> p.isDouble()));
		assertEquals("String", routine.parameter(0).asText().type());
		assertNull(greet.asFunction());
		// The routine has one parameter, so index 1 is out of range.
		assertThrows(IndexOutOfBoundsException.class, () -> routine.parameter(1));

		function.clear().parameter(p -> p == price);
		assertEquals(1, function.parameterList().size());
		function.returnType().delete$();
		// Deleting the return type node makes returnType() null.
		assertNull(function.returnType());
		discount.removeFunction();
		assertFalse(discount.isFunction());
	}
}
