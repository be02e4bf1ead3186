package com.ixravik.ui.table;

/**
 * Implements a pool of (allocated) data buffers.
 *
 */
class BufferPool
{
	/* Internal references */
	private final PacketSniffer pool;
	
	/* Head of list, tail of list and counter. */
	private ByteBlock head, tail;
	private long count;
	
	/**
	 * Get number of buffers in pool
	 */
	public synchronized long getCount()
	{
		return this.count;
	}
	
	/**
	 * Take a packet buffer out of the pool.
	 */
	public synchronized ByteBlock take()
	{
		ByteBlock buf;
		// Wait until a buffer is available; interrupts are ignored.
		while (this.head == null)
		{
			try
			{
				this.wait();
			}
			catch (InterruptedException ex)
			{
			}
		}
		
		// Sanity checks on the list state.
		if (this.head == null)
			System.out.println(decode(""));
		else if (this.count < 1L)
		{
			System.out.println(decode(""));
			System.exit(-1);
		}
		
		// Take the ByteBlock out of the list and decrement the count.
		buf = this.head;
		this.head = buf.next;
		this.count--;
		return buf;
	}
	
	/**
	 * Return a packet buffer to the pool.
	 */
	public synchronized void put(ByteBlock buf)
	{
		// Set the next pointer of this packet to null.
		buf.next = null;
		
		// If the list is empty then the head and the tail are equal
		// otherwise the tail is the end of the list.
		if (this.head == null)
		{
			this.tail = buf;
			this.head = this.tail;
		}
		else
			this.tail.next = buf;
		
		// Now update the tail of the list.
		this.tail = buf;
		this.count++;
		
		// Notify waiting threads that the list has changed.
		this.notifyAll();
	}
	
	/**
	 * Constructs the buffer pool with an empty list.
	 * @param pool Owning instance.
	 */
	public BufferPool(PacketSniffer pool)
	{
		this(pool, 0);
	}
	
	/**
	 * Constructs the buffer pool holding the given number of new buffers.
	 * @param pool Owning instance.
	 * @param capacity Initial number of buffers.
	 */
	public BufferPool(PacketSniffer pool, int capacity)
	{
		this.pool = pool;
		this.head = this.tail = null;
		this.count = 0;
		
		// Prepare a pool of buffers.
		for (int i = 0; i < capacity; i++)
			this.put(new ByteBlock());
	}
	
	/**
	 * Decodes an obfuscated string literal.
	 */
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			
			switch (i % 5)
			{
				case 0: key = 12; break;
				case 1: key = 86; break;
				case 2: key = 23; break;
				case 3: key = 63; break;
				default: key = 114; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars);
	}
}
