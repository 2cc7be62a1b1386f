/*
 * Defines only static final members of two kinds: int arrays named ATTRS_NN and int positions
 * named ATTRS_NN_INDEX_K, whose value is always K and whose NN ties it to the one array it
 * indexes. A position constant has meaning only beside the array with the same NN, and each one is
 * smaller than that array's length. Every array lists its values in increasing order, and several
 * arrays have no position constants at all. The class is abstract and every member is static, so
 * nothing here depends on an instance or on call order.
 */
package app.resources;

/**
 * Attribute id sets used to read styled attributes, and the position of
 * single attributes within their set.
 */
public abstract class ResourceIds
{
	/**
	 * Each of these ints is a compile-time constant, so the Java compiler copies its value into
	 * every class that reads it; if a value here changes, those classes must be recompiled or they
	 * keep indexing with the old number. Within a group the values count up from 0:
	 * ATTRS_04_INDEX_0 names the first of the 28 entries of ATTRS_04, 2130968644, and
	 * ATTRS_04_INDEX_27 names the last, 2130970033.
	 */
	public static final int ATTRS_04_INDEX_0 = 0;
	public static final int ATTRS_04_INDEX_1 = 1;
	public static final int ATTRS_04_INDEX_2 = 2;
	public static final int ATTRS_04_INDEX_3 = 3;
	public static final int ATTRS_04_INDEX_4 = 4;
	public static final int ATTRS_04_INDEX_5 = 5;
	public static final int ATTRS_04_INDEX_6 = 6;
	public static final int ATTRS_04_INDEX_7 = 7;
	public static final int ATTRS_04_INDEX_8 = 8;
	public static final int ATTRS_04_INDEX_9 = 9;
	public static final int ATTRS_04_INDEX_10 = 10;
	public static final int ATTRS_04_INDEX_11 = 11;
	public static final int ATTRS_04_INDEX_12 = 12;
	public static final int ATTRS_04_INDEX_13 = 13;
	public static final int ATTRS_04_INDEX_14 = 14;
	public static final int ATTRS_04_INDEX_15 = 15;
	public static final int ATTRS_04_INDEX_16 = 16;
	public static final int ATTRS_04_INDEX_17 = 17;
	public static final int ATTRS_04_INDEX_18 = 18;
	/**
	 * Slot 19 is where ATTRS_04 jumps from 2130968683 to 2130969253. Because the array is kept in
	 * increasing order, adding an id below that value would shift this slot and every later one by
	 * one, so ATTRS_04_INDEX_19 to ATTRS_04_INDEX_27 would all have to grow by one with it.
	 */
	public static final int ATTRS_04_INDEX_19 = 19;
	public static final int ATTRS_04_INDEX_20 = 20;
	public static final int ATTRS_04_INDEX_21 = 21;
	public static final int ATTRS_04_INDEX_22 = 22;
	public static final int ATTRS_04_INDEX_23 = 23;
	public static final int ATTRS_04_INDEX_24 = 24;
	public static final int ATTRS_04_INDEX_25 = 25;
	public static final int ATTRS_04_INDEX_26 = 26;
	public static final int ATTRS_04_INDEX_27 = 27;
	/**
	 * ATTRS_07 has five entries, but only slots 0 and 2 are named, reading 16843072 and
	 * 2130969298. The unnamed slot 1 still fixes the layout: removing 2130968903 from the array
	 * would move 2130969298 down to slot 1 while ATTRS_07_INDEX_2 still said 2.
	 */
	public static final int ATTRS_07_INDEX_0 = 0;
	public static final int ATTRS_07_INDEX_2 = 2;
	/**
	 * ATTRS_08 holds 25 ids; these constants name slots 0 through 22 and slot 24, leaving slot 23,
	 * which holds 2130969717, without a name.
	 */
	public static final int ATTRS_08_INDEX_0 = 0;
	public static final int ATTRS_08_INDEX_1 = 1;
	public static final int ATTRS_08_INDEX_2 = 2;
	public static final int ATTRS_08_INDEX_3 = 3;
	public static final int ATTRS_08_INDEX_4 = 4;
	public static final int ATTRS_08_INDEX_5 = 5;
	public static final int ATTRS_08_INDEX_6 = 6;
	public static final int ATTRS_08_INDEX_7 = 7;
	public static final int ATTRS_08_INDEX_8 = 8;
	public static final int ATTRS_08_INDEX_9 = 9;
	public static final int ATTRS_08_INDEX_10 = 10;
	public static final int ATTRS_08_INDEX_11 = 11;
	public static final int ATTRS_08_INDEX_12 = 12;
	public static final int ATTRS_08_INDEX_13 = 13;
	public static final int ATTRS_08_INDEX_14 = 14;
	public static final int ATTRS_08_INDEX_15 = 15;
	public static final int ATTRS_08_INDEX_16 = 16;
	public static final int ATTRS_08_INDEX_17 = 17;
	public static final int ATTRS_08_INDEX_18 = 18;
	public static final int ATTRS_08_INDEX_19 = 19;
	public static final int ATTRS_08_INDEX_20 = 20;
	public static final int ATTRS_08_INDEX_21 = 21;
	/**
	 * The same id can sit at different slots in different sets: slot 22 of ATTRS_08 holds
	 * 2130969706, which is slot 6 of ATTRS_60. A constant from one group used with another group's
	 * array would therefore read some other entry, or throw ArrayIndexOutOfBoundsException on a
	 * shorter array.
	 */
	public static final int ATTRS_08_INDEX_22 = 22;
	/**
	 * Slot 24 is the last slot of ATTRS_08 and holds 2130969729; it is valid only because the
	 * array is 25 entries long.
	 */
	public static final int ATTRS_08_INDEX_24 = 24;
	/**
	 * ATTRS_09 has 11 entries running from 2130968750 to 2130968760, and only slot 0, holding
	 * 2130968750, has a name here.
	 */
	public static final int ATTRS_09_INDEX_0 = 0;
	/**
	 * ATTRS_10 is 42 entries long, and its constants cover every slot except 2, which holds
	 * 16842904, and 38, which holds 2130969717. ATTRS_10_INDEX_1 therefore reads 16842901, and
	 * ATTRS_10_INDEX_3 reads 16842923.
	 */
	public static final int ATTRS_10_INDEX_0 = 0;
	public static final int ATTRS_10_INDEX_1 = 1;
	public static final int ATTRS_10_INDEX_3 = 3;
	public static final int ATTRS_10_INDEX_4 = 4;
	public static final int ATTRS_10_INDEX_5 = 5;
	public static final int ATTRS_10_INDEX_6 = 6;
	public static final int ATTRS_10_INDEX_7 = 7;
	public static final int ATTRS_10_INDEX_8 = 8;
	public static final int ATTRS_10_INDEX_9 = 9;
	public static final int ATTRS_10_INDEX_10 = 10;
	public static final int ATTRS_10_INDEX_11 = 11;
	public static final int ATTRS_10_INDEX_12 = 12;
	public static final int ATTRS_10_INDEX_13 = 13;
	public static final int ATTRS_10_INDEX_14 = 14;
	public static final int ATTRS_10_INDEX_15 = 15;
	public static final int ATTRS_10_INDEX_16 = 16;
	public static final int ATTRS_10_INDEX_17 = 17;
	public static final int ATTRS_10_INDEX_18 = 18;
	public static final int ATTRS_10_INDEX_19 = 19;
	public static final int ATTRS_10_INDEX_20 = 20;
	public static final int ATTRS_10_INDEX_21 = 21;
	public static final int ATTRS_10_INDEX_22 = 22;
	public static final int ATTRS_10_INDEX_23 = 23;
	public static final int ATTRS_10_INDEX_24 = 24;
	public static final int ATTRS_10_INDEX_25 = 25;
	public static final int ATTRS_10_INDEX_26 = 26;
	public static final int ATTRS_10_INDEX_27 = 27;
	public static final int ATTRS_10_INDEX_28 = 28;
	public static final int ATTRS_10_INDEX_29 = 29;
	public static final int ATTRS_10_INDEX_30 = 30;
	public static final int ATTRS_10_INDEX_31 = 31;
	public static final int ATTRS_10_INDEX_32 = 32;
	public static final int ATTRS_10_INDEX_33 = 33;
	public static final int ATTRS_10_INDEX_34 = 34;
	public static final int ATTRS_10_INDEX_35 = 35;
	public static final int ATTRS_10_INDEX_36 = 36;
	public static final int ATTRS_10_INDEX_37 = 37;
	/**
	 * Skipping slot 38 in the names does not change the values: ATTRS_10_INDEX_39 is 39, not 38,
	 * because slot 38 of ATTRS_10 still holds 2130969717 and 2130969735 comes right after it.
	 */
	public static final int ATTRS_10_INDEX_39 = 39;
	public static final int ATTRS_10_INDEX_40 = 40;
	public static final int ATTRS_10_INDEX_41 = 41;
	/**
	 * ATTRS_13 and ATTRS_14 are short enough that every slot is named: slots 0 and 1 cover the two
	 * entries of ATTRS_13, and slots 0 to 2 cover the three entries of ATTRS_14. An id appended to
	 * either array would get a slot with no constant until one is added here.
	 */
	public static final int ATTRS_13_INDEX_0 = 0;
	public static final int ATTRS_13_INDEX_1 = 1;
	public static final int ATTRS_14_INDEX_0 = 0;
	public static final int ATTRS_14_INDEX_1 = 1;
	public static final int ATTRS_14_INDEX_2 = 2;
	/**
	 * ATTRS_19 holds two ids, 2130968688 and 2130968689, and both of its slots are named.
	 */
	public static final int ATTRS_19_INDEX_0 = 0;
	public static final int ATTRS_19_INDEX_1 = 1;
	/**
	 * ATTRS_21 is a one-entry array holding 2130968688, the same id as slot 0 of ATTRS_19.
	 * ATTRS_19_INDEX_0 and ATTRS_21_INDEX_0 are both 0, but each belongs with its own array, and
	 * any index other than 0 on ATTRS_21 throws ArrayIndexOutOfBoundsException.
	 */
	public static final int ATTRS_21_INDEX_0 = 0;
	/**
	 * ATTRS_24 lists 16843017 and 16843264 before 2130969211, smaller values first as in every
	 * array here, and all three of its slots are named.
	 */
	public static final int ATTRS_24_INDEX_0 = 0;
	public static final int ATTRS_24_INDEX_1 = 1;
	public static final int ATTRS_24_INDEX_2 = 2;
	public static final int ATTRS_28_INDEX_0 = 0;
	public static final int ATTRS_28_INDEX_1 = 1;
	public static final int ATTRS_28_INDEX_2 = 2;
	public static final int ATTRS_28_INDEX_3 = 3;
	public static final int ATTRS_28_INDEX_4 = 4;
	/**
	 * All seven slots of ATTRS_30 are named. Slot 2 holds 2130969068, the first entry after the
	 * two smaller ids 16843296 and 16843916.
	 */
	public static final int ATTRS_30_INDEX_0 = 0;
	public static final int ATTRS_30_INDEX_1 = 1;
	public static final int ATTRS_30_INDEX_2 = 2;
	public static final int ATTRS_30_INDEX_3 = 3;
	public static final int ATTRS_30_INDEX_4 = 4;
	public static final int ATTRS_30_INDEX_5 = 5;
	public static final int ATTRS_30_INDEX_6 = 6;
	/**
	 * ATTRS_31 has 24 entries, and every slot except 20 is named. Slot 20 holds 2130969717, so
	 * ATTRS_31_INDEX_19 reads 2130969706 and ATTRS_31_INDEX_21 reads 2130969795.
	 */
	public static final int ATTRS_31_INDEX_0 = 0;
	public static final int ATTRS_31_INDEX_1 = 1;
	public static final int ATTRS_31_INDEX_2 = 2;
	public static final int ATTRS_31_INDEX_3 = 3;
	public static final int ATTRS_31_INDEX_4 = 4;
	public static final int ATTRS_31_INDEX_5 = 5;
	public static final int ATTRS_31_INDEX_6 = 6;
	public static final int ATTRS_31_INDEX_7 = 7;
	public static final int ATTRS_31_INDEX_8 = 8;
	public static final int ATTRS_31_INDEX_9 = 9;
	public static final int ATTRS_31_INDEX_10 = 10;
	public static final int ATTRS_31_INDEX_11 = 11;
	public static final int ATTRS_31_INDEX_12 = 12;
	public static final int ATTRS_31_INDEX_13 = 13;
	public static final int ATTRS_31_INDEX_14 = 14;
	public static final int ATTRS_31_INDEX_15 = 15;
	public static final int ATTRS_31_INDEX_16 = 16;
	public static final int ATTRS_31_INDEX_17 = 17;
	public static final int ATTRS_31_INDEX_18 = 18;
	public static final int ATTRS_31_INDEX_19 = 19;
	public static final int ATTRS_31_INDEX_21 = 21;
	public static final int ATTRS_31_INDEX_22 = 22;
	public static final int ATTRS_31_INDEX_23 = 23;
	public static final int ATTRS_32_INDEX_0 = 0;
	public static final int ATTRS_32_INDEX_1 = 1;
	public static final int ATTRS_32_INDEX_2 = 2;
	public static final int ATTRS_32_INDEX_3 = 3;
	public static final int ATTRS_32_INDEX_4 = 4;
	public static final int ATTRS_32_INDEX_5 = 5;
	/**
	 * Only slots 0, 2, 4 and 7 of the eight-entry ATTRS_33 are named, reading 16842766,
	 * 2130968768, 2130969703 and 2130969748. ATTRS_33_INDEX_7 is also its last valid slot.
	 */
	public static final int ATTRS_33_INDEX_0 = 0;
	public static final int ATTRS_33_INDEX_2 = 2;
	public static final int ATTRS_33_INDEX_4 = 4;
	public static final int ATTRS_33_INDEX_7 = 7;
	/**
	 * Numbering for ATTRS_34 starts at 1, not 0. Of its 11 entries, slot 0 (16843277) and slot 6
	 * (2130969595) are unnamed, so ATTRS_34_INDEX_1 reads 2130968664 and ATTRS_34_INDEX_10 reads
	 * the last entry, 2130970066.
	 */
	public static final int ATTRS_34_INDEX_1 = 1;
	public static final int ATTRS_34_INDEX_2 = 2;
	public static final int ATTRS_34_INDEX_3 = 3;
	public static final int ATTRS_34_INDEX_4 = 4;
	public static final int ATTRS_34_INDEX_5 = 5;
	public static final int ATTRS_34_INDEX_7 = 7;
	public static final int ATTRS_34_INDEX_8 = 8;
	public static final int ATTRS_34_INDEX_9 = 9;
	public static final int ATTRS_34_INDEX_10 = 10;
	/**
	 * All ten slots of ATTRS_35 are named. Slots 0 to 3 hold 16843191 through 16843194, and slot 9
	 * holds 2130969323.
	 */
	public static final int ATTRS_35_INDEX_0 = 0;
	public static final int ATTRS_35_INDEX_1 = 1;
	public static final int ATTRS_35_INDEX_2 = 2;
	public static final int ATTRS_35_INDEX_3 = 3;
	public static final int ATTRS_35_INDEX_4 = 4;
	public static final int ATTRS_35_INDEX_5 = 5;
	public static final int ATTRS_35_INDEX_6 = 6;
	public static final int ATTRS_35_INDEX_7 = 7;
	public static final int ATTRS_35_INDEX_8 = 8;
	public static final int ATTRS_35_INDEX_9 = 9;
	/**
	 * ATTRS_37 has 11 entries and leaves only slot 5, which holds 2130968740, unnamed;
	 * ATTRS_37_INDEX_10 reads its last entry, 2130970030.
	 */
	public static final int ATTRS_37_INDEX_0 = 0;
	public static final int ATTRS_37_INDEX_1 = 1;
	public static final int ATTRS_37_INDEX_2 = 2;
	public static final int ATTRS_37_INDEX_3 = 3;
	public static final int ATTRS_37_INDEX_4 = 4;
	public static final int ATTRS_37_INDEX_6 = 6;
	public static final int ATTRS_37_INDEX_7 = 7;
	public static final int ATTRS_37_INDEX_8 = 8;
	public static final int ATTRS_37_INDEX_9 = 9;
	public static final int ATTRS_37_INDEX_10 = 10;
	/**
	 * ATTRS_39 has five entries, but names only slots 0 to 3; slot 4, which holds its largest
	 * value 2130969337, has no name.
	 */
	public static final int ATTRS_39_INDEX_0 = 0;
	public static final int ATTRS_39_INDEX_1 = 1;
	public static final int ATTRS_39_INDEX_2 = 2;
	public static final int ATTRS_39_INDEX_3 = 3;
	/**
	 * Both ids of ATTRS_40 also appear in ATTRS_37, at slots 5 and 10 there but at slots 0 and 1
	 * here. This shows again that a position belongs to one array only.
	 */
	public static final int ATTRS_40_INDEX_0 = 0;
	public static final int ATTRS_40_INDEX_1 = 1;
	/**
	 * ATTRS_41 holds just 2130969706 and 2130969717. The same two ids appear in several larger
	 * sets at other slots, such as slots 22 and 23 of ATTRS_08.
	 */
	public static final int ATTRS_41_INDEX_0 = 0;
	public static final int ATTRS_41_INDEX_1 = 1;
	/**
	 * ATTRS_42 has two entries, 2130969021 and 2130969794, and both are named.
	 */
	public static final int ATTRS_42_INDEX_0 = 0;
	public static final int ATTRS_42_INDEX_1 = 1;
	/**
	 * ATTRS_44 and ATTRS_45 share 16844159 and 2130969416. These sit at slots 2 and 4 in ATTRS_44
	 * but at slots 1 and 2 in ATTRS_45, so ATTRS_44_INDEX_2 and ATTRS_45_INDEX_1 read the same id.
	 */
	public static final int ATTRS_44_INDEX_0 = 0;
	public static final int ATTRS_44_INDEX_1 = 1;
	public static final int ATTRS_44_INDEX_2 = 2;
	public static final int ATTRS_44_INDEX_3 = 3;
	public static final int ATTRS_44_INDEX_4 = 4;
	public static final int ATTRS_45_INDEX_0 = 0;
	public static final int ATTRS_45_INDEX_1 = 1;
	public static final int ATTRS_45_INDEX_2 = 2;
	public static final int ATTRS_47_INDEX_0 = 0;
	public static final int ATTRS_47_INDEX_1 = 1;
	public static final int ATTRS_47_INDEX_2 = 2;
	public static final int ATTRS_47_INDEX_3 = 3;
	public static final int ATTRS_47_INDEX_4 = 4;
	/**
	 * All 12 slots of ATTRS_48 are named, from 16843093 at slot 0 to 2130969706 at slot 11.
	 */
	public static final int ATTRS_48_INDEX_0 = 0;
	public static final int ATTRS_48_INDEX_1 = 1;
	public static final int ATTRS_48_INDEX_2 = 2;
	public static final int ATTRS_48_INDEX_3 = 3;
	public static final int ATTRS_48_INDEX_4 = 4;
	public static final int ATTRS_48_INDEX_5 = 5;
	public static final int ATTRS_48_INDEX_6 = 6;
	public static final int ATTRS_48_INDEX_7 = 7;
	public static final int ATTRS_48_INDEX_8 = 8;
	public static final int ATTRS_48_INDEX_9 = 9;
	public static final int ATTRS_48_INDEX_10 = 10;
	public static final int ATTRS_48_INDEX_11 = 11;
	/**
	 * ATTRS_49 is 24 entries long, and ATTRS_49_INDEX_0 to ATTRS_49_INDEX_23 name every slot. A
	 * 25th id appended at the end would become slot 24 and would have no constant yet.
	 */
	public static final int ATTRS_49_INDEX_0 = 0;
	public static final int ATTRS_49_INDEX_1 = 1;
	public static final int ATTRS_49_INDEX_2 = 2;
	public static final int ATTRS_49_INDEX_3 = 3;
	public static final int ATTRS_49_INDEX_4 = 4;
	public static final int ATTRS_49_INDEX_5 = 5;
	public static final int ATTRS_49_INDEX_6 = 6;
	public static final int ATTRS_49_INDEX_7 = 7;
	public static final int ATTRS_49_INDEX_8 = 8;
	public static final int ATTRS_49_INDEX_9 = 9;
	public static final int ATTRS_49_INDEX_10 = 10;
	public static final int ATTRS_49_INDEX_11 = 11;
	public static final int ATTRS_49_INDEX_12 = 12;
	public static final int ATTRS_49_INDEX_13 = 13;
	public static final int ATTRS_49_INDEX_14 = 14;
	public static final int ATTRS_49_INDEX_15 = 15;
	public static final int ATTRS_49_INDEX_16 = 16;
	public static final int ATTRS_49_INDEX_17 = 17;
	public static final int ATTRS_49_INDEX_18 = 18;
	public static final int ATTRS_49_INDEX_19 = 19;
	public static final int ATTRS_49_INDEX_20 = 20;
	public static final int ATTRS_49_INDEX_21 = 21;
	public static final int ATTRS_49_INDEX_22 = 22;
	public static final int ATTRS_49_INDEX_23 = 23;
	/**
	 * ATTRS_52 holds one id, 2130969476, which is also slot 1 of ATTRS_14; only index 0 is valid
	 * on ATTRS_52.
	 */
	public static final int ATTRS_52_INDEX_0 = 0;
	/**
	 * ATTRS_55 likewise has a single entry, 2130968696, so ATTRS_55_INDEX_0 is its only valid
	 * position.
	 */
	public static final int ATTRS_55_INDEX_0 = 0;
	/**
	 * In ATTRS_58 the ids run from 2130968949 to 2130968953 at slots 0 to 4 and then jump to
	 * 2130968956 at slot 5. A slot number therefore cannot be worked out by subtracting the first
	 * id.
	 */
	public static final int ATTRS_58_INDEX_0 = 0;
	public static final int ATTRS_58_INDEX_1 = 1;
	public static final int ATTRS_58_INDEX_2 = 2;
	public static final int ATTRS_58_INDEX_3 = 3;
	public static final int ATTRS_58_INDEX_4 = 4;
	public static final int ATTRS_58_INDEX_5 = 5;
	public static final int ATTRS_58_INDEX_6 = 6;
	public static final int ATTRS_58_INDEX_7 = 7;
	public static final int ATTRS_58_INDEX_8 = 8;
	public static final int ATTRS_58_INDEX_9 = 9;
	/**
	 * ATTRS_60 has eight entries and names only slots 2 to 6. Slots 0 and 1 (16843039 and
	 * 16843040) and slot 7 (2130969717) stay unnamed, so ATTRS_60_INDEX_2 reads 16843840.
	 */
	public static final int ATTRS_60_INDEX_2 = 2;
	public static final int ATTRS_60_INDEX_3 = 3;
	public static final int ATTRS_60_INDEX_4 = 4;
	public static final int ATTRS_60_INDEX_5 = 5;
	public static final int ATTRS_60_INDEX_6 = 6;
	/**
	 * ATTRS_61 is 41 entries long and names every slot except 1, which holds 16842788.
	 * ATTRS_61_INDEX_2 therefore reads 16842948, and ATTRS_61_INDEX_40 reads the last entry,
	 * 2130970012.
	 */
	public static final int ATTRS_61_INDEX_0 = 0;
	public static final int ATTRS_61_INDEX_2 = 2;
	public static final int ATTRS_61_INDEX_3 = 3;
	public static final int ATTRS_61_INDEX_4 = 4;
	public static final int ATTRS_61_INDEX_5 = 5;
	public static final int ATTRS_61_INDEX_6 = 6;
	public static final int ATTRS_61_INDEX_7 = 7;
	public static final int ATTRS_61_INDEX_8 = 8;
	public static final int ATTRS_61_INDEX_9 = 9;
	public static final int ATTRS_61_INDEX_10 = 10;
	public static final int ATTRS_61_INDEX_11 = 11;
	public static final int ATTRS_61_INDEX_12 = 12;
	public static final int ATTRS_61_INDEX_13 = 13;
	public static final int ATTRS_61_INDEX_14 = 14;
	public static final int ATTRS_61_INDEX_15 = 15;
	public static final int ATTRS_61_INDEX_16 = 16;
	public static final int ATTRS_61_INDEX_17 = 17;
	public static final int ATTRS_61_INDEX_18 = 18;
	public static final int ATTRS_61_INDEX_19 = 19;
	public static final int ATTRS_61_INDEX_20 = 20;
	public static final int ATTRS_61_INDEX_21 = 21;
	public static final int ATTRS_61_INDEX_22 = 22;
	public static final int ATTRS_61_INDEX_23 = 23;
	public static final int ATTRS_61_INDEX_24 = 24;
	public static final int ATTRS_61_INDEX_25 = 25;
	public static final int ATTRS_61_INDEX_26 = 26;
	public static final int ATTRS_61_INDEX_27 = 27;
	public static final int ATTRS_61_INDEX_28 = 28;
	public static final int ATTRS_61_INDEX_29 = 29;
	public static final int ATTRS_61_INDEX_30 = 30;
	public static final int ATTRS_61_INDEX_31 = 31;
	public static final int ATTRS_61_INDEX_32 = 32;
	public static final int ATTRS_61_INDEX_33 = 33;
	public static final int ATTRS_61_INDEX_34 = 34;
	public static final int ATTRS_61_INDEX_35 = 35;
	public static final int ATTRS_61_INDEX_36 = 36;
	public static final int ATTRS_61_INDEX_37 = 37;
	public static final int ATTRS_61_INDEX_38 = 38;
	public static final int ATTRS_61_INDEX_39 = 39;
	public static final int ATTRS_61_INDEX_40 = 40;
	/**
	 * All ten slots of ATTRS_63 are named. Slot 0, holding 16843039, is its only entry from the
	 * smaller range of values.
	 */
	public static final int ATTRS_63_INDEX_0 = 0;
	public static final int ATTRS_63_INDEX_1 = 1;
	public static final int ATTRS_63_INDEX_2 = 2;
	public static final int ATTRS_63_INDEX_3 = 3;
	public static final int ATTRS_63_INDEX_4 = 4;
	public static final int ATTRS_63_INDEX_5 = 5;
	public static final int ATTRS_63_INDEX_6 = 6;
	public static final int ATTRS_63_INDEX_7 = 7;
	public static final int ATTRS_63_INDEX_8 = 8;
	public static final int ATTRS_63_INDEX_9 = 9;
	/**
	 * ATTRS_64 and ATTRS_68 are single-entry arrays holding 2130970053 and 2130969918, so index 0
	 * is the only valid index for each.
	 */
	public static final int ATTRS_64_INDEX_0 = 0;
	public static final int ATTRS_68_INDEX_0 = 0;
	/**
	 * ATTRS_69 is the largest set, with 75 entries. Its constants name slots 0 to 62 and 65 to 74,
	 * leaving slots 63 (2130969706) and 64 (2130969717) unnamed.
	 */
	public static final int ATTRS_69_INDEX_0 = 0;
	public static final int ATTRS_69_INDEX_1 = 1;
	public static final int ATTRS_69_INDEX_2 = 2;
	public static final int ATTRS_69_INDEX_3 = 3;
	public static final int ATTRS_69_INDEX_4 = 4;
	public static final int ATTRS_69_INDEX_5 = 5;
	public static final int ATTRS_69_INDEX_6 = 6;
	public static final int ATTRS_69_INDEX_7 = 7;
	public static final int ATTRS_69_INDEX_8 = 8;
	public static final int ATTRS_69_INDEX_9 = 9;
	public static final int ATTRS_69_INDEX_10 = 10;
	public static final int ATTRS_69_INDEX_11 = 11;
	public static final int ATTRS_69_INDEX_12 = 12;
	public static final int ATTRS_69_INDEX_13 = 13;
	public static final int ATTRS_69_INDEX_14 = 14;
	public static final int ATTRS_69_INDEX_15 = 15;
	public static final int ATTRS_69_INDEX_16 = 16;
	public static final int ATTRS_69_INDEX_17 = 17;
	public static final int ATTRS_69_INDEX_18 = 18;
	public static final int ATTRS_69_INDEX_19 = 19;
	public static final int ATTRS_69_INDEX_20 = 20;
	public static final int ATTRS_69_INDEX_21 = 21;
	public static final int ATTRS_69_INDEX_22 = 22;
	public static final int ATTRS_69_INDEX_23 = 23;
	public static final int ATTRS_69_INDEX_24 = 24;
	public static final int ATTRS_69_INDEX_25 = 25;
	public static final int ATTRS_69_INDEX_26 = 26;
	public static final int ATTRS_69_INDEX_27 = 27;
	public static final int ATTRS_69_INDEX_28 = 28;
	public static final int ATTRS_69_INDEX_29 = 29;
	public static final int ATTRS_69_INDEX_30 = 30;
	public static final int ATTRS_69_INDEX_31 = 31;
	public static final int ATTRS_69_INDEX_32 = 32;
	public static final int ATTRS_69_INDEX_33 = 33;
	public static final int ATTRS_69_INDEX_34 = 34;
	public static final int ATTRS_69_INDEX_35 = 35;
	public static final int ATTRS_69_INDEX_36 = 36;
	public static final int ATTRS_69_INDEX_37 = 37;
	public static final int ATTRS_69_INDEX_38 = 38;
	public static final int ATTRS_69_INDEX_39 = 39;
	public static final int ATTRS_69_INDEX_40 = 40;
	public static final int ATTRS_69_INDEX_41 = 41;
	public static final int ATTRS_69_INDEX_42 = 42;
	public static final int ATTRS_69_INDEX_43 = 43;
	public static final int ATTRS_69_INDEX_44 = 44;
	public static final int ATTRS_69_INDEX_45 = 45;
	public static final int ATTRS_69_INDEX_46 = 46;
	public static final int ATTRS_69_INDEX_47 = 47;
	public static final int ATTRS_69_INDEX_48 = 48;
	public static final int ATTRS_69_INDEX_49 = 49;
	public static final int ATTRS_69_INDEX_50 = 50;
	public static final int ATTRS_69_INDEX_51 = 51;
	public static final int ATTRS_69_INDEX_52 = 52;
	public static final int ATTRS_69_INDEX_53 = 53;
	public static final int ATTRS_69_INDEX_54 = 54;
	public static final int ATTRS_69_INDEX_55 = 55;
	public static final int ATTRS_69_INDEX_56 = 56;
	public static final int ATTRS_69_INDEX_57 = 57;
	public static final int ATTRS_69_INDEX_58 = 58;
	public static final int ATTRS_69_INDEX_59 = 59;
	public static final int ATTRS_69_INDEX_60 = 60;
	public static final int ATTRS_69_INDEX_61 = 61;
	public static final int ATTRS_69_INDEX_62 = 62;
	/**
	 * Numbering resumes at 65 because slots 63 and 64 still occupy ATTRS_69. ATTRS_69_INDEX_62
	 * reads 2130969652, and ATTRS_69_INDEX_65 reads 2130969773.
	 */
	public static final int ATTRS_69_INDEX_65 = 65;
	public static final int ATTRS_69_INDEX_66 = 66;
	public static final int ATTRS_69_INDEX_67 = 67;
	public static final int ATTRS_69_INDEX_68 = 68;
	public static final int ATTRS_69_INDEX_69 = 69;
	public static final int ATTRS_69_INDEX_70 = 70;
	public static final int ATTRS_69_INDEX_71 = 71;
	public static final int ATTRS_69_INDEX_72 = 72;
	public static final int ATTRS_69_INDEX_73 = 73;
	public static final int ATTRS_69_INDEX_74 = 74;
	/**
	 * ATTRS_70 has three entries, 16842804, 2130969092 and 2130969093, and all three are named.
	 */
	public static final int ATTRS_70_INDEX_0 = 0;
	public static final int ATTRS_70_INDEX_1 = 1;
	public static final int ATTRS_70_INDEX_2 = 2;
	/**
	 * The nine constants for ATTRS_71 cover all of its entries, from 16842804 at slot 0 to
	 * 2130969734 at slot 8.
	 */
	public static final int ATTRS_71_INDEX_0 = 0;
	public static final int ATTRS_71_INDEX_1 = 1;
	public static final int ATTRS_71_INDEX_2 = 2;
	public static final int ATTRS_71_INDEX_3 = 3;
	public static final int ATTRS_71_INDEX_4 = 4;
	public static final int ATTRS_71_INDEX_5 = 5;
	public static final int ATTRS_71_INDEX_6 = 6;
	public static final int ATTRS_71_INDEX_7 = 7;
	public static final int ATTRS_71_INDEX_8 = 8;
	/**
	 * ATTRS_01 has nine entries and no ATTRS_01_INDEX constants. Like every array here, it lists
	 * its values in increasing order, with the smaller ids such as 16842964 first.
	 */
	public static final int[] ATTRS_01 = {
		16842964, 16843919, 16844096, 2130969076, 2130969108, 2130969412, 2130969413, 2130969414,
		2130969792
	};
	public static final int[] ATTRS_02 = {
		2130969783, 2130969784, 2130969788, 2130969789
	};
	public static final int[] ATTRS_03 = {
		2130969408, 2130969409, 2130969410
	};
	/**
	 * Every ATTRS_04_INDEX constant indexes this array, so its 28-entry layout is fixed. Adding at
	 * the end keeps slots 0 to 27 valid, while adding or removing an entry anywhere earlier shifts
	 * every named slot after that point.
	 */
	public static final int[] ATTRS_04 = {
		2130968644, 2130968656, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671,
		2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680,
		2130968681, 2130968682, 2130968683, 2130969253, 2130969254, 2130969335, 2130969504, 2130969509,
		2130969597, 2130969599, 2130970032, 2130970033
	};
	public static final int[] ATTRS_05 = {
		16843065, 2130969238, 2130969277, 2130969280, 2130969285, 2130969520, 2130969730, 2130969732,
		2130969993, 2130969996, 2130970013, 2130970042, 2130970048, 2130970050, 2130970051, 2130970052
	};
	public static final int[] ATTRS_06 = {
		2130968622, 2130968664, 2130969076, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
		2130969147, 2130969148, 2130969242, 2130969515, 2130969589, 2130969611, 2130969613, 2130969614,
		2130969678
	};
	public static final int[] ATTRS_07 = {
		16843072, 2130968903, 2130969298, 2130969706, 2130969717
	};
	/**
	 * ATTRS_08 shares its first five ids, 16843039 through 2130968690, with ATTRS_60, and they sit
	 * in the same slots 0 to 4 in both. The two arrays part at slot 5, which holds 2130968691 here
	 * and 2130968948 there.
	 */
	public static final int[] ATTRS_08 = {
		16843039, 16843040, 16843840, 2130968664, 2130968690, 2130968691, 2130968692, 2130968693,
		2130968694, 2130968695, 2130968697, 2130968698, 2130968699, 2130968700, 2130969214, 2130969442,
		2130969443, 2130969444, 2130969611, 2130969613, 2130969614, 2130969618, 2130969706, 2130969717,
		2130969729
	};
	public static final int[] ATTRS_09 = {
		2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757,
		2130968758, 2130968759, 2130968760
	};
	/**
	 * ATTRS_10 has 42 entries, which matches its highest named slot, ATTRS_10_INDEX_41.
	 */
	public static final int[] ATTRS_10 = {
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968770, 2130968771,
		2130968775, 2130968776, 2130968779, 2130968780, 2130968781, 2130968783, 2130968784, 2130968785,
		2130968786, 2130968787, 2130968788, 2130968789, 2130968794, 2130968795, 2130968796, 2130968798,
		2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130969094,
		2130969239, 2130969257, 2130969262, 2130969681, 2130969706, 2130969717, 2130969735, 2130969913,
		2130969928
	};
	public static final int[] ATTRS_11 = {
		2130968769, 2130968790, 2130968791, 2130968792, 2130969703, 2130969747, 2130969748
	};
	public static final int[] ATTRS_12 = {
		2130969276, 2130969279, 2130969281, 2130969283, 2130969284
	};
	public static final int[] ATTRS_13 = {
		2130968810, 2130968813
	};
	public static final int[] ATTRS_14 = {
		2130968811, 2130969476, 2130969704
	};
	public static final int[] ATTRS_15 = {
		2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968944, 2130969119,
		2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127,
		2130969128, 2130969129, 2130969141, 2130969209, 2130969508, 2130969690, 2130969692, 2130969793,
		2130969804, 2130969806, 2130969963, 2130969965, 2130969966, 2130969973, 2130969974, 2130969977,
		2130969980
	};
	public static final int[] ATTRS_16 = {
		2130969346, 2130969347
	};
	public static final int[] ATTRS_17 = {
		2130968664, 2130969611, 2130969618
	};
	public static final int[] ATTRS_18 = {
		2130968825, 2130969076, 2130969131, 2130969132, 2130969239, 2130969735, 2130969739
	};
	public static final int[] ATTRS_19 = {
		2130968688, 2130968689
	};
	public static final int[] ATTRS_20 = {
		16842766, 2130968664, 2130968665, 2130968704, 2130969076, 2130969094, 2130969149, 2130969150,
		2130969239, 2130969255, 2130969507, 2130969654, 2130969681, 2130969706, 2130969717, 2130969735,
		2130970028
	};
	public static final int[] ATTRS_21 = {
		2130968688
	};
	public static final int[] ATTRS_22 = {
		2130968664, 2130969440, 2130969442, 2130969443, 2130969444
	};
	public static final int[] ATTRS_23 = {
		2130969250, 2130969417
	};
	public static final int[] ATTRS_24 = {
		16843017, 16843264, 2130969211
	};
	public static final int[] ATTRS_25 = {
		2130969440, 2130969442, 2130969443, 2130969444, 2130969611, 2130969613, 2130969614, 2130969616,
		2130969618
	};
	public static final int[] ATTRS_26 = {
		2130969275, 2130969282, 2130970009, 2130970011, 2130970012
	};
	public static final int[] ATTRS_27 = {
		2130968911, 2130968912, 2130968927, 2130969280, 2130969284
	};
	public static final int[] ATTRS_28 = {
		2130968657, 2130968658, 2130968659, 2130968660, 2130968664
	};
	public static final int[] ATTRS_29 = {
		2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450
	};
	public static final int[] ATTRS_30 = {
		16843296, 16843916, 2130969068, 2130969742, 2130969743, 2130969744, 2130969745
	};
	public static final int[] ATTRS_31 = {
		16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665,
		2130968954, 2130969076, 2130969256, 2130969258, 2130969260, 2130969261, 2130969263, 2130969264,
		2130969607, 2130969681, 2130969706, 2130969717, 2130969795, 2130969796, 2130969979
	};
	public static final int[] ATTRS_32 = {
		16842766, 16843027, 2130968737, 2130969287, 2130969706, 2130969717
	};
	/**
	 * ATTRS_33 starts with the same two ids as ATTRS_32, and both hold 2130969287 at slot 3.
	 * However, 2130969706 sits at slot 4 of ATTRS_32 but at slot 5 here, because 2130969703 comes
	 * before it in ATTRS_33.
	 */
	public static final int[] ATTRS_33 = {
		16842766, 16843027, 2130968768, 2130969287, 2130969703, 2130969706, 2130969717, 2130969748
	};
	public static final int[] ATTRS_34 = {
		16843277, 2130968664, 2130969024, 2130969025, 2130969026, 2130969027, 2130969595, 2130969665,
		2130970064, 2130970065, 2130970066
	};
	public static final int[] ATTRS_35 = {
		16843191, 16843192, 16843193, 16843194, 2130969295, 2130969309, 2130969310, 2130969317,
		2130969318, 2130969323
	};
	public static final int[] ATTRS_36 = {
		16843237, 2130968745, 2130968770, 2130968772, 2130968773, 2130968774, 2130968775, 2130969681,
		2130969706, 2130969717, 2130969785, 2130969795, 2130969796
	};
	public static final int[] ATTRS_37 = {
		16843015, 2130968729, 2130968731, 2130968733, 2130968734, 2130968740, 2130968761, 2130968777,
		2130969096, 2130969103, 2130970030
	};
	public static final int[] ATTRS_38 = {
		2130969786, 2130969787
	};
	public static final int[] ATTRS_39 = {
		2130969043, 2130969045, 2130969046, 2130969048, 2130969337
	};
	public static final int[] ATTRS_40 = {
		2130968740, 2130970030
	};
	public static final int[] ATTRS_41 = {
		2130969706, 2130969717
	};
	public static final int[] ATTRS_42 = {
		2130969021, 2130969794
	};
	public static final int[] ATTRS_43 = {
		2130969938, 2130969939, 2130969940, 2130969941, 2130969998, 2130969999, 2130970000
	};
	public static final int[] ATTRS_44 = {
		16843958, 16844144, 16844159, 2130969207, 2130969416
	};
	public static final int[] ATTRS_45 = {
		16842804, 16844159, 2130969416
	};
	public static final int[] ATTRS_46 = {
		2130968664, 2130968812, 2130969326
	};
	public static final int[] ATTRS_47 = {
		2130969437, 2130969439, 2130969589, 2130969805, 2130969964
	};
	public static final int[] ATTRS_48 = {
		16843093, 16843097, 16843173, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
		2130969116, 2130969130, 2130969441, 2130969706
	};
	public static final int[] ATTRS_49 = {
		2130968615, 2130968664, 2130969076, 2130969251, 2130969252, 2130969259, 2130969293, 2130969294,
		2130969296, 2130969299, 2130969301, 2130969302, 2130969306, 2130969307, 2130969308, 2130969320,
		2130969321, 2130969322, 2130969323, 2130969330, 2130969331, 2130969334, 2130969512, 2130969514
	};
	public static final int[] ATTRS_50 = {
		2130968824, 2130968936, 2130969108, 2130969115, 2130969117, 2130969118, 2130969231, 2130969232,
		2130969304, 2130969316, 2130969516, 2130969611, 2130969616, 2130969618, 2130969693, 2130969706,
		2130969717, 2130969802
	};
	/**
	 * ATTRS_51 has 38 entries and no position constants of its own, so anything reading it by slot
	 * has no named index in this class.
	 */
	public static final int[] ATTRS_51 = {
		16842931, 16842964, 16842973, 16843039, 2130968707, 2130969045, 2130969046, 2130969066,
		2130969076, 2130969091, 2130969231, 2130969294, 2130969297, 2130969300, 2130969301, 2130969302,
		2130969303, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314,
		2130969315, 2130969319, 2130969321, 2130969323, 2130969324, 2130969514, 2130969706, 2130969717,
		2130969780, 2130969798, 2130969799, 2130969800, 2130969801, 2130969988
	};
	public static final int[] ATTRS_52 = {
		2130969476
	};
	public static final int[] ATTRS_53 = {
		2130969521, 2130970031
	};
	public static final int[] ATTRS_54 = {
		2130969288
	};
	public static final int[] ATTRS_55 = {
		2130968696
	};
	public static final int[] ATTRS_56 = {
		16842804, 16843039, 16843087, 16843088, 2130968664, 2130969029, 2130969032, 2130969076,
		2130969210, 2130969240, 2130969412, 2130969413, 2130969589, 2130969795, 2130969796, 2130969910,
		2130969962
	};
	public static final int[] ATTRS_57 = {
		16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633, 2130968634,
		2130968647, 2130968654, 2130968664, 2130968814, 2130968902, 2130969031, 2130969215, 2130969231,
		2130969240, 2130969265, 2130969339, 2130969661, 2130969662, 2130969694, 2130969695, 2130969696,
		2130969803, 2130969813, 2130970029, 2130970040
	};
	public static final int[] ATTRS_58 = {
		2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968956, 2130968957, 2130968958,
		2130968959, 2130968960
	};
	public static final int[] ATTRS_59 = {
		2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130969706,
		2130969717, 2130969795, 2130969796
	};
	public static final int[] ATTRS_60 = {
		16843039, 16843040, 16843840, 2130968664, 2130968690, 2130968948, 2130969706, 2130969717
	};
	public static final int[] ATTRS_61 = {
		16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968762, 2130969229, 2130969230,
		2130969329, 2130969332, 2130969522, 2130969935, 2130969936, 2130969937, 2130969942, 2130969943,
		2130969944, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969956, 2130969957,
		2130969958, 2130969959, 2130969993, 2130969994, 2130969995, 2130969997, 2130970001, 2130970002,
		2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970010, 2130970012
	};
	public static final int[] ATTRS_62 = {
		2130969752, 2130969753, 2130969754
	};
	public static final int[] ATTRS_63 = {
		16843039, 2130968613, 2130968636, 2130968661, 2130968664, 2130968665, 2130969076, 2130969502,
		2130969706, 2130969717
	};
	public static final int[] ATTRS_64 = {
		2130970053
	};
	public static final int[] ATTRS_65 = {
		2130970030
	};
	public static final int[] ATTRS_66 = {
		16842754, 16842994, 16843087
	};
	public static final int[] ATTRS_67 = {
		2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825,
		2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833,
		2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969841, 2130969842,
		2130969844, 2130969845, 2130969846
	};
	public static final int[] ATTRS_68 = {
		2130969918
	};
	/**
	 * The 75 entries are laid out as 9 on the first row, 8 on each of the next eight rows and 2 on
	 * the last. This matches the highest named slot, ATTRS_69_INDEX_74, which reads 2130969812.
	 */
	public static final int[] ATTRS_69 = {
		16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968712, 2130968713,
		2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721,
		2130968722, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130969008,
		2130969009, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089,
		2130969090, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969104,
		2130969105, 2130969114, 2130969234, 2130969235, 2130969236, 2130969237, 2130969243, 2130969244,
		2130969245, 2130969246, 2130969247, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626,
		2130969636, 2130969637, 2130969638, 2130969650, 2130969651, 2130969652, 2130969706, 2130969717,
		2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969810,
		2130969811, 2130969812
	};
	public static final int[] ATTRS_70 = {
		16842804, 2130969092, 2130969093
	};
	/**
	 * ATTRS_71 ends the class. Its nine entries, 16842804 through 2130969734, are the slots named
	 * by ATTRS_71_INDEX_0 to ATTRS_71_INDEX_8, so the array and those constants stay in step only
	 * if they are edited together.
	 */
	public static final int[] ATTRS_71 = {
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968664, 2130969734
	};
}
