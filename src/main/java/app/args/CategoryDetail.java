/*
 * Immutable value holder whose equals and hashCode cover both fields. The category may be null,
 * while the layout type is checked non-null when the object is constructed.
 */
package app.args;

import com.aldatix.category.CategoryLayoutType;
import com.aldatix.models.Category;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs an optional category with the layout type used to present it.
 */
public final class CategoryDetail {
   private final Category category;
   private final CategoryLayoutType layoutType;

   public CategoryDetail(Category category, CategoryLayoutType layoutType) {
      // hashCode calls layoutType.hashCode() without a null check and relies on this rejection.
      Intrinsics.checkNotNullParameter(layoutType, "layoutType");
      this.category = category;
      this.layoutType = layoutType;
   }

   public final Category getCategory() {
      return this.category;
   }

   public final CategoryLayoutType getLayoutType() {
      return this.layoutType;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CategoryDetail)) {
         return false;
      } else {
         CategoryDetail that = (CategoryDetail)other;
         if (!Intrinsics.areEqual(this.category, that.category)) {
            return false;
         } else {
            // Layout types are compared by reference, not with equals.
            return this.layoutType == that.layoutType;
         }
      }
   }

   @Override
   public int hashCode() {
      // A null category contributes 0. Example: a null category with a layout hash of 7 gives
      // 0*31+7 = 7.
      int result = 0;
      if (this.category != null) {
         result = this.category.hashCode();
      }

      return result * 31 + this.layoutType.hashCode();
   }

   @Override
   public String toString() {
      return "CategoryDetail(category=" + this.category + ", layoutType=" + this.layoutType + ')';
   }
}
