/*
 * Spinner adapter that lists the TimeInForce entries handed over by OrderEditor, with the last
 * entry shown first. getView and getDropDownView both go through createView and differ only in the
 * platform layout passed in. Position ids equal positions.
 */
package com.fenvetro.gft.android.ui.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvetro.account.data.TimeInForce;
import com.fenvetro.gft.android.R;
import com.fenvetro.mobtr.api.MarshalList;

final class ExpirationAdapter extends BaseAdapter {

    final OrderEditor editor;
    private MarshalList expirationTimes = MarshalList.EMPTY_LIST;

    ExpirationAdapter(OrderEditor orderEditor) {
        editor = orderEditor;
    }

    /**
     * Inflates a row only when no convertView is given for reuse. The default TimeInForce is
     * labelled with the gtc string, and any other entry with its code.
     */
    private View createView(int position, View convertView, ViewGroup parent, int layoutResourceId) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(editor.getContext());
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }

        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        TimeInForce expirationTime = getTimeInForce(position);

        String expirationString = TimeInForce.DEFAULT.equals(expirationTime) ?
            editor.getContext().getString(R.string.gtc) : expirationTime.getCode();
        text.setText(expirationString);
        return convertView;
    }

    // the list is shown in reverse order
    private TimeInForce getTimeInForce(int position) {
        // Example: with 3 entries, position 0 maps to index 2 and position 2 to index 0. getItem
        // uses the same mapping, so the selected item matches the text shown.
        return (TimeInForce) expirationTimes.get(getCount() - position - 1);
    }

    /**
     * notifyDataSetChanged makes an attached spinner redraw with the new list.
     */
    public void setExpirationTimes(MarshalList times) {
        this.expirationTimes = times;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return expirationTimes.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public Object getItem(int position) {
        return getTimeInForce(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }
}
