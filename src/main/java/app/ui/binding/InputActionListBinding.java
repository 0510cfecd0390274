/*
 * Plain view binding for a layout with an input, three sections, three titles and a list. bind
 * looks up eight children of the given root in a fixed order and throws through missingId at the
 * first one absent. Only then does it cast the root to ConstraintLayout and build the holder,
 * which exposes the children as public final fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.libraries.ui.components.symbols.EdfInputActionLayout;

import androidx.viewbinding.ViewBindings;
import com.aldatix.R;

/**
 * Binding for the input, sections and list layout.
 */
public final class InputActionListBinding {
    private final ConstraintLayout root;
    public final EdfInputActionLayout input;
    public final LinearLayout firstSection;
    public final LinearLayout secondSection;
    public final LinearLayout thirdSection;
    public final RecyclerView list;
    public final AppCompatTextView titleOne;
    public final AppCompatTextView titleTwo;
    public final AppCompatTextView titleThree;

    private InputActionListBinding(ConstraintLayout root, EdfInputActionLayout input,
            LinearLayout firstSection, LinearLayout secondSection, LinearLayout thirdSection,
            RecyclerView list, AppCompatTextView titleOne, AppCompatTextView titleTwo,
            AppCompatTextView titleThree) {
        this.root = root;
        this.input = input;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.list = list;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Some field names differ from their ids: input is R.id.actionInput and list is
     * R.id.actionList, so search by id when changing the layout.
     */
    public static InputActionListBinding bind(View rootView) {
        // id is reassigned before each lookup so missingId always gets the id just searched for.
        // The first gap stops the bind, and the views after it are not checked.
        int id = R.id.actionInput;
        // A view with this id but of another class makes the cast throw ClassCastException before
        // the null check is reached.
        EdfInputActionLayout input = (EdfInputActionLayout) ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
            throw missingId(rootView, id);
        }
        id = R.id.firstSection;
        LinearLayout firstSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (firstSection == null) {
            throw missingId(rootView, id);
        }
        id = R.id.secondSection;
        LinearLayout secondSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (secondSection == null) {
            throw missingId(rootView, id);
        }
        id = R.id.thirdSection;
        LinearLayout thirdSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (thirdSection == null) {
            throw missingId(rootView, id);
        }
        id = R.id.actionList;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw missingId(rootView, id);
        }
        id = R.id.titleOne;
        AppCompatTextView titleOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleOne == null) {
            throw missingId(rootView, id);
        }
        id = R.id.titleTwo;
        AppCompatTextView titleTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleTwo == null) {
            throw missingId(rootView, id);
        }
        id = R.id.titleThree;
        AppCompatTextView titleThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleThree == null) {
            throw missingId(rootView, id);
        }
        // The root is cast only here, after all lookups; a root that is not a ConstraintLayout
        // fails with ClassCastException.
        return new InputActionListBinding((ConstraintLayout) rootView, input, firstSection,
                secondSection, thirdSection, list, titleOne, titleTwo, titleThree);
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw missingId(...)
     * and, under Java's definite-assignment rules, the local is known to be set after the if.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

}
