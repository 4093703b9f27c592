/*
 * Decodes a byte array of base-64 text into raw bytes, or throws IllegalArgumentException if the
 * input is malformed. decode creates a Decoder, which holds a lookup table chosen from the flags
 * plus an output buffer, and runs a character-by-character state machine over the whole input in a
 * single call. The state machine takes a fast path that decodes four characters at a time and
 * drops to per-character handling when it meets a skippable byte, a padding marker or an invalid
 * byte. When input ends, any unfinished group is flushed, and the buffer is trimmed to the number
 * of bytes actually written.
 */
package app.shop;

import java.util.Arrays;

public class Base64Decoder {
    /**
     * Decodes the whole input in one call. Flags are only used to pick the lookup table, through
     * the Decoder constructor. Empty input produces a zero-length buffer and state 0, so that same
     * empty array is returned.
     */
    public static byte[] decode(byte[] input, int flags) {
        // Every exit from the labelled block sets this flag, and it alone decides between
        // returning bytes and throwing.
        boolean result;
        int len = input.length;
        // Sizes the buffer for the largest possible output, three bytes per four input bytes; for
        // example, 8 input bytes give a 6-byte buffer. Bytes that are skipped or are padding only
        // make the real output smaller.
        Decoder decoder = new Decoder(flags, new byte[((len * 3) / 4)]);
        // decoder and decoder2 are the same object, so state written through decoder2 is what the
        // return step reads through decoder.
        Decoder decoder2 = decoder;
        if (decoder2.state == 6) {
            result = false;
        } else {
            // Index of the next input byte to read; both the fast path and the per-character path
            // advance it.
            int i = 0;
            len += 0;
            // state counts the characters read of the current group of four;
            // 4 and 5 follow '=' padding, 6 marks an error
            int state = decoder2.state;
            // Bits gathered so far for the current group, six bits per character read.
            int value = decoder2.value;
            // Count of bytes written so far, which is also the index of the next free slot in
            // output.
            int outputSize = 0;
            byte[] output = decoder2.output;
            int[] alphabet = decoder2.decodeTable;
            // Every error path does "break decoding" with result false, which skips the final
            // write-back of state and length.
            decoding:
            {
                while (i < len) {
                    // The fast path runs only at a group boundary, because it assumes the next
                    // four bytes start a new group.
                    if (state == 0) {
                        // fast path for whole groups of four valid characters
                        while (i + 4 <= len) {
                            // Combines four 6-bit values into 24 bits. Any negative table entry
                            // keeps the OR negative, so one test catches a skippable, padding or
                            // invalid byte. For example, entries 0, 16, 0, 1 give 0x010001, which
                            // is written as the bytes 0x01, 0x00, 0x01.
                            value = (((alphabet[input[i] & 255] << 18) | (alphabet[input[i + 1] & 255] << 12)) | (alphabet[input[i + 2] & 255] << 6)) | alphabet[input[i + 3] & 255];
                            // i has not advanced, so the per-character path below re-reads these
                            // same four bytes one by one.
                            if (value < 0) {
                                break;
                            }
                            output[outputSize + 2] = (byte) value;
                            output[outputSize + 1] = (byte) (value >> 8);
                            output[outputSize] = (byte) (value >> 16);
                            outputSize += 3;
                            i += 4;
                        }
                        // All input was used up in whole groups, so the loop ends with state still
                        // 0.
                        if (i >= len) {
                            break;
                        }
                    }
                    // Masking with 255 turns a signed byte into a table index from 0 to 255.
                    int nextByte = input[i] & 255;
                    int d = alphabet[nextByte];
                    i++;
                    // Each case consumes one character; state is how many characters of the
                    // current group have been read, or a padding state.
                    switch (state) {
                        case 0:
                            if (d < 0) {
                                // A byte whose entry is -1 is ignored in every state and does not
                                // move the state forward.
                                if (d == -1) {
                                    break;
                                }
                                // Any other negative entry, including the padding marker -2, is an
                                // error as the first or second character of a group.
                                decoder2.state = 6;
                                result = false;
                                break decoding;
                            }
                            value = d;
                            state++;
                            break;
                        case 1:
                            if (d < 0) {
                                if (d == -1) {
                                    break;
                                }
                                decoder2.state = 6;
                                result = false;
                                break decoding;
                            }
                            // After two characters, value holds 12 bits.
                            d |= value << 6;
                            state++;
                            value = d;
                            break;
                        case 2:
                            if (d < 0) {
                                if (d == -2) {
                                    // Padding after two characters: of the 12 bits held, the top 8
                                    // form the one output byte, and the 4 low bits are discarded
                                    // by the shift.
                                    output[outputSize++] = (byte) (value >> 4);
                                    // State 4 demands a second padding marker before anything
                                    // other than skippable bytes.
                                    state = 4;
                                    break;
                                } else if (d == -1) {
                                    break;
                                } else {
                                    decoder2.state = 6;
                                    result = false;
                                    break decoding;
                                }
                            }
                            // After three characters, value holds 18 bits.
                            value = (d | (value << 6));
                            state++;
                            break;
                        case 3:
                            if (d < 0) {
                                if (d == -2) {
                                    // Padding after three characters: the top 16 of the 18 bits
                                    // form two bytes, taken with shifts of 10 and 2.
                                    output[outputSize + 1] = (byte) (value >> 2);
                                    output[outputSize] = (byte) (value >> 10);
                                    outputSize += 2;
                                    // State 5 ends the data; from here only bytes with entry -1
                                    // are accepted.
                                    state = 5;
                                    break;
                                } else if (d == -1) {
                                    break;
                                } else {
                                    decoder2.state = 6;
                                    result = false;
                                    break decoding;
                                }
                            }
                            // The fourth character completes 24 bits, which are written as three
                            // bytes, high byte first in the output.
                            value = (d | (value << 6));
                            output[outputSize + 2] = (byte) value;
                            output[outputSize + 1] = (byte) (value >> 8);
                            output[outputSize] = (byte) (value >> 16);
                            outputSize += 3;
                            state = 0;
                            break;
                        // A second padding marker moves on to state 5; any byte that is neither a
                        // marker nor skippable is an error.
                        case 4:
                            if (d == -2) {
                                state++;
                                break;
                            } else if (d == -1) {
                                break;
                            } else {
                                decoder2.state = 6;
                                result = false;
                                break decoding;
                            }
                        case 5:
                            // After the final padding, every further byte must be skippable.
                            if (d != -1) {
                                decoder2.state = 6;
                                result = false;
                                break decoding;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Input has run out; an unfinished group decides whether trailing bytes are
                // flushed or the input is rejected.
                switch (state) {
                    case 1:
                        // A single leftover character holds only 6 bits, which is not enough for a
                        // byte.
                        decoder2.state = 6;
                        result = false;
                        break decoding;
                    case 2:
                        // Two unpadded characters at the end still yield one byte, the top 8 of
                        // their 12 bits.
                        output[outputSize++] = (byte) (value >> 4);
                        break;
                    case 3:
                        // Three unpadded characters yield two bytes from their 18 bits, written in
                        // order with shifts of 10 and then 2.
                        output[outputSize++] = (byte) (value >> 10);
                        output[outputSize++] = (byte) (value >> 2);
                        break;
                    case 4:
                        // Only one padding marker arrived where two were needed.
                        decoder2.state = 6;
                        result = false;
                        break decoding;
                    default:
                        break;
                }
                // States 0 and 5 fall through unchanged as valid endings, and the final state and
                // length are stored on the decoder.
                decoder2.state = state;
                decoder2.outputLength = outputSize;
                result = true;
            }
        }
        if (result) {
            // Returns the buffer as it is when it is exactly full, and otherwise a trimmed copy.
            // For example, 8 characters ending in two padding markers write 3 + 1 = 4 bytes into a
            // 6-byte buffer, so a 4-byte copy is returned.
            return decoder.output.length == decoder.outputLength ? decoder.output : Arrays.copyOf(decoder.output, decoder.outputLength);
        } else {
            // Every error path reaches this point, so callers see a single exception type for
            // malformed input.
            throw new IllegalArgumentException("bad base-64");
        }
    }

    /**
     * Base holding the output buffer and how many bytes of it are valid; decode reads both after
     * decoding.
     */
    abstract static class Coder {
        public byte[] output;
        /**
         * Number of bytes written into output, which can be fewer than output.length.
         */
        public int outputLength;

        Coder() {
        }
    }

    /**
     * Holds the chosen lookup table together with the state-machine position and the bits gathered
     * between steps.
     */
    static final class Decoder extends Coder {
        /**
         * Maps every unsigned byte value to a 6-bit value from 0 to 63, to -1 for a byte that
         * decode skips, or to -2 for the padding marker.
         */
        private static final int[] DECODE_4;
        /**
         * Same layout as DECODE_4, differing in which byte values map to 62 and 63.
         */
        private static final int[] DECODE_5;
        /**
         * Table used by this decoder, fixed at construction by the flags.
         */
        final int[] decodeTable;
        /**
         * Same numbering as the local state in decode, with 6 meaning an error was found.
         */
        int state;
        /**
         * Partial bits of the group being decoded, carried between characters.
         */
        int value;

        static {
            // Both tables are filled once, when the class loads, and shared by every Decoder
            // instance.
            int[] table = new int[256];
            table[0] = -1;
            table[1] = -1;
            table[2] = -1;
            table[3] = -1;
            table[4] = -1;
            table[5] = -1;
            table[6] = -1;
            table[7] = -1;
            table[8] = -1;
            table[9] = -1;
            table[10] = -1;
            table[11] = -1;
            table[12] = -1;
            table[13] = -1;
            table[14] = -1;
            table[15] = -1;
            table[16] = -1;
            table[17] = -1;
            table[18] = -1;
            table[19] = -1;
            table[20] = -1;
            table[21] = -1;
            table[22] = -1;
            table[23] = -1;
            table[24] = -1;
            table[25] = -1;
            table[26] = -1;
            table[27] = -1;
            table[28] = -1;
            table[29] = -1;
            table[30] = -1;
            table[31] = -1;
            table[32] = -1;
            table[33] = -1;
            table[34] = -1;
            table[35] = -1;
            table[36] = -1;
            table[37] = -1;
            table[38] = -1;
            table[39] = -1;
            table[40] = -1;
            table[41] = -1;
            table[42] = -1;
            table[43] = 62;
            table[44] = -1;
            table[45] = -1;
            table[46] = -1;
            table[47] = 63;
            table[48] = 52;
            table[49] = 53;
            table[50] = 54;
            table[51] = 55;
            table[52] = 56;
            table[53] = 57;
            table[54] = 58;
            table[55] = 59;
            table[56] = 60;
            table[57] = 61;
            table[58] = -1;
            table[59] = -1;
            table[60] = -1;
            table[61] = -2;
            table[62] = -1;
            table[63] = -1;
            table[64] = -1;
            table[66] = 1;
            table[67] = 2;
            table[68] = 3;
            table[69] = 4;
            table[70] = 5;
            table[71] = 6;
            table[72] = 7;
            table[73] = 8;
            table[74] = 9;
            table[75] = 10;
            table[76] = 11;
            table[77] = 12;
            table[78] = 13;
            table[79] = 14;
            table[80] = 15;
            table[81] = 16;
            table[82] = 17;
            table[83] = 18;
            table[84] = 19;
            table[85] = 20;
            table[86] = 21;
            table[87] = 22;
            table[88] = 23;
            table[89] = 24;
            table[90] = 25;
            table[91] = -1;
            table[92] = -1;
            table[93] = -1;
            table[94] = -1;
            table[95] = -1;
            table[96] = -1;
            table[97] = 26;
            table[98] = 27;
            table[99] = 28;
            table[100] = 29;
            table[101] = 30;
            table[102] = 31;
            table[103] = 32;
            table[104] = 33;
            table[105] = 34;
            table[106] = 35;
            table[107] = 36;
            table[108] = 37;
            table[109] = 38;
            table[110] = 39;
            table[111] = 40;
            table[112] = 41;
            table[113] = 42;
            table[114] = 43;
            table[115] = 44;
            table[116] = 45;
            table[117] = 46;
            table[118] = 47;
            table[119] = 48;
            table[120] = 49;
            table[121] = 50;
            table[122] = 51;
            table[123] = -1;
            table[124] = -1;
            table[125] = -1;
            table[126] = -1;
            table[127] = -1;
            table[128] = -1;
            table[129] = -1;
            table[130] = -1;
            table[131] = -1;
            table[132] = -1;
            table[133] = -1;
            table[134] = -1;
            table[135] = -1;
            table[136] = -1;
            table[137] = -1;
            table[138] = -1;
            table[139] = -1;
            table[140] = -1;
            table[141] = -1;
            table[142] = -1;
            table[143] = -1;
            table[144] = -1;
            table[145] = -1;
            table[146] = -1;
            table[147] = -1;
            table[148] = -1;
            table[149] = -1;
            table[150] = -1;
            table[151] = -1;
            table[152] = -1;
            table[153] = -1;
            table[154] = -1;
            table[155] = -1;
            table[156] = -1;
            table[157] = -1;
            table[158] = -1;
            table[159] = -1;
            table[160] = -1;
            table[161] = -1;
            table[162] = -1;
            table[163] = -1;
            table[164] = -1;
            table[165] = -1;
            table[166] = -1;
            table[167] = -1;
            table[168] = -1;
            table[169] = -1;
            table[170] = -1;
            table[171] = -1;
            table[172] = -1;
            table[173] = -1;
            table[174] = -1;
            table[175] = -1;
            table[176] = -1;
            table[177] = -1;
            table[178] = -1;
            table[179] = -1;
            table[180] = -1;
            table[181] = -1;
            table[182] = -1;
            table[183] = -1;
            table[184] = -1;
            table[185] = -1;
            table[186] = -1;
            table[187] = -1;
            table[188] = -1;
            table[189] = -1;
            table[190] = -1;
            table[191] = -1;
            table[192] = -1;
            table[193] = -1;
            table[194] = -1;
            table[195] = -1;
            table[196] = -1;
            table[197] = -1;
            table[198] = -1;
            table[199] = -1;
            table[200] = -1;
            table[201] = -1;
            table[202] = -1;
            table[203] = -1;
            table[204] = -1;
            table[205] = -1;
            table[206] = -1;
            table[207] = -1;
            table[208] = -1;
            table[209] = -1;
            table[210] = -1;
            table[211] = -1;
            table[212] = -1;
            table[213] = -1;
            table[214] = -1;
            table[215] = -1;
            table[216] = -1;
            table[217] = -1;
            table[218] = -1;
            table[219] = -1;
            table[220] = -1;
            table[221] = -1;
            table[222] = -1;
            table[223] = -1;
            table[224] = -1;
            table[225] = -1;
            table[226] = -1;
            table[227] = -1;
            table[228] = -1;
            table[229] = -1;
            table[230] = -1;
            table[231] = -1;
            table[232] = -1;
            table[233] = -1;
            table[234] = -1;
            table[235] = -1;
            table[236] = -1;
            table[237] = -1;
            table[238] = -1;
            table[239] = -1;
            table[240] = -1;
            table[241] = -1;
            table[242] = -1;
            table[243] = -1;
            table[244] = -1;
            table[245] = -1;
            table[246] = -1;
            table[247] = -1;
            table[248] = -1;
            table[249] = -1;
            table[250] = -1;
            table[251] = -1;
            table[252] = -1;
            table[253] = -1;
            table[254] = -1;
            table[255] = -1;
            DECODE_4 = table;
            table = new int[256];
            table[0] = -1;
            table[1] = -1;
            table[2] = -1;
            table[3] = -1;
            table[4] = -1;
            table[5] = -1;
            table[6] = -1;
            table[7] = -1;
            table[8] = -1;
            table[9] = -1;
            table[10] = -1;
            table[11] = -1;
            table[12] = -1;
            table[13] = -1;
            table[14] = -1;
            table[15] = -1;
            table[16] = -1;
            table[17] = -1;
            table[18] = -1;
            table[19] = -1;
            table[20] = -1;
            table[21] = -1;
            table[22] = -1;
            table[23] = -1;
            table[24] = -1;
            table[25] = -1;
            table[26] = -1;
            table[27] = -1;
            table[28] = -1;
            table[29] = -1;
            table[30] = -1;
            table[31] = -1;
            table[32] = -1;
            table[33] = -1;
            table[34] = -1;
            table[35] = -1;
            table[36] = -1;
            table[37] = -1;
            table[38] = -1;
            table[39] = -1;
            table[40] = -1;
            table[41] = -1;
            table[42] = -1;
            table[43] = -1;
            table[44] = -1;
            table[45] = 62;
            table[46] = -1;
            table[47] = -1;
            table[48] = 52;
            table[49] = 53;
            table[50] = 54;
            table[51] = 55;
            table[52] = 56;
            table[53] = 57;
            table[54] = 58;
            table[55] = 59;
            table[56] = 60;
            table[57] = 61;
            table[58] = -1;
            table[59] = -1;
            table[60] = -1;
            table[61] = -2;
            table[62] = -1;
            table[63] = -1;
            table[64] = -1;
            table[66] = 1;
            table[67] = 2;
            table[68] = 3;
            table[69] = 4;
            table[70] = 5;
            table[71] = 6;
            table[72] = 7;
            table[73] = 8;
            table[74] = 9;
            table[75] = 10;
            table[76] = 11;
            table[77] = 12;
            table[78] = 13;
            table[79] = 14;
            table[80] = 15;
            table[81] = 16;
            table[82] = 17;
            table[83] = 18;
            table[84] = 19;
            table[85] = 20;
            table[86] = 21;
            table[87] = 22;
            table[88] = 23;
            table[89] = 24;
            table[90] = 25;
            table[91] = -1;
            table[92] = -1;
            table[93] = -1;
            table[94] = -1;
            table[95] = 63;
            table[96] = -1;
            table[97] = 26;
            table[98] = 27;
            table[99] = 28;
            table[100] = 29;
            table[101] = 30;
            table[102] = 31;
            table[103] = 32;
            table[104] = 33;
            table[105] = 34;
            table[106] = 35;
            table[107] = 36;
            table[108] = 37;
            table[109] = 38;
            table[110] = 39;
            table[111] = 40;
            table[112] = 41;
            table[113] = 42;
            table[114] = 43;
            table[115] = 44;
            table[116] = 45;
            table[117] = 46;
            table[118] = 47;
            table[119] = 48;
            table[120] = 49;
            table[121] = 50;
            table[122] = 51;
            table[123] = -1;
            table[124] = -1;
            table[125] = -1;
            table[126] = -1;
            table[127] = -1;
            table[128] = -1;
            table[129] = -1;
            table[130] = -1;
            table[131] = -1;
            table[132] = -1;
            table[133] = -1;
            table[134] = -1;
            table[135] = -1;
            table[136] = -1;
            table[137] = -1;
            table[138] = -1;
            table[139] = -1;
            table[140] = -1;
            table[141] = -1;
            table[142] = -1;
            table[143] = -1;
            table[144] = -1;
            table[145] = -1;
            table[146] = -1;
            table[147] = -1;
            table[148] = -1;
            table[149] = -1;
            table[150] = -1;
            table[151] = -1;
            table[152] = -1;
            table[153] = -1;
            table[154] = -1;
            table[155] = -1;
            table[156] = -1;
            table[157] = -1;
            table[158] = -1;
            table[159] = -1;
            table[160] = -1;
            table[161] = -1;
            table[162] = -1;
            table[163] = -1;
            table[164] = -1;
            table[165] = -1;
            table[166] = -1;
            table[167] = -1;
            table[168] = -1;
            table[169] = -1;
            table[170] = -1;
            table[171] = -1;
            table[172] = -1;
            table[173] = -1;
            table[174] = -1;
            table[175] = -1;
            table[176] = -1;
            table[177] = -1;
            table[178] = -1;
            table[179] = -1;
            table[180] = -1;
            table[181] = -1;
            table[182] = -1;
            table[183] = -1;
            table[184] = -1;
            table[185] = -1;
            table[186] = -1;
            table[187] = -1;
            table[188] = -1;
            table[189] = -1;
            table[190] = -1;
            table[191] = -1;
            table[192] = -1;
            table[193] = -1;
            table[194] = -1;
            table[195] = -1;
            table[196] = -1;
            table[197] = -1;
            table[198] = -1;
            table[199] = -1;
            table[200] = -1;
            table[201] = -1;
            table[202] = -1;
            table[203] = -1;
            table[204] = -1;
            table[205] = -1;
            table[206] = -1;
            table[207] = -1;
            table[208] = -1;
            table[209] = -1;
            table[210] = -1;
            table[211] = -1;
            table[212] = -1;
            table[213] = -1;
            table[214] = -1;
            table[215] = -1;
            table[216] = -1;
            table[217] = -1;
            table[218] = -1;
            table[219] = -1;
            table[220] = -1;
            table[221] = -1;
            table[222] = -1;
            table[223] = -1;
            table[224] = -1;
            table[225] = -1;
            table[226] = -1;
            table[227] = -1;
            table[228] = -1;
            table[229] = -1;
            table[230] = -1;
            table[231] = -1;
            table[232] = -1;
            table[233] = -1;
            table[234] = -1;
            table[235] = -1;
            table[236] = -1;
            table[237] = -1;
            table[238] = -1;
            table[239] = -1;
            table[240] = -1;
            table[241] = -1;
            table[242] = -1;
            table[243] = -1;
            table[244] = -1;
            table[245] = -1;
            table[246] = -1;
            table[247] = -1;
            table[248] = -1;
            table[249] = -1;
            table[250] = -1;
            table[251] = -1;
            table[252] = -1;
            table[253] = -1;
            table[254] = -1;
            table[255] = -1;
            DECODE_5 = table;
        }

        public Decoder(int flags, byte[] output) {
            this.output = output;
            // Bit 8 of flags selects DECODE_5; when that bit is clear, DECODE_4 is used.
            this.decodeTable = (flags & 8) == 0 ? DECODE_4 : DECODE_5;
            this.state = 0;
            this.value = 0;
        }
    }
}
