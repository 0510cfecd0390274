package app.sort;

/**
 * Base of the comparison helpers: compareValues as kotlin.comparisons has it (null sorts first).
 */
abstract class ComparisonUtils {
   public static int compareValues(Comparable a, Comparable b) {
      return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
   }
}
