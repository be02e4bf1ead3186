/*
 * Turns an XMLNode tree into a DOM document from the com.sun.xml.tree library and writes it as
 * text. The output goes either to a Writer the caller supplies or to a writer opened for a file
 * path. Each constructor does the whole job: serialize runs buildDocument to put a fresh
 * XmlDocument in the doc field, applyAttributes and a recursive appendChildren copy the tree, and
 * doc.write emits it. Several branches read the static XMLNode.toggle, and the notes here assume
 * its default of false. Failures are printed to standard error rather than thrown, so a caller
 * cannot tell from a constructor whether anything was written.
 */
package com.ixravik.pub.adcen.util;

import com.ixravik.ext.DataWriterC;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public 
class XMLDataWriter 
{
	/**
	 * Holds the document built by the latest serialize call; buildDocument replaces it each time.
	 */
	XmlDocument doc = null;
	/**
	 * Writes to the given Writer but neither flushes nor closes it, so the caller must do both;
	 * any exception is only printed.
	 */
	public XMLDataWriter(Writer writer, XMLNode node)
	{
		try
		{
			serialize(writer, node, null);
		}
		catch (Exception e)
		{
		   e.printStackTrace();
		}
	}
	public XMLDataWriter(String path, XMLNode xmlnode)
	{
		// Passes a null doctype, so no DOCTYPE declaration is written.
		this(path, xmlnode, null);
	}

public XMLDataWriter(String path, XMLNode xmlnode, int i)
{
	this(path, xmlnode, null, i);
}

public XMLDataWriter(String path, XMLNode xmlnode, String doctype)
{
    boolean flag = XMLNode.toggle;
	OutputStreamWriter writer = null;
	try
	{
		// If opening fails, writer stays null and the finally block's null check skips the flush
		// and close. The error message ends with the path and is followed by the stack trace.
		writer = (new DataWriterC()).openEncryptedPathWriterAlt(path);
		serialize(writer, xmlnode, doctype);
	}
	catch (Exception exception)
	{
		System.err.println((new StringBuffer(String.valueOf(unscramble(""))))
				.append(path).toString());
		exception.printStackTrace();
	}
	finally
	{
		try
		{
			if (!flag)
			{
				if (writer != null)
				{
					// Flushing before close pushes out characters still buffered in the
					// OutputStreamWriter; a failure here is reported with the path and the
					// exception text.
					writer.flush();
					writer.close();
				}
			}
			else
				writer.close();
		}
		catch (IOException ioexception)
		{
			System.err.println((new StringBuffer(
					String.valueOf(unscramble(""))))
					.append(path).append(unscramble(""))
					.append(ioexception).toString());
			ioexception.printStackTrace();
		}
	}
}

public XMLDataWriter(String path, XMLNode xmlnode, String doctype, int i)
{
    boolean flag = XMLNode.toggle;
	OutputStreamWriter writer = null;
	try
	{
		// Follows the same open, serialize and flush-then-close sequence as the constructor above.
		writer = (new DataWriterC()).openEncryptedPathWriterAlt(path);
		serialize(writer, xmlnode, doctype);
	}
	catch (Exception exception)
	{
		System.err.println((new StringBuffer(String.valueOf(unscramble(""))))
				.append(path).toString());
		exception.printStackTrace();
	}
	finally
	{
		try
		{
			if (!flag)
			{
				if (writer != null)
				{
					writer.flush();
					writer.close();
				}
			}
			else
				writer.close();
		}
		catch (IOException ioexception)
		{
			System.err.println((new StringBuffer(
					String.valueOf(unscramble(""))))
					.append(path).append(unscramble(""))
					.append(ioexception).toString());
			ioexception.printStackTrace();
		}
	}
}

private void buildDocument(XMLNode node, String doctype)
{
    boolean flag = XMLNode.toggle;
	if (!flag)
	{
		doc = new XmlDocument();
		// A doctype that is null, empty or only whitespace, such as "  ", gives no DOCTYPE
		// declaration. Otherwise it is passed as the only non-null argument to setDoctype.
		if (doctype != null && !doctype.trim().equals(""))
		{
			doc.setDoctype(null, doctype, null);
		}
	}
	// The root element takes the node's name and gets its attributes before it is attached; its
	// children are added afterwards in vector order.
	ElementNode elementnode = (ElementNode) doc.createElement(
			node.getName());
	applyAttributes(node.getAttributes(), node
			.getAttributeNames(), elementnode);
	doc.appendChild(elementnode);
	appendChildren(node.copyChildren(), elementnode);
}

private void buildDocumentNoDoctype(XMLNode xmlnode)
{
	doc = new XmlDocument();
	ElementNode elementnode = (ElementNode) doc.createElement(
			xmlnode.getName());
	applyAttributes(xmlnode.getAttributes(), xmlnode
			.getAttributeNames(), elementnode);
	doc.appendChild(elementnode);
	appendChildren(xmlnode.copyChildren(), elementnode);
}

private void appendChildren(Vector vector,
		ElementNode elementnode)
{
    boolean flag = XMLNode.toggle;
	// The vector comes from copyChildren, so the source node's own list is not touched while it is
	// walked.
	Enumeration enumeration = vector.elements();
	do
	{
		if (!enumeration.hasMoreElements())
			break;
		XMLNode xmlnode = (XMLNode) enumeration.nextElement();
		// Element children are created, attached, given attributes and then filled recursively;
		// recursion stops at nodes whose copied child list is empty.
		if (!flag && 1 == xmlnode.getType())
		{
			ElementNode childElement = (ElementNode) doc
					.createElement(xmlnode.getName());
			elementnode.appendChild(childElement);
			applyAttributes(xmlnode.getAttributes(), xmlnode
					.getAttributeNames(), childElement);
			Vector grandChildren = xmlnode.copyChildren();
			if (!grandChildren.isEmpty())
				appendChildren(grandChildren, childElement);
		}
		if (!flag && 4 == xmlnode.getType())
		{
			// Comment, CDATA and entity-reference nodes carry their text in content, not in name.
			elementnode.appendChild(doc.createComment(xmlnode
					.getContent()));
		}
		if (!flag && 6 == xmlnode.getType())
		{
			elementnode.appendChild(doc.createCDATASection(xmlnode
					.getContent()));
		}
		if (!flag && 3 == xmlnode.getType())
		{
			elementnode.appendChild(doc
					.createEntityReference(xmlnode.getContent()));
		}
		// Text nodes (type 2) are not written.
		if ((flag ? 1 : 5) == xmlnode.getType())
		{
			// With toggle false the test above matches type 5, processing instructions, which use
			// name as the target and content as the data. Types outside 1, 3, 4, 5 and 6, such as
			// 7, add nothing.
			elementnode.appendChild(doc
					.createProcessingInstruction(xmlnode.getName(),
							xmlnode.getContent()));
		}
	} while (!flag);
}

private void applyAttributes(Hashtable hashtable, Vector vector,
		ElementNode elementnode)
{
	boolean flag = XMLNode.toggle;
	// With toggle false, a null table and an empty table both leave the element without
	// attributes.
	if (flag || hashtable != null)
	{
		if (hashtable.isEmpty())
			return;
		Enumeration enumeration;
		// Attribute order follows the name list when there is one.
		if (!flag && (vector == null || vector.isEmpty()))
		{
			// Without a name list the order is whatever the Hashtable's key enumeration yields.
			enumeration = hashtable.keys();
		}
		else
		{
			enumeration = vector.elements();
		}
		do
		{
			if (!enumeration.hasMoreElements())
				break;
			String name = (String) enumeration.nextElement();
			// Each name is looked up in the table, so a name listed twice sets the same attribute
			// twice with the same value.
			elementnode.setAttribute(name, (String) hashtable.get(name));
		} while (!flag);
	}
}

private void serialize(Writer writer, XMLNode xmlnode, String doctype)
	throws Exception
 {
	// The whole tree is built in memory before any character reaches the writer.
	buildDocument(xmlnode, doctype);
	doc.write(writer);
}

// Decodes a string obfuscated with a repeating XOR key.
private static String unscramble(String s)
{
	// XORs each character with a key picked by its index modulo 5, so the key sequence repeats
	// every five characters and running the method twice restores the input.
	char chars[] = s.toCharArray();
	int length = chars.length;
	int i = 0;
	while (i < length) {
		int key;
		switch (i % 5)
		{
		case 0:
			key = 11;
			break;

		case 1:
			key = 30;
			break;

		case 2:
			key = 68;
			break;

		case 3:
			key = 10;
			break;

		default:
			key = 43;
			break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	}

	return new String(chars);
}

}
