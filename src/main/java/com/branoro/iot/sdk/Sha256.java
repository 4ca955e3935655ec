/*
 * Computes a SHA-256 digest of a byte array, all in memory. digest() sets the initial hash words
 * and runs ProcessSingleBlock on each full 64-byte block, read straight from the input. It then
 * does the same for one or two padding blocks built from the leftover bytes, and finally writes
 * the eight hash words out big-endian. The eight-int hash array is the state passed between the
 * two methods, and each block updates it in place. The small static functions are the bitwise
 * primitives the block step uses, and the trace methods do nothing.
 */
package com.branoro.iot.sdk;

public class Sha256 {
    // array of round constants
    public static int[] rc = new int[]{0x428a2f98,0x71374491,0xb5c0fbcf,0xe9b5dba5,0x3956c25b,0x59f111f1,0x923f82a4,0xab1c5ed5,
            0xd807aa98,0x12835b01,0x243185be,0x550c7dc3,0x72be5d74,0x80deb1fe,0x9bdc06a7,0xc19bf174,
            0xe49b69c1,0xefbe4786,0x0fc19dc6,0x240ca1cc,0x2de92c6f,0x4a7484aa,0x5cb0a9dc,0x76f988da,
            0x983e5152,0xa831c66d,0xb00327c8,0xbf597fc7,0xc6e00bf3,0xd5a79147,0x06ca6351,0x14292967,
            0x27b70a85,0x2e1b2138,0x4d2c6dfc,0x53380d13,0x650a7354,0x766a0abb,0x81c2c92e,0x92722c85,
            0xa2bfe8a1,0xa81a664b,0xc24b8b70,0xc76c51a3,0xd192e819,0xd6990624,0xf40e3585,0x106aa070,
            0x19a4c116,0x1e376c08,0x2748774c,0x34b0bcb5,0x391c0cb3,0x4ed8aa4a,0x5b9cca4f,0x682e6ff3,
            0x748f82ee,0x78a5636f,0x84c87814,0x8cc70208,0x90befffa,0xa4506ceb,0xbef9a3f7,0xc67178f2};

    // circular rotate right (32 bit)
    public static final int rotr (int x, int n) {
        // Uses >>> so no sign bits enter from the left; every caller passes an n between 2 and 25.
        return (x << (32-n)) | (x >>> n);
    }

    // circular shift right (32 bit)
    public static final int shr (int x, int n) {
        return (x >>> n);
    }

    // function ch (32 bit)
    public static final int ch (int x, int y, int z) {
        // Takes each bit from y where x has a 1 and from z where x has a 0.
        return (z ^ (x & (y ^ z)));
    }

    // function maj (32 bit)
    public static final int maj (int x, int y, int z) {
        // Each result bit is the value that at least two of the three inputs hold at that
        // position.
        return ((x & y) ^ (x & z) ^ (y & z));
    }

    // function bigsigma0 (32 bit)
    public static final int bigSigma0 (int x) {
        return (rotr(x, 2) ^ rotr (x, 13) ^ rotr (x, 22));
    }

    // function bigsigma1 (32 bit)
    public static final int bigSigma1 (int x) {
        return (rotr (x, 6) ^ rotr (x, 11) ^ rotr (x, 25));
    }

    // function smallsigma0 (32 bit)
    public static final int smallSigma0 (int x) {
        return (rotr (x, 7) ^ rotr (x, 18) ^ shr (x, 3));
    }

    // function smallsigma1 (32 bit)
    public static final int smallSigma1 (int x) {
        return (rotr (x, 17) ^ rotr (x, 19) ^ shr (x, 10));
    }

    /**
     * Full blocks are hashed straight from src; only the tail after them is copied, into the
     * padding buffer.
     */
    public static byte[] digest(byte[] src) {
        trace("src", src);
        // initial hash values
        int hash[] = new int[]{0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a,
                0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};

        // get the number of blocks
        int blockCnt = src.length / 64;
        // number of bytes left after the full blocks (a block is 512 bit == 64 byte)
        int bModLen = src.length % 64;
        // The padding must hold the tail, the 0x80 marker and an 8-byte length. A tail of 55 bytes
        // or fewer fits in one 64-byte block, and 56 to 63 bytes need two. For example, 3 bytes
        // give one padding block, 60 bytes give 128 bytes of padding, and 64 bytes give one extra
        // block that begins with 0x80.
        int finiBlockNum = (bModLen < 56) ? 64 : 128;

        // padding block(s): tail of src, 0x80 and the bit length
        byte[] cover_data = new byte[finiBlockNum];
        for (int fi = 0; fi < finiBlockNum; fi++) {
            cover_data[fi] = 0;
        }
        if (bModLen != 0) {
            for (int bi = 0; bi < bModLen; bi++) {
                cover_data[bi] = src[blockCnt * 64 + bi];
            }
        }
        // The marker goes right after the tail; when bModLen is 0 it is the first padding byte,
        // and the zero bytes between it and the length are the fill.
        cover_data[bModLen] = (byte) 0x80;
        // Only the low four bytes of the 8-byte big-endian bit length are written here, and the
        // four before them stay 0; for a 3-byte input, the last byte holds 24.
        cover_data[finiBlockNum - 4] = (byte) (((src.length * 8) & 0xff000000L) >> 24);
        cover_data[finiBlockNum - 3] = (byte) (((src.length * 8) & 0x00ff0000L) >> 16);
        cover_data[finiBlockNum - 2] = (byte) (((src.length * 8) & 0x0000ff00L) >> 8);
        cover_data[finiBlockNum - 1] = (byte) (((src.length * 8) & 0x000000ffL) >> 0);

        trace("tmp", src);
        trace("cover_data", cover_data);

        // computation
        int ls_offset = 0;
        // native blocks
        for (int i = 0; i < blockCnt; i++, ls_offset += 64) {
            // Each call folds one block into hash in place, so the blocks must be processed in
            // input order.
            ProcessSingleBlock(src, ls_offset, hash);
        }

        traceWords("h1", hash);

        // One or two padding blocks follow the full blocks and continue from the same hash state.
        int fBlockNum = finiBlockNum / 64;
        ls_offset = 0;
        for (int i = 0; i < fBlockNum; i++, ls_offset += 64) {
            ProcessSingleBlock(cover_data, ls_offset, hash);
        }
        // result is 256 bit
        byte[] tar = new byte[256 / 8];

        // Writes each word big-endian: i = 5 gives idx 1 and a shift of 16, so the second-highest
        // byte of hash[1].
        for (int i = 0; i < tar.length; i++) {
            int idx = i / 4;
            int ia = 3 - i % 4;
            tar[i] = (byte) ((hash[idx] >>> (ia * 8)) & 0xFF);
        }
        return tar;
    }

    // trace output is disabled
    public static void trace(String name, byte[] bb) {
    }

    // trace output is disabled
    public static void traceWords(String name, int[] bb) {
    }

    /**
     * Reads 64 bytes of block starting at ls_offset, so block must hold at least ls_offset + 64
     * bytes. It runs 64 rounds on a working copy, then adds the result into hash, which chains
     * this block onto the state left by all earlier blocks.
     */
    public static int ProcessSingleBlock(byte[] block, int ls_offset, int[] hash) {
        int wv[] = new int[64];	// messages schedule
        trace("msg", block);
        // native blocks
        for (int i = 0; i < 16; i++, ls_offset += 4) {
            // Builds big-endian words; the masks remove the sign bits that a negative byte spreads
            // when widened to int.
            wv[i] = (((block[ls_offset + 0] << 24) & 0xff000000) |
                    ((block[ls_offset + 1] << 16) & 0x00ff0000) |
                    ((block[ls_offset + 2] << 8) & 0x0000ff00) |
                    ((block[ls_offset + 3] << 0) & 0x000000ff));
        }

        // Expands the 16 message words to 64, each built from four earlier ones, so wv must be
        // filled in ascending order.
        for (int i = 16; i < 64; i++) {
            wv[i] = smallSigma1(wv[i - 2]) + wv[i - 7] + smallSigma0(wv[i - 15]) + wv[i - 16];
        }
        traceWords("w", wv);
        // copy hash vals to work vars
        int wk[] = new int[8];	// working variables
        // The working copy lets the rounds run without changing hash until all 64 are done.
        wk[0] = hash[0];
        wk[1] = hash[1];
        wk[2] = hash[2];
        wk[3] = hash[3];
        wk[4] = hash[4];
        wk[5] = hash[5];
        wk[6] = hash[6];
        wk[7] = hash[7];
        // compute
        for (int i = 0; i < 64; i++) {
            // Int addition wraps modulo 2^32, which is the arithmetic the rounds rely on.
            int t1 = wk[7] + bigSigma1(wk[4]) + ch(wk[4], wk[5], wk[6]) + rc[i] + wv[i];
            int t2 = bigSigma0(wk[0]) + maj(wk[0], wk[1], wk[2]);
            // The shift goes from wk[7] down to wk[0], so each slot takes its neighbour's old
            // value before that neighbour is overwritten.
            wk[7] = wk[6];
            wk[6] = wk[5];
            wk[5] = wk[4];
            wk[4] = wk[3] + t1;
            wk[3] = wk[2];
            wk[2] = wk[1];
            wk[1] = wk[0];
            wk[0] = t1 + t2;
        }
        // add the work vars back into the hash vals
        hash[0] += wk[0];
        hash[1] += wk[1];
        hash[2] += wk[2];
        hash[3] += wk[3];
        hash[4] += wk[4];
        hash[5] += wk[5];
        hash[6] += wk[6];
        hash[7] += wk[7];
        // Always 0; the real output is the updated hash array.
        return 0;
    }
}
