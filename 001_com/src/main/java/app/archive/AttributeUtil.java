package app.archive;

import java.io.File;
import java.io.IOException;

import org.jrobin.core.RrdException;
import org.jrobin.core.Util;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * XML helpers of the archive package: a value is the text of a named child
 * element. Handed on to the archive library's {@link Util.Xml}.
 */
public class AttributeUtil
{
    public static Element parse(InputSource source)
        throws IOException, StoreException
    {
        try
        {
            return Util.Xml.getRootElement(source);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Parses XML text. */
    public static Element parse(String text) throws IOException, StoreException
    {
        try
        {
            return Util.Xml.getRootElement(text);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    public static Element parse(File file) throws IOException, StoreException
    {
        try
        {
            return Util.Xml.getRootElement(file);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Children of the given name, all children for a null name. */
    public static Node[] getChildren(Node node, String name)
    {
        return Util.Xml.getChildNodes(node, name);
    }

    /** The first child of the given name. */
    public static Node getChild(Node node, String name) throws StoreException
    {
        try
        {
            return Util.Xml.getFirstChildNode(node, name);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    public static boolean hasChild(Node node, String name)
    {
        return Util.Xml.hasChildNode(node, name);
    }

    /** @see #hasChild(Node, String) */
    public static boolean hasAttribute(Node node, String name)
    {
        return hasChild(node, name);
    }

    /** Text of the first child of the given name, trimmed if asked. */
    public static String getAttribute(Node node, String name, boolean trim)
        throws StoreException
    {
        try
        {
            return Util.Xml.getChildValue(node, name, trim);
        }
        catch (RrdException ex)
        {
            throw new StoreException(ex);
        }
    }

    /** Text of the node, trimmed if asked. */
    public static String getText(Node node, boolean trim)
    {
        return Util.Xml.getValue(node, trim);
    }
}
