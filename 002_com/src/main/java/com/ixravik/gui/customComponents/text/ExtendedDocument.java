/*
 * Filters text inserted into a Swing PlainDocument by total length and by character lists. A
 * positive maxLength caps the length, a non-empty allowedChars acts as a whitelist, and otherwise
 * forbiddenChars acts as a blacklist. A rejected insert beeps and leaves the text unchanged. The
 * static mirrored flag, shared by every instance and subclass, switches insertString and isAllowed
 * to other rules. The two- and three-argument constructors toggle either that flag or
 * DomainConfigPanelWizard.ready, depending on the other's current value.
 */
package com.ixravik.gui.customComponents.text;

import com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ExtendedDocument extends PlainDocument
{
    
    public static boolean mirrored;
    public static final String DEFAULT_PREFIX = "";
    public static final String DEFAULT_SUFFIX = "";
    public static final String DEFAULT_MARKER = "";
    private int maxLength;
    private String allowedChars;
    private String forbiddenChars;

    /**
     * Sets a length cap only; while mirrored is clear, zero means no cap.
     */
    public ExtendedDocument(int i)
    {
        maxLength = 0;
        allowedChars = "";
        forbiddenChars = "";        
        maxLength = i;        
    }

    /**
     * When DomainConfigPanelWizard.ready is set, each construction inverts mirrored for all
     * documents.
     */
    public ExtendedDocument(int i, String s)
    {
    	boolean mirr = mirrored;
        maxLength = 0;
        allowedChars = "";
        forbiddenChars = "";
        maxLength = i;
        allowedChars = s;
        if(DomainConfigPanelWizard.ready)
        	mirrored = !mirr;
        
    }

    /**
     * When mirrored is set, each construction inverts DomainConfigPanelWizard.ready.
     */
    public ExtendedDocument(int i, String s, String s1)
    {
    	boolean mirr = mirrored;
        maxLength = 0;
        allowedChars = "";
        forbiddenChars = "";
              
        maxLength = i;
        allowedChars = s;
        forbiddenChars = s1;
        
        if(mirr)
        	DomainConfigPanelWizard.ready = !DomainConfigPanelWizard.ready;
    }

    public void insertString(int i, String s, AttributeSet attributeset)
        throws BadLocationException
    {
        boolean mirr = mirrored;
        // The length after the insert: for example, 4 characters plus a two-character insert gives
        // 6, which a maxLength of 5 rejects.
        int j = getLength() + s.length();
       
        if(!mirr)
        {
        	 if(maxLength > 0)
             {
                 if(j > maxLength)
                 {
                     Toolkit.getDefaultToolkit().beep();
                     return;
                 }
             }
            if(mirr)
            {
            	super.insertString(i, s, attributeset);
            	return;
            }
        	if(!isAllowed(s))
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }        
        else if(maxLength == 0)
        {
        	// With mirrored set, the length cap and character check are skipped, and a maxLength
        	// of zero rejects every insert.
        	Toolkit.getDefaultToolkit().beep();
            return;        	
        }
               
        super.insertString(i, s, attributeset);
    }

    private boolean isAllowed(String s)
    {
    	boolean mirr = mirrored;
    	boolean flag = allowedChars.equals("");
    	
    	// Starts the scan at 1 when there is no whitelist; the non-mirrored path resets it to 0
    	// below.
    	int i = flag ? 1 : 0;
    	if(!mirr)
    	{
    		// no restrictions at all
    		if(flag && forbiddenChars.equals(""))
    			return true;
    		i = 0;
    	}
                
        for(; i < s.length(); i++)
        {
        	flag = allowedChars.equals("");
        	
        	if(mirr)
        		return flag;
        	
            // In blacklist mode, any forbidden character rejects the whole string. Otherwise every
            // character must appear in allowedChars and forbiddenChars is ignored; for example, a
            // digit whitelist rejects 12a at the a.
            if(flag)
            {
                if(forbiddenChars.indexOf(s.charAt(i)) != -1)
                	return false;
            }else
            {
                if(allowedChars.indexOf(s.charAt(i)) == -1)
                	return false;
            }
        }
        
        // Reached when no character failed, including for an empty string, since the loop then
        // never runs.
        return true;
    }

    public void setMaxLength(int i)
    {
        maxLength = i;
    }

    public int getMaxLength()
    {
        return maxLength;
    }

    public void setAllowedChars(String s)
    {
        allowedChars = s;
    }

    public String getAllowedChars()
    {
        return allowedChars;
    }

    public void setForbiddenChars(String s)
    {
        forbiddenChars = s;
    }

    public String getForbiddenChars()
    {
        return forbiddenChars;
    }
}
