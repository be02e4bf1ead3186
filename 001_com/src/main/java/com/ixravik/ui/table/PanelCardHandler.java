/*
 * Keeps the owner SecondaryWindow's CardLayout in step with RemotePanel window events. Cards are
 * named by the panel's string form: onSelect adds the panel's view under that name and shows it,
 * and onOpen shows the same name again and starts the panel timer. onClose resets the timer unless
 * the tab is detached. onCancel moves the view out of cardPanel into the event frame's west edge.
 */
package com.ixravik.ui.table;

import com.ixravik.widgets.ButtonBar;

import java.awt.CardLayout;

class PanelCardHandler implements com.ixravik.widgets.StateListener {
   private final SecondaryWindow owner;
   
   public void onOpen(com.ixravik.widgets.WindowRequestEvent ev) 
   {
      // CardLayout.show ignores a name with no card, so this only shows something after onSelect
      // added this panel.
      Object comp = ev.getComponent();    // panel
      ((CardLayout) (owner.cardPanel.getLayout()))
         .show(owner.cardPanel, comp + "");
      ((RemotePanel) comp).startTimer();
   }

   public void onClose(com.ixravik.widgets.WindowRequestEvent ev) 
   {
      Object scroll;
      scroll = owner.tabPanel;

      // In mode 0 a detached tab keeps its timer running; outside mode 0, resetTimer is called on
      // owner.tabPanel cast to RemotePanel.
      if (RemotePanel.mode == 0) 
      {
         if ( ((com.ixravik.widgets.TabPanel) scroll)
                        .isDetached(ev.getTitle()) ) 
            return;

         scroll = ev.getComponent();
      }

      ((RemotePanel) scroll).resetTimer();
   }

   public void onSelect(final com.ixravik.widgets.WindowRequestEvent ev) 
   {
      // A component that is not a RemotePanel, or a null view, is printed to standard output
      // instead of thrown.
      try {
         final RemotePanel source = (RemotePanel) ev.getComponent();
         owner.cardPanel.add(source + "", source.getView());
         ((CardLayout) (owner.cardPanel.getLayout()))
         .show(owner.cardPanel, source + "");
      } catch (ClassCastException e) {
         System.out.println(e);
      } catch (NullPointerException e) {
         System.out.println(e);
      }
   }

   public void onCancel(final com.ixravik.widgets.WindowRequestEvent ev) 
   {
      Object temp = null;
      
      try {
         final ButtonBar bar = ((RemotePanel) ev.getComponent()).getView();
         temp = bar;

         // In mode 0 a null view returns silently; outside mode 0 the view is only made visible,
         // and a null view reaches the NullPointerException handler.
         if (RemotePanel.mode == 0) 
         {
            if (null == bar) 
               return;
            
            owner.cardPanel.remove(bar);
            // The BorderLayout.WEST name places the view on the frame's left edge.
            ev.getFrame().add(java.awt.BorderLayout.WEST, bar);
            temp = bar;
         }

         ((ButtonBar) temp).setVisible(true);
      } catch (ClassCastException e) {
         System.out.println(e);
      } catch (NullPointerException e) {
         System.out.println(e);
      }
   }

   PanelCardHandler(final SecondaryWindow owner) {
      this.owner = owner;
   }

   // XOR-decodes an obfuscated string with a five-character key
   private static String decode(String src) {
      // Each character is XORed with key entry i % 5, and the j flag lets the inner loop handle
      // one character per pass.
      char[] ret = src.toCharArray();
      final int len = ret.length;

      int i = 0;
      boolean j = true;

      while (true) {
         if (j) {
            if (i >= len)
               return new String(ret);

            j = false;
            continue;
         }

         char[] cc = ret;
         int l = i;
         final char[] cdata = new char[5];
         while (true) {
            cdata[0] = 110;
            cdata[1] = 47;
            cdata[2] = 115;
            cdata[3] = 87;
            cdata[4] = 82;
            cc[l] = (char) (cc[l] ^ cdata[i % 5]);
            i++;
            if (len != 0) {
               j = true;
               break;
            }

            cc = ret;
            l = len;
         }
      }
   }
}
