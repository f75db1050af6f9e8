package unnamed;

import java.util.List;

/**
 * The room ranking page that RoomRankPresenter fills: the top three, then the rest page by page with
 * the viewer's own rows and the seconds until the ranking resets.
 */
public interface ListenerEvent extends LifecycleAware {
    int getRegionId();

    String getRegionName();

    void onLoadComplete();

    void onPageChanged(int pageIndex, int countdown);

    void showRankInfos(List<RankUserInfo> infos);

    void updateRankData(int pageIndex, List<RankUserInfo> infos, List<RankUserInfo> selfInfos, int countdown);

    void onError(String error);
}
