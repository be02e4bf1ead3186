/*
 * Decides whether a run may proceed by scanning the file at a given path for a marked line,
 * matching its last token case-insensitively against accepted values, and, for one of those
 * values, comparing millisecond timestamps read from several files against the clock. All four
 * checks begin with the same scan and first gate. validate, checkTrial and checkExpiry then run
 * ordering tests on start, stored, install and key times, while verify stops after the match. Each
 * time reader returns a file's last line parsed as a long, or -1 on read or parse failure. Every
 * check sets the static licensePath, and readKeyTimestamp needs it set before it runs.
 */
package trial;

import com.ixravik.crypt.ConfigFlags;
import com.ixravik.crypt.EncryptedFileOpener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * validate, verify and checkTrial hold the class lock, while checkExpiry and the other instance
 * methods do not; most paths read or written here are a system property joined with a folder name
 * and a file name.
 */
public class TrialChecker {

    boolean active = false;
    /**
     * Holds the path given to the most recent check; readKeyTimestamp compares it
     * case-insensitively against a chain of names to choose which key file to open.
     */
    static String licensePath = null;
    /**
     * Each method copies this into a local at entry, so a change during a call does not affect
     * that call; when it is set, most branches skip their checks and fall through to an early
     * return or the plain type result.
     */
    public static boolean abort;

    /**
     * Returns false when the scanned value fails the first gate, or when the time checks fail. It
     * returns true when the value passes the first gate but not the later comparison, and also
     * when the timed path succeeds.
     */
    public synchronized static boolean validate(String casPath, long to) {
        boolean aborted = abort;
        licensePath = casPath;
        // This open sits outside the try, so an exception from it reaches the caller instead of
        // turning into false.
        BufferedReader in = new ConfigFlags().openReader(casPath);
        new StringBuffer();
        String textValue = "";
        String value = "";
        try {
            reading: {
                try {
                    String line;
                    // Each marked line overwrites value, so after the loop value holds the last
                    // token of the last marked line; unmarked lines are ignored, and a read error
                    // ends the scan but keeps what was already found.
                    lines: while ((line = in.readLine()) != null) {
                        String trimmed = line.trim();
                        if (trimmed.startsWith(decode(""))) {
                            if (!aborted) {
                                StringTokenizer st = new StringTokenizer(trimmed, "");
                                while (st.hasMoreTokens()) {
                                    value = st.nextToken();
                                    if (aborted) {
                                        continue lines;
                                    }
                                    if (aborted) {
                                        break;
                                    }
                                }
                                if (aborted) {
                                    break;
                                }
                                continue;
                            }
                            // With abort set at entry, the first marked line ends the whole
                            // labelled block at once, so no token is recorded.
                            break reading;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                in.close();
            }
            Object o = null;
            // If value passes neither of the first two comparisons, an information dialog is shown
            // and false is returned; with abort set, this first result is returned as is.
            boolean licenseTypeAvailable = value.equalsIgnoreCase(decode(""));
            if (!aborted) {
                if (!licenseTypeAvailable) {
                    boolean otherType = value.equalsIgnoreCase(decode(""));
                    if (aborted) {
                        return otherType;
                    }
                    if (!otherType) {
                        JOptionPane.showMessageDialog(null, decode(""), decode(""), JOptionPane.INFORMATION_MESSAGE);
                        return false;
                    }
                }
                // Only this recomputed result gates the time checks; a value that cleared the
                // first gate but fails here returns true below without reading any time file.
                licenseTypeAvailable = value.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (licenseTypeAvailable) {
                    // readStartTime calls initTime first, then yields the start time or -1; a -1
                    // counts as earlier than now, so it goes straight to the stored-time test.
                    long tt = readStartTime();
                    long myCurrentTime = System.currentTimeMillis();
                    int time = (tt < myCurrentTime) ? -1 : ((tt == myCurrentTime) ? 0 : 1);
                    if (!aborted) {
                        long storedTime;
                        // For a start later than now, the start is re-read and to is added to get
                        // an end; unless to is negative enough to bring that end before now, the
                        // result is false. E.g. start = now+1000 and to = 5000 give end =
                        // now+6000, so false.
                        if (time > 0) {
                            long endTime = readStartTime() + to;
                            long currentTime = System.currentTimeMillis();
                            time = (endTime < currentTime) ? -1 : ((endTime == currentTime) ? 0 : 1);
                            if (!aborted) {
                                if (time >= 0) {
                                    return false;
                                }
                                storedTime = readStoredTime();
                                time = (storedTime < -1L) ? -1 : ((storedTime == -1L) ? 0 : 1);
                            }
                        } else {
                            // A start at or before now skips the to window entirely; only the
                            // stored time is consulted, and a -1 from readStoredTime leaves time
                            // at 0, so the method returns false.
                            storedTime = readStoredTime();
                            time = (storedTime < -1L) ? -1 : ((storedTime == -1L) ? 0 : 1);
                        }
                    }
                    if (!aborted) {
                        // Returns true only when stored < now < install and now < key timestamp,
                        // recording the current time through writeTime first; any other ordering,
                        // including equality, gives false. E.g. stored 1000, now 2000, install
                        // 5000, key 9000 passes, but install 1500 fails. The clock is read again
                        // for each comparison, not once.
                        if (time != 0) {
                            long storedTime = readStoredTime();
                            long newTime = readKeyTimestamp();
                            long myInstallTime = readInstallTime();
                            long now = System.currentTimeMillis();
                            int compare = (storedTime < now) ? -1 : ((storedTime == now) ? 0 : 1);
                            if (!aborted) {
                                if (compare < 0) {
                                    long installCheckTime = System.currentTimeMillis();
                                    compare = (installCheckTime < myInstallTime) ? -1 : ((installCheckTime == myInstallTime) ? 0 : 1);
                                    if (aborted) {
                                        return compare != 0;
                                    }
                                    if (compare < 0) {
                                        long keyCheckTime = System.currentTimeMillis();
                                        int keyCompare = (keyCheckTime < newTime) ? -1 : ((keyCheckTime == newTime) ? 0 : 1);
                                        if (!aborted) {
                                            if (keyCompare < 0) {
                                                writeTime(System.currentTimeMillis());
                                                return true;
                                            }
                                            keyCompare = 0;
                                        }
                                        return keyCompare != 0;
                                    }
                                }
                                compare = 0;
                            }
                            return compare != 0;
                        }
                        time = 0;
                    }
                    return time != 0;
                }
                // Reached only after the value cleared the first gate and failed the later
                // comparison, so this path returns true.
                licenseTypeAvailable = true;
            }
            return licenseTypeAvailable;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs the same scan and first gate as validate but shows no dialog and reads no time file. It
     * returns the later comparison's result, so a value that passes the first gate but fails that
     * comparison gives false here, where validate gives true.
     */
    public synchronized static boolean verify(String casPath, long to) {
        boolean aborted = abort;
        licensePath = casPath;
        BufferedReader in = new ConfigFlags().openReader(casPath);
        new StringBuffer();
        String textValue = "";
        String value = "";
        try {
            reading: {
                try {
                    String line;
                    lines: while ((line = in.readLine()) != null) {
                        String trimmed = line.trim();
                        if (trimmed.startsWith(decode(""))) {
                            if (!aborted) {
                                StringTokenizer st = new StringTokenizer(trimmed, "");
                                while (st.hasMoreTokens()) {
                                    value = st.nextToken();
                                    if (aborted) {
                                        continue lines;
                                    }
                                    if (aborted) {
                                        break;
                                    }
                                }
                                if (aborted) {
                                    break;
                                }
                                continue;
                            }
                            break reading;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                in.close();
            }
            Object o = null;
            boolean licenseTypeAvailable = value.equalsIgnoreCase(decode(""));
            if (!aborted) {
                if (!licenseTypeAvailable) {
                    boolean otherType = value.equalsIgnoreCase(decode(""));
                    if (aborted) {
                        return otherType;
                    }
                    if (!otherType) {
                        return false;
                    }
                }
                licenseTypeAvailable = value.equalsIgnoreCase(decode(""));
            }
            // With abort set at entry, the first comparison's result is returned unchanged.
            if (aborted) {
                return licenseTypeAvailable;
            }
            if (!licenseTypeAvailable) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same flow and results as validate, except that the start time comes from readTrialStart,
     * which does not call initTime; a missing start file therefore reads as -1 and goes straight
     * to the stored-time test.
     */
    public synchronized static boolean checkTrial(String casPath,
            long to) {
        boolean aborted = abort;
        licensePath = casPath;
        BufferedReader in = new ConfigFlags().openReader(casPath);
        new StringBuffer();
        String textValue = "";
        String value = "";
        try {
            reading: {
                try {
                    String line;
                    lines: while ((line = in.readLine()) != null) {
                        String trimmed = line.trim();
                        if (trimmed.startsWith(decode(""))) {
                            if (!aborted) {
                                StringTokenizer st = new StringTokenizer(trimmed, "");
                                while (st.hasMoreTokens()) {
                                    value = st.nextToken();
                                    if (aborted) {
                                        continue lines;
                                    }
                                    if (aborted) {
                                        break;
                                    }
                                }
                                if (aborted) {
                                    break;
                                }
                                continue;
                            }
                            break reading;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                in.close();
            }
            Object o = null;
            boolean licenseTypeAvailable = value.equalsIgnoreCase(decode(""));
            if (!aborted) {
                if (!licenseTypeAvailable) {
                    boolean otherType = value.equalsIgnoreCase(decode(""));
                    if (aborted) {
                        return otherType;
                    }
                    if (!otherType) {
                        JOptionPane.showMessageDialog(null, decode(""), decode(""), JOptionPane.INFORMATION_MESSAGE);
                        return false;
                    }
                }
                licenseTypeAvailable = value.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (licenseTypeAvailable) {
                    long tt = readTrialStart();
                    long myCurrentTime = System.currentTimeMillis();
                    int time = (tt < myCurrentTime) ? -1 : ((tt == myCurrentTime) ? 0 : 1);
                    if (!aborted) {
                        long storedTime;
                        if (time > 0) {
                            long endTime = readTrialStart() + to;
                            long currentTime = System.currentTimeMillis();
                            time = (endTime < currentTime) ? -1 : ((endTime == currentTime) ? 0 : 1);
                            if (!aborted) {
                                if (time >= 0) {
                                    return false;
                                }
                                storedTime = readStoredTime();
                                time = (storedTime < -1L) ? -1 : ((storedTime == -1L) ? 0 : 1);
                            }
                        } else {
                            storedTime = readStoredTime();
                            time = (storedTime < -1L) ? -1 : ((storedTime == -1L) ? 0 : 1);
                        }
                    }
                    if (!aborted) {
                        if (time != 0) {
                            long storedTime = readStoredTime();
                            long newTime = readKeyTimestamp();
                            long myInstallTime = readInstallTime();
                            long now = System.currentTimeMillis();
                            int compare = (storedTime < now) ? -1 : ((storedTime == now) ? 0 : 1);
                            if (!aborted) {
                                if (compare < 0) {
                                    long installCheckTime = System.currentTimeMillis();
                                    compare = (installCheckTime < myInstallTime) ? -1 : ((installCheckTime == myInstallTime) ? 0 : 1);
                                    if (aborted) {
                                        return compare != 0;
                                    }
                                    if (compare < 0) {
                                        long keyCheckTime = System.currentTimeMillis();
                                        int keyCompare = (keyCheckTime < newTime) ? -1 : ((keyCheckTime == newTime) ? 0 : 1);
                                        if (!aborted) {
                                            if (keyCompare < 0) {
                                                // As in validate, the only true result of the timed
                                                // path records the current time before returning.
                                                writeTime(System.currentTimeMillis());
                                                return true;
                                            }
                                            keyCompare = 0;
                                        }
                                        return keyCompare != 0;
                                    }
                                }
                                compare = 0;
                            }
                            return compare != 0;
                        }
                        time = 0;
                    }
                    return time != 0;
                }
                licenseTypeAvailable = true;
            }
            return licenseTypeAvailable;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An instance form of checkTrial that does not take the class lock. Its final ordering test
     * ignores the key timestamp and writes no time.
     */
    public boolean checkExpiry(String casPath, long to) {
        boolean aborted = abort;
        licensePath = casPath;
        BufferedReader in = new ConfigFlags().openReader(casPath);
        new StringBuffer();
        String textValue = "";
        String value = "";
        try {
            reading: {
                try {
                    String line;
                    lines: while ((line = in.readLine()) != null) {
                        String trimmed = line.trim();
                        if (trimmed.startsWith(decode(""))) {
                            if (!aborted) {
                                StringTokenizer st = new StringTokenizer(trimmed, "");
                                while (st.hasMoreTokens()) {
                                    value = st.nextToken();
                                    if (aborted) {
                                        continue lines;
                                    }
                                    if (aborted) {
                                        break;
                                    }
                                }
                                if (aborted) {
                                    break;
                                }
                                continue;
                            }
                            break reading;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                in.close();
            }
            Object o = null;
            boolean licenseTypeAvailable = value.equalsIgnoreCase(decode(""));
            if (!aborted) {
                if (!licenseTypeAvailable) {
                    boolean otherType = value.equalsIgnoreCase(decode(""));
                    if (aborted) {
                        return otherType;
                    }
                    if (!otherType) {
                        JOptionPane.showMessageDialog(null, decode(""), decode(""), JOptionPane.INFORMATION_MESSAGE);
                        return false;
                    }
                }
                licenseTypeAvailable = value.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (licenseTypeAvailable) {
                    long tt = readTrialStart();
                    long myCurrentTime = System.currentTimeMillis();
                    int time = (tt < myCurrentTime) ? -1 : ((tt == myCurrentTime) ? 0 : 1);
                    if (!aborted) {
                        long storedTime;
                        if (time > 0) {
                            long endTime = readTrialStart() + to;
                            long currentTime = System.currentTimeMillis();
                            time = (endTime < currentTime) ? -1 : ((endTime == currentTime) ? 0 : 1);
                            if (!aborted) {
                                if (time >= 0) {
                                    return false;
                                }
                                storedTime = readStoredTime();
                                time = (storedTime < -1L) ? -1 : ((storedTime == -1L) ? 0 : 1);
                            }
                        } else {
                            storedTime = readStoredTime();
                            time = (storedTime < -1L) ? -1 : ((storedTime == -1L) ? 0 : 1);
                        }
                    }
                    if (!aborted) {
                        if (time != 0) {
                            long storedTime = readStoredTime();
                            readKeyTimestamp();
                            long myInstallTime = readInstallTime();
                            long now = System.currentTimeMillis();
                            int compare = (storedTime < now) ? -1 : ((storedTime == now) ? 0 : 1);
                            if (!aborted) {
                                if (compare < 0) {
                                    long installCheckTime = System.currentTimeMillis();
                                    compare = (installCheckTime < myInstallTime) ? -1 : ((installCheckTime == myInstallTime) ? 0 : 1);
                                    if (aborted) {
                                        return compare != 0;
                                    }
                                    if (compare < 0) {
                                        // E.g. stored 1000, now 2000, install 5000 returns true
                                        // whatever the key timestamp holds.
                                        return true;
                                    }
                                }
                                compare = 0;
                            }
                            return compare != 0;
                        }
                        time = 0;
                    }
                    return time != 0;
                }
                licenseTypeAvailable = true;
            }
            return licenseTypeAvailable;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns -1 when the reader cannot be opened or the content does not parse, which includes an
     * empty file; callers treat -1 as absent, so a stored value of exactly -1 looks the same as no
     * value.
     */
    public static long readStoredTime() {
        boolean aborted = abort;
        BufferedReader in;
        try {
            in = new ConfigFlags().openReader(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1L;
        }
        new StringBuffer();
        String value = "";
        String textValue = "";
        try {
            // keeps the last line of the file
            while (true) {
                String line;
                if ((line = in.readLine()) != null) {
                    String trimmed = line.trim();
                    if (trimmed == null) {
                        continue;
                    }
                    value = trimmed;
                    // With abort set at entry the loop stops after the first line, so that line is
                    // parsed instead of the last one.
                    if (aborted) {
                        break;
                    }
                    continue;
                }
                in.close();
                break;
            }
            Object o = null;
            // parseLong rejects blank or non-numeric text with an exception, which the catch below
            // turns into -1.
            return Long.parseLong(value.trim());
        } catch (Exception e1) {
            e1.printStackTrace();
            return -1L;
        }
    }

    /**
     * Parses like readStoredTime, giving the last line as a long, -1 on any failure, or the first
     * line when abort was set. It calls initTime with the current time before reading.
     */
    public static long readStartTime() {
        boolean aborted = abort;
        // initTime returns without writing when its file already exists and abort is unset, so
        // repeated calls keep whatever was recorded first.
        initTime(System.currentTimeMillis());
        BufferedReader in;
        try {
            in = new ConfigFlags().openReader(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1L;
        }
        new StringBuffer();
        String value = "";
        String textValue = "";
        try {
            while (true) {
                String line;
                if ((line = in.readLine()) != null) {
                    String trimmed = line.trim();
                    if (trimmed == null) {
                        continue;
                    }
                    value = trimmed;
                    if (aborted) {
                        break;
                    }
                    continue;
                }
                in.close();
                break;
            }
            Object o = null;
            return Long.parseLong(value.trim());
        } catch (Exception e1) {
            e1.printStackTrace();
            return -1L;
        }
    }

    /**
     * Same read-and-parse pattern as readStoredTime but without calling initTime, so a missing
     * file gives -1 instead of being created.
     */
    public static long readTrialStart() {
        boolean aborted = abort;
        BufferedReader in;
        try {
            in = new ConfigFlags().openReader(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1L;
        }
        new StringBuffer();
        String value = "";
        String textValue = "";
        try {
            while (true) {
                String line;
                if ((line = in.readLine()) != null) {
                    String trimmed = line.trim();
                    if (trimmed == null) {
                        continue;
                    }
                    value = trimmed;
                    if (aborted) {
                        break;
                    }
                    continue;
                }
                in.close();
                break;
            }
            Object o = null;
            return Long.parseLong(value.trim());
        } catch (Exception e1) {
            e1.printStackTrace();
            return -1L;
        }
    }

    public void reset() {
    }

    /**
     * Writes the current time plus a fixed offset as decimal text through the writer from
     * EncryptedFileOpener; with abort set, the writer is still opened and closed but receives
     * nothing, and every exception is printed instead of thrown.
     */
    public void saveCheckTime() {
        try {
            OutputStreamWriter writer = new EncryptedFileOpener().openEncryptedWriterAt(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
            try {
                if (!abort) {
                    if (writer == null) {
                        System.out.println(decode(""));
                    }
                    // Evaluation runs left to right, so the two longs are added before the empty
                    // string turns the sum into text; one number is written, not two joined
                    // together.
                    writer.write(System.currentTimeMillis() + 1728030172L + "");
                }
                writer.close();
                Object o = null;
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same read-and-parse pattern as readStoredTime; the timed checks succeed only while the
     * current time is before this value.
     */
    public static long readInstallTime() {
        boolean aborted = abort;
        BufferedReader in;
        try {
            in = new ConfigFlags().openReader(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1L;
        }
        new StringBuffer();
        String value = "";
        String textValue = "";
        try {
            while (true) {
                String line;
                if ((line = in.readLine()) != null) {
                    String trimmed = line.trim();
                    if (trimmed == null) {
                        continue;
                    }
                    value = trimmed;
                    if (aborted) {
                        break;
                    }
                    continue;
                }
                in.close();
                break;
            }
            Object o = null;
            return Long.parseLong(value.trim());
        } catch (Exception e1) {
            e1.printStackTrace();
            return -1L;
        }
    }

    /**
     * Chooses a file name from licensePath and reads a base directory from the first line of
     * another file. It then parses the last line of base, folder and name as a long, returning -1
     * on open or parse failure.
     */
    public static long readKeyTimestamp() {
        boolean aborted = abort;
        // picks the key file name that belongs to the current license path; first match wins
        String name = decode("");
        // This comparison is outside any try, so licensePath must already have been set by a
        // check; a null path throws to the caller.
        boolean matches = licensePath.equalsIgnoreCase(decode(""));
        chooseName: {
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                matches = licensePath.equalsIgnoreCase(decode(""));
            }
            if (!aborted) {
                if (matches) {
                    name = decode("");
                    break chooseName;
                }
                // If none of the names matches, name keeps the value it was given before the
                // chain.
                String currentPath = licensePath;
                if (aborted) {
                    name = currentPath;
                    break chooseName;
                }
                matches = currentPath.equalsIgnoreCase(decode(""));
            }
            // Also reached directly when abort is set; then only the very first comparison decides
            // between the initial name and this one.
            if (matches) {
                name = decode("");
            }
        }
        String newW = null;
        try {
            // Only the first line of this file is taken, as the base directory for the key file; a
            // missing file leaves newW null.
            BufferedReader reader = new BufferedReader(new FileReader(new File(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""))));
            try {
                newW = reader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        BufferedReader in;
        // A null base makes the trim in this open throw, and an unopenable path throws as well;
        // both land in the catch and yield -1.
        try {
            in = new ConfigFlags().openReader(newW.trim() + File.separator + decode("") + File.separator + name);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1L;
        }
        new StringBuffer();
        String value = "";
        String textValue = "";
        try {
            while (true) {
                String line;
                if ((line = in.readLine()) != null) {
                    String trimmed = line.trim();
                    if (trimmed == null) {
                        continue;
                    }
                    value = trimmed;
                    if (aborted) {
                        break;
                    }
                    continue;
                }
                in.close();
                break;
            }
            Object o = null;
            return Long.parseLong(value.trim());
        } catch (Exception e1) {
            e1.printStackTrace();
            return -1L;
        }
    }

    /**
     * Writes ml as decimal text through the writer from EncryptedFileOpener; validate and
     * checkTrial call it with the current time on their only successful timed path. Nothing is
     * written while abort is set, and failures are printed, not thrown.
     */
    static void writeTime(long ml) {
        try {
            OutputStreamWriter writer = new EncryptedFileOpener().openEncryptedWriterAt(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
            try {
                if (!abort) {
                    if (writer == null) {
                        System.out.println(decode(""));
                    }
                    writer.write(ml + "");
                }
                writer.close();
                Object o = null;
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes ml only when the checked file is missing; an existing file is left untouched. With
     * abort set, the existence check and creation are skipped, and the writer is opened and closed
     * without writing.
     */
    static void initTime(long ml) {
        boolean aborted = abort;
        File file = new File(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
        boolean exists = file.exists();
        if (!aborted) {
            if (exists) {
                return;
            }
            try {
                // The file is created before the writer opens its path, so a failed create returns
                // before anything is written.
                new File(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode("")).createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }
        try {
            OutputStreamWriter writer = new EncryptedFileOpener().openEncryptedWriterAt(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
            try {
                if (!aborted) {
                    if (writer == null) {
                        System.out.println(decode(""));
                    }
                    writer.write(ml + "");
                }
                writer.close();
                Object o = null;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // XOR-decodes a string with a repeating five-value key
    private static String decode(String s) {
        // toCharArray gives a fresh array, so XORing in place leaves s unchanged; because XOR with
        // the same key undoes itself, applying decode twice restores the input.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        int pending;
        // A one-character input starts with pending at 0 and goes straight to the XOR step; longer
        // inputs first pass the bounds check, which also returns an empty input unchanged.
        if (length == 1) {
            pending = 0;
        } else {
            pending = 1;
        }
        while (true) {
            // Each outer pass returns once index reaches length; otherwise it clears pending so
            // the next pass transforms exactly one character.
            if (pending != 0) {
                if (index >= length) {
                    return new String(chars);
                }
                pending = 0;
                continue;
            }
            char[] target = chars;
            int position = index;
            while (true) {
                char ch = target[position];
                int key;
                // The key cycles every five positions: position 7 uses 7 % 5 = 2, the same key as
                // position 2.
                switch (index % 5) {
                    case 0:
                        key = 78;
                        break;
                    case 1:
                        key = 30;
                        break;
                    case 2:
                        key = 18;
                        break;
                    case 3:
                        key = 109;
                        break;
                    default:
                        key = 91;
                        break;
                }
                target[position] = (char) (ch ^ key);
                index++;
                // Setting pending after each character sends control back to the bounds check, so
                // every character is XORed exactly once, in order.
                if (length != 0) {
                    pending = 1;
                    break;
                }
                target = chars;
                position = length;
            }
        }
    }
}
