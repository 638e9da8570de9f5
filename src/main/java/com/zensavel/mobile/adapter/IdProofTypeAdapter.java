/*
 * A spinner or list adapter that shows each ID proof type's category value as one text row and
 * uses the position as the item ID.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

import java.util.ArrayList;

public class IdProofTypeAdapter extends BaseAdapter {
	
	private final ArrayList<TTDIdProofType> idProofTypes;
	private final Context context ;
	LayoutInflater inflater;



	public IdProofTypeAdapter(Context context, ArrayList<TTDIdProofType> idProofTypes){
		this.context = context;
		this.idProofTypes = idProofTypes;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return idProofTypes.size();
	}

	@Override
	public TTDIdProofType getItem(int position) {
		return idProofTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// between positions. Inflating with a null parent means the row root's layout parameters
		// are not applied.
		View itemView = inflater.inflate(R.layout.row_ab_id_proof_ttd_spinner_adapter_item, null);
		ABCustomTextView name = itemView.findViewById(R.id.idProofName);
		name.setText(idProofTypes.get(position).getCategoryValue());
		return itemView;
	}
}
