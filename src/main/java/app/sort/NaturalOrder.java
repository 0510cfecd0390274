/*
 * Singleton comparator that orders Comparable values by their own compareTo. Its reversed() hands
 * back the ReverseNaturalOrder singleton instead of building a wrapper.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class NaturalOrder implements Comparator {
   public static final NaturalOrder instance = new NaturalOrder();

   private NaturalOrder() {
   }

   public int compareNatural(Comparable a, Comparable b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      return a.compareTo(b);
   }

   @Override
   public final Comparator reversed() {
      return (Comparator)ReverseNaturalOrder.instance;
   }

   @Override
   public int compare(Object first, Object second) {
      // Arguments that are not Comparable fail this cast with a ClassCastException.
      return this.compareNatural((Comparable) first, (Comparable) second);
   }
}
