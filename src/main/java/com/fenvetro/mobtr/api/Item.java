/*
 * Registry of fixed field constants: each private construction stores the constant in BY_INDEX at
 * its index, and byIndex, count and canonical read that table. canonical maps an Item to the
 * registered constant with the same index, so fields read from the wire can be compared by
 * identity.
 */
package com.fenvetro.mobtr.api;

/**
 * Quote and data field ids. Each constant is sent as its registered constant id, so a read field
 * is the shared constant itself. Indexes run from 1 to {@link #count()}.
 */
public final class Item extends BaseEnum {
    /**
     * Slot 0 stays empty and slots 1 to 56 hold the constants, so the length is one more than the
     * count. The array must be declared above the constants, because their constructors write into
     * it while the class initializes; declared below them, it would still be null.
     */
    private static final Item[] BY_INDEX = new Item[57];

    public static final Item ID_13 = new Item("ID_13", 1);
    public static final Item ID_14 = new Item("ID_14", 2);
    public static final Item ID_15 = new Item("ID_15", 3);
    public static final Item ID_16 = new Item("ID_16", 4);
    public static final Item ID_17 = new Item("ID_17", 5);
    public static final Item ID_18 = new Item("ID_18", 6);
    public static final Item ID_19 = new Item("ID_19", 7);
    public static final Item ID_20 = new Item("ID_20", 8);
    public static final Item ID_21 = new Item("ID_21", 9);
    public static final Item ID_22 = new Item("ID_22", 10);
    public static final Item ID_23 = new Item("ID_23", 11);
    public static final Item ID_24 = new Item("ID_24", 12);
    public static final Item ID_25 = new Item("ID_25", 13);
    public static final Item ID_26 = new Item("ID_26", 14);
    public static final Item ID_27 = new Item("ID_27", 15);
    public static final Item ID_28 = new Item("ID_28", 16);
    public static final Item ID_29 = new Item("ID_29", 17);
    public static final Item ID_30 = new Item("ID_30", 18);
    public static final Item ID_31 = new Item("ID_31", 19);
    public static final Item ID_32 = new Item("ID_32", 20);
    public static final Item ID_33 = new Item("ID_33", 21);
    public static final Item ID_34 = new Item("ID_34", 22);
    public static final Item ID_35 = new Item("ID_35", 23);
    public static final Item ID_36 = new Item("ID_36", 24);
    public static final Item ID_37 = new Item("ID_37", 25);
    public static final Item ID_38 = new Item("ID_38", 26);
    public static final Item ID_39 = new Item("ID_39", 27);
    public static final Item ID_40 = new Item("ID_40", 28);
    public static final Item ID_41 = new Item("ID_41", 29);
    public static final Item ID_42 = new Item("ID_42", 30);
    public static final Item ID_43 = new Item("ID_43", 31);
    public static final Item ID_44 = new Item("ID_44", 32);
    public static final Item ID_45 = new Item("ID_45", 33);
    public static final Item ID_46 = new Item("ID_46", 34);
    public static final Item ID_47 = new Item("ID_47", 35);
    public static final Item ID_48 = new Item("ID_48", 36);
    public static final Item ID_110 = new Item("ID_110", 37);
    public static final Item ID_111 = new Item("ID_111", 38);
    public static final Item ID_112 = new Item("ID_112", 39);
    public static final Item ID_113 = new Item("ID_113", 40);
    public static final Item ID_114 = new Item("ID_114", 41);
    public static final Item ID_115 = new Item("ID_115", 42);
    public static final Item ID_116 = new Item("ID_116", 43);
    public static final Item ID_117 = new Item("ID_117", 44);
    public static final Item ID_118 = new Item("ID_118", 45);
    public static final Item ID_119 = new Item("ID_119", 46);
    public static final Item ID_120 = new Item("ID_120", 47);
    public static final Item ID_121 = new Item("ID_121", 48);
    public static final Item ID_122 = new Item("ID_122", 49);
    public static final Item ID_123 = new Item("ID_123", 50);
    public static final Item ID_124 = new Item("ID_124", 51);
    public static final Item ID_125 = new Item("ID_125", 52);
    public static final Item ID_126 = new Item("ID_126", 53);
    public static final Item ID_132 = new Item("ID_132", 54);
    public static final Item ID_133 = new Item("ID_133", 55);
    public static final Item ID_134 = new Item("ID_134", 56);

    /**
     * For the registry; a field read from the wire is the shared constant itself.
     */
    public Item() {
    }

    /**
     * Registers itself; a second constant with an index already in use would replace the first one
     * in the table.
     */
    private Item(String name, int index) {
        super(name, index);
        BY_INDEX[index] = this;
    }

    public static int count() {
        // The 57 slots minus the empty slot 0 give 56.
        return BY_INDEX.length - 1;
    }

    public static int getMaxIndex() {
        return count();
    }

    public static Item byIndex(int index) {
        // Index 0 returns null, and an index outside 0 to 56 throws
        // ArrayIndexOutOfBoundsException.
        return BY_INDEX[index];
    }

    public static Item getByIndex(int index) {
        return byIndex(index);
    }

    public int index() {
        return getOrdinal();
    }

    public int getIndex() {
        return index();
    }

    public String name() {
        return getName();
    }

    /**
     * The shared constant with this index.
     */
    public Object canonical() {
        // For a registered constant this is the constant itself; an instance made by the
        // no-argument constructor gets whichever constant sits at the index its getOrdinal
        // reports.
        return byIndex(index());
    }

    public Object resolve() {
        // Same result as canonical, so callers may use either name.
        return canonical();
    }
}
