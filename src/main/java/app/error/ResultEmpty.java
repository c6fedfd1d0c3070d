package app.error;

/**
 * Result that carries no value.
 */
public final class ResultEmpty implements SdkResult {
   public static final ResultEmpty INSTANCE = new ResultEmpty();
}
