/*
 * Adapts the fragment transition helper to Transition2 and TransitionSet2, taking untyped Object
 * parameters and casting them. The merge methods wrap transitions in sets. The targeting methods
 * rewrite target lists, and excludeTargets and retargetTransition recurse through sets to change
 * only leaf transitions without id, name or type targets. scheduleRemoveTargets and addTargets
 * defer their work to listeners that run at transition start or end and remove themselves when the
 * transition ends.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"RestrictedApi"})
public class TransitionImpl extends FragmentTransitionHelper {
    // True when the transition targets by id, name or type. excludeTargets and retargetTransition
    // leave such transitions alone and only manage view targets.
    private static boolean hasUnsupportedTransition(Transition2 transition) {
        return !FragmentTransitionHelper.isListEmpty(transition.getTargetIds()) || !FragmentTransitionHelper.isListEmpty(transition.getTargetNames()) || !FragmentTransitionHelper.isListEmpty(transition.getTargetTypes());
    }

    @Override
    public boolean canHandle(Object transition) {
        // Only Transition2 objects are accepted, which the casts throughout this class depend on.
        return transition instanceof Transition2;
    }

    @Override
    public Object cloneTransition(Object transition) {
        // Null stays null, and anything else must be a Transition2.
        return transition != null ? ((Transition2) transition).clone() : null;
    }

    @Override
    public Object mergeTransitionsInSequence(Object transitionOut, Object transitionIn, Object transitionOther) {
        // Null arguments are skipped, but the set is returned even when all three are null, so the
        // result is never null.
        TransitionSet2 set = new TransitionSet2();
        if (transitionOut != null) {
            set.addTransition((Transition2) transitionOut);
        }
        if (transitionIn != null) {
            set.addTransition((Transition2) transitionIn);
        }
        if (transitionOther != null) {
            set.addTransition((Transition2) transitionOther);
        }
        return set;
    }

    @Override
    public Object mergeTransitions(Object transitionOut, Object transitionIn, Object transitionOther) {
        Transition2 t = (Transition2) transitionOut;
        Transition2 t2 = (Transition2) transitionIn;
        Transition2 t3 = (Transition2) transitionOther;
        // When both exist, exit and enter are combined in a set with ordering 1. Otherwise
        // whichever is non-null is used, or null if both are.
        if (t != null && t2 != null) {
            t = new TransitionSet2().addTransition(t).addTransition(t2).setOrdering(1);
        } else if (t == null) {
            if (t2 == null) {
                t = null;
            } else {
                t = t2;
            }
        }
        // A third transition is grouped with the result in a new set that gets no ordering call.
        // For example, out A, in null and other C give a set of A and C. Without a third
        // transition the result may be null.
        if (t3 != null) {
            TransitionSet2 set = new TransitionSet2();
            if (t != null) {
                set.addTransition(t);
            }
            set.addTransition(t3);
            return set;
        }
        return t;
    }

    @Override
    public void scheduleRemoveTargets(Object overallTransitionObj, Object exitTransitionObj, ArrayList<View> exitingViews, Object sharedElementTransitionObj, ArrayList<View> sharedElementsIn, Object enterTransitionObj, ArrayList<View> enteringViews) {
        // These copies are what the listener captures.
        final Object obj = exitTransitionObj;
        final ArrayList<View> arrayList = exitingViews;
        ((Transition2) overallTransitionObj).addListener(new TransitionListenerAdapter2() {
            @Override
            public void onTransitionEnd(Transition2 transition) {
                // The listener removes itself at the end, so later runs of the same transition do
                // not call it again.
                transition.removeListener(this);
            }

            @Override
            public void onTransitionStart(Transition2 transition) {
                if (obj != null) {
                    TransitionImpl.this.retargetTransition(obj, arrayList, null);
                }
                if (sharedElementTransitionObj != null) {
                    TransitionImpl.this.retargetTransition(sharedElementTransitionObj, sharedElementsIn, null);
                }
                if (enterTransitionObj != null) {
                    TransitionImpl.this.retargetTransition(enterTransitionObj, enteringViews, null);
                }
            }
        });
    }

    @Override
    public void setEpicenter(Object transitionObj, Rect epicenter) {
        if (transitionObj != null) {
            ((Transition2) transitionObj).setEpicenterCallback(new Transition2.EpicenterCallback() {
            });
        }
    }

    @Override
    public void addTargets(Object transitionObj, final View nonExistentView, final ArrayList<View> arrayList) {
        final ArrayList<View> fArrayList = arrayList;
        final View view = nonExistentView;
        ((Transition2) transitionObj).addListener(new Transition2.TransitionListener() {
            @Override
            public void onTransitionCancel(Transition2 transition) {
            }

            @Override
            public void onTransitionPause(Transition2 transition) {
            }

            @Override
            public void onTransitionResume(Transition2 transition) {
            }

            @Override
            public void onTransitionEnd(Transition2 transition) {
                // The listener is removed first, so each addTargets call acts once.
                transition.removeListener(this);
                view.setVisibility(View.GONE);
                // The size is read once, so the list must not change while this loop runs.
                int numViews = fArrayList.size();
                for (int i = 0; i < numViews; i++) {
                    ((View) fArrayList.get(i)).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionStart(Transition2 transition) {
            }
        });
    }

    @Override
    public void beginDelayedTransition(ViewGroup sceneRoot, Object staggeredTransition) {
        // Delegates with the transition cast to Transition2.
        DelayedTransitions.beginDelayedTransition(sceneRoot, (Transition2) staggeredTransition);
    }

    @Override
    public void setSharedElementTargets(Object transitionObj, ArrayList<View> nonExistentViews, ArrayList<View> newTargets) {
        // transitionObj must be a TransitionSet2 or null, and null does nothing.
        TransitionSet2 set = (TransitionSet2) transitionObj;
        if (set != null) {
            // The set's own targets become newTargets. Then the children whose targets match
            // nonExistentViews are moved over to newTargets.
            set.getTargets().clear();
            set.getTargets().addAll(newTargets);
            retargetTransition(set, nonExistentViews, newTargets);
        }
    }

    @Override
    public void replaceTargets(Object transitionObj, View nonExistentView, ArrayList<View> newTargets) {
        // Unlike setSharedElementTargets, null is not checked here. The targets are rebuilt from
        // the views collectTransitionViews gathers under each new target, plus the placeholder.
        TransitionSet2 set = (TransitionSet2) transitionObj;
        List<View> targets = set.getTargets();
        targets.clear();
        int size = newTargets.size();
        for (int i = 0; i < size; i++) {
            FragmentTransitionHelper.collectTransitionViews(targets, newTargets.get(i));
        }
        targets.add(nonExistentView);
        // newTargets is changed in place, so the caller's list also ends with the placeholder,
        // which excludeTargets then adds to the leaves.
        newTargets.add(nonExistentView);
        // Despite its name, excludeTargets adds these views as targets to leaves that have none.
        excludeTargets(set, newTargets);
    }

    @Override
    public void excludeTargets(Object transitionObj, ArrayList<View> views) {
        Transition2 transition = (Transition2) transitionObj;
        if (transition != null) {
            int i;
            // Sets are walked recursively. A leaf gets the views only if it has no id, name, type
            // or view targets, so any existing targeting is kept.
            if (transition instanceof TransitionSet2) {
                TransitionSet2 set = (TransitionSet2) transition;
                int transitionCount = set.getTransitionCount();
                for (i = 0; i < transitionCount; i++) {
                    excludeTargets(set.getTransitionAt(i), views);
                }
            } else if (!hasUnsupportedTransition(transition) && FragmentTransitionHelper.isListEmpty(transition.getTargets())) {
                int size = views.size();
                for (i = 0; i < size; i++) {
                    transition.addTarget(views.get(i));
                }
            }
        }
    }

    @Override
    public void removeTarget(Object transitionObj, View nonExistentView) {
        if (nonExistentView != null) {
            Transition2 transition = (Transition2) transitionObj;
            // Only this view is removed from the transition, and a null view leaves the transition
            // unchanged.
            transition.removeTarget(nonExistentView);
            final Rect tempBounds = new Rect();
            getBoundsInWindow(nonExistentView, tempBounds);
            transition.setEpicenterCallback(new Transition2.EpicenterCallback() {
            });
        }
    }

    @Override
    public Object copyTransition(Object transition) {
        // Null stays null. Otherwise the transition is wrapped in a new one-element set.
        if (transition == null) {
            return null;
        }
        TransitionSet2 set = new TransitionSet2();
        set.addTransition((Transition2) transition);
        return set;
    }

    // A leaf is retargeted only when its targets equal the views in size and contents, in any
    // order. For example, targets [a, b] and views [b, a] match, so newTargets are added and a and
    // b removed.
    public void retargetTransition(Object transitionObj, ArrayList<View> views, ArrayList<View> newTargets) {
        Transition2 transition = (Transition2) transitionObj;
        int i;
        if (transition instanceof TransitionSet2) {
            TransitionSet2 set = (TransitionSet2) transition;
            int transitionCount = set.getTransitionCount();
            for (i = 0; i < transitionCount; i++) {
                retargetTransition(set.getTransitionAt(i), views, newTargets);
            }
        } else if (!hasUnsupportedTransition(transition)) {
            List<View> excludeTargets = transition.getTargets();
            if (excludeTargets.size() == views.size() && excludeTargets.containsAll(views)) {
                // A null newTargets counts as empty, so the old views are removed without
                // replacements.
                int targetCount = newTargets == null ? 0 : newTargets.size();
                for (i = 0; i < targetCount; i++) {
                    transition.addTarget((View) newTargets.get(i));
                }
                // Old views are removed from the end of the list, after the new ones have been
                // added.
                for (i = views.size() - 1; i >= 0; i--) {
                    transition.removeTarget((View) views.get(i));
                }
            }
        }
    }

    @Override
    public void excludeView(Object transitionObj, View nonExistentView) {
        // Despite the method name, this adds the view as a target, and a null transition is
        // ignored.
        if (transitionObj != null) {
            ((Transition2) transitionObj).addTarget(nonExistentView);
        }
    }
}
