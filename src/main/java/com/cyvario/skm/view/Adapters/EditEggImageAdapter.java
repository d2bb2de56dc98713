/*
 * Shows the stored images of an egg entry being edited, one ImageView per ListImages item. Glide
 * loads each row's image from a server path built from the base URL, a fixed folder, the imagePath
 * given to the constructor and the item's file name. A placeholder shows until the image arrives.
 */
package com.cyvario.skm.view.Adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvario.skm.R;
import com.cyvario.skm.view.Adapters.MortImage.ListImages;
import com.cyvario.skm.view.WebServices.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class EditEggImageAdapter extends RecyclerView.Adapter<EditEggImageAdapter.MyViewHolder> {
    List<ListImages> listImagesList;
    ArrayList<Bitmap> selectedImagesList;
    String imagePath;
    Activity context;

    /**
     * imagePath is shared by every row, so all images in one adapter come from the same server
     * folder.
     */
    public EditEggImageAdapter(List<ListImages> listImagesList, String imagePath,
                               Activity context) {

        this.listImagesList = listImagesList;
        this.imagePath = imagePath;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.egg_edit_image_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        ListImages data = listImagesList.get(position);

        // The placeholder drawable shows while Glide loads. The path is the base URL, then
        // "LayerApp/", then imagePath, "/" and the getBase64Images() value, so imagePath "egg"
        // with "a.jpg" ends in "LayerApp/egg/a.jpg".
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.preview_image);

        // The URL is the server's base URL setting, then imagePath, then "/", then the name. For example, imagePath
        // "egg" and name "a.jpg" end in ".../egg/a.jpg".
        Glide.with(context)
                .load(ApiClient.getBaseUrl() + "LayerApp/" + imagePath + "/" + listImagesList.get(position).getBase64Images())
                .apply(requestOptions)
                .into(holder.selectedImage);
    }

    @Override
    public int getItemCount() {
        return listImagesList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView selectedImage, cancel_img;

        public MyViewHolder(View view) {
            super(view);
            // Only this ImageView is looked up, because binding only loads the image into it.
            selectedImage = view.findViewById(R.id.selectedImage);

        }
    }
}
