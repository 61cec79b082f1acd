/*
 * Pairs a non-null string with an int. EMPTY is the shared empty instance, and isEmpty checks
 * identity, so a new TextValue("", 0) does not count as empty.
 */
package app.chart;

public final class TextValue {
    public static final TextValue EMPTY = new TextValue("", 0);
    public String text;
    public final int value;

    public TextValue(String txt, int v) {
        super();
        if (txt == null) {
            throw new NullPointerException();
        } else {
            this.text = txt;
            this.value = v;
        }
    }

    public final boolean isEmpty() {
        return EMPTY == this;
    }
}
