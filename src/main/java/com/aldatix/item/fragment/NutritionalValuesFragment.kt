/*
 * Lists nutritional values in a vertical RecyclerView inside an inflated section layout. The list
 * comes from the constructor and is read on each view creation, when a fresh adapter and
 * LinearLayoutManager are attached; the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.aldatix.item.fragment

import com.aldatix.models.NutritionalValue
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SectionBinding
import com.aldatix.item.adapter.NutritionalValueAdapter

class NutritionalValuesFragment(private val nutritionalValues: MutableList<NutritionalValue>? = null) : Fragment() {
    private var binding: SectionBinding? = null
    /**
     * Throws NullPointerException outside the view's lifetime.
     */
    private fun requireBinding(): SectionBinding{
        return binding!!
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SectionBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toList copies the values, so later changes to the passed mutable list do not reach the
        // adapter; a null list becomes an empty one.
        var list = nutritionalValues?.toList() ?: emptyList()
        val adapter = NutritionalValueAdapter(list)
        requireBinding().list.adapter = adapter
        requireBinding().list.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onResume() {
        super.onResume()
        requireBinding().root.requestLayout()
    }
}
