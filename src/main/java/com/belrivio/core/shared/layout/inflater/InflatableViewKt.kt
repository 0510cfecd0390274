/*
 * Adds reified wrappers over findView that return the first node of the requested type that
 * matches, already cast to it, or null.
 */
@file:JvmName("InflatableViewKt")

package com.belrivio.core.shared.layout.inflater

inline fun <reified T: com.belrivio.core.shared.layout.View> InflatableView.findViewByNameInstance(name: String): T? =
    findView { it is T && it.name == name } as T?

@JvmOverloads
inline fun <reified T: InflatableView> InflatableView.findViewInstance(noinline predicate: (T) -> Boolean = { true }): T? =
    findView { it is T && predicate(it) } as T?
