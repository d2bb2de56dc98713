/*
 * Shows image entries as circular thumbnails in a list and passes a tapped one to the hosting
 * screen for a full view. Glide loads each thumbnail from a URL made of the server base,
 * "LayerApp/", the shared imagePath and the entry's value, showing a preview drawable until it
 * finishes. A click hands over the same imagePath and value, plus the row's position. The Activity
 * given to the constructor must be a ViewMortalityActivity, since the click handler casts to it.
 */
package com.cyvario.skm.view.Adapters.MortImage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Mortality.ViewMortalityActivity;
import com.cyvario.skm.view.WebServices.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.MyViewHolder>{

    //-- Variable ---
    List<ListImages> listImagesList;
    /**
     * Folder segment shared by every entry; it sits between "LayerApp/" and the entry's value in
     * each URL.
     */
    String imagePath;
    Activity context;

    /**
     * Keeps the caller's list itself, not a copy, so the count and each bind read whatever that
     * list holds at the time.
     */
    public ImageViewAdapter(List<ListImages> imageArray, String imagePath, Activity context) {
        this.listImagesList = imageArray;
        this.imagePath = imagePath;
        this.context = context;
    }

    //-- Inflates the layout of one image item
    @NonNull
    @Override
    public ImageViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_multiple_images_reccyler,parent,false);

        return new ImageViewAdapter.MyViewHolder(view);

    }

    //-- Loads the image of the item from the server
    @Override
    public void onBindViewHolder(@NonNull ImageViewAdapter.MyViewHolder holder, int position) {

        final ListImages listImages = listImagesList.get(position);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.preview_image);

        // The URL joins the server's base, imagePath and the item's value: imagePath "p" and value
        // "v" give ".../LayerApp/p/v".
        Glide.with(context)
                .load(ApiClient.getBaseUrl()+"LayerApp/"+imagePath+"/"+
                        listImagesList.get(position).getBase64Images())

                .apply(requestOptions)
                .into(holder.viewMortalityImages);

    }

    @Override
    public int getItemCount() {
        return listImagesList.size();
    }
    //-- MyViewHolder holds the image view of one item and opens the full image on click
    public class MyViewHolder extends RecyclerView.ViewHolder{
        CircleImageView viewMortalityImages;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            viewMortalityImages = itemView.findViewById(R.id.view_recycler_view_image);
            viewMortalityImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a tap follows the row's current place
                    // in the list, not where it was first bound.
                    String data = listImagesList.get(getAdapterPosition()).getBase64Images();
                    ((ViewMortalityActivity)context).viewFullImage(getAdapterPosition(), imagePath,data);
                }
            });
        }

    }
}
