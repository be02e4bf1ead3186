/*
 * Holds a fixed table of fifteen labelled counters for one node. The table is filled from the
 * difference between two Listener snapshots and is written to and read from an object stream. A
 * caller builds it with the int constructor, then calls update with the previous snapshot, the
 * current snapshot and the sleep interval between them; the getCountN accessors each read one
 * slot. The labels are built once, when the class loads, by running stored strings through
 * decrypt. Slots 1 to 3 hold set values (an ID, the kind, and a value starting at zero), while
 * update overwrites slots 4 to 15.
 */
package com.ixravik.rmi;

import com.ixravik.base.Logger;
import com.ixravik.message.slot.Record;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class TransferStats extends StatefulNode {

	static final long serialVersionUID = -417536142507561703L;
	/**
	 * Per-second divisor, 10,000,000, used in the percent formula in update.
	 */
	private static final int SCALE = 10 * 1000 * 1000;

	protected static final int Counters = 1;
	protected static final int PopupFrame = 2;
	protected static final int Indexer = 3;
	protected static final int ResizeListener = 4;
	protected static final int SLOT_5 = 5;
	protected static final int SLOT_6 = 6;
	protected static final int DialogHelper = 7;
	protected static final int SLOT_8 = 8;
	protected static final int SLOT_9 = 9;
	protected static final int SLOT_10 = 10;
	protected static final int SLOT_11 = 11;
	protected static final int SLOT_12 = 12;
	protected static final int SLOT_13 = 13;
	protected static final int SLOT_14 = 14;
	protected static final int SLOT_15 = 15;

	/**
	 * Index 0 is a plain empty label with no slot; the constructors and stream methods fill only
	 * indexes 1 to 15, so slots[0] stays null.
	 */
	private static final String[] labels = new String[] {
			"",
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt(""),
			decrypt("") };

	/**
	 * Sixteen, one more than the highest slot index, because index 0 is unused.
	 */
	private static final int SLOT_COUNT = labels.length;

	/**
	 * Wall-clock time of the last update; zero until update runs or readExternal restores it.
	 */
	private long lastUpdateMillis = 0L;

	public final long getCount7() {
		return slots[DialogHelper].count;
	}

	public final long getCount10() {
		return slots[SLOT_10].count;
	}

	public final long getCount12() {
		return slots[SLOT_12].count;
	}

	/**
	 * Each slot from 4 to 14 becomes cur minus prev of the matching Listener value, so cur must be
	 * the later snapshot for the counts to be positive. The slots must already exist, so the
	 * object must come from the int constructor or from readExternal.
	 */
	public void update(Listener prev, Listener cur, long sleepInterval) {
		long delta_ps	= cur.getCounter6() - prev.getCounter6();
		long delta_pr	= cur.getCounter5() - prev.getCounter5();

		// slots[Counters] doesn't change.
		// slots[PopupFrame] doesn't change.
		// slots[Indexer] doesn't change.
		slots[ResizeListener].count	= cur.getBytes() - prev.getBytes();
		slots[SLOT_5].count		= delta_pr;
		slots[SLOT_6].count		= delta_ps;
		slots[DialogHelper].count	= cur.getCounter7() - prev.getCounter7();
		slots[SLOT_8].count		= cur.getCounter8() - prev.getCounter8();
		slots[SLOT_9].count		= cur.getCounter9() - prev.getCounter9();
		slots[SLOT_10].count		= cur.getCounter10() - prev.getCounter10();
		slots[SLOT_11].count		= cur.getCounter11() - prev.getCounter11();
		slots[SLOT_12].count		= cur.getCounter12() - prev.getCounter12();
		slots[SLOT_13].count		= cur.getCounter13() - prev.getCounter13();
		slots[SLOT_14].count		= cur.getCounter14() - prev.getCounter14();

		// Example: delta_ps 1000, delta_pr 5000 and sleepInterval 2000 give (160000 + 40000) / (2
		// * 10,000,000) * 100 = 1.0. The interval is cut to whole seconds by integer division, so
		// 2999 counts as 2. Below 1000 the divisor is zero and the double result is infinite or
		// NaN, which the int cast turns into Integer.MAX_VALUE or 0.
		double percent =
			((double) (delta_ps * 160 + delta_pr * 8)
			/ ((sleepInterval / 1000)
			*SCALE))
			* 100d;

		// The cast truncates toward zero, so 1.99 is stored as 1.
		slots[SLOT_15].count = (int) percent;
		lastUpdateMillis = System.currentTimeMillis();
	}

	public final long getCount13() {
		return slots[SLOT_13].count;
	}

	/**
	 * Keeps the kind given to the parent in slot 2 as well, so it is serialized and readable
	 * through getCount2.
	 */
	public void setKind(int value) {
		super.setKind(value);
		slots[PopupFrame].count = value;
	}

	public long getLastUpdateMillis() {
		return lastUpdateMillis;
	}

	public final long getCount2() {
		return slots[PopupFrame].count;
	}

	/**
	 * Returns a copy, so callers cannot replace entries in the shared table.
	 */
	public static String[] getLabels() { return (String[]) labels.clone(); }
	/**
		Retourne l'étiquette d'un index donné, ou null si l'index est hors limites.
		@param index Index dans le tableau des étiquettes.
	*/
	public static String getLabel(int index) {
		// A negative index and any index of 16 or more both land in the catch; index 0 returns the
		// empty label.
		try {
			return labels[index];
		} catch (IndexOutOfBoundsException e)	{
			// Reports the bad index through the error dialog, then falls through to return null.
			Logger.showErrorDialog(false, decrypt("") + index);
		}
		return null;
	}

	public final long getCount15() {
		return slots[SLOT_15].count;
	}

	/**
	 * The interruptID goes into slot 1. Slots 2 and 3 start at zero and use the three-argument
	 * Record form with false; the rest use the one-argument form.
	 */
	public TransferStats(int interruptID) {
		slots = new Record[SLOT_COUNT];
		slots[Counters] = new Record(labels[Counters], interruptID, false);
		slots[PopupFrame] = new Record(labels[PopupFrame], 0L, false);
		slots[Indexer] = new Record(labels[Indexer], 0L, false);
		slots[ResizeListener] = new Record(labels[ResizeListener]);
		slots[SLOT_5] = new Record(labels[SLOT_5]);
		slots[SLOT_6] = new Record(labels[SLOT_6]);
		slots[DialogHelper] = new Record(labels[DialogHelper]);
		slots[SLOT_8] = new Record(labels[SLOT_8]);
		slots[SLOT_9] = new Record(labels[SLOT_9]);
		slots[SLOT_10] = new Record(labels[SLOT_10]);
		slots[SLOT_11] = new Record(labels[SLOT_11]);
		slots[SLOT_12] = new Record(labels[SLOT_12]);
		slots[SLOT_13] = new Record(labels[SLOT_13]);
		slots[SLOT_14] = new Record(labels[SLOT_14]);
		slots[SLOT_15] = new Record(labels[SLOT_15]);
	}

	/**
	 * Only allocates the array and leaves every entry null until readExternal fills it.
	 */
	public TransferStats() {
		slots = new Record[SLOT_COUNT];
	}

	public final long getCount4() {
		return slots[ResizeListener].count;
	}

	public final long getCount5() {
		return slots[SLOT_5].count;
	}

	public final long getCount6() {
		return slots[SLOT_6].count;
	}

	public final long getCount8() {
		return slots[SLOT_8].count;
	}

	public final long getCount11() {
		return slots[SLOT_11].count;
	}

	public final long getCount14() {
		return slots[SLOT_14].count;
	}

	public final long getCount9() {
		return slots[SLOT_9].count;
	}

	/**
	 * Writes the parent state, then lastUpdateMillis, then the counts of slots 1 to 15 in index
	 * order; readExternal must read them back in the same order.
	 */
	public void writeExternal(ObjectOutput out) throws IOException	{
		super.writeExternal(out);
		out.writeLong(lastUpdateMillis);
		out.writeLong(slots[Counters].count);
		out.writeLong(slots[PopupFrame].count);
		out.writeLong(slots[Indexer].count);
		out.writeLong(slots[ResizeListener].count);
		out.writeLong(slots[SLOT_5].count);
		out.writeLong(slots[SLOT_6].count);
		out.writeLong(slots[DialogHelper].count);
		out.writeLong(slots[SLOT_8].count);
		out.writeLong(slots[SLOT_9].count);
		out.writeLong(slots[SLOT_10].count);
		out.writeLong(slots[SLOT_11].count);
		out.writeLong(slots[SLOT_12].count);
		out.writeLong(slots[SLOT_13].count);
		out.writeLong(slots[SLOT_14].count);
		out.writeLong(slots[SLOT_15].count);
	}

	public void readExternal(ObjectInput in) throws IOException {
		super.readExternal(in);
		lastUpdateMillis = in.readLong();
		// Builds each Record anew instead of updating it, so this works on an instance from the
		// no-arg constructor; the first three use the same false flag as the int constructor.
		slots[Counters] = new Record(labels[Counters], in.readLong(), false);
		slots[PopupFrame] = new Record(labels[PopupFrame], in.readLong(), false);
		slots[Indexer] = new Record(labels[Indexer], in.readLong(), false);
		slots[ResizeListener] = new Record(labels[ResizeListener], in.readLong());
		slots[SLOT_5] = new Record(labels[SLOT_5], in.readLong());
		slots[SLOT_6] = new Record(labels[SLOT_6], in.readLong());
		slots[DialogHelper] = new Record(labels[DialogHelper], in.readLong());
		slots[SLOT_8] = new Record(labels[SLOT_8], in.readLong());
		slots[SLOT_9] = new Record(labels[SLOT_9], in.readLong());
		slots[SLOT_10] = new Record(labels[SLOT_10], in.readLong());
		slots[SLOT_11] = new Record(labels[SLOT_11], in.readLong());
		slots[SLOT_12] = new Record(labels[SLOT_12], in.readLong());
		slots[SLOT_13] = new Record(labels[SLOT_13], in.readLong());
		slots[SLOT_14] = new Record(labels[SLOT_14], in.readLong());
		slots[SLOT_15] = new Record(labels[SLOT_15], in.readLong());
	}

	public final long getCount3() {
		return slots[Indexer].count;
	}

	/**
	 * The key is one decoded constant, the same for every instance.
	 */
	public String getKey() {
		return decrypt("");
	}

	// XORs each character with a five-byte repeating key.
	private static String decrypt(String s) {
		// toCharArray returns a fresh array, so the in-place XOR below leaves the caller's string
		// unchanged.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int pos = 0;
		boolean checkEnd = true;
		while (true) {
			// Each pass of the outer loop first checks whether every character is done; if not,
			// the inner loop handles the one character at pos and breaks back here.
			if (checkEnd) {
				if (pos >= length) {
					return new String(chars);
				}
				checkEnd = false;
				continue;
			}
			char[] target = chars;
			int index = pos;
			while (true) {
				char c = target[index];
				int key;
				// The key is chosen by position modulo 5, so the sixth character uses the same key
				// as the first. Because XOR undoes itself, running the result through again
				// restores the input.
				switch (pos % 5) {
				case 0:
					key = 15;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 39;
					break;
				default:
					key = 74;
					break;
				}
				target[index] = (char) (c ^ key);
				pos++;
				if (length != 0) {
					checkEnd = true;
					break;
				}
				target = chars;
				index = length;
			}
		}
	}
}
