package com.ixravik.widgets;

import java.awt.AWTEvent;

/**
 * This class encapsulates a text state: where the selection starts and ends,
 * and where the caret is.
 */
public class TextStateEvent extends AWTEvent {

public static final int EVENT_ID = 2000;

public static final int MODE_NONE = 0;
public static final int MODE_SINGLE = 1;
public static final int MODE_RANGE = 2;
public static final int MODE_ALL = 3;

// Member Variables

private int start = 0;
private int end = 0;
private int caret = 0;
private Object source = null;

public Object getSourceObject() { return this.source; }

public String toString() {

String returnString = "";
int selection;
if (BufferedCanvas.mode == 0) {
	if (source instanceof OptionGroup) {
		returnString += decode("");
	} else if (source instanceof Icon) {
		returnString += decode("");
	}
	returnString += decode("") + caret + decode("") + end + decode("");
	selection = start;
} else {
	selection = (source instanceof OptionGroup) ? 1 : 0;
}
switch (selection) {
	case MODE_NONE:
		returnString += decode("");
		if (BufferedCanvas.mode == 0)
			break;
	case MODE_SINGLE:
		returnString += decode("");
		if (BufferedCanvas.mode == 0)
			break;
	case MODE_RANGE:
		returnString += decode("");
		if (BufferedCanvas.mode == 0)
			break;
	case MODE_ALL:
		returnString += decode("");
}
return returnString;
}

/**
 * Constructor.
 * 
 * @param componentSource The source of this event.
 * @param source          What produced this event.
 * @param start           Where the selection starts.
 * @param end             Where the selection ends.
 * @param caret           Where the caret is in the field.
 */
public TextStateEvent(Object componentSource, Object source, int start, 
		int end, int caret) {
	super(componentSource, EVENT_ID);
	this.source = source;
	this.start = start;
	this.end = end;
	this.caret = caret;
}

// Accessor Methods

/**
 * Tells where the range selection starts.
 * 
 * @return The location the range selection begins at.
 */
public int getStart() { return this.start; }

/**
 * Tells where the caret is in the field.
 *
 * @return The caret position.
 */
public int getCaret() { return this.caret; }

/**
 * Tells where the range selection ends.
 * 
 * @return The location of the range selection end.
 */
public int getEnd() { return this.end; }
    private static String decode(String encrypted)
    {
        char[] buffer = encrypted.toCharArray();
        int bufferSize = buffer.length;
        boolean check = true;

        for (int i = 0; ; )
        {
            if (check)
            {
                if (i >= bufferSize) return new String(buffer);
                check = false;
                continue;
            }
            buffer[i] ^= (i % 5 == 0) ? 24 : ((i % 5 == 1) ? 102 : ((i % 5 == 2) ? 77 : ((i % 5 == 3) ? 81 : 34)));
            ++i;
            check = true;
        }
    }

}
