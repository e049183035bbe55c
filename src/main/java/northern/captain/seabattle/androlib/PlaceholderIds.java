/*
 * Declares an empty final class with no fields or methods, so it carries no data.
 */
package northern.captain.seabattle.androlib;

public final class PlaceholderIds
{
}
