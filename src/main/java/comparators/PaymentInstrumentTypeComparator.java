/*
 * Orders PaymentInstrumentTypeRaw values by ascending priority index, so a sort using it puts
 * index 1 before index 3.
 */
package comparators;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import ua.bridera.sdk.data.model.createOrder.PaymentInstrumentTypeRaw;

public final class PaymentInstrumentTypeComparator implements Comparator<PaymentInstrumentTypeRaw> {
   @Override
   public final int compare(PaymentInstrumentTypeRaw first, PaymentInstrumentTypeRaw second) {
      // compareValues places a null index before any non-null one; a null argument throws
      // NullPointerException.
      return ComparisonsKt.compareValues(first.getPriorityIndex(), second.getPriorityIndex());
   }
}
