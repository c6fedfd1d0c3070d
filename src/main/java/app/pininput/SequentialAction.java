/*
 * Zero-argument Kotlin function that calls block with the stored PaymentInstrument and then calls
 * onDone. Because the calls are sequential, onDone runs only after block returns, and it is
 * skipped if block throws. Each invoke repeats both calls.
 */
package app.pininput;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import payment.PaymentInstrument;

/**
 * Runs block with the argument, then onDone.
 */
public final class SequentialAction implements Function0<Unit> {
    public final Function1<? super PaymentInstrument, Unit> block;
    public final PaymentInstrument argument;
    public final Function0<Unit> onDone;

    public SequentialAction(Function1<? super PaymentInstrument, Unit> block, PaymentInstrument argument, Function0<Unit> onDone) {
        this.block = block;
        this.argument = argument;
        this.onDone = onDone;
    }

    @Override
    public final Unit invoke() {
        this.block.invoke(this.argument);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
