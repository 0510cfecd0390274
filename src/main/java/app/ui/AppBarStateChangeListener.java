package app.ui;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    private final void dispatchState(AppBarLayout appBarLayout, AppBarState state, int offsetPercent) {
        this.onStateChanged(appBarLayout, state, offsetPercent);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state, int offsetPercent);

    public void onOffsetChanged(@NotNull AppBarLayout appBarLayout, int verticalOffset) {
        Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
        // Scroll percentage, truncated, e.g. offset -75 of range 150 gives 50. A range of 0 makes
        // the division NaN or infinite before the int cast.
        int offsetPercent = (int)(Math.abs((double)verticalOffset) / (double)appBarLayout.getTotalScrollRange() * (double)100);
        // Checked in this order: exactly 0 is expanded, full range collapsed, past half IDLE2,
        // else IDLE1. Half uses integer division, so with range 151 an offset of 76 is IDLE2.
        if (verticalOffset == 0) {
            this.dispatchState(appBarLayout, AppBarState.EXPANDED, offsetPercent);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            this.dispatchState(appBarLayout, AppBarState.COLLAPSED, offsetPercent);
        } else if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() / 2) {
            this.dispatchState(appBarLayout, AppBarState.IDLE2, offsetPercent);
        } else {
            this.dispatchState(appBarLayout, AppBarState.IDLE1, offsetPercent);
        }
    }

    public static enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE1,
        IDLE2;

        private static final kotlin.enums.EnumEntries entries;

        static {
            entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
        }
    }
}
