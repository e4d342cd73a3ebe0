// Stand-in for the Magritte framework: reads stored values as Double, passing typed values and
// parsing text.
package io.mitenix.magritte.framework.loaders;

import io.mitenix.magritte.framework.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class DoubleLoader {
	public static List<Double> load(List<?> values, Layer layer) {
		return values.stream().map(v -> v instanceof Number n ? n.doubleValue() : Double.parseDouble(v.toString().trim())).collect(Collectors.toList());
	}
}
