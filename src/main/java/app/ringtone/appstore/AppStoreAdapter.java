/*
 * Shows RingtoneItem entries as rows, each with a name and a logo loaded from a URL. getView
 * reuses recycled rows through a ViewHolder stored in the row's tag, so each row view's layout is
 * inflated and its child views looked up only once instead of on every scroll.
 */
package app.ringtone.appstore;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.ringtones.model.RingtoneItem;
import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class AppStoreAdapter extends BaseAdapter
{
    /**
     * The constructor replaces this with the caller's list by reference, so adding to or removing
     * from that list changes what this adapter reports.
     */
    public ArrayList<RingtoneItem> items = new ArrayList<>();
    public Activity activity;

    public AppStoreAdapter(Activity activity, ArrayList<RingtoneItem> items){
        this.activity = activity;
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available; otherwise the holder in its tag
        // already points at that row's views.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.imglogo);
            holder.name = (TextView) convertView.findViewById(R.id.txtname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RingtoneItem ringtoneItem = items.get(position);

        holder.name.setText(ringtoneItem.movieName);
        // Selection is what lets a TextView with marquee ellipsizing scroll a long name.
        holder.name.setSelected(true);

        String logoUrl = items.get(position).songName;
        // Load the logo image with the launcher icon as placeholder
        Glide.with(activity).load(logoUrl).placeholder(R.mipmap.ic_launcher).into(holder.logo);

        return convertView;
    }

    public class ViewHolder {
        public TextView name;
        public ImageView logo;
    }

}
