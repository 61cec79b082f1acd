/*
 * Defines a fixed set of named chart bar periods, each with a length in seconds. Each constant
 * registers itself during class initialization in a name lookup table and in a public list kept in
 * declaration order. fromName resolves a stored name back to its constant. Equality and hashing
 * use only the name.
 */
package app.chart;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public final class AggregationPeriod implements Serializable {
    /**
     * Maps each period name to its constant. It is filled by the constructor and read by fromName.
     */
    private static final Hashtable byName = new Hashtable();
    /**
     * Holds every constant in declaration order, from MIN1 up to MONTH. A constructor adds to it,
     * so it grows only during class initialization.
     */
    public static final Vector values = new Vector();

    /**
     * These constants must stay below byName and values. Static initializers run top to bottom,
     * and the constructor needs both collections to be non-null already.
     */
    public static final AggregationPeriod ONE_MINUTE        = new AggregationPeriod("MIN1", 60);
    public static final AggregationPeriod TWO_MINUTES       = new AggregationPeriod("MIN2", 120);
    public static final AggregationPeriod THREE_MINUTES     = new AggregationPeriod("MIN3", 180);
    public static final AggregationPeriod FOUR_MINUTES      = new AggregationPeriod("MIN4", 240);
    public static final AggregationPeriod FIVE_MINUTES      = new AggregationPeriod("MIN5", 300);
    public static final AggregationPeriod TEN_MINUTES       = new AggregationPeriod("MIN10", 600);
    public static final AggregationPeriod FIFTEEN_MINUTES   = new AggregationPeriod("MIN15", 900);
    public static final AggregationPeriod TWENTY_MINUTES    = new AggregationPeriod("MIN20", 1_200);
    public static final AggregationPeriod TWENTY_FIVE_MINUTES   = new AggregationPeriod("MIN25", 1_500);
    public static final AggregationPeriod THIRTY_MINUTES    = new AggregationPeriod("MIN30", 1_800);
    public static final AggregationPeriod THIRTY_FIVE_MINUTES   = new AggregationPeriod("MIN35", 2_100);
    public static final AggregationPeriod FORTY_MINUTES     = new AggregationPeriod("MIN40", 2_400);
    public static final AggregationPeriod FORTY_FIVE_MINUTES    = new AggregationPeriod("MIN45", 2_700);
    public static final AggregationPeriod FIFTY_MINUTES     = new AggregationPeriod("MIN50", 3_000);
    public static final AggregationPeriod FIFTY_FIVE_MINUTES    = new AggregationPeriod("MIN55", 3_300);
    public static final AggregationPeriod ONE_HOUR          = new AggregationPeriod("HOUR1", 3_600);
    public static final AggregationPeriod TWO_HOURS         = new AggregationPeriod("HOUR2", 7_200);
    public static final AggregationPeriod FOUR_HOURS        = new AggregationPeriod("HOUR4", 14_400);
    public static final AggregationPeriod EIGHT_HOURS       = new AggregationPeriod("HOUR8", 28_800);
    public static final AggregationPeriod DAY               = new AggregationPeriod("DAY", 86_400);
    public static final AggregationPeriod WEEK              = new AggregationPeriod("WEEK", 604_800);
    /**
     * MONTH is a fixed 30 days (30 × 86,400 = 2,592,000 seconds), not a calendar month.
     */
    public static final AggregationPeriod MONTH             = new AggregationPeriod("MONTH", 2_592_000);

    private String name;
    private int seconds;

    private AggregationPeriod(String name, int seconds) {
        this.name = name;
        this.seconds = seconds;
        // A second period with the same name would replace the first in byName but still be added
        // to values.
        byName.put(name, this);
        AggregationPeriod.values.addElement(this);
    }

    public static AggregationPeriod fromName(String name) {
        // The lookup is an exact, case-sensitive Hashtable match, so "min5" does not find
        // FIVE_MINUTES. A null name makes Hashtable.get throw NullPointerException before the
        // check below.
        AggregationPeriod p = (AggregationPeriod) byName.get(name);
        if (p == null)
            throw new IllegalArgumentException(name);
        return p;
    }

    public final int getSeconds() {
        return seconds;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean rc = false;
        // Only the name is compared, so two periods with equal names but different seconds count
        // as equal.
        if (obj instanceof AggregationPeriod) {
            String name2 = ((AggregationPeriod) obj).name;
            if (name2 != null)
                rc = name2.equals(this.name);
        }
        return rc;
    }

    @Override
    public final int hashCode() {
        // Uses the name's hash, which keeps it consistent with equals.
        return this.name != null ? this.name.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "AggregationPeriod(" + this.name + ", value=" + this.seconds + ")";
    }

}
