/*
 * Exports a chart built from XML settings. main first sets outputDir under Clock.baseDir(), then
 * fills an XmlSettingsLoader with a start and end calendar and with the report name and label
 * taken from ReportGenerator, and loads a TimelineChart from it. A ResultPayload wraps the chart
 * and writes an image under subtitleText. Its FileResource is then saved under titleText and
 * queried twice, and each result is logged. Because sourceName and sourceLabel read
 * ReportGenerator's static fields, initializing this class first initializes ReportGenerator.
 */
package app.report2;

import app.archive.Clock;
import app.archive.StoreException;
import app.config.xml.FileResource;
import app.config.xml.ResultPayload;
import app.config.xml.TimelineChart;
import app.config.xml.XmlSettingsLoader;

import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;

public class ReportExporter {

  // Parameters
  private static String sourceName = ReportGenerator.reportName;
  private static String sourceLabel = ReportGenerator.reportLabel;
  private static String titleText = Clock.resolve(decode(""));
  private static String subtitleText = Clock.resolve(decode(""));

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

    // Must run first, because outputDir starts empty and the settings file path below is built
    // from it.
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
    log(decode(""));

    // Start of the elapsed time that is logged at the end as t2 minus t milliseconds.
    long t = System.currentTimeMillis();

    XmlSettingsLoader settings = new XmlSettingsLoader(
      new File(outputDir + decode("")));

    GregorianCalendar start = new GregorianCalendar(2004, 6, 3);
    // One day after start; both calendars and both strings are set before load() is called.
    GregorianCalendar end = new GregorianCalendar(2004, 6, 4);
    settings.setCalendar(decode(""), start);
    settings.setCalendar(decode(""), end);
    settings.setString(decode(""), sourceName);
    settings.setString(decode(""), sourceLabel);

    Clock.now();

    log(decode(""));
    TimelineChart tc = settings.load();

    ResultPayload cb = new ResultPayload(tc);
    cb.writeImage(subtitleText);

    log(decode("") + subtitleText +
      " " + Clock.now() + "\n");

    log(decode(""));

    FileResource ir = cb.resource();
    // The resource is saved only after writeImage, and it is queried only after it has been saved.
    ir.saveTo(titleText);

    log(decode("") + titleText + " " +
      Clock.now() + "\n");

    log(decode(""));

    log(ir.query(decode(""), decode(""),
        decode("")));

    log(ir.query(decode(""), decode(""),
        decode("")));

    long t2 = System.currentTimeMillis();
    log(decode("") +
      (t2 - t) + decode(""));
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
      // The key depends only on the index mod 5; for example, index 7 gives 7 % 5 = 2 and key 100,
      // the same key as index 2.
      switch (i % 5) {
        case 0:
          key = 97;
          break;
        case 1:
          key = 115;
          break;
        case 2:
          key = 100;
          break;
        case 3:
          key = 9;
          break;
        default:
          key = 118;
          break;
      }
      // XOR with the same key is its own inverse, so a second pass over the output restores the
      // input.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
