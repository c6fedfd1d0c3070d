/*
 * Folds a boolean into a running hash: for example, hash 0 with true and multiplier 31 gives 1231
 * × 31 = 38161.
 */
package payment;

public abstract class HashHelper {
    public static int combineHash(boolean booleanValue, int hash, int multiplier) {
        int booleanHash = Boolean.hashCode(booleanValue);
        return (hash + booleanHash) * multiplier;
    }
}
