/*
 * Builds an installer wizard step that offers four mutually exclusive radio choices and a
 * right-aligned help button under a bevelled frame. When the step is accepted, isOk records the
 * chosen option in the shared Selection.defaultSelection and switches off some named wizard panels
 * that depend on the choice. setActive switches a fixed list of named panels back on each time the
 * step becomes active. Several steps read the shared LastCCCToBinWriterPanel.checkMode, and any
 * nonzero value changes what they do, most visibly making isOk a bare check of the first choice.
 */
package com.ixravik.pub.setup8;

import com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard;
import com.ixravik.pub.adcen.wmisetup.Selection;
import com.denova.JExpress.Installer.CustomInstaller;
import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.lang.LangUtilities;
import com.denova.ui.GridBagControl;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class DecisionTree extends WizardPanel implements InstallPropertyNames {

   /**
    * Kept as a field because buildHelpPanel creates it and attaches its listener after the
    * constructor has set up the rest of the panel.
    */
   JButton helpButton;

   /**
    * The four choices are fields because isOk reads their selection state long after the
    * constructor has finished.
    */
   JRadioButton firstRadio;
   JRadioButton secondRadio;
   JRadioButton thirdRadio;
   JRadioButton fourthRadio;

   public DecisionTree( PropertyList p, Log l ) {
      super( p, l );
      // The mode is copied once here, so a later change to the shared value does not affect the
      // block at the end of this constructor.
      int checkMode = LastCCCToBinWriterPanel.checkMode;
      setLayout( new BorderLayout() );

      JPanel editPanel = new JPanel();
      GridBagControl editGBC = new GridBagControl( editPanel );
      GridBagConstraints editC = editGBC.getConstraints();
      editC.anchor = GridBagConstraints.WEST;

      editGBC.addVerticalSpace();

      // The first choice starts selected, and the group keeps exactly one button selected, so the
      // final else in isOk runs only if something clears the group.
      firstRadio = new JRadioButton( decodeString(""), true );
      secondRadio = new JRadioButton( decodeString(""), false );
      thirdRadio = new JRadioButton( decodeString(""), false );
      fourthRadio = new JRadioButton( decodeString(""), false );

      // Each button goes into the ButtonGroup, which makes the choices exclusive, and into the
      // Box, which lays them out; the group itself does no layout.
      ButtonGroup buttons = new ButtonGroup();
      Box verticalBox = Box.createVerticalBox();
      buttons.add( firstRadio );
      verticalBox.add( firstRadio );
      buttons.add( secondRadio );
      verticalBox.add( secondRadio );
      buttons.add( thirdRadio );
      verticalBox.add( thirdRadio );
      buttons.add( fourthRadio );
      verticalBox.add( fourthRadio );

      editGBC.endRow( editC, verticalBox );
      editGBC.addVerticalSpace();
      
      int border = 5;
      Border bevelBorder = new BevelBorder(BevelBorder.LOWERED);
      // The 5-pixel empty border on the inner panel keeps the radio buttons off the lowered bevel
      // drawn by the outer panel.
      Border emptyBorder = new EmptyBorder(border,border,border,border);
      
      //  add panel background
      JPanel background = new JPanel(new GridLayout(1,1));
      background.setBorder(bevelBorder);
      
      //
      //  create and add foreground
      //
      
      JPanel foreground = new JPanel(new GridLayout(1,1));
      foreground.setBorder(emptyBorder);
      foreground.add(editPanel);
      background.add(foreground);
      add(background, BorderLayout.CENTER);
      
      // Add the help button
      add(buildHelpPanel(), BorderLayout.SOUTH);

      // Whenever the mode is nonzero, each construction inverts the shared ready flag, so building
      // two of these panels leaves the flag where it started.
      if (checkMode != 0) {
         DomainConfigPanelWizard.ready = !DomainConfigPanelWizard.ready;
      }
   }

   /**
    * Returns a new right-aligned panel holding the help button, and replaces the helpButton field
    * each time it is called.
    */
   public JPanel buildHelpPanel() {
      int checkMode = LastCCCToBinWriterPanel.checkMode;
      // Check for the default location
      String location = decodeString("");
      File f = new File(location);

      // Fetch the icon from the installer resources if it isn't there yet
      if (checkMode == 0 && !CustomInstaller.getResourceAsFile(location)
            && location != null && !f.exists()) {
         LangUtilities.getResourceAsFile(f.getPath());
      }

      // Put the help button on its own FlowLayout panel
      JPanel p = new JPanel();
      FlowLayout flo = new FlowLayout();
      flo.setAlignment(FlowLayout.RIGHT);
      p.setLayout(flo);

      // The button gets no text; its only visible content is the icon loaded below from the same
      // location.
      helpButton = new JButton("");
      helpButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae) {
            // A null parent makes Swing place the message dialog in a default frame instead of
            // over this panel.
            JOptionPane.showMessageDialog(null, decodeString(""));
         }

         private static String decodeString(String source) {

            // Convert source to a char array
            char chars[] = source.toCharArray();

            int length = chars.length;

            int i = 0;

            // Xor each source char value with its key value,
            // cycling through five key values
            while (i < length) {
               int keyValue;
               // This copy uses its own five key values, which differ from the class-level
               // decodeString, so strings are decoded differently in each method.
               switch (i % 5) {
                  case 0:
                     keyValue = 30;
                     break;
                  case 1:
                     keyValue = 127;
                     break;
                  case 2:
                     keyValue = 80;
                     break;
                  case 3:
                     keyValue = 38;
                     break;
                  default:
                     keyValue = 90;
                     break;
               }
               char sourceCh = chars[i];
               chars[i] = (char) (sourceCh ^ keyValue);
               ++i;
            }

            // Convert decoded char array to a String
            return new String(chars);
         }
      });
      // ImageIcon reads the path given as a plain file name and throws nothing if the file is
      // missing; the icon just has no image.
      helpButton.setIcon(new ImageIcon(location));

      // Ok, add the help button to the panel, and then return that panel
      p.add(helpButton);
      return p;
   }

   /**
    * Only the call with true does anything, and the same list of named panels is switched on each
    * time.
    */
   public void setActive( boolean active ) {
      if( active ) {
         setEnabledNamedPanel( decodeString(""), true );
         setEnabledNamedPanel( decodeString(""), true );
         setEnabledNamedPanel( decodeString(""), true );
         setEnabledNamedPanel( decodeString(""), true );
         setEnabledNamedPanel( decodeString(""), true );
         setEnabledNamedPanel( decodeString(""), true );
         setEnabledNamedPanel( decodeString(""), true );
     }
   }

   /**
    * The result tells the wizard whether the step's input is acceptable; in mode 0 it also sets
    * the shared default selection and disables the panels for that choice.
    */
   public boolean isOk() {
      int checkMode = LastCCCToBinWriterPanel.checkMode;
      boolean ok = true;
      // In any nonzero mode this returns early with only the state of the first choice, so it sets
      // no selection and disables no panel.
      if( checkMode != 0 ) {
        return( firstRadio.isSelected() );
      }
      // The branches are checked in order and only the first selected choice takes effect; each
      // one disables its own group of named panels.
      if( firstRadio.isSelected() ) {
        Selection.defaultSelection = decodeString("");
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
      } else if( secondRadio.isSelected() ) {
        Selection.defaultSelection = decodeString("");
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
      } else if( thirdRadio.isSelected() ) {
        Selection.defaultSelection = decodeString("");
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
      } else if( fourthRadio.isSelected() ) {
        Selection.defaultSelection = decodeString("");
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
        setEnabledNamedPanel( decodeString(""), false );
      } else {
        // Reports a message to the user and returns false, with no default selection recorded.
        note( decodeString("") );
        ok = false;
      }

      return( ok );
   }

   /**
    * Each call decodes the fixed name again, and no name set by other code is returned.
    */
   public String getName() {
      return( decodeString("") );
   }

   /**
    * Each character is XORed with one of five keys picked by its index mod 5, so index 7 uses the
    * case 2 key; the output has the same length as the input, and applying it twice gives back the
    * input.
    */
   private static String decodeString(String source) {

      // Convert source to a char array
      char chars[] = source.toCharArray();

      int length = chars.length;

      int i = 0;

      // Xor each source char value with its key value,
      // cycling through five key values
      while (i < length) {
         int keyValue;
         switch (i % 5) {
            case 0:
               keyValue = 85;
               break;
            case 1:
               keyValue = 8;
               break;
            case 2:
               keyValue = 98;
               break;
            case 3:
               keyValue = 66;
               break;
            default:
               keyValue = 111;
               break;
         }
         char sourceCh = chars[i];
         chars[i] = (char) (sourceCh ^ keyValue);
         ++i;
      }

      // Convert decoded char array to a String
      return new String(chars);
   }
}
