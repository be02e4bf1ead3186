/*
 * Builds the packet view: a vertical split with the packet table on top and, below it, a
 * horizontal split of a packet tree and a hex dump. It also builds four menus and fills them with
 * a submenu for each registered module that has column names, one check-box item per column.
 * Toggling an item passes that module, the column name and the checked state to the table panel's
 * setFilter. Selecting a table row fetches the matching packet from the capture session and shows
 * it in the tree and the hex dump. restoreSelections reapplies saved choices from MainApp.settings
 * after the menus exist, and saveSelections writes the table panel's filter labels back.
 */
package app.packetview;

import capture.CaptureSession;
import capture.MainApp;
import capture.ModuleRegistry;
import app.capture.PacketFilter;
import com.ixravik.rmi.StatefulNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sourceforge.jpcap.net.EthernetPacket;

class OptionsPanel extends JPanel implements ActionListener, ListSelectionListener {
    CaptureSession packetStore;
    PacketTreePanel packetList;
    HexDumpArea hexView;
    /**
     * Registered modules, indexed by the same number that ends each check-box item's action
     * command.
     */
    PacketFilter[] options;
    PacketTablePanel controlPanel;
    /**
     * Four top-level menus; a module's kind value picks the one that holds its submenu, so kind
     * must be between 0 and 3.
     */
    JMenu menus[];

    OptionsPanel(CaptureSession captureSession) {
        super();
        boolean flowFlag = Indexer.flowFlag;
        menus = new JMenu[4];
        packetStore = captureSession;
        controlPanel = new PacketTablePanel(this, captureSession);
        packetList = new PacketTreePanel();
        hexView = new HexDumpArea();
        // 0 is JSplitPane.VERTICAL_SPLIT, which puts the table above the detail area; 1 is
        // HORIZONTAL_SPLIT, so the detail pane's "top" component sits on the left.
        JSplitPane mainSplit = new JSplitPane(0);
        JSplitPane detailSplit = new JSplitPane(1);
        mainSplit.setTopComponent(controlPanel);
        detailSplit.setTopComponent(packetList);
        detailSplit.setBottomComponent(new JScrollPane(hexView));
        mainSplit.setBottomComponent(detailSplit);
        mainSplit.setDividerLocation(200);
        detailSplit.setDividerLocation(200);

        menus[0] = new JMenu(xorString(""));
        menus[1] = new JMenu(xorString(""));
        menus[2] = new JMenu(xorString(""));
        menus[3] = new JMenu(xorString(""));
        options = ModuleRegistry.getModules();
build:
        {
            for(int i = 0; i < options.length; i++) {
                JMenuItem moduleMenu = new JMenu(options[i].getName());
                String columnNames[] = options[i].getColumnNames();
                if(flowFlag)
                    break build;
                // A module whose column names are null gets no submenu.
                if(columnNames != null) {
                    for(int j = 0; j < columnNames.length; j++) {
                        JMenuItem item = new JCheckBoxMenuItem(columnNames[j]);
                        // The action command is a prefix followed by the module index i, which
                        // actionPerformed parses back to find the module.
                        item.setActionCommand(new StringBuffer().append(xorString("")).append(i).toString());
                        item.addActionListener(this);
                        moduleMenu.add(item);
                    }

                    menus[options[i].kind].add(moduleMenu);
                }
            }

            setLayout(new BorderLayout());
            add(mainSplit, BorderLayout.CENTER);
            // Must run after the menus are filled, because it searches them for the items to
            // check.
            restoreSelections();
            setSize(400, 200);
        }
        if(StatefulNode.enabled)
            Indexer.flowFlag = !flowFlag;
    }

    void resetControls() {
        controlPanel.refresh();
    }

    void refreshControls() {
        controlPanel.reload();
    }

    public void addMenusTo(JMenu menu) {
        menu.add(menus[0]);
        menu.add(menus[1]);
        menu.add(menus[2]);
        menu.add(menus[3]);
    }

    public void actionPerformed(ActionEvent event) {
        String actionCommand = event.getActionCommand();
        // When flowFlag is false, commands without the prefix are ignored, and the text from
        // position 9 on is parsed as the module index, so the prefix has to be nine characters
        // long. For example, a command ending in 3 selects options[3].
        int index = actionCommand.startsWith(xorString("")) ? 1 : 0;
        if(!Indexer.flowFlag) {
            if(index == 0)
                return;
            // The module index follows the command prefix.
            index = Integer.parseInt(actionCommand.substring(9));
        }
        JCheckBoxMenuItem source = (JCheckBoxMenuItem)event.getSource();
        // The item's current checked state is passed along, so checking and unchecking both reach
        // setFilter.
        controlPanel.setFilter(options[index], source.getText(), source.isSelected());
    }

    public void valueChanged(ListSelectionEvent event) {
        // Events sent while the selection is still adjusting are ignored, so only the final one is
        // handled. The minimum selection index is -1 when nothing is selected, and the check below
        // skips that case.
        int index = event.getValueIsAdjusting() ? 1 : 0;
        if(!Indexer.flowFlag) {
            if(index != 0)
                return;
            index = ((ListSelectionModel)event.getSource()).getMinSelectionIndex();
        }
        if(index >= 0) {
            // The table row is converted with getModelRow before the packet list is indexed, so
            // the packet fetched is the one for the row shown.
            EthernetPacket packet = (EthernetPacket)packetStore.getPackets().get(controlPanel.tableModel.getModelRow(index));
            packetList.rebuild(packet);
            hexView.showPacket(packet);
        }
    }

    // Re-checks the menu items and filters listed in the saved settings.
    void restoreSelections() {
        boolean flowFlag = Indexer.flowFlag;
        // Without a saved setting there is nothing to restore.
        if(MainApp.settings.getProperty(xorString("")) == null)
            return;
        // Gathers the module submenus from all four menus in order. The array is sized by the
        // module count, which covers every submenu because each module adds at most one.
        Component moduleMenus[] = new Component[options.length];
        int count = 0;
        int j = 0;
        while(true) {
            if(j < menus[0].getMenuComponents().length) {
                moduleMenus[count++] = menus[0].getMenuComponents()[j];
                j++;
                if(flowFlag)
                    break;
                continue;
            }
            // j is reset before each menu's loop so that the next menu is read from its first
            // component.
            j = 0;
            break;
        }
        while(true) {
            if(j < menus[1].getMenuComponents().length) {
                moduleMenus[count++] = menus[1].getMenuComponents()[j];
                j++;
                if(flowFlag)
                    break;
                continue;
            }
            j = 0;
            break;
        }
        while(true) {
            if(j < menus[2].getMenuComponents().length) {
                moduleMenus[count++] = menus[2].getMenuComponents()[j];
                j++;
                if(flowFlag)
                    break;
                continue;
            }
            j = 0;
            break;
        }
        while(j < menus[3].getMenuComponents().length) {
            moduleMenus[count++] = menus[3].getMenuComponents()[j];
            j++;
            if(flowFlag)
                return;
        }

        // The saved value is split into entries, and each entry into a menu name and an item name;
        // when flowFlag is false, entries that do not have exactly two parts are skipped.
        StringTokenizer entries = new StringTokenizer(MainApp.settings.getProperty(xorString("")), "");
label0:
        while(true) {
            boolean more = entries.hasMoreTokens();
label1:
            while(more) {
                StringTokenizer entry = new StringTokenizer(entries.nextToken(), "");
label2:
                {
                    if(!flowFlag && entry.countTokens() != 2)
                        break label2;
                    String menuName = entry.nextToken();
                    String value = entry.nextToken();
label3:
                    while(true) {
                        String itemName = value;
                        int k = 0;
                        while(true) {
                            int matched;
label4:
                            {
label5:
                                {
                                    if(k < moduleMenus.length) {
label6:
                                        {
label7:
                                            {
label8:
                                                {
                                                    try {
                                                        // Looks for the gathered submenu whose text equals
                                                        // the saved menu name. A component that is not a
                                                        // JMenu throws ClassCastException, which is caught,
                                                        // and the search moves on to the next component.
                                                        value = ((JMenu)moduleMenus[k]).getText();
                                                        if(flowFlag)
                                                            break;
                                                        if(!flowFlag) {
                                                            if(value == null)
                                                                break label8;
                                                            value = menuName;
                                                        }
                                                        if(value != null)
                                                            break label7;
                                                    }
                                                    catch(Exception exception) {
                                                        if(flowFlag)
                                                            break label7;
                                                        break label6;
                                                    }
                                                }
                                                if(!flowFlag)
                                                    break label6;
                                            }
                                            JMenu menu = (JMenu)moduleMenus[k];
                                            if(!flowFlag && !menu.getText().equals(menuName))
                                                break label6;
                                            Component items[] = menu.getMenuComponents();
                                            int m = 0;
                                            while(true) {
label9:
                                                {
                                                    if(m < items.length) {
                                                        // Inside the matching submenu, the item whose text
                                                        // equals the saved item name is checked, and the
                                                        // item search then stops.
                                                        matched = itemName.equals(((JCheckBoxMenuItem)items[m]).getText()) ? 1 : 0;
                                                        if(flowFlag)
                                                            break label4;
                                                        if(matched != 0) {
                                                            ((JCheckBoxMenuItem)items[m]).setState(true);
                                                            if(!flowFlag)
                                                                break label9;
                                                        }
                                                        m++;
                                                        if(!flowFlag)
                                                            continue;
                                                    }
                                                }
                                                if(flowFlag)
                                                    break;
                                                break label5;
                                            }
                                        }
                                        k++;
                                        if(!flowFlag)
                                            continue;
                                    }
                                }
                                // Whether or not an item was found, matched ends as zero, so the
                                // module scan below starts at the first module.
                                matched = 0;
                            }
                            int n = matched;
                            do {
                                // The first module whose name equals the saved menu name gets the
                                // saved item name applied as an active filter; the loop then goes
                                // on to the next entry.
                                if(n >= options.length)
                                    break;
label10:
                                {
                                    if(!flowFlag) {
                                        more = options[n].getName().equals(menuName);
                                        if(flowFlag)
                                            continue label1;
                                        if(!more)
                                            break label10;
                                    }
                                    controlPanel.setFilter(options[n], itemName, true);
                                    if(!flowFlag)
                                        break;
                                }
                                n++;
                            } while(!flowFlag);
                            break label3;
                        }
                    }
                }
                if(flowFlag)
                    return;
                continue label0;
            }
            return;
        }
    }

    void saveSelections() {
        boolean flowFlag = Indexer.flowFlag;
        // The labels are joined in order into one setting. An empty list removes the setting
        // instead, so restoreSelections returns early next time.
        String labels[] = controlPanel.getFilterLabels();
        if(labels.length > 0) {
            StringBuffer buffer = new StringBuffer(labels[0]);
            for(int i = 1; i < labels.length; i++) {
                buffer.append(new StringBuffer().append("").append(labels[i]).toString());
                if(flowFlag)
                    return;
            }

            MainApp.settings.put(xorString(""), buffer.toString());
        } else {
            MainApp.settings.remove(xorString(""));
        }
    }

    /**
     * Returns a copy of s in which each char is XORed with a key that repeats every five
     * positions, chosen by index mod 5.
     */
    private static String xorString(String s) {
        char chars[] = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch(i % 5) {
            case 0:
                key = 31;
                break;
            case 1:
                key = 109;
                break;
            case 2:
                key = 3;
                break;
            case 3:
                key = 26;
                break;
            default:
                key = 39;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
