/*
 * Holds a shared array of two card type names, Card and StoredCard.
 */
package app.payment;

public abstract class CardTypeNames {
   public static final String[] names = new String[]{"Card", "StoredCard"};
}
