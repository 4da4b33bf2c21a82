/*
 * Describes a scripting method: the shared member fields plus a parameter list and a return type
 * string. A Builder from newBuilder collects them, and build creates the definition, then rejects
 * it if the script name, Java name or return type is null or empty.
 */
package ch.dunes.vso.sdk.api.scripting;

import java.util.ArrayList;
import java.util.List;

public class ScriptingMethodDefinition extends ScriptingMemberDefinition {

    private final List<ScriptingParameterDefinition> parameters;
    private final String returnType;


    public static Builder newBuilder() {
        return new Builder();
    }

    private ScriptingMethodDefinition(Builder builder) {
        super(builder);
        // The parameter list is kept as the builder held it, without a copy.
        this.parameters = builder.parameters;
        this.returnType = builder.returnType;
    }
    public List<ScriptingParameterDefinition> parameters() {
        return parameters;
    }

    public String returnType() {
        return returnType;
    }

    public static class Builder extends ScriptingMemberDefinition.Builder<Builder> {

        private List<ScriptingParameterDefinition> parameters;
        private String returnType;

        /**
         * The list starts empty, so a method without parameters needs no parameters call.
         */
        private Builder() {
            this.parameters = new ArrayList<ScriptingParameterDefinition>();
        }

        public ScriptingMethodDefinition build() {
            ScriptingMethodDefinition method = new ScriptingMethodDefinition(this);

            if(method.scriptName() == null || method.scriptName().isEmpty()) {
                throw new IllegalStateException("scriptName");
            }

            if(method.javaName() == null || method.javaName().isEmpty()) {
                throw new IllegalStateException("javaName");
            }

            // Parameters are not checked, so a method with none builds as long as returnType is
            // set.
            if(method.returnType() == null || method.returnType().isEmpty()) {
                throw new IllegalStateException("returnType");
            }

            return method;
        }

        public Builder parameters(List<ScriptingParameterDefinition> parameters) {
            // Null resets the list to a new empty one. Because the field is reassigned,
            // addParameter(p) followed by parameters(null) leaves zero parameters.
            this.parameters = parameters != null ? parameters : new ArrayList<ScriptingParameterDefinition>();
            return this;
        }

        public Builder addParameter(ScriptingParameterDefinition parameter) {
            this.parameters.add(parameter);
            return this;
        }

        public Builder returnType(String returnType) {
            this.returnType = returnType;
            return this;
        }
    }
}
