/*
 * Shows a dialog where the user picks a party mode and a mic-slot tier for the current room. The
 * mode list starts from RoomCore.radioModes and is replaced by the server's mode config when that
 * request succeeds with data, while populateTiers rebuilds the tier grid for the chosen mode. Each
 * adapter keeps its own selected value, and the confirm button compares both with the room's
 * current mode and slot count before starting any change. Each method first sets
 * MillerParty.millerSign to itself shifted right three bits, then left one.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.stream.JsonReader
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import miller.MillerParty

class KroomModeFragment : BaseDialogFragment() {

    companion object {
        /**
         * Builds the dialog with an empty argument Bundle; nothing in this class reads from the
         * arguments.
         */
        fun create(): KroomModeFragment {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val fragment = KroomModeFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Returns true whatever the dialog's state.
     */
    fun shouldInterceptBack(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return true
    }

    /**
     * Inflated on first access from the fragment's layoutInflater; onCreateView returns this root
     * and onViewCreated configures the same instance, so the configured views are the ones on
     * screen.
     */
    val viewBinder by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        KroomModeBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return viewBinder.root
    }

    /**
     * Created with the fragment; its selected value is the mode that the confirm button compares
     * and applies.
     */
    val modeAdapter = ModeAdapter()




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        viewBinder.wastorTvAction.text = ResourceUtils.getString(R.string.wastor_confirm)

        // The confirm button gets a top-to-bottom three-color gradient with 30dp corner radius.
        viewBinder.wastorTvAction.createBackground()
            .setGradient(
                GradientDrawable.Orientation.TOP_BOTTOM,
                ResourceUtils.getColor(requireContext(), R.color.wastor_g1_l),
                ResourceUtils.getColor(requireContext(), R.color.wastor_g1_m),
                ResourceUtils.getColor(requireContext(), R.color.wastor_g1_r)
            )
            .withCornerRadius(DensityUtils.dp(30).toFloat())

        viewBinder.wastorTvAction.setOnClickListener(::onActionButtonClick)

        viewBinder.wastorTvMicNumber.text = ResourceUtils.getString(R.string.wastor_kroom_mic_number)
        viewBinder.wastorTvMicNumberDesc.text = ResourceUtils.getString(R.string.wastor_kroom_mic_number_desc)
        viewBinder.wastorTvPartyMode.text = ResourceUtils.getString(R.string.wastor_select_party_mode)
        //派对类型 数据
        viewBinder.wastorRvMode.adapter = modeAdapter
        // The local modes are shown at once, so the list is filled while the server request runs
        // and if it fails.
        modeAdapter.setItems(ArrayList(RoomCore.radioModes))
        viewBinder.wastorRvMode.layoutManager = WastorWrapLinearLayoutManager(viewBinder.wastorRvMode.context, RecyclerView.HORIZONTAL, false)
        modeAdapter.setOnItemClickListener(::onModeClick)
        //麦位数 数据
        viewBinder.wastorRvMicNumber.adapter = tierAdapter
        viewBinder.wastorRvMicNumber.layoutManager = WastorWrapGridLayoutManager(viewBinder.wastorRvMicNumber.context, 3)
        // Fills the tier grid for the mode the mode adapter starts with; for a mode other than 0
        // or 9, populateTiers changes nothing.
        populateTiers(modeAdapter.selected)

        tierAdapter.setOnItemClickListener(::onTierClick)

        val room = Dispatcher.currentRoom()
        // The room id comes from the dispatcher's current room when there is one, otherwise from
        // RoomCore's instance.
        val request = RoomApi.getRoomModelConfig(if (room != null) room.roomId else RoomCore.getInstance().roomId)

        HttpClient.enqueue(request, object : ResponseParser<ApiEnvelope<List<GameEntry>>>(){
            override fun parse(response: okhttp3.Response): ApiEnvelope<List<GameEntry>> {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Throws if the response has no body.
                val body = response.body!!
                val reader = body.charStream()
                val type = ModeResponseType().type

                // The envelope is read first with a generic map as its data, so that only the
                // "conf" entry has to be converted to a typed list.
                val parsed = GsonHolder.fromJson<ApiEnvelope<HashMap<String, Any>>>(JsonReader(reader), type)!!

                val result = ApiEnvelope<List<GameEntry>>()
                result.status = parsed.status
                if (parsed.isSuccess && parsed.data != null) {
                    // conf is turned back into a JSON tree and read as List<GameEntry>; a null
                    // result becomes an empty list, and a failed or data-less reply leaves
                    // result.data unset, with only status copied.
                    val confJson = GsonHolder.toJsonElement(parsed.data!!["conf"])
                    val model = GsonHolder.fromJsonElement<List<GameEntry>>(confJson, ConfListType().type)
                    val list = model ?: emptyList()
                    val data = arrayListOf<GameEntry>()
                    list.forEach { data.add(it) }
                    result.data = data

                }
                response.close()
                return result
            }

            override fun onFailure(id: Int, msg: String?, code: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // A failed request leaves the list showing the local RoomCore.radioModes again.
                modeAdapter.setItems(ArrayList(RoomCore.radioModes))
            }

            override fun onSuccess(id: Int, result: ApiEnvelope<List<GameEntry>>?, code: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // A null or empty list counts as no data and falls back to RoomCore.radioModes.
                if (result?.data != null && !result.data.isNullOrEmpty()) {
                    modeAdapter.setItems(ArrayList(result?.data!!))
                } else {
                    modeAdapter.setItems(ArrayList(RoomCore.radioModes))
                }
            }

        })




    }




    /**
     * Replaces the tier grid's items for a mode: mode 0 gives six tiers, 8 to 20 slots, whose
     * labels equal their values, mode 9 gives four tiers whose labels differ from their values,
     * and any other mode leaves the grid's items as they were.
     */
    fun populateTiers(mode: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        when (mode) {
            0 ->  arrayListOf(
                TierItem(R.drawable.wastor_live_img_8maiwei, 8, "8"),
                TierItem(R.drawable.wastor_live_img_10maiwei, 10, "10"),
                TierItem(R.drawable.wastor_live_img_12maiwei, 12, "12"),
                TierItem(R.drawable.wastor_live_img_15maiwei, 15, "15"),
                TierItem(R.drawable.wastor_live_img_16maiwei, 16, "16"),
                TierItem(R.drawable.wastor_live_img_20maiwei, 20, "20")
            ).also { tierAdapter.setItems(it) }

            // In mode 9 the label "10" stores 8, "12" stores 10, "14" stores 12 and "17" stores
            // 15; selection and the confirm comparison use the stored value, not the label.
            9 -> arrayListOf(
                TierItem(R.drawable.wastor_live_img_10zhuchi, 8, "10"),
                TierItem(R.drawable.wastor_live_img_12zhuchi, 10, "12"),
                TierItem(R.drawable.wastor_live_img_14zhuchi, 12, "14"),
                TierItem(R.drawable.wastor_live_img_17zhuchi, 15, "17")
            ).also {
                // Example: 20 slots picked in mode 0 becomes 10 on switching here, which
                // highlights the tier labelled "12"; a selection of 8, 10, 12 or 15 is kept as it
                // is.
                tierAdapter.setItems(it)
                // Selections above 15 are not offered in this mode; fall back to 10
                if (tierAdapter.selected > 15) tierAdapter.selected = 10
            }
        }
    }

    /**
     * Adapter for the slot-tier grid; an item is drawn as selected when its value equals selected,
     * which starts as the room's current micSlots.
     */
    class TierAdapter : BaseRecyclerAdapter<TierItem, ItemViewHolder>() {

        /**
         * Unselected images use the common options builder with the wastor_pure_white_20 stroke;
         * the selected image is drawn as a circle with the wastor_a3 stroke.
         */
        val normalStyle = CommonUtils.imageOptionsBuilder(true)
            .radius(DensityUtils.cornerRadius)
            .stroke(DensityUtils.strokeWidth, ResourceUtils.getColor(WastorApplication.context(), R.color.wastor_pure_white_20))
            .build()

        val selectedStyle = ImageOptions.Builder()
            .circle(true)
            .radius(DensityUtils.cornerRadius)
            .stroke(DensityUtils.strokeWidth, ResourceUtils.getColor(WastorApplication.context(), R.color.wastor_a3))
            .build()

        var selected: Int = RoomCore.getInstance().micSlots
            set(value) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Only a real change redraws the whole list; setting the same value again triggers
                // no redraw.
                if (value != field) {
                    notifyDataSetChanged()
                }
                field = value
            }

        override fun createHolder(parent: ViewGroup, type: Int): ItemViewHolder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return createTierHolder(parent, type)
        }

        /**
         * Inflates the item binding against the parent without attaching it, then wraps it in an
         * ItemViewHolder.
         */
        fun createTierHolder(parent: ViewGroup, type: Int): ItemViewHolder {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val holder = ItemViewHolder(MicNumViewHolder.inflate(LayoutInflater.from(parent.context), parent, false))
            return holder
        }

        override fun onBindViewHolder(holder: ItemViewHolder, item: TierItem) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            bindTier(holder, item)
        }

        fun bindTier(holder: ItemViewHolder, item: TierItem) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // A holder without a MicNumViewHolder binding is left unbound.
            val binding = holder.getBinding<MicNumViewHolder>() ?: return
            binding.wastorTvName.text = item.label

            val name = binding.wastorTvName;
            // A selected item gets the wastor_t6 tint and wastor_t1 text, others the
            // wastor_pure_white_10 tint and wastor_pure_white_50 text; if selected matches no
            // item's value, none is highlighted.
            if (selected == item.value) {
                name.createCustomBackground().setTintColor(ResourceUtils.getColor(null, R.color.wastor_t6))
                    .setAlpha(DensityUtils.dp(17).toFloat())
                name.setTextColor(ResourceUtils.getColor(name.context, R.color.wastor_t1))

            } else {

                name.createCustomBackground().setTintColor(ResourceUtils.getColor(null, R.color.wastor_pure_white_10))
                    .setAlpha(DensityUtils.dp(17).toFloat())
                name.setTextColor(ResourceUtils.getColor(name.context, R.color.wastor_pure_white_50))

           }

            val loader = ImageLoader.getInstance()
            val image = item.imageRes
            // The image options use the same selected test as the text styling, so label and image
            // always agree.
            val opt = if(selected == item.value) selectedStyle else normalStyle;
            loader.load(image, binding.wastorIvImage, opt)
        }
    }

    /**
     * Starts a change only when the chosen mode or tier differs from the room's; with no
     * difference the dialog is just closed.
     */
    private fun onActionButtonClick(view: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val selectedMode = modeAdapter.selected
        val currentMode = RoomCore.getInstance().getMode().getModeType()


        if (selectedMode != currentMode || tierAdapter.selected != RoomCore.getInstance().micSlots) {
            // Modes 3 and 8 open their own switch dialogs without the chosen tier; mode 9 asks for
            // confirmation first; any other mode calls requestModeChange with mode 0 and the
            // chosen tier.
            when (selectedMode) {
                3 -> {
                    KRoomPresenter.getInstance().showBlackJackSwitch(true)
                }
                8 -> {
                    KRoomPresenter.getInstance().showHeartbeatDialog(true)
                }
                9 -> {
                    KRoomPresenter.getInstance().showConfirmDialog(
                        ResourceUtils.getString(R.string.wastor_kroom_mode_host_tips),
                        object : DialogButtonListener {
                            override fun onClick(dialog: DialogHandle, which: Int) = onModeDialogAction(dialog, which)
                        },
                        object : DialogButtonListener {
                            override fun onClick(dialog: DialogHandle, which: Int) = onEmptyAction(dialog, which)
                        }
                    )
                }
                else -> Dispatcher.requestModeChange(0, tierAdapter.selected, 0)
            }

        }
        // Dismissal follows every branch, including mode 9, whose confirmation dialog has already
        // been requested by then.
        dismissAllowingStateLoss()
    }

    /**
     * Positive action of the mode 9 confirmation; tierAdapter.selected is read when this button is
     * pressed.
     */
    private fun onModeDialogAction(dialog: DialogHandle, which: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The room's charm calculator is switched on first, then the mode 9 change with the chosen tier.
        Dispatcher.updateCalculatorMode(1, 1, "")
        Dispatcher.requestModeChange(9, tierAdapter.selected, 2)
    }

    /**
     * Negative action of the mode 9 confirmation; no mode change is requested.
     */
    private fun onEmptyAction(dialog: DialogHandle, which: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /**
     * Declared after modeAdapter but still created during construction, so it exists before
     * onViewCreated attaches it.
     */
    val tierAdapter = TierAdapter()

    private fun onModeClick(
        adapter: BaseRecyclerAdapter<*, *>,
        view: View,
        i: Int
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A tap on a position with no item is ignored.
        val entry = modeAdapter.getItem(i) as GameEntry?

        if (entry != null) {
            val modes = modeAdapter
            // Tiers are rebuilt only when the mode really changes, and before selected is updated;
            // tapping the current mode keeps the grid and its selection.
            if (modes.selected != entry.littleGameType) {
                populateTiers(entry.littleGameType)
            }
            modes.selected = entry.littleGameType
        }
    }

    private fun onTierClick(
        adapter: BaseRecyclerAdapter<*, *>,
        view: View,
        i: Int
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val item = tierAdapter.getItem(i)
        if (item != null) {
            // Stores the tapped item's value, not its label; the setter redraws the grid only if
            // this changes it.
            tierAdapter.selected = item.value
        }
    }






}
