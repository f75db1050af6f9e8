/*
 * Animates layout changes made after beginDelayedTransition. That call pauses transitions already
 * running on the scene root, captures start values and registers a TransitionListener. On the next
 * pre-draw the listener captures end values, resumes the paused transitions and plays the new one.
 * pendingGroups is shared by all threads and marks roots awaiting their pre-draw. Running
 * transitions are tracked per thread in a weakly held map keyed by root. A detach before the
 * pre-draw cancels the pending run.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import androidx.collection.ArrayMap;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DelayedTransitions
{
    /**
     * Used when the caller passes null; beginDelayedTransition clones it before use.
     */
    public static final ChainedPipeline defaultTransition = new ChainedPipeline();

    /**
     * The weak reference lets the map be collected once nothing else holds it.
     * getRunningTransitions then starts a fresh empty map, and earlier entries are gone.
     */
    public static final ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>>> runningTransitions =
            new ThreadLocal<>();

    /**
     * Roots that have been begun but not yet reached by their pre-draw; onPreDraw or a detach
     * removes them.
     */
    public static final ArrayList<ViewGroup> pendingGroups = new ArrayList<>();

    public static void beginDelayedTransition(ViewGroup group,Transition2 gg)
    {
        // Returns silently for a root already pending or not yet laid out. A second call before
        // the next frame, or a call on an unmeasured root, animates nothing.
        if (pendingGroups.contains(group) || !ViewCompat.isLaidOut(group))
        {
            return;
        }
        pendingGroups.add(group);
        if (gg == null)
        {
            gg = defaultTransition;
        }
        // Values are captured on the clone() result, not on the argument or on defaultTransition.
        gg = gg.clone();
        runTransition(group,gg);
        Scene.setCurrentScene(group,null);
        // Add a temporary listener to start transition
        addListeners(group,gg);
    }
    public static ArrayMap<ViewGroup,ArrayList<Transition2>> getRunningTransitions()
    {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>> runningTransitionsWeak
                = runningTransitions.get();
        ArrayMap<ViewGroup, ArrayList<Transition2>> runningTransitions;
        // Creates a new map when this thread has none yet or its earlier map was collected.
        if (runningTransitionsWeak == null
                ||(runningTransitions = runningTransitionsWeak.get())==null) {
            runningTransitions = new ArrayMap<>();
            DelayedTransitions.runningTransitions.set(
                    new WeakReference<ArrayMap<ViewGroup, ArrayList<Transition2>>>(runningTransitions));
        }
        return runningTransitions;
    }
    private static void addListeners(ViewGroup group,Transition2 gg)
    {
        if (gg == null || group == null)
        {
            return;
        }
        TransitionListener listener = new TransitionListener(gg,group);
        group.addOnAttachStateChangeListener(listener);
        group.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    private static void runTransition(ViewGroup sceneRoot,Transition2 transition)
    {
        ArrayList<Transition2> runningTransitions = getRunningTransitions().get(sceneRoot);
        // These stay paused until onPreDraw or a detach resumes them.
        if (runningTransitions != null && runningTransitions.size() > 0)
        {
            for (Transition2 gg1 : runningTransitions)
            {
                gg1.pause(sceneRoot);
            }
        }
        if (transition != null)
        {
            // true marks this capture as the start state; onPreDraw later passes false for the end
            // state.
            transition.captureValues(sceneRoot,true);
        }

        Scene scene = Scene.getCurrentScene(sceneRoot);
        if (scene != null)
        {
            scene.clearScene(sceneRoot);
        }
    }
    public static final class TransitionListener
            implements ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {

        public final Transition2 transition;

        public final ViewGroup sceneRoot;

        public TransitionListener(Transition2 transition,ViewGroup sceneRoot)
        {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        private void removeListeners()
        {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw()
        {
            // Listeners are removed first, so this body runs at most once per begin call.
            removeListeners();

            // A root missing from pendingGroups was cancelled by a detach; returning true lets the
            // frame draw without playing anything.
            if (!pendingGroups.remove(sceneRoot))
            {
                return true;
            }

            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup, ArrayList<Transition2>> runningTransitions
                    = getRunningTransitions();
            ArrayList<Transition2> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition2> previousRunningTransitions = null;
            if (currentTransitions == null)
            {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot,currentTransitions);
            }
            else if (currentTransitions.size() > 0)
            {
                // The snapshot is taken before the new transition is added, so only the earlier
                // transitions are resumed below.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);
            transition.addListener(new TransitionAdapter()
            {
                @Override
                public void onTransitionEnd(Transition2 gg)
                {
                    ArrayList<Transition2> currentTransitions = runningTransitions.get(sceneRoot);
                    // Uses the map captured when the listener was made, which keeps that map
                    // strongly reachable until the transition ends.
                    currentTransitions.remove(gg);
                    gg.removeListener(this);
                }
            });

            transition.captureValues(sceneRoot,false);
            if (previousRunningTransitions != null)
            {
                for (Transition2 gg1 : previousRunningTransitions)
                {
                    gg1.resume(sceneRoot);
                }
            }
            transition.playTransition(sceneRoot);

            // Always true, so the pending frame is never skipped.
            return true;
        }

        @Override
        public void onViewDetachedFromWindow(View v)
        {
            removeListeners();

            pendingGroups.remove(sceneRoot);
            final ArrayList<Transition2> currentTransitions =
                    getRunningTransitions().get(sceneRoot);
            if (currentTransitions != null && currentTransitions.size() > 0)
            {
                for (Transition2 gg : currentTransitions)
                {
                    gg.resume(sceneRoot);
                }
            }
            // Called on the cancelled transition with true, the same flag its start capture used.
            transition.clearValues(true);
        }

        @Override
        public void onViewAttachedToWindow(View view) {

        }
    }
}
