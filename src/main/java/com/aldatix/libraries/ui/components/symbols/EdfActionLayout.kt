/*
 * Builds a panel of two title and description label pairs and three buttons by inflating a
 * generated view binding into this RelativeLayout, then fills the labels and sets button
 * visibility from XML attributes. The public string properties write straight to the bound views
 * and read back from them. Callers wire all three clicks at once through setActionHandlers. They
 * can change any subset of texts later through updateTexts, where a null argument leaves that text
 * as it is.
 */
package com.aldatix.libraries.ui.components.symbols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.ButtonPanelBinding
import com.aldatix.R.styleable as AppResources

class EdfActionLayout  @JvmOverloads  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned first thing in init, and every private view getter below reads through it, so no
     * getter may be used before inflation.
     */
    private var binding: ButtonPanelBinding

    /**
     * The getters map left title and description to the binding's first and second labels and
     * right title and description to its third and fourth labels; primary, action and variant map
     * to the first, second and third buttons.
     */
    private val btnPrimary: Button
        get() {
            return binding.firstButton
        }

    private val btnPrimaryAction: Button
        get() {
            return binding.secondButton
        }

    private val btnPrimaryVariant: Button
        get() {
            return binding.thirdButton
        }

    private val tvLeftDescription: AppCompatTextView
        get() {
            return binding.secondLabel
        }

    private val tvLeftTitle: AppCompatTextView
        get() {
            return binding.firstLabel
        }

    private val tvRightDescription: AppCompatTextView
        get() {
            return binding.fourthLabel
        }

    private val tvRightTitle: AppCompatTextView
        get() {
            return binding.thirdLabel
        }

    /**
     * The getter returns the label's current text rather than the backing field, so text set
     * directly on the view is also reported. The initializer assigns only the backing field and
     * never runs the setter, so it does not touch the binding before init.
     */
    var leftTitle: String = ""
        get() {
            return tvLeftTitle.text.toString()
        }
        set(value) {
            tvLeftTitle.text = value
            field = value
        }

    var rightTitle: String = ""
        get() {
            return tvRightTitle.text.toString()
        }
        set(value) {
            tvRightTitle.text = value
            field = value
        }

    var leftDescription: String = ""
        get() {
            return tvLeftDescription.text.toString()
        }
        set(value) {
            tvLeftDescription.text = value
            field = value
        }

    var rightDescription: String = ""
        get() {
            return tvRightDescription.text.toString()
        }
        set(value) {
            tvRightDescription.text = value
            field = value
        }

    var primaryButtonText: String = ""
        get() {
            return btnPrimary.text.toString()
        }
        set(value) {
            btnPrimary.text = value
            field = value
        }

    var primaryActionButtonText: String = ""
        get() {
            return btnPrimaryAction.text.toString()
        }
        set(value) {
            btnPrimaryAction.text = value
            field = value
        }

    var primaryVariantButtonText: String = ""
        get() {
            return btnPrimaryVariant.text.toString()
        }
        set(value) {
            btnPrimaryVariant.text = value
            field = value
        }

    init {
        binding = ButtonPanelBinding.inflate(LayoutInflater.from(context), this, true)

        val resArray =
            context.theme.obtainStyledAttributes(
                attrs,
                AppResources.EdfActionLayout,
                0, 0)
        resArray.recycle()

        // Runs only when inflated from XML; when built in code with null attrs, labels keep the
        // layout's own text and buttons keep the layout's visibility.
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(
                attrs, AppResources.EdfActionLayout,0, 0)

            // An absent string attribute comes back null and is skipped, so the layout's text
            // stays instead of being cleared.
            a.getString(AppResources.EdfActionLayout_leftTitle)?.let {
                leftTitle = it
            }

            a.getString(AppResources.EdfActionLayout_rightTitle)?.let {
                rightTitle = it
            }

            a.getString(AppResources.EdfActionLayout_leftDescription)?.let {
                leftDescription = it
            }

            a.getString(AppResources.EdfActionLayout_rightDescription)?.let {
                rightDescription = it
            }

            // Each show flag defaults to false, so a button whose attribute is missing is set to
            // GONE, which also removes the space it takes.
            if (a.getBoolean(AppResources.EdfActionLayout_showPrimaryButton, false)) {
                btnPrimary.visibility = VISIBLE
            } else {
                btnPrimary.visibility = GONE
            }

            if (a.getBoolean(AppResources.EdfActionLayout_showPrimaryActionButton, false)) {
                btnPrimaryAction.visibility = VISIBLE
            } else {
                btnPrimaryAction.visibility = GONE
            }

            if (a.getBoolean(AppResources.EdfActionLayout_showPrimaryVariantButton, false)) {
                btnPrimaryVariant.visibility = VISIBLE
            } else {
                btnPrimaryVariant.visibility = GONE
            }

            // Recycling hands the TypedArray back, so it must come after the last read from it.
            a.recycle()
        }
    }

    /**
     * Each call replaces the previous listener on every button, and the lambdas keep the given
     * handlers object. Buttons hidden with GONE still keep their listener.
     */
    fun setActionHandlers(handlers: ActionHandlers) {
        btnPrimary.setOnClickListener {
            handlers.primaryButtonHandler()
        }

        btnPrimaryVariant.setOnClickListener {
            handlers.primaryVariantButtonHandler()
        }

        btnPrimaryAction.setOnClickListener {
            handlers.primaryActionButtonHandler()
        }
    }

    /**
     * A null argument skips that field, while an empty string clears it; for example,
     * updateTexts("A", null, null, null, null, null, null) changes only the left title.
     */
    fun updateTexts(
            leftTitle: String?,
            rightTitle: String?,
            leftDescription: String?,
            rightDescription: String?,
            primaryButtonText: String?,
            primaryActionButtonText: String?,
            primaryVariantButtonText: String?
    ) {
        leftTitle?.let {
            this.leftTitle = it
        }

        rightTitle?.let {
            this.rightTitle =  it
        }

        leftDescription?.let {
            this.leftDescription = it
        }

        rightDescription?.let {
            this.rightDescription = it
        }

        primaryButtonText?.let {
            this.primaryButtonText = it
        }

        primaryActionButtonText?.let {
            this.primaryActionButtonText = it
        }

        primaryVariantButtonText?.let {
            this.primaryVariantButtonText = it
        }
    }

    // Handlers default to doing nothing, so implementers override only what they need.
    interface ActionHandlers {
        fun primaryButtonHandler() {}
        fun primaryActionButtonHandler() {}
        fun primaryVariantButtonHandler() {}
    }

}
