// Stand-in for the Magritte framework: reads a stash, the Kryo form of a language definition
// or of a graph's content. The stash names its model classes under another package; each is read
// as the class of the same simple name in io.mitenix.magritte.io.model.
package io.mitenix.magritte.io;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.util.DefaultClassResolver;
import io.mitenix.magritte.io.model.Stash;

public class StashDeserializer {

	public static Stash stashFrom(byte[] bytes) {
		Kryo kryo = new Kryo(new ModelClassResolver(), null);
		kryo.setRegistrationRequired(false);
		try (Input input = new Input(bytes)) {
			return kryo.readObject(input, Stash.class);
		}
	}

	private static class ModelClassResolver extends DefaultClassResolver {
		@Override
		protected Class getTypeByName(String className) {
			try {
				return Class.forName(Stash.class.getPackageName() + className.substring(className.lastIndexOf('.')));
			} catch (ClassNotFoundException e) {
				return super.getTypeByName(className);
			}
		}
	}
}
