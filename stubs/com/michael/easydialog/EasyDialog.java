// Small working replacement for the EasyDialog library, which no registry serves: it shows a layout
// in a box of the given colour beside the attached view, over the screen tinted with the outside
// colour; a touch outside the box closes it when setTouchOutsideDismiss(true) was given.
package com.michael.easydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the inflated layout in a box inside a full-screen translucent dialog, and places it after
 * layout, when the anchor and box sizes are known. Unlike the EasyDialog library, this stub draws
 * no triangle pointing at the attached view. It also has no left or right placement: any gravity
 * other than 0 puts the box below the view.
 */
public class EasyDialog {
    private final Context context;
    private final Dialog dialog;
    private final FrameLayout outside;
    private final FrameLayout box;
    private View attachedView;
    private int layoutResourceId;
    private int gravity;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent = true;
    private int marginLeft, marginRight;
    private int showDirection, showDuration, dismissDirection, dismissDuration;
    private float[] showValues, dismissValues;

    public EasyDialog(Context context) {
        this.context = context;
        outside = new FrameLayout(context);
        box = new FrameLayout(context);
        box.setClickable(true);
        outside.addView(box);
        outside.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchOutsideDismiss && event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(outside);
    }

    public EasyDialog setLayoutResourceId(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        box.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        outside.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        attachedView = view;
        return this;
    }

    /** 0 puts the box above the attached view, any other value below it. */
    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    /** direction 0 moves the box along x, 1 along y, through the values, over duration ms. */
    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        showDirection = direction;
        showDuration = duration;
        showValues = values;
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        dismissDirection = direction;
        dismissDuration = duration;
        dismissValues = values;
        return this;
    }

    public EasyDialog show() {
        LayoutInflater.from(context).inflate(layoutResourceId, box, true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        box.setLayoutParams(params);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        outside.post(new Runnable() {
            @Override
            public void run() {
                placeBesideAttachedView();
                if (showValues != null) {
                    animator(showDirection, showDuration, showValues).start();
                }
            }
        });
        return this;
    }

    private void placeBesideAttachedView() {
        if (attachedView == null) {
            return;
        }
        int[] anchor = new int[2];
        int[] origin = new int[2];
        attachedView.getLocationOnScreen(anchor);
        outside.getLocationOnScreen(origin);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        if (!matchParent) {
            int left = anchor[0] - origin[0] + (attachedView.getWidth() - box.getWidth()) / 2;
            params.leftMargin = Math.max(marginLeft, Math.min(left, outside.getWidth() - marginRight - box.getWidth()));
        }
        int top = anchor[1] - origin[1];
        params.topMargin = Math.max(0, gravity == 0 ? top - box.getHeight() : top + attachedView.getHeight());
        box.setLayoutParams(params);
    }

    private ObjectAnimator animator(int direction, int duration, float[] values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(box, direction == 0 ? "translationX" : "translationY", values);
        animator.setDuration(duration);
        return animator;
    }

    private void dismiss() {
        if (dismissValues == null) {
            dialog.dismiss();
            return;
        }
        ObjectAnimator animator = animator(dismissDirection, dismissDuration, dismissValues);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        animator.start();
    }
}
