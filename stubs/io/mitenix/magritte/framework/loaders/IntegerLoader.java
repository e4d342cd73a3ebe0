// Stand-in for the Magritte framework: reads stored values as Integer, passing typed values and
// parsing text.
package io.mitenix.magritte.framework.loaders;

import io.mitenix.magritte.framework.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class IntegerLoader {
	public static List<Integer> load(List<?> values, Layer layer) {
		return values.stream().map(v -> v instanceof Number n ? n.intValue() : Integer.parseInt(v.toString().trim())).collect(Collectors.toList());
	}
}
