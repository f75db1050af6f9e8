package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    /**
     * Implemented by activities that supply their own parent intent.
     */
    public interface SupportParentProvider {
        /**
         * @return the parent intent of this activity, or null if there is none.
         */
        public Intent getSupportParentActivityIntent();
    }

    private TaskStackBuilder(Context context) {
        this.context = context;
    }

    /**
     * Create an instance of {@link TaskStackBuilder} using the context provided.
     */
    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }


    /**
     * Add a new Intent to the task stack.
     *
     * @param nextIntent The Intent to add
     * @return This TaskStackBuilder for method chaining
     */
    public TaskStackBuilder addIntent(Intent nextIntent) {
        intents.add(nextIntent);
        return this;
    }

   /**
    * Add the topmost Intent, preceded by the parent activities of its target.
    *
    * @param nextIntent The topmost Intent to add
    * @return This TaskStackBuilder for method chaining
    */
    public TaskStackBuilder addNextIntent(Intent nextIntent) {
        ComponentName target = nextIntent.getComponent();
        if (target == null) {
            target = nextIntent.resolveActivity(context.getPackageManager());
        }
        if (target != null) {
            addParentStacksFor(target);
        }
        addIntent(nextIntent);
        return this;
    }

    /**
     * Add the parent chain of the given activity, including its direct parent.
     *
     * @param sourceActivity All parents of this activity will be added
     * @return This TaskStackBuilder for method chaining
     */
    public TaskStackBuilder addParentStack(Activity sourceActivity) {
        Intent parent = null;
        if (sourceActivity instanceof SupportParentProvider) {
            parent = ((SupportParentProvider) sourceActivity).getSupportParentActivityIntent();
        }
        if (parent == null) {
            parent = ParentActivityResolver.getParentIntent(sourceActivity);
        }

        if (parent != null) {
            ComponentName target = parent.getComponent();
            if (target == null) {
                target = parent.resolveActivity(context.getPackageManager());
            }
            addParentStacksFor(target);
            addIntent(parent);
        }
        return this;
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return intents.iterator();
    }

    public TaskStackBuilder addParentStacksFor(ComponentName sourceActivityName) {
        Context context = this.context;
        ArrayList<Intent> res = this.intents;
        int insertAt = res.size();
        try {
            // Each ancestor goes to the same index, so the root ends up first.
            Intent parent = ParentActivityResolver.getParentIntent(context, sourceActivityName);
            while (parent != null) {
                res.add(insertAt, parent);
                parent = ParentActivityResolver.getParentIntent(context, parent.getComponent());
            }
            return this;

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Start the task stack constructed by this builder.
     */
    public void startActivities() {
        startActivitiesWithOptions(null);
    }

    /**
     * Start the task stack constructed by this builder, passing the given options
     * to the call that starts the activities.
     *
     * @param options The options for the start call.
     */
    public void startActivitiesWithOptions(Bundle options) {
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }

        final Intent[] intents = this.intents.toArray(new Intent[this.intents.size()]);
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

        if (!ContextCompat.startActivities(context, intents, options)) {
            final Intent topIntent = new Intent(intents[intents.length - 1]);
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(topIntent);
        }
    }

}
