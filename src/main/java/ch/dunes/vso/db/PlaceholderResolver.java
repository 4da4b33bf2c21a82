/*
 * Expands ${name} and ${name:default} placeholders in a string from a Properties set, using the
 * text after the first colon when the name has no value. A placeholder with neither a value nor a
 * default is left as written.
 */
package ch.dunes.vso.db;

import java.util.Properties;

/**
 * Custom placeholders resolver for the installers
 */
public class PlaceholderResolver {

	private static final String defaultValueSeparator = ":";
	private static final String placeholderPrefix = "${";
	private static final String placeholderSuffix = "}";
	
	private final Properties values;

	public PlaceholderResolver(Properties values) {
		this.values = values;
	}
	
	public String resolvePlaceholders(String input) {
		StringBuilder result = new StringBuilder(input);
		int startIndex = input.indexOf(placeholderPrefix);
		while (startIndex != -1) {
			int endIndex = result.indexOf(placeholderSuffix, startIndex + placeholderPrefix.length());
			// A prefix with no closing brace after it ends the scan, leaving the rest of the input
			// unchanged.
			if (endIndex != -1) {
				String placeholder = result.substring(startIndex + placeholderPrefix.length(), endIndex);
				String placeholderName = placeholder;
				int defValueIndex = placeholder.indexOf(defaultValueSeparator);
				String defaultValue = null;
				if (defValueIndex != -1) {
					placeholderName = placeholder.substring(0, defValueIndex);
					defaultValue = placeholder.substring(defValueIndex + defaultValueSeparator.length());
				}
					
				String propVal = values.getProperty(placeholderName);
				
				if(propVal == null) {
					if(defaultValue != null) {
						propVal = defaultValue;
					} else {
						// no value, no default - substitute with placeholder itself
						propVal = placeholderPrefix + placeholder + placeholderSuffix;
					}
				}
				
				result.replace(startIndex, endIndex + placeholderSuffix.length(), propVal);
				// Scanning resumes after the inserted value, so values are never expanded again:
				// with a=${b}, the input ${a} yields ${b}.
				startIndex = result.indexOf(placeholderPrefix, startIndex + propVal.length());
			} else {
				startIndex = -1;
			}
		}
		return result.toString();
	}
}
