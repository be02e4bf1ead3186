package app.ui2;

import app.archive.ArchiveEntry2;
import app.archive.ArchiveWriter;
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

class EntryDialog extends JDialog {

	private static final String placeholder = "";
	private static final String defaultText = "";
	private static final int maxLength = 20;

	private JLabel nameLabel = new JLabel(xorString(""));
	private JLabel typeLabel = new JLabel(xorString(""));
	private JLabel countLabel = new JLabel(xorString(""));
	private JLabel minLabel = new JLabel(xorString(""));
	private JLabel maxLabel = new JLabel(xorString(""));
	private JTextField nameField = new JTextField(maxLength);
	private JComboBox typeCombo = new JComboBox<>();
	private JTextField countField = new JTextField(maxLength);
	private JTextField minField = new JTextField(maxLength);
	private JTextField maxField = new JTextField(maxLength);
	private JButton okButton = new JButton(xorString(""));
	private JButton cancelButton = new JButton(xorString(""));

	private ArchiveEntry2 result;

	EntryDialog(Frame owner, ArchiveEntry2 entry) {
		super(owner, entry == null ?
				xorString("") : xorString(""), true);
		populate(entry);
		pack();
		WindowUtils.centerWindow(this);
		setVisible(true);
		if (ArchiveWriter.checkFlag) {
			StatefulNode.enabled = !StatefulNode.enabled;
		}
	}

	private void populate(ArchiveEntry2 entry) {
		String[] typeList = ArchiveEntry2.TYPES;
		for (int i = 0; i < typeList.length; i++) {
			typeCombo.addItem(typeList[i]);
		}
		typeCombo.setSelectedIndex(0);
		if (entry == null) {
			minField.setText(defaultText);
			maxField.setText(defaultText);
		} else {
			nameField.setText(entry.getName());
			nameField.setEnabled(false);
			typeCombo.setSelectedItem(entry.getType());
			typeCombo.setEnabled(false);
			countField.setText(placeholder + entry.getCount());
			minField.setText(placeholder + entry.getMin());
			maxField.setText(placeholder + entry.getMax());
		}
		JPanel pane = (JPanel)getContentPane();
		GridBagLayout layout = new GridBagLayout();
		pane.setLayout(layout);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(3, 3, 3, 3);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.EAST;
		layout.setConstraints(nameLabel, constraints);
		pane.add(nameLabel);
		constraints.gridy = 1;
		layout.setConstraints(typeLabel, constraints);
		pane.add(typeLabel);
		constraints.gridy = 2;
		layout.setConstraints(countLabel, constraints);
		pane.add(countLabel);
		constraints.gridy = 3;
		layout.setConstraints(minLabel, constraints);
		pane.add(minLabel);
		constraints.gridy = 4;
		layout.setConstraints(maxLabel, constraints);
		pane.add(maxLabel);
		constraints.gridy = 5;
		layout.setConstraints(okButton, constraints);
		okButton.setPreferredSize(cancelButton.getPreferredSize());
		pane.add(okButton);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		layout.setConstraints(nameField, constraints);
		pane.add(nameField);
		constraints.gridy = 1;
		layout.setConstraints(typeCombo, constraints);
		pane.add(typeCombo);
		constraints.gridy = 2;
		layout.setConstraints(countField, constraints);
		pane.add(countField);
		constraints.gridy = 3;
		layout.setConstraints(minField, constraints);
		pane.add(minField);
		constraints.gridy = 4;
		layout.setConstraints(maxField, constraints);
		pane.add(maxField);
		constraints.gridy = 5;
		layout.setConstraints(cancelButton, constraints);
		pane.add(cancelButton);
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(new StartTaskListener(this));
		cancelButton.addActionListener(new StopTaskListener(this));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	private void submit() {
		result = buildEntry();
		// При ошибке диалог не закрывается.
		if (!ArchiveWriter.checkFlag && result == null) {
			return;
		}
		closeDialog();
	}

	private void closeDialog() {
		dispatchEvent(new WindowEvent(this, 201));
	}

	private void cancel() {
		closeDialog();
	}

	private ArchiveEntry2 buildEntry() {
		String name = nameField.getText();
		// Проверка имени. Всегда должен быть хоть 1 символ.
		if (name == null || name.length() < 1
			|| name.length() > maxLength) {
			WindowUtils.showErrorMessage(this, xorString(""));
			return null;
		}
		String type = (String)typeCombo.getSelectedItem();
		long count;
		// Проверка счетчика. Всегда должен быть больше нуля.
		try {
			count = Long.parseLong(countField.getText());
			if (count <= 0L) {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException e) {
			WindowUtils.showErrorMessage(this, xorString(""));
			return null;
		}
		// Проверка минимума.
		double min = Double.NaN;
		try {
			min = Double.parseDouble(minField.getText());
		} catch (NumberFormatException e) {
			// Минимум и максимум опциональны.
		}
		// Проверка максимума.
		double max = Double.NaN;
		try {
			max = Double.parseDouble(maxField.getText());
		} catch (NumberFormatException e) {
			// Минимум и максимум опциональны.
		}
		// Проверка минимума и максимума совместно.
		if (!Double.isNaN(min) && !Double.isNaN(max) && min >= max) {
			WindowUtils.showErrorMessage(this, xorString(""));
			return null;
		}
		ArchiveEntry2 entry = null;
		try {
			entry = new ArchiveEntry2(name, type, count, min, max);
		} catch (StoreException e) {
			e.printStackTrace();
		}
		return entry;
	}

	ArchiveEntry2 getResult() {
		return result;
	}

	static void onConfirm(EntryDialog dialog) {
		dialog.submit();
	}

	static void onCancel(EntryDialog dialog) {
		dialog.cancel();
	}

	private static String xorString(String input) {
		char[] in = input.toCharArray();
		for (int i = 0; i < in.length; i++) {
			switch (i % 5) {
			case 0:
				in[i] ^= 11;
				break;
			case 1:
				in[i] ^= 20;
				break;
			case 2:
				in[i] ^= 19;
				break;
			case 3:
				in[i] ^= 91;
				break;
			default:
				in[i] ^= 25;
				break;
			}
		}
		return new String(in);
	}

}
