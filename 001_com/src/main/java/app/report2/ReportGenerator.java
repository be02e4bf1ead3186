/*
 * Produces two report outputs from one DataFile and publishes their target names as the static
 * fields reportName and reportLabel, which ReportExporter reads. main sets outputDir, stores the
 * calendars, points a settings string at a path under outputDir, loads a Report and saves the
 * builder's primary output under reportName. It then sets the string to a second path, reloads,
 * hands the new report to the same builder and saves build(20) under reportLabel.
 */
package app.report2;

import app.archive.Clock;
import app.archive.StoreException;
import app.config.xml.DataFile;
import app.config.xml.Report;
import app.config.xml.ReportBuilder;
import com.ixravik.rmi.StatefulNode;

import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;

public class ReportGenerator {

  // Parameters
  public static String reportName = Clock.resolve(decode(""));
  public static String reportLabel = Clock.resolve(decode(""));

  private static String outputDir = "";

  private static void log(String message) {
    System.out.println(message);
  }

  /**
   * Build the output directory prefix.
   */
  private static void buildOutputPath(String[] args) {
    outputDir = Clock.baseDir() +
      decode("");
  }

  public static void main(String[] args) throws StoreException, IOException {

    buildOutputPath(args);

    log(decode(""));
    log(decode(""));
    log(decode(""));
    log(decode(""));
    log(decode(""));
    log(decode(""));
    log(decode(""));
    log(decode(""));
    log(decode(""));

    long t = System.currentTimeMillis();

    log(decode(""));

    DataFile settings = new DataFile(
      new File(outputDir +
      decode("")));

    GregorianCalendar start = new GregorianCalendar(2004, 6, 3);
    GregorianCalendar end = new GregorianCalendar(2004, 6, 4);
    settings.setCalendar(decode(""), start);
    settings.setCalendar(decode(""), end);

    Clock.now();

    log(decode(""));

    log(decode(""));

    settings.setString(decode(""),
      outputDir +
      decode("")
    );

    Report r = settings.load();
    ReportBuilder cb = new ReportBuilder(r);
    // Saved before the settings string is changed below, because the same builder is reused for
    // the second output.
    cb.primary().saveTo(reportName);

    log(decode("") + reportName + " " +
      Clock.now() + "\n");

    log(decode(""));
    log(decode(""));
    log(decode(""));
    log(decode(""));

    settings.setString(decode(""),
      outputDir +
      decode("")
    );

    // The builder is not recreated; only its report is replaced by one loaded with the second
    // path.
    cb.setReport(settings.load());

    cb.build(20).saveTo(reportLabel);

    log(decode("") + reportLabel + " " +
      Clock.now() + "\n");

    long t2 = System.currentTimeMillis();
    log(decode("") +
      (t2 - t) + decode(""));
    if (StatefulNode.enabled) {
      // Increments rather than sets, so each run with StatefulNode.enabled raises Flags.mode by
      // one, and TracingLoader treats every nonzero value alike.
      ++Flags.mode;
    }
  }

  /**
   * Every character is XORed with a key that repeats every five positions.
   */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      // For example, index 9 gives 9 % 5 = 4, which falls to the default key 50.
      switch (i % 5) {
        case 0:
          key = 111;
          break;
        case 1:
          key = 14;
          break;
        case 2:
          key = 63;
          break;
        case 3:
          key = 53;
          break;
        default:
          key = 50;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
