/*
 * Binds a list of AudioModel entries to list rows, each showing the name and a formatted date.
 * Taps on a row's more button are passed to the delegate with that row's position. Rows are reused
 * through a ViewHolder kept in each view's tag. The list is held by reference, so getCount and
 * getView always read its current contents.
 */
package com.elsato.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elsato.dao.AudioModel;
import com.elsato.inteface.HistoryItemDelegate;
import com.elsato.videotomp3.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<AudioModel> audioModelList;
    private HistoryItemDelegate delegate;
    private SimpleDateFormat simpleDateFormat;


    public HistoryAdapter(Context context, List<AudioModel> audioModelList, HistoryItemDelegate delegate) {
        this.context = context;
        this.audioModelList = audioModelList;
        this.delegate = delegate;

        // Uses the full English month name, a two-digit day, then " , " and a four-digit year,
        // whatever the device locale.
        simpleDateFormat = new SimpleDateFormat("MMMM dd , yyyy", Locale.ENGLISH);
    }

    @Override
    public int getCount() {
        return audioModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return audioModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items move.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are inflated and their views looked up only when no recycled view is given.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_history_listview, null);
            viewHolder.audioName = convertView.findViewById(R.id.item_history_audio_Name);
            viewHolder.audioTime = convertView.findViewById(R.id.item_history_audio_Time);
            viewHolder.moreBtn = convertView.findViewById(R.id.item_history_audio_moreBtn);
            convertView.setTag(viewHolder);
        }

        // Handles new and recycled rows alike, since both carry the holder in their tag.
        viewHolder = (ViewHolder) convertView.getTag();
        AudioModel audioModel = audioModelList.get(position);
        viewHolder.audioName.setText(audioModel.getAudioName());
        // The audio time is read as milliseconds since the epoch, because it is passed to
        // Date(long).
        viewHolder.audioTime.setText(simpleDateFormat.format(new Date(audioModel.getAudioTime())));
        // A recycled button is rebound to a new row, so its current position is stored here and
        // read back when it is clicked.
        viewHolder.moreBtn.setTag(position);
        //更多
        viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds an autoboxed Integer, which this cast unboxes.
                int position = (int) v.getTag();
                delegate.ClickItemMoreMenu(position);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView audioName;
        TextView audioTime;
        ImageButton moreBtn;
    }

}
