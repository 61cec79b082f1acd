/*
 * Holds an instrument's descriptive and trading attributes together with its Exchange, and
 * serializes them in one fixed order. Some fields appear in the stream only from certain protocol
 * versions on. readFields and writeFields apply the same registrySize thresholds (22, 26, 35, 43,
 * 51) at the same positions, so both sides must agree on the version. equals and hashCode cover
 * all twelve fields on top of the superclass state, and freeze passes on to the exchange. copy
 * reproduces every field but shares the Exchange reference.
 */
package com.fenvetro.account.data;

import java.io.IOException;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.TransferObject;

public final class Instrument extends TransferObject implements CustomSerializable {
	
	public static final Instrument DEFAULT = new Instrument();
    static { DEFAULT.freeze(); }

    private String symbol;
    private String name;
    private String description;
    private String currency;
    private boolean visible;
    private String isin;
    private Exchange exchange;
    private boolean tradable;
    private int precision;
    private int decimals;
    private int sequence;
    private int marketType;
        
    /**
     * Strings start empty and exchange starts as the frozen Exchange.DEFAULT; the int and boolean
     * fields keep Java's 0 and false.
     */
    public Instrument() {
        symbol = "";
        name = "";
        description = "";
        currency = "";
        isin = "";
        exchange = Exchange.DEFAULT;
    }
    
    /**
     * getId and setId read and write the precision field; the class has no separate id field.
     */
    public int getId() {
        return precision;
    }

    public void setId(int id) {
        checkWritable();
        this.precision = id;
    }

    public void readFields(CustomInput input) throws IOException {
        // v is the protocol version that gates every optional field below. For v = 30, the method
        // reads name, precision, tradable, currency, description, decimals, symbol and exchange.
        // It skips visible, sequence, isin and marketType, which keep their current values: the
        // constructor defaults on a fresh object.
        int v = input.registrySize();
        super.readFields(input);
        name = input.readUtf();
        if(v >= 51) {
            visible = input.readBoolean();
        }
        if(v >= 43) {
            sequence = input.readInt();
        }
        precision = input.readInt();
        tradable = input.readBoolean();
        if(v >= 26) {
            currency = input.readUtf();
        }
        if(v >= 26) {
            description = input.readUtf();
        }
        if(v >= 35) {
            isin = input.readUtf();
        }
        if(v >= 22) {
            decimals = input.readInt();
        }
        symbol = input.readUtf();
        if(v >= 43) {
            marketType = input.readInt();
        }
        // exchange is the last item read, matching its position at the end of writeFields.
        exchange = (Exchange) input.readCustomSerializable();
    }

    public void writeFields(CustomOutput output) throws IOException {
        // Must mirror readFields condition by condition: a new field has to be inserted at the
        // same position, with the same version test, on both sides.
        int v = output.registrySize();
        super.writeFields(output);
        output.writeString(name);
        if(v >= 51) {
            output.writeBoolean(visible);
        }
        if(v >= 43) {
            output.writeInt(sequence);
        }
        output.writeInt(precision);
        output.writeBoolean(tradable);
        if(v >= 26) {
            output.writeString(currency);
        }
        if(v >= 26) {
            output.writeString(description);
        }
        if(v >= 35) {
            output.writeString(isin);
        }
        if(v >= 22) {
            output.writeInt(decimals);
        }
        output.writeString(symbol);
        if(v >= 43) {
            output.writeInt(marketType);
        }
        output.writeCustomSerializable(exchange);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
        
    public boolean equals(Object other) {
        boolean result = false;
        Instrument instrument;

        if(super.equals(other)) {
            instrument = (Instrument) other;
            // Each nested if stops at the first mismatch and leaves result false. Only after every
            // field, ending with exchange, compares equal does result become true. Strings and
            // exchange are compared null-safely.
            if(name != null ? name.equals(instrument.name) : instrument.name == null)
                if(visible == instrument.visible)
                    if(sequence == instrument.sequence)
                        if(precision == instrument.precision)
                            if(tradable == instrument.tradable)
                                if(currency != null ? currency.equals(instrument.currency) : instrument.currency == null)
                                    if(description != null ? description.equals(instrument.description) : instrument.description == null)
                                        if(isin != null ? isin.equals(instrument.isin) : instrument.isin == null)
                                            if(decimals == instrument.decimals)
                                                if(symbol != null ? symbol.equals(instrument.symbol) : instrument.symbol == null)
                                                    if(marketType == instrument.marketType)
                                                        result = exchange != null ? exchange.equals(instrument.exchange) : instrument.exchange == null;
        }

        return result;
    }

    public String getCurrency() {
        return currency;
    }

    public Exchange getExchange() {
        return exchange;
    }

    public boolean isTradable() {
        return tradable;
    }

    public int hashCode() {
        // Folds the same twelve fields as equals, in a fixed order, with multiplier 31 applied on
        // top of the superclass hash.
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + sequence;
        result = 31 * result + precision;
        result = 31 * result + (tradable ? 1 : 0);
        result = 31 * result + (currency != null ? currency.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (isin != null ? isin.hashCode() : 0);
        result = 31 * result + decimals;
        result = 31 * result + (symbol != null ? symbol.hashCode() : 0);
        result = 31 * result + marketType;
        result = 31 * result + (exchange != null ? exchange.hashCode() : 0);
        return result;
    }

    public int getDecimals() {
        return decimals;
    }

    public boolean freeze() {
        boolean result;
        // exchange is frozen only when super.freeze returns true, and that flag is returned
        // unchanged.
        if (result = super.freeze()) {
            exchange.freeze();
        }
        return result;
    }

    public String getIsin() {
        return isin;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isVisible() {
        return visible;
    }

    protected Object copy() {
        Instrument newTO = new Instrument();
        // copyFlagTo carries over the superclass state, then each field is copied one by one, so
        // any new field must be added here as well.
        super.copyFlagTo(newTO);
        newTO.precision = precision;
        newTO.symbol = symbol;
        newTO.name = name;
        newTO.description = description;
        newTO.currency = currency;
        newTO.isin = isin;
        newTO.exchange = exchange;
        newTO.tradable = tradable;
        newTO.decimals = decimals;
        newTO.sequence = sequence;
        newTO.marketType = marketType;
        newTO.visible = visible;
        return newTO;
    }

    public String getSymbol() {
        return symbol;
    }

    public String toString() {
        // Prints the symbol first and then the remaining fields inside braces, ending with a
        // newline.
        return new StringBuffer().append(symbol).
                append("{").
                append(precision).
                append(",").
                append(name).
                append(",").
                append(exchange).
                append(",").
                append(decimals).
                append(",").
                append(sequence).
                append(", ").
                append(Decimal.format(marketType)).
                append(", ").
                append(tradable).
                append(",").
                append(description).           
                append(",").
                append(currency).
                append(",").
                append(visible).
                append(",").
                append(isin).
                append("}\n").toString();
    }

}
