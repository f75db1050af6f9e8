/*
 * Toggles a static debug flag when a hidden touch sequence is completed. First, a press in the
 * upper-right quarter released in the lower-left sets swipeStarted. Then a press in the upper-left
 * released in the lower-right sets swipeArmed. While armed, a press in the upper half and a drag
 * through the upper-left, lower-left, lower-right and upper-right quarters, in that order, brings
 * gestureStage to 4. Releasing at that point flips debugOpen and resets all state.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.torlarex.wpty.WastorApplication;

public class WastorSwitchTestView extends View {
    public WastorSwitchTestView(Context context) {
        super(context);
    }

    public WastorSwitchTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean debugOpen = false;

    public boolean swipeStarted;
    public boolean swipeArmed;
    public int gestureStage;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The action is compared unmasked, so the down and up actions of extra fingers match no
        // case and are still consumed by the final return.
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (swipeArmed) {
                    gestureStage = 0;
                    if (y > (getHeight() / 2)) {
                        swipeStarted = false;
                        swipeArmed = false;
                        // Returning false on a down refuses the rest of this gesture. A bad press
                        // here or in the next branch also clears the flags, so the sequence starts
                        // again.
                        return false;
                    }
                } else if (swipeStarted) {
                    if (y > (getHeight() / 2) || x > (getWidth() / 2)) {
                        swipeStarted = false;
                        return false;
                    }
                } else if (y > (getHeight() / 2) || x < (getWidth() / 2)) {
                    return false;
                }
            } break;
            case MotionEvent.ACTION_MOVE: {
                if (swipeArmed) {
                    if (y < (getHeight() / 2) && x < (getWidth() / 2)) {
                        // Each quarter advances the stage only from the stage before it, so a
                        // skipped or reversed quarter stalls progress until the next down resets
                        // it to 0.
                        if (gestureStage == 0) {
                            gestureStage = 1;
                        }
                    }else if (y > (getHeight() / 2) && x < (getWidth() / 2)) {
                        if (gestureStage == 1) {
                            gestureStage = 2;
                        }
                    }else if (y > (getHeight() / 2) && x > (getWidth() / 2)) {
                        if (gestureStage == 2) {
                            gestureStage = 3;
                        }
                    }else if (y < (getHeight() / 2) && x > (getWidth() / 2)) {
                        if (gestureStage == 3) {
                            gestureStage = 4;
                        }
                    }
                }
            } break;
            case MotionEvent.ACTION_UP: {
                if (swipeArmed) {
                    // A release before stage 4 leaves swipeArmed set, so another attempt needs
                    // only a new press in the upper half.
                    if (gestureStage == 4) {
                        toggleDebugMode();
                    }
                } else if (swipeStarted) {
                    if (y > (getHeight() / 2) && x > (getWidth() / 2)) {
                        swipeArmed = true;
                    }
                }else if (y > (getHeight() / 2) && x < (getWidth() / 2)) {
                    swipeStarted = true;
                }
            } break;
        }

        return true;
    }

    private void toggleDebugMode() {
        swipeStarted = false;
        swipeArmed = false;
        gestureStage = 0;
        debugOpen = !debugOpen;
        Toast.makeText(WastorApplication.getAppContext(), debugOpen ? "open" : "close", Toast.LENGTH_SHORT).show();
    }

}
