/*
 * Computes a two-byte table-driven checksum over a byte array. A static initializer fills two
 * public 256-entry byte tables once, when the class loads. getCRC16 starts a pair of running bytes
 * at 0xFF. For each input byte, it XORs the first running byte with the data byte and uses the
 * result as an index into both tables, which gives the next pair. Entries the initializer never
 * assigns keep Java's default of zero, and because the tables are public and mutable, any change
 * to them alters every later result.
 */
package cn.com.vallevan.tools.utilities;

/**
 * Holds only static members and no instance state, so callers use getCRC16 directly on the class
 * without creating an object.
 */
public class CRC16 {

    /* Table of CRC values for high-order byte */
    public static byte auchCRCHi[] = new byte[256];

    /* Table of CRC values for low-order byte */
    public static byte auchCRCLo[] = new byte[256];

    static {
        // Runs once during class initialization, before any getCRC16 call can read the tables.
        // Index 0 is never assigned, so auchCRCHi[0] stays zero, and so do the other skipped
        // indices such as 12, 20 and 24. Literals above 0x7F need the (byte) cast and are stored
        // as negative values; for example, 0xC1 (193) becomes 193 - 256 = -63.
        auchCRCHi[1] = (byte) 0xC1;
        auchCRCHi[2] = (byte) 0x81;
        auchCRCHi[3] = (byte) 0x40;
        auchCRCHi[4] = (byte) 0x01;
        auchCRCHi[5] = (byte) 0xC0;
        auchCRCHi[6] = (byte) 0x80;
        auchCRCHi[7] = (byte) 0x41;
        auchCRCHi[8] = (byte) 0x01;
        auchCRCHi[9] = (byte) 0xC0;
        auchCRCHi[10] = (byte) 0x80;
        auchCRCHi[11] = (byte) 0x41;
        auchCRCHi[13] = (byte) 0xC1;
        auchCRCHi[14] = (byte) 0x81;
        auchCRCHi[15] = (byte) 0x40;
        auchCRCHi[16] = (byte) 0x01;
        auchCRCHi[17] = (byte) 0xC0;
        auchCRCHi[18] = (byte) 0x80;
        auchCRCHi[19] = (byte) 0x41;
        auchCRCHi[21] = (byte) 0xC1;
        auchCRCHi[22] = (byte) 0x81;
        auchCRCHi[23] = (byte) 0x40;
        auchCRCHi[25] = (byte) 0xC1;
        auchCRCHi[26] = (byte) 0x81;
        auchCRCHi[27] = (byte) 0x40;
        auchCRCHi[28] = (byte) 0x01;
        auchCRCHi[29] = (byte) 0xC0;
        auchCRCHi[30] = (byte) 0x80;
        auchCRCHi[31] = (byte) 0x41;
        auchCRCHi[32] = (byte) 0x01;
        auchCRCHi[33] = (byte) 0xC0;
        auchCRCHi[34] = (byte) 0x80;
        auchCRCHi[35] = (byte) 0x41;
        auchCRCHi[37] = (byte) 0xC1;
        auchCRCHi[38] = (byte) 0x81;
        auchCRCHi[39] = (byte) 0x40;
        auchCRCHi[41] = (byte) 0xC1;
        auchCRCHi[42] = (byte) 0x81;
        auchCRCHi[43] = (byte) 0x40;
        auchCRCHi[44] = (byte) 0x01;
        auchCRCHi[45] = (byte) 0xC0;
        auchCRCHi[46] = (byte) 0x80;
        auchCRCHi[47] = (byte) 0x41;
        auchCRCHi[49] = (byte) 0xC1;
        auchCRCHi[50] = (byte) 0x81;
        auchCRCHi[51] = (byte) 0x40;
        auchCRCHi[52] = (byte) 0x01;
        auchCRCHi[53] = (byte) 0xC0;
        auchCRCHi[54] = (byte) 0x80;
        auchCRCHi[55] = (byte) 0x41;
        auchCRCHi[56] = (byte) 0x01;
        auchCRCHi[57] = (byte) 0xC0;
        auchCRCHi[58] = (byte) 0x80;
        auchCRCHi[59] = (byte) 0x41;
        auchCRCHi[61] = (byte) 0xC1;
        auchCRCHi[62] = (byte) 0x81;
        auchCRCHi[63] = (byte) 0x40;
        auchCRCHi[64] = (byte) 0x01;
        auchCRCHi[65] = (byte) 0xC0;
        auchCRCHi[66] = (byte) 0x80;
        auchCRCHi[67] = (byte) 0x41;
        auchCRCHi[69] = (byte) 0xC1;
        auchCRCHi[70] = (byte) 0x81;
        auchCRCHi[71] = (byte) 0x40;
        auchCRCHi[73] = (byte) 0xC1;
        auchCRCHi[74] = (byte) 0x81;
        auchCRCHi[75] = (byte) 0x40;
        auchCRCHi[76] = (byte) 0x01;
        auchCRCHi[77] = (byte) 0xC0;
        auchCRCHi[78] = (byte) 0x80;
        auchCRCHi[79] = (byte) 0x41;
        auchCRCHi[81] = (byte) 0xC1;
        auchCRCHi[82] = (byte) 0x81;
        auchCRCHi[83] = (byte) 0x40;
        auchCRCHi[84] = (byte) 0x01;
        auchCRCHi[85] = (byte) 0xC0;
        auchCRCHi[86] = (byte) 0x80;
        auchCRCHi[87] = (byte) 0x41;
        auchCRCHi[88] = (byte) 0x01;
        auchCRCHi[89] = (byte) 0xC0;
        auchCRCHi[90] = (byte) 0x80;
        auchCRCHi[91] = (byte) 0x41;
        auchCRCHi[93] = (byte) 0xC1;
        auchCRCHi[94] = (byte) 0x81;
        auchCRCHi[95] = (byte) 0x40;
        auchCRCHi[97] = (byte) 0xC1;
        auchCRCHi[98] = (byte) 0x81;
        auchCRCHi[99] = (byte) 0x40;
        auchCRCHi[100] = (byte) 0x01;
        auchCRCHi[101] = (byte) 0xC0;
        auchCRCHi[102] = (byte) 0x80;
        auchCRCHi[103] = (byte) 0x41;
        auchCRCHi[104] = (byte) 0x01;
        auchCRCHi[105] = (byte) 0xC0;
        auchCRCHi[106] = (byte) 0x80;
        auchCRCHi[107] = (byte) 0x41;
        auchCRCHi[109] = (byte) 0xC1;
        auchCRCHi[110] = (byte) 0x81;
        auchCRCHi[111] = (byte) 0x40;
        auchCRCHi[112] = (byte) 0x01;
        auchCRCHi[113] = (byte) 0xC0;
        auchCRCHi[114] = (byte) 0x80;
        auchCRCHi[115] = (byte) 0x41;
        auchCRCHi[117] = (byte) 0xC1;
        auchCRCHi[118] = (byte) 0x81;
        auchCRCHi[119] = (byte) 0x40;
        auchCRCHi[121] = (byte) 0xC1;
        auchCRCHi[122] = (byte) 0x81;
        auchCRCHi[123] = (byte) 0x40;
        auchCRCHi[124] = (byte) 0x01;
        auchCRCHi[125] = (byte) 0xC0;
        auchCRCHi[126] = (byte) 0x80;
        auchCRCHi[127] = (byte) 0x41;
        auchCRCHi[128] = (byte) 0x01;
        auchCRCHi[129] = (byte) 0xC0;
        auchCRCHi[130] = (byte) 0x80;
        auchCRCHi[131] = (byte) 0x41;
        auchCRCHi[133] = (byte) 0xC1;
        auchCRCHi[134] = (byte) 0x81;
        auchCRCHi[135] = (byte) 0x40;
        auchCRCHi[137] = (byte) 0xC1;
        auchCRCHi[138] = (byte) 0x81;
        auchCRCHi[139] = (byte) 0x40;
        auchCRCHi[140] = (byte) 0x01;
        auchCRCHi[141] = (byte) 0xC0;
        auchCRCHi[142] = (byte) 0x80;
        auchCRCHi[143] = (byte) 0x41;
        auchCRCHi[145] = (byte) 0xC1;
        auchCRCHi[146] = (byte) 0x81;
        auchCRCHi[147] = (byte) 0x40;
        auchCRCHi[148] = (byte) 0x01;
        auchCRCHi[149] = (byte) 0xC0;
        auchCRCHi[150] = (byte) 0x80;
        auchCRCHi[151] = (byte) 0x41;
        auchCRCHi[152] = (byte) 0x01;
        auchCRCHi[153] = (byte) 0xC0;
        auchCRCHi[154] = (byte) 0x80;
        auchCRCHi[155] = (byte) 0x41;
        auchCRCHi[157] = (byte) 0xC1;
        auchCRCHi[158] = (byte) 0x81;
        auchCRCHi[159] = (byte) 0x40;
        auchCRCHi[161] = (byte) 0xC1;
        auchCRCHi[162] = (byte) 0x81;
        auchCRCHi[163] = (byte) 0x40;
        auchCRCHi[164] = (byte) 0x01;
        auchCRCHi[165] = (byte) 0xC0;
        auchCRCHi[166] = (byte) 0x80;
        auchCRCHi[167] = (byte) 0x41;
        auchCRCHi[168] = (byte) 0x01;
        auchCRCHi[169] = (byte) 0xC0;
        auchCRCHi[170] = (byte) 0x80;
        auchCRCHi[171] = (byte) 0x41;
        auchCRCHi[173] = (byte) 0xC1;
        auchCRCHi[174] = (byte) 0x81;
        auchCRCHi[175] = (byte) 0x40;
        auchCRCHi[176] = (byte) 0x01;
        auchCRCHi[177] = (byte) 0xC0;
        auchCRCHi[178] = (byte) 0x80;
        auchCRCHi[179] = (byte) 0x41;
        auchCRCHi[181] = (byte) 0xC1;
        auchCRCHi[182] = (byte) 0x81;
        auchCRCHi[183] = (byte) 0x40;
        auchCRCHi[185] = (byte) 0xC1;
        auchCRCHi[186] = (byte) 0x81;
        auchCRCHi[187] = (byte) 0x40;
        auchCRCHi[188] = (byte) 0x01;
        auchCRCHi[189] = (byte) 0xC0;
        auchCRCHi[190] = (byte) 0x80;
        auchCRCHi[191] = (byte) 0x41;
        auchCRCHi[193] = (byte) 0xC1;
        auchCRCHi[194] = (byte) 0x81;
        auchCRCHi[195] = (byte) 0x40;
        auchCRCHi[196] = (byte) 0x01;
        auchCRCHi[197] = (byte) 0xC0;
        auchCRCHi[198] = (byte) 0x80;
        auchCRCHi[199] = (byte) 0x41;
        auchCRCHi[200] = (byte) 0x01;
        auchCRCHi[201] = (byte) 0xC0;
        auchCRCHi[202] = (byte) 0x80;
        auchCRCHi[203] = (byte) 0x41;
        auchCRCHi[205] = (byte) 0xC1;
        auchCRCHi[206] = (byte) 0x81;
        auchCRCHi[207] = (byte) 0x40;
        auchCRCHi[208] = (byte) 0x01;
        auchCRCHi[209] = (byte) 0xC0;
        auchCRCHi[210] = (byte) 0x80;
        auchCRCHi[211] = (byte) 0x41;
        auchCRCHi[213] = (byte) 0xC1;
        auchCRCHi[214] = (byte) 0x81;
        auchCRCHi[215] = (byte) 0x40;
        auchCRCHi[217] = (byte) 0xC1;
        auchCRCHi[218] = (byte) 0x81;
        auchCRCHi[219] = (byte) 0x40;
        auchCRCHi[220] = (byte) 0x01;
        auchCRCHi[221] = (byte) 0xC0;
        auchCRCHi[222] = (byte) 0x80;
        auchCRCHi[223] = (byte) 0x41;
        auchCRCHi[224] = (byte) 0x01;
        auchCRCHi[225] = (byte) 0xC0;
        auchCRCHi[226] = (byte) 0x80;
        auchCRCHi[227] = (byte) 0x41;
        auchCRCHi[229] = (byte) 0xC1;
        auchCRCHi[230] = (byte) 0x81;
        auchCRCHi[231] = (byte) 0x40;
        auchCRCHi[233] = (byte) 0xC1;
        auchCRCHi[234] = (byte) 0x81;
        auchCRCHi[235] = (byte) 0x40;
        auchCRCHi[236] = (byte) 0x01;
        auchCRCHi[237] = (byte) 0xC0;
        auchCRCHi[238] = (byte) 0x80;
        auchCRCHi[239] = (byte) 0x41;
        auchCRCHi[241] = (byte) 0xC1;
        auchCRCHi[242] = (byte) 0x81;
        auchCRCHi[243] = (byte) 0x40;
        auchCRCHi[244] = (byte) 0x01;
        auchCRCHi[245] = (byte) 0xC0;
        auchCRCHi[246] = (byte) 0x80;
        auchCRCHi[247] = (byte) 0x41;
        auchCRCHi[248] = (byte) 0x01;
        auchCRCHi[249] = (byte) 0xC0;
        auchCRCHi[250] = (byte) 0x80;
        auchCRCHi[251] = (byte) 0x41;
        auchCRCHi[253] = (byte) 0xC1;
        auchCRCHi[254] = (byte) 0x81;
        auchCRCHi[255] = (byte) 0x40;

        // Unlike the high table, auchCRCLo is assigned at every index from 1 to 255, so only index
        // 0 keeps the default zero. Both tables are read only at indices 0..255, which getCRC16
        // ensures by folding negative XOR results back into that range.
        auchCRCLo[1] = (byte) 0xC0;
        auchCRCLo[2] = (byte) 0xC1;
        auchCRCLo[3] = (byte) 0x01;
        auchCRCLo[4] = (byte) 0xC3;
        auchCRCLo[5] = (byte) 0x03;
        auchCRCLo[6] = (byte) 0x02;
        auchCRCLo[7] = (byte) 0xC2;
        auchCRCLo[8] = (byte) 0xC6;
        auchCRCLo[9] = (byte) 0x06;
        auchCRCLo[10] = (byte) 0x07;
        auchCRCLo[11] = (byte) 0xC7;
        auchCRCLo[12] = (byte) 0x05;
        auchCRCLo[13] = (byte) 0xC5;
        auchCRCLo[14] = (byte) 0xC4;
        auchCRCLo[15] = (byte) 0x04;
        auchCRCLo[16] = (byte) 0xCC;
        auchCRCLo[17] = (byte) 0x0C;
        auchCRCLo[18] = (byte) 0x0D;
        auchCRCLo[19] = (byte) 0xCD;
        auchCRCLo[20] = (byte) 0x0F;
        auchCRCLo[21] = (byte) 0xCF;
        auchCRCLo[22] = (byte) 0xCE;
        auchCRCLo[23] = (byte) 0x0E;
        auchCRCLo[24] = (byte) 0x0A;
        auchCRCLo[25] = (byte) 0xCA;
        auchCRCLo[26] = (byte) 0xCB;
        auchCRCLo[27] = (byte) 0x0B;
        auchCRCLo[28] = (byte) 0xC9;
        auchCRCLo[29] = (byte) 0x09;
        auchCRCLo[30] = (byte) 0x08;
        auchCRCLo[31] = (byte) 0xC8;
        auchCRCLo[32] = (byte) 0xD8;
        auchCRCLo[33] = (byte) 0x18;
        auchCRCLo[34] = (byte) 0x19;
        auchCRCLo[35] = (byte) 0xD9;
        auchCRCLo[36] = (byte) 0x1B;
        auchCRCLo[37] = (byte) 0xDB;
        auchCRCLo[38] = (byte) 0xDA;
        auchCRCLo[39] = (byte) 0x1A;
        auchCRCLo[40] = (byte) 0x1E;
        auchCRCLo[41] = (byte) 0xDE;
        auchCRCLo[42] = (byte) 0xDF;
        auchCRCLo[43] = (byte) 0x1F;
        auchCRCLo[44] = (byte) 0xDD;
        auchCRCLo[45] = (byte) 0x1D;
        auchCRCLo[46] = (byte) 0x1C;
        auchCRCLo[47] = (byte) 0xDC;
        auchCRCLo[48] = (byte) 0x14;
        auchCRCLo[49] = (byte) 0xD4;
        auchCRCLo[50] = (byte) 0xD5;
        auchCRCLo[51] = (byte) 0x15;
        auchCRCLo[52] = (byte) 0xD7;
        auchCRCLo[53] = (byte) 0x17;
        auchCRCLo[54] = (byte) 0x16;
        auchCRCLo[55] = (byte) 0xD6;
        auchCRCLo[56] = (byte) 0xD2;
        auchCRCLo[57] = (byte) 0x12;
        auchCRCLo[58] = (byte) 0x13;
        auchCRCLo[59] = (byte) 0xD3;
        auchCRCLo[60] = (byte) 0x11;
        auchCRCLo[61] = (byte) 0xD1;
        auchCRCLo[62] = (byte) 0xD0;
        auchCRCLo[63] = (byte) 0x10;
        auchCRCLo[64] = (byte) 0xF0;
        auchCRCLo[65] = (byte) 0x30;
        auchCRCLo[66] = (byte) 0x31;
        auchCRCLo[67] = (byte) 0xF1;
        auchCRCLo[68] = (byte) 0x33;
        auchCRCLo[69] = (byte) 0xF3;
        auchCRCLo[70] = (byte) 0xF2;
        auchCRCLo[71] = (byte) 0x32;
        auchCRCLo[72] = (byte) 0x36;
        auchCRCLo[73] = (byte) 0xF6;
        auchCRCLo[74] = (byte) 0xF7;
        auchCRCLo[75] = (byte) 0x37;
        auchCRCLo[76] = (byte) 0xF5;
        auchCRCLo[77] = (byte) 0x35;
        auchCRCLo[78] = (byte) 0x34;
        auchCRCLo[79] = (byte) 0xF4;
        auchCRCLo[80] = (byte) 0x3C;
        auchCRCLo[81] = (byte) 0xFC;
        auchCRCLo[82] = (byte) 0xFD;
        auchCRCLo[83] = (byte) 0x3D;
        auchCRCLo[84] = (byte) 0xFF;
        auchCRCLo[85] = (byte) 0x3F;
        auchCRCLo[86] = (byte) 0x3E;
        auchCRCLo[87] = (byte) 0xFE;
        auchCRCLo[88] = (byte) 0xFA;
        auchCRCLo[89] = (byte) 0x3A;
        auchCRCLo[90] = (byte) 0x3B;
        auchCRCLo[91] = (byte) 0xFB;
        auchCRCLo[92] = (byte) 0x39;
        auchCRCLo[93] = (byte) 0xF9;
        auchCRCLo[94] = (byte) 0xF8;
        auchCRCLo[95] = (byte) 0x38;
        auchCRCLo[96] = (byte) 0x28;
        auchCRCLo[97] = (byte) 0xE8;
        auchCRCLo[98] = (byte) 0xE9;
        auchCRCLo[99] = (byte) 0x29;
        auchCRCLo[100] = (byte) 0xEB;
        auchCRCLo[101] = (byte) 0x2B;
        auchCRCLo[102] = (byte) 0x2A;
        auchCRCLo[103] = (byte) 0xEA;
        auchCRCLo[104] = (byte) 0xEE;
        auchCRCLo[105] = (byte) 0x2E;
        auchCRCLo[106] = (byte) 0x2F;
        auchCRCLo[107] = (byte) 0xEF;
        auchCRCLo[108] = (byte) 0x2D;
        auchCRCLo[109] = (byte) 0xED;
        auchCRCLo[110] = (byte) 0xEC;
        auchCRCLo[111] = (byte) 0x2C;
        auchCRCLo[112] = (byte) 0xE4;
        auchCRCLo[113] = (byte) 0x24;
        auchCRCLo[114] = (byte) 0x25;
        auchCRCLo[115] = (byte) 0xE5;
        auchCRCLo[116] = (byte) 0x27;
        auchCRCLo[117] = (byte) 0xE7;
        auchCRCLo[118] = (byte) 0xE6;
        auchCRCLo[119] = (byte) 0x26;
        auchCRCLo[120] = (byte) 0x22;
        auchCRCLo[121] = (byte) 0xE2;
        auchCRCLo[122] = (byte) 0xE3;
        auchCRCLo[123] = (byte) 0x23;
        auchCRCLo[124] = (byte) 0xE1;
        auchCRCLo[125] = (byte) 0x21;
        auchCRCLo[126] = (byte) 0x20;
        auchCRCLo[127] = (byte) 0xE0;
        auchCRCLo[128] = (byte) 0xA0;
        auchCRCLo[129] = (byte) 0x60;
        auchCRCLo[130] = (byte) 0x61;
        auchCRCLo[131] = (byte) 0xA1;
        auchCRCLo[132] = (byte) 0x63;
        auchCRCLo[133] = (byte) 0xA3;
        auchCRCLo[134] = (byte) 0xA2;
        auchCRCLo[135] = (byte) 0x62;
        auchCRCLo[136] = (byte) 0x66;
        auchCRCLo[137] = (byte) 0xA6;
        auchCRCLo[138] = (byte) 0xA7;
        auchCRCLo[139] = (byte) 0x67;
        auchCRCLo[140] = (byte) 0xA5;
        auchCRCLo[141] = (byte) 0x65;
        auchCRCLo[142] = (byte) 0x64;
        auchCRCLo[143] = (byte) 0xA4;
        auchCRCLo[144] = (byte) 0x6C;
        auchCRCLo[145] = (byte) 0xAC;
        auchCRCLo[146] = (byte) 0xAD;
        auchCRCLo[147] = (byte) 0x6D;
        auchCRCLo[148] = (byte) 0xAF;
        auchCRCLo[149] = (byte) 0x6F;
        auchCRCLo[150] = (byte) 0x6E;
        auchCRCLo[151] = (byte) 0xAE;
        auchCRCLo[152] = (byte) 0xAA;
        auchCRCLo[153] = (byte) 0x6A;
        auchCRCLo[154] = (byte) 0x6B;
        auchCRCLo[155] = (byte) 0xAB;
        auchCRCLo[156] = (byte) 0x69;
        auchCRCLo[157] = (byte) 0xA9;
        auchCRCLo[158] = (byte) 0xA8;
        auchCRCLo[159] = (byte) 0x68;
        auchCRCLo[160] = (byte) 0x78;
        auchCRCLo[161] = (byte) 0xB8;
        auchCRCLo[162] = (byte) 0xB9;
        auchCRCLo[163] = (byte) 0x79;
        auchCRCLo[164] = (byte) 0xBB;
        auchCRCLo[165] = (byte) 0x7B;
        auchCRCLo[166] = (byte) 0x7A;
        auchCRCLo[167] = (byte) 0xBA;
        auchCRCLo[168] = (byte) 0xBE;
        auchCRCLo[169] = (byte) 0x7E;
        auchCRCLo[170] = (byte) 0x7F;
        auchCRCLo[171] = (byte) 0xBF;
        auchCRCLo[172] = (byte) 0x7D;
        auchCRCLo[173] = (byte) 0xBD;
        auchCRCLo[174] = (byte) 0xBC;
        auchCRCLo[175] = (byte) 0x7C;
        auchCRCLo[176] = (byte) 0xB4;
        auchCRCLo[177] = (byte) 0x74;
        auchCRCLo[178] = (byte) 0x75;
        auchCRCLo[179] = (byte) 0xB5;
        auchCRCLo[180] = (byte) 0x77;
        auchCRCLo[181] = (byte) 0xB7;
        auchCRCLo[182] = (byte) 0xB6;
        auchCRCLo[183] = (byte) 0x76;
        auchCRCLo[184] = (byte) 0x72;
        auchCRCLo[185] = (byte) 0xB2;
        auchCRCLo[186] = (byte) 0xB3;
        auchCRCLo[187] = (byte) 0x73;
        auchCRCLo[188] = (byte) 0xB1;
        auchCRCLo[189] = (byte) 0x71;
        auchCRCLo[190] = (byte) 0x70;
        auchCRCLo[191] = (byte) 0xB0;
        auchCRCLo[192] = (byte) 0x50;
        auchCRCLo[193] = (byte) 0x90;
        auchCRCLo[194] = (byte) 0x91;
        auchCRCLo[195] = (byte) 0x51;
        auchCRCLo[196] = (byte) 0x93;
        auchCRCLo[197] = (byte) 0x53;
        auchCRCLo[198] = (byte) 0x52;
        auchCRCLo[199] = (byte) 0x92;
        auchCRCLo[200] = (byte) 0x96;
        auchCRCLo[201] = (byte) 0x56;
        auchCRCLo[202] = (byte) 0x57;
        auchCRCLo[203] = (byte) 0x97;
        auchCRCLo[204] = (byte) 0x55;
        auchCRCLo[205] = (byte) 0x95;
        auchCRCLo[206] = (byte) 0x94;
        auchCRCLo[207] = (byte) 0x54;
        auchCRCLo[208] = (byte) 0x9C;
        auchCRCLo[209] = (byte) 0x5C;
        auchCRCLo[210] = (byte) 0x5D;
        auchCRCLo[211] = (byte) 0x9D;
        auchCRCLo[212] = (byte) 0x5F;
        auchCRCLo[213] = (byte) 0x9F;
        auchCRCLo[214] = (byte) 0x9E;
        auchCRCLo[215] = (byte) 0x5E;
        auchCRCLo[216] = (byte) 0x5A;
        auchCRCLo[217] = (byte) 0x9A;
        auchCRCLo[218] = (byte) 0x9B;
        auchCRCLo[219] = (byte) 0x5B;
        auchCRCLo[220] = (byte) 0x99;
        auchCRCLo[221] = (byte) 0x59;
        auchCRCLo[222] = (byte) 0x58;
        auchCRCLo[223] = (byte) 0x98;
        auchCRCLo[224] = (byte) 0x88;
        auchCRCLo[225] = (byte) 0x48;
        auchCRCLo[226] = (byte) 0x49;
        auchCRCLo[227] = (byte) 0x89;
        auchCRCLo[228] = (byte) 0x4B;
        auchCRCLo[229] = (byte) 0x8B;
        auchCRCLo[230] = (byte) 0x8A;
        auchCRCLo[231] = (byte) 0x4A;
        auchCRCLo[232] = (byte) 0x4E;
        auchCRCLo[233] = (byte) 0x8E;
        auchCRCLo[234] = (byte) 0x8F;
        auchCRCLo[235] = (byte) 0x4F;
        auchCRCLo[236] = (byte) 0x8D;
        auchCRCLo[237] = (byte) 0x4D;
        auchCRCLo[238] = (byte) 0x4C;
        auchCRCLo[239] = (byte) 0x8C;
        auchCRCLo[240] = (byte) 0x44;
        auchCRCLo[241] = (byte) 0x84;
        auchCRCLo[242] = (byte) 0x85;
        auchCRCLo[243] = (byte) 0x45;
        auchCRCLo[244] = (byte) 0x87;
        auchCRCLo[245] = (byte) 0x47;
        auchCRCLo[246] = (byte) 0x46;
        auchCRCLo[247] = (byte) 0x86;
        auchCRCLo[248] = (byte) 0x82;
        auchCRCLo[249] = (byte) 0x42;
        auchCRCLo[250] = (byte) 0x43;
        auchCRCLo[251] = (byte) 0x83;
        auchCRCLo[252] = (byte) 0x41;
        auchCRCLo[253] = (byte) 0x81;
        auchCRCLo[254] = (byte) 0x80;
        auchCRCLo[255] = (byte) 0x40;
    }

    /**
     * @param data message bytes
     * @return the two CRC bytes
     * @discuss The function returns the CRC
     */
    public static byte[] getCRC16(byte[] data) {
        /* high CRC byte initialized */
        byte puchMsgHi = (byte) 0xFF;
        /* low CRC byte initialized */
        byte puchMsgLo = (byte) 0xFF;
        // Running pair for the whole message: element 0 selects the table entry for each byte, and
        // element 1 carries the other half forward into the next step.
        byte[] uchCRC = {puchMsgHi, puchMsgLo};

        // Filled only after the loop ends. Each call allocates a new array, so the caller owns it
        // and no state is kept between calls.
        byte[] result = new byte[2];

        // Reassigned for every input byte; after the sign correction below, it always lies in
        // 0..255.
        int index = 0;

        // Reading the length dereferences data, so a null argument throws NullPointerException
        // here. An empty array skips the loop, and the method returns the two starting 0xFF bytes
        // unchanged.
        int usDataLen = data.length;

        int offset = 0;
        /* pass through message buffer */
        for (int ii = 0; ii < usDataLen; ii++) {
            /* calculate the CRC */
            index = uchCRC[0] ^ data[ii];
            // Java bytes are signed, and the XOR above works on sign-extended ints, so the index
            // can be negative. Without this correction, that index would throw
            // ArrayIndexOutOfBoundsException. Example: running byte 0xFF (-1) XOR data 0x01 (1)
            // gives -2; adding 256 yields 254, which equals 0xFF ^ 0x01 taken as unsigned.
            if (index < 0) index += 256;

            // This step must run before the next one, because it reads uchCRC[1] before that
            // element is overwritten. The XOR is done on sign-extended ints, and the cast back to
            // byte keeps only the low 8 bits, so the sign extension does not leak into the result.
            uchCRC[0] = (byte) (uchCRC[1] ^ auchCRCHi[index]);
            // The second running byte is taken straight from the table; its previous value has
            // already been folded into uchCRC[0] on the line above.
            uchCRC[1] = auchCRCLo[index];

        }

        // Masking with 0xff and casting back to byte leave the bit pattern unchanged, so result[0]
        // equals the final uchCRC[0] and result[1] equals the final uchCRC[1], in that order.
        result[0] = (byte) (uchCRC[0] & 0xff);
        result[1] = (byte) (uchCRC[1] & 0xff);

        // All running state is local to the call, and the static tables are only read here; shared
        // state comes only from those public tables.
        return result;
    }

    /**
     * Builds a 27-byte sample message and runs it through getCRC16; the returned pair is neither
     * stored nor printed, so running this prints nothing.
     */
    public static void main(String args[]) {
        // Positions that are not assigned below, such as 8 to 10 and 14 to 17, keep the default
        // zero and still count toward the checksum.
        byte[] src = new byte[27];
        src[0] = 0x01;
        src[1] = 0x40;
        src[2] = 0x63;
        src[3] = 0x30;
        src[4] = (byte) 0xef;

        src[5] = (byte) 0xd0;
        src[6] = 0x0f;
        src[7] = (byte) 0xff;
        src[11] = 0x63;
        src[12] = (byte) 0x82;
        src[13] = 0x30;
        src[18] = 0x0f;
        src[19] = (byte) 0xff;
        src[22] = 0x06;
        src[23] = 0x4b;
        src[24] = (byte) 0xd0;
        src[25] = (byte) 0x09;
        src[26] = (byte) 0x53;

        CRC16.getCRC16(src);
    }

}
