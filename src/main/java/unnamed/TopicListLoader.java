/*
 * Loads one page of feed topics. It builds the request with FeedTopicRequests.selectList(page, 0),
 * hands the response's data_list to onListLoaded with the caller's refresh flag and page, and
 * reports failures through onLoadFailed.
 */
package unnamed;

import com.torlarex.wparty.dynamic.entity.WastorTopicRes;

import java.util.HashMap;
import java.util.List;

public final class TopicListLoader extends BaseLoader<DataInfo> {
    @Override
    public void loadPage(final boolean refresh,final int page) {
        HashMap<String, Object> params = FeedTopicRequests.selectList(page, 0);

        HttpClient.requestPage(params, page,new ResponseParser() {
            public void handleTopics(int code, ApiEnvelope<WastorTopicRes> data, int requestCode, Object extra) {
                List<DataInfo> datas = data.getData().data_list;
                TopicListLoader.this.onListLoaded(refresh,page,datas);
            }

            @Override
            public void onFailure(int code, String message, int page, Object extra) {
                // This page is the failure callback's own argument and shadows the one passed to
                // loadPage.
                TopicListLoader.this.onLoadFailed(refresh,page,code,message);
            }

            @Override
            public void onResult(int code, Object data, int requestCode, Object extra) {
                // The result is cast to ApiEnvelope so handleTopics can read the topic list from
                // it.
                handleTopics(code, (ApiEnvelope) data, requestCode, extra);
            }
        });
    }

}
