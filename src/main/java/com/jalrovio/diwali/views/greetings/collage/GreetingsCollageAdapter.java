package com.jalrovio.diwali.views.greetings.collage;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.diwali.views.activity.DpGreetingSingleViewActivity;
import com.jalrovio.diwali.views.collage.GreetingsCollageFragment;
import com.jalrovio.drikastrolib.compat.DisplayDensity;
import com.jalrovio.drikastrolib.image.ShareImages;

/**
 * Greetings collage adapter
 * Manages the images in the grid for collage displayed
 * Passes the image details to DpGreetingSingleViewActivity when clicked
 */
public final class GreetingsCollageAdapter extends BaseAdapter {

    private Context context; // Requesting fragment context
    BaseActivity activity; // Hosting activity
    private GreetingsCollageFragment host; // Host fragment
    /**
     * Each entry references a string array for one grid item: index 0 is the caption and index 2
     * the image file name.
     */
    private TypedArray collageMap;
    /**
     * Holds the last tapped image, which the click handler also dims, so it can be read after the
     * detail screen opens.
     */
    public ImageView clickedImage;

    public GreetingsCollageAdapter(GreetingsCollageFragment fragment) {
        this.context = fragment.getContext();
        this.activity = (BaseActivity) fragment.getActivity();
        this.host = fragment;
        // The fragment must be attached and hosted by a BaseActivity, or the cast above fails. The
        // typed array is read once and kept for the adapter's lifetime.
        this.collageMap = activity.getResources().obtainTypedArray(R.array.greetings_collage_map);
    }

    // Returns the number of items in the Adapter
    @Override
    public final int getCount() {
        return collageMap.length();
    }

    // Gets the data item associated with a specific position in the dataset
    @Override
    public final Object getItem(int position) {

        return null;
    }

    // Gets the row id associated with the specified position in the list
    @Override
    public final long getItemId(int position) {
        return 0;
    }

    // Gets a View that displays the data at the specified position in the data set
    // Old view [convertView] is reused, if possible
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;

        // Inflate view, if not reusable
        if (currentView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentView = mInflater.inflate(R.layout.greetings_collage_item_layout, parent, false);
        }

        // Get views from layout
        final ImageView imageView = (ImageView) currentView.findViewById(R.id.imageview_greetings_container);
        TextView textView = (TextView) currentView.findViewById(R.id.textview_greetings);

        String densityBucket = DisplayDensity.getDensityBucket(context);

        // Get item details from resources
        int arrayId =  collageMap.getResourceId(position, -1);
        // If an entry is not a resource reference, getResourceId returns -1 and getStringArray
        // throws Resources.NotFoundException.
        final String[] stringArray = context.getResources().getStringArray(arrayId);

        // Defaults Diwali greetings
        String mImageUrl = "https://www.calendar-app.example/android/diwali/greetings/" + "images/diwali/" + "/preview/" + "/" + densityBucket + "/" + stringArray[2] + ".png";

        // Load images
        ShareImages.loadImage(activity, null, imageView, mImageUrl, R.mipmap.placeholder_greetings_collage);
        textView.setText(stringArray[0]);

        // Add image details to intent to send to DpGreetingSingleViewActivity
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alpha 150 of 255 marks the tapped image. setImageAlpha needs API 16, but this
                // check also skips API 16 itself.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) imageView.setImageAlpha(150);
                clickedImage = imageView;
                Intent intent = new Intent(activity, DpGreetingSingleViewActivity.class);
                // The whole item array is passed; the receiving activity reads it under this key.
                intent.putExtra("kDpGreetingsInfoTags", stringArray);
                activity.startActivity(intent);
            }});

        return currentView;
    }
}
