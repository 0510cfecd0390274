package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AsteriskPasswordTransformation extends PasswordTransformationMethod {
    public CharSequence getTransformation(CharSequence source, View view) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(view, "view");
        return new MaskedCharSequence(source);
    }

    // Shows every character of the wrapped text as an asterisk.
    public static final class MaskedCharSequence implements CharSequence {
        final CharSequence sequence;

        /**
         * Keeps a reference, not a copy, so the length follows later edits to the source.
         */
        MaskedCharSequence(CharSequence sequence) {
            super();
            this.sequence = sequence;
        }

        public char maskCharAt(int index) {
            return '*';
        }

        public int getRawLength() {
            return this.sequence.length();
        }

        /**
         * Ignores the index; length still comes from the source, so the masked text keeps the
         * typed length.
         */
        public final char charAt(int index) {
            return maskCharAt(index);
        }

        public final int length() {
            return getRawLength();
        }

        public CharSequence subSequence(int startIndex, int endIndex) {
            return new MaskedCharSequence(this.sequence.subSequence(startIndex, endIndex));
        }
    }
}
