/*
 * Reports whether an AnnotatedString has link annotations anywhere from index 0 to its full
 * length.
 */
package app.text;

import androidx.compose.ui.text.AnnotatedString;

public abstract class TextLinkUtils {
    public static final boolean hasLinkAnnotations(AnnotatedString annotatedString) {
        return annotatedString.hasLinkAnnotations(0, annotatedString.length());
    }
}
