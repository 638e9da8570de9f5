/*
 * Holds only constant data and no behaviour: each STYLEABLE_ array lists attribute ids in a fixed
 * order, and each ATTR_ int is a zero-based position, from 0 up to 0x49, into one of those arrays.
 * A reader resolves the ids of one array into a result laid out in that same order, then reads the
 * slot an ATTR_ value names. A constant therefore means something only next to the array it was
 * counted against. Nothing in the class records which constant belongs to which array; that
 * pairing exists only in the code that reads them. Reordering an array, or inserting into or
 * removing from it, moves the positions of its later ids, and each constant counted against it
 * must change with it.
 */
package com.google.android.material;

/**
 * Styleable attribute id arrays and the index constants into them.
 */
public final class AttrIds {
    /**
     * ATTR_A0 is 0x0f, that is 15. It picks the sixteenth id of the array it is used with, so that
     * array must hold at least 16 ids or the read goes out of range. Each ATTR_ field is a
     * compile-time constant, so Java copies its value into every class that reads it when that
     * class is compiled. A changed value here reaches such a class only after that class is
     * rebuilt as well.
     */
    public static final int ATTR_A0 = 0x0000000f;
    public static final int ATTR_A1 = 0x00000027;
    /**
     * Zero selects the first id of the array this constant serves. ATTR_C4, ATTR_G and ATTR_G1 are
     * also 0, and many others share small values, because each counts within its own array. Equal
     * ATTR_ values therefore say nothing about equal attributes, and a constant read against an
     * array other than its own picks an unrelated id.
     */
    public static final int ATTR_A3 = 0x00000000;
    public static final int ATTR_A4 = 0x00000002;
    public static final int ATTR_A5 = 0x00000003;
    /**
     * ATTR_A7 and ATTR_A4 both hold 2. Two names with one value fit here, since each of the arrays
     * they serve has its own third slot.
     */
    public static final int ATTR_A7 = 0x00000002;
    /**
     * 0x36 is 54, so the array read with ATTR_A8 needs at least 55 ids. Only the long arrays
     * below, such as STYLEABLE_E, STYLEABLE_S1 or STYLEABLE_x7, reach that size.
     */
    public static final int ATTR_A8 = 0x00000036;
    public static final int ATTR_B0 = 0x00000010;
    public static final int ATTR_B1 = 0x00000028;
    public static final int ATTR_B3 = 0x00000001;
    public static final int ATTR_B5 = 0x00000004;
    public static final int ATTR_B7 = 0x00000003;
    public static final int ATTR_B8 = 0x00000037;
    public static final int ATTR_C0 = 0x00000011;
    public static final int ATTR_C1 = 0x00000029;
    public static final int ATTR_C3 = 0x00000002;
    public static final int ATTR_C4 = 0x00000000;
    public static final int ATTR_C5 = 0x00000005;
    public static final int ATTR_C7 = 0x00000004;
    public static final int ATTR_C8 = 0x00000038;
    public static final int ATTR_D0 = 0x00000012;
    public static final int ATTR_D3 = 0x00000003;
    public static final int ATTR_D4 = 0x00000001;
    public static final int ATTR_D5 = 0x00000006;
    public static final int ATTR_D7 = 0x00000005;
    public static final int ATTR_D8 = 0x00000039;
    public static final int ATTR_E0 = 0x00000013;
    public static final int ATTR_E3 = 0x00000004;
    public static final int ATTR_E4 = 0x00000002;
    public static final int ATTR_E5 = 0x00000009;
    public static final int ATTR_E7 = 0x00000006;
    public static final int ATTR_E8 = 0x0000003a;
    public static final int ATTR_F0 = 0x00000014;
    public static final int ATTR_F3 = 0x00000005;
    public static final int ATTR_F4 = 0x00000003;
    public static final int ATTR_F5 = 0x0000000a;
    public static final int ATTR_F7 = 0x00000007;
    public static final int ATTR_F8 = 0x0000003b;
    public static final int ATTR_G = 0x00000000;
    public static final int ATTR_G0 = 0x00000015;
    public static final int ATTR_G1 = 0x00000000;
    public static final int ATTR_G3 = 0x00000006;
    public static final int ATTR_G4 = 0x00000004;
    public static final int ATTR_G6 = 0x00000000;
    public static final int ATTR_G7 = 0x00000008;
    public static final int ATTR_G8 = 0x0000003c;
    public static final int ATTR_H = 0x00000001;
    /**
     * ATTR_G0 is 0x15 and ATTR_H0 is 0x17, so position 0x16 (22) falls between these two names.
     * Other constants, such as ATTR_c0 and ATTR_k1, do hold 0x16.
     */
    public static final int ATTR_H0 = 0x00000017;
    public static final int ATTR_H1 = 0x00000001;
    public static final int ATTR_H3 = 0x00000007;
    public static final int ATTR_H5 = 0x00000002;
    public static final int ATTR_H6 = 0x00000001;
    public static final int ATTR_H7 = 0x00000009;
    public static final int ATTR_H8 = 0x0000003d;
    public static final int ATTR_I = 0x00000002;
    public static final int ATTR_I2 = 0x00000000;
    public static final int ATTR_I3 = 0x00000008;
    public static final int ATTR_I5 = 0x00000003;
    public static final int ATTR_I6 = 0x00000002;
    public static final int ATTR_I7 = 0x0000000a;
    /**
     * ATTR_H8 is 0x3d (61) and ATTR_I8 is 0x40 (64). No ATTR_ constant in this class holds 62 or
     * 63, so in an array long enough to have those positions, the ids there have no name here.
     */
    public static final int ATTR_I8 = 0x00000040;
    public static final int ATTR_J = 0x00000003;
    public static final int ATTR_J1 = 0x00000000;
    public static final int ATTR_J2 = 0x00000001;
    public static final int ATTR_J3 = 0x00000009;
    public static final int ATTR_J5 = 0x00000004;
    public static final int ATTR_J6 = 0x00000003;
    public static final int ATTR_J7 = 0x0000000b;
    public static final int ATTR_J8 = 0x00000041;
    public static final int ATTR_K = 0x00000004;
    public static final int ATTR_K1 = 0x00000001;
    public static final int ATTR_K2 = 0x00000002;
    public static final int ATTR_K5 = 0x00000005;
    public static final int ATTR_K6 = 0x00000004;
    public static final int ATTR_K7 = 0x0000000c;
    public static final int ATTR_K8 = 0x00000042;
    public static final int ATTR_L = 0x00000005;
    public static final int ATTR_L0 = 0x00000003;
    public static final int ATTR_L1 = 0x00000002;
    public static final int ATTR_L2 = 0x00000003;
    public static final int ATTR_L3 = 0x00000000;
    public static final int ATTR_L5 = 0x00000006;
    public static final int ATTR_L6 = 0x00000005;
    public static final int ATTR_L7 = 0x0000000d;
    public static final int ATTR_L8 = 0x00000043;
    public static final int ATTR_M = 0x00000006;
    public static final int ATTR_M2 = 0x00000004;
    public static final int ATTR_M3 = 0x00000001;
    public static final int ATTR_M6 = 0x00000006;
    public static final int ATTR_M7 = 0x0000000e;
    public static final int ATTR_M8 = 0x00000044;
    public static final int ATTR_N = 0x00000007;
    public static final int ATTR_N2 = 0x00000005;
    public static final int ATTR_N3 = 0x00000002;
    public static final int ATTR_N5 = 0x00000000;
    public static final int ATTR_N6 = 0x00000007;
    public static final int ATTR_N7 = 0x0000000f;
    public static final int ATTR_N8 = 0x00000045;
    public static final int ATTR_O = 0x00000008;
    public static final int ATTR_O0 = 0x00000000;
    /**
     * ATTR_O0 and ATTR_O1 are both 0. Which attribute each reaches depends entirely on the array
     * it is read against, not on the name.
     */
    public static final int ATTR_O1 = 0x00000000;
    public static final int ATTR_O2 = 0x00000006;
    public static final int ATTR_O3 = 0x00000003;
    public static final int ATTR_O5 = 0x00000002;
    public static final int ATTR_O6 = 0x00000008;
    public static final int ATTR_O7 = 0x00000010;
    public static final int ATTR_O8 = 0x00000046;
    public static final int ATTR_P = 0x00000009;
    public static final int ATTR_P0 = 0x00000001;
    public static final int ATTR_P1 = 0x00000001;
    public static final int ATTR_P3 = 0x00000004;
    public static final int ATTR_P5 = 0x00000003;
    public static final int ATTR_P6 = 0x00000009;
    public static final int ATTR_P7 = 0x00000011;
    public static final int ATTR_P8 = 0x00000047;
    public static final int ATTR_Q = 0x0000000a;
    public static final int ATTR_Q0 = 0x00000002;
    public static final int ATTR_Q2 = 0x00000000;
    public static final int ATTR_Q3 = 0x00000005;
    public static final int ATTR_Q5 = 0x00000004;
    public static final int ATTR_Q6 = 0x0000000a;
    public static final int ATTR_Q7 = 0x00000012;
    public static final int ATTR_Q8 = 0x00000048;
    public static final int ATTR_R = 0x0000000b;
    public static final int ATTR_R0 = 0x00000003;
    public static final int ATTR_R2 = 0x00000001;
    public static final int ATTR_R3 = 0x00000006;
    public static final int ATTR_R5 = 0x00000005;
    public static final int ATTR_R6 = 0x0000000b;
    public static final int ATTR_R7 = 0x00000013;
    /**
     * 0x49 is 73, the largest ATTR_ value in the class. STYLEABLE_x7 holds exactly 74 ids, so 73
     * is its last valid position. A read with this constant against any array shorter than 74
     * would go out of range.
     */
    public static final int ATTR_R8 = 0x00000049;
    public static final int ATTR_S = 0x0000000c;
    public static final int ATTR_S0 = 0x00000004;
    public static final int ATTR_S2 = 0x00000002;
    public static final int ATTR_S3 = 0x00000007;
    public static final int ATTR_S5 = 0x00000006;
    public static final int ATTR_S6 = 0x0000000c;
    public static final int ATTR_S7 = 0x00000014;
    public static final int ATTR_T = 0x0000000d;
    public static final int ATTR_T0 = 0x00000005;
    public static final int ATTR_T2 = 0x00000003;
    public static final int ATTR_T3 = 0x0000000b;
    public static final int ATTR_T5 = 0x00000007;
    public static final int ATTR_T6 = 0x0000000d;
    public static final int ATTR_T7 = 0x00000015;
    /**
     * After ATTR_S7 at 0x14, ATTR_T8 drops back to 0. A value depends only on where its id sits in
     * its own array, never on where the name falls in this list.
     */
    public static final int ATTR_T8 = 0x00000000;
    public static final int ATTR_U = 0x0000000e;
    public static final int ATTR_U0 = 0x00000006;
    public static final int ATTR_U2 = 0x00000004;
    public static final int ATTR_U3 = 0x0000000c;
    public static final int ATTR_U5 = 0x00000008;
    public static final int ATTR_U6 = 0x0000000e;
    public static final int ATTR_U7 = 0x00000016;
    public static final int ATTR_U8 = 0x00000001;
    public static final int ATTR_V = 0x0000000f;
    public static final int ATTR_V0 = 0x00000007;
    public static final int ATTR_V2 = 0x00000005;
    public static final int ATTR_V5 = 0x00000009;
    public static final int ATTR_V6 = 0x0000000f;
    public static final int ATTR_V7 = 0x00000017;
    public static final int ATTR_V8 = 0x00000002;
    public static final int ATTR_W = 0x00000010;
    public static final int ATTR_W0 = 0x00000008;
    public static final int ATTR_W2 = 0x00000006;
    public static final int ATTR_W3 = 0x00000000;
    public static final int ATTR_W5 = 0x0000000a;
    public static final int ATTR_W6 = 0x00000010;
    public static final int ATTR_W7 = 0x00000018;
    public static final int ATTR_X = 0x00000011;
    public static final int ATTR_X0 = 0x00000009;
    public static final int ATTR_X2 = 0x00000007;
    public static final int ATTR_X3 = 0x00000001;
    public static final int ATTR_X5 = 0x0000000b;
    public static final int ATTR_X6 = 0x00000011;
    public static final int ATTR_X7 = 0x00000019;
    public static final int ATTR_Y = 0x00000012;
    public static final int ATTR_Y0 = 0x0000000a;
    public static final int ATTR_Y2 = 0x00000008;
    public static final int ATTR_Y3 = 0x00000002;
    public static final int ATTR_Y5 = 0x0000000c;
    public static final int ATTR_Y6 = 0x00000012;
    public static final int ATTR_Y7 = 0x0000001a;
    public static final int ATTR_Y8 = 0x00000000;
    public static final int ATTR_Z = 0x00000013;
    public static final int ATTR_Z0 = 0x0000000b;
    public static final int ATTR_Z2 = 0x00000009;
    public static final int ATTR_Z3 = 0x00000003;
    public static final int ATTR_Z5 = 0x0000000d;
    public static final int ATTR_Z6 = 0x00000013;
    /**
     * 0x1b is 27, so an array of 28 ids is the shortest this constant can index.
     */
    public static final int ATTR_Z7 = 0x0000001b;
    public static final int ATTR_Z8 = 0x00000004;
    public static final int ATTR_a0 = 0x00000014;
    public static final int ATTR_a1 = 0x0000000c;
    public static final int ATTR_a3 = 0x0000000a;
    public static final int ATTR_a4 = 0x00000004;
    public static final int ATTR_a5 = 0x00000000;
    public static final int ATTR_a6 = 0x0000000e;
    public static final int ATTR_a7 = 0x00000014;
    public static final int ATTR_a8 = 0x0000001c;
    public static final int ATTR_a9 = 0x00000006;
    public static final int ATTR_b0 = 0x00000015;
    public static final int ATTR_b1 = 0x0000000d;
    public static final int ATTR_b3 = 0x0000000b;
    public static final int ATTR_b4 = 0x00000006;
    public static final int ATTR_b6 = 0x0000000f;
    public static final int ATTR_b7 = 0x00000015;
    public static final int ATTR_b8 = 0x0000001d;
    public static final int ATTR_b9 = 0x00000007;
    public static final int ATTR_c0 = 0x00000016;
    public static final int ATTR_c1 = 0x0000000e;
    public static final int ATTR_c3 = 0x0000000c;
    public static final int ATTR_c4 = 0x00000007;
    public static final int ATTR_c5 = 0x00000000;
    public static final int ATTR_c6 = 0x00000010;
    public static final int ATTR_c7 = 0x00000016;
    public static final int ATTR_c8 = 0x0000001e;
    public static final int ATTR_c9 = 0x00000009;
    public static final int ATTR_d0 = 0x00000017;
    public static final int ATTR_d1 = 0x0000000f;
    public static final int ATTR_d2 = 0x00000000;
    public static final int ATTR_d3 = 0x0000000d;
    public static final int ATTR_d4 = 0x00000008;
    public static final int ATTR_d5 = 0x00000001;
    public static final int ATTR_d6 = 0x00000011;
    public static final int ATTR_d7 = 0x00000017;
    public static final int ATTR_d8 = 0x0000001f;
    public static final int ATTR_d9 = 0x0000000a;
    public static final int ATTR_e0 = 0x00000018;
    public static final int ATTR_e1 = 0x00000010;
    public static final int ATTR_e2 = 0x00000001;
    public static final int ATTR_e3 = 0x0000000e;
    public static final int ATTR_e4 = 0x00000009;
    public static final int ATTR_e6 = 0x00000012;
    public static final int ATTR_e7 = 0x00000018;
    public static final int ATTR_e8 = 0x00000020;
    public static final int ATTR_e9 = 0x0000000b;
    public static final int ATTR_f0 = 0x00000019;
    public static final int ATTR_f1 = 0x00000011;
    public static final int ATTR_f3 = 0x0000000f;
    public static final int ATTR_f4 = 0x0000000a;
    public static final int ATTR_f6 = 0x00000013;
    public static final int ATTR_f7 = 0x00000019;
    public static final int ATTR_f8 = 0x00000021;
    /**
     * ATTR_e9 is 0x0b but ATTR_f9 jumps to 0x19 (25). It needs an array of at least 26 ids, even
     * though the neighbouring names stay below 12.
     */
    public static final int ATTR_f9 = 0x00000019;
    public static final int ATTR_g0 = 0x0000001a;
    public static final int ATTR_g1 = 0x00000012;
    public static final int ATTR_g3 = 0x00000010;
    public static final int ATTR_g6 = 0x00000014;
    public static final int ATTR_g7 = 0x0000001a;
    public static final int ATTR_g8 = 0x00000022;
    public static final int ATTR_h1 = 0x00000013;
    public static final int ATTR_h2 = 0x00000000;
    /**
     * ATTR_h1 and ATTR_h3 are both 0x13 (19). They reach different attributes whenever the arrays
     * they are read against differ.
     */
    public static final int ATTR_h3 = 0x00000013;
    public static final int ATTR_h6 = 0x00000015;
    public static final int ATTR_h8 = 0x00000023;
    public static final int ATTR_i1 = 0x00000014;
    public static final int ATTR_i3 = 0x00000014;
    public static final int ATTR_i5 = 0x00000000;
    public static final int ATTR_i6 = 0x00000016;
    public static final int ATTR_i7 = 0x00000000;
    public static final int ATTR_i8 = 0x00000024;
    public static final int ATTR_j1 = 0x00000015;
    public static final int ATTR_j3 = 0x00000015;
    public static final int ATTR_j4 = 0x00000000;
    public static final int ATTR_j6 = 0x00000017;
    public static final int ATTR_j7 = 0x00000001;
    public static final int ATTR_j8 = 0x00000025;
    public static final int ATTR_k1 = 0x00000016;
    public static final int ATTR_k4 = 0x00000001;
    public static final int ATTR_k6 = 0x00000018;
    public static final int ATTR_k7 = 0x00000002;
    public static final int ATTR_k8 = 0x00000026;
    public static final int ATTR_l = 0x00000000;
    public static final int ATTR_l0 = 0x00000000;
    public static final int ATTR_l1 = 0x00000017;
    public static final int ATTR_l3 = 0x00000000;
    public static final int ATTR_l7 = 0x00000003;
    public static final int ATTR_l8 = 0x00000027;
    public static final int ATTR_m = 0x00000001;
    public static final int ATTR_m0 = 0x00000001;
    public static final int ATTR_m1 = 0x00000018;
    public static final int ATTR_m2 = 0x00000000;
    public static final int ATTR_m3 = 0x00000001;
    public static final int ATTR_m4 = 0x00000000;
    public static final int ATTR_m5 = 0x00000000;
    public static final int ATTR_m7 = 0x00000004;
    public static final int ATTR_m8 = 0x00000028;
    public static final int ATTR_n = 0x00000002;
    public static final int ATTR_n0 = 0x00000002;
    public static final int ATTR_n1 = 0x00000019;
    public static final int ATTR_n2 = 0x00000001;
    public static final int ATTR_n3 = 0x00000002;
    public static final int ATTR_n4 = 0x00000001;
    public static final int ATTR_n5 = 0x00000001;
    public static final int ATTR_n6 = 0x00000000;
    public static final int ATTR_n7 = 0x00000005;
    public static final int ATTR_n8 = 0x00000029;
    public static final int ATTR_o = 0x00000003;
    public static final int ATTR_o0 = 0x00000003;
    public static final int ATTR_o1 = 0x0000001a;
    public static final int ATTR_o2 = 0x00000002;
    public static final int ATTR_o3 = 0x00000003;
    public static final int ATTR_o5 = 0x00000002;
    public static final int ATTR_o6 = 0x00000001;
    public static final int ATTR_o7 = 0x00000006;
    public static final int ATTR_o8 = 0x0000002a;
    public static final int ATTR_p = 0x00000004;
    public static final int ATTR_p0 = 0x00000004;
    public static final int ATTR_p1 = 0x0000001b;
    public static final int ATTR_p5 = 0x00000003;
    public static final int ATTR_p6 = 0x00000002;
    public static final int ATTR_p7 = 0x00000007;
    public static final int ATTR_p8 = 0x0000002b;
    public static final int ATTR_q = 0x00000005;
    public static final int ATTR_q0 = 0x00000005;
    public static final int ATTR_q1 = 0x0000001c;
    public static final int ATTR_q3 = 0x00000001;
    public static final int ATTR_q4 = 0x00000000;
    public static final int ATTR_q5 = 0x00000004;
    public static final int ATTR_q6 = 0x00000003;
    public static final int ATTR_q7 = 0x00000008;
    public static final int ATTR_q8 = 0x0000002c;
    public static final int ATTR_r = 0x00000006;
    public static final int ATTR_r0 = 0x00000006;
    public static final int ATTR_r1 = 0x0000001d;
    public static final int ATTR_r3 = 0x00000002;
    public static final int ATTR_r4 = 0x00000001;
    public static final int ATTR_r5 = 0x00000005;
    public static final int ATTR_r6 = 0x00000004;
    public static final int ATTR_r7 = 0x00000009;
    public static final int ATTR_r8 = 0x0000002d;
    public static final int ATTR_s = 0x00000007;
    public static final int ATTR_s0 = 0x00000007;
    public static final int ATTR_s1 = 0x0000001e;
    public static final int ATTR_s3 = 0x00000003;
    public static final int ATTR_s4 = 0x00000002;
    public static final int ATTR_s5 = 0x00000006;
    public static final int ATTR_s6 = 0x00000005;
    public static final int ATTR_s7 = 0x0000000a;
    public static final int ATTR_s8 = 0x0000002e;
    public static final int ATTR_t = 0x00000008;
    public static final int ATTR_t0 = 0x00000008;
    public static final int ATTR_t1 = 0x0000001f;
    public static final int ATTR_t3 = 0x00000004;
    public static final int ATTR_t5 = 0x00000007;
    public static final int ATTR_t6 = 0x00000006;
    public static final int ATTR_t7 = 0x0000000c;
    public static final int ATTR_t8 = 0x0000002f;
    public static final int ATTR_u0 = 0x00000009;
    public static final int ATTR_u1 = 0x00000020;
    public static final int ATTR_u3 = 0x00000005;
    public static final int ATTR_u4 = 0x00000000;
    public static final int ATTR_u5 = 0x00000008;
    public static final int ATTR_u6 = 0x00000007;
    public static final int ATTR_u7 = 0x0000000e;
    public static final int ATTR_u8 = 0x00000030;
    public static final int ATTR_v0 = 0x0000000a;
    public static final int ATTR_v1 = 0x00000021;
    public static final int ATTR_v3 = 0x00000007;
    public static final int ATTR_v4 = 0x00000001;
    public static final int ATTR_v5 = 0x00000009;
    public static final int ATTR_v6 = 0x00000008;
    public static final int ATTR_v8 = 0x00000031;
    public static final int ATTR_w = 0x00000000;
    public static final int ATTR_w0 = 0x0000000b;
    public static final int ATTR_w1 = 0x00000022;
    public static final int ATTR_w3 = 0x00000008;
    public static final int ATTR_w4 = 0x00000002;
    public static final int ATTR_w6 = 0x00000009;
    public static final int ATTR_w7 = 0x00000000;
    public static final int ATTR_w8 = 0x00000032;
    public static final int ATTR_x = 0x00000001;
    public static final int ATTR_x0 = 0x0000000c;
    public static final int ATTR_x1 = 0x00000023;
    public static final int ATTR_x3 = 0x00000009;
    public static final int ATTR_x5 = 0x00000000;
    public static final int ATTR_x8 = 0x00000033;
    public static final int ATTR_y = 0x00000002;
    public static final int ATTR_y0 = 0x0000000d;
    public static final int ATTR_y1 = 0x00000024;
    public static final int ATTR_y3 = 0x0000000a;
    public static final int ATTR_y4 = 0x00000000;
    public static final int ATTR_y5 = 0x00000001;
    public static final int ATTR_y7 = 0x00000000;
    public static final int ATTR_y8 = 0x00000034;
    public static final int ATTR_z0 = 0x0000000e;
    public static final int ATTR_z1 = 0x00000025;
    public static final int ATTR_z4 = 0x00000001;
    public static final int ATTR_z5 = 0x00000002;
    public static final int ATTR_z7 = 0x00000001;
    /**
     * ATTR_z8 is 0x35 (53). The fields that follow are the id arrays. Unlike the ints, they are
     * not compile-time constants, so a reader always reaches the array object held here at run
     * time rather than a copied value.
     */
    public static final int ATTR_z8 = 0x00000035;
    /**
     * Holds 29 ids in ascending numeric order, so valid positions run from 0 to 28 (0x1c). The
     * final modifier fixes only the reference: the int elements are shared by every reader and can
     * be overwritten through it. Callers must treat them as read-only, or every later lookup with
     * this array changes. 2130969094 sits at position 12 here; the same id appears in several
     * arrays below at other positions.
     */
    public static final int[] STYLEABLE_a = {2130968676, 2130968683, 2130968684, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130969019, 2130969056, 2130969057, 2130969094, 2130969236, 2130969244, 2130969252, 2130969253, 2130969257, 2130969277, 2130969302, 2130969446, 2130969632, 2130969723, 2130969742, 2130969743, 2130969937, 2130969941, 2130970091, 2130970105};
    /**
     * A single id, so 0 is the only valid position. The same id also opens STYLEABLE_X1,
     * STYLEABLE_C2 and STYLEABLE_T4, where it too sits at 0. Their later positions have nothing to
     * match here, so a constant above 0 counted for one of those longer arrays cannot be used with
     * this one.
     */
    public static final int[] STYLEABLE_b = {16842931};
    /**
     * One id, found again as the first entry of STYLEABLE_K0; position 0 picks it in both arrays.
     */
    public static final int[] STYLEABLE_c = {16843071};
    /**
     * Empty, so no position is valid: no ATTR_ constant can be read against it, and resolving it
     * yields a result with nothing to read. It is a separate object from the other empty array,
     * STYLEABLE_z, so an identity comparison between the two is false even though both hold no
     * ids.
     */
    public static final int[] STYLEABLE_d = new int[0];
    /**
     * Six ids. The first two match positions 0 and 1 of STYLEABLE_a, but 2130969236 is at 3 here
     * and at 13 there. Reading that attribute therefore needs a different constant for each array.
     */
    public static final int[] STYLEABLE_e = {2130968676, 2130968683, 2130968873, 2130969236, 2130969941, 2130970105};
    public static final int[] STYLEABLE_f = {2130969128, 2130969283};
    /**
     * Ascending order puts the one smaller id first, at 0, ahead of seven larger ones at positions
     * 1 to 7. Inserting a new id in order between 2130969434 and 2130969435 would move 2130969435
     * from 4 to 5, and each later id likewise. Every constant counted against this array at or
     * past 4 would then have to grow by one.
     */
    public static final int[] STYLEABLE_g = {16842994, 2130968764, 2130968767, 2130969434, 2130969435, 2130969627, 2130969854, 2130969881};
    /**
     * Six ids at positions 0 to 5. STYLEABLE_z6 lists these same ids in the same order, so a
     * position valid here picks the same id there.
     */
    public static final int[] STYLEABLE_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 is at position 1 here but at 0 in STYLEABLE_j and STYLEABLE_A6. The attribute is
     * the same, but the constant needed to reach it differs.
     */
    public static final int[] STYLEABLE_i = {16842960, 16843161};
    public static final int[] STYLEABLE_j = {16843161, 16843849, 16843850, 16843851};
    /**
     * Nine ids at positions 0 to 8. 2130969094, at 12 in STYLEABLE_a, is at 3 here.
     */
    public static final int[] STYLEABLE_k = {16842964, 16843919, 16844096, 2130969094, 2130969129, 2130969423, 2130969424, 2130969425, 2130969927};
    /**
     * Four ids, so only constants from 0 to 3 can be read against it; any larger ATTR_ value would
     * go out of range.
     */
    public static final int[] STYLEABLE_u = {2130969918, 2130969919, 2130969923, 2130969924};
    public static final int[] STYLEABLE_v = {2130969418, 2130969419, 2130969420};
    /**
     * Empty like STYLEABLE_d, with the same consequence: there is no position to read.
     */
    public static final int[] STYLEABLE_z = new int[0];
    public static final int[] STYLEABLE_A = {16843033, 2130969906, 2130970088, 2130970089};
    public static final int[] STYLEABLE_B = {16843074, 2130970080, 2130970081, 2130970082};
    /**
     * Seven ids. Its first, 16842804, also opens STYLEABLE_D, STYLEABLE_N0, STYLEABLE_S8,
     * STYLEABLE_X8, STYLEABLE_j5, STYLEABLE_k5 and STYLEABLE_t4, so position 0 reaches that
     * attribute in each of them. The rest of these arrays diverge.
     */
    public static final int[] STYLEABLE_C = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 ids at positions 0 to 0x15 (21); no constant above 0x15 can be read against it.
     */
    public static final int[] STYLEABLE_D = {16842804, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130969072, 2130969073, 2130969074, 2130969075, 2130969077, 2130969078, 2130969079, 2130969080, 2130969098, 2130969170, 2130969208, 2130969217, 2130969333, 2130969427, 2130969993, 2130970050};
    /**
     * One of the longest arrays here, with well over a hundred ids, so even the largest ATTR_
     * value, 0x49, fits. It holds long consecutive runs, such as 2130968579 through 2130968591.
     * Inside those runs, an index one too high still lands on a valid neighbouring attribute
     * instead of going out of range.
     */
    public static final int[] STYLEABLE_E = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968623, 2130968624, 2130968625, 2130968626, 2130968666, 2130968736, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968769, 2130968770, 2130968811, 2130968822, 2130968886, 2130968887, 2130968888, 2130968890, 2130968891, 2130968892, 2130968893, 2130968918, 2130968920, 2130968942, 2130968987, 2130969046, 2130969051, 2130969052, 2130969062, 2130969067, 2130969085, 2130969086, 2130969090, 2130969091, 2130969093, 2130969252, 2130969271, 2130969430, 2130969431, 2130969432, 2130969433, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969665, 2130969666, 2130969667, 2130969722, 2130969724, 2130969751, 2130969757, 2130969758, 2130969759, 2130969793, 2130969798, 2130969800, 2130969801, 2130969893, 2130969894, 2130969954, 2130970017, 2130970019, 2130970020, 2130970021, 2130970023, 2130970024, 2130970025, 2130970026, 2130970038, 2130970039, 2130970108, 2130970109, 2130970112, 2130970113, 2130970166, 2130970200, 2130970201, 2130970202, 2130970203, 2130970204, 2130970205, 2130970206, 2130970207, 2130970208, 2130970209};
    /**
     * 27 ids at positions 0 to 0x1a (26).
     */
    public static final int[] STYLEABLE_F = {2130968664, 2130968677, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130969254, 2130969255, 2130969332, 2130969532, 2130969538, 2130969640, 2130969643, 2130970164, 2130970165};
    public static final int[] STYLEABLE_h0 = {16843065, 2130969241, 2130969278, 2130969568, 2130969843, 2130969845, 2130970122, 2130970125, 2130970130};
    public static final int[] STYLEABLE_i0 = {2130968621, 2130968685, 2130969094, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969245, 2130969560, 2130969631, 2130969657, 2130969659, 2130969660, 2130969769};
    public static final int[] STYLEABLE_j0 = {16843072, 2130968960, 2130969296, 2130969806, 2130969814};
    /**
     * Its first five ids, at positions 0 to 4, match STYLEABLE_G5 exactly. From position 5 on they
     * differ, with 2130968723 here and 2130968990 there. A constant above 4 counted for one array
     * therefore reads a different attribute in the other.
     */
    public static final int[] STYLEABLE_k0 = {16843039, 16843040, 16843840, 2130968685, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968728, 2130968729, 2130968730, 2130968731, 2130969227, 2130969472, 2130969473, 2130969474, 2130969657, 2130969659, 2130969660, 2130969664, 2130969806, 2130969814, 2130969842};
    public static final int[] STYLEABLE_I0 = {2130968632};
    public static final int[] STYLEABLE_J0 = {2130969750, 2130969840};
    /**
     * 2130968981 is at position 10 here but at 3 in STYLEABLE_w5. That array lists 2130968980 and
     * 2130968983 among the shared ids, while this one leaves them out.
     */
    public static final int[] STYLEABLE_K0 = {16843071, 16843072, 2130968786, 2130968787, 2130968788, 2130968790, 2130968791, 2130968793, 2130968978, 2130968979, 2130968981, 2130968982, 2130968984};
    public static final int[] STYLEABLE_M0 = {16843016, 2130968808, 2130968809, 2130968810};
    /**
     * Holds 2130969806 and 2130969814 side by side. That pair recurs in many arrays here and makes
     * up all of STYLEABLE_l4, but its position differs from array to array.
     */
    public static final int[] STYLEABLE_N0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968814, 2130968815, 2130968819, 2130968820, 2130968823, 2130968824, 2130968825, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968838, 2130968839, 2130968840, 2130968842, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130969112, 2130969242, 2130969258, 2130969263, 2130969774, 2130969806, 2130969814, 2130969850, 2130970040, 2130970055};
    public static final int[] STYLEABLE_D1 = {2130968813, 2130968834, 2130968835, 2130968836, 2130969802, 2130969882, 2130969884};
    public static final int[] STYLEABLE_E1 = {2130969279, 2130969281, 2130969282};
    public static final int[] STYLEABLE_F1 = {2130968862, 2130968865};
    public static final int[] STYLEABLE_I1 = {2130968863, 2130969510, 2130969804};
    public static final int[] STYLEABLE_M1 = {2130968877, 2130968878, 2130968879, 2130968985, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969153, 2130969219, 2130969536, 2130969782, 2130969784, 2130969928, 2130970091, 2130970093, 2130970094, 2130970101, 2130970104, 2130970107};
    public static final int[] STYLEABLE_N1 = {2130969348, 2130969349};
    public static final int[] STYLEABLE_Q1 = {16843173, 16843551, 16844359, 2130968633, 2130969328};
    public static final int[] STYLEABLE_R1 = {16843015, 2130968761, 2130968772, 2130968773};
    /**
     * 16843551 is at position 13 here. STYLEABLE_V1 adds two ids right after 16843072, so the same
     * id sits at 15 there. Further additions in V1 widen the gap for later shared ids.
     */
    public static final int[] STYLEABLE_S1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968643, 2130968646, 2130968717, 2130968718, 2130968719, 2130968806, 2130968967, 2130968968, 2130969071, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969232, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969397, 2130969398, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969411, 2130969422, 2130969621, 2130969622, 2130969673, 2130969707, 2130969716, 2130969745, 2130969746, 2130969747, 2130970133, 2130970135, 2130970137, 2130970171};
    /**
     * Shares long stretches with STYLEABLE_S1, but the ids differ from position 1 on, with
     * 16842965 here against 16842960 there. Constants counted for S1 beyond position 0 cannot be
     * assumed to fit this array.
     */
    public static final int[] STYLEABLE_T1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968717, 2130968718, 2130968719, 2130968806, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968964, 2130968967, 2130968968, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969232, 2130969341, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969397, 2130969398, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969411, 2130969416, 2130969422};
    public static final int[] STYLEABLE_U1 = {2130968970, 2130969712};
    /**
     * Its positions match STYLEABLE_S1 only up to 12. 16843189 and 16843190 occupy 13 and 14, and
     * later additions such as 2130968963 shift the shared ids further.
     */
    public static final int[] STYLEABLE_V1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968643, 2130968646, 2130968717, 2130968718, 2130968719, 2130968806, 2130968963, 2130968967, 2130968968, 2130969044, 2130969071, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969232, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969392, 2130969393, 2130969394, 2130969395, 2130969397, 2130969398, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969411, 2130969422, 2130969621, 2130969622, 2130969673, 2130969707, 2130969716, 2130969747, 2130970135, 2130970137};
    public static final int[] STYLEABLE_W1 = {2130969327, 2130969926};
    /**
     * Seven ids at positions 0 to 6. The first is the single id of STYLEABLE_b.
     */
    public static final int[] STYLEABLE_X1 = {16842931, 2130969345, 2130969346, 2130969347, 2130969396, 2130969409, 2130969410};
    public static final int[] STYLEABLE_Y1 = {2130968663, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969020, 2130969021, 2130969022, 2130969564};
    public static final int[] STYLEABLE_Z1 = {2130968656, 2130968658, 2130968713, 2130968885, 2130969076, 2130969226, 2130969892, 2130970061};
    /**
     * A single id, 2130969094, which sits at 12 in STYLEABLE_a, 3 in STYLEABLE_k and 1 in
     * STYLEABLE_b2. Here only position 0 is valid.
     */
    public static final int[] STYLEABLE_a2 = {2130969094};
    public static final int[] STYLEABLE_b2 = {2130968876, 2130969094, 2130969146, 2130969147, 2130969242, 2130969850, 2130969864};
    public static final int[] STYLEABLE_c2 = {2130968720, 2130968721};
    public static final int[] STYLEABLE_f2 = {16842766, 2130968685, 2130968686, 2130968735, 2130969094, 2130969112, 2130969161, 2130969162, 2130969242, 2130969256, 2130969534, 2130969740, 2130969774, 2130969806, 2130969814, 2130969850, 2130970156};
    /**
     * Holds only 2130968720, the id at position 0 of STYLEABLE_c2. A constant of 0 reads the same
     * attribute from either array, while position 1 exists only in STYLEABLE_c2.
     */
    public static final int[] STYLEABLE_g2 = {2130968720};
    public static final int[] STYLEABLE_i2 = {2130969313, 2130969428};
    /**
     * Seven consecutive ids, so each position equals the id minus 2130969209; for example,
     * 2130969212 is at 3.
     */
    public static final int[] STYLEABLE_j2 = {2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215};
    public static final int[] STYLEABLE_k2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969207, 2130969216, 2130969217, 2130969218, 2130970142};
    public static final int[] STYLEABLE_l2 = {16843017, 16843264, 2130969221};
    /**
     * 16842961 is at position 2 here and at 1 in STYLEABLE_q2, which leaves out the middle id.
     * Only position 0 agrees between the two arrays.
     */
    public static final int[] STYLEABLE_p2 = {16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_q2 = {16842755, 16842961};
    public static final int[] STYLEABLE_r2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_s2 = {16843173, 16844052};
    public static final int[] STYLEABLE_t2 = {2130968635, 2130968732, 2130968754, 2130968986, 2130969008, 2130969272, 2130969273, 2130969274, 2130969275, 2130969655, 2130969776, 2130969777, 2130969778, 2130970173};
    public static final int[] STYLEABLE_u2 = {2130969472, 2130969473, 2130969474, 2130969657, 2130969659, 2130969660, 2130969662, 2130969664};
    /**
     * Unlike STYLEABLE_w2 and STYLEABLE_y2, this array keeps 16843552 and 16843553 after 16843551.
     * The ids it shares with them therefore sit two positions later here: 2130969012 is at 12 here
     * and at 10 in both of those.
     */
    public static final int[] STYLEABLE_v2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969012, 2130969225, 2130969621, 2130969623, 2130970133, 2130970135, 2130970137};
    /**
     * Positions 0 to 15 match STYLEABLE_y2 exactly. At 16 this array has 2130970175, where y2 has
     * 2130970174, and each later shared id sits one position earlier here than in y2.
     */
    public static final int[] STYLEABLE_w2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969012, 2130969225, 2130969621, 2130969623, 2130970135, 2130970137, 2130970175, 2130970176, 2130970177, 2130970178, 2130970179};
    public static final int[] STYLEABLE_x2 = {2130969012, 2130969071, 2130969225, 2130969325, 2130969623, 2130969673, 2130969679, 2130969680, 2130969681, 2130969682, 2130969885, 2130970135};
    public static final int[] STYLEABLE_y2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969012, 2130969225, 2130969621, 2130969623, 2130970135, 2130970137, 2130970174, 2130970175, 2130970176, 2130970177, 2130970178};
    public static final int[] STYLEABLE_z2 = {2130969225, 2130969623, 2130969624, 2130969625, 2130969644, 2130969646, 2130969647, 2130970139, 2130970140, 2130970141, 2130970168, 2130970169, 2130970170};
    /**
     * More than seventy ids that overlap long stretches of STYLEABLE_S1 and STYLEABLE_T1 but start
     * with fewer small ids. As a result, shared ids sit at different positions: 2130968717 is at 9
     * here.
     */
    public static final int[] STYLEABLE_A2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968717, 2130968718, 2130968719, 2130968806, 2130968967, 2130968968, 2130969232, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969397, 2130969398, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969411, 2130969422, 2130969533, 2130969540, 2130969567, 2130969571};
    public static final int[] STYLEABLE_B2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969057, 2130969065, 2130969558, 2130969849};
    public static final int[] STYLEABLE_C2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_D2 = {2130969276, 2130969280};
    public static final int[] STYLEABLE_E2 = {16843436, 16843437};
    public static final int[] STYLEABLE_F2 = {2130968678, 2130968679, 2130968680, 2130968681, 2130968685};
    /**
     * Six consecutive ids, so each position equals the id minus 2130969482.
     */
    public static final int[] STYLEABLE_G2 = {2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487};
    public static final int[] STYLEABLE_H2 = {16843296, 16843916, 2130969084, 2130969877, 2130969878, 2130969879, 2130969880};
    public static final int[] STYLEABLE_P2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968685, 2130968686, 2130968996, 2130969094, 2130969257, 2130969259, 2130969260, 2130969261, 2130969264, 2130969265, 2130969774, 2130969806, 2130969814, 2130969929, 2130969930, 2130970106};
    public static final int[] STYLEABLE_k3 = {16842766, 2130968812, 2130969802, 2130969884};
    public static final int[] STYLEABLE_p3 = {16843277, 2130968685, 2130969029, 2130969030, 2130969031, 2130969032, 2130969638, 2130969756, 2130970211, 2130970212, 2130970213};
    public static final int[] STYLEABLE_z3 = {16843191, 16843192, 16843193, 16843194, 2130969294, 2130969306, 2130969307, 2130969314, 2130969315, 2130969320};
    public static final int[] STYLEABLE_K3 = {16843237, 2130968789, 2130968814, 2130968816, 2130968817, 2130968818, 2130968819, 2130969774, 2130969806, 2130969814, 2130969920, 2130969929, 2130969930};
    public static final int[] STYLEABLE_V3 = {16843015, 2130968761, 2130968763, 2130968765, 2130968766, 2130968772, 2130968805, 2130968821, 2130969117, 2130969124, 2130970158};
    public static final int[] STYLEABLE_g4 = {2130969921, 2130969922};
    public static final int[] STYLEABLE_h4 = {2130969058, 2130969063, 2130969064, 2130969066, 2130969334};
    public static final int[] STYLEABLE_i4 = {2130968772, 2130970158};
    public static final int[] STYLEABLE_l4 = {2130969806, 2130969814};
    public static final int[] STYLEABLE_o4 = {2130970064, 2130970065, 2130970066, 2130970067, 2130970126, 2130970127, 2130970128};
    public static final int[] STYLEABLE_p4 = {16843958, 16844159, 2130969427};
    /**
     * Differs from STYLEABLE_p4 only at position 0. Positions 1 and 2 hold the same two ids in
     * both, so constants of 1 and 2 read the same attributes from either array.
     */
    public static final int[] STYLEABLE_t4 = {16842804, 16844159, 2130969427};
    public static final int[] STYLEABLE_x4 = {2130968685, 2130968864, 2130969326};
    public static final int[] STYLEABLE_B4 = {2130969447, 2130969449, 2130969631, 2130969938, 2130970092};
    public static final int[] STYLEABLE_H4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_I4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968634, 2130968971, 2130969264, 2130969265, 2130969642, 2130969844, 2130970115};
    public static final int[] STYLEABLE_J4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969739, 2130969931};
    /**
     * Six consecutive ids at positions 0 to 5, each equal to the id minus 2130969574.
     */
    public static final int[] STYLEABLE_K4 = {2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579};
    public static final int[] STYLEABLE_L4 = {2130968643, 2130968646, 2130969071, 2130969620, 2130969622, 2130969673, 2130969745, 2130969746, 2130969747, 2130970135};
    public static final int[] STYLEABLE_M4 = {2130969645, 2130969648};
    public static final int[] STYLEABLE_N4 = {2130968651, 2130969009, 2130969341, 2130969581, 2130969621, 2130969851};
    public static final int[] STYLEABLE_O4 = {2130969033, 2130969342};
    public static final int[] STYLEABLE_P4 = {2130969989, 2130969990, 2130969991};
    public static final int[] STYLEABLE_Q4 = {16843093, 16843097, 16843173, 2130969471, 2130969806};
    public static final int[] STYLEABLE_R4 = {2130968615, 2130968685, 2130969094, 2130969292, 2130969293, 2130969298, 2130969299, 2130969303, 2130969304, 2130969305, 2130969317, 2130969318, 2130969319, 2130969320, 2130969331, 2130969559};
    public static final int[] STYLEABLE_S4 = {2130969235, 2130969301, 2130969561, 2130969657, 2130969662, 2130969664, 2130969806, 2130969814};
    public static final int[] STYLEABLE_T4 = {16842931, 16842964, 16842973, 16843039, 2130968738, 2130969063, 2130969064, 2130969082, 2130969094, 2130969235, 2130969293, 2130969295, 2130969297, 2130969298, 2130969299, 2130969300, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969316, 2130969318, 2130969320, 2130969321, 2130969559, 2130969806, 2130969814, 2130969932, 2130969933, 2130969934, 2130969935, 2130970116};
    public static final int[] STYLEABLE_U4 = {2130968861, 2130969987};
    public static final int[] STYLEABLE_V4 = {2130968665, 2130969068, 2130969069, 2130969070, 2130969426, 2130969529, 2130969539, 2130969626, 2130969636, 2130969650, 2130969775, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130970117, 2130970118, 2130970119};
    public static final int[] STYLEABLE_W4 = {16843126, 16843465, 2130969654};
    public static final int[] STYLEABLE_X4 = {2130969917};
    public static final int[] STYLEABLE_Y4 = {16842972, 16843551, 2130969384, 2130969621, 2130970171};
    /**
     * One id, also at position 1 of STYLEABLE_I1; here it is reachable only through 0.
     */
    public static final int[] STYLEABLE_Z4 = {2130969510};
    public static final int[] STYLEABLE_b5 = {2130969569, 2130970163};
    public static final int[] STYLEABLE_e5 = {2130969656, 2130969663};
    public static final int[] STYLEABLE_f5 = {16842948, 16842987, 16842993, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969343, 2130969773, 2130969890, 2130969907};
    public static final int[] STYLEABLE_g5 = {2130969286};
    public static final int[] STYLEABLE_h5 = {2130968727};
    public static final int[] STYLEABLE_j5 = {16842804, 16843087, 16843088, 2130968685, 2130969034, 2130969037, 2130969094, 2130969220, 2130969243, 2130969631, 2130969929, 2130969930, 2130970090};
    public static final int[] STYLEABLE_k5 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968644, 2130968645, 2130968667, 2130968675, 2130968685, 2130968866, 2130968959, 2130969036, 2130969228, 2130969235, 2130969243, 2130969266, 2130969340, 2130969748, 2130969749, 2130969790, 2130969791, 2130969792, 2130969936, 2130969945, 2130970157, 2130970172};
    /**
     * Runs from 2130968991 to 2130969001 with 2130968996 absent. The first five positions equal
     * the id minus 2130968991, and the last five are one lower: 2130968997 is at 5, not 6.
     */
    public static final int[] STYLEABLE_l5 = {2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001};
    public static final int[] STYLEABLE_w5 = {2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130969806, 2130969814, 2130969929, 2130969930};
    public static final int[] STYLEABLE_G5 = {16843039, 16843040, 16843840, 2130968685, 2130968722, 2130968990, 2130969806, 2130969814};
    public static final int[] STYLEABLE_M5 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969233, 2130969234, 2130969329, 2130969330, 2130969570, 2130970062, 2130970063, 2130970068, 2130970069, 2130970070, 2130970074, 2130970075, 2130970076, 2130970083, 2130970084, 2130970086, 2130970122, 2130970123, 2130970124, 2130970129};
    public static final int[] STYLEABLE_l6 = {2130969887, 2130969888, 2130969889};
    public static final int[] STYLEABLE_m6 = {16843039, 2130968613, 2130968647, 2130968682, 2130968685, 2130968686, 2130969094, 2130969530, 2130969806, 2130969814};
    public static final int[] STYLEABLE_x6 = {16842930, 16843126, 16843131, 16843362, 2130969723};
    public static final int[] STYLEABLE_y6 = {16842960, 2130968969};
    /**
     * Identical in content to STYLEABLE_h but a separate array object. An identity comparison
     * between them is false, and an element written into one does not appear in the other.
     */
    public static final int[] STYLEABLE_z6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_A6 = {16843161};
    public static final int[] STYLEABLE_B6 = {2130969038};
    public static final int[] STYLEABLE_C6 = {16843044, 16843045, 16843074, 2130969853, 2130969899, 2130969950, 2130969951, 2130969955, 2130970071, 2130970072, 2130970073, 2130970121, 2130970131, 2130970132};
    /**
     * Its one id is also the last entry of STYLEABLE_V3 and of STYLEABLE_i4, at positions 10 and 1
     * respectively.
     */
    public static final int[] STYLEABLE_D6 = {2130970158};
    public static final int[] STYLEABLE_E6 = {16842754, 16842994, 16843087};
    /**
     * Ids run consecutively from 2130969958 to 2130969979, so in that stretch a position equals
     * the id minus 2130969958; 2130969970 is at 12. The run breaks because 2130969980 and
     * 2130969983 are absent, so that offset no longer holds after them.
     */
    public static final int[] STYLEABLE_F6 = {2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969981, 2130969982, 2130969984, 2130969985, 2130969986};
    public static final int[] STYLEABLE_h7 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969208, 2130969217, 2130969993, 2130970050};
    public static final int[] STYLEABLE_v7 = {2130970045};
    /**
     * Holds exactly 74 ids, so its last valid position, 73, equals 0x49, the largest ATTR_ value
     * in the class.
     */
    public static final int[] STYLEABLE_x7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969010, 2130969011, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969130, 2130969237, 2130969238, 2130969239, 2130969240, 2130969248, 2130969249, 2130969250, 2130969251, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969709, 2130969710, 2130969711, 2130969736, 2130969737, 2130969738, 2130969806, 2130969814, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969942, 2130969943, 2130969944};
    public static final int[] STYLEABLE_S8 = {16842804, 2130969110, 2130969111};
    /**
     * The six consecutive ids 2130968972 to 2130968977 sit at positions 5 to 10 here and at 3 to 8
     * in STYLEABLE_a. A constant for one of them differs by two between the arrays.
     */
    public static final int[] STYLEABLE_W8 = {16842927, 16843072, 2130968762, 2130968874, 2130968875, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130969446, 2130969448, 2130969531, 2130969559, 2130969629, 2130969630, 2130969723, 2130969937, 2130969939, 2130969940, 2130970091, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100, 2130970102, 2130970103};
    /**
     * 31 ids at positions 0 to 0x1e (30).
     */
    public static final int[] STYLEABLE_X8 = {16842804, 16842901, 16842902, 16842903, 16842904, 16842927, 16842965, 16842998, 16843039, 16843071, 16843072, 16843087, 16843117, 16843118, 16843121, 16843287, 16843288, 16843666, 16843667, 16843692, 2130968654, 2130968655, 2130968657, 2130968659, 2130968677, 2130968685, 2130968785, 2130968996, 2130969055, 2130969470, 2130969994};
    public static final int[] STYLEABLE_g9 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970133};
    public static final int[] STYLEABLE_h9 = {16842960, 2130968673, 2130968965, 2130968966, 2130969088, 2130969342, 2130969618, 2130969673, 2130969908, 2130970134, 2130970136};
    public static final int[] STYLEABLE_i9 = {2130968969, 2130969765, 2130969766, 2130969767, 2130969768};
    public static final int[] STYLEABLE_j9 = {16842752, 16842970, 2130969658, 2130969661, 2130970060};
    public static final int[] STYLEABLE_k9 = {16842964, 2130968685, 2130968686};
    public static final int[] STYLEABLE_l9 = {16842948};
    /**
     * The final array: three ascending ids. Its first, 16842960, is also at position 0 of
     * STYLEABLE_i, STYLEABLE_y6 and STYLEABLE_h9, but at 1 in STYLEABLE_H4 and at 2 in
     * STYLEABLE_I4. A constant of 0 reaches it only in the first group.
     */
    public static final int[] STYLEABLE_m9 = {16842960, 16842994, 16842995};
}
