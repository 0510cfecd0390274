package app.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import k5.z_2;

public abstract class DateExtensionsKt {
    public static final boolean isSameDay(Date date, Date with) {
        z_2.j(date, "<this>");
        z_2.j(with, "with");
        // Dates with equal day, month and year in the default time zone count as the same day.
        DateFormat sdf = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        return z_2.e(sdf.format(date), sdf.format(with));
    }
}
