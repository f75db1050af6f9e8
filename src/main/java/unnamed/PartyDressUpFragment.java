/*
 * Shows a horizontal, selectable list of party decoration goods and reports the user's pick.
 * newInstance stores the activity id, theme type, goods type and an optional preselected item in
 * the arguments. onViewCreated builds the RecyclerView and adapter, and then onDataRefresh reads
 * those arguments, stores goodsType and requests the goods list. The response handler puts a
 * default item first, marks either the item with the preselected goods id or the default item as
 * selected, and gives the list to the adapter. A tap selects only the tapped item and posts event
 * -638 carrying goodsType and that item.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager;

import java.util.HashMap;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Description：派对装扮商品的选择界面
 */
public class PartyDressUpFragment extends BasePageFragment {
  @O20OptimizationData
  public transient float paddingFloat;
  @O20OptimizationData
  public transient char paddingChar;
  @O20OptimizationData
  public transient long paddingLong;
  /**
   * Created in initViews and null until onViewCreated runs; both the click handler and the
   * response handler read it.
   */
  public DressUpAdapter adapter;
  /**
   * Set only by onDataRefresh from the "extra_goods_type" argument and sent as the event extra on
   * each tap; it stays 0 before the first refresh.
   */
  public int goodsType;
  public RecyclerView recyclerView;

  /**
   * Static accessors let the anonymous listener classes read the outer fragment's fields.
   */
  public static DressUpAdapter getAdapter(PartyDressUpFragment fragment) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return fragment.adapter;
  }

  public static int getGoodsType(PartyDressUpFragment fragment) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return fragment.goodsType;
  }

  /**
   * goodsItem may be null; the response handler then selects the default item instead of searching
   * for a match.
   */
  public static Fragment newInstance(
      int actId, int themeType, int type, ShopData.GoodsItem goodsItem) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    PartyDressUpFragment fragment = new PartyDressUpFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("extra_actid", actId);
    bundle.putInt("extra_theme_type", themeType);
    bundle.putInt("extra_goods_type", type);
    bundle.putSerializable("extra_goods", goodsItem);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void initViews(View view) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    recyclerView = view.findViewById(R.id.wastor_rv_list);
    // Horizontal and not reversed, so index 0, the default item, comes first.
    recyclerView.setLayoutManager(
        new WastorWrapLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    adapter = new DressUpAdapter();
    adapter.setOnItemClickListener(
        new BaseRecyclerAdapter.OnItemClickListener() {
          @O20OptimizationData
          public transient long paddingLong;
          @O20OptimizationData
          public transient int paddingInt;
          @O20OptimizationData
          public transient float paddingFloat;

          @Override
          public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Walks every item so the tapped one becomes selected and all others are cleared. For
            // example, with 3 items and position 1, items 0 and 2 are cleared and one event is
            // posted for item 1. A position outside 0..size-1 clears every item and posts nothing.
            for (int i = 0; i < adapter.getDataSize(); i++) {
              // The cast assumes the adapter holds only ShopData.GoodsItem values.
              ShopData.GoodsItem goodsItem = ((ShopData.GoodsItem) adapter.getItem(i));
              if (i == position) {
                goodsItem.setSelected(true);
                EventBus.Event event =
                    new EventBus.Event(-638);
                event.extra = getGoodsType(PartyDressUpFragment.this);
                event.data = goodsItem;
                EventBus.getInstance().post3(event);
              } else {
                goodsItem.setSelected(false);
              }
            }
            // Runs once after the loop so the list redraws with the new selection states.
            adapter.refreshData();
          }

          @O20OptimizationData
          public void padLongs(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          }

          @O20OptimizationData
          public void padValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          }

          @O20OptimizationData
          public void padFloat(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          }
        });
    recyclerView.setAdapter(adapter);
  }

  private void loadGoodsList(int actId, int themeType, final int goodsType) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The request names the RoomAct.getActDecorateGoodsList action; putInts receives the values
    // paired with the keys "actId" and "goodsType", and themeType is added separately.
    final HashMap<String, Object> params =
        ApiRequests.buildRequestParams("Action/RoomAct.getActDecorateGoodsList");
    MapUtils.putInts(
        actId,
        params,
        "actId",
        goodsType,
        "goodsType");
    params.put("themeType", themeType);
    HttpClient.request(
        params,
        new ResponseParser() {
          @O20OptimizationData
          public transient char paddingChar;
          @O20OptimizationData
          public transient long paddingLong;

          @O20OptimizationData
          public float padChar(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
          }

          @O20OptimizationData
          public void padLongs(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          }

          public void onGoodsLoaded(int code, ApiEnvelope<ShopData> apiResponse2, int method, Object tag) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // On failure or null data nothing happens, so the adapter keeps whatever it showed
            // before.
            if (apiResponse2.isSuccess() && apiResponse2.data != null) {
              List<ShopData.GoodsItem> goods = apiResponse2.data.getGoods();

              // 默认项
              ShopData.GoodsItem defaultItem = new ShopData.GoodsItem();
              defaultItem.setDefaultItem(true);
              defaultItem.setType(goodsType);
              // Inserting at index 0 shifts the server items by one, so tap positions count the
              // default item. This needs getGoods to return a non-null, modifiable list.
              goods.add(0, defaultItem);

              if (getArguments().getSerializable("extra_goods") != null) {
                ShopData.GoodsItem selectedItem =
                    (ShopData.GoodsItem) getArguments().getSerializable("extra_goods");
                //设置选中的装扮
                for (int j = 0; j < goods.size(); j++) {
                  // Matches on goods id and stops at the first hit. If no id matches, no item ends
                  // up selected, not even the default one.
                  if (goods.get(j).getGoodsId() == selectedItem.getGoodsId()) {
                    goods.get(j).setSelected(true);
                    break;
                  }
                }
              } else {
                defaultItem.setSelected(true);
              }

              // setNewData gives the adapter the whole list, default item included.
              getAdapter(PartyDressUpFragment.this).setNewData(goods);
            }
          }

          @Override
          public void onFailure(int code, String message, int method, Object tag) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
          }

          @Override
          public void onResponse(int code, Object response, int method, Object tag) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Unchecked cast; a response that is not an ApiEnvelope throws ClassCastException.
            onGoodsLoaded(code, (ApiEnvelope) response, method, tag);
          }
        });
  }

  @O20OptimizationData
  public int padFloat(float value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public float padChars(char first, char second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public long getStableId() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1L;
  }

  /**
   * The assignment inside the argument list stores goodsType before loadGoodsList runs. The
   * arguments must have been set, as newInstance does, or getArguments() returns null.
   */
  public void onDataRefresh(boolean isForce) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    loadGoodsList(
        getArguments().getInt("extra_actid"),
        getArguments().getInt("extra_theme_type"),
        goodsType = getArguments().getInt("extra_goods_type"));
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // attachToRoot is false because the fragment machinery adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.wastor_fragment_party_dress_up, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    super.onViewCreated(view, savedInstanceState);
    // initViews must come first, because the response and click handlers reach the list through
    // adapter, which initViews creates.
    initViews(view);
    // No base class starts the list, so it loads once the views exist.
    onDataRefresh(true);
  }
}
