/*
 * Supplies the KSerializer for TokenizationUrlsRaw by returning the INSTANCE field of
 * TokenizationUrlsRawSerializer.
 */
package cards;

import kotlinx.serialization.KSerializer;

import ua.bridera.sdk.data.model.userCards.TokenizationUrlsRaw;

public final class TokenizationUrlsRawCompanion {
   public final KSerializer<TokenizationUrlsRaw> serializer() {
      return TokenizationUrlsRawSerializer.INSTANCE;
   }
}
