// Stand-in for the guideview library (com.binioter.guideview), which no registry serves:
// an overlay over the activity that dims the screen, leaves the target lit, shows the
// components beside it and goes away on a tap.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Dims the window and leaves a padded, rounded hole over the target. show adds the mask to the
 * decor view, tagging each component's view with its Component so that onLayout can place it
 * beside the target by anchor; top and any unknown anchor go above, right-aligned, and every
 * position is clamped inside the mask. The even-odd path leaves the hole unpainted. Any tap on the
 * mask dismisses it, and a second dismiss does nothing.
 */
public class Guide {
    private final GuideBuilder builder;
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        for (Component component : builder.components) {
            View view = component.getView(LayoutInflater.from(activity));
            view.setTag(component);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        decor.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        private void findTarget() {
            int[] own = new int[2];
            int[] location = new int[2];
            getLocationInWindow(own);
            builder.targetView.getLocationInWindow(location);
            float left = location[0] - own[0] - builder.padding;
            float top = location[1] - own[1] - builder.padding;
            target.set(left, top, left + builder.targetView.getWidth() + 2 * builder.padding,
                    top + builder.targetView.getHeight() + 2 * builder.padding);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            findTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left;
                int top;
                switch (((Component) child.getTag()).getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        left = (int) target.left - w;
                        top = (int) target.top;
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = (int) target.right;
                        top = (int) target.top;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        left = (int) target.left;
                        top = (int) target.bottom;
                        break;
                    default:
                        left = (int) target.right - w;
                        top = (int) target.top - h;
                }
                left = Math.max(0, Math.min(left, getWidth() - w));
                top = Math.max(0, Math.min(top, getHeight() - h));
                child.layout(left, top, left + w, top + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(target, builder.corner, builder.corner, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
