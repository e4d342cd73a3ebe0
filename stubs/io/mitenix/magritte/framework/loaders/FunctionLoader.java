// Stand-in for the Magritte framework: reads stored expressions. A value is an expression object
// or the name of an expression class, made through its public no-argument constructor. An
// expression with a public self(Layer) method is bound to the layer it is loaded into.
package io.mitenix.magritte.framework.loaders;

import io.mitenix.magritte.framework.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class FunctionLoader {
	public static <T> List<T> load(List<?> values, Layer layer, Class<T> type) {
		return values.stream().map(v -> load(v, layer, type)).collect(Collectors.toList());
	}

	public static <T> T load(Object value, Layer layer, Class<T> type) {
		if (value == null) return null;
		try {
			Object expression = value instanceof String ? Class.forName((String) value).getConstructor().newInstance() : value;
			try {
				expression.getClass().getMethod("self", Layer.class).invoke(expression, layer);
			} catch (NoSuchMethodException e) {
				// the expression needs no context
			}
			return type.cast(expression);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot load the expression " + value, e);
		}
	}
}
