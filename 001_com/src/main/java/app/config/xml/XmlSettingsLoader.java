/*
 * Reads an XML document through the inherited reader and fills a TimelineChart with date ranges,
 * display properties, file entries and section contents. The work starts in load, which checks the
 * root tag, creates a fresh chart and sends each known child element to one of the private parse
 * methods. Those methods read attributes or text, convert them to colours, dates, numbers and
 * fonts, and pass them to the chart's add and set methods. All of them write into the shared
 * settings field, so they only work after load has assigned it.
 */
package app.config.xml;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;

import app.archive.AttributeUtil;
import app.archive.Clock;
import app.archive.StoreException;
import app.archive.XmlConfigReader;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
Loads XML input into a TimelineChart object.
@see TimelineChart
*/
public class XmlSettingsLoader extends XmlConfigReader {

  /**
   * Chart under construction; it is replaced on every call to load, so each call returns a new
   * object, and the private parse methods would fail with a NullPointerException if called before
   * load assigns it.
   */
  private TimelineChart settings;
  
//=========================================================================

  public XmlSettingsLoader(InputSource input)
    throws IOException, StoreException {
    // Each constructor only hands its source to the superclass; load later uses the inherited root
    // element, which it expects the superclass to have prepared.
    super(input);
  }
  
  public XmlSettingsLoader(File file)
    throws IOException, StoreException {
    super(file);
  }
  
  public XmlSettingsLoader(String xsl_path)
    throws IOException, StoreException {
    super(xsl_path);
  }
  
//=========================================================================

  /**
  * Parses the XML root element and returns
  * a TimelineChart data object.
  * throws StoreException An error was found in the XML tags.
  */
  public TimelineChart load() throws StoreException {
  
    // The root element's tag must match exactly, compared case-sensitively, or parsing stops with
    // a StoreException before any chart is created.
    if (!root.getTagName().equals(decrypt(""))) {
      throw new StoreException(decrypt(""));
    }
    validateChildren(root, new String[]{});
    
    // A new chart is created only after the root check passes, so a rejected document never
    // replaces the object returned by an earlier load.
    settings = new TimelineChart();
    
    // Children are handled in document order, and each is matched against the tag names in turn; a
    // child matching none of them is skipped without an error.
    Node[] sub = findChildren(root);
    for (int i=0; i<sub.length; i++) {
      String tag = sub[i].getNodeName();
      if (tag.equals(decrypt(""))) {
        parseDateRange(sub[i]);
      } else
      if (tag.equals(decrypt(""))) {
        parseProperties(sub[i]);
      }
      else
      if (tag.equals(decrypt(""))) {
        parseFiles(sub[i]);
      }
      else
      if (tag.equals(decrypt(""))) {
        parseSection(sub[i]);
      }
    }
    return settings;
  }
  
  /*
  * Private methods
   */

  /**
   * Parses a section element.
   */
  private void parseSection(Node root)
    throws StoreException {
    validateChildren(root, new String[]{});
    
    // Section children are dispatched like the root's: the first tag name that matches wins, and
    // unmatched children are ignored.
    Node[] sub = findChildren(root);
    for (int i=0; i<sub.length; i++) {
      String tag = sub[i].getNodeName();
      if (tag.equals(decrypt(""))) {
        parseSimpleRange(sub[i]);
      } else
      if (tag.equals(decrypt(""))) {
        parseRange(sub[i]);
      } else
      if (tag.equals(decrypt(""))) {
        validateChildren(sub[i], new String[]{});
        String name = getRequiredString(sub[i], decrypt(""));
        // Color.decode accepts decimal, octal and hex forms such as "#FF0000" or "0xFF0000", both
        // giving red (255, 0, 0); bad text throws NumberFormatException, which is unchecked and is
        // not wrapped in a StoreException.
        Color color = Color.decode(getRequiredString(sub[i], decrypt("")));
        String value = getString(sub[i], decrypt(""), false);
        settings.addMarker(name, color, value);
      } else
      if (tag.equals(decrypt(""))) {
        String heading = readText(sub[i], false);
        settings.addSection(heading);
      } else
      if (tag.equals(decrypt(""))) {
        validateChildren(sub[i], new String[]{});
        String type = getRequiredString(sub[i], decrypt(""));
        String id = getRequiredString(sub[i], decrypt(""));
        String header = getString(sub[i], decrypt(""), false);
        // The optional numeric child picks the overload: without it the range is added with only
        // type, id and header, with it the parsed double is passed as a fourth argument.
        if (!hasChild(sub[i], decrypt(""))) {
          settings.addRange(type, id, header);
        } else {
          settings.addRange(type, id, header, 
            getDouble(sub[i], decrypt("")));
        }
      } else
      if (tag.equals(decrypt(""))) {
        validateChildren(sub[i], new String[]{});
        String header = getString(sub[i], decrypt(""), false);
        String name = getRequiredString(sub[i], decrypt(""));
        // An entry becomes a date only when the attribute is present, and its value must then
        // parse through Clock.parseDate; without the attribute it is added as a plain text field.
        if (AttributeUtil.hasAttribute(sub[i], decrypt(""))) {
          String value = getRequiredString(sub[i], decrypt(""));
          settings.addDate(header, name, Clock.parseDate(value));
        } else {
          settings.addTextField(header, name);
        }
      } else
      if (tag.equals(decrypt(""))) {
        validateChildren(sub[i], new String[]{});
        double value = getDouble(sub[i], decrypt(""));
        Color color = Color.decode(getRequiredString(sub[i], decrypt("")));
        String style = getString(sub[i], decrypt(""), false);
        // Width defaults to 1, and any StoreException from getInt, for whatever reason it is
        // thrown, leaves that default in place instead of failing the element.
        int width = 1;
        try {
          width = getInt(sub[i], decrypt(""));
        } catch(StoreException ix) {
          /* do nothing */
        }
        settings.addHorizontalLine(value, color, style, width);
      } else
      if (tag.equals(decrypt(""))) {
        validateChildren(sub[i], new String[]{});
        String date = getRequiredString(sub[i], decrypt(""));
        // The date is parsed before the colour is read, so an invalid date stops the element
        // before the colour text is checked.
        GregorianCalendar line = Clock.parseDate(date);
        Color color = Color.decode(getRequiredString(sub[i], decrypt("")));
        String style = getString(sub[i], decrypt(""), false);
        int width = 1;
        try {
          width = getInt(sub[i], decrypt(""));
        } catch(StoreException ix) {
          /* do nothing */
        }
        settings.addVerticalLine(line, color, style, width);
      }
    }
  }
  
  /**
  * Parses a range element.
  */
  private void parseRange(Node root) throws StoreException {
    // A range element has two forms: if the first child is present it is added as an item and the
    // method returns at once, so none of the interval checks below run.
    if (hasChild(root, decrypt(""))) {
      validateChildren(root, new String[]{});
      String id = getRequiredString(root, decrypt(""));
      Color color = Color.decode(getRequiredString(root, decrypt("")));
      String style = getString(root, decrypt(""), false);
      int width = 1;
      try {
        width = getInt(root, decrypt(""));
      } catch(StoreException ix) {
        /* do nothing */
      }
      settings.addItem(id, color, style, width);
      return;
    }
    // Without the first child, the second child becomes mandatory; an element that has neither is
    // rejected.
    if (!hasChild(root, decrypt(""))) {
      throw new StoreException(decrypt(""));
    }
    validateChildren(root, new String[]{});
    String start = getRequiredString(root, decrypt(""));
    GregorianCalendar from = Clock.parseDate(start);
    String end = getRequiredString(root, decrypt(""));
    GregorianCalendar to = Clock.parseDate(end);
    double startpos = getDouble(root, decrypt(""));
    double endpos = getDouble(root, decrypt(""));
    Color color = Color.decode(getRequiredString(root, decrypt("")));
    String style = getString(root, decrypt(""), false);
    int width = 1;
    try {
      width = getInt(root, decrypt(""));
    } catch(StoreException ix) {
      /* do nothing */
    }
    // An interval carries two calendar dates and two numeric positions, for example a start and an
    // end date with positions 0.0 and 1.0, plus colour, optional style and the width read above.
    settings.addInterval(from, startpos, to, endpos, color, style, width);
  }
  
  /**
  * Parses a simple range element.
  */
  private void parseSimpleRange(Node root) throws StoreException {
    // Process point
    if (hasChild(root, decrypt(""))) {
      // Mirrors parseRange's item form, but adds a point and reads no width.
      validateChildren(root, new String[]{});
      String id = getRequiredString(root, decrypt(""));
      Color color = Color.decode(getRequiredString(root, decrypt("")));
      String style = getString(root, decrypt(""), false);
      settings.addPoint(id, color, style);
      return;
    }
    if (!hasChild(root, decrypt(""))) {
      throw new StoreException(decrypt(""));
    }
    validateChildren(root, new String[]{});
    String start = getRequiredString(root, decrypt(""));
    GregorianCalendar from = Clock.parseDate(start);
    String end = getRequiredString(root, decrypt(""));
    GregorianCalendar to = Clock.parseDate(end);
    double startpos = getDouble(root, decrypt(""));
    double endpos = getDouble(root, decrypt(""));
    Color color = Color.decode(getRequiredString(root, decrypt("")));
    String style = getString(root, decrypt(""), false);
    // Unlike parseRange, this overload is called without a width, so a width given in the XML is
    // not read here.
    settings.addInterval(from, startpos, to, endpos, color, style);
  }
  
  private void parseFiles(Node root) throws StoreException {
    validateChildren(root, new String[]{});
    
    // Two passes follow: first every child with one tag name is read as a condition, parameter or
    // option, then every child with a second tag name becomes a file section, so file sections are
    // always added after the first group.
    Node[] sub = findChildren(root, decrypt(""));
    int i;
    for (i=0; i<sub.length; i++) {
      // Each entry's form is chosen by which child it has, tested in the order condition,
      // parameter, then option; the first test that succeeds decides the form.
      if (hasChild(sub[i], decrypt(""))) {
        validateChildren(sub[i], new String[]{});
        String id = getRequiredString(sub[i], decrypt(""));
        String type = getRequiredString(sub[i], decrypt(""));
        String attr = getRequiredString(sub[i], decrypt(""));
        String master = getRequiredString(sub[i], decrypt(""));
        // A condition with the extra attribute is added through addConditionWide with that value
        // as a fifth argument; otherwise addCondition gets four arguments.
        if (AttributeUtil.hasAttribute(sub[i], decrypt(""))) {
          String def = getRequiredString(sub[i], decrypt(""));
          settings.addConditionWide(id, type, attr, master, def);
        } else {
          settings.addCondition(id, type, attr, master);
        }
      } else
      if (hasChild(sub[i], decrypt(""))) {
        validateChildren(sub[i], new String[]{});
        String parameter = getRequiredString(sub[i], decrypt(""));
        String url = getRequiredString(sub[i], decrypt(""));
        settings.addParam(parameter, url);
      } else
      if (hasChild(sub[i], decrypt(""))
        || hasChild(sub[i], decrypt(""))) {
        validateChildren(sub[i], new String[]{});
        String id2 = getRequiredString(sub[i], decrypt(""));
        String label2 = getRequiredString(sub[i], decrypt(""));
        String options = getRequiredString(sub[i], decrypt(""));
        settings.addOption(id2, label2, options);
      } else {
        // An entry matching none of the three forms makes the whole load fail rather than being
        // skipped.
        throw new StoreException(decrypt(""));
      }
    }
    sub = findChildren(root, decrypt(""));
    for (i=0; i<sub.length; i++) {
      validateChildren(sub[i], new String[]{});
      String filename = getRequiredString(sub[i], decrypt(""));
      // Header and load flag keep these defaults when their attributes are absent, so a missing
      // load attribute means false.
      String header = "";
      boolean load = false;
      if (AttributeUtil.hasAttribute(sub[i], decrypt(""))) {
        header = getRequiredString(sub[i], decrypt(""));
      }
      if (AttributeUtil.hasAttribute(sub[i], decrypt(""))) {
        load = getBoolean(sub[i], decrypt(""));
      }
      try {
        // A header, when given, takes precedence: the load flag is then read but not passed to
        // FileResource.
        if (!header.equals("")) {
          settings.addSection(new FileResource(new File(filename), header));
        } else {
          settings.addSection(new FileResource(new File(filename), load));
        }
      } catch(IOException ix) {
        // The IOException from building a FileResource is wrapped so that callers see only
        // StoreException from load.
        throw new StoreException(ix);
      }
    }
  }
  
  /**
  * Parses a display properties element.
  */
  private void parseProperties(Node root) throws StoreException {
    validateChildren(root, new String[]{});
    
    // Each property child is matched against its tag names in order; only the first match is
    // applied, and unknown tags are ignored, so a repeated tag simply calls the setter again.
    Node[] sub = findChildren(root);
    for (int i=0; i<sub.length; i++) {
      String tag = sub[i].getNodeName();
      Node child = sub[i];
      if (tag.equals(decrypt(""))) {
        boolean off = getBoolean(child);
        settings.setShowDates(off);
      } else 
      if (tag.equals(decrypt(""))) {
        String color = getText(child);
        settings.setAlertColor(Color.decode(color));
      } else 
      if (tag.equals(decrypt(""))) {
        String color = getText(child);
        settings.setAccentColor(Color.decode(color));
      } else 
      if (tag.equals(decrypt(""))) {
        String color = getText(child);
        settings.setBackground(Color.decode(color));
      } else 
      if (tag.equals(decrypt(""))) {
        String value = getText(child);
        settings.setLogoFile(value);
      } else
      if (tag.equals(decrypt(""))) {
        double value = getDouble(child);
        settings.setScale(value);
      } else
      if (tag.equals(decrypt(""))) {
        String color = getText(child);
        settings.setFillColor(Color.decode(color));
      } else
      if (tag.equals(decrypt(""))) {
        int value = getInt(child);
        settings.setRowHeight(value);
      } else
      if (tag.equals(decrypt(""))) {
        Font font = parseFont(child);
        settings.setLabelFont(font);
      } else
      if (tag.equals(decrypt(""))) {
        String color = getText(child);
        settings.setTextColor(Color.decode(color));
      } else
      if (tag.equals(decrypt(""))) {
        String color = getText(child);
        settings.setMarkerColor(Color.decode(color));
      } else
      if (tag.equals(decrypt(""))) {
        boolean on = getBoolean(child);
        settings.setShowNames(on);
      } else
      if (tag.equals(decrypt(""))) {
        // This property takes three values from the child, two doubles and a boolean, instead of
        // its text.
        validateChildren(child, new String[]{});
        double start = getDouble(child, decrypt(""));
        double end = getDouble(child, decrypt(""));
        boolean setitem = getBoolean(child, decrypt(""));
        settings.setRange(start, end, setitem);
      } else
      if (tag.equals(decrypt(""))) {
        double value = getDouble(child);
        settings.setRangeStart(value);
      } else
      if (tag.equals(decrypt(""))) {
        boolean on = getBoolean(child);
        settings.setShowGrid(on);
      } else
      if (tag.equals(decrypt(""))) {
        boolean on = getBoolean(child);
        settings.setShowTicks(on);
      } else
      if (tag.equals(decrypt(""))) {
        validateChildren(child, new String[]{});
        String color = getRequiredString(child, decrypt(""));
        int width = getInt(child, decrypt(""));
        settings.setLineColor(Color.decode(color), width);
      } else 
      if (tag.equals(decrypt(""))) {
        String color = getText(child);
        settings.setBarColor(Color.decode(color));
      } else
      if (tag.equals(decrypt(""))) {
        boolean on = getBoolean(child);
        settings.setShowAxis(on);
      } else
      if (tag.equals(decrypt(""))) {
        boolean on = getBoolean(child);
        settings.setShowMarkers(on);
      } else
      if (tag.equals(decrypt(""))) {
        String color = getText(child);
        settings.setGridColor(Color.decode(color));
      } else
      if (tag.equals(decrypt(""))) {
        boolean on = getBoolean(child);
        settings.setShowBorder(on);
      } else
      if (tag.equals(decrypt(""))) {
        boolean on = getBoolean(child);
        settings.setShowTitle(on);
      } else 
      if (tag.equals(decrypt(""))) {
        String value = getText(child);
        settings.setIconFile(value);
      } else
      if (tag.equals(decrypt(""))) {
        boolean on = getBoolean(child);
        settings.setShowLegend(on);
      } else
      if (tag.equals(decrypt(""))) {
        boolean on = getBoolean(child);
        settings.setShowFrame(on);
      } else
      if (tag.equals(decrypt(""))) {
        // The date-axis element holds two independent optional groups; each is read only when its
        // marker child is present, so one, both or neither may be applied.
        validateChildren(child, new String[]{});
        
        boolean top = hasChild(child, decrypt(""));
        if (top) {
          // Shape names go through parseShape, whose IllegalArgumentException is unchecked and is
          // not converted to a StoreException.
          int type1 = parseShape(getRequiredString(child, decrypt("")));
          int lines1 = getInt(child, decrypt(""));
          int type2 = parseShape(getRequiredString(child, decrypt("")));
          int lines2 = getInt(child, decrypt(""));
          String label = getRequiredString(child, decrypt(""));
          boolean fill = getBoolean(child, decrypt(""));
          settings.setDateAxis(type1, lines1, type2, lines2, label, fill);
        }
        top = hasChild(child, decrypt(""));
        if (top) {
          // The alignment text maps to an integer through parseAlign, and an unrecognised value
          // throws IllegalArgumentException out of load.
          int value = parseAlign(getRequiredString(child, decrypt("")));
          settings.setSpacing(value);
        }
      } else 
      if (tag.equals(decrypt(""))) {
        String value = getText(child);
        settings.addHeader(value);
      } else 
      if (tag.equals(decrypt(""))) {
        String value = getText(child);
        settings.setSource(value);
      } else 
      if (tag.equals(decrypt(""))) {
        Font font = parseFont(child);
        settings.setTitleFont(font);
      } else
      if (tag.equals(decrypt(""))) {
        String value = getText(child);
        settings.setLabelColor(Color.decode(value));
      } else
      if (tag.equals(decrypt(""))) {
        int value = getInt(child);
        settings.setZoomLevel(value);
      } else
      if (tag.equals(decrypt(""))) {
        validateChildren(child, new String[]{});
        double min = getDouble(child, decrypt(""));
        double max = getDouble(child, decrypt(""));
        settings.setValueAxis(min, max);
      } else 
      if (tag.equals(decrypt(""))) {
        String value = getText(child);
        settings.setCaption(value);
      } else 
      if (tag.equals(decrypt(""))) {
        settings.setMode(getBoolean(child));
      } else
      if (tag.equals(decrypt(""))) {
        // The int read from the text is widened to long, so the value is not changed.
        settings.setStep((long) getInt(child));
      }
    }
  }
  
  /**
   * Matches the name case-insensitively against the known shapes in turn and returns its index
   * from 0 to 6; the first match wins.
   */
  private int parseShape(String value) {
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 0;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 1;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 2;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 3;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 4;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 5;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 6;
    }
    // An unknown name fails with the offending value appended to the message.
    throw new IllegalArgumentException(decrypt("") + value);
  }

  /**
   * Maps alignment names, compared case-insensitively, to the codes 2 through 7 and finally 1;
   * tests run in this order, so the first match decides.
   */
  private int parseAlign(String value) {
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 2;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 3;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 4;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 5;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 6;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 7;
    }
    if (value.equalsIgnoreCase(decrypt(""))) {
      return 1;
    }
    throw new IllegalArgumentException(decrypt("") + value);
  }
  
  /**
   * Both bounds are required and parsed through Clock.parseDate before the chart's calendar range
   * is set, so a bad second date leaves the range unset.
   */
  private void parseDateRange(Node root) throws StoreException {
    validateChildren(root, new String[]{});
    String from = getRequiredString(root, decrypt(""));
    String to = getRequiredString(root, decrypt(""));
    GregorianCalendar start = Clock.parseDate(from);
    GregorianCalendar end = Clock.parseDate(to);
    settings.setRangeCalendars(start, end);
  }
  
  /**
   * Builds an AWT font from required name, style and size values; the style text picks the Font
   * style bits.
   */
  private Font parseFont(Node root) throws StoreException {
    validateChildren(root, new String[]{});
    String name = getRequiredString(root, decrypt(""));
    String style = getRequiredString(root, decrypt(""));
    int size = getInt(root, decrypt(""));
    // Any style text matching none of the names leaves the font plain rather than raising an
    // error.
    int fontstyle = Font.PLAIN;
    if (style.equalsIgnoreCase(decrypt(""))) {
      fontstyle = Font.BOLD;
    } else if (style.equalsIgnoreCase(decrypt(""))) {
      fontstyle = Font.ITALIC;
    } else if (style.equalsIgnoreCase(decrypt(""))
      || style.equalsIgnoreCase(decrypt(""))
      || style.equalsIgnoreCase(decrypt(""))
      || style.equalsIgnoreCase(decrypt(""))) {
      // Bold and italic are combined bitwise, 1 | 2 = 3; four different names give the same
      // result.
      fontstyle = Font.BOLD | Font.ITALIC;
    }
    return new Font(name, fontstyle, size);
  }

  // Reverses the XOR masking applied to the embedded strings.
  private static String decrypt(String s) {
    // Works on a copy of the characters, changing each in place, and returns a new string of the
    // same length.
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      // The key cycles with the index modulo 5, so indices 0 and 5 both use 75, while index 7
      // gives 7 % 5 = 2 and uses 53.
      switch (i % 5) {
        case 0:
          key = 75;
          break;
        case 1:
          key = 84;
          break;
        case 2:
          key = 53;
          break;
        case 3:
          key = 84;
          break;
        default:
          key = 68;
          break;
      }
      // XOR with the same key is its own inverse, so passing the result through this method again
      // gives back the input.
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
