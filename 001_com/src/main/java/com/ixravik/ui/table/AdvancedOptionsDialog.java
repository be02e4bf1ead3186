/*
 * Shows a titled dialog with three mutually exclusive radio choices, where the third shares a row
 * with five checkboxes that are enabled only while it is selected. The constructor builds the
 * components and sets the initial enabled state through updateSubOptions. After the dialog closes,
 * callers read the chosen radio with getSelectedOption and the checkbox states with
 * getSubOptionStates. The three radios share one ItemStateRelay listener.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.LabeledBorderPanel;
import com.ixravik.widgets.OptionDialog;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;

class AdvancedOptionsDialog extends OptionDialog
{
  private Checkbox primaryRadio = null;
  private Checkbox secondaryRadio = null;
  private Checkbox advancedRadio = null;
  private Checkbox firstSubOption = null;
  private Checkbox secondSubOption = null;
  private Checkbox thirdSubOption = null;
  private Checkbox fourthSubOption = null;
  private Checkbox fifthSubOption = null;
  /**
   * Kept from the constructor argument; the methods shown here never read it.
   */
  private final ToolbarOwner dialogOwner;

  /**
   * Always returns zero; nothing in this class stores an interval.
   */
  public long getUpdateInterval()
  {
    return 0L;
  }

  /**
   * The five checkboxes follow the third radio, so they can be changed only while that choice is
   * active. The constructor calls this once after layout so they start disabled, because the first
   * radio is selected at first.
   */
  void updateSubOptions()
  {
    boolean enabled = this.advancedRadio.getState();
    this.firstSubOption.setEnabled(enabled);
    this.secondSubOption.setEnabled(enabled);
    this.thirdSubOption.setEnabled(enabled);
    this.fourthSubOption.setEnabled(enabled);
    this.fifthSubOption.setEnabled(enabled);
  }

  public boolean[] getSubOptionStates()
  {
    // Slot 0 is left false, so checkbox n is at index n: the first checkbox is at [1] and the
    // fifth at [5].
    boolean[] states = new boolean[6];
    states[1] = this.firstSubOption.getState();
    states[2] = this.secondSubOption.getState();
    states[3] = this.thirdSubOption.getState();
    states[4] = this.fourthSubOption.getState();
    states[5] = this.fifthSubOption.getState();
    return states;
  }

  /**
   * With RemotePanel.mode zero, the radios are checked in order and the method returns 1, 2 or 3
   * for the first one that is on. Example: with only the second radio on, the first test fails,
   * the second sets option to 2, and the method returns 2.
   */
  public int getSelectedOption()
  {
    int flag = RemotePanel.mode;
    int option = -1;
    boolean state = this.primaryRadio.getState();
    if (flag == 0)
    {
      if (state)
      {
        option = 1;
        if (flag == 0)
          return option;
      }
      state = this.secondaryRadio.getState();
    }
    if (flag == 0)
    {
      if (state)
      {
        option = 2;
        if (flag == 0)
          return option;
      }
      state = this.advancedRadio.getState();
    }
    if (flag == 0)
    {
      if (state)
      {
        option = 3;
        if (flag == 0)
          return option;
      }
      state = false;
    }
    // Reached only when no radio returned early; option is still -1 at this point.
    com.ixravik.base.Logger.showErrorDialog(state, decodeText(""));
    return option;
  }

  public AdvancedOptionsDialog(ToolbarOwner toolbarOwner)
  {
    this.dialogOwner = toolbarOwner;
    // Placing all three radios in one CheckboxGroup keeps at most one selected; the first starts
    // selected.
    CheckboxGroup group = new CheckboxGroup();
    this.primaryRadio = new Checkbox(decodeText(""), true, group);
    this.secondaryRadio = new Checkbox(decodeText(""), false, group);
    this.advancedRadio = new Checkbox(decodeText(""), false, group);
    ItemStateRelay relay = new ItemStateRelay(this);
    this.primaryRadio.addItemListener(relay);
    this.secondaryRadio.addItemListener(relay);
    this.advancedRadio.addItemListener(relay);
    Panel advancedRow = new Panel();
    // Alignment 0 is FlowLayout.LEFT, with no gaps, so the radio and its five checkboxes sit
    // tightly on one line.
    advancedRow.setLayout(new FlowLayout(0, 0, 0));
    this.firstSubOption = new Checkbox("");
    this.secondSubOption = new Checkbox("");
    this.thirdSubOption = new Checkbox("");
    this.fourthSubOption = new Checkbox("");
    this.fifthSubOption = new Checkbox("");
    advancedRow.add(this.advancedRadio);
    advancedRow.add(this.firstSubOption);
    advancedRow.add(this.secondSubOption);
    advancedRow.add(this.thirdSubOption);
    advancedRow.add(this.fourthSubOption);
    advancedRow.add(this.fifthSubOption);
    Panel optionsPanel = new Panel();
    // Three rows and one column with 5-pixel gaps: one row for each radio, and the third row holds
    // the whole sub-option row.
    optionsPanel.setLayout(new GridLayout(3, 1, 5, 5));
    optionsPanel.add(this.primaryRadio);
    optionsPanel.add(this.secondaryRadio);
    optionsPanel.add(advancedRow);
    LabeledBorderPanel borderPanel = new LabeledBorderPanel(optionsPanel, decodeText(""));
    addComponent(borderPanel);
    setTitle(decodeText(""));
    this.button.setLabel(decodeText(""));
    pack();
    updateSubOptions();
  }

  // Reverses the XOR string encoding with a five-value key.
  private static String decodeText(String text)
  {
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;
    while (index < length) {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 70;
        break;
      case 1:
        key = 93;
        break;
      case 2:
        key = 110;
        break;
      case 3:
        key = 21;
        break;
      default:
        key = 73;
      }
      // XOR with the same key gives back the input, so one routine does both directions. Example:
      // index 7 uses the slot for 7 % 5 = 2.
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    return new String(chars);
  }
}
