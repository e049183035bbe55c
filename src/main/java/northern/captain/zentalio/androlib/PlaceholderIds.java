package northern.captain.zentalio.androlib;

/**
 * Declares no members, so it holds no identifiers of its own.
 */
public final class PlaceholderIds
{
}
