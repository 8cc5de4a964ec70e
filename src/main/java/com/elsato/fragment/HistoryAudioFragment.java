/*
 * Shows the audio rows saved in the xUtils database and lets the user play, share, edit or delete
 * each file. loadAudioData refills audioModelList, the list the adapter also holds. The adapter
 * reports a row's more button through ClickItemMoreMenu, which opens MoreSheet, and the sheet
 * calls back into the Click methods. Each file is found as SDCARD_PATH plus the row's stored name.
 * A single MediaPlayer field handles playback, and the playing row's icon spins until the player
 * stops.
 */
package com.elsato.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elsato.adapter.HistoryAdapter;
import com.elsato.dao.AudioModel;
import com.elsato.dao.XUtilsTools;
import com.elsato.inteface.HistoryItemDelegate;
import com.elsato.inteface.HistoryMoreMenuDelegate;
import com.elsato.tools.MoreSheet;
import com.elsato.videotomp3.MP3EditorActivity;
import com.elsato.videotomp3.R;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Lists saved AudioModel rows. The more-sheet actions (play, share, edit, delete) all act on the
 * row at clickItemPosition.
 */
public class HistoryAudioFragment extends Fragment implements HistoryItemDelegate, HistoryMoreMenuDelegate ,MediaPlayer.OnCompletionListener{

    /**
     * The adapter holds this same list from onCreateView, so it is refilled in place; assigning a
     * new list would leave the adapter showing the old rows.
     */
    private List<AudioModel>  audioModelList =new ArrayList<>();
    private HistoryAdapter historyAdapter;
    private ListView  listView;
    /**
     * Starts at 0 and keeps the last row whose menu was opened; it also marks which row's icon may
     * be spinning.
     */
    private int   clickItemPosition;
    private MediaPlayer mediaPlayer;
    private View rootView;

    private static String SDCARD_PATH= Environment.getExternalStorageDirectory().getAbsolutePath();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_history, null);
        listView=view.findViewById(R.id.history_listview);
        historyAdapter= new HistoryAdapter(getActivity(),audioModelList,this);
        listView.setAdapter(historyAdapter);

        rootView=view;



        return view;
    }


    /**
     * Needs historyAdapter from onCreateView. If the query throws, the old rows stay because clear
     * runs only after findAll returns. The empty-list toast shows whenever the list ends up empty.
     */
    public void loadAudioData(){
        try {
            DbManager db = x.getDb(XUtilsTools.daoConfig);
            List<AudioModel> dbList=db.findAll(AudioModel.class);
            audioModelList.clear();
            for (int i = 0; i <dbList.size() ; i++) {
                audioModelList.add(dbList.get(i));
            }
            historyAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(audioModelList.size()<=0){
            Toast.makeText(getActivity(),getResources().getString(R.string.no_mp3_tip),Toast.LENGTH_LONG).show();
        }

    }


    public  void onReload(){
        loadAudioData();
    }




    @Override
    public void ClickItemMoreMenu(int position) {
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }

        // Runs before clickItemPosition is replaced, so the spin is cleared on the row that was
        // last played.
        refreshListViewAtPosition(listView,clickItemPosition,false);

        AudioModel audioModel =audioModelList.get(position);
        MoreSheet.showSheet(getActivity(),rootView,audioModel.getAudioName(),this);
        // Assigned after the sheet is shown, which still works because the sheet's actions only
        // fire on a later tap.
        clickItemPosition=position;
    }

    @Override
    public void ClickPlay() {

        AudioModel audioModel= audioModelList.get(clickItemPosition);
        String filePath=SDCARD_PATH+"/"+audioModel.getAudioName();
        try {
            mediaPlayer=new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // On failure the player is released and the field nulled, so later null checks see no
            // player.
            mediaPlayer.setOnCompletionListener(this);
            refreshListViewAtPosition(listView,clickItemPosition,true);
        }catch (Exception e){
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer=null;
        }

    }

    @Override
    public void ClickShare() {
        AudioModel audioModel= audioModelList.get(clickItemPosition);

        File file = new File(SDCARD_PATH, audioModel.getAudioName());

        // FileUtil wraps the file in a URI, which goes to the system share sheet with a wildcard
        // MIME type.
        Uri fileUri = FileUtil.getFileUri(getActivity(), "*/*", file);
        Share2 share2 = new Share2.Builder(getActivity())
                .setContentType("*/*")
                .setShareFileUri(fileUri)
                .setTitle("Share Audio")
                .build();
        share2.shareBySystem();
    }

    public void ClickEditor() {
        AudioModel audioModel= audioModelList.get(clickItemPosition);
        File file= new  File(SDCARD_PATH, audioModel.getAudioName());
        Intent intent = new Intent(getActivity(), MP3EditorActivity.class);
        intent.putExtra("filePath",file.getAbsolutePath());
        // The format is fixed to MP3 here, to match the .mp3 names that ConvertFragment saves.
        intent.putExtra("audio_format","MP3");
        startActivity(intent);
    }

    @Override
    public void ClickCancel() {

    }

    @Override
    public void ClickDelete() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("删除音频?");
        builder.setMessage("是否确认删除音频?");
        builder.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    DbManager db = x.getDb(XUtilsTools.daoConfig);
                    AudioModel audioModel = audioModelList.get(clickItemPosition);
                    // The database row is deleted first, so if that throws the list and the file
                    // stay as they were. The file is deleted last, and only if it still exists.
                    db.delete(audioModel);
                    audioModelList.remove(audioModel);
                    historyAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_LONG).show();
                    File file= new  File(SDCARD_PATH, audioModel.getAudioName());
                    if(file.exists()){
                        file.delete();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Canceled.
            }
        });
        final AlertDialog dialog= builder.create();
        dialog.show();

    }



    public  void  refreshListViewAtPosition(ListView listView ,int position,boolean isPlay){
        // 可见范围内第一个Item
        int firstListItemPosition = listView.getFirstVisiblePosition();
        // 可见范围内最后一个Item
        int lastListItemPosition = listView.getLastVisiblePosition();
        // Rows outside the visible window have no child view and are left alone. For example, with
        // rows 5 to 9 visible, position 7 maps to child 2.
        if (position < firstListItemPosition || position > lastListItemPosition) {
        } else {
            // 得到要更新的Item的view
            final View view = listView.getChildAt(position - firstListItemPosition);
            // 调用adapter更新界面
            ImageView iconView= historyAdapter.getView(position,view,listView).findViewById(R.id.item_history_audio_ICON);

            if(isPlay){
                Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//初始化动画
                animation.setDuration(2000); //执行的时间
                animation.setRepeatCount(2000); //重复的次数
                animation.setFillAfter(true);  //保持动画结束后图片的状态
                animation.setInterpolator(new LinearInterpolator()); //均匀的速度
                iconView.startAnimation(animation); //添加到ImageView里面
            }else{
                iconView.clearAnimation();
            }



        }
}

    @Override
    public void onCompletion(MediaPlayer mp) {
        // mp is the player held in mediaPlayer; after it is released the field is nulled and the
        // finished row's icon stops spinning.
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer=null;
        refreshListViewAtPosition(listView,clickItemPosition,false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released even in the middle of playback, so it does not outlive the
        // fragment.
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }
}
