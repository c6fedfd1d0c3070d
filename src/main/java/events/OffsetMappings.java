/*
 * Empty class with no members besides its shared INSTANCE.
 */
package events;

public final class OffsetMappings {
    public static final OffsetMappings INSTANCE = new OffsetMappings();
}
