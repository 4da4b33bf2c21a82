/*
 * Checks that ${name} takes its value from the properties and ${name:default} uses the text after
 * the colon. Unknown names and unclosed placeholders stay as written.
 */
package ch.dunes.vso.db;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class PlaceholderResolverTest {

    @Test
    void resolvesKnownNamesDefaultsAndLeavesUnknownNames() {
        Properties values = new Properties();
        values.setProperty("defaultTenantId", "tenant-1");
        values.setProperty("schema", "${defaultTenantId}");
        PlaceholderResolver resolver = new PlaceholderResolver(values);

        assertEquals("tenant tenant-1 in vmo", resolver.resolvePlaceholders("tenant ${defaultTenantId} in ${owner:vmo}"));
        assertEquals("${unknown} and ${schema", resolver.resolvePlaceholders("${unknown} and ${schema"));
        // The value of schema is itself "${defaultTenantId}", and it comes out unresolved, so
        // substitution happens in a single pass.
        assertEquals("${defaultTenantId}!", resolver.resolvePlaceholders("${schema}!"));
    }
}
