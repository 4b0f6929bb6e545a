/*
 * Holds only data, with no methods: int position constants and int arrays of ids, all public and
 * static, so nothing runs here except the static initialization that builds each array once. A
 * position constant is used by reading array[position]. The class records no link between a
 * constant and an array, and many constants share the same small values, so the pairing has to be
 * known from the code that reads them. Every caller shares the same array objects. Because the
 * class is abstract, it cannot be instantiated directly and is used only through its static
 * members.
 */
package app.resources;

// Attribute indices and the styleable attribute id arrays they index into.
public abstract class ResourceIdTable
{
	/**
	 * Each value is a zero-based position, so 15 selects the sixteenth entry and needs an array of
	 * at least 16 entries, or the read throws ArrayIndexOutOfBoundsException. A static final int
	 * set from a literal is a compile-time constant that javac copies into each class that uses
	 * it, so editing the number here does not change callers until they are recompiled.
	 */
	public final static int ATTR_A0 = 15;
	/**
	 * ATTR_A1 is 37 and ATTR_B1 is 39, so the step skips 38. Positions are plain numbers that the
	 * compiler never checks against any array, so renumbering one entry means checking its
	 * neighbours by hand.
	 */
	public final static int ATTR_A1 = 37;
	public final static int ATTR_A3 = 2;
	public final static int ATTR_A4 = 7;
	public final static int ATTR_A7 = 1;
	/**
	 * ATTR_A8 is 53. Counting from ATTR_a8 = 27 lower down, the suffix-8 names rise by one per
	 * letter through ATTR_z8 = 52 and continue here, so A8 sits next in that run.
	 */
	public final static int ATTR_A8 = 53;
	public final static int ATTR_B0 = 16;
	public final static int ATTR_B1 = 39;
	public final static int ATTR_B3 = 3;
	public final static int ATTR_B4 = 11;
	/**
	 * The value 0 means the first entry of whatever array this constant is read against. ATTR_D6,
	 * ATTR_E4, ATTR_F1, ATTR_G and many more also hold 0, so equal values say nothing about
	 * whether two constants refer to the same id.
	 */
	public final static int ATTR_B6 = 0;
	public final static int ATTR_B7 = 2;
	public final static int ATTR_B8 = 54;
	public final static int ATTR_C0 = 17;
	public final static int ATTR_C1 = 40;
	public final static int ATTR_C3 = 4;
	public final static int ATTR_C4 = 12;
	public final static int ATTR_C7 = 3;
	public final static int ATTR_C8 = 55;
	public final static int ATTR_D0 = 18;
	public final static int ATTR_D1 = 41;
	public final static int ATTR_D3 = 5;
	/**
	 * ATTR_D6 repeats ATTR_B6's 0, and ATTR_E6 and ATTR_F6 follow with 1 and 2. A run can restart
	 * at 0 partway through a suffix, so the suffix alone does not fix a range.
	 */
	public final static int ATTR_D6 = 0;
	public final static int ATTR_D7 = 4;
	public final static int ATTR_D8 = 56;
	public final static int ATTR_E0 = 19;
	public final static int ATTR_E3 = 6;
	/**
	 * ATTR_A4 is 7, ATTR_B4 and ATTR_C4 are 11 and 12, and ATTR_E4 drops back to 0. Neighbouring
	 * names therefore do not promise neighbouring positions.
	 */
	public final static int ATTR_E4 = 0;
	public final static int ATTR_E6 = 1;
	public final static int ATTR_E7 = 5;
	public final static int ATTR_E8 = 57;
	public final static int ATTR_F0 = 20;
	/**
	 * ATTR_F1 restarts at 0 after ATTR_D1 = 41. ATTR_G1 to ATTR_L1 then count 1 to 6, and ATTR_O1
	 * restarts at 0 again.
	 */
	public final static int ATTR_F1 = 0;
	public final static int ATTR_F3 = 7;
	public final static int ATTR_F4 = 1;
	public final static int ATTR_F5 = 0;
	public final static int ATTR_F6 = 2;
	public final static int ATTR_F7 = 6;
	public final static int ATTR_F8 = 58;
	/**
	 * ATTR_G through ATTR_Z take 0 to 19, one per letter (G 0, H 1, … Z 19). If all of them are
	 * read against one array, that array needs at least 20 entries for ATTR_Z to stay in bounds.
	 */
	public final static int ATTR_G = 0;
	public final static int ATTR_G0 = 21;
	public final static int ATTR_G1 = 1;
	public final static int ATTR_G3 = 8;
	public final static int ATTR_G4 = 2;
	public final static int ATTR_G7 = 7;
	public final static int ATTR_G8 = 59;
	public final static int ATTR_H = 1;
	/**
	 * ATTR_G0 is 21 and ATTR_H0 is 23, so this step skips 22 even though no letter lies between G
	 * and H.
	 */
	public final static int ATTR_H0 = 23;
	public final static int ATTR_H1 = 2;
	public final static int ATTR_H3 = 9;
	public final static int ATTR_H4 = 3;
	public final static int ATTR_H6 = 0;
	public final static int ATTR_H7 = 8;
	public final static int ATTR_H8 = 60;
	public final static int ATTR_I = 2;
	public final static int ATTR_I1 = 3;
	public final static int ATTR_I3 = 10;
	public final static int ATTR_I4 = 4;
	public final static int ATTR_I6 = 1;
	public final static int ATTR_I7 = 9;
	public final static int ATTR_I8 = 61;
	public final static int ATTR_J = 3;
	public final static int ATTR_J1 = 4;
	public final static int ATTR_J2 = 0;
	public final static int ATTR_J3 = 11;
	/**
	 * ATTR_I4 is 4 and ATTR_J4 is 6, so the step skips 5. ATTR_K4 to ATTR_N4 then continue 7 to
	 * 10.
	 */
	public final static int ATTR_J4 = 6;
	public final static int ATTR_J5 = 0;
	public final static int ATTR_J6 = 2;
	public final static int ATTR_J7 = 10;
	/**
	 * ATTR_I8 is 61 and ATTR_J8 is 64, skipping 62 and 63. A worked check is ATTR_K8 = 65, which
	 * reads the sixty-sixth entry of its array.
	 */
	public final static int ATTR_J8 = 64;
	public final static int ATTR_K = 4;
	public final static int ATTR_K1 = 5;
	public final static int ATTR_K2 = 1;
	public final static int ATTR_K3 = 12;
	public final static int ATTR_K4 = 7;
	public final static int ATTR_K6 = 3;
	public final static int ATTR_K7 = 11;
	public final static int ATTR_K8 = 65;
	public final static int ATTR_L = 5;
	public final static int ATTR_L0 = 3;
	public final static int ATTR_L1 = 6;
	public final static int ATTR_L3 = 13;
	public final static int ATTR_L4 = 8;
	public final static int ATTR_L6 = 4;
	public final static int ATTR_L7 = 12;
	public final static int ATTR_L8 = 66;
	public final static int ATTR_M = 6;
	public final static int ATTR_M3 = 14;
	public final static int ATTR_M4 = 9;
	public final static int ATTR_M5 = 0;
	public final static int ATTR_M6 = 5;
	public final static int ATTR_M7 = 13;
	public final static int ATTR_M8 = 67;
	public final static int ATTR_N = 7;
	/**
	 * ATTR_N0 is 0 while ATTR_M8 above is 67. One letter can map to very different positions
	 * depending on its suffix.
	 */
	public final static int ATTR_N0 = 0;
	public final static int ATTR_N2 = 0;
	public final static int ATTR_N3 = 15;
	public final static int ATTR_N4 = 10;
	public final static int ATTR_N6 = 6;
	public final static int ATTR_N7 = 14;
	public final static int ATTR_N8 = 68;
	public final static int ATTR_O = 8;
	public final static int ATTR_O1 = 0;
	public final static int ATTR_O3 = 16;
	public final static int ATTR_O6 = 7;
	public final static int ATTR_O7 = 15;
	public final static int ATTR_O8 = 69;
	public final static int ATTR_P = 9;
	public final static int ATTR_P1 = 1;
	public final static int ATTR_P2 = 0;
	/**
	 * ATTR_O3 is 16 and ATTR_P3 is 19, so positions 17 and 18 are skipped in this run. Q3 and R3
	 * then follow with 20 and 21.
	 */
	public final static int ATTR_P3 = 19;
	public final static int ATTR_P6 = 8;
	public final static int ATTR_P7 = 16;
	public final static int ATTR_P8 = 70;
	public final static int ATTR_Q = 10;
	public final static int ATTR_Q0 = 0;
	public final static int ATTR_Q2 = 1;
	public final static int ATTR_Q3 = 20;
	public final static int ATTR_Q5 = 0;
	public final static int ATTR_Q6 = 9;
	public final static int ATTR_Q7 = 17;
	public final static int ATTR_Q8 = 71;
	public final static int ATTR_R = 11;
	public final static int ATTR_R0 = 1;
	public final static int ATTR_R1 = 0;
	public final static int ATTR_R3 = 21;
	/**
	 * ATTR_R4 restarts at 0 right after ATTR_R3 = 21, and ATTR_S4 follows with 1.
	 */
	public final static int ATTR_R4 = 0;
	public final static int ATTR_R5 = 1;
	public final static int ATTR_R6 = 10;
	public final static int ATTR_R7 = 18;
	public final static int ATTR_R8 = 72;
	public final static int ATTR_S = 12;
	public final static int ATTR_S0 = 3;
	public final static int ATTR_S1 = 1;
	public final static int ATTR_S4 = 1;
	public final static int ATTR_S5 = 2;
	public final static int ATTR_S6 = 11;
	public final static int ATTR_S7 = 19;
	/**
	 * 73 is the largest value held by any ATTR constant here. Any array it indexes needs at least
	 * 74 entries. STYLEABLE_y7 has exactly 74 (positions 0 to 73), while shorter arrays such as
	 * STYLEABLE_a (29 entries) would throw on it.
	 */
	public final static int ATTR_S8 = 73;
	public final static int ATTR_T = 13;
	public final static int ATTR_T0 = 4;
	public final static int ATTR_T1 = 2;
	public final static int ATTR_T3 = 0;
	public final static int ATTR_T5 = 3;
	public final static int ATTR_T6 = 12;
	public final static int ATTR_T7 = 20;
	public final static int ATTR_U = 14;
	public final static int ATTR_U0 = 5;
	public final static int ATTR_U2 = 0;
	public final static int ATTR_U3 = 1;
	public final static int ATTR_U4 = 0;
	public final static int ATTR_U5 = 4;
	public final static int ATTR_U6 = 13;
	public final static int ATTR_U7 = 21;
	/**
	 * After ATTR_S8 reaches 73, ATTR_U8, ATTR_V8 and ATTR_W8 restart at 0, 1 and 2. A shared
	 * suffix therefore does not imply a shared array or range.
	 */
	public final static int ATTR_U8 = 0;
	public final static int ATTR_V = 15;
	public final static int ATTR_V0 = 6;
	public final static int ATTR_V1 = 0;
	public final static int ATTR_V2 = 1;
	public final static int ATTR_V3 = 2;
	public final static int ATTR_V4 = 1;
	public final static int ATTR_V5 = 5;
	public final static int ATTR_V6 = 14;
	public final static int ATTR_V7 = 22;
	public final static int ATTR_V8 = 1;
	public final static int ATTR_W = 16;
	public final static int ATTR_W0 = 7;
	public final static int ATTR_W1 = 1;
	public final static int ATTR_W2 = 2;
	public final static int ATTR_W3 = 3;
	public final static int ATTR_W5 = 6;
	public final static int ATTR_W6 = 15;
	public final static int ATTR_W7 = 23;
	public final static int ATTR_W8 = 2;
	public final static int ATTR_X = 17;
	public final static int ATTR_X0 = 8;
	public final static int ATTR_X1 = 2;
	public final static int ATTR_X5 = 7;
	public final static int ATTR_X6 = 16;
	public final static int ATTR_X7 = 24;
	public final static int ATTR_Y = 18;
	public final static int ATTR_Y0 = 9;
	public final static int ATTR_Y1 = 3;
	public final static int ATTR_Y3 = 1;
	public final static int ATTR_Y4 = 0;
	public final static int ATTR_Y5 = 8;
	public final static int ATTR_Y6 = 17;
	public final static int ATTR_Y7 = 25;
	public final static int ATTR_Z = 19;
	public final static int ATTR_Z0 = 10;
	public final static int ATTR_Z1 = 4;
	public final static int ATTR_Z3 = 2;
	public final static int ATTR_Z4 = 1;
	public final static int ATTR_Z5 = 9;
	public final static int ATTR_Z6 = 18;
	public final static int ATTR_Z7 = 26;
	/**
	 * ATTR_a0 through ATTR_g0 run 20 to 26, while the uppercase Z0 just above is 10. Letter case
	 * changes the range, so names cannot be assumed to sort by position.
	 */
	public final static int ATTR_a0 = 20;
	public final static int ATTR_a1 = 11;
	public final static int ATTR_a2 = 5;
	public final static int ATTR_a4 = 3;
	public final static int ATTR_a5 = 2;
	public final static int ATTR_a7 = 19;
	/**
	 * ATTR_a8 = 27 begins the run that rises by one per letter to ATTR_z8 = 52 and carries on at
	 * ATTR_A8 = 53.
	 */
	public final static int ATTR_a8 = 27;
	public final static int ATTR_b0 = 21;
	public final static int ATTR_b1 = 12;
	public final static int ATTR_b2 = 6;
	public final static int ATTR_b4 = 4;
	public final static int ATTR_b7 = 20;
	public final static int ATTR_b8 = 28;
	public final static int ATTR_c0 = 22;
	public final static int ATTR_c1 = 13;
	public final static int ATTR_c2 = 7;
	public final static int ATTR_c4 = 5;
	public final static int ATTR_c5 = 0;
	public final static int ATTR_c6 = 2;
	public final static int ATTR_c7 = 21;
	public final static int ATTR_c8 = 29;
	public final static int ATTR_d0 = 23;
	public final static int ATTR_d1 = 14;
	public final static int ATTR_d2 = 8;
	public final static int ATTR_d4 = 7;
	public final static int ATTR_d5 = 1;
	public final static int ATTR_d6 = 3;
	public final static int ATTR_d7 = 22;
	public final static int ATTR_d8 = 30;
	public final static int ATTR_e0 = 24;
	public final static int ATTR_e1 = 15;
	public final static int ATTR_e2 = 9;
	public final static int ATTR_e4 = 8;
	public final static int ATTR_e5 = 2;
	public final static int ATTR_e6 = 4;
	public final static int ATTR_e7 = 23;
	public final static int ATTR_e8 = 31;
	public final static int ATTR_f0 = 25;
	public final static int ATTR_f1 = 16;
	public final static int ATTR_f2 = 10;
	public final static int ATTR_f4 = 9;
	public final static int ATTR_f6 = 5;
	public final static int ATTR_f7 = 24;
	public final static int ATTR_f8 = 32;
	public final static int ATTR_g0 = 26;
	public final static int ATTR_g1 = 17;
	public final static int ATTR_g2 = 11;
	public final static int ATTR_g4 = 10;
	public final static int ATTR_g6 = 6;
	public final static int ATTR_g7 = 25;
	public final static int ATTR_g8 = 33;
	public final static int ATTR_h1 = 18;
	public final static int ATTR_h2 = 12;
	public final static int ATTR_h5 = 0;
	public final static int ATTR_h7 = 26;
	public final static int ATTR_h8 = 34;
	public final static int ATTR_i1 = 19;
	public final static int ATTR_i2 = 13;
	public final static int ATTR_i4 = 0;
	public final static int ATTR_i5 = 1;
	public final static int ATTR_i8 = 35;
	public final static int ATTR_j1 = 20;
	public final static int ATTR_j2 = 14;
	public final static int ATTR_j4 = 1;
	public final static int ATTR_j5 = 2;
	/**
	 * ATTR_j7 restarts at 0 after ATTR_h7 = 26. From here ATTR_k7 to ATTR_t7 count 1 to 10.
	 */
	public final static int ATTR_j7 = 0;
	public final static int ATTR_j8 = 36;
	public final static int ATTR_k1 = 21;
	public final static int ATTR_k2 = 15;
	public final static int ATTR_k4 = 2;
	public final static int ATTR_k5 = 3;
	public final static int ATTR_k6 = 0;
	public final static int ATTR_k7 = 1;
	public final static int ATTR_k8 = 37;
	/**
	 * ATTR_l through ATTR_t count 0 to 8. ATTR_w later restarts at 0 (w 0, x 1, y 2), so ATTR_l
	 * and ATTR_w share position 0.
	 */
	public final static int ATTR_l = 0;
	public final static int ATTR_l0 = 0;
	public final static int ATTR_l1 = 22;
	public final static int ATTR_l2 = 16;
	public final static int ATTR_l4 = 3;
	public final static int ATTR_l5 = 4;
	public final static int ATTR_l6 = 1;
	public final static int ATTR_l7 = 2;
	public final static int ATTR_l8 = 38;
	public final static int ATTR_m = 1;
	public final static int ATTR_m0 = 1;
	public final static int ATTR_m1 = 23;
	public final static int ATTR_m2 = 17;
	public final static int ATTR_m4 = 4;
	public final static int ATTR_m6 = 2;
	public final static int ATTR_m7 = 3;
	public final static int ATTR_m8 = 39;
	public final static int ATTR_n = 2;
	public final static int ATTR_n0 = 2;
	public final static int ATTR_n1 = 24;
	public final static int ATTR_n2 = 18;
	public final static int ATTR_n4 = 5;
	public final static int ATTR_n6 = 3;
	public final static int ATTR_n7 = 4;
	public final static int ATTR_n8 = 40;
	public final static int ATTR_o = 3;
	public final static int ATTR_o0 = 3;
	public final static int ATTR_o1 = 25;
	public final static int ATTR_o2 = 19;
	public final static int ATTR_o4 = 6;
	public final static int ATTR_o6 = 4;
	public final static int ATTR_o7 = 5;
	public final static int ATTR_o8 = 41;
	public final static int ATTR_p = 4;
	public final static int ATTR_p0 = 4;
	public final static int ATTR_p1 = 26;
	public final static int ATTR_p2 = 20;
	public final static int ATTR_p4 = 7;
	public final static int ATTR_p6 = 5;
	public final static int ATTR_p7 = 6;
	public final static int ATTR_p8 = 42;
	public final static int ATTR_q = 5;
	public final static int ATTR_q0 = 5;
	public final static int ATTR_q1 = 27;
	public final static int ATTR_q2 = 21;
	public final static int ATTR_q3 = 0;
	public final static int ATTR_q4 = 8;
	public final static int ATTR_q6 = 6;
	public final static int ATTR_q7 = 7;
	public final static int ATTR_q8 = 43;
	public final static int ATTR_r = 6;
	public final static int ATTR_r0 = 6;
	public final static int ATTR_r1 = 28;
	public final static int ATTR_r2 = 22;
	public final static int ATTR_r3 = 1;
	public final static int ATTR_r4 = 9;
	public final static int ATTR_r6 = 7;
	public final static int ATTR_r7 = 8;
	public final static int ATTR_r8 = 44;
	public final static int ATTR_s = 7;
	public final static int ATTR_s0 = 7;
	public final static int ATTR_s1 = 29;
	public final static int ATTR_s2 = 23;
	public final static int ATTR_s3 = 2;
	public final static int ATTR_s6 = 8;
	public final static int ATTR_s7 = 9;
	public final static int ATTR_s8 = 45;
	public final static int ATTR_t = 8;
	public final static int ATTR_t0 = 8;
	public final static int ATTR_t1 = 30;
	public final static int ATTR_t3 = 3;
	public final static int ATTR_t4 = 0;
	public final static int ATTR_t6 = 9;
	public final static int ATTR_t7 = 10;
	public final static int ATTR_t8 = 46;
	public final static int ATTR_u0 = 9;
	public final static int ATTR_u1 = 31;
	public final static int ATTR_u2 = 0;
	public final static int ATTR_u3 = 4;
	public final static int ATTR_u4 = 1;
	/**
	 * ATTR_t7 is 10 and ATTR_u7 is 12, so the step skips 11. ATTR_v7 = 14 then skips 13 as well.
	 */
	public final static int ATTR_u7 = 12;
	public final static int ATTR_u8 = 47;
	public final static int ATTR_v0 = 10;
	public final static int ATTR_v1 = 32;
	public final static int ATTR_v2 = 1;
	public final static int ATTR_v3 = 5;
	public final static int ATTR_v4 = 2;
	public final static int ATTR_v7 = 14;
	public final static int ATTR_v8 = 48;
	public final static int ATTR_w = 0;
	public final static int ATTR_w0 = 11;
	public final static int ATTR_w1 = 33;
	public final static int ATTR_w3 = 6;
	public final static int ATTR_w4 = 3;
	public final static int ATTR_w8 = 49;
	public final static int ATTR_x = 1;
	public final static int ATTR_x0 = 12;
	public final static int ATTR_x1 = 34;
	public final static int ATTR_x4 = 4;
	/**
	 * ATTR_x7 and ATTR_z7 are both 0, the same first position as ATTR_j7.
	 */
	public final static int ATTR_x7 = 0;
	public final static int ATTR_x8 = 50;
	public final static int ATTR_y = 2;
	public final static int ATTR_y0 = 13;
	public final static int ATTR_y1 = 35;
	public final static int ATTR_y3 = 0;
	public final static int ATTR_y4 = 5;
	public final static int ATTR_y8 = 51;
	public final static int ATTR_z0 = 14;
	public final static int ATTR_z1 = 36;
	public final static int ATTR_z3 = 1;
	public final static int ATTR_z4 = 6;
	public final static int ATTR_z7 = 0;
	public final static int ATTR_z8 = 52;
	/**
	 * 29 entries in ascending order, positions 0 to 28. final fixes only the array reference, so
	 * the elements can still be assigned, and every reader sees the same object. The id 2130969079
	 * sits at position 12 here but at 3 in STYLEABLE_k and 0 in STYLEABLE_G2. A position is
	 * meaningful only for the array it was counted in.
	 */
	public final static int[] STYLEABLE_a = {
		2130968660, 2130968667, 2130968668, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 
		2130968935, 2130969008, 2130969040, 2130969041, 2130969079, 2130969225, 2130969233, 2130969240, 
		2130969241, 2130969247, 2130969269, 2130969298, 2130969433, 2130969572, 2130969634, 2130969653, 
		2130969654, 2130969840, 2130969844, 2130969991, 2130970006
	};
	/**
	 * A single entry, so position 0 is the only valid index and any ATTR value above 0 throws. The
	 * same id also opens STYLEABLE_D2, STYLEABLE_k3 and STYLEABLE_y5.
	 */
	public final static int[] STYLEABLE_b = {
		16842931
	};
	/**
	 * A single entry, and that id is also position 0 of STYLEABLE_K0.
	 */
	public final static int[] STYLEABLE_c = {
		16843071
	};
	/**
	 * Length 0, so every index, including 0, throws ArrayIndexOutOfBoundsException, and a loop
	 * over it runs zero times. A caller holding an ATTR value of 0 still cannot read from it.
	 */
	public final static int[] STYLEABLE_d = {
		
	};
	/**
	 * Six entries. Positions 0 and 1 match STYLEABLE_a, but at position 2 STYLEABLE_a has
	 * 2130968668 while this array has 2130968841, so indices agree between the two only up to 1.
	 */
	public final static int[] STYLEABLE_e = {
		2130968660, 2130968667, 2130968841, 2130969225, 2130969844, 2130970006
	};
	public final static int[] STYLEABLE_f = {
		2130969113, 2130969276
	};
	public final static int[] STYLEABLE_g = {
		16842994, 2130968736, 2130968739, 2130969421, 2130969422, 2130969565, 2130969771, 2130969780
	};
	/**
	 * The same six ids in the same order as STYLEABLE_w6, yet a separate object. A write to one
	 * does not show in the other, == between them is false, and java.util.Arrays.equals returns
	 * true.
	 */
	public final static int[] STYLEABLE_h = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	/**
	 * 16843161 sits at position 1 here, at position 0 in STYLEABLE_j, and is the only entry of
	 * STYLEABLE_x6.
	 */
	public final static int[] STYLEABLE_i = {
		16842960, 16843161
	};
	public final static int[] STYLEABLE_j = {
		16843161, 16843849, 16843850, 16843851
	};
	/**
	 * Nine entries, positions 0 to 8. 2130969079 is at position 3 here, against 12 in STYLEABLE_a.
	 */
	public final static int[] STYLEABLE_k = {
		16842964, 16843919, 16844096, 2130969079, 2130969116, 2130969408, 2130969409, 2130969410, 2130969829
	};
	/**
	 * Four entries whose ids are not consecutive (820 and 821, then 825 and 826 at the end), so a
	 * position cannot be worked out from an id by subtraction.
	 */
	public final static int[] STYLEABLE_u = {
		2130969820, 2130969821, 2130969825, 2130969826
	};
	/**
	 * Three consecutive ids, so position p holds 2130969404 + p. For example, position 2 holds
	 * 2130969406.
	 */
	public final static int[] STYLEABLE_v = {
		2130969404, 2130969405, 2130969406
	};
	/**
	 * A second empty array, distinct from STYLEABLE_d, with the same rule: no index is valid.
	 */
	public final static int[] STYLEABLE_z = {
		
	};
	public final static int[] STYLEABLE_A = {
		16843033, 2130969807, 2130969988, 2130969989
	};
	public final static int[] STYLEABLE_B = {
		16843074, 2130969982, 2130969983, 2130969984
	};
	public final static int[] STYLEABLE_C = {
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
	/**
	 * 22 entries, positions 0 to 21. Its first id, 16842804, also opens STYLEABLE_P0,
	 * STYLEABLE_N5, STYLEABLE_O5, STYLEABLE_T8, STYLEABLE_Y8 and STYLEABLE_b5.
	 */
	public final static int[] STYLEABLE_D = {
		16842804, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130969053, 2130969054, 
		2130969055, 2130969056, 2130969058, 2130969059, 2130969060, 2130969061, 2130969083, 2130969155, 
		2130969191, 2130969200, 2130969328, 2130969412, 2130969895, 2130969951
	};
	/**
	 * 127 entries, positions 0 to 126, the longest array in this table. Since the ATTR values top
	 * out at 73, they can reach at most positions 0 to 73 of it.
	 */
	public final static int[] STYLEABLE_E = {
		16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 
		2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 
		2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 
		2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 
		2130968610, 2130968611, 2130968617, 2130968621, 2130968622, 2130968623, 2130968624, 2130968651, 
		2130968708, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968741, 2130968742, 
		2130968778, 2130968789, 2130968857, 2130968858, 2130968859, 2130968861, 2130968862, 2130968863, 
		2130968864, 2130968889, 2130968891, 2130968913, 2130968945, 2130969030, 2130969035, 2130969036, 
		2130969043, 2130969048, 2130969066, 2130969067, 2130969071, 2130969072, 2130969077, 2130969240, 
		2130969261, 2130969417, 2130969418, 2130969419, 2130969420, 2130969423, 2130969424, 2130969425, 
		2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969604, 2130969605, 
		2130969606, 2130969633, 2130969635, 2130969661, 2130969664, 2130969665, 2130969666, 2130969732, 
		2130969738, 2130969740, 2130969741, 2130969792, 2130969793, 2130969856, 2130969918, 2130969920, 
		2130969921, 2130969922, 2130969924, 2130969925, 2130969926, 2130969927, 2130969939, 2130969940, 
		2130970009, 2130970010, 2130970012, 2130970013, 2130970076, 2130970097, 2130970098, 2130970099, 
		2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106
	};
	/**
	 * 27 entries, positions 0 to 26.
	 */
	public final static int[] STYLEABLE_F = {
		2130968649, 2130968661, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968677, 
		2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 
		2130968686, 2130968687, 2130969242, 2130969243, 2130969327, 2130969494, 2130969498, 2130969580, 
		2130969582, 2130970074, 2130970075
	};
	public final static int[] STYLEABLE_h0 = {
		16843065, 2130969230, 2130969270, 2130969275, 2130969509, 2130969761, 2130969764, 2130970023, 
		2130970026, 2130970033
	};
	/**
	 * 17 entries. 2130969079 is at position 2 here.
	 */
	public final static int[] STYLEABLE_i0 = {
		2130968619, 2130968669, 2130969079, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 
		2130969139, 2130969140, 2130969234, 2130969503, 2130969571, 2130969595, 2130969597, 2130969598, 
		2130969676
	};
	/**
	 * Five entries, ending with 2130969747 and 2130969755. That same pair also appears in
	 * STYLEABLE_k0, STYLEABLE_P0, STYLEABLE_L2, STYLEABLE_x3, STYLEABLE_s4, STYLEABLE_y5,
	 * STYLEABLE_a6, STYLEABLE_b6, STYLEABLE_j6 and STYLEABLE_y7, each time at a different
	 * position.
	 */
	public final static int[] STYLEABLE_j0 = {
		16843072, 2130968919, 2130969292, 2130969747, 2130969755
	};
	/**
	 * 24 entries. The first five match STYLEABLE_b6, but at position 5 this array holds 2130968695
	 * while STYLEABLE_b6 holds 2130968947, so shared indices stop at 4.
	 */
	public final static int[] STYLEABLE_k0 = {
		16843039, 16843040, 16843840, 2130968669, 2130968694, 2130968695, 2130968696, 2130968697, 
		2130968698, 2130968700, 2130968701, 2130968702, 2130968703, 2130969215, 2130969441, 2130969442, 
		2130969443, 2130969595, 2130969597, 2130969598, 2130969602, 2130969747, 2130969755, 2130969760
	};
	public final static int[] STYLEABLE_I0 = {
		2130968629
	};
	public final static int[] STYLEABLE_J0 = {
		2130969660, 2130969758
	};
	/**
	 * 13 entries, starting with 16843071 (the sole entry of STYLEABLE_c) and then 16843072.
	 */
	public final static int[] STYLEABLE_K0 = {
		16843071, 16843072, 2130968752, 2130968753, 2130968754, 2130968756, 2130968757, 2130968758, 
		2130968936, 2130968937, 2130968939, 2130968940, 2130968942
	};
	/**
	 * Eleven consecutive ids, so position p holds 2130968760 + p; position 10 holds 2130968770.
	 * Inserting or removing an id would break this arithmetic and shift every later position.
	 */
	public final static int[] STYLEABLE_M0 = {
		2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 
		2130968768, 2130968769, 2130968770
	};
	public final static int[] STYLEABLE_O0 = {
		16843016, 2130968775, 2130968776, 2130968777
	};
	/**
	 * 42 entries, positions 0 to 41.
	 */
	public final static int[] STYLEABLE_P0 = {
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968781, 2130968782, 
		2130968786, 2130968787, 2130968790, 2130968791, 2130968792, 2130968794, 2130968795, 2130968796, 
		2130968797, 2130968798, 2130968799, 2130968800, 2130968805, 2130968806, 2130968807, 2130968809, 
		2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130969098, 
		2130969231, 2130969248, 2130969253, 2130969679, 2130969747, 2130969755, 2130969767, 2130969941, 
		2130969957
	};
	/**
	 * Seven entries. 2130969744 is at position 4 here but at position 2 in STYLEABLE_S3, and
	 * 2130969783 is at 6 here and 3 there.
	 */
	public final static int[] STYLEABLE_E1 = {
		2130968780, 2130968801, 2130968802, 2130968803, 2130969744, 2130969781, 2130969783
	};
	public final static int[] STYLEABLE_M1 = {
		2130969271, 2130969273, 2130969274
	};
	public final static int[] STYLEABLE_N1 = {
		2130968830, 2130968833
	};
	/**
	 * 2130969472 is at position 1 here and is the only entry of STYLEABLE_E5.
	 */
	public final static int[] STYLEABLE_Q1 = {
		2130968831, 2130969472, 2130969745
	};
	/**
	 * 24 entries, positions 0 to 23.
	 */
	public final static int[] STYLEABLE_U1 = {
		2130968848, 2130968849, 2130968850, 2130968943, 2130969118, 2130969119, 2130969120, 2130969121, 
		2130969122, 2130969123, 2130969124, 2130969125, 2130969133, 2130969208, 2130969497, 2130969726, 
		2130969728, 2130969830, 2130969991, 2130969993, 2130969994, 2130970002, 2130970005, 2130970008
	};
	public final static int[] STYLEABLE_t2 = {
		2130969342, 2130969343
	};
	public final static int[] STYLEABLE_w2 = {
		16843173, 16843551, 16844359, 2130968630, 2130969322
	};
	/**
	 * Four entries. STYLEABLE_D4 also begins with 16843015 and 2130968733, but its position 2 is
	 * 2130968735 where this array has 2130968743.
	 */
	public final static int[] STYLEABLE_x2 = {
		16843015, 2130968733, 2130968743, 2130968744
	};
	/**
	 * 124 entries, positions 0 to 123. 16843551 is at position 13 here.
	 */
	public final static int[] STYLEABLE_y2 = {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
		16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 
		16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 2130968639, 2130968689, 
		2130968690, 2130968691, 2130968773, 2130968924, 2130968925, 2130969052, 2130969171, 2130969172, 2130969173, 
		2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 
		2130969183, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969218, 2130969344, 2130969345, 
		2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 
		2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 
		2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 
		2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 
		2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969391, 
		2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969402, 
		2130969407, 2130969559, 2130969560, 2130969612, 2130969620, 2130969626, 2130969655, 2130969656, 2130969657, 
		2130970036, 2130970038, 2130970040, 2130970081
	};
	/**
	 * 115 entries, positions 0 to 114.
	 */
	public final static int[] STYLEABLE_z2 = {
		16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 
		16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 
		16843701, 16843702, 16843840, 16844091, 16844092, 2130968689, 2130968690, 2130968691, 2130968773, 2130968821, 
		2130968822, 2130968823, 2130968824, 2130968825, 2130968921, 2130968924, 2130968925, 2130969171, 2130969172, 2130969173, 
		2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 
		2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969218, 2130969336, 2130969344, 2130969345, 2130969346, 
		2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 
		2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 
		2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 
		2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 
		2130969387, 2130969388, 2130969389, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 
		2130969398, 2130969399, 2130969402, 2130969403, 2130969407
	};
	public final static int[] STYLEABLE_A2 = {
		2130968927, 2130969625
	};
	/**
	 * 122 entries. Positions 0 to 12 match STYLEABLE_y2. This array then has 16843189 and 16843190
	 * at positions 13 and 14, so 16843551 moves from position 13 in STYLEABLE_y2 to 15 here. A
	 * shared position in one array cannot be reused in the other.
	 */
	public final static int[] STYLEABLE_B2 = {
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
		16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 
		16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968635, 
		2130968639, 2130968689, 2130968690, 2130968691, 2130968773, 2130968920, 2130968924, 2130968925, 2130969028, 2130969052, 
		2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 
		2130969181, 2130969182, 2130969183, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969218, 2130969344, 
		2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 
		2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969363, 2130969364, 2130969365, 
		2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 
		2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969386, 
		2130969387, 2130969388, 2130969389, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 
		2130969398, 2130969399, 2130969402, 2130969407, 2130969559, 2130969560, 2130969612, 2130969620, 2130969626, 2130969657, 
		2130970038, 2130970040
	};
	public final static int[] STYLEABLE_C2 = {
		2130969321, 2130969828
	};
	/**
	 * Seven entries, starting with 16842931, the only entry of STYLEABLE_b.
	 */
	public final static int[] STYLEABLE_D2 = {
		16842931, 2130969339, 2130969340, 2130969341, 2130969390, 2130969400, 2130969401
	};
	/**
	 * Eleven entries. The ids 2130969002 to 2130969007 are consecutive at positions 1 to 6, then
	 * position 7 jumps to 2130969009.
	 */
	public final static int[] STYLEABLE_E2 = {
		2130968648, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 
		2130969010, 2130969011, 2130969505
	};
	public final static int[] STYLEABLE_F2 = {
		2130968646, 2130968647, 2130968688, 2130968856, 2130969057, 2130969213, 2130969791, 2130969963
	};
	/**
	 * A single entry, 2130969079, which is also at position 1 in STYLEABLE_H2 and 12 in
	 * STYLEABLE_a.
	 */
	public final static int[] STYLEABLE_G2 = {
		2130969079
	};
	public final static int[] STYLEABLE_H2 = {
		2130968847, 2130969079, 2130969126, 2130969127, 2130969231, 2130969767, 2130969773
	};
	/**
	 * Two consecutive ids. STYLEABLE_M2 holds just the first, so position 0 reads the same id in
	 * both arrays and position 1 exists only here.
	 */
	public final static int[] STYLEABLE_I2 = {
		2130968692, 2130968693
	};
	/**
	 * 17 entries, positions 0 to 16.
	 */
	public final static int[] STYLEABLE_L2 = {
		16842766, 2130968669, 2130968670, 2130968707, 2130969079, 2130969098, 2130969141, 2130969142, 2130969231, 2130969246, 
		2130969496, 2130969651, 2130969679, 2130969747, 2130969755, 2130969767, 2130970068
	};
	public final static int[] STYLEABLE_M2 = {
		2130968692
	};
	public final static int[] STYLEABLE_O2 = {
		2130969309, 2130969414
	};
	/**
	 * Seven consecutive ids, so position p holds 2130969192 + p; position 6 holds 2130969198.
	 */
	public final static int[] STYLEABLE_R2 = {
		2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198
	};
	public final static int[] STYLEABLE_S2 = {
		16844082, 16844083, 16844095, 16844143, 16844144, 2130969190, 2130969199, 2130969200, 2130969201, 2130970045
	};
	public final static int[] STYLEABLE_T2 = {
		16843017, 16843264, 2130969210
	};
	/**
	 * Three entries. STYLEABLE_Y2 keeps the first and last but drops 16842960, so 16842961 is at
	 * position 2 here and 1 there.
	 */
	public final static int[] STYLEABLE_X2 = {
		16842755, 16842960, 16842961
	};
	public final static int[] STYLEABLE_Y2 = {
		16842755, 16842961
	};
	/**
	 * Twelve entries, positions 0 to 11.
	 */
	public final static int[] STYLEABLE_Z2 = {
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 
		16844050, 16844051
	};
	public final static int[] STYLEABLE_a3 = {
		16843173, 16844052
	};
	public final static int[] STYLEABLE_b3 = {
		2130968632, 2130968704, 2130968727, 2130968944, 2130968997, 2130969262, 2130969263, 2130969264, 
		2130969265, 2130969593, 2130969681, 2130969682, 2130969717, 2130970089
	};
	public final static int[] STYLEABLE_c3 = {
		2130969441, 2130969442, 2130969443, 2130969595, 2130969597, 2130969598, 2130969600, 2130969602
	};
	/**
	 * 19 entries, positions 0 to 18.
	 */
	public final static int[] STYLEABLE_d3 = {
		16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 
		16843770, 16843840, 2130969001, 2130969212, 2130969559, 2130969561, 2130970036, 2130970038, 2130970040
	};
	/**
	 * 21 entries. It matches STYLEABLE_g3 through position 15, then runs 2130970091 to 2130970095
	 * at positions 16 to 20, where STYLEABLE_g3 runs 2130970090 to 2130970094. Position 16
	 * therefore reads different ids in the two arrays.
	 */
	public final static int[] STYLEABLE_e3 = {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
		2130969001, 2130969212, 2130969559, 2130969561, 2130970038, 2130970040, 2130970091, 2130970092, 2130970093, 2130970094, 
		2130970095
	};
	public final static int[] STYLEABLE_f3 = {
		2130969001, 2130969052, 2130969212, 2130969319, 2130969561, 2130969612, 2130969614, 2130969615, 
		2130969616, 2130969617, 2130969784, 2130970038
	};
	/**
	 * 21 entries. Its tail starts one id lower than STYLEABLE_e3's: position 16 holds 2130970090
	 * here.
	 */
	public final static int[] STYLEABLE_g3 = {
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
		2130969001, 2130969212, 2130969559, 2130969561, 2130970038, 2130970040, 2130970090, 2130970091, 2130970092, 2130970093, 
		2130970094
	};
	public final static int[] STYLEABLE_h3 = {
		2130969212, 2130969561, 2130969562, 2130969563, 2130969583, 2130969585, 2130969586, 2130970042, 
		2130970043, 2130970044, 2130970078, 2130970079, 2130970080
	};
	/**
	 * 76 entries, positions 0 to 75, long enough for the largest ATTR value of 73.
	 */
	public final static int[] STYLEABLE_i3 = {
		16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968689, 
		2130968690, 2130968691, 2130968773, 2130968924, 2130968925, 2130969218, 2130969344, 2130969345, 2130969346, 2130969347, 
		2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 
		2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 
		2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 
		2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 
		2130969389, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 
		2130969402, 2130969407, 2130969495, 2130969500, 2130969508, 2130969512
	};
	public final static int[] STYLEABLE_j3 = {
		16842927, 16842948, 16843046, 16843047, 16843048, 2130969041, 2130969046, 2130969501, 2130969765
	};
	public final static int[] STYLEABLE_k3 = {
		16842931, 16842996, 16842997, 16843137
	};
	public final static int[] STYLEABLE_l3 = {
		2130969268, 2130969272, 2130970032
	};
	public final static int[] STYLEABLE_m3 = {
		16843436, 16843437
	};
	public final static int[] STYLEABLE_n3 = {
		2130968662, 2130968663, 2130968664, 2130968665, 2130968669
	};
	/**
	 * Six consecutive ids, so position p holds 2130969444 + p.
	 */
	public final static int[] STYLEABLE_o3 = {
		2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449
	};
	public final static int[] STYLEABLE_p3 = {
		16843296, 16843916, 2130969065, 2130969776, 2130969777, 2130969778, 2130969779
	};
	/**
	 * 22 entries, positions 0 to 21.
	 */
	public final static int[] STYLEABLE_x3 = {
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968669, 2130968670, 2130968953, 2130969079, 
		2130969247, 2130969249, 2130969250, 2130969251, 2130969254, 2130969255, 2130969679, 2130969747, 2130969755, 2130969832, 
		2130969833, 2130970007
	};
	public final static int[] STYLEABLE_S3 = {
		16842766, 2130968779, 2130969744, 2130969783
	};
	/**
	 * Eleven entries. The last, 2130970109, is below Integer.MAX_VALUE (2147483647), so it fits an
	 * int literal without a long suffix.
	 */
	public final static int[] STYLEABLE_X3 = {
		16843277, 2130968669, 2130969014, 2130969015, 2130969016, 2130969017, 2130969578, 2130969663, 
		2130970107, 2130970108, 2130970109
	};
	public final static int[] STYLEABLE_h4 = {
		16843191, 16843192, 16843193, 16843194, 2130969290, 2130969302, 2130969303, 2130969310, 
		2130969311, 2130969316
	};
	public final static int[] STYLEABLE_s4 = {
		16843237, 2130968755, 2130968781, 2130968783, 2130968784, 2130968785, 2130968786, 2130969679, 2130969747, 2130969755, 
		2130969822, 2130969832, 2130969833
	};
	/**
	 * Eleven entries, ending with 2130970070, which is also the last entry of STYLEABLE_Q4 and the
	 * only entry of STYLEABLE_A6.
	 */
	public final static int[] STYLEABLE_D4 = {
		16843015, 2130968733, 2130968735, 2130968737, 2130968738, 2130968743, 2130968771, 2130968788, 
		2130969102, 2130969109, 2130970070
	};
	public final static int[] STYLEABLE_O4 = {
		2130969823, 2130969824
	};
	public final static int[] STYLEABLE_P4 = {
		2130969042, 2130969044, 2130969045, 2130969047, 2130969329
	};
	public final static int[] STYLEABLE_Q4 = {
		2130968743, 2130970070
	};
	public final static int[] STYLEABLE_T4 = {
		2130969747, 2130969755
	};
	public final static int[] STYLEABLE_W4 = {
		2130969967, 2130969968, 2130969969, 2130969970, 2130970027, 2130970028, 2130970029
	};
	/**
	 * Three entries that differ from STYLEABLE_b5 only at position 0. Positions 1 and 2 read the
	 * same ids in both arrays.
	 */
	public final static int[] STYLEABLE_X4 = {
		16843958, 16844159, 2130969412
	};
	public final static int[] STYLEABLE_b5 = {
		16842804, 16844159, 2130969412
	};
	public final static int[] STYLEABLE_f5 = {
		2130968669, 2130968832, 2130969320
	};
	public final static int[] STYLEABLE_g5 = {
		2130969434, 2130969436, 2130969571, 2130969841, 2130969992
	};
	public final static int[] STYLEABLE_m5 = {
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};
	/**
	 * 23 entries, positions 0 to 22.
	 */
	public final static int[] STYLEABLE_n5 = {
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 
		16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968631, 2130968929, 2130969254, 2130969255, 
		2130969581, 2130969762, 2130970015
	};
	public final static int[] STYLEABLE_o5 = {
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969650, 2130969834
	};
	/**
	 * Six consecutive ids, so position p holds 2130969513 + p.
	 */
	public final static int[] STYLEABLE_p5 = {
		2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518
	};
	public final static int[] STYLEABLE_q5 = {
		2130968635, 2130968639, 2130969052, 2130969558, 2130969560, 2130969612, 2130969655, 2130969656, 
		2130969657, 2130970038
	};
	public final static int[] STYLEABLE_r5 = {
		2130969584, 2130969587
	};
	public final static int[] STYLEABLE_s5 = {
		2130968643, 2130968998, 2130969336, 2130969519, 2130969559, 2130969768
	};
	public final static int[] STYLEABLE_t5 = {
		2130969018, 2130969337
	};
	public final static int[] STYLEABLE_u5 = {
		2130969892, 2130969893, 2130969894
	};
	public final static int[] STYLEABLE_v5 = {
		16843093, 16843097, 16843173, 2130969440, 2130969747
	};
	/**
	 * 16 entries, positions 0 to 15.
	 */
	public final static int[] STYLEABLE_w5 = {
		2130968615, 2130968669, 2130969079, 2130969288, 2130969289, 2130969294, 2130969295, 2130969299, 
		2130969300, 2130969301, 2130969313, 2130969314, 2130969315, 2130969316, 2130969326, 2130969502
	};
	public final static int[] STYLEABLE_x5 = {
		2130969224, 2130969297, 2130969504, 2130969595, 2130969600, 2130969602, 2130969747, 2130969755
	};
	/**
	 * 36 entries, positions 0 to 35. 2130969079 is at position 8 here.
	 */
	public final static int[] STYLEABLE_y5 = {
		16842931, 16842964, 16842973, 16843039, 2130968710, 2130969044, 2130969045, 2130969063, 
		2130969079, 2130969224, 2130969289, 2130969291, 2130969293, 2130969294, 2130969295, 2130969296, 
		2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 
		2130969312, 2130969314, 2130969316, 2130969317, 2130969502, 2130969747, 2130969755, 2130969835, 
		2130969836, 2130969837, 2130969838, 2130970016
	};
	public final static int[] STYLEABLE_z5 = {
		2130968828, 2130969890
	};
	/**
	 * 19 entries, positions 0 to 18.
	 */
	public final static int[] STYLEABLE_A5 = {
		2130968650, 2130969049, 2130969050, 2130969051, 2130969411, 2130969491, 2130969499, 2130969564, 
		2130969576, 2130969589, 2130969680, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 
		2130970019, 2130970020, 2130970021
	};
	public final static int[] STYLEABLE_B5 = {
		16843126, 16843465, 2130969592
	};
	public final static int[] STYLEABLE_C5 = {
		2130969819
	};
	public final static int[] STYLEABLE_D5 = {
		16842972, 16843551, 2130969378, 2130969559, 2130970081
	};
	/**
	 * A single entry, the same id found at position 1 of STYLEABLE_Q1.
	 */
	public final static int[] STYLEABLE_E5 = {
		2130969472
	};
	public final static int[] STYLEABLE_G5 = {
		2130969510, 2130970073
	};
	public final static int[] STYLEABLE_H5 = {
		2130969594, 2130969601
	};
	public final static int[] STYLEABLE_I5 = {
		16842948, 16842987, 16842993, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 
		2130969338, 2130969678, 2130969790, 2130969808
	};
	public final static int[] STYLEABLE_K5 = {
		2130969279
	};
	public final static int[] STYLEABLE_L5 = {
		2130968699
	};
	public final static int[] STYLEABLE_N5 = {
		16842804, 16843087, 16843088, 2130968669, 2130969019, 2130969022, 2130969079, 2130969209, 
		2130969232, 2130969571, 2130969832, 2130969833, 2130969990
	};
	/**
	 * 29 entries, positions 0 to 28, like STYLEABLE_a, but with different ids, so equal lengths do
	 * not make indices interchangeable.
	 */
	public final static int[] STYLEABLE_O5 = {
		16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968636, 2130968637, 
		2130968652, 2130968659, 2130968669, 2130968834, 2130968918, 2130969021, 2130969216, 2130969224, 
		2130969232, 2130969256, 2130969335, 2130969658, 2130969659, 2130969729, 2130969730, 2130969731, 
		2130969839, 2130969848, 2130970069, 2130970082
	};
	public final static int[] STYLEABLE_P5 = {
		2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968954, 2130968955, 2130968956, 
		2130968957, 2130968958
	};
	public final static int[] STYLEABLE_a6 = {
		2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130969747, 
		2130969755, 2130969832, 2130969833
	};
	/**
	 * Eight entries, the first five matching STYLEABLE_k0.
	 */
	public final static int[] STYLEABLE_b6 = {
		16843039, 16843040, 16843840, 2130968669, 2130968694, 2130968947, 2130969747, 2130969755
	};
	/**
	 * 30 entries, positions 0 to 29.
	 */
	public final static int[] STYLEABLE_h6 = {
		16842766, 16842788, 16843078, 16843486, 16843487, 2130969219, 2130969220, 2130969324, 2130969325, 2130969511, 
		2130969964, 2130969965, 2130969966, 2130969971, 2130969972, 2130969973, 2130969977, 2130969978, 2130969979, 2130969980, 
		2130969981, 2130969985, 2130969986, 2130969987, 2130970023, 2130970024, 2130970025, 2130970030, 2130970031, 2130970032
	};
	/**
	 * Three consecutive ids, so position p holds 2130969786 + p.
	 */
	public final static int[] STYLEABLE_i6 = {
		2130969786, 2130969787, 2130969788
	};
	public final static int[] STYLEABLE_j6 = {
		16843039, 2130968613, 2130968641, 2130968666, 2130968669, 2130968670, 2130969079, 2130969492, 2130969747, 2130969755
	};
	public final static int[] STYLEABLE_u6 = {
		16842930, 16843126, 16843131, 16843362, 2130969634
	};
	/**
	 * Two entries. 2130968926 is at position 1 here and at position 0 of STYLEABLE_b9.
	 */
	public final static int[] STYLEABLE_v6 = {
		16842960, 2130968926
	};
	/**
	 * The same contents as STYLEABLE_h, held in a separate array object.
	 */
	public final static int[] STYLEABLE_w6 = {
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	/**
	 * A single entry, so only position 0 is valid.
	 */
	public final static int[] STYLEABLE_x6 = {
		16843161
	};
	public final static int[] STYLEABLE_y6 = {
		2130969023
	};
	public final static int[] STYLEABLE_z6 = {
		16843044, 16843045, 16843074, 2130969770, 2130969801, 2130969852, 2130969853, 2130969857, 2130969974, 2130969975, 
		2130969976, 2130970022, 2130970034, 2130970035
	};
	public final static int[] STYLEABLE_A6 = {
		2130970070
	};
	public final static int[] STYLEABLE_C6 = {
		16842754, 16842994, 16843087
	};
	/**
	 * 27 entries, positions 0 to 26.
	 */
	public final static int[] STYLEABLE_G6 = {
		2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 
		2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 
		2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969883, 2130969884, 
		2130969886, 2130969887, 2130969888
	};
	/**
	 * 16 entries, positions 0 to 15.
	 */
	public final static int[] STYLEABLE_i7 = {
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
		16843692, 16844165, 2130969191, 2130969200, 2130969895, 2130969951
	};
	public final static int[] STYLEABLE_w7 = {
		2130969946
	};
	/**
	 * 74 entries, positions 0 to 73, so ATTR_S8 = 73 is its last valid index and any value of 74
	 * or more throws.
	 */
	public final static int[] STYLEABLE_y7 = {
		16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968716, 2130968717, 2130968718, 
		2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968959, 2130968960, 
		2130968961, 2130968962, 2130968963, 2130968964, 2130968999, 2130969000, 2130969087, 2130969088, 2130969089, 2130969090, 
		2130969091, 2130969092, 2130969093, 2130969094, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 
		2130969110, 2130969111, 2130969117, 2130969226, 2130969227, 2130969228, 2130969229, 2130969236, 2130969237, 2130969238, 
		2130969239, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969622, 2130969623, 2130969624, 2130969647, 
		2130969648, 2130969649, 2130969747, 2130969755, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 
		2130969817, 2130969845, 2130969846, 2130969847
	};
	public final static int[] STYLEABLE_T8 = {
		16842804, 2130969096, 2130969097
	};
	/**
	 * 30 entries, positions 0 to 29.
	 */
	public final static int[] STYLEABLE_X8 = {
		16842927, 16843072, 2130968734, 2130968842, 2130968843, 2130968930, 2130968931, 2130968932, 
		2130968933, 2130968934, 2130968935, 2130969433, 2130969435, 2130969493, 2130969502, 2130969569, 
		2130969570, 2130969634, 2130969840, 2130969842, 2130969843, 2130969991, 2130969995, 2130969996, 
		2130969997, 2130969998, 2130969999, 2130970000, 2130970003, 2130970004
	};
	public final static int[] STYLEABLE_Y8 = {
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968669, 2130969766
	};
	/**
	 * Twelve entries. Its first nine ids run 16843552 to 16843560, the same ids found at positions
	 * 1 to 9 of STYLEABLE_d3, shifted down by one because this array omits 16843551.
	 */
	public final static int[] STYLEABLE_Z8 = {
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 
		16843840, 2130970036
	};
	/**
	 * Eleven entries, positions 0 to 10.
	 */
	public final static int[] STYLEABLE_a9 = {
		16842960, 2130968658, 2130968922, 2130968923, 2130969069, 2130969337, 2130969556, 2130969612, 2130969809, 2130970037, 
		2130970039
	};
	public final static int[] STYLEABLE_b9 = {
		2130968926, 2130969672, 2130969673, 2130969674, 2130969675
	};
	public final static int[] STYLEABLE_c9 = {
		16842752, 16842970, 2130969596, 2130969599, 2130969962
	};
	/**
	 * Three entries. Positions 1 and 2 hold 2130968669 and 2130968670, which also sit together in
	 * STYLEABLE_x3 and STYLEABLE_L2 at other positions.
	 */
	public final static int[] STYLEABLE_d9 = {
		16842964, 2130968669, 2130968670
	};
	/**
	 * A single entry, so only position 0 is valid.
	 */
	public final static int[] STYLEABLE_e9 = {
		16842948
	};
	/**
	 * Three entries. 16842960 is at position 0 here, as in STYLEABLE_v6, but at position 1 in
	 * STYLEABLE_i.
	 */
	public final static int[] STYLEABLE_f9 = {
		16842960, 16842994, 16842995
	};
}
