/*
 * RecyclerView adapter that shows already-stored images by URL, each with a cancel icon that
 * removes it. The URL list is held by reference from the caller, so removals here change the
 * caller's list too.
 */
package com.cyvario.skm.view.Adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.cyvario.skm.R;

import java.util.ArrayList;

public class SelectedImagesEditAdapter extends RecyclerView.Adapter<SelectedImagesEditAdapter.SelectedImagesViewHolder> {

    ArrayList<String> selectedImagesList;

    public SelectedImagesEditAdapter(ArrayList<String> selectedImagesList) {
        this.selectedImagesList = selectedImagesList;
    }

    @NonNull
    @Override
    public SelectedImagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_image, parent, false);
        return new SelectedImagesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedImagesViewHolder holder, @SuppressLint("RecyclerView") int position) {

        String imageUrl = selectedImagesList.get(position);

        // Picasso loads each URL asynchronously, scales it to 300 by 300 pixels and center-crops
        // it, so the image fills the square without stretching.
        Picasso.get().load(imageUrl)
                .resize(300,300)
                .centerCrop()
                .into(holder.selectedImage);


        holder.cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. The full notifyDataSetChanged
                // rebinds every row, so each cancel listener gets its shifted index. For example,
                // after removing index 0 of 2, the remaining image is rebound at 0.
                selectedImagesList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedImagesList.size();
    }

    public class SelectedImagesViewHolder extends RecyclerView.ViewHolder {

        ImageView selectedImage, cancel_img;

        public SelectedImagesViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedImage = itemView.findViewById(R.id.selectedImage);
            cancel_img = itemView.findViewById(R.id.cancel_img);
        }
    }

}
