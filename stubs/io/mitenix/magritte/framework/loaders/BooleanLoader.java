// Stand-in for the Magritte framework: reads stored values as Boolean, passing typed values and
// parsing text.
package io.mitenix.magritte.framework.loaders;

import io.mitenix.magritte.framework.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class BooleanLoader {
	public static List<Boolean> load(List<?> values, Layer layer) {
		return values.stream().map(v -> v instanceof Boolean b ? b : Boolean.parseBoolean(v.toString().trim())).collect(Collectors.toList());
	}
}
