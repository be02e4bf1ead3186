package app.report2;

import app.archive.ArchiveLoader;
import app.archive.ArchiveReader;
import app.archive.CacheStore;
import app.archive.StoreException;

import java.io.IOException;

/**
 * Wraps ArchiveLoader so that each load and save prints a trace line before it delegates to the
 * superclass. After a load, one of two messages with the URL is printed: the first only when
 * Flags.mode is 0 and no reader came back, the second in every other case. The reader from
 * super.load is returned unchanged, null included.
 */
public class TracingLoader extends ArchiveLoader {

  TracingLoader() {

    super(false, true);
    System.out.println(decode(""));
  }

  /**
   * Loads through the superclass and logs the request and its outcome.
   */
  public ArchiveReader load(String url, CacheStore cache)
      throws StoreException, IOException {

    // cache.describe() is called before loading, so the cache must not be null.
    System.out.println(decode("") + url +
        decode("") + cache.describe() + "");

    ArchiveReader ar = super.load(url, cache);

    if (Flags.mode == 0 && ar == null)
      System.out.println(decode("") + url);

    // This is the exact complement of the condition above, so each load prints exactly one of the
    // two messages.
    if (Flags.mode != 0 || ar != null)
      System.out.println(decode("") + url);

    return ar;
  }

  public void save(ArchiveReader ar) throws IOException, StoreException {
    System.out.println(decode("") + ar.describe());
    super.save(ar);
  }

  /**
   * Every character is XORed with a key that repeats every five positions.
   */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 45;
          break;
        case 1:
          key = 17;
          break;
        case 2:
          key = 70;
          break;
        case 3:
          key = 46;
          break;
        default:
          key = 104;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
