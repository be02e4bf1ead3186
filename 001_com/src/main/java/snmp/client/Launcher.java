/*
 * Unmasks a fixed string, splits it at the last occurrence of a separator, and prints the part
 * before it and a part after it, each on its own line.
 */
package snmp.client;

public class Launcher 
{
    public static void main(String[] args)
    {
        String prefix = unmask("");
        
        String s = prefix.substring(0, prefix.lastIndexOf(""));
        // The second piece starts one character past the separator's index in s; substring throws
        // if that start is greater than s.length().
        String last = prefix.substring(s.lastIndexOf("") + 1, s.length());
        System.out.println(s);
        System.out.println(last);
        
    }
    
    // XORs each character with a repeating five-character key.
    private static String unmask(final String s)
    {
        // Same alternating check-then-XOR loop as the other unmask helpers, but with its own key.
        char[] chars = s.toCharArray();
        int length = chars.length;
        boolean done = true;
        for(int i = 0; ; )
        {
            if(done)
            {
                if(i >= length)
                {
                    return new String(chars);
                }
                done = false;
            }
            else
            {
                chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? '3' : i % 5 == 1 ? 'p' : 
                        i % 5 == 2 ? '9' : i % 5 == 3 ? ':' : '\\'));
                i++;
                done = length != 0;
            }
        }

    }
}
