/*
 * Edits a stop leg that can carry an optional trailing distance. setupFields finds the trailing
 * line, preloads it from an existing order and attaches the check and text listeners, which unlock
 * and recompute the price. While trailing is checked the price stays recomputable, computePrice
 * uses the trailing value, and writeToRequest also sends the trailing amount.
 */
package com.fenvetro.gft.android.ui.order;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenvetro.account.data.OrderEditRequest;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.OrderType;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.filter.StepInputFilter;
import com.fenvetro.mobtr.api.Decimal;

public final class TrailingLegEditor extends LegEditor {
	private CheckBox trailingCheck;
	private View trailingLine;
	/**
	 * Package-visible so TrailingCheckListener can enable or disable it.
	 */
	EditText trailingEdit;

	public TrailingLegEditor(Context context, View legView, LegType legType, boolean checkable,
			OrderEditorState legModel) {
		super(context, legView, legType, checkable, legModel);
	}

	@Override
	protected final int getTypeLabelId() {
		return R.string.order_editor_type_stp;
	}

	private boolean isTrailingChecked() {
		return trailingCheck != null && trailingCheck.isChecked();
	}

	@Override
	protected final boolean isPriceEditable() {
		return super.isPriceEditable() || isTrailingChecked();
	}

	@Override
	protected final long computePrice() {
		// Without trailing, the distance is ((ask - bid) >> 4) + 1 for a checkable leg, e.g. a
		// difference of 48 gives 4; otherwise (1 >> 4) + 1 = 1.
		int spread;
		if (checkable)
			spread = order.getAsk() - order.getBid();
		else
			spread = 1;
		spread = (spread >> 4) + 1;

		// Checked trailing replaces the distance with the scaled typed value, or 0 if the text is
		// not an integer.
		if (isTrailingChecked()) {
			spread = 0;
			try {
				spread = scalePrice(Integer.parseInt(trailingEdit.getText()
						.toString()));
			} catch (NumberFormatException e) {
			}
		}
		if (direction)
			spread *= -1;
		// A sell leg subtracts. The base is the offset for a checkable leg, otherwise the bid when
		// selling or the ask when buying, and the distance is shifted left by 4, e.g. 4 becomes
		// 64.
		return (checkable ? offset : (direction ? order.getBid() : order
				.getAsk())) + (spread << 4);
	}

	@Override
	public final int writeToRequest(OrderEditRequest request) {
		int errorResId = super.writeToRequest(request);
		// A parent leg edited here is always sent as a stop order.
		if (legType == LegType.PARENT) {
			request.setParentType(OrderType.STOP);
		}
		// An unchecked contingent leg is not sent, nor is its trailing.
		if (isTrailingChecked() && (typeCheckBox == null || typeCheckBox.isChecked())) {
			try {
				int pips = Integer.parseInt(trailingEdit.getText().toString());
				// The stop leg of a PNC order has its own trailing; that of an OCO order is the
				// order's own.
				if (checkable)
					request.setContStopTrailingPipsFractional(Decimal.encode(pips));
				else
					request.setTrailingPips(pips);
			} catch (NumberFormatException e) {
				errorResId = R.string.order_editor_wrong_int_field;
			}
		}
		return errorResId;
	}

	@Override
	protected final void setupFields() {
		// These fields have no initializers, so values assigned here during the superclass
		// constructor are kept.
		setupControls();
		trailingLine = legView.findViewById(R.id.trailingLine);
		if (trailingLine == null) {
			priceField.setEnabled(true);
		} else {
			trailingCheck = (CheckBox) trailingLine
					.findViewById(R.id.trailingCheck);
			trailingEdit = (EditText) trailingLine
					.findViewById(R.id.trailingEdit);
			trailingEdit.setFilters(new InputFilter[] { new StepInputFilter(1,
					1000, 1) });
			Order order = legModel.getDetails();
			if (order != null) {
				// The fractional trailing is truncated to int, so 0.5 pips counts as none and
				// hides the line.
				boolean hasTrailingAmount = !Decimal.isZero(order.getTrailingPipsFractional());
				int trailingValue = (int) Decimal.toDouble(order.getTrailingPipsFractional());
				if (!(hasTrailingAmount && trailingValue > 0)) {
					trailingLine.setVisibility(View.GONE);
				} else {
					trailingLine.setVisibility(View.VISIBLE);
					trailingCheck.setChecked(true);
					// Trailing of an existing order is shown but cannot be turned off.
					trailingCheck.setEnabled(false);
					trailingEdit.setText("" + trailingValue);
					priceField.setEnabled(false);
				}
			} else {
				trailingLine.setVisibility(View.VISIBLE);
				priceField.setEnabled(true);
			}
			trailingCheck
					.setOnCheckedChangeListener(new TrailingCheckListener(this));
			trailingEdit.addTextChangedListener(new TrailingTextWatcher(this));
		}
	}
}
