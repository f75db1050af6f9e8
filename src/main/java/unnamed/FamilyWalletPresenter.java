/*
 * Loads a family task list and a wallet balance and exposes the results to observers through
 * LiveData. On a first load, loadPage requests the list, appends two gift rows, passes the list to
 * onLoadSucceeded and stores the finish count in giftCount. A load-more makes no network call and
 * reports a null page. loadWalletInfo fetches the balance into walletBalance on its own. Failures
 * in both requests are ignored, so the LiveData values keep their previous state.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import com.miller.parties.R;

import java.util.HashMap;
import java.util.List;

public final class FamilyWalletPresenter extends BaseLoader2<GrowthTask> {
    /**
     * Holds getFinishAll from the task list response; it is set only after a successful first-page
     * load with items.
     */
    public final MutableLiveData<Integer> giftCount = new MutableLiveData<>();
    /**
     * Balance from loadWalletInfo; it stays null until a successful response that carries data.
     */
    public final MutableLiveData<Long> walletBalance = new MutableLiveData<>();

    public FamilyWalletPresenter() {
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    @Override
    public void loadPage(boolean isLoadMore, int loadType) {
        if (isLoadMore == false) {
            HashMap<String, Object> params = ((ApiRequests.FamilyApi) null).getTaskList();
            HttpClient.request(WastorConstants.indexPhpUrl, params, new ResponseParser<ApiEnvelope<CommentListResponse>>() {
                @Override
                public void onResponse(int reqId, ApiEnvelope<CommentListResponse> response, int index, Object o1) {
                    if (response.isSuccess()) {
                        if (response.data != null && response.data.getItems() != null) {
                            List<GrowthTask> taskList = response.data.getItems();
                            // 添加 get gift
                            GrowthTask getGift = new GrowthTask();
                            getGift.setGetGift(true);
                            getGift.setTotalNum(1);
                            getGift.setContent(ResourceUtils.getString(R.string.wastor_family_get_gift));
                            taskList.add(getGift);
                            // 添加 receive gift
                            GrowthTask receiveGift = new GrowthTask();
                            receiveGift.setReceiveGift(true);
                            receiveGift.setTotalNum(1);
                            receiveGift.setContent(ResourceUtils.getString(R.string.wastor_family_receive_gifts));
                            taskList.add(receiveGift);

                            onLoadSucceeded(isLoadMore, index, taskList);
                            // LiveData.setValue must be called on the main thread, so this relies
                            // on the response callback running there.
                            FamilyWalletPresenter.this.giftCount.setValue(response.data.getFinishAll());
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message, int index, Object o1) {

                }
            });
        } else {
            // Only one page exists: a load-more reports success with null data and passes loadType
            // where the first load passes the response index.
            onLoadSucceeded(true, loadType, null);
        }
    }


    public void loadWalletInfo() {
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/Family.getFamilyWalletInfo");
        HttpClient.send(WastorConstants.indexPhpUrl, params, new ResponseParser<ApiEnvelope<CoinBalance>>() {
            @Override
            public void onResponse(int reqId, ApiEnvelope<CoinBalance> response, int index, Object o1) {
                if (response.isSuccess()) {
                    if (response.data != null) {
                        walletBalance.setValue(response.data.getBalance());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, int index, Object o1) {

            }
        });
    }

}
