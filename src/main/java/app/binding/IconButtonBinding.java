/*
 * Binds an EdfButtonViewModel to a button made of a root RelativeLayout, five ImageViews and a
 * title TextView. Both LiveData change callbacks and setViewModel only set bits in dirtyFlags
 * under the object lock and request a rebind. executeBindings later takes and clears those bits,
 * re-reads and re-registers only the LiveData whose bits are set, and derives extra branch bits
 * from loading state, icon position and size. It then pushes enabled state, visibility, sizes,
 * style, padding and text to the views. The low nine bits record inputs; higher bits live only
 * within one executeBindings pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.BindingAdapters;
import resources.BR;
import app.settings.EdfButtonStyler;
import app.settings.EdfButtonStyle;
import app.settings.EdfButtonViewModel;
import app.ui.ViewExtensionsKt;

import com.aldatix.libraries.ui.components.buttons.edf_button.EdfButtonIconPosition;
import com.aldatix.libraries.ui.components.buttons.edf_button.EdfButtonSize;

public class IconButtonBinding extends IconGroupBinding  {

    /**
     * Both values go to mapBindings as null: this layout has no included layouts and no views
     * located only by ID.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1L;

    public IconButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views in a seven-element array,
        // which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private IconButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root RelativeLayout. Indices 1 to 6 go to the superclass, which holds the
        // icon and title fields used throughout this class.
        super(bindingComponent, root, 7, (ImageView) bindings[3], (ImageView) bindings[5], (ImageView) bindings[1],
                (ImageView) bindings[6], (ImageView) bindings[4], (TextView) bindings[2]);
        // Tags are reset once the views are captured. setRootTag then links the root back to this
        // binding, and invalidateAll schedules the first full bind.
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fifthIcon.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed. 0x100 is part of every mask in
                // executeBindings, so it alone makes every branch run.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is handled; other IDs return false to show this binding
        // ignores them. A value of the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((EdfButtonViewModel) variable);
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings:
        // 0 style, 1 loading, 2 icon position, 3 enabled, 4 size, 5 text, 6 second enabled read.
        // Each case sets bit 1 << slot; for example, slot 2 sets 0x4.
        switch (localFieldId) {
            case 0:
                return onChangeModelEnabled((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onChangeModelText((androidx.lifecycle.LiveData) object, fieldId);
            case 2:
                return onChangeModelIconPosition((androidx.lifecycle.LiveData) object, fieldId);
            case 3:
                return onChangeModelSize((androidx.lifecycle.LiveData) object, fieldId);
            case 4:
                return onChangeModelTint((androidx.lifecycle.LiveData) object, fieldId);
            case 5:
                return onChangeModelLabel((androidx.lifecycle.LiveData) object, fieldId);
            case 6:
                return onChangeModelVisible((androidx.lifecycle.LiveData) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is requested.
        return false;
    }

    @Override
    public void setViewModel(@Nullable EdfButtonViewModel ViewModel) {
        // 0x80 appears in every mask, so a new view model makes the next pass re-read every
        // LiveData and move every observer registration over to it.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings () {
        // The flags are taken and cleared under the lock. A change arriving while this method runs
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EdfButtonViewModel viewModel = this.viewModel;
        EdfButtonSize viewModelSizeValue = null;
        boolean viewModelLoadingValue;
        boolean iconOnly;
        boolean viewModelEnabledValue;
        int iconSizePx;
        int loaderSizePx;
        int verticalPadding;
        int verticalPaddingPx;
        boolean viewModelEnabledValue2;
        int textAppearance;
        EdfButtonStyle viewModelThemeValue;
        EdfButtonIconPosition viewModelIconPositionValue;
        float cornerRadius;
        String viewModelTextValue;

        // 0x1ff covers all nine input bits. With none set, every value falls back to the defaults
        // in the final else branch.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x191 means full rebind, new view model, size or style. The style is re-read on a
            // size change too, because applyStyle takes it together with the size's corner radius.
            if ((dirtyFlags & 0x191L) != 0) {
                androidx.lifecycle.LiveData viewModelTheme;
                if (viewModel != null) {
                    // read viewModel.theme
                    viewModelTheme = viewModel.getStyleFlow();
                }
                else {
                    viewModelTheme = null;
                }
                // Registering slot 0 observes this LiveData, and registering null drops the
                // previous observer, so a null view model leaves no old subscription behind.
                updateLiveDataRegistration(0, viewModelTheme);

                if (viewModelTheme != null) {
                    viewModelThemeValue = (EdfButtonStyle) viewModelTheme.getValue();
                }
                else {
                    viewModelThemeValue = null;
                }
            }
            else {
                viewModelThemeValue = null;
            }
            // 0x186 means full rebind, view model, icon position or loading. Loading and icon
            // position are read together because each icon's visibility depends on both.
            if ((dirtyFlags & 0x186L) != 0) {
                androidx.lifecycle.LiveData viewModelLoading;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoadingFlow();
                }
                else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(1, viewModelLoading);

                // safeUnbox maps a missing LiveData or a null value to false.
                viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                if ((dirtyFlags & 0x200000000L) != 0) {
                    dirtyFlags |= viewModelLoadingValue ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x186L) != 0) {
                    // These bits only steer the rest of this pass. When loading, 0x40000,
                    // 0x10000000 and 0x1000000000 enable the FarRight, Left and Right comparisons
                    // further down; when not loading, those comparisons are skipped.
                    dirtyFlags |= viewModelLoadingValue ? 0x1010044000L : 0x808022000L;
                }
            }
            else {
                viewModelLoadingValue = false;
            }
            // 0x196 also includes size, because the icon-only test decides which padding value is
            // used.
            if ((dirtyFlags & 0x196L) != 0) {
                androidx.lifecycle.LiveData viewModelIconPosition;
                if (viewModel != null) {
                    // read viewModel.iconPosition
                    viewModelIconPosition = viewModel.getIconPositionFlow();
                }
                else {
                    viewModelIconPosition = null;
                }
                updateLiveDataRegistration(2, viewModelIconPosition);

                if (viewModelIconPosition != null) {
                    viewModelIconPositionValue = (EdfButtonIconPosition) viewModelIconPosition.getValue();
                }
                else {
                    viewModelIconPositionValue = null;
                }

                // read viewModel.iconPosition.getValue() == EdfButtonIconPosition.IconOnly
                iconOnly = (viewModelIconPositionValue == EdfButtonIconPosition.IconOnly);
                if ((dirtyFlags & 0x800L) != 0) {
                    dirtyFlags |= (iconOnly) ? (0x10000L) : (0x8000L);
                }
                if ((dirtyFlags & 0x194L) != 0) {
                    // For a text button, 0x800000 lets the size's horizontal padding be read
                    // further down; an icon-only button never reads it.
                    dirtyFlags |= (iconOnly) ? (0x1000000L) : (0x800000L);
                }
                if ((dirtyFlags & 0x186L) != 0) {
                    // For a text button, 0x200000000 lets the title become INVISIBLE while
                    // loading. An icon-only button instead has its title set to GONE later.
                    dirtyFlags |= (iconOnly) ? (0x400000000L) : (0x200000000L);
                }
            }
            else {
                viewModelIconPositionValue = null;
                iconOnly = false;
            }
            // 0x188 covers the enabled state applied to the root, the title and four of the icons.
            if ((dirtyFlags & 0x188L) != 0) {
                androidx.lifecycle.LiveData viewModelEnabled;
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getEnabledFlow();
                }
                else {
                    viewModelEnabled = null;
                }
                updateLiveDataRegistration(3, viewModelEnabled);

                viewModelEnabledValue = ViewDataBinding.safeUnbox(viewModelEnabled != null ? (Boolean) viewModelEnabled.getValue() : null);
            }
            else {
                viewModelEnabledValue = false;
            }
            if ((dirtyFlags & 0x195L) != 0) {
                androidx.lifecycle.LiveData viewModelSize;
                if (viewModel != null) {
                    // read viewModel.size
                    viewModelSize = viewModel.getSizeFlow();
                }
                else {
                    viewModelSize = null;
                }
                updateLiveDataRegistration(4, viewModelSize);

                if (viewModelSize != null) {
                    viewModelSizeValue = (EdfButtonSize) viewModelSize.getValue();
                }
                else {
                    viewModelSizeValue = null;
                }

                // The radius is taken only when the style will be applied (0x191); a null size
                // gives 0.
                cornerRadius = ((dirtyFlags & 0x191L) != 0 && viewModelSizeValue != null) ? viewModelSizeValue.getCornerRadius() : 0.0f;
                // 0x190 means only size, view model or full rebind feed these values. fourthIcon
                // is sized from the size's height, while the other icons use its icon size.
                if ((dirtyFlags & 0x190L) != 0) {
                    int iconSize;
                    int loaderSize;
                    if (viewModelSizeValue != null) {
                        iconSize = viewModelSizeValue.getIconSize();
                        textAppearance = viewModelSizeValue.getTextStyle();
                        loaderSize = viewModelSizeValue.getHeight();
                    }
                    else {
                        iconSize = 0;
                        loaderSize = 0;
                        textAppearance = 0;
                    }
                    iconSizePx = ViewExtensionsKt.dpToPx(iconSize, getRoot().getContext());
                    loaderSizePx = ViewExtensionsKt.dpToPx(loaderSize, getRoot().getContext());
                }
                else {
                    iconSizePx = 0;
                    loaderSizePx = 0;
                    textAppearance = 0;
                }
                // 0x194 adds icon position because, for an icon-only button, the raw vertical
                // padding is converted again below and used as the horizontal padding.
                if ((dirtyFlags & 0x194L) != 0) {
                    if (viewModelSizeValue != null) {
                        verticalPadding = viewModelSizeValue.getVerticalPadding();
                    }
                    else {
                        verticalPadding = 0;
                    }
                    verticalPaddingPx = ViewExtensionsKt.dpToPx(verticalPadding, getRoot().getContext());
                }
                else {
                    verticalPadding = 0;
                    verticalPaddingPx = 0;
                }
            }
            else {
                viewModelSizeValue = null;
                iconSizePx = 0;
                loaderSizePx = 0;
                verticalPadding = 0;
                verticalPaddingPx = 0;
                cornerRadius = 0.0f;
                textAppearance = 0;
            }
            // 0x1a0: the title text is the only value that depends on slot 5.
            if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.lifecycle.LiveData viewModelText;
                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getTextFlow();
                }
                else {
                    viewModelText = null;
                }
                updateLiveDataRegistration(5, viewModelText);

                if (viewModelText != null) {
                    viewModelTextValue = (String) viewModelText.getValue();
                }
                else {
                    viewModelTextValue = null;
                }
            }
            else {
                viewModelTextValue = null;
            }
            // Slot 6 is a second read of the enabled LiveData under 0x1c0, and its value is used
            // only for secondIcon.
            if ((dirtyFlags & 0x1c0L) != 0) {
                androidx.lifecycle.LiveData viewModelEnabled2;
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled2 = viewModel.getEnabledFlow();
                }
                else {
                    viewModelEnabled2 = null;
                }
                updateLiveDataRegistration(6, viewModelEnabled2);

                viewModelEnabledValue2 = ViewDataBinding.safeUnbox(viewModelEnabled2 != null ? (Boolean) viewModelEnabled2.getValue() : null);
            }
            else {
                viewModelEnabledValue2 = false;
            }
        }
        else {
            // These defaults apply when no input bit is set. Every view write below is gated by a
            // mask, so nothing is changed in that case.
            viewModelIconPositionValue = null;
            viewModelThemeValue = null;
            viewModelTextValue = null;
            viewModelEnabledValue2 = false;
            iconSizePx = 0;
            cornerRadius = 0.0f;
            viewModelLoadingValue = false;
            iconOnly = false;
            viewModelEnabledValue = false;
            loaderSizePx = 0;
            verticalPadding = 0;
            verticalPaddingPx = 0;
            textAppearance = 0;
        }

        // while loading the title keeps its place but is hidden
        int titleVisibility = ((dirtyFlags & 0x200000000L) != 0 && viewModelLoadingValue) ? View.INVISIBLE : View.VISIBLE;
        long loadingFlags = dirtyFlags & 0x186L;
        boolean iconOnlyLoading;
        if (loadingFlags != 0) {
            // True only when loading and icon-only. 0x1000 then leaves firstIcon to be forced
            // INVISIBLE, while 0x800 enables the normal icon-only visibility rule.
            iconOnlyLoading = viewModelLoadingValue && iconOnly;
            if (loadingFlags != 0) {
                dirtyFlags |= (iconOnlyLoading) ? (0x1000L) : (0x800L);
            }
        }
        else {
            iconOnlyLoading = false;
        }
        boolean farRightLoading;
        if ((dirtyFlags & 0x40000L) != 0) {
            farRightLoading = (viewModelIconPositionValue == EdfButtonIconPosition.FarRight);
            if ((dirtyFlags & 0x2000000L) != 0) {
                dirtyFlags |= (farRightLoading) ? (0x100000000L) : (0x80000000L);
            }
        }
        else {
            farRightLoading = false;
        }
        int horizontalPadding = ((dirtyFlags & 0x800000L) != 0 && viewModelSizeValue != null) ? viewModelSizeValue.getHorizontalPadding() : 0;
        boolean leftLoading;
        if ((dirtyFlags & 0x10000000L) != 0) {
            leftLoading = (viewModelIconPositionValue == EdfButtonIconPosition.Left);
            if ((dirtyFlags & 0x20000000L) != 0) {
                dirtyFlags |= (leftLoading) ? (0x400000L) : (0x200000L);
            }
        }
        else {
            leftLoading = false;
        }
        boolean rightLoading;
        if ((dirtyFlags & 0x1000000000L) != 0) {
            rightLoading = (viewModelIconPositionValue == EdfButtonIconPosition.Right);
            if ((dirtyFlags & 0x2000000000L) != 0) {
                dirtyFlags |= (rightLoading) ? (0x100000L) : (0x80000L);
            }
        }
        else {
            rightLoading = false;
        }
        long positionFlags = dirtyFlags & 0x186L;
        // Starts as GONE so that a Right check against any other position leaves fifthIcon out of
        // the layout.
        int rightVisibility = View.GONE;
        if (positionFlags != 0) {
            // The position flags already read false when not loading. These resets guarantee that
            // for the bit choices made just below.
            if (!viewModelLoadingValue) {
                farRightLoading = false;
            }
            if (!viewModelLoadingValue) {
                leftLoading = false;
            }
            // GONE overrides the INVISIBLE chosen for loading, so an icon-only button gives up the
            // title's space entirely.
            if (iconOnly) {
                titleVisibility = View.GONE;
            }
            if (!viewModelLoadingValue) {
                rightLoading = false;
            }
            if (positionFlags != 0) {
                // The non-loading result for each position (0x2000000, 0x20000000, 0x2000000000)
                // enables that icon's plain visibility below. The loading result leaves the plain
                // value at VISIBLE, because the icon is forced INVISIBLE anyway.
                dirtyFlags |= (farRightLoading) ? (0x4000000L) : (0x2000000L);
            }
            if ((dirtyFlags & 0x186L) != 0) {
                dirtyFlags |= (leftLoading) ? (0x40000000L) : (0x20000000L);
            }
            if ((dirtyFlags & 0x186L) != 0) {
                dirtyFlags |= (rightLoading) ? (0x4000000000L) : (0x2000000000L);
            }
        }
        else {
            // Reached when neither loading, icon position, view model nor full rebind is dirty. No
            // visibility is written then, so these values go unused.
            titleVisibility = View.VISIBLE;
            farRightLoading = false;
            leftLoading = false;
            rightLoading = false;
        }
        // an icon-only button gets the same padding on all sides
        int horizontalPaddingPx;
        if ((dirtyFlags & 0x194L) != 0) {
            horizontalPaddingPx = ViewExtensionsKt.dpToPx(iconOnly ? verticalPadding : horizontalPadding, getRoot().getContext());
        }
        else {
            horizontalPaddingPx = 0;
        }
        long farRightFlags = dirtyFlags & 0x2000000L;
        // firstIcon appears only on an icon-only button: with 0x800 set on a text button it is
        // GONE.
        int iconOnlyVisibility = ((dirtyFlags & 0x800L) != 0 && !iconOnly) ? View.GONE : View.VISIBLE;
        int farRightVisibility;
        // secondIcon is VISIBLE only when the position is FarRight and is GONE for every other
        // position.
        if (farRightFlags != 0) {
            boolean farRight = (viewModelIconPositionValue == EdfButtonIconPosition.FarRight);
            if (farRightFlags != 0) {
                dirtyFlags |= (farRight) ? (0x100000000L) : (0x80000000L);
            }
            farRightVisibility = (farRight) ? (View.VISIBLE) : (View.GONE);
        }
        else {
            farRightVisibility = View.VISIBLE;
        }
        long leftFlags = dirtyFlags & 0x20000000L;
        int leftVisibility;
        // The same rule applies to thirdIcon with the Left position.
        if (leftFlags != 0) {
            boolean left = (viewModelIconPositionValue == EdfButtonIconPosition.Left);
            if (leftFlags != 0) {
                dirtyFlags |= (left) ? (0x400000L) : (0x200000L);
            }
            leftVisibility = (left) ? (View.VISIBLE) : (View.GONE);
        }
        else {
            leftVisibility = View.VISIBLE;
        }
        long rightFlags = dirtyFlags & 0x2000000000L;
        // The same rule applies to fifthIcon with the Right position.
        if (rightFlags != 0) {
            boolean right = (viewModelIconPositionValue == EdfButtonIconPosition.Right);
            if (rightFlags != 0) {
                dirtyFlags |= (right) ? (0x100000L) : (0x80000L);
            }
            if (right) {
                rightVisibility = View.VISIBLE;
            }
        }
        else {
            rightVisibility = View.VISIBLE;
        }
        boolean visibilityChanged = (dirtyFlags & 0x186L) != 0;
        int firstIconVisibility;
        int secondIconVisibility;
        int fifthIconVisibility;
        int thirdIconVisibility;
        // Example: a text button with position Left that is loading gets 0x10000000, so
        // leftLoading is true and thirdIcon becomes INVISIBLE. secondIcon and fifthIcon take their
        // plain branches and become GONE, firstIcon is GONE, and the title is INVISIBLE.
        if (visibilityChanged) {
            // the icon at the current position is hidden while loading
            firstIconVisibility = (iconOnlyLoading) ? (View.INVISIBLE) : (iconOnlyVisibility);
            secondIconVisibility = (farRightLoading) ? (View.INVISIBLE) : (farRightVisibility);
            fifthIconVisibility = (rightLoading) ? (View.INVISIBLE) : (rightVisibility);
            thirdIconVisibility = (leftLoading) ? (View.INVISIBLE) : (leftVisibility);
        }
        else {
            thirdIconVisibility = 0;
            firstIconVisibility = 0;
            secondIconVisibility = 0;
            fifthIconVisibility = 0;
        }
        // secondIcon is left out here; its enabled state comes from slot 6 below.
        if ((dirtyFlags & 0x188L) != 0) {
            this.firstIcon.setEnabled(viewModelEnabledValue);
            thirdIcon.setEnabled(viewModelEnabledValue);
            fourthIcon.setEnabled(viewModelEnabledValue);
            rootLayout.setEnabled(viewModelEnabledValue);
            fifthIcon.setEnabled(viewModelEnabledValue);
            this.titleText.setEnabled(viewModelEnabledValue);
        }
        if (visibilityChanged) {
            // fourthIcon gets no visibility write; instead it receives the loading value through
            // setIconEnabled further down.
            this.firstIcon.setVisibility(firstIconVisibility);
            secondIcon.setVisibility(secondIconVisibility);
            thirdIcon.setVisibility(thirdIconVisibility);
            fifthIcon.setVisibility(fifthIconVisibility);
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            BindingAdapters.setIconSize(this.firstIcon, iconSizePx, iconSizePx);
            BindingAdapters.setIconSize(secondIcon, iconSizePx, iconSizePx);
            BindingAdapters.setIconSize(thirdIcon, iconSizePx, iconSizePx);
            BindingAdapters.setIconSize(fourthIcon, loaderSizePx, loaderSizePx);
            BindingAdapters.setIconSize(fifthIcon, iconSizePx, iconSizePx);
            // TextView.setTextAppearance(int) exists only from API 23, so on older builds the
            // size's text style is not applied.
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                this.titleText.setTextAppearance(textAppearance);
            }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            secondIcon.setEnabled(viewModelEnabledValue2);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // 0x182: only loading, view model or full rebind reach fourthIcon; an icon-position
            // change alone does not.
            BindingAdapters.setIconEnabled(fourthIcon, viewModelLoadingValue);
        }
        if ((dirtyFlags & 0x191L) != 0) {
            // Style and corner radius are applied to the root together, so a change to either
            // re-applies both.
            EdfButtonStyler.applyStyle(rootLayout, viewModelThemeValue, cornerRadius);
        }
        if ((dirtyFlags & 0x194L) != 0) {
            // Both values are already converted by dpToPx. For an icon-only button the horizontal
            // value comes from the vertical padding.
            BindingAdapters.setRootPadding(rootLayout, horizontalPaddingPx, verticalPaddingPx);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // A null text, whether from no view model or no value, is passed to the adapter as is.
            TextViewBindingAdapter.setText(this.titleText, viewModelTextValue);
        }
    }

    /**
     * Called for slot 4, the size LiveData. Only a BR._all notification counts; any other field ID
     * returns false and requests nothing.
     */
    private boolean onChangeModelTint(androidx.lifecycle.LiveData liveData, int fieldId) {

        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 2, the icon-position LiveData.
     */
    private boolean onChangeModelIconPosition(androidx.lifecycle.LiveData liveData, int fieldId) {

        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 3, the enabled LiveData that drives most views.
     */
    private boolean onChangeModelSize(androidx.lifecycle.LiveData liveData, int fieldId) {

        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 6, the second enabled read that only secondIcon uses.
     */
    private boolean onChangeModelVisible(androidx.lifecycle.LiveData liveData, int fieldId) {

        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 1, the loading LiveData.
     */
    private boolean onChangeModelText(androidx.lifecycle.LiveData liveData, int fieldId) {

        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 0, the style LiveData.
     */
    private boolean onChangeModelEnabled(androidx.lifecycle.LiveData liveData, int fieldId) {

        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 5, the text LiveData.
     */
    private boolean onChangeModelLabel(androidx.lifecycle.LiveData liveData, int fieldId) {

        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
}
