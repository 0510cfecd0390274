/*
 * Enumerates two item sizes, BIG and SMALL, as a closed set.
 */
package com.aldatix.preordercampaigns.adapter;

public enum ItemSize {
    BIG,
    SMALL
}
