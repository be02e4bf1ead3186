/*
 * A Swing text field that also serves as a data item stored as the user object of tree nodes,
 * carrying a name, value, detail, extra, note, tag, level, three icons and a checkable flag. The
 * two factories set its role: createSimple makes non-checkable items, createWithDetails makes
 * checkable ones, and isActive is the inverse of that flag. toString returns the name, which
 * TreeModel matches on when it looks items up, while XMLWriter uses isActive and isCheckable to
 * choose what it writes.
 */
package com.ixravik.wmixml.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

public class ActionTextField extends JTextField implements BaseInterface  {
  /**
   * Each icon is built once at class load, from a path that joins the value of a system property
   * to a suffix, both produced by decodeString.
   */
  public static final Icon ICON_FIRST = new ImageIcon(System.getProperty(decodeString("")) + decodeString(""));
  public static final Icon ICON_SECOND = new ImageIcon(System.getProperty(decodeString("")) + decodeString(""));
  public static final Icon ICON_THIRD = new ImageIcon(System.getProperty(decodeString("")) + decodeString(""));
  public static final String TEXT_FIRST = "";
  public static final String TEXT_SECOND = "";
  public static final String TEXT_THIRD = "";

  protected String name;
  protected String value;
  protected String tag;
  protected boolean checkable;
  protected Icon icon;
  protected Icon disabledIcon;
  protected Icon selectedIcon;
  protected String extra;
  protected String detail;
  protected String note;
  protected int level = 0;
  String comment = "";
  boolean modified = false;

  /**
   * The parameter order is disabledIcon, then icon, then selectedIcon.
   */
  protected ActionTextField(String name, String value, boolean checkable,
      String detail, String extra,
      String note, Icon disabledIcon, Icon icon, Icon selectedIcon) {
    this.name = name;
    this.value = value;
    this.checkable = checkable;
    this.detail = detail;
    this.extra = extra;
    this.note = note;
    this.disabledIcon = disabledIcon;
    this.icon = icon;
    this.selectedIcon = selectedIcon;
  }

  public ActionTextField() {
  }

  public static ActionTextField createSimple(String name, String value, Icon icon,
                                             Icon selectedIcon) {
    // icon is passed twice, so it fills both the disabled and the normal slot. The item is
    // non-checkable, so isActive returns true.
    return new ActionTextField(name, value, false, null, null, null, icon, icon, selectedIcon);
  }

  public static ActionTextField createWithDetails(String name, String value,
                                                  String detail, String extra, String note, Icon icon) {
    // One icon fills all three slots. The item is checkable, so XMLWriter.buildElement writes it
    // as an entry.
    return new ActionTextField(name, value, true, detail, extra, note, icon, icon, icon);
  }

  public boolean isCheckable() {
    return checkable;
  }

  public boolean isActive() {
    return !checkable;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getName() {
    return name;
  }

  /**
   * Overrides Component's name accessors and keeps the value in this class's own field. Because
   * toString returns it, renaming changes which TreeModel lookups match.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Returns the same string as getTagText, typed as Object.
   */
  public Object getTag() {
    return tag;
  }

  public void setTag(String t) {
    tag = t;
  }

  public String getTagText() {
    return tag;
  }

  public int getLevel() {
    return level;
  }

  /**
   * Changes only the displayed text, not the stored value.
   */
  public void showText(String t) {
    setText(t);
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setDisabledIcon(Icon disabledIcon) {
    this.disabledIcon = disabledIcon;
  }

  public Icon getDisabledIcon() {
    return disabledIcon;
  }

  public void setSelectedIcon(Icon selectedIcon) {
    this.selectedIcon = selectedIcon;
  }

  public Icon getSelectedIcon() {
    return selectedIcon;
  }

  public String toString() {
    return name;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public String getExtra() {
    return extra;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public String getDetail() {
    return detail;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public String getNote() {
    return note;
  }

  @Override
  public void onInit() {
  }

  public Class[] getSupportedTypes() {
    return new Class[0];
  }

  public void setLevel(int level) {
    this.level = level;
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onClose() {
  }

  // Reverses the XOR obfuscation applied to string literals
  private static String decodeString(String str) {
    // Each index is XORed once with a key chosen by i % 5 from five constants, so the key repeats
    // every five characters; for example, index 7 uses 7 % 5 = 2, the third key. The loop returns
    // as soon as i reaches the length, so an empty input returns before the switch is reached.
    int isTrue = 1;
    char[] array = str.toCharArray();
    int len = array.length;
    if (len > 1) {
      isTrue = 1;
    }
    for (int i = 0; true; i++) {
      while (isTrue != 0) {
        if (i >= len) {
          return new String(array);
        }
        isTrue = 0;
      }
      switch (i % 5) { case 0: isTrue = 101; break; case 1: isTrue = 94; break; case 2: isTrue = 62; break; case 3: isTrue = 28; break; default: isTrue = 66; }
      array[i] = (char) (array[i] ^ isTrue);
      if (len != 0) {
        isTrue = 1;
      } else {
        array = array;
        i = len;
      }
    }
  }
}
