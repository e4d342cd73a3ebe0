// Stand-in for the Magritte framework: reads stored values as constants of an enum, passing
// constants and parsing their names.
package io.mitenix.magritte.framework.loaders;

import io.mitenix.magritte.framework.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class WordLoader {
	public static <T extends Enum<T>> List<T> load(List<?> values, Class<T> type, Layer layer) {
		return values.stream().map(v -> type.isInstance(v) ? type.cast(v) : Enum.valueOf(type, v.toString().trim())).collect(Collectors.toList());
	}
}
