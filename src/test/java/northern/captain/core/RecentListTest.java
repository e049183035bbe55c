/*
 * Checks that RecentList keeps only the newest five entries. After adding 1 to 6 it holds 2 to 6,
 * and both peek and pop give 6. The remaining 2 to 5 leave 2 at index 0. Popping an empty list
 * returns the default passed in.
 */
package northern.captain.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RecentListTest {

    @Test
    public void keepsTheFiveNewestAndPopsFromTheTop() {
        RecentList list = new RecentList();
        for (int i = 1; i <= 6; i++) {
            list.add(i);
        }
        assertEquals(5, list.size());
        assertEquals(6, list.peek(null));
        assertEquals(6, list.pop(null));
        assertEquals(2, list.get(0));
        list.clear();
        assertEquals("none", list.pop("none"));
    }
}
