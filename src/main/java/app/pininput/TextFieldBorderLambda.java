package app.pininput;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.TextFieldColors;
import androidx.compose.material.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable slot that draws the outlined text field border with the captured state.
 */
public final class TextFieldBorderLambda implements Function2 {
  public final boolean enabled;
  public final boolean isError;
  public final MutableInteractionSource interactionSource;
  public final TextFieldColors colors;
  public final Shape shape;

  public TextFieldBorderLambda(boolean enabled, boolean isError, MutableInteractionSource interactionSource, TextFieldColors colors, Shape shape) {
    this.enabled = enabled;
    this.isError = isError;
    this.interactionSource = interactionSource;
    this.colors = colors;
    this.shape = shape;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    int changed = ((Number)changedArg).intValue();
    // Draw unless the inputs are unchanged and the composer allows skipping
    if ((changed & 3) != 2 || !composer.getSkipping()) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-813497010, changed, -1, "ua.bridera.sdk.ui.EasyPayOutlinedTextField.<anonymous>.<anonymous> (SdkTextFields.kt:494)");
      }

      // The two 0f values and the 96 default mask leave the border widths to the defaults;
      // 12582912 marks the receiver as stable for the composer.
      TextFieldDefaults.INSTANCE.BorderBox_nbWgWpA(this.enabled, this.isError, this.interactionSource, this.colors, this.shape, 0.0F, 0.0F, composer, 12582912, 96);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.skipToGroupEnd();
    }

    return Unit.INSTANCE;
  }
}
