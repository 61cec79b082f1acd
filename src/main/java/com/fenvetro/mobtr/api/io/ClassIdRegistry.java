package com.fenvetro.mobtr.api.io;

import com.fenvetro.account.data.aa;
import com.fenvetro.account.data.ab;
import com.fenvetro.account.data.ac;
import com.fenvetro.account.data.ad;
import com.fenvetro.account.data.ae;
import com.fenvetro.account.data.af;
import com.fenvetro.account.data.ag;
import com.fenvetro.account.data.ah;
import com.fenvetro.account.data.ai;
import com.fenvetro.account.data.aj;
import com.fenvetro.account.data.ak;
import com.fenvetro.account.data.al;
import com.fenvetro.account.data.am;
import com.fenvetro.account.data.an;
import com.fenvetro.account.data.ao;
import com.fenvetro.account.data.ap;
import com.fenvetro.account.data.aq;
import com.fenvetro.account.data.ar;
import com.fenvetro.account.data.as;
import com.fenvetro.account.data.at;
import com.fenvetro.account.data.au;
import com.fenvetro.account.data.av;
import com.fenvetro.account.data.aw;
import com.fenvetro.account.data.ax;
import com.fenvetro.account.data.ay;
import com.fenvetro.account.data.az;
import com.fenvetro.account.data.ba;
import com.fenvetro.account.data.bb;
import com.fenvetro.account.data.bc;
import com.fenvetro.account.data.bd;
import com.fenvetro.account.data.be;
import com.fenvetro.account.data.bf;
import com.fenvetro.account.data.bg;
import com.fenvetro.account.data.bh;
import com.fenvetro.account.data.bi;
import com.fenvetro.account.data.bj;
import com.fenvetro.account.data.bk;
import com.fenvetro.account.data.bl;
import com.fenvetro.account.data.bm;
import com.fenvetro.account.data.bn;
import com.fenvetro.account.data.bo;
import com.fenvetro.account.data.bp;
import com.fenvetro.account.data.bq;
import com.fenvetro.account.data.br;
import com.fenvetro.account.data.bs;
import com.fenvetro.account.data.bt;
import com.fenvetro.account.data.bu;
import com.fenvetro.account.data.bv;
import com.fenvetro.account.data.bw;
import com.fenvetro.account.data.bx;
import com.fenvetro.account.data.by;
import com.fenvetro.account.data.bz;
import com.fenvetro.account.data.ca;
import com.fenvetro.account.data.cb;
import com.fenvetro.account.data.cc;
import com.fenvetro.account.data.cd;
import com.fenvetro.account.data.ce;
import com.fenvetro.account.data.cf;
import com.fenvetro.account.data.m;
import com.fenvetro.account.data.p;
import com.fenvetro.account.data.q;
import com.fenvetro.account.data.r;
import com.fenvetro.account.data.t;
import com.fenvetro.account.data.u;
import com.fenvetro.account.data.v;
import com.fenvetro.account.data.w;
import com.fenvetro.account.data.x;
import com.fenvetro.account.data.y;
import com.fenvetro.account.data.z;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.n;
import com.fenvetro.mobtr.api.o;
import com.fenvetro.mobtr.api.s;

import java.util.Hashtable;

/**
 * Maps serializable objects to small integer wire ids and back, limited by the protocol version
 * chosen when the registry is created. Positive ids stand for classes and are read back as new
 * instances. Negative ids stand for predefined constants and are read back as those same
 * constants.
 */
public final class ClassIdRegistry {
    // Class -> IntPair(wire id, first protocol version that supports it)
    private static final Hashtable classInfoByClass = new Hashtable();
    /**
     * Each field holds the Class object loaded for the class entry with the same number.
     * cachedClass1 goes with id 1, and so on up to cachedClass102 with id 102.
     */
    static Class cachedClass1;
    static Class cachedClass2;
    static Class cachedClass3;
    static Class cachedClass4;
    static Class cachedClass5;
    static Class cachedClass6;
    static Class cachedClass7;
    static Class cachedClass8;
    static Class cachedClass9;
    static Class cachedClass10;
    static Class cachedClass11;
    static Class cachedClass12;
    static Class cachedClass13;
    static Class cachedClass14;
    static Class cachedClass15;
    static Class cachedClass16;
    static Class cachedClass17;
    static Class cachedClass18;
    static Class cachedClass19;
    static Class cachedClass20;
    static Class cachedClass21;
    static Class cachedClass22;
    static Class cachedClass23;
    static Class cachedClass24;
    static Class cachedClass25;
    static Class cachedClass26;
    static Class cachedClass27;
    static Class cachedClass28;
    static Class cachedClass29;
    static Class cachedClass30;
    static Class cachedClass31;
    static Class cachedClass32;
    static Class cachedClass33;
    static Class cachedClass34;
    static Class cachedClass35;
    static Class cachedClass36;
    static Class cachedClass37;
    static Class cachedClass38;
    static Class cachedClass39;
    static Class cachedClass40;
    static Class cachedClass41;
    static Class cachedClass42;
    static Class cachedClass43;
    static Class cachedClass44;
    static Class cachedClass45;
    static Class cachedClass46;
    static Class cachedClass47;
    static Class cachedClass48;
    static Class cachedClass49;
    static Class cachedClass50;
    static Class cachedClass51;
    static Class cachedClass52;
    static Class cachedClass53;
    static Class cachedClass54;
    static Class cachedClass55;
    static Class cachedClass56;
    static Class cachedClass57;
    static Class cachedClass58;
    static Class cachedClass59;
    static Class cachedClass60;
    static Class cachedClass61;
    static Class cachedClass62;
    static Class cachedClass63;
    static Class cachedClass64;
    static Class cachedClass65;
    static Class cachedClass66;
    static Class cachedClass67;
    static Class cachedClass68;
    static Class cachedClass69;
    static Class cachedClass70;
    static Class cachedClass71;
    static Class cachedClass72;
    static Class cachedClass73;
    static Class cachedClass74;
    static Class cachedClass75;
    static Class cachedClass76;
    static Class cachedClass77;
    static Class cachedClass78;
    static Class cachedClass79;
    static Class cachedClass80;
    static Class cachedClass81;
    static Class cachedClass82;
    static Class cachedClass83;
    static Class cachedClass84;
    static Class cachedClass85;
    static Class cachedClass86;
    static Class cachedClass87;
    static Class cachedClass88;
    static Class cachedClass89;
    static Class cachedClass90;
    static Class cachedClass91;
    static Class cachedClass92;
    static Class cachedClass93;
    static Class cachedClass94;
    static Class cachedClass95;
    static Class cachedClass96;
    static Class cachedClass97;
    static Class cachedClass98;
    static Class cachedClass99;
    static Class cachedClass100;
    static Class cachedClass101;
    static Class cachedClass102;
    /**
     * The protocol version is set once in the constructor and never changed. Every lookup in idOf
     * is checked against it.
     */
    private int version;

    // Predefined constant instance -> IntPair(wire id, first protocol version that supports it)
    private static final Hashtable singletonInfo = new Hashtable();

    static {
        // Local slots hold each Class while its entry is put. typeN goes with wire id N.
        Class type1, type2, type3, type4, type5,
                type6, type7, type8, type9, type10,
                type11, type12, type13, type14, type15,
                type16, type17, type18, type19, type20,
                type21, type22, type23, type24, type25,
                type26, type27, type28, type29, type30,
                type31, type32, type33, type34, type35,
                type36, type37, type38, type39, type40,
                type41, type42, type43, type44, type45,
                type46, type47, type48, type49, type50,
                type51, type52, type53, type54, type55,
                type56, type57, type58, type59, type60,
                type61, type62, type63, type64, type65,
                type66, type67, type68, type69, type70,
                type71, type72, type73, type74, type75,
                type76, type77, type78, type79, type80,
                type81, type82, type83, type84, type85,
                type86, type87, type88, type89, type90,
                type91, type92, type93, type94, type95,
                type96, type97, type98, type99, type100,
                type101, type102;
        // The loaded class is stored in its cachedClass field as well as being used as the table
        // key. This same step repeats for every entry down to 102.
        if (cachedClass1 == null) {
            type1 = loadClass("com.fenvetro.b.a.a");
            cachedClass1 = type1;
        } else {
            type1 = cachedClass1;
        }
        // The first constructor argument is the number newInstance switches on. A second put for
        // the same class replaces the earlier entry, so each class must appear once. The tables
        // are written only in this static block and are read-only afterwards.
        classInfoByClass.put(type1, new IntPair(1, 1));
        if (cachedClass2 == null) {
            type2 = loadClass("com.fenvetro.b.a.b");
            cachedClass2 = type2;
        } else {
            type2 = cachedClass2;
        }
        classInfoByClass.put(type2, new IntPair(2, 1));
        if (cachedClass3 == null) {
            type3 = loadClass("com.fenvetro.b.a.c");
            cachedClass3 = type3;
        } else {
            type3 = cachedClass3;
        }
        classInfoByClass.put(type3, new IntPair(3, 1));
        if (cachedClass4 == null) {
            type4 = loadClass("com.fenvetro.b.a.e");
            cachedClass4 = type4;
        } else {
            type4 = cachedClass4;
        }
        classInfoByClass.put(type4, new IntPair(4, 1));
        if (cachedClass5 == null) {
            type5 = loadClass("com.fenvetro.b.a.f");
            cachedClass5 = type5;
        } else {
            type5 = cachedClass5;
        }
        classInfoByClass.put(type5, new IntPair(5, 1));
        if (cachedClass6 == null) {
            type6 = loadClass("com.fenvetro.b.a.g");
            cachedClass6 = type6;
        } else {
            type6 = cachedClass6;
        }
        classInfoByClass.put(type6, new IntPair(6, 1));
        if (cachedClass7 == null) {
            type7 = loadClass("com.fenvetro.b.a.h");
            cachedClass7 = type7;
        } else {
            type7 = cachedClass7;
        }
        classInfoByClass.put(type7, new IntPair(7, 1));
        if (cachedClass8 == null) {
            type8 = loadClass("com.fenvetro.b.a.i");
            cachedClass8 = type8;
        } else {
            type8 = cachedClass8;
        }
        classInfoByClass.put(type8, new IntPair(8, 1));
        if (cachedClass9 == null) {
            type9 = loadClass("com.fenvetro.b.a.j");
            cachedClass9 = type9;
        } else {
            type9 = cachedClass9;
        }
        classInfoByClass.put(type9, new IntPair(9, 1));
        if (cachedClass10 == null) {
            type10 = loadClass("com.fenvetro.b.a.v");
            cachedClass10 = type10;
        } else {
            type10 = cachedClass10;
        }
        classInfoByClass.put(type10, new IntPair(10, 1));
        if (cachedClass11 == null) {
            type11 = loadClass("com.fenvetro.b.a.z");
            cachedClass11 = type11;
        } else {
            type11 = cachedClass11;
        }
        classInfoByClass.put(type11, new IntPair(11, 1));
        if (cachedClass12 == null) {
            type12 = loadClass("com.fenvetro.b.a.aa");
            cachedClass12 = type12;
        } else {
            type12 = cachedClass12;
        }
        classInfoByClass.put(type12, new IntPair(12, 1));
        if (cachedClass13 == null) {
            type13 = loadClass("com.fenvetro.b.a.ab");
            cachedClass13 = type13;
        } else {
            type13 = cachedClass13;
        }
        classInfoByClass.put(type13, new IntPair(13, 1));
        if (cachedClass14 == null) {
            type14 = loadClass("com.fenvetro.b.a.ac");
            cachedClass14 = type14;
        } else {
            type14 = cachedClass14;
        }
        classInfoByClass.put(type14, new IntPair(14, 1));
        if (cachedClass15 == null) {
            type15 = loadClass("com.fenvetro.b.a.ad");
            cachedClass15 = type15;
        } else {
            type15 = cachedClass15;
        }
        classInfoByClass.put(type15, new IntPair(15, 1));
        if (cachedClass16 == null) {
            type16 = loadClass("com.fenvetro.b.a.aj");
            cachedClass16 = type16;
        } else {
            type16 = cachedClass16;
        }
        classInfoByClass.put(type16, new IntPair(16, 1));
        if (cachedClass17 == null) {
            type17 = loadClass("com.fenvetro.b.a.ak");
            cachedClass17 = type17;
        } else {
            type17 = cachedClass17;
        }
        classInfoByClass.put(type17, new IntPair(17, 1));
        if (cachedClass18 == null) {
            type18 = loadClass("com.fenvetro.b.a.al");
            cachedClass18 = type18;
        } else {
            type18 = cachedClass18;
        }
        classInfoByClass.put(type18, new IntPair(18, 1));
        if (cachedClass19 == null) {
            type19 = loadClass("com.fenvetro.b.a.au");
            cachedClass19 = type19;
        } else {
            type19 = cachedClass19;
        }
        classInfoByClass.put(type19, new IntPair(19, 1));
        if (cachedClass20 == null) {
            type20 = loadClass("com.fenvetro.b.a.av");
            cachedClass20 = type20;
        } else {
            type20 = cachedClass20;
        }
        classInfoByClass.put(type20, new IntPair(20, 1));
        if (cachedClass21 == null) {
            type21 = loadClass("com.fenvetro.b.a.aw");
            cachedClass21 = type21;
        } else {
            type21 = cachedClass21;
        }
        classInfoByClass.put(type21, new IntPair(21, 1));
        if (cachedClass22 == null) {
            type22 = loadClass("com.fenvetro.b.a.ax");
            cachedClass22 = type22;
        } else {
            type22 = cachedClass22;
        }
        classInfoByClass.put(type22, new IntPair(22, 1));
        if (cachedClass23 == null) {
            type23 = loadClass("com.fenvetro.b.a.az");
            cachedClass23 = type23;
        } else {
            type23 = cachedClass23;
        }
        classInfoByClass.put(type23, new IntPair(23, 1));
        if (cachedClass24 == null) {
            type24 = loadClass("com.fenvetro.b.a.ba");
            cachedClass24 = type24;
        } else {
            type24 = cachedClass24;
        }
        classInfoByClass.put(type24, new IntPair(24, 1));
        if (cachedClass25 == null) {
            type25 = loadClass("com.fenvetro.b.a.bc");
            cachedClass25 = type25;
        } else {
            type25 = cachedClass25;
        }
        classInfoByClass.put(type25, new IntPair(25, 1));
        if (cachedClass26 == null) {
            type26 = loadClass("com.fenvetro.b.a.bd");
            cachedClass26 = type26;
        } else {
            type26 = cachedClass26;
        }
        classInfoByClass.put(type26, new IntPair(26, 1));
        if (cachedClass27 == null) {
            type27 = loadClass("com.fenvetro.b.a.be");
            cachedClass27 = type27;
        } else {
            type27 = cachedClass27;
        }
        classInfoByClass.put(type27, new IntPair(27, 1));
        if (cachedClass28 == null) {
            type28 = loadClass("com.fenvetro.b.a.bf");
            cachedClass28 = type28;
        } else {
            type28 = cachedClass28;
        }
        classInfoByClass.put(type28, new IntPair(28, 1));
        if (cachedClass29 == null) {
            type29 = loadClass("com.fenvetro.b.a.bg");
            cachedClass29 = type29;
        } else {
            type29 = cachedClass29;
        }
        classInfoByClass.put(type29, new IntPair(29, 1));
        if (cachedClass30 == null) {
            type30 = loadClass("com.fenvetro.b.a.bh");
            cachedClass30 = type30;
        } else {
            type30 = cachedClass30;
        }
        classInfoByClass.put(type30, new IntPair(30, 1));
        if (cachedClass31 == null) {
            type31 = loadClass("com.fenvetro.b.a.bi");
            cachedClass31 = type31;
        } else {
            type31 = cachedClass31;
        }
        classInfoByClass.put(type31, new IntPair(31, 1));
        if (cachedClass32 == null) {
            type32 = loadClass("com.fenvetro.b.a.bj");
            cachedClass32 = type32;
        } else {
            type32 = cachedClass32;
        }
        classInfoByClass.put(type32, new IntPair(32, 1));
        if (cachedClass33 == null) {
            type33 = loadClass("com.fenvetro.b.a.bk");
            cachedClass33 = type33;
        } else {
            type33 = cachedClass33;
        }
        classInfoByClass.put(type33, new IntPair(33, 1));
        if (cachedClass34 == null) {
            type34 = loadClass("com.fenvetro.b.a.bo");
            cachedClass34 = type34;
        } else {
            type34 = cachedClass34;
        }
        classInfoByClass.put(type34, new IntPair(34, 1));
        if (cachedClass35 == null) {
            type35 = loadClass("com.fenvetro.b.a.bp");
            cachedClass35 = type35;
        } else {
            type35 = cachedClass35;
        }
        classInfoByClass.put(type35, new IntPair(35, 1));
        if (cachedClass36 == null) {
            type36 = loadClass("com.fenvetro.b.a.bq");
            cachedClass36 = type36;
        } else {
            type36 = cachedClass36;
        }
        classInfoByClass.put(type36, new IntPair(36, 1));
        if (cachedClass37 == null) {
            type37 = loadClass("com.fenvetro.b.a.cb");
            cachedClass37 = type37;
        } else {
            type37 = cachedClass37;
        }
        classInfoByClass.put(type37, new IntPair(37, 1));
        if (cachedClass38 == null) {
            type38 = loadClass("com.fenvetro.b.a.cc");
            cachedClass38 = type38;
        } else {
            type38 = cachedClass38;
        }
        classInfoByClass.put(type38, new IntPair(38, 1));
        if (cachedClass39 == null) {
            type39 = loadClass("com.fenvetro.mobtr.api.d");
            cachedClass39 = type39;
        } else {
            type39 = cachedClass39;
        }
        classInfoByClass.put(type39, new IntPair(39, 1));
        if (cachedClass40 == null) {
            type40 = loadClass("com.fenvetro.mobtr.api.n");
            cachedClass40 = type40;
        } else {
            type40 = cachedClass40;
        }
        classInfoByClass.put(type40, new IntPair(40, 1));
        if (cachedClass41 == null) {
            type41 = loadClass("com.fenvetro.mobtr.api.o");
            cachedClass41 = type41;
        } else {
            type41 = cachedClass41;
        }
        classInfoByClass.put(type41, new IntPair(41, 1));
        if (cachedClass42 == null) {
            type42 = loadClass("com.fenvetro.mobtr.api.p");
            cachedClass42 = type42;
        } else {
            type42 = cachedClass42;
        }
        classInfoByClass.put(type42, new IntPair(42, 1));
        if (cachedClass43 == null) {
            type43 = loadClass("com.fenvetro.mobtr.api.r");
            cachedClass43 = type43;
        } else {
            type43 = cachedClass43;
        }
        classInfoByClass.put(type43, new IntPair(43, 1));
        if (cachedClass44 == null) {
            type44 = loadClass("com.fenvetro.mobtr.api.s");
            cachedClass44 = type44;
        } else {
            type44 = cachedClass44;
        }
        classInfoByClass.put(type44, new IntPair(44, 1));
        if (cachedClass45 == null) {
            type45 = loadClass("com.fenvetro.mobtr.api.v");
            cachedClass45 = type45;
        } else {
            type45 = cachedClass45;
        }
        classInfoByClass.put(type45, new IntPair(45, 1));
        if (cachedClass46 == null) {
            type46 = loadClass("com.fenvetro.mobtr.api.ad");
            cachedClass46 = type46;
        } else {
            type46 = cachedClass46;
        }
        classInfoByClass.put(type46, new IntPair(46, 1));
        if (cachedClass47 == null) {
            type47 = loadClass("com.fenvetro.mobtr.api.af");
            cachedClass47 = type47;
        } else {
            type47 = cachedClass47;
        }
        classInfoByClass.put(type47, new IntPair(47, 1));
        if (cachedClass48 == null) {
            type48 = loadClass("com.fenvetro.b.a.bb");
            cachedClass48 = type48;
        } else {
            type48 = cachedClass48;
        }
        classInfoByClass.put(type48, new IntPair(48, 3));
        if (cachedClass49 == null) {
            type49 = loadClass("com.fenvetro.b.a.ae");
            cachedClass49 = type49;
        } else {
            type49 = cachedClass49;
        }
        classInfoByClass.put(type49, new IntPair(49, 6));
        if (cachedClass50 == null) {
            type50 = loadClass("com.fenvetro.b.a.af");
            cachedClass50 = type50;
        } else {
            type50 = cachedClass50;
        }
        classInfoByClass.put(type50, new IntPair(50, 6));
        if (cachedClass51 == null) {
            type51 = loadClass("com.fenvetro.b.a.n");
            cachedClass51 = type51;
        } else {
            type51 = cachedClass51;
        }
        classInfoByClass.put(type51, new IntPair(51, 11));
        if (cachedClass52 == null) {
            type52 = loadClass("com.fenvetro.b.a.p");
            cachedClass52 = type52;
        } else {
            type52 = cachedClass52;
        }
        classInfoByClass.put(type52, new IntPair(52, 11));
        if (cachedClass53 == null) {
            type53 = loadClass("com.fenvetro.b.a.q");
            cachedClass53 = type53;
        } else {
            type53 = cachedClass53;
        }
        classInfoByClass.put(type53, new IntPair(53, 11));
        if (cachedClass54 == null) {
            type54 = loadClass("com.fenvetro.b.a.r");
            cachedClass54 = type54;
        } else {
            type54 = cachedClass54;
        }
        classInfoByClass.put(type54, new IntPair(54, 11));
        if (cachedClass55 == null) {
            type55 = loadClass("com.fenvetro.b.a.bs");
            cachedClass55 = type55;
        } else {
            type55 = cachedClass55;
        }
        classInfoByClass.put(type55, new IntPair(55, 11));
        if (cachedClass56 == null) {
            type56 = loadClass("com.fenvetro.b.a.bt");
            cachedClass56 = type56;
        } else {
            type56 = cachedClass56;
        }
        classInfoByClass.put(type56, new IntPair(56, 11));
        if (cachedClass57 == null) {
            type57 = loadClass("com.fenvetro.b.a.bu");
            cachedClass57 = type57;
        } else {
            type57 = cachedClass57;
        }
        classInfoByClass.put(type57, new IntPair(57, 11));
        if (cachedClass58 == null) {
            type58 = loadClass("com.fenvetro.b.a.bv");
            cachedClass58 = type58;
        } else {
            type58 = cachedClass58;
        }
        classInfoByClass.put(type58, new IntPair(58, 11));
        if (cachedClass59 == null) {
            type59 = loadClass("com.fenvetro.b.a.bw");
            cachedClass59 = type59;
        } else {
            type59 = cachedClass59;
        }
        classInfoByClass.put(type59, new IntPair(59, 11));
        if (cachedClass60 == null) {
            type60 = loadClass("com.fenvetro.b.a.bx");
            cachedClass60 = type60;
        } else {
            type60 = cachedClass60;
        }
        classInfoByClass.put(type60, new IntPair(60, 11));
        if (cachedClass61 == null) {
            type61 = loadClass("com.fenvetro.b.a.by");
            cachedClass61 = type61;
        } else {
            type61 = cachedClass61;
        }
        classInfoByClass.put(type61, new IntPair(61, 11));
        if (cachedClass62 == null) {
            type62 = loadClass("com.fenvetro.b.a.bz");
            cachedClass62 = type62;
        } else {
            type62 = cachedClass62;
        }
        classInfoByClass.put(type62, new IntPair(62, 11));
        if (cachedClass63 == null) {
            type63 = loadClass("com.fenvetro.b.a.ar");
            cachedClass63 = type63;
        } else {
            type63 = cachedClass63;
        }
        classInfoByClass.put(type63, new IntPair(63, 17));
        if (cachedClass64 == null) {
            type64 = loadClass("com.fenvetro.b.a.as");
            cachedClass64 = type64;
        } else {
            type64 = cachedClass64;
        }
        classInfoByClass.put(type64, new IntPair(64, 17));
        if (cachedClass65 == null) {
            type65 = loadClass("com.fenvetro.b.a.at");
            cachedClass65 = type65;
        } else {
            type65 = cachedClass65;
        }
        classInfoByClass.put(type65, new IntPair(65, 17));
        if (cachedClass66 == null) {
            type66 = loadClass("com.fenvetro.b.a.ay");
            cachedClass66 = type66;
        } else {
            type66 = cachedClass66;
        }
        classInfoByClass.put(type66, new IntPair(66, 17));
        if (cachedClass67 == null) {
            type67 = loadClass("com.fenvetro.b.a.ap");
            cachedClass67 = type67;
        } else {
            type67 = cachedClass67;
        }
        classInfoByClass.put(type67, new IntPair(67, 21));
        if (cachedClass68 == null) {
            type68 = loadClass("com.fenvetro.b.a.aq");
            cachedClass68 = type68;
        } else {
            type68 = cachedClass68;
        }
        classInfoByClass.put(type68, new IntPair(68, 21));
        if (cachedClass69 == null) {
            type69 = loadClass("com.fenvetro.b.a.w");
            cachedClass69 = type69;
        } else {
            type69 = cachedClass69;
        }
        classInfoByClass.put(type69, new IntPair(69, 34));
        if (cachedClass70 == null) {
            type70 = loadClass("com.fenvetro.b.a.x");
            cachedClass70 = type70;
        } else {
            type70 = cachedClass70;
        }
        classInfoByClass.put(type70, new IntPair(70, 34));
        if (cachedClass71 == null) {
            type71 = loadClass("com.fenvetro.b.a.y");
            cachedClass71 = type71;
        } else {
            type71 = cachedClass71;
        }
        classInfoByClass.put(type71, new IntPair(71, 34));
        if (cachedClass72 == null) {
            type72 = loadClass("com.fenvetro.b.a.am");
            cachedClass72 = type72;
        } else {
            type72 = cachedClass72;
        }
        classInfoByClass.put(type72, new IntPair(72, 35));
        if (cachedClass73 == null) {
            type73 = loadClass("com.fenvetro.b.a.an");
            cachedClass73 = type73;
        } else {
            type73 = cachedClass73;
        }
        classInfoByClass.put(type73, new IntPair(73, 35));
        if (cachedClass74 == null) {
            type74 = loadClass("com.fenvetro.b.a.ao");
            cachedClass74 = type74;
        } else {
            type74 = cachedClass74;
        }
        classInfoByClass.put(type74, new IntPair(74, 35));
        if (cachedClass75 == null) {
            type75 = loadClass("com.fenvetro.mobtr.api.a");
            cachedClass75 = type75;
        } else {
            type75 = cachedClass75;
        }
        classInfoByClass.put(type75, new IntPair(75, 37));
        if (cachedClass76 == null) {
            type76 = loadClass("com.fenvetro.mobtr.api.i");
            cachedClass76 = type76;
        } else {
            type76 = cachedClass76;
        }
        classInfoByClass.put(type76, new IntPair(76, 37));
        if (cachedClass77 == null) {
            type77 = loadClass("com.fenvetro.mobtr.api.aa");
            cachedClass77 = type77;
        } else {
            type77 = cachedClass77;
        }
        classInfoByClass.put(type77, new IntPair(77, 37));
        if (cachedClass78 == null) {
            type78 = loadClass("com.fenvetro.mobtr.api.ab");
            cachedClass78 = type78;
        } else {
            type78 = cachedClass78;
        }
        classInfoByClass.put(type78, new IntPair(78, 37));
        if (cachedClass79 == null) {
            type79 = loadClass("com.fenvetro.mobtr.api.b.a");
            cachedClass79 = type79;
        } else {
            type79 = cachedClass79;
        }
        classInfoByClass.put(type79, new IntPair(79, 37));
        if (cachedClass80 == null) {
            type80 = loadClass("com.fenvetro.mobtr.api.b.b");
            cachedClass80 = type80;
        } else {
            type80 = cachedClass80;
        }
        classInfoByClass.put(type80, new IntPair(80, 37));
        if (cachedClass81 == null) {
            type81 = loadClass("com.fenvetro.mobtr.api.b.c");
            cachedClass81 = type81;
        } else {
            type81 = cachedClass81;
        }
        classInfoByClass.put(type81, new IntPair(81, 37));
        if (cachedClass82 == null) {
            type82 = loadClass("com.fenvetro.mobtr.api.b.d");
            cachedClass82 = type82;
        } else {
            type82 = cachedClass82;
        }
        classInfoByClass.put(type82, new IntPair(82, 37));
        if (cachedClass83 == null) {
            type83 = loadClass("com.fenvetro.mobtr.api.b.e");
            cachedClass83 = type83;
        } else {
            type83 = cachedClass83;
        }
        classInfoByClass.put(type83, new IntPair(83, 37));
        if (cachedClass84 == null) {
            type84 = loadClass("com.fenvetro.b.a.o");
            cachedClass84 = type84;
        } else {
            type84 = cachedClass84;
        }
        classInfoByClass.put(type84, new IntPair(84, 38));
        if (cachedClass85 == null) {
            type85 = loadClass("com.fenvetro.b.a.bl");
            cachedClass85 = type85;
        } else {
            type85 = cachedClass85;
        }
        classInfoByClass.put(type85, new IntPair(85, 38));
        if (cachedClass86 == null) {
            type86 = loadClass("com.fenvetro.b.a.bm");
            cachedClass86 = type86;
        } else {
            type86 = cachedClass86;
        }
        classInfoByClass.put(type86, new IntPair(86, 38));
        if (cachedClass87 == null) {
            type87 = loadClass("com.fenvetro.b.a.bn");
            cachedClass87 = type87;
        } else {
            type87 = cachedClass87;
        }
        classInfoByClass.put(type87, new IntPair(87, 38));
        if (cachedClass88 == null) {
            type88 = loadClass("com.fenvetro.b.a.k");
            cachedClass88 = type88;
        } else {
            type88 = cachedClass88;
        }
        classInfoByClass.put(type88, new IntPair(88, 40));
        if (cachedClass89 == null) {
            type89 = loadClass("com.fenvetro.b.a.ag");
            cachedClass89 = type89;
        } else {
            type89 = cachedClass89;
        }
        classInfoByClass.put(type89, new IntPair(89, 42));
        if (cachedClass90 == null) {
            type90 = loadClass("com.fenvetro.b.a.ah");
            cachedClass90 = type90;
        } else {
            type90 = cachedClass90;
        }
        classInfoByClass.put(type90, new IntPair(90, 42));
        if (cachedClass91 == null) {
            type91 = loadClass("com.fenvetro.b.a.ai");
            cachedClass91 = type91;
        } else {
            type91 = cachedClass91;
        }
        classInfoByClass.put(type91, new IntPair(91, 42));
        if (cachedClass92 == null) {
            type92 = loadClass("com.fenvetro.b.a.cf");
            cachedClass92 = type92;
        } else {
            type92 = cachedClass92;
        }
        classInfoByClass.put(type92, new IntPair(92, 43));
        if (cachedClass93 == null) {
            type93 = loadClass("com.fenvetro.b.a.s");
            cachedClass93 = type93;
        } else {
            type93 = cachedClass93;
        }
        classInfoByClass.put(type93, new IntPair(93, 46));
        if (cachedClass94 == null) {
            type94 = loadClass("com.fenvetro.b.a.t");
            cachedClass94 = type94;
        } else {
            type94 = cachedClass94;
        }
        classInfoByClass.put(type94, new IntPair(94, 46));
        if (cachedClass95 == null) {
            type95 = loadClass("com.fenvetro.b.a.u");
            cachedClass95 = type95;
        } else {
            type95 = cachedClass95;
        }
        classInfoByClass.put(type95, new IntPair(95, 46));
        if (cachedClass96 == null) {
            type96 = loadClass("com.fenvetro.b.a.ca");
            cachedClass96 = type96;
        } else {
            type96 = cachedClass96;
        }
        classInfoByClass.put(type96, new IntPair(96, 47));
        if (cachedClass97 == null) {
            type97 = loadClass("com.fenvetro.b.a.br");
            cachedClass97 = type97;
        } else {
            type97 = cachedClass97;
        }
        classInfoByClass.put(type97, new IntPair(97, 49));
        if (cachedClass98 == null) {
            type98 = loadClass("com.fenvetro.b.a.cd");
            cachedClass98 = type98;
        } else {
            type98 = cachedClass98;
        }
        classInfoByClass.put(type98, new IntPair(98, 49));
        if (cachedClass99 == null) {
            type99 = loadClass("com.fenvetro.b.a.ce");
            cachedClass99 = type99;
        } else {
            type99 = cachedClass99;
        }
        classInfoByClass.put(type99, new IntPair(99, 49));
        if (cachedClass100 == null) {
            type100 = loadClass("com.fenvetro.b.a.l");
            cachedClass100 = type100;
        } else {
            type100 = cachedClass100;
        }
        classInfoByClass.put(type100, new IntPair(100, 51));
        if (cachedClass101 == null) {
            type101 = loadClass("com.fenvetro.b.a.m");
            cachedClass101 = type101;
        } else {
            type101 = cachedClass101;
        }
        classInfoByClass.put(type101, new IntPair(101, 51));
        if (cachedClass102 == null) {
            type102 = loadClass("com.fenvetro.b.a.d");
            cachedClass102 = type102;
        } else {
            type102 = cachedClass102;
        }
        // This is the last class entry. The next class would take id 103 and need a matching case
        // in newInstance.
        classInfoByClass.put(type102, new IntPair(102, 57));
        // Each constant is a Hashtable key, so the lookup uses that constant's own equals and
        // hashCode. Hashtable.put throws NullPointerException for a null key. If any constant is
        // still null when this runs, initialization of this class fails. Negative ids must stay
        // unique across all constant owners because newInstance switches on the bare number.
        singletonInfo.put(ax.OCO, new IntPair(-1, 1));
        singletonInfo.put(ax.PNC, new IntPair(-2, 1));
        singletonInfo.put(ax.SINGLE, new IntPair(-3, 1));
        singletonInfo.put(ax.UNDEFINED, new IntPair(-4, 1));
        singletonInfo.put(bf.CLOSE, new IntPair(-5, 1));
        singletonInfo.put(bf.DDL, new IntPair(-6, 1));
        singletonInfo.put(bf.LIMIT, new IntPair(-7, 1));
        singletonInfo.put(bf.LMTOCO, new IntPair(-8, 1));
        singletonInfo.put(bf.MARKET, new IntPair(-9, 1));
        singletonInfo.put(bf.STOP, new IntPair(-10, 1));
        singletonInfo.put(bf.STPOCO, new IntPair(-11, 1));
        singletonInfo.put(bf.UNDEFINED, new IntPair(-12, 1));
        singletonInfo.put(n.ID_13, new IntPair(-13, 1));
        singletonInfo.put(n.ID_14, new IntPair(-14, 1));
        singletonInfo.put(n.ID_15, new IntPair(-15, 1));
        singletonInfo.put(n.ID_16, new IntPair(-16, 1));
        singletonInfo.put(n.ID_17, new IntPair(-17, 1));
        singletonInfo.put(n.ID_18, new IntPair(-18, 1));
        singletonInfo.put(n.ID_19, new IntPair(-19, 1));
        singletonInfo.put(n.ID_20, new IntPair(-20, 1));
        singletonInfo.put(n.ID_21, new IntPair(-21, 1));
        singletonInfo.put(n.ID_22, new IntPair(-22, 1));
        singletonInfo.put(n.ID_23, new IntPair(-23, 1));
        singletonInfo.put(n.ID_24, new IntPair(-24, 1));
        singletonInfo.put(n.ID_25, new IntPair(-25, 1));
        singletonInfo.put(n.ID_26, new IntPair(-26, 1));
        singletonInfo.put(n.ID_27, new IntPair(-27, 1));
        singletonInfo.put(n.ID_28, new IntPair(-28, 1));
        singletonInfo.put(n.ID_29, new IntPair(-29, 1));
        singletonInfo.put(n.ID_30, new IntPair(-30, 1));
        singletonInfo.put(n.ID_31, new IntPair(-31, 1));
        singletonInfo.put(n.ID_32, new IntPair(-32, 1));
        singletonInfo.put(n.ID_33, new IntPair(-33, 1));
        singletonInfo.put(n.ID_34, new IntPair(-34, 1));
        singletonInfo.put(n.ID_35, new IntPair(-35, 1));
        singletonInfo.put(n.ID_36, new IntPair(-36, 1));
        singletonInfo.put(n.ID_37, new IntPair(-37, 1));
        singletonInfo.put(n.ID_38, new IntPair(-38, 1));
        singletonInfo.put(n.ID_39, new IntPair(-39, 1));
        singletonInfo.put(n.ID_40, new IntPair(-40, 1));
        singletonInfo.put(n.ID_41, new IntPair(-41, 1));
        singletonInfo.put(n.ID_42, new IntPair(-42, 1));
        singletonInfo.put(n.ID_43, new IntPair(-43, 1));
        singletonInfo.put(n.ID_44, new IntPair(-44, 1));
        singletonInfo.put(n.ID_45, new IntPair(-45, 1));
        singletonInfo.put(n.ID_46, new IntPair(-46, 1));
        singletonInfo.put(n.ID_47, new IntPair(-47, 1));
        singletonInfo.put(n.ID_48, new IntPair(-48, 1));
        singletonInfo.put(bb.CANCELED, new IntPair(-49, 3));
        singletonInfo.put(bb.CONTINGENT, new IntPair(-50, 3));
        singletonInfo.put(bb.DELETED, new IntPair(-51, 3));
        singletonInfo.put(bb.FILLED, new IntPair(-52, 3));
        singletonInfo.put(bb.FINISHED, new IntPair(-53, 3));
        singletonInfo.put(bb.INVALID, new IntPair(-54, 3));
        singletonInfo.put(bb.PARTIALLY_FILLED, new IntPair(-55, 3));
        singletonInfo.put(bb.PENDING, new IntPair(-56, 3));
        singletonInfo.put(bb.READY, new IntPair(-57, 3));
        singletonInfo.put(bb.REJECTED, new IntPair(-58, 3));
        singletonInfo.put(bb.REPLACED, new IntPair(-59, 3));
        singletonInfo.put(bb.REQUOTED, new IntPair(-60, 3));
        singletonInfo.put(bb.SENT, new IntPair(-61, 3));
        singletonInfo.put(bb.STUB, new IntPair(-62, 3));
        singletonInfo.put(bb.UNDEFINED, new IntPair(-63, 3));
        singletonInfo.put(bb.VALIDATED, new IntPair(-64, 3));
        singletonInfo.put(bb.WORKING, new IntPair(-65, 3));
        singletonInfo.put(com.fenvetro.b.a.n.DAY, new IntPair(-66, 11));
        singletonInfo.put(com.fenvetro.b.a.n.HOUR1, new IntPair(-67, 11));
        singletonInfo.put(com.fenvetro.b.a.n.HOUR2, new IntPair(-68, 11));
        singletonInfo.put(com.fenvetro.b.a.n.HOUR4, new IntPair(-69, 11));
        singletonInfo.put(com.fenvetro.b.a.n.HOUR8, new IntPair(-70, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN1, new IntPair(-71, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN10, new IntPair(-72, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN15, new IntPair(-73, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN2, new IntPair(-74, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN20, new IntPair(-75, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN25, new IntPair(-76, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN3, new IntPair(-77, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN30, new IntPair(-78, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN35, new IntPair(-79, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN4, new IntPair(-80, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN40, new IntPair(-81, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN45, new IntPair(-82, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN5, new IntPair(-83, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN50, new IntPair(-84, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MIN55, new IntPair(-85, 11));
        singletonInfo.put(com.fenvetro.b.a.n.WEEK, new IntPair(-86, 11));
        singletonInfo.put(com.fenvetro.b.a.n.MONTH, new IntPair(-87, 11));
        singletonInfo.put(p.TODAY, new IntPair(-88, 11));
        singletonInfo.put(p.DAY1, new IntPair(-89, 11));
        singletonInfo.put(p.DAY10, new IntPair(-90, 11));
        singletonInfo.put(p.DAY2, new IntPair(-91, 11));
        singletonInfo.put(p.DAY20, new IntPair(-92, 11));
        singletonInfo.put(p.DAY3, new IntPair(-93, 11));
        singletonInfo.put(p.DAY4, new IntPair(-94, 11));
        singletonInfo.put(p.DAY5, new IntPair(-95, 11));
        singletonInfo.put(p.MONTH1, new IntPair(-96, 11));
        singletonInfo.put(p.MONTH3, new IntPair(-97, 11));
        singletonInfo.put(p.MONTH6, new IntPair(-98, 11));
        singletonInfo.put(p.MONTH9, new IntPair(-99, 11));
        singletonInfo.put(p.BY_NAME, new IntPair(-100, 11));
        singletonInfo.put(p.YEAR1, new IntPair(-101, 11));
        singletonInfo.put(p.YEAR10, new IntPair(-102, 11));
        singletonInfo.put(p.YEAR15, new IntPair(-103, 11));
        singletonInfo.put(p.YEAR2, new IntPair(-104, 11));
        singletonInfo.put(p.YEAR20, new IntPair(-105, 11));
        singletonInfo.put(p.YEAR3, new IntPair(-106, 11));
        singletonInfo.put(p.YEAR4, new IntPair(-107, 11));
        singletonInfo.put(p.YEAR5, new IntPair(-108, 11));
        singletonInfo.put(p.YTD, new IntPair(-109, 11));
        singletonInfo.put(n.ID_110, new IntPair(-110, 1));
        singletonInfo.put(n.ID_111, new IntPair(-111, 1));
        singletonInfo.put(n.ID_112, new IntPair(-112, 1));
        singletonInfo.put(n.ID_113, new IntPair(-113, 1));
        singletonInfo.put(n.ID_114, new IntPair(-114, 1));
        singletonInfo.put(n.ID_115, new IntPair(-115, 1));
        singletonInfo.put(n.ID_116, new IntPair(-116, 1));
        singletonInfo.put(n.ID_117, new IntPair(-117, 1));
        singletonInfo.put(n.ID_118, new IntPair(-118, 1));
        singletonInfo.put(n.ID_119, new IntPair(-119, 1));
        singletonInfo.put(n.ID_120, new IntPair(-120, 1));
        singletonInfo.put(n.ID_121, new IntPair(-121, 1));
        singletonInfo.put(n.ID_122, new IntPair(-122, 1));
        singletonInfo.put(n.ID_123, new IntPair(-123, 1));
        singletonInfo.put(n.ID_124, new IntPair(-124, 1));
        singletonInfo.put(n.ID_125, new IntPair(-125, 1));
        singletonInfo.put(n.ID_126, new IntPair(-126, 1));
        singletonInfo.put(aq.BARRIER_IN, new IntPair(-127, 21));
        singletonInfo.put(aq.BARRIER_OUT, new IntPair(-128, 21));
        singletonInfo.put(aq.CALL, new IntPair(-129, 21));
        singletonInfo.put(aq.PUT, new IntPair(-130, 21));
        singletonInfo.put(aq.UNDEFINED, new IntPair(-131, 21));
        singletonInfo.put(n.ID_132, new IntPair(-132, 1));
        singletonInfo.put(n.ID_133, new IntPair(-133, 1));
        singletonInfo.put(n.ID_134, new IntPair(-134, 1));
        singletonInfo.put(ca.AMERICAS, new IntPair(-135, 47));
        singletonInfo.put(ca.ASIA, new IntPair(-136, 47));
        singletonInfo.put(ca.AUSTRALIA, new IntPair(-137, 47));
        singletonInfo.put(ca.EUROPE, new IntPair(-138, 47));
        singletonInfo.put(ca.JAPAN, new IntPair(-139, 47));
        singletonInfo.put(ca.MIDDLE_EAST, new IntPair(-140, 47));
        singletonInfo.put(ca.NO_REGION, new IntPair(-141, 47));
        singletonInfo.put(ca.UNDEFINED, new IntPair(-142, 47));
        // This is the last constant entry. The next constant would take id -144 and need a
        // matching case in newInstance.
        singletonInfo.put(bf.CLOSEBY, new IntPair(-143, 55));
    }

    /**
     * A failed lookup becomes NoClassDefFoundError. Because that is an Error, it leaves the static
     * initializer as it is rather than being wrapped, and the registry class cannot be
     * initialized. Only the message is passed on, not the original exception as a cause.
     */
    private static Class loadClass(String name) {
        try {
            // Class.forName resolves the name through this class's own loader and runs the named
            // class's static initialization. Loading the table therefore also initializes every
            // registered class.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The version is not checked here. Values above 57 are accepted at construction but make both
     * idOf and newInstance throw. A version below every entry's required version makes idOf throw
     * for every object.
     */
    public ClassIdRegistry(int version) {
        this.version = version;
    }

    public final int getVersion() {
        return version;
    }

    /**
     * Returns the wire id used to write the given object at this registry's version. It throws
     * IllegalArgumentException for versions above 57, or when no entry both matches and is allowed
     * at this version.
     */
    public final int idOf(CustomSerializable object) {
        // Only versions up to 57 are accepted. That is the highest version any entry asks for
        // (class entry 102). Raising the limit means changing this check and the one in
        // newInstance together.
        if (version > 57)
            throw new IllegalArgumentException(new StringBuffer("Version ").append(version).append(" is not supported").toString());
        // Constants are looked up before classes, and only for the classes listed here. A class
        // whose constants are added to singletonInfo must also be added to this list, or its
        // constants are never found there and go to the class lookup instead. The order matters
        // too: a constant whose runtime class is also registered (for example
        // com.fenvetro.b.a.n.DAY, whose class has entry 51) is written here as its own negative
        // id. newInstance then maps that id back to the same shared constant instead of building a
        // new object.
        if (object instanceof ax || object instanceof bf || object instanceof n || object instanceof bb || object instanceof com.fenvetro.b.a.n || object instanceof p || object instanceof aq || object instanceof ca) {
            IntPair info = (IntPair) singletonInfo.get(object);
            // An entry is used only when its index field is positive and the registry version is
            // at least that index; the id returned is the count field. For example, an entry with
            // index 11 and count 51 gives 51 from version 11 on. A constant that is missing, or
            // whose entry needs a higher version, does not throw here. It falls through to the
            // class lookup below.
            if (info != null && info.index > 0) {
                if (version >= info.index)
                    return info.count;
            }
        }
        // The lookup uses the exact runtime class, so a subclass of a registered class is not
        // found and gets the exception below. A null argument fails the instanceof checks and then
        // throws NullPointerException at getClass().
        IntPair info = (IntPair) classInfoByClass.get(object.getClass());
        if (info != null && info.index > 0) {
            if (version >= info.index)
                return info.count;
        }
        // This is reached when no entry matches: the class is unregistered, the version is below
        // what the entry needs, or a constant fell through and its class has no usable entry. The
        // message gives both the class name and the version.
        throw new IllegalArgumentException(new StringBuffer("Unsupported class: ").append(object.getClass().getName()).append(" , in protocol version: ").append(version).toString());
    }

    /**
     * Returns the object to fill in for a wire id read from the stream: a new instance for
     * positive ids, or the shared constant for negative ids. It throws IllegalArgumentException
     * for versions above 57, for ids whose types are not created here, and for unknown ids.
     */
    public final CustomSerializable newInstance(int id) {
        // This is the only version check here. Unlike idOf, an id is not compared with the version
        // its entry needs, so any id in the switch is produced for any version up to 57.
        if (version > 57)
            throw new IllegalArgumentException(new StringBuffer("Version ").append(version).append(" is not supported").toString());
        CustomSerializable result;
        // Each case number must name the same class or constant as the entry with that number in
        // the static initializer, or an object will not come back as the same type. Class ids run
        // 1 to 102 with no gaps, and constant ids run -1 to -143.
        switch (id) {
            case 1:
                // Positive ids build a new object with its no-argument constructor on every call.
                // The caller is expected to fill in its contents.
                result = new com.fenvetro.b.a.a();
                break;
            case 2:
                result = new com.fenvetro.b.a.b();
                break;
            case 3:
                result = new com.fenvetro.b.a.c();
                break;
            case 4:
                result = new com.fenvetro.b.a.e();
                break;
            case 5:
                result = new com.fenvetro.b.a.f();
                break;
            case 6:
                result = new com.fenvetro.b.a.g();
                break;
            case 7:
                result = new com.fenvetro.b.a.h();
                break;
            case 8:
                result = new com.fenvetro.b.a.i();
                break;
            case 9:
                result = new com.fenvetro.b.a.j();
                break;
            case 10:
                result = new v();
                break;
            case 11:
                result = new z();
                break;
            case 12:
                result = new aa();
                break;
            case 13:
                result = new ab();
                break;
            case 14:
                result = new ac();
                break;
            case 15:
                result = new ad();
                break;
            case 16:
                result = new aj();
                break;
            case 17:
                result = new ak();
                break;
            case 18:
                result = new al();
                break;
            case 19:
                result = new au();
                break;
            case 20:
                result = new av();
                break;
            case 21:
                result = new aw();
                break;
            case 22:
                result = new ax();
                break;
            case 23:
                result = new az();
                break;
            case 24:
                result = new ba();
                break;
            case 25:
                result = new bc();
                break;
            case 26:
                result = new bd();
                break;
            case 27:
                result = new be();
                break;
            case 28:
                result = new bf();
                break;
            case 29:
                result = new bg();
                break;
            case 30:
                result = new bh();
                break;
            case 31:
                result = new bi();
                break;
            case 32:
                result = new bj();
                break;
            case 33:
                result = new bk();
                break;
            case 34:
                result = new bo();
                break;
            case 35:
                result = new bp();
                break;
            case 36:
                result = new bq();
                break;
            case 37:
                result = new cb();
                break;
            case 38:
                result = new cc();
                break;
            case 39:
                // This id has a class entry, but the case throws instead of creating an object.
                // The same holds for 43, 46, 47, 75 and 76.
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.ChangeRequest(#39) is abstract");
            case 40:
                result = new n();
                break;
            case 41:
                result = new o();
                break;
            case 42:
                result = new com.fenvetro.mobtr.api.p();
                break;
            case 43:
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.DiffableObject(#43) is abstract");
            case 44:
                result = new s();
                break;
            case 45:
                result = new com.fenvetro.mobtr.api.v();
                break;
            case 46:
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.TransferObject(#46) is abstract");
            case 47:
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.UpdateResponse(#47) is abstract");
            case 48:
                result = new bb();
                break;
            case 49:
                result = new ae();
                break;
            case 50:
                result = new af();
                break;
            case 51:
                result = new com.fenvetro.b.a.n();
                break;
            case 52:
                result = new p();
                break;
            case 53:
                result = new q();
                break;
            case 54:
                result = new r();
                break;
            case 55:
                result = new bs();
                break;
            case 56:
                result = new bt();
                break;
            case 57:
                result = new bu();
                break;
            case 58:
                result = new bv();
                break;
            case 59:
                result = new bw();
                break;
            case 60:
                result = new bx();
                break;
            case 61:
                result = new by();
                break;
            case 62:
                result = new bz();
                break;
            case 63:
                result = new ar();
                break;
            case 64:
                result = new as();
                break;
            case 65:
                result = new at();
                break;
            case 66:
                result = new ay();
                break;
            case 67:
                result = new ap();
                break;
            case 68:
                result = new aq();
                break;
            case 69:
                result = new w();
                break;
            case 70:
                result = new x();
                break;
            case 71:
                result = new y();
                break;
            case 72:
                result = new am();
                break;
            case 73:
                result = new an();
                break;
            case 74:
                result = new ao();
                break;
            case 75:
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.BaseEnum(#75) is abstract");
            case 76:
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.ComparableTransferObject(#76) is abstract");
            case 77:
                result = new com.fenvetro.mobtr.api.aa();
                break;
            case 78:
                result = new com.fenvetro.mobtr.api.ab();
                break;
            case 79:
                result = new com.fenvetro.mobtr.api.b.a();
                break;
            case 80:
                result = new com.fenvetro.mobtr.api.b.b();
                break;
            case 81:
                result = new com.fenvetro.mobtr.api.b.c();
                break;
            case 82:
                result = new com.fenvetro.mobtr.api.b.d();
                break;
            case 83:
                result = new com.fenvetro.mobtr.api.b.e();
                break;
            case 84:
                result = new com.fenvetro.b.a.o();
                break;
            case 85:
                result = new bl();
                break;
            case 86:
                result = new bm();
                break;
            case 87:
                result = new bn();
                break;
            case 88:
                result = new com.fenvetro.b.a.k();
                break;
            case 89:
                result = new ag();
                break;
            case 90:
                result = new ah();
                break;
            case 91:
                result = new ai();
                break;
            case 92:
                result = new cf();
                break;
            case 93:
                result = new com.fenvetro.b.a.s();
                break;
            case 94:
                result = new t();
                break;
            case 95:
                result = new u();
                break;
            case 96:
                result = new ca();
                break;
            case 97:
                result = new br();
                break;
            case 98:
                result = new cd();
                break;
            case 99:
                result = new ce();
                break;
            case 100:
                result = new com.fenvetro.b.a.l();
                break;
            case 101:
                result = new m();
                break;
            case 102:
                result = new com.fenvetro.b.a.d();
                break;
            // Negative ids return the shared constant object itself, not a new instance and not a
            // copy. Every caller that reads the same id gets the same object.
            case -1:
                result = ax.OCO;
                break;
            case -2:
                result = ax.PNC;
                break;
            case -3:
                result = ax.SINGLE;
                break;
            case -4:
                result = ax.UNDEFINED;
                break;
            case -5:
                result = bf.CLOSE;
                break;
            case -6:
                result = bf.DDL;
                break;
            case -7:
                result = bf.LIMIT;
                break;
            case -8:
                result = bf.LMTOCO;
                break;
            case -9:
                result = bf.MARKET;
                break;
            case -10:
                result = bf.STOP;
                break;
            case -11:
                result = bf.STPOCO;
                break;
            case -12:
                result = bf.UNDEFINED;
                break;
            case -13:
                result = n.ID_13;
                break;
            case -14:
                result = n.ID_14;
                break;
            case -15:
                result = n.ID_15;
                break;
            case -16:
                result = n.ID_16;
                break;
            case -17:
                result = n.ID_17;
                break;
            case -18:
                result = n.ID_18;
                break;
            case -19:
                result = n.ID_19;
                break;
            case -20:
                result = n.ID_20;
                break;
            case -21:
                result = n.ID_21;
                break;
            case -22:
                result = n.ID_22;
                break;
            case -23:
                result = n.ID_23;
                break;
            case -24:
                result = n.ID_24;
                break;
            case -25:
                result = n.ID_25;
                break;
            case -26:
                result = n.ID_26;
                break;
            case -27:
                result = n.ID_27;
                break;
            case -28:
                result = n.ID_28;
                break;
            case -29:
                result = n.ID_29;
                break;
            case -30:
                result = n.ID_30;
                break;
            case -31:
                result = n.ID_31;
                break;
            case -32:
                result = n.ID_32;
                break;
            case -33:
                result = n.ID_33;
                break;
            case -34:
                result = n.ID_34;
                break;
            case -35:
                result = n.ID_35;
                break;
            case -36:
                result = n.ID_36;
                break;
            case -37:
                result = n.ID_37;
                break;
            case -38:
                result = n.ID_38;
                break;
            case -39:
                result = n.ID_39;
                break;
            case -40:
                result = n.ID_40;
                break;
            case -41:
                result = n.ID_41;
                break;
            case -42:
                result = n.ID_42;
                break;
            case -43:
                result = n.ID_43;
                break;
            case -44:
                result = n.ID_44;
                break;
            case -45:
                result = n.ID_45;
                break;
            case -46:
                result = n.ID_46;
                break;
            case -47:
                result = n.ID_47;
                break;
            case -48:
                result = n.ID_48;
                break;
            case -49:
                result = bb.CANCELED;
                break;
            case -50:
                result = bb.CONTINGENT;
                break;
            case -51:
                result = bb.DELETED;
                break;
            case -52:
                result = bb.FILLED;
                break;
            case -53:
                result = bb.FINISHED;
                break;
            case -54:
                result = bb.INVALID;
                break;
            case -55:
                result = bb.PARTIALLY_FILLED;
                break;
            case -56:
                result = bb.PENDING;
                break;
            case -57:
                result = bb.READY;
                break;
            case -58:
                result = bb.REJECTED;
                break;
            case -59:
                result = bb.REPLACED;
                break;
            case -60:
                result = bb.REQUOTED;
                break;
            case -61:
                result = bb.SENT;
                break;
            case -62:
                result = bb.STUB;
                break;
            case -63:
                result = bb.UNDEFINED;
                break;
            case -64:
                result = bb.VALIDATED;
                break;
            case -65:
                result = bb.WORKING;
                break;
            case -66:
                result = com.fenvetro.b.a.n.DAY;
                break;
            case -67:
                result = com.fenvetro.b.a.n.HOUR1;
                break;
            case -68:
                result = com.fenvetro.b.a.n.HOUR2;
                break;
            case -69:
                result = com.fenvetro.b.a.n.HOUR4;
                break;
            case -70:
                result = com.fenvetro.b.a.n.HOUR8;
                break;
            case -71:
                result = com.fenvetro.b.a.n.MIN1;
                break;
            case -72:
                result = com.fenvetro.b.a.n.MIN10;
                break;
            case -73:
                result = com.fenvetro.b.a.n.MIN15;
                break;
            case -74:
                result = com.fenvetro.b.a.n.MIN2;
                break;
            case -75:
                result = com.fenvetro.b.a.n.MIN20;
                break;
            case -76:
                result = com.fenvetro.b.a.n.MIN25;
                break;
            case -77:
                result = com.fenvetro.b.a.n.MIN3;
                break;
            case -78:
                result = com.fenvetro.b.a.n.MIN30;
                break;
            case -79:
                result = com.fenvetro.b.a.n.MIN35;
                break;
            case -80:
                result = com.fenvetro.b.a.n.MIN4;
                break;
            case -81:
                result = com.fenvetro.b.a.n.MIN40;
                break;
            case -82:
                result = com.fenvetro.b.a.n.MIN45;
                break;
            case -83:
                result = com.fenvetro.b.a.n.MIN5;
                break;
            case -84:
                result = com.fenvetro.b.a.n.MIN50;
                break;
            case -85:
                result = com.fenvetro.b.a.n.MIN55;
                break;
            case -86:
                result = com.fenvetro.b.a.n.WEEK;
                break;
            case -87:
                result = com.fenvetro.b.a.n.MONTH;
                break;
            case -88:
                result = p.TODAY;
                break;
            case -89:
                result = p.DAY1;
                break;
            case -90:
                result = p.DAY10;
                break;
            case -91:
                result = p.DAY2;
                break;
            case -92:
                result = p.DAY20;
                break;
            case -93:
                result = p.DAY3;
                break;
            case -94:
                result = p.DAY4;
                break;
            case -95:
                result = p.DAY5;
                break;
            case -96:
                result = p.MONTH1;
                break;
            case -97:
                result = p.MONTH3;
                break;
            case -98:
                result = p.MONTH6;
                break;
            case -99:
                result = p.MONTH9;
                break;
            case -100:
                result = p.BY_NAME;
                break;
            case -101:
                result = p.YEAR1;
                break;
            case -102:
                result = p.YEAR10;
                break;
            case -103:
                result = p.YEAR15;
                break;
            case -104:
                result = p.YEAR2;
                break;
            case -105:
                result = p.YEAR20;
                break;
            case -106:
                result = p.YEAR3;
                break;
            case -107:
                result = p.YEAR4;
                break;
            case -108:
                result = p.YEAR5;
                break;
            case -109:
                result = p.YTD;
                break;
            case -110:
                result = n.ID_110;
                break;
            case -111:
                result = n.ID_111;
                break;
            case -112:
                result = n.ID_112;
                break;
            case -113:
                result = n.ID_113;
                break;
            case -114:
                result = n.ID_114;
                break;
            case -115:
                result = n.ID_115;
                break;
            case -116:
                result = n.ID_116;
                break;
            case -117:
                result = n.ID_117;
                break;
            case -118:
                result = n.ID_118;
                break;
            case -119:
                result = n.ID_119;
                break;
            case -120:
                result = n.ID_120;
                break;
            case -121:
                result = n.ID_121;
                break;
            case -122:
                result = n.ID_122;
                break;
            case -123:
                result = n.ID_123;
                break;
            case -124:
                result = n.ID_124;
                break;
            case -125:
                result = n.ID_125;
                break;
            case -126:
                result = n.ID_126;
                break;
            case -127:
                result = aq.BARRIER_IN;
                break;
            case -128:
                result = aq.BARRIER_OUT;
                break;
            case -129:
                result = aq.CALL;
                break;
            case -130:
                result = aq.PUT;
                break;
            case -131:
                result = aq.UNDEFINED;
                break;
            case -132:
                result = n.ID_132;
                break;
            case -133:
                result = n.ID_133;
                break;
            case -134:
                result = n.ID_134;
                break;
            case -135:
                result = ca.AMERICAS;
                break;
            case -136:
                result = ca.ASIA;
                break;
            case -137:
                result = ca.AUSTRALIA;
                break;
            case -138:
                result = ca.EUROPE;
                break;
            case -139:
                result = ca.JAPAN;
                break;
            case -140:
                result = ca.MIDDLE_EAST;
                break;
            case -141:
                result = ca.NO_REGION;
                break;
            case -142:
                result = ca.UNDEFINED;
                break;
            case -143:
                result = bf.CLOSEBY;
                break;
            // Ids outside both ranges, including 0, end up here.
            default:
                throw new IllegalArgumentException(new StringBuffer("Unknown id: ").append(id).toString());
        }
        return result;
    }
}
