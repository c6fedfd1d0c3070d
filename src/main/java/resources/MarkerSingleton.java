/*
 * Builds one MarkerSingleton when the class initializes and shares it as instance.
 */
package resources;

public final class MarkerSingleton {
    public static final MarkerSingleton instance = new MarkerSingleton();
}
