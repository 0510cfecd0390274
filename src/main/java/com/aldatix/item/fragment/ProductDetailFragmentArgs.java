/*
 * Parses and carries the single navigation argument "params", a Direction, for a destination.
 * fromBundle is the only way to build an instance: it throws when the key is absent, when the
 * value is null, or when Direction is neither Parcelable nor Serializable, so getParams never
 * returns null for a built instance.
 */
package com.aldatix.item.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.aldatix.models.Direction;

import java.io.Serializable;
import java.util.HashMap;

public class ProductDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ProductDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductDetailFragmentArgs __result = new ProductDetailFragmentArgs();
    // Assigns this class's loader so a parcelled Direction can be read back from the bundle.
    bundle.setClassLoader(ProductDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("params")) {
      if (!Parcelable.class.isAssignableFrom(Direction.class) && !Serializable.class.isAssignableFrom(Direction.class)) {
        throw new UnsupportedOperationException(Direction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Bundle.get returns Object, so the cast throws ClassCastException if another type sits
      // under the key.
      Direction params = (Direction) bundle.get("params");
      if (params == null) {
        throw new IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("params", params);
    } else {
      throw new IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public Direction getParams() {
    return (Direction) arguments.get("params");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ProductDetailFragmentArgs that = (ProductDetailFragmentArgs) object;
    // Key presence is compared before the values, so the map contents and not only the getParams
    // results decide equality.
    if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
      return false;
    }
    if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: params hashing to 7 gives 31 * 1 + 7 = 38.
    result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductDetailFragmentArgs{"
        + "params=" + getParams()
        + "}";
  }
}
