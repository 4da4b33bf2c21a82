/*
 * Checks SDKRuntimeFinderDefinition, which holds a type, its parent type, its scripting class, and
 * lists of properties and relations. The type must be non-empty and an empty parent type is stored
 * as null. Both lists start empty, and setting either of them to null is refused.
 */
package ch.dunes.vso.sdk.api;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SDKRuntimeFinderDefinitionTest {

    @Test
    void describesATypeWithItsPropertiesAndRelations() {
        // The constructor arguments are type, parent type and scripting class, in that order.
        SDKRuntimeFinderDefinition folder = new SDKRuntimeFinderDefinition("Folder", "Datacenter", "VcFolder");
        SDKFinderProperty name = new SDKFinderProperty("name", "Name", "name", "getName()");
        folder.setProperties(Arrays.asList(name));
        folder.setRelations(Arrays.asList(new SDKRelationDefinition(IPluginFactory.RELATION_CHILDREN, "VirtualMachine")));
        folder.setIdAccessor("getId()");

        assertEquals("Folder", folder.getType());
        assertEquals("Datacenter", folder.getParentType());
        assertEquals("VcFolder", folder.getScriptingClass());
        // assertSame shows that the property object itself is kept, not a copy of it.
        assertSame(name, folder.getProperties().get(0));
        SDKRelationDefinition children = folder.getRelations().get(0);
        assertEquals(IPluginFactory.RELATION_CHILDREN, children.getName());
        assertEquals("VirtualMachine", children.getType());
    }

    @Test
    void refusesAnEmptyTypeAndNullListsAndEmptiesAnEmptyParentType() {
        assertThrows(IllegalArgumentException.class, () -> new SDKRuntimeFinderDefinition(null, null, "C"));
        assertThrows(IllegalArgumentException.class, () -> new SDKRuntimeFinderDefinition("", null, "C"));

        // An empty parent type comes back as null, the form a root type without a parent uses.
        SDKRuntimeFinderDefinition root = new SDKRuntimeFinderDefinition("Root", "", "C");
        assertNull(root.getParentType());
        assertTrue(root.getProperties().isEmpty() && root.getRelations().isEmpty());
        assertThrows(IllegalArgumentException.class, () -> root.setProperties(null));
        assertThrows(IllegalArgumentException.class, () -> root.setRelations(null));
    }
}
