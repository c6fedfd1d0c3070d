/*
 * Singleton ValidationState for the valid case that prints as VALID and has a fixed hash code;
 * equals is true for any ValidState, not only this instance.
 */
package app.payment;

public final class ValidState extends ValidationState {
   public static final ValidState INSTANCE = new ValidState();

   @Override
   public String toString() {
      return "VALID";
   }

   @Override
   public int hashCode() {
      return -439621434;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this == other) {
         result = true;
      } else if (!(other instanceof ValidState)) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }
}
