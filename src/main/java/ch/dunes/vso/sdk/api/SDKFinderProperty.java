/*
 * Mutable model of one finder property, returned in lists by IDynamicFinder.getProperties. It
 * holds an attribute name, a display name, a bean property and an accessor string, plus an
 * accessor tree object, a description, two display flags, a hidden flag and a possible result
 * type.
 */
package ch.dunes.vso.sdk.api;

/**
 * is the model for a dynamic Finder Property
 * 
 *
 */
public class SDKFinderProperty {

    private String displayName;

    private String beanProperty;

    private String propertyAccessor;
    
    /**
     * Typed as Object; this class only stores and returns it and never looks inside it.
     */
    private Object propertyAccessorTree;

    private String attributeName;

    private String description;
    
    /**
     * This flag and showInDescription both start false and change only through their setters.
     */
    private boolean showInColumn;
    
    private boolean showInDescription;
    
    private String possibleResultType;
    
    /**
     * Starts false and changes only through setHidden.
     */
    private boolean hidden;
    
    public boolean isShowInDescription() {
		return showInDescription;
	}

	public void setShowInDescription(boolean showInDescription) {
		this.showInDescription = showInDescription;
	}

	public boolean isShowInColumn() {
		return showInColumn;
	}
    
	public void setShowInColumn(boolean showInColumn) {
		this.showInColumn = showInColumn;
	}
	
    /**
     * Only the four naming fields are taken here. The flags start false, and the result type and
     * accessor tree start null.
     */
    public SDKFinderProperty(String anAttributeName, String aDisplayName,
            String aBeanProperty, String aPropertyAccessor) {
        super();
        this.attributeName = anAttributeName;
        this.displayName = aDisplayName;
        this.beanProperty = aBeanProperty;
        this.propertyAccessor = aPropertyAccessor;
        // Starts as an empty string, so getDescription returns non-null unless setDescription is
        // later given null.
        this.description="";
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getBeanProperty() {
        return beanProperty;
    }

    public void setBeanProperty(String beanProperty) {
        this.beanProperty = beanProperty;
    }

    public String getPropertyAccessor() {
        return propertyAccessor;
    }

    public void setPropertyAccessor(String propertyAccessor) {
        this.propertyAccessor = propertyAccessor;
    }

    public Object getPropertyAccessorTree() {
		return propertyAccessorTree;
	}

	public void setPropertyAccessorTree(Object propertyAccessorTree) {
		this.propertyAccessorTree = propertyAccessorTree;
	}

	public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

	public String getPossibleResultType() {
		return possibleResultType;
	}

	public void setPossibleResultType(String possibleResultType) {
		this.possibleResultType = possibleResultType;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	

}
