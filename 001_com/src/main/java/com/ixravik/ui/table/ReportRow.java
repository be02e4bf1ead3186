/*
 * A bordered row panel that shows a placeholder label, a block of text details or one of two
 * charts, and shows its state through the border's padding, margin and style. The constructor
 * starts it in label mode through initLabel. bind attaches a BarChart and a SliderChart and leaves
 * label mode. setDetails formats two sizes through the ReportContext and pushes one combined
 * caption to both charts, the status label and the detail block. Most branches apply only when
 * RemotePanel.mode is 0. Style 2 with margin 1 marks label mode, and style 5 marks the chart look.
 */
package com.ixravik.ui.table;

import com.ixravik.chart.BarChart;
import com.ixravik.chart.ChartBase;
import com.ixravik.chart.SliderChart;
import com.ixravik.i18n.Messages;
import com.ixravik.widgets.CyclingLabel;
import com.ixravik.widgets.LabeledBorderPanel;

import java.awt.Font;
import java.awt.Label;

class ReportRow extends LabeledBorderPanel {
  /**
   * Supplies the number formatting used by setDetails and the mouse listener attached to the
   * placeholder and detail labels.
   */
  private final ReportContext formatter;
  BarChart primaryPanel;
  SliderChart secondaryPanel;
  ChartBase currentPanel;
  /**
   * True while the placeholder label from initLabel is shown; bind clears it and updateState reads
   * it.
   */
  boolean labelMode;
  boolean dirty;
  boolean selected;
  boolean expanded;
  int level;
  String title;
  String subtitle;
  int rank;
  String sizeText;
  String totalText;
  Label statusLabel;
  CyclingLabel detailTable;
  /**
   * Turns every display option on for both charts, the opposite of reset; with mode 0 and no
   * slider chart it returns before touching the slider.
   */
  public void refreshPanels() {
    int i = RemotePanel.mode;
    if(i == 0 && primaryPanel != null) {
      primaryPanel.setShowTitle(true);
      primaryPanel.setShowAxes(true);
      primaryPanel.setShowBars(true);
      primaryPanel.setShowGrid(true);
      primaryPanel.setShowValues(true);
    }
    if(i == 0) {
      if(secondaryPanel == null) {
        return;
      }
      secondaryPanel.setShowTrack(true);
      secondaryPanel.setShowThumb(true);
      secondaryPanel.setShowTicks(true);
      secondaryPanel.setShowMarkers(true);
    }
    secondaryPanel.setShowScale(true);
  }
  public void setSelected(boolean flag) {
    selected = flag;
  }
  /**
   * With mode 0, a true flag gives padding 1 and style 0, with margin 1, or margin 2 when
   * expanded, then returns.
   */
  public void updateState(boolean flag) {
    int i = RemotePanel.mode;
    boolean labelFlag = flag;
    if(i == 0) {
      if(flag) {
        setPadding(1);
        int j = expanded ? 1 : 0;
        if(i == 0) {
          j = j == 0 ? 1 : 2;
        }
        setMargin(j);
        setStyle(0);
        if(i == 0) {
          validate();
          return;
        }
      }
      if(i != 0) {
        setStyle(5);
        validate();
        return;
      }
      // For a false flag the look falls back to label mode (style 2, margin 1, as in initLabel) or
      // to the chart look (style 5, as in bind).
      labelFlag = getLabelMode();
    }
    if(labelFlag) {
      setStyle(2);
      setMargin(1);
      if(i != 0) {
        setStyle(5);
      }
    } else {
      setStyle(5);
    }
    validate();
  }
  /**
   * Swaps the displayed chart and leaves the border unchanged.
   */
  public void setCurrentPanel(ChartBase chartbase) {
    currentPanel = chartbase;
    setContent(chartbase);
  }
  public void resetState() {
    // detailTable is only created in setDetails.
    setContent(detailTable);
    setPadding(1);
    setMargin(1);
    setStyle(2);
  }
  public boolean getSelected() {
    return selected;
  }
  public boolean getExpanded() {
    return expanded;
  }
  /**
   * Records the bar chart as current but leaves the displayed content alone; setCurrentPanel
   * performs the swap.
   */
  public void bind(BarChart barchart, SliderChart sliderchart) {
    labelMode = false;
    primaryPanel = barchart;
    secondaryPanel = sliderchart;
    currentPanel = barchart;
    setPadding(0);
    setMargin(2);
    setStyle(5);
  }
  public void setDirty(boolean flag) {
    dirty = flag;
  }
  public int getLevel() {
    return level;
  }
  public void setDetails(String s, String s1, String s2, int i, long l, long l1) {
    int j = RemotePanel.mode;
    title = s1;
    subtitle = s2;
    rank = i;
    sizeText = formatter.format(new Long(l));
    totalText = formatter.format(new Long(l1));
    // The caption joins the first three arguments with the two formatted sizes, using fixed
    // separators.
    String s3 = s + " " + s1 + "" + s2 + ReportRow.decodeText("") + sizeText + ReportRow.decodeText("") + totalText;
    if(j == 0 && primaryPanel != null) {
      primaryPanel.setTitle(s3);
    }
    if(j == 0 && secondaryPanel != null) {
      secondaryPanel.setCaption(s3);
    }
    // Created once and reused on later calls; font style 0 is plain at size 10, and alignment 1 in
    // the Label constructor is Label.CENTER.
    if(j == 0 && statusLabel == null) {
      statusLabel = new Label("", 1);
      statusLabel.setFont(new Font(ReportRow.decodeText(""), 0, 10));
    }
    statusLabel.setText(s3);
    if(j == 0 && detailTable == null) {
      detailTable = new CyclingLabel();
      detailTable.setFont(new Font(ReportRow.decodeText(""), 0, 10));
      detailTable.setAlignment(1);
      detailTable.addMouseListener(formatter.mouseListener);
    }
    // Seven lines: a fixed text, a blank line, the rank after a fixed prefix, then the title, the
    // subtitle and the two formatted sizes.
    detailTable.setLines(new String[] {
    ReportRow.decodeText(""),
    "",
    ReportRow.decodeText("") + i,
    s1,
    s2,
    sizeText,
    totalText
    });
  }
  public void setExpanded(boolean flag) {
    int i = RemotePanel.mode;
    int j = flag ? 1 : 0;
    // With mode 0, expanding sets padding 0, margin 2 and style 0; collapsing only resets the
    // style to 5 and leaves padding and margin as they were.
    if(i == 0) {
      expanded = j == 0 ? false : true;
      if(flag) {
        setPadding(0);
        setMargin(2);
        setStyle(0);
        validate();
        if(i == 0) {
          return;
        }
      }
      j = 5;
    }
    setStyle(j);
  }
  public void initLabel() {
    labelMode = true;
    Label label = new Label(Messages.lookup(ReportRow.decodeText("")), 1);
    label.addMouseListener(formatter.mouseListener);
    // A separate Label copies the placeholder text; setDetails later overwrites it with the
    // caption.
    statusLabel = new Label(label.getText(), 1);
    setContent(label);
    setPadding(4);
    setMargin(1);
    setStyle(2);
  }
  public boolean getLabelMode() {
    return labelMode;
  }
  public boolean getDirty() {
    return dirty;
  }
  /**
   * Puts the border in the chart look and strips the charts down: the bar chart keeps only its
   * title and axes, and the slider keeps only its track.
   */
  public void reset() {
    int i = RemotePanel.mode;
    setPadding(0);
    setMargin(2);
    setStyle(5);
    if(i == 0 && primaryPanel != null) {
      primaryPanel.setShowTitle(true);
      primaryPanel.setShowAxes(true);
      primaryPanel.setShowBars(false);
      primaryPanel.setShowGrid(false);
      primaryPanel.setShowValues(false);
      primaryPanel.setShowLegend(false);
    }
    if(i == 0 && secondaryPanel != null) {
      secondaryPanel.setShowTrack(true);
      secondaryPanel.setShowThumb(false);
      secondaryPanel.setShowTicks(false);
      secondaryPanel.setShowMarkers(false);
      secondaryPanel.setShowScale(false);
    }
    validate();
  }
  public ReportRow(ReportContext reportcontext, int i) {
    super(new Label());
    primaryPanel = null;
    secondaryPanel = null;
    currentPanel = null;
    labelMode = false;
    dirty = false;
    selected = false;
    expanded = false;
    level = 0;
    title = null;
    subtitle = null;
    rank = 0;
    sizeText = null;
    totalText = null;
    statusLabel = null;
    detailTable = null;
    formatter = reportcontext;
    level = i;
    // Must come after the formatter assignment, because initLabel attaches
    // formatter.mouseListener.
    initLabel();
  }
  // XORs each character with a repeating five-character key.
  private static String decodeText(String s) {
    char ac[] = s.toCharArray();
    int j = ac.length;
    int i = j <= 1 ? 0 : 1;

    for(int k = 0; k < j; k++) {
      char c = ac[k];
      char c1;
      switch(k % 5) {
        case 0:
          c1 = 'Q';
          break;

        case 1:
          c1 = '"';
          break;

        case 2:
          c1 = 'c';
          break;

        case 3:
          c1 = ':';
          break;

        default:
          c1 = '\013';
          break;
      }
      // Same scheme as ConnectListener.xorDecode but with a different key, so the two are not
      // interchangeable; the output length always equals the input length.
      ac[k] = (char) (c ^ c1);
      i = j == 0 ? 0 : 1;
    }

    return new String(ac);
  }
}
