/*
 * Exposes one EmptySingleton, built eagerly and shared through a static final field.
 */
package resources;

public final class EmptySingleton {
    public static final EmptySingleton instance = new EmptySingleton();
}
