/*
 * Holds the fields common to scripting attributes and methods: script name, Java name,
 * description, and the showInApi and readonly flags. Subclass builders extend the generic Builder,
 * set these fields through its chained setters, and pass themselves to the protected constructor,
 * which copies the values. Checking that the names are present is left to each subclass's build.
 */
package ch.dunes.vso.sdk.api.scripting;

public abstract class ScriptingMemberDefinition {

    protected final String scriptName;
    protected final String javaName;
    protected final String description;
    protected final boolean showInApi;
    protected final boolean readonly;

    protected ScriptingMemberDefinition(Builder<?> builder) {
        this.scriptName = builder.scriptName;
        this.javaName = builder.javaName;
        this.description = builder.description;
        this.showInApi = builder.showInApi;
        this.readonly = builder.readonly;
    }

    public String scriptName() {
        return scriptName;
    }

    public String javaName() {
        return javaName;
    }

    public String description() {
        return description;
    }

    public boolean showInApi() {
        return showInApi;
    }

    public boolean readonly() {
        return readonly;
    }

    /**
     * The type parameter is the concrete builder, so a chain such as scriptName(...).type(...)
     * keeps the subclass type. The unchecked casts hold because each subclass declares itself as
     * T.
     */
    public static abstract class Builder<T extends Builder<?>> {

        protected String scriptName;
        protected String javaName;
        protected String description;
        /**
         * A member is shown in the API unless showInApi(false) is called, and readonly starts
         * false.
         */
        protected boolean showInApi = true;
        protected boolean readonly;

        @SuppressWarnings("unchecked")
        public T scriptName(String scriptName) {
            this.scriptName = scriptName;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T javaName(String javaName) {
            this.javaName = javaName;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T description(String description) {
            this.description = description;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T showInApi(boolean showInApi) {
            this.showInApi = showInApi;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T readonly(boolean readonly) {
            this.readonly = readonly;
            return (T) this;
        }
    }
}
