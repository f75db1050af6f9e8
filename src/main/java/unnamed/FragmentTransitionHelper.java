package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helper for accessing features in Transition.
 */
@SuppressLint("UnknownNullness")
public abstract class FragmentTransitionHelper {

    public abstract void setSharedElementTargets(Object transition,
            ArrayList<View> sharedElements, ArrayList<View> sharedElementTargets);

    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract void scheduleRemoveTargets(Object clearExit, Object clearEnter,
            ArrayList<View> sharedElementTargets1, Object clearShared,
            ArrayList<View> sharedElementTargets2, Object clearHiddenFragments,
            ArrayList<View> hiddenFragmentViews);

    public abstract Object copyTransition(Object transition);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    /**
     * Moves transition names from the incoming views onto the matching outgoing views, then
     * restores every name when the runner fires for sceneRoot. inNames is indexed like
     * sharedElementsOut, and sharedElementsIn must hold at least as many entries as
     * sharedElementsOut.
     */
    public void setNameOverrides(
            final View sceneRoot,
            final ArrayList<View> sharedElementsIn,
            final ArrayList<View> sharedElementsOut,
            final ArrayList<String> inNames,
            final Map<String, String> namedViews) {
        // Both loops and the restore use the outgoing list's size for the incoming list as well.
        int numInNames = sharedElementsOut.size();
        // Holds the original incoming names, nulls included, so the restore can put each one back
        // by index.
        final ArrayList<String> outNames = new ArrayList<>();
        for (int i = 0; i < numInNames; i++) {
            View view = sharedElementsIn.get(i);
            String name = ViewHelper.getTransitionName(view);
            outNames.add(name);
            if (name != null) {
                // The name is cleared first so that, once moved below, it sits on only one view.
                ViewHelper.setTransitionName(view, null);
                String inName = namedViews.get(name);
                // The first matching entry wins, and later duplicates in inNames get no name.
                for (int j = 0; j < numInNames; j++) {
                    if (inName.equals(inNames.get(j))) {
                        ViewHelper.setTransitionName(sharedElementsOut.get(j), name);
                        break;
                    }
                }
            }
        }

        // Restore the original transition names once the runner fires for the scene root.
        OneShotLayoutRunner.runOnce(sceneRoot,
                new Runnable() {
                    @Override
                    public void run() {
                        // Outgoing views get back their inNames entry, and incoming views get back
                        // their saved original.
                        for (int i = 0; i < numInNames; i++) {
                            ViewHelper.setTransitionName(sharedElementsOut.get(i), inNames.get(i));
                            ViewHelper.setTransitionName(sharedElementsIn.get(i), outNames.get(i));
                        }
                    }
                }
        );
    }

    public abstract void replaceTargets(Object transition, View froms,
            ArrayList<View> tos);

    public abstract void removeTarget(Object transition, View target);

    public abstract void excludeView(Object transition, View view);

    public abstract void excludeTargets(Object transition, ArrayList<View> views);

    /**
     * Runs {@code completeTransition} right away.
     * @param fragment The Fragment that is animating.
     * @param transitioning The transition.
     * @param transitionInfo Information about the transition.
     * @param completeTransition The Runnable that runs when the transition is
     * complete.
     */
    public void runDeferred(Fragment fragment, Object transitioning,
            TransitionInfo transitionInfo, final Runnable completeTransition) {
        // Completes synchronously, before this method returns.
        completeTransition.run();
    }

    public abstract Object mergeTransitionsInSequence(Object transitioning,
            Object enterTransition, Object sharedElementTransition);


    /**
     * Returns true if the list is null or empty.
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Adds the view, if it has a transition name, and then the named children of
     * every view added, to the transitionViews list. Views that were already in the
     * list before the call are skipped.
     *
     * @param transitionViews The list of views to add to
     * @param view The root view to start the search
     */
    public static void collectTransitionViews(List<View> transitionViews, View view) {
        // Entries from index count onward are the ones added by this call. The list doubles as the
        // work queue of a breadth-first walk.
        int count = transitionViews.size();
        if (containsViewUpTo(transitionViews, view, count)) {
            return;
        }
        // An unnamed root adds nothing, so its subtree is never searched.
        if (ViewHelper.getTransitionName(view) != null) {
            transitionViews.add(view);
        }
        // The size is read on each pass, so children appended inside the loop are visited in turn.
        // Only named views enter the list, so an unnamed group ends the descent below it.
        for (int i = count; i < transitionViews.size(); i++) {
            View child = transitionViews.get(i);
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                int numChildren = group.getChildCount();
                for (int childCount = 0; childCount < numChildren; childCount++) {
                    View transChild = group.getChildAt(childCount);
                    // Only views that were in the list before the call are skipped here.
                    if (!containsViewUpTo(transitionViews, transChild, count)) {
                        if (ViewHelper.getTransitionName(transChild) != null) {
                            transitionViews.add(transChild);
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves outRect untouched when the view is not laid out. The root's on-screen location is
     * added, so the result is in screen coordinates.
     */
    public void getBoundsInWindow(View view, Rect outRect) {
        if (!ViewHelper.isLaidOut(view)) {
            // Views that are not laid out have no bounds yet
            return;
        }

        // We start with a RectF because the mapRect() method only works with floats.
        // We can then calculate the correct offset for the View by iterating through
        // it's parents, accumulating the relevant translation and scroll values
        RectF boundsF = new RectF();
        boundsF.set(0, 0, view.getWidth(), view.getHeight());
        view.getMatrix().mapRect(boundsF);
        // The matrix is applied about the view's own origin before moving into parent space.
        // Reversing the order would scale or rotate the offset too.
        boundsF.offset(view.getLeft(), view.getTop());

        // Now iterate through each ViewParent as long as the parent is a View.
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            View parentView = (View) parent;
            // Scroll is removed before the parent's own matrix and position are applied. For
            // example, left 10 in a parent scrolled by 4 that sits at left 20 gives 10 - 4 + 20 =
            // 26.
            boundsF.offset(-parentView.getScrollX(), -parentView.getScrollY());
            parentView.getMatrix().mapRect(boundsF);
            boundsF.offset(parentView.getLeft(), parentView.getTop());
            parent = parentView.getParent();
        }

        View rootView = view.getRootView();
        int[] screenLocation = new int[2];
        rootView.getLocationOnScreen(screenLocation);
        boundsF.offset(screenLocation[0], screenLocation[1]);

        // Convert the RectF to a Rect
        outRect.set(
                Math.round(boundsF.left),
                Math.round(boundsF.top),
                Math.round(boundsF.right),
                Math.round(boundsF.bottom));
    }


    /**
     * Returns the transition names of the given <code>views</code> and clears
     * them on the views.
     */
    public ArrayList<String> getTransitionNames(ArrayList<View> views) {
        // Nulls are kept so that each name stays at the same index as its view.
        ArrayList<String> transitionNames = new ArrayList<>();
        int count = views.size();
        for (int i = 0; i < count; i++) {
            View view = views.get(i);
            transitionNames.add(ViewHelper.getTransitionName(view));
            ViewHelper.setTransitionName(view, null);
        }
        return transitionNames;
    }

    public abstract Object mergeTransitions(Object transitionInFirst,
            Object transitionOut, Object overallTransition);

    public abstract void setEpicenter(Object sharedElementTransition, Rect epicenter);

    public abstract void addTargets(Object sharedElementTransition, View view,
            ArrayList<View> viewsIn);

    /**
     * Returns true if the view is among the first {@code count} entries of the list.
     */
    private static boolean containsViewUpTo(List<View> views, View view, int count) {
        // Compares by identity and checks only the first count entries.
        for (int i = 0; i < count; i++) {
            if (views.get(i) == view) {
                return true;
            }
        }
        return false;
    }
}
