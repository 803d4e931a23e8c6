/*
 * Lists scenic-spot broadcast points from mSearchList, showing a thumbnail, a lock and mask, a
 * must-listen tag, a title, an intro and a play count, and wires each row's audio button. The
 * country, parent and building ids and the scenic name set through the setters are forwarded to
 * AudioPlayManager on every tap. The continuous-play setting stored for parentId decides whether a
 * tap toggles just that spot or queues the scenic audio list starting at the tapped spot.
 * setmSearchList replaces the list without notifying.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

import java.util.ArrayList;
import java.util.Iterator;

public class SpotAdapter extends BaseAdapter {
    private Activity activity;
    private ScenicDetailBean scenicDetailBean;
    private int buildingId;
    private int countryId;
    private String scenicName;

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public ArrayList<BroadCastPointBean> getmSearchList() {
        return mSearchList;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getScenicName() {
        return scenicName;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public void setmSearchList(ArrayList<BroadCastPointBean> mSearchList) {
        this.mSearchList = mSearchList;
    }

    private int parentId;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    private ArrayList<BroadCastPointBean> mSearchList =new ArrayList<>();
    /**
     * Overwritten by every getView call, so it only refers to the row being bound during that
     * call.
     */
    private ViewHolder  holder ;
    private ViewHolder  preHolder;

    public SpotAdapter(Activity  activity) {
        this.activity = activity;
    }
    public SpotAdapter(Activity activity, ScenicDetailBean scenicDetailBean) {
        this.activity = activity;
        this.scenicDetailBean = scenicDetailBean;

    }
    private int preBro =0;
    @Override
    public int getCount() {
        return mSearchList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the bean's hashCode as the row id.
        return  mSearchList.get(position).hashCode();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //处理列表项
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_scenic_spots, null);
            holder.thumbnail = (ImageView)  convertView.findViewById(R.id.iv_thumbnail);
            holder.lock = (ImageView)  convertView.findViewById(R.id.iv_lock);
            holder.mask = (ImageView)  convertView.findViewById(R.id.iv_mask);
            holder.title = (TextView)  convertView.findViewById(R.id.tv_spot_title);
            holder.discription = (TextView)  convertView.findViewById(R.id.tv_spot_content);
            holder.collectCount = (TextView)  convertView.findViewById(R.id.tv_spot_col_num);
            holder.playCount = (TextView)  convertView.findViewById(R.id.tv_spot_play_num);
            holder.audioPlayer = (AudioPlayButton)  convertView.findViewById(R.id.iv_spot_play);
            holder.tvMustListen = (TextView)  convertView.findViewById(R.id.tv_must_listen);

            convertView.setTag(holder);
        } else {
            holder =(ViewHolder)convertView.getTag();
        }
        final BroadCastPointBean broadCastPoint = mSearchList.get(position);
        ImageLoader.getInstance().displayImage(broadCastPoint.getIcon_url(), holder.thumbnail, DisplayImageOption.getSquareImageOptions());

        // Both visibilities are set on every bind so that a recycled row does not keep the lock
        // state of its previous spot.
        if (broadCastPoint.isLock()){
            holder.lock.setVisibility(View.VISIBLE);
            holder.mask.setVisibility(View.VISIBLE);
        }else {
            holder.lock.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
        }

        if(broadCastPoint.isMustLis())//是必听
        {
            holder.tvMustListen.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tvMustListen.setVisibility(View.GONE);
        }
        holder.title.setText(broadCastPoint.getName());
        holder.discription.setText(broadCastPoint.getIntro());

        // The play count comes from the spot's first audio. A spot with no audios shows 0.
        if(  broadCastPoint.getAudios().size()>0) {
            holder.playCount.setText(broadCastPoint.getAudios().get(0).getAudio_count());
        }
        else
        {
            holder.playCount.setText(String.valueOf(0));
        }
        holder.audioPlayer.initPlaying(com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager.TYPE_SCENIC,broadCastPoint.getIcon_url());
        holder.audioPlayer.setTag(broadCastPoint.getId());
        holder.audioPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read at tap time, so a change to the setting applies without rebinding the row.
                boolean continuouslyPlay = SPUtil.getContinuouslyPlay(activity, parentId);
                // Here the tap only toggles this one spot through AudioPlayManager.
                if (!continuouslyPlay) {
                    AudioPlayManager.play(activity,"toggle",countryId,parentId,buildingId,scenicName,broadCastPoint);
                } else {
                    // 判断音频是否已经在播放了
                    if (AudioService.mMediaPlayer != null        /*如果有任务执行*/
                            && AudioService.mMediaPlayer.getUrl() != null /*获取到任务url*/
                            && broadCastPoint.getAudios().size()>0
                            && AudioService.mMediaPlayer.getUrl().equals(broadCastPoint.getAudios().get(0).getAudio_url())) { /*当前url与传进来的url一致时*/
                        AudioPlayManager.play(activity,"toggle", countryId, parentId, buildingId, scenicName, broadCastPoint, true);/*开始播放或者暂停播放*/
                    } else {
                        // Builds the queue from the scenic detail and drops the entries before the
                        // tapped spot. For example, with the list A, B, C and a tap on B, A is
                        // removed and [B, C] is played. If no entry matches the tapped id, every
                        // entry is removed and nothing is played.
                        int broadcastId = broadCastPoint.getId();
                        final ArrayList<ExplainAudioBean> audilList = new ArrayList<>();
                        // Entries are removed from this copy, not from the list that
                        // getScenicAudioList returned.
                        audilList.addAll(AudioPlayManager.getScenicAudioList(scenicDetailBean, parentId, buildingId));
                        for (Iterator<ExplainAudioBean> iter = audilList.iterator(); iter.hasNext(); ) {
                            ExplainAudioBean explainAudioBean = iter.next();
                            if (explainAudioBean.getBroadcastId() == broadcastId) {//找到点击的景点
                                AudioPlayManager.playScenicAudioList(activity, audilList);
                                break;
                            } else {//去掉点击之前的景点

                                iter.remove();
                            }
                        }
                    }
                }

            }
        });

        return convertView;
    }

    public ScenicDetailBean getScenicDetailBean() {
        return scenicDetailBean;
    }

    /**
     * The scenic detail is used only by the continuous-play branch to build the audio queue.
     */
    public void setScenicDetailBean(ScenicDetailBean scenicDetailBean) {
        this.scenicDetailBean = scenicDetailBean;
    }

    class ViewHolder{
        public ImageView thumbnail;
        public ImageView lock;
        public ImageView mask;
        public TextView title;
        public TextView discription;
        public TextView collectCount;
        public TextView playCount;

        public AudioPlayButton audioPlayer;
        public TextView tvMustListen;
    }
}
