/*
 * Builds a scripting object definition with one attribute, one method and one constructor, then
 * reads the members back. It also checks that each builder's build() refuses a missing or empty
 * required field. The IllegalStateException message is exactly that field's name.
 */
package ch.dunes.vso.sdk.api.scripting;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ScriptingObjectDefinitionTest {

    /**
     * Every parameter made here has type "string" and a description derived from its name.
     */
    private static ScriptingParameterDefinition parameter(String name) {
        return ScriptingParameterDefinition.newBuilder().name(name).type("string").description("the " + name).build();
    }

    @Test
    void describesAnObjectWithItsMembers() {
        ScriptingObjectDefinition vm = ScriptingObjectDefinition.newBuilder()
                .scriptingName("VcVirtualMachine").javaClassName("com.acme.VirtualMachine").description("A VM")
                .addAttribute(ScriptingAttributeDefinition.newBuilder()
                        .scriptName("name").javaName("getName").type("string").readonly(true).build())
                .addMethod(ScriptingMethodDefinition.newBuilder()
                        .scriptName("rename").javaName("rename").returnType("void").addParameter(parameter("newName")).build())
                .addConstructor(ScriptingConstructorDefinition.newBuilder().addParameter(parameter("id")).build())
                .strict(true)
                .build();

        assertEquals("VcVirtualMachine", vm.scriptingName());
        assertTrue(vm.strict());
        ScriptingAttributeDefinition name = vm.attributes().get(0);
        // showInApi was never set, so it is true by default.
        assertTrue(name.readonly() && name.showInApi());
        assertEquals("string", name.type());
        ScriptingParameterDefinition newName = vm.methods().get(0).parameters().get(0);
        assertEquals("newName", newName.name());
        assertEquals("string", newName.type());
        assertEquals("the newName", newName.description());
        assertEquals("id", vm.constructors().get(0).parameters().get(0).name());
    }

    /**
     * Requires build to throw IllegalStateException whose message is exactly the given field name.
     */
    private static void refused(String field, Executable build) {
        assertEquals(field, assertThrows(IllegalStateException.class, build).getMessage());
    }

    @Test
    void buildersRefuseMissingRequiredFields() {
        refused("scriptingName", () -> ScriptingObjectDefinition.newBuilder().javaClassName("C").build());
        // An empty string fails the same check as an unset field.
        refused("javaClassName", () -> ScriptingObjectDefinition.newBuilder().scriptingName("S").javaClassName("").build());
        refused("scriptName", () -> ScriptingAttributeDefinition.newBuilder().javaName("j").type("t").build());
        refused("javaName", () -> ScriptingAttributeDefinition.newBuilder().scriptName("s").type("t").build());
        refused("type", () -> ScriptingAttributeDefinition.newBuilder().scriptName("s").javaName("j").build());
        // A method needs a returnType once both of its names are set. The attribute builder's
        // equivalent is type.
        refused("returnType", () -> ScriptingMethodDefinition.newBuilder().scriptName("s").javaName("j").build());
        refused("name", () -> ScriptingParameterDefinition.newBuilder().type("t").build());
        refused("type", () -> ScriptingParameterDefinition.newBuilder().name("n").type("").build());
    }
}
