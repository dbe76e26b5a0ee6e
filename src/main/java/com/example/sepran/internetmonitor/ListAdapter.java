/*
 * Feeds a ListView with one row per Data record. Each row shows the date plus mobile and Wi-Fi
 * upload, download and total amounts. getView inflates R.layout.daily_row, binds its TextViews
 * through a ViewHolder, and turns each byte count into a number and unit with Fungsi.getFileSize.
 */
package com.example.sepran.internetmonitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {
    /**
     * Static field: constructing a new adapter replaces the list that every existing ListAdapter
     * instance reads.
     */
    private static ArrayList<Data> searchArrayList;

    private LayoutInflater mInflater;

    public ListAdapter(Context context, ArrayList<Data> results) {
        searchArrayList = results;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return searchArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Fungsi fn = new Fungsi();

        if (convertView != null)
            convertView.destroyDrawingCache();

        // a fresh row is inflated every time
        ViewHolder holder = new ViewHolder();
        // convertView is never reused, so the holder set as its tag is not read back here. Passing
        // null as parent means the row root's layout params are not resolved against the ListView.
        convertView = mInflater.inflate(R.layout.daily_row, null);
        holder.txtTanggal = (TextView) convertView.findViewById(R.id.txtTanggal);
        holder.txtMobileDownload = (TextView) convertView.findViewById(R.id.txtMobileDownload);
        holder.txtMobileUpload = (TextView) convertView.findViewById(R.id.txtMobileUpload);
        holder.txtWifiDownload = (TextView) convertView.findViewById(R.id.txtWifiDownload);
        holder.txtWifiUpload = (TextView) convertView.findViewById(R.id.txtWifiUpload);
        holder.txtMobileTotal = (TextView) convertView.findViewById(R.id.txtMobileTotal);
        holder.txtWifiTotal = (TextView) convertView.findViewById(R.id.txtWifiTotal);

        convertView.setTag(holder);

        holder.txtTanggal.setText(searchArrayList.get(position).tgl);
        Filesize fzMobileUpload = fn.getFileSize(searchArrayList.get(position).mobileUpload);
        // getFileSize picks the unit by size. For example, 500 bytes shows "0.5 KB", and 2,000,000
        // bytes (1953 KB, about 1.907 MB) shows "1.9 MB".
        holder.txtMobileUpload.setText(fzMobileUpload.size+" "+fzMobileUpload.satuan);

        Filesize fzMobileDownload = fn.getFileSize(searchArrayList.get(position).mobileDownload);
        holder.txtMobileDownload.setText(fzMobileDownload.size+" "+fzMobileDownload.satuan);

        Filesize fzWifiUpload = fn.getFileSize(searchArrayList.get(position).wifiUpload);
        holder.txtWifiUpload.setText(fzWifiUpload.size+" "+fzWifiUpload.satuan);

        Filesize fzWifiDownload = fn.getFileSize(searchArrayList.get(position).wifiDownload);
        holder.txtWifiDownload.setText(fzWifiDownload.size+" "+fzWifiDownload.satuan);

        // Totals are recomputed as download plus upload instead of being read from mobileTotal and
        // wifiTotal. They stay right even for records whose total fields were left at 0.
        Filesize fzTotalM = fn.getFileSize(searchArrayList.get(position).mobileDownload+searchArrayList.get(position).mobileUpload);
        holder.txtMobileTotal.setText(fzTotalM.size+" "+fzTotalM.satuan);

        Filesize fzTotalW = fn.getFileSize(searchArrayList.get(position).wifiDownload+searchArrayList.get(position).wifiUpload);
        holder.txtWifiTotal.setText(fzTotalW.size+" "+fzTotalW.satuan);

        return convertView;
    }

    /**
     * Groups the row's TextViews; each field matches an id in daily_row.
     */
    static class ViewHolder {
        TextView txtTanggal;
        TextView txtMobileDownload;
        TextView txtMobileUpload;
        TextView txtWifiDownload;
        TextView txtWifiUpload;
        TextView txtMobileTotal;
        TextView txtWifiTotal;
    }
}
