/*
 * Abstract checked exception that carries an ErrorModel and takes the model's display message as
 * its own, so error must not be null.
 */
package app.error;

import ua.bridera.sdk.domain.model.error.ErrorModel;

public abstract class SdkException extends Exception {
   public final ErrorModel error;

   public SdkException(ErrorModel error) {
      super(error.getDisplayMessage());
      this.error = error;
   }
}
