/*
 * Declares an interface with no members, so a class can implement it without adding methods.
 */
package app.network;

public interface Endpoints {
}
