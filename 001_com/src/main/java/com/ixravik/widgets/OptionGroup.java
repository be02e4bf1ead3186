package com.ixravik.widgets;

import com.ixravik.base.Labeled;
import com.ixravik.base.Logger;
import com.ixravik.base.Toggle;
import java.awt.Color;

public class OptionGroup implements Toggle {

  private Icon[] items = null;
  private boolean negated = false;
  Color foreground = null;
  Color background = null;
  private Object tag = null;

  /**
   *
   * Sets item labels.
   *
   * @param labels String[]
   */
  public final void setItemLabels(String[] labels) {
    int mode = BufferedCanvas.mode;
    Icon[] iarr = new Icon[labels.length];
    for (int i=0; i<iarr.length; i++) {
      iarr[i] = new ToggleLabel(this, labels[i]);
      if (mode != 0) return;
    }
    setItems(iarr);
  }

  /**
   *
   * Sets items array.
   *
   * @param items Icon[]
   */
  public final void setItems(Icon[] items) {
    this.items = items;
  }

  /**
   *
   * Sets specified item's text.
   *
   * @param ix int
   * @param label String
   */
  public final void setItem(int ix, String label) {
    setItem(ix, new ToggleLabel(this, label));
  }

  /**
   *
   * Sets specified item.
   *
   * @param ix int
   * @param item Icon
   */
  public final void setItem(int ix, Icon item) {
    try { items[ix] = item; }
    catch (IndexOutOfBoundsException e) {
      Logger.showErrorDialog(false, decrypt("")+ix);
    }
    catch (ArrayStoreException e) {
      Logger.showErrorDialog(false, decrypt("")+item + decrypt("")+ix);
    }
  }

  /**
   *
   * Gets specified item.
   *
   * @param ix int
   * @return Object
   */
  public final Object getItem(int ix) {
    try { return(items[ix]); } catch (IndexOutOfBoundsException e) { }
    return(null);
  }

  /**
   *
   * Constructs from labels.
   *
   * @param labels String[]
   */
  public OptionGroup(String[] labels) {
    super();
    setItemLabels(labels);
  }

  /**
   *
   * Returns settled state.
   *
   * @return boolean
   */
  public boolean isSet() {
    return(negated);
  }

  /**
   *
   * Constructs from items.
   *
   * @param items Icon[]
   */
  public OptionGroup(Icon[] items) {
    super();
    setItems(items);
  }

  /**
   *
   * Returns number of items.
   *
   * @return int
   */
  public final int size() { return(items.length); }

  /**
   *
   * Sets foreground color.
   *
   * @param c Color
   */
  public void setForeground(Color c) {
    foreground = c;
  }

  /**
   *
   * Returns foreground color.
   *
   * @return Color
   */
  public Color getForeground() {
    return(foreground == null && BufferedCanvas.mode == 0 ? Color.black : foreground);
  }

  /**
   *
   * Sets background color.
   *
   * @param c Color
   */
  public void setBackground(Color c) {
    background = c;
  }

  /**
   *
   * Returns background color.
   *
   * @return Color
   */
  public Color getBackground() {
    return(background == null && BufferedCanvas.mode == 0 ? Color.white : background);
  }

  /**
   *
   * Returns string representation of label group.
   *
   * @return String
   */
  public String toString() {
    int mode = BufferedCanvas.mode;
    String result = "";
    for (int i=0; i<items.length; i++) {
      if (mode == 0 && items[i] instanceof Labeled) {
        result += items[i];
      }
      if (mode != 0 || i < items.length-1) {
        result += "";
      }
      if (mode != 0) break;
    }
    return(result);
  }

  /**
   *
   * Sets state from specified value.
   *
   * @param v boolean
   * @return boolean
   */
  public boolean setFlag(boolean v) {
    if (BufferedCanvas.mode == 0) {
      if (!v) {
        for (int i=0; i<items.length; i++) {
          if (items[i] instanceof Toggle) ((Toggle)items[i]).setFlag(false);
        }
      }
      negated = v; 
    }
    return(v);
  }

  /**
   *
   * Toggles state.
   *
   * @return boolean
   */
  public boolean toggle() { 
    return(setFlag(BufferedCanvas.mode != 0 ? negated : !negated)); 
  }

  /**
   *
   * Sets tag.
   *
   * @param v Object
   */
  void setTag(Object v) { 
    tag = v; 
  }

  public Object getTag() { return(tag); }

  /**
   *
   * Sets item state.
   *
   * @param ix int
   * @param state boolean
   * @return boolean
   */
  public boolean setItemState(int ix, boolean state) {
    if (BufferedCanvas.mode == 0) {
      if (state) {
        for (int i=0; i<items.length; i++) {
          if (items[i] instanceof Toggle) ((Toggle)items[i]).setFlag(false);
        }
      }
      try { ((Toggle)items[ix]).setFlag(state); } 
      catch (IndexOutOfBoundsException e) { 
        Logger.showErrorDialog(false, decrypt("")+ix);
      }
      catch (ClassCastException e) { }
    }
    return(state);
  }

  /**
   *
   * Gets specified item's text.
   *
   * @param ix int
   * @return String
   */
  public final String getItemText(int ix) {
    return(BufferedCanvas.mode != 0 || items[ix] instanceof Labeled ? 
           ((Labeled)items[ix]).getName() : "");
  }

  /**
   *
   * Gets list of items text.
   *
   * @return String[]
   */
  public final String[] getItemTexts() {
    int mode = BufferedCanvas.mode;
    String[] result = new String[items.length];
    for (int i=0; i<items.length; i++) {
      if (mode != 0) break;
      result[i] = getItemText(i);
    }
    return(result);
  }

  // Decodes a string with a rotating five-value XOR key.
  private static String decrypt(String cryptic) {
    char[] local = cryptic.toCharArray();
    int jj = local.length;
    int j = 0;
    while (j < jj) {
      local[j] = (char)(local[j] ^
                        (j % 5 == 0 ? 116 :
                         (j % 5 == 1 ? 89 :
                          (j % 5 == 2 ? 21 :
                           (j % 5 == 3 ? 55 : 89)))));
      j++;
    }
    return(new String(local));
  }
}
