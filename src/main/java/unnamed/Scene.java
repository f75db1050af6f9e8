/*
 * Keeps the current Scene of a ViewGroup as a view tag under the transition_current_scene id;
 * getCurrentScene yields null when no such tag is set.
 */
package unnamed;

import android.view.ViewGroup;

public final class Scene {
    public static Scene getCurrentScene(ViewGroup viewGroup) {
        return (Scene) viewGroup.getTag(TransitionIds.transition_current_scene);
    }

    public static void setCurrentScene(ViewGroup viewGroup, Scene scene) {
        viewGroup.setTag(TransitionIds.transition_current_scene, scene);
    }

    public void clearScene(ViewGroup sceneRoot) {
        getCurrentScene(sceneRoot);
    }
}
