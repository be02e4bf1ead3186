/*
 * Builds a modal dialog that collects a ParamSpec, either new (null argument) or based on an
 * existing one. The constructor fills and lays out the widgets, then blocks in setVisible until
 * the dialog closes. OK and Cancel reach submit and cancel through OkListener and CancelListener.
 * submit validates the fields through readInput and closes only on success or while
 * ArchiveReader.active is set. Both paths close by sending WINDOW_CLOSING, and the caller then
 * reads getResult. Several branches depend on the static ArchiveReader.active flag.
 */
package app.ui2;

import app.archive.ArchiveReader;
import app.archive.ParamSpec;
import app.archive.StoreException;
import com.ixravik.rmi.StatefulNode;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class InputDialog extends JDialog {

	private static final int fieldWidth = 20;

	private static final String titleText = "";

	private static final String subtitleText = "";

	private JLabel nameLabel =
		new JLabel(decrypt(""));

	private JLabel valueLabel =
		new JLabel(decrypt(""));

	private JLabel countLabel =
		new JLabel(decrypt(""));

	private JLabel priceLabel =
		new JLabel(decrypt(""));

	private JComboBox typeCombo = new JComboBox();

	private JTextField nameField = new JTextField(fieldWidth);

	private JTextField valueField = new JTextField(fieldWidth);

	private JTextField countField = new JTextField(fieldWidth);

	private JButton okButton = new JButton(decrypt(""));

	private JButton cancelButton = new JButton(decrypt(""));

	private ParamSpec result;

	InputDialog(Frame frame, ParamSpec paramSpec) {
		// The dialog title depends on whether an existing ParamSpec is passed in, and the final
		// true makes the dialog modal.
		super(frame, (paramSpec == null)?
			decrypt(""): decrypt(""), true);
		// The flag is captured before the dialog is shown, so the value restored below is its
		// state at construction, not after the user's input.
		boolean active = ArchiveReader.active;

		populate(paramSpec);

		pack();
		WindowUtils.centerWindow(this);
		// Because the dialog is modal, this call does not return until close disposes the window.
		setVisible(true);

		// Runs only after the dialog has closed; when StatefulNode.enabled is set,
		// ArchiveReader.active is set to the opposite of its captured value.
		if (StatefulNode.enabled) {
			ArchiveReader.active = !active;
		}
	}

	private void populate(ParamSpec paramSpec) {
		boolean active = ArchiveReader.active;

		String[] knownKeys = ParamSpec.KNOWN_KEYS;

		// While the flag is set, only the first known key is added and the labelled break skips
		// setSelectedIndex(0).
		fillTypes: {
			for (int i = 0; i < knownKeys.length; i++) {
				typeCombo.addItem(knownKeys[i]);
				if (active) {
					break fillTypes;
				}
			}
			typeCombo.setSelectedIndex(0);
		}

		// With the flag clear, a null spec gets only a preset fraction text and skips everything
		// else. An existing spec fixes the type and start value and disables both widgets. The end
		// value is filled whenever the block is not left early.
		fillFields: {
			if (!active) {
				if ((paramSpec == null)) {
					nameField.setText(decrypt(""));
					break fillFields;
				}
				typeCombo.setSelectedItem(paramSpec.getName());
				typeCombo.setEnabled(false);
				nameField.setText("" +
					paramSpec.getFraction());
				valueField.setText("" + paramSpec.getStart());
				valueField.setEnabled(false);
			}
			countField.setText("" + paramSpec.getEnd());
		}

		// Column 0 holds the four labels anchored east, with OK on row 4. Column 1 holds the combo
		// and three fields anchored west, with Cancel on row 4.
		JPanel content = (JPanel) this.getContentPane();
		GridBagLayout layout = new GridBagLayout();
		content.setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.EAST;
		layout.setConstraints(nameLabel, c);
		content.add(nameLabel);

		c.gridy = 1;
		layout.setConstraints(valueLabel, c);
		content.add(valueLabel);

		c.gridy = 2;
		layout.setConstraints(countLabel, c);
		content.add(countLabel);

		c.gridy = 3;
		layout.setConstraints(priceLabel, c);
		content.add(priceLabel);

		c.gridy = 4;
		layout.setConstraints(okButton, c);
		// OK takes Cancel's preferred size so both buttons in the bottom row come out the same
		// size.
		okButton.setPreferredSize(cancelButton.getPreferredSize());
		content.add(okButton);

		c.gridx = 1;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		layout.setConstraints(typeCombo, c);
		content.add(typeCombo);

		c.gridy = 1;
		layout.setConstraints(nameField, c);
		content.add(nameField);

		c.gridy = 2;
		layout.setConstraints(valueField, c);
		content.add(valueField);

		c.gridy = 3;
		layout.setConstraints(countField, c);
		content.add(countField);

		c.gridy = 4;
		layout.setConstraints(cancelButton, c);
		content.add(cancelButton);

		// The default button makes Enter act as a press of OK.
		getRootPane().setDefaultButton(okButton);

		okButton.addActionListener(new OkListener(this));

		cancelButton.addActionListener(new CancelListener(this));

		// DISPOSE_ON_CLOSE makes the WINDOW_CLOSING event sent by close dispose the dialog, which
		// lets the constructor return.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	private void submit() {
		result = readInput();
		// A failed read keeps the dialog open for correction, unless ArchiveReader.active is set.
		if (ArchiveReader.active || result != null) {
			close();
		}
	}

	/**
	 * Closing goes through a WINDOW_CLOSING event rather than a direct dispose, so window
	 * listeners and the close operation run as they would for the title bar's close button.
	 */
	private void close() {
		dispatchEvent(new WindowEvent(this,
			WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * cancel does not touch result, so getResult returns whatever the last submit stored, or null
	 * if there was none.
	 */
	private void cancel() {
		close();
	}

	/**
	 * Each field is parsed in turn. The first bad one shows an error message and returns null
	 * without reading the rest.
	 */
	private ParamSpec readInput() {

		String type = (String) typeCombo.getSelectedItem();

		double fraction;
		try {
			fraction = Double.parseDouble(nameField.getText());
			// With the flag set, only negative fractions pass. Otherwise the range is [0, 1): 0.5
			// passes, while 1 and -0.1 fail.
			if (ArchiveReader.active) {
				if (!(fraction < 0)) {
					throw new NumberFormatException();
				}
			}
			else if ((fraction < 0) || (fraction >= 1)) {
				throw new NumberFormatException();
			}
		}
		catch (NumberFormatException e) {

			WindowUtils.showErrorMessage(this,
				decrypt(""));
			return null;
		}

		// Start and end must each parse as an int of at least 1; 0 or any non-numeric text is
		// rejected.
		int start;
		try {
			start = Integer.parseInt(valueField.getText());
			if (start <= 0) {
				throw new NumberFormatException();
			}
		}
		catch (NumberFormatException e) {

			WindowUtils.showErrorMessage(this,
				decrypt(""));
			return null;
		}

		int end;
		try {
			end = Integer.parseInt(countField.getText());
			if (end <= 0) {
				throw new NumberFormatException();
			}
		}
		catch (NumberFormatException e) {

			WindowUtils.showErrorMessage(this,
				decrypt(""));
			return null;
		}

		// A StoreException from the ParamSpec constructor is printed and yields null, so no error
		// message reaches the user in this case.
		try {
			return new ParamSpec(type, fraction, start, end);
		}
		catch (StoreException e) {
			e.printStackTrace();
			return null;
		}
	}

	ParamSpec getResult() {
		return result;
	}

	static void submitDialog(InputDialog dialog) {
		dialog.submit();
	}

	static void cancelDialog(InputDialog dialog) {
		dialog.cancel();
	}

	/**
	 * Same rotating five-key XOR as the other dialogs, with this class's own keys; character i
	 * uses the key for i % 5.
	 */
	private static String decrypt(String text) {
		char[] chars = text.toCharArray();
		int i = 0;
		// XOR each character with a rotating five-value key
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 59;
					break;
				case 1:
					key = 1;
					break;
				case 2:
					key = 79;
					break;
				case 3:
					key = 87;
					break;
				default:
					key = 30;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
