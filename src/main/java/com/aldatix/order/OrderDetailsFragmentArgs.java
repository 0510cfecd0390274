/*
 * Reads the "params" navigation argument, a Direction, from a Bundle into a map-backed holder.
 * fromBundle is the only way to build an instance, and it fails unless the key is present and
 * non-null. Equality, hashing and text form all depend on that one argument.
 */
package com.aldatix.order;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.aldatix.models.Direction;

import java.io.Serializable;
import java.util.HashMap;

public class OrderDetailsFragmentArgs implements NavArgs {
    /**
     * Argument name to value; after fromBundle it holds exactly one key, "params".
     */
    private final HashMap arguments;

    private OrderDetailsFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static OrderDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        OrderDetailsFragmentArgs __result = new OrderDetailsFragmentArgs();
        // The bundle needs this class loader so that a parcelled Direction from the app can be
        // rebuilt when it is read.
        bundle.setClassLoader(OrderDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("params")) {
            // Only types that a Bundle can carry are accepted; any other Direction type fails here
            // with UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(Direction.class) || Serializable.class.isAssignableFrom(Direction.class)) {
                Direction params = (Direction) bundle.get("params");
                if (params == null) {
                    throw new IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("params", params);
            } else {
                throw new UnsupportedOperationException(Direction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // There is no default value, so a bundle without "params" cannot produce arguments.
            throw new IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public Direction getParams() {
        return (Direction) arguments.get("params");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OrderDetailsFragmentArgs that = (OrderDetailsFragmentArgs) object;
        // Compares key presence first so that an absent key and a stored null are not treated as
        // equal.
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
        // With params hash h the result is 31 + h, or 31 when params is null.
        result = 31 * result + (getParams() != null ? getParams().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OrderDetailsFragmentArgs{"
                + "params=" + getParams()
                + "}";
    }
}
