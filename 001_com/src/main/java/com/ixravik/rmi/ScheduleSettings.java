/*
 * Holds a repeating run schedule, either daily every N hours from a given hour or weekly on a
 * given day and hour, together with an interval and an expiry. It computes the next run time from
 * these and persists itself with Java serialization. load reads a saved copy or, when the file is
 * missing, writes out defaults; copyFrom and save write it back. setHour and setWeekday reject
 * out-of-range values, but reset bypasses them. decodeString produces every message and the file
 * path at run time.
 */
package com.ixravik.rmi;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleSettings implements Serializable{
    /**
     * Fixed so that saved files still deserialize after the class is recompiled, as long as the
     * fields stay compatible.
     */
    static final long serialVersionUID = 5929449776771154163L;



    /***************
     * Constants *
     ***************/

    public final static int MILLIS_PER_SECOND = 1000;
    public final static int MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    public final static int MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    public final static int MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
    public final static int MILLIS_PER_WEEK = MILLIS_PER_DAY * 7;

    public final static int MODE_NONE = 0;
    public final static int MODE_DAILY = 1;
    public final static int MODE_WEEKLY = 2;

    public final static int NO_DAY = 0;
    /**
     * These day numbers match java.util.Calendar DAY_OF_WEEK values, Sunday 1 through Saturday 7,
     * so nextRunTime can compare them directly with Calendar fields.
     */
    public final static int MONDAY = 2;
    public final static int TUESDAY = 3;
    public final static int WEDNESDAY = 4;
    public final static int THURSDAY = 5;
    public final static int FRIDAY = 6;
    public final static int SATURDAY = 7;
    public final static int SUNDAY = 1;



    /*************
     * Settings *
     *************/

    private int mode = MODE_NONE;
    /**
     * Length of one cycle in milliseconds; nextRunTime reads it in whole hours, capped at 24.
     */
    private long periodMillis = 0;
    private int hour = 0;
    private int weekday = NO_DAY;

    private long interval = 0;
    private long expiry = 0;



    /**************************
     * Construction / Loading *
     **************************/

    public ScheduleSettings()
    {
        super();

        // The defaults are daily, every 24 hours from hour 6, with a 10-minute interval and a
        // 7-day expiry.
        mode = MODE_DAILY;
        periodMillis = MILLIS_PER_DAY;
        hour = 6;
        weekday = NO_DAY;

        interval = MILLIS_PER_MINUTE * 10;
        expiry = MILLIS_PER_DAY * 7;
    }



    /**************
     * Scheduling *
     **************/

    public void reset()
    {
        mode = MODE_NONE;
        // Writes -1 straight into weekday and hour, values the setters would reject; they stay -1
        // until a schedule method runs.
        weekday = -1;
        hour = -1;
    }

    public void scheduleDaily(int period, int hour)                // period in whole hours ie 2 -> 2 hours
    {
        mode = MODE_DAILY;
        // For example, a period of 2 gives 7,200,000 ms. The period is not range-checked, but
        // nextRunTime uses it as a modulus, so it must be at least one hour.
        periodMillis = period * MILLIS_PER_HOUR;
        setHour(hour);

        setWeekday(NO_DAY);
    }

    public void scheduleWeekly(int weekday, int hour)
    {
        mode = MODE_WEEKLY;
        // Weekly mode always uses a one-week period. nextRunTime caps that at 24 hours when
        // stepping through hours, then moves forward day by day to reach the weekday.
        periodMillis = MILLIS_PER_WEEK;
        setWeekday(weekday);
        setHour(hour);
    }

    public void copyFrom(ScheduleSettings src)
    {
        mode = src.mode;
        periodMillis = src.periodMillis;
        hour = src.hour;
        weekday = src.weekday;
        interval = src.interval;
        expiry = src.expiry;

        save();
    }



    /***********
     * Queries *
     ***********/

    public int getMode()
    {
        return mode;
    }

    public int getWeekday()
    {
        return weekday;
    }

    public int getHour()
    {
        return hour;
    }

    public int getPeriodHours()
    {
        return (int)periodMillis / 1000 / 60 / 60;
    }

    public long getInterval()
    {
        return interval;
    }

    public void setInterval(long interval)
    {
        this.interval = interval;
    }

    public long getExpiry()
    {
        return expiry;
    }

    public void setExpiry(long expiry)
    {
        this.expiry = expiry;
    }

    public long nextRunTime()
    {
        /* Get the start of the current hour */
        SimpleDateFormat hfs = new SimpleDateFormat(decodeString(""), Locale.UK);
        Calendar hourCal = hfs.getCalendar();

        long currentTime = System.currentTimeMillis();
        // Start of the current hour in epoch time, so 10:37 becomes 10:00; the hour steps below
        // are added to this.
        long rv = (currentTime / MILLIS_PER_HOUR) * MILLIS_PER_HOUR;
        int currentHour = hourCal.get(Calendar.HOUR_OF_DAY);

        /* Evaluate the next matching hour */
        int periodHours = Math.min(getPeriodHours(), 24);
        // Example: with period 6 and hour 8, scheduledHour starts at 2. If currentHour is 10, the
        // loop steps 2, 8, 14, and 14 - 10 = 4, so the run is four hours after the current hour
        // began. The loop only ends above currentHour, so the result is at least one hour ahead.
        int scheduledHour = (hour) % periodHours;
        while (scheduledHour <= currentHour)
        {
            scheduledHour += periodHours;
        }
        scheduledHour -= currentHour;
        rv += scheduledHour * MILLIS_PER_HOUR;

        /* Adjust week day if required */
        hourCal.setTime(new Date(rv));
        if (mode != MODE_WEEKLY)
        {
            return rv;
        }
        int matchWeekday = hourCal.get(Calendar.DAY_OF_WEEK);
        // Steps one day at a time, wrapping Saturday (7) to Sunday (1), until the day of the week
        // matches; NO_DAY skips the loop. For example, a Thursday result with weekday MONDAY
        // advances four days.
        while (weekday != NO_DAY && matchWeekday != weekday)
        {
            matchWeekday = matchWeekday >= Calendar.SATURDAY ? Calendar.SUNDAY : matchWeekday + 1;
            rv += (long)MILLIS_PER_DAY;
        }

        return rv;
    }

    /* Compute the start hours of the slots in a day: one slot every
        numRedundantSlots hours, offset by redundancy modulo that spacing. */
    public static int[] computeHourSlots(int numRedundantSlots, int redundancy)
    {
        // Example: numRedundantSlots 6 and redundancy 8 give 24/6 = 4 slots starting at 8 % 6 = 2,
        // namely 2, 8, 14 and 20. If the spacing does not divide 24, the remainder is dropped, so
        // 5 yields only four slots. The spacing must be nonzero.
        int[] hourSlots = new int[24 / numRedundantSlots];
        int n = redundancy % numRedundantSlots;
        for (int i = 0; i < hourSlots.length; i++)
        {
            hourSlots[i] = n;
            n += numRedundantSlots;
        }
        return hourSlots;
    }



    /****************************
     * Internal Data Validation *
     ****************************/

    private void setHour(int hour)
    {
        // Only hours 0 to 23 are accepted; anything else throws before the field changes.
        if (hour < 0 || hour > 23)
            throw new IllegalArgumentException(decodeString(""));
        this.hour = hour;
    }

    private void setWeekday(int weekday)
    {
        // Accepts NO_DAY (0) or one of the seven day constants (1 to 7), so the valid range is 0
        // to 7.
        if (weekday != NO_DAY
                && weekday != MONDAY
                && weekday != TUESDAY
                && weekday != WEDNESDAY
                && weekday != THURSDAY
                && weekday != FRIDAY
                && weekday != SATURDAY
                && weekday != SUNDAY)
        {
            throw new IllegalArgumentException(decodeString(""));
        }

        this.weekday = weekday;
    }



    /*******************
     * Data Management *
     *******************/

    public void save()
    {
        String savePath = decodeString("");
        try
        {
            // Opening the stream truncates any existing file, so each save replaces the whole file
            // with the serialized object.
            FileOutputStream rv = new FileOutputStream(savePath);
            ObjectOutputStream savedData = new ObjectOutputStream(rv);

            savedData.writeObject(this);
            savedData.flush();
            savedData.close();
        }
        catch (InvalidClassException e)
        {
            // Something is wrong with the object
            e.printStackTrace();
        }
        catch (java.io.NotSerializableException e)
        {
            // Something else is wrong with the object
            System.out.println(decodeString(""));
            e.printStackTrace();
        }
        catch (java.io.IOException e)
        {
            // Something is wrong with the file system
            System.out.println(decodeString("") + savePath);
            e.printStackTrace();
        }
    }

    public static ScheduleSettings load()
    {

        // rv stays null unless reading succeeds or the file is missing. Any other failure only
        // logs, so callers get null rather than defaults.
        ScheduleSettings rv = null;
        String loadPath = decodeString("");
        FileInputStream inputFile;
        try
        {
            inputFile = new FileInputStream(loadPath);
            ObjectInputStream loadedScheduleSettings = new ObjectInputStream(inputFile);
            rv = (ScheduleSettings)loadedScheduleSettings.readObject();
            loadedScheduleSettings.close();
        }
        catch (FileNotFoundException e)
        {
            System.out.println(decodeString(""));
            // A missing file is the only failure that yields defaults, and they are saved at once
            // so the next load finds the file.
            rv = new ScheduleSettings();
            rv.save();
        }
        catch (ClassNotFoundException e)
        {
            System.out.println(decodeString(""));
            e.printStackTrace();
        }
        catch (InvalidClassException e)
        {
            System.out.println(decodeString(""));
            e.printStackTrace();
        }
        catch (OptionalDataException e)
        {
            System.out.println(decodeString(""));
            e.printStackTrace();
        }
        catch (IOException e)
        {
            System.out.println(decodeString(""));
            e.printStackTrace();
        }
        return rv;
    }

    public String toString()
    {
        StringBuffer rv = new StringBuffer();
        // Daily mode shows the period in hours and the start hour, and weekly mode shows the day
        // name, hour and period. Every mode then ends with the interval in minutes and the expiry
        // in days, both truncated by integer division.
        switch (mode)
        {
            case MODE_NONE:
                rv.append(decodeString(""));
                break;
            case MODE_DAILY:
                rv.append(decodeString(""));
                rv.append(periodMillis / MILLIS_PER_HOUR);
                rv.append(decodeString(""));
                rv.append(hour);
                break;
            case MODE_WEEKLY:
                rv.append(decodeString(""));
                switch (weekday)
                {
                    case MONDAY:
                        rv.append(decodeString(""));
                        break;
                    case TUESDAY:
                        rv.append(decodeString(""));
                        break;
                    case WEDNESDAY:
                        rv.append(decodeString(""));
                        break;
                    case THURSDAY:
                        rv.append(decodeString(""));
                        break;
                    case FRIDAY:
                        rv.append(decodeString(""));
                        break;
                    case SATURDAY:
                        rv.append(decodeString(""));
                        break;
                    case SUNDAY:
                        rv.append(decodeString(""));
                        break;
                    default:
                        break;
                }
                rv.append(decodeString(""));
                rv.append(hour);
                rv.append(decodeString(""));
                rv.append(periodMillis / MILLIS_PER_HOUR);
                rv.append(decodeString(""));
                break;
            default:
                break;
        }
        rv.append(decodeString(""));
        rv.append(interval / MILLIS_PER_MINUTE);
        rv.append(decodeString(""));
        rv.append(expiry / MILLIS_PER_DAY);
        rv.append(decodeString(""));

        return rv.toString();
    }



    /***************
     * Entry Point *
     ***************/

    public static void main(String[] args) {
        ScheduleSettings ss = ScheduleSettings.load();
        // Defaults to weekday 2 (MONDAY) at hour 0. A missing or non-numeric argument stops
        // parsing, keeping the default for it and for any later argument.
        int p = 2;
        int m = 0;

        try {
            p = Integer.parseInt(args[0]);
            m = Integer.parseInt(args[1]);
        } catch (Exception e) {}

        // The first argument is taken as a weekday number and the second as an hour, so they must
        // pass setWeekday and setHour or this call throws.
        ss.scheduleWeekly(p, m);

        System.out.println(decodeString("") + ss + "\n");

        long nextRun = ss.nextRunTime() - System.currentTimeMillis();
        // Splits the wait into units; for example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and
        // 1 second.
        int days = (int)nextRun / MILLIS_PER_DAY;
        long millis = nextRun % MILLIS_PER_DAY;
        int hours = (int)millis / MILLIS_PER_HOUR;
        millis %= MILLIS_PER_HOUR;
        int minutes = (int)millis / MILLIS_PER_MINUTE;
        int seconds = (int)(millis % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;

        System.out.println(decodeString(""));
        System.out.println(days + decodeString(""));
        System.out.println(hours + decodeString(""));
        System.out.println(minutes + decodeString(""));
        System.out.println(seconds + decodeString(""));
    }



    /*******************
     * String Decoding *
     *******************/

    private static String decodeString(String string) {
        // toCharArray gives a new array, so the argument string is left unchanged. Because XOR is
        // its own inverse, applying the same masks twice returns the input.
        char[] characters = string.toCharArray();
        int stringLength = characters.length;
        int x = 0;

        // XOR every character with a key cycling over five values
        while (x < stringLength) {
            int mask;

            // The character index modulo 5 selects the mask, so the key repeats every five
            // characters; for example, index 7 uses the same mask as index 2.
            switch (x % 5) {

                case 0:

                    mask = 0x5;

                    break;

                case 1:

                    mask = 0x19;

                    break;

                case 2:

                    mask = 0x27;

                    break;

                case 3:

                    mask = 0x78;

                    break;

                default:

                    mask = 0x49;
            }

            characters[x] = (char)(characters[x] ^ mask);

            x++;
        }

        return new String(characters);
    }
}
