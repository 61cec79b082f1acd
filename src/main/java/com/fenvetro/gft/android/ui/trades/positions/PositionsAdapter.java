/*
 * List adapter for positions. createTask sends a positions request and returns the model, and
 * buildModel groups the records by account into a MapSectionIndex ordered by
 * InstrumentIdComparator. With aggregation on, records in an account that share an instrument and
 * option details are merged into one record. The merged record sums FPL, volume and margin and
 * carries a volume-weighted average traded price. setAggregate rebuilds the model, and
 * findPosition and findOpposite run the grouping again on a freshly requested model to search one
 * account's records.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import android.content.Context;
import android.view.View;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.account.data.CloseRequest;
import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.TradeRecord;
import com.fenvetro.screens.PositionsModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.InstrumentIdComparator;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.gft.android.ui.generic.list.HeaderBinder;
import com.fenvetro.gft.android.ui.generic.list.LoadableListAdapter;
import com.fenvetro.gft.android.ui.generic.list.sections.MapSectionIndex;
import com.fenvetro.gft.android.ui.generic.list.sections.SectionedList;
import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PositionsAdapter extends LoadableListAdapter {

    /**
     * Off by default, so each record is listed on its own until setAggregate(true) is called.
     */
    private boolean aggregate;

    public PositionsAdapter(Context context) {
        super(context, R.layout.position_list_item);
    }

    @Override
    protected final ItemBinder createHolder(View root) {
        return new PositionView(getContext(), root);
    }

    @Override
    protected final CacheEntry createTask() {
        // Every call sends the request again through applyResponse, including the calls made from
        // findGroup.
        final PositionsModel pd = PositionsModel.obtain(getApp().getConnection());
        CloseRequest r = pd.needsNotify();
        r.setDummy("a");
        pd.applyResponse(r);
        return pd;
    }

    @Override
    protected final SectionedList buildModel(CacheEntry task) {
        return new MapSectionIndex(aggregateByAccount(task), InstrumentIdComparator.INSTANCE);
    }

    public final void setAggregate(boolean aggregate) {
        this.aggregate = aggregate;
        reloadModel();
        notifyDataSetChanged();
    }

    @Override
    protected final HeaderBinder createHeaderHolder(View root) {
        return new PositionHeaderView(getContext(), root);
    }

    @Override
    protected final int getHeaderViewId() {
        return R.id.positions_header;
    }

    private Map aggregateByAccount(CacheEntry model) {
        final PositionsModel pd = (PositionsModel) model;
        final MarshalList list = pd.notifyChange().getPositions();
        final Map tmp = new HashMap();

        // Groups are keyed by AccountState in a HashMap, so records fall into the same group only
        // when their AccountState objects are equal.
        for (TradeRecord record : (Iterable<TradeRecord>) list) {
            AccountState a = record.getSymbol();
            MarshalList l = (MarshalList) tmp.get(a);
            if (l == null) {
                l = new MarshalList(10);
                tmp.put(a, l);
            }
            l.add(record);
        }

        if (aggregate) {
            for (Object value1 : tmp.entrySet()) {
                Map.Entry e = (Map.Entry) value1;
                MarshalList l = (MarshalList) e.getValue();
                Map byInstrument = new HashMap(l.size());
                Map sumPrices = new HashMap(l.size());
                Map volumes = new HashMap(l.size());
                List toRemove = new ArrayList();

                boolean modified = false;
                for (Object aL : l) {
                    TradeRecord r = (TradeRecord) aL;
                    Instrument i = r.getInstrument();
                    // The key combines the instrument and the option details, so options on the
                    // same instrument with different details stay separate.
                    PositionKey key = new PositionKey(i, r.getOptionDetails());
                    TradeRecord current = (TradeRecord) byInstrument.get(key);
                    // The absolute volume is the price weight, so long and short records both add
                    // positive weight.
                    long volume = Math.abs(r.getVolume());
                    if (current != null) {
                        modified = true;
                        if (current.getTicketId() > 0) {
                            // The ticket id is negated only once, so a merged record keeps the
                            // negative of its first ticket. For example, 1001 becomes -1001 and
                            // stays -1001.
                            current.setTicketId(-current.getTicketId());
                        }
                        current.resetTradedTime();
                        // FPL is summed as doubles and encoded again with Decimal.
                        current.setFpl(Decimal.encode(Decimal.toDouble(current.getFpl()) + Decimal.toDouble(r.getFpl())));
                        current.setVolume(current.getVolume() + r.getVolume());
                        int mr1 = current.getMrgReq();
                        int mr2 = r.getMrgReq();
                        // Merging a zero margin with a nonzero one keeps the nonzero margin, two
                        // nonzero margins are summed, and two zero margins leave zero.
                        if (Decimal.isZero(mr1)) {
                            if (!Decimal.isZero(mr2)) {
                                current.setMrgReq(mr2);
                            }
                        } else if (!Decimal.isZero(mr2)) {
                            current.setMrgReq(Decimal.encode(Decimal.toDouble(mr1) + Decimal.toDouble(mr2)));
                        }
                        // sumPrices holds the running total of price times absolute volume, and
                        // volumes holds the running total of absolute volume.
                        double sumPrice = (Double) sumPrices.get(key);
                        double sumPrice1 = CompactNumber.decode(r.getTradedPriceL()) * volume + sumPrice;
                        sumPrices.put(key, sumPrice1);
                        long vol = (Long) volumes.get(key) + volume;
                        volumes.put(key, vol);
                    } else {
                        // Only records with a positive ticket id can start a group. Records with
                        // an id of 0 or less are set aside and added back unchanged once merging
                        // is done.
                        if (r.getTicketId() > 0) {
                            // The aggregate is built on r.clone() rather than r, so merged totals
                            // are written to the copy.
                            TradeRecord original = (TradeRecord) r.clone();
                            PositionKey key1 = new PositionKey(i, original.getOptionDetails());
                            sumPrices.put(key1, CompactNumber.decode(original.getTradedPriceL()) * volume);
                            volumes.put(key1, volume);
                            byInstrument.put(key1, original);
                        } else {
                            toRemove.add(r);
                        }
                    }
                }

                // When no two records shared a key, the list keeps its original order and no price
                // is rewritten.
                if (modified) {
                    l.clear();
                    for (Object o : byInstrument.values()) {
                        TradeRecord r = (TradeRecord) o;
                        Instrument i = r.getInstrument();
                        int p = CompactNumber.scaleOf(r.getTradedPriceL());
                        PositionKey key = new PositionKey(i, r.getOptionDetails());
                        // For example, 100 at 1.2000 and 300 at 1.2040 give sum 120 + 361.2 =
                        // 481.2 and value 400, so the price is 1.2030.
                        long value = (Long) volumes.get(key);
                        double sum = (Double) sumPrices.get(key);
                        // Average traded price weighted by absolute volume, encoded at the scale
                        // of the traded price.
                        double price = sum / value;
                        r.setTradedPriceL(CompactNumber.encodeScaled(price, p, p));
                        l.add(r);
                    }
                    // Set-aside records are appended and then the whole list is sorted with
                    // PositionComparator.
                    l.addAll(toRemove);
                    Collections.sort(l, new PositionComparator(this));
                }
            }
        }

        return tmp;
    }

    private MarshalList findGroup(TradeRecord r) {
        // Matches the account by account number rather than object equality, and returns null when
        // that account has no positions.
        final Map data = aggregateByAccount(createTask());
        for (Object o : data.keySet()) {
            AccountState tmp = (AccountState) o;
            if (tmp.getAccountNumber() == r.getSymbol().getAccountNumber()) {
                return (MarshalList) data.get(tmp);
            }
        }
        return null;
    }

    public final TradeRecord findPosition(TradeRecord r) {
        MarshalList l = findGroup(r);
        if (l != null) {
            int ticketId = r.getTicketId();
            for (Object o : l) {
                TradeRecord current = (TradeRecord) o;
                // && binds tighter than ||. A ticket id of 0 or less therefore matches by
                // instrument and option details, which finds an aggregated row, while a positive
                // id must match exactly.
                if (ticketId <= 0 && current.getInstrument().equals(r.getInstrument()) &&
                        current.getOptionDetails().equals(r.getOptionDetails()) ||
                        ticketId > 0 && current.getTicketId() == ticketId) {
                    return current;
                }
            }
        }
        return null;
    }

    public final List findOpposite(TradeRecord r) {
        MarshalList l = findGroup(r);
        List result = new ArrayList(5);
        if (l != null) {
            for (Object o : l) {
                TradeRecord current = (TradeRecord) o;
                // Opposite means the same instrument id with volume signs that differ. A zero
                // volume counts as non-positive, and option details are not compared.
                if (current.getInstrument().getId() == r.getInstrument().getId() &&
                        (current.getVolume() > 0) ^ (r.getVolume() > 0)) {
                    result.add(current);
                }
            }
        }
        return result;
    }

}
