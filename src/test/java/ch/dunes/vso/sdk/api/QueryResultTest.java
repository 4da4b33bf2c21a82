/*
 * Checks QueryResult's element list and total count. With no total given, the count follows the
 * number of elements, and a null list counts as 0. A result is partial when its total is unknown
 * (-1) or larger than its number of elements.
 */
package ch.dunes.vso.sdk.api;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class QueryResultTest {

    @Test
    void collectsElementsAndCountsThem() {
        QueryResult result = new QueryResult(new ArrayList<>(Arrays.asList("a", "b")));
        result.addElements(Arrays.asList("c"));
        result.removeElement("a");

        assertEquals(Arrays.asList("b", "c"), result.getElements());
        // After adding "c" and removing "a" the count is 2, so it tracks the current elements
        // rather than the constructor list.
        assertEquals(2, result.getTotalCount());
        assertEquals(0, new QueryResult(null).getTotalCount());
    }

    @Test
    void isPartialWhenTheTotalIsUnknownOrLarger() {
        QueryResult unknown = new QueryResult(Arrays.asList("a"), -1);
        QueryResult partial = new QueryResult(Arrays.asList("a"), 5);
        QueryResult whole = new QueryResult(Arrays.asList("a"), 1);
        QueryResult empty = new QueryResult();

        assertTrue(unknown.isPartialResult());
        assertTrue(partial.isPartialResult());
        assertFalse(whole.isPartialResult());
        assertFalse(empty.isPartialResult());
        empty.addElement("x");
        // One element against a total of 3 makes the previously whole, empty result partial.
        empty.setTotalCount(3);
        assertTrue(empty.isPartialResult());
    }
}
