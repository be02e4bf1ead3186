/*
 * Draws tree nodes with a font weight and icon chosen from the node's user object. DataRecord
 * nodes are bold with the group icon. Section nodes are bold, with the active or inactive source
 * icon according to isExpanded(). Item nodes are plain, with activeItemIcon when isHidden() is
 * true and inactiveItemIcon otherwise. Any other node is plain. All renderers share the five
 * icons, which are read once when the class loads.
 */
package app.ui.actions;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import app.ui3.AppException;

class TreeNodeRenderer extends DefaultTreeCellRenderer
{
	private static ImageIcon groupIcon,activeSourceIcon,activeItemIcon,inactiveSourceIcon,inactiveItemIcon;

	static
	{
		// One try covers all five reads, so a failure leaves the failing icon and every one after
		// it null.
		try
		{
			groupIcon=ResourceLoader.readIcon(deco(""));
			activeSourceIcon=ResourceLoader.readIcon(deco(""));
			activeItemIcon=ResourceLoader.readIcon(deco(""));
			inactiveSourceIcon=ResourceLoader.readIcon(deco(""));
			inactiveItemIcon=ResourceLoader.readIcon(deco(""));
		}catch(AppException aee){aee.printStackTrace();}
	}

	TreeNodeRenderer()
	{
		// The super call sets the icon from these three defaults, so clearing them leaves no icon
		// on nodes this renderer does not give one.
		setLeafIcon(null);
		setClosedIcon(null);
		setOpenIcon(null);
	}

	public Component getTreeCellRendererComponent(JTree tree,Object value,boolean selected,boolean expanded,boolean leaf,int row,boolean hasFocus)
	{
		// Sets the text, colours and default icon first; the branches below then override the font
		// and icon.
		super.getTreeCellRendererComponent(tree,value,selected,expanded,leaf,row,hasFocus);
		// Every node value is expected to be a DefaultMutableTreeNode.
		DefaultMutableTreeNode node=(DefaultMutableTreeNode)value;
		Object userObject=node.getUserObject();
		if (!RepoBrowserFrame.suppressed)
		{
			if (userObject instanceof DataRecord)
			{
				setFont(getFont().deriveFont(Font.BOLD));
				setIcon(groupIcon);
				return this;
			}
			if ((userObject instanceof Section))
			{
				setFont(getFont().deriveFont(Font.BOLD));
				setIcon((((Section)userObject).isExpanded())?activeSourceIcon:inactiveSourceIcon);
				return this;
			}
			if (!(userObject instanceof Item))
			{
				setFont(getFont().deriveFont(Font.PLAIN));
				return this;
			}
		}
		else if (!(userObject instanceof DataRecord))
		{
			setFont(getFont().deriveFont(Font.PLAIN));
			return this;
		}
		setFont(getFont().deriveFont(Font.PLAIN));
		setIcon(((Item)userObject).isHidden()?activeItemIcon:inactiveItemIcon);
		return this;
	}

	// XOR-decodes an encoded string literal.
	private static String deco(String input)
	{
		final char[] characters=input.toCharArray();
		for(int i=0;i<characters.length;i++)
			switch (i%5)
			{
				case 0:characters[i]^=0x23;break;
				case 1:characters[i]^=0x63;break;
				case 2:characters[i]^=0x5E;break;
				case 3:characters[i]^=0x76;break;
				default:characters[i]^=0x27;
			}
		return new String(characters);
	}
}
