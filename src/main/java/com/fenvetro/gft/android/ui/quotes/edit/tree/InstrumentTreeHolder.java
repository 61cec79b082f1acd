/*
 * Binds one row of the instrument tree, which is either a loading placeholder, a category node or
 * an instrument leaf. Loading rows show only the progress view. Category rows show an expand caret
 * and name, while instrument rows show symbol, description and a checkbox. The checkbox state
 * comes from the session's subscription data: instruments already in the working list are shown
 * checked and locked, and the rest reflect the staged set. InstrumentCheckListener reads this
 * holder's instrument and checkbox fields to write user changes back.
 */
package com.fenvetro.gft.android.ui.quotes.edit.tree;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.subscription.InstrumentSubscriptionManager;
import com.fenvetro.gft.android.ui.generic.ItemBinder;

public final class InstrumentTreeHolder extends ItemBinder {
  /**
   * Starts as Instrument.DEFAULT so the check listener never sees null before the first instrument
   * bind.
   */
  Instrument instrument = Instrument.DEFAULT;
  CheckBox checkBox;
  
  private View itemView;
  private View contentView;
  private View progressView;
  private TextView symbolView;
  private TextView descriptionView;
  private ImageView expandIcon;
  
  public InstrumentTreeHolder(Context context, View itemView) {
    super(context);
    this.itemView = itemView;
    this.contentView = itemView.findViewById(R.id.itemContent);
    this.progressView = itemView.findViewById(R.id.itemProgress);

    this.symbolView = (TextView) itemView.findViewById(R.id.instrumentSymbol);
    this.descriptionView = (TextView) itemView.findViewById(R.id.instrumentDescription);
    this.checkBox = (CheckBox) itemView.findViewById(R.id.instrumentcheckbox);
    this.checkBox.setOnCheckedChangeListener(new InstrumentCheckListener(this));
    
    this.expandIcon = (ImageView) itemView.findViewById(R.id.expandIndicator);
  }

  
  @Override
  public final void bind(Object item) {
    TreeListItem tree = (TreeListItem) item;
    boolean loading = tree.getType() == TreeItemType.LOADING;

    progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    contentView.setVisibility(loading ? View.GONE : View.VISIBLE);

    if (!loading) {
      boolean instrumentNode = TreeItemType.INSTRUMENT.equals(tree.getType());

      // create indent
      expandIcon.setImageDrawable(null);
      // Indent is 8 dp per depth level, plus 32 dp for leaves so they clear the caret column; e.g.
      // a leaf at depth 2 gets 48 dp, which becomes 96 px on a density-2.0 screen.
      int indent = tree.getDepth() * 8;
      if (instrumentNode) {
        indent += 32;
      }
      indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indent, getContext().getResources()
          .getDisplayMetrics());
      expandIcon.setPadding(indent, 0, 0, 0);

      descriptionView.setVisibility(instrumentNode? View.VISIBLE : View.GONE);
      checkBox.setVisibility(instrumentNode? View.VISIBLE : View.GONE);

      if (instrumentNode) {
        itemView.setBackgroundResource(android.R.color.transparent);
        // The field is set before setChecked below, because setChecked fires
        // InstrumentCheckListener, which acts on this field; otherwise the previously bound
        // instrument would be staged or unstaged.
        instrument = (Instrument)tree.getValue();
        symbolView.setText(instrument.getSymbol());
        descriptionView.setText(instrument.getDescription());
        
        InstrumentSubscriptionManager manager = getApp().getSessionData();
        if (manager.getWorkingList().contains(instrument)) {
          // Disabling comes before checking so the listener's isEnabled guard ignores this
          // programmatic check.
          checkBox.setEnabled(false);
          checkBox.setChecked(true);
        } else {
          checkBox.setEnabled(true);
          // The box is set to what the staged set already holds, so the listener's add/remove
          // changes nothing and sends no notification.
          checkBox.setChecked(manager.getStagedSet().contains(instrument));
        }
      } else {
        itemView.setBackgroundResource(R.color.ins_tree_cat_bg);
        TreeNode node = (TreeNode)tree.getValue();
        expandIcon.setImageResource(node.isExpanded()? R.drawable.caret_down:R.drawable.caret_right);
        symbolView.setText(node.getName());
      }
    }
  }
}
