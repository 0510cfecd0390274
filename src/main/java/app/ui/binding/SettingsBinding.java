/*
 * Binds a ScrollView settings screen to twenty single-line rows and three text labels found by id.
 * bind looks them up in order, rows 1 to 20 and then labels 1 to 3, going one nesting level deeper
 * for each view found; the first missing view sends control to the end, where a
 * NullPointerException names its id. Row 8 is the exception: it is looked up without a check, so
 * the binding is built whether or not it exists. The root is cast to ScrollView only at the
 * constructor call, after every required lookup has passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldatix.R;

import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Each instance holds views found once from one root. bind is the only way to create one, because
 * the constructor is private, and every field is final, so the references never change after
 * binding.
 */
public final class SettingsBinding {
    /**
     * The root passed to bind, stored after the cast to ScrollView.
     */
    private final ScrollView rootView;

    /**
     * The row fields are filled from the ids R.id.settingsRow1 to R.id.settingsRow20 with matching
     * numbers; in any instance returned by bind, every row except row8 is non-null.
     */
    public final EdfSingleLineLayout row1;

    public final EdfSingleLineLayout row2;

    public final EdfSingleLineLayout row3;

    public final EdfSingleLineLayout row4;

    public final EdfSingleLineLayout row5;

    public final EdfSingleLineLayout row6;

    public final EdfSingleLineLayout row7;

    /**
     * May be null, because bind neither checks nor reports this lookup; code that reads row8 must
     * handle its absence.
     */
    public final EdfSingleLineLayout row8;

    public final EdfSingleLineLayout row9;

    public final EdfSingleLineLayout row10;

    public final EdfSingleLineLayout row11;

    public final EdfSingleLineLayout row12;

    public final EdfSingleLineLayout row13;

    public final EdfSingleLineLayout row14;

    public final EdfSingleLineLayout row15;

    public final EdfSingleLineLayout row16;

    public final EdfSingleLineLayout row17;

    public final EdfSingleLineLayout row18;

    public final EdfSingleLineLayout row19;

    public final EdfSingleLineLayout row20;

    /**
     * The labels come from R.id.settingsLabel1 to R.id.settingsLabel3. They are the last three
     * lookups, so they are reached only when all required rows exist.
     */
    public final AppCompatTextView label1;

    public final AppCompatTextView label2;

    public final AppCompatTextView label3;

    /**
     * Stores each argument in the matching field in order and performs no checks, so the non-null
     * guarantee for every field except row8 comes from bind alone.
     */
    private SettingsBinding(
            ScrollView rootView,
            EdfSingleLineLayout row1,
            EdfSingleLineLayout row2,
            EdfSingleLineLayout row3,
            EdfSingleLineLayout row4,
            EdfSingleLineLayout row5,
            EdfSingleLineLayout row6,
            EdfSingleLineLayout row7,
            EdfSingleLineLayout row8,
            EdfSingleLineLayout row9,
            EdfSingleLineLayout row10,
            EdfSingleLineLayout row11,
            EdfSingleLineLayout row12,
            EdfSingleLineLayout row13,
            EdfSingleLineLayout row14,
            EdfSingleLineLayout row15,
            EdfSingleLineLayout row16,
            EdfSingleLineLayout row17,
            EdfSingleLineLayout row18,
            EdfSingleLineLayout row19,
            EdfSingleLineLayout row20,
            AppCompatTextView label1,
            AppCompatTextView label2,
            AppCompatTextView label3) {
        this.rootView = rootView;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.row8 = row8;
        this.row9 = row9;
        this.row10 = row10;
        this.row11 = row11;
        this.row12 = row12;
        this.row13 = row13;
        this.row14 = row14;
        this.row15 = row15;
        this.row16 = row16;
        this.row17 = row17;
        this.row18 = row18;
        this.row19 = row19;
        this.row20 = row20;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

    /**
     * Requires a ScrollView root with the listed children. Each required lookup first stores its
     * id in viewId and then tests the result, so control that leaves the nesting carries the id of
     * the failed lookup. For example, if rows 1 to 11 exist and row 12 does not, viewId is
     * R.id.settingsRow12, rows 13 to 20 and the labels are never looked up, and the message names
     * settingsRow12. A root of another type with every child present fails with ClassCastException
     * at the constructor call instead.
     */
    public static SettingsBinding bind(View rootView) {
        int viewId = R.id.settingsRow1;
        // findChildViewById returns null for an absent id instead of throwing; each if below turns
        // that null into the failure path.
        EdfSingleLineLayout row1 = ViewBindings.findChildViewById(rootView, viewId);
        if (row1 != null) {
            viewId = R.id.settingsRow2;
            EdfSingleLineLayout row2 = ViewBindings.findChildViewById(rootView, viewId);
            if (row2 != null) {
                viewId = R.id.settingsRow3;
                EdfSingleLineLayout row3 = ViewBindings.findChildViewById(rootView, viewId);
                if (row3 != null) {
                    viewId = R.id.settingsRow4;
                    EdfSingleLineLayout row4 = ViewBindings.findChildViewById(rootView, viewId);
                    if (row4 != null) {
                        viewId = R.id.settingsRow5;
                        EdfSingleLineLayout row5 = ViewBindings.findChildViewById(rootView, viewId);
                        if (row5 != null) {
                            viewId = R.id.settingsRow6;
                            EdfSingleLineLayout row6 = ViewBindings.findChildViewById(rootView, viewId);
                            if (row6 != null) {
                                viewId = R.id.settingsRow7;
                                EdfSingleLineLayout row7 = ViewBindings.findChildViewById(rootView, viewId);
                                // Passing this check leads straight to the unchecked row 8 lookup,
                                // so row 9 is the next view whose absence can stop binding.
                                if (row7 != null) {
                                    // optional row, may be absent from the layout
                                    EdfSingleLineLayout row8 = ViewBindings.findChildViewById(rootView, R.id.settingsRow8);
                                    // The row 8 lookup above does not touch viewId, which still
                                    // holds R.id.settingsRow7 until this line replaces it; a
                                    // missing row 8 can never be the id reported.
                                    viewId = R.id.settingsRow9;
                                    EdfSingleLineLayout row9 = ViewBindings.findChildViewById(rootView, viewId);
                                    if (row9 != null) {
                                        viewId = R.id.settingsRow10;
                                        EdfSingleLineLayout row10 = ViewBindings.findChildViewById(rootView, viewId);
                                        if (row10 != null) {
                                            viewId = R.id.settingsRow11;
                                            EdfSingleLineLayout row11 = ViewBindings.findChildViewById(rootView, viewId);
                                            if (row11 != null) {
                                                viewId = R.id.settingsRow12;
                                                EdfSingleLineLayout row12 = ViewBindings.findChildViewById(rootView, viewId);
                                                if (row12 != null) {
                                                    viewId = R.id.settingsRow13;
                                                    EdfSingleLineLayout row13 = ViewBindings.findChildViewById(rootView, viewId);
                                                    // As at every level, a null row 13 ends the descent
                                                    // here, with viewId already equal to
                                                    // R.id.settingsRow13.
                                                    if (row13 != null) {
                                                        viewId = R.id.settingsRow14;
                                                        EdfSingleLineLayout row14 = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (row14 != null) {
                                                            viewId = R.id.settingsRow15;
                                                            EdfSingleLineLayout row15 = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (row15 != null) {
                                                                viewId = R.id.settingsRow16;
                                                                EdfSingleLineLayout row16 = ViewBindings.findChildViewById(rootView, viewId);
                                                                if (row16 != null) {
                                                                    viewId = R.id.settingsRow17;
                                                                    EdfSingleLineLayout row17 = ViewBindings.findChildViewById(rootView, viewId);
                                                                    if (row17 != null) {
                                                                        viewId = R.id.settingsRow18;
                                                                        EdfSingleLineLayout row18 = ViewBindings.findChildViewById(rootView, viewId);
                                                                        if (row18 != null) {
                                                                            viewId = R.id.settingsRow19;
                                                                            EdfSingleLineLayout row19 = ViewBindings.findChildViewById(rootView, viewId);
                                                                            if (row19 != null) {
                                                                                viewId = R.id.settingsRow20;
                                                                                EdfSingleLineLayout row20 = ViewBindings.findChildViewById(rootView, viewId);
                                                                                // Row 20 is the last row; after it the labels are
                                                                                // checked in the order 1, 2, 3.
                                                                                if (row20 != null) {
                                                                                    viewId = R.id.settingsLabel1;
                                                                                    AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, viewId);
                                                                                    if (label1 != null) {
                                                                                        viewId = R.id.settingsLabel2;
                                                                                        AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, viewId);
                                                                                        if (label2 != null) {
                                                                                            viewId = R.id.settingsLabel3;
                                                                                            AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, viewId);
                                                                                            // Reaching here means all twenty-two required views
                                                                                            // were found; row8 is the only argument that can
                                                                                            // still be null.
                                                                                            if (label3 != null) {
                                                                                                // The ScrollView cast happens here, after all
                                                                                                // lookups, so it runs only when no required child is
                                                                                                // missing.
                                                                                                return new SettingsBinding(
                                                                                                        (ScrollView) rootView,
                                                                                                        row1,
                                                                                                        row2,
                                                                                                        row3,
                                                                                                        row4,
                                                                                                        row5,
                                                                                                        row6,
                                                                                                        row7,
                                                                                                        row8,
                                                                                                        row9,
                                                                                                        row10,
                                                                                                        row11,
                                                                                                        row12,
                                                                                                        row13,
                                                                                                        row14,
                                                                                                        row15,
                                                                                                        row16,
                                                                                                        row17,
                                                                                                        row18,
                                                                                                        row19,
                                                                                                        row20,
                                                                                                        label1,
                                                                                                        label2,
                                                                                                        label3);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The shared exit for all twenty-two checks; getResourceName expands the stored id into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
