/*
 * Shows one tab of gifts as swipeable pages: a ViewPager2 whose pages are each a grid RecyclerView
 * of gifts, lucky boxes or banner images, with a row of dots below marking the current page.
 * setGiftData hands a GiftTab to the page adapter, refreshes it and posts pointerUpdater, which
 * resizes the dot row to the page count and returns to page 0. A tap on an item goes from the item
 * holder to onGiftClicked, which opens a link or a web view, or tells the GiftSelectionListener.
 * It then stores the chosen page and index in the GiftTab and rebinds the new and old pages, so
 * only one choose mark shows. initViews, run from onFinishInflate, must find the child views
 * before any other call.
 */
package com.torlarex.wpty.widgets.ui.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorStreamerView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.widgets.WastorLoadingDialogView;
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.DensityUtils;
import unnamed.DownloadCache;
import unnamed.GiftCustomGuide;
import unnamed.GiftItem;
import unnamed.GiftTab;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ItemViewHolder;
import unnamed.KRoomPresenter;
import unnamed.AppLog;
import unnamed.LuckyBox;
import unnamed.NoticeSettingsHolder;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.AppToast;

/**
 * @Description : 打赏的VIewPage
 */
public class WastorGiftViewPage extends RelativeLayout {
    //是否显示抽奖礼物的标记
    public static boolean tipEnabled = NoticeSettingsHolder.getInstance().isTipEnabled();
    /**
     * Index of the highlighted dot in pointerLayout, not of a gift. It is -1 until the first
     * updateDots, and ViewGroup.getChildAt returns null for -1, so that first call only
     * highlights.
     */
    public int selectedIndex = -1;
    public GiftTab giftData;
    /**
     * Default dot backgrounds; initViews replaces both through setDotResources before any dot is
     * built.
     */
    public int selectedBackgroundRes = R.drawable.wastor_shape_circle_gray;
    public int unSelectedBackgroundRes = R.drawable.wastor_shape_circle_chat_statu_gray;
    //礼物页面
    public ViewPager2 pager;
    //页面下标列表
    public LinearLayout pointerLayout;
    //加载旋转的
    public WastorLoadingDialogView loadingView;
    //加载没数据的
    public TextView emptyView;
    //礼物点击时间
    public GiftSelectionListener listener;
    //视图复用的列表
    public final ArrayList<ImageView> recycledViews = new ArrayList<>();
    //跟新礼物下标的message
    public final Runnable pointerUpdater = new Runnable() {
        @Override
        public void run() {
            // Runs after setGiftData posts it, so the pager adapter already holds the new tab; it
            // makes the dot count equal the page count. Example: with 5 dots and 3 pages, dots 4
            // and 3 are removed into recycledViews; with 1 dot and 3 pages, two dots are added
            // from createDot.
            int pageCount = pager.getAdapter().getItemCount();
            //设置下标列表可见
            pointerLayout.setVisibility(View.VISIBLE);
            //获取下标列表子视图
            int childCount = pointerLayout.getChildCount();
            //如果当前列表数量超过页面数量,则减少, 将下标添加到缓存表里
            while (childCount > pageCount) {
                //从当前列表末位开始移除, 减少数量
                --childCount;
                // A null child only lowers the count; the loop still ends because childCount drops
                // on each pass.
                View childAt = pointerLayout.getChildAt(childCount);
                if (childAt == null) {
                    continue;
                }
                // removeView requests a layout and invalidate, so the row is measured and drawn again.
                pointerLayout.removeView(childAt);
                // Only ImageViews go to recycledViews, where createDot takes them back.
                if (childAt instanceof ImageView) {
                    recycledViews.add((ImageView) childAt);
                }
            }
            //如果子视图太少,就创建
            while (childCount < pageCount) {
                ++childCount;
                pointerLayout.addView(createDot());
            }
            pager.setCurrentItem(0);
            // Dot 0 is highlighted whatever selectedIndex was before, matching the setCurrentItem(0) call on
            // the pager.
            selectDot(WastorGiftViewPage.this, 0);
            // Drops any further queued copy of this runnable, so one batch of setGiftData calls
            // yields one rebuild.
            pager.removeCallbacks(this);
        }
    };

    /**
     * The constructors only call super; the child views are looked up in initViews, which
     * onFinishInflate runs.
     */
    public WastorGiftViewPage(Context context) {
        super(context);
    }

    public WastorGiftViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Outer adapter of the ViewPager2: one page per entry of gift.pages, each entry a List of
     * items for one grid. setGiftData sets gift directly, and getItemCount treats a null tab or
     * null pages as zero pages.
     */
    public final class GiftPageAdapter extends RecyclerView.Adapter<GiftPageAdapter.GiftPageHolder> {
        public GiftTab gift = null;

        private GiftPageAdapter() {
        }

        /**
         * Called from onBindViewHolder, where position selects the page list. Any exception, such
         * as an entry that is not a List, is swallowed and leaves the holder showing its previous
         * items.
         */
        public void bindHolder(GiftPageHolder holder, int position) {
            try {
                List data = (List) gift.pages.get(position);
                // Only the page whose holder.getLayoutPosition() equals gift.selectedPage gets gift.selectedIndex.
                // Every other page gets -1, so at most one item across all pages shows the choose
                // mark.
                int selectedPosition = holder.getLayoutPosition() == gift.selectedPage ? gift.selectedIndex : -1;
                holder.bindItems(data, selectedPosition);
            } catch (Exception e) {
            }
        }

        /**
         * viewType is not read here: every page is a bare RecyclerView that GiftPageHolder sets up
         * as a grid.
         */
        public GiftPageHolder createHolder(ViewGroup parent, int viewType) {
            return new GiftPageHolder(new RecyclerView(getContext()));
        }

        public int getItemCount() {
            return gift != null && gift.pages != null ? gift.pages.size() : 0;
        }


        /**
         * Ids equal positions, and the stable ids turned on in initViews use them as each page's
         * key.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Type 1 for a tab whose type is -4 and type 2 otherwise; createHolder ignores the type,
         * so both give the same page holder.
         */
        public int getItemViewType(int position) {
            return gift.type == -4 ? 1 : 2;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // This is the ViewPager2's inner RecyclerView; a fixed size and no item animator keep
            // page rebinds from being animated.
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(null);
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(GiftPageHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Holds one page. items is a copy of that page's list, and selectedPosition is the index
         * in it that shows the choose mark, or -1 for none.
         */
        public final class GiftPageHolder extends RecyclerView.ViewHolder {
            public final ArrayList<Object> items = new ArrayList();
            /**
             * Shared by the left tag, right tag and bar label images of every cell on this page.
             */
            public final ImageOptions imageOptions = new ImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).size(Integer.MIN_VALUE, Integer.MIN_VALUE).build();

            /**
             * Inner grid adapter. It reads items and selectedPosition from the enclosing holder,
             * so bindItems fills both before it refreshes.
             */
            public final RecyclerView.Adapter innerAdapter = new RecyclerView.Adapter() {

                // Fills one cell by the item's class: a GiftTab becomes a banner image, a LuckyBox
                // a fixed picture and price, and a GiftItem the full gift cell. Other classes
                // leave the cell as it was last bound, and any exception ends the bind silently.
                public void bindItem(ItemViewHolder holder, int position) {
                    try {
                        Object item = items.get(position);
                        if (item instanceof GiftTab) {
                            ImageLoader.getInstance().display(((GiftTab) item).imageUrl, (ImageView) holder.findView(R.id.wastor_image), new ImageOptions.Builder().scaleType(ImageView.ScaleType.CENTER_CROP).cornerRadius(DensityUtils.cornerRadius).build());
                        } else if (item instanceof LuckyBox) {
                            // Levels 2 and 3 pick the advanced and super text and image; any other
                            // level keeps the normal ones.
                            LuckyBox luckyBox = (LuckyBox) item;
                            int textRes = R.string.wastor_lucky_box_normal_gift;
                            int imgRes = R.drawable.wastor_lucky_box_normal_gift;
                            //根据幸运盒等级选择文字和图片
                            switch (luckyBox.getLevel()) {
                                case 2:
                                    textRes = R.string.wastor_lucky_box_advanced_gift;
                                    imgRes = R.drawable.wastor_lucky_box_advanced_gift;
                                    break;
                                case 3:
                                    textRes = R.string.wastor_lucky_box_super_gift;
                                    imgRes = R.drawable.wastor_lucky_box_super_gift;
                                    break;
                            }
                            holder.setTextFromResource(R.id.wastor_friends_song_menu_gift_item_gift, textRes);
                            holder.setText2(R.id.wastor_friends_song_menu_gift_item_coins_layout_cost, String.valueOf(luckyBox.getPrice()));
                            holder.setVisibility2(R.id.wastor_friends_song_menu_gift_item_coins_layout_cost, View.VISIBLE);
                            ImageLoader.getInstance().load(imgRes, (ImageView) holder.findView(R.id.wastor_friends_song_menu_gift_item_iv));
                            holder.setVisibility2(R.id.wastor_friends_song_menu_gift_item_choose, selectedPosition == position ? View.VISIBLE : View.GONE);
                            // Lucky boxes use the same item layout as gifts (both are view type
                            // 1), so the badges and tags that an earlier gift left visible in a
                            // reused cell are hidden here.
                            holder.setVisibility2(R.id.wastor_tvEndTime, View.GONE);
                            holder.setVisibility2(R.id.wastor_tvNumber, View.GONE);
                            holder.setVisibility2(R.id.wastor_ivLeftTag, View.GONE);
                            holder.setVisibility2(R.id.wastor_ivRightTag, View.GONE);
                            holder.setVisibility2(R.id.wastor_ivBarLabel, View.GONE);
                        } else if (item instanceof GiftItem) {
                            GiftItem selectGift, gift = (GiftItem) item;
                            // A custom-gift entry shows a fixed icon and its name with no price.
                            // It returns before the price, tag and choose-mark steps below, so
                            // those are not applied to this cell.
                            if ("gift_custom_type".equals(gift.tag)) {
                                //礼物自定义提示气泡逻辑
                                GiftCustomGuide.postShowBubble(gift, getGiftAdapter().getPage());
                                holder.setText2(R.id.wastor_friends_song_menu_gift_item_gift, gift.name);
                                ImageView iv = (ImageView) holder.findView(R.id.wastor_friends_song_menu_gift_item_iv);
                                iv.setImageResource(R.drawable.wastor_gift_custom_bubble_new_ic);
                                holder.setVisibility2(R.id.wastor_friends_song_menu_gift_item_coins_layout_cost, View.GONE);
                                return;
                            } else {
                                holder.setVisibility2(R.id.wastor_friends_song_menu_gift_item_coins_layout_cost, View.VISIBLE);
                            }
                            //设置价格柱子与实际显示礼物
                            List directPriceList = gift.priceOptions;
                            // When a gift has several price options, the cell shows the last
                            // option whose selected flag is set, otherwise the gift itself.
                            // Example: options A (selected), B, C (selected) show C; with none
                            // selected, the gift is shown.
                            if (gift.multiPrice > 0 && directPriceList != null && directPriceList.size() > 0) {
                                selectGift = gift;
                                for (int i = 0; i < directPriceList.size(); ++i) {
                                    GiftItem selectedGift = (GiftItem) directPriceList.get(i);
                                    if (selectedGift.selected) {
                                        selectGift = selectedGift;
                                    }
                                }
                            } else {
                                selectGift = gift;
                            }
                            holder.setText2(R.id.wastor_friends_song_menu_gift_item_gift, selectGift.name);
                            ImageLoader.getInstance().load(selectGift.icon, (ImageView) holder.findView(R.id.wastor_friends_song_menu_gift_item_iv));
                            //设置金币与文字显示
                            TextView coins = (TextView) holder.findView(R.id.wastor_friends_song_menu_gift_item_coins_layout_cost);
                            TextView tvNumber = (TextView) holder.findView(R.id.wastor_tvNumber);
                            TextView tvEndTime = (TextView) holder.findView(R.id.wastor_tvEndTime);
                            // When bagType is above zero, the cell shows the price with a bean or
                            // gold icon if the price is positive. Otherwise it shows the charm
                            // with its icon, or else the free text with no icon. The count and
                            // expiry badges apply only in this branch.
                            if (selectGift.bagType > 0) {
                                if (selectGift.price > 0) {
                                    coins.setText("" + selectGift.price);
                                    if ("bean".equals(selectGift.currency)) {
                                        coins.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.wastor_gift_bean, 0);
                                    } else {
                                        coins.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.wastor_gold, 0);
                                    }
                                } else {
                                    if (selectGift.charm > 0) {
                                        coins.setText(String.valueOf(selectGift.charm));
                                        coins.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.wastor_kroom_gift_charm, 0);
                                    } else {
                                        coins.setText(ResourceUtils.getString(R.string.wastor_free));
                                        coins.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                                    }
                                }
                                //x 送礼数量
                                if (selectGift.count > 0) {
                                    // The number badge sits in a ViewStub until first needed.
                                    // Inflating replaces the stub, so later binds of this cell
                                    // find wastor_tvNumber directly and skip this step.
                                    if (tvNumber == null) {
                                        ViewStub vs = (ViewStub) holder.findView(R.id.wastor_vsNumber);
                                        if (vs != null)
                                            tvNumber = (TextView) vs.inflate().findViewById(R.id.wastor_tvNumber);
                                    }
                                    if (tvNumber != null) {
                                        tvNumber.setVisibility(View.VISIBLE);
                                        tvNumber.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_x_num), String.valueOf(selectGift.count)));
                                    }
                                } else if (tvNumber != null) {
                                    tvNumber.setVisibility(View.GONE);
                                }
                                //天数有效期
                                if (selectGift.expireTime > 0L) {
                                    // Same lazy ViewStub inflation as the number badge, for the
                                    // end-time text.
                                    if (tvEndTime == null) {
                                        ViewStub vsEndTime = (ViewStub) holder.findView(R.id.wastor_vsEndTime);
                                        if (vsEndTime != null)
                                            tvEndTime = (TextView) vsEndTime.inflate().findViewById(R.id.wastor_tvEndTime);
                                    }
                                    if (tvEndTime != null) {
                                        tvEndTime.setVisibility(selectGift.expireTime > 0L ? View.VISIBLE : View.GONE);
                                        // An expireDays of 1 shows the expired-today text; any
                                        // other value is put into the days format string, so 3
                                        // gives that string filled with 3.
                                        tvEndTime.setText(selectGift.expireDays == 1 ? ResourceUtils.getString(R.string.wastor_expired_today) : StringFormatter.format(ResourceUtils.getString(R.string.wastor_expires_in_days), Integer.valueOf(selectGift.expireDays)));
                                    }
                                } else if (tvEndTime != null) {
                                    tvEndTime.setVisibility(View.GONE);
                                }
                            } else {
                                // Non-bag gifts always show their price with the currency icon and
                                // hide both badges, which a reused cell may have shown for a bag
                                // item.
                                coins.setText("" + selectGift.price);
                                if ("bean".equals(selectGift.currency)) {
                                    coins.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.wastor_gift_bean, 0);
                                } else {
                                    coins.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.wastor_gold, 0);
                                }
                                if (tvEndTime != null) {
                                    tvEndTime.setVisibility(View.GONE);
                                }
                                if (tvNumber != null) {
                                    tvNumber.setVisibility(View.GONE);
                                }
                            }

                            //无价格信息时隐藏价格栏
                            if (selectGift.id <= 0 && selectGift.price <= 0 && selectGift.charm <= 0) {
                                coins.setVisibility(View.INVISIBLE);
                            } else {
                                coins.setVisibility(View.VISIBLE);
                            }


                            ImageView leftTag = (ImageView) holder.findView(R.id.wastor_ivLeftTag);
                            ImageView rightTag = (ImageView) holder.findView(R.id.wastor_ivRightTag);
                            ImageView ivBarLabel = (ImageView) holder.findView(R.id.wastor_ivBarLabel);
                            WastorStreamerView streamerView = (WastorStreamerView) holder.findView(R.id.wastor_streamerView);
                            // An empty or null leftTagUrl hides the left tag, so a reused cell
                            // does not keep an old image.
                            if (!TextUtils.isEmpty(selectGift.leftTagUrl)) {
                                leftTag.setVisibility(View.VISIBLE);
                                //加载图片显示
                                ImageLoader.getInstance().display(selectGift.leftTagUrl, leftTag, imageOptions);
                            } else {
                                leftTag.setVisibility(View.GONE);
                            }


                            // The order matters. A specialType "7" gift, while the static
                            // tipEnabled flag is on, shows the draw tag and a running streamer
                            // ahead of any rightTagUrl. Otherwise the right tag needs a URL and
                            // non-lite mode, and the streamer is hidden and stopped whenever it is
                            // not used.
                            if ("7".equals(selectGift.specialType) && tipEnabled) {
                                rightTag.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().display(R.drawable.wastor_kroom_gift_draw_gift_tag, rightTag, imageOptions);
                                if (streamerView == null) {
                                    ViewStub vsStreamerView = (ViewStub) holder.findView(R.id.wastor_vsStreamerView);
                                    if (vsStreamerView != null)
                                        streamerView = vsStreamerView.inflate().findViewById(R.id.wastor_streamerView);
                                }
                                if (streamerView != null) {
                                    streamerView.setVisibility(View.VISIBLE);
                                    streamerView.startAnimation();
                                }

                            } else if (!TextUtils.isEmpty(selectGift.rightTagUrl) && !WastorApplication.isLiteMode()) {
                                rightTag.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().display(selectGift.rightTagUrl, rightTag, imageOptions);
                                if (streamerView != null) {
                                    streamerView.setVisibility(View.GONE);
                                    streamerView.stopAnimation();
                                }
                            } else {
                                rightTag.setVisibility(View.GONE);
                                if (streamerView != null) {
                                    streamerView.setVisibility(View.GONE);
                                    streamerView.stopAnimation();
                                }
                            }

                            // The bar label is inflated from its ViewStub only when a URL is
                            // present; without one, an already inflated label is hidden.
                            if (!TextUtils.isEmpty(selectGift.barLabelUrl)) {
                                if (ivBarLabel == null) {
                                    ViewStub vsBarLabel = (ViewStub) holder.findView(R.id.wastor_vsBarLabel);
                                    if (vsBarLabel != null)
                                        ivBarLabel = vsBarLabel.inflate().findViewById(R.id.wastor_ivBarLabel);
                                }
                                ivBarLabel.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().display(selectGift.barLabelUrl, ivBarLabel, imageOptions);
                            } else if (ivBarLabel != null) {
                                ivBarLabel.setVisibility(View.GONE);
                            }

                            // Only the cell whose index equals the holder's selectedPosition shows
                            // the choose mark; every other cell on the page hides it.
                            holder.setVisibility2(R.id.wastor_friends_song_menu_gift_item_choose, selectedPosition == position ? View.VISIBLE : View.GONE);
                        }
                    } catch (Exception localException) {
                    }
                }

                // Type 2 (GiftTab) uses the banner layout and type 1 the gift item layout. The
                // click listener is attached once per created holder and reads both adapter
                // positions at click time, so it matches whatever the holder is bound to then.
                public ItemViewHolder createItem(ViewGroup parent, int viewType) {
                    ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(getContext()).inflate((viewType == 2 ? R.layout.wastor_gift_item_banner_image : R.layout.wastor_input_gift_item), parent, false));
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the page adapter's gift together with the adapter position of this page
                            // holder and of the item holder. onGiftClicked reads these as the page
                            // index and the item index.
                            WastorGiftViewPage.GiftPageAdapter.GiftPageHolder itemHolder = GiftPageHolder.this;
                            WastorGiftViewPage.GiftPageAdapter adapter = itemHolder.getGiftAdapter();
                            adapter.getPage().onGiftClicked(adapter.gift, itemHolder.getAdapterPosition(), holder.getAdapterPosition());
                        }
                    };
                    holder.itemView.setOnClickListener(clickListener);
                    return holder;
                }

                @Override
                public int getItemCount() {
                    return items.size();
                }


                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public int getItemViewType(int position) {
                    // GiftTab items are type 2 and everything else is type 1. This choice also
                    // drives the span size and the layout picked in createItem.
                    return items.get(position) instanceof GiftTab ? 2 : 1;
                }


                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindItem((ItemViewHolder) holder, position);
                }


                @Override
                public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createItem(parent, viewType);
                }
            };

            /**
             * Gives access to the outer page adapter, used by the click listener and the
             * custom-gift bubble.
             */
            final GiftPageAdapter getGiftAdapter() {
                return GiftPageAdapter.this;
            }

            public int selectedPosition = -1;

            /**
             * Sets up the page's grid. The column count comes from gift.spanCount of the tab held
             * when the holder is made; a page holder is only requested while getItemCount is above
             * zero, which needs gift to be set.
             */
            public GiftPageHolder(RecyclerView itemView) {
                super(itemView);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                itemView.setHasFixedSize(true);
                // Item ids are positions, as getItemId returns.
                this.innerAdapter.setHasStableIds(true);
                itemView.setItemAnimator(null);
                RecyclerView.ItemAnimator animator = itemView.getItemAnimator();
                if (animator != null) {
                    animator.setChangeDuration(0L);
                    ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                }
                //这个确认是列数
                GridLayoutManager layoutManager = new WastorWrapGridLayoutManager(getContext(), gift.spanCount);
                // Banner cells take two columns and the rest take one; with spanCount 4, a banner
                // fills half a row and two gifts fill the other half.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return innerAdapter.getItemViewType(position) == 2 ? 2 : 1;
                    }
                });
                itemView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                itemView.setLayoutManager(layoutManager);
                itemView.setAdapter(innerAdapter);
            }

            /**
             * Copies the list rather than keeping it, then refreshes every cell. selectedPosition
             * is stored before the notify so that bindItem reads the new mark.
             */
            public void bindItems(List list, int selectedPosition) {
                items.clear();
                items.addAll(list);
                this.selectedPosition = selectedPosition;
                this.innerAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public GiftPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        final WastorGiftViewPage getPage() {
            return WastorGiftViewPage.this;
        }
    }


    /**
     * Clears the old highlight before storing the new index, so only the dot at position ends
     * highlighted. An index out of range gives a null child and is skipped.
     */
    private void updateDots(int position) {
        View dot = pointerLayout.getChildAt(selectedIndex);
        if (dot != null)
            dot.setBackgroundResource(unSelectedBackgroundRes);
        selectedIndex = position;
        dot = pointerLayout.getChildAt(selectedIndex);
        if (dot != null)
            dot.setBackgroundResource(selectedBackgroundRes);
    }

    /**
     * 隐藏加载的view
     */
    public void hideLoading() {
        // Does nothing until initViews has found loadingView.
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // Primary and gray shapes replace the field defaults for the selected and idle dots.
        setDotResources(R.drawable.wastor_shape_circle_primary, R.drawable.wastor_shape_circle_gray);
        loadingView = findViewById(R.id.wastor_chat_bootombar_loading);
        emptyView = findViewById(R.id.wastor_noData);
        pager = findViewById(R.id.wastor_chat_bottombar_page);
        pointerLayout = findViewById(R.id.wastor_chat_bottombar_pointer_layout);
        // Each page change moves the dot highlight; pointerUpdater also highlights dot 0 after new
        // data.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectDot(WastorGiftViewPage.this, position);
            }
        });
        GiftPageAdapter adapter = new GiftPageAdapter();
        // Stable ids match getItemId returning the position.
        adapter.setHasStableIds(true);
        pager.setAdapter(adapter);
    }

    /**
     * 创建页面下标
     */
    public ImageView createDot() {
        ImageView view;
        // Takes the first recycled dot, if there is one.
        synchronized (recycledViews) {
            view = recycledViews.isEmpty() ? null : recycledViews.remove(0);
        }
        // If there is no recycled dot, or it is still attached to a parent, a new ImageView with
        // 3.34dp margins on both sides is made. Reused dots keep the layout params they were made
        // with.
        if (view == null || view.getParent() != null) {
            view = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(DensityUtils.dp2px(getContext(), 3.34f));
            layoutParams.setMarginEnd(DensityUtils.dp2px(getContext(), 3.34f));
            view.setLayoutParams(layoutParams);
        }
        // Every dot starts unselected; updateDots sets the highlight.
        view.setBackgroundResource(unSelectedBackgroundRes);
        return view;
    }

    /**
     * 礼物点击额的回调
     */
    public void onGiftClicked(GiftTab gift, int position, int innerPosition) {
        // position is the page index and innerPosition the item index within that page. GiftTab
        // items open their deep link, or else their link URL. A GiftItem with id -10 opens a web
        // view and closes the gift dialog. A gift whose resource is not yet cached shows a loading
        // toast. These three cases return before the selection is stored.
        try {
            if (gift != null && gift.pages != null && gift.pages.get(position) != null) {
                List list = (List) gift.pages.get(position);
                Object element = list.get(innerPosition);
                if (element instanceof GiftTab) {
                    GiftTab giftInfo = (GiftTab) element;
                    if (!StringFormatter.isEmpty(giftInfo.deepLink)) {
                        ActivityNavigator.openUrl(getContext(), giftInfo.deepLink);
                    } else if (!StringFormatter.isEmpty(giftInfo.linkUrl)) {
                        ActivityNavigator.openUrl(getContext(), giftInfo.linkUrl);
                    }
                    return;
                } else if (element instanceof LuckyBox) {
                    // Lucky boxes go straight to the listener, which setListener must have set,
                    // and are then stored as selected.
                    listener.onLuckyBoxSelected(gift, (LuckyBox) element);
                } else if (element instanceof GiftItem) {
                    GiftItem selectGift = (GiftItem) element;
                    //判定是否是礼物调转的标记, 如果是直接调转进行页面跳转跳转
                    if (-10 == selectGift.id) {
                        // The web view gets the gift's webUrl and a fixed ratio under these bundle
                        // keys.
                        Bundle bundle = new Bundle();
                        bundle.putString("base_webview_url", selectGift.webUrl);
                        bundle.putFloat("height_width_ration", 1.304f);
                        KRoomPresenter.getInstance().openWebView(bundle);
                        KRoomPresenter.getInstance().dismissGiftDialog();
                        return;
                    }
                    //资源尚未下载完成时提示加载中
                    if (!WastorApplication.isLiteMode() && !TextUtils.isEmpty(selectGift.resourceUrl) && StringFormatter.isEmpty(DownloadCache.getInstance().getCachedPath(selectGift.resourceUrl))) {
                        AppToast.show(WastorApplication.getInstance(), R.string.wastor_resources_loading);
                        return;
                    }
                    //如果礼物提示已被点击更新sp的变量, 和当前逻辑变量
                    if ("7".equals(selectGift.specialType) && tipEnabled) {
                        NoticeSettingsHolder.getInstance().disableTip();
                        tipEnabled = false;
                    }
                    listener.onGiftSelected(gift, selectGift);
                }
                //更新选中礼物的位置
                int oldIndex = gift.selectedPage;
                gift.selectedPage = position;
                gift.selectedIndex = innerPosition;
                //通知内部礼物列表中的, 当前礼物新的position
                pager.getAdapter().notifyItemChanged(position);
                //更新老的礼物position
                if (oldIndex >= 0) {
                    pager.getAdapter().notifyItemChanged(oldIndex);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an index out of range, is only logged.
            AppLog.error("TAG", e);
        }
    }

    /**
     * Posting defers the dot rebuild to the pager's message queue, and removing a pending copy
     * first means several calls in a row run it once.
     */
    public void setGiftData(GiftTab gift) {
        giftData = gift;
        ((GiftPageAdapter) this.pager.getAdapter()).gift = giftData;
        this.pager.getAdapter().notifyDataSetChanged();
        this.pager.removeCallbacks(this.pointerUpdater);
        this.pager.post(this.pointerUpdater);
    }

    public void setListener(GiftSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Only affects dots styled later by createDot or updateDots; existing dots keep their current
     * backgrounds.
     */
    public void setDotResources(int selectedBackgroundRes, int idleBackgroundRes) {
        this.selectedBackgroundRes = selectedBackgroundRes;
        this.unSelectedBackgroundRes = idleBackgroundRes;
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.show();
        }
    }


    /**
     * Null or empty text hides the empty view; emptyView is found in initViews, so this needs that
     * call first.
     */
    public void setEmptyText(String text) {
        emptyView.setText(text);
        emptyView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFinishInflate() {
        // Child views exist only after inflation, so initViews runs here.
        super.onFinishInflate();
        initViews();
    }

    /**
     * Static shortcut used by pointerUpdater and the page-change callback to move the highlight.
     */
    public static void selectDot(WastorGiftViewPage waster, int position) {
        waster.updateDots(position);
    }

    /**
     * Receives each selection that passes onGiftClicked's checks: onGiftSelected for a GiftItem
     * and onLuckyBoxSelected for a LuckyBox, each with the tab that holds the item.
     */
    public interface GiftSelectionListener {
        void onGiftSelected(GiftTab tab, GiftItem gift);

        void onLuckyBoxSelected(GiftTab tab, LuckyBox luckyBox);
    }
}
