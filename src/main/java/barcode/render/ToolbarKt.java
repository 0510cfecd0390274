/*
 * Extension-style helpers. One resolves a color resource against an optional theme. The other
 * installs the activity's toolbar view as its action bar, with themed colors and up navigation, or
 * hides the toolbar when an action bar already exists.
 */
package barcode.render;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toolbar;

import com.aldatix.R;

public abstract class ToolbarKt {
    public static final int getThemeColor(Context $this$getThemeColor, int colorResId, Resources.Theme theme) {
        return $this$getThemeColor.getResources().getColor(colorResId, theme);
    }

    /**
     * Bit 2 of the mask marks the theme as defaulted and replaces it with null; both calls here
     * pass 2, so they resolve colors with a null theme.
     */
    public static /* synthetic */ int getThemeColor$default(Context context, int i, Resources.Theme theme, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            theme = null;
        }
        return getThemeColor(context, i, theme);
    }

    public static final void setupToolbar(Activity $this$setupToolbar) {
        Toolbar toolbar = (Toolbar) $this$setupToolbar.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Styling and installing happen only when the activity has no action bar yet.
            if ($this$setupToolbar.getActionBar() == null) {
                toolbar.setBackgroundColor(getThemeColor$default($this$setupToolbar, R.color.toolbarBackground, null, 2, null));
                toolbar.setTitleTextColor(getThemeColor$default($this$setupToolbar, R.color.toolbarTitle, null, 2, null));
                $this$setupToolbar.setActionBar(toolbar);
                ActionBar actionBar = $this$setupToolbar.getActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
                ActionBar actionBar2 = $this$setupToolbar.getActionBar();
                if (actionBar2 != null) {
                    actionBar2.setDisplayShowHomeEnabled(true);
                    return;
                }
                return;
            }
            // 8 is View.GONE, which hides the toolbar when an action bar already exists.
            toolbar.setVisibility(8);
        }
    }
}
