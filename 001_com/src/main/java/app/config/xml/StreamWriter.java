package app.config.xml;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Helper class for writing binary data to streams.
 */

final class StreamWriter {

	/**
	 * Write ISO-8859-1 string to stream.
	 */

	static void writeAscii(String input, OutputStream output) throws IOException {
		byte[] bytes = new byte[input.length()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) input.charAt(i);
		}
		output.write(bytes);
	}


	/**
	 * Write short integer to stream.
	 */

	static void writeShort(int value, OutputStream output) throws IOException {
		output.write(value & 255);
		output.write(value >> 8 & 255);
	}

}
