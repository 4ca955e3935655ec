/*
 * Runs an in-place radix-2 FFT on signed byte samples and reports where the spectrum peaks, as the
 * base-2 logarithm of the winning bin index rather than a frequency in hertz. dominantFrequency
 * copies 1024 samples and passes them to the variant that divides magnitudes by 100 and truncates
 * them. dominantFrequencyScaled copies 2048 samples and passes them to the variant that keeps
 * full-precision magnitudes. Both FFT variants overwrite the arrays they are given.
 */
package com.zenlavex.homemate.device.audio;

/**
 * @Description:简单的求主频  和音频频谱计算无关
 */

public class FftAnalyzer {
    //fft求声音频率
    public static double dominantFrequency(byte[] array) {

        // The input must hold at least 1024 bytes or the copy loop throws. Each signed byte
        // becomes one real sample from -128 to 127, with a zero imaginary part.
        double[] real = new double[1024];
        double[] imaginary = new double[1024];
        real[0] = array[0];// 直流分量
        imaginary[0] = 0.0;

        for (int i = 0; i < 1024; i++) {
            real[i] = array[i];
            imaginary[i] = 0.0f;
        }
        double peak=fftPeakLog2Scaled(real,imaginary,1024);
        return peak;
    }

    //fft求声音频率
    public static double dominantFrequencyScaled(byte[] array, double t100) {

        // The input must hold at least 2048 bytes, or the copy loop throws.
        double[] real = new double[2048];
        double[] imaginary = new double[2048];

        real[0] = array[0];// 直流分量
        imaginary[0] = 0.0;

        for (int i = 0; i < 2048; i++) {
            real[i] = array[i];
            imaginary[i] = 0.0f;
        }
        double peak = fftPeakLog2(real, imaginary, 2048);
        return peak;
    }

    /**
     * 基2
     */
    public static double fftPeakLog2(double[] RealNumber, double[] ImagNumber, int N) {
        // Gives the stage count, which is 10 for N = 1024. N must be a power of two for the
        // indexing below to stay in range. It must also be at least 1024, because the magnitude
        // scan reads bins 0 to 1023.
        int FFT_Poww = (int) (Math.log(N) / Math.log(2));
        int nFFTCtr, nFFTCtrBtwGroups, nFFTBflyInGroup, nFFTPoints;
        double rFFTAngle, rFFTCos, rFFTSin;
        double itemp, rTmp, iProduct;

        // Bit-reversal reordering: nFFTCtr walks the indices in reversed-bit order, and each pair
        // is swapped once, only when i is below its partner. For N = 8 this swaps 1 with 4 and 3
        // with 6.
        nFFTPoints = N / 2;
        nFFTCtr = nFFTPoints;
        for (int i = 1; i <= N - 2; i++) {
            if (i < nFFTCtr) {
                rTmp = RealNumber[nFFTCtr];
                itemp = ImagNumber[nFFTCtr];
                RealNumber[nFFTCtr] = RealNumber[i];
                ImagNumber[nFFTCtr] = ImagNumber[i];
                RealNumber[i] = rTmp;
                ImagNumber[i] = itemp;
            }
            nFFTCtrBtwGroups = nFFTPoints;
            while (nFFTCtrBtwGroups <= nFFTCtr) {
                nFFTCtr -= nFFTCtrBtwGroups;
                nFFTCtrBtwGroups /= 2;
            }
            nFFTCtr += nFFTCtrBtwGroups;
        }
        // At stage i, groups span 2^i points, and each butterfly combines entries half a group
        // apart using the twiddle (rTmp, itemp). The twiddle starts at 1 and is rotated by minus
        // pi over the half-group size after each j.
        for (int i = 1; i <= FFT_Poww; i++) {
            nFFTPoints = (int) Math.pow(2, i);
            nFFTBflyInGroup = nFFTPoints / 2;
            rFFTAngle = 3.141592653589793 / nFFTBflyInGroup;
            rFFTCos = Math.cos(rFFTAngle);
            rFFTSin = -Math.sin(rFFTAngle);
            rTmp = 1.0;  //旋转因子实部
            itemp = 0.0; //旋转因子虚部
            for (int j = 1; j <= nFFTBflyInGroup; j++) {
                nFFTCtr = j - 1;
                nFFTCtrBtwGroups = nFFTCtr + nFFTBflyInGroup;
                while (nFFTCtr <= N - 1) {
                    rFFTAngle = RealNumber[nFFTCtrBtwGroups] * rTmp
                            - ImagNumber[nFFTCtrBtwGroups] * itemp;
                    iProduct = RealNumber[nFFTCtrBtwGroups] * itemp + ImagNumber[nFFTCtrBtwGroups]
                            * rTmp;
                    RealNumber[nFFTCtrBtwGroups] = RealNumber[nFFTCtr] - rFFTAngle;
                    ImagNumber[nFFTCtrBtwGroups] = ImagNumber[nFFTCtr] - iProduct;
                    RealNumber[nFFTCtr] += rFFTAngle;
                    ImagNumber[nFFTCtr] += iProduct;
                    nFFTCtr += nFFTPoints;
                    nFFTCtrBtwGroups += nFFTPoints;
                }
                // Advances the twiddle by complex multiplication with (cos, -sin). rFFTAngle is
                // reused to hold the old real part, so the imaginary update can use it.
                rTmp = rFFTCos * (rFFTAngle = rTmp) - rFFTSin * itemp;
                itemp = rFFTSin * rFFTAngle + rFFTCos * itemp;
            }
        }
        // Magnitudes are scaled by 2/2048 and the DC bin is halved. The uniform scale does not
        // move the peak; only the halving changes whether bin 0 wins. Ties keep the lower index
        // because the test is strict.
        double[] afa = new double[1024];
        int max = 0;
        for (int i = 0; i < afa.length; i++) {
            afa[i] = Math.hypot(RealNumber[i], ImagNumber[i]);
            afa[i] = (2 * afa[i]) / 2048;
            if (i == 0) {
                afa[i] = afa[i] / 2;
            }
            if (afa[i] > afa[max]){
                max=i;
            }
        }
        // When bin 0 is the peak, this returns 0 instead of taking log of 0. Bin 1 also gives 0,
        // and a peak at bin 256 gives 8.0.
        if (max == 0) {
            return 0;
        }
        return (Math.log(max) / Math.log(2));
    }

    /**返回频谱幅值最大处下标的以2为底的对数
     * 基2
     */
    public static double fftPeakLog2Scaled(double[] RealNumber, double[] ImagNumber, int N) {
        int FFT_Poww = (int) (Math.log(N) / Math.log(2));
        int nFFTCtr, nFFTCtrBtwGroups, nFFTBflyInGroup, nFFTPoints;
        double rFFTAngle, rFFTCos, rFFTSin;
        double itemp, rTmp, iProduct;

        nFFTPoints = N / 2;
        nFFTCtr = nFFTPoints;
        for (int i = 1; i <= N - 2; i++) {
            if (i < nFFTCtr) {
                rTmp = RealNumber[nFFTCtr];
                itemp = ImagNumber[nFFTCtr];
                RealNumber[nFFTCtr] = RealNumber[i];
                ImagNumber[nFFTCtr] = ImagNumber[i];
                RealNumber[i] = rTmp;
                ImagNumber[i] = itemp;
            }
            nFFTCtrBtwGroups = nFFTPoints;
            while (nFFTCtrBtwGroups <= nFFTCtr) {
                nFFTCtr -= nFFTCtrBtwGroups;
                nFFTCtrBtwGroups /= 2;
            }
            nFFTCtr += nFFTCtrBtwGroups;
        }
        for (int i = 1; i <= FFT_Poww; i++) {
            nFFTPoints = (int) Math.pow(2, i);
            nFFTBflyInGroup = nFFTPoints / 2;
            rFFTAngle = 3.141592653589793 / nFFTBflyInGroup;
            rFFTCos = Math.cos(rFFTAngle);
            rFFTSin = -Math.sin(rFFTAngle);
            rTmp = 1.0;  //旋转因子实部
            itemp = 0.0; //旋转因子虚部
            for (int j = 1; j <= nFFTBflyInGroup; j++) {
                nFFTCtr = j - 1;
                nFFTCtrBtwGroups = nFFTCtr + nFFTBflyInGroup;
                while (nFFTCtr <= N - 1) {
                    rFFTAngle = RealNumber[nFFTCtrBtwGroups] * rTmp
                            - ImagNumber[nFFTCtrBtwGroups] * itemp;
                    iProduct = RealNumber[nFFTCtrBtwGroups] * itemp + ImagNumber[nFFTCtrBtwGroups]
                            * rTmp;
                    RealNumber[nFFTCtrBtwGroups] = RealNumber[nFFTCtr] - rFFTAngle;
                    ImagNumber[nFFTCtrBtwGroups] = ImagNumber[nFFTCtr] - iProduct;
                    RealNumber[nFFTCtr] += rFFTAngle;
                    ImagNumber[nFFTCtr] += iProduct;
                    nFFTCtr += nFFTPoints;
                    nFFTCtrBtwGroups += nFFTPoints;
                }
                rTmp = rFFTCos * (rFFTAngle = rTmp) - rFFTSin * itemp;
                itemp = rFFTSin * rFFTAngle + rFFTCos * itemp;
            }
        }
        double[] afa = new double[1024];
        int max = 0;
        for (int i = 0; i < afa.length; i++) {
            afa[i] = Math.hypot(RealNumber[i], ImagNumber[i]);
            // Dividing by 100 and then truncating to int merges close magnitudes. For example, 250
            // and 260 become 5.0 and 5.2, which both truncate to 5, so the lower bin wins the tie.
            afa[i] = (2 * afa[i]) / 100;
            if (i == 0) {
                afa[i] = afa[i] / 2;
            }
            afa[i] = (int)afa[i];
            if (afa[i] > afa[max]){
                max=i;
            }
        }
        if (max == 0) {
            return 0;
        } else {
            return (Math.log(max) / Math.log(2));
        }
    }
}
