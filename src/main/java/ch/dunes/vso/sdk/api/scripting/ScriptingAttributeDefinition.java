/*
 * Describes a scripting attribute. The name, description and flag fields come from
 * ScriptingMemberDefinition, and this class adds a type string. Instances come from newBuilder,
 * chained setters and build, which rejects a missing name or type.
 */
package ch.dunes.vso.sdk.api.scripting;

public class ScriptingAttributeDefinition extends ScriptingMemberDefinition {

    private final String type;

    public static Builder newBuilder() {
        return new Builder();
    }

    protected ScriptingAttributeDefinition(Builder builder) {
        super(builder);
        this.type = builder.type;
    }

    public String type() {
        return type;
    }

    public static class Builder extends ScriptingMemberDefinition.Builder<Builder> {

        private String type;

        private Builder() {
        }

        /**
         * The checks run in order on the built object, so the first blank field is the one
         * reported. For example, scriptName "x" and javaName "getX" with no type throws
         * IllegalStateException("type").
         */
        public ScriptingAttributeDefinition build() {
            ScriptingAttributeDefinition attribute = new ScriptingAttributeDefinition(this);

            if(attribute.scriptName() == null || attribute.scriptName().isEmpty()) {
                throw new IllegalStateException("scriptName");
            }

            if(attribute.javaName() == null || attribute.javaName().isEmpty()) {
                throw new IllegalStateException("javaName");
            }

            if(attribute.type() == null || attribute.type().isEmpty()) {
                throw new IllegalStateException("type");
            }

            return attribute;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }
    }
}
