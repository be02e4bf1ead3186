/*
 * Shows a dialog with two exclusive radio choices and records which one was confirmed as mode 1 or
 * 2. The constructor sets the mode to 1 and selects the first radio. confirm overwrites the mode
 * from the radios before passing on to the base confirm. Callers read the result with
 * getSelectedMode after the dialog closes.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.OptionDialog;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;

class TwoChoiceDialog extends OptionDialog
{
  private int selectedMode = 0;
  private Checkbox firstRadio = null;
  private Checkbox secondRadio = null;
  private final EntryPanel dialogOwner;

  /**
   * With FlowState.flag zero, the first radio on sets mode 1 and the second on sets mode 2, and
   * each path then ends in super.confirm. If neither radio is on, the mode keeps its earlier
   * value.
   */
  protected void confirm()
  {
    int flag = FlowState.flag;
    boolean state = firstRadio.getState();
    if (flag == 0)
    {
      if (state)
      {
        selectedMode = 1;
        if (flag == 0)
        {
          super.confirm();
          return;
        }
      }
      if (flag != 0)
      {
        super.confirm();
        return;
      }
      state = secondRadio.getState();
    }
    if (state)
    {
      selectedMode = 2;
    }
    super.confirm();
  }

  public int getSelectedMode()
  {
    return selectedMode;
  }

  public TwoChoiceDialog(EntryPanel entryPanel)
  {
    this.dialogOwner = entryPanel;
    // Mode 1 is the default, so it matches the first radio's starting state even before confirm
    // runs.
    this.selectedMode = 1;
    CheckboxGroup group = new CheckboxGroup();
    this.firstRadio = new Checkbox(decodeText(""), true, group);
    this.secondRadio = new Checkbox(decodeText(""), false, group);
    PaddedPanel paddedPanel = new PaddedPanel(this);
    // Two rows and one column with 10-pixel gaps, one radio on each row.
    paddedPanel.setLayout(new GridLayout(2, 1, 10, 10));
    paddedPanel.add(this.firstRadio);
    paddedPanel.add(this.secondRadio);
    addComponent(paddedPanel);
    setTitle(decodeText(""));
    this.confirmButton.setLabel(decodeText(""));
    pack();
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
        key = 71;
        break;
      case 1:
        key = 69;
        break;
      case 2:
        key = 8;
        break;
      case 3:
        key = 83;
        break;
      default:
        key = 26;
      }
      // XOR with the key chosen by position mod 5. Example: index 9 uses the slot for 9 % 5 = 4,
      // the default key.
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    return new String(chars);
  }
}
