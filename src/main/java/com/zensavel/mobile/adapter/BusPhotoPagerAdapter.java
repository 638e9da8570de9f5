/*
 * Supplies a ViewPager with one page per BusInfoModel, each page inflating an image layout and
 * loading its picture with Picasso from the base URL joined to the model's image path. The pager
 * calls instantiateItem to add a page to its container and destroyItem to remove it. The inflated
 * root view itself is the key object, which isViewFromObject compares by identity. Each page
 * reports a width of 0.93 of the pager, so part of the next page stays visible.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zensavel.mobile.datamodel.BusInfoModel;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BusPhotoPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<BusInfoModel> busInfos;
    String imageBaseUrl;

    public BusPhotoPagerAdapter(Context context, ArrayList<BusInfoModel> imageArray, String baseUrl) {
        this.context = context;
        busInfos = imageArray;
        imageBaseUrl = baseUrl;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {

        return busInfos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key is the view returned by instantiateItem, so the layout's root must be a
        // RelativeLayout for this cast and the one in destroyItem to succeed.
        return view == ((RelativeLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.bus_photo_item_image, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageViewMain);

        // The URL is plain string joining: a base of "base/" and an image of "a.jpg" give
        // "base/a.jpg", so any separator must already be on one side.
        Picasso.get().load(imageBaseUrl +busInfos.get(position).getImage()).into(imageView);

        // The view was inflated with attachToRoot false, so it has to be added to the container
        // here before the pager gets it back.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public float getPageWidth(int position) {

        // The same fraction is used for every position: each page takes 93% of the pager width and
        // the remaining 7% shows the neighbouring page.
        return 0.93f;


    }
}
