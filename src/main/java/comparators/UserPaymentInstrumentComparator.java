/*
 * Orders UserPaymentInstrumentRaw values by ascending priority index, so index 2 sorts ahead of
 * index 5.
 */
package comparators;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import ua.bridera.sdk.data.model.createOrder.UserPaymentInstrumentRaw;

public final class UserPaymentInstrumentComparator implements Comparator<UserPaymentInstrumentRaw> {
  @Override
  public final int compare(UserPaymentInstrumentRaw a, UserPaymentInstrumentRaw b) {
    // compareValues puts a null index first; a null instrument itself throws NullPointerException.
    return ComparisonsKt.compareValues(a.getPriorityIndex(), b.getPriorityIndex());
  }
}
