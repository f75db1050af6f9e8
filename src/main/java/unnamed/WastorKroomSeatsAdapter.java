/*
 * Binds the seats of a room grid. Each row shows one of three states: an empty host or sofa seat,
 * a locked seat, or an occupied seat with avatar, name, role badge, mic state, level styling, gift
 * decoration and, in seat mode 1, a charm counter. updateSeats replaces the item list and calls
 * notifyDataSetChanged, which reaches the adapter's own SeatDataObserver; after the first pass,
 * that observer rebinds the attached holders in place instead of passing a full change on. Each
 * bind records its holder in seatHolders by uid, so playAnimation, updateMode, updateSelfSvga and
 * refreshHolders can reach a seat without a rebind. A static pool of pre-inflated seat views,
 * filled by a background task, feeds holder creation.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.shimmer.WastorShimmerFrameLayout;
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wparty.widget.view.animplay.AnimPlayer.PlayDynamicInfo;
import com.torlarex.wparty.widget.view.animplay.AnimPlayer.ShowInfo;
import com.torlarex.wpty.WastorApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import miller.MillerParty;

/**
 * T is the holder type handed to the bind methods. The base createSeatViewHolder only ever builds
 * a plain SeatViewHolder and casts it to T.
 */
public class WastorKroomSeatsAdapter<T extends WastorKroomSeatsAdapter.SeatViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Seat views inflated ahead of time, handed out by createSeatViewHolder
    public static final LinkedBlockingDeque<View> recycledViews;
    /**
     * fillPool stops as soon as this flag is false. clearPool sets it under the pool's lock, and
     * fillPool rechecks it under the same lock before offering, so no view is added once clearPool
     * has returned.
     */
    public static boolean prefetching;
    /**
     * Created lazily by bindCounterText for the counter badge image. Its cache flag is fixed from
     * StringFormatter.isOffline() at that first use and is not recomputed.
     */
    public ImageOptions avatarOptions;
    /**
     * Charm data keyed by uid, read only in mode 1. A null map is tolerated, because the lookups
     * in bindSeat and updateMode sit inside catch blocks.
     */
    public SparseArray<CharmRankInfo> seatInfos;
    /**
     * Only the value 1 turns the charm counter on; every other value hides it in bindSeat.
     */
    public int seatMode = 0;
    /**
     * Maps a uid to the holder most recently bound for it. Entries are added in bindSeatViewHolder
     * and are removed only when SeatDataObserver.onChanged clears the whole map.
     */
    public final SparseArray<SeatViewHolder> seatHolders;
    /**
     * Template for the counter's image span. Every counter label gets a newDrawable copy carrying
     * these bounds, so replacing the template does not touch labels already set.
     */
    public Drawable counterIcon;
    /**
     * Counter backgrounds: selectedBackground is for charm level 2, counterBackground for level 3,
     * and defaultBackground for every other level and for seats without charm data.
     */
    public int defaultBackground;
    public int selectedBackground;
    public int counterBackground;
    /**
     * Avatar resources: sofaIcon for an empty seat other than 0, hostIcon for an empty seat 0, and
     * lockIcon whenever hasUser is true.
     */
    public int sofaIcon;
    public int hostIcon;
    public int lockIcon;
    /**
     * Receives every change notification of this adapter and decides whether the wrapped outside
     * observer sees a full change or the attached rows are rebound in place.
     */
    public final WastorKroomSeatsAdapter<T>.SeatDataObserver dataObserver;
    public final int whiteAlpha30Color;
    public final int whiteColor;
    /**
     * Circle options with quality 50, used by SeatGiftCallback when it loads an animation frame
     * bitmap.
     */
    public final ImageOptions seatAvatarOptions;
    public final LayoutInflater inflater;
    /**
     * Stays true until the wrapped observer has received its first onChanged. Until then every
     * change is passed on as a full refresh.
     */
    public boolean firstBind;
    /**
     * The adapter's own copy of the list given to updateSeats. A position in it is the seat
     * number, with 0 being the host seat.
     */
    public final ArrayList<MicUserInfo> seatItems;
    /**
     * When set, it is called before and after each bind; setting or clearing it triggers a full
     * change.
     */
    public RoomHost seatListener;
    public OnSeatClickListener clickListener;
    /**
     * Set while the adapter is attached and null otherwise. A null value makes onChanged fall back
     * to the wrapped observer and makes getSeatAvatarView return null.
     */
    public RecyclerView recyclerView;

    public interface OnSeatClickListener {
        void onSeatClick(View view, int position);
    }

    static {
        // The deque itself has no bound; fillPool caps it at 20 views.
        recycledViews = new LinkedBlockingDeque<>();
        prefetching = false;
    }

    /**
     * Drawables and colours come from the application instance; only the inflater uses the given
     * context.
     */
    public WastorKroomSeatsAdapter(final Context context) {
        this.seatHolders = new SparseArray<SeatViewHolder>();
        this.counterIcon = WastorApplication.getInstance().getDrawable(R.drawable.wastor_kroom_counter_icon);
        this.defaultBackground = R.drawable.wastor_shape_bg_white_a20_r20;
        this.selectedBackground = R.drawable.wastor_shape_s_18d0fd_e_1e65ff_f_white_r20;
        this.counterBackground = R.drawable.wastor_kroom_counter_bg_top;
        this.sofaIcon = R.drawable.wastor_radio_sofa;
        this.hostIcon = R.drawable.wastor_room_host;
        this.lockIcon = R.drawable.wastor_kroom_seat_lock;
        this.dataObserver = new WastorKroomSeatsAdapter.SeatDataObserver();
        this.whiteAlpha30Color = ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_white_30);
        this.whiteColor = ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_white);
        this.seatAvatarOptions = new ImageOptions.Builder().setCircle(true).setQuality(50).build();
        this.firstBind = true;
        this.seatItems = new ArrayList<MicUserInfo>();
        this.inflater = LayoutInflater.from(context);
        // Default bounds on the template, which each per-label copy takes over through getBounds.
        this.counterIcon.setBounds(0, 0, DensityUtils.iconSize, DensityUtils.iconSize);
        // super is called so the override below, which only stores a wrapped observer, is
        // bypassed, and the own observer is really registered with the base adapter.
        super.registerAdapterDataObserver(this.dataObserver);
    }

    /**
     * Runs the fill on the calling thread. Nothing is added unless prefetching is already true.
     */
    public static void prefetch(final LayoutInflater layoutInflater) {
        fillPool(layoutInflater);
    }

    // Pre-inflates seat views (at most 20) while prefetching is on
    private static void fillPool(final LayoutInflater layoutInflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any exception, for instance from inflate, ends the fill quietly and keeps the views
        // already pooled.
        try {
            while (true) {
                // The size is checked before each inflate, so a single filler stops at 20 pooled
                // views.
                final boolean hasRoom = WastorKroomSeatsAdapter.recycledViews.size() < 20;
                if (!hasRoom) {
                    break;
                }
                if (!prefetching) {
                    return;
                }
                final LinkedBlockingDeque<View> recycledViews = WastorKroomSeatsAdapter.recycledViews;
                // Inflation with a null parent happens outside the lock, so clearPool is not held
                // up by it. The flag is checked again under the lock before the view is offered.
                final View seatView = layoutInflater.inflate(R.layout.wastor_item_kroom_radio_seats, null);
                synchronized (recycledViews) {
                    if (!prefetching) {
                        return;
                    }
                    recycledViews.offer(seatView);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * prefetching is set before the task is scheduled, so the background fill does not return at
     * its first check.
     */
    public static void startPrefetch(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final LayoutInflater value = LayoutInflater.from(context);
        prefetching = true;
        // The inflater is built here from the given context and passed to the task run through
        // ThreadUtil.
        ThreadUtil.execute(new DelayedRunnable(value, 9));
    }

    public static void clearPool() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Changing the flag and clearing the deque under the lock fillPool uses for offering keeps
        // a view inflated during the clear out of the emptied pool.
        synchronized (WastorKroomSeatsAdapter.recycledViews) {
            WastorKroomSeatsAdapter.prefetching = false;
            WastorKroomSeatsAdapter.recycledViews.clear();
        }
    }

    // Outside observers are not registered directly; the own observer forwards to them
    @Override
    public void registerAdapterDataObserver(final RecyclerView.AdapterDataObserver j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.dataObserver.setWrappedObserver(j);
    }

    @Override
    public void unregisterAdapterDataObserver(final RecyclerView.AdapterDataObserver j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.dataObserver.setWrappedObserver(null);
    }

    /**
     * notifyDataSetChanged goes through SeatDataObserver, so the attached holders are rebound with
     * the new listener's callbacks.
     */
    public void setSeatListener(final RoomHost roomHost) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.seatListener = roomHost;
        this.notifyDataSetChanged();
    }

    public void clearSeatListener(final RoomHost roomHost) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The seat listener is cleared only when the same instance is passed, so an older host
        // cannot detach a newer one.
        if (roomHost == this.seatListener) {
            this.seatListener = null;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Counts every seat, including locked and empty ones, since each has a row.
        return this.seatItems.size();
    }

    /**
     * The list is copied, but seatInfos is kept by reference. The refresh goes through
     * SeatDataObserver.onChanged().
     */
    public void updateSeats(final List<MicUserInfo> list, final int seatMode, final SparseArray<CharmRankInfo> seatInfos, final int n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.seatItems.clear();
        this.seatItems.addAll(list);
        this.seatMode = seatMode;
        this.seatInfos = seatInfos;
        this.notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The unchecked cast holds because every holder comes from createSeatViewHolder through
        // buildHolder.
        this.bindSeatViewHolder((T) (SeatViewHolder) holder, position);
    }

    /**
     * The steps run in this order: record the holder under its uid, let the listener prepare (or
     * cancel a pending avatar request), bind the views, then tell the listener the bind is done.
     */
    public void bindSeatViewHolder(final T seatViewHolder, final int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final MicSlot seatInfo = this.getSeatInfo(position);
        if (seatInfo != null) {
            try {
                // put replaces an earlier holder for the same uid, so lookups reach the view bound
                // last for that user.
                this.seatHolders.put(seatInfo.getUid(), seatViewHolder);
            }
            catch (Exception ignored) {}
        }
        if (this.seatListener != null) {
            this.seatListener.onSeatBinding(seatViewHolder, position);
        }
        else {
            // Without a listener nothing else handles avatarRequest, so a request from an earlier
            // bind of this reused holder is cancelled here before the new bind.
            final Cancellable pendingRequest = seatViewHolder.avatarRequest;
            if (pendingRequest != null) {
                pendingRequest.cancel();
                seatViewHolder.avatarRequest = null;
            }
        }
        this.bindSeat(seatViewHolder, position);
        if (this.seatListener != null) {
            this.seatListener.onSeatBound(seatViewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.buildHolder(viewGroup, viewType);
    }

    public T buildHolder(final ViewGroup viewGroup, final int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // With clipping off on the parent, seat animations may draw outside their item bounds.
        viewGroup.setClipChildren(false);
        final T seatViewHolder = this.createSeatViewHolder(viewGroup, viewType);
        // Content, avatar and counter each report their own view together with the holder's
        // current position.
        seatViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // The position is read at click time rather than captured at creation, so clicks
                // follow rebinding. A negative value, which means the holder has no adapter
                // position, is ignored.
                if (WastorKroomSeatsAdapter.this.clickListener != null && seatViewHolder.getBindingAdapterPosition() >= 0) {
                    WastorKroomSeatsAdapter.this.clickListener.onSeatClick(view, seatViewHolder.getBindingAdapterPosition());
                }
            }
        });
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (WastorKroomSeatsAdapter.this.clickListener != null && seatViewHolder.getBindingAdapterPosition() >= 0) {
                    WastorKroomSeatsAdapter.this.clickListener.onSeatClick(view, seatViewHolder.getBindingAdapterPosition());
                }
            }
        };
        seatViewHolder.avatarView.setOnClickListener(listener);
        seatViewHolder.counterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                if (WastorKroomSeatsAdapter.this.clickListener != null && seatViewHolder.getBindingAdapterPosition() >= 0) {
                    WastorKroomSeatsAdapter.this.clickListener.onSeatClick(view, seatViewHolder.getBindingAdapterPosition());
                }
            }
        });
        return seatViewHolder;
    }

    /**
     * Chooses one of three layouts. If hasUser is true the locked seat is drawn, otherwise a
     * non-null slot draws its occupant, otherwise the empty seat is drawn. The holder's seatInfo
     * is replaced only at the end, after the occupant branch has compared it with the new slot.
     */
    private void bindSeat(final T seatViewHolder, final int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final MicSlot seatInfo = this.getSeatInfo(position);
        SpannableStringBuilder counterLabel;
        // In mode 1 the counter starts as "x" carrying an image span. That span uses a fresh copy
        // of counterIcon with the same bounds, so holders never share one drawable. In any other
        // mode counterLabel stays null, and the branches below leave the counter text untouched.
        if (this.seatMode == 1) {
            seatViewHolder.counterText.setVisibility(View.VISIBLE);
            counterLabel = SpannableStringBuilder.valueOf("x");
            final Drawable iconCopy = this.counterIcon.getConstantState().newDrawable();
            iconCopy.setBounds(this.counterIcon.getBounds());
            // Text later appended or inserted around the "x" does
            // not join the image span.
            counterLabel.setSpan(new CenteredImageSpan(iconCopy, true), 0, counterLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else {
            seatViewHolder.counterText.setVisibility(View.GONE);
            seatViewHolder.counterIcon.setVisibility(View.GONE);
            counterLabel = null;
        }
        // hasUser is checked before the slot, so a seat with non-zero status shows the lock even
        // when a slot exists.
        if (this.hasUser(position)) {
            if (position == 0) {
                seatViewHolder.nameText.setText(ResourceUtils.getString(R.string.wastor_host_seat));
            }
            else {
                // Seat labels count from 1, so position 3 shows "No.4".
                seatViewHolder.nameText.setText("No." + (position + 1));
            }
            seatViewHolder.counterText.setBackgroundResource(R.drawable.wastor_shape_bg_white_a20_r20);
            seatViewHolder.identityText.setVisibility(View.GONE);
            seatViewHolder.updateLevel(0);
            if (counterLabel != null) {
                // In mode 1 a locked seat's counter reads as the icon followed by " 0".
                counterLabel.append(" ").append("0");
                seatViewHolder.counterText.setText(counterLabel);
            }
            seatViewHolder.counterIcon.setVisibility(View.GONE);
            seatViewHolder.hostText.setVisibility(View.GONE);
            seatViewHolder.mikeStatusView.setVisibility(View.GONE);
            ImageLoader.getInstance().cancel(seatViewHolder.avatarView);
            // All three animation layers are stopped, because a reused holder may still be playing
            // for its previous seat.
            seatViewHolder.resetAvatarAnim();
            seatViewHolder.resetAnimation();
            seatViewHolder.hideSvga();
            ImageLoader.getInstance().displayImage(this.lockIcon, seatViewHolder.avatarView);
            seatViewHolder.avatarView.setBorderColor(this.whiteAlpha30Color);
        }
        else if (seatInfo != null) {
            // In mode 1, counterLabel is not null here. Any failure, a null seatInfos included, is
            // swallowed, and the counter then stays visible with its previous text.
            if (this.seatMode == 1) {
                try {
                    this.bindCounterText(seatViewHolder, counterLabel, this.seatInfos.get(seatInfo.getUid()));
                }
                catch (Exception ex) {}
            }
            seatViewHolder.avatarView.setBorderColor(this.whiteColor);
            ImageLoader.getInstance().displayImage(seatInfo.getUserInfo().getAvatarUrl(), seatViewHolder.avatarView);
            seatViewHolder.nameText.setText(seatInfo.getNickname(), TextView.BufferType.SPANNABLE);
            seatViewHolder.identityText.setVisibility(View.VISIBLE);
            int displayIcon;
            // Role 500 and role 200 show the houseowner and admin icons with empty text. Any other
            // role shows the seat number on a badge, where gender 1 picks the female shape and
            // every other value the male one.
            if (seatInfo.getRole() == 500) {
                seatViewHolder.identityText.setText("");
                displayIcon = R.drawable.wastor_houseowner;
            }
            else if (seatInfo.getRole() == 200) {
                seatViewHolder.identityText.setText("");
                displayIcon = R.drawable.wastor_room_admin;
            }
            else {
                seatViewHolder.identityText.setText(position + 1 + "");
                if (seatInfo.getUserInfo().getGender() == 1) {
                    displayIcon = R.drawable.wastor_shape_room_identity_female;
                }
                else {
                    displayIcon = R.drawable.wastor_shape_room_identity_male;
                }
            }
            ImageLoader.getInstance().displayIcon(Integer.valueOf(displayIcon), seatViewHolder.identityText);
            // Starts the avatar decoration. SeatViewHolder.bindGift sets the order in which its
            // sources are chosen.
            seatViewHolder.bindGift(seatInfo);
            seatViewHolder.updateLevel(seatInfo.getUserInfo().getLevel());
            final ImageView mikeStatusView = seatViewHolder.mikeStatusView;
            final TextView hostText = seatViewHolder.hostText;
            // The host seat shows mic state on hostText, and other seats use mikeStatusView. In
            // both cases banned wins over mic status 1, and otherwise the view goes INVISIBLE so
            // it keeps its layout space.
            if (position == 0) {
                mikeStatusView.setVisibility(View.GONE);
                if (seatInfo.getUserInfo().banned == 1) {
                    hostText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_mike_ban, 0, 0, 0);
                    hostText.setBackgroundResource(R.drawable.wastor_shape_bg_room_host);
                    hostText.setVisibility(View.VISIBLE);
                }
                else if (seatInfo.getUserInfo().getMicStatus() == 1) {
                    hostText.setVisibility(View.VISIBLE);
                    hostText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_mike_close, 0, 0, 0);
                    hostText.setBackgroundResource(R.drawable.wastor_shape_bg_room_host_selected);
                }
                else {
                    hostText.setVisibility(View.INVISIBLE);
                }
                // The selected state follows mic status 1 even while the banned icon is shown.
                hostText.setSelected(seatInfo.getUserInfo().getMicStatus() == 1);
            }
            else {
                hostText.setVisibility(View.GONE);
                final int micStatus = seatInfo.getUserInfo().getMicStatus();
                if (seatInfo.getUserInfo().banned == 1) {
                    mikeStatusView.setVisibility(View.VISIBLE);
                    mikeStatusView.setImageResource(R.drawable.wastor_mike_ban);
                }
                else if (micStatus == 1) {
                    mikeStatusView.setVisibility(View.VISIBLE);
                    mikeStatusView.setImageResource(R.drawable.wastor_mike_close);
                }
                else {
                    mikeStatusView.setVisibility(View.INVISIBLE);
                }
            }
            // Any non-zero mic status hides the voice wave on this bind. A later refreshHolders
            // volume event can still show it again, since that path does not check mic status.
            if (seatInfo.getUserInfo().getMicStatus() != 0) {
                seatViewHolder.hideSvga();
            }
            // The wave asset is reloaded only when the occupant or their gender changed since the
            // last bind, so repeated binds of the same user leave the loaded wave alone. A new uid
            // also resets the emoji animation, while a gender change alone keeps it playing.
            final MicSlot previousSeatInfo = seatViewHolder.seatInfo;
            final WastorSqSvgaImageView svgaView = seatViewHolder.svgaView;
            if (previousSeatInfo != null) {
                if (previousSeatInfo.getUid() != seatInfo.getUid()) {
                    seatViewHolder.hideSvga();
                    this.setYinboSvga(svgaView, seatInfo.getUserInfo().getGender());
                    seatViewHolder.resetAnimation();
                }
                else if (seatViewHolder.seatInfo.getUserInfo().getGender() != seatInfo.getUserInfo().getGender()) {
                    seatViewHolder.hideSvga();
                    this.setYinboSvga(svgaView, seatInfo.getUserInfo().getGender());
                }
            }
            else {
                // A holder whose last bind stored a null slot, or a fresh holder, always resets
                // and loads the wave for this occupant.
                seatViewHolder.hideSvga();
                seatViewHolder.resetAnimation();
                this.setYinboSvga(svgaView, seatInfo.getUserInfo().getGender());
            }
        }
        else {
            // For an empty seat the counter shows 0 on the default background, the avatar shows
            // hostIcon at position 0 and sofaIcon elsewhere, and every animation layer is stopped.
            seatViewHolder.mikeStatusView.setVisibility(View.GONE);
            seatViewHolder.identityText.setVisibility(View.GONE);
            seatViewHolder.hostText.setVisibility(View.GONE);
            if (position == 0) {
                seatViewHolder.nameText.setText(ResourceUtils.getString(R.string.wastor_host_seat));
            }
            else {
                seatViewHolder.nameText.setText("No." + (position + 1));
            }
            final int defaultBackground = this.defaultBackground;
            final TextView counterText = seatViewHolder.counterText;
            counterText.setBackgroundResource(defaultBackground);
            if (counterLabel != null) {
                counterLabel.append(" ").append("0");
                counterText.setText(counterLabel);
            }
            seatViewHolder.updateLevel(0);
            seatViewHolder.counterIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().cancel(seatViewHolder.avatarView);
            ImageLoader.getInstance().displayImage((position == 0) ? this.hostIcon : this.sofaIcon, seatViewHolder.avatarView);
            seatViewHolder.avatarView.setBorderColor(this.whiteAlpha30Color);
            seatViewHolder.resetAnimation();
            seatViewHolder.hideSvga();
            seatViewHolder.resetAvatarAnim();
        }
        // The slot is stored even when null, so the next bind treats an empty seat as having had
        // no previous occupant.
        seatViewHolder.setSeatInfo(seatInfo);
    }

    /**
     * In mode 1 only holders found by uid in seatHolders are updated, and other rows wait for
     * their next bind. In other modes, hideCounters hides the counters on attached children. Any
     * exception, including a null seatInfos, ends the update silently.
     */
    public void updateMode(final int seatMode, final SparseArray<CharmRankInfo> seatInfos, final boolean hideCounters) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            this.seatMode = seatMode;
            this.seatInfos = seatInfos;
            if (seatMode == 1) {
                for (int size = seatInfos.size(), i = 0; i < size; ++i) {
                    final CharmRankInfo charmRankInfo = seatInfos.valueAt(i);
                    if (charmRankInfo != null) {
                        final SeatViewHolder seatViewHolder = this.seatHolders.get(charmRankInfo.uid);
                        if (seatViewHolder != null) {
                            // A fresh label with its own icon copy is built for each holder, the
                            // same way bindSeat builds one, because bindCounterText appends to and
                            // keeps the label it is given.
                            final SpannableStringBuilder counterLabel = SpannableStringBuilder.valueOf("x");
                            final Drawable iconCopy = this.counterIcon.getConstantState().newDrawable();
                            iconCopy.setBounds(this.counterIcon.getBounds());
                            counterLabel.setSpan(new CenteredImageSpan(iconCopy, true), 0, counterLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            this.bindCounterText(seatViewHolder, counterLabel, charmRankInfo);
                        }
                    }
                }
            }
            else if (hideCounters) {
                // The loop runs up to the item count but reads attached children by index, so it
                // depends on every row being attached.
                for (int j = 0; j < this.getItemCount(); ++j) {
                    final SeatViewHolder childHolder = (SeatViewHolder)this.recyclerView.getChildViewHolder(this.recyclerView.getChildAt(j));
                    if (childHolder != null && childHolder.getBindingAdapterPosition() >= 0) {
                        // seatMode cannot be 1 on this path, so every counter reached here becomes
                        // GONE.
                        childHolder.counterText.setVisibility((this.seatMode == 1) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Appends the value to a label that already holds the icon span and picks the background from
     * the charm level. For level 3, a label "x 120" becomes "   x 120    " (three spaces before,
     * four after), and the text is set again after the padding.
     */
    public void bindCounterText(final SeatViewHolder seatViewHolder, final SpannableStringBuilder spannableStringBuilder, final CharmRankInfo charmRankInfo) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        seatViewHolder.counterText.setVisibility(View.VISIBLE);
        final ImageView counterIcon = seatViewHolder.counterIcon;
        final TextView counterText = seatViewHolder.counterText;
        // A seat without charm data shows the icon followed by 0 on the default background, with
        // no badge.
        if (charmRankInfo == null) {
            spannableStringBuilder.append(" ").append(String.valueOf(0));
            counterText.setText(spannableStringBuilder);
            counterText.setBackgroundResource(this.defaultBackground);
            counterIcon.setVisibility(View.GONE);
        }
        else {
            spannableStringBuilder.append(" ").append(charmRankInfo.charmValueText);
            counterText.setText(spannableStringBuilder);
            if (charmRankInfo.level == 2) {
                counterText.setBackgroundResource(this.selectedBackground);
            }
            else if (charmRankInfo.level == 3) {
                spannableStringBuilder.insert(0, "   ").append("    ");
                counterText.setText(spannableStringBuilder);
                counterText.setBackgroundResource(this.counterBackground);
            }
            else {
                counterText.setBackgroundResource(this.defaultBackground);
            }
            final MagicInfo micInfo = RoomCore.getInstance().getMicInfo(charmRankInfo.uid);
            // The badge image shows only when maxValue is 1, a URL is present and the seat has no
            // valid MagicInfo. In every other case it is hidden.
            if (charmRankInfo.maxValue == 1 && !TextUtils.isEmpty(charmRankInfo.url) && !MagicInfo.isValid(micInfo)) {
                if (this.avatarOptions == null) {
                    // Caching is off when StringFormatter.isOffline() is true at this first
                    // creation. The same options are then reused for every later badge.
                    this.avatarOptions = new ImageOptions.Builder().setCache(!StringFormatter.isOffline()).build();
                }
                counterIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().display(charmRankInfo.url, counterIcon, this.avatarOptions);
            }
            else {
                counterIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * width and height set the bounds. If either is not positive, an iconSize square is used.
     * The change applies from the next counter built, and existing texts keep their own copy.
     */
    public void setCounterIcon(final int width, final int height, final int iconRes) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final Drawable drawable = WastorApplication.getInstance().getDrawable(iconRes);
        // The bounds step is skipped for a missing drawable, and the field then holds null.
        if (drawable != null) {
            if (width > 0 && height > 0) {
                drawable.setBounds(0, 0, width, height);
            }
            else {
                drawable.setBounds(0, 0, DensityUtils.iconSize, DensityUtils.iconSize);
            }
        }
        this.counterIcon = drawable;
    }

    /**
     * Any failure, whether an index outside seatItems or a null item, yields false, so such a row
     * is not drawn as locked.
     */
    public boolean hasUser(final int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            return this.seatItems.get(index).getStatus() != 0;
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * An out-of-range index or a null item gives null, which bindSeat draws as an empty seat
     * unless hasUser is true.
     */
    public MicSlot getSeatInfo(final int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            return this.seatItems.get(index).getSlot();
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * key is a uid looked up in seatHolders. The holder found is reset before the emoji is
     * checked, so an unusable emoji still stops the seat's current animation.
     */
    public void playAnimation(final int key, final EmojiInfo emojiInfo, final int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            final SeatViewHolder seatViewHolder = this.seatHolders.get(key);
            // instanceof also rejects null, which covers a uid with no bound holder.
            if (!(seatViewHolder instanceof SeatViewHolder)) {
                return;
            }
            seatViewHolder.resetAnimation();
            final WastorAnimPlayView animPlayView = seatViewHolder.animPlayView;
            if (emojiInfo == null) {
                return;
            }
            if (emojiInfo.actionUrls == null || emojiInfo.actionUrls.isEmpty()) {
                return;
            }
            final String firstUrl = emojiInfo.actionUrls.get(0);
            String source;
            // An index past the end falls back to the first URL: with three URLs, index 5 plays
            // actionUrls[0]. A negative index throws from get, and the catch logs it.
            if (index < emojiInfo.actionUrls.size()) {
                source = emojiInfo.actionUrls.get(index);
            }
            else {
                source = firstUrl;
            }
            if (TextUtils.isEmpty(source)) {
                return;
            }
            animPlayView.setVisibility(View.VISIBLE);
            // The callback receives the same holder twice and the uid as its position, which
            // SeatBitmapCallback later compares with the holder's current uid.
            animPlayView.setDelegate(new SeatGiftCallback(this, seatViewHolder, emojiInfo, index, seatViewHolder, key));
            FaceManager.playAnimation(animPlayView, emojiInfo, source);
        }
        catch (Exception ex) {
            AppLog.e("WastorKroomSeatsAdapter", ex);
        }
    }

    public void setOnSeatClickListener(final OnSeatClickListener clickListener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.clickListener = clickListener;
    }

    /**
     * childIndex is a child index among the attached views. Returns null while detached or when no
     * child exists at childIndex.
     */
    public View getSeatAvatarView(final int childIndex) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final ViewGroup recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return null;
        }
        final View child = recyclerView.getChildAt(childIndex);
        if (child == null) {
            return null;
        }
        // The avatar id is searched inside that child, so a child without it gives null.
        return child.findViewById(R.id.wastor_briv_user_avater);
    }

    /**
     * Shows or hides the wave on the holder registered under the current user's uid; when no such
     * holder exists, nothing changes.
     */
    public void updateSelfSvga(final boolean svgaVisible) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            final SeatViewHolder seatViewHolder = this.seatHolders.get(WastorApplication.getInstance().getCurrentUid());
            if (seatViewHolder != null) {
                this.setSvgaVisible(seatViewHolder, svgaVisible);
            }
        }
        catch (Exception ex) {}
    }

    // A null event hides every seat's wave; otherwise the seat shows it from level 28 up
    public void refreshHolders(final SeatUpdateEvent seatUpdateEvent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final SparseArray<SeatViewHolder> seatHolders = this.seatHolders;
        try {
            if (seatUpdateEvent == null) {
                // Each holder has its own try, so a failure on one does not stop the rest from
                // being hidden.
                for (int size = seatHolders.size(), i = 0; i < size; ++i) {
                    try {
                        final SeatViewHolder seatViewHolder = seatHolders.valueAt(i);
                        if (seatViewHolder != null) {
                            this.setSvgaVisible(seatViewHolder, false);
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            else {
                final SeatViewHolder seatViewHolder = seatHolders.get(seatUpdateEvent.getUid());
                if (seatViewHolder != null) {
                    // A volume of 27 hides the wave and a volume of 28 shows it.
                    this.setSvgaVisible(seatViewHolder, seatUpdateEvent.getVolume() >= 28);
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Hiding is skipped when the wave is already INVISIBLE. Showing starts the animation only when
     * the view is not visible or not animating, so a running wave is not restarted on every volume
     * event.
     */
    private void setSvgaVisible(final SeatViewHolder seatViewHolder, final boolean visible) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int visibility;
        try {
            // Any visibility other than INVISIBLE, GONE included, goes through hideSvga, which
            // also removes the pending hide task.
            if (!visible) {
                if (seatViewHolder.svgaView.getVisibility() != View.INVISIBLE) {
                    seatViewHolder.hideSvga();
                }
                return;
            }
            visibility = seatViewHolder.svgaView.getVisibility();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        final WastorSqSvgaImageView svgaView = seatViewHolder.svgaView;
        try {
            if (visibility != View.VISIBLE || !svgaView.isAnimating()) {
                svgaView.setVisibility(View.VISIBLE);
                svgaView.startAnimation();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gender 1 selects the hongyinbo asset, and any other value selects baiyinbo. This only loads
     * the asset; visibility is handled by setSvgaVisible and hideSvga.
     */
    public void setYinboSvga(final WastorSqSvgaImageView svgaView, final int gender) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String assetPath;
        if (gender == 1) {
            assetPath = "wastor_svga/wastor_yinbo/wastor_hongyinbo.svga";
        }
        else {
            assetPath = "wastor_svga/wastor_yinbo/wastor_baiyinbo.svga";
        }
        svgaView.loadAsset(assetPath);
    }

    public T createSeatViewHolder(final ViewGroup viewGroup, final int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A pooled view is used while any remain; otherwise a view is inflated against the parent
        // without being attached.
        if (WastorKroomSeatsAdapter.recycledViews.size() > 0) {
            return (T)new SeatViewHolder(WastorKroomSeatsAdapter.recycledViews.poll());
        }
        return (T)new SeatViewHolder(this.inflater.inflate(R.layout.wastor_item_kroom_radio_seats, viewGroup, false));
    }

    /**
     * Forwards full changes to the wrapped outside observer on the first pass and when the row
     * count no longer matches. In every other case it rebinds the attached holders directly.
     */
    public final class SeatDataObserver extends RecyclerView.AdapterDataObserver {
        public RecyclerView.AdapterDataObserver wrappedObserver;

        // After the first bind, visible holders are rebound in place instead of a full refresh
        @Override
        public void onChanged() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            super.onChanged();

            try {
                // Clearing drops uid mappings left over from earlier binds. The rebind loop below,
                // or the next layout, fills the map again through bindSeatViewHolder.
                seatHolders.clear();
            } catch (Exception ex) {
            }
            if (recyclerView == null || firstBind) {
                if (wrappedObserver != null) {
                    wrappedObserver.onChanged();
                    firstBind = false;
                }
                return;
            }
            // When the attached child count differs from the item count, a full change is passed
            // on. With no wrapped observer, it falls through and rebinds only the children that
            // are attached.
            int childCount = recyclerView.getChildCount();
            if (childCount != WastorKroomSeatsAdapter.this.getItemCount()) {
                if (wrappedObserver != null) {
                    wrappedObserver.onChanged();
                    return;
                }
            }
            // RecyclerView is not told about these rebinds; each attached child is rebound at its
            // layout position.
            for (int i = 0; i < childCount; ++i) {
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (childViewHolder != null && childViewHolder.getLayoutPosition() >= 0) {
                    bindSeatViewHolder((T) childViewHolder, childViewHolder.getLayoutPosition());
                }
            }
        }


        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            super.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            super.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public void setWrappedObserver(final RecyclerView.AdapterDataObserver wrappedObserver) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.wrappedObserver = wrappedObserver;
        }
    }

    /**
     * Holds one seat's views and the tasks that reset its animations. seatInfo is the slot from
     * the last bind; the delayed refresh reads it, and so does the bindGift callback that restarts
     * the decoration.
     */
    public static class SeatViewHolder extends RecyclerView.ViewHolder {
        public final View contentView;
        public final WastorAnimPlayView animPlayView;
        public final WastorSqSvgaImageView svgaView;
        public final CircleImageView avatarView;
        public final TextView hostText;
        public final ImageView mikeStatusView;
        public final TextView identityText;
        public final WastorShimmerFrameLayout shimmerLayout;
        public final TextView nameText;
        public final WastorAnimPlayView avatarAnimView;
        public final TextView counterText;
        public final ImageView counterIcon;
        /**
         * Cancelled and cleared by bindSeatViewHolder when no seat listener is set.
         */
        public Cancellable avatarRequest;
        public MicSlot seatInfo;
        /**
         * Posted 1.5 seconds after a frame load ends. resetAnimation removes it, so a rebind or a
         * new emoji cancels a pending refresh.
         */
        public final Runnable delayedRefreshTask;
        /**
         * hideSvga removes any posted copy of this task from the wave view.
         */
        public final Runnable hideSvgaTask;
        /**
         * Created by the first playSvga call with b true and then kept. Each later playSvga sets
         * its random flag while it exists.
         */
        public PlayDynamicInfo animConfig;

        public SeatViewHolder(final View view) {
            super(view);
            this.animConfig = null;
            this.delayedRefreshTask = new Runnable() {
                @Override
                public void run() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    SeatViewHolder.this.resetAnimation();
                    // Only a holder showing the current user's own seat asks the presenter to
                    // refresh the face after the reset.
                    if (SeatViewHolder.this.seatInfo != null && SeatViewHolder.this.seatInfo.getUid() == WastorApplication.getInstance().getCurrentUid()) {
                        KRoomPresenter.getInstance().refreshFace();
                    }
                }
            };
            this.hideSvgaTask = new Runnable() {
                @Override
                public void run() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    SeatViewHolder.this.hideSvga();
                }
            };
            // Clipping is also turned off on the item root, so animations may extend past it.
            if (view instanceof ViewGroup) {
                ((ViewGroup)view).setClipChildren(false);
            }
            this.contentView = view.findViewById(R.id.wastor_rlContent);
            this.animPlayView = view.findViewById(R.id.wastor_svgaFace);
            this.svgaView = view.findViewById(R.id.wastor_lav_yinbo);
            // The wave starts INVISIBLE, which is the hidden state that setSvgaVisible checks for.
            this.svgaView.setVisibility(View.INVISIBLE);
            this.avatarView = view.findViewById(R.id.wastor_briv_user_avater);
            this.hostText = view.findViewById(R.id.wastor_tv_room_host);
            this.mikeStatusView = (ImageView) CommonUtils.findMikeStatusView(R.string.wastor_room_host, this.hostText, view, R.id.wastor_iv_mike_statu);
            this.identityText = view.findViewById(R.id.wastor_tv_room_identity);
            this.nameText = view.findViewById(R.id.wastor_tv_my_name);
            this.avatarAnimView = view.findViewById(R.id.wastor_aminUserAvater);
            this.counterText = view.findViewById(R.id.wastor_tvCounterCount);
            this.counterIcon = (ImageView) view.findViewById(R.id.wastor_ivCounter);
            this.shimmerLayout = view.findViewById(R.id.wastor_shimmerViewContainer);
        }

        public void scheduleDelayedRefresh() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The task is posted on animPlayView because resetAnimation removes it from that same
            // view.
            this.animPlayView.postDelayed(this.delayedRefreshTask, 1500L);
        }

        public void resetAvatarAnim() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            final WastorAnimPlayView avatarAnimView = this.avatarAnimView;
            avatarAnimView.setDelegate(null);
            avatarAnimView.stop();
            avatarAnimView.setVisibility(View.GONE);
        }

        /**
         * Picks one avatar decoration in priority order. A countdown duplicate for this uid plays
         * the bundled sweetheart asset; otherwise a valid MagicInfo plays its gift URL with loop 1
         * when animated and -1 when not; otherwise a non-empty svgaUrl plays with -1; with none,
         * the avatar animation is stopped. Exceptions are dropped and leave the current decoration
         * as it is.
         */
        public void bindGift(final MicSlot seatInfo) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (seatInfo != null) {
                try {
                    final String svgaUrl = seatInfo.getUserInfo().svgaUrl;
                    final MagicInfo micInfo = RoomCore.getInstance().getMicInfo(seatInfo.getUid());
                    if (RoomCore.getInstance().getCountdown().isDuplicate(seatInfo.getUid())) {
                        this.playSvga(SourceType.ASSETS.wrap("wastor_svga/wastor_kroom/wastor_voice_sweetheart.svga"), -1, false);
                    } else if (MagicInfo.isValid(micInfo)) {
                        this.playSvga(micInfo.gift.getUrl(), !micInfo.animated ? -1 : 1, micInfo.animated);
                    } else if (TextUtils.isEmpty(svgaUrl)) {
                        this.resetAvatarAnim();
                    } else {
                        this.playSvga(svgaUrl, -1, false);
                    }
                }
                catch (Exception ex) {
                }
            }
        }

        /**
         * Stops everything tied to animPlayView: the pending load, the delayed refresh, the
         * delegate and playback, and then hides the view.
         */
        public void resetAnimation() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            ImageLoader.getInstance().cancel(this.animPlayView);
            this.animPlayView.removeCallbacks(this.delayedRefreshTask);
            // Clearing the delegate before stop detaches any SeatGiftCallback set by playAnimation
            // before the view is stopped.
            this.animPlayView.setDelegate(null);
            this.animPlayView.clearAnimation();
            this.animPlayView.stop();
            this.animPlayView.setVisibility(View.GONE);
        }

        public void hideSvga() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            final WastorSqSvgaImageView svgaView = this.svgaView;
            svgaView.setVisibility(View.INVISIBLE);
            svgaView.removeCallbacks(this.hideSvgaTask);
            svgaView.stopAnimation();
        }

        public void setSeatInfo(final MicSlot seatInfo) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.seatInfo = seatInfo;
        }

        /**
         * Nothing happens when the layout has no shimmer container. Level 7 and above gets the
         * eb196f colour, exactly 6 gets e23e00_90, and everything else, including the 0 used for
         * empty seats, gets pure_white_60.
         */
        public void updateLevel(final int level) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (this.shimmerLayout != null) {
                ShimmerStyler.applyShimmerStyle(level, shimmerLayout);
                final TextView nameText = this.nameText;
                if (level >= 7) {
                    nameText.setTextColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_color_eb196f));
                }
                else if (level == 6) {
                    nameText.setTextColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_color_e23e00_90));
                }
                else {
                    nameText.setTextColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_white_60));
                }
            }
        }

        /**
         * n is the loop count given to the avatar view. b marks an animated gift: the first such
         * call creates animConfig, and each call sets its random flag to b.
         */
        public void playSvga(final String path, final int n, final boolean b) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (b && this.animConfig == null) {
                this.animConfig = new PlayDynamicInfo(null, null, new ShowInfo(null, null, false));
            }
            final WastorAnimPlayView avatarAnimView = this.avatarAnimView;
            if (n == 1) {
                // Only a single-loop play gets this delegate. Its onStop calls bindGift again, so
                // when a one-shot gift ends the seat's next decoration is chosen, and its onPause
                // stops and hides the view.
                avatarAnimView.setDelegate(new AnimPlayCallback() {
                    @Override
                    public void onStop() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        bindGift(seatInfo);
                    }

                    @Override
                    public void onPause() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        resetAvatarAnim();
                    }

                    @Override
                    public void onPlay() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @Override
                    public void onPathReady(final String animPath) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }
                });
            }
            else {
                avatarAnimView.setDelegate(null);
            }
            // Once animConfig exists it is passed with every later source, with random set to
            // false for sources that are not animated.
            if (this.animConfig != null) {
                this.animConfig.getShowInfo().setRandom(b);
            }
            avatarAnimView.setLoop(n);
            avatarAnimView.applySource(path, this.animConfig);
        }
    }
}
