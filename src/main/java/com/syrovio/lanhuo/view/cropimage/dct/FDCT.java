/*
 * Computes a two-dimensional forward DCT of an 8x8 block of doubles using the constants C1 to C7
 * inherited from DCT. fDctTransform copies the input, runs an 8-point transform over each row in
 * place, then over each column of those row results, and returns the copy. Each 8-point pass folds
 * mirrored pairs into sums and differences, and the sums give the even-indexed outputs while the
 * differences give the odd ones.
 */
package com.syrovio.lanhuo.view.cropimage.dct;

/**
 * This class is forward DCT algorithm
 */
public class FDCT implements DCT {

    /**
     * Forward 2D DCT of an 8x8 block, rows first, then columns
     */
    public static double[][] fDctTransform(double[][] ablk) {
        double tmp0;
        double tmp1;
        double tmp2;
        double tmp3;
        double tmp4;
        double tmp5;
        double tmp6;
        double tmp7;
        double tmp10;
        double tmp11;
        double tmp12;
        double tmp13;
        // work on a copy so the input block stays unchanged
        double blk[][] = new double[8][8];

        // The input must be at least 8x8, or an ArrayIndexOutOfBoundsException is thrown; only the
        // top-left 8x8 is read.
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                blk[row][col] = ablk[row][col];
            }
        }

        // All eight values of row k are read into the tmp variables before any write, so
        // overwriting the row in place does not disturb later reads.
        for (int k = 0; k <= 7; k++) {
            tmp0 = blk[k][0] + blk[k][7];
            tmp1 = blk[k][1] + blk[k][6];
            tmp2 = blk[k][2] + blk[k][5];
            tmp3 = blk[k][3] + blk[k][4];
            tmp10 = tmp0 + tmp3;
            tmp11 = tmp1 + tmp2;

            tmp4 = blk[k][0] - blk[k][7];
            tmp5 = blk[k][1] - blk[k][6];
            tmp6 = blk[k][2] - blk[k][5];
            tmp7 = blk[k][3] - blk[k][4];
            tmp13 = tmp0 - tmp3;
            tmp12 = tmp1 - tmp2;

            // For a block of all 1s, each row gives tmp0 to tmp3 = 2 and tmp10 = tmp11 = 4, so
            // blk[k][0] = 0.5*C4*8 ≈ 2.828, and since every difference and tmp12/tmp13 is 0, the
            // other seven outputs are 0.
            blk[k][0] = 0.5 * (C4 * (tmp10 + tmp11));
            blk[k][1] = 0.5 * (C1 * tmp4 + C3 * tmp5 + C5 * tmp6 + C7 * tmp7);
            blk[k][2] = 0.5 * (C2 * tmp13 + C6 * tmp12);
            blk[k][3] = 0.5 * (C3 * tmp4 - C7 * tmp5 - C1 * tmp6 - C5 * tmp7);
            blk[k][4] = 0.5 * (C4 * (tmp10 - tmp11));
            blk[k][5] = 0.5 * (C5 * tmp4 - C1 * tmp5 + C7 * tmp6 + C3 * tmp7);
            blk[k][6] = 0.5 * (C6 * tmp13 - C2 * tmp12);
            blk[k][7] = 0.5 * (C7 * tmp4 - C5 * tmp5 + C3 * tmp6 - C1 * tmp7);
        }

        // The column pass must follow the row pass; in the all-1s example only column 0 is
        // non-zero, and blk[0][0] becomes 0.5*C4*(8*2.828) ≈ 8.0 with every other entry 0.
        for (int k = 0; k <= 7; k++) {
            tmp0 = blk[0][k] + blk[7][k];
            tmp1 = blk[1][k] + blk[6][k];
            tmp2 = blk[2][k] + blk[5][k];
            tmp3 = blk[3][k] + blk[4][k];
            tmp10 = tmp0 + tmp3;
            tmp11 = tmp1 + tmp2;

            tmp4 = blk[0][k] - blk[7][k];
            tmp5 = blk[1][k] - blk[6][k];
            tmp6 = blk[2][k] - blk[5][k];
            tmp7 = blk[3][k] - blk[4][k];
            tmp13 = tmp0 - tmp3;
            tmp12 = tmp1 - tmp2;

            blk[0][k] = 0.5 * (C4 * (tmp10 + tmp11));
            blk[1][k] = 0.5 * (C1 * tmp4 + C3 * tmp5 + C5 * tmp6 + C7 * tmp7);
            blk[2][k] = 0.5 * (C2 * tmp13 + C6 * tmp12);
            blk[3][k] = 0.5 * (C3 * tmp4 - C7 * tmp5 - C1 * tmp6 - C5 * tmp7);
            blk[4][k] = 0.5 * (C4 * (tmp10 - tmp11));
            blk[5][k] = 0.5 * (C5 * tmp4 - C1 * tmp5 + C7 * tmp6 + C3 * tmp7);
            blk[6][k] = 0.5 * (C6 * tmp13 - C2 * tmp12);
            blk[7][k] = 0.5 * (C7 * tmp4 - C5 * tmp5 + C3 * tmp6 - C1 * tmp7);
        }
        // A new array is allocated on each call, so results from separate calls never share
        // storage.
        return blk;
    }

}
