/*
 * Binds Cart.Product items into car rows of a RecyclerView. onCreateViewHolder inflates the row
 * layout and wraps it in a CarViewHolder, and onBindViewHolder casts and hands off to bindCar.
 * bindCar loads the image, sets the name and shows either an expired badge or a days-left badge.
 * It then adjusts the top padding of the height container once the container has been measured.
 * The static getters on CarViewHolder are how bindCar reaches its views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;

public final class CarItemAdapter extends BaseRecyclerAdapter {
    public static final class CarViewHolder extends ItemViewHolder {
        public final ImageView carImage;
        public final RelativeLayout heightContainer;
        public final TextView carCountView;
        public final TextView carNameView;

        public static ImageView getCarImage(CarViewHolder holder) {
            return holder.carImage;
        }

        public static TextView getCarNameView(CarViewHolder holder) {
            return holder.carNameView;
        }

        public static TextView getCarCountView(CarViewHolder holder) {
            return holder.carCountView;
        }

        public static RelativeLayout getHeightContainer(CarViewHolder holder) {
            return holder.heightContainer;
        }

        public CarViewHolder(View view) {
            super(view);
            this.carImage = view.findViewById(R.id.wastor_iv_car);
            this.heightContainer = view.findViewById(R.id.wastor_rl_height);
            this.carCountView = view.findViewById(R.id.wastor_tv_car_count);
            this.carNameView = view.findViewById(R.id.wastor_tv_car_name);
            TextView carDescView = view.findViewById(R.id.wastor_tv_car_desc);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // item must be a Cart.Product and viewHolder a CarViewHolder, or the casts throw.
        bindCar((ItemViewHolder) viewHolder, (Cart.Product) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCarViewHolder(parent, viewType);
    }

    public void bindCar(ItemViewHolder itemViewHolder, Cart.Product car) {
        final CarViewHolder viewHolder = (CarViewHolder) itemViewHolder;
        ImageLoader.getInstance().loadImage(car.getImageUrl(), CarViewHolder.getCarImage(viewHolder));
        CarViewHolder.getCarNameView(viewHolder).setText(car.getName());
        // A car counts as expired only when both days left and hours left are zero or below, so
        // any remaining hours keep it active.
        if (car.getLeftDays() <= 0 && car.getLeftHours() <= 0) {
            CarViewHolder.getCarCountView(viewHolder).setText(ResourceUtils.getString(R.string.wastor_kroom_lucky_expired));
            CarViewHolder.getCarCountView(viewHolder).setBackgroundResource(R.drawable.wastor_shape_car_expired_bg);
        } else {
            // With hours but no whole days left, the badge still shows one day: leftDays 0 and
            // leftHours 5 gives days 1, while leftDays 3 shows 3.
            int days = car.getLeftDays() > 0 ? car.getLeftDays() : 1;
            CarViewHolder.getCarCountView(viewHolder).setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_car_leftday), Integer.valueOf(days)));
            CarViewHolder.getCarCountView(viewHolder).setBackgroundResource(R.drawable.wastor_shape_car_count_bg);
        }
        // Posting defers the read until the container has had a chance to be measured, since
        // getMeasuredHeight returns 0 before measurement. The padding is 3% of the height
        // truncated to int, so a 200px container gets 6px of top padding.
        CarViewHolder.getHeightContainer(viewHolder).post(new Runnable() {
            public void run() {
                int scaleFactor = (int) (CarViewHolder.getHeightContainer(viewHolder).getMeasuredHeight() * 0.03f);
                CarViewHolder.getHeightContainer(viewHolder).setPadding(0, scaleFactor, 0, 0);
            }
        });
    }

    public ItemViewHolder createCarViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wastor_item_car, parent, false);
        return new CarViewHolder(itemView);
    }
}
