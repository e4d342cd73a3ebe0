// Stand-in for the Magritte framework: reads stored values as Instant, passing typed values and
// parsing text.
package io.mitenix.magritte.framework.loaders;

import io.mitenix.magritte.framework.Layer;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

public class InstantLoader {
	public static List<Instant> load(List<?> values, Layer layer) {
		return values.stream().map(v -> v instanceof Instant i ? i : Instant.parse(v.toString().trim())).collect(Collectors.toList());
	}
}
