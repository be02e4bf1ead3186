package app.archive;

/**
 * Internal stack for storing double values.
 */
class DoubleStack
{
   static final int CAPACITY = 1000;
   private double[] values;
   private int size;

   private final Listener owner;

   DoubleStack(final Listener owner)
   {
      this.owner = owner;
      values = new double[CAPACITY];
      size = 0;
   }

   /** Push a new item onto the stack. */
   void push(final double value) throws StoreException
   {
      if (size >= CAPACITY) {
         throw new StoreException(decrypt(""));
      }
      values[size++] = value;
   }

   /** Pop an item off the stack and return it. */
   double pop() throws StoreException
   {
      if (size <= 0) {
         throw new StoreException(decrypt(""));
      }
      return values[--size];
   }

   /** Clear the stack leaving it empty. */
   void clear()
   {
      size = 0;
   }

   /** Return true if the stack is empty. */
   boolean isEmpty()
   {
      return size == 0;
   }

  private static String decrypt(final String s) {
    final char[] c = s.toCharArray();
    for(int i = 0, cl = c.length; i < cl; ++i)
      switch(i % 5) {
        case 4: c[i] = (char) (c[i] ^ 101); break;
        case 3: c[i] = (char) (c[i] ^ 26); break;
        case 2: c[i] = (char) (c[i] ^ 84); break;
        case 1: c[i] = (char) (c[i] ^ 34); break;
        case 0: c[i] = (char) (c[i] ^ 26); break;
      }
    return new String(c);
  }

}
