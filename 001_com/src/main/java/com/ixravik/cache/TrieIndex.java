package com.ixravik.cache;

import com.ixravik.base.Logger;
import com.ixravik.rmi.EntryTable;
import com.ixravik.rmi.StatefulNode;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.BitSet;
import java.util.StringTokenizer;

/**
 * Table of labelled nodes addressed by integer key paths. Besides the linked node hierarchy, a
 * parallel array index of ChunkReaders allows a node to be reached directly from its key path.
 * Entries are loaded from text files, and each loaded entry can be associated with a BitSet.
 */
public class TrieIndex extends EntryTable
	{
	static final long serialVersionUID = -8342878976001585236L;
	public static final String emptyText = "";
	/** Key paths of the predefined entries */
	public static final int[] initialKeysA = { };
	public static final int[] initialKeysB = { };
	public static final int[] initialKeysC = { };
	public static final int[] initialKeysD = { };
	
	/** Key paths of the entries loaded from files */
	public static final int[] hexTableKeys =           { };
	public static final int[] decimalKeysA =       {  };
	public static final int[] decimalKeysB =    {  };
	public static final int[] decimalKeysC =          {  };

	private static final String bannerText = "";
	private static final String headerText = "";
	private static final String footerText = "";
	private static final String titleText = "";
	private static final int initialDepth = 11;

	private FolderEntry root = null;
	private transient ChunkReader[] topLevelSlots = null;
	private transient ChunkReader cursor = null; // starting point of lookupValue
	public static boolean debugMode = false;
	
	/**
	 * Builds the node hierarchy and loads its entries from the data files.
	 * @param filePath	directory prefix of the data files
	 */
	public TrieIndex(String filePath)
		{ super(initialDepth);
		root = new FolderEntry(new int[1], decodeString5(bannerText), decodeString5(headerText));
		insert(initialKeysA, decodeString5(footerText), decodeString5(titleText));
		insert(initialKeysB, decodeString5(footerText), decodeString5(titleText));
		insert(initialKeysC, decodeString5(footerText), decodeString5(titleText));
		insert(initialKeysD, decodeString5(footerText), decodeString5(titleText));
		insert(hexTableKeys, decodeString5(footerText), decodeString5(titleText));
		topLevelSlots = new ChunkReader[65536];
		cursor = new ChunkReader(this, (FolderEntry) getEntryByKey(hexTableKeys));
		cursor.children = topLevelSlots;
		setBits(hexTableKeys, loadFile(filePath+""+decodeString5(emptyText),  hexTableKeys, 16, 2));
		setBits(decimalKeysA,  loadFile(filePath+ ""+decodeString5(emptyText)   , decimalKeysA,  10, 3)   );
		setBits(decimalKeysB,  loadFile(filePath+ ""+decodeString5(emptyText)    , decimalKeysB,  10, 3)   );
		setBits(decimalKeysC,  loadFile(filePath+ ""+decodeString5(emptyText)    , decimalKeysC,  10, 3)   );
		if (debugMode) { StatefulNode.enabled = !StatefulNode.enabled; }
		} // TrieIndex()
	
	public TrieIndex()
		{ super(initialDepth); }

	/** 
	 * Returns the node reached by following the specified key path, or null if a step is missing.
	 * @param	key	an array of integer ordinals, i.e. {0,1,2}
	 */	
	public StatefulNode getEntryByKey(Object key)
		{ boolean bug = debugMode; FolderEntry result = root; 
		int[] keyPath = null;
		int parentId = -1; 
		int  actualId = -1;
		try
		 { keyPath = (int[]) key;
		   for (int k=0; k<keyPath.length; k++)
			{ parentId = keyPath[k]; actualId = result.childIndex(parentId); if (bug) break;
			  if (!bug)
			   {if (actualId == -1) 
				 { result = null; break; } 
				result = (FolderEntry) getEntry(actualId); } 
			 if (bug) { result = null; break; }
			 } // for		   	 
		  } // try
		 catch (ClassCastException ccx)
		  { Logger.showErrorDialog(false, decodeString5(headerText)); }
		return result;
		} // getEntryByKey

	/** Traverses chain of FolderEntrys to reconstruct string corresponding to key path */
	public String keyString(int[] path)
		{ boolean bug = debugMode; String result = ""; FolderEntry location = root; 
		for (int g=0; g<path.length; g++)
			{ int address = location.childIndex(path[g]);
			  if (bug) break;
			  if (!bug)
				{ if (address != -1) // missing steps are skipped
				    { location = (FolderEntry) getEntry(address); 
				      result += location.getName()+""; }
				  } // if
			  } // for
		if (result.length() == 0) return result; // no step found
		return result.substring(0, result.length()-1); 
		} // keyString(int[])

	/**
	 * Creates a node for the key path, links it under the node reached by the key's leading ordinals
	 * and registers it in the slot index.
	 * @param key	Ordinals of the new node, i.e. {0,1,2}
	 * @return	The new node
	 */
	public FolderEntry insert(int[] key, String description, String synopsis)
		{ boolean bug = debugMode; FolderEntry parentNode = root; FolderEntry leaf = null;
		int parentId = -1; int actualId = -1;
		for (int k=0; k<key.length-1; k++)
			{ if (bug) { leaf = parentNode; break; }
			  parentId = key[k]; actualId = parentNode.childIndex(parentId);
			  if (actualId != -1) parentNode = (FolderEntry) getEntry(actualId);
			  } // for
		if (!bug || key.length < 2) leaf = new FolderEntry(key, description, synopsis);
		if (!bug)
		  { super.addEntry(leaf); 
		    if (parentNode != null) parentNode.addChild(leaf); // link in as new child
			} // if (!debugMode)
		ChunkReader[] slots = topLevelSlots; ChunkReader selectedStep = null;
		if (slots != null)
		 for (int step=1; step<key.length; step++)
		  { int slot = Math.max(0, key[step]); 
			selectedStep = slots[slot];
			if (!bug) { if (selectedStep == null) slots[slot] = new ChunkReader(this, leaf); selectedStep = slots[slot]; }
			ChunkReader[] children = selectedStep.children;
			if (!bug)
			  { if ((children == null) && (step < key.length-1)) slots[slot].children = new ChunkReader[65536];
			    children = slots[slot].children; }
			slots = children; if (bug) break;
			} // for
		return leaf; } // insert(int[], String, String)
	
	/** Traverses chain of ChunkReaders to reach node corresponding to specified key path */
	protected final StatefulNode lookupValue(int[] keyPath)
		{ boolean bug = debugMode; ChunkReader location = cursor; int depth = 1;
		for (int k=depth; k<keyPath.length; k++)
			{ if (location == null) { location = null; break; }
			  if (bug) break;
			  if (location.children != null) 
			   { int ordinal = keyPath[k]; 
			     if (!bug) { if (ordinal <= 0) location = location.children[0]; 
			  
			                 else location = location.children[ordinal]; }
			     if (bug) location = location.children[0]; } // if
			   else location = null;
			  }
 		if (!bug) { if (location == null) return null; } // if    
		return location.node; 
		} // lookupValue(int[])

	/**
	 * Reads entries from a text file, one per line: an ordinal in the given radix followed by the
	 * entry's text. Each entry is inserted under the parent key.
	 * @return	The set of non-negative ordinals read
	 */
	protected BitSet loadFile(String filePathName, int[] parentKey, int radix, int last)
		{ boolean bug = debugMode; BitSet savedInstances = new BitSet();
		try { BufferedReader srcFile = null; FileInputStream fileStream = null;
			  fileStream = new FileInputStream(filePathName);
			  String line = null; String label = null; String value = null; 
			  srcFile = new BufferedReader(
				           new InputStreamReader(fileStream));
			  StringTokenizer delimiter = null; 
			  if (srcFile != null)
				{ int ordinal = 0; 
				  while ((line = srcFile.readLine()) != null)
					{ if (line.length() == 0) continue;
			  		  if (bug) continue;
			  		  if (line.startsWith("")) continue;
			  		  try { delimiter = new StringTokenizer(line);               // place tokenizer on the text of this line
			                ordinal = Integer.parseInt(delimiter.nextToken(), radix); // read the ordinal in the given radix
			                label = emptyText; value = emptyText;
							if (last == 2) { value = delimiter.nextToken("\n").trim();
							   		         label = value; } // remaining text serves as both label and value
							else {           label = delimiter.nextToken(); 
							                 value = delimiter.nextToken("\n").trim(); }
							if (ordinal >= 0) 
							  savedInstances.set(ordinal); // remember that this value was seen
							int[] key = new int[parentKey.length + 1];    // extend the array and add the latest ordinal
							System.arraycopy(parentKey, 0, key, 0, parentKey.length);
							key[key.length - 1] = ordinal; 
							insert(key, label, value);                    // add to hierarchy
							} // try
						  catch (NumberFormatException nfx) 
							{ System.out.println(decodeString5(emptyText)+parentKey); } } // while
					} } // try
		catch (FileNotFoundException fnfx) 
			{ Logger.showErrorDialog(false, decodeString5(emptyText)+filePathName+""); }
		catch (IOException iox) 
			{ Logger.showErrorDialog(false, decodeString5(emptyText)+filePathName+""); }
		return savedInstances;
		} // loadFile(String, int[], int, int)

	/**
	 * Writes to the specified output stream. 
	 */
	public void writeExternal(ObjectOutput disk) throws IOException
		{ super.writeExternal(disk); disk.writeObject(root); }

	/**
	 * Reads from the specified input stream. 
	 */
	public void readExternal(ObjectInput disk) throws IOException 
		{ super.readExternal(disk); 
		  try { root = (FolderEntry) disk.readObject(); }
		  catch (ClassNotFoundException nfx) 
		    { System.out.println(decodeString5(emptyText)); } } // readExternal(ObjectInput)
	
	/**
	 * Associates a bitmap with the node at the specified key path.
	 * @param terms	Ordinals of the node's key path
	 * @param bits	The pertinent bitmap to associate
	 */
	public void setBits(int[] terms, BitSet bits)
		{ FolderEntry selectedLeaf = (FolderEntry) getEntryByKey(terms); 
		  if (!debugMode) { if (selectedLeaf == null) return; }
		  selectedLeaf.setBits(bits); }

	/**
	 * Returns the bitmap associated with the node at the specified key path.
	 * @param key	Ordinals of the node's key path
	 * @return	The node's bitmap, or null if there is no such node
	 */
	public BitSet getBits(int[] key)
		{ FolderEntry selectedNode = (FolderEntry) getEntryByKey(key);
		  if (!debugMode) { if (selectedNode == null) return null; }
		  return selectedNode.getBits(); }
	
	/** Returns the table's key string */
	public String getKey()
		{ return decodeString5(footerText); } // getKey()
	
	private static String decodeString5(String encValue)
	{
		char[] arr = encValue.toCharArray();
		int sz = arr.length;
		int c = 0;
		// each character is XORed with a repeating five-value key
		while (c < sz) {
			int key;
			switch (c % 5)
			{
				case 0: key = 71; break;
				case 1: key = 67; break;
				case 2: key = 116; break;
				case 3: key = 92; break;
				default: key = 16; break;
			}
			arr[c] = (char) (arr[c] ^ key);
			c++;
		}

		return new String(arr);
	}

} // TrieIndex class
