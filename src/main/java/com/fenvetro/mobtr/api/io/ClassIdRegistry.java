/*
 * Translates CustomSerializable objects to int ids and ids back to objects, under a protocol
 * version set per registry instance. A static block fills two shared Hashtables once, when the
 * class is initialized: one keyed by Class objects, one keyed by predefined constant instances,
 * both holding IntPair values. idOf tries the constant table first for eight listed types, then
 * the exact runtime class, and returns a field of the matching pair only if that pair passes the
 * version check. newInstance goes the other way through a switch. It builds a fresh object for a
 * positive id and returns the shared constant for a negative one. Both public methods reject
 * versions above 57.
 */
package com.fenvetro.mobtr.api.io;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.account.data.AccountSubscriptions;
import com.fenvetro.account.data.AccountsRequest;
import com.fenvetro.account.data.AggregatedAccountValuesTO;
import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.AlarmSettings;
import com.fenvetro.account.data.AlarmSettingsEnvelope;
import com.fenvetro.account.data.AlarmSettingsRequest;
import com.fenvetro.account.data.AlarmsRequest;
import com.fenvetro.account.data.AlarmsResponse;
import com.fenvetro.account.data.AutoupdateInfo;
import com.fenvetro.account.data.ChangePasswordRequest;
import com.fenvetro.account.data.ChangePasswordResponse;
import com.fenvetro.account.data.ChartParametersWrapper;
import com.fenvetro.account.data.ChartRange;
import com.fenvetro.account.data.ChartsSubscription;
import com.fenvetro.account.data.CloseHistory;
import com.fenvetro.account.data.CloseRequest;
import com.fenvetro.account.data.CloseResponse;
import com.fenvetro.account.data.ConversionRate;
import com.fenvetro.account.data.ConversionRatesRequest;
import com.fenvetro.account.data.ConversionRatesResponse;
import com.fenvetro.account.data.Exchange;
import com.fenvetro.account.data.Execution;
import com.fenvetro.account.data.GridOrderRequest;
import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.InstrumentLimits;
import com.fenvetro.account.data.InstrumentSubscriptions;
import com.fenvetro.account.data.InstrumentTreeNode;
import com.fenvetro.account.data.InstrumentTreeRequest;
import com.fenvetro.account.data.InstrumentTreeResponse;
import com.fenvetro.account.data.InstrumentsUpdate;
import com.fenvetro.account.data.LoginRequest;
import com.fenvetro.account.data.LoginResponse;
import com.fenvetro.account.data.LogoutRequest;
import com.fenvetro.account.data.LogoutResponse;
import com.fenvetro.account.data.MiniChartSettings;
import com.fenvetro.account.data.NewsConfigurationRequest;
import com.fenvetro.account.data.NewsConfigurationResponse;
import com.fenvetro.account.data.NewsFeed;
import com.fenvetro.account.data.NewsItem;
import com.fenvetro.account.data.NewsRequest;
import com.fenvetro.account.data.NewsRequestEnvelope;
import com.fenvetro.account.data.Notification2;
import com.fenvetro.account.data.NotificationsRequest;
import com.fenvetro.account.data.NotificationsResponse;
import com.fenvetro.account.data.OptionDetails;
import com.fenvetro.account.data.OptionType;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.OrderAction;
import com.fenvetro.account.data.OrderDetailsRequest;
import com.fenvetro.account.data.OrderDetailsResponse;
import com.fenvetro.account.data.OrderEditRequest;
import com.fenvetro.account.data.OrderEditorType;
import com.fenvetro.account.data.OrderFilter;
import com.fenvetro.account.data.OrderMessage;
import com.fenvetro.account.data.OrderOutcome;
import com.fenvetro.account.data.OrderParams;
import com.fenvetro.account.data.OrderState;
import com.fenvetro.account.data.OrderSummary;
import com.fenvetro.account.data.OrderType;
import com.fenvetro.account.data.OrdersRequest;
import com.fenvetro.account.data.PriceAlarmTO;
import com.fenvetro.account.data.Quote;
import com.fenvetro.account.data.QuotesRequest;
import com.fenvetro.account.data.QuotesSubscription;
import com.fenvetro.account.data.Statement;
import com.fenvetro.account.data.StudiesRequest;
import com.fenvetro.account.data.StudiesResponse;
import com.fenvetro.account.data.Study;
import com.fenvetro.account.data.Study2;
import com.fenvetro.account.data.StudyCloud;
import com.fenvetro.account.data.StudyParameter;
import com.fenvetro.account.data.StudyParameterValue;
import com.fenvetro.account.data.StudyPlot;
import com.fenvetro.account.data.StudySettings;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.account.data.SubscriptionRegion;
import com.fenvetro.account.data.SubscriptionUpdate;
import com.fenvetro.account.data.TimeInForce;
import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.account.data.UsRepRequest;
import com.fenvetro.account.data.UsRepResponseTO;
import com.fenvetro.account.data.UserPropertiesTO;
import com.fenvetro.mobtr.api.ChangeSet;
import com.fenvetro.mobtr.api.DecimalFieldMap;
import com.fenvetro.mobtr.api.DiffableIntList;
import com.fenvetro.mobtr.api.Item;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.ObjectBitSet;
import com.fenvetro.mobtr.api.TransferList;
import com.fenvetro.mobtr.api.collections.SlotArray;
import com.fenvetro.mobtr.api.collections.TaggedValue;
import com.fenvetro.mobtr.api.collections.ValueSet;
import com.fenvetro.mobtr.api.CustomSerializable;

import java.util.Hashtable;

/**
 * Instances differ only in their version field. The two lookup tables are static, so every
 * instance reads the same data. In the code shown, the tables are written only inside the static
 * block and only read afterwards. Class initialization finishes before any constructor or method
 * here can run, so no instance ever sees a partly filled table. A new id needs three edits: a put
 * in the static block, a matching case in newInstance, and, for a constant, its type in idOf's
 * instanceof list if the type is new.
 */
public final class ClassIdRegistry {
    // Class -> IntPair(wire id, first protocol version that supports it)
    private static final Hashtable classInfoByClass = new Hashtable();
    /**
     * These hold the Class objects that the static block loads. Each one is numbered after the
     * first argument its class is registered with: cachedClass10 ends up holding the class put in
     * with first argument 10. They are static, non-final and package-private, so any code in
     * com.fenvetro.mobtr.api.io can read them. The static block loads a class only when its holder
     * is still null, and then stores what it loaded in that holder.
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
    /**
     * cachedClass82 and cachedClass83 are declared in this run like the others, but the static
     * block never reads or writes them, because nothing is registered under 82 or 83.
     */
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
     * This is the protocol version the registry answers for. The constructor sets it, and no code
     * shown here changes it afterwards. idOf compares it with each pair's index field. Both public
     * methods refuse to run when it is above 57. No lower bound is checked. A version below 1
     * makes idOf throw for every object, because a match needs a positive index no greater than
     * the version, while newInstance still answers every known id.
     */
    private int version;

    // Predefined constant instance -> IntPair(wire id, first protocol version that supports it)
    private static final Hashtable singletonInfo = new Hashtable();

    static {
        // There is one local per registered slot, filled either by a fresh load or from the
        // matching cachedClass field. type82 and type83 are declared but never assigned or read.
        // Java accepts that, because definite assignment only matters where a local is read.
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
        // Every block below follows the same three steps: load the class by its fully qualified
        // name if the holder is null, store it in the holder, then register it. The
        // single-argument Class.forName inside loadClass also runs each loaded class's static
        // initializers. So the data classes are initialized one by one, in the order of these
        // blocks, while ClassIdRegistry itself is being initialized.
        if (cachedClass1 == null) {
            type1 = loadClass("com.fenvetro.account.data.AccountState");
            cachedClass1 = type1;
        } else {
            type1 = cachedClass1;
        }
        // Hashtable.put replaces any earlier value for the same key. Registering one class twice
        // would therefore keep only the later pair. put also rejects a null key or value with
        // NullPointerException. The first argument, 1, is also the newInstance case label that
        // builds AccountState. The first argument here and the case label there must stay in step
        // whenever entries are added or renumbered.
        classInfoByClass.put(type1, new IntPair(1, 1));
        if (cachedClass2 == null) {
            type2 = loadClass("com.fenvetro.account.data.AccountsRequest");
            cachedClass2 = type2;
        } else {
            type2 = cachedClass2;
        }
        classInfoByClass.put(type2, new IntPair(2, 1));
        if (cachedClass3 == null) {
            type3 = loadClass("com.fenvetro.account.data.AccountSubscriptions");
            cachedClass3 = type3;
        } else {
            type3 = cachedClass3;
        }
        classInfoByClass.put(type3, new IntPair(3, 1));
        if (cachedClass4 == null) {
            type4 = loadClass("com.fenvetro.account.data.AlarmSettings");
            cachedClass4 = type4;
        } else {
            type4 = cachedClass4;
        }
        classInfoByClass.put(type4, new IntPair(4, 1));
        if (cachedClass5 == null) {
            type5 = loadClass("com.fenvetro.account.data.AlarmSettingsRequest");
            cachedClass5 = type5;
        } else {
            type5 = cachedClass5;
        }
        classInfoByClass.put(type5, new IntPair(5, 1));
        if (cachedClass6 == null) {
            type6 = loadClass("com.fenvetro.account.data.AlarmSettingsEnvelope");
            cachedClass6 = type6;
        } else {
            type6 = cachedClass6;
        }
        classInfoByClass.put(type6, new IntPair(6, 1));
        if (cachedClass7 == null) {
            type7 = loadClass("com.fenvetro.account.data.PriceAlarmTO");
            cachedClass7 = type7;
        } else {
            type7 = cachedClass7;
        }
        classInfoByClass.put(type7, new IntPair(7, 1));
        if (cachedClass8 == null) {
            type8 = loadClass("com.fenvetro.account.data.AlarmsRequest");
            cachedClass8 = type8;
        } else {
            type8 = cachedClass8;
        }
        classInfoByClass.put(type8, new IntPair(8, 1));
        if (cachedClass9 == null) {
            type9 = loadClass("com.fenvetro.account.data.AlarmsResponse");
            cachedClass9 = type9;
        } else {
            type9 = cachedClass9;
        }
        classInfoByClass.put(type9, new IntPair(9, 1));
        if (cachedClass10 == null) {
            type10 = loadClass("com.fenvetro.account.data.Instrument");
            cachedClass10 = type10;
        } else {
            type10 = cachedClass10;
        }
        // Instrument gets first argument 10, and newInstance(10) builds a new Instrument.
        // Instrument is not in idOf's instanceof list, so instances of it are found only through
        // this class entry, matched by exact runtime class.
        classInfoByClass.put(type10, new IntPair(10, 1));
        if (cachedClass11 == null) {
            type11 = loadClass("com.fenvetro.account.data.OrderFilter");
            cachedClass11 = type11;
        } else {
            type11 = cachedClass11;
        }
        classInfoByClass.put(type11, new IntPair(11, 1));
        if (cachedClass12 == null) {
            type12 = loadClass("com.fenvetro.account.data.InstrumentsUpdate");
            cachedClass12 = type12;
        } else {
            type12 = cachedClass12;
        }
        classInfoByClass.put(type12, new IntPair(12, 1));
        if (cachedClass13 == null) {
            type13 = loadClass("com.fenvetro.account.data.InstrumentLimits");
            cachedClass13 = type13;
        } else {
            type13 = cachedClass13;
        }
        classInfoByClass.put(type13, new IntPair(13, 1));
        if (cachedClass14 == null) {
            type14 = loadClass("com.fenvetro.account.data.LoginRequest");
            cachedClass14 = type14;
        } else {
            type14 = cachedClass14;
        }
        classInfoByClass.put(type14, new IntPair(14, 1));
        if (cachedClass15 == null) {
            type15 = loadClass("com.fenvetro.account.data.LoginResponse");
            cachedClass15 = type15;
        } else {
            type15 = cachedClass15;
        }
        classInfoByClass.put(type15, new IntPair(15, 1));
        if (cachedClass16 == null) {
            type16 = loadClass("com.fenvetro.account.data.NewsItem");
            cachedClass16 = type16;
        } else {
            type16 = cachedClass16;
        }
        classInfoByClass.put(type16, new IntPair(16, 1));
        if (cachedClass17 == null) {
            type17 = loadClass("com.fenvetro.account.data.NewsRequest");
            cachedClass17 = type17;
        } else {
            type17 = cachedClass17;
        }
        classInfoByClass.put(type17, new IntPair(17, 1));
        if (cachedClass18 == null) {
            type18 = loadClass("com.fenvetro.account.data.NewsRequestEnvelope");
            cachedClass18 = type18;
        } else {
            type18 = cachedClass18;
        }
        classInfoByClass.put(type18, new IntPair(18, 1));
        if (cachedClass19 == null) {
            type19 = loadClass("com.fenvetro.account.data.OrderEditRequest");
            cachedClass19 = type19;
        } else {
            type19 = cachedClass19;
        }
        classInfoByClass.put(type19, new IntPair(19, 1));
        if (cachedClass20 == null) {
            type20 = loadClass("com.fenvetro.account.data.OrderMessage");
            cachedClass20 = type20;
        } else {
            type20 = cachedClass20;
        }
        classInfoByClass.put(type20, new IntPair(20, 1));
        if (cachedClass21 == null) {
            type21 = loadClass("com.fenvetro.account.data.OrderOutcome");
            cachedClass21 = type21;
        } else {
            type21 = cachedClass21;
        }
        classInfoByClass.put(type21, new IntPair(21, 1));
        if (cachedClass22 == null) {
            type22 = loadClass("com.fenvetro.account.data.OrderEditorType");
            cachedClass22 = type22;
        } else {
            type22 = cachedClass22;
        }
        // OrderEditorType is registered twice: here by class under 22, and further down through
        // its four constants under -1 to -4. In idOf, an instance equal to one of those constants
        // takes its constant entry. Any other OrderEditorType instance falls through to this class
        // entry. newInstance(22) then builds a fresh object, not one of the shared constants.
        classInfoByClass.put(type22, new IntPair(22, 1));
        if (cachedClass23 == null) {
            type23 = loadClass("com.fenvetro.account.data.GridOrderRequest");
            cachedClass23 = type23;
        } else {
            type23 = cachedClass23;
        }
        classInfoByClass.put(type23, new IntPair(23, 1));
        if (cachedClass24 == null) {
            type24 = loadClass("com.fenvetro.account.data.OrderParams");
            cachedClass24 = type24;
        } else {
            type24 = cachedClass24;
        }
        classInfoByClass.put(type24, new IntPair(24, 1));
        if (cachedClass25 == null) {
            type25 = loadClass("com.fenvetro.account.data.Order");
            cachedClass25 = type25;
        } else {
            type25 = cachedClass25;
        }
        classInfoByClass.put(type25, new IntPair(25, 1));
        if (cachedClass26 == null) {
            type26 = loadClass("com.fenvetro.account.data.OrderSummary");
            cachedClass26 = type26;
        } else {
            type26 = cachedClass26;
        }
        classInfoByClass.put(type26, new IntPair(26, 1));
        if (cachedClass27 == null) {
            type27 = loadClass("com.fenvetro.account.data.TimeInForce");
            cachedClass27 = type27;
        } else {
            type27 = cachedClass27;
        }
        classInfoByClass.put(type27, new IntPair(27, 1));
        if (cachedClass28 == null) {
            type28 = loadClass("com.fenvetro.account.data.OrderType");
            cachedClass28 = type28;
        } else {
            type28 = cachedClass28;
        }
        // OrderType has the same split as OrderEditorType. Class entry 28 covers general
        // instances. Constants take -5 to -12, and one more, CLOSEBY, takes -143 at the very end
        // of the constant list, registered with a different second argument from its siblings.
        classInfoByClass.put(type28, new IntPair(28, 1));
        if (cachedClass29 == null) {
            type29 = loadClass("com.fenvetro.account.data.OrdersRequest");
            cachedClass29 = type29;
        } else {
            type29 = cachedClass29;
        }
        classInfoByClass.put(type29, new IntPair(29, 1));
        if (cachedClass30 == null) {
            type30 = loadClass("com.fenvetro.account.data.TradeRecord");
            cachedClass30 = type30;
        } else {
            type30 = cachedClass30;
        }
        classInfoByClass.put(type30, new IntPair(30, 1));
        if (cachedClass31 == null) {
            type31 = loadClass("com.fenvetro.account.data.CloseRequest");
            cachedClass31 = type31;
        } else {
            type31 = cachedClass31;
        }
        classInfoByClass.put(type31, new IntPair(31, 1));
        if (cachedClass32 == null) {
            type32 = loadClass("com.fenvetro.account.data.CloseResponse");
            cachedClass32 = type32;
        } else {
            type32 = cachedClass32;
        }
        classInfoByClass.put(type32, new IntPair(32, 1));
        if (cachedClass33 == null) {
            type33 = loadClass("com.fenvetro.account.data.Exchange");
            cachedClass33 = type33;
        } else {
            type33 = cachedClass33;
        }
        classInfoByClass.put(type33, new IntPair(33, 1));
        if (cachedClass34 == null) {
            type34 = loadClass("com.fenvetro.account.data.Quote");
            cachedClass34 = type34;
        } else {
            type34 = cachedClass34;
        }
        classInfoByClass.put(type34, new IntPair(34, 1));
        if (cachedClass35 == null) {
            type35 = loadClass("com.fenvetro.account.data.QuotesRequest");
            cachedClass35 = type35;
        } else {
            type35 = cachedClass35;
        }
        classInfoByClass.put(type35, new IntPair(35, 1));
        if (cachedClass36 == null) {
            type36 = loadClass("com.fenvetro.account.data.QuotesSubscription");
            cachedClass36 = type36;
        } else {
            type36 = cachedClass36;
        }
        classInfoByClass.put(type36, new IntPair(36, 1));
        if (cachedClass37 == null) {
            type37 = loadClass("com.fenvetro.account.data.SubscriptionUpdate");
            cachedClass37 = type37;
        } else {
            type37 = cachedClass37;
        }
        classInfoByClass.put(type37, new IntPair(37, 1));
        if (cachedClass38 == null) {
            type38 = loadClass("com.fenvetro.account.data.InstrumentSubscriptions");
            cachedClass38 = type38;
        } else {
            type38 = cachedClass38;
        }
        classInfoByClass.put(type38, new IntPair(38, 1));
        if (cachedClass39 == null) {
            // idOf matches class entries by object.getClass(), so this entry covers only an object
            // whose runtime class is exactly ChangeRequest; a subclass needs its own entry.
            // newInstance answers 39 with an IllegalArgumentException calling this class abstract,
            // so this registry never rebuilds an object from this id. Entries 43, 46, 47, 75 and
            // 76 behave the same way.
            type39 = loadClass("com.fenvetro.mobtr.api.ChangeRequest");
            cachedClass39 = type39;
        } else {
            type39 = cachedClass39;
        }
        classInfoByClass.put(type39, new IntPair(39, 1));
        if (cachedClass40 == null) {
            // Item has class entry 40 and three runs of constants in singletonInfo: ID_13 to
            // ID_48, ID_110 to ID_126, and ID_132 to ID_134. Each constant is stored under the
            // negative of the number in its name. An Item that equals none of them falls back to
            // this class entry in idOf.
            type40 = loadClass("com.fenvetro.mobtr.api.Item");
            cachedClass40 = type40;
        } else {
            type40 = cachedClass40;
        }
        classInfoByClass.put(type40, new IntPair(40, 1));
        if (cachedClass41 == null) {
            type41 = loadClass("com.fenvetro.mobtr.api.DecimalFieldMap");
            cachedClass41 = type41;
        } else {
            type41 = cachedClass41;
        }
        classInfoByClass.put(type41, new IntPair(41, 1));
        if (cachedClass42 == null) {
            type42 = loadClass("com.fenvetro.mobtr.api.ObjectBitSet");
            cachedClass42 = type42;
        } else {
            type42 = cachedClass42;
        }
        classInfoByClass.put(type42, new IntPair(42, 1));
        if (cachedClass43 == null) {
            type43 = loadClass("com.fenvetro.mobtr.api.DiffableObject");
            cachedClass43 = type43;
        } else {
            type43 = cachedClass43;
        }
        classInfoByClass.put(type43, new IntPair(43, 1));
        if (cachedClass44 == null) {
            type44 = loadClass("com.fenvetro.mobtr.api.DiffableIntList");
            cachedClass44 = type44;
        } else {
            type44 = cachedClass44;
        }
        classInfoByClass.put(type44, new IntPair(44, 1));
        if (cachedClass45 == null) {
            type45 = loadClass("com.fenvetro.mobtr.api.MarshalList");
            cachedClass45 = type45;
        } else {
            type45 = cachedClass45;
        }
        classInfoByClass.put(type45, new IntPair(45, 1));
        if (cachedClass46 == null) {
            type46 = loadClass("com.fenvetro.mobtr.api.TransferObject");
            cachedClass46 = type46;
        } else {
            type46 = cachedClass46;
        }
        classInfoByClass.put(type46, new IntPair(46, 1));
        if (cachedClass47 == null) {
            type47 = loadClass("com.fenvetro.mobtr.api.UpdateResponse");
            cachedClass47 = type47;
        } else {
            type47 = cachedClass47;
        }
        classInfoByClass.put(type47, new IntPair(47, 1));
        if (cachedClass48 == null) {
            type48 = loadClass("com.fenvetro.account.data.OrderState");
            cachedClass48 = type48;
        } else {
            type48 = cachedClass48;
        }
        // OrderState is the first class entry whose second argument is not 1. Read down the list,
        // the second arguments never decrease: 1, 3, 6, 11, 17, 21, 34, 35, 37, 38, 40, 42, 43,
        // 46, 47, 49, 51 and finally 57 on entry 102. That last value equals the bound above which
        // idOf and newInstance refuse to run at all.
        classInfoByClass.put(type48, new IntPair(48, 3));
        if (cachedClass49 == null) {
            type49 = loadClass("com.fenvetro.account.data.LogoutRequest");
            cachedClass49 = type49;
        } else {
            type49 = cachedClass49;
        }
        classInfoByClass.put(type49, new IntPair(49, 6));
        if (cachedClass50 == null) {
            type50 = loadClass("com.fenvetro.account.data.LogoutResponse");
            cachedClass50 = type50;
        } else {
            type50 = cachedClass50;
        }
        classInfoByClass.put(type50, new IntPair(50, 6));
        if (cachedClass51 == null) {
            type51 = loadClass("com.fenvetro.account.data.AggregationPeriod");
            cachedClass51 = type51;
        } else {
            type51 = cachedClass51;
        }
        classInfoByClass.put(type51, new IntPair(51, 11));
        if (cachedClass52 == null) {
            // AggregationPeriod and ChartRange come in both as classes, under 51 and 52, and as
            // constants, under -66 to -87 and -88 to -109. All of these carry second argument 11.
            // For example, newInstance(52) gives a new ChartRange, while newInstance(-109) gives
            // the shared ChartRange.YTD object itself.
            type52 = loadClass("com.fenvetro.account.data.ChartRange");
            cachedClass52 = type52;
        } else {
            type52 = cachedClass52;
        }
        classInfoByClass.put(type52, new IntPair(52, 11));
        if (cachedClass53 == null) {
            type53 = loadClass("com.fenvetro.account.data.StudySettings");
            cachedClass53 = type53;
        } else {
            type53 = cachedClass53;
        }
        classInfoByClass.put(type53, new IntPair(53, 11));
        if (cachedClass54 == null) {
            type54 = loadClass("com.fenvetro.account.data.StudyValues");
            cachedClass54 = type54;
        } else {
            type54 = cachedClass54;
        }
        classInfoByClass.put(type54, new IntPair(54, 11));
        if (cachedClass55 == null) {
            type55 = loadClass("com.fenvetro.account.data.StudiesRequest");
            cachedClass55 = type55;
        } else {
            type55 = cachedClass55;
        }
        classInfoByClass.put(type55, new IntPair(55, 11));
        if (cachedClass56 == null) {
            type56 = loadClass("com.fenvetro.account.data.StudiesResponse");
            cachedClass56 = type56;
        } else {
            type56 = cachedClass56;
        }
        classInfoByClass.put(type56, new IntPair(56, 11));
        if (cachedClass57 == null) {
            type57 = loadClass("com.fenvetro.account.data.StudyCloud");
            cachedClass57 = type57;
        } else {
            type57 = cachedClass57;
        }
        classInfoByClass.put(type57, new IntPair(57, 11));
        if (cachedClass58 == null) {
            type58 = loadClass("com.fenvetro.account.data.Study");
            cachedClass58 = type58;
        } else {
            type58 = cachedClass58;
        }
        classInfoByClass.put(type58, new IntPair(58, 11));
        if (cachedClass59 == null) {
            type59 = loadClass("com.fenvetro.account.data.StudyParameter");
            cachedClass59 = type59;
        } else {
            type59 = cachedClass59;
        }
        classInfoByClass.put(type59, new IntPair(59, 11));
        if (cachedClass60 == null) {
            type60 = loadClass("com.fenvetro.account.data.StudyParameterValue");
            cachedClass60 = type60;
        } else {
            type60 = cachedClass60;
        }
        classInfoByClass.put(type60, new IntPair(60, 11));
        if (cachedClass61 == null) {
            type61 = loadClass("com.fenvetro.account.data.StudyPlot");
            cachedClass61 = type61;
        } else {
            type61 = cachedClass61;
        }
        classInfoByClass.put(type61, new IntPair(61, 11));
        if (cachedClass62 == null) {
            type62 = loadClass("com.fenvetro.account.data.Study2");
            cachedClass62 = type62;
        } else {
            type62 = cachedClass62;
        }
        classInfoByClass.put(type62, new IntPair(62, 11));
        if (cachedClass63 == null) {
            type63 = loadClass("com.fenvetro.account.data.OrderAction");
            cachedClass63 = type63;
        } else {
            type63 = cachedClass63;
        }
        classInfoByClass.put(type63, new IntPair(63, 17));
        if (cachedClass64 == null) {
            type64 = loadClass("com.fenvetro.account.data.OrderDetailsRequest");
            cachedClass64 = type64;
        } else {
            type64 = cachedClass64;
        }
        classInfoByClass.put(type64, new IntPair(64, 17));
        if (cachedClass65 == null) {
            type65 = loadClass("com.fenvetro.account.data.OrderDetailsResponse");
            cachedClass65 = type65;
        } else {
            type65 = cachedClass65;
        }
        classInfoByClass.put(type65, new IntPair(65, 17));
        if (cachedClass66 == null) {
            type66 = loadClass("com.fenvetro.account.data.Execution");
            cachedClass66 = type66;
        } else {
            type66 = cachedClass66;
        }
        classInfoByClass.put(type66, new IntPair(66, 17));
        if (cachedClass67 == null) {
            type67 = loadClass("com.fenvetro.account.data.OptionDetails");
            cachedClass67 = type67;
        } else {
            type67 = cachedClass67;
        }
        classInfoByClass.put(type67, new IntPair(67, 21));
        if (cachedClass68 == null) {
            type68 = loadClass("com.fenvetro.account.data.OptionType");
            cachedClass68 = type68;
        } else {
            type68 = cachedClass68;
        }
        classInfoByClass.put(type68, new IntPair(68, 21));
        if (cachedClass69 == null) {
            type69 = loadClass("com.fenvetro.account.data.InstrumentTreeNode");
            cachedClass69 = type69;
        } else {
            type69 = cachedClass69;
        }
        // The second arguments jump from 21 to 34 at this group. The steps between neighbouring
        // groups are uneven, so an entry's second argument cannot be worked out from its position;
        // it has to be read from the put itself.
        classInfoByClass.put(type69, new IntPair(69, 34));
        if (cachedClass70 == null) {
            type70 = loadClass("com.fenvetro.account.data.InstrumentTreeRequest");
            cachedClass70 = type70;
        } else {
            type70 = cachedClass70;
        }
        classInfoByClass.put(type70, new IntPair(70, 34));
        if (cachedClass71 == null) {
            type71 = loadClass("com.fenvetro.account.data.InstrumentTreeResponse");
            cachedClass71 = type71;
        } else {
            type71 = cachedClass71;
        }
        classInfoByClass.put(type71, new IntPair(71, 34));
        if (cachedClass72 == null) {
            type72 = loadClass("com.fenvetro.account.data.Notification2");
            cachedClass72 = type72;
        } else {
            type72 = cachedClass72;
        }
        classInfoByClass.put(type72, new IntPair(72, 35));
        if (cachedClass73 == null) {
            type73 = loadClass("com.fenvetro.account.data.NotificationsRequest");
            cachedClass73 = type73;
        } else {
            type73 = cachedClass73;
        }
        classInfoByClass.put(type73, new IntPair(73, 35));
        if (cachedClass74 == null) {
            type74 = loadClass("com.fenvetro.account.data.NotificationsResponse");
            cachedClass74 = type74;
        } else {
            type74 = cachedClass74;
        }
        classInfoByClass.put(type74, new IntPair(74, 35));
        if (cachedClass75 == null) {
            // BaseEnum (75) and ComparableTransferObject (76) are two more entries whose ids are
            // reserved here. newInstance answers them with an IllegalArgumentException instead of
            // an object.
            type75 = loadClass("com.fenvetro.mobtr.api.BaseEnum");
            cachedClass75 = type75;
        } else {
            type75 = cachedClass75;
        }
        classInfoByClass.put(type75, new IntPair(75, 37));
        if (cachedClass76 == null) {
            type76 = loadClass("com.fenvetro.mobtr.api.ComparableTransferObject");
            cachedClass76 = type76;
        } else {
            type76 = cachedClass76;
        }
        classInfoByClass.put(type76, new IntPair(76, 37));
        if (cachedClass77 == null) {
            type77 = loadClass("com.fenvetro.mobtr.api.ChangeSet");
            cachedClass77 = type77;
        } else {
            type77 = cachedClass77;
        }
        classInfoByClass.put(type77, new IntPair(77, 37));
        if (cachedClass78 == null) {
            type78 = loadClass("com.fenvetro.mobtr.api.TransferList");
            cachedClass78 = type78;
        } else {
            type78 = cachedClass78;
        }
        classInfoByClass.put(type78, new IntPair(78, 37));
        if (cachedClass79 == null) {
            // These names are plain strings, separate from the imports at the top and from the
            // constructor calls in newInstance. Moving or renaming one of these classes means
            // editing all three places. A stale string is only noticed at class initialization,
            // when loadClass throws its Error and leaves this class unusable.
            type79 = loadClass("com.fenvetro.mobtr.api.collections.SlotArray");
            cachedClass79 = type79;
        } else {
            type79 = cachedClass79;
        }
        classInfoByClass.put(type79, new IntPair(79, 37));
        if (cachedClass80 == null) {
            type80 = loadClass("com.fenvetro.mobtr.api.collections.TaggedValue");
            cachedClass80 = type80;
        } else {
            type80 = cachedClass80;
        }
        classInfoByClass.put(type80, new IntPair(80, 37));
        if (cachedClass81 == null) {
            type81 = loadClass("com.fenvetro.mobtr.api.collections.ValueSet");
            cachedClass81 = type81;
        } else {
            type81 = cachedClass81;
        }
        classInfoByClass.put(type81, new IntPair(81, 37));
        // Numbering jumps from 81 to 84. Nothing is registered under 82 or 83, newInstance has no
        // case for them, and their holders and locals go unused. An incoming 82 or 83 therefore
        // reaches newInstance's default branch and fails with "Unknown id".
        if (cachedClass84 == null) {
            type84 = loadClass("com.fenvetro.account.data.ChartParametersWrapper");
            cachedClass84 = type84;
        } else {
            type84 = cachedClass84;
        }
        classInfoByClass.put(type84, new IntPair(84, 38));
        if (cachedClass85 == null) {
            type85 = loadClass("com.fenvetro.account.data.ChartsSubscription");
            cachedClass85 = type85;
        } else {
            type85 = cachedClass85;
        }
        classInfoByClass.put(type85, new IntPair(85, 38));
        if (cachedClass86 == null) {
            type86 = loadClass("com.fenvetro.account.data.CloseHistory");
            cachedClass86 = type86;
        } else {
            type86 = cachedClass86;
        }
        classInfoByClass.put(type86, new IntPair(86, 38));
        if (cachedClass87 == null) {
            type87 = loadClass("com.fenvetro.account.data.MiniChartSettings");
            cachedClass87 = type87;
        } else {
            type87 = cachedClass87;
        }
        classInfoByClass.put(type87, new IntPair(87, 38));
        if (cachedClass88 == null) {
            type88 = loadClass("com.fenvetro.account.data.AutoupdateInfo");
            cachedClass88 = type88;
        } else {
            type88 = cachedClass88;
        }
        classInfoByClass.put(type88, new IntPair(88, 40));
        if (cachedClass89 == null) {
            type89 = loadClass("com.fenvetro.account.data.NewsConfigurationRequest");
            cachedClass89 = type89;
        } else {
            type89 = cachedClass89;
        }
        classInfoByClass.put(type89, new IntPair(89, 42));
        if (cachedClass90 == null) {
            type90 = loadClass("com.fenvetro.account.data.NewsConfigurationResponse");
            cachedClass90 = type90;
        } else {
            type90 = cachedClass90;
        }
        classInfoByClass.put(type90, new IntPair(90, 42));
        if (cachedClass91 == null) {
            type91 = loadClass("com.fenvetro.account.data.NewsFeed");
            cachedClass91 = type91;
        } else {
            type91 = cachedClass91;
        }
        classInfoByClass.put(type91, new IntPair(91, 42));
        if (cachedClass92 == null) {
            type92 = loadClass("com.fenvetro.account.data.UserPropertiesTO");
            cachedClass92 = type92;
        } else {
            type92 = cachedClass92;
        }
        classInfoByClass.put(type92, new IntPair(92, 43));
        if (cachedClass93 == null) {
            type93 = loadClass("com.fenvetro.account.data.ConversionRate");
            cachedClass93 = type93;
        } else {
            type93 = cachedClass93;
        }
        classInfoByClass.put(type93, new IntPair(93, 46));
        if (cachedClass94 == null) {
            type94 = loadClass("com.fenvetro.account.data.ConversionRatesRequest");
            cachedClass94 = type94;
        } else {
            type94 = cachedClass94;
        }
        classInfoByClass.put(type94, new IntPair(94, 46));
        if (cachedClass95 == null) {
            type95 = loadClass("com.fenvetro.account.data.ConversionRatesResponse");
            cachedClass95 = type95;
        } else {
            type95 = cachedClass95;
        }
        classInfoByClass.put(type95, new IntPair(95, 46));
        if (cachedClass96 == null) {
            type96 = loadClass("com.fenvetro.account.data.SubscriptionRegion");
            cachedClass96 = type96;
        } else {
            type96 = cachedClass96;
        }
        classInfoByClass.put(type96, new IntPair(96, 47));
        if (cachedClass97 == null) {
            type97 = loadClass("com.fenvetro.account.data.Statement");
            cachedClass97 = type97;
        } else {
            type97 = cachedClass97;
        }
        classInfoByClass.put(type97, new IntPair(97, 49));
        if (cachedClass98 == null) {
            type98 = loadClass("com.fenvetro.account.data.UsRepRequest");
            cachedClass98 = type98;
        } else {
            type98 = cachedClass98;
        }
        classInfoByClass.put(type98, new IntPair(98, 49));
        if (cachedClass99 == null) {
            type99 = loadClass("com.fenvetro.account.data.UsRepResponseTO");
            cachedClass99 = type99;
        } else {
            type99 = cachedClass99;
        }
        classInfoByClass.put(type99, new IntPair(99, 49));
        if (cachedClass100 == null) {
            type100 = loadClass("com.fenvetro.account.data.ChangePasswordRequest");
            cachedClass100 = type100;
        } else {
            type100 = cachedClass100;
        }
        classInfoByClass.put(type100, new IntPair(100, 51));
        if (cachedClass101 == null) {
            type101 = loadClass("com.fenvetro.account.data.ChangePasswordResponse");
            cachedClass101 = type101;
        } else {
            type101 = cachedClass101;
        }
        classInfoByClass.put(type101, new IntPair(101, 51));
        if (cachedClass102 == null) {
            type102 = loadClass("com.fenvetro.account.data.AggregatedAccountValuesTO");
            cachedClass102 = type102;
        } else {
            type102 = cachedClass102;
        }
        // AggregatedAccountValuesTO is the last class entry and the only one with second argument
        // 57. It also sets the highest positive id at 102, which newInstance mirrors with its last
        // positive case.
        classInfoByClass.put(type102, new IntPair(102, 57));
        // From here on the keys are constant instances, not Class objects. Hashtable hashes each
        // key with its own hashCode and matches it later with equals. So idOf finds an entry for
        // any object equal to a registered constant, not only for that exact reference. A null
        // constant would make put throw NullPointerException, which stops ClassIdRegistry's
        // initialization with an ExceptionInInitializerError.
        singletonInfo.put(OrderEditorType.OCO, new IntPair(-1, 1));
        singletonInfo.put(OrderEditorType.PNC, new IntPair(-2, 1));
        singletonInfo.put(OrderEditorType.SINGLE, new IntPair(-3, 1));
        singletonInfo.put(OrderEditorType.UNDEFINED, new IntPair(-4, 1));
        singletonInfo.put(OrderType.CLOSE, new IntPair(-5, 1));
        singletonInfo.put(OrderType.DDL, new IntPair(-6, 1));
        singletonInfo.put(OrderType.LIMIT, new IntPair(-7, 1));
        singletonInfo.put(OrderType.LMTOCO, new IntPair(-8, 1));
        singletonInfo.put(OrderType.MARKET, new IntPair(-9, 1));
        singletonInfo.put(OrderType.STOP, new IntPair(-10, 1));
        singletonInfo.put(OrderType.STPOCO, new IntPair(-11, 1));
        singletonInfo.put(OrderType.UNDEFINED, new IntPair(-12, 1));
        // Negative numbers across all constant types form one unbroken run from -1 to -143, so the
        // next free number is -144. The Item constants here take -13 to -48 in one stretch. Two
        // more Item runs appear further down, mixed in with other types. So this run of lines is
        // not grouped strictly by type.
        singletonInfo.put(Item.ID_13, new IntPair(-13, 1));
        singletonInfo.put(Item.ID_14, new IntPair(-14, 1));
        singletonInfo.put(Item.ID_15, new IntPair(-15, 1));
        singletonInfo.put(Item.ID_16, new IntPair(-16, 1));
        singletonInfo.put(Item.ID_17, new IntPair(-17, 1));
        singletonInfo.put(Item.ID_18, new IntPair(-18, 1));
        singletonInfo.put(Item.ID_19, new IntPair(-19, 1));
        singletonInfo.put(Item.ID_20, new IntPair(-20, 1));
        singletonInfo.put(Item.ID_21, new IntPair(-21, 1));
        singletonInfo.put(Item.ID_22, new IntPair(-22, 1));
        singletonInfo.put(Item.ID_23, new IntPair(-23, 1));
        singletonInfo.put(Item.ID_24, new IntPair(-24, 1));
        singletonInfo.put(Item.ID_25, new IntPair(-25, 1));
        singletonInfo.put(Item.ID_26, new IntPair(-26, 1));
        singletonInfo.put(Item.ID_27, new IntPair(-27, 1));
        singletonInfo.put(Item.ID_28, new IntPair(-28, 1));
        singletonInfo.put(Item.ID_29, new IntPair(-29, 1));
        singletonInfo.put(Item.ID_30, new IntPair(-30, 1));
        singletonInfo.put(Item.ID_31, new IntPair(-31, 1));
        singletonInfo.put(Item.ID_32, new IntPair(-32, 1));
        singletonInfo.put(Item.ID_33, new IntPair(-33, 1));
        singletonInfo.put(Item.ID_34, new IntPair(-34, 1));
        singletonInfo.put(Item.ID_35, new IntPair(-35, 1));
        singletonInfo.put(Item.ID_36, new IntPair(-36, 1));
        singletonInfo.put(Item.ID_37, new IntPair(-37, 1));
        singletonInfo.put(Item.ID_38, new IntPair(-38, 1));
        singletonInfo.put(Item.ID_39, new IntPair(-39, 1));
        singletonInfo.put(Item.ID_40, new IntPair(-40, 1));
        singletonInfo.put(Item.ID_41, new IntPair(-41, 1));
        singletonInfo.put(Item.ID_42, new IntPair(-42, 1));
        singletonInfo.put(Item.ID_43, new IntPair(-43, 1));
        singletonInfo.put(Item.ID_44, new IntPair(-44, 1));
        singletonInfo.put(Item.ID_45, new IntPair(-45, 1));
        singletonInfo.put(Item.ID_46, new IntPair(-46, 1));
        singletonInfo.put(Item.ID_47, new IntPair(-47, 1));
        singletonInfo.put(Item.ID_48, new IntPair(-48, 1));
        // These 17 OrderState constants, -49 to -65, carry second argument 3, the same as
        // OrderState's class entry 48, so the constants and their class agree for this type. An
        // OrderState instance equal to none of the 17 still falls back to class entry 48 in idOf.
        singletonInfo.put(OrderState.CANCELED, new IntPair(-49, 3));
        singletonInfo.put(OrderState.CONTINGENT, new IntPair(-50, 3));
        singletonInfo.put(OrderState.DELETED, new IntPair(-51, 3));
        singletonInfo.put(OrderState.FILLED, new IntPair(-52, 3));
        singletonInfo.put(OrderState.FINISHED, new IntPair(-53, 3));
        singletonInfo.put(OrderState.INVALID, new IntPair(-54, 3));
        singletonInfo.put(OrderState.PARTIALLY_FILLED, new IntPair(-55, 3));
        singletonInfo.put(OrderState.PENDING, new IntPair(-56, 3));
        singletonInfo.put(OrderState.READY, new IntPair(-57, 3));
        singletonInfo.put(OrderState.REJECTED, new IntPair(-58, 3));
        singletonInfo.put(OrderState.REPLACED, new IntPair(-59, 3));
        singletonInfo.put(OrderState.REQUOTED, new IntPair(-60, 3));
        singletonInfo.put(OrderState.SENT, new IntPair(-61, 3));
        singletonInfo.put(OrderState.STUB, new IntPair(-62, 3));
        singletonInfo.put(OrderState.UNDEFINED, new IntPair(-63, 3));
        singletonInfo.put(OrderState.VALIDATED, new IntPair(-64, 3));
        singletonInfo.put(OrderState.WORKING, new IntPair(-65, 3));
        // There are 22 AggregationPeriod constants, -66 to -87, and their order follows neither
        // size nor plain alphabet: MIN10 precedes MIN2. idOf and newInstance agree on the numbers,
        // not on the order of these lines. Reordering the lines changes nothing unless two keys
        // are equal, in which case the later put wins.
        singletonInfo.put(AggregationPeriod.DAY, new IntPair(-66, 11));
        singletonInfo.put(AggregationPeriod.HOUR1, new IntPair(-67, 11));
        singletonInfo.put(AggregationPeriod.HOUR2, new IntPair(-68, 11));
        singletonInfo.put(AggregationPeriod.HOUR4, new IntPair(-69, 11));
        singletonInfo.put(AggregationPeriod.HOUR8, new IntPair(-70, 11));
        singletonInfo.put(AggregationPeriod.MIN1, new IntPair(-71, 11));
        singletonInfo.put(AggregationPeriod.MIN10, new IntPair(-72, 11));
        singletonInfo.put(AggregationPeriod.MIN15, new IntPair(-73, 11));
        singletonInfo.put(AggregationPeriod.MIN2, new IntPair(-74, 11));
        singletonInfo.put(AggregationPeriod.MIN20, new IntPair(-75, 11));
        singletonInfo.put(AggregationPeriod.MIN25, new IntPair(-76, 11));
        singletonInfo.put(AggregationPeriod.MIN3, new IntPair(-77, 11));
        singletonInfo.put(AggregationPeriod.MIN30, new IntPair(-78, 11));
        singletonInfo.put(AggregationPeriod.MIN35, new IntPair(-79, 11));
        singletonInfo.put(AggregationPeriod.MIN4, new IntPair(-80, 11));
        singletonInfo.put(AggregationPeriod.MIN40, new IntPair(-81, 11));
        singletonInfo.put(AggregationPeriod.MIN45, new IntPair(-82, 11));
        singletonInfo.put(AggregationPeriod.MIN5, new IntPair(-83, 11));
        singletonInfo.put(AggregationPeriod.MIN50, new IntPair(-84, 11));
        singletonInfo.put(AggregationPeriod.MIN55, new IntPair(-85, 11));
        singletonInfo.put(AggregationPeriod.WEEK, new IntPair(-86, 11));
        singletonInfo.put(AggregationPeriod.MONTH, new IntPair(-87, 11));
        // There are 22 ChartRange constants, -88 to -109. DAY15 takes -100, between MONTH9 and
        // YEAR1, so ids within a type do not follow the values' own order. Any code mapping
        // constants to ids must go through these tables; it cannot compute an id from a constant's
        // position among its siblings.
        singletonInfo.put(ChartRange.TODAY, new IntPair(-88, 11));
        singletonInfo.put(ChartRange.DAY1, new IntPair(-89, 11));
        singletonInfo.put(ChartRange.DAY10, new IntPair(-90, 11));
        singletonInfo.put(ChartRange.DAY2, new IntPair(-91, 11));
        singletonInfo.put(ChartRange.DAY20, new IntPair(-92, 11));
        singletonInfo.put(ChartRange.DAY3, new IntPair(-93, 11));
        singletonInfo.put(ChartRange.DAY4, new IntPair(-94, 11));
        singletonInfo.put(ChartRange.DAY5, new IntPair(-95, 11));
        singletonInfo.put(ChartRange.MONTH1, new IntPair(-96, 11));
        singletonInfo.put(ChartRange.MONTH3, new IntPair(-97, 11));
        singletonInfo.put(ChartRange.MONTH6, new IntPair(-98, 11));
        singletonInfo.put(ChartRange.MONTH9, new IntPair(-99, 11));
        singletonInfo.put(ChartRange.DAY15, new IntPair(-100, 11));
        singletonInfo.put(ChartRange.YEAR1, new IntPair(-101, 11));
        singletonInfo.put(ChartRange.YEAR10, new IntPair(-102, 11));
        singletonInfo.put(ChartRange.YEAR15, new IntPair(-103, 11));
        singletonInfo.put(ChartRange.YEAR2, new IntPair(-104, 11));
        singletonInfo.put(ChartRange.YEAR20, new IntPair(-105, 11));
        singletonInfo.put(ChartRange.YEAR3, new IntPair(-106, 11));
        singletonInfo.put(ChartRange.YEAR4, new IntPair(-107, 11));
        singletonInfo.put(ChartRange.YEAR5, new IntPair(-108, 11));
        singletonInfo.put(ChartRange.YTD, new IntPair(-109, 11));
        // The Item constants resume here under -110 to -126 with second argument 1, even though
        // they come right after ChartRange entries with 11. Second arguments in this table are
        // chosen per constant, not by position, so a value cannot be copied from the line above
        // without checking.
        singletonInfo.put(Item.ID_110, new IntPair(-110, 1));
        singletonInfo.put(Item.ID_111, new IntPair(-111, 1));
        singletonInfo.put(Item.ID_112, new IntPair(-112, 1));
        singletonInfo.put(Item.ID_113, new IntPair(-113, 1));
        singletonInfo.put(Item.ID_114, new IntPair(-114, 1));
        singletonInfo.put(Item.ID_115, new IntPair(-115, 1));
        singletonInfo.put(Item.ID_116, new IntPair(-116, 1));
        singletonInfo.put(Item.ID_117, new IntPair(-117, 1));
        singletonInfo.put(Item.ID_118, new IntPair(-118, 1));
        singletonInfo.put(Item.ID_119, new IntPair(-119, 1));
        singletonInfo.put(Item.ID_120, new IntPair(-120, 1));
        singletonInfo.put(Item.ID_121, new IntPair(-121, 1));
        singletonInfo.put(Item.ID_122, new IntPair(-122, 1));
        singletonInfo.put(Item.ID_123, new IntPair(-123, 1));
        singletonInfo.put(Item.ID_124, new IntPair(-124, 1));
        singletonInfo.put(Item.ID_125, new IntPair(-125, 1));
        singletonInfo.put(Item.ID_126, new IntPair(-126, 1));
        // The five OptionType constants, -127 to -131, carry second argument 21, the same as
        // OptionType's class entry 68. A general OptionType instance and the constants therefore
        // share one second argument.
        singletonInfo.put(OptionType.BARRIER_IN, new IntPair(-127, 21));
        singletonInfo.put(OptionType.BARRIER_OUT, new IntPair(-128, 21));
        singletonInfo.put(OptionType.CALL, new IntPair(-129, 21));
        singletonInfo.put(OptionType.PUT, new IntPair(-130, 21));
        singletonInfo.put(OptionType.UNDEFINED, new IntPair(-131, 21));
        // The third and last Item run takes -132 to -134, with second argument 1 like the other
        // two runs.
        singletonInfo.put(Item.ID_132, new IntPair(-132, 1));
        singletonInfo.put(Item.ID_133, new IntPair(-133, 1));
        singletonInfo.put(Item.ID_134, new IntPair(-134, 1));
        // The eight SubscriptionRegion constants, -135 to -142, carry second argument 47, the same
        // as class entry 96.
        singletonInfo.put(SubscriptionRegion.AMERICAS, new IntPair(-135, 47));
        singletonInfo.put(SubscriptionRegion.ASIA, new IntPair(-136, 47));
        singletonInfo.put(SubscriptionRegion.AUSTRALIA, new IntPair(-137, 47));
        singletonInfo.put(SubscriptionRegion.EUROPE, new IntPair(-138, 47));
        singletonInfo.put(SubscriptionRegion.JAPAN, new IntPair(-139, 47));
        singletonInfo.put(SubscriptionRegion.MIDDLE_EAST, new IntPair(-140, 47));
        singletonInfo.put(SubscriptionRegion.NO_REGION, new IntPair(-141, 47));
        singletonInfo.put(SubscriptionRegion.UNDEFINED, new IntPair(-142, 47));
        // CLOSEBY is the only constant whose second argument, 55, differs from its class entry's
        // (OrderType, 28, has 1), and 55 appears nowhere else in either table. If CLOSEBY's own
        // pair fails idOf's check, idOf does not throw at once. It retries under CLOSEBY's runtime
        // class, which reaches entry 28 when that class is exactly OrderType.
        singletonInfo.put(OrderType.CLOSEBY, new IntPair(-143, 55));
    }

    /**
     * Resolves a class by fully qualified name with the single-argument Class.forName, which also
     * initializes the class. ClassNotFoundException is checked, and a static initializer cannot
     * throw checked exceptions, so it is rethrown as NoClassDefFoundError carrying only the
     * message; the original is not attached as a cause. Because that is an Error, it leaves the
     * static block unwrapped. ClassIdRegistry then stays uninitialized, and every later use of it
     * fails.
     */
    private static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Stores the version without checking it. An out-of-range value is reported only when idOf or
     * newInstance is called, and each call throws IllegalArgumentException while the version stays
     * above 57. If this is the first use of the class, constructing an instance triggers the
     * static block, and with it the loading of every registered class.
     */
    public ClassIdRegistry(int version) {
        this.version = version;
    }

    /**
     * Returns the version exactly as passed to the constructor; the range check happens only in
     * idOf and newInstance.
     */
    public final int getVersion() {
        return version;
    }

    /**
     * Finds the int under which an object is written for this registry's version. A null argument
     * passes none of the instanceof tests and then fails at object.getClass() with
     * NullPointerException. An object that matches no entry, or only entries that fail the version
     * test, ends in the IllegalArgumentException at the bottom. Its message names the runtime
     * class and the version.
     */
    public final int idOf(CustomSerializable object) {
        // This check runs before any lookup. With version 58, even an object present in both
        // tables is refused, with the message "Version 58 is not supported".
        if (version > 57)
            throw new IllegalArgumentException(new StringBuffer("Version ").append(version).append(" is not supported").toString());
        // Constants are looked up before classes, and only for the classes listed here. A class
        // whose constants are added to singletonInfo must also be added to this list, or its
        // constants are never found there and go to the class lookup instead. The order matters
        // too: a constant whose runtime class is also registered (for example
        // AggregationPeriod.DAY, whose class has entry 51) is written here as its own negative
        // id. newInstance then maps that id back to the same shared constant instead of building a
        // new object.
        if (object instanceof OrderEditorType || object instanceof OrderType || object instanceof Item || object instanceof OrderState || object instanceof AggregationPeriod || object instanceof ChartRange || object instanceof OptionType || object instanceof SubscriptionRegion) {
            // Hashtable.get relies on the object's hashCode and equals, so a match needs equality
            // with a registered constant, not the same reference. An object of a listed type that
            // equals no constant gets null here and moves on to the class lookup below without an
            // error.
            IntPair info = (IntPair) singletonInfo.get(object);
            // An entry is used only when its index field is positive and no greater than version.
            // If either test fails, nothing is thrown yet. Control falls through to the class
            // table, so a constant that cannot use its own entry may still be written under its
            // class's entry.
            if (info != null && info.index > 0) {
                if (version >= info.index)
                    return info.count;
            }
        }
        // getClass() gives the exact runtime class, so inheritance is ignored. A subclass of a
        // registered class has no entry of its own unless it is registered separately, and it ends
        // in the exception below. Types outside the instanceof list above, such as Order or Quote,
        // are reached only through this lookup.
        IntPair info = (IntPair) classInfoByClass.get(object.getClass());
        if (info != null && info.index > 0) {
            if (version >= info.index)
                return info.count;
        }
        // The message reads "Unsupported class: <class name> , in protocol version: <version>",
        // with a space before the comma. Code or tests that match this text must include that
        // space.
        throw new IllegalArgumentException(new StringBuffer("Unsupported class: ").append(object.getClass().getName()).append(" , in protocol version: ").append(version).toString());
    }

    /**
     * Maps an id back to an object. Positive cases call the no-argument constructor of the
     * registered class. Negative cases return the shared constant itself, so changing a returned
     * constant's state changes it for every holder of that constant. Unlike idOf, this method
     * consults neither table nor any pair's version fields. Apart from the upper bound on version,
     * every known id is answered whatever the version is.
     */
    public final CustomSerializable newInstance(int id) {
        // This is the same bound as in idOf. With version 58 or more, even a well-formed id such
        // as 1 is refused before the switch is reached.
        if (version > 57)
            throw new IllegalArgumentException(new StringBuffer("Version ").append(version).append(" is not supported").toString());
        CustomSerializable result;
        // Positive cases run from 1 to 102, without 82 and 83. Negative cases run from -1 to -143
        // with no gaps. Zero, the two missing positives and anything outside these ranges all
        // reach default.
        switch (id) {
            case 1:
                result = new AccountState();
                break;
            case 2:
                result = new AccountsRequest();
                break;
            case 3:
                result = new AccountSubscriptions();
                break;
            case 4:
                result = new AlarmSettings();
                break;
            case 5:
                result = new AlarmSettingsRequest();
                break;
            case 6:
                result = new AlarmSettingsEnvelope();
                break;
            case 7:
                result = new PriceAlarmTO();
                break;
            case 8:
                result = new AlarmsRequest();
                break;
            case 9:
                result = new AlarmsResponse();
                break;
            case 10:
                result = new Instrument();
                break;
            case 11:
                result = new OrderFilter();
                break;
            case 12:
                result = new InstrumentsUpdate();
                break;
            case 13:
                result = new InstrumentLimits();
                break;
            case 14:
                result = new LoginRequest();
                break;
            case 15:
                result = new LoginResponse();
                break;
            case 16:
                result = new NewsItem();
                break;
            case 17:
                result = new NewsRequest();
                break;
            case 18:
                result = new NewsRequestEnvelope();
                break;
            case 19:
                result = new OrderEditRequest();
                break;
            case 20:
                result = new OrderMessage();
                break;
            case 21:
                result = new OrderOutcome();
                break;
            case 22:
                // This builds a new OrderEditorType. The shared OCO, PNC, SINGLE and UNDEFINED
                // objects come only from ids -1 to -4. An object read under 22 is therefore never
                // the same reference as one of those constants, and an == comparison against them
                // fails even when the contents match.
                result = new OrderEditorType();
                break;
            case 23:
                result = new GridOrderRequest();
                break;
            case 24:
                result = new OrderParams();
                break;
            case 25:
                result = new Order();
                break;
            case 26:
                result = new OrderSummary();
                break;
            case 27:
                result = new TimeInForce();
                break;
            case 28:
                result = new OrderType();
                break;
            case 29:
                result = new OrdersRequest();
                break;
            case 30:
                result = new TradeRecord();
                break;
            case 31:
                result = new CloseRequest();
                break;
            case 32:
                result = new CloseResponse();
                break;
            case 33:
                result = new Exchange();
                break;
            case 34:
                result = new Quote();
                break;
            case 35:
                result = new QuotesRequest();
                break;
            case 36:
                result = new QuotesSubscription();
                break;
            case 37:
                result = new SubscriptionUpdate();
                break;
            case 38:
                result = new InstrumentSubscriptions();
                break;
            case 39:
                // 39 is reserved for ChangeRequest but answered with an exception naming the class
                // as abstract. The same happens for 43, 46, 47, 75 and 76.
                // IllegalArgumentException is unchecked and not declared, so a caller that only
                // catches checked exceptions lets it propagate.
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.ChangeRequest(#39) is abstract");
            case 40:
                // Always a new Item. The Item constants come back only through their negative ids,
                // -13 to -48, -110 to -126 and -132 to -134.
                result = new Item();
                break;
            case 41:
                result = new DecimalFieldMap();
                break;
            case 42:
                result = new ObjectBitSet();
                break;
            case 43:
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.DiffableObject(#43) is abstract");
            case 44:
                result = new DiffableIntList();
                break;
            case 45:
                result = new MarshalList();
                break;
            case 46:
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.TransferObject(#46) is abstract");
            case 47:
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.UpdateResponse(#47) is abstract");
            case 48:
                result = new OrderState();
                break;
            case 49:
                result = new LogoutRequest();
                break;
            case 50:
                result = new LogoutResponse();
                break;
            case 51:
                result = new AggregationPeriod();
                break;
            case 52:
                result = new ChartRange();
                break;
            case 53:
                result = new StudySettings();
                break;
            case 54:
                result = new StudyValues();
                break;
            case 55:
                result = new StudiesRequest();
                break;
            case 56:
                result = new StudiesResponse();
                break;
            case 57:
                result = new StudyCloud();
                break;
            case 58:
                result = new Study();
                break;
            case 59:
                result = new StudyParameter();
                break;
            case 60:
                result = new StudyParameterValue();
                break;
            case 61:
                result = new StudyPlot();
                break;
            case 62:
                result = new Study2();
                break;
            case 63:
                result = new OrderAction();
                break;
            case 64:
                result = new OrderDetailsRequest();
                break;
            case 65:
                result = new OrderDetailsResponse();
                break;
            case 66:
                result = new Execution();
                break;
            case 67:
                result = new OptionDetails();
                break;
            case 68:
                result = new OptionType();
                break;
            case 69:
                result = new InstrumentTreeNode();
                break;
            case 70:
                result = new InstrumentTreeRequest();
                break;
            case 71:
                result = new InstrumentTreeResponse();
                break;
            case 72:
                result = new Notification2();
                break;
            case 73:
                result = new NotificationsRequest();
                break;
            case 74:
                result = new NotificationsResponse();
                break;
            case 75:
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.BaseEnum(#75) is abstract");
            case 76:
                throw new IllegalArgumentException("com.fenvetro.mobtr.api.ComparableTransferObject(#76) is abstract");
            case 77:
                result = new ChangeSet();
                break;
            case 78:
                result = new TransferList();
                break;
            case 79:
                result = new SlotArray();
                break;
            case 80:
                result = new TaggedValue();
                break;
            case 81:
                result = new ValueSet();
                break;
            // The switch goes from case 81 straight to case 84, matching the gap in
            // classInfoByClass, so 82 and 83 fall to default.
            case 84:
                result = new ChartParametersWrapper();
                break;
            case 85:
                result = new ChartsSubscription();
                break;
            case 86:
                result = new CloseHistory();
                break;
            case 87:
                result = new MiniChartSettings();
                break;
            case 88:
                result = new AutoupdateInfo();
                break;
            case 89:
                result = new NewsConfigurationRequest();
                break;
            case 90:
                result = new NewsConfigurationResponse();
                break;
            case 91:
                result = new NewsFeed();
                break;
            case 92:
                result = new UserPropertiesTO();
                break;
            case 93:
                result = new ConversionRate();
                break;
            case 94:
                result = new ConversionRatesRequest();
                break;
            case 95:
                result = new ConversionRatesResponse();
                break;
            case 96:
                result = new SubscriptionRegion();
                break;
            case 97:
                result = new Statement();
                break;
            case 98:
                result = new UsRepRequest();
                break;
            case 99:
                result = new UsRepResponseTO();
                break;
            case 100:
                result = new ChangePasswordRequest();
                break;
            case 101:
                result = new ChangePasswordResponse();
                break;
            case 102:
                result = new AggregatedAccountValuesTO();
                break;
            // Negative cases return the constant's reference itself, not a new object. So
            // newInstance(-1) == OrderEditorType.OCO holds, unlike the object that case 22 builds.
            case -1:
                result = OrderEditorType.OCO;
                break;
            case -2:
                result = OrderEditorType.PNC;
                break;
            case -3:
                result = OrderEditorType.SINGLE;
                break;
            case -4:
                result = OrderEditorType.UNDEFINED;
                break;
            case -5:
                result = OrderType.CLOSE;
                break;
            case -6:
                result = OrderType.DDL;
                break;
            case -7:
                result = OrderType.LIMIT;
                break;
            case -8:
                result = OrderType.LMTOCO;
                break;
            case -9:
                result = OrderType.MARKET;
                break;
            case -10:
                result = OrderType.STOP;
                break;
            case -11:
                result = OrderType.STPOCO;
                break;
            case -12:
                result = OrderType.UNDEFINED;
                break;
            case -13:
                result = Item.ID_13;
                break;
            case -14:
                result = Item.ID_14;
                break;
            case -15:
                result = Item.ID_15;
                break;
            case -16:
                result = Item.ID_16;
                break;
            case -17:
                result = Item.ID_17;
                break;
            case -18:
                result = Item.ID_18;
                break;
            case -19:
                result = Item.ID_19;
                break;
            case -20:
                result = Item.ID_20;
                break;
            case -21:
                result = Item.ID_21;
                break;
            case -22:
                result = Item.ID_22;
                break;
            case -23:
                result = Item.ID_23;
                break;
            case -24:
                result = Item.ID_24;
                break;
            case -25:
                result = Item.ID_25;
                break;
            case -26:
                result = Item.ID_26;
                break;
            case -27:
                result = Item.ID_27;
                break;
            case -28:
                result = Item.ID_28;
                break;
            case -29:
                result = Item.ID_29;
                break;
            case -30:
                result = Item.ID_30;
                break;
            case -31:
                result = Item.ID_31;
                break;
            case -32:
                result = Item.ID_32;
                break;
            case -33:
                result = Item.ID_33;
                break;
            case -34:
                result = Item.ID_34;
                break;
            case -35:
                result = Item.ID_35;
                break;
            case -36:
                result = Item.ID_36;
                break;
            case -37:
                result = Item.ID_37;
                break;
            case -38:
                result = Item.ID_38;
                break;
            case -39:
                result = Item.ID_39;
                break;
            case -40:
                result = Item.ID_40;
                break;
            case -41:
                result = Item.ID_41;
                break;
            case -42:
                result = Item.ID_42;
                break;
            case -43:
                result = Item.ID_43;
                break;
            case -44:
                result = Item.ID_44;
                break;
            case -45:
                result = Item.ID_45;
                break;
            case -46:
                result = Item.ID_46;
                break;
            case -47:
                result = Item.ID_47;
                break;
            case -48:
                result = Item.ID_48;
                break;
            case -49:
                result = OrderState.CANCELED;
                break;
            case -50:
                result = OrderState.CONTINGENT;
                break;
            case -51:
                result = OrderState.DELETED;
                break;
            case -52:
                result = OrderState.FILLED;
                break;
            case -53:
                result = OrderState.FINISHED;
                break;
            case -54:
                result = OrderState.INVALID;
                break;
            case -55:
                result = OrderState.PARTIALLY_FILLED;
                break;
            case -56:
                result = OrderState.PENDING;
                break;
            case -57:
                result = OrderState.READY;
                break;
            case -58:
                result = OrderState.REJECTED;
                break;
            case -59:
                result = OrderState.REPLACED;
                break;
            case -60:
                result = OrderState.REQUOTED;
                break;
            case -61:
                result = OrderState.SENT;
                break;
            case -62:
                result = OrderState.STUB;
                break;
            case -63:
                result = OrderState.UNDEFINED;
                break;
            case -64:
                result = OrderState.VALIDATED;
                break;
            case -65:
                result = OrderState.WORKING;
                break;
            case -66:
                result = AggregationPeriod.DAY;
                break;
            case -67:
                result = AggregationPeriod.HOUR1;
                break;
            case -68:
                result = AggregationPeriod.HOUR2;
                break;
            case -69:
                result = AggregationPeriod.HOUR4;
                break;
            case -70:
                result = AggregationPeriod.HOUR8;
                break;
            case -71:
                result = AggregationPeriod.MIN1;
                break;
            case -72:
                result = AggregationPeriod.MIN10;
                break;
            case -73:
                result = AggregationPeriod.MIN15;
                break;
            case -74:
                result = AggregationPeriod.MIN2;
                break;
            case -75:
                result = AggregationPeriod.MIN20;
                break;
            case -76:
                result = AggregationPeriod.MIN25;
                break;
            case -77:
                result = AggregationPeriod.MIN3;
                break;
            case -78:
                result = AggregationPeriod.MIN30;
                break;
            case -79:
                result = AggregationPeriod.MIN35;
                break;
            case -80:
                result = AggregationPeriod.MIN4;
                break;
            case -81:
                result = AggregationPeriod.MIN40;
                break;
            case -82:
                result = AggregationPeriod.MIN45;
                break;
            case -83:
                result = AggregationPeriod.MIN5;
                break;
            case -84:
                result = AggregationPeriod.MIN50;
                break;
            case -85:
                result = AggregationPeriod.MIN55;
                break;
            case -86:
                result = AggregationPeriod.WEEK;
                break;
            case -87:
                result = AggregationPeriod.MONTH;
                break;
            // For example, -88 returns ChartRange.TODAY, the same object that singletonInfo holds
            // under -88. Writing it with idOf and reading it back here returns the same reference.
            case -88:
                result = ChartRange.TODAY;
                break;
            case -89:
                result = ChartRange.DAY1;
                break;
            case -90:
                result = ChartRange.DAY10;
                break;
            case -91:
                result = ChartRange.DAY2;
                break;
            case -92:
                result = ChartRange.DAY20;
                break;
            case -93:
                result = ChartRange.DAY3;
                break;
            case -94:
                result = ChartRange.DAY4;
                break;
            case -95:
                result = ChartRange.DAY5;
                break;
            case -96:
                result = ChartRange.MONTH1;
                break;
            case -97:
                result = ChartRange.MONTH3;
                break;
            case -98:
                result = ChartRange.MONTH6;
                break;
            case -99:
                result = ChartRange.MONTH9;
                break;
            case -100:
                result = ChartRange.DAY15;
                break;
            case -101:
                result = ChartRange.YEAR1;
                break;
            case -102:
                result = ChartRange.YEAR10;
                break;
            case -103:
                result = ChartRange.YEAR15;
                break;
            case -104:
                result = ChartRange.YEAR2;
                break;
            case -105:
                result = ChartRange.YEAR20;
                break;
            case -106:
                result = ChartRange.YEAR3;
                break;
            case -107:
                result = ChartRange.YEAR4;
                break;
            case -108:
                result = ChartRange.YEAR5;
                break;
            case -109:
                result = ChartRange.YTD;
                break;
            // The second Item run begins here. It follows ChartRange's last case, -109, so cases
            // for one type are not kept together in the switch any more than puts are in the
            // static block.
            case -110:
                result = Item.ID_110;
                break;
            case -111:
                result = Item.ID_111;
                break;
            case -112:
                result = Item.ID_112;
                break;
            case -113:
                result = Item.ID_113;
                break;
            case -114:
                result = Item.ID_114;
                break;
            case -115:
                result = Item.ID_115;
                break;
            case -116:
                result = Item.ID_116;
                break;
            case -117:
                result = Item.ID_117;
                break;
            case -118:
                result = Item.ID_118;
                break;
            case -119:
                result = Item.ID_119;
                break;
            case -120:
                result = Item.ID_120;
                break;
            case -121:
                result = Item.ID_121;
                break;
            case -122:
                result = Item.ID_122;
                break;
            case -123:
                result = Item.ID_123;
                break;
            case -124:
                result = Item.ID_124;
                break;
            case -125:
                result = Item.ID_125;
                break;
            case -126:
                result = Item.ID_126;
                break;
            case -127:
                result = OptionType.BARRIER_IN;
                break;
            case -128:
                result = OptionType.BARRIER_OUT;
                break;
            case -129:
                result = OptionType.CALL;
                break;
            case -130:
                result = OptionType.PUT;
                break;
            case -131:
                result = OptionType.UNDEFINED;
                break;
            case -132:
                result = Item.ID_132;
                break;
            case -133:
                result = Item.ID_133;
                break;
            case -134:
                result = Item.ID_134;
                break;
            case -135:
                result = SubscriptionRegion.AMERICAS;
                break;
            case -136:
                result = SubscriptionRegion.ASIA;
                break;
            case -137:
                result = SubscriptionRegion.AUSTRALIA;
                break;
            case -138:
                result = SubscriptionRegion.EUROPE;
                break;
            case -139:
                result = SubscriptionRegion.JAPAN;
                break;
            case -140:
                result = SubscriptionRegion.MIDDLE_EAST;
                break;
            case -141:
                result = SubscriptionRegion.NO_REGION;
                break;
            case -142:
                result = SubscriptionRegion.UNDEFINED;
                break;
            // -143 is the last negative case and the only constant registered with second argument
            // 55. A new constant needs a case here and a put in the static block, both using the
            // same number.
            case -143:
                result = OrderType.CLOSEBY;
                break;
            // Any id without a case ends here with the message "Unknown id: <id>". That includes
            // 0, 82, 83, anything above 102 and anything below -143.
            default:
                throw new IllegalArgumentException(new StringBuffer("Unknown id: ").append(id).toString());
        }
        // This return is reached only after a case has assigned result and broken out of the
        // switch. Every case that does not assign result throws first.
        return result;
    }
}
