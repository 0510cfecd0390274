/*
 * Shows one ingredient string in the title label of an inflated title layout. The binding exists
 * only between onCreateView and onDestroyView, while shownIngredient outlives the view, is
 * restored in onCreate before any view exists and is copied to the label in onViewCreated.
 */
package com.aldatix.item.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.TitleTextBinding

/**
 * The ingredient text arrives through the constructor and is kept in the saved state across
 * recreation. The empty default leaves the title blank.
 */
class IngredientsFragment(private val ingredient: String = "") : Fragment() {
    private var binding: TitleTextBinding? = null
    private var shownIngredient: String = ingredient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a non-null saved string replaces the constructor text; with no saved bundle the
        // constructor value stays.
        savedInstanceState?.getString(KEY_INGREDIENT)?.let { shownIngredient = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_INGREDIENT, shownIngredient)
    }
    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView, so use it
     * only while the view exists.
     */
    private fun requireBinding(): TitleTextBinding {
        return binding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TitleTextBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the destroyed view hierarchy be released while the
        // fragment lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().titleLabel.text = shownIngredient
    }
    override fun onResume() {
        super.onResume()
        requireBinding().root.requestLayout()
    }

    private companion object {
        const val KEY_INGREDIENT = "ingredient"
    }
}
