/*
 * Immutable value holding one display name per weekday, Monday through Sunday. The constructor
 * rejects any null name, which lets equals, hashCode and toString compare and combine all seven
 * fields without null handling.
 */
package com.aldatix.libraries.ui.components.selections.calendar_weekday_selection;

import kotlin.jvm.internal.Intrinsics;

public final class DayNames {
    private final String friday;
    private final String monday;
    private final String saturday;
    private final String sunday;
    private final String thursday;
    private final String tuesday;
    private final String wednesday;

    /**
     * Parameters arrive in Monday-first order; swapping two arguments of this all-String signature
     * is not caught at compile time.
     */
    public DayNames(String mon, String tue, String wed, String thu, String fri, String sat, String sun) {
        Intrinsics.checkNotNullParameter(mon, "mon");
        Intrinsics.checkNotNullParameter(tue, "tue");
        Intrinsics.checkNotNullParameter(wed, "wed");
        Intrinsics.checkNotNullParameter(thu, "thu");
        Intrinsics.checkNotNullParameter(fri, "fri");
        Intrinsics.checkNotNullParameter(sat, "sat");
        Intrinsics.checkNotNullParameter(sun, "sun");
        this.monday = mon;
        this.tuesday = tue;
        this.wednesday = wed;
        this.thursday = thu;
        this.friday = fri;
        this.saturday = sat;
        this.sunday = sun;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A type check is enough here because the class is final, so no subclass can break
        // symmetry.
        if (!(obj instanceof DayNames)) {
            return false;
        }
        DayNames dayNames = (DayNames) obj;
        // Equal only when all seven names match pairwise, checked in Monday-to-Sunday order and
        // stopping at the first difference.
        if (!Intrinsics.areEqual(this.monday, dayNames.monday) || !Intrinsics.areEqual(this.tuesday, dayNames.tuesday) || !Intrinsics.areEqual(this.wednesday, dayNames.wednesday) || !Intrinsics.areEqual(this.thursday, dayNames.thursday) || !Intrinsics.areEqual(this.friday, dayNames.friday) || !Intrinsics.areEqual(this.saturday, dayNames.saturday) || !Intrinsics.areEqual(this.sunday, dayNames.sunday)) {
            return false;
        }
        return true;
    }

    public final String getFriday() {
        return this.friday;
    }

    public final String getMonday() {
        return this.monday;
    }

    public final String getSaturday() {
        return this.saturday;
    }

    public final String getSunday() {
        return this.sunday;
    }

    public final String getThursday() {
        return this.thursday;
    }

    public final String getTuesday() {
        return this.tuesday;
    }

    public final String getWednesday() {
        return this.wednesday;
    }

    @Override
    public int hashCode() {
        // Folds the names as monday·31^6 + tuesday·31^5 + … + sunday, wrapping on int overflow;
        // with hashes 1 to 7 for Monday to Sunday, ((((((1·31+2)·31+3)·31+4)·31+5)·31+6)·31+7
        // gives 947656708.
        return (((((((((((this.monday.hashCode() * 31) + this.tuesday.hashCode()) * 31) + this.wednesday.hashCode()) * 31) + this.thursday.hashCode()) * 31) + this.friday.hashCode()) * 31) + this.saturday.hashCode()) * 31) + this.sunday.hashCode();
    }

    @Override
    public String toString() {
        // Labels use the short constructor parameter names, not the field names.
        return "DayNames(mon=" + this.monday + ", tue=" + this.tuesday + ", wed=" + this.wednesday + ", thu=" + this.thursday + ", fri=" + this.friday + ", sat=" + this.saturday + ", sun=" + this.sunday + ")";
    }
}
