package app.archive;

import java.io.IOException;

/** Entries for instances of {@link CacheManager}. */
class CacheEntry {
    /**
     * When set, the checks of the reference count are skipped. The reference
     * count is still updated even if this flag is switched on.
     */
    static boolean enabled = false;
    
    /** The actual value associated with a cache entry. */
    private ArchiveReader value;
    private final CacheManager owner;
    /**
     * The cache entry is referenced by other entities. Counting the number
     * of references is a simple way of knowing whether the value is still
     * needed or not.
     */
    private int refCount;

    public CacheEntry(CacheManager owner, ArchiveReader value) {
        this.owner = owner;
        this.value = value;
    }

    ArchiveReader getValue() {
        return value;
    }
    
    int incrementRefCount() {
        if (!enabled && refCount < 0) {
            throw new Error(decode("") + refCount);
        }
        return ++refCount;
    }

    int decrementRefCount() {
        if (!enabled && refCount <= 0) {
            throw new Error(decode("") + refCount);
        }
        return --refCount;
    }
    
    boolean isReferenced() {
        return (refCount > 0) & true;
    }

    void releaseValue() throws IOException {
        value.close();
    }
    
    /** Prepares a textual description of the cache entry. */
    String describe() throws IOException {
        String key = value.getKey();
        return key + decode("") + refCount + "";
    }

    /** Decodes an encoded string literal. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
