// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Month;
import java.time.temporal.ChronoUnit;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.Locale;

/** The app's dates are dd-MM-yyyy text; some screens send yyyy-MM-dd. */
public final class Dates {
    public static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    public static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private Dates() {
    }

    /** The server's current date (the real clock). */
    public static LocalDate today() {
        return LocalDate.now();
    }

    /** Parses dd-MM-yyyy or yyyy-MM-dd; null when empty or unreadable. */
    public static LocalDate parse(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String t = s.trim();
        try {
            return LocalDate.parse(t, t.indexOf('-') == 4 ? YMD : DMY);
        } catch (DateTimeParseException ex) {
            return null;
        }
    }

    /** The month 1-12 named by a number or an English name (full or short, any case); dflt otherwise. */
    public static int month(String text, int dflt) {
        if (text == null || text.trim().isEmpty()) {
            return dflt;
        }
        String t = text.trim();
        try {
            int n = Integer.parseInt(t);
            return n >= 1 && n <= 12 ? n : dflt;
        } catch (NumberFormatException notNumeric) {
            for (Month m : Month.values()) {
                if (m.getDisplayName(TextStyle.FULL, Locale.ENGLISH).equalsIgnoreCase(t)
                        || m.getDisplayName(TextStyle.SHORT, Locale.ENGLISH).equalsIgnoreCase(t)) {
                    return m.getValue();
                }
            }
            return dflt;
        }
    }

    /** A flock's age in days on a date: days since its placement plus its age at placement. */
    public static int ageDays(JsonObject flock, LocalDate date) {
        LocalDate placed = parse(Json.str(flock, "placementDate"));
        return (int) ChronoUnit.DAYS.between(placed, date) + Json.intv(flock, "ageAtPlacement", 0);
    }

    /** An age in days as "weeks.days", e.g. 30 days: "4.2". */
    public static String weeksDays(int days) {
        return (days / 7) + "." + (days % 7);
    }

    /** dd-MM-yyyy. */
    public static String fmt(LocalDate d) {
        return d == null ? "" : d.format(DMY);
    }
}
