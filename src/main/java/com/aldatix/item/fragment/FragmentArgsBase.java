/*
 * Empty abstract type declaring no members, fields or behaviour.
 */
package com.aldatix.item.fragment;

public abstract class FragmentArgsBase {
}
