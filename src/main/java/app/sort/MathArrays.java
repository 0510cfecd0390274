/*
 * Static max and min helpers that take a first value plus a varargs array, and a two-argument max
 * for Comparable values. The numeric helpers start from the first argument and fold in the rest,
 * so an empty varargs array returns the first argument unchanged.
 */
package app.sort;

import kotlin.jvm.internal.Intrinsics;

abstract class MathArrays extends ComparisonUtils {
   public static float maxOf(float a, float ...other) {
      Intrinsics.checkNotNullParameter(other, "other");
      float currentMax = a;
      float[] values = other;
      int index = 0;

      for(int count = other.length; index < count; ++index) {
         float element = values[index];
         // Math.max returns NaN if either float is NaN, so a single NaN anywhere makes the result
         // NaN.
         currentMax = Math.max(currentMax, element);
      }

      return currentMax;
   }

   public static int maxOf(int a, int ...other) {
      Intrinsics.checkNotNullParameter(other, "other");
      int currentMax = a;
      int[] values = other;
      int index = 0;

      // Example: maxOf(2, 5, 3) moves the running value from 2 to 5 and then keeps 5.
      for(int count = other.length; index < count; ++index) {
         int element = values[index];
         currentMax = Math.max(currentMax, element);
      }

      return currentMax;
   }

   public static Comparable maxOf(Comparable a, Comparable b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      // On a tie, where compareTo returns 0, a is returned.
      return a.compareTo(b) >= 0 ? a : b;
   }

   public static float minOf(float a, float ...other) {
      Intrinsics.checkNotNullParameter(other, "other");
      float currentMin = a;
      float[] values = other;
      int index = 0;

      for(int count = other.length; index < count; ++index) {
         float element = values[index];
         currentMin = Math.min(currentMin, element);
      }

      return currentMin;
   }
}
