/*
 * Describes a class exposed to scripting: its script and Java class names, lists of attribute,
 * method and constructor definitions, and optional settings such as description, strict, singleton
 * name and datasource, external URL and the two dynamic flags. All values are gathered in a
 * Builder obtained from newBuilder and copied into final fields by build, which then requires the
 * two names. The member lists are handed over without copying, so the built object reads the same
 * lists that the builder and any caller-supplied lists hold.
 */
package ch.dunes.vso.sdk.api.scripting;

import java.util.ArrayList;
import java.util.List;

public class ScriptingObjectDefinition {

    private final String scriptingName;
    private final String javaClassName;
    private final List<ScriptingAttributeDefinition> attributes;
    private final List<ScriptingMethodDefinition> methods;
    private final List<ScriptingConstructorDefinition> constructors;
    private final String description;
    private final boolean strict;
    private final String singletonName;
    private final String singletonDatasource;
    private final String externalUrl;
    private final boolean dynamic;
    private final boolean dynamicInvocation;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Fields are taken straight from the builder. The three lists are references, not copies,
     * while unset strings stay null and unset flags stay false.
     */
    private ScriptingObjectDefinition(Builder builder) {
        this.scriptingName = builder.scriptingName;
        this.javaClassName = builder.javaClassName;
        this.attributes = builder.attributes;
        this.methods = builder.methods;
        this.constructors = builder.constructors;
        this.description = builder.description;
        this.strict = builder.strict;
        this.singletonName = builder.singletonName;
        this.singletonDatasource = builder.singletonDatasource;
        this.externalUrl = builder.externalUrl;
        this.dynamic = builder.dynamic;
        this.dynamicInvocation = builder.dynamicInvocation;
    }

    public String scriptingName() {
        return scriptingName;
    }

    public String javaClassName() {
        return javaClassName;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by later callers.
     */
    public List<ScriptingAttributeDefinition> attributes() {
        return attributes;
    }

    public List<ScriptingMethodDefinition> methods() {
        return methods;
    }

    public List<ScriptingConstructorDefinition> constructors() {
        return constructors;
    }

    public String description() {
        return description;
    }

    public boolean strict() {
        return strict;
    }

    public String singletonName() {
        return singletonName;
    }

    public String singletonDatasource() {
        return singletonDatasource;
    }

    public String externalUrl() {
        return externalUrl;
    }

    public boolean dynamic() {
        return dynamic;
    }

    public boolean dynamicInvocation() {
        return dynamicInvocation;
    }

    public static class Builder {

        private String scriptingName;
        private String javaClassName;
        private List<ScriptingAttributeDefinition> attributes;
        private List<ScriptingMethodDefinition> methods;
        private List<ScriptingConstructorDefinition> constructors;
        private String description;
        private boolean strict;
        private String singletonName;
        private String singletonDatasource;
        private String externalUrl;
        private boolean dynamic;
        private boolean dynamicInvocation;

        /**
         * Each list starts empty, so the add calls work without first calling the list setters.
         */
        private Builder() {
            this.attributes = new ArrayList<ScriptingAttributeDefinition>();
            this.methods = new ArrayList<ScriptingMethodDefinition>();
            this.constructors = new ArrayList<ScriptingConstructorDefinition>();
        }

        /**
         * Only scriptingName and javaClassName are required, so empty member lists and null
         * optional strings still build. The scriptingName check comes first, so a builder missing
         * both names throws IllegalStateException("scriptingName").
         */
        public ScriptingObjectDefinition build() {
            ScriptingObjectDefinition object = new ScriptingObjectDefinition(this);

            if(object.scriptingName() == null || object.scriptingName().isEmpty()) {
                throw new IllegalStateException("scriptingName");
            }

            if(object.javaClassName() == null || object.javaClassName().isEmpty()) {
                throw new IllegalStateException("javaClassName");
            }

            return object;
        }

        public Builder scriptingName(String scriptingName) {
            this.scriptingName = scriptingName;
            return this;
        }

        public Builder javaClassName(String javaClassName) {
            this.javaClassName = javaClassName;
            return this;
        }

        public Builder attributes(List<ScriptingAttributeDefinition> attributes) {
            // Null is replaced by a fresh empty list. Because the field is reassigned, attributes
            // added earlier are dropped: addAttribute(a) followed by attributes(null) leaves none.
            // Methods and constructors behave the same way.
            this.attributes = attributes != null ? attributes : new ArrayList<ScriptingAttributeDefinition>();
            return this;
        }

        public Builder addAttribute(ScriptingAttributeDefinition attribute) {
            // Appends to whichever list is current, including one passed to attributes, so the
            // caller's list grows too.
            this.attributes.add(attribute);
            return this;
        }

        public Builder methods(List<ScriptingMethodDefinition> methods) {
            this.methods = methods != null ? methods : new ArrayList<ScriptingMethodDefinition>();
            return this;
        }

        public Builder addMethod(ScriptingMethodDefinition method) {
            this.methods.add(method);
            return this;
        }

        public Builder constructors(List<ScriptingConstructorDefinition> constructors) {
            this.constructors = constructors != null ? constructors : new ArrayList<ScriptingConstructorDefinition>();
            return this;
        }

        public Builder addConstructor(ScriptingConstructorDefinition constructor) {
            this.constructors.add(constructor);
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder strict(boolean strict) {
            this.strict = strict;
            return this;
        }

        public Builder singletonName(String singletonName) {
            this.singletonName = singletonName;
            return this;
        }

        /**
         * singletonName and singletonDatasource are set independently, and build does not require
         * them together.
         */
        public Builder singletonDatasource(String singletonDatasource) {
            this.singletonDatasource = singletonDatasource;
            return this;
        }

        public Builder externalUrl(String externalUrl) {
            this.externalUrl = externalUrl;
            return this;
        }

        public Builder dynamic(boolean dynamic) {
            this.dynamic = dynamic;
            return this;
        }

        /**
         * dynamic and dynamicInvocation are separate flags, so setting one leaves the other false
         * unless it is also set.
         */
        public Builder dynamicInvocation(boolean dynamicInvocation) {
            this.dynamicInvocation = dynamicInvocation;
            return this;
        }
    }
}
