/*
 * Describes one scripting constructor as a parameter list and a description, built through
 * newBuilder and chained setters. Unlike the member definitions, build checks nothing, so an empty
 * parameter list and a null description are both accepted.
 */
package ch.dunes.vso.sdk.api.scripting;

import java.util.ArrayList;
import java.util.List;

public class ScriptingConstructorDefinition {

    private final List<ScriptingParameterDefinition> parameters;
    private final String description;

    public static Builder newBuilder() {
        return new Builder();
    }

    private ScriptingConstructorDefinition(Builder builder) {
        // The builder's list is stored as it is, not copied, so the object shares it with the
        // builder.
        this.parameters = builder.parameters;
        this.description = builder.description;
    }

    public List<ScriptingParameterDefinition> parameters() {
        return parameters;
    }

    public String description() {
        return description;
    }

    public static class Builder {

        private List<ScriptingParameterDefinition> parameters;
        private String description;

        private Builder() {
            this.parameters = new ArrayList<ScriptingParameterDefinition>();
        }

        public ScriptingConstructorDefinition build() {
            return new ScriptingConstructorDefinition(this);
        }

        public Builder parameters(List<ScriptingParameterDefinition> parameters) {
            // Null falls back to a fresh empty list, so addParameter can always append. A list
            // passed in becomes the one that addParameter adds to.
            this.parameters = parameters != null ? parameters : new ArrayList<ScriptingParameterDefinition>();
            return this;
        }

        public Builder addParameter(ScriptingParameterDefinition parameter) {
            this.parameters.add(parameter);
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }
    }
}
