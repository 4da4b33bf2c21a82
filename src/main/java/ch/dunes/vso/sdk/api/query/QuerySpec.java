/*
 * Fluent builder for query options: a filter tree, ordered sorts, paging and projected properties.
 * A spec starts empty from query(), and each setter or add method returns the same instance so
 * calls chain; setFilter, setPage and setSlice replace any earlier value, while addSort and
 * addProjection append. Getters return null for anything never set, read-only views of the sort
 * and projection lists, and a fresh Paging copy. Filter trees are built through static factories
 * on Filter that produce property, object-identity or composite nodes tagged with operator
 * strings.
 */
package ch.dunes.vso.sdk.api.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class QuerySpec
{
  /**
   * Created on the first addSort; null means no sort was added.
   */
  private Collection<Sort> sorts;
  private Filter filter;
  /**
   * Null until setPage or setSlice runs; each of those calls overwrites the previous paging.
   */
  private Paging paging;
  /**
   * Created on the first addProjection; null means no projection was added.
   */
  private Collection<Projection> projections;
  
  /**
   * Private, so the only instances come from query().
   */
  private QuerySpec() {}
  
  public static QuerySpec query()
  {
    return new QuerySpec();
  }
  
  public QuerySpec setFilter(Filter filter)
  {
    this.filter = filter;
    return this;
  }
  
  public Filter getFilter()
  {
    return this.filter;
  }
  
  /**
   * Defaults to ascending order.
   */
  public QuerySpec addSort(String property)
  {
    return addSort(property, SortDirection.ASC);
  }
  
  /**
   * Rejects null or blank names, but the direction is not checked and may be null. Sort trims the
   * name, so " name " is stored as "name". A repeated property is appended as a second entry, not
   * merged.
   */
  public QuerySpec addSort(String property, SortDirection direction)
  {
    if (property == null || property.trim().isEmpty())
    {
      throw new IllegalArgumentException("'property' cannot be null or empty.");
    }
    if (this.sorts == null)
    {
      this.sorts = new ArrayList<>();
    }
    this.sorts.add(new Sort(property, direction));
    return this;
  }
  
  /**
   * Returns null rather than an empty collection when nothing was added, so callers must check for
   * null; the view reflects later additions.
   */
  public Collection<Sort> getSorts()
  {
    if (this.sorts == null)
    {
      return null;
    }
    return Collections.unmodifiableCollection(this.sorts);
  }
  
  /**
   * Converts a one-based page number into an offset: page 3 with size 20 gives (3 - 1) * 20 = 40.
   * The page must be at least 1 and the size at least 0.
   */
  public QuerySpec setPage(int page, int size)
  {
    if (page <= 0)
    {
      throw new IllegalArgumentException("'page' must be a positive number.");
    }
    if (size < 0)
    {
      throw new IllegalArgumentException("'size' must be a non-negative number.");
    }
    this.paging = new Paging((page - 1) * size, size);
    return this;
  }
  
  /**
   * Takes the zero-based offset directly, unlike setPage; setSlice(40, 20) gives the same paging
   * as setPage(3, 20).
   */
  public QuerySpec setSlice(int offset, int size)
  {
    if (offset < 0)
    {
      throw new IllegalArgumentException("'offset' must be a non-negative number.");
    }
    if (size < 0)
    {
      throw new IllegalArgumentException("'size' must be a non-negative number.");
    }
    this.paging = new Paging(offset, size);
    return this;
  }
  
  /**
   * Builds a new Paging with the same offset and size on each call.
   */
  public Paging getPaging()
  {
    if (this.paging == null)
    {
      return null;
    }
    return new Paging(this.paging.offset, this.paging.size);
  }
  
  /**
   * Trims the name before storing it; duplicates are kept as separate entries.
   */
  public QuerySpec addProjection(String property)
  {
    if (property == null || property.trim().isEmpty())
    {
      throw new IllegalArgumentException("'property' cannot be null or empty.");
    }
    if (this.projections == null)
    {
      this.projections = new ArrayList<>();
    }
    this.projections.add(new Projection(property.trim()));
    
    return this;
  }
  
  public Collection<Projection> getProjections()
  {
    if (this.projections == null)
    {
      return null;
    }
    return Collections.unmodifiableCollection(this.projections);
  }
  
  /**
   * Base of the filter tree; its static factories build PropertyFilter, ObjectIdentityFilter and
   * CompositeFilter nodes.
   */
  public static abstract class Filter
  {
    /**
     * Operator tokens that and, or and not hand to CompositeFilter.
     */
    public static final String OPERATOR_AND = "$and$";
    public static final String OPERATOR_OR = "$or$";
    public static final String OPERATOR_NOT = "$not$";
    /**
     * Predicate tokens stored as the operator of each PropertyFilter built by the matching factory
     * below.
     */
    public static final String PREDICATE_EQUAL = "$eq$";
    public static final String PREDICATE_NOT_EQUAL = "$ne$";
    public static final String PREDICATE_GREATER_THAN = "$gt$";
    public static final String PREDICATE_GREATER_OR_EQUAL = "$ge$";
    public static final String PREDICATE_LESS_THAN = "$lt$";
    public static final String PREDICATE_LESS_OR_EQUAL = "$le$";
    public static final String PREDICATE_CONTAIN = "$contain$";
    public static final String PREDICATE_MATCH = "$match$";
    public static final String PREDICATE_START_WITH = "$startWith$";
    public static final String PREDICATE_END_WITH = "$endWith$";
    public static final String PREDICATE_BETWEEN = "$between$";
    public static final String PREDICATE_IN = "$in$";
    
    public static Filter and(Collection<Filter> subFilters)
    {
      return new CompositeFilter(OPERATOR_AND, subFilters);
    }
    
    /**
     * Arrays.asList wraps the varargs array, so a call with no filters fails the CompositeFilter
     * empty check.
     */
    public static Filter and(Filter... subFilters)
    {
      return new CompositeFilter(OPERATOR_AND, Arrays.asList(subFilters));
    }
    
    public static Filter or(Collection<Filter> subFilters)
    {
      return new CompositeFilter(OPERATOR_OR, subFilters);
    }
    
    public static Filter or(Filter... subFilters)
    {
      return new CompositeFilter(OPERATOR_OR, Arrays.asList(subFilters));
    }
    
    /**
     * Wraps the one filter in a single-element list; a null argument gives a list holding null,
     * which the composite check does not reject.
     */
    public static Filter not(Filter subFilter)
    {
      return new CompositeFilter(OPERATOR_NOT, Arrays.asList(subFilter));
    }
    
    /**
     * Accepts any non-blank operator string, not only the three constants above.
     */
    public static Filter composite(String operator, Collection<Filter> subFilters)
    {
      return new CompositeFilter(operator, subFilters);
    }
    
    public static Filter composite(String operator, Filter... subFilters)
    {
      return new CompositeFilter(operator, Arrays.asList(subFilters));
    }
    
    public static Filter equal(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_EQUAL, value);
    }
    
    public static Filter notEqual(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_NOT_EQUAL, value);
    }
    
    public static Filter greaterThan(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_GREATER_THAN, value);
    }
    
    public static Filter greaterOrEqual(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_GREATER_OR_EQUAL, value);
    }
    
    public static Filter lessThan(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_LESS_THAN, value);
    }
    
    public static Filter lessOrEqual(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_LESS_OR_EQUAL, value);
    }
    
    public static Filter contain(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_CONTAIN, value);
    }
    
    public static Filter match(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_MATCH, value);
    }
    
    public static Filter startWith(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_START_WITH, value);
    }
    
    public static Filter endWith(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_END_WITH, value);
    }
    
    /**
     * Like in below, takes a single value object whose shape is not checked here.
     */
    public static Filter between(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_BETWEEN, value);
    }
    
    public static Filter in(String property, Object value)
    {
      return new PropertyFilter(property, PREDICATE_IN, value);
    }
    
    /**
     * Accepts any operator string; the PropertyFilter constructor only checks that it is not
     * blank.
     */
    public static Filter constraintOnProperty(String property, String operator, Object value)
    {
      return new PropertyFilter(property, operator, value);
    }
    
    /**
     * Constrains an object rather than a named property; ObjectIdentityFilter offers THIS_OBJECT
     * and ROOT_OBJECT as marker targets.
     */
    public static Filter constraintOnObject(Object targetObject, String operator, Object value)
    {
      return new ObjectIdentityFilter(targetObject, operator, value);
    }
  }
  
  public static final class PropertyFilter
    extends Filter
  {
    private final String property;
    private final String operator;
    private final Object value;
    
    /**
     * Trims property and operator, so " name " and " $eq$ " become "name" and "$eq$"; the value is
     * kept as given and may be null.
     */
    public PropertyFilter(String property, String operator, Object value)
    {
      if (property == null || property.trim().isEmpty())
      {
        throw new IllegalArgumentException("'property' cannot be null or empty.");
      }
      if (operator == null || operator.trim().isEmpty())
      {
        throw new IllegalArgumentException("'operator' cannot be null or empty.");
      }
      this.property = property.trim();
      this.operator = operator.trim();
      this.value = value;
    }
    
    public String getProperty()
    {
      return this.property;
    }
    
    public String getOperator()
    {
      return this.operator;
    }
    
    public Object getValue()
    {
      return this.value;
    }
  }
  
  public static final class ObjectIdentityFilter
    extends Filter
  {
    private final Object targetObject;
    private final String operator;
    private final Object value;
    /**
     * Marker target objects, held as plain strings.
     */
    public static final Object THIS_OBJECT = "$this-object$";
    public static final Object ROOT_OBJECT = "$root-object$";
    
    /**
     * Only a null target is rejected, so any object is accepted, the markers included. The
     * operator is trimmed and the value may be null.
     */
    public ObjectIdentityFilter(Object targetObject, String operator, Object value)
    {
      if (targetObject == null) {
        throw new IllegalArgumentException("'targetObject' cannot be null.");
      }
      if (operator == null || operator.trim().isEmpty())
      {
        throw new IllegalArgumentException("'operator' cannot be null or empty.");
      }
      this.targetObject = targetObject;
      this.operator = operator.trim();
      this.value = value;
    }
    
    public Object getTargetObject()
    {
      return this.targetObject;
    }
    
    public String getOperator()
    {
      return this.operator;
    }
    
    public Object getValue()
    {
      return this.value;
    }
  }
  
  public static final class CompositeFilter
    extends Filter
  {
    private final String operator;
    private final Collection<Filter> subFilters;
    
    /**
     * Keeps the caller's collection itself, so later changes to it show through getSubFilters. An
     * empty collection is rejected, but null elements inside it are not checked.
     */
    public CompositeFilter(String operator, Collection<Filter> subFilters)
    {
      if (operator == null || operator.trim().isEmpty())
      {
        throw new IllegalArgumentException("'operator' cannot be null or empty.");
      }
      if (subFilters == null || subFilters.isEmpty())
      {
        throw new IllegalArgumentException("'subFilters' cannot be null or empty.");
      }
      this.operator = operator.trim();
      this.subFilters = subFilters;
    }
    
    /**
     * Read-only view of the stored collection, not a copy.
     */
    public Collection<Filter> getSubFilters()
    {
      return Collections.unmodifiableCollection(this.subFilters);
    }
    
    public String getOperator()
    {
      return this.operator;
    }
  }
  
  public enum SortDirection
  {
    ASC, 
    DESC
  }
  
  public static final class Sort
  {
    private final String property;
    private final SortDirection direction;
    
    /**
     * Has no null check of its own: a null property throws NullPointerException on trim, while
     * addSort validates before calling.
     */
    public Sort(String property, SortDirection direction)
    {
      this.property = property.trim();
      this.direction = direction;
    }
    
    public String getProperty()
    {
      return this.property;
    }
    
    public SortDirection getDirection()
    {
      return this.direction;
    }
  }
  
  public static final class Projection
  {
    private final String property;
    
    /**
     * Stores the name unchanged; addProjection trims it before calling.
     */
    public Projection(String property)
    {
      this.property = property;
    }
    
    public String getProperty()
    {
      return this.property;
    }
  }
  
  /**
   * Does no range checks of its own; setPage and setSlice validate offset and size before building
   * one.
   */
  public static class Paging
  {
    private final int offset;
    private final int size;
    
    public Paging(int offset, int size)
    {
      this.offset = offset;
      this.size = size;
    }
    
    public int getOffset()
    {
      return this.offset;
    }
    
    public int getSize()
    {
      return this.size;
    }
  }
}
