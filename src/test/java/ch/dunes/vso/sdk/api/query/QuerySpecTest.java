/*
 * Checks the fluent QuerySpec: a filter tree of property and composite filters, sorts, paging, and
 * projections. Paging turns page numbers into offsets. Parts that were never set stay null, and
 * invalid names, page values or composites are refused with IllegalArgumentException.
 */
package ch.dunes.vso.sdk.api.query;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

import ch.dunes.vso.sdk.api.query.QuerySpec.CompositeFilter;
import ch.dunes.vso.sdk.api.query.QuerySpec.Filter;
import ch.dunes.vso.sdk.api.query.QuerySpec.PropertyFilter;
import ch.dunes.vso.sdk.api.query.QuerySpec.Sort;
import ch.dunes.vso.sdk.api.query.QuerySpec.SortDirection;

class QuerySpecTest {

    @Test
    void buildsAQueryWithFilterSortsPagingAndProjections() {
        // Every setter returns the spec, so one chain builds the whole query.
        QuerySpec spec = QuerySpec.query()
                .setFilter(Filter.and(Filter.equal("name", "vm-1"), Filter.greaterThan("cpu", 2)))
                .addSort("name")
                .addSort("cpu", SortDirection.DESC)
                .setPage(3, 10)
                .addProjection(" name ");

        CompositeFilter filter = (CompositeFilter) spec.getFilter();
        assertEquals(Filter.OPERATOR_AND, filter.getOperator());
        // The first sub-filter in iteration order is the first one passed to and(), so their order
        // is kept.
        PropertyFilter first = (PropertyFilter) filter.getSubFilters().iterator().next();
        assertEquals("name", first.getProperty());
        assertEquals(Filter.PREDICATE_EQUAL, first.getOperator());
        assertEquals("vm-1", first.getValue());
        Iterator<Sort> sorts = spec.getSorts().iterator();
        // addSort without a direction sorts ascending.
        assertEquals(SortDirection.ASC, sorts.next().getDirection());
        assertEquals(SortDirection.DESC, sorts.next().getDirection());
        // Pages count from 1, so page 3 of size 10 starts at (3 - 1) * 10 = 20.
        assertEquals(20, spec.getPaging().getOffset());
        assertEquals(10, spec.getPaging().getSize());
        // The projection's property name is trimmed, so " name " becomes "name".
        assertEquals("name", spec.getProjections().iterator().next().getProperty());
        // getSorts() returns a view that cannot be modified.
        assertThrows(UnsupportedOperationException.class, () -> spec.getSorts().clear());
    }

    @Test
    void pagesAndSlicesTurnIntoOffsets() {
        // Page 1 starts at offset 0. A slice uses its first argument directly as the offset, so
        // setSlice(7, 5) starts at 7.
        assertEquals(0, QuerySpec.query().setPage(1, 25).getPaging().getOffset());
        assertEquals(7, QuerySpec.query().setSlice(7, 5).getPaging().getOffset());
        QuerySpec empty = QuerySpec.query();
        // An empty spec has null paging, sorts and projections, not empty collections.
        assertNull(empty.getPaging());
        assertNull(empty.getSorts());
        assertNull(empty.getProjections());
    }

    @Test
    void refusesBadArguments() {
        QuerySpec spec = QuerySpec.query();
        // A page below 1 is refused, as are a negative size or offset. Names that are null, empty
        // or blank are refused too.
        assertThrows(IllegalArgumentException.class, () -> spec.setPage(0, 10));
        assertThrows(IllegalArgumentException.class, () -> spec.setPage(1, -1));
        assertThrows(IllegalArgumentException.class, () -> spec.setSlice(-1, 10));
        assertThrows(IllegalArgumentException.class, () -> spec.setSlice(0, -1));
        assertThrows(IllegalArgumentException.class, () -> spec.addSort(" "));
        assertThrows(IllegalArgumentException.class, () -> spec.addProjection(null));
        assertThrows(IllegalArgumentException.class, () -> Filter.equal("", 1));
        assertThrows(IllegalArgumentException.class, () -> Filter.constraintOnProperty("name", " ", 1));
        assertThrows(IllegalArgumentException.class, () -> Filter.constraintOnObject(null, Filter.PREDICATE_IN, 1));
    }

    @Test
    void compositeFiltersNeedAnOperatorAndSubFilters() {
        // not() wraps exactly one sub-filter.
        Filter not = Filter.not(Filter.startWith("name", "vm"));
        assertEquals(Filter.OPERATOR_NOT, ((CompositeFilter) not).getOperator());
        assertEquals(1, ((CompositeFilter) not).getSubFilters().size());
        assertEquals(Filter.OPERATOR_OR, ((CompositeFilter) Filter.or(not, Filter.in("id", "a"))).getOperator());

        // and() with no filters, or() with an empty list, and composite() without an operator are
        // all refused.
        assertThrows(IllegalArgumentException.class, () -> Filter.and());
        assertThrows(IllegalArgumentException.class, () -> Filter.or(new ArrayList<Filter>()));
        assertThrows(IllegalArgumentException.class, () -> Filter.composite(null, not));
    }
}
