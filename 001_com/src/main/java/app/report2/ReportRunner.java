/*
 * Reads a data file and asks on standard input for a value for each placeholder it declares. It
 * then builds a report with a set number of iterations and either prints it to standard output or
 * saves it to a given path, and finally prints the elapsed time. parseArgs fills the static option
 * fields that main reads, and every error exits through fail.
 */
package app.report2;

import app.archive.StoreException;
import app.config.xml.DataFile;
import app.config.xml.FileResource;
import app.config.xml.ReportBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReportRunner {

    /**
     * Used when no iterations option is given. filter stays null unless its flag is given, and
     * null selects printing over saving.
     */
    private static int iterations = 400;
    private static String inputPath;
    private static String filter;

    private static void fail(String message) {
        System.err.println(message);
        System.exit(-1);
    }

    private static void parseArgs(String[] args) {
        int argc = args.length;
        // Only the last argument is the input path, and the rest are flag/value pairs. For
        // example, three arguments give optionCount 2, with one pair at 0-1 and input args[2],
        // while two arguments give optionCount 1, which is odd and fails.
        int optionCount = argc - 1;
        inputPath = args[optionCount];
        if (optionCount % 2 > 0) {
            fail(decodeString(""));
        }
        int i = 0;
        while (i < optionCount) {
            String flag = args[i];
            String value = args[i + 1];
            try {
                boolean looksLikeLabel = flag.equalsIgnoreCase(decodeString(""));
                if (looksLikeLabel) {
                    // A non-integer value makes parseInt throw, and the catch below ends the run
                    // naming the flag.
                    iterations = Integer.parseInt(value);
                } else if (flag.equalsIgnoreCase(decodeString(""))) {
                    filter = value;
                }
            } catch (Exception e) {
                fail(decodeString("") + flag + decodeString("") + e.getMessage());
            }
            i += 2;
        }
    }

    private static String prompt(BufferedReader reader, String prompt)
            throws IOException {
        System.out.print(decodeString("") + prompt + decodeString(""));
        // readLine gives null at end of input, and that null is stored as the placeholder's value.
        String answer = reader.readLine();
        return answer;
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.out.println(decodeString(""));
            System.exit(0);
        }
        parseArgs(args);
        try {
            System.out.println(decodeString(""));
            DataFile dataFile = new DataFile(new File(inputPath));
            System.out.println(decodeString(""));
            if (dataFile.hasPlaceholders()) {
                BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
                String[] prompts = dataFile.getPlaceholderNames();
                int i = 0;
                while (i < prompts.length) {
                    String key = prompts[i];
                    String value = prompt(stdin, key);
                    // Values are stored before load is called, so the built report sees every
                    // answer.
                    dataFile.setString(key, value);
                    i += 1;
                }
            }
            System.out.println(decodeString(""));
            long t0 = System.currentTimeMillis();
            ReportBuilder builder = new ReportBuilder(dataFile.load());
            FileResource result = builder.build(iterations);
            // With no filter the report goes to standard output, so the timing line printed next
            // follows it on the same stream.
            if (filter == null) {
                result.writeTo(System.out);
            } else {
                result.saveTo(filter);
            }
            long t1 = System.currentTimeMillis();
            System.out.println(decodeString("") + (t1 - t0) + decodeString(""));
        } catch (StoreException e) {
            fail(decodeString("") + e.getMessage());
        } catch (IOException e) {
            fail(decodeString("") + e.getMessage());
        }
    }

    // XOR-decodes an obfuscated string literal with a rotating five-value key
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 0x53 : i % 5 == 1 ? 0x14 : i % 5 == 2 ? 0x3A : i % 5 == 3 ? 0x03 : 0x40));
        }
        return new String(chars);
    }
}
