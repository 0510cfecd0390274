/*
 * Binds a panel layout rooted in a ConstraintLayout to three buttons, a header RelativeLayout and
 * four text labels. inflate builds the view tree from the buttonPanel layout, optionally attaches
 * it to the parent, and hands the root to bind. bind resolves each child by ID through nested null
 * checks and builds the binding only when all eight children are found. Any missing child ends in
 * one NullPointerException naming the ID that failed.
 */
package app.binding;

import com.aldatix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonPanelBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final AppCompatTextView thirdLabel;

    @NonNull
    public final AppCompatTextView fourthLabel;

    /**
     * Private, so the only way to get an instance is through bind or inflate.
     */
    private ButtonPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
                               @NonNull Button secondButton, @NonNull Button thirdButton,
                               @NonNull RelativeLayout headerLayout, @NonNull AppCompatTextView firstLabel,
                               @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView thirdLabel,
                               @NonNull AppCompatTextView fourthLabel) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.headerLayout = headerLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // Holds the most recently attempted ID, which is what the single throw at the end reports.
        int id;
        id = R.id.firstButton;
        // Lookups run in a fixed order, and each deeper one runs only when the previous view was
        // found, so no later ID is searched after a miss.
        Button firstButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = R.id.secondButton;
            Button secondButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = R.id.thirdButton;
                Button thirdButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (thirdButton != null) {
                    id = R.id.headerLayout;
                    RelativeLayout headerLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (headerLayout != null) {
                        id = R.id.firstLabel;
                        AppCompatTextView firstLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (firstLabel != null) {
                            id = R.id.secondLabel;
                            AppCompatTextView secondLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (secondLabel != null) {
                                id = R.id.thirdLabel;
                                AppCompatTextView thirdLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (thirdLabel != null) {
                                    id = R.id.fourthLabel;
                                    AppCompatTextView fourthLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (fourthLabel != null) {
                                        // The root is cast only after all children resolve, so a
                                        // root that is not a ConstraintLayout but has all eight
                                        // IDs fails here with ClassCastException.
                                        return new ButtonPanelBinding((ConstraintLayout) rootView,
                                                firstButton, secondButton, thirdButton, headerLayout,
                                                firstLabel, secondLabel, thirdLabel, fourthLabel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, if firstButton through headerLayout
        // resolve but firstLabel is null, id equals R.id.firstLabel and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout parameters while returning
        // the new layout's root rather than parent, which is the view bind expects.
        View root = inflater.inflate(R.layout.buttonPanel, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so parent keeps it even when bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }
}
