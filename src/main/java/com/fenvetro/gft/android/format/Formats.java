package com.fenvetro.gft.android.format;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.account.data.Instrument;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class Formats {
    /**
     * Groups digits in threes and always shows two decimals, so 1234.5 prints as "1,234.50" where
     * the default locale uses comma and dot.
     */
    public static DecimalFormat priceFormat = new DecimalFormat("###,###,###,##0.00");
    public static DecimalFormat volumeFormat = new DecimalFormat("###,###,###");
    public static SimpleDateFormat timeDateFormat = new SimpleDateFormat("HH:mm dd.MM.yyyy");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    public static SimpleDateFormat longDateFormat = new SimpleDateFormat("MMMM d, yyyy h:mm a");

    public static String formatInstrumentTitle(AccountState accountState) {
        String base = accountState.getDisplayLabel();
        String additional = accountState.getAccountAdditionalLabel();
        // When both labels match, the label appears once ("X" and "X" give "X"); otherwise they
        // are joined by a space ("X" and "Y" give "X Y").
        if (additional.equals(base)) return base;
        return base + " " + additional;
    }

    public static String formatWithYear(String copyright) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Clamps the year to at least 2012, so a clock set earlier still yields "2012", and any
        // later year Y yields "2012-Y".
        year = year > 2012 ? year : 2012;

        String yearRange = "2012-" + year;
        return String.format(copyright, year > 2012 ? yearRange : "2012");
    }

    /**
     * A null instrument throws IllegalArgumentException; the constant-first equals makes a null
     * exchange code simply not match.
     */
    public static boolean isFuture(Instrument instrument) {
        if (instrument == null) throw new IllegalArgumentException("Instrument is NULL!");
        return "FUT".equals(instrument.getExchange().getCode());
    }

    public static boolean isSpotBond(Instrument instrument) {
        if (instrument == null) throw new IllegalArgumentException("Instrument is NULL!");
        return "SB".equals(instrument.getExchange().getCode());
    }

    public static boolean isForex(Instrument instrument) {
        if (instrument == null) throw new IllegalArgumentException("Instrument is NULL!");
        return "FX".equals(instrument.getExchange().getCode());
    }

}
