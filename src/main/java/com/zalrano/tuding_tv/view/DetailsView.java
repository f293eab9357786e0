/*
 * Shows one photo passed in the launching intent as a JSON string, along with its list position.
 * onCreate fills in the author name, counts, title, audio and video controls, then loads the
 * author icon and main image over the network. Liking flips the photo's good flag at once and
 * sends the request; an error reply flips it back. Playing audio downloads the file, writes it to
 * the cache, counts the play and starts the shared AudioPlayer. Each count change calls setResult,
 * which hands the updated photo JSON and position back to the calling list.
 */
package com.zalrano.tuding_tv.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.lib.core.container.BasicFragmenetActivity;
import com.zalrano.lib.standand.Photo;
import com.zalrano.lib.utils.AndroidUtils;
import com.zalrano.network.model.DataResponceErrorModel;
import com.zalrano.network.model.DataResponceModel;
import com.zalrano.network.model.JSONResponceErrorModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.NetworkModelApplyable;
import com.zalrano.network.model.resp.GoodAddResponceData;
import com.zalrano.network.observer.RequestObserver;
import com.zalrano.tuding_tv.R;
import com.zalrano.tuding_tv.RequestProvider;
import com.zalrano.tuding_tv.media.AudioPlayer;
import com.zalrano.utils.FileManager;
import com.zalrano.utils.SharedDatabaseProvider;
import com.zalrano.video.data.IVideoDataCallBack;
import com.zalrano.video.view.IVideoPlayerStatusListener;
import com.zalrano.video.view.MyVideoView;
import com.zalrano.video.view.VideoPlayStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsView extends BasicFragmenetActivity {
    private final Logger log = Logger.getLogger(DetailsView.class);
    /**
     * Result intent built by setResult; a new instance replaces it on each call.
     */
    private Intent intent;
    /**
     * Parsed from the "photo" extra and then changed by the like and play callbacks; setResult
     * serialises it back to JSON.
     */
    private Photo photo;
    /**
     * List position from the "position" extra, returned unchanged in the result so the caller
     * knows which row to update.
     */
    private int position;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview_item_details);
        // Without extras, nothing below runs: the layout is shown with no data filled in and photo
        // stays unset.
        if(getIntent().getExtras()!=null){
            String data = getIntent().getExtras().getString("photo");
            this.position = getIntent().getExtras().getInt("position");
            this.photo = new Photo();
            // A parse failure only prints the trace; setup continues with whatever convert left in
            // the Photo.
            try {
                this.photo.convert(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            {
                TextView name = (TextView)this.findViewById(R.id.detail_title_name);
                if(name!=null)
                    name.setText(this.photo.getUser() == null ? "" : this.photo.getUser().getDisplayName());
            }
            {
                // updateCount posts the text to the view, so the counts appear on a later pass of
                // the UI loop.
                this.updateCount(this.photo.getGoodCount(), this.photo.getPlayCount());
            }
            {
                TextView tv = (TextView)this.findViewById(R.id.detail_title_content);
                if(tv!=null)
                    tv.setText(this.photo.getTitle());
            }
            {//audio
                // The button text is set to the audio length even when the controls end up hidden.
                this.initAudioButton(this.photo.hasAudio(),this.photo.getAudioLength());
            }
            {
                this.initVideoButton(this.photo.hasVideo());
            }
            // Sets the like icon from the stored flag; onClickedGood calls the same method to keep
            // the icon in step with later toggles.
            this.updateGoodable(this.photo.isGood());
            {
                // When the photo has no user, a null URL is passed. The callback decodes the
                // returned bytes and posts setImageDrawable to the target view, which runs it on
                // the UI thread.
                RequestProvider.readData(
                        this.photo.getUser() == null ? null : this.photo.getUser().getThumbnailUrl(), 
                        this.findViewById(R.id.detial_title_header_icon), 
                        new NetworkModelApplyable(){
                            @Override
                            public void applyModel(NetworkModel model,RequestObserver observer) {
                                if(model instanceof DataResponceModel){
                                    final DataResponceModel resp = (DataResponceModel)model;
                                    final Drawable drawable = new BitmapDrawable(
                                            BitmapFactory.decodeByteArray(resp.toByteArray(), 0, resp.getSize()));
                                    resp.getView().post(new Runnable(){
                                        @Override
                                        public void run() {
                                            ((ImageView)resp.getView()).setImageDrawable(drawable);
                                        }});
                                }
                            }});
            }
            {
                // The spinner is shown before the request and hidden in the same posted runnable
                // that sets the image, so both change together.
                final ProgressBar progress = (ProgressBar)this.findViewById(R.id.detail_progress);
                progress.setVisibility(View.VISIBLE);
                RequestProvider.readData(
                        this.photo.getUrl(), 
                        progress,
                        this.findViewById(R.id.detail_image), 
                        new NetworkModelApplyable(){
                            @Override
                            public void applyModel(NetworkModel model,RequestObserver observer) {
                                if(model instanceof DataResponceModel){
                                    final DataResponceModel resp = (DataResponceModel)model;
                                    final Drawable drawable = new BitmapDrawable(
                                            BitmapFactory.decodeByteArray(resp.toByteArray(), 0, resp.getSize()));
                                    resp.getView().post(new Runnable(){
                                        @Override
                                        public void run() {
                                            progress.setVisibility(View.GONE);
                                            ((ImageView)resp.getView()).setImageDrawable(drawable);
                                        }});
                                    // The decoded image is also given to the video view as its
                                    // content image, but only when isShown reports that view and
                                    // its ancestors as visible.
                                    MyVideoView video = (MyVideoView)DetailsView.this.findViewById(R.id.detail_video);
                                    if(video!=null && video.isShown()){
                                        video.updateContentImage(drawable);
                                    }
                                }
                            }});
            }
        }
    }
    
    
    @Override
    protected void onDestroy() {
        log.debug("onDestroy()");
        super.onDestroy();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        log.debug("onCreateView()"+name+"-"+context);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onPause() {
        log.debug("onPause()");
        super.onPause();
        // Stops the shared player so audio does not keep playing once this screen is paused.
        AudioPlayer.getInstance().stopPlaying();
    }

    @Override
    protected void onResume() {
        log.debug("onResume()");
        // An exception thrown by the base onResume is printed and swallowed, so the activity keeps
        // running.
        try{
            super.onResume();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        log.debug("onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        log.debug("onStop()");
        super.onStop();
    }

    @Override
    protected void uiUpdateHandleMessage(Message msg) {
        
    }


    @Override
    protected boolean timeConsumingHandle(Message msg) {
        return true;
    }
    
    /**
     * The flag is flipped and the icon updated before the request is sent, so the tap shows at
     * once. Only a GoodAddResponceData with state 1 changes the count, and setResult is called
     * only then.
     */
    public void onClickedGood(View view){
        log.info("click Good");
        this.photo.setGood(!this.photo.isGood());
        this.updateGoodable(this.photo.isGood());
        // Sends the user id and session id from the stored login data, along with the photo id.
        RequestProvider.placeAddGood(
                SharedDatabaseProvider.getLoginResponceData().getUserID(), 
                SharedDatabaseProvider.getLoginResponceData().getSid(), 
                this.photo.getId(),
                new NetworkModelApplyable(){
                    @Override
                    public void applyModel(NetworkModel model, RequestObserver observer) {
                        // On an error reply, the flag and icon are flipped back on the UI thread,
                        // undoing the optimistic toggle.
                        if(model instanceof JSONResponceErrorModel){
                            JSONResponceErrorModel error = (JSONResponceErrorModel)model;
                            log.error(error.getCode()+"--"+error.getMessage());
                            DetailsView.this.runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    DetailsView.this.photo.setGood(!DetailsView.this.photo.isGood());
                                    DetailsView.this.updateGoodable(DetailsView.this.photo.isGood());
                                }});
                            
                        }else if(model instanceof GoodAddResponceData){
                            GoodAddResponceData resp = (GoodAddResponceData)model;
                            // Example: goodCount 5 and not liked; a tap sets liked, the reply has
                            // state 1, and the count becomes 6. A second tap sets it back to 5.
                            if(resp.getState()==1){
                                if(DetailsView.this.photo.isGood()){
                                    DetailsView.this.photo.setGoodCount(DetailsView.this.photo.getGoodCount()+1);
                                }else{
                                    DetailsView.this.photo.setGoodCount(DetailsView.this.photo.getGoodCount()-1);
                                }
                                DetailsView.this.updateCount(DetailsView.this.photo.getGoodCount(), DetailsView.this.photo.getPlayCount());
                                DetailsView.this.setResult();
                            }
                            
                        }
                    }});
    }
    
    public void onClickedPlayVideo(View view){
        
    }
    
    public void onClickedPlayAudio(View view){
        this.log.error("ClickedPlayAudio");
        Button button = (Button)this.findViewById(R.id.detail_play_audio_button);
        // Acts only when the clicked view is the audio button itself.
        if(view==button){
            // Called from a click on the UI thread, so runOnUiThread runs loading immediately: the
            // spinner appears and the button is hidden.
            this.runOnUiThread(loading);
            // Passes no target view; the callback handles the bytes itself.
            RequestProvider.readData(this.photo.getAudio(), null, new NetworkModelApplyable(){
                @Override
                public void applyModel(NetworkModel model, RequestObserver observer){
                    if(model instanceof DataResponceErrorModel){
                        DetailsView.this.log.error(((DataResponceErrorModel)model).getError().getMessage());
                        // The button comes back, so the audio can be asked for again.
                        DetailsView.this.runOnUiThread(DetailsView.this.stop);
                    }else if(model instanceof DataResponceModel){
                        DataResponceModel resp = (DataResponceModel)model;
                        // The cache file name comes from the MD5 of the audio URL, so the same URL
                        // always maps to the same file. An existing file is deleted and rewritten.
                        String path = FileManager.createCacheFilePath(
                                AndroidUtils.md5(resp.getUrl()), "audio");
                        DetailsView.this.log.debug("playing audio --\t"+path);
                        File file = new File(path);
                        if(file.exists()){
                            file.delete();
                        }
                        {
                            FileOutputStream out = null;
                            // A write failure is printed, the file is closed and the button comes
                            // back; nothing is counted or played.
                            try {
                                out = new FileOutputStream(file);
                                out.write(resp.toByteArray(),0,resp.getSize());
                                out.flush();
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                try {
                                    if(out!=null) out.close();
                                } catch (IOException closeFailed) {
                                    closeFailed.printStackTrace();
                                }
                                DetailsView.this.runOnUiThread(DetailsView.this.stop);
                                return;
                            }
                        }
                        
                        {
                            // The play is counted only after the file is written, and before
                            // playback starts.
                            DetailsView.this.photo.setPlayCount(DetailsView.this.photo.getPlayCount()+1);
                            DetailsView.this.updateCount(DetailsView.this.photo.getGoodCount(), DetailsView.this.photo.getPlayCount());
                            DetailsView.this.setResult();
                            // Reports the play to the server as well; countPlay ignores the reply.
                            DetailsView.this.countPlay(photo.getId());
                        }
                        // Switches to the playing icon before the player is started.
                        DetailsView.this.runOnUiThread(DetailsView.this.playing);
                        AudioPlayer.getInstance().startPlaying(path,new MediaPlayer.OnCompletionListener(){
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On completion, the player is stopped and the button returns, so
                                // the audio can be played again; each later play downloads and
                                // counts again.
                                AudioPlayer.getInstance().stopPlaying();
                                DetailsView.this.log.error("completion");
                                DetailsView.this.runOnUiThread(DetailsView.this.stop);
                            }});
                        
                    }
                }
            });
        }
    }
    
    /**
     * Uses icon_good when goodable is true and icon_goodable otherwise. Does nothing if the icon
     * is not in the layout.
     */
    private void updateGoodable(boolean goodable){
        ImageButton image = (ImageButton)DetailsView.this.findViewById(R.id.detail_good_icon);
        if(image!=null){
            this.log.info("good->"+goodable);
            if(goodable){
                image.setImageResource(R.drawable.icon_good);
            }else{
                image.setImageResource(R.drawable.icon_goodable);
            }
        }
    }
    
    /**
     * The button text is the length followed by two apostrophes, for example "12''". The container
     * and the button are shown or hidden together.
     */
    private void initAudioButton(boolean audioable,String audioLength){

        RelativeLayout layout = (RelativeLayout)findViewById(R.id.detail_play_audio);
        Button image = (Button)findViewById(R.id.detail_play_audio_button);
        image.setText(audioLength+"''");
        if(audioable){
            layout.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
        }else{
            layout.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }
        
    }
    
    private void initVideoButton(boolean videoable){
        MyVideoView video = (MyVideoView)findViewById(R.id.detail_video);
        // The video view is made visible first and hidden again only when the photo has no video.
        video.setVisibility(View.VISIBLE);
        if(videoable){
            video.initView();
            // The callback carries the video URL and its parsed length. Only onPlaying reacts;
            // every other player state is ignored.
            video.prePlayer(
                    new VideoDataCallBack(this.photo.getVideo(),this.photo.getVideoLength()), 
                    new IVideoPlayerStatusListener(){
                @Override
                public void onStoped() {
                    
                }
                @Override
                public void onPlaying() {
                    // Every report of the playing state adds one play: the count, the text, the
                    // server call and the result are updated in that order.
                    DetailsView.this.photo.setPlayCount(DetailsView.this.photo.getPlayCount()+1);
                    DetailsView.this.updateCount(DetailsView.this.photo.getGoodCount(), DetailsView.this.photo.getPlayCount());
                    DetailsView.this.countPlay(DetailsView.this.photo.getId());
                    DetailsView.this.setResult();
                }
                @Override
                public void onPaused() {
                    
                }
                @Override
                public void onIdle() {
                    
                }
                @Override
                public void onError() {
                    
                }
                @Override
                public void onDownloading() {
                    
                }
                @Override
                public void onDownloaded() {
                    
                }});
            log.error("ClickedPlayVideo");
        }else{
            video.setVisibility(View.GONE);
        }
    }
    
    /**
     * Data source for MyVideoView that stores only the URL, length, download file and play status.
     * Every other getter returns a fixed false, 0 or null, and the matching setters drop their
     * value.
     */
    private static class VideoDataCallBack implements IVideoDataCallBack{
        private String url;
        private int length;
        private File file;
        private VideoPlayStatus status;
        
        public VideoDataCallBack(String url,String length){
            this.url = url;
            try{
                // A null or non-numeric length prints the trace and leaves length at 0.
                this.length = Integer.valueOf(length);
            }catch(NumberFormatException e){
                e.printStackTrace();
            }
        }
        
        @Override
        public String getDownloadUrl() {
            return url;
        }

        @Override
        public void setDownloadUrl(String url) {
            this.url = url;
        }

        
        @Override
        public int getPlayLength() {
            return this.length;
        }

        @Override
        public void setPlayLength(int length) {
            this.length = length;
        }

        
        @Override
        public boolean isPlayed() {
            return false;
        }

        @Override
        public void setIsPlayed(boolean flag) {
            
        }

        @Override
        public int getPlayedCount() {
            return 0;
        }

        @Override
        public void setPlayedCount(int count) {
        }

        @Override
        public int getPlayProgressBarMax() {
            return 0;
        }

        @Override
        public void setPlayProgressBarMax(int max) {
            
        }

        @Override
        public int getPlayPosition() {
            return 0;
        }

        @Override
        public void setPlayPosition(int position) {
            
        }
        @Override
        public VideoPlayStatus getPlayStatus() {
            return this.status;
        }

        @Override
        public void setPlayStatus(VideoPlayStatus status) {
            this.status = status;
        }

        @Override
        public void setVoiceBelonged(String belonged) {
            
        }
        @Override
        public String getVoiceBelonged() {
            return null;
        }
        @Override
        public boolean isMyself() {
            return false;
        }

        @Override
        public void setIsNeedSendPlayStatistic(boolean flag) {
            
        }
        @Override
        public boolean isNeedSendPlayStatistic() {
            return false;
        }
        @Override
        public boolean isSavePlayStatus() {
            return false;
        }
        @Override
        public void setIsSavePlayStatus(boolean flag) {
        }

        @Override
        public boolean isDataInvalid() {
            return false;
        }

        @Override
        public int getPositionInArray() {
            return 0;
        }

        @Override
        public void setPositionInArray(int position) {
            
        }

        @Override
        public void setDownloadFilePath(File file) {
            this.file = file;
        }

        @Override
        public String getDownloadFilePath() {
            // Returns the path of the File last passed to setDownloadFilePath.
            return this.file.getPath();
        }
    }
    
    /**
     * Builds the text from the captured arguments, for example "5 <good label>". " | 3 <play
     * label>" is added only when the photo has video or audio. The work is posted to the view, so
     * callers off the UI thread can use it.
     */
    private void updateCount(final int goodCount,final int playCount){
        final TextView tv_i = (TextView)DetailsView.this.findViewById(R.id.detail_title_info);
        if(tv_i!=null){
            tv_i.post(new Runnable(){
            @Override
            public void run(){
                String tmp = goodCount+" "+DetailsView.this.getResources().getString(R.string.detail_info_goodcount);
                if(DetailsView.this.photo.hasVideo() || DetailsView.this.photo.hasAudio()){
                    tmp = tmp + " | "+playCount+" "+DetailsView.this.getResources().getString(R.string.detail_info_playcount);
                }
                tv_i.setText(tmp);
            }});
        }
    
    }
    
    /**
     * Builds a new intent each time with the current photo JSON and position. Any earlier result
     * is replaced, so the caller receives the state as of the last change.
     */
    private void setResult(){
        if(intent==null){
            intent = new Intent();
            try {
                this.intent.putExtra("photo", this.photo.reconvert().toString());
                this.intent.putExtra("position", this.position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            intent = new Intent();
            try {
                this.intent.putExtra("photo", this.photo.reconvert().toString());
                this.intent.putExtra("position", this.position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setResult(CommonListView.RESULT_CODE_UPDATE_PHOTO, intent);
    }
    
    /**
     * Sends a play report for the given id; the reply is ignored.
     */
    private void countPlay(String placeId){
        RequestProvider.v2PlacePlay(
                SharedDatabaseProvider.getLoginResponceData().getUserID(), 
                SharedDatabaseProvider.getLoginResponceData().getSid(), 
                placeId, 
                new NetworkModelApplyable(){
                    @Override
                    public void applyModel(NetworkModel model, RequestObserver observer) {
                        
                    }});
    }
    
    /**
     * Audio widget state while downloading: only the progress bar is visible. Each widget is
     * null-checked, so a missing one is skipped.
     */
    Runnable loading = new Runnable(){
        @Override
        public void run() {
            DetailsView.this.log.error("show playing");
            ProgressBar bar = (ProgressBar)findViewById(R.id.detail_play_audio_progress);
            Button button = (Button)findViewById(R.id.detail_play_audio_button);
            ImageView playing = (ImageView)findViewById(R.id.detail_play_audio_playing);
            if(bar!=null){
                bar.setVisibility(View.VISIBLE);
            }
            if(button!=null){
                button.setVisibility(View.GONE);
            }
            if(playing!=null){
                playing.setVisibility(View.GONE);
            }
            
        }};
    
        /**
         * Audio widget state during playback: only the playing icon is visible.
         */
        Runnable playing = new Runnable(){
        @Override
        public void run() {
            DetailsView.this.log.error("show playing");
            ProgressBar bar = (ProgressBar)findViewById(R.id.detail_play_audio_progress);
            Button button = (Button)findViewById(R.id.detail_play_audio_button);
            ImageView playing = (ImageView)findViewById(R.id.detail_play_audio_playing);
            if(bar!=null){
                bar.setVisibility(View.GONE);
            }
            if(button!=null){
                button.setVisibility(View.GONE);
            }
            if(playing!=null){
                playing.setVisibility(View.VISIBLE);
            }
            
        }};
    
    /**
     * Idle audio widget state: only the play button is visible, so playback can be started again.
     */
    Runnable stop = new Runnable(){
        @Override
        public void run() {
            DetailsView.this.log.error("show playing");
            ProgressBar bar = (ProgressBar)findViewById(R.id.detail_play_audio_progress);
            Button button = (Button)findViewById(R.id.detail_play_audio_button);
            ImageView playing = (ImageView)findViewById(R.id.detail_play_audio_playing);
            if(bar!=null){
                bar.setVisibility(View.GONE);
            }
            if(button!=null){
                button.setVisibility(View.VISIBLE);
            }
            if(playing!=null){
                playing.setVisibility(View.GONE);
            }
            
        }};
}
