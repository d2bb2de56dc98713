/*
 * Lists image entries as circular thumbnails and, on a tap, passes the row's position, the shared
 * imagePath and the entry's value to the hosting screen's viewFullImage. Each thumbnail URL is
 * built in onBindViewHolder from the server base, "LayerApp/", imagePath and that same value. The
 * Activity passed in must be a ViewDailyEntryActivity, because the click handler casts to it; any
 * other Activity fails on the first tap.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.MortImage.ListImages;
import com.cyvario.skm.view.DailyEntry.ViewDailyEntryActivity;
import com.cyvario.skm.view.WebServices.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ViewDailyEntryImageAdapter extends RecyclerView.Adapter<ViewDailyEntryImageAdapter.MyViewHolder>{

    List<ListImages> listImagesList;
    String imagePath;
    Activity context;
    /**
     * Stores the caller's list reference, so the row count and binds follow changes the caller
     * makes to it.
     */
    public ViewDailyEntryImageAdapter(List<ListImages> imageArray, String imagePath, Activity context) {
        this.listImagesList = imageArray;
        this.imagePath = imagePath;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewDailyEntryImageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's size attributes apply.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_multiple_images_reccyler,parent,false);

        return new ViewDailyEntryImageAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewDailyEntryImageAdapter.MyViewHolder holder, int position) {

        final ListImages listImages = listImagesList.get(position);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.preview_image);

        // The URL is the server's base URL setting, then imagePath, then the item's value as the last segment:
        // imagePath "p" and value "v" give ".../LayerApp/p/v". The placeholder shows until the
        // load finishes.
        Glide.with(context)
                .load(ApiClient.getBaseUrl() + "LayerApp/"+imagePath+"/"+
                        listImagesList.get(position).getBase64Images())

                .apply(requestOptions)
                .into(holder.viewMortalityImages);
    }

    @Override
    public int getItemCount() {
        return listImagesList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{


        CircleImageView viewMortalityImages;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
           // The listener is set once per holder and reads its position at click time, so a
           // recycled row reports the entry it now shows.
           viewMortalityImages = itemView.findViewById(R.id.view_recycler_view_image);
            viewMortalityImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String data = listImagesList.get(getAdapterPosition()).getBase64Images();
                    ((ViewDailyEntryActivity)context).viewFullImage(getAdapterPosition(), imagePath,data);
                }
            });
        }

    }
}
