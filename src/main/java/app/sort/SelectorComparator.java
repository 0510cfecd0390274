/*
 * Keeps a key function and applies it afresh to both items on each comparison.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * Orders items in ascending order using a projected comparable value.
 */

public final class SelectorComparator implements Comparator {
   final Function1 selector;

   public SelectorComparator(Function1 selector) {
      this.selector = selector;
   }

   @Override
   public final int compare(Object first, Object second) {
      // Each key must be Comparable, or the cast throws a ClassCastException.
      return ComparisonUtils.compareValues((Comparable)this.selector.invoke(first), (Comparable)this.selector.invoke(second));
   }
}
