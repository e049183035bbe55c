/*
 * Tests whether the element at a given row and column matches.
 */
package northern.captain.core;

public interface Matcher {
    boolean matches(int row, int col, Object element);
}
