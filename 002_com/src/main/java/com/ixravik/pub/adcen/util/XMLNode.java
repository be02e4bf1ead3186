/*
 * Models one node of an XML tree: a type code from the constants below, a name, text content,
 * attributes, and an ordered child list with a link back to the parent. Attributes live in a
 * Hashtable for lookup and in attributeNames, a Vector recording the order keys were set, which
 * XMLDataWriter uses to order output attributes. addChild and insertChild set the child's parent
 * link, while removeChild and setChildren leave parent links unchanged. Most methods read the
 * public static toggle, shared by every node, and branch differently when it is true; the notes
 * here assume its default of false.
 */
package com.ixravik.pub.adcen.util;

import com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a recursive structure representing XML
 */
public 
class XMLNode 
implements Serializable, Cloneable
{
public static final int ELEMENT_TYPE = 1;
public static final int TEXT_TYPE = 2;
public static final int ENTITY_REF_TYPE = 3;
public static final int COMMENT_TYPE = 4;
public static final int PI_TYPE = 5;
public static final int CDATA_TYPE = 6;
public static final int DOCTYPE_TYPE = 7;
  /**
   * The type stays 0, which matches none of the constants, until setType is called.
   */
  private int type = 0;
  private String content = null;
  private String name = null;
  /**
   * Created together with attributeNames by the first setAttribute, each with initial capacity 5.
   */
  private Hashtable attributes = null;
  private java.util.Vector children = null;
  private XMLNode parent = null;
  /**
   * Gets one entry per setAttribute call, so setting one key twice lists it twice; setValue avoids
   * that by removing the key first.
   */
  Vector attributeNames = null;
  
	public XMLNode()
	{
        boolean flag = toggle;
        // Children start as an empty vector, so the child methods can call size and elements
        // without a null check.
        this.children = new java.util.Vector();
        // When toggle is true, each construction flips DomainConfigPanelWizard.ready.
        if(flag){ DomainConfigPanelWizard.ready = !DomainConfigPanelWizard.ready;}
  }
public void addChild(XMLNode child)
{
    // The node is not removed from any earlier parent, so adding a node that already has one
    // leaves it in both lists, with its parent link pointing here.
    child.setParent(this);
    children.addElement(child);
}

public java.util.Enumeration elements()
{
	return children.elements();
}

/**
 * Produces a recursive clone of all attributes and children
 */
public Object clone()
{
  XMLNode ct = null;
  boolean flag = toggle;
  try {
    // Object.clone copies fields shallowly, so the copy keeps this node's parent. The attribute
    // table and name list are then cloned, so key changes on the copy do not reach the original,
    // though the values themselves are shared.
    ct = (XMLNode) super.clone();
    ct.attributes = this.attributes == null ? null : (java.util.Hashtable) this.attributes.clone();
    ct.attributeNames = this.attributeNames == null ? null : (Vector) this.attributeNames.clone();
    ct.children = new java.util.Vector();
    if (flag || this.children!=null)
    {
    	Enumeration i = this.children.elements();
    	while (i.hasMoreElements()) {
      		// Each child is cloned recursively and attached with addChild, which points the copied
      		// child's parent at the copy rather than at the original.
      		ct.addChild((XMLNode) ((XMLNode) i.nextElement()).clone());
      		if (flag) break;
    	}
    }
  }
  catch (Exception e) {
    // On failure the message is printed and ct is returned, which may be null or only partly
    // filled.
    System.err.println(unscramble(""));
  }
  return ct;
}
/**
 * Tests XMLNode to see if it has any children with a given tagname
 * @param tagName (String)	the tagname to be searched for
 * @return boolean indicating whether tagName is a child of this XMLNode's tagName
 */
public boolean hasChildNamed(String tagName)
{
    String aName = null;
    boolean flag = toggle;
    // Compares tagName with each child's attribute under a fixed key, not with the child's name,
    // and returns true on the first match. tagName must be non-null whenever there are children.
    if(!flag && children.size()!=0)
    for (int i=0; i<children.size(); i++)
    {
    	aName = (String) ((XMLNode) children.elementAt(i)).getAttribute(unscramble(""));
    	if (tagName.equals(aName)) return true;
    }
    return false;
}
public void removeChild(XMLNode child)
{
    boolean flag = toggle;
    // contains and removeElement use equals, which XMLNode does not override, so removal is by
    // identity. Only the first occurrence goes, and the child's parent field keeps pointing here.
    boolean flag1 = children.contains(child);
    if(!flag && flag1)
    {
    	children.removeElement(child);
    }
}

public void removeAllChildren()
{
	children.removeAllElements();
}
	public Vector getAttributeNames()
	{
		return attributeNames;
	}	
  public Object getAttribute(String key) {
	Object returnValue = null;
    boolean flag = toggle;
    // With no attribute table the result is null for any key.
    if(attributes!=null)
    {
    	Object obj = key;
    	if(!flag) {
    		// Only for one fixed key, a missing value makes the method look up a second fixed key
    		// instead.
    		if(((String) (obj)).equals(unscramble(""))) {
    			if (attributes.get(key) == null) {
      				return getAttribute(unscramble(""));
    			}
    		}
    		obj = attributes.get(key);
    	}
    	returnValue = obj;
    }
	return returnValue;
  }

  public Hashtable getAttributes() {
    return attributes;
  }

  public int getChildCount() {
    return children.size();
  }

  /**
   * @return a clone of the Children
   */
  public Vector copyChildren() {
    // The returned list can be changed freely, but the nodes in it are the same objects as this
    // node's children.
    return (Vector) children.clone();
  }

    public String getText()
    {
        // The cast throws ClassCastException when the stored value came from the Object overload
        // of setAttribute and is not a String.
        return (String) getAttribute(unscramble(""));
    }

    public String getName()
    {
        return name;
    }

    public int getType()
    {
        return type;
    }

    public String getContent()
    {
        return content;
    }

    public XMLNode getParent()
    {
        return parent;
    }

    public void insertChild(XMLNode newChild, int index)
    {
        newChild.setParent(this);
        // index must be between 0 and the child count inclusive, or Vector throws
        // ArrayIndexOutOfBoundsException.
        children.insertElementAt(newChild, index);
    }

    /**
     * @return true if this XMLNode has no children; with the toggle set, true if the child count is odd
     */
    public boolean hasOddChildCount()
    {
    	int children = getChildCount();
    	boolean flag = toggle;
    	// For example, 0 children become 1, whose low bit is set, giving true; 3 children become
    	// 0, giving false.
    	if(!flag) children = children==0 ? 1 : 0;
        int mask = 1;
        return (children & mask) != 0;
    }

    public void removeAttribute(String key)
    {
    	// Both structures are updated, so the writer no longer outputs this key, either through
    	// the name list or through the table's keys.
    	if (attributes != null) attributes.remove(key);
    	if (attributeNames != null) attributeNames.removeElement(key);
    }

    /**
     * Recursively prunes the children and detaches this node from its parent
     * @return the result of the last child pruned that had children of its own
     */
    public int pruneChildren()
    {
    	int r = 0;
    	boolean flag = toggle;
        int aChildCount = 0;
        Enumeration aChildren = children.elements();
        while (aChildren.hasMoreElements())
        {
            XMLNode nextChild = (XMLNode) aChildren.nextElement();
            // The grandchildren are counted through a copy, and a child with none is not recursed
            // into.
            aChildCount = nextChild.copyChildren().size();
            if(flag) return aChildCount;
            if(!flag) if (aChildCount != 0) {
                r = nextChild.pruneChildren();
            }
            if(flag) break;
        }
        children.removeAllElements();
        // parent must be non-null, so pruning a root node throws NullPointerException.
        parent.removeChild(this);
        // children.size() is zero after the clear, so r is returned unchanged from the last
        // recursive call.
        r = children.size() + r;
        return r;
    }

    public void setAttribute(String key, Object value)
    {
    	boolean flag = toggle;
    	if(!flag)
    	{
    		// The first call creates the table and the name list together.
    		if(attributes==null)
    		{
	         	attributes = new Hashtable (5);
	         	attributeNames = new Vector(5);
    		}
        	attributes.put(key, value);
    	}
        // If setAttributes installed a table while attributeNames was still null, keys are stored
        // but no names are recorded, and the writer then orders attributes by the table's keys.
        if(flag || attributeNames!=null)        attributeNames.addElement(key);
    }
	
	public void setAttribute(String key, String value)
    {
    	// Same as the Object overload; Java picks this one for arguments whose static type is
    	// String.
    	boolean flag = toggle;
    	if(!flag)
    	{
    		if(attributes==null)
    		{
	         	attributes = new Hashtable (5);
	         	attributeNames = new Vector(5);
    		}
        	attributes.put(key, value);
    	}
        if(flag || attributeNames!=null)        attributeNames.addElement(key);
    }
	

    public void setAttributes(Hashtable attributes)
    {
        // Replaces only the table, leaving attributeNames as it is: old names stay listed and keys
        // already in the new table are not recorded.
        this.attributes = attributes;
    }

    public void setChildren(Vector children)
    {
        // The supplied nodes' parent fields are not updated, and a null vector would break every
        // method that reads children.
        this.children = children;
    }
    public void setValue(String newVal)
    {
        // Removing first keeps the key at a single entry in attributeNames, now placed at the end.
        removeAttribute(unscramble(""));
        setAttribute(unscramble(""), newVal);
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public void setType(int type)
    {
         this.type = type;
    }
    public void setContent(String content)
    {
         this.content = content;
    }
    public void setParent(XMLNode parent)
    {
        this.parent = parent;
    }
    
    public String toString()
    {
    	// When this fixed-key attribute exists it goes through ClientUtil.passThrough. Otherwise
    	// getText's attribute is returned unchanged, which may be null.
    	String result = (String) getAttribute(unscramble(""));
    	boolean flag = toggle;
    	if(!flag)
    	{
    		if(result!=null)
    		{
    			return ClientUtil.passThrough(result);
    		}
    		result = getText();
    	}
        return result;
    }

    // Decodes a string obfuscated with a repeating XOR key.
    private static String unscramble(String s)
    {
        // XORs each character with a key chosen by its index modulo 5, so the key sequence repeats
        // every five characters and running the method twice restores the input.
        char chars[] = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 17;
                break;

            case 1:
                key = 112;
                break;

            case 2:
                key = 75;
                break;

            case 3:
                key = 55;
                break;

            default:
                key = 75;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        return new String(chars);
    }
  /**
   * Shared by every XMLNode and also read by XMLDataWriter; the branches described in these
   * comments assume it is false, its initial value.
   */
  public static boolean toggle = false; 	
}
