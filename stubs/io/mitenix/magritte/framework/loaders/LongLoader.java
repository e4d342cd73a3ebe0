// Stand-in for the Magritte framework: reads stored values as Long, passing typed values and
// parsing text.
package io.mitenix.magritte.framework.loaders;

import io.mitenix.magritte.framework.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class LongLoader {
	public static List<Long> load(List<?> values, Layer layer) {
		return values.stream().map(v -> v instanceof Number n ? n.longValue() : Long.parseLong(v.toString().trim())).collect(Collectors.toList());
	}
}
