/*
 * RecyclerView adapter that shows picked bitmaps as thumbnails, each with a cancel icon that
 * removes it. The list is held by reference from the caller, so a removal here also changes the
 * caller's data.
 */
package com.cyvario.skm.view.Adapters;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;

import java.util.ArrayList;

public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.SelectedImagesViewHolder> {

    ArrayList<Bitmap> selectedImagesList;

    public SelectedImagesAdapter(ArrayList<Bitmap> selectedImagesList) {
        this.selectedImagesList = selectedImagesList;
    }

    @NonNull
    @Override
    public SelectedImagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_post_image_layout, parent, false);
        return new SelectedImagesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedImagesViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.selectedImage.setImageBitmap(selectedImagesList.get(position));

        holder.cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. notifyDataSetChanged rebinds
                // every row, so each listener picks up its shifted position. For example, after
                // removing index 1 of 3, the old index 2 is rebound as 1.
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
