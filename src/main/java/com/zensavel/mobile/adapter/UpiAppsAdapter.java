/*
 * Lists UPI payment apps and shows a row only when its model's name matches one of six known apps,
 * ignoring case, with a bundled icon loaded through Picasso. During binding the name is stored as
 * the icon's tag. A tap on the row reads that tag back and passes it with the position to the
 * optional ItemClickListener. Rows with a null model, a null or empty name, or an unknown name
 * stay hidden.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.datamodel.UpiAvailableListModel;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UpiAppsAdapter extends RecyclerView.Adapter<UpiAppsAdapter.UpiAppViewHolder> {
    Context context;
    ArrayList<UpiAvailableListModel> apps;
    /**
     * Stays null until setListener is called; taps are ignored while it is null.
     */
    private ItemClickListener listener;


    public UpiAppsAdapter(Context pContext, ArrayList<UpiAvailableListModel> pImageList) {
        context = pContext;
        apps = pImageList;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public UpiAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upi_apps_list_item, parent, false);
        return new UpiAppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull UpiAppViewHolder holder, int position) {

        // Any exception thrown while binding is printed and swallowed, and the click listener
        // below is still attached.
        try {
            // Rows with a null or empty name are hidden and carry no tag, so a reused holder does
            // not keep the state of the row it showed before.
            holder.appIcon.setTag(null);
            // Every row starts hidden, and only a recognised name makes it visible again.
            holder.mainLayout.setVisibility(View.GONE);
            if (apps.get(position) != null && apps.get(position)
                    .getAppName() != null) {
                if (!TextUtils.isEmpty(apps.get(position)
                        .getAppName())) {
                    // These two layouts change only for a non-empty name; for other rows they keep
                    // the state of the last bind, but the whole row is hidden anyway.
                    holder.enterUpiLayout.setVisibility(View.GONE);
                    holder.upiLayout.setVisibility(View.VISIBLE);
                    String upiAppName = apps.get(position)
                            .getAppName();
                    holder.appNameText.setText(upiAppName);
                    // The tag is set before the name is matched, so an unknown name is still
                    // tagged even though its row stays hidden.
                    holder.appIcon.setTag(upiAppName);
                    // Matching ignores case, so "gpay" and "GPAY" also pick this icon.
                    if (upiAppName.equalsIgnoreCase(
                            "GPay")) {
                        Picasso.get()
                                .load(R.drawable.ic_gpay_new)
                                .into(holder.appIcon);
                        holder.mainLayout.setVisibility(View.VISIBLE);
                    } else if (upiAppName.equalsIgnoreCase(
                            "PhonePe")) {
                        Picasso.get()
                                .load(R.drawable.ic_phonepe_big)
                                .into(holder.appIcon);
                        holder.mainLayout.setVisibility(View.VISIBLE);
                    } else if (upiAppName.equalsIgnoreCase(
                            "amazon")) {

                        Picasso.get()
                                .load(R.drawable.ic_amazon_original)
                                .into(holder.appIcon);
                        holder.mainLayout.setVisibility(View.VISIBLE);
                    } else if (upiAppName.equalsIgnoreCase(
                            "CRED")) {
                        Picasso.get()
                                .load(R.drawable.ic_cred_new)
                                .into(holder.appIcon);
                        holder.mainLayout.setVisibility(View.VISIBLE);
                    } else if (upiAppName.equalsIgnoreCase(
                            "BHIM")) {
                        // BHIM rows use the general UPI icon rather than an app-specific one.
                        Picasso.get()
                                .load(R.drawable.ic_upi)
                                .into(holder.appIcon);
                        holder.mainLayout.setVisibility(View.VISIBLE);
                    } else if (upiAppName.equalsIgnoreCase(
                            "Paytm")) {
                        Picasso.get()
                                .load(R.drawable.ic_paytm_big)
                                .into(holder.appIcon);
                        holder.mainLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Names outside the six known apps leave the row hidden.
                        holder.mainLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tag is read when the tap happens; a null tag reaches the listener as the text
        // "null", since String.valueOf turns null into that string.
        holder.upiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String upi = String.valueOf(holder.appIcon.getTag());
                    // position is the value captured at bind time, and each bind replaces this
                    // listener.
                    listener.onItemClick2(v, position, upi);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class UpiAppViewHolder extends RecyclerView.ViewHolder {

        ImageView appIcon;
        ABCustomTextView appNameText;
        RelativeLayout mainLayout;
        LinearLayout enterUpiLayout, upiLayout;

        /**
         * Looks up the row's views once when the holder is created; the tag on appIcon is what
         * carries the app name from bind to click.
         */
        public UpiAppViewHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.imageView);
            appNameText = (ABCustomTextView) itemView.findViewById(
                    R.id.appNameTextView);
            mainLayout = (RelativeLayout) itemView.findViewById(
                    R.id.upiMainLayout);
            enterUpiLayout = (LinearLayout) itemView.findViewById(R.id.enterUPILAyout);
            upiLayout = (LinearLayout) itemView.findViewById(R.id.uPILayout);

            // Get the View component for this row
            // and assign it to variable

        }
    }
}
