package ch.dunes.vso.sdk.api;

/**
 * is the model for a relation of a dynamic Finder type
 *
 */
public class SDKRelationDefinition {

    /**
     * Both values are fixed at construction and not checked, so null is accepted.
     */
    private final String name;

    private final String type;

    public SDKRelationDefinition(String aName, String aType) {
        this.name = aName;
        this.type = aType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
