package snmp.client;

public class Settings 
{
	static String community = null;
	static String writeCommunity = null;
	static String trapCommunity = null;
	static String label = null;
	static int port = 161;

	public static String getCommunity()
	{
		if(GetNextWalker.stateFlag == 0)
		{
			if(community == null)
			{
				return unmask("");
			}
		}
		return community;
	}
	public static void setCommunity(String c)
	{
		community = c;
	}
	public static String getWriteCommunity()
	{
	    if(GetNextWalker.stateFlag == 0)
        {
	        if(writeCommunity == null)
            {
                return unmask("");
            }
        }
		return writeCommunity;
	}
	public static String getTrapCommunity()
	{
		return trapCommunity;
	}
	public static String getLabel()
	{
		return label;
	}
	public static void setLabel(String l)
	{
		label = l;
	}
	public static void setWriteCommunity(String c)
	{
		writeCommunity = c;
	}
	public static void setTrapCommunity(String c)
	{
		trapCommunity = c;
	}
	public static int getPort()
	{
		return port;
	}
	public static void setPort(int p)
	{
		port = p;
	}
    
    // XORs each character with a repeating five-character key.
    private static String unmask(final String s)
    {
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
                chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? '_' : i % 5 == 1 ? '\u0005' : 
                        i % 5 == 2 ? '\f' : i % 5 == 3 ? '@' : '1'));
                i++;
                done = length != 0;
            }
        }

    }

}
