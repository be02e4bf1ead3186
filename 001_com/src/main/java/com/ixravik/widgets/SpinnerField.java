/*
 * Builds an integer spinner from a NumericField and two ArrowButtons placed by hand, and forwards
 * most text-field calls straight to the field. The constructor creates the three children, records
 * the up button's preferred width and attaches one RepeatPressListener to both buttons; doLayout
 * and getPreferredSize then depend on that width. stepUp and stepDown change the value by one only
 * when BufferedCanvas.mode and the field's mode are both zero, bounded by getMin and getMax, which
 * read the field's max and min values.
 */
package com.ixravik.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.TextListener;

/**
 * <P>SpinnerField is an AWT component used to get integer input from the user.  The control behaves like a text field
 *		with an up and a down arrow button on its right.
 */


public class SpinnerField extends Panel {

	///////////////////////
	// Constants
	///////////////////////

	public final static int LEFT_ALIGN = 0;
	public final static int RIGHT_ALIGN = 1;

	///////////////////
	// Member Variables
	///////////////////

	private NumericField field = null;
	ArrowButton upButton = null;
	ArrowButton downButton = null;
	/**
	 * Width given to both arrow buttons, taken from the up button's preferred width in the
	 * constructor; zero until then.
	 */
	private int buttonWidth = 0;
	Thread upThread = null;
	Thread downThread = null;

	// Methods From Text Field

	public synchronized void addTextListener(TextListener listener) {
		field.addTextListener(listener);
	}

	public void removeTextListener(TextListener listener) {
		field.removeTextListener(listener);
	}

	public char getEchoChar() {
		return field.getEchoChar();
	}

	public void setEchoChar(char ch) {
		field.setEchoChar(ch);
	}

	public boolean isEchoCharSet() {
		return field.echoCharIsSet();
	}

	public synchronized int getSelectionEnd() {
		return field.getSelectionEnd();
	}

	public synchronized void setSelectionEnd(int start) {
		field.setSelectionEnd(start);
	}

	public synchronized void select(int start, int end) {
		field.select(start, end);
	}

	/**
	 * Stores the bound in the field's max value, so getMin reads it back from there and stepUp
	 * uses it as the ceiling.
	 */
	public void setMin(long min) {
		field.setMaxValue(min);
	}

	public long getMin() {
		return field.getMaxValue();
	}

	/**
	 * Shows a sample spinner in a frame.
	 */
	public static void main(String[] args) {
		// setMax(0) and setMin(2000) give the field a min value of 0 and a max value of 2000, so
		// the arrows step within that range.
		SpinnerField sf = new SpinnerField(100);
		sf.setBackground(SystemColor.control);
		sf.setMax(0);
		sf.setMin(2000);
		Frame f = new Frame();
		f.setBackground(SystemColor.control);
		f.setLayout(new FlowLayout());
		f.add(decode(""), sf);
		f.setSize(200, 200);
		f.show();
	}

	public boolean isEditable() {
		return field.isEditable();
	}

	public int getColumns() {
		return this.field.getColumns();
	}

	public void setColumns(int columns) {
		this.field.setColumns(columns);
	}

	/**
	 * Places the arrow buttons on the right, one above the other, and the
	 * field to their left.
	 */
	public void doLayout() {
		Dimension size = getSize();
		// Each button gets just under half the height; for a 30-pixel panel, the up button sits at
		// y=2 and the down button at y=16, and both are 13 pixels tall.
		this.upButton.setSize(this.buttonWidth, (size.height / 2) - 2);
		this.downButton.setSize(this.buttonWidth, (size.height / 2) - 2);
		this.upButton.setLocation(size.width - this.buttonWidth, 2);
		this.downButton.setLocation(size.width - this.buttonWidth,
			(size.height / 2) + 1);
		this.field.setSize(size.width - this.buttonWidth - 1, size.height);
		this.field.setLocation(0, 0);
	}

	public synchronized String getSelectedText() {
		return this.field.getSelectedText();
	}

	public void setCaretPosition(int pos) {
		this.field.setCaretPosition(pos);
	}

	public int getCaretPosition() {
		return field.getCaretPosition();
	}

	// Specific for spinner

	public long stepUp() {
		// Increments only while the value is below getMin(). At or above it, or when either mode
		// is non-zero, the value comes back unchanged.
		if (BufferedCanvas.mode == 0) {
			if (this.getState() == 0) {
				if (BufferedCanvas.mode == 0) {
					if (this.getValue() < this.getMin()) {
						this.setValue(this.getValue() + 1);
					}
				}
			}
		}
		return this.getValue();
	}

	public void setValue(long i) {
		this.field.setValue(i);
	}

	public void setBackground(Color c) {
		this.field.setBackground(c);
		this.upButton.setBackground(c);
		this.downButton.setBackground(c);
	}

	public long getValue() {
		return this.field.getValue();
	}

	public long stepDown() {
		if (BufferedCanvas.mode == 0) {
			if (this.getState() == 0) {
				if (BufferedCanvas.mode == 0) {
					// Decrements only while the value exceeds getMax(), which is the field's min
					// value, so stepping never takes the value below it.
					if (this.getValue() > this.getMax()) {
						this.setValue(this.getValue() - 1);
					}
				}
			}
		}
		return this.getValue();
	}

	public void setMax(long maximum) {
		this.field.setMinValue(maximum);
	}

	// Constructors

	public SpinnerField(int max) {
		// Uses the max both as the initial text and as the resolution, with precision 0, so 100
		// becomes ("100", 100, 0).
		this("" + max, max, 0);
	}

	public SpinnerField(String iMax) {
		this(iMax, 0, 1);
	}

	SpinnerField(String iMax, int resolution, int precision) {
		// No layout manager.
		setLayout(null);
		this.field =
			new NumericField(iMax, resolution, precision);
		this.upButton = new ArrowButton(1);
		this.downButton = new ArrowButton(2);
		add(this.upButton);
		add(this.downButton);
		add(field);
		// This has to follow the creation of the buttons; the same width is applied to the down
		// button and is added to the preferred size.
		this.buttonWidth = this.upButton.getPreferredSize().width;
		// Add a repeating listener
		RepeatPressListener listener = 
			new RepeatPressListener(this);
		this.upButton.addMouseListener(listener);
		this.downButton.addMouseListener(listener);
	}

	public void setPrecision(int precision) {
		// The precision becomes the field's mode, which getState returns and which has to be zero
		// for stepping to change the value.
		this.field.setMode(precision);
	}

	public int getState() {
		return this.field.getMode();
	}

	// Public Methods

	public long getMax() {
		return this.field.getMinValue();
	}

		public synchronized void setEditable(boolean flag) {
		this.field.setEditable(flag);
	}

	public synchronized int getSelectionStart() {
		return this.field.getSelectionStart();
	}

	public synchronized void setSelectionStart(int start) {
		field.setSelectionStart(start);
	}

	public synchronized void addActionListener(ActionListener listener) {
		this.field.addActionListener(listener);
	}

	public synchronized void removeActionListener(ActionListener listener) {
		this.field.removeActionListener(listener);
	}

	/**
	 * Selects the whole text of the field.
	 */
	public synchronized void selectAll() {
		this.field.selectAll();
	}


		public Dimension getPreferredSize() {
		Dimension dimension = this.field.getPreferredSize();
		// The preferred width is the field's width plus one button width, and the height is the
		// field's own.
		dimension.width += this.buttonWidth;
		return dimension;
	}

	public void setForeground(Color c) {
		this.field.setForeground(c);
		this.upButton.setForeground(c);
		this.downButton.setForeground(c);
	}

	public synchronized void setText(String iValue) {
		this.field.setText(iValue);
	}

	public synchronized String getText() {
		return this.field.getText();
	}

    /**
     * Returns the input with each character XORed by a key chosen by its index modulo 5; the check
     * flag alternates the loop between the bounds test and the XOR step.
     */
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
            buffer[i] ^= (i % 5 == 0) ? 25 : ((i % 5 == 1) ? 15 : ((i % 5 == 2) ? 67 : ((i % 5 == 3) ? 79 : 88)));
            ++i;
            check = true;
        }
    }

}
