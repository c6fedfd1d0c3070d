/*
 * Creates a TokenSingleton at class initialization and publishes it as instance.
 */
package resources;

public final class TokenSingleton {
    public static final TokenSingleton instance = new TokenSingleton();
}
