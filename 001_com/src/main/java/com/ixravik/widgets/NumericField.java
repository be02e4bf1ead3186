package com.ixravik.widgets;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.KeyEvent;

/**
 * A text field with two modes. In MODE_NUMERIC only digits and control
 * characters are accepted, and after each accepted keystroke the text is
 * parsed into a long value (0 if it cannot be parsed). In MODE_TEXT the
 * keystrokes are not filtered and the numeric value is always 0.
 * <br>
 * Minimum and maximum values can be stored, but are not enforced here.
 **/

public class NumericField extends TextField
{

	public static final int MODE_NUMERIC = 0;
	public static final int MODE_TEXT = 1;

	private int mode = MODE_NUMERIC;
	private long value = 0;
	private long maxValue = 0;
	private long minValue = 0;

	public void setValue(long l)
	{
		if (mode != MODE_NUMERIC)
			return;
		value = l;
		setText(l + "");
	};

	public long getValue()
	{
		if (mode != MODE_NUMERIC)
			return 0;
		// read from the shown text: a key event is handled before its character is in it
		try
		{
			value = Long.parseLong(getText());
		}
		catch (NumberFormatException nfe)
		{
			value = 0;
		}
		return value;
	}

	public void setMinValue(long l)
	{
		minValue = l;
	}

	public long getMinValue()
	{
		return minValue;
	}

	public NumericField(int value)
	{
		this(value + "", value, MODE_NUMERIC);
	}

	public NumericField(String text)
	{
		this(text, 0, MODE_TEXT);
	}

	NumericField(String text, int value, int mode)
	{
		super(text, text.length());
		this.value = value;
		this.mode = mode;
		maxValue = Long.MAX_VALUE;
		minValue = Long.MIN_VALUE;
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}

	public void setMode(int mode)
	{
		if (mode == MODE_NUMERIC || mode == MODE_TEXT)
		{
			this.mode = mode;
		}
		else
		{
			throw new IllegalArgumentException(transformText(""));
		}
	}

	public int getMode()
	{
		return mode;
	}

	public void setMaxValue(long l)
	{
		maxValue = l;
	}

	public long getMaxValue()
	{
		return maxValue;
	}

	protected void processKeyEvent(KeyEvent e)
	{
		if (mode != MODE_NUMERIC)
		{
			super.processKeyEvent(e);
			return;
		}
		char keyChar = e.getKeyChar();
		// keys without a character (arrows, Home, End) move the caret
		if (Character.isDigit(keyChar) || Character.isISOControl(keyChar)
				|| keyChar == KeyEvent.CHAR_UNDEFINED)
		{
			super.processKeyEvent(e);
			try
			{
				value = Long.parseLong(getText());
			}
			catch (NumberFormatException nfe)
			{
				value = 0;
			}
		}
		else
		{
			e.consume();
		}
	}

	public static void main(String[] s)
	{
		NumericField df = null;
		try
		{
			df = new NumericField(Integer.parseInt(s[0]));
		}
		catch (NumberFormatException nfe)
		{
			df = new NumericField(s[0]);
		}
		catch (IndexOutOfBoundsException iobe)
		{
			df = new NumericField("");
		}
		Frame f = new Frame();
		f.setBackground(SystemColor.control);
		f.setLayout(new FlowLayout());
		f.add(df);
		f.setSize(200, 200);
		f.show();
	}

    /**
     * Decodes a string constant by XOR-ing each character with a
     * repeating five-value key.
     */
    private static String transformText (String text)
    {
        char[] arr = text.toCharArray();
        int count = arr.length;
        int i = 0;

        while (i < count) {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 95;
                    break;
            }
            arr[i] = (char)(arr[i] ^ key);
            i++;
        }

        return new String(arr);
    }
}
