/*
 * Treats list elements as numbers: e rejects non-Number values, and each write converts the Number
 * to double before passing it to b.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

final class l_2 extends y_2 {

    l_2(BaseRealm realm, OsList osList, Class clazz) {
        super(realm, osList, clazz);
    }

    @Override
    protected void e(Object value) {
        // Null is accepted here without any type check.
        if (value == null) {
            return;
        }

        if (!(value instanceof Number)) {
            // An Integer passes this check, while a String such as "x" fails, and the message
            // names both the expected and actual class.
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    Number.class.getName(), value.getClass().getName()));
        }
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public void l(int index, Object value) {
        b.y(index, ((Number) value).doubleValue());
    }

    @Override
    protected void s(int index, Object value) {
        b.P(index, ((Number) value).doubleValue());
    }

    @Override
    public void c(Object value) {
        b.e(((Number) value).doubleValue());
    }

    @Override
    public Double h(int index) {
        // A value written as Integer 3 is passed on as 3.0, so reading it back here yields a
        // Double rather than an Integer.
        return (Double) b.t(index);
    }
}
