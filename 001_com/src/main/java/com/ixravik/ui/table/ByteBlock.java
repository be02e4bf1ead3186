package com.ixravik.ui.table;

/**
 * Implements a single chunk of data.
 *
 */
public class ByteBlock
{
   private static final int BLOCK_SIZE = 0x800;
   byte[] data = null;
   int used = 0;
   
   /* Point to the next block in the list */
   ByteBlock next = null;

   /** 
    * Initialise the ByteBlock with an empty data buffer.
    */
   public ByteBlock()
   {
      this.data = new byte[BLOCK_SIZE];
   }
}
