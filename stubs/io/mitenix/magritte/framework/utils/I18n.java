// Stand-in for the Magritte framework: messages from the resource bundles registered by name.
package io.mitenix.magritte.framework.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18n {
	private final List<String> bundles = new ArrayList<>();

	public void register(String bundle) {
		if (!bundles.contains(bundle)) bundles.add(bundle);
	}

	/**
	 * The key's text in the first registered bundle that has it for that language, else the key.
	 */
	public String message(String language, String key) {
		ResourceBundle.Control control = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);
		for (String bundle : bundles)
			try {
				ResourceBundle messages = ResourceBundle.getBundle(bundle, Locale.forLanguageTag(language), control);
				if (messages.containsKey(key)) return messages.getString(key);
			} catch (MissingResourceException e) {
				// no such bundle on the classpath: the next one is asked
			}
		return key;
	}
}
