/*
 * Builds its five star ImageViews in the constructor and stores the current score in starCount.
 * setStar is the only place the score and the images change, and each star's click handler calls
 * it and then notifies the listener. The listener receives the view's tag as read at tap time, so
 * a tag set after construction is the one reported.
 */
package com.jalvino.thailandtong.view.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;

/**
 * Five stars in a row. Tapping the n-th star lights stars 1..n and reports n together with the
 * view's tag (the object bound to it).
 */
public class RatingBarView extends LinearLayout {

    public interface OnRatingListener {
        void onRating(Object bindObject, int RatingScore);
    }

    private OnRatingListener onRatingListener;
    private int starCount;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 6dp turned into pixels, truncated; at density 3 this is 18 px.
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 5; i++) {
            // A final copy of i + 1 for the listener to capture; the star at index 0 means a score
            // of 1.
            final int count = i + 1;
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only stars after the first get a left margin, so the spacing falls between stars and
            // not before the row.
            lp.setMargins(i == 0 ? 0 : margin, 0, 0, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(count);
                    if (onRatingListener != null) {
                        // Tapping the same star again keeps the score and reports it again.
                        onRatingListener.onRating(getTag(), count);
                    }
                }
            });
            addView(star, lp);
        }
        // Starts with every star blank and a score of 0, which no tap can produce.
        setStar(0);
    }

    private void setStar(int count) {
        starCount = count;
        // Assumes the first five children are the stars added above; another child added in front
        // of them would break the cast or the order.
        for (int i = 0; i < 5; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? R.mipmap.icon_star_yellow : R.mipmap.icon_star_blank);
        }
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    public int getStarCount() {
        return starCount;
    }
}
