/*
 * Declares one shared set of view fields for data-bound screens that extend ViewDataBinding, so
 * callers can reach a screen's app bars, fragment hosts, bottom navigation and cards through a
 * single type. The protected constructor first hands the binding component, root view and
 * observable field count to ViewDataBinding, then stores each view. Subclasses decide which views
 * exist: CardScreenBindingImpl and NavScreenBindingImpl each pass null for the views their own
 * layout lacks, so a field may be null depending on the concrete binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;

import com.aldatix.shared.views.EdafAppBar;
import com.aldatix.shared.views.components.EdfBottomNavigationView;
import com.google.android.material.card.MaterialCardView;

public abstract class BaseScreenBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout contentFrame;
    public final EdafAppBar topAppBar;
    public final LinearLayout topBar;
    public final RelativeLayout mainLayout;
    /**
     * menuIcon, bodyFrame and infoCard are set only by NavScreenBindingImpl; CardScreenBindingImpl
     * passes null for all three.
     */
    public final AppCompatImageView menuIcon;
    public final FrameLayout bodyFrame;
    public final EdafAppBar secondAppBar;
    public final RelativeLayout secondLayout;
    public final CardView infoCard;
    public final FragmentContainerView primaryFragmentHost;
    public final FragmentContainerView secondaryFragmentHost;
    public final EdfBottomNavigationView bottomNavigation;
    public final FrameLayout footerFrame;
    public final EdafAppBar footerAppBar;
    public final MaterialCardView footerCard;

    /**
     * localFieldCount is the number of observable fields ViewDataBinding tracks;
     * CardScreenBindingImpl and NavScreenBindingImpl both pass 0, as their layouts observe no
     * fields.
     */
    protected BaseScreenBinding(
            Object bindingComponent,
            View view,
            int localFieldCount,
            FrameLayout contentFrame,
            EdafAppBar topAppBar,
            LinearLayout topBar,
            RelativeLayout mainLayout,
            AppCompatImageView menuIcon,
            FrameLayout bodyFrame,
            EdafAppBar secondAppBar,
            RelativeLayout secondLayout,
            CardView infoCard,
            FragmentContainerView primaryFragmentHost,
            FragmentContainerView secondaryFragmentHost,
            EdfBottomNavigationView bottomNavigation,
            FrameLayout footerFrame,
            EdafAppBar footerAppBar,
            MaterialCardView footerCard) {
        // The super call must come first in Java, and each final field is then assigned exactly
        // once after it.
        super(bindingComponent, view, localFieldCount);
        this.contentFrame = contentFrame;
        this.topAppBar = topAppBar;
        this.topBar = topBar;
        this.mainLayout = mainLayout;
        this.menuIcon = menuIcon;
        this.bodyFrame = bodyFrame;
        this.secondAppBar = secondAppBar;
        this.secondLayout = secondLayout;
        this.infoCard = infoCard;
        this.primaryFragmentHost = primaryFragmentHost;
        this.secondaryFragmentHost = secondaryFragmentHost;
        this.bottomNavigation = bottomNavigation;
        this.footerFrame = footerFrame;
        this.footerAppBar = footerAppBar;
        this.footerCard = footerCard;
    }
}
