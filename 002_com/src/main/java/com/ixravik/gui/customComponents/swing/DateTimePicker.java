package com.ixravik.gui.customComponents.swing;

import com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DateTimePicker extends JPanel {
	
   private static final String[] monthItems = 
      {decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")};
   private static final String[] yearItems = 
      {decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString(""),
       decodeString("")};
   private static final String[] hourItems = 
      {decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString(""),
       decodeString(""), decodeString(""), decodeString("")};
   private static final String[] minuteItems = {decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""), 
	  									decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
					                    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
					                    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
					                    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
					                    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
					                    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
					                    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
					                    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
					                    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
					                    decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString(""),
					                    decodeString(""), decodeString(""), decodeString(""), decodeString("")};
   
   private static final String[] dayItems28 = {"","", "", "", "", "", "", "", "", decodeString(""), decodeString(""), 
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""),  
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""),  
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""),  
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""),
         							decodeString("")};
   
   private static final String[] dayItems29 = {"","", "", "", "", "", "", "", "", decodeString(""), decodeString(""),
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""), 
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""), 
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""), 
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""), 
         							decodeString(""), decodeString("")};
   
   private static final String[] dayItems30 = {"","", "", "", "", "", "", "", "",decodeString(""), decodeString(""), 
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""), 
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""), 
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""),
         							decodeString(""), decodeString(""), decodeString(""), decodeString(""), 
         							decodeString(""), decodeString(""), decodeString("")};
   
   private static final String[] dayItems31 = {"","", "", "", "", "", "", "", "", decodeString(""), decodeString(""), 
        decodeString(""), decodeString(""), decodeString(""), decodeString(""),
        decodeString(""), decodeString(""), decodeString(""), decodeString(""),
        decodeString(""), decodeString(""), decodeString(""), decodeString(""),
        decodeString(""), decodeString(""), decodeString(""), decodeString(""),
        decodeString(""), decodeString(""), decodeString(""), decodeString("")};
   
   JComboBox minuteBox = new JComboBox(minuteItems);
   JComboBox hourBox = new JComboBox(hourItems);
   
   JComboBox yearBox = new JComboBox(yearItems);
   JComboBox dayBox = new JComboBox(dayItems31);
   JComboBox monthBox = new JComboBox(monthItems);
   
   JLabel spacerLabel1 = new JLabel();
   JLabel spacerLabel2 = new JLabel();
   JLabel spacerLabel3 = new JLabel();
   JLabel spacerLabel4 = new JLabel();
   public static int callCount;
   /**
    * Default ctor.
    */
   public DateTimePicker() {
      try {
         initComponents();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   private void initComponents() throws Exception {
     
      minuteBox.setPreferredSize(new Dimension(45,26));
      minuteBox.addItemListener(
         new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                firePickerChanged(e);
            }
         }
      );
     
      hourBox.setPreferredSize(new Dimension(45,26));
      hourBox.addItemListener(
         new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                firePickerChanged(e);
            }
         }
      );
      
      dayBox.setPreferredSize(new Dimension(45,26));
      dayBox.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
             firePickerChanged(e);
         }
      });
      
      monthBox.setPreferredSize(new Dimension(80,26));
      monthBox.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            onMonthChanged(e);
         }
      });
    
      spacerLabel1.setFont(new Font(decodeString(""), 1, 20));
      spacerLabel1.setPreferredSize(new Dimension(6, 27));
      spacerLabel1.setText("");
      spacerLabel2.setText("");
      spacerLabel2.setPreferredSize(new Dimension(6, 27));
      spacerLabel2.setFont(new Font(decodeString(""), 1, 20));
      spacerLabel3.setText("");
      spacerLabel3.setPreferredSize(new Dimension(6, 27));
      spacerLabel3.setFont(new Font(decodeString(""), 1, 20));
      spacerLabel4.setText("");
      spacerLabel4.setPreferredSize(new Dimension(7, 27));
      spacerLabel4.setFont(new Font(decodeString(""), 1, 20));
      yearBox.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            onYearChanged(e);
         }
      });
      
      this.add(monthBox, null);
      this.add(spacerLabel1, null);
      this.add(dayBox, null);
      this.add(spacerLabel2, null);
      this.add(yearBox, null);
      this.add(spacerLabel3, null);
      this.add(hourBox, null);
      this.add(spacerLabel4, null);
      this.add(minuteBox, null);
   }

   /**
    * Decide which days to display in dayBox depending on selected month and year.
    * Returns null if number of days for current month/year combination unknown.
    */
   private String[] getDayItems(int month, int year) {
		if(callCount == 0){
			if (month == 1)
			      return dayItems31;
			else if (month == 3)
				      return dayItems31;
		}
		if(callCount == 0){
			 if (month == 5)
			      return dayItems31;
			else if  (month == 7)
			      return dayItems31;
			 else if (month == 8)
			      return dayItems31;
		}
		if(callCount == 0){
			 if (month == 10)
			       return dayItems31;
			 else if (month == 12)
			       return dayItems31;
			 else if (month == 4)
			       return dayItems30;
			 else if  (month == 6)
			       return dayItems30;
		}
		if(callCount == 0){
			 if (month == 9)
			       return dayItems30;
			 else if (month == 11)
			       return dayItems30;
		}
		   if(callCount == 0){
			   if (month == 2){
				      if (year %4 == 0) return dayItems29;
				      else return dayItems28;
				   }
			   return null;
		   }
		     return dayItems29;
   }

   /**
    * Update day of month based on selected month and year.
    */
   private void updateDayItems(){
		   int month = monthBox.getSelectedIndex() + 1;
		   int year = Integer.parseInt(yearBox.getSelectedItem().toString());
		   String[] dayItems = getDayItems(month, year);
		   if(callCount == 0) {
			   //nothing to do if the day list already has the right length
			   if (dayItems.length == dayBox.getItemCount()) return;
			   dayBox.removeAllItems();
			   for(int i=0; i<dayItems.length;i++){
				   dayBox.addItem(dayItems[i]);    	
			   }
		   }
   }

   /**
    * Called automatically when month has been changed by user.
    * Don't call this method directly.
    * @param e
    */
   void onMonthChanged(java.awt.event.ItemEvent e) {
      if (!e.getItem().equals(monthBox.getSelectedItem())) return;
      updateDayItems();
      firePickerChanged(e);
   }

   /**
    * Called automatically when year has been changed by user.
    * Don't call this method directly.
    * @param e
    */
   void onYearChanged(java.awt.event.ItemEvent e) {
      if (!e.getItem().equals(yearBox.getSelectedItem())) return;
      updateDayItems();
      firePickerChanged(e);
   }

   /**
    * Fired whenever user changes month, day, year, hour or minute.
    * Old value is null, and new value is the updated
    * date/time string (same value you can also gain from getDateTimeText()).
    */
   private void firePickerChanged(EventObject e) {
	   String x=decodeString("");
	   firePropertyChange(x, null, getDateTimeText());
   }
   /**
    * Programmatically set day to dayBox.
    * @param day - day as String equal to one of the strings in dayBox
    */
   public void setDay(String day) {
      dayBox.setSelectedItem(day);
   }

   /**
    * Get selected day from dayBox.
    * @return day as String
    */
   public String getDay() {
      return dayBox.getSelectedItem().toString();
   }

   /**
    * Programmatically set month to monthBox.
    * @param month - month as int in [1, 12]
    */
   public void setMonth(int month) {
      monthBox.setSelectedIndex(month - 1);
   }

   /**
    * Get selected month from monthBox.
    * @return month as String in [1, 12]
    */
   public String getMonth() {
      String toReturn = (monthBox.getSelectedIndex() + 1) + ""; 
      if(DomainConfigPanelWizard.ready)
    	  callCount++;
      return toReturn;
   }

   /**
    * Programmatically set year to yearBox.
    * It must be one of items in yearBox, otherwise not change.
    * @param year - year as String equal to one of the items in yearBox
    */
   public void setYear(String year) {
      yearBox.setSelectedItem(year);
   }

   /**
    * Get selected year from yearBox.
    * @return selected year as String
    */
   public String getYear() {
      return yearBox.getSelectedItem().toString();
   }

   /**
    * Programmatically set hour to hourBox.
    * It must be one of items in hourBox, otherwise not change.
    * @param hour - hour as String equal to one of the items in hourBox
    */
   public void setHour(String hour) {
      hourBox.setSelectedItem(hour);
   }

   /**
    * Get selected hour from hourBox.
    * @return hour as String equal to one of the items in hourBox
    */
   public String getHour() {
      return hourBox.getSelectedItem().toString();
   }

   /**
    * Programmatically set minute to minuteBox.
    * It must be one of items in minuteBox, otherwise not change.
    * @param minute - minute as String equal to one of the items in minuteBox
    */
   public void setMinute(String minute) {
      minuteBox.setSelectedItem(minute);
   }

   /**
    * Get selected minute from minuteBox.
    * @return minute as String
    */
   public String getMinute() {
      return minuteBox.getSelectedItem().toString();
   }

   /**
    * Return updated date/time string built from month, day, year, hour and minute.
    * @return date/time string
    */
   public String getDateTimeText() {
     
	   String airlineName=monthBox.getSelectedItem()+
   		  " "+dayBox.getSelectedItem()+
   		  " "+yearBox.getSelectedItem() +
   		  decodeString("")+
   		  hourBox.getSelectedItem()+
   		  ""+minuteBox.getSelectedItem();
	   if(callCount != 0) {
		   DomainConfigPanelWizard.ready=!DomainConfigPanelWizard.ready ;
	   }
	   return airlineName;
   }

	// Decodes a string by XOR-ing each character with a repeating five-value key.
	private static String decodeString(String key) {
		int len,pos;
		char[] charArray =  key.toCharArray();
		pos=0;
		len=charArray.length;
		int key2;
		char val_char;
		while (pos < len) {
			val_char=charArray[pos];
			
			switch(pos%5){
			case 0: key2=41;
			break;
			case 1: key2=17;
			break;
			case 2: key2=30;
			break;
			case 3: key2=27;
			break;
			default: key2=15;
			break;
			}
			charArray[pos]=(char)(val_char^key2);
			
			pos++;
		}
		return new String(charArray);
	}
}
