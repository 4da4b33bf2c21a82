/*
 * Describes one scripting parameter by name, type and optional description, and is built only
 * through the fluent Builder from newBuilder(). Each setter stores its value and returns the same
 * builder. build() copies the values into a new instance and refuses it unless both name and type
 * are non-null and non-empty.
 */
package ch.dunes.vso.sdk.api.scripting;

public class ScriptingParameterDefinition {

    private final String name;
    private final String type;
    private final String description;

    public static Builder newBuilder() {
        return new Builder();
    }

    private ScriptingParameterDefinition(Builder builder) {
        this.name = builder.name;
        this.type = builder.type;
        this.description = builder.description;
    }

    public String name() {
        return name;
    }

    public String type() {
        return type;
    }

    public String description() {
        return description;
    }

    public static class Builder {

        private String name;
        private String type;
        private String description;

        private Builder() {
        }

        public ScriptingParameterDefinition build() {
            ScriptingParameterDefinition parameter = new ScriptingParameterDefinition(this);

            // The check runs on the built object, not on the builder. The exception message is
            // just the failing field, "name" or "type", which callers can match on. A null
            // description passes.
            if(parameter.name() == null || parameter.name().isEmpty()) {
                throw new IllegalStateException("name");
            }

            if(parameter.type() == null || parameter.type().isEmpty()) {
                throw new IllegalStateException("type");
            }

            return parameter;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }
    }
}
