/*
 * Orders two OptionGroup rows by the text in one column, for sorting a GridPanel. The table's
 * columnWidths entry for that column picks the comparison: 1 parses both texts as long and
 * compares them numerically, and any other value compares the strings with the inherited compare.
 * The two-argument compare sorts on column 0.
 */
package com.ixravik.widgets;

import com.ixravik.base.AbstractComparator;
import com.ixravik.base.Logger;

/**
 * An implementation of a Comparator to compare 2 rows within a table.
 * 
 */
class RowComparator extends AbstractComparator {
    private final GridPanel table;

    public int compare(final Object o1, final Object o2) {
        return this.compare(o1, o2, 0);
    }

    /** Compare 2 rows. **/
    public int
            compare(final Object row1, final Object row2, final int sortColNo) {
        final int mode = BufferedCanvas.mode;
        Logger.showErrorDialog(null != row1, xorString("")); //$NON-NLS-1$
        Logger.showErrorDialog(null != row2, xorString("")); //$NON-NLS-1$
        int ret = 0;
        try {
            // Get the string representation of the column's contents.
            final String col1Contents = ((OptionGroup) row1).getItemText(sortColNo);
            final String col2Contents = ((OptionGroup) row2).getItemText(sortColNo);
            // A sortColNo past the end of columnWidths throws ArrayIndexOutOfBoundsException,
            // which the IndexOutOfBoundsException handler below catches.
            int colType = table.columnWidths[sortColNo];
            if (mode == BufferedCanvas.NORMAL) {
                switch (colType) {
                // A numeric column puts "9" before "10", which string order would reverse. The
                // early return skips the string comparison.
                case 1:
                    // Numeric column
                    ret = this.compare(Long.parseLong(col1Contents),
                            Long.parseLong(col2Contents));
                    return ret;
                default:
                    break;
                }
                colType = this.compare(col1Contents, col2Contents);
            }
            // Outside NORMAL mode no comparison runs, and the column's columnWidths entry itself
            // is returned.
            ret = colType;
        } catch (final IndexOutOfBoundsException ie) {
            // Can't compare them. Something's definitely wrong.
            Logger.showErrorDialog(false, (new StringBuffer()).append(
                    xorString("")).append(sortColNo).toString()); //$NON-NLS-1$
        } catch (final NumberFormatException ne) {
            // If a numeric column holds text that is not a valid long, the column number is
            // printed and ret stays 0, so the rows compare as equal.
            System.out.println((new StringBuffer()).append(xorString("")) //$NON-NLS-1$
            .append(sortColNo).toString());
        } catch (final NullPointerException ne2) {
            // A null row makes the getItemText call throw, and the rows are then treated as equal
            // rather than stopping the sort.
            ret = 0;
        }
        return ret;
    }

    RowComparator(final GridPanel owner) {
        table = owner;
    }

    // Decodes an obfuscated string constant.
    private static String xorString(final String data) {
        // XORs each character with a key picked by its position modulo 5, so applying it twice
        // gives back the input.
        final char[] bits = data.toCharArray();
        int i = 0;
        while (i < bits.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 87;
                break;
            case 1:
                key = 5;
                break;
            case 2:
                key = 111;
                break;
            case 3:
                key = 99;
                break;
            default:
                key = 73;
                break;
            }
            bits[i] = (char) (bits[i] ^ key);
            i++;
        }
        return new String(bits);
    }
}
