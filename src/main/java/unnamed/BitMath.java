/*
 * Bit helpers for integer arithmetic: leading-zero counts found by halving search, and right
 * shifts that either fold the dropped bits into the lowest bit or round to nearest even.
 */
package unnamed;

final class BitMath {

	private static int numberOfLeadingZeros(int x) {
        int n = 0;
        if (x <= 0) return (x==0 ? 32 : 0);
        if ((x & 0xFFFF0000) == 0) {n += 16; x <<= 16;}
        if ((x & 0xFF000000) == 0) {n +=  8; x <<=  8;}
        if ((x & 0xF0000000) == 0) {n +=  4; x <<=  4;}
        if ((x & 0xC0000000) == 0) {n +=  2; x <<=  2;}
        if ((x & 0x80000000) == 0) {n +=  1;}
        return n;
    }

    static int numberOfLeadingZeros(long x) {
        int w = numberOfLeadingZeros((int) (x >> 32));
        // The low half counts only when the high half is all zero.
        return (w == 32 ? 32 + numberOfLeadingZeros((int) x) : w);
    }

    // Shifts right; any bits shifted out are kept as a set lowest bit
    static long shiftRightJam(long a, int count) {
       return	 (count < 64) ?
                 ((count == 0 || (a << (64 - count)) == 0) ? a >>> count : (a >>> count) | 1)
                 : (a != 0 ? 1 : 0);

    }

    // Shifts right, rounding to nearest with ties to even
    static long shiftRightJamRound(long a, int count) {
		long b;
		if ( count > 64 ) return 0;
		if ( count == 0 ) return a;
		if(count==64){
		 b=a;
		 a=0;
		} else {
		 b=a<<(64-count);
		 a=a>>>count; 
		}
		// b holds the dropped bits at the top, so a negative b means the remainder is at least
		// half; exactly half (b equal to MIN_VALUE) rounds up only when a is odd: 6 shifted by 2
		// gives 1 and rounds to 2, while 10 gives 2 and stays.
		return ((b < 0 & !((b == Long.MIN_VALUE) & ((a & 1) == 0)))? a+1 : a); 
  	}
    
}
