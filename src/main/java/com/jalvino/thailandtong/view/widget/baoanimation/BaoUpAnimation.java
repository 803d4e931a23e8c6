package com.jalvino.thailandtong.view.widget.baoanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The gallery's zoom-back, the reverse of BaoAnimation: the two card images and the big date block
 * grow back out of the centre placeholder (centerPh only gives the point they start from) and fade
 * in, while the small date block rises and fades out. At the end the card is VISIBLE, the small
 * date block GONE, and afterAnimation("zoom_back") is called.
 */
public class BaoUpAnimation {
    public interface InterfaceFunc {
        void afterAnimation(String type);
    }

    private static final long DURATION = 600;

    private final View[] cardViews;
    private final ImageView centerPh;
    private final LinearLayout llDateSmall;
    private InterfaceFunc interfaceFunc;

    public BaoUpAnimation(Activity activity, ImageView iv1, ImageView iv2, ImageView centerPh,
                          LinearLayout llDate, LinearLayout llDateSmall) {
        cardViews = new View[]{iv1, iv2, llDate};
        this.centerPh = centerPh;
        this.llDateSmall = llDateSmall;
    }

    public void setInterfaceFunc(InterfaceFunc interfaceFunc) {
        this.interfaceFunc = interfaceFunc;
    }

    public void startAnimation() {
        // Offsets from each card view's centre to the placeholder's centre; none while the
        // placeholder is not laid out (GONE).
        final float[] dx = new float[cardViews.length];
        final float[] dy = new float[cardViews.length];
        float cx = centerPh.getX() + centerPh.getWidth() / 2f;
        float cy = centerPh.getY() + centerPh.getHeight() / 2f;
        for (int i = 0; i < cardViews.length; i++) {
            View v = cardViews[i];
            if (centerPh.getWidth() > 0) {
                dx[i] = cx - (v.getX() + v.getWidth() / 2f);
                dy[i] = cy - (v.getY() + v.getHeight() / 2f);
            }
            v.setVisibility(View.VISIBLE);
        }
        llDateSmall.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                for (int i = 0; i < cardViews.length; i++) {
                    View v = cardViews[i];
                    v.setTranslationX(dx[i] * (1f - f));
                    v.setTranslationY(dy[i] * (1f - f));
                    v.setScaleX(0.2f + 0.8f * f);
                    v.setScaleY(0.2f + 0.8f * f);
                    v.setAlpha(f);
                }
                llDateSmall.setTranslationY(-llDateSmall.getHeight() * f);
                llDateSmall.setAlpha(1f - f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                llDateSmall.setVisibility(View.GONE);
                llDateSmall.setTranslationY(0f);
                llDateSmall.setAlpha(1f);
                if (interfaceFunc != null) {
                    interfaceFunc.afterAnimation("zoom_back");
                }
            }
        });
        animator.start();
    }
}
