/*
 * Holds the navigation arguments for a destination: fromBundle reads a required non-null Direction
 * under the key "params" into a private map, and getParams reads it back. The constructor is
 * private and fromBundle either stores a non-null value or throws, so every instance holds exactly
 * one non-null params.
 */
package com.aldatix.item.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.aldatix.models.Direction;

import java.io.Serializable;
import java.util.HashMap;

public class ItemsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ItemsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ItemsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ItemsFragmentArgs __result = new ItemsFragmentArgs();
    // Setting the class loader first lets the bundle unpack a Direction from this app's classes.
    bundle.setClassLoader(ItemsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("params")) {
      // Enums are Serializable, so this one check also admits an enum Direction.
      if (!Parcelable.class.isAssignableFrom(Direction.class) && !Serializable.class.isAssignableFrom(Direction.class)) {
        throw new UnsupportedOperationException(Direction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    ItemsFragmentArgs that = (ItemsFragmentArgs) object;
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
    // With params hashing to h the result is 31 + h; equal params give equal hashes, which matches
    // equals.
    result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ItemsFragmentArgs{"
        + "params=" + getParams()
        + "}";
  }
}
