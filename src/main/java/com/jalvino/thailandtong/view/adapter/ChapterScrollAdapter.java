/*
 * Binds chapter beans to RecyclerView rows: the title, a cover from the first image, and a
 * selected state taken from each bean. The adapter never changes the selection itself. A tap only
 * posts an event, and the code that handles it must update the beans' selected flags and refresh
 * the adapter.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.ChapterSelectEvent;
import com.jalvino.thailandtong.model.bean.response.ChapterBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter strip; the selected chapter's title is green. A tap posts ChapterSelectEvent
 * (fromClick true) with the chapter's audio id, and the screen then switches to that chapter.
 */
public class ChapterScrollAdapter extends RecyclerView.Adapter<ChapterScrollAdapter.Holder> {
    private Activity activity;
    /**
     * Starts empty, so getItemCount returns 0 before setData is first called.
     */
    private List<ChapterBean> beans = new ArrayList<ChapterBean>();

    public ChapterScrollAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null list is replaced by an empty one. The list is kept by reference and nothing is
     * notified here, so the caller must refresh the adapter afterwards.
     */
    public void setData(List<ChapterBean> beans) {
        this.beans = beans != null ? beans : new ArrayList<ChapterBean>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_chapter_scroll, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ChapterBean bean = beans.get(position);
        holder.tv_chapter_title.setText(bean.getTitle());
        boolean selected = bean.isSelected();
        // The selected state is also set on the row view, so any state-based background follows
        // the bean.
        holder.itemView.setSelected(selected);
        // Set on every bind because rows are recycled; a reused row that showed a selected chapter
        // goes back to text_color_4f.
        holder.tv_chapter_title.setTextColor(activity.getResources().getColor(selected ? R.color.colorPrimary : R.color.text_color_4f));
        // Falls back to an empty url when the chapter has no images, so the loader is still called
        // on every bind with this row's own value.
        String imgUrl = "";
        if (bean.getImgs() != null && bean.getImgs().size() > 0) {
            imgUrl = bean.getImgs().get(0).getImg_url();
        }
        ImageLoader.getInstance().displayImage(imgUrl, holder.iv_chapter_cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChapterSelectEvent event = new ChapterSelectEvent();
                // The event names the chapter by its audio id, not by its position in the list.
                event.setId(bean.getAudio_id());
                event.setFromClick(true);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up the cover and title views once per row, so binds only set their content.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv_chapter_cover;
        TextView tv_chapter_title;

        Holder(View itemView) {
            super(itemView);
            iv_chapter_cover = (ImageView) itemView.findViewById(R.id.iv_chapter_cover);
            tv_chapter_title = (TextView) itemView.findViewById(R.id.tv_chapter_title);
        }
    }
}
