/*
 * A compound LinearLayout that inflates a data-bound layout, reads its starting style, icon
 * position, size, text, enabled flag and icon from XML attributes, and wraps them in an
 * EdfButtonViewModel handed to the binding. The public setters change that view model rather than
 * the views, and data binding redraws the layout. Once the button is attached to a window, it
 * observes the view model's loading flow. Each loading change toggles clickability and spins or
 * stops the loading icon.
 */
package com.aldatix.libraries.ui.components.buttons.edf_button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.IconGroupBinding
import com.aldatix.R.styleable as AppResources
import com.aldatix.R.layout as EdfButtonLayouts
import app.settings.EdfButtonViewModel
import app.settings.EdfButtonStyle
import app.ui.BindingHelper

class EdfButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: IconGroupBinding
    private var state: EdfButtonViewModel
    /**
     * Spins one full turn around the view's own center, with each pivot at 0.5 of its own width or
     * height.
     */
    private val loadingAnimation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )

    init {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater, EdfButtonLayouts.component_edfbutton, this, true
        )

        // Linear speed, 1200 ms per turn, repeating until onLoadingChanged clears it.
        loadingAnimation.interpolator = LinearInterpolator()
        loadingAnimation.duration = 1200
        loadingAnimation.repeatCount = Animation.INFINITE

        val stylable = context.theme.obtainStyledAttributes(
            attrs,
            AppResources.edfButtonStyleable,
            0,
            0
        )

        // These locals are assigned only inside the attrs block below, and the EdfButtonViewModel
        // built at the end of init reads all of them.
        lateinit var style: EdfButtonStyle
        lateinit var iconPosition: EdfButtonIconPosition
        lateinit var size: EdfButtonSize
        var buttonText: String? = null
        var isEnabled = true

        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, AppResources.edfButtonStyleable, 0, 0
            )

            // A missing attribute yields 0, so position falls back to None and size to Small, the
            // entries whose code is 0.
            style = EdfButtonStyles.find(
                typedArray.getInt(
                    AppResources.edfButtonStyleable_styleIndex, 0
                )
            )

            iconPosition = EdfButtonIconPosition.find(
                typedArray.getInt(
                    AppResources.edfButtonStyleable_iconPositionIndex, 0
                )
            )

            size = EdfButtonSize.find(
                typedArray.getInt(AppResources.edfButtonStyleable_sizeIndex, 0)
            )

            // When absent, the button starts enabled and the text stays null.
            isEnabled = typedArray.getBoolean(AppResources.edfButtonStyleable_enabledAttr, true)

            buttonText = typedArray.getString(AppResources.edfButtonStyleable_buttonTextAttr)

            val icon = typedArray.getDrawable(AppResources.edfButtonStyleable_buttonIconAttr)
            // The drawable goes into the ImageView chosen by iconPosition, so the position has to
            // be read before this step.
            if (icon != null) {
                setIconImage(iconPosition, icon)
            }
            typedArray.recycle()
        }
        stylable.recycle()

        state = EdfButtonViewModel(
            style,
            iconPosition,
            size,
            buttonText,
            isEnabled
        )

        // The lifecycle owner lets LiveData in the view model push updates into the bound views.
        binding.setViewModel(state)
        binding.lifecycleOwner = BindingHelper.findLifecycleOwner(this)
    }

    /**
     * None matches no branch and falls into else, so no image is set for it.
     */
    fun setIconImage(position: EdfButtonIconPosition, image: Drawable) {
        when (position) {
            EdfButtonIconPosition.Left -> this@EdfButton.getLeftImage().setImageDrawable(image)
            EdfButtonIconPosition.Right -> this@EdfButton.getRightImage().setImageDrawable(image)
            EdfButtonIconPosition.IconOnly -> this@EdfButton.getCenterImage().setImageDrawable(image)
            EdfButtonIconPosition.FarRight -> this@EdfButton.getFarRightImage().setImageDrawable(image)
            else -> {}
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (BindingHelper.findLifecycleOwner(this)?.let { lifecycleOwner ->
            this.state.loadingFlow.observe(lifecycleOwner) {
                onLoadingChanged(this, it)
            }
        })
    }

    /**
     * The accessors map the binding's numbered icons as follows: first is center, second far
     * right, third left, fourth loading and fifth right.
     */
    fun getCenterImage(): ImageView {
        return binding.firstIcon
    }

    fun getFarRightImage(): ImageView {
        return binding.secondIcon
    }

    fun getLeftImage(): ImageView {
        return binding.thirdIcon
    }

    fun getLoadingImage(): ImageView {
        return binding.fourthIcon
    }

    fun getRightImage(): ImageView {
        return binding.fifthIcon
    }

    /**
     * The setters only update the view model; the binding re-renders from it.
     */
    fun setButtonSize(size: EdfButtonSize) = state.setSize(size)

    /**
     * Both click setters attach to the binding's root view rather than to this layout.
     */
    fun setClickListener(listener: View.OnClickListener) {
        binding.root
            .setOnClickListener(listener)
    }

    fun setEdfButtonStyle(style: EdfButtonStyle) {
        state.setStyle(style)
    }

    fun setIconPosition(position: EdfButtonIconPosition) {
        state.setIconPosition(position)
    }

    fun setIsEnabled(isEnabled: Boolean) {
        state.setEnabled(isEnabled)
    }

    fun setLoading(isLoading: Boolean) {
        state.setLoading(isLoading)
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        binding.root
            .setOnClickListener(l)
    }

    fun setTitle(text: String?) {
        state.setText(text)
    }

    fun getTextView(): TextView {
        return binding.titleText
    }

    /**
     * While loading, the root can be neither clicked nor focused, so taps are ignored, and the
     * loading image spins until loading turns false.
     */
    private fun onLoadingChanged(button: EdfButton, isLoading: Boolean) {
        binding.root.isClickable = !isLoading
        binding.root.isFocusable = !isLoading
        if (isLoading) {
            binding.fourthIcon.startAnimation(button.loadingAnimation)
        } else {
            binding.fourthIcon.clearAnimation()
        }
    }
}
