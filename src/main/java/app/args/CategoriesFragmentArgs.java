/*
 * Turns a navigation Bundle into a typed argument object for a categories screen. Each value is
 * stored in a map keyed by argument name, so the getters, equals, hashCode and toString all read
 * the same entries. The constructor is private, so fromBundle is the way to get an instance. It
 * requires parentCategoryId and falls back to false for isParent.
 */
package app.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CategoriesFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CategoriesFragmentArgs() {
  }

  @NonNull
  public static CategoriesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CategoriesFragmentArgs __result = new CategoriesFragmentArgs();
    // Set before any value is read, so the bundle unpacks its contents with this app's class
    // loader.
    bundle.setClassLoader(CategoriesFragmentArgs.class.getClassLoader());
    // Only the key's presence is checked, so a null string stored under parentCategoryId is
    // accepted and kept as null.
    if (bundle.containsKey("parentCategoryId")) {
      String parentCategoryId;
      parentCategoryId = bundle.getString("parentCategoryId");
      __result.arguments.put("parentCategoryId", parentCategoryId);
    } else {
      throw new IllegalArgumentException("Required argument \"parentCategoryId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isParent")) {
      boolean isParent;
      isParent = bundle.getBoolean("isParent");
      __result.arguments.put("isParent", isParent);
    } else {
      // With this default the map always holds isParent, so the unboxing in getIsParent never
      // meets a missing entry.
      __result.arguments.put("isParent", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsParent() {
    return (boolean) arguments.get("isParent");
  }

  @SuppressWarnings("unchecked")
  public String getParentCategoryId() {
    return (String) arguments.get("parentCategoryId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CategoriesFragmentArgs that = (CategoriesFragmentArgs) object;
    if (arguments.containsKey("parentCategoryId") != that.arguments.containsKey("parentCategoryId")) {
      return false;
    }
    if (getParentCategoryId() != null ? !getParentCategoryId().equals(that.getParentCategoryId()) : that.getParentCategoryId() != null) {
      return false;
    }
    if (arguments.containsKey("isParent") != that.arguments.containsKey("isParent")) {
      return false;
    }
    if (getIsParent() != that.getIsParent()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a null id and isParent true give 31*1+0 = 31, then 31*31+1 = 962.
    result = 31 * result + (getParentCategoryId() != null ? getParentCategoryId().hashCode() : 0);
    result = 31 * result + (getIsParent() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CategoriesFragmentArgs{"
        + "parentCategoryId=" + getParentCategoryId()
        + ", isParent=" + getIsParent()
        + "}";
  }
}
