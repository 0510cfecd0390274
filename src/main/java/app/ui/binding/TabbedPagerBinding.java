/*
 * Binds a CoordinatorLayout root to a tab strip, a pager and a content area made of layouts,
 * no-result components, progress bars, recyclers, a scroll container and section dividers. bind
 * casts the root first, then looks up twenty-six descendants by id in a fixed order, each check
 * gating the next. It builds the binding only when every lookup succeeds. The first missing id
 * stops the search and is reported by resource name in a NullPointerException. The view passed in
 * must already be inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

import com.aldatix.libraries.ui.components.symbols.EdfComponentContentNoResult;
import com.aldatix.libraries.ui.components.symbols.EdfComponentSectionDivider;
import com.google.android.material.tabs.TabLayout;

/**
 * Built only through bind; every field is final and holds a view found by id, except
 * coordinatorLayout, which is the root itself.
 */
public final class TabbedPagerBinding {
    public final RelativeLayout emptyLayout;
    public final ConstraintLayout detailsLayout;
    /**
     * Same object as rootView, because bind passes the cast root for both parameters.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout topLayout;
    public final LinearLayout middleLayout;
    public final LinearLayout bottomLayout;
    public final LinearLayout extraLayout;
    public final LinearLayout contentLayout;
    public final ScrollView scrollContainer;
    /**
     * The three no-result components each have their own id and are looked up primary, secondary,
     * tertiary, right after the content layout.
     */
    public final EdfComponentContentNoResult noResultPrimary;
    public final EdfComponentContentNoResult noResultSecondary;
    public final EdfComponentContentNoResult noResultTertiary;
    /**
     * The divider fields are declared with dividerOne after dividerFour, but each is assigned from
     * its matching parameter, so declaration order has no effect.
     */
    public final EdfComponentSectionDivider dividerTwo;
    public final EdfComponentSectionDivider dividerThree;
    public final EdfComponentSectionDivider dividerFour;
    public final EdfComponentSectionDivider dividerOne;
    public final EdfComponentSectionDivider dividerFive;
    public final ImageView iconImage;
    public final ProgressBar primaryProgress;
    public final ProgressBar secondaryProgress;
    /**
     * The five recyclers are looked up in order, primary through quinary, after the icon.
     */
    public final RecyclerView recyclerPrimary;
    public final RecyclerView recyclerSecondary;
    public final RecyclerView recyclerTertiary;
    public final RecyclerView recyclerQuaternary;
    public final RecyclerView recyclerQuinary;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;
    private final CoordinatorLayout rootView;
    /**
     * Parameters follow the lookup order in bind, not the field declaration order, and the two
     * CoordinatorLayout parameters receive the same view. Many neighbouring parameters share a
     * type, so an argument swapped in the call from bind would compile and silently exchange two
     * views.
     */
    private TabbedPagerBinding(CoordinatorLayout rootView, CoordinatorLayout coordinatorlayout, TabLayout tablayout, LinearLayout contentLayout, EdfComponentContentNoResult noResultPrimary, EdfComponentContentNoResult noResultSecondary, EdfComponentContentNoResult noResultTertiary, LinearLayout topLayout, LinearLayout middleLayout, LinearLayout bottomLayout, LinearLayout extraLayout, RelativeLayout emptyLayout, ProgressBar primaryProgress, ProgressBar secondaryProgress, ConstraintLayout detailsLayout, ImageView iconImage, RecyclerView recyclerPrimary, RecyclerView recyclerSecondary, RecyclerView recyclerTertiary, RecyclerView recyclerQuaternary, RecyclerView recyclerQuinary, ScrollView scrollContainer, EdfComponentSectionDivider dividerOne, EdfComponentSectionDivider dividerTwo, EdfComponentSectionDivider dividerThree, EdfComponentSectionDivider dividerFour, EdfComponentSectionDivider dividerFive, ViewPager2 pager) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorlayout;
        this.tabLayout = tablayout;
        this.contentLayout = contentLayout;
        this.noResultPrimary = noResultPrimary;
        this.noResultSecondary = noResultSecondary;
        this.noResultTertiary = noResultTertiary;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.extraLayout = extraLayout;
        this.emptyLayout = emptyLayout;
        this.primaryProgress = primaryProgress;
        this.secondaryProgress = secondaryProgress;
        this.detailsLayout = detailsLayout;
        this.iconImage = iconImage;
        this.recyclerPrimary = recyclerPrimary;
        this.recyclerSecondary = recyclerSecondary;
        this.recyclerTertiary = recyclerTertiary;
        this.recyclerQuaternary = recyclerQuaternary;
        this.recyclerQuinary = recyclerQuinary;
        this.scrollContainer = scrollContainer;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.pager = pager;
    }
    /**
     * Expects the layout root itself; findChildViewById searches only below it, so the root can
     * never be found by one of these ids.
     */
    public static TabbedPagerBinding bind(View view) {
        CoordinatorLayout coordinatorlayout;
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // at once and never reaches the missing-id message.
        coordinatorlayout = (CoordinatorLayout) view;
        // id is reassigned before each lookup and left unchanged on failure, so it names the view
        // that was not found.
        int id = R.id.pagerTabs;
        TabLayout tablayout = (TabLayout) ViewBindings.findChildViewById(view, id);
        // Worked case: if pagerTabs is absent, none of the other twenty-five lookups runs and the
        // message names pagerTabs.
        if (tablayout != null) {
            id = R.id.pagerContent;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = R.id.pagerNoResultPrimary;
                // The component types must match by class or subclass; a plain view under this id
                // throws ClassCastException rather than the missing-view error.
                EdfComponentContentNoResult noResultPrimary = (EdfComponentContentNoResult) ViewBindings.findChildViewById(view, id);
                if (noResultPrimary != null) {
                    id = R.id.pagerNoResultSecondary;
                    EdfComponentContentNoResult noResultSecondary = (EdfComponentContentNoResult) ViewBindings.findChildViewById(view, id);
                    if (noResultSecondary != null) {
                        id = R.id.pagerNoResultTertiary;
                        EdfComponentContentNoResult noResultTertiary = (EdfComponentContentNoResult) ViewBindings.findChildViewById(view, id);
                        if (noResultTertiary != null) {
                            // Four LinearLayouts follow in fixed order: top, middle, bottom,
                            // extra; a missing middle leaves id at pagerMiddleLayout even though
                            // top was found.
                            id = R.id.pagerTopLayout;
                            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (topLayout != null) {
                                id = R.id.pagerMiddleLayout;
                                LinearLayout middleLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (middleLayout != null) {
                                    id = R.id.pagerBottomLayout;
                                    LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (bottomLayout != null) {
                                        id = R.id.pagerExtraLayout;
                                        LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (extraLayout != null) {
                                            id = R.id.pagerEmptyLayout;
                                            // The empty-state container must be a RelativeLayout,
                                            // unlike the LinearLayouts checked just before it.
                                            RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (emptyLayout != null) {
                                                id = R.id.pagerPrimaryProgress;
                                                // Any ProgressBar subclass passes, since a cast only
                                                // needs assignability; both progress bars must be
                                                // present.
                                                ProgressBar primaryProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                if (primaryProgress != null) {
                                                    id = R.id.pagerSecondaryProgress;
                                                    ProgressBar secondaryProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                    if (secondaryProgress != null) {
                                                        id = R.id.pagerDetails;
                                                        // The details view must be a ConstraintLayout, and
                                                        // the icon after it an ImageView.
                                                        ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                        if (detailsLayout != null) {
                                                            id = R.id.pagerIcon;
                                                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                            if (iconImage != null) {
                                                                id = R.id.pagerRecyclerPrimary;
                                                                // Each findChildViewById call walks the tree again
                                                                // from the root, so a recycler at any depth is found
                                                                // independently of the views already found.
                                                                RecyclerView recyclerPrimary = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                if (recyclerPrimary != null) {
                                                                    id = R.id.pagerRecyclerSecondary;
                                                                    RecyclerView recyclerSecondary = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                    if (recyclerSecondary != null) {
                                                                        id = R.id.pagerRecyclerTertiary;
                                                                        // If only this recycler is missing, id is left at
                                                                        // pagerRecyclerTertiary and the first two results
                                                                        // are discarded with the exception.
                                                                        RecyclerView recyclerTertiary = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                        if (recyclerTertiary != null) {
                                                                            id = R.id.pagerRecyclerQuaternary;
                                                                            RecyclerView recyclerQuaternary = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                            if (recyclerQuaternary != null) {
                                                                                id = R.id.pagerRecyclerQuinary;
                                                                                RecyclerView recyclerQuinary = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                if (recyclerQuinary != null) {
                                                                                    id = R.id.pagerScroll;
                                                                                    // Requires a vertical ScrollView;
                                                                                    // HorizontalScrollView does not extend ScrollView
                                                                                    // and would fail this cast.
                                                                                    ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(view, id);
                                                                                    if (scrollContainer != null) {
                                                                                        id = R.id.pagerDividerOne;
                                                                                        // Dividers are looked up one through five here,
                                                                                        // matching their constructor parameters rather than
                                                                                        // the field declaration order.
                                                                                        EdfComponentSectionDivider dividerOne = (EdfComponentSectionDivider) ViewBindings.findChildViewById(view, id);
                                                                                        if (dividerOne != null) {
                                                                                            id = R.id.pagerDividerTwo;
                                                                                            EdfComponentSectionDivider dividerTwo = (EdfComponentSectionDivider) ViewBindings.findChildViewById(view, id);
                                                                                            if (dividerTwo != null) {
                                                                                                id = R.id.pagerDividerThree;
                                                                                                EdfComponentSectionDivider dividerThree = (EdfComponentSectionDivider) ViewBindings.findChildViewById(view, id);
                                                                                                if (dividerThree != null) {
                                                                                                    id = R.id.pagerDividerFour;
                                                                                                    EdfComponentSectionDivider dividerFour = (EdfComponentSectionDivider) ViewBindings.findChildViewById(view, id);
                                                                                                    if (dividerFour != null) {
                                                                                                        id = R.id.pagerDividerFive;
                                                                                                        EdfComponentSectionDivider dividerFive = (EdfComponentSectionDivider) ViewBindings.findChildViewById(view, id);
                                                                                                        // A missing fifth divider is the last case that can
                                                                                                        // fail before the pager is looked up.
                                                                                                        if (dividerFive != null) {
                                                                                                            id = R.id.pagerViewPager;
                                                                                                            // ViewPager2 is the twenty-sixth and final lookup.
                                                                                                            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                                                                                            if (pager != null) {
                                                                                                                // The only place a binding is created;
                                                                                                                // coordinatorlayout is passed twice, as the root and
                                                                                                                // as the coordinatorLayout field.
                                                                                                                return new TabbedPagerBinding(coordinatorlayout, coordinatorlayout, tablayout, contentLayout, noResultPrimary, noResultSecondary, noResultTertiary, topLayout, middleLayout, bottomLayout, extraLayout, emptyLayout, primaryProgress, secondaryProgress, detailsLayout, iconImage, recyclerPrimary, recyclerSecondary, recyclerTertiary, recyclerQuaternary, recyclerQuinary, scrollContainer, dividerOne, dividerTwo, dividerThree, dividerFour, dividerFive, pager);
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
            }
        }
        // Reached only when one of the twenty-six lookups returned null; every success returns
        // inside the nesting.
        String missingId;
        // getResourceName gives the qualified package:type/entry form of the id left by the failed
        // lookup.
        missingId = view.getResources().getResourceName(id);
        // The exception is unchecked, so bind declares no throws clause. The message is the fixed
        // prefix plus the name; if only the fifth divider is missing, it ends with the qualified
        // name of pagerDividerFive.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
