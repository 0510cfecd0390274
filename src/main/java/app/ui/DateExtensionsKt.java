package app.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public abstract class DateExtensionsKt {
    public static final boolean isSameDay(Date date, Date with) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(with, "with");
        // Dates with equal day, month and year in the default time zone count as the same day.
        DateFormat sdf = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        return Intrinsics.areEqual(sdf.format(date), sdf.format(with));
    }
}
