/*
 * Checks that IterableMap keeps insertion order, that putIfAbsent keeps an existing value and that
 * removeNode returns the removed value. It also checks that equality depends on order and that
 * both iterators keep going when entries are removed mid-walk. Only iteratorWithAdditions also
 * returns entries added after it was made.
 */
package quabera;

import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.junit.Test;

public class IterableMapTest {

    static IterableMap<String, Integer> abc() {
        IterableMap<String, Integer> m = new IterableMap<>();
        m.putIfAbsent("a", 1);
        m.putIfAbsent("b", 2);
        m.putIfAbsent("c", 3);
        return m;
    }

    /** Walks a,b,c; on reaching `at` (null: before the first) removes `gone` and adds d. */
    static String walk(boolean additions, String at, String gone) {
        // k is null before the first next, so a null at makes the change before any entry is read;
        // keys are unique and never null, so the change happens at most once.
        IterableMap<String, Integer> m = abc();
        Iterator<?> it = additions ? m.iteratorWithAdditions() : m.iterator();
        StringBuilder seen = new StringBuilder();
        String k = null;
        while (true) {
            if (Objects.equals(k, at)) {
                m.removeNode(gone);
                m.putIfAbsent("d", 4);
            }
            if (!it.hasNext()) return seen.toString();
            k = ((Map.Entry<String, ?>) it.next()).getKey();
            seen.append(k);
        }
    }

    @Test
    public void orderedMapWithPutIfAbsent() {
        IterableMap<String, Integer> m = abc();
        // The existing value 1 is returned and kept, as toString shows.
        assertEquals(Integer.valueOf(1), m.putIfAbsent("a", 9));
        assertEquals("[a=1, b=2, c=3]", m.toString());
        assertEquals(abc(), m);
        assertEquals(Integer.valueOf(2), m.removeNode("b"));
        assertNull(m.removeNode("b"));
        assertNotEquals(abc(), m);
        m.putIfAbsent("b", 2);
        // Re-adding b puts it last, and the map no longer equals abc even though the entries
        // match.
        assertEquals("[a=1, c=3, b=2]", m.toString());
        assertNotEquals(abc(), m);
        assertEquals("[]", new IterableMap<>().toString());
        IterableMap<String, Integer> withNull = abc(), other = abc();
        withNull.putIfAbsent("d", null);
        other.putIfAbsent("d", null);
        assertEquals(withNull, other);
    }

    @Test
    public void iteratorsSurviveRemoval() {
        // The empty suffix runs the plain iterator and "d" runs the one with additions, so d
        // appears only there; e.g. removing b after reading a gives ac or acd.
        for (String d : new String[]{"", "d"}) {
            boolean additions = !d.isEmpty();
            assertEquals("abc" + d, walk(additions, "b", "b"));
            assertEquals("ac" + d, walk(additions, "a", "b"));
            assertEquals("ab" + d, walk(additions, "a", "c"));
            assertEquals("ab" + d, walk(additions, "b", "c"));
            assertEquals("abc" + d, walk(additions, "c", "c"));
            assertEquals("abc" + d, walk(additions, "a", "a"));
            assertEquals("bc" + d, walk(additions, null, "a"));
            assertEquals("abc" + d, walk(additions, "a", null));
        }
    }
}
