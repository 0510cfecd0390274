/*
 * Holds a key function and calls it on both items at every comparison.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * Orders items in descending order using a projected comparable value.
 */

public final class ReverseSelectorComparator implements Comparator {
   final Function1 selector;

   public ReverseSelectorComparator(Function1 selector) {
      this.selector = selector;
   }

   @Override
   public final int compare(Object first, Object second) {
      // Passing the second item's key first reverses the order; the handling of null keys is left
      // to compareValues.
      return ComparisonUtils.compareValues((Comparable)this.selector.invoke(second), (Comparable)this.selector.invoke(first));
   }
}
