/*
 * Row layouts for the category list, each with an integer code; unknown codes fall back to
 * CategoryList.
 */
package com.aldatix.category

enum class CategoryLayoutType(val code: Int) {
    BestSeller(0),
    HeaderButton(1),
    CategoryCard(2),
    CategoryList(3);

    companion object {
        fun get(value: Int): CategoryLayoutType = values().firstOrNull { it.code == value } ?: CategoryList
    }
}
