/*
 * Holds a two-entry weight array, and toDigit, which turns a character into its digit or throws
 * NumberFormatException naming the position.
 */
package app.payment;

import kotlin.text.CharsKt;

public abstract class LuhnUtils {
   public static final int[] weights = new int[]{2, 1};

   public static int toDigit(char c, int pos) {
      Integer digit = CharsKt.digitToIntOrNull(c);
      if (digit != null) {
         return digit;
      }
      throw new NumberFormatException("Invalid Character[" + pos + "] = '" + c + "'");
   }
}
