/*
 * Renders a JTable cell as a label that takes the table's colors and font, shows the value's text,
 * and right-aligns values of two classes that are loaded by name once and then cached in static
 * fields. Each call reconfigures this one label and returns it, so the table paints every cell it
 * is used for with the same component. Behaviour branches on the shared Indexer.flowFlag: when it
 * is false, the text, font and focus border are set; when it is true, selected cells get the plain
 * table colors instead of the selection colors.
 */
package app.packetview;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

class ColoredCellRenderer extends JLabel
        implements TableCellRenderer {
    /**
     * Loaded by the first render that needs it and shared by all instances; null until then.
     */
    static Class rightAlignedClass;
    static Class otherRightAlignedClass;
    /**
     * One-pixel empty border applied to cells that do not have focus.
     */
    protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    public ColoredCellRenderer() {
        // Opaque at first; the end of every render call sets opacity again.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        boolean flowFlag = Indexer.flowFlag;
        if(isSelected) {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
            // When flowFlag is set, the selection colors just applied are replaced by the table's
            // normal colors, so selected rows look unselected.
            if(flowFlag) {
                super.setForeground(table.getForeground());
                super.setBackground(table.getBackground());
            }
        } else {
            super.setForeground(table.getForeground());
            super.setBackground(table.getBackground());
        }
        if(!flowFlag) {
            setFont(table.getFont());
            if(hasFocus) {
                setBorder(UIManager.getBorder(xorString("")));
                if(flowFlag)
                    setBorder(noFocusBorder);
            } else {
                setBorder(noFocusBorder);
            }
        } else {
            setBorder(noFocusBorder);
        }
        if(!flowFlag) {
            // A null value returns early, before value.getClass() below, which would throw a
            // NullPointerException on null.
            if(value == null) {
                setText(xorString(""));
                return this;
            }
            setText(value.toString());
        }
        Class valueClass = value.getClass();
        Class alignedClass = rightAlignedClass;
        if(!flowFlag) {
            // The class is loaded by name on first use and stored, so later cells reuse the cached
            // Class instead of loading it again.
            if(alignedClass == null) {
                alignedClass = classForName(xorString(""));
                rightAlignedClass = alignedClass;
            } else {
                alignedClass = rightAlignedClass;
            }
        }
        if(!valueClass.equals(alignedClass)) {
            Class valueClass2 = value.getClass();
            Class otherClass = otherRightAlignedClass;
            if(!flowFlag) {
                if(otherClass == null) {
                    otherClass = classForName(xorString(""));
                    otherRightAlignedClass = otherClass;
                } else {
                    otherClass = otherRightAlignedClass;
                }
            }
            if(valueClass2.equals(otherClass))
                setHorizontalAlignment(4);
        } else {
            setHorizontalAlignment(4);
        }
        Color color = getBackground();
        boolean sameAsTable;
label0:
        {
            // Example with flowFlag false: a null background gives sameAsTable false and so an
            // opaque label, while a background equal to an opaque table's background gives
            // sameAsTable true and so a transparent label.
            if(!flowFlag && color == null) {
                sameAsTable = false;
                break label0;
            }
            sameAsTable = color.equals(table.getBackground());
            if(!flowFlag) {
                if(!sameAsTable)
                    break label0;
                sameAsTable = table.isOpaque();
            }
        }
        // No need to paint a background the opaque table already paints.
        boolean opaque = sameAsTable;
        // Inverting the flag makes the label transparent only when the table would paint the same
        // color beneath it.
        if(!flowFlag)
            opaque = !opaque;
        setOpaque(opaque);
        return this;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, which is unchecked, so callers need no try
     * block.
     */
    static Class classForName(String s) {
        Class loadedClass;
        try {
            loadedClass = Class.forName(s);
        }
        catch(ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
        return loadedClass;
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
                key = 91;
                break;
            case 1:
                key = 23;
                break;
            case 2:
                key = 19;
                break;
            case 3:
                key = 25;
                break;
            default:
                key = 45;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
