package app.ringtone.appstore;

import a.b.k.k;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.a.b_2;
import b.b.a.h;
import b.b.a.i;
import b.b.a.m.w.c.l;
import b.b.a.m.w.c.q;
import b.b.a.q.h.e;
import b.b.a.s.j;

import java.util.ArrayList;

import app.ringtones.model.RingtoneItem;
import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

/**
 * List adapter for the app-store screen. It shows each RingtoneItem's movieName as text and loads
 * an image from its songName into the logo view.
 */
public class AppStoreAdapter extends BaseAdapter
{
    public ArrayList<RingtoneItem> items = new ArrayList<>();
    public Activity activity;

    public AppStoreAdapter(Activity activity, ArrayList<RingtoneItem> items){
        this.activity = activity;
        this.items = items;
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        SparseBooleanArray mSelectedPositions = new SparseBooleanArray(items.size());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change whenever the list changes.
        return position;
    }

    /**
     * Inflates a row only when there is no view to recycle. The row's views are cached in its tag,
     * so a recycled row skips the findViewById lookups.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.imglogo);
            holder.name = (TextView) convertView.findViewById(R.id.txtname);
            // The holder set here is read back by the else branch, so every row this adapter
            // creates must carry a ViewHolder tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RingtoneItem ringtoneItem = items.get(position);

        holder.name.setText(ringtoneItem.movieName);
        // Marks the TextView as selected. A TextView set to marquee ellipsizing only scrolls while
        // it is selected.
        holder.name.setSelected(true);

        // Load the logo image with the launcher icon as placeholder, transformed to fit the view's scale type
        k.i.n(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        i requestManager = b_2.b(activity).g.c(activity);
        // The item's songName is what gets loaded into the logo, not movieName.
        String logoUrl = items.get(position).songName;
        h request = new h(requestManager.b_4, requestManager, Drawable.class, requestManager.c);
        request.G = logoUrl;
        request.J = true;
        h placeholderRequest = (h) request.i(R.mipmap.ic_launcher);
        ImageView logo = holder.logo;
        j.a();
        // Fails with this message if the row layout has no imglogo view.
        k.i.n(logo, "Argument must not be null");
        b.b.a.q.a_2 options = placeholderRequest;
        // The request's options are swapped for scale-type ones only if bit 2048 of b_4 is clear,
        // o is true and the view reports a scale type. Otherwise the options pass through
        // unchanged.
        if (!b.b.a.q.a_2.f(placeholderRequest.b_4, 2048) && placeholderRequest.o && logo.getScaleType() != null) {
            switch (logo.getScaleType()) {
                case CENTER_CROP:
                    options = placeholderRequest.b_5().g(l.c, new b.b.a.m.w.c.i());
                    break;
                case CENTER_INSIDE:
                    options = placeholderRequest.b_5().g(l.b_4, new b.b.a.m.w.c.j());
                    options.z = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = placeholderRequest.b_5().g(l.a, new q());
                    options.z = true;
                    break;
                // FIT_XY reuses the CENTER_INSIDE pairing.
                case FIT_XY:
                    options = placeholderRequest.b_5().g(l.b_4, new b.b.a.m.w.c.j());
                    options.z = true;
                    break;
                // CENTER, MATRIX and any other scale type keep the request's options.
                default:
                    break;
            }
        }
        Class<?> transcodeClass = placeholderRequest.D;
        e target;
        // A Bitmap result gets one kind of target and any Drawable subtype another. Any other
        // result class throws before the load starts.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new b.b.a.q.h.b_2(logo);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new b.b.a.q.h.d(logo);
        }
        placeholderRequest.t(target, null, options, b.b.a.s.e.a);

        return convertView;
    }

    public class ViewHolder {
        public TextView name;
        public ImageView logo;
    }

}
