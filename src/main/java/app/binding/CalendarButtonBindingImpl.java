/*
 * Binds the day button's values to its views. Each setter stores its value, sets one bit in
 * mDirtyFlags and schedules a rebind. executeBindings then snapshots and clears those bits and
 * updates only the views whose inputs changed. Selection drives most of the output: it picks the
 * text colors, the background color and the shadow color. The label and content description go
 * straight into the two text views. The constructor must finish mapping views before it calls
 * invalidateAll, because that call marks everything dirty so the first pass fills every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.aldatix.libraries.ui.components.shadow.EdfRoundedShadowLayout;

import resources.BR;
import com.aldatix.R;

public class CalendarButtonBindingImpl extends CalendarButtonBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout backgroundLayout;
    @NonNull
    private final android.widget.TextView primaryText;
    @NonNull
    private final android.widget.TextView secondaryText;

    public CalendarButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array; with no included layouts and no id lookups, every
        // slot comes from a tagged view in the inflated tree.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private CalendarButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EdfRoundedShadowLayout) bindings[1]
        );
        // Slot 0 holds the outer layout and slots 1 to 4 the inner views; each tag is cleared once
        // the view has been mapped.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backgroundLayout = (android.widget.LinearLayout) bindings[2];
        this.backgroundLayout.setTag(null);
        this.primaryText = (android.widget.TextView) bindings[3];
        this.primaryText.setTag(null);
        this.secondaryText = (android.widget.TextView) bindings[4];
        this.secondaryText.setTag(null);
        this.shadowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites instead of ORing: bit 0x40 alone is enough, because every mask
                // tested in executeBindings includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one a setter left after the last pass, means a pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIndex(int Index) {
        // The field is written before the flag, so a pass that sees the flag also reads the new
        // value.
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable java.util.Date Date) {
        // Only stores the date: no flag is set, no rebind is requested, and executeBindings never
        // reads mDate, so the value is visible only through getDate.
        this.mDate = Date;
    }
    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.dayLabel);
        super.requestRebind();
    }
    @Override
    public void setContentDescription(@Nullable java.lang.String ContentDescription) {
        this.mContentDescription = ContentDescription;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.contentDescription);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setState(int State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
        } else if (BR.dayLabel == variableId) {
            setLabel((java.lang.String) variable);
        } else if (BR.contentDescription == variableId) {
            setContentDescription((java.lang.String) variable);
        } else if (BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else if (BR.state == variableId) {
            setState((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero local fields, so no observed field can report a change
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during this pass sets its bit
        // again for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int index = mIndex;
        java.lang.String label = mLabel;
        int state = mState;
        java.lang.Boolean selected = mSelected;
        java.lang.String contentDescription = mContentDescription;
        int colorFromResourceSelectedShadowLayoutSelectedColorColorResUnselectedShadowLayoutUnselectedColor = 0;
        int primaryTextColorStateInt = 0;
        int backgroundLayoutColor = 0;
        int secondaryTextColorStateInt = 0;
        boolean selectedSafeUnbox = false;

        // Mask 0x59 covers index, state, selected and invalidateAll, the inputs of every
        // selection-dependent output. safeUnbox turns a null selected into false, so an unset
        // selection renders as not selected.
        if ((dirtyFlags & 0x59L) != 0) {

                selectedSafeUnbox = safeUnbox(selected);
            // These derived bits record which branch each output takes: 0x1100 or 0x880 for the
            // text colors, 0x400 or 0x200 for the background, and 0x4000 or 0x2000 for the shadow.
            if((dirtyFlags & 0x58L) != 0) {
                if(selectedSafeUnbox) {
                        dirtyFlags |= 0x1100L;
                }
                else {
                        dirtyFlags |= 0x880L;
                }
            }
            if((dirtyFlags & 0x51L) != 0) {
                if(selectedSafeUnbox) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x50L) != 0) {
                if(selectedSafeUnbox) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            if ((dirtyFlags & 0x50L) != 0) {
                colorFromResourceSelectedShadowLayoutSelectedColorColorResUnselectedShadowLayoutUnselectedColor = ((selectedSafeUnbox) ? (getColorFromResource(this.shadowLayout, R.color.selectedColor)) : (getColorFromResource(this.shadowLayout, R.color.unselectedColor)));
            }
        }

        // Example: after setState alone the flags are 0x8, which hits 0x58 but not 0x51 or 0x50,
        // so only the text colors change. When selected, both text views use the state value
        // itself as their color.
        if ((dirtyFlags & 0x58L) != 0) {
            if(selectedSafeUnbox) {
                    secondaryTextColorStateInt = state;
                    primaryTextColorStateInt = state;
            }
            else {
                    secondaryTextColorStateInt = getColorFromResource(this.secondaryText, R.color.secondaryUnselectedTextColor);
                    primaryTextColorStateInt = getColorFromResource(this.primaryText, R.color.primaryUnselectedTextColor);
            }
        }
        // When selected, the raw index value becomes the background color, otherwise the
        // unselectedColor resource is used. setIndex alone (0x1) therefore refreshes the
        // background but not the text or shadow colors.
        if ((dirtyFlags & 0x51L) != 0) {
            backgroundLayoutColor = ((selectedSafeUnbox) ? (index) : (getColorFromResource(this.backgroundLayout, R.color.unselectedColor)));
        }

        if ((dirtyFlags & 0x51L) != 0) {

            ViewBindingAdapter.setBackground(this.backgroundLayout, Converters.convertColorToDrawable(backgroundLayoutColor));
        }


        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, label);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            this.primaryText.setTextColor(primaryTextColorStateInt);
            this.secondaryText.setTextColor(secondaryTextColorStateInt);
        }
        // The content description is shown as the secondary text view's text.
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, contentDescription);
        }
        // The shadow color depends only on selection, choosing between the selectedColor and
        // unselectedColor resources.
        if ((dirtyFlags & 0x50L) != 0) {

            this.shadowLayout.setShadowColor(colorFromResourceSelectedShadowLayoutSelectedColorColorResUnselectedShadowLayoutUnselectedColor);
        }
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): index
        flag 2 (0x4L): label
        flag 3 (0x8L): state
        flag 4 (0x10L): selected
        flag 5 (0x20L): contentDescription
        flag 6 (0x40L): invalidateAll
        flags 7, 11 (0x880L): text colors, not selected
        flags 8, 12 (0x1100L): text colors, selected
        flag 9 (0x200L): background, not selected
        flag 10 (0x400L): background, selected
        flag 13 (0x2000L): shadow color, not selected
        flag 14 (0x4000L): shadow color, selected
    flag mapping end*/
}
