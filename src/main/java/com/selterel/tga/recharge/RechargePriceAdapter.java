/*
 * Adapts a list of price entries to a RecyclerView where each row but the last shows a fixed
 * price, and the last row is always an editable custom amount field. createPriceViewHolder picks
 * the row layout by view type and wires up click, focus and text listeners. bindViewHolder fills
 * each row and restores its selected state. Selection is held in selectedPosition and
 * selectedView, which are shared by the click handler, the focus listener and binding. Each
 * selection change and each edit in the amount field reports a position and a formatted price
 * string to OnPriceSelectListener, so setListener should be called before setPriceList to have the
 * default first-row selection reported.
 */
package com.selterel.tga.recharge;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.recharge.PriceInfoEntity;
import com.selterel.tga.R;
import com.selterel.utils.log.Logger2;

import java.util.List;

public class RechargePriceAdapter extends RecyclerView.Adapter implements TextWatcher, View.OnClickListener {

    /**
     * Appended to the amount hint text, so an unset unit gives a hint of just "0 ".
     */
    private String unit = "";
    /**
     * -1 means nothing has been selected yet; the first bind of position 0 then selects that row.
     */
    private int selectedPosition = -1;
    /**
     * The view currently shown as selected; updateSelection unmarks it when a different view is
     * selected.
     */
    private View selectedView;

    /**
     * Point to the fields of the most recently created edit-row holder; updateSelection and
     * onTextChanged use these rather than a holder.
     */
    private EditText editText;
    private TextView hintView;
    private OnPriceSelectListener listener;
    private List<PriceInfoEntity> priceList;

    /**
     * For fixed rows the price is the formatted entry price; for the edit row it is the formatted
     * typed text, with "0" when the field is empty.
     */
    interface OnPriceSelectListener {
        void onPriceSelected(int position, String price);
    }

    public void setListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPriceList(List<PriceInfoEntity> priceList) {
        this.priceList = priceList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPriceViewHolder(parent, viewType);
    }

    /**
     * The default label falls through into case 0, so any unknown view type also gets a fixed
     * price row.
     */
    public PriceViewHolder createPriceViewHolder(ViewGroup parent, int viewType) {
        PriceViewHolder holder = null;

        switch (viewType) {
            default:
            case 0:
                View view = View.inflate(parent.getContext(), R.layout.item_recharge_price, null);
                holder = new PriceViewHolder(view, 0);
                holder.layoutView.setOnClickListener(this);
                break;
            case 1:
                view = View.inflate(parent.getContext(), R.layout.item_recharge_editprice, null);
                holder = new PriceViewHolder(view, 1);
                // Each new edit-row holder overwrites these fields, so the adapter always works
                // with the latest one.
                editText = holder.editText;
                hintView = holder.hintView;
                holder.editText.addTextChangedListener(this);
                holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Focusing the field selects the last index and reports the current text
                        // at once, so picking the field without typing still reports an amount
                        // ("0" when empty).
                        if (hasFocus) {
                            selectedPosition = getItemCount() - 1;
                            updateSelection((ViewGroup) v.getParent(), true);
                            selectedView = (ViewGroup) v.getParent();
                            notifyPriceSelected(editText.getText().toString().trim());
                        }
                    }
                });
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((PriceViewHolder) viewHolder, position);
    }

    public void bindViewHolder(PriceViewHolder holder, int position) {
        // Entries named "empty" that are not last render as blank, unclickable rows with a
        // transparent background.
        if (isEmptyItem(position) && !isLastItem(position)) {
            holder.layoutView.setOnClickListener(null);
            holder.layoutView.setBackgroundColor(0);
            holder.priceNameView.setText("");
            holder.priceRmbView.setText("");
        } else if (isLastItem(position)) {
            // The tag stores the row position, and the selected flag is set from selectedPosition.
            holder.itemView.setTag(position);
            boolean selected = selectedPosition == position;
            holder.itemView.setSelected(selected);

            // With a unit of "coins" the hint reads "0 coins"; onTextChanged overwrites it as the
            // user types.
            String hintText = "0 " + unit;
            holder.hintView.setText(hintText);

            // Focus follows selection, so rebinding a selected edit row gives the field focus
            // again.
            if (selected) {
                holder.itemView.requestFocus();
            } else {
                holder.itemView.clearFocus();
            }
        } else {
            holder.layoutView.setOnClickListener(this);
            holder.layoutView.setTag(position);
            holder.priceNameView.setText(priceList.get(position).priceName);
            // A price of 10.0 is formatted by RechargeFormatUtil and then placed into the
            // R.string.RMB format string.
            String priceStr = RechargeFormatUtil.formatDecimal(getPrice(position));
            String rmbStr = String.format(holder.priceNameView.getContext().getString(R.string.RMB), priceStr);
            holder.priceRmbView.setText(rmbStr);

            // The first bind with nothing selected picks row 0 and reports it; later binds set the
            // selected flag either way, because recycled views keep their old state.
            if (selectedPosition == -1 && position == 0) {
                //默认选中第一项
                selectedPosition = 0;
                holder.layoutView.setSelected(true);
                selectedView = holder.layoutView;
                if (listener != null) {
                    listener.onPriceSelected(selectedPosition, RechargeFormatUtil.formatDecimal(getPrice(position)));
                }
            } else if (selectedPosition == position) {
                holder.layoutView.setSelected(true);
            } else {
                holder.layoutView.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An unset list gives zero rows, so nothing is bound.
        return priceList != null ? priceList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the edit row, so the last priceList entry is never shown as
        // a fixed price: with 4 entries, rows 0 to 2 are fixed and row 3 is editable.
        return isLastItem(position) ? 1 : 0;
    }

    private boolean isLastItem(int position) {
        return position == getItemCount() - 1;
    }

    /**
     * Also true for out-of-range positions, because getPriceName returns "empty" there.
     */
    private boolean isEmptyItem(int position) {
        return "empty".equals(getPriceName(position));
    }

    /**
     * Returns 0 when there is no list or the position is past its end.
     */
    public double getPrice(int position) {
        if (priceList != null && priceList.size() > position) {
            return priceList.get(position).price;
        }
        return 0;
    }

    public String getPriceName(int position) {
        if (priceList != null && priceList.size() > position) {
            return priceList.get(position).priceName;
        }
        return "empty";
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int pos = (Integer) v.getTag();
            if (selectedPosition != pos) {
                selectedPosition = pos;
                updateSelection(v, false);
                selectedView = v;
                listener.onPriceSelected(pos, RechargeFormatUtil.formatDecimal(getPrice(pos)));
            }
        }
    }

    /**
     * For the edit row this focuses the field and makes the hint visible; for a fixed row it takes
     * focus away from the field. Callers assign selectedView only after this call, so here it
     * still holds the previous selection to unmark.
     */
    private void updateSelection(View v, boolean isEditTextView) {
        Logger2.log("updateSelection isEditTextView: " + isEditTextView);
        if (isEditTextView) {
            editText.requestFocus();
            if (hintView.getVisibility() == View.GONE || hintView.getVisibility() == View.INVISIBLE) {
                hintView.setVisibility(View.VISIBLE);
            }
        } else {
            editText.clearFocus();
        }
        v.setSelected(true);
        if (v != selectedView) {
            selectedView.setSelected(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Valid text sets the hint to the converted coin string plus unit, empty text sets it to
        // the unit alone, and other text leaves it unchanged. The text is reported in every case.
        String sText = s.toString().trim();
        if (RechargeFormatUtil.isValidCoinAmount(sText)) {
            String hintText = RechargeAmountUtil.parseToCoinString(sText) + " " + unit;
            hintView.setText(hintText);
        } else if (TextUtils.isEmpty(sText)) {
            String hintText = "" + unit;
            hintView.setText(hintText);
        }
        notifyPriceSelected(sText);
    }

    private void notifyPriceSelected(String sText) {
        // An empty amount is reported as "0" before formatting.
        if (TextUtils.isEmpty(sText)) {
            sText = "0";
        }
        listener.onPriceSelected(selectedPosition,
                RechargeFormatUtil.formatDecimalString(sText));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Fills only the fields for its type and leaves the others null. Its own itemView field hides
     * the inherited one and is set only for edit rows.
     */
    class PriceViewHolder extends RecyclerView.ViewHolder {

        View layoutView;
        View itemView;
        TextView priceNameView;
        TextView priceRmbView;

        public TextView hintView;
        EditText editText;

        public PriceViewHolder(View itemView, int type) {
            super(itemView);
            switch (type) {
                case 0:
                    priceNameView = (TextView) itemView.findViewById(R.id.item_textLB);
                    priceRmbView = (TextView) itemView.findViewById(R.id.item_textRMB);
                    layoutView = itemView.findViewById(R.id.llItemLayout);
                    break;
                case 1:
                    editText = (EditText)itemView.findViewById(R.id.item_edit_text);
                    hintView = (TextView)itemView.findViewById(R.id.TvHintLongBi);
                    this.itemView = itemView;
                    if (editText != null) {
                        // Makes the edit field's background transparent.
                        editText.setBackgroundColor(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
