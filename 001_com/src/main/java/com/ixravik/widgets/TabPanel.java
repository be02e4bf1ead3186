/*
 * Shows one child component at a time through a CardLayout, and draws a row of named tabs along
 * one of four edges of the panel. Titles are kept in order in a Vector and components are kept by
 * title in a Hashtable, while per-tab enabled and detached flags sit in BitSets indexed by each
 * title's position in that Vector. paint renders into a shared offscreen image: paintTabs draws
 * the frame and every tab, records each tab's far edge in tabEnds for tabAt and needsScroll, then
 * redraws the selected tab on top. select sends onClose for the old tab and then onOpen for the
 * new one to StateListeners. openWindowFrame moves a tab's component into a ComponentFrame, and
 * dockWindow brings it back.
 */
package com.ixravik.widgets;

import com.ixravik.base.Logger;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Window;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Mouse input goes to a SelectionListener2 built with this panel, and tab hit-testing is done by
 * tabAt against the geometry left by the last paint.
 */
public class TabPanel extends Panel {
   /**
    * Edge codes stored in position; the switches below treat any other value through their default
    * branches.
    */
   public static final int TOP = 1;
   public static final int BOTTOM = 2;
   public static final int LEFT = 3;
   public static final int RIGHT = 4;
   private static final int MARGIN = 5;
   private static final int TAB_SIZE = 20;
   private static final int TAB_PADDING = 12;
   private static final int DEFAULT_SIZE = 500;
   static final int ORIGIN = 0;
   static final int UNIT = 1;
   static final int TAB_GAP = 12;
   static final int BUTTON_SIZE = 14;
   static final int TAB_HEIGHT = 20;
   /**
    * Static, so one buffer is shared by every TabPanel; paint replaces it only when it is too
    * small, so it may be larger than this panel.
    */
   private static Image offscreen = null;
   /**
    * Keyed by title; keeps a tab's component even while it is detached, so dockWindow and
    * listeners can still look it up.
    */
   private Hashtable components = null;
   /**
    * Tab order; the index of a title here is also its bit index in enabled and detached.
    */
   private Vector titles = null;
   /**
    * Cumulative far edge of each tab (x for TOP and BOTTOM, y for LEFT and RIGHT), rewritten on
    * every paintTabs pass; 100 slots cap the number of tabs that can be painted.
    */
   int[] tabEnds = null;
   private BitSet enabled = null;
   private BitSet detached = null;
   ArrowIndicator scrollBack = null;
   ArrowIndicator scrollForward = null;
   /**
    * Pixels the tab row is shifted; paintTabs starts the first tab at 2 - scrollOffset.
    */
   int scrollOffset = 0;
   /**
    * Raised by add and dockWindow, lowered by removeTab and openWindowFrame; openWindowFrame
    * refuses to detach when it is 1 or less.
    */
   int windowCount = 0;
   /**
    * Title of the shown card, or null when no tab exists.
    */
   String selected = null;
   private long stamp = 0L;
   private int position = 0;
   private Font font = null;
   private FontMetrics fontMetrics = null;
   private Vector listeners = null;
   private SelectionListener2 mouseHandler = null;

   /**
    * Reserves 25 pixels (the 20-pixel tab band plus a 5-pixel margin) on the tab edge and 5 on the
    * others, so the CardLayout places the card inside the drawn frame.
    */
   public Insets getInsets() {
      switch (this.position) {
         case 1:
         default:
            return new Insets(25, 5, 5, 5);
         case 2:
            return new Insets(5, 5, 25, 5);
         case 3:
            return new Insets(5, 25, 5, 5);
         case 4:
            return new Insets(5, 5, 5, 25);
      }
   }

   /**
    * An unknown title gives index -1, which BitSet.get rejects with IndexOutOfBoundsException; the
    * same holds for isTabEnabled and setTabEnabled.
    */
   public boolean isDetached(String title) {
      return this.detached.get(this.titles.indexOf(title));
   }

   public boolean hasTab(String title) {
      return this.components.containsKey(title);
   }

   public void setTabEnabled(String title, boolean value) {
      if (value) {
         this.enabled.set(this.titles.indexOf(title));
      } else {
         this.enabled.clear(this.titles.indexOf(title));
      }
   }

   /**
    * The Vector is created on first use and does not check for duplicates, so a listener added
    * twice is notified twice.
    */
   public void addListener(StateListener listener) {
      if (this.listeners == null) {
         this.listeners = new Vector();
      }

      this.listeners.addElement(listener);
   }

   public void removeListener(StateListener listener) {
      if (this.listeners != null) {
         this.listeners.removeElement(listener);
      }

   }

   /**
    * A title already present has its old component taken out of the container and keeps its place
    * in titles; a new title is appended at the end.
    */
   public Component add(String title, Component component) {
      ++this.windowCount;
      if (this.components.containsKey(title)) {
         this.remove((Component)this.components.get(title));
         int index = this.titles.indexOf(title);
         if (index > 0) {
            this.titles.removeElementAt(index);
            this.titles.insertElementAt(title, index);
         }
      } else {
         this.titles.addElement(title);
      }

      // The title is the CardLayout constraint, which is what lets show(this, title) find this
      // card later.
      super.add(title, component);
      this.components.put(title, component);
      this.setTabEnabled(title, true);
      // The first tab added becomes selected and is shown directly, without any listener calls.
      if (this.selected == null) {
         this.selected = title;

         try {
            ((CardLayout)this.getLayout()).show(this, title);
         } catch (NullPointerException e) {
         }
      }

      this.repaint();
      return component;
   }

   /**
    * Returns null and changes nothing for a null or disabled title; otherwise shows the card,
    * repaints and returns the tab's component.
    */
   public Component select(String title) {
      if (title == null) {
         return null;
      } else if (!this.isTabEnabled(title)) {
         return null;
      } else {
         try {
            ((CardLayout)this.getLayout()).show(this, title);
         } catch (NullPointerException e) {
         }

         this.repaint();
         String previous = this.selected;
         // selected is updated before listeners run, so a listener calling isSelected already sees
         // the new title.
         this.selected = title;
         // Listeners are notified only when the title actually changes; every listener gets
         // onClose for the old tab before any listener gets onOpen for the new one.
         if (this.listeners != null && !title.equals(previous)) {
            WindowRequestEvent event = new WindowRequestEvent(this, previous, (Component)this.components.get(previous));
            Enumeration closeTargets = this.listeners.elements();

            while(closeTargets.hasMoreElements()) {
               ((StateListener)closeTargets.nextElement()).onClose(event);
            }

            event = new WindowRequestEvent(this, title, (Component)this.components.get(title));
            Enumeration openTargets = this.listeners.elements();

            while(openTargets.hasMoreElements()) {
               ((StateListener)openTargets.nextElement()).onOpen(event);
            }

            return (Component)this.components.get(title);
         } else {
            return (Component)this.components.get(title);
         }
      }
   }

   public Component getTabComponent(String title) {
      return (Component)this.components.get(title);
   }

   /**
    * An unknown title returns null, but the selection check and repaint below still run.
    */
   public Component removeTab(String title) {
      Component component = (Component)this.components.remove(title);
      if (component != null) {
         super.remove(component);

         try {
            int index = this.titles.indexOf(title);
            this.titles.removeElementAt(index);
            // the tabs after it move down one place, and their enabled and detached bits with them
            for (int i = index; i <= this.titles.size(); i++) {
               this.enabled.set(i, this.enabled.get(i + 1));
               this.detached.set(i, this.detached.get(i + 1));
            }
         } catch (IndexOutOfBoundsException e) {
         }

         --this.windowCount;
      }

      // With no titles left the selection is cleared; if the removed tab was selected, the first
      // enabled tab is chosen instead.
      if (this.titles.isEmpty()) {
         this.selected = null;
      } else if (this.selected.equals(title)) {
         this.select(this.findVisibleTab());
      }

      this.repaint();
      return component;
   }

   public TabPanel() {
      this(1);
   }

   /**
    * The layout must be a CardLayout, because add and select cast getLayout() to it.
    */
   public TabPanel(int position) {
      this.setBackground(SystemColor.control);
      this.setLayout(new CardLayout());
      this.font = new Font(decryptString(""), 0, 12);
      // Tab widths come from these metrics, so they must always match font.
      this.fontMetrics = this.getFontMetrics(this.font);
      this.components = new Hashtable();
      this.titles = new Vector();
      this.tabEnds = new int[100];
      this.enabled = new BitSet();
      this.detached = new BitSet();
      this.scrollBack = new ArrowIndicator(this, 0);
      this.scrollForward = new ArrowIndicator(this, 1);
      // setPosition runs after the collections exist, because its repaint may paint the tabs.
      this.setPosition(position);
      this.mouseHandler = new SelectionListener2(this);
      this.addMouseListener(this.mouseHandler);
   }

   public boolean isTabEnabled(String title) {
      return this.enabled.get(this.titles.indexOf(title));
   }

   /**
    * The metrics are refreshed together with the font so that the tab widths and tabEnds follow
    * the new text size.
    */
   public void setTabFont(Font newFont) {
      this.font = newFont;
      this.fontMetrics = this.getFontMetrics(this.font);
      this.repaint();
   }

   /**
    * A null title throws NullPointerException; while no tab is selected, every other title gives
    * false.
    */
   public boolean isSelected(String title) {
      return title.equals(this.selected);
   }

   /**
    * Draws into the offscreen image first and then copies it in one drawImage call; createImage
    * returns null while the component is not displayable, and then nothing is painted.
    */
   public void paint(Graphics g) {
      Dimension size = this.getSize();
      if (offscreen == null || offscreen.getWidth(this) < size.width || offscreen.getHeight(this) < size.height) {
         offscreen = this.createImage(size.width, size.height);
      }

      if (offscreen != null) {
         Graphics buffer = offscreen.getGraphics();
         if (buffer != null) {
            // The shared buffer may be larger than this panel, so the clip and fill are limited to
            // this panel's size.
            buffer.setClip(0, 0, size.width, size.height);
            buffer.setColor(this.getBackground());
            buffer.fillRect(0, 0, size.width, size.height);
            buffer.setColor(this.getForeground());
            this.paintTabs(buffer);
         }

         if (g != null) {
            g.drawImage(offscreen, 0, 0, this);
         }
      }

   }

   /**
    * Gives a raised bevel: light lines at the top and left, black at the bottom and right, and a
    * darker line one pixel inside those two.
    */
   private void drawFrame(Graphics g, int x, int y, int width, int height) {
      g.setColor(this.getBackground().brighter());
      g.drawLine(x, y, x, y + height);
      g.drawLine(x, y, x + width, y);
      g.setColor(Color.black);
      g.drawLine(x, y + height, x + width, y + height);
      g.drawLine(x + width, y, x + width, y + height);
      g.setColor(this.getBackground().darker());
      g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
      g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
   }

   /**
    * The frame is drawn 20 pixels in from the tab edge, leaving the band where the tabs are drawn.
    */
   public void paintTabs(Graphics g) {
      Dimension size = this.getSize();
      g.setColor(this.getBackground());
      switch (this.position) {
         case 1:
         default:
            this.drawFrame(g, 0, 20, size.width - 1, size.height - 1 - 20);
            break;
         case 2:
            this.drawFrame(g, 0, 0, size.width - 1, size.height - 1 - 20);
            break;
         case 3:
            this.drawFrame(g, 20, 0, size.width - 1 - 20, size.height - 1);
            break;
         case 4:
            this.drawFrame(g, 0, 0, size.width - 1 - 20, size.height - 1);
      }

      g.setColor(this.getForeground());
      g.setFont(this.font);
      // For RIGHT the row starts at x = width - 21, and for LEFT and RIGHT tabs run downward from
      // y = 2.
      int x = 2 - this.scrollOffset;
      int y = 20;
      switch (this.position) {
         case 1:
         default:
            y = 20;
            break;
         case 2:
            y = size.height - 1;
            break;
         case 3:
            y = 2;
            break;
         case 4:
            x = size.width - 1 - 20;
            y = 2;
      }

      // Each tab advances by its text width plus 12; with text widths 40 and 60 on TOP, x goes 2 →
      // 54 → 126, so tabEnds becomes [54, 126].
      int count = 0;
      Enumeration titleList = this.titles.elements();

      while(titleList.hasMoreElements()) {
         String title = (String)titleList.nextElement();
         switch (this.position) {
            case 1:
            default:
               this.drawTopTab(g, x, y, title);
               x += this.fontMetrics.stringWidth(title) + 12;
               this.tabEnds[count++] = x;
               break;
            case 2:
               this.drawBottomTab(g, x, y, title);
               x += this.fontMetrics.stringWidth(title) + 12;
               this.tabEnds[count++] = x;
               break;
            case 3:
               this.drawLeftTab(g, x, y, title);
               y += this.fontMetrics.stringWidth(title) + 12;
               this.tabEnds[count++] = y;
               break;
            case 4:
               this.drawRightTab(g, x, y, title);
               y += this.fontMetrics.stringWidth(title) + 12;
               this.tabEnds[count++] = y;
         }
      }

      // without tabs there is no selected tab to draw and no last tab end (tabEnds[-1]) to scroll to
      if (this.selected == null) {
         return;
      }

      // the selected tab is drawn again on top of its neighbours
      int selectedIndex = this.titles.indexOf(this.selected);
      // The selected tab's start is found again by summing the widths of the tabs before it with
      // the same formula, so that its larger raised shape can be drawn over its neighbours.
      x = 2 - this.scrollOffset;
      switch (this.position) {
         case 1:
         default:
            y = 20;
            break;
         case 2:
            y = size.height - 1;
            break;
         case 3:
            y = 2;
            break;
         case 4:
            x = size.width - 1 - 20;
            y = 2;
      }

      for(int index = 0; index < selectedIndex; ++index) {
         switch (this.position) {
            case 1:
            case 2:
               x += this.fontMetrics.stringWidth((String)this.titles.elementAt(index)) + 12;
               break;
            case 3:
            case 4:
            default:
               y += this.fontMetrics.stringWidth((String)this.titles.elementAt(index)) + 12;
         }
      }

      switch (this.position) {
         case 1:
         default:
            this.drawTopTab(g, x, y, this.selected);
            break;
         case 2:
            this.drawBottomTab(g, x, y, this.selected);
            break;
         case 3:
            this.drawLeftTab(g, x, y, this.selected);
            break;
         case 4:
            this.drawRightTab(g, x, y, this.selected);
      }

      // On TOP with width 500 the back arrow sits at x 474 and the forward arrow at 487, both at y
      // 5 and 12×14 in size; for LEFT and RIGHT both points stay at (0,0).
      if (this.needsScroll()) {
         Point back = new Point();
         Point forward = new Point();
         switch (this.position) {
            case 1:
               back.x = size.width - 24 - 2;
               back.y = 5;
               forward.x = back.x + 12 + 1;
               forward.y = 5;
               break;
            case 2:
               back.x = size.width - 24 - 2;
               back.y = size.height - 20;
               forward.x = back.x + 12 + 1;
               forward.y = size.height - 20;
         }

         // drawTopTab reads these bounds, so the tabs painted in one pass use the arrow positions
         // set by the previous pass.
         this.scrollBack.bounds.setBounds(back.x, back.y, 12, 14);
         this.scrollForward.bounds.setBounds(forward.x, forward.y, 12, 14);
         this.scrollBack.paint(g, back);
         this.scrollForward.paint(g, forward);
      } else {
         // Hidden arrows get empty bounds.
         this.scrollBack.bounds.setBounds(0, 0, 0, 0);
         this.scrollForward.bounds.setBounds(0, 0, 0, 0);
      }

   }

   /**
    * length is the text width plus 11, one pixel less than the step paintTabs advances, which
    * leaves a one-pixel gap between tabs.
    */
   private void drawTopTab(Graphics g, int x, int y, String title) {
      int length = this.fontMetrics.stringWidth(title) + 12 - 1;
      int depth = 20;
      boolean scrolling = this.needsScroll();
      // While scrolling, a tab that starts right of the back arrow is not drawn at all.
      if (scrolling && x > this.scrollBack.bounds.x) {
         return;
      }

      // the tab reaches under the scroll buttons
      boolean clipped = scrolling && x + length > this.scrollBack.bounds.x;
      boolean current = this.selected.equals(title);
      // The selected tab is 2 pixels taller, starts 2 pixels further left and is 4 pixels wider,
      // and its fill reaches one pixel lower to cover the frame's top line, so it joins the card
      // area.
      if (current) {
         depth += 2;
         x -= 2;
         length += 4;
      }

      g.setColor(this.getBackground());
      if (current) {
         g.fillRect(x, y - depth, length, depth + 1);
      } else {
         g.fillRect(x, y - depth, length, depth);
      }

      g.setColor(this.getForeground());
      g.setFont(this.font);
      // The text is centred on the tab: with a text width of 40 and an unselected tab at x 2,
      // length is 51 and textX = 2 + 25 - 20 = 7.
      int textX = x + length / 2 - this.fontMetrics.stringWidth(title) / 2;
      int textY = (current ? y - 4 : y - 2) - this.fontMetrics.getDescent();
      if (this.isTabEnabled(title)) {
         g.drawString(title, textX, textY);
      } else {
         g.setColor(this.getBackground().brighter());
         g.drawString(title, textX + 1, textY + 1);
         g.setColor(this.getBackground().darker());
         g.drawString(title, textX, textY);
      }

      g.setColor(this.getBackground().brighter());
      g.drawLine(x + 2, y - depth + 2, x + length - 2, y - depth + 2);
      if (x >= 0) {
         g.drawLine(x, y, x, y - depth + 4);
         g.drawLine(x, y - depth + 4, x + 2, y - depth + 2);
      } else if (x > -length) {
         // partly scrolled out on the left: draw a torn edge at the panel border
         int top = 22 - depth;
         g.setColor(this.getBackground());
         g.fillRect(0, top, 3, depth - 2);
         g.fillRect(0, top + 1, 5, depth - 4);
         g.setColor(this.getBackground().brighter());
         g.drawLine(3, top, 0, top + (int)((double)depth * 0.25D));
         g.drawLine(0, top + (int)((double)depth * 0.25D), 2, top + (int)((double)depth * 0.5D));
         g.drawLine(2, top + (int)((double)depth * 0.5D), 0, top + (int)((double)depth * 0.75D));
         g.drawLine(0, top + (int)((double)depth * 0.75D), 0, top + depth + 1);
      }

      // When the tab runs under the arrows, its rest is covered with background from 5 pixels left
      // of the back arrow, and a darker zigzag edge is drawn there instead of the normal right
      // edge.
      if (clipped) {
         // torn edge in front of the scroll buttons
         int edgeX = this.scrollBack.bounds.x - 5;
         int top = 22 - depth;
         g.setColor(this.getBackground());
         g.fillRect(edgeX, top, length, depth - 2);
         g.fillRect(edgeX - 2, top + 3, length, depth - 6);
         g.setColor(this.getBackground().darker());
         g.drawLine(edgeX, top, edgeX + 1, top + (int)((double)depth * 0.25D));
         g.drawLine(edgeX + 1, top + (int)((double)depth * 0.25D), edgeX - 1, top + (int)((double)depth * 0.5D));
         g.drawLine(edgeX - 1, top + (int)((double)depth * 0.5D), edgeX + 1, top + (int)((double)depth * 0.75D));
         g.drawLine(edgeX + 1, top + (int)((double)depth * 0.75D), edgeX, y - 1);
      } else {
         g.setColor(Color.black);
         g.drawLine(x + length - 1, y - depth + 3, x + length, y - depth + 4);
         g.drawLine(x + length, y - depth + 4, x + length, y - 1);
         g.setColor(this.getBackground().darker());
         g.drawLine(x + length - 1, y - depth + 3, x + length - 1, y - 1);
      }
   }

   /**
    * y is the panel's bottom row and the tab grows upward from it; the selected tab is moved 2
    * pixels down and widened like in drawTopTab, and no scroll clipping is applied here.
    */
   private void drawBottomTab(Graphics g, int x, int y, String title) {
      int length = this.fontMetrics.stringWidth(title) + 12 - 1;
      int depth = 20;
      boolean current = this.selected.equals(title);
      if (current) {
         depth += 2;
         y += 2;
         x -= 2;
         length += 4;
      }

      g.setColor(this.getBackground());
      if (current) {
         g.fillRect(x, y - depth - 1, length, depth);
      } else {
         g.fillRect(x, y - depth + 1, length, depth - 1);
      }

      g.setColor(this.getBackground().brighter());
      if (current) {
         g.drawLine(x, y - depth - 1, x, y - 4);
      } else {
         g.drawLine(x, y - depth + 1, x, y - 4);
      }

      g.drawLine(x, y - 3, x + 1, y - 2);
      g.setColor(Color.black);
      g.drawLine(x + 2, y - 2, x + length - 2, y - 2);
      g.drawLine(x + length - 1, y - 3, x + length, y - 4);
      g.drawLine(x + length, y - 4, x + length, y - depth);
      g.setColor(this.getBackground().darker());
      g.drawLine(x + 2, y - 3, x + length - 2, y - 3);
      g.drawLine(x + length - 1, y - 4, x + length - 1, y - depth);
      g.setColor(this.getForeground());
      g.setFont(this.font);
      int textX = x + length / 2 - this.fontMetrics.stringWidth(title) / 2;
      if (this.isTabEnabled(title)) {
         g.drawString(title, textX, y - this.fontMetrics.getDescent() - 4);
      } else {
         g.setColor(this.getBackground().brighter());
         g.drawString(title, textX + 1, y + 1 - this.fontMetrics.getDescent() - 4);
         g.setColor(this.getBackground().darker());
         g.drawString(title, textX, y - this.fontMetrics.getDescent() - 4);
      }

   }

   /**
    * The tab is 18 pixels across and length pixels down from (x, y); the selected one is 20
    * across, and its title is drawn with a rotation argument of 90.
    */
   private void drawLeftTab(Graphics g, int x, int y, String title) {
      int length = this.fontMetrics.stringWidth(title) + 12 - 1;
      int depth = 20 - 2;
      boolean current = this.selected.equals(title);
      if (current) {
         depth += 2;
         x -= 2;
         y -= 2;
         length += 4;
      }

      g.setColor(this.getBackground());
      if (current) {
         g.fillRect(x, y, depth + 1, length);
      } else {
         g.fillRect(x, y, depth, length);
      }

      g.setColor(this.getBackground().brighter());
      g.drawLine(x + 2, y, x + depth, y);
      g.drawLine(x + 2, y, x, y + 2);
      g.drawLine(x, y + 2, x, y + length - 2);
      g.setColor(Color.black);
      g.drawLine(x + 1, y + length - 1, x + 2, y + length);
      g.drawLine(x + 2, y + length, x + depth - 1, y + length);
      g.setColor(this.getBackground().darker());
      g.drawLine(x + 2, y + length - 1, x + depth - 1, y + length - 1);
      GraphicsContext context = new GraphicsContext(g);
      context.setFont(this.font);
      context.setColor(this.getForeground());
      context.setBackgroundColor(this.getBackground());
      context.drawRotatedText(title, x + 2, y + length / 2 - this.fontMetrics.stringWidth(title) / 2, 90);
   }

   /**
    * Mirrors drawLeftTab with its black edge on the right; the selected tab grows by 4 pixels
    * across instead of 2, and the title uses a rotation argument of 270.
    */
   private void drawRightTab(Graphics g, int x, int y, String title) {
      int length = this.fontMetrics.stringWidth(title) + 12 - 1;
      int depth = 20 - 2;
      boolean current = this.selected.equals(title);
      if (current) {
         depth += 4;
         x -= 2;
         y -= 2;
         length += 4;
      }

      g.setColor(this.getBackground());
      if (current) {
         g.fillRect(x, y + 1, depth + 1, length - 1);
      } else {
         g.fillRect(x + 1, y + 1, depth, length - 1);
      }

      g.setColor(this.getBackground().brighter());
      g.drawLine(x + 1, y, x + depth - 2, y);
      g.setColor(Color.black);
      g.drawLine(x + depth - 1, y + 1, x + depth, y + 2);
      g.drawLine(x + depth, y + 2, x + depth, y + length - 2);
      g.drawLine(x + depth, y + length - 2, x + depth - 2, y + length);
      g.drawLine(x + depth - 2, y + length, x + 1, y + length);
      g.setColor(this.getBackground().darker());
      g.drawLine(x + depth - 1, y + 2, x + depth - 1, y + length - 2);
      g.drawLine(x + depth - 2, y + length - 1, x + 1, y + length - 1);
      GraphicsContext context = new GraphicsContext(g);
      context.setFont(this.font);
      context.setColor(this.getForeground());
      context.setBackgroundColor(this.getBackground());
      context.drawRotatedText(title, x + 3, y + length / 2 - this.fontMetrics.stringWidth(title) / 2, 270);
   }

   /**
    * Goes straight to paint without AWT's default background clear, since the offscreen copy
    * covers the whole panel anyway.
    */
   public void update(Graphics g) {
      this.paint(g);
   }

   /**
    * Demo: the first argument picks the edge, and a missing or unparsable argument falls back to 1
    * (TOP).
    */
   public static void main(String[] args) {
      int position;
      try {
         position = (new Integer(args[0])).intValue();
      } catch (Exception e) {
         position = 1;
      }

      TabPanel panel = new TabPanel(position);
      panel.add(decryptString(""), new Button(decryptString("")));
      panel.add(decryptString(""), new Button(decryptString("")));
      panel.add(decryptString(""), new Button(decryptString("")));
      panel.add(decryptString(""), new Button(decryptString("")));
      panel.add(decryptString(""), new Button(decryptString("")));
      panel.setTabFont(new Font(decryptString(""), 0, 11));
      Frame frame = new InsetFrame();
      frame.setBackground(SystemColor.control);
      frame.add(java.awt.BorderLayout.CENTER, panel);
      frame.setSize(500, 400);
      frame.setVisible(true);
   }

   /**
    * The value is stored unchecked and only takes effect through repaint.
    */
   public void setPosition(int position) {
      this.position = position;
      this.repaint();
   }

   /**
    * Returns null without changes when one tab or fewer is counted as docked, so at least one tab
    * always stays in the panel.
    */
   public Window openWindowFrame(String title) {
      if (this.windowCount <= 1) {
         return null;
      } else {
         --this.windowCount;
         ComponentFrame frame = new ComponentFrame(this, title, (Component)this.components.get(title));
         frame.setBackground(this.getBackground());
         frame.addWindowListener(new WindowCloseHandler(this));
         frame.setVisible(true);
         // The tab is disabled before findVisibleTab runs, so the detached tab cannot be chosen
         // again.
         this.setTabEnabled(title, false);
         this.detached.set(this.titles.indexOf(title));
         this.select(this.findVisibleTab());
         if (this.listeners != null) {
            // Listeners get onCancel with an event that also carries the new frame.
            WindowRequestEvent event = new WindowRequestEvent(this, title, (Component)this.components.get(title), frame);
            Enumeration targets = this.listeners.elements();

            while(targets.hasMoreElements()) {
               ((StateListener)targets.nextElement()).onCancel(event);
            }
         }

         return frame;
      }
   }

   /**
    * Only a ComponentFrame is accepted; any other Window ends in the ClassCastException branch,
    * which shows an error dialog.
    */
   public void dockWindow(Window window) {
      ++this.windowCount;

      try {
         ComponentFrame frame = (ComponentFrame)window;
         frame.setVisible(false);
         // The content is put back into the CardLayout under its title, and the tab is enabled
         // before select because select ignores disabled tabs.
         super.add(frame.title, frame.content);
         this.setTabEnabled(frame.title, true);
         this.detached.clear(this.titles.indexOf(frame.title));
         this.select(frame.title);
         frame.dispose();
         if (this.listeners != null) {
            WindowRequestEvent event = new WindowRequestEvent(this, frame.title, (Component)this.components.get(frame.title));
            Enumeration targets = this.listeners.elements();

            while(targets.hasMoreElements()) {
               ((StateListener)targets.nextElement()).onSelect(event);
            }
         }
      } catch (ClassCastException e) {
         Logger.showErrorDialog(false, decryptString(""));
      }

   }

   /**
    * Uses tabEnds from the last paint and finds the first tab whose end lies beyond the point;
    * with TOP and tabEnds [54, 126], the point (60, 10) misses 54 and matches the second tab.
    */
   String tabAt(Point point) {
      String found = null;
      Dimension size = this.getSize();
      int count = Math.min(this.titles.size(), this.tabEnds.length);
      int start = 0;
      int low = 0;
      int high = 0;
      // low and high bound the tab band across the row; the checks below are strict, so a point
      // exactly on either bound is a miss.
      switch (this.position) {
         case 1:
         default:
            low = 0;
            high = 20;
            break;
         case 2:
            low = size.height - 20;
            high = size.height;
            break;
         case 3:
            low = 0;
            high = 20;
            break;
         case 4:
            low = size.width - 20;
            high = size.width;
      }

      for(int index = 0; index < count; ++index) {
         if (this.position != 1 && this.position != 2) {
            if (point.y >= start && point.y < this.tabEnds[index] && point.x > low && point.x < high) {
               found = (String)this.titles.elementAt(index);
               break;
            }
         } else if (point.x >= start && point.x < this.tabEnds[index] && point.y > low && point.y < high) {
            found = (String)this.titles.elementAt(index);
            break;
         }
      }

      // A disabled or detached tab never counts as a hit.
      if (found != null && !this.isTabEnabled(found)) {
         found = null;
      }

      return found;
   }

   /**
    * Returns the first enabled title, or the first title when all are disabled (select then
    * ignores it); an empty list makes elementAt(0) throw ArrayIndexOutOfBoundsException.
    */
   private String findVisibleTab() {
      int count = this.titles.size();

      for(int index = 0; index < count; ++index) {
         String title = (String)this.titles.elementAt(index);
         if (this.isTabEnabled(title)) {
            return title;
         }
      }

      return (String)this.titles.elementAt(0);
   }

   // scroll buttons are shown when the tabs overflow the width or the row is already scrolled
   private boolean needsScroll() {
      // Reads the end recorded at index windowCount - 1 during the last paint.
      return this.tabEnds[this.windowCount - 1] > this.getSize().width || this.scrollOffset > 0;
   }

   // XOR-decodes a string constant with a repeating five-value key
   private static String decryptString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;

      while (index < length) {
         char current = chars[index];
         // index % 5 picks the key entry, so characters 0, 5, 10 and so on share one value; XOR
         // with the same key restores the input, and the length never changes.
         switch (index % 5) {
            case 0:
               current = (char)(current ^ 71);
               break;
            case 1:
               current = (char)(current ^ 39);
               break;
            case 2:
               current = (char)(current ^ 118);
               break;
            case 3:
               current = (char)(current ^ 106);
               break;
            default:
               current = (char)(current ^ 115);
         }

         chars[index] = current;
         ++index;
      }

      return new String(chars);
   }
}
