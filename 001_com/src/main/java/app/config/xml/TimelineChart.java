/*
 * TimelineChart collects chart settings, plotted items and text entries, and writes them as nested
 * XML through an XmlWriter. Setters store values in fields, while each add method for a plotted
 * element appends an Item to items and then a ColorTemplate label to entries that records that
 * item's index, so each such label stays bound to its item by position. writeTo emits a range
 * element from getStart and getEnd, a settings element, an element holding the table and params
 * entries, and finally the entries list, where label entries are handed to their item. The guard
 * value shapes this work: while it is zero, writeTo emits the optional settings blocks,
 * setLineColor builds a stroke and addEntry inverts each entry's active flag. A write made while
 * StatefulNode.enabled is set leaves guard nonzero for later calls.
 */
package app.config.xml;

import app.archive.StoreException;
import app.archive.XmlWriter;
import com.ixravik.rmi.StatefulNode;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimelineChart
  extends Report
  implements Serializable
{
  /**
   * Template written into the settings element by writeTo only when setSource has been called.
   */
  private PlainTemplate source = null;
  private String caption = null;
  private ItemList header = null;
  private boolean reversed = false;
  private boolean showGrid = true;
  private boolean showTicks = true;
  private boolean showBorder = true;
  private boolean showTitle = true;
  private boolean showAxis = true;
  private boolean showMarkers = true;
  private boolean showNames = true;
  private boolean showDates = true;
  private boolean showLegend = true;
  private boolean showFrame = true;
  private Color background = new Color(245, 245, 245);
  private Color fillColor = Color.WHITE;
  private Color lineColor = Color.LIGHT_GRAY;
  private Color textColor = Color.BLACK;
  private Color labelColor = Color.BLACK;
  private Color barColor = new Color(130, 30, 30);
  private Color gridColor = new Color(140, 140, 140);
  private Color accentColor = new Color(130, 30, 30);
  private Color alertColor = Color.RED;
  private Color markerColor = Color.LIGHT_GRAY;
  private Font titleFont = null;
  private Font labelFont = null;
  private File logoFile = null;
  private File iconFile = null;
  private int rowHeight = 50;
  private int spacing = 2;
  private double scale = 1000.0D;
  /**
   * A value of -1 means no zoom has been set, and writeTo then omits the zoom span; setZoomLevel
   * can also produce -1, for example from an argument of 21.
   */
  private int zoomLevel = -1;
  /**
   * Stays null until setLineColor runs while guard is zero; while it is null, writeTo writes no
   * line element.
   */
  private BasicStroke lineStroke = null;
  private DateAxis dateAxis = null;
  private ValueAxis valueAxis = null;
  private Range range = null;
  /**
   * Running sum of getSize over every entry added through addEntry or addHeader; getEntryCount
   * adds lastFlag to it.
   */
  private int totalWidth = 0;
  /**
   * Flag of the most recently added entry, after the inversion that addEntry and addHeader apply
   * while guard is zero.
   */
  private int lastFlag = 0;
  /**
   * Plotted Item objects in insertion order; each ColorTemplate label in entries points back into
   * this list by index.
   */
  private ArrayList items = new ArrayList(10);
  /**
   * Entry sections in the order they are written; addHeader inserts at index 0, and every other
   * add method appends.
   */
  private ArrayList entries = new ArrayList(10);
  
  public TimelineChart() {}
  
  public TimelineChart(long paramLong1, long paramLong2)
    throws StoreException
  {
    setRange(paramLong1, paramLong2);
  }
  
  public TimelineChart(Date paramDate1, Date paramDate2)
    throws StoreException
  {
    setRangeDates(paramDate1, paramDate2);
  }
  
  public TimelineChart(GregorianCalendar paramGregorianCalendar1, GregorianCalendar paramGregorianCalendar2)
    throws StoreException
  {
    setRangeCalendars(paramGregorianCalendar1, paramGregorianCalendar2);
  }
  
  public void setReversed(boolean paramBoolean)
  {
    reversed = paramBoolean;
  }
  
  public void setSource(String paramString)
    throws StoreException
  {
    source = new PlainTemplate(paramString);
  }
  
  public void setCaption(String paramString)
  {
    caption = paramString;
  }
  
  /**
   * A null argument is ignored. Each call replaces the header field but inserts another entry at
   * index 0, so earlier headers stay in entries; the entries loop in writeTo skips only the
   * current header, because writeTo has already written it.
   */
  public void addHeader(String paramString)
    throws StoreException
  {
    int flag;
    if (paramString != null)
    {
      header = new ItemList(paramString);
      totalWidth += header.getSize();
      // Converts the active state to 1 or 0; while guard is zero the next step flips it, so an
      // active header records 0.
      flag = header.isActive() ? 1 : 0;
      if (guard == 0) {
        flag = flag != 0 ? 0 : 1;
      }
      lastFlag = flag;
      entries.add(0, header);
    }
  }
  
  public void setBackground(Color paramColor)
  {
    background = paramColor;
  }
  
  public void setFillColor(Color paramColor)
  {
    fillColor = paramColor;
  }
  
  /**
   * While guard is zero, the int becomes the stroke width, and a null colour returns early so the
   * previous lineColor is kept. While guard is nonzero, the stroke is left alone and the colour is
   * stored even when it is null.
   */
  public void setLineColor(Color paramColor, int paramInt)
  {
    if (guard == 0)
    {
      lineStroke = new BasicStroke(paramInt);
      if (paramColor == null) {
        return;
      }
    }
    lineColor = paramColor;
  }
  
  public void setLabelColor(Color paramColor)
  {
    labelColor = paramColor;
  }
  
  public void setTextColor(Color paramColor)
  {
    textColor = paramColor;
  }
  
  public void setTitleFont(Font paramFont)
  {
    titleFont = paramFont;
  }
  
  public void setLabelFont(Font paramFont)
  {
    labelFont = paramFont;
  }
  
  public void setBarColor(Color paramColor)
  {
    barColor = paramColor;
  }
  
  public void setGridColor(Color paramColor)
  {
    gridColor = paramColor;
  }
  
  public void setMarkerColor(Color paramColor)
  {
    markerColor = paramColor;
  }
  
  public void setAccentColor(Color paramColor)
  {
    accentColor = paramColor;
  }
  
  public void setAlertColor(Color paramColor)
  {
    alertColor = paramColor;
  }
  
  public void setShowBorder(boolean paramBoolean)
  {
    showBorder = paramBoolean;
  }
  
  public void setShowTitle(boolean paramBoolean)
  {
    showTitle = paramBoolean;
  }
  
  public void setShowAxis(boolean paramBoolean)
  {
    showAxis = paramBoolean;
  }
  
  public void setShowMarkers(boolean paramBoolean)
  {
    showMarkers = paramBoolean;
  }
  
  public void setShowGrid(boolean paramBoolean)
  {
    showGrid = paramBoolean;
  }
  
  public void setShowTicks(boolean paramBoolean)
  {
    showTicks = paramBoolean;
  }
  
  public void setShowNames(boolean paramBoolean)
  {
    showNames = paramBoolean;
  }
  
  public void setShowLegend(boolean paramBoolean)
  {
    showLegend = paramBoolean;
  }
  
  public void setShowFrame(boolean paramBoolean)
  {
    showFrame = paramBoolean;
  }
  
  public void setShowDates(boolean paramBoolean)
  {
    showDates = paramBoolean;
  }
  
  public void setRowHeight(int paramInt)
  {
    rowHeight = paramInt;
  }
  
  /**
   * Only a path that exists when this runs is kept; otherwise the previous logo stays. A null path
   * makes the File constructor throw NullPointerException.
   */
  public void setLogoFile(String paramString)
  {
    File localFile = new File(paramString);
    if (localFile.exists()) {
      logoFile = localFile;
    }
  }
  
  /**
   * Same rule as setLogoFile: a missing path leaves the earlier icon in place.
   */
  public void setIconFile(String paramString)
  {
    File localFile = new File(paramString);
    if (localFile.exists()) {
      iconFile = localFile;
    }
  }
  
  public void setScale(double paramDouble)
  {
    scale = paramDouble;
  }
  
  /**
   * The stored value comes from integer division, so the span that getZoomSpan gives back is the
   * argument rounded down to a multiple of 3. For example, 10 stores 6 - 3 = 3, and getZoomSpan
   * gives (6 - 3) * 3 = 9.
   */
  public void setZoomLevel(int paramInt)
  {
    zoomLevel = (6 - paramInt / 3);
  }
  
  /**
   * Inverts the formula in setZoomLevel; writeTo calls it only when zoomLevel is not -1.
   */
  int getZoomSpan()
  {
    return (6 - zoomLevel) * 3;
  }
  
  public void setRange(double paramDouble1, double paramDouble2, boolean paramBoolean)
  {
    range = new Range(paramDouble1, paramDouble2, paramBoolean);
  }
  
  /**
   * Sets only the start: the end is NaN and the flag is false.
   */
  public void setRangeStart(double paramDouble)
  {
    range = new Range(paramDouble, Double.NaN, false);
  }
  
  public void setValueAxis(double paramDouble1, double paramDouble2)
  {
    valueAxis = new ValueAxis(paramDouble1, paramDouble2);
  }
  
  /**
   * The current spacing is copied into the axis, so a later setSpacing call does not change an
   * axis that already exists. An invalid or null pattern makes the SimpleDateFormat constructor
   * throw.
   */
  public void setDateAxis(int paramInt1, int paramInt2, int paramInt3, int paramInt4, String paramString, boolean paramBoolean)
  {
    dateAxis = new DateAxis(paramInt1, paramInt2, paramInt3, paramInt4, new SimpleDateFormat(paramString), paramBoolean, spacing);
  }
  
  public void setSpacing(int paramInt)
  {
    spacing = paramInt;
  }
  
  /**
   * The item is added before its label, so addLabel's items.size() - 1 is the index of this item.
   */
  public void addItem(String paramString1, Color paramColor, String paramString2)
    throws StoreException
  {
    items.add(new LabelItem(paramString1, paramColor));
    addLabel(paramString2, paramColor);
  }
  
  public void addItem(String paramString1, Color paramColor, String paramString2, int paramInt)
    throws StoreException
  {
    items.add(new LabelItem(paramString1, paramColor, paramInt));
    addLabel(paramString2, paramColor);
  }
  
  /**
   * Calendar times become whole seconds by dividing milliseconds by 1000, which truncates toward
   * zero; 1500 ms becomes 1. This overload with a trailing int builds an Interval, and the
   * overload without it builds an IntervalMarker.
   */
  public void addInterval(GregorianCalendar paramGregorianCalendar1, double paramDouble1, GregorianCalendar paramGregorianCalendar2, double paramDouble2, Color paramColor, String paramString, int paramInt)
    throws StoreException
  {
    items.add(new Interval(paramGregorianCalendar1.getTimeInMillis() / 1000L, paramDouble1, paramGregorianCalendar2.getTimeInMillis() / 1000L, paramDouble2, paramColor, paramInt));
    
    addLabel(paramString, paramColor);
  }
  
  public void addPoint(String paramString1, Color paramColor, String paramString2)
    throws StoreException
  {
    items.add(new PointMarker(paramString1, paramColor));
    addLabel(paramString2, paramColor);
  }
  
  public void addInterval(GregorianCalendar paramGregorianCalendar1, double paramDouble1, GregorianCalendar paramGregorianCalendar2, double paramDouble2, Color paramColor, String paramString)
    throws StoreException
  {
    items.add(new IntervalMarker(paramGregorianCalendar1.getTimeInMillis() / 1000L, paramDouble1, paramGregorianCalendar2.getTimeInMillis() / 1000L, paramDouble2, paramColor));
    
    addLabel(paramString, paramColor);
  }
  
  public void addMarker(String paramString1, Color paramColor, String paramString2)
    throws StoreException
  {
    items.add(new StyledRenderer(paramString1, paramColor));
    addLabel(paramString2, paramColor);
  }
  
  /**
   * A horizontal line is stored as an Interval whose time span covers all long values and whose
   * start and end values are equal.
   */
  public void addHorizontalLine(double paramDouble, Color paramColor, String paramString)
    throws StoreException
  {
    items.add(new Interval(Long.MIN_VALUE, paramDouble, Long.MAX_VALUE, paramDouble, paramColor));
    
    addLabel(paramString, paramColor);
  }
  
  public void addHorizontalLine(double paramDouble, Color paramColor, String paramString, int paramInt)
    throws StoreException
  {
    items.add(new Interval(Long.MIN_VALUE, paramDouble, Long.MAX_VALUE, paramDouble, paramColor, paramInt));
    
    addLabel(paramString, paramColor);
  }
  
  /**
   * A vertical line is stored as an Interval that starts and ends at the same second and spans the
   * value range from Double.MIN_VALUE to Double.MAX_VALUE.
   */
  public void addVerticalLine(GregorianCalendar paramGregorianCalendar, Color paramColor, String paramString)
    throws StoreException
  {
    long l = paramGregorianCalendar.getTimeInMillis() / 1000L;
    items.add(new Interval(l, Double.MIN_VALUE, l, Double.MAX_VALUE, paramColor));
    addLabel(paramString, paramColor);
  }
  
  public void addVerticalLine(GregorianCalendar paramGregorianCalendar, Color paramColor, String paramString, int paramInt)
    throws StoreException
  {
    long l = paramGregorianCalendar.getTimeInMillis() / 1000L;
    items.add(new Interval(l, Double.MIN_VALUE, l, Double.MAX_VALUE, paramColor, paramInt));
    addLabel(paramString, paramColor);
  }
  
  /**
   * Sections and the date, text and range entries below go straight into entries without any item,
   * so writeTo writes them through their own writeTo.
   */
  public void addSection(String paramString)
    throws StoreException
  {
    addEntry(new ItemList(paramString));
  }
  
  public void addTextField(String paramString1, String paramString2)
    throws StoreException
  {
    addEntry(new DateTemplate(paramString1, paramString2));
  }
  
  public void addDate(String paramString, DateFormat paramDateFormat)
    throws StoreException
  {
    addEntry(new DateTemplate(paramString, paramDateFormat));
  }
  
  public void addDate(String paramString1, String paramString2, long paramLong)
    throws StoreException
  {
    addEntry(new DateTemplate(paramString1, paramString2, paramLong));
  }
  
  public void addDate(String paramString, DateFormat paramDateFormat, long paramLong)
    throws StoreException
  {
    addEntry(new DateTemplate(paramString, paramDateFormat, paramLong));
  }
  
  public void addDate(String paramString1, String paramString2, Date paramDate)
    throws StoreException
  {
    addEntry(new DateTemplate(paramString1, paramString2, paramDate));
  }
  
  public void addDate(String paramString, DateFormat paramDateFormat, Date paramDate)
    throws StoreException
  {
    addEntry(new DateTemplate(paramString, paramDateFormat, paramDate));
  }
  
  public void addDate(String paramString1, String paramString2, Calendar paramCalendar)
    throws StoreException
  {
    addEntry(new DateTemplate(paramString1, paramString2, paramCalendar));
  }
  
  public void addDate(String paramString, DateFormat paramDateFormat, Calendar paramCalendar)
    throws StoreException
  {
    addEntry(new DateTemplate(paramString, paramDateFormat, paramCalendar));
  }
  
  public void addRange(String paramString1, String paramString2, String paramString3)
    throws StoreException
  {
    addEntry(new RangeSubstitution(paramString1, paramString2, paramString3));
  }
  
  public void addRange(String paramString1, String paramString2, String paramString3, double paramDouble)
    throws StoreException
  {
    addEntry(new RangeSubstitution(paramString1, paramString2, paramString3, paramDouble));
  }
  
  public void writeTo(OutputStream paramOutputStream)
  {
    // guard is read once here, so every branch in this call uses the same value even though it is
    // updated at the end.
    int j = guard;
    XmlWriter localXmlWriter = new XmlWriter(paramOutputStream);
    localXmlWriter.startElement(xorString(""));
    localXmlWriter.startElement(xorString(""));
    // The first child element holds the start and end from getStart and getEnd before any chart
    // setting is written.
    localXmlWriter.writeElement(xorString(""), getStart());
    localXmlWriter.writeElement(xorString(""), getEnd());
    localXmlWriter.endElement();
    localXmlWriter.startElement(xorString(""));
    localXmlWriter.writeBoolean(xorString(""), showDates);
    localXmlWriter.writeColor(xorString(""), alertColor);
    localXmlWriter.writeColor(xorString(""), accentColor);
    localXmlWriter.writeColor(xorString(""), background);
    // While j is zero, each optional field is written only when it is set, and the plain flags and
    // colours are written every time.
    if (j == 0)
    {
      if (logoFile != null) {
        localXmlWriter.writePath(xorString(""), logoFile);
      }
      localXmlWriter.writeDouble(xorString(""), scale);
      localXmlWriter.writeColor(xorString(""), fillColor);
      localXmlWriter.writeInt(xorString(""), rowHeight);
    }
    if (j == 0)
    {
      if (labelFont != null) {
        localXmlWriter.writeFont(xorString(""), labelFont);
      }
      localXmlWriter.writeColor(xorString(""), textColor);
      localXmlWriter.writeColor(xorString(""), markerColor);
      localXmlWriter.writeBoolean(xorString(""), showNames);
    }
    if (j == 0)
    {
      if (range != null) {
        range.writeTo(localXmlWriter);
      }
      localXmlWriter.writeBoolean(xorString(""), showGrid);
      localXmlWriter.writeBoolean(xorString(""), showTicks);
    }
    if (j == 0)
    {
      if (lineStroke != null)
      {
        localXmlWriter.startElement(xorString(""));
        localXmlWriter.writeColor(xorString(""), lineColor);
        localXmlWriter.writeInt(xorString(""), (int)lineStroke.getLineWidth());
        localXmlWriter.endElement();
      }
      localXmlWriter.writeColor(xorString(""), barColor);
      localXmlWriter.writeBoolean(xorString(""), showAxis);
      localXmlWriter.writeBoolean(xorString(""), showMarkers);
      localXmlWriter.writeColor(xorString(""), gridColor);
      localXmlWriter.writeBoolean(xorString(""), showBorder);
      localXmlWriter.writeBoolean(xorString(""), showTitle);
    }
    if (j == 0)
    {
      if (iconFile != null) {
        localXmlWriter.writePath(xorString(""), iconFile);
      }
      localXmlWriter.writeBoolean(xorString(""), showLegend);
      localXmlWriter.writeBoolean(xorString(""), showFrame);
    }
    if (j == 0) {
      if (dateAxis != null) {
        dateAxis.writeTo(localXmlWriter);
      }
    }
    if (j == 0) {
      if (header != null) {
        header.writeTo(localXmlWriter);
      }
    }
    if (j == 0) {
      if (source != null) {
        source.writeTo(localXmlWriter);
      }
    }
    if (j == 0)
    {
      if (titleFont != null) {
        localXmlWriter.writeFont(xorString(""), titleFont);
      }
      localXmlWriter.writeColor(xorString(""), labelColor);
    }
    if (j == 0) {
      if (zoomLevel != -1) {
        localXmlWriter.writeInt(xorString(""), getZoomSpan());
      }
    }
    if (j == 0) {
      if (valueAxis != null) {
        valueAxis.writeTo(localXmlWriter);
      }
    }
    // The caption is written whenever it is set, whatever the value of j.
    if (caption != null) {
      localXmlWriter.writeElement(xorString(""), caption);
    }
    localXmlWriter.endElement();
    localXmlWriter.startElement(xorString(""));
    // While j is zero, every table entry is written in index order, and i is then reset so the
    // params loop starts at 0.
    int i = 0;
    while (true)
    {
      if (i < table.size())
      {
        table.getEntry(i).writeTo(localXmlWriter);
        i++;
        if (j != 0) {
          break;
        }
        continue;
      }
      i = 0;
      break;
    }
    while (true)
    {
      // Each params element is cast to Note, so any other type there throws ClassCastException.
      if (i < params.size())
      {
        ((Note)params.get(i)).writeTo(localXmlWriter);
        i++;
        if (j != 0) {
          break;
        }
        continue;
      }
      // Closes the element for table and params entries and opens the one for the entries list.
      localXmlWriter.endElement();
      localXmlWriter.startElement(xorString(""));
      break;
    }
    int k = 0;
    while (true)
    {
      if (k < entries.size())
      {
        // Every element of entries must be an ItemList; kinds 1 and 3 must also be ColorTemplate,
        // because they are cast to it below.
        ItemList localSection = (ItemList)entries.get(k);
        if (j != 0) {
          break;
        }
        // label entries are written by the item they refer to; the header was already written above
        if ((localSection.kind == 1) || (localSection.kind == 3))
        {
          // The offset was items.size() - 1 when the label was added, so it points at the item
          // that was added just before that label.
          Item localItem = (Item)items.get(((ColorTemplate)localSection).getOffset());
          localItem.writeEntries(localXmlWriter, localSection.text);
        }
        else if (localSection != header)
        {
          localSection.writeTo(localXmlWriter);
        }
        k++;
        continue;
      }
      // The two end calls close the entries element and the outer element, and flush pushes
      // buffered output to the stream.
      localXmlWriter.endElement();
      localXmlWriter.endElement();
      localXmlWriter.flush();
      break;
    }
    // When StatefulNode.enabled is set, guard becomes j + 1, so every later call here and in the
    // other guard checks sees a nonzero value.
    if (StatefulNode.enabled)
    {
      j++;
      guard = j;
    }
  }
  
  protected boolean isReversed()
  {
    return reversed;
  }
  
  protected PlainTemplate getSource()
  {
    return source;
  }
  
  protected String getCaption()
  {
    return caption;
  }
  
  protected Color getBackground()
  {
    return background;
  }
  
  protected Color getFillColor()
  {
    return fillColor;
  }
  
  protected Color getLineColor()
  {
    return lineColor;
  }
  
  protected BasicStroke getLineStroke()
  {
    return lineStroke;
  }
  
  protected Color getLabelColor()
  {
    return labelColor;
  }
  
  protected Color getTextColor()
  {
    return textColor;
  }
  
  protected Font getTitleFont()
  {
    return titleFont;
  }
  
  protected Font getLabelFont()
  {
    return labelFont;
  }
  
  protected Color getBarColor()
  {
    return barColor;
  }
  
  protected Color getGridColor()
  {
    return gridColor;
  }
  
  protected Color getMarkerColor()
  {
    return markerColor;
  }
  
  protected Color getAccentColor()
  {
    return accentColor;
  }
  
  protected Color getAlertColor()
  {
    return alertColor;
  }
  
  /**
   * Returns the same field as getLineColor.
   */
  protected Color getStrokeColor()
  {
    return lineColor;
  }
  
  protected BasicStroke getStroke()
  {
    return lineStroke;
  }
  
  protected boolean isShowBorder()
  {
    return showBorder;
  }
  
  protected boolean isShowTitle()
  {
    return showTitle;
  }
  
  protected boolean isShowAxis()
  {
    return showAxis;
  }
  
  protected boolean isShowMarkers()
  {
    return showMarkers;
  }
  
  protected boolean isShowGrid()
  {
    return showGrid;
  }
  
  protected boolean isShowTicks()
  {
    return showTicks;
  }
  
  protected boolean isShowNames()
  {
    return showNames;
  }
  
  protected boolean isShowLegend()
  {
    return showLegend;
  }
  
  protected boolean isShowFrame()
  {
    return showFrame;
  }
  
  /**
   * Returns the same field as isShowNames.
   */
  protected boolean isNamesVisible()
  {
    return showNames;
  }
  
  protected boolean isShowDates()
  {
    return showDates;
  }
  
  protected int getRowHeight()
  {
    return rowHeight;
  }
  
  protected File getLogoFile()
  {
    return logoFile;
  }
  
  protected File getIconFile()
  {
    return iconFile;
  }
  
  protected double getScale()
  {
    return scale;
  }
  
  protected int getZoomLevel()
  {
    return zoomLevel;
  }
  
  protected Range getRange()
  {
    return range;
  }
  
  protected ValueAxis getValueAxis()
  {
    return valueAxis;
  }
  
  protected DateAxis getDateAxis()
  {
    return dateAxis;
  }
  
  protected int getSpacing()
  {
    return spacing;
  }
  
  /**
   * Returns a new array each call, in insertion order, so changes to it do not affect the items
   * list.
   */
  protected Item[] getItems()
  {
    return (Item[])items.toArray(new Item[0]);
  }
  
  protected ItemList[] getEntries()
  {
    return (ItemList[])entries.toArray(new ItemList[0]);
  }
  
  /**
   * While guard is zero, a non-empty list gives totalWidth plus lastFlag, not the number of
   * entries. For example, sizes 3 and 2 with the last entry inactive give a lastFlag of 1 after
   * inversion, so the result is 6. While guard is nonzero, the result is entries.size().
   */
  protected int getEntryCount()
  {
    int i = entries.size();
    if (guard == 0) {
      i = i > 0 ? totalWidth + lastFlag : 0;
    }
    return i;
  }
  
  /**
   * Adds the entry's size to totalWidth and records its flag; while guard is zero an inactive
   * entry records 1 and an active one records 0.
   */
  private void addEntry(ItemList paramSection)
  {
    totalWidth += paramSection.getSize();
    int flag = paramSection.isActive() ? 1 : 0;
    if (guard == 0) {
      flag = flag != 0 ? 0 : 1;
    }
    lastFlag = flag;
    entries.add(paramSection);
  }
  
  /**
   * Must be called right after items.add, because the offset it stores is items.size() - 1; with
   * an empty items list the offset would be -1.
   */
  private void addLabel(String paramString, Color paramColor)
    throws StoreException
  {
    addEntry(new ColorTemplate(paramString, paramColor, items.size() - 1));
  }
  
  // Decodes an obfuscated string with a repeating five-char XOR key.
  private static String xorString(String paramString)
  {
    char[] arrayOfChar = paramString.toCharArray();
    int i = arrayOfChar.length;
    int k = 0;
    while (k < i) {
      int m = arrayOfChar[k];
      char c;
      // The key character depends only on the position modulo 5, so the output has the same length
      // as the input.
      switch (k % 5)
      {
      case 0: 
        c = '&';
        break;
      case 1: 
        c = 'v';
        break;
      case 2: 
        c = 'b';
        break;
      case 3: 
        c = '{';
        break;
      default: 
        c = 'D';
      }
      // XOR is its own inverse, so running this method on its own output gives back the original
      // string.
      arrayOfChar[k] = ((char)(m ^ c));
      k++;
    }
    return new String(arrayOfChar);
  }
}
