package app.archive;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.jrobin.core.Util;

/**
 * Time, number and path helpers of the archive package. Handed on to the
 * archive library's {@link Util}. Times are in seconds.
 */
public class Clock
{
    /** Format of dates written by {@link #formatDate(Date)}. */
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Format of doubles written with exponents. */
    private static final DecimalFormat exponentFormat =
        new DecimalFormat("0.0000000000E00");

    /** Current time, in seconds. */
    public static long now()
    {
        return Util.getTime();
    }

    /** Time (seconds) of midnight of a day; month counts from 0. */
    public static long toMillis(int year, int month, int day)
    {
        return Util.getTimestamp(year, month, day);
    }

    public static long dateToTime(Date date)
    {
        return Util.getTimestamp(date);
    }

    public static long calendarToTime(Calendar calendar)
    {
        return Util.getTimestamp(calendar);
    }

    /** Time since the last call, as text. */
    public static String timestamp()
    {
        return Util.getLapTime();
    }

    /** The directory of the demonstration files (created when missing). */
    public static String baseDir()
    {
        return Util.getJRobinDemoDirectory();
    }

    /** Path of a file in the demonstration directory. */
    public static String format(String name)
    {
        return Util.getJRobinDemoPath(name);
    }

    /** @see #format(String) */
    public static String resolve(String name)
    {
        return format(name);
    }

    /** @see #format(String) */
    public static String resolvePath(String name)
    {
        return format(name);
    }

    /** Reads a date given as seconds or as "yyyy-MM-dd HH:mm:ss". */
    public static GregorianCalendar parseDate(String text)
    {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(Util.getCalendar(text).getTime());
        return calendar;
    }

    public static String formatDate(Date date)
    {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    public static String formatCalendar(GregorianCalendar calendar)
    {
        return formatDate(calendar.getTime());
    }

    public static double parseDouble(String text)
    {
        return Util.parseDouble(text);
    }

    public static boolean parseBoolean(String text)
    {
        return Util.parseBoolean(text);
    }

    /**
     * Writes a double: nanText when it is not a number, with exponent when
     * asked.
     */
    public static String formatDouble(double value, String nanText,
        boolean exponent)
    {
        if (Double.isNaN(value))
        {
            return nanText;
        }
        if (exponent)
        {
            synchronized (exponentFormat)
            {
                return exponentFormat.format(value);
            }
        }
        return "" + value;
    }

    public static String formatDouble(double value, boolean exponent)
    {
        return formatDouble(value, "" + Double.NaN, exponent);
    }
}
