/*
 * Reads an export template whose root must be an export element and turns each known child element
 * into a call on a new Report. The span, def, sdef, cdef and column elements read their attributes
 * with getRequiredString. The step and strict elements read the element's own value instead. Child
 * tags that are not recognized are skipped without error.
 */
package app.config.xml;

import app.archive.Clock;
import app.archive.StoreException;
import app.archive.XmlConfigReader;
import java.io.File;
import java.io.IOException;
import org.w3c.dom.Node;

/**
 * Loads an XML export template into a Report: the time span, the step,
 * whether only the listed columns are exported, the sources (archive
 * series, expressions, aggregates) and the exported columns.
 */
public class DataFile extends XmlConfigReader {

  public DataFile(File file) throws IOException, StoreException {
    super(file);
  }

  public Report load() throws StoreException {
    // Any other root tag is rejected before a report is built.
    if (!root.getTagName().equals("export")) {
      throw new StoreException("Not an export template: " + root.getTagName());
    }
    Report report = new Report();
    Node[] sub = findChildren(root);
    // Children are handled in document order, so the report receives definitions in the order the
    // template lists them.
    for (int i = 0; i < sub.length; i++) {
      String tag = sub[i].getNodeName();
      if (tag.equals("span")) {
        // Start and end are parsed separately, then handed to the report together as one range.
        report.setRangeCalendars(Clock.parseDate(getRequiredString(sub[i], "start")),
          Clock.parseDate(getRequiredString(sub[i], "end")));
      } else if (tag.equals("step")) {
        report.setStep(getLong(sub[i]));
      } else if (tag.equals("strict")) {
        report.setMode(getBoolean(sub[i]));
      } else if (tag.equals("def")) {
        report.addCondition(getRequiredString(sub[i], "name"), getRequiredString(sub[i], "file"),
          getRequiredString(sub[i], "source"), getRequiredString(sub[i], "cf"));
      } else if (tag.equals("cdef")) {
        report.addParam(getRequiredString(sub[i], "name"), getRequiredString(sub[i], "rpn"));
      } else if (tag.equals("sdef")) {
        report.addOption(getRequiredString(sub[i], "name"), getRequiredString(sub[i], "source"),
          getRequiredString(sub[i], "cf"));
      } else if (tag.equals("column")) {
        report.addNoteEntry(getRequiredString(sub[i], "name"), getRequiredString(sub[i], "legend"));
      }
    }
    return report;
  }
}
