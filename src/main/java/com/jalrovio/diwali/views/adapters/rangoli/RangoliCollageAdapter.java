/*
 * Supplies the cells of a rangoli preview grid for one rangoli group, chosen by the host
 * fragment's current view id. The constructor fills a table from each group's view id to its
 * folder, file base name, image count and toolbar title, and every method looks up the row for
 * host.getViewId() at the moment it runs. getCount reads the count from that row. getView builds
 * each cell's preview URL and caption from the row. Tapping a cell dims its image, records it in
 * clickedImage, and opens DpRangoliStepsViewActivity with the cell's name, folder, file name and
 * preview URL.
 */
package com.jalrovio.diwali.views.adapters.rangoli;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.diwali.views.adapters.CalendarBaseAdapter;
import com.jalrovio.diwali.views.activity.DpRangoliStepsViewActivity;
import com.jalrovio.diwali.views.rangoli.RangoliCollageFragment;
import com.jalrovio.drikastrolib.compat.DisplayDensity;
import com.jalrovio.drikastrolib.image.ShareImages;
import com.jalrovio.drikastrolib.text.LocaleFormatter;

/**
 * Adapter supplying the item views of a rangoli collage grid
 */
public final class RangoliCollageAdapter extends CalendarBaseAdapter {

    /**
     * The most recently tapped cell image, set in the click listener after its alpha has been
     * lowered.
     */
    public ImageView clickedImage;
    BaseActivity activity;
    private RangoliCollageFragment host;
    /**
     * Keyed by view id; each value holds four strings in a fixed order: folder, file base name,
     * image count and localized toolbar title.
     */
    private SparseArray<String[]> rangoliInfo;

    public RangoliCollageAdapter(RangoliCollageFragment host) {
        super(host);
        this.activity = (BaseActivity) host.getActivity();
        this.host = host;

        // Titles are read once here, so the table holds the strings for the locale in use when the
        // adapter is built.
        String anchor1 = context.getString(R.string.anchor_diwali_rangoli_toolbar_title);
        String anchor2 = context.getString(R.string.anchor_lakshmi_pada_rangoli_toolbar_title);
        String anchor3 = context.getString(R.string.anchor_hridaya_kamalam_rangoli_toolbar_title);
        String anchor4 = context.getString(R.string.anchor_ganesha_rangoli_toolbar_title);
        String anchor5 = context.getString(R.string.anchor_saraswati_rangoli_toolbar_title);
        String anchor6 = context.getString(R.string.anchor_tulasi_rangoli_toolbar_title);
        String anchor7 = context.getString(R.string.anchor_durga_rangoli_toolbar_title);
        String anchor8 = context.getString(R.string.anchor_simple_rangoli_toolbar_title);
        String anchor9 = context.getString(R.string.anchor_peacock_rangoli_toolbar_title);

        rangoliInfo = new SparseArray<>();
        // Per view id: folder, file base name, image count, toolbar title
        rangoliInfo.put(R.id.kViewDiwaliRangoli, new String[]{"diwali", "diwali", "27", anchor1});
        rangoliInfo.put(R.id.kViewLakshmiPadaRangoli, new String[]{"lakshmi-pada", "lakshmi_pada", "12", anchor2});
        rangoliInfo.put(R.id.kViewHridayaKamalaRangoli, new String[]{"hridaya-kamalam", "hridaya_kamalam", "5", anchor3});
        rangoliInfo.put(R.id.kViewGaneshaRangoli, new String[]{"ganesha", "ganesha", "16", anchor4});
        rangoliInfo.put(R.id.kViewSaraswatiRangoli, new String[]{"saraswati", "saraswati", "6", anchor5});
        rangoliInfo.put(R.id.kViewTulasiRangoli, new String[]{"tulasi", "tulasi", "10", anchor6});
        rangoliInfo.put(R.id.kViewDurgaRangoli, new String[]{"durga", "durga", "8", anchor7});
        rangoliInfo.put(R.id.kViewSimpleRangoli, new String[]{"simple", "simple", "16", anchor8});
        rangoliInfo.put(R.id.kViewPeacockRangoli, new String[]{"peacock", "peacock", "16", anchor9});
    }

    /**
     * The host's view id must be one of the nine keys put in the constructor, or get returns null
     * and the array access fails; the count is stored as text and parsed on each call, so the
     * Diwali group gives 27.
     */
    private int getRangoliCount() {
        int id = host.getViewId();
        return Integer.parseInt(rangoliInfo.get(id)[2]);
    }

    @Override
    public int getCount() {
        // Return 10 if count isn't set for given rangoli group
        if (getRangoliCount() == 0) return 10;
        else return getRangoliCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycles the passed view when there is one. A cell's image, caption and click target are
     * rebuilt on every call, so a recycled view never keeps the previous position's listener.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflate a new view only when there is none to recycle
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.rangoli_collage_item_layout, parent, false);
        }

        // Obtain hooks to various views
        final ImageView imageView = (ImageView) view.findViewById(R.id.imageview_rangoli_container);
        TextView textView = (TextView) view.findViewById(R.id.textview_rangoli);

        // Image metadata
        String densityBucket = DisplayDensity.getDensityBucket(context);
        String folder = rangoliInfo.get(this.host.getViewId())[0];
        String fileBase = rangoliInfo.get(this.host.getViewId())[1];
        // Positions start at zero, but file names and captions start at one, so position 0 becomes
        // "1", giving for example the file name diwali_rangoli_1.
        String number = String.valueOf(position + 1); //0 based indexing
        String fileName = fileBase + "_rangoli_" + number;
        // Preview images sit in a preview subfolder above the density bucket, for example
        // …/rangoli/images/diwali/preview/<bucket>/diwali_rangoli_1.jpg.
        String url = "https://media.almanac-app.example/android/diwali/rangoli/images/" + folder + "/preview/" + densityBucket + "/" + fileName + ".jpg";

        // Load image
        ShareImages.loadImage(activity, null, imageView, url, R.mipmap.icon_rangoli_placeholder_collage);

        // Set title below each rangoli image
        String captionPrefix = context.getString(R.string.rangoli_collage_caption_prefix);
        // The same localized numeral goes into both the caption and the name handed to the steps
        // screen.
        String localizedNumber = LocaleFormatter.toLocalNumerals(number);
        textView.setText(captionPrefix + " " + localizedNumber);

        // Create attributes to hand-over
        String DPRangoliName = rangoliInfo.get(this.host.getViewId())[3] + " " + localizedNumber;

        // Package attributes
        final String[] info = new String[]{DPRangoliName, folder, fileName, url};

        // Set event-handling to open corresponding rangoli activity
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Isolate only clicked image to alter opacity
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // Alpha runs from 0 to 255, so 150 leaves the tapped image partly transparent;
                    // this only happens on API levels above JELLY_BEAN.
                    imageView.setImageAlpha(150);
                }
                clickedImage = imageView;

                Intent intent = new Intent(activity, DpRangoliStepsViewActivity.class);
                // The steps screen uses info[0] as its toolbar title and info[1] as the folder. It
                // appends _p1 to _p4 to info[2] to name the four step images and passes info[3],
                // this preview URL, to the loader with the fourth step.
                intent.putExtra("kDpRangoliInfoTags", info);
                activity.startActivity(intent);
            }
        });

        return view;
    }
}
