package app.hashing;

public abstract class HashUtils {
   // Adds the string's hash code to the running value, then scales the sum.
   public static int combineHash(String text, int next, int multiplier) {
      // Example: hashCode 5, next 2, multiplier 31 gives 217; overflow wraps silently.
      return (text.hashCode() + next) * multiplier;
   }
}
