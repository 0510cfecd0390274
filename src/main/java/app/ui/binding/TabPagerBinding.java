/*
 * Binds R.layout.layoutTabPager, rooted in a RelativeLayout, to a logo image, a tab layout and a
 * ViewPager2. The inflate overloads inflate the layout, attach it only when asked, and call bind.
 * bind requires all three children and throws a NullPointerException naming the first missing ID.
 * It sets contentLayout to the root itself rather than to a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.aldatix.R;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding {
    private final RelativeLayout rootView;
    public final AppCompatImageView logoImage;
    /**
     * Same object as the root returned by getRoot().
     */
    public final RelativeLayout contentLayout;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private TabPagerBinding(
            RelativeLayout rootView,
            AppCompatImageView logoImage,
            RelativeLayout contentLayout,
            TabLayout tabLayout,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabPagerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layoutTabPager, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding bind(View rootView) {
        int id = R.id.logoImage;
        // Must be an AppCompatImageView; a plain ImageView at R.id.logoImage fails this cast.
        AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (logoImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Cast runs after logoImage is found and before tabLayout is searched, so a root of the
        // wrong type throws ClassCastException at this point.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        id = R.id.tabLayout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.viewPager;
        // The androidx ViewPager2 class is required; the older ViewPager at this ID would fail the
        // cast.
        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new TabPagerBinding(
                (RelativeLayout) rootView,
                logoImage,
                contentLayout,
                tabLayout,
                viewPager);
    }
}
