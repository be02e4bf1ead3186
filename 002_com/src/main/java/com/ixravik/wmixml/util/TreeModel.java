/*
 * Keeps a two-level tree of ActionTextField user objects, with groups directly under the root and
 * fields under each group. Every lookup goes through findNode, which compares a name with the
 * toString of one node's direct children only, so names need only be unique within a parent. Edits
 * change the nodes directly rather than through insertNodeInto or removeNodeFromParent, so the
 * model fires no change events for them.
 */
package com.ixravik.wmixml.util;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class TreeModel extends DefaultTreeModel {
  public TreeModel(MutableTreeNode root) {
    super(root);
  }

  /**
   * Adds a group under the root only if no root child already has that name; a duplicate is
   * dropped without notice.
   */
  public void addField(ActionTextField item) {
    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();
    DefaultMutableTreeNode cursNode = findNode(rootNode, item.getName());
    if (cursNode == null) {
      cursNode = rootNode;
      cursNode.add(new DefaultMutableTreeNode(item));
    }
  }

  /**
   * Nothing is added when item or under is null, when no group named under exists, or when that
   * group already has a child with the item's name. For example, adding x under A twice leaves one
   * x.
   */
  public void addFieldUnder(ActionTextField item, String under) {
    if (item != null && under != null) {
      DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();
      DefaultMutableTreeNode cursNode = findNode(rootNode, under);
      DefaultMutableTreeNode stat = cursNode;
      DefaultMutableTreeNode prev;
      if (stat != null) {
        prev = findNode(cursNode, item.getName());
        stat = prev;
      } else return;
      if (stat == null) {
        stat = cursNode;
      } else return;
      stat.add(new DefaultMutableTreeNode(item));
    } else return;
  }

  public void removeField(String name) {
    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();
    DefaultMutableTreeNode cursNode = findNode(rootNode, name);
    DefaultMutableTreeNode anch = cursNode;
    if (anch != null) {
      // The group's children are removed first, then the group itself is detached from the root.
      cursNode.removeAllChildren();
      anch = (DefaultMutableTreeNode) root;
    } else return;
    anch.remove(cursNode);
  }

  /**
   * Scans the groups in order and stops at the first one holding a child with this name. count
   * then indexes that group, so only that one match is removed.
   */
  public void removeFieldFromChildren(String name) {
    int count = 0;
    DefaultMutableTreeNode cursNode = null;
    while (count < root.getChildCount()) {
      cursNode = findNode((DefaultMutableTreeNode) root.getChildAt(count), name);
      DefaultMutableTreeNode anch = cursNode;
      if (anch != null) {
        break;
      }
      count++;
    }
    DefaultMutableTreeNode anch = cursNode;
    if (anch != null) {
      anch = (DefaultMutableTreeNode) root.getChildAt(count);
    } else return;
    anch.remove(cursNode);
  }

  /**
   * Both parentName and name must match, or nothing changes. note and the icons keep their old
   * values, and later lookups match the new name.
   */
  public void updateField(String parentName, String name, String newName, String value, String detail, String extra) {
    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) root;
    DefaultMutableTreeNode cursNode = findNode(rootNode, parentName);
    DefaultMutableTreeNode anch = cursNode;
    if (anch != null)  {
      cursNode = findNode(cursNode, name);
    } else return;
    Object data = cursNode;
    if (data != null) {
      data = cursNode.getUserObject();
    } else return;
    ActionTextField item = (ActionTextField) data;
    item.setName(newName);
    item.setValue(value);
    item.setDetail(detail);
    item.setExtra(extra);
  }

  /**
   * A linear scan that returns the first match, or null. Every child must hold an ActionTextField
   * or the cast throws, and a null name throws NullPointerException once the parent has any child.
   */
  private DefaultMutableTreeNode findNode(DefaultMutableTreeNode parent, String name) {
    int count = 0;
    while (count < parent.getChildCount()) {
      DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) parent.getChildAt(count);
      ActionTextField parentItem = (ActionTextField) childNode.getUserObject();
      if (name.equals(parentItem.toString())) {
        return childNode;
      }
      count++;
    }
    return null;
  }
}
