/*
 * The detail of an album: title, brief, its chapters, and album info items typed by the audio
 * player module.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import java.util.List;

public class ChapterDetailBean {

    private String title;
    private String brief;
    private List<ChapterBean> chapter;
    /**
     * album_info uses FmAudioItemBean, the base component's audio item type, so it can be handed
     * to that module.
     */
    private List<FmAudioItemBean> album_info;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public List<ChapterBean> getChapter() {
        return chapter;
    }

    public List<FmAudioItemBean> getAlbum_info() {
        return album_info;
    }
}
