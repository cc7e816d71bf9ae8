/*
 * Turns the touch stream on one collage view into changes of that view's translation, scale and
 * rotation, and into calls on its host screen. Each pointer position is first mapped through the
 * view's matrix, so positions read before and after the view changes can still be compared. A drag
 * moves by the change in the single finger's position since the last event. A pinch compares the
 * current distance and angle of two fingers with those saved when the second finger landed.
 */
package com.zalrera.photocollage.pro.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.zalrera.photocollage.pro.FrameFragmentActivity;
import com.zalrera.photocollage.pro.FreeCollageFragmentActivity;
import com.zalrera.photocollage.pro.GridCollageFragmentActivity;

/**
 * Touch handling of a collage view. A touch makes the view current in the host activity
 * (setCurrentTag with the view's tag) and, when it ends, reports kind (0 photo, 1 grid cell,
 * 2 sticker or text). One finger drags the view, two fingers scale and rotate it when
 * transform is true. A grid cell (kind 1) is not moved.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private final Activity activity;
    /**
     * Passed unchanged to the host on each ACTION_UP; 1 is the one value that changes behaviour
     * here, by ignoring every move.
     */
    private final int kind;
    private final boolean transform;
    /**
     * lastX/lastY are the drag finger's last position in parent coordinates. The four start values
     * are the baseline taken when the second finger lands. startDistance stays 0 until then, which
     * keeps a pinch from acting.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    public MultiTouchListener(Activity activity, int kind, boolean transform) {
        this.activity = activity;
        this.kind = kind;
        this.transform = transform;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The tag must be an Integer; it tells the host which view is now current.
                setCurrentTag((Integer) view.getTag());
                float[] down = inParent(view, event, 0);
                lastX = down[0];
                lastY = down[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the landing of a second finger sets the baseline. A third finger leaves it
                // as it is, and later moves still read pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    float[] p = inParent(view, event, 0), q = inParent(view, event, 1);
                    startDistance = distance(p, q);
                    startAngle = angle(p, q);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (kind == 1) {
                    break;
                }
                if (event.getPointerCount() >= 2) {
                    float[] p = inParent(view, event, 0), q = inParent(view, event, 1);
                    if (transform && startDistance > 0) {
                        // Example: fingers mapped to (40,30) and (50,30) give distance 10 and
                        // angle 0. Moving to (40,30) and (40,50) gives distance 20 and angle 90,
                        // so from scale 1 and rotation 0 the view gets scale 2 and rotation 90.
                        float scale = startScale * distance(p, q) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        view.setRotation(startRotation + angle(p, q) - startAngle);
                    }
                } else {
                    float[] p = inParent(view, event, 0);
                    // The delta is measured in parent coordinates, so it does not depend on how
                    // far the view has already moved. Down at (10,10) and then a move to (40,30)
                    // adds (30,20) to the translation.
                    view.setTranslationX(view.getTranslationX() + p[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + p[1] - lastY);
                    lastX = p[0];
                    lastY = p[1];
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is now.
                float[] rest = inParent(view, event, event.getActionIndex() == 0 ? 1 : 0);
                lastX = rest[0];
                lastY = rest[1];
                break;
            case MotionEvent.ACTION_UP:
                reportKind();
                break;
        }
        // The DOWN must be consumed too, or the rest of the gesture would not reach this view.
        return true;
    }

    /** The pointer's position in the parent's coordinates, which the view's own moves don't change. */
    private static float[] inParent(View view, MotionEvent event, int pointerIndex) {
        float[] point = {event.getX(pointerIndex), event.getY(pointerIndex)};
        view.getMatrix().mapPoints(point);
        return point;
    }

    private static float distance(float[] p, float[] q) {
        return (float) Math.hypot(q[0] - p[0], q[1] - p[1]);
    }

    private static float angle(float[] p, float[] q) {
        // atan2 gives -180 to 180 degrees, so turning across that line changes the rotation by 360
        // at once, which shows the same orientation.
        return (float) Math.toDegrees(Math.atan2(q[1] - p[1], q[0] - p[0]));
    }

    private void setCurrentTag(Integer tag) {
        // An activity of none of the three classes is not told anything.
        if (activity instanceof GridCollageFragmentActivity) {
            ((GridCollageFragmentActivity) activity).setCurrentTag(tag);
        } else if (activity instanceof FreeCollageFragmentActivity) {
            ((FreeCollageFragmentActivity) activity).setCurrentTag(tag);
        } else if (activity instanceof FrameFragmentActivity) {
            ((FrameFragmentActivity) activity).setCurrentTag(tag);
        }
    }

    private void reportKind() {
        // The frame screen is told through handleAfterTouch; the two collage screens through
        // setPositionHintView.
        if (activity instanceof GridCollageFragmentActivity) {
            ((GridCollageFragmentActivity) activity).setPositionHintView(kind);
        } else if (activity instanceof FreeCollageFragmentActivity) {
            ((FreeCollageFragmentActivity) activity).setPositionHintView(kind);
        } else if (activity instanceof FrameFragmentActivity) {
            ((FrameFragmentActivity) activity).handleAfterTouch(kind);
        }
    }
}
