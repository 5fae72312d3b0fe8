/*
 * Animates a vertical fling on a SwipeCalendarView. It reposts itself every 30 ms and moves
 * scrollOffset by a step that shrinks to zero. startFling must be called first to set the
 * direction and starting speed. run keeps the offset within 0..maxScrollOffset and stops at either
 * end. On stopping it calls scrollCompleted, resets the shared fling state and refreshes the
 * title.
 */
package com.melredor.mod.calendar;

final class FlingAnimator implements Runnable
{
    int direction;
    long deadline;
    int remaining;
    float speed;
    final SwipeCalendarView view;

    /**
     * Direction comes from the sign of velocity. The step is capped at 60 px per frame and kept at full
     * size for the first 180 ms.
     */
    public final void startFling(int velocity)
    {
        // A zero velocity leaves direction at 0 and remaining at 0, so the first run ends the
        // animation.
        direction = 0;
        if(velocity > 0)
            direction = 1;
        else
        if(velocity < 0)
            direction = -1;
        remaining = Math.abs(velocity);
        if(remaining > 60)
            remaining = 60;
        speed = remaining;
        deadline = System.currentTimeMillis() + 180L;
    }

    public final void run()
    {
        // After the initial period, decelerate the scroll step
        if(System.currentTimeMillis() > deadline)
        {
            // Above 10, the speed float shrinks by 0.7 each frame; from 10 down, the step drops by
            // 2. Example from 60: 42, 29, 20, 14, 10, 8, 6, 4, 2, 0.
            if(remaining <= 10)
                remaining -= 2;
            else
                remaining = (int)(speed *= 0.7F);
            if(remaining < 0)
                remaining = 0;
        }
        int step;
        // A positive velocity lowers the offset, and a negative one raises it.
        if(direction == 1)
            step = -remaining;
        else
            step = remaining;
        view.scrollOffset = step + view.scrollOffset;
        // Reaching either bound sets remaining to 0, so the animation ends on this frame.
        if(view.scrollOffset < 0)
        {
            view.scrollOffset = 0;
            remaining = 0;
        } else
        if(view.scrollOffset > view.maxScrollOffset)
        {
            view.scrollOffset = view.maxScrollOffset;
            remaining = 0;
        }
        view.updateScroll();
        if(remaining > 0)
        {
            view.postDelayed(this, 30L);
        } else
        {
            view.scrollCompleted();
            SwipeCalendarView.resetFlingState();
            view.updateTitle();
        }
        view.invalidate();
    }

    private FlingAnimator(SwipeCalendarView swipecalendarview)
    {
        super();
        view = swipecalendarview;
    }

    FlingAnimator(SwipeCalendarView swipecalendarview, byte byte0)
    {
        this(swipecalendarview);
    }
}
