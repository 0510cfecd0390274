package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resourceids.AttrIds;
import app.resourceids.ViewIds;
import app.views.ViewFinder;

/**
 * Typed references for a tab strip with a ViewPager2 beneath it. contentLayout is the root itself.
 */
public final class TabPagerBinding {
    private final RelativeLayout rootView;
    public final AppCompatImageView logoImage;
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
        // Passing parent with false only supplies layout params. Attaching is done below, and
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(AttrIds.layoutTabPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * logoImage, tabLayout and viewPager are required, checked in that order. The first missing
     * one throws NullPointerException naming its ID.
     */
    public static TabPagerBinding bind(View rootView) {
        int id = ViewIds.logoImage;
        AppCompatImageView logoImage = (AppCompatImageView) ViewFinder.findView(rootView, id);
        if (logoImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a RelativeLayout. This cast runs before tabLayout is looked up, so a
        // wrong root type fails first.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        id = ViewIds.tabLayout;
        TabLayout tabLayout = (TabLayout) ViewFinder.findView(rootView, id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.viewPager;
        ViewPager2 viewPager = (ViewPager2) ViewFinder.findView(rootView, id);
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
