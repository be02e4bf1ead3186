package app.archive;

/**
 * Value object holding a parameter name, a fraction and a start/end pair,
 * validated on construction.
 */
public class ParamSpec {

    private String name;

    private int start;

    private int end;

    private double fraction;

    /**
     * Creates and validates a parameter specification.
     * 
     * @param name
     *            a known parameter name
     * @param fraction
     *            a value in the range [0, 1)
     * @param start
     *            a positive <code>int</code> value
     * @param end
     *            a positive <code>int</code> value
     * @throws StoreException
     *             if any value is invalid
     */
    public ParamSpec(String name, double fraction, int start, int end) throws StoreException {
        this.name = name;
        this.fraction = fraction;
        this.start = start;
        this.end = end;
        validate();
    }

    public String getName() {
        return this.name;
    }

    public double getFraction() {
        return this.fraction;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }

    private void validate() throws StoreException {
        if (!isKnown(name)) throw new StoreException(decode("") + name);
        if (Double.isNaN(fraction) || fraction < 0d || fraction >= 1d) throw new StoreException(decode("") + fraction);
        if (start <= 0 || end <= 0) throw new StoreException(decode("") + start + "" + end);
    }

    public String describe() {
        return decode("") + name + "" + fraction + "" + start + "" + end;
    }

    public boolean equals(Object other) {
        if (other instanceof ParamSpec) {
            ParamSpec cb = (ParamSpec) other;
            if (name.equals(cb.name) && start == cb.start) return true;
            return false;
        }
        return false;
    }

    /**
     * Parameter names accepted by {@link #isKnown(String)}.
     */
    public static final String[] KNOWN_KEYS = { decode(""), decode(""), decode(""), decode("") };

    /**
     * Checks if a string is a known parameter name.
     * 
     * @param key
     *            a <code>String</code> value
     * @return <code>true</code> if the name is in {@link #KNOWN_KEYS}
     */
    public static boolean isKnown(String key) {
        for (int i = 0; i < KNOWN_KEYS.length; i++)
            if (KNOWN_KEYS[i].equals(key)) return true;
        return false;
    }

    void setEnd(int newEnd) {
        this.end = newEnd;
    }

    /**
     * Compares all four values with another specification.
     * 
     * @param cb
     *            a <code>ParamSpec</code> value
     * @return <code>true</code> if name, fraction, start and end are equal
     */
    boolean sameAs(ParamSpec cb) {
        if (!name.equals(cb.name) || fraction != cb.fraction || start != cb.start || end != cb.end) return false;
        return true;
    }

    /**
     * XORs each character with a five-value key cycle.
     */
    private static String decode(String input) {
        char[] data = input.toCharArray();
        int i = 0;
        while (i < data.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 98;
                    break;
            }
            data[i] = (char) (data[i] ^ key);
            i++;
        }
        return new String(data);
    }
}
