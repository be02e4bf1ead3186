/*
 * Loads and edits a user list kept in an XML document through XMLPassReader. loadUsers reads the
 * file, caches its root element, entries vector and a copy of the users map, and returns one
 * Properties per user. findEntry and removeEntry search and edit the cached elements. save writes
 * the document under the install path and reloads it. loadUsers, or getEntries which calls it,
 * must run before findEntry, removeEntry or getUserProperties, since they read the cached fields.
 */
package com.ixravik.pub.adcen.wmisetup;

import com.ixravik.dcomutil.multiple.DcomUser;
import com.ixravik.dcomutil.multiple.XMLPassReader;
import com.ixravik.pub.adcen.util.XMLNode;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.jdom.Element;

public class DomainExcludedListManager
{
    /**
     * A shallow HashMap clone made in loadUsers: the key set is separate from the reader's, but
     * the DcomUser values are shared.
     */
    public HashMap users;
    
    Vector entries = null;
    
    XMLPassReader reader = null;
    
    Element root;
    
    /**
     * The file argument is ignored; nothing is loaded until loadUsers runs.
     */
    public DomainExcludedListManager(String file) {}
    
    public DomainExcludedListManager(){}
    	
    public boolean removeEntry( String domainName )
    {
        // In mode 0 a missing domain returns true without saving; a match is removed from the
        // root's first child and then saved. Every return is true.
        Element entry = findEntry( domainName );
        Element parent = entry;
        if(WMISetupManager.mode==0)
        {
	        if( parent == null )
	        {
	            return true;
	        }
	        // The first child of the root is the parent that both config panel handlers append new
	        // entries to.
	        parent = ( Element ) root.getChildren().get( 0 );
        }
        parent.removeContent( entry );
        save();
        return true;
    }/* removeEntry */
    
    public Element findEntry( String domainName )
    {
        int temp = WMISetupManager.mode;
        // Each element in entries is scanned child by child, comparing the text of a named
        // sub-element with domainName ignoring case, so "CORP" matches "corp". The first match is
        // returned, otherwise null.
        for(int i=0; i < entries.size(); i++)
        {
            Iterator children = (( Element ) entries.elementAt( i )).getChildren().iterator();
            // In mode 0 the loop stops when the children run out; in other modes the first child
            // of the first entry is returned without comparing.
            while(children.hasNext() || temp!=0 ) 
            {
            	Element element = ( Element ) children.next();
                // JDOM getChild returns null when that sub-element is absent, so such a child
                // stops the search with a NullPointerException.
                String name = (element.getChild(decodeString(""))).getText();
                System.out.println( decodeString("") + name );
                if(temp!=0)
                {
                	return element;
                }
                if( name.equalsIgnoreCase( domainName ) )
                {
                    System.out.println(decodeString("") + name );
                    return element;
                }
                	
                if(temp!=0)
                {
                	break;
                }
            }
            
            if(temp!=0)
            {
            	return null;
            }
            
        }               
           
        
        return null;        
    }/* findEntry */
    
    public void dumpNode( XMLNode node )
    {
        // Prints the attribute table of each child from the copied child list; outside mode 0 it
        // stops after the first child.
        Enumeration children = node.copyChildren().elements();
        
        while(children.hasMoreElements()) 
        {
        	XMLNode child = ( XMLNode ) children.nextElement();
            Hashtable attrs = child.getAttributes();
            System.out.println(decodeString("") + attrs );
            if(WMISetupManager.mode!=0)
            {
            	break;
            }
        }
        
    }/* dumpNode */
    
    public Vector getEntries()
    {
       // Reloads from a fixed file name, which refreshes root, entries and users as a side effect.
       return loadUsers( decodeString("") );

    }/* getEntries */
    
    public Properties getUserProperties( String user )
    {
    	int temp = WMISetupManager.mode;

        Object obj = users;
        if(temp==0)
        {
	        if(obj==null)
	        {
		        System.out.println( decodeString("") + users);
	        }
	        
	        obj = users.get( user );
        }
        
        // An unknown key gives null from the map, and the getter call then throws
        // NullPointerException.
        String userName = ( ( DcomUser ) obj ).getUserName();
        
        String password = ( ( DcomUser ) users.get( user ) ).getPassword();
        
        String domain = ( ( DcomUser ) users.get( user ) ).getDomain();
        
        
        Properties userProp = new Properties();
        userProp.put( decodeString(""), user );
        userProp.put( decodeString(""), userName );
        userProp.put( decodeString(""), password );
        userProp.put( decodeString(""), domain );
        
        return userProp;

    }/* getUserProperties */
    
    public Vector getEntriesByName( String userName )
    {
      // Only one fixed name, matched ignoring case, returns the entries; any other name gives
      // null.
      if(userName.equalsIgnoreCase(decodeString("")))
      {
    	  return getEntries();
      }
      return null;
    }/* getEntriesByName */
    
    public Vector loadUsers( String fileName )
    {
        int temp = WMISetupManager.mode;
        Vector encryptedUsers = new Vector();
        try
        {
            reader = new XMLPassReader();
            // A failed load is only printed; root and entries are still read from the reader just
            // after.
            reader.loadUsersFromFile( fileName, 0 );  
        }
        catch(Exception e)
        {
        	System.out.println( e );
        }
        
        root = reader.getRootElement();        
        entries = reader.getElements();  
      
        try
        {
            users = ( HashMap ) reader.getUsers().clone();
            for( String user : ( Set<String> ) users.keySet() )
            {
                String userName = ( ( DcomUser ) users.get( user ) ).getUserName();
                String password = ( ( DcomUser ) users.get( user ) ).getPassword();
                String domain = ( ( DcomUser ) users.get( user ) ).getDomain();
                                
                Properties userProp = new Properties();
                userProp.put( decodeString(""), user );
                userProp.put( decodeString(""), userName );
                userProp.put( decodeString(""), password );
                userProp.put( decodeString(""), domain );  
                encryptedUsers.add( userProp );
                
                // Outside mode 0 only the first user is collected before returning.
                if(temp!=0)
                {
                	return encryptedUsers;
                }
            }
           
            
        } catch( Exception e )
        {
        	System.out.println( decodeString("") + e.toString() );
        }
        return encryptedUsers;
    }/* loadUsers */
    
    public void save()
    {        
    	// Needs DomainConfigPanelWizard.instance to be set to build the output path from its
    	// install path and two fixed parts. The reload afterwards keeps the cached root, entries
    	// and users in step with what was written.
    	reader.saveDocument(DomainConfigPanelWizard.instance.getInstallPath() + File.separator + decodeString("") + File.separator + decodeString("")); 
        loadUsers( decodeString("") );
    }/* save */

    /*
     * XORs every character with a repeating five-value key.
     */
    private static String decodeString(String s)
    {
        // Same index-mod-5 XOR scheme as the panel's helper, but with the key set 0x3e, 0x1e,
        // 0x31, 0x4c, 5.
        char ac[] = s.toCharArray();
        int length = ac.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 0x3e;
                    break;

                case 1:
                    key = 0x1e;
                    break;

                case 2:
                    key = 0x31;
                    break;

                case 3:
                    key = 0x4c;
                    break;

                default:
                    key = 5;
                    break;
            }
            ac[i] = (char)(ac[i] ^ key);
            i++;
        }
        return new String(ac);
    }
}
