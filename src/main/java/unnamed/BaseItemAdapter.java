package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miller.parties.R;

/**
 * The family task list: each growth task with its picture, text, reward (growth and coins) and
 * progress. Rows show once the adapter is ready; onInit runs when it is made.
 */
public class BaseItemAdapter extends BaseRecyclerAdapter<GrowthTask, ItemViewHolder> {

    private boolean ready;

    public BaseItemAdapter() {
        onInit();
    }

    public void onInit() {
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ready ? super.getItemCount() : getHeaderCount();
    }

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.wastor_family_recy_item_task);
    }

    @Override
    public void bindItem(ItemViewHolder holder, GrowthTask task) {
        ImageLoader.getInstance().display(task.getImageUrl(), (ImageView) holder.findView(R.id.wastor_iv_task_icon));
        holder.setText2(R.id.wastor_tv_task_content, task.getContent());
        holder.setText2(R.id.wastor_tv_task_reward, "+" + task.getGrowthValue() + "  +" + task.getPrizeCoin());
        holder.setText2(R.id.wastor_tv_task_progress, task.getFinishNum() + "/" + task.getTotalNum());
    }
}
