/*
 * Groups fixed-size working arrays for a block decoder, including six tables of 258 ints each, so
 * they are allocated once per state object. Only tt depends on the constructor argument.
 */
package unnamed;

public final class BZip2State {
   public final boolean[] inUse = new boolean[256];
   public final byte[] seqToUnseq = new byte[256];
   public final byte[] selectorsMtf = new byte[18002];
   public final byte[] selectorsMtfBuf = new byte[18002];
   public int[] selectors;
   public final int[] unzftab = new int[256];
   public final int[][] limit = new int[6][258];
   public final int[][] base = new int[6][258];
   public final int[][] perm = new int[6][258];
   public final int[] minLens = new int[6];
   public final int[] cftab = new int[257];
   public final char[] getAndMoveBuf = new char[256];
   public final char[][] tempCharArray2d = new char[6][258];
   public final byte[] ll8Buf = new byte[6];
   public final byte[] tt;

   public BZip2State(int blockSizeLevel) {
      // Level 9 gives 900000 bytes. The level is not range-checked: 0 yields an empty array, and a
      // negative level throws NegativeArraySizeException.
      this.tt = new byte[blockSizeLevel * 100000];
   }
}
