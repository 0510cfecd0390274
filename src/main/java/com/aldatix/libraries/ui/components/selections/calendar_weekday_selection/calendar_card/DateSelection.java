/*
 * Immutable value object for a year, month and day, whose equality, hash code and string form are
 * all built from exactly those three ints.
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection.calendar_card;

public final class DateSelection {
    private final int year;
    private final int month;
    private final int day;

    /**
     * Values are stored as given, with no range checks, so the month numbering is whatever the
     * caller passes in.
     */
    public DateSelection(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }

    /**
     * Only another DateSelection with equal year, month and day matches; any other type, including
     * null, fails the instanceof test and returns false.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (!(object instanceof DateSelection)) {
                return false;
            } else {
                DateSelection other = (DateSelection)object;
                if (this.year != other.year) {
                    return false;
                } else if (this.month != other.month) {
                    return false;
                } else {
                    return this.day == other.day;
                }
            }
        }
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so year 1, month 2, day 3 gives (1*31+2)*31+3 =
        // 1026, and equal triples always hash alike.
        return ((Integer.hashCode(this.year) * 31 + Integer.hashCode(this.month)) * 31 + Integer.hashCode(this.day));
    }

    public String toString() {
        return "DateSelection(year=" + this.year + ", month=" + this.month + ", day=" + this.day + ")";
    }
}
