/*
 * Loads an XML settings file and asks on standard input for a value for each placeholder it
 * declares. It then builds a ResultPayload from the loaded settings and writes an image to the
 * output path, in one of three ways chosen by the mode option. parseArgs has to run first because
 * it fills the static fields that main reads, and every error path ends the process through fail.
 */
package app.report2;

import app.archive.StoreException;
import app.config.xml.ResultPayload;
import app.config.xml.XmlSettingsLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ParamRunner {

    /**
     * These defaults stay in effect for any option that is not given. If mode matches none of the
     * three cases in main, no image is written but the elapsed time is still printed.
     */
    private static String mode = decodeString("");
    private static int sizeA = 0;
    private static int sizeB = 0;
    private static float scale = 1.0f;
    private static String inputPath;
    private static String outputPath;

    /**
     * Prints to standard error and exits the JVM with status -1, so no code after a call to fail
     * ever runs.
     */
    private static void fail(String message) {
        System.err.println(message);
        System.exit(-1);
    }

    private static void parseArgs(String[] args) {
        int argc = args.length;
        // The last two arguments are always the input and output paths, and everything before them
        // is flag/value pairs. For example, six arguments give optionCount 4, input args[4],
        // output args[5] and pairs at 0-1 and 2-3, while five arguments give optionCount 3, which
        // is odd and fails.
        int optionCount = argc - 2;
        outputPath = args[argc - 1];
        inputPath = args[optionCount];
        if (optionCount % 2 > 0) {
            fail(decodeString(""));
        }
        int i = 0;
        while (i < optionCount) {
            String flag = args[i];
            String value = args[i + 1];
            try {
                // Flags are matched case-insensitively, and an unrecognised flag is skipped
                // together with its value.
                if (flag.equalsIgnoreCase(decodeString(""))) {
                    mode = value;
                } else if (flag.equalsIgnoreCase(decodeString(""))) {
                    sizeA = Integer.parseInt(value);
                } else if (flag.equalsIgnoreCase(decodeString(""))) {
                    sizeB = Integer.parseInt(value);
                } else if (flag.equalsIgnoreCase(decodeString(""))) {
                    scale = Float.parseFloat(value);
                }
            } catch (Exception e) {
                // A size or scale value that will not parse ends the run with the flag and the
                // parser's message.
                fail(decodeString("") + flag + decodeString("") + e.getMessage());
            }
            i += 2;
        }
    }

    private static String prompt(BufferedReader reader, String prompt)
            throws IOException {
        System.out.print(decodeString("") + prompt + decodeString(""));
        // readLine returns null at end of input, and that null is passed on unchanged as the
        // placeholder's value.
        String answer = reader.readLine();
        return answer;
    }

    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println(decodeString(""));
            System.exit(0);
        }
        parseArgs(args);
        try {
            System.out.println(decodeString(""));
            XmlSettingsLoader loader = new XmlSettingsLoader(new File(inputPath));
            System.out.println(decodeString(""));
            // Each placeholder name is asked for in order and its answer stored in the loader
            // before load is called, so the loaded settings carry the user's values.
            if (loader.hasPlaceholders()) {
                BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
                String[] prompts = loader.getPlaceholderNames();
                int i = 0;
                while (i < prompts.length) {
                    String key = prompts[i];
                    String value = prompt(stdin, key);
                    loader.setString(key, value);
                    i += 1;
                }
            }
            System.out.println(decodeString(""));
            // Timing starts after the prompts, so the user's typing time is excluded and only
            // loading and writing are measured.
            long t0 = System.currentTimeMillis();
            ResultPayload payload = new ResultPayload(loader.load());
            if (mode.equalsIgnoreCase(decodeString(""))) {
                payload.writeImage(outputPath, sizeA, sizeB);
            } else if (mode.equalsIgnoreCase(decodeString(""))) {
                payload.writeAlternateImage(outputPath, sizeA, sizeB);
            } else if (mode.equalsIgnoreCase(decodeString(""))) {
                payload.writeImageScaled(outputPath, sizeA, sizeB, scale);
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
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 0x5E : i % 5 == 1 ? 0x3D : i % 5 == 2 ? 0x55 : i % 5 == 3 ? 0x46 : 0x78));
        }
        return new String(chars);
    }
}
