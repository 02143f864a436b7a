/*
 * Builds the entry animation for a list row: three 350 ms animators that fade the view in from 0
 * to 1 and scale it on both axes from 0.8 to 1, all decelerating. RecyclerAdapterHelper installs
 * it as the adapter animation when the builder gives none.
 */
package app.recycler.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * 列表项进入动画：淡入并从 0.8 倍缩放到原始大小
 */
public class ScaleFadeAnimation implements BaseAnimation {

    /**
     * One instance is shared by every animator this object creates, for all rows.
     */
    public final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    @NonNull
    @Override
    public Animator[] animators(@NonNull View view) {
        // The property names resolve to View's setAlpha, setScaleX and setScaleY, which
        // ObjectAnimator calls on each frame.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alphaAnim.setDuration(350);
        alphaAnim.setInterpolator(interpolator);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f);
        scaleXAnim.setDuration(350);
        scaleXAnim.setInterpolator(interpolator);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f);
        scaleYAnim.setDuration(350);
        scaleYAnim.setInterpolator(interpolator);

        return new Animator[]{alphaAnim, scaleXAnim, scaleYAnim};
    }
}
