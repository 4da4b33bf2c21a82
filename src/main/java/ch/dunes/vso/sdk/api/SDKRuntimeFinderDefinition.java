/*
 * Describes one runtime finder: a required type, an optional parent type and scripting class,
 * lists of finder properties and relations, and display settings such as icon, hidden flag and
 * description. The constructor rejects a null or empty type and starts both lists empty, and their
 * setters refuse null, so getProperties and getRelations never return null. The getters hand back
 * the stored lists, not copies, so callers can add entries in place.
 */
package ch.dunes.vso.sdk.api;

import java.util.ArrayList;
import java.util.List;

public class SDKRuntimeFinderDefinition {
  
  private String idAccessor;
  
  private final String type;
  
  private List<SDKFinderProperty> properties;
  
  private final String scriptingClass;
  
  private List<SDKRelationDefinition> relations;
  
  private String icon;
  private boolean hidden;
  private String description;
  private String parentType;
  
  public SDKRuntimeFinderDefinition(String type, String parentType, String scriptingClass)
  {
    if (type == null || type.isEmpty()) {
      throw new IllegalArgumentException("type must be non-null, non-empty string");
    }
    this.type = type;
    // Goes through the setter so an empty parent type passed here is also stored as null.
    setParentType(parentType);
    this.scriptingClass = scriptingClass;
    
    this.relations = new ArrayList<>(1);
    this.properties = new ArrayList<>(1);
  }
  
  public List<SDKFinderProperty> getProperties() {
    return this.properties;
  }
  
  public String getIdAccessor() {
    return this.idAccessor;
  }
  
  public String getType() {
    return this.type;
  }
  
  public void setProperties(List<SDKFinderProperty> properties) {
    if (properties == null) {
      throw new IllegalArgumentException("properties arg cannot be null");
    }
    this.properties = properties;
  }
  
  public String getScriptingClass() {
    return this.scriptingClass;
  }
  
  public List<SDKRelationDefinition> getRelations() {
    return this.relations;
  }
  
  public void setRelations(List<SDKRelationDefinition> relations) {
    if (relations == null) {
      throw new IllegalArgumentException("relations arg cannot be null");
    }
    this.relations = relations;
  }
  
  public void setIdAccessor(String idAccessor) {
    this.idAccessor = idAccessor;
  }
  
  public String getIcon() {
    return this.icon;
  }
  
  public void setIcon(String icon) {
    this.icon = icon;
  }
  
  public boolean isHidden() {
    return this.hidden;
  }
  
  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }
  
  public String getDescription() {
    return this.description;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  public String getParentType() {
    return this.parentType;
  }
  
  public void setParentType(String parentType) {
    // Turns "" into null, so a stored parent type is either null or non-empty; whitespace-only
    // text is kept as given.
    if ("".equals(parentType)) {
      this.parentType = null;
    } else {
      this.parentType = parentType;
    }
  }
}
