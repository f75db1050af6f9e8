/*
 * Loads pages of MomentPost into the inherited LiveData items. loadPage picks a request by
 * feedType and sends it through HttpClient; parsePage filters or extends the page and stores
 * lastKeyOffset and lastKeyLimit for the next call, and onListLoaded merges the page into items. A
 * page is accepted only when its pageIndex equals loadedCount, which grows by each accepted page's
 * size, so pageIndex acts as the count of items already loaded. For type 111, loadNewUser builds
 * an extra item that is either held in pendingItem for the next load-more or inserted into the
 * current list on the main thread; both paths lock on items.
 */
package unnamed;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//推荐用户列表的分页加载
public final class RecommendFeed extends BaseLoader<MomentPost> {
    public int lastKeyOffset;
    public int lastKeyLimit;

    public MomentPost pendingItem;//列表还没有数据时拿到的新用户推荐，先缓存，等加载更多时插入

    /** The list screen that shows this feed; told when a page comes back empty. */
    public interface FeedView {
        void finishRefresh();

        void finishLoadMoreWithNoMoreData();
    }

    public FeedView view;

    public final int feedType;
    public final int feedParam;


    public RecommendFeed(int feedType, int feedParam) {
        this.feedType = feedType;
        this.feedParam = feedParam;
    }

    @Override
    public void loadPage(boolean refresh, int pageIndex) {
        // Page 0 starts paging over, so the first request carries zero keys instead of those left
        // from an earlier pass.
        if (pageIndex == 0) {
            //首次加载数据,将lastKey置空
            lastKeyOffset = 0;
            lastKeyLimit = 0;
        }
        // The recommendations request is the default; types 222, 333 and 444 replace it, while 111
        // and any other type keep it.
        HashMap<String, Object> map = ApiRequests.MomentApi.getRecommendations(pageIndex, lastKeyOffset, lastKeyLimit);

        // lastId is the user id of the last loaded item when paging past 0 with a non-empty list,
        // else 0; only type 222 uses it.
        int lastId = 0;
        List<MomentPost> list = items.getValue();
        if (pageIndex > 0 && list != null && list.size() > 0)
            lastId = list.get(list.size() - 1).getUserId();

        switch (feedType) {
            case 222:
                map = ApiRequests.MomentApi.follow(lastId);
                break;
            case 111:
                // loadNewUser sends its own request, so pendingItem may be filled before or after
                // this page's parse runs.
                if (!refresh)
                    loadNewUser();//只在非刷新加载时去请求新用户推荐
                break;
            case 333:
                map = ApiRequests.MomentApi.getSong(pageIndex);
                break;

            case 444:
                map = ApiRequests.MomentApi.getTopic(pageIndex, feedParam);
                break;
        }

        HttpClient.request(map, pageIndex, new ResponseParser() {
            @Override
            public Object parse(okhttp3.Response result) throws Throwable {
                return parsePage(result);
            }

            public void handleSuccess(int method, ApiEnvelope<PageResponse> response, int pageIndex, Object rawData) {
                List<MomentPost> list = null;
                if (response.data == null)
                    list = new ArrayList<>();
                else
                    list = response.data.getList();
                RecommendFeed.this.onListLoaded(refresh, pageIndex, list);
            }

            public ApiEnvelope<PageResponse> parsePage(okhttp3.Response result) throws Throwable {
                ApiEnvelope<PageResponse> response = (ApiEnvelope<PageResponse>) super.parse(result);
                // pageIndex here is loadPage's argument. If loadedCount has moved since the
                // request, the page is returned untouched and the paging keys are kept;
                // onListLoaded later drops it as well.
                if (pageIndex != loadedCount)//这个请求不是我们要求的那个页面
                    return response;

                if (response.isSuccess() && response.data != null && response.data.getList() != null) {
                    List<MomentPost> list = response.data.getList();

                    //刷新时去掉已经在列表中的项
                    if (refresh) {
                        // The kept items are written back into the same list object. Example:
                        // current items [A, B] and page [B, C] leave the page as [C].
                        ArrayList<MomentPost> newArrayList = new ArrayList<>();
                        List<MomentPost> moments = items.getValue();
                        // With an empty current list nothing is filtered. Matching uses contains,
                        // so it follows MomentPost's own equality.
                        if (moments != null && moments.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (!moments.contains(list.get(i))) {
                                    newArrayList.add(list.get(i));
                                }
                            }
                            list.clear();
                            list.addAll(newArrayList);
                        }
                    } else {
                        //加载更多时，把缓存的新用户推荐插入到第11项（不足10项时放到末尾）
                        synchronized (items) {
                            // The lock pairs with the one in loadNewUser, and pendingItem is
                            // cleared as it is taken, so a cached item is inserted at most once.
                            MomentPost person = pendingItem;
                            pendingItem = null;
                            if (person != null) {
                                if (list.size() >= 10) {
                                    list.add(10, person);
                                } else {
                                    list.add(person);
                                }
                            }
                        }
                    }
                }
                // The keys advance on any successful response with data, even when its list is
                // null.
                if (response.isSuccess() && response.data != null) {
                    lastKeyOffset = response.data.getLastKeyOffset();
                    lastKeyLimit = response.data.getLastKeyLimit();
                }
                return response;
            }

            @Override
            public void onError(int method, String error, int requestIndex, Object rawData) {
                RecommendFeed.this.onLoadFailed(refresh, pageIndex, method, error);
            }

            @Override
            public void onSuccess(int method, Object data, int requestIndex, Object rawData) {
                handleSuccess(method, (ApiEnvelope<PageResponse>) data, requestIndex, rawData);
            }
        });
    }

    @Override
    public void onListLoaded(boolean refresh, int pageIndex, List<MomentPost> pageList) {
        // Stale responses, whose pageIndex no longer matches loadedCount, are dropped without
        // touching the list or the view.
        if (loadedCount != pageIndex) {
            return;
        }

        MutableLiveData<List<MomentPost>> el = items;
        List<MomentPost> list = el.getValue();

        // view must be set before an empty page arrives, since it is called without a null check.
        // The toast shows only for types 111 and 444 on a non-refresh page 0.
        if (pageList == null || pageList.isEmpty()) {
            if (refresh) {
                view.finishRefresh();
            } else {
                if (pageIndex == 0) {
                    if (feedType == 111 || feedType == 444) {
                        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_more_recom));
                    }
                }
                view.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        // Example: from loadedCount 0, a 20-item page 0 makes it 20, so only a request with
        // pageIndex 20 is accepted next.
        loadedCount += pageList.size();
        if (list == null) {
            list = new ArrayList<>();
        }

        // Page 0 replaces the content; the same list object is set back so observers of items are
        // notified.
        if (pageIndex == 0) {
            list.clear();
        }

        list.addAll(pageList);

        el.setValue(list);
    }

    //请求新用户推荐，拿到后插入到列表中
    public void loadNewUser() {
        HttpClient.request(ApiRequests.MomentApi.hasHistory(), new ResponseParser() {
            @Override
            public String parse(okhttp3.Response result) throws Throwable {
                String response = (String) super.parse(result);
                JSONObject object = new JSONObject(response).optJSONObject("response_data");
                // pendingItem is cleared on each parsed response, so an item cached by an earlier
                // call is dropped unless this response brings a new one.
                pendingItem = null;
                if (object != null && object.optBoolean("newUser")) {

                    MomentPost item = new MomentPost();
                    // clientType 1 marks this item; the insertion below skips it when the
                    // neighbouring slot already holds an item with the same clientType.
                    item.clientType = 1;
                    ArrayList<String> photos = new ArrayList<>();
                    item.setPhotos(photos);
                    final String photo = object.optString("photo");
                    if (!StringFormatter.isEmpty(photo)) {
                        // The photo path is appended to the photos list here, before the item is
                        // cached or posted.
                        new Runnable() {
                            @Override
                            public void run() {
                                // Called through run() rather than on a thread, this executes
                                // inline; a path is added only when ImageLoader already holds a
                                // cached file for the photo.
                                File photoFile = ImageLoader.getInstance().getCachedFile(photo);
                                if (photoFile != null) {
                                    try {
                                        photos.add(photoFile.getCanonicalPath());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.run();
                    }
                    int tpId = object.optInt("tpid");
                    // A positive tpid attaches a MusicInfo carrying that id and the tname text; a
                    // missing or zero tpid adds none.
                    if (tpId > 0) {
                        MomentPost.MusicInfo info = new MomentPost.MusicInfo();
                        info.setId(tpId);
                        info.setName(object.optString("tname"));
                        item.setTpInfo(info);
                    }

                    synchronized (items) {
                        pendingItem = null;

                        List<MomentPost> list = items.getValue();
                        // With nothing loaded yet the item waits in pendingItem; otherwise it is
                        // added later on the main thread, after this lock is released.
                        if (list == null || loadedCount == 0) {
                            //第一页不能显示出来,先缓存等到加载更多操作
                            pendingItem = item;
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: with 15 items it goes to index 10 unless the item
                                    // there already has clientType 1; with 8 items it is appended
                                    // unless the last one has clientType 1.
                                    if (list.size() > 10) {
                                        if (list.get(10).clientType != item.clientType) {
                                            list.add(10, item);
                                        }
                                    } else if (list.isEmpty()) {
                                        list.add(item);
                                    } else if (list.get(list.size() - 1).clientType != item.clientType) {
                                        list.add(item);
                                    }
                                    items.postValue(list);
                                }
                            });
                        }
                    }
                }
                // The raw response is returned unchanged; handleResult does nothing and errors are
                // ignored, so this request acts only through the work done here in parse.
                return response;
            }

            public void handleResult(int method, String result, int requestIndex, Object rawData) {
            }

            @Override
            public void onError(int method, String error, int requestIndex, Object rawData) {
                //失败时不做处理
            }

            @Override
            public void onSuccess(int method, Object data, int requestIndex, Object rawData) {
                handleResult(method, (String) data, requestIndex, rawData);
            }
        });
    }
}
