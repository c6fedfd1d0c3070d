package app.pininput;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.SdkTextStyle;

/**
 * Composable slot that draws text centered at a fixed size, in the SDK content style.
 */
public final class TextFieldTextLambda implements Function2 {
  public final String text;
  public final long textSize;

  public TextFieldTextLambda(String text, long textSize) {
    this.text = text;
    this.textSize = textSize;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    int changed = ((Number)changedArg).intValue();
    // Draw unless the inputs are unchanged and the composer allows skipping
    if ((changed & 3) != 2 || !composer.getSkipping()) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(1789752728, changed, -1, "ua.bridera.sdk.ui.GenericTextField.<anonymous>.<anonymous>.<anonymous> (SdkTextFields.kt:198)");
      }

      TextStyle textStyle = SdkTextStyle.getContentStyle(composer, 6);
      int center = TextAlign.Companion.getCenter_e0LSkKk();
      // The final mask 65018 marks every argument as defaulted except text, fontSize and
      // textAlign.
      TextKt.Text__4IGK_g(this.text, null, this.textSize, 0L, null, null, null, 0L, null, TextAlign.box_impl(center), 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65018);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      composer.skipToGroupEnd();
    }

    return Unit.INSTANCE;
  }
}
