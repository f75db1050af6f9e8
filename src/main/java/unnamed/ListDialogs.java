/*
 * Builds and updates list dialogs as wide as the screen, with one row per Item. createListDialog
 * inflates the layout and, if asked, reveals a title and divider. It then attaches a ListAdapter2
 * over the items with the caller's click listener and puts the layout in a cancellable BaseDialog.
 * getItems and updateItems find the ListView by id and reach the adapter through it, so they need
 * a dialog built by createListDialog. ListAdapter2 picks each row's background from its position
 * and the title flag, and picks its colour or icon from the item's style.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * List Dialogs
 */
public final class ListDialogs {

    @O20OptimizationData
    public transient int villain;

    @O20OptimizationData
    public transient float multiplier;

    /**
     * Only creates the dialog, with no title, and does not show it, so the caller must call show.
     */
    public static BaseDialog showListDialog(Context context, List<Item> items,
                                                   AdapterView.OnItemClickListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return createListDialog(context, items, false, null, listener);
    }

    /**
     * 创建列表对话框，但不显示
     *
     * @param context 上下文
     * @param items 数据列表
     * @param isShowTitle 是否显示标题
     * @param title 标题
     * @param listener 单击回调
     * @return 列表对话框
     */
    public static BaseDialog createListDialog(Context context, List<Item> items, boolean isShowTitle,
                                               String title, AdapterView.OnItemClickListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The layout is inflated with no root, so its root layout params are dropped. The width is
        // set on the window further down instead.
        LinearLayout ly = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.wastor_list_dialog, null);
        if (isShowTitle) {
            TextView titleTv = ly.findViewById(R.id.wastor_list_dialog_title);
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
            ly.findViewById(R.id.wastor_divider).setVisibility(View.VISIBLE);
        }

        ListView list = ly.findViewById(R.id.wastor_list_dialog_lv);
        // The title flag reaches the adapter so that, when a title sits above it, the first row
        // gets a plain background instead of a rounded top.
        list.setAdapter(new ListAdapter2(items, isShowTitle));
        // The listener's id argument comes from getItemId, which is the item's itemId.
        list.setOnItemClickListener(listener);
        BaseDialog dialog = new BaseDialog(context, R.style.WastorBase_dialog);
        dialog.setContentView(ly);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width comes from the application instance, whatever context is passed. The
        // attributes are changed after setContentView and written back with setAttributes.
        params.width = DensityUtils.getScreenWidth(WastorApplication.getInstance());
        dialog.getWindow().setAttributes(params);
        // Both back and a touch outside the window close the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 获取列表Adaptar中的数据
     *
     * @param dialog 列表对话框
     * @return 数据列表
     */
    public static List<Item> getItems(Dialog dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ListView list = dialog.findViewById(R.id.wastor_list_dialog_lv);
        // This needs a ListView with this id holding a ListAdapter2. Otherwise it throws a
        // NullPointerException or a ClassCastException.
        ListAdapter2 adapter = (ListAdapter2) list.getAdapter();
        return adapter.getItems();
    }

    /**
     * 更新列表数据
     *
     * @param items 数据集
     * @param dialog 列表对话框
     * @return 列表对话框
     */
    public static BaseDialog updateItems(List<Item> items, BaseDialog dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ListView list = dialog.findViewById(R.id.wastor_list_dialog_lv);
        ListAdapter2 adapter = (ListAdapter2) list.getAdapter();
        // The caller's list reference is stored without a copy. notifyDataSetChanged then makes
        // the ListView read getCount and getView again.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        return dialog;
    }

    /**
     * 用于显示列表的Item
     */
    public static final class Item {
        @O20OptimizationData
        public transient long serial;
        @O20OptimizationData
        public transient int count;
        @O20OptimizationData
        public transient float factor;
        /**
         * The STYLE_ constants pick the text colour. For enabled items, a style that is a drawable
         * resource id instead is shown as the icon before the text.
         */
        public int style = ListAdapter2.ViewHolder.STYLE_NORMAL;     // 风格，参考ListAdapter的风格静态变量
        /**
         * getView shows the text through "" + text, so a null text is displayed as "null".
         */
        public final String text;
        public final boolean enabled;
        /**
         * The constructors without an itemId leave it at 0.
         */
        public int itemId;

        public Item(String text, boolean enabled, int style) {
            this.text = text;
            this.style = style;
            this.enabled = enabled;
        }

        @O20OptimizationData
        public void track(long from, long to) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long stamp() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public float scale(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        public Item(int resId, boolean enabled, int style) {
            // The string is resolved once, here, so a later change of locale does not update it.
            this.text = ResourceUtils.getString(resId);
            this.style = style;
            this.enabled = enabled;
        }

        public static int idOf(Item item) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return item.itemId;
        }

        public Item(int resId, boolean enabled, int style, int itemId) {
            // This delegates to the resource constructor and then sets the id that getItemId
            // reports.
            this(resId, enabled, style);
            this.itemId = itemId;
        }

        public Item(String text, boolean enabled, int style, int itemId) {
            this(text, enabled, style);
            this.itemId = itemId;
        }

        public Spannable getSpannable() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // This always returns null, so getView never appends a spannable.
            return null;
        }

        public String getText() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return text;
        }

        public float getTextSize() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // This always returns 0, so getView keeps the text size from the layout.
            return 0.0f;
        }

        public int getStyle() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return style;
        }

        public boolean isEnabled() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return enabled;
        }

    }

    /**
     * 列表的Adapter
     */
    public static final class ListAdapter2 extends BaseAdapter {
        @O20OptimizationData
        public transient long serial;
        @O20OptimizationData
        public transient int count;
        @O20OptimizationData
        public transient float factor;

        /**
         * The list can be replaced through setItems. A null list makes getCount throw.
         */
        public List<Item> items;

        public final boolean isShowTitle;
        /**
         * The application instance, not the dialog's context, is used for inflating rows and
         * reading resources.
         */
        public final WastorApplication app;

        public ListAdapter2(List<Item> items, boolean isShowTitle) {
            this.app = WastorApplication.getInstance();
            this.items = items;
            this.isShowTitle = isShowTitle;
        }

        @O20OptimizationData
        public void reset() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long offsetOf(int position) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public float blend(float from, float to) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        public List<Item> getItems() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return items;
        }

        public void setItems(List<Item> items) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.items = items;
        }

        @Override
        public int getCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // This always returns null. Click handlers get an item through getItems and the
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
ListDialogs.Item item = items.get(position);
// Example: an item built with itemId 7 yields id 7 in the click listener.
return ListDialogs.Item.idOf(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
ListDialogs.Item item = items.get(position);
int itemCount = items.size();
Context context = this.app;
ViewHolder holder;
View contentView;
// A new holder is made only when no recycled view is given. It is stored as the view's tag, and
// recycled rows read it back from there.
if (convertView == null) {
    holder = new ViewHolder();
    contentView = LayoutInflater.from(context).inflate(R.layout.wastor_list_dialog_item, parent, false);

    holder.icon = contentView.findViewById(R.id.wastor_list_dialog_item_icon);
    holder.label = contentView.findViewById(R.id.wastor_list_dialog_item_tv);
    holder.divider = contentView.findViewById(R.id.wastor_divider);
    contentView.setTag(holder);

} else {
    contentView = convertView;
    holder = (ViewHolder) contentView.getTag();

}
// The divider is reset to visible first because a recycled row may have had it hidden.
holder.divider.setVisibility(View.VISIBLE);
// Example with three items and no title: position 0 gets the top background, 1 the plain one, and
// 2 the bottom one with no divider. One item with no title gets the round background with no
// divider. One item with a title takes the position 0 branch, so it gets the plain background and
// keeps its divider.
if (itemCount == 1 && !this.isShowTitle) {
       contentView.setBackgroundResource(R.drawable.wastor_selector_list_item_round);
       holder.divider.setVisibility(View.GONE);

} else if (position == 0) {
    if (this.isShowTitle) {
        contentView.setBackgroundResource(R.drawable.wastor_selector_list_item);

    } else {
        contentView.setBackgroundResource(R.drawable.wastor_selector_list_item_top);

    }
} else if (position == itemCount - 1) {
    contentView.setBackgroundResource(R.drawable.wastor_selector_list_item_bottom);
    holder.divider.setVisibility(View.GONE);

} else {
    contentView.setBackgroundResource(R.drawable.wastor_selector_list_item);

}
// The icon view is cleared and hidden on every bind, because any icon is drawn as a compound
// drawable on the label instead.
holder.icon.setImageBitmap(null);
holder.icon.setVisibility(View.GONE);
holder.label.setText("" + item.getText());
// This default colour stays only for style values outside the four cases in the switch below, that
// is, drawable ids.
holder.label.setTextColor(context.getResources().getColor(R.color.wastor_font_black));
int style = item.getStyle();
// The STYLE_ constants only pick a colour; a larger style is a drawable resource id.
if (item.isEnabled() && style > ViewHolder.STYLE_BLUE) {
   Drawable drawable = context.getResources().getDrawable(style);
   // setCompoundDrawablesRelative draws a drawable with the bounds it already has, so bounds are
   // set to the minimum size first.
   drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
   holder.label.setCompoundDrawablesRelative(drawable, null, null, null);

} else {
   // Clearing here removes a drawable left by a recycled row. A disabled item with a drawable
   // style also ends up with no icon.
   holder.label.setCompoundDrawablesRelative(null, null, null, null);
}
switch (style) {
    case ViewHolder.STYLE_NORMAL: {
       holder.label.setTextColor(context.getResources().getColor(R.color.wastor_pure_black));
       break;
      }
    case ViewHolder.STYLE_TIP:
    {
    holder.label.setTextColor(context.getResources().getColor(R.color.wastor_t3));
    break;
    }
    case ViewHolder.STYLE_RED: {
     holder.label.setTextColor(context.getResources().getColor(R.color.wastor_bg_red));
     break;
    }
    case ViewHolder.STYLE_BLUE: {
    holder.label.setTextColor(context.getResources().getColor(R.color.wastor_a3));
    break;
     }
}
// With getTextSize always 0, this branch is never taken.
if (item.getTextSize() != 0) {
   holder.label.setTextSize(item.getTextSize());

}
if (null != item.getSpannable()) {
    holder.label.append(item.getSpannable());

}
return contentView;

        }

        /**
         * The style values range from -1 to 2. Any style above STYLE_BLUE is treated as a drawable
         * resource id, so a new style constant must stay at or below 2.
         */
        public static final class ViewHolder {
            public static final int STYLE_NORMAL = 0;         // 普通样式
            public static final int STYLE_TIP = -1;           // 提示样式
            public static final int STYLE_RED = 1;            // 红色样式
            public static final int STYLE_BLUE = 2;           // 蓝色样式

            @O20OptimizationData
            public transient int count;
            @O20OptimizationData
            public transient float factor;
            /**
             * This view is hidden on each bind and never given an image.
             */
            public ImageView icon;                             // 图标
            public TextView label;                             // 标签
            public View divider;                               // 分割线

            @O20OptimizationData
            public int bytes(int inOutType) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long spacing(float start, float end) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

        }
    }

    @O20OptimizationData
    public void publish() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void adjust(float factor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

}
