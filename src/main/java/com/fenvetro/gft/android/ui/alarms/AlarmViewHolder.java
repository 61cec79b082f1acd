package com.fenvetro.gft.android.ui.alarms;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenvetro.account.data.PriceAlarmTO;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.quotedetails.PriceFormatter;
import com.fenvetro.gft.android.quotedetails.StyleProvider;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

/**
 * Holder class for an alarm list row
 */
public final class AlarmViewHolder extends ItemBinder {
    private TextView symbolText;
    private TextView notificationsText;
    ImageButton deleteButton;

    private String lessText;
    private String moreText;
    private String emailLabel;
    private String smsLabel;

    /**
     * The alarm bound to this row; the delete listener removes this one, and it changes on every
     * bind as rows are reused.
     */
    PriceAlarmTO alarm;

    private PriceFormatter priceField;

    public AlarmViewHolder(Context context, View row) {
        super(context);

        symbolText = (TextView) row.findViewById(R.id.symbolText);

        notificationsText = (TextView) row.findViewById(R.id.notificationsText);

        deleteButton = (ImageButton) row.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        row.setOnClickListener(new ToggleDeleteListener(this));

        TextView priceView = (TextView) row.findViewById(R.id.alarmPrice);
        StyleProvider styleProvider = new AlarmTextStyleProvider(this);
        // Condition prefixes end in a space so the price follows directly after the word.
        lessText = context.getResources().getString(R.string.alarm_condition_less) + " ";
        moreText = context.getResources().getString(R.string.alarm_condition_more) + " ";
        emailLabel = context.getResources().getString(R.string.alarm_email);
        smsLabel = context.getResources().getString(R.string.alarm_sms);
        priceField = new PriceFormatter(priceView, styleProvider, null, null);
    }

    @Override
    public final void bind(Object item) {
        PriceAlarmTO priceAlarmTO = (PriceAlarmTO) item;
        alarm = priceAlarmTO;

        symbolText.setText(priceAlarmTO.getInstrument().getSymbol());
        // With both flags set the text is "email, sms"; with email only it is just the email label;
        // with sms only it is just the sms label; with neither it is empty.
        StringBuilder sbNotificationText = new StringBuilder("");
        if (priceAlarmTO.isSendEmail())
            sbNotificationText.append(emailLabel + (priceAlarmTO.isSendSms() ? ", " : ""));
        if (priceAlarmTO.isSendSms())
            sbNotificationText.append(smsLabel);

        notificationsText.setText(sbNotificationText.toString());

        // The prefix wording follows isMoreOrEquals; the price is split by the instrument's
        // decimals.
        priceField.setPrefix(priceAlarmTO.isMoreOrEquals() ? moreText : lessText);
        priceField.setLongPrice(priceAlarmTO.getPriceL(), priceAlarmTO.getInstrument().getDecimals());
    }
}
