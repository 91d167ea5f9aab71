/*
 * The adapter owns its selection state in an SDSelectManager built over the same list it displays.
 * Every select or clear goes through the overridden methods, which redraw all rows, so bindData
 * only has to ask the manager whether its position is selected.
 */
package com.raltedex.o2o.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;
import com.raltedex.o2o.model.PaymentTypeModel;

import java.util.List;

/**
 * Payment-type rows of the cashiers: name, the fee the type adds (hidden when 0) and the selected
 * mark. The cashier selects and clears through getSelectManager(), and the rows show each change.
 */
public class CashierPaymentTypeAdapter extends SDSimpleAdapter<PaymentTypeModel>
{
	/**
	 * The overrides call notifyDataSetChanged after the base update, so the selected mark follows
	 * every change without the caller redrawing.
	 */
	private final SDSelectManager<PaymentTypeModel> selectManager = new SDSelectManager<PaymentTypeModel>()
	{
		@Override
		public void setSelected(int position, boolean selected)
		{
			super.setSelected(position, selected);
			notifyDataSetChanged();
		}

		@Override
		public void clearSelected()
		{
			super.clearSelected();
			notifyDataSetChanged();
		}
	};

	public CashierPaymentTypeAdapter(List<PaymentTypeModel> listModel, Activity activity)
	{
		super(listModel, activity);
		// The manager is given the displayed list here, which ties selection positions to row
		// positions.
		selectManager.setItems(listModel);
	}

	@Override
	public SDSelectManager<PaymentTypeModel> getSelectManager()
	{
		return selectManager;
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_cashier_payment_type;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, PaymentTypeModel model)
	{
		TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_fee = get(R.id.tv_fee, convertView);
		ImageView iv_selected = get(R.id.iv_selected, convertView);

		SDViewBinder.setTextView(tv_name, model.getName());
		// A null fee, or one that parses to zero, hides the label: "0" and "0.00" hide it, while
		// "2.5" shows the fee text with the currency string.
		if (model.getFee_amount() == null || Double.parseDouble(model.getFee_amount()) == 0)
		{
			SDViewUtil.hide(tv_fee);
		} else
		{
			SDViewBinder.setTextView(tv_fee, "手续费" + getActivity().getString(R.string.str_rmb) + model.getFee_amount());
			SDViewUtil.show(tv_fee);
		}
		// INVISIBLE rather than GONE keeps the mark's space, so a row's layout stays the same
		// whether or not it is selected.
		iv_selected.setVisibility(getSelectManager().isSelected(position) ? View.VISIBLE : View.INVISIBLE);
	}
}
