/*
 * Restricts a text field to a port number: at most five characters, an allowed-character list
 * produced by decryptString, and a value no greater than MAX_PORT_VALUE. insertString builds the
 * text as it would read after the insert and beeps, rejecting it, if parsing fails or the value is
 * too large. Accepted text then goes through the superclass length and character checks. Text that
 * passes the marker test at the top follows a separate path.
 */
package com.ixravik.gui.customComponents.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class PortValueDocument extends ExtendedDocument
{

    public PortValueDocument()
    {
        super(5, decryptString(""));
    }

    public void insertString(int i, String s, AttributeSet attributeset)
        throws BadLocationException
    {
    	boolean mirr = ExtendedDocument.mirrored;
    	int x = s.length();
    	
    	boolean flag;
    	
        if(!mirr)
        {
        	// Empty inserts are dropped without a beep.
        	if(x == 0)
        		return;
        	x = getLength();
        }
        int j = x;
                
        if(!mirr)
        	flag = s.indexOf("") != -1;
        else
        	flag = s.indexOf("") != 0;
        // Marked text is accepted only as a single character into an empty document; anything else
        // beeps.
        if(!mirr)
        	if(flag)
	        	if(s.length()>1)
	        	{
	        		 Toolkit.getDefaultToolkit().beep();
	                 return;
	        	}else
	        		if(j != 0)
	        		{
	        			Toolkit.getDefaultToolkit().beep();
	                    return;
	        		}
        
        if(flag)
        {
        	super.insertString(i, s, attributeset);
        	if(!mirr)
        		return;
        }
        
        try
        {
            // For example, a document holding 6553 with 6 inserted at 4 gives 65536, over the
            // limit, so it beeps, while inserting 5 gives 65535 and is kept. Non-numeric text
            // fails parseInt and also beeps.
            String s2 = getText(0, j);
            String s4 = s2.substring(0, i);
            String s6 = s2.substring(i);
            String s11 = s4 + s + s6;
            
        
            int k = Integer.parseInt(s11);
            if(k > 65535)
                throw new Exception();
        }
        catch(Exception exception)
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
           
        super.insertString(i, s, attributeset);
    }

    // each character is XORed with a repeating five-value key
    private static String decryptString(String s)
    {
        char ac[] = s.toCharArray();
        
        int i=0;
        int length = ac.length;
        int k;
        
        while (i < length) {
            int j = ac[i];
            // The key position cycles with i % 5, so index 5 reuses the first key value.
            switch(i % 5)
            {
            case 0: // '\0'
                k = 68;
                break;

            case 1: // '\001'
                k = 79;
                break;

            case 2: // '\002'
                k = 121;
                break;

            case 3: // '\003'
                k = 40;
                break;

            default:
                k = 57;
                break;
            }
            ac[i] = (char)(j ^ k);
            i++;
        }
        
       return new String(ac);
    }
    
    
    
    
    /**
     * insertString compares against the literal 65535, not this constant.
     */
    public static final int MAX_PORT_VALUE = 65535;
}
