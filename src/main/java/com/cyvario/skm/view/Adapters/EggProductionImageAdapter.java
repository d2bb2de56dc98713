/*
 * Shows bitmaps the user picked for an egg production entry, each with a cancel icon that removes
 * it. The adapter works directly on the list passed to its constructor, so a removal also changes
 * the caller's list.
 */
package com.cyvario.skm.view.Adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvario.skm.R;

import java.util.ArrayList;

public class EggProductionImageAdapter extends RecyclerView.Adapter<EggProductionImageAdapter.SelectedImagesViewHolder> {
    ArrayList<Bitmap> selectedImagesList;

    public EggProductionImageAdapter(ArrayList<Bitmap> selectedImagesList) {
        this.selectedImagesList = selectedImagesList;
    }

    @Override
    public SelectedImagesViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_image, parent, false);

        return new SelectedImagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectedImagesViewHolder holder, final int position) {
        holder.selectedImage.setImageBitmap(selectedImagesList.get(position));

        holder.cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is removed from that shared list, and notifyDataSetChanged redraws
                // every row. With three images, removing index 1 leaves two rows, and the last
                // image moves to index 1.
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

        public SelectedImagesViewHolder(View view) {
            super(view);
            selectedImage = view.findViewById(R.id.selectedImage);
            cancel_img = view.findViewById(R.id.cancel_img);

        }
    }
}
