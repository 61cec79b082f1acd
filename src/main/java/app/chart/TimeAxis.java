/*
 * Builds time-axis tick candidates and draws selected ones. createLabels compares each timestamp
 * with the one before it and records, for the coarsest calendar field that crossed one of its step
 * multiples, the rounded boundary time, label text and seconds-level. selectLabels then walks a
 * visible index range right to left and keeps ticks that are spaced far enough apart and coarse
 * enough, setting their pixel positions. drawLabels and drawTicks render that result. The weekday
 * and month name arrays are static, so setting them affects every later createLabels call. A plain
 * new TimeAxis() has no labels, so selectLabels needs an axis from createLabels.
 */
package app.chart;

import java.util.Calendar;
import java.util.Vector;

public final class TimeAxis {
    /**
     * One step list per entry of calendarFields, in the same order (minute, hour, day, month,
     * year), ascending within each list.
     */
    private static final Vector tickSteps = new Vector(5);
    private final Calendar calendar;
    private AxisTick2[] labels;
    private int startIndex;
    private int endIndex;
    private ChartData data;
    private int scrollOffset;
    private static String[] weekdayNames;
    private static String[] monthNames;
    private static final int[] calendarFields;
    /**
     * Seconds per unit, parallel to calendarFields. A month counts as 30 days and a year as 365
     * days.
     */
    private static final int[] unitSeconds;

    public TimeAxis() {
        super();
        this.calendar = Calendar.getInstance();
        this.startIndex = 0;
        this.endIndex = 0;
        this.data = EmptyChartData.INSTANCE;
        this.scrollOffset = 0;
    }

    /**
     * Timestamps are in seconds. arr[0] always stays null, and any other entry stays null when no
     * field crossed a step multiple between that timestamp and the previous one.
     */
    public static TimeAxis createLabels(int[] timestamps) {
        TimeAxis axis = new TimeAxis();
        int index = timestamps.length;
        AxisTick2[] arr = new AxisTick2[index];
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        Calendar cal3 = Calendar.getInstance();

        if (index != 0) {
            int[] fields = calendarFields;
            int[] fieldSeconds = unitSeconds;
            Vector steps = tickSteps;
            index--;

            for (; index > 0; --index) {
                // The long factor 1000L keeps the millisecond value from overflowing int.
                long start = 1000L * timestamps[index - 1];
                cal1.setTimeInMillis(start);
                long end = 1000L * timestamps[index];
                cal2.setTimeInMillis(end);

                // Fields are tried from year down to minute, and the first field with a crossing
                // wins. A field that wrapped, such as minutes 58 to 02, fails startValue <
                // endValue, and the hour field handles it. Example: 10:58 to 11:02 fails hour
                // steps 12, 6 and 3, then matches step 1, giving level 3,600 and text "11:00".
                for (int fieldIndex = fields.length - 1; arr[index] == null && fieldIndex >= 0; --fieldIndex) {
                    int field = fields[fieldIndex];
                    int endValue = cal2.get(field);
                    int startValue = cal1.get(field);
                    if (startValue < endValue) {
                        int[] fieldSteps = (int[]) steps.elementAt(fieldIndex);

                        for (int stepIndex = fieldSteps.length - 1; stepIndex >= 0; --stepIndex) {
                            int step = fieldSteps[stepIndex];
                            // Checks whether a multiple of step was crossed. Example: minutes
                            // 14→16 with step 15 gives 0 < 1. Steps are scanned from largest to
                            // smallest, and the break below keeps the first hit.
                            if (startValue / step < endValue / step) {
                                // Level is the boundary size in seconds. Example: 15 minutes gives
                                // 60 × 15 = 900.
                                int level = fieldSeconds[fieldIndex] * step;
                                int multiple = fieldSteps[stepIndex];
                                // round the end time down to a multiple of the step in the changed field
                                cal3.setTimeInMillis(end);
                                // Each branch below also zeroes every field finer than the one
                                // that changed.
                                cal3.set(Calendar.MILLISECOND, 0);
                                cal3.set(Calendar.SECOND, 0);
                                String text;
                                double fraction;
                                if (field != Calendar.MINUTE) {
                                    cal3.set(Calendar.MINUTE, 0);
                                    if (field != Calendar.HOUR_OF_DAY) {
                                        cal3.set(Calendar.HOUR_OF_DAY, 0);
                                        if (field != Calendar.DAY_OF_MONTH) {
                                            cal3.set(Calendar.DAY_OF_MONTH, 1);
                                            if (field != Calendar.MONTH) {
                                                cal3.set(Calendar.MONTH, 0);
                                                cal3.set(Calendar.YEAR, multiple * (cal3.get(Calendar.YEAR) / multiple));
                                            } else {
                                                // MONTH is 0-based, so step 3 rounds to 0, 3, 6 or 9
                                                // (Jan, Apr, Jul, Oct).
                                                cal3.set(Calendar.MONTH, multiple * (cal3.get(Calendar.MONTH) / multiple));
                                            }
                                        } else {
                                            int day = multiple * (cal3.get(Calendar.DAY_OF_MONTH) / multiple);
                                            // Days below the step round to 0, which is not a valid
                                            // day. Example: day 3 with step 5 gives 0, which
                                            // becomes 1.
                                            if (day == 0) {
                                                day = 1;
                                            }

                                            cal3.set(Calendar.DAY_OF_MONTH, day);
                                        }
                                    } else {
                                        cal3.set(Calendar.HOUR_OF_DAY, multiple * (cal3.get(Calendar.HOUR_OF_DAY) / multiple));
                                    }
                                } else {
                                    cal3.set(Calendar.MINUTE, multiple * (cal3.get(Calendar.MINUTE) / multiple));
                                }

                                // The result is 0 when the boundary equals the end time and nears
                                // 1 toward the start. Example: start 10:58, end 11:02 and boundary
                                // 11:00 give (-2 min) / (-4 min) = 0.5.
                                fraction = (double)(cal3.getTimeInMillis() - end) / (double)(start - end);
                                // Text depends on level: under a day gives "H:MM", under 30 days
                                // gives weekday and day of month, under a year gives the month
                                // name, and otherwise the year.
                                if (level < 86400) {
                                    StringBuilder time = (new StringBuilder()).append(cal3.get(Calendar.HOUR_OF_DAY)).append(":");
                                    String minutes = String.valueOf(cal3.get(Calendar.MINUTE));
                                    if (minutes.length() >= 2) {
                                        text = minutes.substring(0, 2);
                                    } else {
                                        text = (new StringBuilder()).append("0").append(minutes).toString();
                                    }

                                    text = time.append(text).toString();
                                } else if (level < 2_592_000) {
                                    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekdayNames needs
                                    // 7 entries and monthNames needs 12.
                                    StringBuilder weekday = (new StringBuilder()).append(weekdayNames[cal3.get(Calendar.DAY_OF_WEEK) - 1]).append(" ");
                                    int day = cal3.get(Calendar.DAY_OF_MONTH);
                                    text = (new StringBuilder()).append(weekday.toString()).append(String.valueOf(day)).toString();
                                } else if (level < 31_536_000) {
                                    text = monthNames[cal3.get(Calendar.MONTH)];
                                } else {
                                    text = String.valueOf(cal3.get(Calendar.YEAR));
                                }

                                arr[index] = new AxisTick2(text, level, fraction);
                                // Stops the step scan. The non-null arr[index] then ends the field
                                // loop as well.
                                break;
                            }
                        }
                    }
                }
            }
        }

        axis.labels = arr;
        return axis;
    }

    public static void drawLabels(Vector vector, TextCanvas graphics, int color, int offsetY) {
        // Pairs with moveTo(0, -offsetY) after the loop, and the two calls must stay together.
        // Each label is centred on its position.
        graphics.moveTo(0, offsetY);
        graphics.setColor(color);

        for (int i = 0; i < vector.size(); ++i) {
            AxisTick2 tick = (AxisTick2)vector.get(i);
            String text = tick.getText();
            graphics.drawText(tick.getPosition() - graphics.textWidth(text) / 2, 0, text);
        }

        graphics.moveTo(0, -offsetY);
    }

    public static void drawTicks(Vector vector, TextCanvas graphics, int color, int length, int offsetY) {
        graphics.moveTo(0, offsetY);
        graphics.setColor(color);

        for (int i = 0; i < vector.size(); ++i) {
            int x = ((AxisTick2)vector.get(i)).getPosition();

            // dashed vertical line
            for (int y = -length; y < 2; y += 4) {
                graphics.drawLine(x, y, x, y + 2);
            }
        }

        graphics.moveTo(0, -offsetY);
    }

    public static void setWeekdayNames(String[] newWeekdayNames) {
        weekdayNames = newWeekdayNames;
    }

    public static void setMonthNames(String[] newMonthNames) {
        monthNames = newMonthNames;
    }

    /**
     * Returns the kept ticks in right-to-left order with their positions set, or an empty Vector
     * if none qualify. gap is the minimum pixel distance between kept ticks, and spacing is the
     * pixel width per index.
     */
    public final Vector selectLabels(int from, int to, int width, PlotArea style) {
        int gap = style.getStepIndex();
        int spacing = style.getSpacing();
        Vector result = new Vector(20);
        AxisTick2 current = null;
        int currentPosition = 0;
        // A tick needs level × 2 >= minLevel. Example: width 300, gap 60 and spacing 10 give
        // 1,800, so only ticks of level 900 or more are kept.
        int minLevel = (int)((float)width * gap / spacing);
        if (to >= this.labels.length) {
            to = this.labels.length - 1;
        }

        if (from < 0) {
            from = 0;
        }

        while (to >= from) {
            AxisTick2 candidate = this.labels[to];
            int position;
            if (candidate != null && candidate.getLevel() * 2 >= minLevel) {
                // Bar center minus the boundary offset. Example: spacing 10, bar 5 and fraction 0.3
                // give 50 + 5 - 3 = 52.
                position = spacing * to + spacing / 2 - (int)(candidate.getFraction() * spacing);
                if (current == null) {
                    current = candidate;
                } else if (position + gap <= currentPosition) {
                    current.setPosition(currentPosition);
                    result.addElement(current);
                    current = candidate;
                } else if (candidate.getLevel() > current.getLevel()) {
                    current = candidate;
                } else {
                    position = currentPosition;
                }
            } else {
                position = currentPosition;
            }

            --to;
            currentPosition = position;
        }

        // Commits the last held tick, which the loop never adds itself.
        if (current != null) {
            current.setPosition(currentPosition);
            result.addElement(current);
        }

        return result;
    }

    static {
        // The order must match calendarFields and unitSeconds, since all three are read by the
        // same index.
        tickSteps.addElement(new int[]{1, 5, 10, 15, 30});
        tickSteps.addElement(new int[]{1, 3, 6, 12});
        tickSteps.addElement(new int[]{1, 5, 10, 15});
        tickSteps.addElement(new int[]{1, 3, 6});
        tickSteps.addElement(new int[]{1, 5});
        weekdayNames = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        monthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        calendarFields = new int[]{Calendar.MINUTE, Calendar.HOUR_OF_DAY, Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
        unitSeconds = new int[]{60, 3_600, 86_400, 2_592_000, 31_536_000};
    }
}
