/*
 * Shows a list of bus photos in a RecyclerView. Each image is loaded with Picasso from the base
 * URL joined with the item's image path, and taps are reported to an optional ItemClickListener.
 * The list and base URL are fixed at construction. The listener can be set at any time, because it
 * is read when a tap happens rather than when a row is bound.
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

public class BusPhotoAdapter extends RecyclerView.Adapter<BusPhotoAdapter.BusPhotoHolder> {
    Context context;
    ArrayList<BusInfoModel> photos;
    String baseUrl;
    private ItemClickListener listener;

    public BusPhotoAdapter(Context context, ArrayList<BusInfoModel> photos,String baseUrl){
        this.context = context;
        this.photos = photos;
        this.baseUrl = baseUrl;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BusPhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_bus_photo_list,parent,false);
        return new BusPhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BusPhotoHolder holder, int position) {
        // Marking the holder as not recyclable stops RecyclerView from reusing it for another
        // position while this image load and click handler are attached to it.
        holder.setIsRecyclable(false);
        // The URL is plain concatenation with no separator added: a base of "img/" and an image of
        // "a.jpg" give "img/a.jpg".
        Picasso.get()
                .load(baseUrl+photos.get(position).getImage())
                .placeholder(R.drawable.offer_img_placeholder)
                .into(holder.photoImage);

        holder.photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // The tag "busPhotos" lets a shared listener tell these taps apart from clicks
                    // that come from other adapters.
                    listener.onItemClick2(v,position,"busPhotos");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }


    public class BusPhotoHolder extends RecyclerView.ViewHolder {
        ImageView photoImage;

        public BusPhotoHolder(View itemView) {
            super(itemView);

            photoImage = itemView.findViewById(R.id.imageView);
        }
    }
}
