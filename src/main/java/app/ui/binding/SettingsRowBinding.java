/*
 * Binds a settings row whose LinearLayout root holds several labelled rows, an avatar, an included
 * sub-layout and a toggle group with a switch. inflate builds the tree from R.layout.settingsRow
 * and passes it to bind. bind walks a fixed chain of id lookups and constructs the binding only
 * when every one succeeds. The included sub-layout is wrapped in a RootOnlyBinding as soon as it
 * is found, and the remaining lookups then continue. Any missing view stops the walk with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.aldatix.R;

public final class SettingsRowBinding {
    /**
     * Same object as container, because bind passes the cast root view for both parameters.
     */
    private final LinearLayout root;
    public final LinearLayout container;
    public final AppCompatTextView titleText;
    public final AppCompatImageView leadingIcon;
    public final LinearLayout rowOne;
    public final AppCompatTextView rowOneLabel;
    public final LinearLayout rowTwo;
    public final AppCompatImageView rowTwoIcon;
    public final LinearLayout rowThree;
    public final AppCompatTextView rowThreeLabel;
    public final AppCompatImageView rowThreeIcon;
    public final ImageView avatarImage;
    public final AppCompatTextView avatarLabel;
    /**
     * Built by RootOnlyBinding.bind from the view under R.id.includedLayout; unlike the other
     * fields, it is a binding rather than a view.
     */
    public final RootOnlyBinding includedBinding;
    public final AppCompatImageView chevronOne;
    public final AppCompatImageView chevronTwo;
    public final LinearLayout toggleRow;
    public final AppCompatImageView toggleIconOne;
    public final AppCompatImageView toggleIconTwo;
    public final SwitchCompat toggleSwitch;
    public final AppCompatTextView toggleLabel;

    /**
     * Stores references only; every argument comes from bind, which has already checked each one
     * for null.
     */
    private SettingsRowBinding(
            LinearLayout root,
            LinearLayout container,
            AppCompatTextView titleText,
            AppCompatImageView leadingIcon,
            LinearLayout rowOne,
            AppCompatTextView rowOneLabel,
            LinearLayout rowTwo,
            AppCompatImageView rowTwoIcon,
            LinearLayout rowThree,
            AppCompatTextView rowThreeLabel,
            AppCompatImageView rowThreeIcon,
            ImageView avatarImage,
            AppCompatTextView avatarLabel,
            RootOnlyBinding includedBinding,
            AppCompatImageView chevronOne,
            AppCompatImageView chevronTwo,
            LinearLayout toggleRow,
            AppCompatImageView toggleIconOne,
            AppCompatImageView toggleIconTwo,
            SwitchCompat toggleSwitch,
            AppCompatTextView toggleLabel) {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.leadingIcon = leadingIcon;
        this.rowOne = rowOne;
        this.rowOneLabel = rowOneLabel;
        this.rowTwo = rowTwo;
        this.rowTwoIcon = rowTwoIcon;
        this.rowThree = rowThree;
        this.rowThreeLabel = rowThreeLabel;
        this.rowThreeIcon = rowThreeIcon;
        this.avatarImage = avatarImage;
        this.avatarLabel = avatarLabel;
        this.includedBinding = includedBinding;
        this.chevronOne = chevronOne;
        this.chevronTwo = chevronTwo;
        this.toggleRow = toggleRow;
        this.toggleIconOne = toggleIconOne;
        this.toggleIconTwo = toggleIconTwo;
        this.toggleSwitch = toggleSwitch;
        this.toggleLabel = toggleLabel;
    }

    /**
     * Walks nested null checks in which each level assigns id before its lookup, so the final
     * throw reports the deepest id tried.
     */
    public static SettingsRowBinding bind(View view) {
        int id;
        // id is set before the root cast, so if titleText is missing, the message names
        // R.id.settingsTitleText.
        id = R.id.settingsTitleText;
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // before any child id is checked; the result serves as both root and container.
        LinearLayout container = (LinearLayout) view;
        AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.leadingIcon;
            AppCompatImageView leadingIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (leadingIcon != null) {
                // Each row is checked before its own children. Lookups search the whole tree under
                // view rather than under the row, so a label found later is not proven to sit
                // inside its row.
                id = R.id.rowOne;
                LinearLayout rowOne = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (rowOne != null) {
                    id = R.id.rowOneLabel;
                    AppCompatTextView rowOneLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (rowOneLabel != null) {
                        id = R.id.rowTwo;
                        LinearLayout rowTwo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (rowTwo != null) {
                            // rowTwo is checked for an icon only, with no label lookup.
                            id = R.id.rowTwoIcon;
                            AppCompatImageView rowTwoIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (rowTwoIcon != null) {
                                id = R.id.rowThree;
                                LinearLayout rowThree = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (rowThree != null) {
                                    id = R.id.rowThreeLabel;
                                    AppCompatTextView rowThreeLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (rowThreeLabel != null) {
                                        // rowThree is the only row checked for both a label and an
                                        // icon.
                                        id = R.id.rowThreeIcon;
                                        AppCompatImageView rowThreeIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (rowThreeIcon != null) {
                                            // avatarImage is cast to plain ImageView, unlike the
                                            // AppCompatImageView icons, so any ImageView subclass
                                            // with this id passes the cast.
                                            id = R.id.avatarImage;
                                            ImageView avatarImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (avatarImage != null) {
                                                id = R.id.avatarLabel;
                                                AppCompatTextView avatarLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (avatarLabel != null) {
                                                    // This lookup is untyped, because the included
                                                    // layout's root may be any View, and
                                                    // RootOnlyBinding.bind receives it directly.
                                                    id = R.id.includedLayout;
                                                    View includedView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (includedView != null) {
                                                        // Bound as soon as it is found, before the chevrons
                                                        // and toggle views are checked; if a later lookup
                                                        // fails, this local binding is dropped along with
                                                        // the exception.
                                                        RootOnlyBinding includedBinding = RootOnlyBinding.bind(includedView);
                                                        id = R.id.chevronOne;
                                                        AppCompatImageView chevronOne = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (chevronOne != null) {
                                                            id = R.id.chevronTwo;
                                                            AppCompatImageView chevronTwo = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (chevronTwo != null) {
                                                                // The toggle group is checked container first, then
                                                                // its two icons, then the switch and finally the
                                                                // label.
                                                                id = R.id.toggleRow;
                                                                LinearLayout toggleRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (toggleRow != null) {
                                                                    id = R.id.toggleIconOne;
                                                                    AppCompatImageView toggleIconOne = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (toggleIconOne != null) {
                                                                        id = R.id.toggleIconTwo;
                                                                        AppCompatImageView toggleIconTwo = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                        if (toggleIconTwo != null) {
                                                                            id = R.id.toggleSwitch;
                                                                            SwitchCompat toggleSwitch = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                            if (toggleSwitch != null) {
                                                                                id = R.id.toggleLabel;
                                                                                AppCompatTextView toggleLabel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                                if (toggleLabel != null) {
                                                                                    // Reached only after every lookup returned non-null;
                                                                                    // container is passed twice, filling both root and
                                                                                    // container.
                                                                                    return new SettingsRowBinding(
                                                                                            container,
                                                                                            container,
                                                                                            titleText,
                                                                                            leadingIcon,
                                                                                            rowOne,
                                                                                            rowOneLabel,
                                                                                            rowTwo,
                                                                                            rowTwoIcon,
                                                                                            rowThree,
                                                                                            rowThreeLabel,
                                                                                            rowThreeIcon,
                                                                                            avatarImage,
                                                                                            avatarLabel,
                                                                                            includedBinding,
                                                                                            chevronOne,
                                                                                            chevronTwo,
                                                                                            toggleRow,
                                                                                            toggleIconOne,
                                                                                            toggleIconTwo,
                                                                                            toggleSwitch,
                                                                                            toggleLabel);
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
        // Example: if every view up to chevronOne exists but chevronTwo does not, id equals
        // R.id.chevronTwo and the message ends with that id's resource name. toggleRow and the
        // views after it are never looked up, although includedBinding has already been built.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false, so inflate returns the row itself, which bind needs as a
        // LinearLayout. With attach true the row is added to parent afterwards, and a null parent
        // then throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.settingsRow, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing child still throws even though the row has already
        // been added to parent.
        return bind(root);
    }
}
