/*
 * Shows bus photos in a RecyclerView, one row per BusInfoModel, each loaded with Picasso from the
 * base URL joined to the model's image path. An optional ItemClickListener, set through
 * setListener at any time, is told of taps on a photo with the row position and the fixed tag
 * "busPhotos". The adapter keeps the list it was given and reads it on every count and bind.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.hireBus.ItemClickListener;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BusPhotosAdapter extends RecyclerView.Adapter<BusPhotosAdapter.PhotoViewHolder> {
    Context context;
    ArrayList<BusInfoModel> items;
    /**
     * Stays null until setListener is called; taps are ignored while it is null.
     */
    private ItemClickListener listener;

    String imageBaseUrl;


    public BusPhotosAdapter(Context pContext, ArrayList<BusInfoModel> pImageList,String baseUrl) {
        context = pContext;
        items = pImageList;
        imageBaseUrl = baseUrl;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_photo_list_item, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {

        // As in the pager, the base and the image path are joined as plain strings, so "base/"
        // plus "a.jpg" loads "base/a.jpg".
        Picasso.get().load(imageBaseUrl +items.get(position).getImage()).into(holder.imageView);

        // Each bind replaces the click listener on the recycled image view, so a tap reports the
        // position of the latest bind rather than one the holder showed earlier.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not at bind time, so a listener set
                // after the rows were bound still receives taps.
                if (listener != null) {
                    listener.onItemClick2(v, position,"busPhotos");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // Get the View component for this row
            // and assign it to variable

        }
    }
}
