/*
 * Robolectric tests of three separate pieces. PathDataNode.arcToBezier turns an SVG-style
 * elliptical arc into cubic segments appended to a Path. LifecycleStateTracker.dispatchEvent moves
 * a lifecycle state and calls its observer. The drop-down popup's touch and data listeners
 * schedule, cancel or hide work around a PopupWindow through the popup's handler. The arc test
 * records only the segment end points through a Path subclass, and the popup test advances the
 * paused main looper with idleFor to check timing to the millisecond.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentAndroidxTest {

    /** Keeps the end point of every cubic appended. */
    private static final class CurveRecorder extends Path {
        /**
         * Each entry is {x3, y3}, the end point of one segment; control points are not kept, and
         * the super call is left out, so the Path itself stays empty.
         */
        final List<float[]> ends = new ArrayList<>();

        @Override
        public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
            ends.add(new float[] {x3, y3});
        }
    }

    /**
     * The 0.02 tolerance covers rounding in the arc arithmetic.
     */
    private static void assertPoint(float x, float y, float[] actual) {
        assertEquals(x, actual[0], 0.02f);
        assertEquals(y, actual[1], 0.02f);
    }

    @Test
    public void arcsBecomeCubicsOfAtMostAQuarterTurnEach() {
        // A half circle from (0,0) to (10,0): four cubics, through (5,-5) with the sweep flag and (5,5) without.
        CurveRecorder sweep = new CurveRecorder();
        // Arguments: path, start x and y, end x and y, the two radii, x-axis rotation in degrees,
        // the large-arc flag and the sweep flag. The segment counts in this test match 45-degree
        // steps rounded up: 180 degrees gives 4, 60 gives 2, and 300 gives 7.
        PathDataNode.arcToBezier(sweep, 0, 0, 10, 0, 5, 5, 0, false, true);
        assertEquals(4, sweep.ends.size());
        assertPoint(5, -5, sweep.ends.get(1));
        assertPoint(10, 0, sweep.ends.get(3));

        CurveRecorder counter = new CurveRecorder();
        PathDataNode.arcToBezier(counter, 0, 0, 10, 0, 5, 5, 0, false, false);
        assertPoint(5, 5, counter.ends.get(1));
        assertPoint(10, 0, counter.ends.get(3));

        // With radius 10 the chord fits two circles: the flags pick the minor arc (60 degrees, two cubics)
        // or the major one (300 degrees, seven).
        CurveRecorder minor = new CurveRecorder();
        PathDataNode.arcToBezier(minor, 0, 0, 10, 0, 10, 10, 0, false, true);
        assertEquals(2, minor.ends.size());
        // With radius 10 the centre is 8.660 from the chord, so the minor arc's midpoint, where
        // the first of its two cubics ends, is (5, 8.660 - 10) = (5, -1.340).
        assertPoint(5, -1.3397f, minor.ends.get(0));
        CurveRecorder major = new CurveRecorder();
        PathDataNode.arcToBezier(major, 0, 0, 10, 0, 10, 10, 0, true, true);
        assertEquals(7, major.ends.size());
        assertPoint(10, 0, major.ends.get(6));

        // Radii too small for the chord are scaled up until both points fit.
        CurveRecorder small = new CurveRecorder();
        // Radius 1 cannot span a chord of 10, so the radii grow to 5, giving the same half circle
        // as the first case; the end point halfway through the list is again (5, -5).
        PathDataNode.arcToBezier(small, 0, 0, 10, 0, 1, 1, 0, false, true);
        assertPoint(5, -5, small.ends.get(small.ends.size() / 2 - 1));
        assertPoint(10, 0, small.ends.get(small.ends.size() - 1));

        // A quarter of an ellipse rotated by 90 degrees, and coincident points, which add nothing.
        CurveRecorder rotated = new CurveRecorder();
        // Radii (2, 4) turned by 90 degrees make an ellipse 4 wide and 2 tall, so going from (0,0)
        // to (4,2) is a quarter turn drawn as two cubics.
        PathDataNode.arcToBezier(rotated, 0, 0, 4, 2, 2, 4, 90, false, true);
        assertEquals(2, rotated.ends.size());
        assertPoint(4, 2, rotated.ends.get(1));
        CurveRecorder none = new CurveRecorder();
        // Start and end coincide, so no arc is defined and nothing is appended.
        PathDataNode.arcToBezier(none, 3, 3, 3, 3, 5, 5, 0, true, true);
        assertTrue(none.ends.isEmpty());
    }

    @Test
    public void lifecycleObserversSeeTheLowerStateWhileAnEventIsDispatched() {
        LifecycleStateTracker tracker = new LifecycleStateTracker();
        List<LifecycleState> seen = new ArrayList<>();
        // The observer records the tracker's currentState at the moment it is called.
        tracker.observers = (owner, event) -> seen.add(tracker.currentState);
        LifecycleHost owner = new LifecycleHost() { };

        tracker.currentState = LifecycleState.CREATED;
        tracker.dispatchEvent(owner, LifecycleEvent.ON_START);
        tracker.dispatchEvent(owner, LifecycleEvent.ON_RESUME);
        tracker.dispatchEvent(owner, LifecycleEvent.ON_PAUSE);
        tracker.dispatchEvent(owner, LifecycleEvent.ON_DESTROY);
        // Upward events call the observer before the state rises and downward ones after it falls:
        // ON_START sees CREATED, ON_RESUME sees STARTED, ON_PAUSE sees STARTED again, and
        // ON_DESTROY sees DESTROYED.
        assertEquals(List.of(LifecycleState.CREATED, LifecycleState.STARTED, LifecycleState.STARTED,
                LifecycleState.DESTROYED), seen);
        assertEquals(LifecycleState.DESTROYED, tracker.currentState);
        // ON_ANY has no target state and is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> tracker.dispatchEvent(owner, LifecycleEvent.ON_ANY));
    }

    @Test
    public void aPressInsideTheShowingPopupSchedulesTheResizeAndAReleaseCancelsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        int[] resizes = {0};
        // The popup is wired by hand: an anchor view, a main-looper handler that runs resizeTask,
        // and a 100x50 window.
        DropDownPopup popup = new DropDownPopup();
        popup.anchorView = anchor;
        popup.handler = new Handler(Looper.getMainLooper());
        popup.resizeTask = new PopupResizeTask() {
            @Override
            public void run() {
                resizes[0]++;
            }
        };
        popup.popupWindow = new PopupWindow(new View(activity), 100, 50);
        PopupTouchListener listener = new PopupTouchListener(popup);

        // Not showing yet: a press schedules nothing.
        assertFalse(listener.onTouch(anchor, touch(MotionEvent.ACTION_DOWN, 10, 10)));
        popup.show();
        assertTrue(popup.popupWindow.isShowing());

        // x = 100 and y = 50 fall just outside the 100x50 window, whose inside runs from 0 to 99
        // and 0 to 49.
        listener.onTouch(anchor, touch(MotionEvent.ACTION_DOWN, 100, 10));
        listener.onTouch(anchor, touch(MotionEvent.ACTION_DOWN, 10, 50));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("presses outside the popup schedule nothing", 0, resizes[0]);

        // A press at (99, 49) is inside; the resize runs exactly 250 ms later, not at 249 ms.
        listener.onTouch(anchor, touch(MotionEvent.ACTION_DOWN, 99, 49));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(249));
        assertEquals(0, resizes[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, resizes[0]);

        // The new press schedules another resize, and ACTION_UP removes it before its 250 ms are
        // up, so the count stays at 1.
        listener.onTouch(anchor, touch(MotionEvent.ACTION_DOWN, 10, 10));
        listener.onTouch(anchor, touch(MotionEvent.ACTION_MOVE, 20, 20));
        listener.onTouch(anchor, touch(MotionEvent.ACTION_UP, 20, 20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("the release cancels the pending resize", 1, resizes[0]);

        // The list's data: invalidated, the popup goes; changed while hidden, it stays hidden.
        PopupDataObserver observer = new PopupDataObserver(popup);
        // onInvalidated dismisses the window, and onChanged on the hidden popup does not show it
        // again.
        observer.onInvalidated();
        assertFalse(popup.popupWindow.isShowing());
        observer.onChanged();
        assertFalse(popup.popupWindow.isShowing());
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now, and the meta state is 0.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
