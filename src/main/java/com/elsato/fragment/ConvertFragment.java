/*
 * Lets the user pick a video, convert it to audio, then save or edit the result, with a count
 * check in front of converting and editing. A successful pick stores the file path in videoPath
 * through onActivityResult. The convert button passes that path and SDCARD_PATH to
 * MP4VideoExtractor.extractMedia, with this fragment as the callback, and
 * onMp4VideoExtractorFinish then opens the editor dialog. When the count from LocalUserModel is
 * zero or less, a dialog offers the rewarded ad through mainHandler instead of converting or
 * opening MP3EditorActivity.
 */
package com.elsato.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.elsato.dao.AudioModel;
import com.elsato.dao.LocalUserModel;
import com.elsato.dao.XUtilsTools;
import com.elsato.inteface.MP4VideoExtractorCallBack;
import com.elsato.tools.FilePathTools;
import com.elsato.tools.GoogleAdsUtil;
import com.elsato.tools.Uri2PathUtil;
import com.elsato.videotomp3.MP3EditorActivity;
import com.elsato.videotomp3.MP4VideoExtractor;
import com.elsato.videotomp3.R;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.x;

public class ConvertFragment extends Fragment  implements  View.OnClickListener , MP4VideoExtractorCallBack {


    /**
     * Read once when the class loads; it is the output directory given to extractMedia and the
     * base of the path OnPushEditorPage sends to the editor.
     */
    private static String SDCARD_PATH= Environment.getExternalStorageDirectory().getAbsolutePath();

    private RelativeLayout selectVideoBtn;
    private RelativeLayout convertBtn;
    private TextView videoName;
    private Spinner audio_format_spinner;
    private Spinner  quality_mp3_spinner;
    private KProgressHUD kProgressHUD;
    /**
     * Stays empty until a pick succeeds, so the convert button treats an empty string as no
     * selection.
     */
    private String  videoPath="";
    // message 1001 shows the rewarded video ad
    Handler mainHandler = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            // Posted by showVideoAdsToast and showRewardVideoOpenVIP; any other message code is
            // ignored.
            if (message.what == 1001)
            {
                GoogleAdsUtil.showGoogleVideoAds(getActivity(),getActivity());
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, View.inflate drops the layout root's XML layout params; the views
        // are wired in initSub before the view is returned.
        View view = View.inflate(getActivity(), R.layout.fragment_convert, null);
        initSub(view);
        return view;
    }

    public void initSub(View root ){

        videoName=root.findViewById(R.id.fragment_convert_video_name);
        selectVideoBtn=root.findViewById(R.id.fragment_convert_selectVideo_btn);
        convertBtn=root.findViewById(R.id.fragment_convert_start_convert_btn);

        quality_mp3_spinner=root.findViewById(R.id.main_qulity_mp3_spinner);
        audio_format_spinner=root.findViewById(R.id.main_audio_fprmat_spinner);

        // Both buttons share onClick, which tells them apart by view id.
        selectVideoBtn.setOnClickListener(this);
        convertBtn.setOnClickListener(this);


        // One HUD per view. It is shown when conversion starts and dismissed in
        // onMp4VideoExtractorFinish, or at once when the conversion fails to start.
        kProgressHUD = KProgressHUD.create(getActivity(), KProgressHUD.Style.SPIN_INDETERMINATE);

    }


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.fragment_convert_selectVideo_btn){
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 3 is the only one onActivityResult handles; the chooser accepts any
            // video MIME type.
            startActivityForResult(intent, 3);
        }

        if(v.getId()==R.id.fragment_convert_start_convert_btn){

            // No pick has succeeded yet, so a toast asks for a file and nothing else runs.
            if(videoPath.length()<=0){
                Toast.makeText(getActivity(),getResources().getString(R.string.select_video_file),Toast.LENGTH_LONG).show();
                return;
            }

            // A count of zero or less opens the rewarded-ad dialog and skips conversion; any
            // positive count converts.
            int  count =LocalUserModel.getInstance(getActivity()).getCount();
            if(count<=0){

                showVideoAdsToast();
            }else{

                try {
                    kProgressHUD.setLabel(getResources().getString(R.string.convert_converting)).show();
                    // SDCARD_PATH is the output directory, and this fragment is the callback that
                    // later reports completion.
                    MP4VideoExtractor.extractMedia(SDCARD_PATH, videoPath, this,getActivity());
                    // Reached only when extractMedia returns without throwing.
                    LocalUserModel.getInstance(getContext()).setChangeSize(-1);
                }catch (Exception e){
                    e.printStackTrace();
                    kProgressHUD.dismiss();
                }
            }
        }
    }



    @Override
    public void onMp4VideoExtractorFinish() {
        // Dismissing the HUD and showing the dialog share one try, so a failure in either is
        // logged and the success toast below still appears.
        try{
            kProgressHUD.dismiss();
            showEditorDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
        Toast.makeText(getActivity(),getResources().getString(R.string.convert_success_text),Toast.LENGTH_LONG).show();
    }

    /**
     * The cut and edit buttons both go through the count check in showRewardVideoOpenVIP, while
     * save records a database row for the history list.
     */
    public  void  showEditorDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getResources().getString(R.string.message_tip_edit));
        builder.setMessage(getActivity().getResources().getString(R.string.message_tip_edit_info));
        builder.setNegativeButton(getActivity().getResources().getString(R.string.message_tip_edit_start_cut), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showRewardVideoOpenVIP();
            }
        });
        builder.setPositiveButton(getActivity().getResources().getString(R.string.message_tip_edit_start_edit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showRewardVideoOpenVIP();
            }
        });

        builder.setNeutralButton(getActivity().getResources().getString(R.string.message_tip_edit_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The name is built the same way as in OnPushEditorPage. HistoryAudioFragment
                    // later finds the file as SDCARD_PATH plus this stored name. The row holds
                    // only that name and the save time in milliseconds.
                    String file_new_name=MP4VideoExtractor.getFileName(videoPath)+".mp3";
                    AudioModel audioModel = new AudioModel();
                    audioModel.setAudioTime(System.currentTimeMillis());
                    audioModel.setAudioName(file_new_name);
                    DbManager db = x.getDb(XUtilsTools.daoConfig);
                    db.save(audioModel);
                    Toast.makeText(getActivity(),"Success",Toast.LENGTH_LONG).show();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        AlertDialog dialog= builder.create();
        dialog.show();
    }

    public  void  showRewardVideoOpenVIP(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("VIP 功能?");
        builder.setMessage("您暂时未升级VIP功能暂不可使用该功能,但是您可以通过以下方式免费获取该功能的使用权限!");
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        builder.setPositiveButton("免费看视频开启VIP功能1次", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a positive count the editor opens at once. Otherwise message 1001 asks
                // mainHandler to show the rewarded ad, and the editor is not opened.
                int  count =LocalUserModel.getInstance(getActivity()).getCount();
                if(count<=0){
                    mainHandler.sendEmptyMessage(1001);
                }else{
                    OnPushEditorPage();
                }
            }
        });
        final AlertDialog dialog= builder.create();
        dialog.show();
    }

    /**
     * Shown when conversion is refused because the count is zero or less; the positive button
     * posts 1001 and the neutral one only closes the dialog.
     */
    public void  showVideoAdsToast(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.use_size_tip));
        builder.setMessage(getResources().getString(R.string.use_size_message));

        builder.setNeutralButton(getResources().getString(R.string.use_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.use_see_google_ads), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mainHandler.sendEmptyMessage(1001);
            }
        });
        final AlertDialog dialog= builder.create();
        dialog.show();
    }
    public  void OnPushEditorPage(){
        String file_new_name=MP4VideoExtractor.getFileName(videoPath)+".mp3";
        File file= new  File(SDCARD_PATH,file_new_name);
        Intent intent = new Intent(getActivity(), MP3EditorActivity.class);
        intent.putExtra("filePath",file.getAbsolutePath());
        // The editor gets the text of the format spinner's current item, not a fixed format.
        intent.putExtra("audio_format",audio_format_spinner.getSelectedItem().toString());
        startActivity(intent);
    }






    @Override
    public void onActivityResult( int requestCode,  int resultCode, Intent data) {
        // A canceled pick leaves videoPath and the label unchanged.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    String scheme = uri.getScheme();
                    // A file: URI already carries the path. Other schemes are resolved to a
                    // filesystem path, by Uri2PathUtil above API 19 and by FilePathTools on API 19
                    // and below.
                    if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
                        videoPath = uri.getPath();
                    } else {

                        if( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
                            videoPath = Uri2PathUtil.getRealPathFromUri(getActivity(),uri);
                        }else{
                            videoPath = FilePathTools.getRealPathFromURI(getActivity(),uri);
                        }
                    }

                        // The label shows the last path segment, e.g.
                        // /storage/emulated/0/Movies/clip.mp4 shows clip.mp4. A path made only of
                        // slashes splits to an empty array and is skipped. A null path throws into
                        // the catch, which shows the failure toast.
                        String[] datasplit=videoPath.split("/");
                        if(datasplit.length>0){


                            videoName.setText("Video Name:"+datasplit[datasplit.length-1]);
                            Toast.makeText(getActivity(),"Video Select Success",Toast.LENGTH_LONG).show();
                        }



                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"Video Select Fail,try again",Toast.LENGTH_LONG).show();
                }
            }
        }


    }
}
