/*
 * Adapts a managed list to Float elements. Values arriving as any Number are narrowed with
 * floatValue() before being passed to b, reads cast b's result to Float, and e accepts only null
 * or a Number, rejecting anything else with an IllegalArgumentException that names both types.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

final class FloatRealmList extends ManagedListOperator {

    FloatRealmList(BaseRealm realm, OsList osList, Class<Float> className) {
        super(realm, osList, className);
    }

    @Override
    public boolean g() {
        return false;
    }

    /**
     * The narrowing accepts any Number: an Integer 2 is passed on as 2.0f, and a Double too large
     * for a float becomes infinity.
     */
    @Override
    public void c(Object value) {
        b.f(((Number) value).floatValue());
    }

    @Override
    public void l(int location, Object value) {
        b.z(location, ((Number) value).floatValue());
    }

    @Override
    protected void s(int location, Object value) {
        b.Q(location,  ((Number) value).floatValue());
    }

    @Override
    protected void e(Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Number) {
            return;
        }
        throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                Number.class.getName(), value.getClass().getName()));
    }

    /**
     * Any value from b.t that is not a Float throws ClassCastException here.
     */
    @Override
    public Float h(int location) {
        return (Float) b.t(location);
    }
}
