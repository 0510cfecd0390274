/*
 * Binds a panel layout rooted at a ConstraintLayout and exposes its text views, buttons, flex
 * rows, layouts, horizontal scroller and four nested EmptyStateBinding objects as final fields.
 * inflate builds the view tree detached, adds it to the parent if asked, and hands it to bind.
 * bind looks up each required descendant by id in a fixed order and builds each nested binding
 * when it reaches it. It constructs the panel binding only when all twenty-four lookups succeed.
 * The first missing view ends the search with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

import com.aldatix.shared.views.TranslatableTextView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Instances come only from bind, because the constructor is private; once built, every field is
 * final and holds a view that was found.
 */
public final class ConstraintPanelBinding {
    /**
     * Wraps the view found under panelHeader, so this nested binding shares that view rather than
     * inflating a separate copy.
     */
    public final EmptyStateBinding headerBinding;
    public final Button primaryButton;
    public final Button secondaryButton;
    /**
     * itemBinding, rowBinding and extraBinding are built the same way from the views found under
     * panelItem, panelRowItem and panelExtra.
     */
    public final EmptyStateBinding itemBinding;
    public final EmptyStateBinding rowBinding;
    public final EmptyStateBinding extraBinding;
    public final LinearLayout rowLayout;
    public final LinearLayout rowContainer;
    public final LinearLayout contentLayout;
    public final LinearLayout sectionLayout;
    public final RelativeLayout footerLayout;
    public final RelativeLayout sectionFooter;
    public final RelativeLayout rowFooter;
    public final FlexboxLayout tagsLayout;
    public final FlexboxLayout rowTags;
    public final FlexboxLayout chipsLayout;
    public final TranslatableTextView subtitleText;
    public final TranslatableTextView sectionTitle;
    public final TranslatableTextView sectionSubtitle;
    public final TranslatableTextView rowTitle;
    public final TranslatableTextView rowSubtitle;
    public final TranslatableTextView bottomText;
    public final TranslatableTextView titleText;
    public final HorizontalScrollView scrollView;
    /**
     * Parameters follow the lookup order in bind, not the field declaration order. Several
     * neighbouring parameters share a type, so a swapped argument in the call from bind would
     * compile and silently exchange two views; keep the call and this list aligned.
     */
    private ConstraintPanelBinding(ConstraintLayout rootView, EmptyStateBinding headerBinding, LinearLayout contentLayout, FlexboxLayout tagsLayout, TranslatableTextView titleText, TranslatableTextView subtitleText, RelativeLayout footerLayout, Button primaryButton, Button secondaryButton, EmptyStateBinding itemBinding, FlexboxLayout chipsLayout, LinearLayout sectionLayout, TranslatableTextView sectionTitle, TranslatableTextView sectionSubtitle, RelativeLayout sectionFooter, LinearLayout rowLayout, EmptyStateBinding rowBinding, LinearLayout rowContainer, FlexboxLayout rowTags, TranslatableTextView rowTitle, TranslatableTextView rowSubtitle, RelativeLayout rowFooter, EmptyStateBinding extraBinding, HorizontalScrollView scrollView, TranslatableTextView bottomText) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.tagsLayout = tagsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.itemBinding = itemBinding;
        this.chipsLayout = chipsLayout;
        this.sectionLayout = sectionLayout;
        this.sectionTitle = sectionTitle;
        this.sectionSubtitle = sectionSubtitle;
        this.sectionFooter = sectionFooter;
        this.rowLayout = rowLayout;
        this.rowBinding = rowBinding;
        this.rowContainer = rowContainer;
        this.rowTags = rowTags;
        this.rowTitle = rowTitle;
        this.rowSubtitle = rowSubtitle;
        this.rowFooter = rowFooter;
        this.extraBinding = extraBinding;
        this.scrollView = scrollView;
        this.bottomText = bottomText;
    }
    /**
     * When attach is true, parent must be non-null, because parent.addView is called on it.
     */
    public static ConstraintPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false, so the inflater returns the layout root itself rather than the
        // parent; bind needs that root to cast it to ConstraintLayout.
        View view = inflater.inflate(R.layout.constraintPanel, parent, false);
        // The view is added only after inflation, so it is already attached when the lookups run.
        if (attach) {
            parent.addView(view);
        }
        // Inflating and binding share this one path, so a layout that lacks any id fails here just
        // as a direct bind call would.
        return bind(view);
    }

    /**
     * view must be the layout's root ConstraintLayout; findChildViewById searches only the
     * children and their descendants, so the root itself never matches an id.
     */
    public static ConstraintPanelBinding bind(View view) {
        View headerView;
        // id is reassigned before each lookup and never after a failure, so when the nesting falls
        // through it still holds the id that was not found.
        int id = R.id.panelHeader;
        headerView = ViewBindings.findChildViewById(view, id);
        // A failed check skips every later lookup. For example, if the header is found but
        // panelContent is missing, id is left at R.id.panelContent and only that name reaches the
        // message.
        if (headerView != null) {
            // The header's nested binding is built as soon as its view is found; if a later lookup
            // fails, this object is dropped when the exception is thrown.
            EmptyStateBinding headerBinding = EmptyStateBinding.bind(headerView);
            id = R.id.panelContent;
            // Each cast assumes the type of the view under that id. A view of another type throws
            // ClassCastException here instead of reaching the missing-view message.
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = R.id.panelTags;
                // Each lookup walks the tree again from the root, so a view at any depth below the
                // root is found, independent of the views found before it.
                FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                if (tagsLayout != null) {
                    id = R.id.panelTitle;
                    TranslatableTextView titleText = (TranslatableTextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = R.id.panelSubtitle;
                        TranslatableTextView subtitleText = (TranslatableTextView) ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            id = R.id.panelFooter;
                            RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (footerLayout != null) {
                                id = R.id.panelPrimaryButton;
                                // Any subclass of Button passes the cast, as every cast here
                                // accepts subclasses of its target type.
                                Button primaryButton = (Button) ViewBindings.findChildViewById(view, id);
                                if (primaryButton != null) {
                                    id = R.id.panelSecondaryButton;
                                    Button secondaryButton = (Button) ViewBindings.findChildViewById(view, id);
                                    if (secondaryButton != null) {
                                        id = R.id.panelItem;
                                        // Kept as a plain View because it is only passed to
                                        // EmptyStateBinding.bind and is not stored.
                                        View itemView = ViewBindings.findChildViewById(view, id);
                                        if (itemView != null) {
                                            EmptyStateBinding itemBinding = EmptyStateBinding.bind(itemView);
                                            id = R.id.panelChips;
                                            FlexboxLayout chipsLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                                            if (chipsLayout != null) {
                                                // The section group starts here: its layout, then
                                                // the title, subtitle and footer, each required.
                                                id = R.id.panelSection;
                                                LinearLayout sectionLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (sectionLayout != null) {
                                                    id = R.id.panelSectionTitle;
                                                    TranslatableTextView sectionTitle = (TranslatableTextView) ViewBindings.findChildViewById(view, id);
                                                    if (sectionTitle != null) {
                                                        id = R.id.panelSectionSubtitle;
                                                        TranslatableTextView sectionSubtitle = (TranslatableTextView) ViewBindings.findChildViewById(view, id);
                                                        if (sectionSubtitle != null) {
                                                            id = R.id.panelSectionFooter;
                                                            RelativeLayout sectionFooter = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                            if (sectionFooter != null) {
                                                                // The row group repeats the panel pattern: a layout,
                                                                // a nested binding, a container, tags, title,
                                                                // subtitle and footer, looked up in that order.
                                                                id = R.id.panelRow;
                                                                LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (rowLayout != null) {
                                                                    id = R.id.panelRowItem;
                                                                    View rowView = ViewBindings.findChildViewById(view, id);
                                                                    if (rowView != null) {
                                                                        // Third nested binding, built from the view under
                                                                        // panelRowItem before the row container is looked
                                                                        // up.
                                                                        EmptyStateBinding rowBinding = EmptyStateBinding.bind(rowView);
                                                                        id = R.id.panelRowContainer;
                                                                        LinearLayout rowContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (rowContainer != null) {
                                                                            id = R.id.panelRowTags;
                                                                            FlexboxLayout rowTags = (FlexboxLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (rowTags != null) {
                                                                                id = R.id.panelRowTitle;
                                                                                TranslatableTextView rowTitle = (TranslatableTextView) ViewBindings.findChildViewById(view, id);
                                                                                if (rowTitle != null) {
                                                                                    id = R.id.panelRowSubtitle;
                                                                                    TranslatableTextView rowSubtitle = (TranslatableTextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (rowSubtitle != null) {
                                                                                        id = R.id.panelRowFooter;
                                                                                        RelativeLayout rowFooter = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                        if (rowFooter != null) {
                                                                                            id = R.id.panelExtra;
                                                                                            View extraView = ViewBindings.findChildViewById(view, id);
                                                                                            if (extraView != null) {
                                                                                                // Fourth and last nested binding.
                                                                                                EmptyStateBinding extraBinding = EmptyStateBinding.bind(extraView);
                                                                                                id = R.id.panelScroll;
                                                                                                // The view must be a HorizontalScrollView; a
                                                                                                // vertical ScrollView is not one of its subclasses
                                                                                                // and fails the cast.
                                                                                                HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, id);
                                                                                                if (scrollView != null) {
                                                                                                    id = R.id.panelBottomText;
                                                                                                    TranslatableTextView bottomText = (TranslatableTextView) ViewBindings.findChildViewById(view, id);
                                                                                                    // This is the last of the twenty-four checks; only
                                                                                                    // when it passes is the binding created.
                                                                                                    if (bottomText != null) {
                                                                                                        // The root is cast to ConstraintLayout only here,
                                                                                                        // after every lookup has succeeded, so a root of
                                                                                                        // another type throws ClassCastException at this
                                                                                                        // point.
                                                                                                        return new ConstraintPanelBinding((ConstraintLayout) view, headerBinding, contentLayout, tagsLayout, titleText, subtitleText, footerLayout, primaryButton, secondaryButton, itemBinding, chipsLayout, sectionLayout, sectionTitle, sectionSubtitle, sectionFooter, rowLayout, rowBinding, rowContainer, rowTags, rowTitle, rowSubtitle, rowFooter, extraBinding, scrollView, bottomText);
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
            }
        }
        // Reached only when a lookup returned null; success always returns from inside the
        // nesting.
        String missingId;

        // getResourceName returns the qualified form package:type/entry for the id left from the
        // failed lookup, which is easier to read in a crash log than the raw integer.
        missingId = view.getResources().getResourceName(id);

        // The exception is unchecked, so neither bind nor inflate declares it; the message is the
        // fixed prefix followed by the qualified name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        // Returns the root passed to the constructor, the same view bind received.
        return (ConstraintLayout) rootView;
    }
    /**
     * Declared after its first use, which Java allows for fields; the constructor sets it once.
     */
    private final ConstraintLayout rootView;
}
