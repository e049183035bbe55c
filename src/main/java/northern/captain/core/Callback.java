/*
 * Empty interface that callback types implement; it declares no methods.
 */
package northern.captain.core;

public interface Callback {
}
