package com.syrovio.lanhuo.view.cropimage.dct;

/**
 * This class is for base DCT，encapsulates
 * the DCT constants
 */
public interface DCT {

    /**
     * C(k) is cos(k*pi/16), so C4 also equals 1/sqrt(2).
     */
    final static double C1 = 0.98078528;

    final static double C2 = 0.923879532;

    final static double C3 = 0.831469612;

    final static double C4 = 0.707106781;

    final static double C5 = 0.555570233;

    final static double C6 = 0.382683432;

    final static double C7 = 0.195090322;
}
