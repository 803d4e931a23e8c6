package com.jalvino.thailandtong.view.widget.baoanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The gallery's zoom-out: the date card (the three card images and the big date block) shrinks and
 * fades away, leaving the painting; the small date block is hidden. At the end the card views are
 * GONE (with their scale and alpha restored) and afterAnimation("zoom_out") is called.
 */
public class BaoAnimation {
    public interface InterfaceFunc {
        void afterAnimation(String type);
    }

    private static final long DURATION = 600;

    private final View[] cardViews;
    private final LinearLayout llDateSmall;
    private InterfaceFunc interfaceFunc;

    public BaoAnimation(Activity activity, ImageView iv1, ImageView iv2, ImageView iv3,
                        LinearLayout llDate, LinearLayout llDateSmall) {
        cardViews = new View[]{iv1, iv2, iv3, llDate};
        this.llDateSmall = llDateSmall;
    }

    public void setInterfaceFunc(InterfaceFunc interfaceFunc) {
        this.interfaceFunc = interfaceFunc;
    }

    public void startAnimation() {
        llDateSmall.setVisibility(View.GONE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                for (View v : cardViews) {
                    v.setScaleX(1f - 0.8f * f);
                    v.setScaleY(1f - 0.8f * f);
                    v.setAlpha(1f - f);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (View v : cardViews) {
                    v.setVisibility(View.GONE);
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    v.setAlpha(1f);
                }
                if (interfaceFunc != null) {
                    interfaceFunc.afterAnimation("zoom_out");
                }
            }
        });
        animator.start();
    }
}
