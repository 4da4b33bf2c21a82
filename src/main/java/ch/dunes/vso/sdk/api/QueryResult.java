/*
 * Holds a page of elements together with a total count, and isPartialResult compares the two to
 * tell whether more exist. The list may be given to a constructor, set later, or created as a
 * Vector on the first addElement.
 */
package ch.dunes.vso.sdk.api;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QueryResult implements Serializable {
	
	private static final long serialVersionUID = 1;
	
	public QueryResult() {
	}
	
	/**
	 * Stores the list as given without copying; totalCount may exceed its size, or be -1 when the
	 * total is unknown.
	 */
	public QueryResult(List elements, long totalCount) {
		this.elements = elements;
		this.totalCount = totalCount;
	}
	
	/**
	 * The count defaults to the list size, or to 0 for a null list.
	 */
	public QueryResult(List ret) {
		setElements(ret);
		if (ret != null) {
			totalCount = ret.size();
		} else {
			totalCount = 0;
		}
		
	}

	public void addElement(Object element) {
		if (elements == null) {
			elements = new Vector();
		}
		elements.add(element);
	}
	
	public void removeElement(Object element) {
		if (elements != null) {
			elements.remove(element);
		}
	}
	
	
	/**
	 * A null list throws NullPointerException; neither adds nor removes update totalCount.
	 */
	public void addElements(List elements) {
		for (Iterator iter = elements.iterator(); iter.hasNext();) {
			Object element = iter.next();
			addElement(element);
		}	
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount( long newTotalCount ) {
		totalCount = newTotalCount;
	}

	public List getElements() {
		return elements;
	}

	public void setElements( List newElements ) {
		elements = newElements;
	}

	public boolean isPartialResult() {
		// a total count of -1 means the total is unknown
		if (totalCount == -1) {
			return true;
		}
		// Example: totalCount 10 with 4 elements gives true, and 4 with 4 gives false; null
		// elements count as size 0.
		int listSize = 0;
		if (elements != null) {
			listSize = elements.size();
		}
			
		return totalCount > listSize;
	}
	
	private long totalCount;
	private List elements;
	
}
