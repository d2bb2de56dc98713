// Stand-in for the SKM app's backend (the real server cannot be had): part of the in-memory test server.
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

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

    /** dd-MM-yyyy. */
    public static String fmt(LocalDate d) {
        return d == null ? "" : d.format(DMY);
    }
}
