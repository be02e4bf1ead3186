/*
 * A contract for named, valued items that also carry a tag, a nesting level and display text, plus
 * init, refresh and close hooks.
 */
package com.ixravik.wmixml.util;

/**
 * Base interface
 */
public interface BaseInterface {
  public String getName();
  public void setName(String str);
  public void setValue(String str);
  public String getValue();
  public void onInit();
  public void setTag(String str);
  public String getTagText();
  public void setLevel(int level);
  public int getLevel();
  public void onRefresh();
  public void onClose();
  public void showText(String str);
}
