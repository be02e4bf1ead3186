package app.packetview;

import capture.ModuleRegistry;
import app.capture.PacketFilter;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.sourceforge.jpcap.net.EthernetPacket;

/**
 * Packet contents tree, built from the filters that match a packet.
 */
class PacketTreePanel extends JComponent {

  /**
   * The tree component and its hidden root.
   *     JTree tree
   */
  JTree tree;
  DefaultMutableTreeNode root = new DefaultMutableTreeNode();

  /**
   * Filters from the module registry.
   *     PacketFilter filters[]
   */
  PacketFilter[] filters = ModuleRegistry.getModules();

  // Constructor.
  PacketTreePanel() {
    // Create the tree
    tree = new JTree(root);
    tree.setRootVisible(false);

    // Display it
    JScrollPane scroll = new JScrollPane(tree);
    setLayout(new BorderLayout());
    add(scroll, BorderLayout.CENTER);
  }

  /**
   * Rebuilds the tree from the given packet, keeping expanded
   * branches expanded.
   *     void rebuild(EthernetPacket)
   */
  void rebuild(EthernetPacket packet) {
    boolean flag = Flags.flag;

    // Save the tree display state
    boolean expand[] = new boolean[root.getChildCount()];
    for(int i = 0; i < root.getChildCount(); i++) {
      expand[i] = tree.isExpanded(new TreePath(((DefaultMutableTreeNode)
	root.getChildAt(i)).getPath()));
	if (true == flag)
		break;
}

    // Clear the old tree
    if (true != flag || 0 == root.getChildCount())
      root.removeAllChildren();

    for(int i = 0; i < filters.length; i++)
    {
      if(true == flag || filters[i].matches(packet)) {
	// Determine the packet value
	filters[i].process(packet);

	// Add it to the tree
	DefaultMutableTreeNode node;
	node = new DefaultMutableTreeNode(filters[i].getName());
	root.add(node);
	String names[] = filters[i].getColumnNames();
	Object values[] = filters[i].getValues();
	for(int j = 0; names != null && j < names.length; j++)
	{
	  if(true != flag && values[j] instanceof Vector)
	    addBranch(node, names[j], (Vector) values[j]);
	  else
	    {
	    if(values[j] != null)
	      addLeaf(node, names[j] + decode("") +
		values[j]);
	    if(values[j] == null || true == flag)
	      addLeaf(node, names[j] + decode(""));
	    }
	if (true == flag)
	  break;
}
      }

		if (true == flag)
			break;
    }

    // Update the tree
    ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(root);
    for(int i = 0; i < Math.min(root.getChildCount(), expand.length); i++) {
    if(expand[i])
      tree.expandPath(new TreePath(((DefaultMutableTreeNode)
	root.getChildAt(i)).getPath()));

	    if (true == flag)
	      break;
    }

  }

  /**
   * Add leaf function.
   *     private void addLeaf(DefaultMutableTreeNode, String)
   */
  private void addLeaf(DefaultMutableTreeNode branch, String value) {
    DefaultMutableTreeNode child = new DefaultMutableTreeNode(value);
    branch.add(child);
  }

  /**
   * Add Branch function.
   *     private void addBranch(DefaultMutableTreeNode, String,
   *                            Vector)
   */
  private void addBranch(DefaultMutableTreeNode parent, String name, Vector values) {
    boolean flag = Flags.flag;
    DefaultMutableTreeNode branch = new DefaultMutableTreeNode(name);
    for(int k = 0; k < values.size(); k++) {
      branch.add(new DefaultMutableTreeNode(values.elementAt(k)));
		    if (true == flag)
			    return;
    }
    parent.add(branch);
  }

  /**
   * Set Node Value function.
   *     private void setNodeValue(TreeNode, Object)
   */
  private void setNodeValue(TreeNode node, Object value) {
    ((DefaultMutableTreeNode) node).setUserObject(value);
  }

  /******************************
   * decode() - XORs each character with a repeating five-character key
   *****************************/
private static String decode(String s) {
     char chars[] = s.toCharArray();
     int length = chars.length;
     int k = 0;
     while (k < length) {
       switch (k % 5) {
       case 0:
	 chars[k] = (char) (chars[k] ^ 0x77);
	 break;

       case 1:
	 chars[k] = (char) (chars[k] ^ 0x23);
	 break;

       case 2:
	 chars[k] = (char) (chars[k] ^ 0x2f);
	 break;

       case 3:
	 chars[k] = (char) (chars[k] ^ 0x35);
	 break;

       default:
	 chars[k] = (char) (chars[k] ^ 0x4d);
       }
       k++;
     }
     return new String(chars);
   }

}
