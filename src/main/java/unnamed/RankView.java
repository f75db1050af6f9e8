package unnamed;

import java.util.List;

/**
 * The ranking page that RankPresenter fills: the top three, then the rest page by page with the
 * viewer's own row and the seconds until the ranking resets.
 */
public interface RankView extends LifecycleAware {
    String getRegionName();

    void hideLoading();

    void showRankList(List<RankItem> topThree);

    void onDataLoaded(List<RankItem> list, RankItem top, int page, int seconds);

    void onLoadError(String error);
}
