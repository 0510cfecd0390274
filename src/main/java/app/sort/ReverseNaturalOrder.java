/*
 * Singleton comparator for descending natural order. Its reversed() returns the NaturalOrder
 * singleton, so the two comparators flip into each other.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class ReverseNaturalOrder implements Comparator {
   public static final ReverseNaturalOrder instance = new ReverseNaturalOrder();

   private ReverseNaturalOrder() {
   }

   public int compareReversed(Comparable a, Comparable b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      // The operands are swapped: for a=1 and b=2 this computes 2.compareTo(1), which is positive,
      // so 2 sorts first.
      return b.compareTo(a);
   }

   @Override
   public final Comparator reversed() {
      return (Comparator)NaturalOrder.instance;
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareReversed((Comparable) first, (Comparable) second);
   }
}
