/*
 * Provides the composable body of the user-cards screen. It remembers a callback that finishes the
 * activity and hands that callback, together with the contract args, to UserCardsNavigation.Show.
 * The callback is cached in a replace group and is rebuilt only on first composition or when the
 * activity instance changes, so recompositions reuse the same lambda. When a composition trace is
 * running, trace start and end events bracket the body.
 */
package ui;

import usercards.UserCardsNavigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ua.bridera.sdk.data.model.arguments.SdkCardsContractArgs;
import ua.bridera.sdk.presentation.SdkUserCardsActivity;

public final class SdkUserCardsContent implements Function2<Composer, Integer, Unit> {

    public final SdkCardsContractArgs args;
    public final SdkUserCardsActivity activity;

    public SdkUserCardsContent(SdkCardsContractArgs args, SdkUserCardsActivity activity) {
        this.args = args;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changedBits) {
        // When the low two bits of changedBits equal 2 and the composer permits skipping, the
        // whole body is skipped, and neither Show nor the trace calls run.
        if ((changedBits & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1944985130, changedBits, -1, "ua.bridera.sdk.presentation.SdkUserCardsActivity.onCreate.<anonymous> (SdkUserCardsActivity.kt:28)");
            }

            SdkCardsContractArgs args = this.args;
            {
                // The replace group, opened with a fixed key, scopes the remembered slot that
                // holds the exit callback.
                composer.startReplaceGroup(-1734306735);
                boolean changed = composer.changed(this.activity);
                SdkUserCardsActivity activity = this.activity;
                Object rememberedValue = composer.rememberedValue();
                // The lambda is built when the slot still holds the empty marker on first
                // composition, or when a different activity instance arrives. Otherwise the cached
                // lambda is reused, which keeps the argument passed to Show stable.
                if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                    {
                        rememberedValue = new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                activity.finish();
                                return Unit.INSTANCE;
                            }
                        };
                        composer.updateRememberedValue(rememberedValue);
                    }
                }
                // The cast holds because this slot only ever stores the Function0 created above.
                Function0 exitScreen = (Function0) rememberedValue;
                // The group is closed before Show runs, so Show's own groups do not nest inside
                // the remember group.
                composer.endReplaceGroup();
                UserCardsNavigation.INSTANCE.Show(args, exitScreen, composer, 0);
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
